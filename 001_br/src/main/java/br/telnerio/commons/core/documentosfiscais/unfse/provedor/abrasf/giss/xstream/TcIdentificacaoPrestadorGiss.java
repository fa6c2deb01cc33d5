/*
 * Identifies the prestador for XStream with a nested CpfCnpj, InscricaoMunicipal and two
 * credential strings, all tipos-prefixed and written in declaration order.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("IdentificacaoPrestador")
public class TcIdentificacaoPrestadorGiss {
	
	@XStreamAlias("tipos:CpfCnpj")	
	private TcCpfCnpjGiss CpfCnpj;
	

	@XStreamAlias("tipos:InscricaoMunicipal")	
	private String InscricaoMunicipal;

	/**
	 * Senha and FraseSecreta are written as plain element text whenever set; leaving them null
	 * keeps them out of the XML entirely.
	 */
	@XStreamAlias("tipos:Senha")	
	private String Senha;	
	
	@XStreamAlias("tipos:FraseSecreta")	
	private String FraseSecreta;
	
	
	public TcCpfCnpjGiss getCpfCnpj() {
		return CpfCnpj;
	}

	public void setCpfCnpj(TcCpfCnpjGiss cpfCnpj) {
		CpfCnpj = cpfCnpj;
	}

	public String getInscricaoMunicipal() {
		return InscricaoMunicipal;
	}

	public void setInscricaoMunicipal(String inscricaoMunicipal) {
		InscricaoMunicipal = inscricaoMunicipal;
	}
	

	public String getSenha() {
		return Senha;
	}

	public void setSenha(String senha) {
		Senha = senha;
	}
	

	public String getFraseSecreta() {
		return FraseSecreta;
	}

	public void setFraseSecreta(String fraseSecreta) {
		FraseSecreta = fraseSecreta;
	}

}
