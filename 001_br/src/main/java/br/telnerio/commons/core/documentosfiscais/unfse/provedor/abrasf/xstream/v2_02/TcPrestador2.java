/*
 * Maps the Prestador element to CpfCnpj, RazaoSocial and InscricaoMunicipal. The getters and
 * setters come in a different order from the fields, but XStream reads fields rather than
 * accessors, so only the fields decide the element names. Any field left null is omitted when the
 * element is written.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Prestador")
public class TcPrestador2 {
	private TcCpfCnpj CpfCnpj;
	private String RazaoSocial;
	private String InscricaoMunicipal;
	public TcCpfCnpj getCpfCnpj() {
		return CpfCnpj;
	}
	public void setCpfCnpj(TcCpfCnpj cpfCnpj) {
		CpfCnpj = cpfCnpj;
	}
	public String getInscricaoMunicipal() {
		return InscricaoMunicipal;
	}
	public void setInscricaoMunicipal(String inscricaoMunicipal) {
		InscricaoMunicipal = inscricaoMunicipal;
	}
	public String getRazaoSocial() {
		return RazaoSocial;
	}
	public void setRazaoSocial(String razaoSocial) {
		RazaoSocial = razaoSocial;
	}
	
}
