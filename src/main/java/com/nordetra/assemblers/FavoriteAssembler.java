/*
 * Maps a Favorite to and from SiteDto by copying eight properties one-to-one: image, title, logo,
 * publisher, brand, description, url and created.
 */
package com.nordetra.assemblers;

import com.nordetra.domain.Favorite;
import com.nordetra.dtos.SiteDto;

public class FavoriteAssembler extends GenericAssembler<Favorite, SiteDto> {
	
	@Override
	public Favorite fromBean(SiteDto bean) {
		// No id is read from the DTO, so the returned Favorite gets nothing from it beyond these
		// eight fields.
		Favorite domain = new Favorite();
		domain.setImage(bean.getImage());
		domain.setTitle(bean.getTitle());
		domain.setLogo(bean.getLogo());
		domain.setPublisher(bean.getPublisher());
		domain.setBrand(bean.getBrand());
		domain.setDescription(bean.getDescription());
		domain.setUrl(bean.getUrl());
		// created is passed through as-is, with no conversion in either direction.
		domain.setCreated(bean.getCreated());
		return domain;
	}

	@Override
	public SiteDto toBean(Favorite domain) {
		SiteDto bean = new SiteDto();
		bean.setImage(domain.getImage());
		bean.setTitle(domain.getTitle());
		bean.setLogo(domain.getLogo());
		bean.setPublisher(domain.getPublisher());
		bean.setBrand(domain.getBrand());
		bean.setDescription(domain.getDescription());
		bean.setUrl(domain.getUrl());
		bean.setCreated(domain.getCreated());
		return bean;
	}

}
