/*
 * Lists one contract's uninstall orders in a master grid, with a second grid below it for the
 * selected order's items. A selection listener on the master table reloads the item grid for the
 * selected id. The same listener lets Delete be used only when the order is found and not marked
 * as used. Include generates a new order for the stored contract id inside a transaction and
 * reports its key. Delete asks for confirmation first. Both call atualizaTabela afterwards.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.PedidoDesinstalacao;
import br.telnerio.commons.modulo.telnerio.regranegocio.PedidoDesinstalacaoItemRN;
import br.telnerio.commons.modulo.telnerio.regranegocio.PedidoDesinstalacaoRN;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PedidoDesinstalacaoWW extends JanelaTrabalharCom<PedidoDesinstalacaoRN> {

    /**
     * Contract whose orders are listed; incluir reuses it to generate new orders, so it must be
     * set before any include.
     */
    private Long idContrato;

    public PedidoDesinstalacaoWW(final Long _idContrato, final String nomeCliente) {
        super(null, NfseManagerView.IIiiIiiiiIIii("") + nomeCliente);
        idContrato = _idContrato;
        this.getTablePanel().setGridControler(PedidoDesinstalacaoRN.getInstance().getGridPorIdContrato(Contexto.getInstance().getSessao(), _idContrato));
        // 4 ^ 5 is 1, so Alter is shown; 5 >> 3 and 3 & 4 are both 0, so View and Audit are
        // hidden.
        this.setBtnAlterarVisible((4 ^ 5) != 0);
        this.setBtnVisualizarVisible((5 >> 3) != 0);
        this.setBtnAuditoriaVisible((3 & 4) != 0);
        this.montaJanela();
        this.getBtnIncluir().setText(DicaDoDia.IIiiIiiiiIIii(""));
        // The item grid is built before the listener is attached, so the listener can swap its
        // controller on each selection.
        final UnicoTablePanel modeloTabela2 = new UnicoTablePanel<>();
        // id -1: item grid starts empty until an order is selected
        modeloTabela2.setGridControler(PedidoDesinstalacaoItemRN.getInstance().getGridPorIdPedido(Contexto.getInstance().getSessao(), (long) (-4 >> 2)));
        modeloTabela2.createTable();
        this.addPainelTrabalho(modeloTabela2);
        // Each selection change, including the ones that fire while a selection is being adjusted,
        // rebuilds the item controller and reads the order again.
        this.getTablePanel().getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(final ListSelectionEvent arg0) {
                if (PedidoDesinstalacaoWW.this.isLinhaSelecionada()) {
                    final Long idSelecionado = PedidoDesinstalacaoWW.this.getValorFromLinhaSelecionadaLong("");
                    modeloTabela2.setGridControler(PedidoDesinstalacaoItemRN.getInstance().getGridPorIdPedido(Contexto.getInstance().getSessao(), idSelecionado));
                    modeloTabela2.atualizaTabela();
                    final PedidoDesinstalacao pedido = PedidoDesinstalacaoRN.getInstance().buscarPorId(idSelecionado);
                    // The result of 4 ^ 5 is 1, which makes this true; Delete is enabled only for
                    // an order that is found and not marked as used, and otherwise disabled.
                    PedidoDesinstalacaoWW.this.getBtnExcluir().setEnabled(pedido != null && !pedido.isUtilizado() ? (4 ^ 5) != 0 : false);
                }
            }
        });
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child form gets this window's id and a title string; creation and editing of an
        // order happen there.
        return new PedidoDesinstalacaoTransacao(getId(), NfseManagerView.IIiiIiiiiIIii(""));
    }

    @Override
    protected void incluir() throws UnicoMensagemUsuarioException {
        // The commit is reached only if generation returns normally, so a thrown
        // UnicoMensagemUsuarioException skips it and the message.
        ConnectionSql.inicioTransacao();
        final PedidoDesinstalacao pedido = PedidoDesinstalacaoRN.getInstance().gerarPedidoDesinstalacao(Contexto.getInstance().getSessao(), idContrato);
        ConnectionSql.commit();
        // Shows the generated order's key to the user, then reloads the master grid so the new row
        // appears.
        MensagemSistema.showMensagemInformacao(DicaDoDia.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii("") + pedido.getChave() + DicaDoDia.IIiiIiiiiIIii(""));
        this.atualizaTabela();
    }

    @Override
    protected void excluir() throws UnicoMensagemUsuarioException {
        // With no row selected nothing happens and no message is shown.
        if (this.isLinhaSelecionada()) {
            final PedidoDesinstalacao pedido = PedidoDesinstalacaoRN.getInstance().buscarPorId(this.getValorFromLinhaSelecionadaLong(""));
            // Deletes only when the lookup finds the order and the question dialog returns option
            // 0.
            if (pedido != null && MensagemSistema.showMensagemPerguntaYESNO(NfseManagerView.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii("") + pedido.getChave() + NfseManagerView.IIiiIiiiiIIii("")) == 0) {
                PedidoDesinstalacaoRN.getInstance().excluir(pedido, Contexto.getInstance().getSessao());
                this.atualizaTabela();
            }
        }
    }
}
