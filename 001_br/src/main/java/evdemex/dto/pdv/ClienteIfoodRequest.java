/*
 * Request carrying a single idIfood string, which stays null until its setter runs.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class ClienteIfoodRequest extends StatelessRequest {

	private String idIfood;

	public String getIdIfood() {
		return idIfood;
	}

	public void setIdIfood(String idIfood) {
		this.idIfood = idIfood;
	}

}
