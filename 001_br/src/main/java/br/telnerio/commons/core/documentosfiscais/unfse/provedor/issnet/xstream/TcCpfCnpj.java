/*
 * Holds a CPF or CNPJ. Both fields are written as elements with the tc: prefix, and the class
 * itself has no alias, so the enclosing field names its element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class TcCpfCnpj {
	@XStreamAlias("tc:Cpf")
	private String Cpf;
	
	@XStreamAlias("tc:Cnpj")
	private String Cnpj;

	public String getCpf() {
		return Cpf;
	}

	public void setCpf(String cpf) {
		this.Cpf = cpf;
	}

	public String getCnpj() {
		return Cnpj;
	}

	public void setCnpj(String cnpj) {
		this.Cnpj = cnpj;
	}
}
