/*
 * Carries two lists, contracts to update and developer pendencies, both created empty so the
 * getters return a list until a setter replaces it.
 */
package evdemex.geracaoarquivo.blocox;

import java.util.ArrayList;
import java.util.List;

public class BlocoXPendenciaAuxiliar {
	
	private List<ContratoVendaClienteFinalPOJO> contratosAtualizar;
	private List<BlocoXPendenciaDesenvolvedor> pendencias;
	
	public BlocoXPendenciaAuxiliar() {
		this.contratosAtualizar = new ArrayList<>();
		this.pendencias = new ArrayList<>();
	}

	public List<ContratoVendaClienteFinalPOJO> getContratosAtualizar() {
		return contratosAtualizar;
	}

	public void setContratosAtualizar(List<ContratoVendaClienteFinalPOJO> contratosAtualizar) {
		this.contratosAtualizar = contratosAtualizar;
	}

	public List<BlocoXPendenciaDesenvolvedor> getPendencias() {
		return pendencias;
	}

	public void setPendencias(List<BlocoXPendenciaDesenvolvedor> pendencias) {
		this.pendencias = pendencias;
	}
}
