/*
 * Copies category id, language and name between CategoryName and CategoryNameDto in both
 * directions, bridging the domain's underscore accessor names to the DTO's camel-case ones.
 */
package com.nordetra.assemblers;

import com.nordetra.domain.CategoryName;
import com.nordetra.dtos.api.CategoryNameDto;

public class CategoryNameAssembler extends GenericAssembler<CategoryName, CategoryNameDto>{

	@Override
	public CategoryName fromBean(CategoryNameDto bean) {
		CategoryName domain = new CategoryName();
		// A null bean makes this first getter call throw NullPointerException.
		domain.setCategory_id(bean.getCategoryId());
		domain.setLang(bean.getLang());
		domain.setName(bean.getName());
		return domain;
	}

	@Override
	public CategoryNameDto toBean(CategoryName domain) {
		CategoryNameDto bean = new CategoryNameDto();
		bean.setCategoryId(domain.getCategory_id());
		bean.setLang(domain.getLang());
		bean.setName(domain.getName());
		return bean;
	}

}
