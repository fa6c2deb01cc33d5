/*
 * A Swing list window shows manifest documents (ManifestoDocumento) and runs their lifecycle
 * actions: transmit, close, print, cancel or delete, XML validation and saving, notifications,
 * drivers, freight payments, CIOT documents and XML import. The constructor builds the
 * emission-date filter header, loads the grid through filtrarDocumentos, wires the buttons and a
 * split "more" menu, and installs a selection listener. That listener reads the selected row's
 * StatusManifesto and enables or disables buttons. Several actions later test whether the transmit
 * button is enabled, so they depend on the listener having run for the current row. Row colours
 * come from the same status, looked up by id as each status cell is rendered.
 */
package br.telnerio.desktop.modulo.manifesto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ciot.RetornoCiot;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;
import br.telnerio.commons.domain.pojo.enuns.TipoSaidaDocumento;
import br.telnerio.commons.domain.pojo.enuns.manifesto.StatusManifesto;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.domain.regranegocio.ManifestoDocumentoCommonRN;
import br.telnerio.commons.modulo.ciot.CiotManager;
import br.telnerio.commons.modulo.manifesto.regranegocio.ManifestoDocumentoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoLegenda;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaEntradaTexto;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.view.JanelaMensagemComDetalhe;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * List window whose business rule is ManifestoDocumentoRN; editing and creation open a
 * ManifestoDocumentoTransacao as the child transaction.
 */
public class ManifestoDocumentoWW extends JanelaTrabalharCom<ManifestoDocumentoRN> {

    /**
     * Buttons, menu items and filter fields are created lazily by their getters, so the getters
     * must be used instead of reading these fields directly.
     */
    private UnicoButton btnTransmitir;
    private UnicoButton btnEncerrar;
    private UnicoButton btnImprimirMDFE;
    /**
     * Built by getBtnMultiplaSelecao together with the mass XML save item and its shared listener.
     */
    private UnicoSplitButton btnAlteracaoEmMassa;
    private UnicoMenuItem btnXmlNfeTerceiros;
    /**
     * Stays null when CIOT integration is unavailable for the branch, which is why the selection
     * listener checks it before use.
     */
    private UnicoMenuItem itemDocumentoCiot;
    private UnicoMenuItem itemCancelarCiot;
    private UnicoButton btnFiltrar;
    private UnicoButton btnLimparFitro;
    private UnicoDateField dataInicialFiltro;
    private UnicoDateField dataFinalFiltro;

