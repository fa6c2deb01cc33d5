/*
 * Request carrying a single UUID hashConta, which stays null until its setter is called.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;

import java.util.UUID;

public class BuscarOrderIdsIntegracaoRequest extends StatelessRequest {

	private UUID hashConta;

	public UUID getHashConta() {
		return hashConta;
	}

	public void setHashConta(UUID hashConta) {
		this.hashConta = hashConta;
	}

}
