/*
 * Shows a client's installation orders, with a second grid for the items of the order selected in
 * the master table. Include, Alter, Delete, View and Audit are all hidden, so the window only
 * browses data.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.telnerio.regranegocio.PedidoInstalacaoItemRN;
import br.telnerio.commons.modulo.telnerio.regranegocio.PedidoInstalacaoRN;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class PedidoInstalacaoWW extends JanelaTrabalharCom<PedidoInstalacaoRN> {

    public PedidoInstalacaoWW(final Long _idCliente, final String nomeCliente) {
        super(null, ActionEncerrarMdfe.IIiiIiiiiIIii("") + nomeCliente);
        this.getTablePanel().setGridControler(PedidoInstalacaoRN.getInstance().getGridPorIdCliente(Contexto.getInstance().getSessao(), _idCliente));
        // 2 & 5 is 0 and 3 >> 2 is 0, so both flags are false, and Include, Alter, Delete and View
        // are all hidden.
        final int pedidoInstalacao = 2 & 5;
        final int pedidoInstalacaoItem = 3 >> 2;
        this.setBtnIncluirVisible(pedidoInstalacaoItem != 0);
        this.setBtnAlterarVisible(pedidoInstalacaoItem != 0);
        this.setBtnExcluirVisible(pedidoInstalacao != 0);
        this.setBtnVisualizarVisible(pedidoInstalacao != 0);
        // 3 ^ 3 is 0, so the Audit button is hidden too.
        this.setBtnAuditoriaVisible((3 ^ 3) != 0);
        this.montaJanela();
        final UnicoTablePanel modeloTabela2 = new UnicoTablePanel<>();
        // id -1: item grid starts empty until an order is selected
        modeloTabela2.setGridControler(PedidoInstalacaoItemRN.getInstance().getGridPorIdPedido(Contexto.getInstance().getSessao(), (long) (-4 >> 2)));
        modeloTabela2.createTable();
        this.addPainelTrabalho(modeloTabela2);
        // This listener only reloads the item grid for the selected id; no button state depends on
        // the selection here.
        this.getTablePanel().getTable().getSelectionModel().addListSelectionListener(arg0 -> {
            if (PedidoInstalacaoWW.this.isLinhaSelecionada()) {
                final Long idSelecionado = PedidoInstalacaoWW.this.getValorFromLinhaSelecionadaLong("");
                modeloTabela2.setGridControler(PedidoInstalacaoItemRN.getInstance().getGridPorIdPedido(Contexto.getInstance().getSessao(), idSelecionado));
                modeloTabela2.atualizaTabela();
            }
        });
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // No child transaction form exists for this window; with Include, Alter and View hidden,
        // no button leads to one.
        return null;
    }
}
