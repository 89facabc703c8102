/*
 * Copies id, section, order and the active flag between Estante and EstanteDto in both directions.
 */
package com.nordetra.assemblers;

import com.nordetra.domain.Estante;
import com.nordetra.dtos.EstanteDto;

public class EstanteAssembler extends GenericAssembler<Estante, EstanteDto> {

	@Override
	public Estante fromBean(EstanteDto bean) {
		Estante domain = new Estante();
		domain.setId(bean.getId());
		domain.setSeccion(bean.getSeccion());
		domain.setOrden(bean.getOrden());
		// The flag is named activo on the DTO and active on the domain; both methods bridge the
		// two names.
		domain.setActive(bean.isActivo());
		return domain;
	}

	@Override
	public EstanteDto toBean(Estante domain) {
		EstanteDto bean = new EstanteDto();
		bean.setId(domain.getId());
		bean.setSeccion(domain.getSeccion());
		bean.setOrden(domain.getOrden());
		bean.setActivo(domain.getActive());
		return bean;
	}

}
