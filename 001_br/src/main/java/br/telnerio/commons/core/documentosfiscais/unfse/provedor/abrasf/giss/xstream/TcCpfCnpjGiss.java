/*
 * Carries a Cpf or Cnpj string for XStream; null fields are omitted, so setting just one writes
 * only that tipos element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CpfCnpj")		
public class TcCpfCnpjGiss {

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
