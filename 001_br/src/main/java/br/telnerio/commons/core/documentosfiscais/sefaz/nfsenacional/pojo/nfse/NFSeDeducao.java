/*
 * Points to a municipal service invoice used as a deduction by municipality code, number and
 * verification code, all kept as plain strings.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class NFSeDeducao {

	private String cMunNFSeMun;
	/**
	 * XStream reads and writes nnfSeMun under the element name nNFSeMun; the getter and setter
	 * keep the Java spelling.
	 */
	@XStreamAlias("nNFSeMun")
	private String nnfSeMun;
	private String cVerifNFSeMun;

	public String getcMunNFSeMun() {
		return cMunNFSeMun;
	}

	public void setcMunNFSeMun(String cMunNFSeMun) {
		this.cMunNFSeMun = cMunNFSeMun;
	}

	public String getNnfSeMun() {
		return nnfSeMun;
	}

	public void setNnfSeMun(String nnfSeMun) {
		this.nnfSeMun = nnfSeMun;
	}

	public String getcVerifNFSeMun() {
		return cVerifNFSeMun;
	}

	public void setcVerifNFSeMun(String cVerifNFSeMun) {
		this.cVerifNFSeMun = cVerifNFSeMun;
	}
}
