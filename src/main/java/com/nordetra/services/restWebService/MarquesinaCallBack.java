/*
 * Requests the marquee settings and, when a result arrives, posts it as a MarquesinaEvent of type
 * TYPE_CONFIG on the default EventBus. Failed requests and errors while posting are ignored.
 */
package com.nordetra.services.restWebService;

import com.nordetra.dtos.MarquesinaDto;
import com.nordetra.events.MarquesinaEvent;
import com.nordetra.services.network.DiariosApiService;
import com.nordetra.services.network.types.ServerError;
import com.nordetra.services.network.types.callback.GenericCallback;

import org.greenrobot.eventbus.EventBus;

public class MarquesinaCallBack {

    public MarquesinaCallBack() {
    }

    public void updateAsync() {
       // The callback receives a MarquesinaDto and hands it to the event unchanged.
       DiariosApiService.get().getMarquesina(new GenericCallback<MarquesinaDto, ServerError>() {
           @Override
           public void success(MarquesinaDto marquesinaDto) {
               // A null result posts nothing, so subscribers never receive an event without data.
               if(marquesinaDto != null){
                   try {
                       // Any exception thrown while posting, including one from a subscriber, is
                       // swallowed here and does not reach the network layer.
                       EventBus.getDefault().post(new MarquesinaEvent(MarquesinaEvent.TYPE_CONFIG, marquesinaDto));
                   }catch (Exception ignored){
                   }
               }
           }

           // Failures post nothing, so subscribers keep whatever marquee settings they had.
           @Override
           public void failure(ServerError serverError) {

           }
       });
    }
}
