/*
 * An ICargaRequest built on QuiosqueRequest whose answers are constants rather than stored fields.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.carga;

import br.telnerio.commons.modulo.uniplusgo.dto.QuiosqueRequest;

import evdemex.dto.pdv.ICargaRequest;

public class CargaRequest extends QuiosqueRequest implements ICargaRequest {

	@Override
	public boolean isForcar() {
		return true;
	}

	/**
	 * Ignores its argument, so isForcar stays true whatever a caller sets.
	 */
	@Override
	public void setForcar(boolean forcar) {

	}

	@Override
	public String getHash() {
		return "";
	}

}
