/*
 * Calls the view's comboTipoDocumentoItemStateChanged when the document type combo loses focus
 * with an id that differs from the one recorded on gaining focus.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Objects;

class TipoDocumentoFocusListener implements FocusListener {

	private Long ultimoIdTipoDocumento;

	@Override
	public void focusLost(FocusEvent evt) {
		var idTipoDocumento = financeiroView.getComboTipoDocumento().getValorLong();

		// A null recorded id always triggers the call, even when the current id is also null.
		if (ultimoIdTipoDocumento == null || !ultimoIdTipoDocumento.equals(idTipoDocumento)) {
			financeiroView.comboTipoDocumentoItemStateChanged();
		}
	}

	@Override
	public void focusGained(FocusEvent evt) {
		ultimoIdTipoDocumento = financeiroView.getComboTipoDocumento().getValorLong();
	}

	private final FinanceiroView financeiroView;

	TipoDocumentoFocusListener(FinanceiroView view) {
		this.financeiroView = Objects.requireNonNull(view);
	}

}
