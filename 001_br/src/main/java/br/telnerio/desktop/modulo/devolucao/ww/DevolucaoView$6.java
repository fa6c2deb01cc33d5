/*
 * When the unit of measure changes, the quantity field takes that unit's decimal places. The item
 * is then converted to the new unit, but only under the conditions checked below.
 */
package br.telnerio.desktop.modulo.devolucao.ww;

import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DevolucaoView$6 implements ItemListener {

	final DevolucaoView devolucaoview;
	
	DevolucaoView$6(DevolucaoView cadpedvenItens) {
		super();
		devolucaoview = cadpedvenItens;
	}

	
	public void itemStateChanged(ItemEvent e) {
		int casasDecimais = UnidademedidaRN.getInstance().getCasasDecimais(devolucaoview.getComboUnidadeMedida().getIdUnidadeMedida());
		
		devolucaoview.getTxtQtde().setCasasDecimais(casasDecimais);
		
		/** Executa a troca da unidade de medida **/
		if (devolucaoview.idItem == -1 && devolucaoview.getTxtProduto().getValor() != null && devolucaoview.itemDevolucao != null)
			devolucaoview.executaTrocaDeUnidadeMedida();
	}

}