    /**
     * The business rule is set before the window and grid are built and before the first filtered
     * load. Because the date fields default to the current month, the grid first shows only
     * manifests emitted in that month.
     */
    public ManifestoDocumentoWW() {
        super(null, ChamadaMenu.IIiiIiiiiIIii(""));

        setRegraNegocio(ManifestoDocumentoRN.getInstance());

        montaJanela();
        montarBarraFerramentas();
        filtrarDocumentos();

        setColunaDescricao(GerenciadorTarefas.IIiiIiiiiIIii(""));

        // Inclusion through the standard button is turned off; in this window a manifest is
        // created only by importing third-party NF-e XML from the "more" menu.
        getBtnIncluir().setEnabled(false);

        addButtonAcao(getBtnTransmitir());
        addButtonAcao(getBtnEncerrar());
        addButtonAcao(getBtnImprimirMDFE());

        UnicoSplitButton       botaoMais = new UnicoSplitButton(ChamadaMenu.IIiiIiiiiIIii(""));
        botaoMais.setToolTipText(GerenciadorTarefas.IIiiIiiiiIIii(""));
        botaoMais.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INCLUIR));

        UnicoMenuItem          itemAtualizarStatus  = new UnicoMenuItem(ChamadaMenu.IIiiIiiiiIIii(""));
        itemAtualizarStatus.setNomeAcao(GerenciadorTarefas.IIiiIiiiiIIii(""));
        // Opens the process window for the selected manifest, passing 1 where transmitting passes
        // 0.
        itemAtualizarStatus.addActionListener(arg0 -> atualizarStatusMDFE());
        botaoMais.add(itemAtualizarStatus);

        UnicoMenuItem          itemValidarXml       = new UnicoMenuItem(ChamadaMenu.IIiiIiiiiIIii(""));
        itemValidarXml.setNomeAcao(GerenciadorTarefas.IIiiIiiiiIIii(""));
        // ActionListener cannot throw checked exceptions, so the user-message exception is caught
        // here and handed to the common error handler; the same applies to the other wrapped
        // items.
        itemValidarXml.addActionListener(arg0 -> {
            try {
                validarXMLMDFE();
            } catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }
        });
        botaoMais.add(itemValidarXml);

        UnicoMenuItem          itemSalvarXml       = new UnicoMenuItem(ChamadaMenu.IIiiIiiiiIIii(""));
        itemSalvarXml.setNomeAcao(GerenciadorTarefas.IIiiIiiiiIIii(""));
        itemSalvarXml.addActionListener(arg0 -> {
            try {
                salvarXMLMDFE();
            } catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }
        });
        botaoMais.add(itemSalvarXml);

        UnicoMenuItem          itemEmail            = new UnicoMenuItem(ChamadaMenu.IIiiIiiiiIIii(""));
        itemEmail.setNomeAcao(GerenciadorTarefas.IIiiIiiiiIIii(""));
        itemEmail.addActionListener(arg0 -> enviarNotificacao(TipoNotificacao.EMAIL));
        botaoMais.add(itemEmail);

        UnicoMenuItem          itemWhatsapp         = new UnicoMenuItem(ChamadaMenu.IIiiIiiiiIIii(""));
        itemWhatsapp.setNomeAcao(GerenciadorTarefas.IIiiIiiiiIIii(""));
        itemWhatsapp.addActionListener(arg0 -> enviarNotificacao(TipoNotificacao.WHATSAPP));
        botaoMais.add(itemWhatsapp);

        UnicoMenuItem          itemIncluirCondutor  = new UnicoMenuItem(ChamadaMenu.IIiiIiiiiIIii(""));
        itemIncluirCondutor.setNomeAcao(GerenciadorTarefas.IIiiIiiiiIIii(""));
        itemIncluirCondutor.addActionListener(arg0 -> incluirCondutor());
        botaoMais.add(itemIncluirCondutor);
        
        UnicoMenuItem          itemPagamentosFrete  = new UnicoMenuItem(ChamadaMenu.IIiiIiiiiIIii(""));
        itemPagamentosFrete.setNomeAcao(GerenciadorTarefas.IIiiIiiiiIIii(""));
        itemPagamentosFrete.addActionListener(arg0 -> {
            try {
                pagamentosFrete();
            } catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }
        });
        botaoMais.add(itemPagamentosFrete);


        // CIOT items are added only when the logged-in branch's MDF-e parameters enable the
        // integration; otherwise their fields remain null.
        if (CiotManager.isIntegracaoCiotDisponivel(Contexto.getInstance().getSessao().getFilial().getParametroMDFE())) {
            botaoMais.add(getItemDocumentoCiot());
            botaoMais.add(getItemCancelarCiot());
        }

        botaoMais.add(getBtnXmlNfeTerceiros());
        // The multiple-selection split button is nested inside the "more" split button, not added
        // to the toolbar on its own.
        botaoMais.add(getBtnMultiplaSelecao());
        addButtonAcao(botaoMais);


        // Only the status column is coloured: the row id is read from the table, the status is
        // fetched from the database for that id, and its palette colour becomes the background. A
        // missing map, an unknown id or any other column sets white, which also resets the reused
        // renderer component.
        getTablePanel().setConfiguradorTableCellRenderer((component, row, column) -> {
            if (column == getTable().getIndexColuna(GerenciadorTarefas.IIiiIiiiiIIii(""))) {
                Long id = ((Long) getTable().getValueAt(row, getTable().getIndexColuna("")));
                Map<String, Object> map = ManifestoDocumentoRN.getInstance().buscarValoresPorID(id, ChamadaMenu.IIiiIiiiiIIii(""));
                StatusManifesto statusManifesto = null;
                if (map != null) {
                    statusManifesto = EnumUtils.getPorId(StatusManifesto.class, map.get(
                        GerenciadorTarefas.IIiiIiiiiIIii("")));
                }
                if (statusManifesto != null) {
                    component.setBackground(statusManifesto.getPaleta().getCor());
                } else {
                    component.setBackground(Color.WHITE);
                }
            } else {
                component.setBackground(Color.WHITE);
            }
        });

        // After each selection change, the stored status decides the edit, delete, transmit, close
        // and print states and the delete button's label. This is skipped in view-only mode. If
        // the status cannot be resolved, the buttons keep the state left by the previous row.
        getTable().getSelectionModel().addListSelectionListener(listSelectionEvent -> {
            if (isLinhaSelecionada() && !isApenasVisualizar()) {
                Long          manifestoId    = getTablePanel().getValorFromLinhaSelecionadaLong("");
                Map<String, Object> map = ManifestoDocumentoRN.getInstance().buscarValoresPorID(manifestoId, GerenciadorTarefas.IIiiIiiiiIIii(""));
                StatusManifesto statusManifesto = null;
                if (map != null) {
                    statusManifesto = EnumUtils.getPorId(StatusManifesto.class, map.get(ChamadaMenu.IIiiIiiiiIIii("")));
                }
                if (statusManifesto != null) {
                    getBtnAlterar().setEnabled(statusManifesto.isPermiteAlterar());
                    getBtnExcluir().setEnabled(statusManifesto.getTipoAcaoExcluir().isHabilitaBotao());
                    getBtnExcluir().setText(statusManifesto.getTipoAcaoExcluir().getDescricaoBotao());
                    getBtnTransmitir().setEnabled(statusManifesto.isPermiteTransmitir());
                    getBtnEncerrar().setEnabled(statusManifesto.isPermiteEncerrar());
                    getBtnImprimirMDFE().setEnabled(statusManifesto.isPermiteImprimir());
                }

                // The CIOT document item is enabled only when the selected manifest has a stored
                // CIOT document.
                if (itemDocumentoCiot != null) {
                    itemDocumentoCiot.setEnabled(ManifestoDocumentoRN.getInstance().possuiDocumentoCiot(manifestoId));
                }
            }
        });

        // One footer legend entry is added for each StatusManifesto value, in the same colours the
        // renderer uses.
        for (StatusManifesto statusMDFE : EnumUtils.criarLista(StatusManifesto.class)) {
            addComponenteRodape(new UnicoLegenda(statusMDFE.getPaleta().getCor(), statusMDFE.getDescricao()));
        }
    }

    /**
     * The process runs before the window is shown, and the table is refreshed afterwards so the
     * new status and colour appear.
     */
    private void atualizarStatusMDFE() {
        if (isLinhaSelecionada()) {
            JanelaProcessoMDFE janela = new JanelaProcessoMDFE(1, getValorFromLinhaSelecionadaLong(""));
            janela.doProcesso();
            janela.setVisible(true);
            atualizaTabela();
        }
    }

    /**
     * Validation runs only while transmit is enabled, that is, while the selected status still
     * allows transmission; otherwise the click does nothing.
     */
    private void validarXMLMDFE() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada() && getBtnTransmitir().isEnabled()) {
            MdfeManagerView.getInstance().validarXML(getValorFromLinhaSelecionadaLong(""));
        }
    }

    /**
     * Saving is offered only when transmit is disabled for the selected row. The confirmation
     * message appears only when the save call reports success.
     */
    private void salvarXMLMDFE() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada() && !getBtnTransmitir().isEnabled()) {
            if (MdfeManagerView.getInstance().salvarXmlEmDisco(getValorFromLinhaSelecionadaLong(""))) {
                MensagemSistema.showMensagemInformacao(ChamadaMenu.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""));
            }
        }
    }

    /**
     * Notifications are available only for rows whose status no longer allows transmission. The
     * selected manifest id is handed to the dialog before it is shown.
     */
    private void enviarNotificacao(TipoNotificacao tipoNotificacao) {
        if (isLinhaSelecionada() && !getBtnTransmitir().isEnabled()) {
            JanelaEnviarNotificacaoMdfe janela = new JanelaEnviarNotificacaoMdfe(tipoNotificacao);
            janela.setIdManifesto(getValorFromLinhaSelecionadaLong(""));
            janela.setVisible(true);
        }
    }

    /**
     * Same gate as notifications: a driver can be added only when the selected row's status does
     * not allow transmission.
     */
    private void incluirCondutor() {
        if (isLinhaSelecionada() && !getBtnTransmitir().isEnabled()) {
            JanelaIncluirCondutorMdfe janela = new JanelaIncluirCondutorMdfe(getValorFromLinhaSelecionadaLong(""));
            janela.setVisible(true);
        }
    }

    /**
     * The manifest is reloaded by id, and a missing record is ignored. Only an AUTORIZADO manifest
     * opens the freight payment event list as a new document. Any other status throws a user
     * message, which the menu item's listener reports.
     */
    private void pagamentosFrete() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) {
            ManifestoDocumento documento = ManifestoDocumentoRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
            if (documento != null) {
                if (StatusManifesto.AUTORIZADO.equals(documento.getStatus())) {
                    EventoPagamentoFreteMdfeWW event = new EventoPagamentoFreteMdfeWW(documento.getId());
                    TrabalharComFrame.addDocument(event);
                } else {
                    throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""),GerenciadorTarefas.IIiiIiiiiIIii(""));
                }
            }
        }
    }

    /**
     * The F9 shortcut is registered once, when the button is first created.
     */
    private UnicoButton getBtnTransmitir() {
        if (btnTransmitir == null) {
            btnTransmitir = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""), IconesFactory.Botoes.TRANSFERIR);
            btnTransmitir.addActionListener(e -> transmitir());
            configuraTeclaAtalho(KeyEvent.VK_F9, btnTransmitir.getActionPerformed());
        }
        return btnTransmitir;
    }

    /**
     * A null or zero id from the selected row shows a warning instead of starting the process.
     * Otherwise the process window runs in mode 0, and the table is refreshed after it is shown.
     */
    private void transmitir() {
        Long id = getTablePanel().getValorFromLinhaSelecionadaLong("");
        if (!Util.longNullOuZero(id)) {
            JanelaProcessoMDFE janela = new JanelaProcessoMDFE(0, id);
            janela.doProcesso();
            janela.setVisible(true);
            atualizaTabela();
        } else {
            MensagemSistema.showMensagemAtencao(ChamadaMenu.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Created on first use, with F8 bound to the same action.
     */
    private UnicoButton getBtnEncerrar() {
        if (btnEncerrar == null) {
            btnEncerrar = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""), IconesFactory.Botoes.FINALIZAR_ORDEM);
            btnEncerrar.addActionListener(e    -> encerrar());
            configuraTeclaAtalho(KeyEvent.VK_F8, btnEncerrar.getActionPerformed());
        }
        return btnEncerrar;
    }

    /**
     * The table is refreshed only when the closing dialog reports success; a cancelled dialog
     * leaves the grid as it was.
     */
    private void encerrar() {
        Long id = getTablePanel().getValorFromLinhaSelecionadaLong("");
        if (!Util.longNullOuZero(id)) {
            JanelaEncerramentoMdfe janela = new JanelaEncerramentoMdfe(id);
            janela.setVisible(true);
            if (janela.isOk()) {
                atualizaTabela();
            }
        } else {
            MensagemSistema.showMensagemAtencao(ChamadaMenu.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Starts disabled; the selection listener enables it for manifests that have a stored CIOT
     * document.
     */
    private UnicoMenuItem getItemDocumentoCiot() {
        if (itemDocumentoCiot == null) {
            itemDocumentoCiot = new UnicoMenuItem(ChamadaMenu.IIiiIiiiiIIii(""));
            itemDocumentoCiot.setNomeAcao(GerenciadorTarefas.IIiiIiiiiIIii(""));
            itemDocumentoCiot.addActionListener(arg0 -> abrirDocumentoCiot());
            itemDocumentoCiot.setEnabled(false);
        }
        return itemDocumentoCiot;
    }

    private UnicoMenuItem getItemCancelarCiot() {
        if (itemCancelarCiot == null) {
            itemCancelarCiot = new UnicoMenuItem(ChamadaMenu.IIiiIiiiiIIii(""));
            itemCancelarCiot.setNomeAcao(GerenciadorTarefas.IIiiIiiiiIIii(""));
            itemCancelarCiot.addActionListener(arg0 -> cancelarCiot());
        }
        return itemCancelarCiot;
    }

    /**
     * A missing id shows a warning. A null or empty justification aborts silently without calling
     * the cancellation. On success, the table is refreshed before the message that includes the
     * returned CIOT code.
     */
    private void cancelarCiot() {
        Long id = getTablePanel().getValorFromLinhaSelecionadaLong("");
        if (Util.longNullOuZero(id)) {
            MensagemSistema.showMensagemAtencao(ChamadaMenu.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""));
            return;
        }

        try {
            String justificativa = JanelaEntradaTexto.mostraJanelaTexto(ChamadaMenu.IIiiIiiiiIIii(""), 15);
            if (Util.stringNullOrEmpty(justificativa)) {
                return;
            }

            RetornoCiot retornoCiot = MdfeManagerView.getInstance().cancelarCiot(id, justificativa);
            atualizaTabela();

            MensagemSistema.showMensagemInformacao(GerenciadorTarefas.IIiiIiiiiIIii(""),
                                                   ChamadaMenu.IIiiIiiiiIIii("") + retornoCiot.getCiot() + GerenciadorTarefas.IIiiIiiiiIIii(""));
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    /**
     * The stored CIOT bytes are read by manifest id; null or empty content returns without any
     * message. The bytes are written to a temporary file, which is then opened with the operating
     * system's default program.
     */
    private void abrirDocumentoCiot() {
        try {
            Long id = getTablePanel().getValorFromLinhaSelecionadaLong("");
            if (Util.longNullOuZero(id)) return;

            final byte[] documentoCiot = (byte[]) ManifestoDocumentoRN.getInstance().buscarValorPorID(id,
                                                                                                      ChamadaMenu.IIiiIiiiiIIii(""));
            if (documentoCiot == null || documentoCiot.length == 0) return;

            try {
                File dcFile = File.createTempFile(GerenciadorTarefas.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
                // The stream is closed before the file is opened, so the external program sees the
                // complete content.
                try (OutputStream out = new FileOutputStream(dcFile)) {
                    out.write(documentoCiot);
                }

                UtilDesktop.abrirArquivoProgramaPadrao(dcFile.getAbsolutePath());

            } catch (IOException e) {
                UnicoTratamentoExcecao.logar(e);
            }

        } catch (Throwable $ex) {
            throw relancar($ex);
        }
    }

    // Rethrows any exception, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException relancar(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Ctrl+P is bound to the print action when the button is first created. A user-message failure
     * is reported through the common error handler.
     */
    private UnicoButton getBtnImprimirMDFE() {
        if (btnImprimirMDFE == null) {
            btnImprimirMDFE = new UnicoButton(GerenciadorTarefas.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
            btnImprimirMDFE.addActionListener(e -> {
                try {
                    imprimirMdfe();
                } catch (UnicoMensagemUsuarioException e1) {
                    UnicoTratamentoExcecao.tratarErro(e1);
                }
            });
            configuraTeclaAtalho(KeyEvent.VK_P, InputEvent.CTRL_MASK, btnImprimirMDFE.getActionPerformed());
        }
        return btnImprimirMDFE;
    }

    /**
     * The manifest document is printed to the screen (TipoSaidaDocumento.TELA) for the selected
     * row; without a selection nothing happens.
     */
    private void imprimirMdfe() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) {
            MdfeManagerView.getInstance().imprimirDaMDFE(getValorFromLinhaSelecionadaLong(""), TipoSaidaDocumento.TELA);
        }
    }

    /**
     * Lets the user pick several XML files. Each existing file is read into a string, and a
     * manifest is generated from the whole list. That manifest is shown in a new transaction
     * window. If no selected file exists, nothing is generated.
     */
    public UnicoMenuItem getBtnXmlNfeTerceiros() {
        if (btnXmlNfeTerceiros == null) {
            btnXmlNfeTerceiros = new UnicoMenuItem(GerenciadorTarefas.IIiiIiiiiIIii(""));
            btnXmlNfeTerceiros.addActionListener(arg0 -> {
                JFileChooser fc = new JFileChooser();
                fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                fc.setMultiSelectionEnabled(true);
                fc.setFileFilter(new FileNameExtensionFilter(ChamadaMenu.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii("")));

                int handler = fc.showOpenDialog(Launcher.getLauncher().getJanelaPrincipal());
                if (handler == JFileChooser.APPROVE_OPTION) {
                    File[] files = fc.getSelectedFiles();
                    // Null or missing files are dropped before reading, so one missing file does
                    // not stop the rest from being imported.
                    List<String> xmlList = Arrays.stream(files).filter(file -> (file != null && file.exists())).map(
                        Util::file2String).collect(Collectors.toList());

                    if (!Util.listNullOrEmpty(xmlList)) {
                        try {
                            ManifestoDocumento manifesto = ManifestoDocumentoCommonRN.getInstance().gerarManifestoComXML(xmlList, true);

                            // The transaction is shown first, its form panel is displayed, and the
                            // binding id is cleared. Only then is the form filled directly from
                            // the generated manifest object, before the window is added as a
                            // document.
                            final JanelaTransacao<ManifestoDocumentoView> transacao = new ManifestoDocumentoTransacao(this.getId(), ChamadaMenu.IIiiIiiiiIIii(""));
                            transacao.setIdPrograma(this.getIdPrograma());
                            transacao.setModo(0);
                            transacao.eventoExibirTransacao();
                            transacao.getFormPanel().eventoMostraFormPanel(transacao);
                            transacao.setIdBinding(null);
                            transacao.getFormPanel().populaView(manifesto);
                            TrabalharComFrame.addDocument(transacao);
                        } catch (UnicoMensagemUsuarioException e) {
                            UnicoTratamentoExcecao.tratarErro(e);
                        }
                    }
                }
            });
        }
        return btnXmlNfeTerceiros;
    }

    /**
     * Header order is label, start date, label, end date, filter button, clear button.
     */
    private void montarBarraFerramentas() {
        addComponenteCabecalho(new JLabel(ChamadaMenu.IIiiIiiiiIIii("")));
        addComponenteCabecalho(getDataInicialFiltro());

        addComponenteCabecalho(new JLabel(GerenciadorTarefas.IIiiIiiiiIIii("")));
        addComponenteCabecalho(getDataFinalFiltro());

        addComponenteCabecalho(getBtnFiltrar());
        addComponenteCabecalho(getBtnLimparFiltro());
    }

    private UnicoButton getBtnFiltrar() {
        if (btnFiltrar == null) {
            btnFiltrar = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            btnFiltrar.addActionListener(e -> filtrarDocumentos());
        }
        return btnFiltrar;
    }

    /**
     * Empty date fields add no condition on that side, so both empty means no date restriction.
     * The start date is taken from midnight and the end date up to 23:59:59, so both days count in
     * full. For example, 1 to 31 becomes >= day 1 00:00:00 and <= day 31 23:59:59.
     */
    private void filtrarDocumentos() {
        LocalDateTime dataEmissaoInicial = getDataInicialFiltro().getLocalDate() == null
            ? null
            : getDataInicialFiltro().getLocalDate().atTime(0, 0, 0);

        LocalDateTime dataEmissaoFinal = getDataFinalFiltro().getLocalDate() == null
            ? null
            : getDataFinalFiltro().getLocalDate().atTime(23, 59, 59);

        List<Condicao> condicoes = new ArrayList<>();
        if (dataEmissaoInicial != null) {
            condicoes.add(new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, dataEmissaoInicial));
        }
        if (dataEmissaoFinal != null) {
            condicoes.add(new Condicao(ChamadaMenu.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, dataEmissaoFinal));
        }

        // A reference is registered on the grid controller, the condition list replaces the
        // previous one, and then the table is reloaded.
        getTablePanel().getGridControler().addReferencia(new Referencia(GerenciadorTarefas.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("")));
        getTablePanel().getGridControler().setCondicoes(condicoes);
        getTablePanel().atualizaTabela();
    }

    /**
     * Clearing empties both dates and the table panel's own filter, then reloads. The reload has
     * no date conditions, so every manifest is listed.
     */
    private UnicoButton getBtnLimparFiltro() {
        if (btnLimparFitro == null) {
            btnLimparFitro = new UnicoButton(GerenciadorTarefas.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            btnLimparFitro.addActionListener(e -> {
                getDataInicialFiltro().setValor(null);
                getDataFinalFiltro().setValor(null);
                getTablePanel().limparFiltro();
                filtrarDocumentos();
            });
        }
        return btnLimparFitro;
    }

    /**
     * Defaults to the first day of the current month when created.
     */
    private UnicoDateField getDataInicialFiltro() {
        if (dataInicialFiltro == null) {
            dataInicialFiltro = new UnicoDateField("");
            dataInicialFiltro.setValor(DataHoraFactory.getDateInicioMes());
        }
        return dataInicialFiltro;
    }

    /**
     * Defaults to the last day of the current month when created.
     */
    private UnicoDateField getDataFinalFiltro() {
        if (dataFinalFiltro == null) {
            dataFinalFiltro = new UnicoDateField("");
            dataFinalFiltro.setValor(DataHoraFactory.getDateFimMes());
        }
        return dataFinalFiltro;
    }

    /**
     * The manifest is reloaded, and its status's TipoAcaoExcluir decides the action. EXCLUIR runs
     * the inherited delete. CANCELAR opens the cancellation dialog, and any other value does
     * nothing. The CIOT code is passed to the dialog only when the CIOT was generated by the
     * system, otherwise null. A null dialog result means the user gave up, and nothing is
     * cancelled.
     */
    @Override
    protected void excluir() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) {
            ManifestoDocumento documento = ManifestoDocumentoRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
            if (documento != null) {
                if (documento.getStatus().getTipoAcaoExcluir().equals(TipoAcaoExcluir.EXCLUIR)) {
                    super.excluir();

                } else if (documento.getStatus().getTipoAcaoExcluir().equals(TipoAcaoExcluir.CANCELAR)) {
                    JanelaCancelamentoMdfe janelaCancelamento = JanelaCancelamentoMdfe
                                    .mostrar(CiotManager.isCiotGeradoPeloSistema(documento) ? documento.getCodigoIdentificadorOperacao() : null);
                    if (janelaCancelamento != null) {
                        // The justification and the dialog's cancel-CIOT choice are both taken
                        // from the dialog. The table is refreshed before the confirmation message.
                        MdfeManagerView.getInstance().cancelarMDFe(documento, janelaCancelamento.getJustificativa(),janelaCancelamento.isCancelarCiot());
                        atualizaTabela();
                        MensagemSistema.showMensagemInformacao(GerenciadorTarefas.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
                    }
                }
            }
        }
    }

    /**
     * Used by the base window when it opens a record for editing or viewing.
     */
    @Override
    protected JanelaTransacao<ManifestoDocumentoView> criaTransacaoFilha() {
        return new ManifestoDocumentoTransacao(getId(), GerenciadorTarefas.IIiiIiiiiIIii(""));
    }

    /**
     * Both menu items share one listener instance, which tells them apart by the component name
     * set here. Its flag therefore holds the multiple-selection state for the whole lifetime of
     * this button.
     */
    private UnicoSplitButton getBtnMultiplaSelecao() {
        if (this.btnAlteracaoEmMassa == null) {
            UnicoMenuItem habilitarMultiplaSelecao = new UnicoMenuItem(ChamadaMenu.IIiiIiiiiIIii(""));
            habilitarMultiplaSelecao.setToolTipText(habilitarMultiplaSelecao.getText());
            habilitarMultiplaSelecao.setEnabled(false);
            habilitarMultiplaSelecao.setName(GerenciadorTarefas.IIiiIiiiiIIii(""));
            habilitarMultiplaSelecao.setNomeAcao(ChamadaMenu.IIiiIiiiiIIii(""));

            final UnicoMenuItem itemSalvarMdfeMassa = new UnicoMenuItem(GerenciadorTarefas.IIiiIiiiiIIii(""));
            itemSalvarMdfeMassa.setToolTipText(ChamadaMenu.IIiiIiiiiIIii(""));
            itemSalvarMdfeMassa.setName(GerenciadorTarefas.IIiiIiiiiIIii(""));
            itemSalvarMdfeMassa.setNomeAcao(ChamadaMenu.IIiiIiiiiIIii(""));
            ActionListener listener = new ActionListener() {

                // Starts false and is flipped on each toggle.
                private boolean multiplaSelecaoHabilitada;

                // Searches only the direct children of the popup by name; returns null when no
                // child matches.
                private UnicoMenuItem buscarMenuItem(String nome, final Container popup) {
                    for (final Component c : popup.getComponents()) {
                        if (c.getName().equals(nome)) {
                            return (UnicoMenuItem) c;
                        }
                    }
                    return null;
                }

                // Each toggle flips the flag and relabels the toggle item. It enables or disables
                // the mass save item, turns the grid's checkbox column on or off, and rebuilds the
                // table panel with the same columns so the change takes effect.
                private void habilitarDesabilitarMultiplaSelecao(Container popup) {
                    multiplaSelecaoHabilitada = !multiplaSelecaoHabilitada;
                    UnicoMenuItem salvarMutiplasChecklist = buscarMenuItem(GerenciadorTarefas.IIiiIiiiiIIii(""), popup);
                    salvarMutiplasChecklist.setText(multiplaSelecaoHabilitada
                                                                    ? VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("")
                                                                    : GerenciadorTarefas.IIiiIiiiiIIii(""));
                    salvarMutiplasChecklist
                            .setToolTipText(multiplaSelecaoHabilitada
                                        ? VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("")
                                        : GerenciadorTarefas.IIiiIiiiiIIii(""));

                    UnicoMenuItem salvarEmMassa = buscarMenuItem(
                        VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), popup);
                    if (salvarEmMassa != null) {
                        salvarEmMassa.setEnabled(multiplaSelecaoHabilitada);
                    }

                    getTablePanel().getGridControler().setUsarCheckbox(multiplaSelecaoHabilitada);
                    getTablePanel().reconfigurarTablePanel(getTablePanel().getGridControler().getColunas(), null, false);
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        // The clicked item's parent is the popup that holds both items, so the
                        // name lookups find the sibling item there.
                        Container popup = ((Component) e.getSource()).getParent();
                        if (((Component) e.getSource()).getName().equalsIgnoreCase(GerenciadorTarefas.IIiiIiiiiIIii(""))) {
                            habilitarDesabilitarMultiplaSelecao(popup);
                        } else if (((Component) e.getSource()).getName().equalsIgnoreCase(
                            VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""))) {
                            // Ids come from the checked rows. When none are checked, a warning is
                            // shown, and the method returns before the popup is repainted.
                            List<Object> ids = getTablePanel().getIdsSelecionados("");
                            if (Util.listNullOrEmpty(ids)) {
                                MensagemSistema.showMensagemAtencao(GerenciadorTarefas.IIiiIiiiiIIii(""),
                                                                    VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
                                return;
                            }
                            // An empty result buffer leads to the information message; any text in
                            // it is shown as the detail of a warning window.
                            StringBuilder buffer = MdfeManagerView.getInstance().salvarXmlEmDiscoEmMassa(ids);
                            if (Util.stringNullOrEmpty(buffer.toString())) {
                                MensagemSistema.showMensagemInformacao(GerenciadorTarefas.IIiiIiiiiIIii(""),
                                                                       VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
                            } else {
                                JanelaMensagemComDetalhe.showMensagemAtencao(
                                    GerenciadorTarefas.IIiiIiiiiIIii("") + Util.lineSeparator
                                    + VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), buffer.toString());
                            }
                        }
                        // Repainting the popup makes the changed labels and enabled states
                        // visible.
                        popup.repaint();
                    } catch (UnicoMensagemUsuarioException e1) {
                        UnicoTratamentoExcecao.tratarErro(e1);
                    }
                }
            };
            itemSalvarMdfeMassa.addActionListener(listener);
            habilitarMultiplaSelecao.addActionListener(listener);

            // The split button is built after the listener is attached, and both items are added
            // to it.
            btnAlteracaoEmMassa = new UnicoSplitButton(GerenciadorTarefas.IIiiIiiiiIIii(""));
            btnAlteracaoEmMassa.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.SELECIONAR));
            btnAlteracaoEmMassa.setToolTipText(ChamadaMenu.IIiiIiiiiIIii(""));
            btnAlteracaoEmMassa.add(itemSalvarMdfeMassa);
            btnAlteracaoEmMassa.add(habilitarMultiplaSelecao);
        }
        return this.btnAlteracaoEmMassa;
    }

}
