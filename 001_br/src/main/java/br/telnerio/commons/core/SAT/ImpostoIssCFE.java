/*
 * Carries the ISSQN values of a CF-e item for XStream: amounts as BigDecimal, codes as String or
 * Long, and a flag converted from a numeric code. It has no logic beyond accessors, and every
 * conversion rule comes from the field annotations.
 */
package br.telnerio.commons.core.SAT;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.converters.basic.BooleanConverter;

import java.math.BigDecimal;

public class ImpostoIssCFE {
	@XStreamAlias("vDeducISSQN")
	private BigDecimal valorDeducao;
	@XStreamAlias("vBC")
	private BigDecimal valorBase;
	/**
	 * Stored as a String, not a BigDecimal, so the XML text is kept exactly as read, with no
	 * numeric parsing or scale change. Code that needs to calculate with it must parse it first.
	 */
	@XStreamAlias("vAliq")
	private String aliquota; 
	@XStreamAlias("vISSQN")
	private BigDecimal valor;
	/**
	 * A Long, so the element text must be integer text or unmarshalling of this element fails.
	 */
	@XStreamAlias("cMunFG")
	private Long municipioOcorrenciaFatorGerador;
	/**
	 * Kept as a String like the other codes, so leading zeros or punctuation in the XML text
	 * survive a round trip.
	 */
	@XStreamAlias("cListServ")
	private String itemListaServico;
	@XStreamAlias("cServTribMun")
	private String codigoTributacaoMunicipio;
	@XStreamAlias("cNatOp")
	private String naturezaOperacao;
	/**
	 * The converter gets its arguments in order as positive "1", negative "2", and
	 * case-insensitive matching. On read, "1" gives true and any other text, including "2", gives
	 * false. On write, true is emitted as "1" and false as "2". A missing element leaves the field
	 * null.
	 */
	@XStreamAlias("indIncFisc")
	@XStreamConverter(value = BooleanConverter.class, strings = { "1", "2" }, booleans = { false })
	private Boolean incentivoFiscal;
	
	public BigDecimal getValorDeducao() {
		return valorDeducao;
	}
	public void setValorDeducao(BigDecimal valorDeducao) {
		this.valorDeducao = valorDeducao;
	}
	public BigDecimal getValorBase() {
		return valorBase;
	}
	public void setValorBase(BigDecimal valorBase) {
		this.valorBase = valorBase;
	}
	public String getAliquota() {
		return aliquota;
	}
	public void setAliquota(String aliquota) {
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
	public void setMunicipioOcorrenciaFatorGerador(
			Long municipioOcorrenciaFatorGerador) {
		this.municipioOcorrenciaFatorGerador = municipioOcorrenciaFatorGerador;
	}
	public String getItemListaServico() {
		return itemListaServico;
	}
	public void setItemListaServico(String itemListaServico) {
		this.itemListaServico = itemListaServico;
	}
	public String getCodigoTributacaoMunicipio() {
		return codigoTributacaoMunicipio;
	}
	public void setCodigoTributacaoMunicipio(String codigoTributacaoMunicipio) {
		this.codigoTributacaoMunicipio = codigoTributacaoMunicipio;
	}
	public String getNaturezaOperacao() {
		return naturezaOperacao;
	}
	public void setNaturezaOperacao(String naturezaOperacao) {
		this.naturezaOperacao = naturezaOperacao;
	}
	public Boolean getIncentivoFiscal() {
		return incentivoFiscal;
	}
	public void setIncentivoFiscal(Boolean incentivoFiscal) {
		this.incentivoFiscal = incentivoFiscal;
	}
	
	
}
