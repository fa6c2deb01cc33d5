package br.telnerio.commons.modulo.produto.regranegocio;

import java.math.BigDecimal;

public class ProdutoDummy {

	private BigDecimal preco;
	private String id;
	private String modoCalculoPreco;
	private String codigo;
	private String nome;
	private boolean inativo;
	private String dataUltimaVenda;
	private String precoUltimaCompra;
	private String descricao;

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getModoCalculoPreco() {
		return modoCalculoPreco;
	}

	public void setModoCalculoPreco(String modoCalculoPreco) {
		this.modoCalculoPreco = modoCalculoPreco;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

	public String getDataUltimaVenda() {
		return dataUltimaVenda;
	}

	public void setDataUltimaVenda(String dataUltimaVenda) {
		this.dataUltimaVenda = dataUltimaVenda;
	}

	public String getPrecoUltimaCompra() {
		return precoUltimaCompra;
	}

	public void setPrecoUltimaCompra(String precoUltimaCompra) {
		this.precoUltimaCompra = precoUltimaCompra;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
