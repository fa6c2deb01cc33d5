/*
 * Holds the replacement data of an NFS-e. Id is written as an attribute of InfSubstituicaoNfse,
 * and NfseSubstituidora is written as a child element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("InfSubstituicaoNfse")
public class TcInfSubstituicaoNfse {
	@XStreamAsAttribute
	private String Id;
	private String NfseSubstituidora;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getNfseSubstituidora() {
		return NfseSubstituidora;
	}
	public void setNfseSubstituidora(String nfseSubstituidora) {
		NfseSubstituidora = nfseSubstituidora;
	}

	/**
	 * Casts to String, so the result is the argument itself; null returns null and any other type
	 * throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Same cast as IiIIiiiiiiIiiI: nothing is looked up, so the returned value is the argument
	 * unchanged.
	 */
	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
