/*
 * Carries a retailerId and a list of cpfs. setCpfs keeps the list passed in, so later changes to
 * that list show here.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.tokenizacao;

import java.util.List;

public class EnvioLoteCpfDTO {

	private String retailerId;
	private List<String> cpfs;

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public List<String> getCpfs() {
		return cpfs;
	}

	public void setCpfs(List<String> cpfs) {
		this.cpfs = cpfs;
	}
}
