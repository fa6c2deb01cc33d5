/*
 * Maps one product entry of a parsed XML response through XStream. Each field's alias names the
 * XML element it is read from, and scalar codes stay as strings. XStreamEnumConverter turns the
 * origin into an OrigemProduto, and each tax block becomes its own nested object. The XML must
 * match the aliases, not the Java field names, so renaming a field does no harm, but changing an
 * alias stops that element from being read.
 */
package br.telnerio.commons.domain.pojo.systax;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class SystaxRetorno {

	/**
	 * Codes such as the product code, NCM and CFOP are strings, so leading zeros survive parsing.
	 */
	@XStreamAlias("cod_prod")
	private String codigoProduto;

	@XStreamAlias("ean")
	private String ean;

	@XStreamAlias("descricao")
	private String descricao;

	@XStreamAlias("ncm")
	private String ncm;

	@XStreamAlias("ex_tipi")
	private String exTipi;

	/**
	 * Origin is the only scalar that needs a converter, because the element text must become an
	 * enum constant rather than a string.
	 */
	@XStreamAlias("origem_produto")
	@XStreamConverter(XStreamEnumConverter.class)
	private OrigemProduto origem;

	@XStreamAlias("cfop")
	private String cfop;

	@XStreamAlias("cfop_entrada")
	private String cfopEntrada;

	@XStreamAlias("cest")
	private String cest;

	/**
	 * Each tax and its credit counterpart, for example icms and credito_icms, are separate
	 * elements mapped to separate classes; an element missing from the XML leaves its field null.
	 */
	@XStreamAlias("icms")
	private SystaxIcms icms;

	@XStreamAlias("credito_icms")
	private SystaxCreditoIcms creditoIcms;

	/**
	 * The field is named systaxIPI while its element and the setter parameter are both ipi; only
	 * the alias decides which XML is read.
	 */
	@XStreamAlias("ipi")
	private SystaxIPI systaxIPI;

	@XStreamAlias("credito_ipi")
	private SystaxCreditoIPI creditoIPI;

	@XStreamAlias("pis")
	private SystaxPis pis;

	@XStreamAlias("credito_pis")
	private SystaxCreditoPis creditoPis;

	@XStreamAlias("cofins")
	private SystaxCofins cofins;

	@XStreamAlias("credito_cofins")
	private SystaxCreditoCofins creditoCofins;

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

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public String getExTipi() {
		return exTipi;
	}

	public void setExTipi(String exTipi) {
		this.exTipi = exTipi;
	}

	public OrigemProduto getOrigem() {
		return origem;
	}

	public void setOrigem(OrigemProduto origem) {
		this.origem = origem;
	}

	public String getCfop() {
		return cfop;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	public String getCfopEntrada() {
		return cfopEntrada;
	}

	public void setCfopEntrada(String cfopEntrada) {
		this.cfopEntrada = cfopEntrada;
	}

	public String getCest() {
		return cest;
	}

	public void setCest(String cest) {
		this.cest = cest;
	}

	public SystaxIcms getIcms() {
		return icms;
	}

	public void setIcms(SystaxIcms icms) {
		this.icms = icms;
	}

	public SystaxCreditoIcms getCreditoIcms() {
		return creditoIcms;
	}

	public void setCreditoIcms(SystaxCreditoIcms creditoIcms) {
		this.creditoIcms = creditoIcms;
	}

	public SystaxIPI getSystaxIPI() {
		return systaxIPI;
	}

	public void setSystaxIPI(SystaxIPI ipi) {
		this.systaxIPI = ipi;
	}

	public SystaxCreditoIPI getCreditoIPI() {
		return creditoIPI;
	}

	public void setCreditoIPI(SystaxCreditoIPI creditoIPI) {
		this.creditoIPI = creditoIPI;
	}

	public SystaxPis getPis() {
		return pis;
	}

	public void setPis(SystaxPis pis) {
		this.pis = pis;
	}

	public SystaxCreditoPis getCreditoPis() {
		return creditoPis;
	}

	public void setCreditoPis(SystaxCreditoPis creditoPis) {
		this.creditoPis = creditoPis;
	}

	public SystaxCofins getCofins() {
		return cofins;
	}

	public void setCofins(SystaxCofins cofins) {
		this.cofins = cofins;
	}

	public SystaxCreditoCofins getCreditoCofins() {
		return creditoCofins;
	}

	public void setCreditoCofins(SystaxCreditoCofins creditoCofins) {
		this.creditoCofins = creditoCofins;
	}

}
