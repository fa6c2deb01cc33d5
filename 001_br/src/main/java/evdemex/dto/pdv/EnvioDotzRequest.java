/*
 * Request whose idOperacao and idEnvio are fixed by the two-argument constructor; there are no
 * setters, and the no-argument constructor leaves both null.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class EnvioDotzRequest extends StatelessRequest {

	private Long idOperacao;
	private Long idEnvio;

	public EnvioDotzRequest() {
		super();
	}

	public EnvioDotzRequest(Long idOperacao, Long idEnvio) {
		super();
		this.idOperacao = idOperacao;
		this.idEnvio = idEnvio;
	}

	public Long getIdOperacao() {
		return idOperacao;
	}

	public Long getIdEnvio() {
		return idEnvio;
	}

}
