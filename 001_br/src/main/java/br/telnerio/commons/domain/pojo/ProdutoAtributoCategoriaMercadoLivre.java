package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class ProdutoAtributoCategoriaMercadoLivre extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String atributo;
	private String atributoID;
	private Long idProduto;
	private String unidade;
	private String valor;
	private BigDecimal valorJSON;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getAtributo() {
		return atributo;
	}

	public void setAtributo(String atributo) {
		this.atributo = atributo;
	}

	public String getAtributoID() {
		return atributoID;
	}

	public void setAtributoID(String atributoID) {
		this.atributoID = atributoID;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public String getUnidade() {
		return unidade;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public BigDecimal getValorJSON() {
		return valorJSON;
	}

	public void setValorJSON(BigDecimal valorJSON) {
		this.valorJSON = valorJSON;
	}
}
