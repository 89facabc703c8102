/*
 * Holds the list under the JSON key "markees". Unlike the other response wrappers it starts null,
 * so getMarkees returns null when the key is absent.
 */
package com.nordetra.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MarqueesDto {

    @SerializedName("markees")
    private List<MarqueeDto> markees = null;

    public List<MarqueeDto> getMarkees() {
        return markees;
    }

    public void setMarkees(List<MarqueeDto> markees) {
        this.markees = markees;
    }
}
