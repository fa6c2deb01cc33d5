/*
 * Switches the barcode field's mask as the user types. A value starting with '8' gets the
 * collection (arrecadação) mask, and any other value gets the title mask. The chosen type is kept
 * in the view's tipoMascaraCodigoBarras field, so the mask and text are reset only when the type
 * changes, not on every key. ENTER and TAB are consumed and never switch the mask.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class CodigoBarrasKeyAdapter extends KeyAdapter {

	@Override
	public void keyReleased(KeyEvent evt) {
		super.keyReleased(evt);

		switch (evt.getKeyCode()) {
			case KeyEvent.VK_ENTER:
			case KeyEvent.VK_TAB:
				evt.consume();
				break;

			default:
                final String valorString = financeiroView.txtCodigoBarras.getValorString();

				if (!(Util.stringNullOrEmpty(valorString))) {
					// Only the first character decides: "836..." selects CODIGO_BARRAS_ARRECADACAO
					// and "237..." selects CODIGO_BARRAS_TITULO.
					if (valorString.charAt(0) == '8') {
						if (!(financeiroView.tipoMascaraCodigoBarras.equals(TipoMascara.CODIGO_BARRAS_ARRECADACAO))) {
							financeiroView.tipoMascaraCodigoBarras = TipoMascara.CODIGO_BARRAS_ARRECADACAO;
							// After the new mask is applied, the typed text is stripped of mask
							// characters and set again so it is laid out under the new mask.
							financeiroView.txtCodigoBarras.setMascara(financeiroView.tipoMascaraCodigoBarras.getId(), false);
							financeiroView.txtCodigoBarras.setValor(Util.limpaMascara(valorString, FilaSMSUtil.IIiiIiiiiIIii("")));
						}

					} else {
						if (!financeiroView.tipoMascaraCodigoBarras.equals(TipoMascara.CODIGO_BARRAS_TITULO)) {
							financeiroView.tipoMascaraCodigoBarras = TipoMascara.CODIGO_BARRAS_TITULO;
							financeiroView.txtCodigoBarras.setMascara(financeiroView.tipoMascaraCodigoBarras.getId(), false);
							financeiroView.txtCodigoBarras.setValor(Util.limpaMascara(valorString, TemaFactory.IIiiIiiiiIIii("")));
						}

					}
				}

		}

	}

	private final FinanceiroView financeiroView;

	CodigoBarrasKeyAdapter(FinanceiroView view) {
		super();
		this.financeiroView = Objects.requireNonNull(view);
	}

}
