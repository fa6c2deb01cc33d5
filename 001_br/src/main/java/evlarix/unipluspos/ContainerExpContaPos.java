/*
 * Bundles a customer account with its items and combined items, plus a flag that asks for the tab
 * to be updated.
 */
package evlarix.unipluspos;

import br.telnerio.commons.domain.pojo.ItemCombinado;

import java.util.List;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;

public class ContainerExpContaPos {

    private ContaCliente conta;
    /**
     * The setters store the lists by reference, so later changes the caller makes to a list show
     * through here.
     */
    private List<ContaClienteItem> itens;
    private List<ItemCombinado> itensCombinados;
    private boolean atualizarComanda;

    public ContainerExpContaPos() {
    }

    /**
     * Goes through the setters. itensCombinados stays null and atualizarComanda stays false until
     * they are set separately.
     */
    public ContainerExpContaPos(ContaCliente conta, List<ContaClienteItem> itens) {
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

    /**
     * Casts its argument to String. Null passes through, and other types throw ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
