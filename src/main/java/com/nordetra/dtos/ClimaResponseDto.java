package com.nordetra.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Weather answer for a location: the coordinates it was asked for and the temperature there.
 */
public class ClimaResponseDto {

    @SerializedName("lat")
    private Double lat;

    @SerializedName("lon")
    private Double lon;

    @SerializedName("temperatura")
    private TemperaturaDto temperatura;

    public ClimaResponseDto() {
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public TemperaturaDto getTemperatura() {
        return temperatura;
    }

    public void setTemperatura(TemperaturaDto temperatura) {
        this.temperatura = temperatura;
    }

    /**
     * Query parameters for the marquee text request: lat, lon and temp, each only when present.
     * They replace the plain lat/lon parameters, so the coordinates are included here too.
     */
    public Map<String, String> getQueryParameters() {
        Map<String, String> params = new HashMap<>();
        if (lat != null) {
            params.put("lat", String.valueOf(lat));
        }
        if (lon != null) {
            params.put("lon", String.valueOf(lon));
        }
        if (temperatura != null && temperatura.temp != null) {
            params.put("temp", String.valueOf(temperatura.temp));
        }
        return params;
    }
}
