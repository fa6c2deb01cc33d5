/*
 * Holds the ISSQN group of one item's tax data as a plain bean that XStream maps to and from XML,
 * with each field bound to the element named in its alias. No method computes anything: amounts,
 * codes and flags pass only through the getters and setters, and whatever parses or builds the
 * document fills them. XStream writes fields in declaration order, so moving a field here changes
 * the element order in the generated XML.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.nfe.IndicadorExibilidadeIss;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.converters.basic.BooleanConverter;

import java.math.BigDecimal;

public class ImpostoIssNFE {

	/**
	 * Every amount is a BigDecimal, so the element text is kept with its scale instead of going
	 * through a binary floating type.
	 */
	@XStreamAlias("vBC")
	private BigDecimal valorBase;

	@XStreamAlias("vAliq")
	private BigDecimal aliquota;

	@XStreamAlias("vISSQN")
	private BigDecimal valor;

	/**
	 * The municipality and country codes are numeric wrappers, so an absent element leaves them
	 * null rather than zero.
	 */
	@XStreamAlias("cMunFG")
	private Long municipioOcorrenciaFatorGerador;

	@XStreamAlias("cListServ")
	private String itemListaServico;

	@XStreamAlias("vDeducao")
	private BigDecimal deducao;

	@XStreamAlias("vOutro")
	private BigDecimal outrasRetencoes;

	@XStreamAlias("vDescIncond")
	private BigDecimal descontoIncondicionado;

	@XStreamAlias("vDescCond")
	private BigDecimal descontoCondicionado;

	@XStreamAlias("vISSRet")
	private BigDecimal retencaoISS;

	/**
	 * The indicator is held as an enum and converted to and from its XML text by
	 * XStreamEnumConverter, so the text written depends on that converter's mapping for each
	 * constant.
	 */
	@XStreamAlias("indISS")
	@XStreamConverter(value = XStreamEnumConverter.class)
	private IndicadorExibilidadeIss indicadorExibilidadeIss;

	@XStreamAlias("cServico")
	private String codigoServico;

	@XStreamAlias("cMun")
	private Long codigoMunicipio;

	@XStreamAlias("cPais")
	private Integer codigoPais;

	@XStreamAlias("nProcesso")
	private String numeroProcessoIsencaoExigibilidade;

	/**
	 * BooleanConverter receives the two strings and the false flag as constructor arguments, so
	 * this element holds the digit 1 (true) or 2 (false) instead of true or false, matched without regard
	 * to case.
	 */
	@XStreamAlias("indIncentivo")
	@XStreamConverter(value = BooleanConverter.class, booleans = { false }, strings = { "1", "2" })
	private Boolean incentivoFiscal;

	public BigDecimal getValorBase() {
		return valorBase;
	}

	public void setValorBase(BigDecimal valorBase) {
		this.valorBase = valorBase;
	}

	public BigDecimal getAliquota() {
		return aliquota;
	}

	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public Long getMunicipioOcorrenciaFatorGerador() {
		return municipioOcorrenciaFatorGerador;
	}

	public void setMunicipioOcorrenciaFatorGerador(Long municipioOcorrenciaFatorGerador) {
		this.municipioOcorrenciaFatorGerador = municipioOcorrenciaFatorGerador;
	}

	public String getItemListaServico() {
		return itemListaServico;
	}

	public void setItemListaServico(String itemListaServico) {
		this.itemListaServico = itemListaServico;
	}

	public IndicadorExibilidadeIss getIndicadorExibilidadeIss() {
		return indicadorExibilidadeIss;
	}

	public void setIndicadorExibilidadeIss(IndicadorExibilidadeIss indicadorExibilidadeIss) {
		this.indicadorExibilidadeIss = indicadorExibilidadeIss;
	}

	public String getNumeroProcessoIsencaoExigibilidade() {
		return numeroProcessoIsencaoExigibilidade;
	}

	public void setNumeroProcessoIsencaoExigibilidade(String numeroProcessoIsencaoExigibilidade) {
		this.numeroProcessoIsencaoExigibilidade = numeroProcessoIsencaoExigibilidade;
	}

	/**
	 * Unboxes the Boolean field, so it throws NullPointerException when the flag was never set or
	 * the element was absent from parsed XML.
	 */
	public boolean isIncentivoFiscal() {
		return incentivoFiscal;
	}

	/**
	 * Takes a primitive that is autoboxed, so this setter can never put the flag back to null.
	 */
	public void setIncentivoFiscal(boolean incentivoFiscal) {
		this.incentivoFiscal = incentivoFiscal;
	}

	public BigDecimal getDeducao() {
		return deducao;
	}

	public void setDeducao(BigDecimal deducao) {
		this.deducao = deducao;
	}

	public BigDecimal getOutrasRetencoes() {
		return outrasRetencoes;
	}

	public void setOutrasRetencoes(BigDecimal outrasRetencoes) {
		this.outrasRetencoes = outrasRetencoes;
	}

	public BigDecimal getDescontoIncondicionado() {
		return descontoIncondicionado;
	}

	public void setDescontoIncondicionado(BigDecimal descontoIncondicionado) {
		this.descontoIncondicionado = descontoIncondicionado;
	}

	public BigDecimal getDescontoCondicionado() {
		return descontoCondicionado;
	}

	public void setDescontoCondicionado(BigDecimal descontoCondicionado) {
		this.descontoCondicionado = descontoCondicionado;
	}

	public BigDecimal getRetencaoISS() {
		return retencaoISS;
	}

	public void setRetencaoISS(BigDecimal retencaoISS) {
		this.retencaoISS = retencaoISS;
	}

	public String getCodigoServico() {
		return codigoServico;
	}

	public void setCodigoServico(String codigoServico) {
		this.codigoServico = codigoServico;
	}

	public Long getCodigoMunicipio() {
		return codigoMunicipio;
	}

	public void setCodigoMunicipio(Long codigoMunicipio) {
		this.codigoMunicipio = codigoMunicipio;
	}

	public Integer getCodigoPais() {
		return codigoPais;
	}

	public void setCodigoPais(Integer codigoPais) {
		this.codigoPais = codigoPais;
	}

}
