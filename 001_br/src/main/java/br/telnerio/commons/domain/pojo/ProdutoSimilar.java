/*
 * Holds one similar-product link: idProduto and idProdutoFilho as Long ids, codigo and codigoPai
 * as strings, plus nome, ean, unidade, observacao and a preco. Every field is reached through a
 * plain getter and setter, so nothing here validates or derives values.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class ProdutoSimilar extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * codigo and codigoPai are strings independent of idProduto and idProdutoFilho; setting one of
	 * the ids does not update the matching code.
	 */
	private String codigo;
	private String codigoPai;
	private String ean;
	private Long idProduto;
	private Long idProdutoFilho;
	private String nome;
	private String observacao;
	/**
	 * Null until set, and stored at the scale the caller gives, with no rounding here.
	 */
	private BigDecimal preco;
	private String unidade;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigoPai() {
		return codigoPai;
	}

	public void setCodigoPai(String codigoPai) {
		this.codigoPai = codigoPai;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdProdutoFilho() {
		return idProdutoFilho;
	}

	public void setIdProdutoFilho(Long idProdutoFilho) {
		this.idProdutoFilho = idProdutoFilho;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public String getUnidade() {
		return unidade;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}
}
