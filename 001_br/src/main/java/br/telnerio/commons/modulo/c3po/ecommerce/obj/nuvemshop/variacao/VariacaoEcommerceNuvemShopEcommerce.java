package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao;

import java.math.BigDecimal;
public class VariacaoEcommerceNuvemShopEcommerce {

	private String sku;
	private String estoque;
	private String preco;
	private String precoPromocao;
	private String idImagem;
	private String codigoBarras;
	private String listaValor;
	private String preso;
	private String variacao;
	private String ean;

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getEstoque() {
		return estoque;
	}

	public void setEstoque(String estoque) {
		this.estoque = estoque;
	}

	public String getPreco() {
		return preco;
	}

	public void setPreco(String preco) {
		this.preco = preco;
	}

	public String getPrecoPromocao() {
		return precoPromocao;
	}

	public void setPrecoPromocao(String precoPromocao) {
		this.precoPromocao = precoPromocao;
	}

	public String getIdImagem() {
		return idImagem;
	}

	public void setIdImagem(String idImagem) {
		this.idImagem = idImagem;
	}

	public String getCodigoBarras() {
		return codigoBarras;
	}

	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}

	public String getListaValor() {
		return listaValor;
	}

	public void setListaValor(String listaValor) {
		this.listaValor = listaValor;
	}

	public String getPreso() {
		return preso;
	}

	public void setPreso(String preso) {
		this.preso = preso;
	}

	public String getVariacao() {
		return variacao;
	}

	public void setVariacao(String variacao) {
		this.variacao = variacao;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}
	private BigDecimal altura;
	private BigDecimal comprimento;
	private boolean emEstoque;
	private BigDecimal largura;

	public void setAltura(BigDecimal altura) {
		this.altura = altura;
	}

	public void setComprimento(BigDecimal comprimento) {
		this.comprimento = comprimento;
	}

	public void setEmEstoque(boolean emEstoque) {
		this.emEstoque = emEstoque;
	}

	public void setLargura(BigDecimal largura) {
		this.largura = largura;
	}
}
