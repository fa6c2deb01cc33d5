/*
 * Focus listener on the main commission field that reruns configuraCampos when that field loses
 * focus.
 */
package br.telnerio.desktop;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class UnicoComissaoComponenteFocoListener extends FocusAdapter {
	
	final UnicoComissaoComponente comissaoComponente;
	
	UnicoComissaoComponenteFocoListener(UnicoComissaoComponente comissaoComponente) {
		super();
		this.comissaoComponente = Objects.requireNonNull(comissaoComponente);
	}
	
	@Override
	public void focusLost(FocusEvent e) {
		super.focusLost(e);
		// Temporary losses, such as another window taking activation, are ignored.
		if (!e.isTemporary()) {
			comissaoComponente.configuraCampos();
		}
	}
}
