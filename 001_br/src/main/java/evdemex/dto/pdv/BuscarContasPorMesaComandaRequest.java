/*
 * Request carrying a single boxed Long mesaComanda, which stays null until setMesaComanda is
 * called.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class BuscarContasPorMesaComandaRequest extends StatelessRequest {

	private Long mesaComanda;

	public Long getMesaComanda() {
		return mesaComanda;
	}

	public void setMesaComanda(Long mesaComanda) {
		this.mesaComanda = mesaComanda;
	}

}
