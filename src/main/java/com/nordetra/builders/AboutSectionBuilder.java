/*
 * Abstract base for builders that each produce one configured AboutSection.
 */
package com.nordetra.builders;

import com.nordetra.domain.AboutSection;

public abstract class AboutSectionBuilder {
    protected AboutSection aboutSection;

    public abstract AboutSection build();
}
