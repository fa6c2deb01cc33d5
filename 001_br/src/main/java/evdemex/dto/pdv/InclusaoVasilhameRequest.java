/*
 * Request wrapping one Vasilhame fixed at construction; there is no setter, and the no-argument
 * constructor leaves it null.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.estoque.Vasilhame;

public class InclusaoVasilhameRequest extends StatelessRequest {

	private Vasilhame vasilhame;

	public InclusaoVasilhameRequest() {
		super();
	}

	public InclusaoVasilhameRequest(Vasilhame vasilhame) {
		super();
		this.vasilhame = vasilhame;
	}

	public Vasilhame getVasilhame() {
		return vasilhame;
	}
}
