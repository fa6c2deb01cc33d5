/*
 * Request carrying one EnvioBlocoX submission; there is no setter, so the no-argument constructor
 * leaves it null and only the one-argument constructor fills it.
 */
package evdemex.dto.blocox;

import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.pafecf.EnvioBlocoX;

public class BlocoXPendenteRequest extends StatelessRequest {

	private EnvioBlocoX envioBlocoX;

	public BlocoXPendenteRequest() {

	}

	public BlocoXPendenteRequest(EnvioBlocoX envioBlocoX) {
		this.envioBlocoX = envioBlocoX;
	}

	public EnvioBlocoX getEnvioBlocoX() {
		return this.envioBlocoX;
	}
}
