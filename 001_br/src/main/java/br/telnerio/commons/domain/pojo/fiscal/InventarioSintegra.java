/*
 * Sintegra inventory: everything from InventarioFiscal plus a list of InventarioSintegraItem
 * entries marked @BDTransient; getItens returns null until setItens is called.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import java.util.List;

public class InventarioSintegra extends InventarioFiscal {

	public static final long serialVersionUID = 1L;

	@BDTransient
	private List<InventarioSintegraItem> itens;

	public List<InventarioSintegraItem> getItens() {
		return itens;
	}

	public void setItens(List<InventarioSintegraItem> itens) {
		this.itens = itens;
	}
}
