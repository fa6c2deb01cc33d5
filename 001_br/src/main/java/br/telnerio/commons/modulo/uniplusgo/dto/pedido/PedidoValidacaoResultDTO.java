/*
 * Maps String keys to lists of ItemSemEstoqueDTO; it starts as an empty HashMap, so the getter
 * returns non-null until setItensSemEstoque replaces it, possibly with null.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.pedido;

import br.telnerio.commons.modulo.uniplusgo.dto.pedido.estoque.ItemSemEstoqueDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PedidoValidacaoResultDTO {

	private Map<String, List<ItemSemEstoqueDTO>> itensSemEstoque = new HashMap<>();

	public Map<String, List<ItemSemEstoqueDTO>> getItensSemEstoque() {
		return itensSemEstoque;
	}

	public void setItensSemEstoque(Map<String, List<ItemSemEstoqueDTO>> itensSemEstoque) {
		this.itensSemEstoque = itensSemEstoque;
	}

}
