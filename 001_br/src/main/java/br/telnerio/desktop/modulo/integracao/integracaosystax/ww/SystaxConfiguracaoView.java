/*
 * Form panel with a user field and a password field for the Systax configuration. initComponents
 * builds both fields through their lazy getters and adds them as two rows of one form. It then
 * adds that form to the panel and packs all forms.
 */
package br.telnerio.desktop.modulo.integracao.integracaosystax.ww;

import br.telnerio.commons.domain.pojo.systax.SystaxConfiguracao;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;

public class SystaxConfiguracaoView extends UnicoFormPanel<SystaxConfiguracao> {

	private UnicoTextField editUsuario;

	private UnicoPasswordField editSenha;

	public SystaxConfiguracaoView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm compUltimaVersao = new UnicoForm("");
		// Both rows are added with identical trailing arguments: 30 and true, since 5 >> 2 is 1.
		compUltimaVersao.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditUsuario(),
				0x1e & 0x7f, 5 >> 2 != 0);
		compUltimaVersao.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), getEditSenha(),
				0x1f & 0x7e, 5 >> 2 != 0);
		add(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), compUltimaVersao, (4 ^ 5) != 0);

		// Packing comes last so the layout is computed after both rows and the form are in place.
		packAllForms();

	}

	public UnicoTextField getEditUsuario() {
		// Created on the first call and reused afterwards, so initComponents and outside callers
		// share one instance.
		if (editUsuario == null) {
			editUsuario = new UnicoTextField(PainelDePrecoMain.IIiiIiiiiIIii(""));
		}
		return editUsuario;
	}

	public UnicoPasswordField getEditSenha() {
		// Same lazy creation as getEditUsuario; the first constructor argument evaluates to 50.
		if (editSenha == null) {
			editSenha = new UnicoPasswordField(0x7e & 0x33, RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
		}
		return editSenha;
	}

}
