package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json;

public class ConfirmaLoteFGFResponse {

	private boolean error;

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}
}
