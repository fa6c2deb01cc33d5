/*
 * Item listener on the operation combo. Outside mode 4, it passes the chosen operation to the
 * view's configuraCampos so the dependent fields are reconfigured.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.domain.pojo.enuns.OperacaoMotivoAjusteEstoque;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MotivoAjusteEstoqueView$2 implements ItemListener {

	final MotivoAjusteEstoqueView motivoajusteestoqueview;

	MotivoAjusteEstoqueView$2(MotivoAjusteEstoqueView motivoajusteestoqueview) {
		super();
		this.motivoajusteestoqueview = motivoajusteestoqueview;
	}

	public void itemStateChanged(ItemEvent itemevent) {
		if (motivoajusteestoqueview.getTransacao().getModo() != 4) {
			// o primeiro item do combo representa "nenhum selecionado"
			OperacaoMotivoAjusteEstoque operacao = ((motivoajusteestoqueview
					.getComboOperacao().getSelectedIndex() == 0)) ? null
					: (OperacaoMotivoAjusteEstoque) motivoajusteestoqueview.getComboOperacao()
							.getSelectedItem();
			// When index 0 is selected, configuraCampos receives null rather than the placeholder
			// item.
			motivoajusteestoqueview.configuraCampos(operacao);
		}
	}
}
