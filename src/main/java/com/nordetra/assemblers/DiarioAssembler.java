/*
 * Converts between Diario and DiarioDto. fromBean copies the DTO fields and sets three display
 * flags to fixed values, while toBean emits only fields the DTO has, so a round trip resets those
 * flags.
 */
package com.nordetra.assemblers;

import com.nordetra.domain.Diario;
import com.nordetra.dtos.DiarioDto;

public class DiarioAssembler extends GenericAssembler<Diario, DiarioDto> {

	@Override
	public Diario fromBean(DiarioDto bean) {
		Diario domain = new Diario();
		domain.setId(bean.getId());
		// The DTO id fills both the domain id and diarioId; toBean reads the id back from
		// diarioId.
		domain.setDiarioId(bean.getId());
		domain.setNombre(bean.getNombre());
		domain.setSeccion(bean.getSeccion());
		domain.setColumna(bean.getColumna());
		domain.setImagenUrl(bean.getImagenUrl());
		// Mobile mode is always set true and both desktop-mode flags false, whatever the DTO
		// holds; toBean does not emit these flags.
		domain.setEsMobile(true);
		domain.setUrl(bean.getUrl());
		domain.setProporcionFuente(bean.getProporcionFuente());
		domain.setModoEscritorio(false);
		domain.setTamanioFuente(bean.getTamanioFuente());
		domain.setModoEscritorioUsuario(false);
		domain.setActivo(bean.isActivo());
		domain.setCustomJs(bean.isCustomJs());
		domain.setAdsWords(bean.getAdsWords());
		// The DTO side spells this property keyWords, the domain side keywords.
		domain.setKeywords(bean.getKeyWords());
		return domain;
	}

	@Override
	public DiarioDto toBean(Diario domain) {
		DiarioDto bean = new DiarioDto();
		bean.setId(domain.getDiarioId());
		bean.setNombre(domain.getNombre());
		bean.setSeccion(domain.getSeccion());
		bean.setColumna(domain.getColumna());
		bean.setImagenUrl(domain.getImagenUrl());
		bean.setUrl(domain.getUrl());
		bean.setProporcionFuente(domain.getProporcionFuente());
		bean.setTamanioFuente(domain.getTamanioFuente());
		bean.setActivo(domain.getActivo());
		bean.setCustomJs(domain.getCustomJs());
		bean.setAdsWords(domain.getAdsWords());
		bean.setKeyWords(domain.getKeywords());
		return bean;
	}

}
