/*
 * Holds one variation as read back: its numeric id, its reference and its list of grade values as
 * ConsultaVariacaoSkuEcommerceTrayCommerce entries. Nothing here fills or checks the list, which
 * stays null until set.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.variacao;

import java.util.List;

public class ConsultaVariacaoEcommerceTrayCommerce {

	private String referencia;
	private Long id;
	private List<ConsultaVariacaoSkuEcommerceTrayCommerce> listaSku;

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public List<ConsultaVariacaoSkuEcommerceTrayCommerce> getListaSku() {
		return listaSku;
	}

	public void setListaSku(List<ConsultaVariacaoSkuEcommerceTrayCommerce> listaSku) {
		this.listaSku = listaSku;
	}
}
