/*
 * Configures the finalizer view for a document-less type. The troco combo, customer, value and
 * supervisor password checkboxes and the maximum value field are always added. Only for
 * SEM_DOCUMENTO does it also add the print-type combo, show getComboFormaPagamentoNfce and call
 * apenasOpcaoViaCaixa. isPainelPdvHabilitado returns true.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class FinalizadorSemDocumentoView extends FinalizadorView {

	public FinalizadorSemDocumentoView(TipoDocumentoFinalizador tipoDocumento) {
		super(tipoDocumento);
	}

	@Override
	public void adicionarOutrosComponentes(UnicoForm form) {
		// The int is 20 (0x7e & 0x15 = 0x14). The next four components also receive 20.
		form.addFormComponente(LicencaView.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
				getComboTroco(), 0x7e & 0x15, -(-1) != 0);
		form.addFormComponente(LicencaView.IIiiIiiiiIIii(""), "", getChkCliente(),
				0x74 & 0x1f, (3 & 4) != 0);
		form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), "", getChkValor(), 0x3f & 0x54,
				-(-1) != 0);
		form.addFormComponente(LicencaView.IIiiIiiiiIIii(""), "", getChkExigeSenhaSupervisor(),
				0x77 & 0x1c, -(-1) != 0);
		form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""),
				getTxtValorMaximo(), 0x14 & 0x7f, 5 >> 2 != 0);
		// Any other document type passed to the constructor skips this block, so the NFC-e payment
		// combo keeps the visibility the superclass gave it.
		if (getTipoDocumento() == TipoDocumentoFinalizador.SEM_DOCUMENTO) {
			form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
					LicencaView.IIiiIiiiiIIii(""), getComboTipoImpressao(), 0x68 & 0x3f, (4 ^ 5) != 0,
					(4 ^ 5) != 0);
			// (2 ^ 3) is 1, so this passes true.
			getComboFormaPagamentoNfce().setVisible((2 ^ 3) != 0);
			apenasOpcaoViaCaixa();
		}
	}

	@Override
	protected boolean isPainelPdvHabilitado() {
		// Always true, because -(-1) is 1.
		return -(-1) != 0;
	}
}
