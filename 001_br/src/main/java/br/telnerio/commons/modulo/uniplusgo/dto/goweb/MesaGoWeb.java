/*
 * Immutable pairing of a GoWeb with a table number, both fixed at construction.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.goweb;

import br.telnerio.commons.domain.pojo.uniplusgo.GoWeb;

public class MesaGoWeb {

	private final GoWeb goWeb;
	private final int mesa;

	public MesaGoWeb(GoWeb goWeb, int mesa) {
		this.goWeb = goWeb;
		this.mesa = mesa;
	}

	public GoWeb getGoWeb() {
		return goWeb;
	}

	public int getMesa() {
		return mesa;
	}

}
