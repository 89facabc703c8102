/*
 * Base for the converters in this package: subclasses supply the single-object fromBean and
 * toBean, and the list methods apply them element by element.
 */
package com.nordetra.assemblers;

import java.util.ArrayList;
import java.util.List;

/**
 * Assembler para convertir un objeto a otro.
 */
public abstract class GenericAssembler<Domain, Bean> {

	public abstract Domain fromBean(Bean bean);

	public List<Domain> fromBeans(List<Bean> beans) {
		List<Domain> domains = new ArrayList<Domain>();
		// Output keeps input order and size; an empty list yields an empty list, and a null list
		// throws NullPointerException.
		for (Bean b : beans) {
			domains.add(fromBean(b));
		}
		return domains;
	}

	public abstract Bean toBean(Domain domain);

	public List<Bean> toBeans(List<Domain> domains) {
		List<Bean> beans = new ArrayList<Bean>();
		for (Domain d : domains) {
			beans.add(toBean(d));
		}
		return beans;
	}

}
