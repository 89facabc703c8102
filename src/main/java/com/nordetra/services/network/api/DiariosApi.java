/*
 * Retrofit description of the newspaper service, covering newspapers, shelves, configuration,
 * languages, marquee settings, weather and marquee text. The last two take a full URL at call time
 * instead of a path fixed in the annotation.
 */
package com.nordetra.services.network.api;

import com.nordetra.dtos.ClimaResponseDto;
import com.nordetra.dtos.ConfiguracionResponseDto;
import com.nordetra.dtos.DiarioResponseDto;
import com.nordetra.dtos.EstanteResponseDto;
import com.nordetra.dtos.IdiomaResponseDto;
import com.nordetra.dtos.MarqueesDto;
import com.nordetra.dtos.MarquesinaResponseDto;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface DiariosApi {
    /**
     * The version parameter is fixed in the annotation, unlike getConfiguracion and getMarquesina,
     * which take it as an argument.
     */
    @GET("Diarios.php?version=322")
    Observable<DiarioResponseDto> getDiarios();

    @GET("Estantes.php?version=322")
    Observable<EstanteResponseDto> getEstantes();

    @GET("Configuracion.php")
    Observable<ConfiguracionResponseDto> getConfiguracion(@Query("version") Integer version, @Query("android_api") Integer androidApi);

    @GET("Social.json")
    Observable<IdiomaResponseDto> getIdiomas();

    @GET("MarquesinaDinamica.php")
    Observable<MarquesinaResponseDto> getMarquesina(@Query("version") String version);


    @GET
    Observable<ClimaResponseDto> getClima(@Url String path, @Query("lat") Double latitude, @Query("lon") Double longitude);

    /**
     * Every entry of params becomes its own query parameter, sent along with idioma.
     */
    @GET
    Observable<MarqueesDto> getTextoMarquesina(@Url String path, @QueryMap() Map<String,String> params, @Query("idioma") String idioma);
}
