/*
 * Holds one group of a product report: a code and description, an insertion-ordered map of product
 * records keyed by a string, and product-level fields such as code, EAN, name, unit, and
 * quantities and values sold and returned. Records go into the map through addProduto and come
 * back through getProduto(chave). The separate produto field holds a single record that is set by
 * its own setter. Several figures that read as numbers (average price, net quantity, decimal
 * places and conversion factor) are kept as strings.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.util.LinkedHashMap;
import java.util.Map;

import java.math.BigDecimal;

public class RegistroAgrupamentoProdutoAuxRelatorio {

	private String descricao;
	private String codigo;
	/**
	 * Created empty, so addProduto and getProduto(chave) work without setup; LinkedHashMap keeps
	 * records in the order their keys were first added.
	 */
	private Map<String, RegistroProdutoAuxRelatorio> produtos = new LinkedHashMap<>();
	private String codigoProduto;
	private String ean;
	private String nomeProduto;
	private String unidadeMedida;
	private String ippt;
	private BigDecimal qtdVendaBruta;
	/**
	 * Stored as text, unlike the BigDecimal values around it, so any formatting must happen before
	 * it is set; the same holds for casasDecimais, qtdVendaLiquida and fatorConversao.
	 */
	private String precoMedioVenda;
	private BigDecimal valorVendaBrutaSemAcrescimo;
	private BigDecimal valorAcrescimo;
	private BigDecimal qtdDevolvida;
	private String casasDecimais;
	private BigDecimal valorDevolvidoSemAcrescimo;
	private BigDecimal valorAcrescimoDevolvido;
	private String qtdVendaLiquida;
	private BigDecimal valorVendaLiquida;
	private String fatorConversao;
	private Long idProduto;
	private Long idLocalEstoque;
	/**
	 * Independent of the map: setting it adds nothing to produtos, and addProduto does not change
	 * it.
	 */
	private RegistroProdutoAuxRelatorio produto;

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	/**
	 * Returns the live map, not a copy, so changes made through it change this group.
	 */
	public Map<String, RegistroProdutoAuxRelatorio> getProdutos() {
		return produtos;
	}

	/**
	 * Replaces the whole map. If null is passed, getProduto(chave) and addProduto then throw
	 * NullPointerException.
	 */
	public void setProdutos(Map<String, RegistroProdutoAuxRelatorio> produtos) {
		this.produtos = produtos;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public String getIppt() {
		return ippt;
	}

	public void setIppt(String ippt) {
		this.ippt = ippt;
	}

	public BigDecimal getQtdVendaBruta() {
		return qtdVendaBruta;
	}

	public void setQtdVendaBruta(BigDecimal qtdVendaBruta) {
		this.qtdVendaBruta = qtdVendaBruta;
	}

	public String getPrecoMedioVenda() {
		return precoMedioVenda;
	}

	public void setPrecoMedioVenda(String precoMedioVenda) {
		this.precoMedioVenda = precoMedioVenda;
	}

	public BigDecimal getValorVendaBrutaSemAcrescimo() {
		return valorVendaBrutaSemAcrescimo;
	}

	public void setValorVendaBrutaSemAcrescimo(BigDecimal valorVendaBrutaSemAcrescimo) {
		this.valorVendaBrutaSemAcrescimo = valorVendaBrutaSemAcrescimo;
	}

	public BigDecimal getValorAcrescimo() {
		return valorAcrescimo;
	}

	public void setValorAcrescimo(BigDecimal valorAcrescimo) {
		this.valorAcrescimo = valorAcrescimo;
	}

	public BigDecimal getQtdDevolvida() {
		return qtdDevolvida;
	}

	public void setQtdDevolvida(BigDecimal qtdDevolvida) {
		this.qtdDevolvida = qtdDevolvida;
	}

	public String getCasasDecimais() {
		return casasDecimais;
	}

	public void setCasasDecimais(String casasDecimais) {
		this.casasDecimais = casasDecimais;
	}

	public BigDecimal getValorDevolvidoSemAcrescimo() {
		return valorDevolvidoSemAcrescimo;
	}

	public void setValorDevolvidoSemAcrescimo(BigDecimal valorDevolvidoSemAcrescimo) {
		this.valorDevolvidoSemAcrescimo = valorDevolvidoSemAcrescimo;
	}

	public BigDecimal getValorAcrescimoDevolvido() {
		return valorAcrescimoDevolvido;
	}

	public void setValorAcrescimoDevolvido(BigDecimal valorAcrescimoDevolvido) {
		this.valorAcrescimoDevolvido = valorAcrescimoDevolvido;
	}

	public String getQtdVendaLiquida() {
		return qtdVendaLiquida;
	}

	public void setQtdVendaLiquida(String qtdVendaLiquida) {
		this.qtdVendaLiquida = qtdVendaLiquida;
	}

	public BigDecimal getValorVendaLiquida() {
		return valorVendaLiquida;
	}

	public void setValorVendaLiquida(BigDecimal valorVendaLiquida) {
		this.valorVendaLiquida = valorVendaLiquida;
	}

	public String getFatorConversao() {
		return fatorConversao;
	}

	public void setFatorConversao(String fatorConversao) {
		this.fatorConversao = fatorConversao;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdLocalEstoque() {
		return idLocalEstoque;
	}

	public void setIdLocalEstoque(Long idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
	}

	public RegistroProdutoAuxRelatorio getProduto() {
		return produto;
	}

	public void setProduto(RegistroProdutoAuxRelatorio produto) {
		this.produto = produto;
	}

	/**
	 * Overload of the no-argument getter that looks up the map instead of the produto field;
	 * returns null for an unknown key.
	 */
	public RegistroProdutoAuxRelatorio getProduto(String chave) {
		return produtos.get(chave);
	}

	/**
	 * A key already present is overwritten, and its entry keeps its original position in the
	 * iteration order.
	 */
	public void addProduto(String chave, RegistroProdutoAuxRelatorio registro) {
		produtos.put(chave, registro);
	}
}
