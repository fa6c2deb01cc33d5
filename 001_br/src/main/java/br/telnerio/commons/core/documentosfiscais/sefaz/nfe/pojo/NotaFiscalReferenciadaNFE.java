/*
 * Maps a referenced NF-e invoice for XStream with the same tags as NotaFiscalProdutorRuralNFE
 * except CPF and IE. CNPJ runs through the CNPJ converter and the invoice number through the
 * number-only converter, and the class has only plain accessors.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamApenasNumeroConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamCNPJConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class NotaFiscalReferenciadaNFE {

	/**
	 * The state code from the cUF tag, read into an Integer.
	 */
	@XStreamAlias("cUF")
	private Integer estado;

	/**
	 * Year and month of issue as the AAMM text, kept unparsed.
	 */
	@XStreamAlias("AAMM")
	private String anoMesEmissao;

	@XStreamAlias("CNPJ")
	@XStreamConverter(value = XStreamCNPJConverter.class)
	private String cnpj;

	@XStreamAlias("mod")
	private String modelo;

	@XStreamAlias("serie")
	private String serie;

	/**
	 * The invoice number stays a String but passes through the number-only converter.
	 */
	@XStreamAlias("nNF")
	@XStreamConverter(value = XStreamApenasNumeroConverter.class)	
	private String numeroNotaFiscal;

	public Integer getEstado() {
		return estado;
	}

	public void setEstado(Integer estado) {
		this.estado = estado;
	}

	public String getAnoMesEmissao() {
		return anoMesEmissao;
	}

	public void setAnoMesEmissao(String anoMesEmissao) {
		this.anoMesEmissao = anoMesEmissao;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getNumeroNotaFiscal() {
		return numeroNotaFiscal;
	}

	public void setNumeroNotaFiscal(String numeroNotaFiscal) {
		this.numeroNotaFiscal = numeroNotaFiscal;
	}

}
