/*
 * Maps the provider data that TcLoteRpsGiss places in its batch: a nested CpfCnpj, the corporate
 * name and the municipal registration, each as a tipos-prefixed element. The accessors only store
 * and return values.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "Prestador")
public class TcPrestadorGiss {

	/**
	 * Uses the same TcCpfCnpjGiss type as the batch and the tomador, so changes to that class
	 * affect all three.
	 */
	@XStreamAlias(value = "tipos:CpfCnpj")
	private TcCpfCnpjGiss CpfCnpj;

	/**
	 * Element order in the XML follows field order here (CpfCnpj, then RazaoSocial, then
	 * InscricaoMunicipal), not the order of the accessors below.
	 */
	@XStreamAlias(value = "tipos:RazaoSocial")
	private String RazaoSocial;

	@XStreamAlias(value = "tipos:InscricaoMunicipal")
	private String InscricaoMunicipal;

	/**
	 * @return the cpfCnpj
	 */
	public TcCpfCnpjGiss getCpfCnpj() {
		return CpfCnpj;
	}

	/**
	 * @param cpfCnpj the cpfCnpj to set
	 */
	public void setCpfCnpj(TcCpfCnpjGiss cpfCnpj) {
		CpfCnpj = cpfCnpj;
	}

	/**
	 * @return the inscricaoMunicipal
	 */
	public String getInscricaoMunicipal() {
		return InscricaoMunicipal;
	}

	/**
	 * @param inscricaoMunicipal the inscricaoMunicipal to set
	 */
	public void setInscricaoMunicipal(String inscricaoMunicipal) {
		InscricaoMunicipal = inscricaoMunicipal;
	}

	/**
	 * @return the razaoSocial
	 */
	public String getRazaoSocial() {
		return RazaoSocial;
	}

	/**
	 * @param razaoSocial the razaoSocial to set
	 */
	public void setRazaoSocial(String razaoSocial) {
		RazaoSocial = razaoSocial;
	}

}
