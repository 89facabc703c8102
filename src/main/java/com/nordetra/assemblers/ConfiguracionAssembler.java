/*
 * Copies the id and 23 settings between Configuracion and ConfiguracionDto, one setter per getter.
 * Both methods handle the same 24 properties in the same order, so they stay symmetric. Each ad
 * slot is carried as a value paired with its own enabled flag, followed by gap settings, global
 * feature switches, the terms version and the ad words.
 */
package com.nordetra.assemblers;

import com.nordetra.domain.Configuracion;
import com.nordetra.dtos.ConfiguracionDto;

public class ConfiguracionAssembler extends GenericAssembler<Configuracion, ConfiguracionDto> {

	@Override
	public Configuracion fromBean(ConfiguracionDto bean) {
		Configuracion domain = new Configuracion();
		domain.setId(bean.getId());
		domain.setAdDetailHome(bean.getAdDetailHome());
		// Flags are read from the DTO through is-accessors and from the domain through
		// get-accessors in toBean, so a new flag needs the matching accessor on each side.
		domain.setAdDetailHomeEnabled(bean.isAdDetailHomeEnabled());
		domain.setAdDetail(bean.getAdDetail());
		domain.setAdDetailEnabled(bean.isAdDetailEnabled());
		domain.setInterAdDetailIn(bean.getInterAdDetailIn());
		domain.setInterAdDetailInEnabled(bean.isInterAdDetailInEnabled());
		domain.setInterAdDetailButton(bean.getInterAdDetailButton());
		domain.setInterAdDetailButtonEnabled(bean.isInterAdDetailButtonEnabled());
		domain.setInterAdDetailBack(bean.getInterAdDetailBack());
		domain.setInterAdDetailBackEnabled(bean.isInterAdDetailBackEnabled());
		domain.setInterAdTabs(bean.getInterAdTabs());
		domain.setInterAdTabsEnabled(bean.isInterAdTabsEnabled());
		// This gap setting has no enabled flag of its own, unlike the slots above it.
		domain.setInterAdGap(bean.getInterAdGap());
		domain.setBreakingnewsNativeAds(bean.getBreakingnewsNativeAds());
		domain.setBreakingnewsNativeAdsGap(bean.getBreakingnewsNativeAdsGap());
		domain.setBreakingnewsNativeAdsEnabled(bean.isBreakingnewsNativeAdsEnabled());
		// The global switches are copied independently of the per-slot flags; nothing here
		// combines or checks them against each other.
		domain.setDlEnabled(bean.isDlEnabled());
		domain.setAdsEnabled(bean.isAdsEnabled());
		domain.setPortadasEnabled(bean.isPortadasEnabled());
		domain.setBreakingnewsEnabled(bean.isBreakingnewsEnabled());
		domain.setCaretaEnabled(bean.isCaretaEnabled());
		// Terms version and ad words pass through exactly as the getters return them, with no
		// conversion.
		domain.setTermsVersion(bean.getTermsVersion());
		domain.setAdsWords(bean.getAdsWords());
		return domain;
	}

	@Override
	public ConfiguracionDto toBean(Configuracion domain) {
		// toBean mirrors fromBean line for line; a setting added to only one of the two methods is
		// silently lost on a round trip from DTO to domain and back.
		ConfiguracionDto bean = new ConfiguracionDto();
		bean.setId(domain.getId());
		bean.setAdDetailHome(domain.getAdDetailHome());
		bean.setAdDetailHomeEnabled(domain.getAdDetailHomeEnabled());
		bean.setAdDetail(domain.getAdDetail());
		bean.setAdDetailEnabled(domain.getAdDetailEnabled());
		bean.setInterAdDetailIn(domain.getInterAdDetailIn());
		bean.setInterAdDetailInEnabled(domain.getInterAdDetailInEnabled());
		bean.setInterAdDetailButton(domain.getInterAdDetailButton());
		bean.setInterAdDetailButtonEnabled(domain.getInterAdDetailButtonEnabled());
		bean.setInterAdDetailBack(domain.getInterAdDetailBack());
		bean.setInterAdDetailBackEnabled(domain.getInterAdDetailBackEnabled());
		bean.setInterAdTabs(domain.getInterAdTabs());
		bean.setInterAdTabsEnabled(domain.getInterAdTabsEnabled());
		bean.setInterAdGap(domain.getInterAdGap());
		bean.setBreakingnewsNativeAds(domain.getBreakingnewsNativeAds());
		bean.setBreakingnewsNativeAdsGap(domain.getBreakingnewsNativeAdsGap());
		bean.setBreakingnewsNativeAdsEnabled(domain.getBreakingnewsNativeAdsEnabled());
		bean.setDlEnabled(domain.getDlEnabled());
		bean.setAdsEnabled(domain.getAdsEnabled());
		bean.setPortadasEnabled(domain.getPortadasEnabled());
		bean.setBreakingnewsEnabled(domain.getBreakingnewsEnabled());
		bean.setCaretaEnabled(domain.getCaretaEnabled());
		bean.setTermsVersion(domain.getTermsVersion());
		bean.setAdsWords(domain.getAdsWords());
		return bean;
	}

}
