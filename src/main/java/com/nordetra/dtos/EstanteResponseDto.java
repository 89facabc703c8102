/*
 * Unwraps a response carrying a default language string and the "estantes" array. The list
 * defaults to empty when the key is absent.
 */
package com.nordetra.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EstanteResponseDto {

    /**
     * Has no initializer, so it is null when "default_lang" is missing.
     */
    @SerializedName("default_lang")
    private String defaultLang;
    @SerializedName("estantes")
    private List<EstanteDto> estantesDto = new ArrayList<>();

    public EstanteResponseDto() {
    }

    public String getDefaultLang() {
        return defaultLang;
    }

    public void setDefaultLang(String defaultLang) {
        this.defaultLang = defaultLang;
    }

    public List<EstanteDto> getEstantesDto() {
        return estantesDto;
    }

    public void setEstantesDto(List<EstanteDto> estantesDto) {
        this.estantesDto = estantesDto;
    }
}
