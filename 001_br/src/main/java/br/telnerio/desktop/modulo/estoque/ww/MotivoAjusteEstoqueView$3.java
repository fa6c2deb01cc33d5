/*
 * Item listener on the movement combo. Outside mode 4, it hands the selected movement to the
 * view's configuraValorizacao.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.domain.pojo.enuns.MovimentacaoMotivoAjusteEstoque;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MotivoAjusteEstoqueView$3 implements ItemListener {

	final MotivoAjusteEstoqueView motivoajusteestoqueview;

	MotivoAjusteEstoqueView$3(MotivoAjusteEstoqueView motivoajusteestoqueview) {
		super();
		this.motivoajusteestoqueview = motivoajusteestoqueview;
	}

	public void itemStateChanged(ItemEvent itemevent) {
		if (motivoajusteestoqueview.getTransacao().getModo() != 4) {
			// There is no index-0 check here, so whatever getSelectedItem returns, including null,
			// is cast and passed on unchanged.
			MovimentacaoMotivoAjusteEstoque movimentacao = (MovimentacaoMotivoAjusteEstoque) motivoajusteestoqueview
					.getComboMovimentacao().getSelectedItem();
			motivoajusteestoqueview.configuraValorizacao(movimentacao);
		}
	}
}
