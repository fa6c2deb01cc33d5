/*
 * Response wrapping one EnvioBlocoX, which is also a public field, and an optional list of warning
 * strings.
 */
package evdemex.dto.blocox;

import br.telnerio.commons.domain.pojo.pafecf.EnvioBlocoX;

import java.util.List;

public class BlocoXResponse {

	public EnvioBlocoX envioBlocoX;

	private List<String> advertencias;

	public BlocoXResponse() {

	}

	public BlocoXResponse(EnvioBlocoX envioBlocoX) {
		// This delegates with a null list, so getAdvertencias returns null here, not an empty
		// list.
		this(envioBlocoX, null);
	}

	public BlocoXResponse(EnvioBlocoX envioBlocoX, List<String> advertencias) {
		this.envioBlocoX = envioBlocoX;
		this.advertencias = advertencias;
	}

	public EnvioBlocoX getEnvioBlocoX() {
		return this.envioBlocoX;
	}

	public List<String> getAdvertencias() {
		return this.advertencias;
	}
}
