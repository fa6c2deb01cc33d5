/*
 * Item listener that keeps the view's chart-of-accounts fields enabled exactly while the
 * cost-centre-required checkbox is checked.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MotivoAjusteEstoqueView$5 implements ItemListener {

	final MotivoAjusteEstoqueView motivoajusteestoqueview;

	MotivoAjusteEstoqueView$5(MotivoAjusteEstoqueView motivoajusteestoqueview) {
		super();
		this.motivoajusteestoqueview = motivoajusteestoqueview;
	}

	public void itemStateChanged(ItemEvent paramItemEvent) {
		motivoajusteestoqueview.habilitaDesabilitaPlanoContas(motivoajusteestoqueview.checkCentroCustoObrigatorio.isSelected());
	}
}
