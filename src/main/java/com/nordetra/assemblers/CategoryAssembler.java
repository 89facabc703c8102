/*
 * Converts between the Category domain object and CategoryDto by direct field copies; toBean also
 * tags each DTO with type "category".
 */
package com.nordetra.assemblers;

import com.nordetra.domain.Category;
import com.nordetra.dtos.api.CategoryDto;

public class CategoryAssembler extends GenericAssembler<Category, CategoryDto>{
	
	@Override
	public Category fromBean(CategoryDto bean) {
		Category domain = new Category();
		domain.setId(bean.id);
		domain.setName(bean.name);
		domain.setPriority(bean.priority);
		return domain;
	}

	@Override
	public CategoryDto toBean(Category domain) {
		CategoryDto bean = new CategoryDto();
		bean.id = domain.getId();
		bean.name = domain.getName();
		bean.priority = domain.getPriority();
		// The type tag has no domain counterpart, so fromBean drops it.
		bean.type = "category";
		return bean;
	}

}
