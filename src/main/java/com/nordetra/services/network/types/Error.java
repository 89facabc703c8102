/*
 * Mutable holder for an error's code, title and detail, with chained setters and a one-line text
 * form.
 */
package com.nordetra.services.network.types;

public class Error {
    /**
     * All three fields start as empty strings, so a freshly built Error prints without any "null"
     * text.
     */
    String code = "";
    String detail = "";
    String title = "";

    public Error setCode(String code) {
        this.code = code;
        return this;
    }

    public Error setTitle(String title) {
        this.title = title;
        return this;
    }

    public Error setDetail(String detail) {
        // Only the detail maps null to "". Code and title store whatever is passed in.
        this.detail = (detail == null)?"":detail;
        return this;
    }

    public String getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // For example, code "404", title "Http Exception" and detail "Not Found" print as "Code:
        // [404] - Http Exception - Not Found".
        return "Code: ["+code+"] - "+title+" - "+detail;
    }
}
