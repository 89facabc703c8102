/*
 * Copies id, section, language and name between NombreEstante and NombreEstanteDto, one property
 * at a time in both directions.
 */
package com.nordetra.assemblers;

import com.nordetra.domain.NombreEstante;
import com.nordetra.dtos.NombreEstanteDto;

public class NombreEstanteAssembler extends GenericAssembler<NombreEstante, NombreEstanteDto> {

	@Override
	public NombreEstante fromBean(NombreEstanteDto bean) {
		NombreEstante domain = new NombreEstante();
		// A null bean fails here at the first getter with NullPointerException, before any domain
		// field is set.
		domain.setId(bean.getId());
		domain.setSeccion(bean.getSeccion());
		domain.setIdioma(bean.getIdioma());
		domain.setNombre(bean.getNombre());
		return domain;
	}

	@Override
	public NombreEstanteDto toBean(NombreEstante domain) {
		NombreEstanteDto bean = new NombreEstanteDto();
		bean.setId(domain.getId());
		bean.setSeccion(domain.getSeccion());
		bean.setIdioma(domain.getIdioma());
		bean.setNombre(domain.getNombre());
		return bean;
	}

}
