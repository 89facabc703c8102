/*
 * Issues the app's configuration, shelf, language, newspaper, marquee, weather and marquee-text
 * requests against the DiariosApi Retrofit interface. Every method fetches the interface from
 * RestServiceBuilder and hands the resulting Observable to NetworkWorker, so threading, retries
 * and error translation are shared. Most methods pass the caller's callback straight through;
 * getMarquesina alone wraps it to reduce the response to a single item.
 */
package com.nordetra.services.network;

import android.os.Build;

import com.nordetra.BuildConfig;
import com.nordetra.DiariosApplication;
import com.nordetra.dtos.ClimaResponseDto;
import com.nordetra.dtos.ConfiguracionResponseDto;
import com.nordetra.dtos.DiarioResponseDto;
import com.nordetra.dtos.EstanteResponseDto;
import com.nordetra.dtos.IdiomaResponseDto;
import com.nordetra.dtos.MarqueesDto;
import com.nordetra.dtos.MarquesinaDto;
import com.nordetra.dtos.MarquesinaResponseDto;
import com.nordetra.services.network.api.DiariosApi;
import com.nordetra.services.network.types.ServerError;
import com.nordetra.services.network.types.callback.GenericCallback;

import java.util.Map;

import rx.Observable;

public class DiariosApiService {

    public static DiariosApiService get() {
        return DiariosApplication.get().getDiariosAppService();
    }

    public void getConfiguracion(final GenericCallback<ConfiguracionResponseDto, ServerError> callback) {

        // The platform SDK level and the app's version code are both sent with the request; the
        // API method takes the app version first and the SDK level second.
        int buildVersion = Build.VERSION.SDK_INT;
        int AppVersion = BuildConfig.VERSION_CODE;

        DiariosApi myAppApi = RestServiceBuilder.get().getDiariosApi();

        handleRequest(myAppApi.getConfiguracion(AppVersion,buildVersion), callback);

    }

    public void getEstantes(final GenericCallback<EstanteResponseDto, ServerError> callback) {
        DiariosApi myAppApi = RestServiceBuilder.get().getDiariosApi();

        handleRequest(myAppApi.getEstantes(), callback);
    }

    public void getIdiomas(final GenericCallback<IdiomaResponseDto, ServerError> callback) {
        DiariosApi myAppApi = RestServiceBuilder.get().getDiariosApi();

        handleRequest(myAppApi.getIdiomas(), callback);
    }

    public void getDiarios(final GenericCallback<DiarioResponseDto, ServerError> callback) {

        DiariosApi myAppApi = RestServiceBuilder.get().getDiariosApi();

        handleRequest(myAppApi.getDiarios(), callback);

    }

    public void getMarquesina(final GenericCallback<MarquesinaDto, ServerError> callback) {

        DiariosApi myAppApi = RestServiceBuilder.get().getDiariosApi();

        handleRequest(myAppApi.getMarquesina("500"),
                new GenericCallback<MarquesinaResponseDto, ServerError>() {
                    @Override
                    public void success(MarquesinaResponseDto marquesinaResponseDto) {

                        // Only the first marquee is delivered, so a list of three yields element
                        // 0. An empty list still counts as success and calls back with null, so
                        // callers must handle a null MarquesinaDto rather than expect a failure.
                        if (marquesinaResponseDto.getMarquesinas().size() > 0){
                            callback.success(marquesinaResponseDto.getMarquesinas().get(0));
                        }else{
                            callback.success(null);
                        }
                    }
                    @Override
                    public void failure(ServerError error) {
                        callback.failure(error);
                    }
                });

    }

    public void getClima(String metodo, Double lat, Double lon, final GenericCallback<ClimaResponseDto, ServerError> callback) {
        DiariosApi myAppApi = RestServiceBuilder.get().getDiariosApi();

        // lat and lon are boxed Doubles passed through unchanged, together with the method string.
        handleRequest(myAppApi.getClima(metodo, lat, lon), callback);
    }

    public void getTextoMarquesina(String weburl, Map<String, String> params, String idioma, final GenericCallback<MarqueesDto, ServerError> callback) {

        DiariosApi myAppApi = RestServiceBuilder.get().getDiariosApi();

        // weburl, params and idioma go straight to the DiariosApi method; how they map onto the
        // request is defined there.
        handleRequest(myAppApi.getTextoMarquesina(weburl, params, idioma), callback);
    }

    private <UserResponse> void handleRequest(Observable<UserResponse> observable, GenericCallback<UserResponse,
            ServerError> callback) {

        // Private, so every request in this class goes through the application's shared
        // NetworkWorker.
        NetworkWorker.get().handleRequest(observable, callback);
    }

}
