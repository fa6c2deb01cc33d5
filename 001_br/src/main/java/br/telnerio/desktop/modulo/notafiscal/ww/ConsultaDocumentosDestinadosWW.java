/*
 * Shows DocumentoDestinado records in four tabs, one per TipoRegistroConsultaDocumentoDestinatario
 * (NFE, CANCELADO, CARTA_CORRECAO, OUTRO), each a lazily built UnicoTablePanel fed by a
 * DocumentoDestinadoRN grid controller. A sync runs JanelaProcessoNFE3 from either the branch's
 * stored last NSU or zero and then reloads every tab, while the date filter rewrites the
 * conditions of the selected tab only. Footer buttons on the NF-e tab send manifestation events
 * through NfeManagerView and then save and log the new situation, download and import XML, render
 * a DANFE, copy the access key or build a manifest. The cancellation and correction tabs apply
 * their row to the matching ENTRADA/TERCEIROS invoice inside a database transaction. Every print
 * button prints the selected tab, turning column widths into percentages and summing totalizing
 * columns into a footer.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.util.Danfe2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ImpressaoColunaAdicionalListener;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.core.uviewer.UViewerLimiteLinhasExcelException;
import br.telnerio.commons.domain.pojo.CartaCorrecao;
import br.telnerio.commons.domain.pojo.DocumentoDestinado;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.SituacaoManifestacaoDestinatario;
import br.telnerio.commons.domain.pojo.enuns.SituacaoNfe;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoLogAcaoUsuario;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroConsultaDocumentoDestinatario;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.CartaCorrecaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.DocumentoDestinadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.LogAcaoUsuarioRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.ValidadorXMLEntrada;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTabbedPane;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.modulo.manifesto.ww.ManifestoDocumentoTransacao;
import br.telnerio.desktop.modulo.manifesto.ww.ManifestoDocumentoView;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaEntradaTexto;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaProcessoNFE3;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.JanelaSaidaImpressao;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.SaidaImpressaoPanel;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.lowagie.text.Font;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;

/**
 * Extends Janela, whose addPainelTrabalho, isApenasVisualizar, configuraTeclaAtalho, getTitulo,
 * getId and getIdPrograma are used below. Every panel and button is created on the first call to
 * its getter and cached in the matching field, so code should reach them through the getters; a
 * field read directly stays null until its getter has run.
 */
public class ConsultaDocumentosDestinadosWW extends Janela {

    public static final long serialVersionUID = -2565479681785819428L;

    /**
     * Read only by consultarDocumentos: when index 0 is selected the sync resumes from the
     * branch's stored NSU, any other index starts from 0.
     */
    private UnicoComboBox comboTipoConsulta;
    /**
     * Optional bounds for the filter button; either may be left empty, and an empty one adds no
     * condition to the grid.
     */
    private UnicoDateField editDataEmissaoInicial;
    private UnicoDateField editDataEmissaoFinal;

    /**
     * One print button per tab. All four are wired by configuraBtnImprimir to the same imprimir
     * call, which prints whichever tab is selected at click time.
     */
    private UnicoButton btnImprimirNfe;
    private UnicoButton btnImprimirCancelado;
    private UnicoButton btnImprimirCartaCorrecao;
    private UnicoButton btnImprimirOutrosEventos;

    /**
     * Tab contents, added to tabbedPane in this order as indexes 0 to 3; the filter treats index 0
     * differently from the rest, and the print code casts whatever tab is selected back to
     * UnicoTablePanel.
     */
    private UnicoTablePanel<DocumentoDestinadoRN> tablePanelNfe;
    private UnicoTablePanel<DocumentoDestinadoRN> tablePanelCancelado;
    private UnicoTablePanel<DocumentoDestinadoRN> tablePanelCartaCorrecao;
    private UnicoTablePanel<DocumentoDestinadoRN> tablePanelOutrosEventos;

    /**
     * btnSincronizar, btnFiltrar and btnLimparFiltro sit in the filter bar above the tabs;
     * btnConsultaLog, btnGerarDanfe and btnCopiaChave sit in the NF-e tab footer.
     */
    private UnicoButton btnSincronizar;
    private UnicoButton btnConsultaLog;
    private UnicoButton btnFiltrar;
    private UnicoButton btnLimparFiltro;
    private UnicoButton btnGerarDanfe;
    private UnicoButton btnCopiaChave;

    /**
     * Assigned in initComponentes; getTableSelecionada and getTablePanelSelecionada dereference
     * it, so they must not be called before the layout is built.
     */
    private UnicoTabbedPane tabbedPane;
    private ImpressaoColunaAdicionalListener impressaoColunaAdicionalListener;


    /**
     * NF-e tab footer actions. btnConfirmar through btnDownloadXML, together with btnGerarDanfe,
     * are enabled and disabled together by the NF-e table's selection listener;
     * btnCancelarNoSitema and btnImportarCCE belong to the cancellation and correction tabs.
     */
    private UnicoButton btnConfirmar;
    private UnicoButton btnDesconhecer;
    private UnicoButton btnOperacaoNaoRealizada;
    private UnicoButton btnCiencia;
    private UnicoButton btnDownloadXML;
    private UnicoButton btnCancelarNoSitema;
    private UnicoButton btnImportarCCE;
    private UnicoButton btnIncluirMdfe;

