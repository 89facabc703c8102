/*
 * Unwraps the response whose JSON object keeps the configuration under the key "publicidad". The
 * field has no initializer, so getConfiguracionDto returns null when that key is absent.
 */
package com.nordetra.dtos;

import com.google.gson.annotations.SerializedName;

public class ConfiguracionResponseDto {

    @SerializedName("publicidad")
    private ConfiguracionDto configuracionDto;

    public ConfiguracionResponseDto() {
    }

    public ConfiguracionDto getConfiguracionDto() {
        return configuracionDto;
    }

    public void setConfiguracionDto(ConfiguracionDto configuracionDto) {
        this.configuracionDto = configuracionDto;
    }
}
