/*
 * Loads the items of whichever customer account is selected in the history panel's orders table
 * and shows them in its items table. It looks the items up through the shared PDV controller's
 * client, using the selected account's hash.
 */
package Sistema.evlarix;

import Sistema.Control.PdvControl;

import java.util.List;
import java.util.Objects;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;

class HistoricoClienteDeliveryAcao$1 implements ListSelectionListener{
    HistoricoClienteDeliveryAcao$1(HistoricoClienteDeliveryAcao acao) {
	Objects.requireNonNull(acao);
	outer = acao;
    }

    /**
     * Enclosing action whose history panel this listener reads and updates; set once in the
     * constructor, which rejects null.
     */
    final HistoricoClienteDeliveryAcao outer;
    @Override
    public void valueChanged(ListSelectionEvent e) {
	int row;
	ContaCliente clienteConta;
	row = outer.painelHistorico.getTbPedidos().getSelectedRow();
	if((clienteConta = ((ContaCliente) outer.painelHistorico.getTbPedidos().getModelo().get(row))) != null) {
	    List<ContaClienteItem> lista = PdvControl.getPdvControl().getClientEvlarix().buscarItensPorHashConta(clienteConta.getHash());
	    outer.painelHistorico.getTbItens().getModelo().setFonteDados(lista);
	    outer.painelHistorico.getTbItens().getModelo().fireTableDataChanged();
	    // Row heights are recomputed only after the data change is fired, so they are measured
	    // against the new rows.
	    PainelHistoricoClienteDelivery.updateRowHeights(outer.painelHistorico.getTbItens(), 1);
	}
    }}
