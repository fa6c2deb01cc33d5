/*
 * Maps an Nfse element with a versao attribute, the infNFSe content and a Signature block;
 * CompNfseTinus nests it under its Nfse field.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Signature;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("Nfse")
public class NfseTinus {

	@XStreamAsAttribute
	private String versao;

	@XStreamAlias("infNFSe")
	private InfNfseTinus infNFSe;

	/**
	 * With no alias here, the element is named Signature after the field. The field has the same
	 * name as its type, which is why the setter assigns without this.
	 */
	private Signature Signature;

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public InfNfseTinus getInfNFSe() {
		return infNFSe;
	}

	public void setInfNFSe(InfNfseTinus infNFSe) {
		this.infNFSe = infNFSe;
	}

	public Signature getSignature() {
		return Signature;
	}

	public void setSignature(Signature signature) {
		Signature = signature;
	}

}
