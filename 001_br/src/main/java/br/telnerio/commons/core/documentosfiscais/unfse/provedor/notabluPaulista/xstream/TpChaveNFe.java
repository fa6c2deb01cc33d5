/*
 * Holds the three parts of an NFS-e key as strings. With no aliases, the child names are the field
 * names InscricaoPrestador, NumeroNFe and CodigoVerificacao, and null parts are left out when
 * written.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream;

/**
 * Key of an NFS-e (tpChaveNFe): provider registration, number and verification code.
 */
public class TpChaveNFe {

	private String InscricaoPrestador;
	private String NumeroNFe;
	private String CodigoVerificacao;

	public String getInscricaoPrestador() {
		return InscricaoPrestador;
	}

	public void setInscricaoPrestador(String InscricaoPrestador) {
		this.InscricaoPrestador = InscricaoPrestador;
	}

	public String getNumeroNFe() {
		return NumeroNFe;
	}

	public void setNumeroNFe(String NumeroNFe) {
		this.NumeroNFe = NumeroNFe;
	}

	public String getCodigoVerificacao() {
		return CodigoVerificacao;
	}

	public void setCodigoVerificacao(String CodigoVerificacao) {
		this.CodigoVerificacao = CodigoVerificacao;
	}

	/**
	 * Casts its argument to String: null passes through, and any other type throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
