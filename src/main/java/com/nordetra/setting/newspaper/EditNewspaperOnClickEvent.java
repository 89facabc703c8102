/*
 * Callback invoked with the Diario whose edit was requested; implementers decide how the editor
 * opens.
 */
package com.nordetra.setting.newspaper;

import com.nordetra.domain.Diario;

public interface EditNewspaperOnClickEvent {

	public void onEditNewspaper(Diario diario);
}
