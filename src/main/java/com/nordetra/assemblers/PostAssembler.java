/*
 * Converts between Post and the API PostDto. Most properties are public DTO fields copied
 * directly. Two are converted: the id is a string on the DTO and parsed to a long for the domain,
 * and the published date is read from the DTO through a getter and written back as a string.
 */
package com.nordetra.assemblers;

import com.nordetra.domain.Post;
import com.nordetra.dtos.api.PostDto;

public class PostAssembler extends GenericAssembler<Post, PostDto>{
	
	@Override
	public Post fromBean(PostDto bean) {
		Post domain = new Post();
		// Long.parseLong throws NumberFormatException for a null, empty or non-numeric id; for
		// example "42" becomes 42 but "abc" fails.
		domain.setId(Long.parseLong(bean.id));
		domain.setTitle(bean.title);
		domain.setAuthor_color(bean.author_color);
		domain.setAuthor_image_url(bean.author_image_url);
		domain.setAuthor_name(bean.author_name);
		domain.setAuthor_profile_url(bean.author_profile_url);
		domain.setDescription(bean.description);
		domain.setExtra_data(bean.extra_data);
		domain.setHash(bean.hash);
		domain.setLink(bean.link);
		domain.setMessage(bean.message);
		domain.setImage_url(bean.image_url);
		domain.setVideo_url(bean.video_url);
		domain.setSource_id(bean.source_id);
		domain.setSource_type_id(bean.source_type_id);
		domain.setCategory_id(bean.category_id);
		domain.setType(bean.type);
		// The date is converted through getTime(); if getPublishedDate() returns null this throws
		// NullPointerException.
		domain.setPublished_date(bean.getPublishedDate().getTime());
		return domain;
	}

	@Override
	public PostDto toBean(Post domain) {
		PostDto bean = new PostDto();
		// This reverses the parse in fromBean; getId() must be non-null, or toString throws
		// NullPointerException.
		bean.id = domain.getId().toString();
		bean.title = domain.getTitle();
		bean.author_color = domain.getAuthor_color();
		bean.author_image_url = domain.getAuthor_image_url();
		bean.author_name = domain.getAuthor_name();
		bean.author_profile_url = domain.getAuthor_profile_url();
		bean.description = domain.getDescription();
		bean.extra_data = domain.getExtra_data();
		bean.hash = domain.getHash();
		bean.link = domain.getLink();
		bean.message = domain.getMessage();
		bean.image_url = domain.getImage_url();
		bean.video_url = domain.getVideo_url();
		bean.source_id = domain.getSource_id();
		bean.source_type_id = domain.getSource_type_id();
		bean.category_id = domain.getCategory_id();
		bean.type = domain.getType();
		// The date goes out through getPublishedDateString on Post, so its string format is set
		// there, not here.
		bean.published_date = domain.getPublishedDateString();
		return bean;
	}
}
