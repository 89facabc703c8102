package com.nordetra.domain;

import java.io.Serializable;

/**
 * Common contract of the stored entities. Serializable, so an entity such as Diario can be put
 * into an Intent as an extra.
 */
public interface DomainEntity extends Serializable {

    Long getId();
}
