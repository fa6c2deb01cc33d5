/*
 * Response that reports through an EnumSimNao whether the NFe was cancelled, along with a retorno
 * text.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.util.EnumSimNao;

public class CancelamentoNFeResponse {

	private EnumSimNao nfeCancelada;
	private String retorno;

	public CancelamentoNFeResponse() {
		super();
	}

	/**
	 * Sets both fields in one call; the no-argument constructor leaves them null for later setter
	 * calls.
	 */
	public CancelamentoNFeResponse(EnumSimNao nfeCancelada, String retorno) {
		super();
		this.nfeCancelada = nfeCancelada;
		this.retorno = retorno;
	}

	public EnumSimNao getNfeCancelada() {
		return nfeCancelada;
	}

	public void setNfeCancelada(EnumSimNao nfeCancelada) {
		this.nfeCancelada = nfeCancelada;
	}

	public String getRetorno() {
		return retorno;
	}

	public void setRetorno(String retorno) {
		this.retorno = retorno;
	}

}
