/*
 * Pairs a ChaveNFe and a ChaveRPS inside one <ChaveNFSeRPS> element, each written as a nested
 * child named after its field; either one may be null and is then omitted.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ChaveNFSeRPS")
public class ChaveNFSeRPS {

	private ChaveNFe ChaveNFe;
	private ChaveRPS ChaveRPS;

	/**
	 * @return the chaveNFe
	 */
	public ChaveNFe getChaveNFe() {
		return ChaveNFe;
	}

	/**
	 * @param chaveNFe
	 *            the chaveNFe to set
	 */
	public void setChaveNFe(ChaveNFe chaveNFe) {
		ChaveNFe = chaveNFe;
	}

	/**
	 * @return the chaveRPS
	 */
	public ChaveRPS getChaveRPS() {
		return ChaveRPS;
	}

	/**
	 * @param chaveRPS
	 *            the chaveRPS to set
	 */
	public void setChaveRPS(ChaveRPS chaveRPS) {
		ChaveRPS = chaveRPS;
	}

}
