/*
 * Holds a prescription number and the responsible technician's CPF as XStream-mapped strings. The
 * CPF passes through XStreamApenasNumeroConverter, while the prescription number is mapped as
 * plain text.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamApenasNumeroConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class DefensivoAgricolaNFE {

	@XStreamAlias("nReceituario")
	private String receita;

	@XStreamAlias("CPFRespTec")
	@XStreamConverter(value = XStreamApenasNumeroConverter.class)
	private String cpf;

	public String getReceita() {
		return receita;
	}

	public void setReceita(String receita) {
		this.receita = receita;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}
}
