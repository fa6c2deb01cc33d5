package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.domain.pojo.enuns.OperacaoMotivoAjusteEstoque;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MotivoAjusteEstoqueView$2 implements ItemListener {

	final MotivoAjusteEstoqueView this$0;

	MotivoAjusteEstoqueView$2(MotivoAjusteEstoqueView motivoajusteestoqueview) {
		super();
		this$0 = motivoajusteestoqueview;
	}

	public void itemStateChanged(ItemEvent itemevent) {
		if (this$0.getTransacao().getModo() != 4) {
			// o primeiro item do combo representa "nenhum selecionado"
			OperacaoMotivoAjusteEstoque operacao = ((this$0
					.getComboOperacao().getSelectedIndex() == 0)) ? null
					: (OperacaoMotivoAjusteEstoque) this$0.getComboOperacao()
							.getSelectedItem();
			this$0.configuraCampos(operacao);
		}
	}
}
