package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto;

import java.math.BigDecimal;

public class ProdutoObjetoEcommerceTrayCommerce {

	private String id;
	private String nome;
	private BigDecimal preco;
	private String referencia;
	private String descricao;
	private String ean;
	private BigDecimal altura;
	private BigDecimal lagura;
	private BigDecimal comprimento;
	private BigDecimal estoque;
	private Integer categoria;
	private String disponivel;
	private String peso;
	private String custo;
	private BigDecimal precoPromocional;
	private String inicioPromocao;
	private String finalPromocao;
	private String marca;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public BigDecimal getAltura() {
		return altura;
	}

	public void setAltura(BigDecimal altura) {
		this.altura = altura;
	}

	public BigDecimal getLagura() {
		return lagura;
	}

	public void setLagura(BigDecimal lagura) {
		this.lagura = lagura;
	}

	public BigDecimal getComprimento() {
		return comprimento;
	}

	public void setComprimento(BigDecimal comprimento) {
		this.comprimento = comprimento;
	}

	public BigDecimal getEstoque() {
		return estoque;
	}

	public void setEstoque(BigDecimal estoque) {
		this.estoque = estoque;
	}

	public Integer getCategoria() {
		return categoria;
	}

	public void setCategoria(Integer categoria) {
		this.categoria = categoria;
	}

	public String getDisponivel() {
		return disponivel;
	}

	public void setDisponivel(String disponivel) {
		this.disponivel = disponivel;
	}

	public String getPeso() {
		return peso;
	}

	public void setPeso(String peso) {
		this.peso = peso;
	}

	public String getCusto() {
		return custo;
	}

	public void setCusto(String custo) {
		this.custo = custo;
	}

	public BigDecimal getPrecoPromocional() {
		return precoPromocional;
	}

	public void setPrecoPromocional(BigDecimal precoPromocional) {
		this.precoPromocional = precoPromocional;
	}

	public String getInicioPromocao() {
		return inicioPromocao;
	}

	public void setInicioPromocao(String inicioPromocao) {
		this.inicioPromocao = inicioPromocao;
	}

	public String getFinalPromocao() {
		return finalPromocao;
	}

	public void setFinalPromocao(String finalPromocao) {
		this.finalPromocao = finalPromocao;
	}

	public String getMarca() {
		return marca;
	}

	public void setMarca(String marca) {
		this.marca = marca;
	}
}
