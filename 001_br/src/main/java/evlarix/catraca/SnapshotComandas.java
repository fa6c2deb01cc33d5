/*
 * Holds the lists built by CatracaXMLCommon.montarSnapshot: occupied comandas, free comandas in
 * the range, those newly occupied and those newly released since the previous run. The lists are
 * kept as passed in.
 */
package evlarix.catraca;

import java.util.List;

public class SnapshotComandas {

	private final List<Long> ocupadas;
	private final List<Long> disponiveis;
	private final List<Long> ocuparam;
	private final List<Long> liberaram;
	
	public SnapshotComandas(List<Long> ocupadas, List<Long> disponiveis, List<Long> ocuparam, List<Long> liberaram) {
		this.ocupadas = ocupadas;
		this.disponiveis = disponiveis;
		this.ocuparam = ocuparam;
		this.liberaram = liberaram;
	}

	public List<Long> getOcupadas() {
		return ocupadas;
	}

	public List<Long> getDisponiveis() {
		return disponiveis;
	}

	public List<Long> getOcuparam() {
		return ocuparam;
	}

	public List<Long> getLiberaram() {
		return liberaram;
	}
	
}
