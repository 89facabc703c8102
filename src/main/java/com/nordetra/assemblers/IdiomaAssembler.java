/*
 * Copies the id and nine further properties between Idioma and IdiomaDto, field for field in both
 * directions, with no defaults or derived values.
 */
package com.nordetra.assemblers;

import com.nordetra.domain.Idioma;
import com.nordetra.dtos.IdiomaDto;

public class IdiomaAssembler extends GenericAssembler<Idioma, IdiomaDto> {

	@Override
	public Idioma fromBean(IdiomaDto bean) {
		Idioma domain = new Idioma();
		domain.setId(bean.getId());
		domain.setIdioma(bean.getIdioma());
		// These properties are passed through untouched, with no validation or conversion, so
		// whatever the DTO getters return is what the domain setters receive.
		domain.setVistaSitioCompartirGenerico(bean.getVistaSitioCompartirGenerico());
		domain.setDeepLink(bean.getDeepLink());
		domain.setIconoCompartirCuerpo(bean.getIconoCompartirCuerpo());
		domain.setAcercaDeEmailCuenta(bean.getAcercaDeEmailCuenta());
		domain.setAcercaDeEmailAsunto(bean.getAcercaDeEmailAsunto());
		domain.setAcercaDeTwitterLink(bean.getAcercaDeTwitterLink());
		domain.setAcercaDeCalificarLink(bean.getAcercaDeCalificarLink());
		domain.setAcercaDeFacebookLink(bean.getAcercaDeFacebookLink());
		return domain;
	}

	@Override
	public IdiomaDto toBean(Idioma domain) {
		// toBean mirrors fromBean property for property. A property added to only one method is
		// lost on a round trip, so changes to Idioma or IdiomaDto need edits in both places.
		IdiomaDto bean = new IdiomaDto();
		bean.setId(domain.getId());
		bean.setIdioma(domain.getIdioma());
		bean.setVistaSitioCompartirGenerico(domain.getVistaSitioCompartirGenerico());
		bean.setDeepLink(domain.getDeepLink());
		bean.setIconoCompartirCuerpo(domain.getIconoCompartirCuerpo());
		bean.setAcercaDeEmailCuenta(domain.getAcercaDeEmailCuenta());
		bean.setAcercaDeEmailAsunto(domain.getAcercaDeEmailAsunto());
		bean.setAcercaDeTwitterLink(domain.getAcercaDeTwitterLink());
		bean.setAcercaDeCalificarLink(domain.getAcercaDeCalificarLink());
		bean.setAcercaDeFacebookLink(domain.getAcercaDeFacebookLink());
		return bean;
	}

}
