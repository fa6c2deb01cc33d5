package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.variacao;

/**
 * One grade value of a variation as the query returns it.
 */
public class ConsultaVariacaoSkuEcommerceTrayCommerce {

	private String valor;

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
