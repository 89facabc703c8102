/*
 * Saves a web page as a favorite by sending its URL to the metadata service and storing what comes
 * back. When site data arrives, duplicates are dropped, and the result is stamped with a creation
 * time, converted to a Favorite, linked to the optional newspaper and inserted, after which an
 * analytics event is logged. All of this runs in the callback, so addFavorite returns before
 * anything is stored.
 */
package com.nordetra.utils;

import com.nordetra.DiariosApplication;
import com.nordetra.domain.Diario;
import com.nordetra.domain.Favorite;
import com.nordetra.dtos.SiteDto;
import com.nordetra.services.domainService.FavoriteService;
import com.nordetra.services.network.MetadataApiService;
import com.nordetra.services.network.types.ServerError;
import com.nordetra.services.network.types.callback.GenericCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FavoritesHelper {

    public static void addFavorite(final FavoriteService favoriteService, String url, final Diario diario) {
        MetadataApiService.get().extract(url, new GenericCallback<SiteDto, ServerError>() {
            @Override
            public void success(SiteDto result) {
                if(result != null) {
                    // The duplicate check uses the URL returned by the service, not the one passed
                    // in; a match skips both the insert and the analytics event.
                    if(favoriteService.getCountByUrl(result.getUrl()) > 0) {
                        return;
                    }
                    // Stored as formatted text (day month year, then 24-hour time) in the device's
                    // default locale and time zone.
                    result.setCreated(new SimpleDateFormat("dd MM yyyy, HH:mm").format(Calendar.getInstance().getTime()));
                    Favorite favorite = DiariosApplication.get().getFavoriteAssembler().fromBean(result);
                    // Without a newspaper the favorite gets empty keywords and no newspaper link.
                    if(diario != null) {
                        favorite.setDiario(diario);
                        favorite.setKeywords(diario.getKeywords());
                    }
                    else {
                        favorite.setKeywords("");
                    }
                    favorite.setMarked(false);
                    favoriteService.insert(favorite);
                    DiariosApplication.get().trackEvent(Constants.GA_ADD_FAVORITE_EVENT, result.getUrl());
                }
            }

            @Override
            public void failure(ServerError result) {

            }
        });
    }
}
