/*
 * Lists the correction letters of one transport document in a grid, colors each row's status
 * column by the letter's status, and offers actions to transmit, notify by email or WhatsApp, save
 * and print a letter. Every action finds the selected row's id and reloads the letter through
 * CartaCorrecaoConhecimentoTransporteRN, so each step sees the stored status rather than a cached
 * copy. The selection listener turns buttons on or off by whether the selected letter is
 * AUTORIZADA. Inclusion of a new letter is allowed only under a total-count limit and while no
 * other letter is open.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusCartaCorrecaoConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoProcessoCTe;
import br.telnerio.commons.modulo.cte.regranegocio.CartaCorrecaoConhecimentoTransporteRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoConfiguradorTableCellRenderer;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.PainelMensagemHTML;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The generic parameter ties this window to CartaCorrecaoConhecimentoTransporteRN. That singleton
 * supplies the grid, the lookups by id, the counts and the transmission checks used below.
 */
public class CartaCorrecaoConhecimentoTransporteWW extends JanelaTrabalharCom<CartaCorrecaoConhecimentoTransporteRN> {

    private UnicoButton botaoTransmitir;
    private UnicoButton botaoEnviarPorEmail;
    private UnicoButton botaoEnviarPorWhatsApp;
    private UnicoButton botaoSalvarArquivo;
    private UnicoButton botaoImprimirCCeCTe;
    /**
     * The document whose letters are listed, set once in the constructor. It is read by the
     * transmit check, the saved file name, the inclusion counts and the child transaction window.
     */
    ConhecimentoTransporte conhecimentoTransporte;

    /**
     * The document must be non-null, because its id is read at once to load the grid of its
     * letters. Buttons and renderer are wired only after montaJanela has built the window.
     */
    public CartaCorrecaoConhecimentoTransporteWW(ConhecimentoTransporte conhecimentoTransporte, String nomeWw) {
        super(null, LogCampoTab.IIiiIiiiiIIii("") + nomeWw);
        this.conhecimentoTransporte = conhecimentoTransporte;
        this.getTablePanel().setGridControler(CartaCorrecaoConhecimentoTransporteRN.getInstance().getGrid(Contexto.getInstance().getSessao(), conhecimentoTransporte.getId()));
        this.montaJanela();
        this.configuraBotoes();
        this.configuraGrid();
    }

    /**
     * The renderer runs per cell, so for each status cell it loads the letter by id again before
     * choosing a color.
     */
    public void configuraGrid() {
        this.getTablePanel().setConfiguradorTableCellRenderer(new UnicoConfiguradorTableCellRenderer() {

            @Override
            public void configuraRenderer(Component c, int rowIndex, int columnIndex) {
                // Only the status column is tinted; the id used for the lookup comes from another
                // column of the same row.
                if (columnIndex == getTable().getIndexColuna(PainelMensagemHTML.IIiiIiiiiIIii(""))) {
                    Long idCCE = (Long) getTable().getValueAt(rowIndex, getTable().getIndexColuna(""));
                    StatusCartaCorrecaoConhecimento status;
                    // NORMAL's color is the default, so a letter with a null status is drawn like
                    // a NORMAL one.
                    Color cor = StatusCartaCorrecaoConhecimento.NORMAL.getPaleta().getCor();
                    if ((status = CartaCorrecaoConhecimentoTransporteRN.getInstance().buscarPorId(idCCE).getStatus()) != null) {
                        cor = status.getPaleta().getCor();
                    }
                    c.setBackground(cor);
                } else {
                    // Every other column is reset to white, because a renderer component can be
                    // reused across cells and would otherwise keep a previous status color.
                    c.setBackground(Color.WHITE);
                }
            }
        });
    }

