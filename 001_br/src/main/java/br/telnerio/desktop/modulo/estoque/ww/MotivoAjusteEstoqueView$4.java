package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.domain.pojo.enuns.OperacaoMotivoAjusteEstoque;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MotivoAjusteEstoqueView$4 implements ItemListener {

	final MotivoAjusteEstoqueView this$0;

	MotivoAjusteEstoqueView$4(MotivoAjusteEstoqueView outer) {
		super();
		this$0 = outer;
	}

	public void itemStateChanged(ItemEvent itemevent) {
		this$0.setConfiguracaoDefault();

		boolean selected = this$0.getChkBaseCalculoCustoMedio().isSelected();
		this$0.getComboMovimentacao().setEnabled(selected);
		this$0.getCheckCentroCustoObrigatorio().setEnabled(
				!this$0.getChkBaseCalculoCustoMedio().isSelected()
						&& this$0.getComboOperacao().getValor() == OperacaoMotivoAjusteEstoque.SAIDA);
		this$0.getCheckCentroCustoObrigatorio().setSelected(false);

		// o primeiro item do combo representa "nenhum selecionado"
		final OperacaoMotivoAjusteEstoque operacao = ((this$0
				.getComboOperacao().getSelectedIndex() == 0)) ? null
				: (OperacaoMotivoAjusteEstoque) this$0.getComboOperacao()
						.getSelectedItem();

		if(operacao != null) {
			this$0.getChkControlePerda().setEnabled(operacao == OperacaoMotivoAjusteEstoque.SAIDA);
			if(!this$0.getChkControlePerda().isEnabled()) {
				this$0.getComboCfopControlePerda().setValor(null);
			}
		}
	}
}
