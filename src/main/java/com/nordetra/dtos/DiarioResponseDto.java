/*
 * Unwraps the "diarios" array of a response into DiarioDto objects; the list starts empty, so it
 * stays empty rather than null when the key is absent.
 */
package com.nordetra.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DiarioResponseDto {

    @SerializedName("diarios")
    private List<DiarioDto> diariosDto = new ArrayList<>();

    public List<DiarioDto> getDiariosDto() {
        return diariosDto;
    }

    public void setDiariosDto(List<DiarioDto> diariosDto) {
        this.diariosDto = diariosDto;
    }
}
