/*
 * Reads a single "temp" number, which stays 0.0 when the key is absent.
 */
package com.nordetra.dtos;

import com.google.gson.annotations.SerializedName;

public class TemperaturaDto {
    @SerializedName("temp")
    public Double temp;

    public TemperaturaDto() {
        this.temp = 0.0;
    }
}
