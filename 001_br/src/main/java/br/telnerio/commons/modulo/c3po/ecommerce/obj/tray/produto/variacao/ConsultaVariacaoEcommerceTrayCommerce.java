package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.variacao;

import java.math.BigDecimal;
import java.util.List;

public class ConsultaVariacaoEcommerceTrayCommerce {

	private String referencia;
	private String id;
	private List<Object> listaSku;
	private BigDecimal idPromocaoProduto;

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<Object> getListaSku() {
		return listaSku;
	}

	public void setListaSku(List<Object> listaSku) {
		this.listaSku = listaSku;
	}

	public BigDecimal getIdPromocaoProduto() {
		return idPromocaoProduto;
	}

	public void setIdPromocaoProduto(BigDecimal idPromocaoProduto) {
		this.idPromocaoProduto = idPromocaoProduto;
	}
}
