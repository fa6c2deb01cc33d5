/*
 * Maps an infNF entry of an MDF-e, a paper invoice listed by issuer CNPJ, state, number, series,
 * emission date, value and PIN. Every field is optional at this level, and null fields produce no
 * element.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import java.math.BigDecimal;
import java.time.LocalDate;

@XStreamAlias("infNF")
public class NotaFiscalMDFE {

	@XStreamAlias("CNPJ")
	private String cnpj;

	@XStreamAlias("UF")
	private String uf;

	@XStreamAlias("nNF")
	private String numeroNotaFiscal;

	@XStreamAlias("serie")
	private String serie;

	/**
	 * The emission date is serialized by XStreamLocalDateConverter, not by the LocalDate default,
	 * so the dEmi format depends on that converter.
	 */
	@XStreamAlias("dEmi")
	@XStreamConverter(value = XStreamLocalDateConverter.class)
	private LocalDate emissao;

	/**
	 * The invoice value is written from the BigDecimal string form, so set the scale before
	 * assigning it if fixed decimals are required.
	 */
	@XStreamAlias("vNF")
	private BigDecimal valor;

	@XStreamAlias("PIN")
	private String pin;

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getNumeroNotaFiscal() {
		return numeroNotaFiscal;
	}

	public void setNumeroNotaFiscal(String numeroNotaFiscal) {
		this.numeroNotaFiscal = numeroNotaFiscal;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public LocalDate getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDate emissao) {
		this.emissao = emissao;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}
}
