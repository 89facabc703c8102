/*
 * Fetches the remote configuration and, when it differs from the stored one, overwrites the stored
 * row and passes the new ad words to the newspaper service. The comparison runs field by field and
 * stops at the first difference. Failures from the request are ignored, and exceptions while
 * applying the result are printed and dropped.
 */
package com.nordetra.services.restWebService;

import com.nordetra.DiariosApplication;
import com.nordetra.assemblers.ConfiguracionAssembler;
import com.nordetra.domain.Configuracion;
import com.nordetra.dtos.ConfiguracionDto;
import com.nordetra.dtos.ConfiguracionResponseDto;
import com.nordetra.services.domainService.ConfiguracionService;
import com.nordetra.services.domainService.DiarioService;
import com.nordetra.services.network.DiariosApiService;
import com.nordetra.services.network.types.ServerError;
import com.nordetra.services.network.types.callback.GenericCallback;

public class ConfiguracionCallBack {
    /**
     * Both collaborators are read from the application object when the instance is constructed.
     */
    private ConfiguracionService configuracionService = DiariosApplication.get().getConfiguracionService();
    private ConfiguracionAssembler configuracionAssembler = DiariosApplication.get().getConfiguracionAssembler();

    /**
     * Set only through the constructor. It receives the new ad words whenever the configuration
     * changes.
     */
    private DiarioService diarioService;

    public void updateAsync() {
        DiariosApiService.get().getConfiguracion(new GenericCallback<ConfiguracionResponseDto, ServerError>() {
            @Override
            public void success(ConfiguracionResponseDto responseDto) {
                try {
                    ConfiguracionDto dto = responseDto.getConfiguracionDto();
                    // Only the first stored configuration row is compared. On an empty table,
                    // get(0) throws, and the catch below prints it without updating anything.
                    Configuracion configuracion = configuracionService.getAll().get(0);
                    if (datosDistintos(dto, configuracion)) {
                        // The stored id is reused, so update replaces the existing row.
                        dto.setId(configuracion.getId());
                        configuracionService.update(configuracionAssembler.fromBean(dto));
                        // This runs only on a change, so newspapers get new ad words only when
                        // some configuration field differs.
                        diarioService.updateCustomAdWords(dto.getAdsWords());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the stored configuration as it is, with nothing reported.
            @Override
            public void failure(ServerError serverError) {

            }
        });
    }

    /**
     * Fields are checked in groups, and each group returns true at its first difference. Only when
     * every group matches does the ad-words check at the end decide.
     */
    private boolean datosDistintos(ConfiguracionDto dto, Configuracion configuracion) {
        if (!dto.getAdDetailHome().equals(configuracion.getAdDetailHome())
                || dto.isAdDetailHomeEnabled() != configuracion.getAdDetailHomeEnabled()) {
            return true;
        }

        if (!dto.getAdDetail().equals(configuracion.getAdDetail())
                || dto.isAdDetailEnabled() != configuracion.getAdDetailEnabled()) {
            return true;
        }

        if (!dto.getInterAdDetailIn().equals(configuracion.getInterAdDetailIn())
                || dto.isInterAdDetailInEnabled() != configuracion.getInterAdDetailInEnabled()) {
            return true;
        }

        if (!dto.getInterAdDetailButton().equals(configuracion.getInterAdDetailButton())
                || dto.isInterAdDetailButtonEnabled() != configuracion.getInterAdDetailButtonEnabled()) {
            return true;
        }

        // For this setting only the value is compared, with no enabled flag alongside it.
        if (!dto.getInterAdDetailBack().equals(configuracion.getInterAdDetailBack())) {
            return true;
        }

        // The tab interstitial counts as changed when its value, its enabled flag or its gap
        // differs.
        if (!dto.getInterAdTabs().equals(configuracion.getInterAdTabs())
                || dto.isInterAdTabsEnabled() != configuracion.getInterAdTabsEnabled()
                || dto.getInterAdGap() != configuracion.getInterAdGap()) {
            return true;
        }

        // Native breaking-news ads are compared by value, gap and enabled flag.
        if (!dto.getBreakingnewsNativeAds().equals(configuracion.getBreakingnewsNativeAds())
                || dto.getBreakingnewsNativeAdsGap() != configuracion.getBreakingnewsNativeAdsGap()
                || dto.isBreakingnewsNativeAdsEnabled() != configuracion.getBreakingnewsNativeAdsEnabled()) {
            return true;
        }

        if (dto.isDlEnabled() != configuracion.getDlEnabled()) {
            return true;
        }

        if (dto.isAdsEnabled() != configuracion.getAdsEnabled()) {
            return true;
        }

        if (dto.isPortadasEnabled() != configuracion.getPortadasEnabled()) {
            return true;
        }

        if (dto.isBreakingnewsEnabled() != configuracion.getBreakingnewsEnabled()) {
            return true;
        }

        if (dto.isCaretaEnabled() != configuracion.getCaretaEnabled()) {
            return true;
        }

        // A new terms version alone is enough to trigger an update.
        if (dto.getTermsVersion() != configuracion.getTermsVersion()) {
            return true;
        }

        // The ad words are the last check, since they decide the result only when everything else
        // matches.
        return !dto.getAdsWords().equals(configuracion.getAdsWords());
    }

    /**
     * The newspaper service is injected, unlike the configuration collaborators, which come from
     * the application object.
     */
    public ConfiguracionCallBack(DiarioService diarioService) {
        this.diarioService = diarioService;
    }
}
