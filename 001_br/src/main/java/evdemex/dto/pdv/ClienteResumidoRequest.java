/*
 * Request carrying a pesquisa string and a validaInativo flag; the flag is primitive, so it is
 * false unless a caller sets it.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class ClienteResumidoRequest extends StatelessRequest {

	private String pesquisa;
	private boolean validaInativo;

	public String getPesquisa() {
		return pesquisa;
	}

	public void setPesquisa(String pesquisa) {
		this.pesquisa = pesquisa;
	}

	public boolean isValidaInativo() {
		return validaInativo;
	}

	public void setValidaInativo(boolean validaInativo) {
		this.validaInativo = validaInativo;
	}

}
