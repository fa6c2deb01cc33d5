/*
 * Holds federal PIS and COFINS data for a product as XStream-mapped fields: a situation text, CST
 * codes and rates for entry and exit, a revenue nature code, and a legal basis text with its link.
 * The four BigDecimal rate fields are read and written through BigDecimalXsiConverter, while the
 * String fields use XStream's default handling. Every accessor is a plain get or set with no
 * checks or conversion.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream;

import br.telnerio.commons.domain.pojo.alertafiscal.BigDecimalXsiConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.io.Serializable;
import java.math.BigDecimal;

@XStreamAlias("Federal")
public class AlertaFiscalTributacaoFederal implements Serializable {

	public static final long serialVersionUID = 1L;


	@XStreamAlias("PisCofinsSituacao")
	private String piscofinsSituacao;

	/**
	 * This is the entry-side PIS rate. The field-level converter replaces XStream's default
	 * BigDecimal handling for this element only, so each rate field needs its own annotation.
	 */
	@XStreamAlias("PisEntrada")
	@XStreamConverter(BigDecimalXsiConverter.class)
	private BigDecimal pisEntrada;

	@XStreamAlias("CofinsEntrada")
	@XStreamConverter(BigDecimalXsiConverter.class)
	private BigDecimal cofinsEntrada;

	/**
	 * The CST codes are kept as String rather than numbers, so text read from the XML, including
	 * any leading zeros, stays exactly as given.
	 */
	@XStreamAlias("CodigoCstPisCofinsEntrada")
	private String cstPisCofinsEntrada;

	@XStreamAlias("CodigoCstPisCofinsSaida")
	private String cstPisCofinsSaida;

	/**
	 * The exit-side rates mirror the entry pair and use the same converter.
	 */
	@XStreamAlias("PisSaida")
	@XStreamConverter(BigDecimalXsiConverter.class)
	private BigDecimal pisSaida;

	@XStreamAlias("CofinsSaida")
	@XStreamConverter(BigDecimalXsiConverter.class)
	private BigDecimal cofinsSaida;
	
	@XStreamAlias("PisCofinsNaturezaReceita")
	private String pisCofinsNaturezaReceita;
	
	@XStreamAlias("PisCofinsEmbasamentoLei")
	private String pisCofinsLei;
	
	@XStreamAlias("PisCofinsLinkLei")
	private String pisCofinsLeiLink;

	public String getPiscofinsSituacao() {
		return piscofinsSituacao;
	}


	public void setPiscofinsSituacao(String piscofinsSituacao) {
		this.piscofinsSituacao = piscofinsSituacao;
	}


	public BigDecimal getPisEntrada() {
		return pisEntrada;
	}


	public void setPisEntrada(BigDecimal pisEntrada) {
		this.pisEntrada = pisEntrada;
	}


	public BigDecimal getCofinsEntrada() {
		return cofinsEntrada;
	}


	public void setCofinsEntrada(BigDecimal cofinsEntrada) {
		this.cofinsEntrada = cofinsEntrada;
	}


	public String getCstPisCofinsEntrada() {
		return cstPisCofinsEntrada;
	}


	public void setCstPisCofinsEntrada(String cstPisCofinsEntrada) {
		this.cstPisCofinsEntrada = cstPisCofinsEntrada;
	}


	public String getCstPisCofinsSaida() {
		return cstPisCofinsSaida;
	}


	public void setCstPisCofinsSaida(String cstPisCofinsSaida) {
		this.cstPisCofinsSaida = cstPisCofinsSaida;
	}


	public BigDecimal getPisSaida() {
		return pisSaida;
	}


	public void setPisSaida(BigDecimal pisSaida) {
		this.pisSaida = pisSaida;
	}


	public BigDecimal getCofinsSaida() {
		return cofinsSaida;
	}


	public void setCofinsSaida(BigDecimal cofinsSaida) {
		this.cofinsSaida = cofinsSaida;
	}


	public String getPisCofinsNaturezaReceita() {
		return pisCofinsNaturezaReceita;
	}


	public void setPisCofinsNaturezaReceita(String pisCofinsNaturezaReceita) {
		this.pisCofinsNaturezaReceita = pisCofinsNaturezaReceita;
	}


	public String getPisCofinsLei() {
		return pisCofinsLei;
	}


	public void setPisCofinsLei(String pisCofinsLei) {
		this.pisCofinsLei = pisCofinsLei;
	}


	public String getPisCofinsLeiLink() {
		return pisCofinsLeiLink;
	}


	public void setPisCofinsLeiLink(String pisCofinsLeiLink) {
		this.pisCofinsLeiLink = pisCofinsLeiLink;
	}
}