    /**
     * The layout is built first so every getter has run before any sync. With the wait cursor
     * shown, an initial sync runs only when the branch lacks the NfeGestao license and branch
     * property 899 is true; otherwise the window opens with whatever the grids load on their own.
     */
    public ConsultaDocumentosDestinadosWW(String titulo) throws UnicoMensagemUsuarioException {
        super(titulo, ImportarAtivacaoRN.IIiiIiiiiIIii(""));

        initComponentes();
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        if (!LicencaManager.getInstance().isNfeGestao(Contexto.getInstance().getFilial().getCnpj()) &&
                PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 899)
        ) {
            consultarDocumentos();
        }

        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Lays out a filter bar at the top and the tabbed pane below it, then hands the whole panel to
     * the Janela work area.
     */
    private void initComponentes() {
        ConsultaDocumentosDestinadosWW j = this;
        UnicoPanel painel = new UnicoPanel(new BorderLayout());

        UnicoPanel painelFiltros = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));

        // Under the NfeGestao license the consultation type combo and sync button are not added,
        // so from this bar the user can only filter by date; the date fields and the filter and
        // clear buttons are always added.
        if (!LicencaManager.getInstance().isNfeGestao(Contexto.getInstance().getFilial().getCnpj())) {
            painelFiltros.add(new UnicoLabel(ImportarPedidoRN.IIiiIiiiiIIii("")));
            painelFiltros.add(j.getComboTipoConsulta());
            painelFiltros.add(j.getBtnSincronizar());
        }

        painelFiltros.add(new UnicoLabel(ImportarAtivacaoRN.IIiiIiiiiIIii("")));
        painelFiltros.add(j.getEditDataEmissaoInicial());
        painelFiltros.add(new UnicoLabel(ImportarPedidoRN.IIiiIiiiiIIii("")));
        painelFiltros.add(j.getEditDataEmissaoFinal());
        painelFiltros.add(j.getBtnFiltrar());
        painelFiltros.add(j.getBtnLimpaFiltro());
        painel.add(painelFiltros, ImportarAtivacaoRN.IIiiIiiiiIIii(""));

        // The four tabs are added in a fixed order; getSelectedIndex values in the filter and
        // print code depend on that order.
        j.tabbedPane = new UnicoTabbedPane();
        j.tabbedPane.add(ImportarPedidoRN.IIiiIiiiiIIii(""), j.getTablePanelNfe());
        j.tabbedPane.add(ImportarAtivacaoRN.IIiiIiiiiIIii(""), j.getTablePanelCancelado());
        j.tabbedPane.add(ImportarPedidoRN.IIiiIiiiiIIii(""), j.getTablePanelCartaCorrecao());
        j.tabbedPane.add(ImportarAtivacaoRN.IIiiIiiiiIIii(""), j.getTablePanelOutrosEventos());
        painel.add(j.tabbedPane, ImportarPedidoRN.IIiiIiiiiIIii(""));

        j.addPainelTrabalho(painel);
    }

    /**
     * Builds the NF-e tab on first use. The grid controller must be set before createTable, and
     * the table must exist before the renderer and selection listener are attached to it. The
     * MDF-e button is added to the footer only when the MANIFESTO module is active, and the
     * totalizer is switched on last.
     */
    private UnicoTablePanel<DocumentoDestinadoRN> getTablePanelNfe() {
        if (tablePanelNfe == null) {
            tablePanelNfe = new UnicoTablePanel<>();
            // All four tabs come from the same getGridConsultaNFe factory and differ only in the
            // TipoRegistroConsultaDocumentoDestinatario passed to it.
            tablePanelNfe.setGridControler(DocumentoDestinadoRN.getInstance().getGridConsultaNFe(Contexto.getInstance().getSessao(), TipoRegistroConsultaDocumentoDestinatario.NFE));
            tablePanelNfe.createTable();
            tablePanelNfe.addComponenteRodape(getBtnConfirmar());
            tablePanelNfe.addComponenteRodape(getBtnDesconhecer());
            tablePanelNfe.addComponenteRodape(getBtnOperacaoNaoRealizada());
            tablePanelNfe.addComponenteRodape(getBtnCiencia());
            tablePanelNfe.addComponenteRodape(getBtnDownloadXML());
            tablePanelNfe.addComponenteRodape(getBtnConsultaLog());
            tablePanelNfe.addComponenteRodape(getBtnImprimirNfe());
            tablePanelNfe.addComponenteRodape(getBtnGerarDanfe());
            tablePanelNfe.addComponenteRodape(getBotaoCopiaChave());
            if (ModuloManager.getInstance().isAtivo(Modulo.MANIFESTO)) {
                tablePanelNfe.addComponenteRodape(getBtnIncluirMdfe());
            }
            // Colors a single column. For a cell in that column, the value of another column in
            // the same row is mapped through EnumUtils.getPorCampo to a
            // SituacaoManifestacaoDestinatario; a match paints the cell with that situation's
            // palette color, no match paints it white. Cells of every other column are left with
            // the background they already had.
            tablePanelNfe.setConfiguradorTableCellRenderer((componente, linha, coluna) -> {
                int linhaValor = linha;
                ConsultaDocumentosDestinadosWW janela = this;
                if (coluna == janela.tablePanelNfe.getTable().getIndexColuna(ImportarPedidoRN.IIiiIiiiiIIii(""))) {
                    Object valorAt = janela.tablePanelNfe.getTable().getValueAt(linhaValor, janela.tablePanelNfe.getTable().getIndexColuna(ImportarAtivacaoRN.IIiiIiiiiIIii("")));
                    SituacaoManifestacaoDestinatario situacaoManifestacaoDestinatario = EnumUtils.getPorCampo(SituacaoManifestacaoDestinatario.class, "", valorAt);

                    if (situacaoManifestacaoDestinatario != null) {
                        componente.setBackground(situacaoManifestacaoDestinatario.getPaleta().getCor());
                        return;
                    }
                    componente.setBackground(Color.WHITE);
                }
            });

            // Skips intermediate events while the selection is still adjusting and re-evaluates on
            // each final change. Buttons are enabled only when a row is selected, the window is
            // not view-only, and that row's value parses to a SituacaoNfe other than CANCELADA; an
            // unparsable value, a cancelled note or an empty selection disables them. The log,
            // print, copy-key and MDF-e buttons are not touched here.
            tablePanelNfe.getTable().getSelectionModel().addListSelectionListener(evento -> {
                ConsultaDocumentosDestinadosWW janela = this;
                if (evento.getValueIsAdjusting()) {
                    return;
                }
                int selectedRow = janela.tablePanelNfe.getTable().getSelectedRow();

                boolean habilitarBotoes = false;
                if (selectedRow != -1 && !janela.isApenasVisualizar()) {
                    Object valorAt = janela.tablePanelNfe.getTable().getValueAt(selectedRow, janela.tablePanelNfe.getTable().getIndexColuna(ImportarAtivacaoRN.IIiiIiiiiIIii("")));
                    SituacaoNfe situacaoNfe = EnumUtils.getPorCampo(SituacaoNfe.class, "", valorAt);
                    if (situacaoNfe != null && !situacaoNfe.equals(SituacaoNfe.CANCELADA)) {
                        habilitarBotoes = true;
                    }
                    else {
                        habilitarBotoes = false;
                    }
                }
                janela.getBtnConfirmar().setEnabled(habilitarBotoes);
                janela.getBtnDesconhecer().setEnabled(habilitarBotoes);
                janela.getBtnOperacaoNaoRealizada().setEnabled(habilitarBotoes);
                janela.getBtnCiencia().setEnabled(habilitarBotoes);
                janela.getBtnDownloadXML().setEnabled(habilitarBotoes);
                janela.getBtnGerarDanfe().setEnabled(habilitarBotoes);
            });
            tablePanelNfe.doUseTotalizador(true);
        }
        return tablePanelNfe;
    }

    /**
     * Cancellation tab: footer holds the cancel-in-system and print buttons, with no renderer,
     * totalizer or selection listener, so nothing here toggles its buttons by selection.
     */
    private UnicoTablePanel<DocumentoDestinadoRN> getTablePanelCancelado() {
        if (tablePanelCancelado == null) {
            tablePanelCancelado = new UnicoTablePanel<>();
            tablePanelCancelado.setGridControler(DocumentoDestinadoRN.getInstance().getGridConsultaNFe(Contexto.getInstance().getSessao(), TipoRegistroConsultaDocumentoDestinatario.CANCELADO));
            tablePanelCancelado.createTable();
            tablePanelCancelado.addComponenteRodape(getBtnCancelarNoSitema());
            tablePanelCancelado.addComponenteRodape(getBtnImprimirCancelado());
        }
        return tablePanelCancelado;
    }

    /**
     * Correction-letter tab: footer holds the CC-e import and print buttons; like the cancellation
     * tab it has no selection listener.
     */
    private UnicoTablePanel<DocumentoDestinadoRN> getTablePanelCartaCorrecao() {
        if (tablePanelCartaCorrecao == null) {
            tablePanelCartaCorrecao = new UnicoTablePanel<>();
            tablePanelCartaCorrecao.setGridControler(DocumentoDestinadoRN.getInstance().getGridConsultaNFe(Contexto.getInstance().getSessao(), TipoRegistroConsultaDocumentoDestinatario.CARTA_CORRECAO));
            tablePanelCartaCorrecao.createTable();
            tablePanelCartaCorrecao.addComponenteRodape(getBtnImportarCCE());
            tablePanelCartaCorrecao.addComponenteRodape(getBtnImprimirCartaCorrecao());
        }
        return tablePanelCartaCorrecao;
    }

    /**
     * Tab for the remaining event records; its only footer action is printing.
     */
    private UnicoTablePanel<DocumentoDestinadoRN> getTablePanelOutrosEventos() {
        if (tablePanelOutrosEventos == null) {
            tablePanelOutrosEventos = new UnicoTablePanel<>();
            tablePanelOutrosEventos.setGridControler(DocumentoDestinadoRN.getInstance().getGridConsultaNFe(Contexto.getInstance().getSessao(), TipoRegistroConsultaDocumentoDestinatario.OUTRO));
            tablePanelOutrosEventos.createTable();
            tablePanelOutrosEventos.addComponenteRodape(getBtnImprimirOutrosEventos());
        }
        return tablePanelOutrosEventos;
    }

    /**
     * Runs the same consultation the constructor may run, with a wait cursor around it; the work
     * happens inside the button's action listener.
     */
    private UnicoButton getBtnSincronizar() {
        if (btnSincronizar == null) {
            btnSincronizar = new UnicoButton("", ImportarAtivacaoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);
            btnSincronizar.addActionListener(evento -> {
                ActionEvent acao = evento;
                ConsultaDocumentosDestinadosWW janela = this;
                janela.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                janela.consultarDocumentos();
                janela.setCursor(Cursor.getDefaultCursor());
            });
        }
        return btnSincronizar;
    }

    /**
     * Reloads all four tabs, each from its own grid controller with whatever filter conditions
     * that controller still holds.
     */
    private void atualizarTabelas() {
        getTablePanelNfe().atualizaTabela();
        getTablePanelCancelado().atualizaTabela();
        getTablePanelCartaCorrecao().atualizaTabela();
        getTablePanelOutrosEventos().atualizaTabela();
    }

    /**
     * Two options are added; only whether index 0 is selected affects consultarDocumentos.
     */
    private UnicoComboBox getComboTipoConsulta() {
        if (comboTipoConsulta == null) {
            comboTipoConsulta = new UnicoComboBox(ImportarPedidoRN.IIiiIiiiiIIii(""));
            comboTipoConsulta.addItem(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
            comboTipoConsulta.addItem(ImportarPedidoRN.IIiiIiiiiIIii(""));
        }
        return comboTipoConsulta;
    }

    private UnicoDateField getEditDataEmissaoInicial() {
        if (editDataEmissaoInicial == null) {
            editDataEmissaoInicial = new UnicoDateField(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        }
        return editDataEmissaoInicial;
    }

    private UnicoDateField getEditDataEmissaoFinal() {
        if (editDataEmissaoFinal == null) {
            editDataEmissaoFinal = new UnicoDateField(ImportarPedidoRN.IIiiIiiiiIIii(""));
        }
        return editDataEmissaoFinal;
    }

    private UnicoButton getBtnFiltrar() {
        if (btnFiltrar == null) {
            btnFiltrar = new UnicoButton(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            // Rebuilds the selected tab's conditions from scratch, so earlier filters on that tab
            // are dropped while the other three tabs keep theirs.
            btnFiltrar.addActionListener(evento -> {
                ActionEvent acao = evento;
                ConsultaDocumentosDestinadosWW janela = this;
                janela.getTablePanelSelecionada().getGridControler().limparCondicoes();

                String campo = ImportarAtivacaoRN.IIiiIiiiiIIii("");
                // Index 0 is the NF-e tab; the cancellation, correction and other-event tabs all
                // filter on a second date column.
                if (janela.tabbedPane.getSelectedIndex() > 0) {
                    campo = ImportarPedidoRN.IIiiIiiiiIIii("");
                }
                // The start date is widened to 00:00 and the end date to 23:59 of their days, so a
                // range from the 10th to the 12th keeps rows from the 10th at 00:00 through the
                // 12th at 23:59. The column is registered as a reference before each condition
                // that uses it.
                if (janela.getEditDataEmissaoInicial().getValor() != null) {
                    LocalDate localDate = janela.getEditDataEmissaoInicial().getLocalDate();
                    LocalDateTime time = DataHoraFactory.of(localDate, LocalTime.of(0, 0));
                    janela.getTablePanelSelecionada().getGridControler().addReferencia(new Referencia(campo));
                    janela.getTablePanelSelecionada().getGridControler().addCondicao(new Condicao(campo, Operador.MAIOR_IGUAL_QUE, time));
                }
                if (janela.getEditDataEmissaoFinal().getValor() != null) {
                    LocalDateTime time = DataHoraFactory.of(janela.getEditDataEmissaoFinal().getLocalDate(), LocalTime.of(23, 59));
                    janela.getTablePanelSelecionada().getGridControler().addReferencia(new Referencia(campo));
                    janela.getTablePanelSelecionada().getGridControler().addCondicao(new Condicao(campo, Operador.MENOR_IGUAL_QUE, time));
                }
                janela.getTablePanelSelecionada().atualizaTabela();
            });
        }
        return btnFiltrar;
    }

    private UnicoButton getBtnLimpaFiltro() {
        if (btnLimparFiltro == null) {
            btnLimparFiltro = new UnicoButton(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            // Empties both date fields, drops the selected tab's conditions and reloads that tab
            // only; other tabs keep any filter they had.
            btnLimparFiltro.addActionListener(evento -> {
                ActionEvent acao = evento;
                ConsultaDocumentosDestinadosWW janela = this;
                janela.getEditDataEmissaoInicial().setValor(null);
                janela.getEditDataEmissaoFinal().setValor(null);

                janela.getTablePanelSelecionada().getGridControler().limparCondicoes();
                janela.getTablePanelSelecionada().atualizaTabela();
            });
        }
        return btnLimparFiltro;
    }

    /**
     * The starting NSU is 0 unless the first combo option is selected, in which case it is the
     * last NSU stored on the session's branch. The process runs through doProcesso before the
     * window is shown, and all four tabs are reloaded after setVisible returns so they are read
     * again once the process window is done.
     */
    private void consultarDocumentos() {
        ConsultaDocumentosDestinadosWW janela = this;
        Long ultimoNsuConsultaNfe = 0L;

        if (janela.getComboTipoConsulta().getSelectedIndex() == 0) {
            ultimoNsuConsultaNfe = Contexto.getInstance().getSessao().getFilial().getUltimoNsuConsultaNfe();
        }

        JanelaProcessoNFE3 janelaProcessoNFE = new JanelaProcessoNFE3(ultimoNsuConsultaNfe);
        janelaProcessoNFE.doProcesso();
        janelaProcessoNFE.setVisible(true);
        janela.atualizarTabelas();
    }

    private UnicoButton getBtnConfirmar() {
        if (btnConfirmar == null) {
            btnConfirmar = new UnicoButton(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            btnConfirmar.setNomeAcao(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
            // The four manifestation buttons differ only in the SituacaoManifestacaoDestinatario
            // they pass; any user exception from sending or saving is shown through
            // UnicoTratamentoExcecao instead of propagating out of the listener.
            btnConfirmar.addActionListener(evento -> {
                ActionEvent acao = evento;
                ConsultaDocumentosDestinadosWW janela = this;
                try {
                    janela.manifestarDocumento(SituacaoManifestacaoDestinatario.CONFIRMADA);
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnConfirmar;
    }

    /**
     * Does nothing when no NF-e row is selected or its id no longer resolves to a record. A
     * justification is asked for only when the situation requires one. Success needs two checks:
     * the outer status must be 128 and the inner event status 135, 136 or 573; only then is the
     * situation saved and an information message shown, with an extra sentence appended for 573.
     * Any other code throws a user exception carrying the code and reason, leaving the record
     * unchanged.
     */
    private void manifestarDocumento(SituacaoManifestacaoDestinatario situacao) throws UnicoMensagemUsuarioException {
        ConsultaDocumentosDestinadosWW janela = this;
        if (janela.getTablePanelNfe().isLinhaSelecionada()) {
            DocumentoDestinado documentoDestinado = DocumentoDestinadoRN.getInstance().buscarPorId(janela.getTablePanelNfe().getValorFromLinhaSelecionadaLong(""));
            if (documentoDestinado != null) {
                String textoJusufitcativa = "";
                if (situacao.isPedirJustificativa()) {
                    textoJusufitcativa = JanelaEntradaTexto.mostraJanelaTexto(ImportarPedidoRN.IIiiIiiiiIIii(""), 15);
                }
                // The event is identified by the record id as text plus its access key; the typed
                // justification, empty when none was asked for, travels with it.
                RetornoEnvioEventoNFE evento = NfeManagerView.getInstance().manifestacaoDestinatarioEvento(documentoDestinado.getId().toString(), documentoDestinado.getChaveAcesso(), situacao, textoJusufitcativa);
                if (evento.getStatusEvento().equals(128)) {
                    Integer statusEvento = evento.getRetornoEvento().getInformacaoRetornoEvento().getStatusEvento();
                    String motivo = evento.getRetornoEvento().getInformacaoRetornoEvento().getMotivo();
                    if (statusEvento.equals(135) || statusEvento.equals(136) || statusEvento.equals(573)) {
                        janela.atualizaDocumento(documentoDestinado, situacao);
                        String msg = statusEvento + ImportarAtivacaoRN.IIiiIiiiiIIii("") + motivo;
                        if (statusEvento.equals(573)) {
                            msg = new StringBuilder().insert(0, msg).append(ImportarPedidoRN.IIiiIiiiiIIii("")).toString();
                        }
                        MensagemSistema.showMensagemInformacao(ImportarAtivacaoRN.IIiiIiiiiIIii(""), msg);
                    } else {
                        throw new UnicoMensagemUsuarioException(ImportarPedidoRN.IIiiIiiiiIIii(""), statusEvento + ImportarAtivacaoRN.IIiiIiiiiIIii("") + motivo);
                    }
                } else {
                    throw new UnicoMensagemUsuarioException(ImportarPedidoRN.IIiiIiiiiIIii(""), evento.getStatusEvento() + ImportarAtivacaoRN.IIiiIiiiiIIii("") + evento.getMotivo());
                }
            }
        }
    }

    /**
     * Sets the new situation on the passed record itself, saves it with mode 5 ^ 4, which
     * evaluates to 1, and then writes a user-action log whose text is the situation's log
     * description followed by the access key and whose type comes from the situation. The NF-e tab
     * is reloaded last so the row shows the new situation and its color.
     */
    private void atualizaDocumento(DocumentoDestinado documentoDestinado, SituacaoManifestacaoDestinatario situacao) throws UnicoMensagemUsuarioException {
        ConsultaDocumentosDestinadosWW janela = this;
        DocumentoDestinado documentoDestinado2 = documentoDestinado;
        documentoDestinado2.setSituacaoManifestacaoDest(situacao);

        DocumentoDestinadoRN.getInstance().gravar(5 ^ 4, documentoDestinado2, Contexto.getInstance().getSessao());
        LogAcaoUsuarioRN.getInstance().incluirAcaoUsuarioCorrente(Contexto.getInstance().getSessao(),
                DocumentoDestinadoRN.getInstance().getTabela(),
                documentoDestinado2.getId(),
                situacao.getDescricaoAcaoLog() + documentoDestinado2.getChaveAcesso(),
                situacao.getTipoLogAcaoUsuario());
        janela.getTablePanelNfe().atualizaTabela();
    }

    private UnicoButton getBtnDesconhecer() {
        if (btnDesconhecer == null) {
            btnDesconhecer = new UnicoButton(ImportarPedidoRN.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            btnDesconhecer.setNomeAcao(ImportarPedidoRN.IIiiIiiiiIIii(""));
            // Sends DESCONHECIDA; whether a justification dialog appears depends on that
            // situation's isPedirJustificativa.
            btnDesconhecer.addActionListener(evento -> {
                ActionEvent acao = evento;
                ConsultaDocumentosDestinadosWW janela = this;
                try {
                    janela.manifestarDocumento(SituacaoManifestacaoDestinatario.DESCONHECIDA);
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnDesconhecer;
    }

    private UnicoButton getBtnOperacaoNaoRealizada() {
        if (btnOperacaoNaoRealizada == null) {
            btnOperacaoNaoRealizada = new UnicoButton(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.CANCELAR);
            btnOperacaoNaoRealizada.setNomeAcao(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
            // Sends NAO_REALIZADA through the same manifestarDocumento path and error handling as
            // the other manifestation buttons.
            btnOperacaoNaoRealizada.addActionListener(evento -> {
                ActionEvent acao = evento;
                ConsultaDocumentosDestinadosWW janela = this;
                try {
                    janela.manifestarDocumento(SituacaoManifestacaoDestinatario.NAO_REALIZADA);
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnOperacaoNaoRealizada;
    }

    private UnicoButton getBtnCiencia() {
        if (btnCiencia == null) {
            btnCiencia = new UnicoButton(ImportarPedidoRN.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            btnCiencia.setNomeAcao(ImportarPedidoRN.IIiiIiiiiIIii(""));
            // Sends CIENCIA through the same manifestarDocumento path and error handling as the
            // other manifestation buttons.
            btnCiencia.addActionListener(evento -> {
                ActionEvent acao = evento;
                ConsultaDocumentosDestinadosWW janela = this;
                try {
                    janela.manifestarDocumento(SituacaoManifestacaoDestinatario.CIENCIA);
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnCiencia;
    }

    private UnicoButton getBtnDownloadXML() {
        if (btnDownloadXML == null) {
            btnDownloadXML = new UnicoButton(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.SALVAR);
            btnDownloadXML.setNomeAcao(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
            // Runs JanelaProcessoNFE3 in mode 6 over a one-element list holding the selected
            // record and reads the downloaded bytes from it after setVisible returns. A null
            // result ends the action without a message; otherwise the bytes go to importarXMLNFe
            // together with the same record.
            btnDownloadXML.addActionListener(evento -> {
                ActionEvent acao = evento;
                ConsultaDocumentosDestinadosWW janela = this;
                if (!janela.getTablePanelNfe().isLinhaSelecionada()) {
                    return;
                }
                DocumentoDestinado documentoDestinado = DocumentoDestinadoRN.getInstance().buscarPorId(janela.getTablePanelNfe().getValorFromLinhaSelecionadaLong(""));
                if (documentoDestinado != null) {
                    List<DocumentoDestinado> lista = Collections.singletonList(documentoDestinado);
                    JanelaProcessoNFE3 janelaProcessoDownloadXML = new JanelaProcessoNFE3(6, lista);
                    janelaProcessoDownloadXML.doProcesso();
                    janelaProcessoDownloadXML.setVisible(true);
                    byte[] arquivoXML = janelaProcessoDownloadXML.getArquivoXML();
                    if (arquivoXML != null) {
                        try {
                            janela.importarXMLNFe(arquivoXML, documentoDestinado);
                        } catch (UnicoMensagemUsuarioException e) {
                            UnicoTratamentoExcecao.tratarErro(e);
                        }
                    }
                }
            });
        }
        return btnDownloadXML;
    }

    public UnicoButton getBtnIncluirMdfe() {
        if (btnIncluirMdfe == null) {
            btnIncluirMdfe = new UnicoButton(ImportarPedidoRN.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            // Uses the checked rows when any are checked and otherwise falls back to the single
            // selected row; when getIdsSelecionados returns an empty list, that list is added to
            // directly, so it must be modifiable.
            btnIncluirMdfe.addActionListener(evento -> {
                ActionEvent acao = evento;
                ConsultaDocumentosDestinadosWW janela = this;
                if (!janela.getTablePanelNfe().isLinhaSelecionada()) {
                    return;
                }
                List<Long> idsLinhasSelecionadas = janela.getTablePanelNfe().getIdsSelecionados("");
                if (Util.listNullOrEmpty(idsLinhasSelecionadas)) {
                    idsLinhasSelecionadas.add(janela.getTablePanelNfe().getValorFromLinhaSelecionadaLong(""));
                }
                // The records are loaded in one query and handed to JanelaProcessoNFE3 in mode 7;
                // a ManifestoDocumento read back from it opens a ManifestoDocumentoTransacao in
                // mode 0 under this window's id and program id.
                List<DocumentoDestinado> documentoDestinado = DocumentoDestinadoRN.getInstance().buscarListaPorIds(idsLinhasSelecionadas);
                if (!Util.listNullOrEmpty(documentoDestinado)) {
                    JanelaProcessoNFE3 janelaProcessoGeraManifestoDocumento = new JanelaProcessoNFE3(7, documentoDestinado);
                    janelaProcessoGeraManifestoDocumento.doProcesso();
                    janelaProcessoGeraManifestoDocumento.setVisible(true);
                    ManifestoDocumento manifestoDocumento = janelaProcessoGeraManifestoDocumento.getManifestoDocumento();

                    if (manifestoDocumento != null) {
                        try {
                            JanelaTransacao ww = new ManifestoDocumentoTransacao(janela.getId(), ImportarPedidoRN.IIiiIiiiiIIii(""));
                            JanelaTransacao j = ww;
                            j.setIdPrograma(janela.getIdPrograma());
                            ww.setModo(0);
                            // The transaction is shown and its form panel prepared first, then the
                            // binding is cleared and the view is filled with the generated
                            // manifest; only after that is the window added to the desktop.
                            j.eventoExibirTransacao();
                            (((ManifestoDocumentoView) ww.getFormPanel())).eventoMostraFormPanel(j);
                            j.setIdBinding(null);
                            (((ManifestoDocumentoView) j.getFormPanel())).populaView(manifestoDocumento);
                            TrabalharComFrame.addDocument(j);
                        } catch (UnicoMensagemUsuarioException e) {
                            UnicoTratamentoExcecao.tratarErro(e);
                        }
                    }
                }
            });
        }
        return btnIncluirMdfe;
    }

    /**
     * Branch property 790 picks the path. When it is true the XML goes straight to an
     * ImportarXmlNfe2 window and nothing is logged here. Otherwise a DOWNLOAD_NFE log entry is
     * written first, the optional advanced-options dialog may abort, and ValidadorXMLEntrada
     * decides between generating the invoice at once and opening the import screen to resolve its
     * criticisms.
     */
    private void importarXMLNFe(byte[] xml, DocumentoDestinado documentoDestinado) throws UnicoMensagemUsuarioException {
        ConsultaDocumentosDestinadosWW janela = this;
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 790)) {
            TrabalharComFrame.addDocument(new ImportarXmlNfe2(null, xml, TipoImportacaoXML.PADRAO));
        } else {
            DocumentoDestinado documentoDestinado2 = documentoDestinado;

            LogAcaoUsuarioRN.getInstance().incluirAcaoUsuarioCorrente(Contexto.getInstance().getSessao(),
                    DocumentoDestinadoRN.getInstance().getTabela(),
                    documentoDestinado2.getId(),
                    ImportarPedidoRN.IIiiIiiiiIIii("") + documentoDestinado2.getChaveAcesso(), TipoLogAcaoUsuario.DOWNLOAD_NFE);

            // Shown only when the advanced XML import feature is active; cancelling it returns
            // after the download log entry has already been written.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OPCOES_AVANCADAS_IMPORTACAO_XML)) {
                JanelaOpcoesAvancadasImportacaoXML janelaOpcoesAvancadasImportacaoXML = new JanelaOpcoesAvancadasImportacaoXML();
                janelaOpcoesAvancadasImportacaoXML.setVisible(true);
                if (!janelaOpcoesAvancadasImportacaoXML.isOk()) {
                    return;
                }
            }

            ValidadorXMLEntrada validadorXMLEntrada = new ValidadorXMLEntrada(xml, Contexto.getInstance().getSessao());
            List<br.telnerio.commons.domain.pojo.ItemCriticaImportacaoXmlNfe> listaCriticaVinculo = validadorXMLEntrada.getListaCriticas();
            List<br.telnerio.commons.domain.pojo.ItemCriticaImportacaoCfopXmlNfe> listaCriticasCfop = validadorXMLEntrada.getListaCriticasCfop();
            // Both criticism lists null or empty means no link or CFOP issue was found, so
            // NotaFiscalTransacao2 builds the invoice directly as XML_55_DI; any criticism instead
            // opens ImportarXmlNfe with both lists.
            if (Util.listNullOrEmpty(listaCriticaVinculo) && Util.listNullOrEmpty(listaCriticasCfop)) {
                NotaFiscalTransacao2.gerarNotaFiscal(TipoImportacaoXML.XML_55_DI, xml, listaCriticaVinculo, listaCriticasCfop, null);
            }
            else {
                TrabalharComFrame.addDocument(new ImportarXmlNfe(null, xml, listaCriticaVinculo, listaCriticasCfop));
            }
        }
    }

    private UnicoButton getBtnCancelarNoSitema() {
        if (btnCancelarNoSitema == null) {
            btnCancelarNoSitema = new UnicoButton(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            btnCancelarNoSitema.setNomeAcao(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
            // Wraps cancelarNfeNoSistema in a database transaction; commit and the success message
            // run only when it returns without throwing. A quiet return, such as with no row
            // selected or an id that no longer resolves, still commits and shows the message.
            btnCancelarNoSitema.addActionListener(evento -> {
                ActionEvent acao = evento;
                ConsultaDocumentosDestinadosWW janela = this;
                try {
                    ConnectionSql.inicioTransacao();
                    janela.cancelarNfeNoSistema();
                    ConnectionSql.commit();
                    MensagemSistema.showMensagemInformacao(ImportarPedidoRN.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnCancelarNoSitema;
    }

    /**
     * Looks up the invoice by the record's access key within the current branch. Only an ENTRADA
     * invoice with TERCEIROS emission is cancelled, with TipoAcaoExcluir.EXCLUIR, and the action
     * is logged as EXCLUIU_NFE_POR_DOCUMENTO_DESTINATARIO against the DocumentoDestinado record.
     * Any other invoice type throws a user message, and a missing invoice throws one that includes
     * the key.
     */
    private void cancelarNfeNoSistema() throws UnicoMensagemUsuarioException {
        ConsultaDocumentosDestinadosWW janela = this;
        if (janela.getTablePanelCancelado().isLinhaSelecionada()) {
            DocumentoDestinado documentoDestinado = DocumentoDestinadoRN.getInstance().buscarPorId(janela.getTablePanelCancelado().getValorFromLinhaSelecionadaLong(""));
            if (documentoDestinado != null) {
                NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorChaveNFe(documentoDestinado.getChaveAcesso(), Contexto.getInstance().getFilial().getId());
                if (notaFiscal != null) {
                    if (notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.ENTRADA)
                            && notaFiscal.getTipoEmissao().equals(TipoEmissaoNotaFiscal.TERCEIROS)) {
                        NotaFiscalRN.getInstance().cancelaNotaFiscal(Contexto.getInstance().getSessao(), notaFiscal.getId(), TipoAcaoExcluir.EXCLUIR, true);
                        LogAcaoUsuarioRN.getInstance().incluirAcaoUsuarioCorrente(Contexto.getInstance().getSessao(),
                                DocumentoDestinadoRN.getInstance().getTabela(),
                                documentoDestinado.getId(),
                                ImportarPedidoRN.IIiiIiiiiIIii("") + documentoDestinado.getChaveAcesso(),
                                TipoLogAcaoUsuario.EXCLUIU_NFE_POR_DOCUMENTO_DESTINATARIO);
                    }
                    else {
                        throw new UnicoMensagemUsuarioException(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""));
                    }
                }
                else {
                    throw new UnicoMensagemUsuarioException(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii("") + documentoDestinado.getChaveAcesso());
                }
            }
        }
    }

    private UnicoButton getBtnImportarCCE() {
        if (btnImportarCCE == null) {
            btnImportarCCE = new UnicoButton(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
            btnImportarCCE.setNomeAcao(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
            // Same transaction pattern as the cancel button: commit and the success message run
            // only when importarCCEParaSistema returns normally, including its quiet return when
            // nothing is selected.
            btnImportarCCE.addActionListener(evento -> {
                ActionEvent acao = evento;
                ConsultaDocumentosDestinadosWW janela = this;
                try {
                    ConnectionSql.inicioTransacao();
                    janela.importarCCEParaSistema();
                    ConnectionSql.commit();
                    MensagemSistema.showMensagemInformacao(ImportarPedidoRN.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnImportarCCE;
    }

    /**
     * Uses the same branch-scoped lookup and ENTRADA/TERCEIROS rule as cancelarNfeNoSistema. A new
     * CartaCorrecao copies the event's date-time, correction text and sequence onto the found
     * invoice's id, is saved with mode 0 and logged as IMPORTOU_CCE_POR_DOCUMENTO; importing the
     * same row again calls gravar again with another new object.
     */
    private void importarCCEParaSistema() throws UnicoMensagemUsuarioException {
        ConsultaDocumentosDestinadosWW janela = this;
        if (janela.getTablePanelCartaCorrecao().isLinhaSelecionada()) {
            DocumentoDestinado documentoDestinado = DocumentoDestinadoRN.getInstance().buscarPorId(janela.getTablePanelCartaCorrecao().getValorFromLinhaSelecionadaLong(""));
            if (documentoDestinado != null) {
                NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorChaveNFe(documentoDestinado.getChaveAcesso(), Contexto.getInstance().getFilial().getId());
                if (notaFiscal != null) {
                    if (notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.ENTRADA)
                            && notaFiscal.getTipoEmissao().equals(TipoEmissaoNotaFiscal.TERCEIROS)) {
                        CartaCorrecao cartaCorrecao = new CartaCorrecao();
                        cartaCorrecao.setIdNotaFiscal(notaFiscal.getId());
                        cartaCorrecao.setDataHora(documentoDestinado.getDataHora());
                        cartaCorrecao.setDescricao(documentoDestinado.getCorrecao());
                        cartaCorrecao.setSequencia(documentoDestinado.getSequencia());

                        CartaCorrecaoRN.getInstance().gravar(0, cartaCorrecao, Contexto.getInstance().getSessao());
                        LogAcaoUsuarioRN.getInstance().incluirAcaoUsuarioCorrente(Contexto.getInstance().getSessao(),
                                DocumentoDestinadoRN.getInstance().getTabela(),
                                documentoDestinado.getId(),
                                ImportarPedidoRN.IIiiIiiiiIIii("") + documentoDestinado.getChaveAcesso(),
                                TipoLogAcaoUsuario.IMPORTOU_CCE_POR_DOCUMENTO);
                    }
                    else {
                        throw new UnicoMensagemUsuarioException(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""));
                    }
                }
                else {
                    throw new UnicoMensagemUsuarioException(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii("") + documentoDestinado.getChaveAcesso());
                }
            }
        }
    }

    private UnicoButton getBtnConsultaLog() {
        if (btnConsultaLog == null) {
            btnConsultaLog = new UnicoButton(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
            btnConsultaLog.setNomeAcao(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
            // Opens the user-action log for the selected NF-e row, keyed by the
            // DocumentoDestinadoRN table name and the row's id, the same pair atualizaDocumento,
            // importarXMLNFe and the tab actions log against.
            btnConsultaLog.addActionListener(evento -> {
                ActionEvent acao = evento;
                ConsultaDocumentosDestinadosWW janela = this;
                if (janela.getTablePanelNfe().isLinhaSelecionada()) {
                    JanelaConsultaLogAcaoUsuario w = new JanelaConsultaLogAcaoUsuario(DocumentoDestinadoRN.getInstance().getTabela(), janela.getTablePanelNfe().getValorFromLinhaSelecionadaLong(""));
                    w.setVisible(true);
                }
            });
        }
        return btnConsultaLog;
    }

    /**
     * Public getter; creating the button also wires its print action and Ctrl+P shortcut, and the
     * null check keeps that wiring to one time per button.
     */
    public UnicoButton getBtnImprimirNfe() {
        if (btnImprimirNfe == null) {
            btnImprimirNfe = new UnicoButton(ImportarPedidoRN.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
            btnImprimirNfe.setNomeAcao(ImportarPedidoRN.IIiiIiiiiIIii(""));
            configuraBtnImprimir(btnImprimirNfe);
        }
        return btnImprimirNfe;
    }

    public UnicoButton getBtnImprimirCancelado() {
        if (btnImprimirCancelado == null) {
            btnImprimirCancelado = new UnicoButton(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
            btnImprimirCancelado.setNomeAcao(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
            configuraBtnImprimir(btnImprimirCancelado);
        }
        return btnImprimirCancelado;
    }

    public UnicoButton getBtnImprimirCartaCorrecao() {
        if (btnImprimirCartaCorrecao == null) {
            btnImprimirCartaCorrecao = new UnicoButton(ImportarPedidoRN.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
            btnImprimirCartaCorrecao.setNomeAcao(ImportarPedidoRN.IIiiIiiiiIIii(""));
            configuraBtnImprimir(btnImprimirCartaCorrecao);
        }
        return btnImprimirCartaCorrecao;
    }

    public UnicoButton getBtnImprimirOutrosEventos() {
        if (btnImprimirOutrosEventos == null) {
            btnImprimirOutrosEventos = new UnicoButton(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
            btnImprimirOutrosEventos.setNomeAcao(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
            configuraBtnImprimir(btnImprimirOutrosEventos);
        }
        return btnImprimirOutrosEventos;
    }

    /**
     * Refuses to print in view-only mode or when the selected tab has no rows; the row check
     * matters because imprimeTabela reads row 0 to detect checkbox columns. The output dialog
     * supplies destination, format and additional columns, and the cursor is reset and preferences
     * saved only when imprimeTabela returns normally.
     */
    @SuppressFBWarnings("UWF_UNWRITTEN_FIELD")
    protected void imprimir() throws UnicoMensagemUsuarioException {
        ConsultaDocumentosDestinadosWW janela = this;
        if (janela.isApenasVisualizar() || janela.getTableSelecionada().getRowCount() == 0)
            throw new UnicoMensagemUsuarioException(ImportarPedidoRN.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));

        JanelaSaidaImpressao saida = new JanelaSaidaImpressao(janela.impressaoColunaAdicionalListener, false);
        if (saida.isOk()) {
            janela.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            janela.imprimeTabela(saida.getSaidaImpressao());
            saida.getSaidaImpressao().gravarPreferencias();
            janela.setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Builds a UViewer report of the selected tab: a title row, one line per data row, an optional
     * totals footer, then the subclass hook before the report is closed and shown.
     */
    private void imprimeTabela(SaidaImpressaoPanel saida) throws UnicoMensagemUsuarioException {
        ConsultaDocumentosDestinadosWW janela = this;
        List<String> titulos = new ArrayList<>();
        List<Integer> tamanhos = new ArrayList<>();

        // Set when any column's first-row value is a Boolean; later shifts column indexes by one
        // when reading paginated row arrays.
        boolean temCheckBox = false;
        int total = 0;
        int coluna = 0;
        // Row id handed to the additional-column listener; refreshed on each row from the
        // identifying column.
        Long id = null;

        // Scans columns using row 0: Boolean columns are treated as checkboxes and skipped, and
        // zero-width columns get no title or width.
        for (coluna = 0; coluna < (janela.getTableSelecionada().getColumnModel().getColumnCount()); coluna++) {
            if (janela.getTableSelecionada().getValueAt(0, coluna) instanceof Boolean) {
                temCheckBox = true;
            }
            else {
                String nomeColuna = janela.getTableSelecionada().getColumnName(coluna);
                int tamanho = janela.getTableSelecionada().getColumnModel().getColumn(coluna).getWidth();
                if (tamanho > 0) {
                    titulos.add(nomeColuna);
                    tamanhos.add(tamanho);
                    total += tamanho;
                }
            }
        }

        // Additional columns add widths here but their titles only later, after the data source is
        // chosen; both lists end up in the same order, grid columns first and additional ones
        // after.
        List<ColunaSQL> colunasAdicionais = saida.getColunasAdicionais();

        if (!Util.listNullOrEmpty(colunasAdicionais)) {
            List<ColunaSQL> colunas = colunasAdicionais;
            Iterator iterator = colunas.iterator();
            while (iterator.hasNext()) {
                ColunaSQL colunaAdicional = (ColunaSQL) iterator.next();
                tamanhos.add(Integer.valueOf(colunaAdicional.getTamanho()));
            }
        }

        int[] vetTamanhos = new int[(tamanhos.size())];
        int i;
        for (i = 0; i < (tamanhos.size()); i++) {
            vetTamanhos[i] = tamanhos.get(i);
        }
        // Each width becomes a truncated percentage of the grid columns' total width. With grid
        // widths 100 and 300 the total is 400, giving 25 and 75; an additional column of size 40
        // becomes 10, because its size is not in the total.
        for (i = 0; i < vetTamanhos.length; i++) {
            vetTamanhos[i] = (int) (((float) vetTamanhos[i] / total) * 100F);
        }

        // The first column gets four extra points, so 25 becomes 29 in the example above.
        vetTamanhos[0] += 4;
        // An override of getTamanhoColunasImpressao replaces widths position by position; entries
        // beyond the column count are ignored and missing ones keep the computed value.
        if (janela.getTamanhoColunasImpressao() != null) {
            for (i = 0; i < vetTamanhos.length; i++) {
                if (i < janela.getTamanhoColunasImpressao().length) {
                    vetTamanhos[i] = janela.getTamanhoColunasImpressao()[i];
                }
            }
        }

        Object vetor[];
        List<Object[]> todosDados = new ArrayList<>();
        int totalLinhas;
        // A paginated grid holds only part of the rows in the table, so every row is fetched
        // through getTodosDados2; otherwise the rows already in the table are printed.
        if ((janela.getTablePanelSelecionada().getGridControler().isPaginado())) {
            todosDados = janela.getTablePanelSelecionada().getGridControler().getTodosDados2();
            totalLinhas = todosDados.size();
        }
        else {
            totalLinhas = janela.getTableSelecionada().getRowCount();
        }

        if (!Util.listNullOrEmpty(colunasAdicionais)) {
            List<ColunaSQL> colunas2 = colunasAdicionais;
            ColunaSQL colunaAdicional;
            for (Iterator<ColunaSQL> iterator = colunas2.iterator(); iterator.hasNext(); titulos.add(colunaAdicional.getDescricao())) {
                colunaAdicional = (ColunaSQL) iterator.next();
            }

        }
        UViewer relatorio = new UViewer(true,
                janela.getTitulo(),
                saida.getSaida(),
                saida.getDelimitador(),
                saida.isImprimirPaisagem(),
                saida.getExtensao(),
                vetTamanhos);
        // Six-point font, and rows alternate shading.
        relatorio.setFonte(new Font(1, 6F, 0));
        relatorio.inicioRelatorio();
        relatorio.setZebrado(true);
        relatorio.inicioTitulo();
        // Writes one title per width entry, so titles and widths stay aligned in count and order.
        for (i = 0; i < (tamanhos.size()); ) {
            relatorio.escreveTitulo(titulos.get(i++), false);
        }

        relatorio.fimTitulo();
        Map<Integer, BigDecimal> totalizadores = new HashMap<>();
        i = 0;
        // Each pass writes one row: the printable grid columns first, then any additional columns.
        while (i < totalLinhas) {
            relatorio.inicioLinha();
            int colunaAtual = 0;
            vetor = null;
            if ((janela.getTablePanelSelecionada().getGridControler().isPaginado())) {
                vetor = todosDados.get(i);
            }
            coluna = 0;
            while (coluna < (janela.getTableSelecionada().getColumnCount())) {
                ColunaSQL colunaSql = null;
                boolean escreveColuna = false;
                // The id is captured before the visibility checks, so it is available to the
                // additional-column listener even when the identifying column is hidden.
                if (janela.getTableSelecionada().getColumnModel().getColumn(coluna).getIdentifier().toString().equals("")) {
                    if ((janela.getTablePanelSelecionada().getGridControler().isPaginado())) {
                        // When a Boolean column was detected, the -1 shift lines the table column
                        // index up with the paginated row array.
                        id = (Long) vetor[coluna + (temCheckBox ? -1 : 0)];
                    }
                    else {
                        id = (Long) janela.getTableSelecionada().getValueAt(i, coluna);
                    }
                }
                // A column is written only when its preferred width is positive and it maps to a
                // ColunaSQL that is not a selection column.
                if (janela.getTableSelecionada().getColumnModel().getColumn(coluna).getPreferredWidth() <= 0) {
                    escreveColuna = false;
                }
                else {
                    colunaSql = janela.getTablePanelSelecionada().getGridControler().getColunaSQL(janela.getTableSelecionada().getColumnModel().getColumn(coluna).getIdentifier().toString());
                    if (colunaSql == null || colunaSql.isSelecao()) {
                        escreveColuna = false;
                    }
                    else {
                        escreveColuna = true;
                    }
                }
                if (escreveColuna) {
                    boolean totaliza = colunaSql.isTotalizar();
                    // One-based position among written columns; it keys the totals map and places
                    // each total in the footer.
                    colunaAtual++;
                    Object valor = null;
                    Object valorParser = null;
                    if ((janela.getTablePanelSelecionada().getGridControler().isPaginado())) {
                        valor = vetor[coluna + (temCheckBox ? -1 : 0)];
                        valorParser = valor;
                    }
                    else {
                        // Non-paginated values are taken as the renderer's text, so printed cells
                        // match what the grid shows; for totalizing columns that text is parsed
                        // back to BigDecimal.
                        Object valorAux = janela.getTableSelecionada().getValueAt(i, coluna);
                        TableCellRenderer cellRenderer = janela.getTableSelecionada().getCellRenderer(i, coluna);
                        if (cellRenderer == null) {
                            valorAux = "";
                        }
                        else {
                            Component celula = cellRenderer.getTableCellRendererComponent(janela.getTableSelecionada(), valorAux, false, false, i, coluna);
                            if (celula instanceof JLabel) {
                                JLabel label = (JLabel) celula;
                                valorAux = label.getText();
                            }
                        }
                        if (totaliza) {
                            valorAux = Util.string2BigDecimal((String) valorAux);
                        }
                        valor = valorAux;
                        valorParser = valor;
                    }
                    boolean isValorNumerico = valor instanceof Number;
                    if (valorParser == null) {
                        relatorio.escreveColuna("");
                    }
                    else if (isValorNumerico || (valorParser instanceof BigDecimal) || (valorParser instanceof Integer) || (valorParser instanceof Long)) {
                        // Numbers print as BigDecimal with at most six decimal places, rounded
                        // with mode 6, BigDecimal's half-even constant, so 1.23456789 prints as
                        // 1.234568.
                        BigDecimal decimal = valorParser instanceof BigDecimal ? (BigDecimal) valorParser : Util.string2BigDecimal(Util.all2Atring(valorParser));
                        if (decimal != null && decimal.scale() > 6) {
                            decimal = decimal.setScale(6, 6);
                        }
                        relatorio.escreveColuna(decimal);
                        if (totaliza) {
                            BigDecimal totalColuna;
                            // Totals accumulate per printed position: values 10.5 and 4 at
                            // position 3 give a footer entry of 14.5 at position 3.
                            if ((totalColuna = (BigDecimal) totalizadores.get(Integer.valueOf(colunaAtual))) == null) {
                                totalColuna = BigDecimal.ZERO;
                            }
                            totalColuna = totalColuna.add(decimal);
                            totalizadores.put(colunaAtual, totalColuna);
                        }
                    }
                    else if (!((valorParser instanceof Boolean))) {
                        if ((valorParser instanceof String)) {
                            relatorio.escreveColuna((String) valorParser);
                        }
                        else if ((valorParser instanceof Date)) {
                            relatorio.escreveColuna(DataHoraFactory.date2LocalDate((Date) valorParser));
                        }
                        else {
                            relatorio.escreveColuna(String.valueOf(valorParser));
                        }
                    }
                }
                coluna++;
            }
            // Additional columns are filled only when the output dialog chose some and the
            // listener is set; each value is fetched with this row's id and formatted like grid
            // values, and a null value prints as an empty cell.
            if (!Util.listNullOrEmpty(colunasAdicionais) && janela.impressaoColunaAdicionalListener != null) {
                Iterator iterator = colunasAdicionais.iterator();
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    ColunaSQL colunaSql = (ColunaSQL) iterator.next();
                    Object valor2;
                    if ((valor2 = janela.impressaoColunaAdicionalListener.getValorColuna(id, colunaSql)) == null) {
                        relatorio.escreveColuna("");
                        continue;
                    }
                    if ((valor2 instanceof BigDecimal) || (valor2 instanceof Integer) || (valor2 instanceof Long)) {
                        BigDecimal decimal = valor2 instanceof BigDecimal ? (BigDecimal) valor2 : Util.string2BigDecimal(Util.all2Atring(valor2));
                        if (decimal != null && decimal.scale() > 6) {
                            decimal = decimal.setScale(6, 6);
                        }
                        relatorio.escreveColuna(decimal);

                        if (colunaSql.isTotalizar()) {
                            BigDecimal totalColuna;
                            if ((totalColuna = (BigDecimal) totalizadores.get(Integer.valueOf(colunaAtual))) == null) {
                                totalColuna = BigDecimal.ZERO;
                            }
                            totalColuna = totalColuna.add(decimal);
                            totalizadores.put(colunaAtual, totalColuna);
                        }
                    }
                    else if (!((valor2 instanceof Boolean))) {
                        if ((valor2 instanceof String)) {
                            relatorio.escreveColuna((String) valor2);
                        }
                        else if ((valor2 instanceof Date)) {
                            relatorio.escreveColuna(DataHoraFactory.date2LocalDate((Date) valor2));
                        }
                        else {
                            relatorio.escreveColuna(String.valueOf(valor2));
                        }
                    }
                }
                while (true);
            }
            // The row index advances before fimLinha closes the row, so the loop condition sees
            // the next row.
            i++;
            relatorio.fimLinha();
        }
        // The footer is written only when at least one column was totalized: a label in its first
        // cell, then each total at its stored position.
        if (!totalizadores.isEmpty()) {
            relatorio.inicioRodape();
            relatorio.escreveRodape(1, ImportarPedidoRN.IIiiIiiiiIIii(""));
            totalizadores.forEach(relatorio::escreveRodape);
            relatorio.fimRodape();
        }
        janela.customizarImpressaoGrid(saida, relatorio);
        relatorio.fimRelatorio();
        JanelaRelatorio2.visualizar(relatorio.getRemessa());
    }

    /**
     * Does nothing here; being protected, a subclass can override it to add content to the report
     * just before it is closed.
     */
    protected void customizarImpressaoGrid(SaidaImpressaoPanel saidaImpressao, UViewer relatorio) {
        UViewer visualizador = relatorio;
        ConsultaDocumentosDestinadosWW j = this;
    }

    /**
     * Works only while every tab component is a UnicoTablePanel, which holds for the four tabs
     * added in initComponentes.
     */
    private UnicoTable<?> getTableSelecionada() {
        return ((UnicoTablePanel<?>) tabbedPane.getComponentTab(tabbedPane.getSelectedIndex())).getTable();
    }

    private UnicoTablePanel<?> getTablePanelSelecionada() {
        return (UnicoTablePanel<?>) tabbedPane.getComponentTab(tabbedPane.getSelectedIndex());
    }

    /**
     * Returning null keeps the percentage widths computed in imprimeTabela; an override may return
     * fixed widths instead.
     */
    public int[] getTamanhoColunasImpressao() {
        return null;
    }

    /**
     * Routes the button to imprimir and converts a spreadsheet row-limit error into a user message
     * with its code. It runs once for each of the four print buttons, so the same shortcut is
     * registered with each button's action in turn, and every one of those actions prints the
     * selected tab.
     */
    private void configuraBtnImprimir(UnicoButton botao) {
        UnicoButton btnImprimir = botao;
        ConsultaDocumentosDestinadosWW janela = this;
        btnImprimir.addActionListener((evento) -> {
            ActionEvent acao = evento;
            ConsultaDocumentosDestinadosWW janela2 = this;

            try {
                janela2.imprimir();
            }
            catch (UViewerLimiteLinhasExcelException e) {
                UnicoTratamentoExcecao.tratarErro(new UnicoMensagemUsuarioException(e.getCodigoErro(), e.getMensagemSemCodigoDeErro()));
            }
            catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }
        });
        // Ctrl+P
        janela.configuraTeclaAtalho(80, 128, btnImprimir.getActionPerformed());
    }

    private UnicoButton getBtnGerarDanfe() {
        if (btnGerarDanfe == null) {
            btnGerarDanfe = new UnicoButton(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
            btnGerarDanfe.setNomeAcao(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
            // Resolves the selected row's access key, then asks NfeManagerView to acknowledge and
            // download that NF-e. A download error is shown and leaves the bytes null, which then
            // also shows the warning; with bytes, Danfe2 renders the DANFE for the current branch
            // with StatusNotaFiscal.NORMAL and all tabs are reloaded.
            btnGerarDanfe.addActionListener(evento -> {
                ConsultaDocumentosDestinadosWW janela = this;
                if (janela.getTablePanelNfe().isLinhaSelecionada()) {
                    String chaveACesso = janela.buscarChaveAcessoSelecionada();
                    if (!Util.stringNullOrEmpty(chaveACesso)) {
                        byte[] xmlEBaixado = null;
                        try {
                            xmlEBaixado = NfeManagerView.getInstance().reconhecerEBaixarNFe(chaveACesso);
                        } catch (UnicoMensagemUsuarioException e) {
                            UnicoTratamentoExcecao.tratarErro(e);
                        }
                        if (xmlEBaixado == null) {
                            MensagemSistema.showMensagemAtencao(ImportarPedidoRN.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
                        }
                        else {
                            try {
                                Danfe2.getInstance().geraDanfe(chaveACesso,
                                        0,
                                        null,
                                        new ByteArrayInputStream(xmlEBaixado),
                                        false,
                                        null,
                                        null,
                                        null,
                                        null,
                                        false,
                                        UnicoSistema.getNomeSistema(),
                                        null,
                                        Contexto.getInstance().getFilial(),
                                        StatusNotaFiscal.NORMAL
                                );
                                janela.atualizarTabelas();
                            } catch (UnicoMensagemUsuarioException e) {
                                UnicoTratamentoExcecao.tratarErro(e);
                            }
                        }
                    }
                }
            });
        }
        return btnGerarDanfe;
    }

    public UnicoButton getBotaoCopiaChave() {
        if (btnCopiaChave == null) {
            btnCopiaChave = new UnicoButton(ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            btnCopiaChave.setText(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
            btnCopiaChave.setNomeAcao(ImportarPedidoRN.IIiiIiiiiIIii(""));
            // Copies the selected row's access key to the clipboard and shows it inside a message;
            // nothing happens when no row is selected or the key is null or empty.
            btnCopiaChave.addActionListener(evento -> {
                ActionEvent acao = evento;
                ConsultaDocumentosDestinadosWW janela = this;
                if (janela.getTablePanelNfe().isLinhaSelecionada()) {
                    String chaveACesso = janela.buscarChaveAcessoSelecionada();
                    if (!Util.stringNullOrEmpty(chaveACesso)) {
                        UtilDesktop.setClipboard(chaveACesso);
                        MensagemSistema.showMensagemAtencao(ImportarAtivacaoRN.IIiiIiiiiIIii(""), new StringBuilder().insert(0, ImportarPedidoRN.IIiiIiiiiIIii("")).append(chaveACesso).append(ImportarAtivacaoRN.IIiiIiiiiIIii("")).toString());
                    }
                }
            });
        }
        return btnCopiaChave;
    }

    /**
     * Reads the id from the NF-e tab's selected row, so callers check isLinhaSelecionada first;
     * returns null when that id no longer matches a record.
     */
    private String buscarChaveAcessoSelecionada() {
        ConsultaDocumentosDestinadosWW janela = this;
        String chaveACesso = null;
        DocumentoDestinado documentoDestinado = DocumentoDestinadoRN.getInstance().buscarPorId(janela.getTablePanelNfe().getValorFromLinhaSelecionadaLong(""));
        if (documentoDestinado != null) {
            chaveACesso = documentoDestinado.getChaveAcesso();
        }
        return chaveACesso;
    }
}
