package br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream;

/**
 * CPF or CNPJ of a party (tpCPFCNPJ); only one of them is filled.
 */
public class TpCPFCNPJ {

	private String CPF;
	private String CNPJ;

	public String getCPF() {
		return CPF;
	}

	public void setCPF(String CPF) {
		this.CPF = CPF;
	}

	public String getCNPJ() {
		return CNPJ;
	}

	public void setCNPJ(String CNPJ) {
		this.CNPJ = CNPJ;
	}
}
