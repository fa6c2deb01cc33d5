/*
 * Item listener on the average-cost base checkbox. It resets the view to its defaults and then
 * re-derives the dependent controls. The movement combo follows the checkbox. The cost-centre
 * checkbox is enabled only when the box is unchecked and the operation is SAIDA, and it is always
 * cleared. The loss-control box is enabled only for SAIDA.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.domain.pojo.enuns.OperacaoMotivoAjusteEstoque;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MotivoAjusteEstoqueView$4 implements ItemListener {

	final MotivoAjusteEstoqueView view;

	MotivoAjusteEstoqueView$4(MotivoAjusteEstoqueView view) {
		super();
		this.view = view;
	}

	public void itemStateChanged(ItemEvent itemevent) {
		// The reset runs first, so the enable states set below are the ones that remain after each
		// toggle.
		view.setConfiguracaoDefault();

		boolean selected = view.getChkBaseCalculoCustoMedio().isSelected();
		view.getComboMovimentacao().setEnabled(selected);
		view.getCheckCentroCustoObrigatorio().setEnabled(
				!view.getChkBaseCalculoCustoMedio().isSelected()
						&& view.getComboOperacao().getValor() == OperacaoMotivoAjusteEstoque.SAIDA);
		// Cleared on every toggle, so a required cost centre must be chosen again after the
		// checkbox changes.
		view.getCheckCentroCustoObrigatorio().setSelected(false);

		// o primeiro item do combo representa "nenhum selecionado"
		final OperacaoMotivoAjusteEstoque operacao = ((view
				.getComboOperacao().getSelectedIndex() == 0)) ? null
				: (OperacaoMotivoAjusteEstoque) view.getComboOperacao()
						.getSelectedItem();

		// With the placeholder selected, the loss-control box keeps the state the default
		// configuration gave it.
		if(operacao != null) {
			view.getChkControlePerda().setEnabled(operacao == OperacaoMotivoAjusteEstoque.SAIDA);
			if(!view.getChkControlePerda().isEnabled()) {
				// A disabled loss control cannot keep a CFOP, so its value is dropped.
				view.getComboCfopControlePerda().setValor(null);
			}
		}
	}
}
