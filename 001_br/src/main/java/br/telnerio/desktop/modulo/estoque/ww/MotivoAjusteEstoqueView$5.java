package br.telnerio.desktop.modulo.estoque.ww;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MotivoAjusteEstoqueView$5 implements ItemListener {

	final MotivoAjusteEstoqueView this$0;

	MotivoAjusteEstoqueView$5(MotivoAjusteEstoqueView motivoajusteestoqueview) {
		super();
		this$0 = motivoajusteestoqueview;
	}

	public void itemStateChanged(ItemEvent paramItemEvent) {
		this$0.habilitaDesabilitaPlanoContas(this$0.checkCentroCustoObrigatorio.isSelected());
	}
}
