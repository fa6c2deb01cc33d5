/*
 * Identifies the service taker by a nested TcCpfCnpj and a municipal registration string. The
 * field aliases write both as tc:-prefixed child elements.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class TcIdentificacaoTomador {
	@XStreamAlias("tc:CpfCnpj")
	private TcCpfCnpj CpfCnpj;
	@XStreamAlias("tc:InscricaoMunicipal")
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
}
