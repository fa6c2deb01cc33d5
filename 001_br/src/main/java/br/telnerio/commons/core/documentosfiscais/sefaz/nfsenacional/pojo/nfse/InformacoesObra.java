/*
 * Plain bean for a service's construction-work data: three string fields and one EnderecoSimples
 * address, each read and written only through its getter and setter, with no check on any value,
 * so each one may stay null.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

public class InformacoesObra {
	private String inscImobFisc;
	private String cObra;
	private String cCIB;
	private EnderecoSimples end;

	public String getcObra() {
		return cObra;
	}

	public void setcObra(String cObra) {
		this.cObra = cObra;
	}

	public String getcCIB() {
		return cCIB;
	}

	public void setcCIB(String cCIB) {
		this.cCIB = cCIB;
	}

	public String getInscImobFisc() {
		return inscImobFisc;
	}

	public void setInscImobFisc(String inscImobFisc) {
		this.inscImobFisc = inscImobFisc;
	}

	public EnderecoSimples getEnd() {
		return end;
	}

	public void setEnd(EnderecoSimples end) {
		this.end = end;
	}


}
