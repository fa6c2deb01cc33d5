/*
 * Bundles an account with its items and combined items for transfer, plus the atualizarComanda
 * flag; it stores the lists it receives without any checks.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.ItemCombinado;

import java.util.List;

public class ContaClienteTO {
	private ContaCliente conta;
	private List<ContaClienteItem> itens;
	private List<ItemCombinado> itensCombinados;
	private boolean atualizarComanda;
	

	public ContaClienteTO() {
		
	}
	
	/**
	 * Assigns through the setters; itensCombinados stays null and atualizarComanda false until set
	 * separately.
	 */
	public ContaClienteTO(ContaCliente conta, List<ContaClienteItem> itens) {
		setConta(conta);
		setItens(itens);
	}
	
	public ContaCliente getConta() {
		return conta;
	}

	public void setConta(ContaCliente conta) {
		this.conta = conta;
	}

	public List<ContaClienteItem> getItens() {
		return itens;
	}

	public void setItens(List<ContaClienteItem> itens) {
		this.itens = itens;
	}
	

	public List<ItemCombinado> getItensCombinados() {
		return itensCombinados;
	}

	public void setItensCombinados(List<ItemCombinado> itensCombinados) {
		this.itensCombinados = itensCombinados;
	}

	public boolean isAtualizarComanda() {
		return atualizarComanda;
	}

	public void setAtualizarComanda(boolean atualizarComanda) {
		this.atualizarComanda = atualizarComanda;
	}
	
	
	
	
}
