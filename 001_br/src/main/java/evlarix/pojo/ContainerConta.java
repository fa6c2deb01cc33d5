/*
 * Groups the open accounts, keyed by Long, with sets of blocked and reserved Long ids, tables that
 * have an order slip, and a page count. The constructor starts every collection empty, and the
 * getters return the live collections, so callers change the container's state by editing them.
 */
package evlarix.pojo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ContainerConta {
	private Map<Long, ContaCliente> contasAbertas;
	private Set<Long> contasBloqueadas;
	private Set<Long> contasReservadas;
	private Set<Long> mesasComComanda;
	private int numPaginas;
	
	/**
	 * A setter may later replace any of these collections with null, after which its getter
	 * returns null.
	 */
	public ContainerConta() {
		contasAbertas = new HashMap<>();
		contasBloqueadas = new HashSet<>();
		contasReservadas = new HashSet<>();
		mesasComComanda = new HashSet<>();
	}

	public Map<Long, ContaCliente> getContasAbertas() {
		return contasAbertas;
	}

	public void setContasAbertas(Map<Long, ContaCliente> contasAbertas) {
		this.contasAbertas = contasAbertas;
	}

	public Set<Long> getContasBloqueadas() {
		return contasBloqueadas;
	}

	public void setContasBloqueadas(Set<Long> contasBloqueadas) {
		this.contasBloqueadas = contasBloqueadas;
	}

	public Set<Long> getContasReservadas() {
		return contasReservadas;
	}

	public void setContasReservadas(Set<Long> contasReservadas) {
		this.contasReservadas = contasReservadas;
	}

	public void setMesasComComanda(Set<Long> mesasComComanda) {
		this.mesasComComanda = mesasComComanda;
	}

	public Set<Long> getMesasComComanda() {
		return mesasComComanda;
	}

	public int getNumPaginas() {
		return numPaginas;
	}

	public void setNumPaginas(int numPaginas) {
		this.numPaginas = numPaginas;
	}
}
