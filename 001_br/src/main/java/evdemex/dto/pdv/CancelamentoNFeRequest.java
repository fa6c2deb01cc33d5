/*
 * Request carrying a chaveAcesso and a justificativa for an NFe cancellation, both plain strings
 * that this class neither validates nor trims.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class CancelamentoNFeRequest extends StatelessRequest {

	private String chaveAcesso;
	private String justificativa;

	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	public String getJustificativa() {
		return justificativa;
	}

	public void setJustificativa(String justificativa) {
		this.justificativa = justificativa;
	}

}
