/*
 * Identifies an Nfse for XStream by Numero, a nested CpfCnpj, InscricaoMunicipal and
 * CodigoMunicipio, each under the tipos prefix and emitted in that declaration order.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("IdentificacaoNfse")
public class TcIdentificacaoNfseGiss {

	@XStreamAlias("tipos:Numero")	
	private String Numero;

	/**
	 * Its children come from TcCpfCnpjGiss, so only whichever of Cpf or Cnpj is set appears
	 * inside.
	 */
	@XStreamAlias("tipos:CpfCnpj")	
	private TcCpfCnpjGiss CpfCnpj;	

	@XStreamAlias("tipos:InscricaoMunicipal")	
	private String InscricaoMunicipal;

	@XStreamAlias("tipos:CodigoMunicipio")	
	private String CodigoMunicipio;


	public String getNumero() {
		return Numero;
	}

	public void setNumero(String numero) {
		Numero = numero;
	}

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

	public String getCodigoMunicipio() {
		return CodigoMunicipio;
	}

	public void setCodigoMunicipio(String codigoMunicipio) {
		CodigoMunicipio = codigoMunicipio;
	}
}