    /**
     * Calling each getter here is what creates the buttons and registers their shortcut keys.
     */
    public void configuraBotoes() {
        this.addButtonAcao(getBotaoTransmitir());        
        this.addButtonAcao(this.getBotaoEnviarPorEmail());
        this.addButtonAcao(this.getBotaoEnviarPorWhatsApp());
        this.addButtonAcao(getBotaoSalvarArquivo());
        this.addButtonAcao(getBotaoImprimirCCCTe());
        
        // With no letter selected nothing changes, so the buttons keep the state set by the last
        // selection.
        this.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                CartaCorrecaoConhecimentoTransporte cartaSelecionada;
                StatusCartaCorrecaoConhecimento status;
                if ((cartaSelecionada = getCartaSelecionada()) != null) {
                    // A null status is treated as NORMAL, so such a letter can be edited, deleted
                    // and transmitted, but not sent, saved or printed.
                    if ((status = cartaSelecionada.getStatus()) == null) {
                        status = StatusCartaCorrecaoConhecimento.NORMAL;
                    }
                    // The buttons form two opposite groups. Edit, delete and transmit are on only
                    // when the letter is not AUTORIZADA; email, WhatsApp, save and print are on
                    // only when it is.
                    getBtnAlterar().setEnabled(!StatusCartaCorrecaoConhecimento.AUTORIZADA.equals(status));
                    getBtnExcluir().setEnabled(!StatusCartaCorrecaoConhecimento.AUTORIZADA.equals(status));
                    getBotaoTransmitir().setEnabled(!StatusCartaCorrecaoConhecimento.AUTORIZADA.equals(status));                    
                    getBotaoEnviarPorEmail().setEnabled(StatusCartaCorrecaoConhecimento.AUTORIZADA.equals(status));
                    getBotaoEnviarPorWhatsApp().setEnabled(StatusCartaCorrecaoConhecimento.AUTORIZADA.equals(status));
                    getBotaoSalvarArquivo().setEnabled(StatusCartaCorrecaoConhecimento.AUTORIZADA.equals(status));
                    getBotaoImprimirCCCTe().setEnabled(StatusCartaCorrecaoConhecimento.AUTORIZADA.equals(status));
                }
            }
        });
    }

    /**
     * Created on the first call only; later calls return the same button, so the listener and the
     * 'w' shortcut are registered once.
     */
    public UnicoButton getBotaoEnviarPorEmail() {
        if (botaoEnviarPorEmail == null) {
            botaoEnviarPorEmail = new UnicoButton(NfseManagerView.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), IconesFactory.Botoes.EMAIL);
            botaoEnviarPorEmail.setNomeAcao(NfseManagerView.IIiiIiiiiIIii(""));
            botaoEnviarPorEmail.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    enviarNotificacao(TipoNotificacao.EMAIL);
                }
            });

            this.configuraTeclaAtalho('w', botaoEnviarPorEmail.getActionPerformed());

        }
        return botaoEnviarPorEmail;
    }

    public UnicoButton getBotaoEnviarPorWhatsApp() {
        if (botaoEnviarPorWhatsApp == null) {
            botaoEnviarPorWhatsApp = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.WHATSAPP);
            botaoEnviarPorWhatsApp.setNomeAcao(LogCampoTab.IIiiIiiiiIIii(""));
            botaoEnviarPorWhatsApp.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    enviarNotificacao(TipoNotificacao.WHATSAPP);
                }
            });
            this.configuraTeclaAtalho('{', botaoEnviarPorWhatsApp.getActionPerformed());
        }
        return botaoEnviarPorWhatsApp;
    }

    /**
     * Without a selected row it does nothing. With one, it opens the notification window only for
     * an AUTORIZADA letter and shows an error message otherwise, which also covers a row whose id
     * loads no letter.
     */
    private void enviarNotificacao(TipoNotificacao tipo) {
        if (isLinhaSelecionada()) {
            CartaCorrecaoConhecimentoTransporte cartaSelecionada;
            if ((cartaSelecionada = getCartaSelecionada()) != null
                    && StatusCartaCorrecaoConhecimento.AUTORIZADA.equals(cartaSelecionada.getStatus())) {
                JanelaEnviarNotificacaoCartaCorrecaoCte janelaEnviarNotificacaoCartaCorrecaoCte = new JanelaEnviarNotificacaoCartaCorrecaoCte(tipo);
                janelaEnviarNotificacaoCartaCorrecaoCte.setCartaCorrecao(cartaSelecionada);
                janelaEnviarNotificacaoCartaCorrecaoCte.setVisible(true);
            } else {
                MensagemSistema.showMensagemErro(NfseManagerView.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
            }
        }
    }

    public UnicoButton getBotaoTransmitir() {
        if (botaoTransmitir == null) {
            botaoTransmitir = new UnicoButton(NfseManagerView.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), IconesFactory.Botoes.NFE);
            botaoTransmitir.setNomeAcao(NfseManagerView.IIiiIiiiiIIii(""));
            botaoTransmitir.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    CartaCorrecaoConhecimentoTransporte cartaSelecionada;
                    if ((cartaSelecionada = getCartaSelecionada()) != null) {
                        // Transmission proceeds if the RN allows sending for this transport
                        // document, or, when it does not, if the letter's own status permits
                        // transmitting. The status is checked only in that second case.
                        if (CartaCorrecaoConhecimentoTransporteRN.getInstance().podeEnviarCartaCorrecao(conhecimentoTransporte)
                                || cartaSelecionada.getStatus().isPodeTransmitir()) {
                            try {
                                // A user-message exception raised during transmission is handed to
                                // the shared error handler instead of escaping the listener.
                                transmitirCce();
                            } catch (UnicoMensagemUsuarioException ex) {
                                UnicoTratamentoExcecao.tratarErro(ex);
                            }
                        }
                    }
                }
            });
            this.configuraTeclaAtalho('x', botaoTransmitir.getActionPerformed());
        }
        return botaoTransmitir;
    }

    /**
     * The save action needs a letter that already holds its transmitted file; otherwise the click
     * does nothing.
     */
    public UnicoButton getBotaoSalvarArquivo() {
        if (botaoSalvarArquivo == null) {
            botaoSalvarArquivo = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXPORTAR);
            botaoSalvarArquivo.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    CartaCorrecaoConhecimentoTransporte c = getCartaSelecionada();
                    if (c != null && c.getArquivoTransmitido() != null) {
                        Map<String, InputStream> map = new HashMap<>();
                        // A single-entry map whose key is a file name built around the document's
                        // access key and whose value streams the stored transmitted bytes.
                        map.put(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + getConhecimentoTransporte().getChaveAcesso()
                                + PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), new ByteArrayInputStream(c.getArquivoTransmitido()));
                        // 3 >> 2 is 0, so the boolean argument passed here is false.
                        UtilDesktop.salvarInputStreamEmDisco(map, 3 >> 2 != 0, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
                    }
                }
            });
            this.configuraTeclaAtalho('y', botaoSalvarArquivo.getActionPerformed());
        }
        return botaoSalvarArquivo;
    }

    /**
     * Printing also requires a stored transmitted file; 3 >> 2 below evaluates to 0 and is passed
     * as the third argument of geraCCeCTe.
     */
    public UnicoButton getBotaoImprimirCCCTe() {
        if (botaoImprimirCCeCTe == null) {
            botaoImprimirCCeCTe = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
            botaoImprimirCCeCTe.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    CartaCorrecaoConhecimentoTransporte c = getCartaSelecionada();
                    if (c != null && c.getArquivoTransmitido() != null) {
                        try {
                            CTeManagerView.getInstance().geraCCeCTe(Contexto.getInstance().getSessao(), c, 3 >> 2);
                        } catch (UnicoMensagemUsuarioException ex) {
                            UnicoTratamentoExcecao.tratarErro(ex);
                        }
                    }
                }
            });
            this.configuraTeclaAtalho('z', botaoImprimirCCeCTe.getActionPerformed());
        }
        return botaoImprimirCCeCTe;
    }

    /**
     * The letter is loaded again by the selected id, so the process window works on the stored
     * state rather than on the instance checked by the button.
     */
    final void transmitirCce() throws UnicoMensagemUsuarioException {
        Long idCartaSelecionada = this.getIdCartaSelecionada();
        final JanelaProcessaCTe3 orquestrador = new JanelaProcessaCTe3(
                CartaCorrecaoConhecimentoTransporteRN.getInstance().buscarPorId(idCartaSelecionada),
                TipoProcessoCTe.CCE);
        // doProcesso is started before the window is shown, and the table is refreshed afterwards
        // so the grid reloads the letters and their status colors.
        orquestrador.doProcesso();
        orquestrador.setVisible(true);
        atualizaTabela();
    }

    /**
     * Returns null when no row is selected; otherwise it reads the id column of the selected row
     * as a Long.
     */
    public Long getIdCartaSelecionada() {
        if (isLinhaSelecionada()) {
            return this.getValorFromLinhaSelecionadaLong("");
        }
        return null;
    }

    /**
     * Both null and zero ids yield null, so callers need only a null check. Each call fetches a
     * new copy from the RN.
     */
    public CartaCorrecaoConhecimentoTransporte getCartaSelecionada() {
        Long idCce;
        if (!Util.longNullOuZero(idCce = getIdCartaSelecionada())) {
            return CartaCorrecaoConhecimentoTransporteRN.getInstance().buscarPorId(idCce);
        }
        return null;
    }

    public ConhecimentoTransporte getConhecimentoTransporte() {
        return conhecimentoTransporte;
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // The child transaction receives this window's id and the same transport document, so a
        // new or edited letter is bound to it.
        return new CartaCorrecaoConhecimentoTransporteTransacao(getId(), LogCampoTab.IIiiIiiiiIIii(""), getConhecimentoTransporte());
    }

    /**
     * Two guards run before the inherited inclusion. For example, with a maximum of 3 and 3
     * letters already present the first guard warns and stops; with 1 letter open the second guard
     * stops.
     */
    @Override
    protected void incluir() throws UnicoMensagemUsuarioException {
        int quantidadeCartasPorIdConhecimento = CartaCorrecaoConhecimentoTransporteRN.getInstance().getQuantidadeCartasPorIdConhecimento(getConhecimentoTransporte().getId());
        if (quantidadeCartasPorIdConhecimento >= CartaCorrecaoConhecimentoTransporteRN.getInstance().getQuantidadeMaximaCartasPorConhecimento()) {
            // The warning text embeds the maximum letter count; the builder's starting capacity of
            // 0 only means it grows as text is appended.
            MensagemSistema.showMensagemAtencao(NfseManagerView.IIiiIiiiiIIii(""), 
                    new StringBuilder(3 >> 2).append(LogCampoTab.IIiiIiiiiIIii(""))
                        .append(CartaCorrecaoConhecimentoTransporteRN.getInstance().getQuantidadeMaximaCartasPorConhecimento())
                        .append(NfseManagerView.IIiiIiiiiIIii("")).toString());
            return;
        }

        // Any open letter, even one, blocks a new letter until it is dealt with.
        int quantidadeCartasAbertas = CartaCorrecaoConhecimentoTransporteRN.getInstance().getQuantidadeCartasAbertasPorIdConhecimento(getConhecimentoTransporte().getId());
        if (quantidadeCartasAbertas >= 1) {
            MensagemSistema.showMensagemAtencao(LogCampoTab.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""));
            return;
        }
        // Reached only when both limits pass; the inherited inclusion then runs, which can open
        // the child transaction above.
        super.incluir();
    }

}
