/*
 * Master-detail window for messages to users: the main table lists MensagemUsuario records through
 * MensagemUsuarioRN, and a table panel below shows the item grid of the selected message. Each
 * selection change rebuilds that grid from MensagemUsuarioItemCommonRN for the current session and
 * the selected id. An action button sends messages through MensagemUsuarioRN.enviarMensagens.
 */
package br.telnerio.desktop.modulo.r2d2rest.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.regranegocio.MensagemUsuarioItemCommonRN;
import br.telnerio.commons.modulo.r2d2rest.regranegocio.MensagemUsuarioRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MensagemUsuarioWW extends JanelaTrabalharCom<MensagemUsuarioRN> {

    /**
     * Detail panel, created on first use by getTablePanelItem and reused by the selection
     * listener.
     */
    private UnicoTablePanel tablePanelItem;

    private UnicoButton botaoEnvio;

    public MensagemUsuarioWW() {
        super(null, MetaVendasFaixaView.IIiiIiiiiIIii(""));
        setRegraNegocio(MensagemUsuarioRN.getInstance());
        montaJanela();
        addPainelTrabalho(getTablePanelItem());
        getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // When the lookup returns null, 0 is used instead, so the grid is built for id 0,
                // the same id the panel starts with.
                Long idMensagemUsuario = getValorFromLinhaSelecionadaLong("");
                if (idMensagemUsuario == null) {
                    idMensagemUsuario = 0l;
                }
                // A new grid controller is set on every selection change, and atualizaTabela then
                // reloads the panel's rows for that message.
                MensagemUsuarioWW.this.getTablePanelItem().setGridControler(MensagemUsuarioItemCommonRN.getInstance().
                        getGridPorIdMensagemUsuario(Contexto.getInstance().getSessao(), idMensagemUsuario));
                MensagemUsuarioWW.this.getTablePanelItem().atualizaTabela();
            }
        });
        addButtonAcao(getBotaoEnvio());
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new MensagemUsuarioTransacao(getId(), Desconto.IIiiIiiiiIIii(""));
    }

    public UnicoTablePanel getTablePanelItem() {
        if (tablePanelItem == null) {
            // The panel starts with the grid for id 0, before any row is selected. createTable is
            // called once, after the controller is set.
            tablePanelItem = new UnicoTablePanel<>();
            tablePanelItem.setGridControler(MensagemUsuarioItemCommonRN.getInstance().
                    getGridPorIdMensagemUsuario(Contexto.getInstance().getSessao(), 0l));
            tablePanelItem.createTable();
        }
        return tablePanelItem;
    }

    public UnicoButton getBotaoEnvio() {
        if (botaoEnvio == null) {
            botaoEnvio = new UnicoButton(MetaVendasFaixaView.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.VISUALIZAR);
            botaoEnvio.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        // A UnicoMensagemUsuarioException from sending goes to tratarErro instead
                        // of escaping the listener. Other exceptions are not caught here.
                        MensagemUsuarioRN.getInstance().enviarMensagens();
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return botaoEnvio;
    }

}
