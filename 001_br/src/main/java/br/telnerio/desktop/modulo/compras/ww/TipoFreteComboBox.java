/*
 * Enum combo for TipoFrete. On each setValor, while the view's transaction is editable, it also
 * enables or disables the view's getTxtTransportadora field.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;

import java.util.Objects;

class TipoFreteComboBox extends UnicoEnumComboBox<TipoFrete> {

	/**
	 * <p><code>TipoFreteComboBox</code></p>
	 * @param view
	 * @param type
	 * @param nullLabel
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	TipoFreteComboBox(PedidoCompraView view, Class type, String nullLabel) {
		super(type, nullLabel);
		Objects.requireNonNull(view);
		this.view = view;
	}

	@Override
	@SuppressWarnings("unlikely-arg-type")
	public void setValor(Object valorNovo) {
		// A null value is replaced by the result of CPTerminalProtocolo.IIiiIiiiiIIii("") before
		// it reaches the superclass.
		super.setValor(valorNovo == null ? CPTerminalProtocolo.IIiiIiiiiIIii("") : valorNovo);

		if (view.getTransacao().isTranscaoEditavel()) {
			// These checks use the original argument, not the substitute passed to super. The
			// field is disabled only for TipoFrete.SEMFRETE; null and every other value leave it
			// enabled.
			if (valorNovo == null) {
				view.getTxtTransportadora().setEnabled(true);
			} else {
				view.getTxtTransportadora().setEnabled(!TipoFrete.SEMFRETE.equals(valorNovo));
			}
		}
	}

	final PedidoCompraView view;
}
