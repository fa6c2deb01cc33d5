/*
 * Maps an XML block holding respSeg and a CPF or CNPJ to fields through XStream aliases, exposed
 * by plain getters and setters with no validation.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamApenasNumeroConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoResponsavelSeguro;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class InformacaoResponsavelSeguro {

	/**
	 * Read and written through XStreamEnumConverter, so the respSeg text follows that converter's
	 * mapping for TipoResponsavelSeguro.
	 */
	@XStreamAlias("respSeg")
	@XStreamConverter(XStreamEnumConverter.class)
	private TipoResponsavelSeguro tipoResponsavelSeguro;

	/**
	 * CPF and CNPJ both pass through XStreamApenasNumeroConverter; nothing here requires exactly
	 * one of them, so both, either or neither may be set.
	 */
	@XStreamAlias("CPF")
	@XStreamConverter(value = XStreamApenasNumeroConverter.class)
	private String cpf;

	@XStreamAlias("CNPJ")
	@XStreamConverter(value = XStreamApenasNumeroConverter.class)
	private String cnpj;

	public TipoResponsavelSeguro getTipoResponsavelSeguro() {
		return tipoResponsavelSeguro;
	}

	public void setTipoResponsavelSeguro(TipoResponsavelSeguro valor) {
		this.tipoResponsavelSeguro = valor;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String valor) {
		this.cpf = valor;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String valor) {
		this.cnpj = valor;
	}

}
