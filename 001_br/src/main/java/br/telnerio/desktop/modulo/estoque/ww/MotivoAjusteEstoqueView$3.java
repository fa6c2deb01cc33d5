package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.domain.pojo.enuns.MovimentacaoMotivoAjusteEstoque;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MotivoAjusteEstoqueView$3 implements ItemListener {

	final MotivoAjusteEstoqueView this$0;

	MotivoAjusteEstoqueView$3(MotivoAjusteEstoqueView motivoajusteestoqueview) {
		super();
		this$0 = motivoajusteestoqueview;
	}

	public void itemStateChanged(ItemEvent itemevent) {
		if (this$0.getTransacao().getModo() != 4) {
			MovimentacaoMotivoAjusteEstoque movimentacao = (MovimentacaoMotivoAjusteEstoque) this$0
					.getComboMovimentacao().getSelectedItem();
			this$0.configuraValorizacao(movimentacao);
		}
	}
}
