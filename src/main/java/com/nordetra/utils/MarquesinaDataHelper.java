/*
 * Caches the state behind the marquee text: the remote config, the last location and weather, and
 * the last marquees fetched. One lazily created instance is shared, and setConfig has to supply a
 * config before getMarquesina or getMarquesinaWithoutLocation does anything. getMarquesina
 * requests weather only when a location first appears or moves more than 1 km. A weather result or
 * weather failure leads to getTextoMarquesina, which requests the text, stores it and posts a
 * MarquesinaEvent on the default EventBus. needReload reports when the data is older than five
 * minutes or a reload was forced.
 */
package com.nordetra.utils;

import android.location.Location;
import android.util.Log;

import com.nordetra.dtos.ClimaResponseDto;
import com.nordetra.dtos.MarqueesDto;
import com.nordetra.dtos.MarquesinaDto;
import com.nordetra.events.MarquesinaEvent;
import com.nordetra.services.network.DiariosApiService;
import com.nordetra.services.network.types.ServerError;
import com.nordetra.services.network.types.callback.GenericCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MarquesinaDataHelper {

    public MarquesinaDto config;
    public boolean forceReload;
    /**
     * Set by reset, setConfig and each successful text fetch; needReload measures age from it.
     */
    public long timestamp;
    ClimaResponseDto weather;

    Location location;

    /**
     * 1000 * 60 * 5 = 300,000 ms.
     */
    static final long EXPIRATION_TIME = 1000 * 60 * 5; //5 min

    private static MarquesinaDataHelper instance;

    /**
     * Last successful marquee result; reset does not clear it.
     */
    public MarqueesDto validMarkees = null;


    protected MarquesinaDataHelper(){
        // reset then overwrites this with the current time, so needReload stays false for the
        // first five minutes unless forceReload is set.
        timestamp = 0;
        reset();
    }

    public void reset() {
        weather = null;
        location = null;
        config = null;

        forceReload = false;

        timestamp = System.currentTimeMillis();
    }

    public static MarquesinaDataHelper get(){
        if(instance == null) {
            instance = new MarquesinaDataHelper();
        }

        return instance;
    }



    public void setConfig(MarquesinaDto config) {
        this.timestamp = System.currentTimeMillis();
        this.config = config;
    }


    public void setWeather(final ClimaResponseDto data){
        // Weather is stored first so that getTextoMarquesina builds its query from it.
        this.weather = data;
        getTextoMarquesina();
    }

    // A location counts as changed when it first appears or moves more than 1 km
    private boolean locationHasChanged(Location prevLocation, Location newLocation) {
        // Examples: none then a location gives true; a move of 800 m gives false and one of 1200 m
        // gives true; losing the location gives false.
        return (prevLocation == null && newLocation != null)
                || (prevLocation != null && newLocation != null
                        && prevLocation.distanceTo(newLocation) > 1000);
    }

    public void getMarquesinaWithoutLocation() {
        // Without a config nothing is requested.
        if (config != null) {
            this.location = null;
            this.weather = null;

            this.getTextoMarquesina();
        }
    }

    public void getMarquesina(final Location loc){

        Log.v("MARQUESINA", "Loading " + (loc != null ? "w/ Location" : "no Location"));
        // Compared before overwriting, since the check needs the previous location; the location
        // is stored even without a config, so a later call compares against it.
        boolean locationChanged = locationHasChanged(this.location, loc);
        this.location = loc;

        // locationChanged can only be true when loc is non-null, so the coordinate reads below
        // never see null.
        if (config != null && locationChanged) {
            DiariosApiService.get().getClima(this.config.getUrlTemperatura(), loc.getLatitude(), loc.getLongitude(), new GenericCallback<ClimaResponseDto, ServerError>() {
                @Override
                public void success(ClimaResponseDto data) {
                    MarquesinaDataHelper.get().setWeather(data);
                }

                @Override
                public void failure(ServerError serverError){
                    // Clearing the location here means the next getMarquesina call with any
                    // location counts as changed and retries the weather.
                    MarquesinaDataHelper.this.getMarquesinaWithoutLocation();
                }
            });
        }
    }

    public boolean needReload(){
        long currTime = System.currentTimeMillis();
        long timeSinceRefresh = currTime - timestamp;
        // Example: a timestamp 200,000 ms old gives false, and one 400,000 ms old gives true.
        return forceReload || timeSinceRefresh > EXPIRATION_TIME;
    }

    private void getTextoMarquesina(){

        Map<String, String> params = new HashMap<String, String>();
        if (this.location != null) {
            params.put("lat", String.valueOf(this.location.getLatitude()));
            params.put("lon", String.valueOf(this.location.getLongitude()));
        }

        // Weather parameters replace the lat/lon map entirely instead of being merged with it.
        params = this.weather != null? this.weather.getQueryParameters(): params;
        // The raw phone language is sent, without the English fallback applied by
        // LanguageUtils.getLanguage.
        String lan = LanguageUtils.getPhoneLanguage();

        DiariosApiService.get().getTextoMarquesina(this.config.getUrl(), params, lan, new GenericCallback<MarqueesDto, ServerError>() {
            @Override
            public void success(MarqueesDto resultMarqueesDto) {
                try {
                    // Refreshed only on success, so the five-minute window counts from the last
                    // good text.
                    timestamp = System.currentTimeMillis();

                    MarquesinaDataHelper.this.validMarkees = resultMarqueesDto;
                    EventBus.getDefault().post(new MarquesinaEvent(MarquesinaEvent.TYPE_TEXT, resultMarqueesDto));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void failure(ServerError serverError) {

            }
        });
    }
}
