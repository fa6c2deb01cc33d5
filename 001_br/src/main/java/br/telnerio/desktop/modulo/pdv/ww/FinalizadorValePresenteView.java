/*
 * Finalizer form view for gift vouchers. It adds a print-type combo and a supervisor-password
 * checkbox to the base form, limits the form to the cash-register option, and returns its own set
 * of operation checkboxes.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;

import java.util.Set;

import org.apache.commons.compress.utils.Sets;

public class FinalizadorValePresenteView extends FinalizadorView {

	public FinalizadorValePresenteView(TipoDocumentoFinalizador tipoDocumentoFinalizador) {
		super(tipoDocumentoFinalizador);
	}

	@Override
	public void adicionarOutrosComponentes(UnicoForm form) {
		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
				ParametrosLF.IIiiIiiiiIIii(""), this.getComboTipoImpressao(),
				40, true, true);

		// Added with an empty second label and width 15, after the print-type combo.
		form.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), "",
				this.getChkExigeSenhaSupervisor(),
				15, true);

		// Runs last, once both extra components are on the form.
		this.apenasOpcaoViaCaixa();
	}

	@Override
	protected Set<UnicoCheckBox> getExecoesOperacoes() {
		// This set is built with commons-compress Sets.newHashSet. getChkCartaoFidelidade is
		// passed twice, but the set keeps it once, so it holds seven distinct checkboxes.
		return Sets.newHashSet(getChkVenda(), getChkRecargaCelular(), getChkPrePago(),
				getChkCartaoFidelidade(), getChkRecebimento(), getChkValePresente(), getChkCartaoFidelidade(), getChkValeGas());
	}

}
