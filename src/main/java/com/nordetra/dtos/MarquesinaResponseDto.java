/*
 * Unwraps the "marquesinas" array into MarquesinaDto objects. The list starts empty, so a response
 * without the key gives an empty list.
 */
package com.nordetra.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MarquesinaResponseDto {

    @SerializedName("marquesinas")
    private List<MarquesinaDto> marquesinas = new ArrayList<>();

    public MarquesinaResponseDto() {
    }

    public List<MarquesinaDto> getMarquesinas() {
        return marquesinas;
    }

    public void setMarquesinas(List<MarquesinaDto> marquesinas) {
        this.marquesinas = marquesinas;
    }
}
