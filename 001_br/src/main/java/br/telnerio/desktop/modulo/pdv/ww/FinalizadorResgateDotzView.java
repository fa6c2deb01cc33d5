/*
 * Adds only the customer and supervisor password checkboxes to the form, and returns five
 * checkboxes from getExecoesOperacoes. Unlike its sibling views, it does not override
 * isPainelPdvHabilitado, so FinalizadorView's result applies.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;

import com.google.common.collect.Sets;

import java.util.Set;

public class FinalizadorResgateDotzView extends FinalizadorView {

	public FinalizadorResgateDotzView(TipoDocumentoFinalizador tipoDocumentoFinalizador) {
		super(tipoDocumentoFinalizador);
	}

	@Override
	public void adicionarOutrosComponentes(UnicoForm form) {
		// Both calls pass 15 (0x2f & 0x5f). The flag is false here because 3 ^ 3 is 0, and true
		// for the supervisor checkbox because 2 ^ 3 is 1.
		form.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), "", getChkCliente(), 0x2f & 0x5f,
				(3 ^ 3) != 0);
		form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), "", getChkExigeSenhaSupervisor(),
				0x2f & 0x5f, (2 ^ 3) != 0);
	}
	
	@Override
	protected Set<UnicoCheckBox> getExecoesOperacoes() {
		// Lists more checkboxes than the sibling views, which return one or two.
		return Sets.newHashSet(getChkRecebimento(), getChkRecargaCelular(), getChkCartaoFidelidade(), getChkPrePago(), getChkValeGas());
	}

}
