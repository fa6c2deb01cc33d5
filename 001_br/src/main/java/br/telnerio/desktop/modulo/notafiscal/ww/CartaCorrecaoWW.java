/*
 * Shows and manages the correction letters of one fiscal note in a list window built on
 * JanelaTrabalharCom, with CartaCorrecaoRN supplying the grid, counts and statuses. The
 * constructor loads the grid for the note id, adds the action buttons, enables them by the
 * somenteImportar flag, paints the status column by letter status and adds a selection listener
 * that re-enables buttons by the selected letter's status. Inclusion is guarded by a per-note
 * limit and by an open-letter check before the inherited flow runs. Transmit, import and print go
 * through CartaCorrecaoRN, NfeManagerView or CCE, then refresh the table.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.util.CCE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.domain.pojo.enuns.StatusCartaCorrecao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.CartaCorrecaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoConfiguradorTableCellRenderer;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaEnviarNotificacaoCartaCorrecao;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaProcessoNFE3;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JFileChooser;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;

public class CartaCorrecaoWW extends JanelaTrabalharCom<CartaCorrecaoRN> {

    /**
     * Id of the note whose letters are listed; set once in the constructor and read by the guards,
     * the child transaction, the import, the notification window and printing.
     */
    Long idNotaFiscal;

    private UnicoButton btnTransmitir;
    private UnicoButton btnEnviarEmail;
    private UnicoButton btnEnviarWhatsApp;
    private UnicoButton btnImportarXML;
    private UnicoButton btnImprimirCCE;

    /**
     * When somenteImportar is true, only the XML import button starts enabled and the selection
     * listener never re-enables the others, so the window serves only to bring in letters produced
     * elsewhere.
     */
    public CartaCorrecaoWW(final Long idNotaFiscal, boolean somenteImportar) {
        super(null, ConfiguracaoRankingProdutos.IIiiIiiiiIIii("") + idNotaFiscal);
        this.idNotaFiscal = idNotaFiscal;
        // The title is only replaced with the note number when the note is found; for an unknown
        // id the title stays as passed to super.
        NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal);
        if (notaFiscal != null) {
            setTitulo(CPTerminalProtocolo.IIiiIiiiiIIii("") + notaFiscal.getNumeroNotaFiscal());
        }
        // The grid is bound to the note id before montaJanela runs, so the table is built from the
        // letters of this note only.
        getTablePanel().setGridControler(
            CartaCorrecaoRN.getInstance().getGrid(Contexto.getInstance().getSessao(), idNotaFiscal));
        setBtnImprimirVisible(false);
        montaJanela();
        setColunaDescricao(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        addButtonAcao(getBtnEnviarEmail());
        addButtonAcao(getBtnEnviarWhatsApp());
        addButtonAcao(getBtnTransmitir());
        addButtonAcao(getBtnImportarXML());
        addButtonAcao(getBtnImprimirCCE());
        // These initial states hold until a row is selected; the selection listener then overrides
        // them unless the window is import-only or view-only.
        getBtnIncluir().setEnabled(!somenteImportar);
        getBtnAlterar().setEnabled(!somenteImportar);
        getBtnExcluir().setEnabled(!somenteImportar);
        getBtnTransmitir().setEnabled(!somenteImportar);
        getBtnImportarXML().setEnabled(somenteImportar);
        getBtnEnviarEmail().setEnabled(!somenteImportar);
        getBtnEnviarWhatsApp().setEnabled(!somenteImportar);
        getBtnImprimirCCE().setEnabled(!somenteImportar);
        // Only the column whose index matches the status column gets a colour; every other cell is
        // reset to white, since renderer components are reused across cells and would otherwise
        // keep a previous status colour.
        getTablePanel().setConfiguradorTableCellRenderer(new UnicoConfiguradorTableCellRenderer() {

            @Override
            public void configuraRenderer(Component LblTmp, final int row, final int col) {
                if (col == getTable().getIndexColuna(AtualizacaoBase.IIiiIiiiiIIii(""))) {
                    final Long id = (Long) getTable().getValorPorIdColuna("", row);
                    // NORMAL's colour is the fallback when getStatusCartaCorrecao returns null, so
                    // a row always gets a background.
                    Color cor = StatusCartaCorrecao.NORMAL.getPaleta().getCor();
                    // The status is looked up through CartaCorrecaoRN for every rendered cell of
                    // this column, using the id read from that row.
                    StatusCartaCorrecao status = CartaCorrecaoRN.getInstance().getStatusCartaCorrecao(id);
                    if (status != null) {
                        cor = status.getPaleta().getCor();
                    }
                    LblTmp.setBackground(cor);
                } else {
                    LblTmp.setBackground(Color.WHITE);
                }
            }
        });
        // Adds a split button whose single menu item runs the note through JanelaProcessoNFE3,
        // alongside the plain action buttons.
        UnicoSplitButton botaoAcao = new UnicoSplitButton(CPTerminalProtocolo.IIiiIiiiiIIii(""));
        botaoAcao.setToolTipText(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        botaoAcao.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INCLUIR));
        UnicoMenuItem menuItem;
        menuItem = new UnicoMenuItem(CPTerminalProtocolo.IIiiIiiiiIIii(""));
        menuItem.setNomeAcao(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // The note is reloaded by id at click time rather than held from the constructor,
                // so the process gets current data; the grid is refreshed once setVisible returns.
                JanelaProcessoNFE3 processoNFE3 = new JanelaProcessoNFE3(NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal), 3);
                processoNFE3.doProcesso();
                processoNFE3.setVisible(true);
                atualizaTabela();
            }
        });
        botaoAcao.add(menuItem);
        addButtonAcao(botaoAcao);

        getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(final ListSelectionEvent e) {
                // Rows in a view-only or import-only window leave the button states untouched.
                if (isLinhaSelecionada() && !isApenasVisualizar() && !somenteImportar) {
                    getBtnTransmitir().setEnabled(true);
                    getBtnAlterar().setEnabled(true);
                    StatusCartaCorrecao status = CartaCorrecaoRN.getInstance().getStatusCartaCorrecao(getValorFromLinhaSelecionadaLong(""));
                    // An AUTORIZADA letter locks transmit, change and delete and unlocks email,
                    // WhatsApp and print; any other status, including null when none is found,
                    // gives the reverse, so a letter can only be sent to others after it is
                    // authorised.
                    getBtnTransmitir().setEnabled(!StatusCartaCorrecao.AUTORIZADA.equals(status));
                    getBtnAlterar().setEnabled(!StatusCartaCorrecao.AUTORIZADA.equals(status));
                    getBtnExcluir().setEnabled(!StatusCartaCorrecao.AUTORIZADA.equals(status));
                    getBtnEnviarEmail().setEnabled(StatusCartaCorrecao.AUTORIZADA.equals(status));
                    getBtnEnviarWhatsApp().setEnabled(StatusCartaCorrecao.AUTORIZADA.equals(status));
                    getBtnImprimirCCE().setEnabled(StatusCartaCorrecao.AUTORIZADA.equals(status));
                }
            }
        });
    }

    @Override
    protected void incluir() throws UnicoMensagemUsuarioException {
        if (CartaCorrecaoRN.getInstance().getQuantidadeCartasPorIdNotaFiscal(idNotaFiscal) >= CartaCorrecaoRN.getInstance().getQuantidadeMaximaCartasPorNotaFiscal()) {
            MensagemSistema.showMensagemAtencao(CPTerminalProtocolo.IIiiIiiiiIIii(""),
                ConfiguracaoRankingProdutos.IIiiIiiiiIIii("") + CartaCorrecaoRN.getInstance().getQuantidadeMaximaCartasPorNotaFiscal() + CPTerminalProtocolo.IIiiIiiiiIIii(""));
            return;
        }
        if (CartaCorrecaoRN.getInstance().getQuantidadeCartasAbertasPorIdNotaFiscal(idNotaFiscal) >= 1) {
            MensagemSistema.showMensagemAtencao(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
                CPTerminalProtocolo.IIiiIiiiiIIii(""));
            return;
        }
        super.incluir();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new CartaCorrecaoTransacao(getId(), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), idNotaFiscal);
    }

    /**
     * Created lazily once and cached, so the constructor, the selection listener and the shortcut
     * all act on the same instance; F9 triggers the same action as a click, and message exceptions
     * are handed to UnicoTratamentoExcecao instead of propagating to Swing.
     */
    public UnicoButton getBtnTransmitir() {
        if (btnTransmitir == null) {
            btnTransmitir = new UnicoButton(CPTerminalProtocolo.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
                IconesFactory.Botoes.TRANSFERIR);
            btnTransmitir.setNomeAcao(CPTerminalProtocolo.IIiiIiiiiIIii(""));
            btnTransmitir.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    try {
                        transmitirCartaCorrecao();
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
            configuraTeclaAtalho(KeyEvent.VK_F9, btnTransmitir.getActionPerformed());
        }
        return btnTransmitir;
    }

    /**
     * Same lazy pattern as the transmit button, bound to F8 and sending an EMAIL notification.
     */
    public UnicoButton getBtnEnviarEmail() {
        if (btnEnviarEmail == null) {
            btnEnviarEmail = new UnicoButton(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
                IconesFactory.Botoes.EMAIL);
            btnEnviarEmail.setNomeAcao(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            btnEnviarEmail.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    enviarNotificacao(TipoNotificacao.EMAIL);
                }
            });
            configuraTeclaAtalho(KeyEvent.VK_F8, btnEnviarEmail.getActionPerformed());
        }
        return btnEnviarEmail;
    }

    /**
     * Same lazy pattern, bound to F7 and sending a WHATSAPP notification.
     */
    public UnicoButton getBtnEnviarWhatsApp() {
        if (btnEnviarWhatsApp == null) {
            btnEnviarWhatsApp = new UnicoButton(CPTerminalProtocolo.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
                IconesFactory.Botoes.WHATSAPP);
            btnEnviarWhatsApp.setNomeAcao(CPTerminalProtocolo.IIiiIiiiiIIii(""));
            btnEnviarWhatsApp.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    enviarNotificacao(TipoNotificacao.WHATSAPP);
                }
            });
            configuraTeclaAtalho(KeyEvent.VK_F7, btnEnviarWhatsApp.getActionPerformed());
        }
        return btnEnviarWhatsApp;
    }

    /**
     * Does nothing without a selected row; otherwise sends the selected letter's id to
     * NfeManagerView, reports success, then refreshes the grid so the new status and colour show
     * before the cursor returns to normal.
     */
    final void transmitirCartaCorrecao() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            NfeManagerView.getInstance().enviarCartaCorrecao(getValorFromLinhaSelecionadaLong(""));
            MensagemSistema.showMensagemInformacao(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
                CPTerminalProtocolo.IIiiIiiiiIIii(""));
            atualizaTabela();
            setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * The notification window receives the note id, not the selected letter's id; it is left to
     * that window to choose what to send.
     */
    private void enviarNotificacao(final TipoNotificacao tipoNotificacao) {
        JanelaEnviarNotificacaoCartaCorrecao janelaEnvio = new JanelaEnviarNotificacaoCartaCorrecao(tipoNotificacao);
        janelaEnvio.setIdNotaFiscal(idNotaFiscal);
        janelaEnvio.setVisible(true);
    }

    /**
     * Bound to F11; the refresh and the information message run whenever importarXML returns
     * normally, which includes a cancelled file dialog, and are skipped when it throws.
     */
    public UnicoButton getBtnImportarXML() {
        if (btnImportarXML == null) {
            btnImportarXML = new UnicoButton(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""),
                IconesFactory.Botoes.IMPORTAR);
            btnImportarXML.setNomeAcao(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
            btnImportarXML.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    try {
                        importarXML();
                        atualizaTabela();
                        MensagemSistema
                            .showMensagemInformacao(TemaFactory.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
            configuraTeclaAtalho(KeyEvent.VK_F11, btnImportarXML.getActionPerformed());
        }
        return btnImportarXML;
    }

    /**
     * The chooser accepts single files only, with an extension filter; on cancel nothing is read
     * and no transaction is opened.
     */
    final void importarXML() throws UnicoMensagemUsuarioException {
        final JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        FileNameExtensionFilter filter = new FileNameExtensionFilter(CPTerminalProtocolo.IIiiIiiiiIIii(""),
            ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
        chooser.setFileFilter(filter);
        int result = chooser.showOpenDialog(null);
        if (result == JFileChooser.APPROVE_OPTION) {
            // The import runs between inicioTransacao and commit, so the rows it writes for this
            // note are committed together; an exception from importarXML skips the commit and
            // reaches the caller.
            ConnectionSql.inicioTransacao();
            CartaCorrecaoRN.getInstance().importarXML(Contexto.getInstance().getSessao(), idNotaFiscal, chooser.getSelectedFile());
            ConnectionSql.commit();
        }
    }

    public UnicoButton getBtnImprimirCCE() {
        if (btnImprimirCCE == null) {
            btnImprimirCCE = new UnicoButton(CPTerminalProtocolo.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
                IconesFactory.Botoes.IMPRIMIR);
            btnImprimirCCE.setNomeAcao(CPTerminalProtocolo.IIiiIiiiiIIii(""));
            btnImprimirCCE.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    try {
                        imprimirCCE();
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
            configuraTeclaAtalho(KeyEvent.VK_F10, btnImprimirCCE.getActionPerformed());
        }
        return btnImprimirCCE;
    }

    /**
     * Prints for the whole note id with a second argument of 0, independent of which row is
     * selected.
     */
    final void imprimirCCE() throws UnicoMensagemUsuarioException {
        CCE.getInstance().geraCCE(idNotaFiscal, 0);
    }

}
