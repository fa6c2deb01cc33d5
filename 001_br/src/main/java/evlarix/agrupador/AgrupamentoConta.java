package evlarix.agrupador;

import java.util.ArrayList;
import java.util.List;

import evlarix.pojo.ContaCliente;

/**
 * Contas que formam o agrupamento de uma conta e o comando de impressão correspondente.
 */
public class AgrupamentoConta {

	private ComandoAgrupamento comando;
	private List<ContaCliente> contas = new ArrayList<>();

	public ComandoAgrupamento getComando() {
		return comando;
	}

	public void setComando(ComandoAgrupamento comando) {
		this.comando = comando;
	}

	public List<ContaCliente> getContas() {
		return contas;
	}

	public void setContas(List<ContaCliente> contas) {
		this.contas = contas;
	}
}
