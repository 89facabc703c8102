/*
 * Unwraps the "idiomas" array into IdiomaDto objects. The list starts empty, so a response without
 * the key gives an empty list.
 */
package com.nordetra.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class IdiomaResponseDto {

    @SerializedName("idiomas")
    private List<IdiomaDto> idiomasDto = new ArrayList<>();

    public IdiomaResponseDto() {
    }

    public List<IdiomaDto> getIdiomasDto() {
        return idiomasDto;
    }

    public void setIdiomasDto(List<IdiomaDto> idiomasDto) {
        this.idiomasDto = idiomasDto;
    }
}
