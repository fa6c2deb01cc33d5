/*
 * Holds the CPF or CNPJ of a party, written by XStream as CpfCnpj with tipos-prefixed children.
 * Each non-null field becomes an element, so setting only one of them yields a single child.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CpfCnpj")
public class TcCpfCnpjGinfes {

	@XStreamAlias("tipos:Cpf")
	private String Cpf;

	@XStreamAlias("tipos:Cnpj")
	private String Cnpj;

	public String getCpf() {
		return Cpf;
	}

	public void setCpf(String cpf) {
		Cpf = cpf;
	}

	public String getCnpj() {
		return Cnpj;
	}

	public void setCnpj(String cnpj) {
		Cnpj = cnpj;
	}
}
