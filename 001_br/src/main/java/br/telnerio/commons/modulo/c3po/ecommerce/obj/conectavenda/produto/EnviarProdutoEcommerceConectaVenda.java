/*
 * Wraps the products to send under the key "dados", adding them to whatever the
 * AbstractConectaVenda base maps.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.conectavenda.produto;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.conectavenda.AbstractConectaVenda;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class EnviarProdutoEcommerceConectaVenda extends AbstractConectaVenda {
	@JsonProperty(value = "dados")
	private List<ProdutoEcommerceConectavenda> listaProduto = new ArrayList<>();

	public List<ProdutoEcommerceConectavenda> getListaProduto() {
		return listaProduto;
	}

	public void setListaProduto(List<ProdutoEcommerceConectavenda> listaProduto) {
		this.listaProduto = listaProduto;
	}
}
