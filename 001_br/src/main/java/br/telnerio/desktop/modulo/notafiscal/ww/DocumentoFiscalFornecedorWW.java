/*
 * Desktop "work with" window that lists supplier fiscal documents, with a second grid showing the
 * events of the selected row. Each row action loads the selected document again by id through
 * DocumentoFiscalFornecedorRN. It then either calls the business layer (manifestation, forced
 * download, ignore, MDF-e generation) or opens a transaction document whose close listener reloads
 * this table. A selection listener enables the action buttons from the document's situation and
 * type. A background java.util.Timer checks once a minute for records newer than
 * ultimoMillisConsultado and reloads the table when any appear. That timestamp is shared by the
 * timer, the filter button and manifestation, and fechar cancels the timer.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.util.Danfe2;
import br.telnerio.commons.core.documentosfiscais.util.DanfeseNacional;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.conhecimento.PrestacaoServicoDesacordoCTe;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.SituacaoManifestacaoDestinatario;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoProcessoCTe;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.SituacaoDocumentoFiscalFornecedor;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoDocumentoFiscalFornecedor;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.domain.pojo.notafiscal.DocumentoFiscalFornecedor;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.DocumentoFiscalFornecEventoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.DocumentoFiscalFornecedorRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.conhecimento.ww.ConhecimentoTransporteTransacao;
import br.telnerio.desktop.modulo.conhecimento.ww.JanelaEventoServicoDesacordoCTe;
import br.telnerio.desktop.modulo.cte.ww.JanelaProcessaCTe3;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.manifesto.ww.ManifestoDocumentoTransacao;
import br.telnerio.desktop.modulo.manifesto.ww.ManifestoDocumentoView;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaEntradaTexto;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;

/**
 * Work-with window typed on DocumentoFiscalFornecedorRN; the inherited
 * include/alter/delete/view/audit buttons are hidden and replaced by action buttons built lazily
 * by the getters below and placed on the toolbar by the constructor.
 */
public class DocumentoFiscalFornecedorWW extends JanelaTrabalharCom<DocumentoFiscalFornecedorRN> {

    private UnicoButton botaoAplicarFiltro;
    private UnicoButton botaoLimparFiltro;
    private UnicoComboBox comboFiltroStatus;
    private UnicoCheckBox checkConfirmarStatus;
    private JLabel lbAmbienteNfe;
    private UnicoPeriodoComponente editPeriodoComponente;
    private UnicoButton botaoImportar;
    private UnicoButton botaoLiberar;
    private UnicoButton botaoGerarDanfe;
    private UnicoButton botaoConfirmar;
    private UnicoButton botaoDesconhecer;
    private UnicoButton botaoOperacaoNaoRealizada;
    private UnicoButton botaoOperacaoDesacordo;
    private UnicoButton botaoExcluirNotaFiscal;
    private UnicoButton botaoAlterar;
    private UnicoButton botaoVisualizar;
    private UnicoButton botaoSalvarXML;
    private UnicoButton botaoForcarDownload;
    private UnicoButton botaoIgnorarXml;
    /**
     * Secondary grid of events for the selected document; each selection change replaces its
     * conditions with an equality on the selected row's id and reloads it.
     */
    private UnicoTablePanel<DocumentoFiscalFornecEventoRN> tableEventos;
    
    //---------------------------------------------------------------------
    // Campos para a atualização da janela
    //---------------------------------------------------------------------
    private Timer timer;
    /**
     * Server time in millis that starts the window the timer checks for new records. It is set at
     * construction, after each timer hit that finds records, and by atualizarUltimoMilisConsultado
     * before manual reloads, so the timer only counts records after the last refresh.
     */
    private long ultimoMillisConsultado;
    /**
     * Only placed on the toolbar when the MANIFESTO module is active, but the selection listener
     * still creates it through its getter and toggles its enabled state.
     */
    private UnicoButton btnIncluirMdfe;

    /**
     * Cria uma nova instância de <code>DocumentoFiscalFornecedorWW</code>.
     */
    public DocumentoFiscalFornecedorWW() {
        super(null, GerenciadorTarefas.IIiiIiiiiIIii(""));
        
        // Position counter for addButtonAcao, so the action buttons appear in the order of the
        // calls below.
        int i = 0;
        boolean btnIncluiVisible = false;
        boolean btnAlterarVisible = false;
        boolean btnExcluirVisible = false;
        boolean btnVisualizarVisible = false;
        boolean btnAuditoriaVisible = false;
        
        // The inherited CRUD buttons are hidden because changing or viewing a row goes through the
        // Alterar and Visualizar buttons below, which open the linked nota or conhecimento.
        this.setBtnIncluirVisible(btnIncluiVisible);
        this.setBtnAlterarVisible(btnAlterarVisible);
        this.setBtnExcluirVisible(btnExcluirVisible);
        this.setBtnVisualizarVisible(btnVisualizarVisible);
        this.setBtnAuditoriaVisible(btnAuditoriaVisible);
        
        // Initialised before the timer is scheduled, so its first check counts only records newer
        // than the moment the window opened.
        this.ultimoMillisConsultado = 
                DataHoraFactory.getCurrentTimeMillisServidor(Boolean.TRUE);
        
        // The business rule is set before montaJanela and before any use of getTablePanel.
        this.setRegraNegocio(DocumentoFiscalFornecedorRN.getInstance());
        this.montaJanela();
        this.getTablePanel().getQuickTxtPesquisa().setPreferredSize(new Dimension(320, 20));
        
        // Restores the checkbox from property 789 of the current branch; the checkbox listener
        // writes the same key back on each toggle, and importarLiberarNfe reads isSelected to
        // decide whether to confirm before importing.
        this.getCheckConfirmarStatus().setValor(PropriedadeRN.getInstance().getPropriedadeBoolean(
                Contexto.getInstance().getFilial(), 789));
        
        this.addButtonAcao(this.getBotaoLiberar(), i++);
        this.addButtonAcao(this.getBotaoImportar(), i++);
        this.addButtonAcao(this.getBotaoGerarDanfe(), i++);
        this.addButtonAcao(this.getBotaoAlterar(), i++);
        this.addButtonAcao(this.getBotaoExcluirNotaFiscal(), i++);
        this.addButtonAcao(this.getBotaoVisualizar(), i++);
        this.addButtonAcao(this.getBotaoConfirmar(), i++);
        this.addButtonAcao(this.getBotaoDesconhecer(), i++);
        this.addButtonAcao(this.getBotaoOperacaoNaoRealizada(), i++);
        this.addButtonAcao(this.getBotaoOperacaoDesacordo(), i++);
        this.addButtonAcao(this.getBotaoSalvarXML(), i++);
        this.addButtonAcao(this.getBotaoForcarDownload(), i++);
        // The MDF-e button is only added with the MANIFESTO module active, so the position given
        // to the Ignorar XML button is one lower without it. The last call uses i without
        // incrementing because nothing follows it.
        if(ModuloManager.getInstance().isAtivo(Modulo.MANIFESTO)){
            this.addButtonAcao(this.getBtnIncluirMdfe(), i++);    
        }
        this.addButtonAcao(this.getBotaoIgnorarXml(), i);
        
        // Filter bar goes into the header and the environment label into the footer;
        // getAmbienteNFe then fills and shows the label.
        this.addComponenteCabecalho(this.createPanelFiltro());
        
        this.addComponenteRodape(this.getLbAmbienteNfe());
        this.getAmbienteNFe();
        
        // Verifica a cada minuto se chegaram novos documentos e atualiza a tabela
        this.timer = new Timer();
        // Runs on the java.util.Timer background thread, not on the Swing event thread.
        this.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Time is taken before the count, so a record stored while the query runs falls
                // into the next window and is not skipped.
                long currentTimeMillis = DataHoraFactory.getCurrentTimeMillisServidor(true);
                // Counts records of the current branch newer than ultimoMillisConsultado; only a
                // positive count moves the mark forward and reloads the table, so a quiet minute
                // costs just one count query.
                if(DocumentoFiscalFornecedorRN.getInstance().quantidadeRegistros(
                        Contexto.getInstance().getFilial().getId(), ultimoMillisConsultado) > 0){
                    ultimoMillisConsultado = currentTimeMillis;
                    getTablePanel().atualizaTabela(false);
                }
            }
        }, 60000, 60000);
        
        // Listeners and the cell renderer are attached last, once the table has been built by
        // montaJanela.
        this.configurarGrid();
    }

    /**
     * Wires the event grid and the main table. One selection listener filters the events, a
     * renderer colours two columns, and a second selection listener decides which action buttons
     * are enabled.
     */
    private void configurarGrid() {
        // Event grid is placed in the work area at position 1.
        this.addPainelTrabalho(this.getTableEventos(), 1);
            this.getTable().getSelectionModel().addListSelectionListener((ListSelectionEvent e) -> {
                // When the window is only for viewing, selection does not filter the event grid.
                if (this.isLinhaSelecionada() && !this.isApenasVisualizar()) {
                    // Replaces all conditions of the event grid with one equality between a column
                    // and the selected row's id; for example, selecting id 42 reloads only the
                    // events of document 42.
                    this.getTableEventos().getGridControler().setCondicoes(
                            Collections.singletonList(new Condicao(
                                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), Operador.IGUAL,
                                    this.getValorFromLinhaSelecionadaLong(""))));
                
                
                // Reloads with FALSE, the same flag the timer passes to atualizaTabela.
                this.getTableEventos().atualizaTabela(Boolean.FALSE

                );
                    }
        });
            // Called for each cell; only the two columns tested below get a computed background,
            // and other cells keep the component as it came.
            this.getTablePanel().setConfiguradorTableCellRenderer((component, row, column) -> {
                if (column == this.getTable().getIndexColuna(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""))) {
                    // Reads the date from another column of the same row; a null date leaves the
                    // cell white.
                    LocalDate data = DataHoraFactory.date2LocalDate(this.getTable().getValueAt(row,
                            this.getTable().getIndexColuna(GerenciadorTarefas.IIiiIiiiiIIii(""))));
                    long diasCorrente = 0;
                    if (data != null) {
                        // Days from today to the row's date; past dates give negative numbers and
                        // therefore fall into the red band.
                        diasCorrente = ChronoUnit.DAYS.between(DataHoraFactory.getData(), data);
                    }

                    // Example: a date one day ahead gives 1 and red, five days ahead gives 5 and
                    // yellow, eight days ahead gives 8 and white, and yesterday gives -1 and red.
                    if (data != null && diasCorrente <= 1) {
                        component.setBackground(UnicoPaletaCor.RED.getCor());
                    } else if (data != null && diasCorrente <= 7) {
                        component.setBackground(UnicoPaletaCor.YELLOW.getCor());
                    } else {
                        component.setBackground(Color.WHITE);
                    }
                } else if (column == this.getTable().getIndexColuna(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""))) {
                    // Looks up the situation enum from another column's raw value; a value that
                    // matches no constant gives null and a white cell, otherwise the situation's
                    // own palette colour is used.
                    Object value = this.getTable().getValueAt(row,
                            this.getTable().getIndexColuna(GerenciadorTarefas.IIiiIiiiiIIii("")));

                    SituacaoDocumentoFiscalFornecedor situacao = 
                            EnumUtils.getPorCampo(SituacaoDocumentoFiscalFornecedor.class, 
                                    "", value);
                    if (situacao != null) {
                        component.setBackground(situacao.getPaleta().getCor());
                    } else {
                        component.setBackground(Color.WHITE);
                    }
                }
            });
            
        // Recomputes the button states from the stored document each time the selection changes;
        // with no row selected the buttons keep whatever state they had before.
        this.getTable().getSelectionModel().addListSelectionListener((ListSelectionEvent e) -> {
            if (this.isLinhaSelecionada()) {
                // Every flag starts false, so if the document is not found by id every button
                // handled here is disabled.
                boolean habilitarImportar = false;
                boolean habilitarDanfe = false;
                boolean habilitarExcluir = false;
                boolean botaoAlterarHabilitar = false;
                boolean botaoLiberarHabilitar = false;
                boolean botaoForcarDownloadHabilitar = false;
                boolean habilitarNfe = false;
                boolean habilitarCte = false;
                
                DocumentoFiscalFornecedor documentoFiscalFornecedor = 
                        DocumentoFiscalFornecedorRN.getInstance().buscarPorId(
                                this.getValorFromLinhaSelecionadaLong(""));
                if (documentoFiscalFornecedor != null) {
                    // Import depends only on the situation's isPodeImportar.
                    habilitarImportar = (documentoFiscalFornecedor.getSituacaoDocumentoFiscal().isPodeImportar());
                    // DANFE and Salvar XML need the XML content and a type other than CTE; for
                    // example, an NF-e row whose XML has not arrived keeps both disabled.
                    habilitarDanfe = (documentoFiscalFornecedor.getArquivoXml() != null
                            && !TipoDocumentoFiscalFornecedor.CTE.equals(
                                    documentoFiscalFornecedor.getTipoDocumento()));
                    habilitarExcluir = (documentoFiscalFornecedor.getSituacaoDocumentoFiscal()
                            .isPodeExcluir());
                    // Alterar and Visualizar are enabled when the document is linked to a nota or
                    // a conhecimento, and disabled only when both ids are null or zero; for
                    // example, idNotaFiscal 0 with idConhecimentoTransporte 15 enables them.
                    botaoAlterarHabilitar = !(
                            Util.longNullOuZero(documentoFiscalFornecedor.getIdNotaFiscal())
                            && Util.longNullOuZero(documentoFiscalFornecedor.getIdConhecimentoTransporte()));
                    // Liberar needs LIBERACAO_PENDENTE and a type other than CTE.
                    botaoLiberarHabilitar = (documentoFiscalFornecedor
                            .getSituacaoDocumentoFiscal().equals(SituacaoDocumentoFiscalFornecedor.LIBERACAO_PENDENTE)
                            && !TipoDocumentoFiscalFornecedor.CTE.equals(documentoFiscalFornecedor.getTipoDocumento()));
                    // Forced download is enabled only for SEFAZ_NAO_RETORNOU_XML, the same check
                    // its action repeats.
                    botaoForcarDownloadHabilitar = documentoFiscalFornecedor
                            .getSituacaoDocumentoFiscal().equals(SituacaoDocumentoFiscalFornecedor.SEFAZ_NAO_RETORNOU_XML);
                    // Manifestation and MDF-e buttons follow NFE, the disagreement button follows
                    // CTE; an NFSE row enables neither group.
                    habilitarNfe = TipoDocumentoFiscalFornecedor.NFE.equals(
                            documentoFiscalFornecedor.getTipoDocumento());
                    habilitarCte = TipoDocumentoFiscalFornecedor.CTE.equals(
                            documentoFiscalFornecedor.getTipoDocumento());
                }

                this.getBotaoImportar().setEnabled(habilitarImportar);
                this.getBotaoGerarDanfe().setEnabled(habilitarDanfe);
                this.getBotaoExcluirNotaFiscal().setEnabled(habilitarExcluir);
                this.getBotaoAlterar().setEnabled(botaoAlterarHabilitar);
                this.getBotaoVisualizar().setEnabled(botaoAlterarHabilitar);
                this.getBotaoSalvarXML().setEnabled(habilitarDanfe);
                this.getBotaoLiberar().setEnabled(botaoLiberarHabilitar);
                this.getBotaoForcarDownload().setEnabled(botaoForcarDownloadHabilitar);
                this.getBtnIncluirMdfe().setEnabled(habilitarNfe);
                this.getBotaoConfirmar().setEnabled(habilitarNfe);
                this.getBotaoDesconhecer().setEnabled(habilitarNfe);
                this.getBotaoOperacaoNaoRealizada().setEnabled(habilitarNfe);
                this.getBotaoOperacaoDesacordo().setEnabled(habilitarCte);
            }
        });
    }

    /**
     * Método executado ao fechar a janela.
     * @throws UnicoMensagemUsuarioException {}
     */
    @Override
    public void fechar() throws UnicoMensagemUsuarioException {
        // Stops polling before the window closes. A java.util.Timer made with new Timer() runs a
        // non-daemon thread, so without cancel it would keep querying and reloading after the
        // window is gone.
        this.timer.cancel();
        this.timer = null;
        super.fechar();
    }

    /**
     * Esta janela não possui transação filha.
     * @return Sempre null.
     */
    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return null;
    }

    /**
     * Retorna o botão Importar.
     * @return A instância do botão.
     */
    public UnicoButton getBotaoImportar() {
        // Built on the first call only; the constructor's call places it on the toolbar and later
        // calls return the same instance.
        if (this.botaoImportar == null) {
            this.botaoImportar = new UnicoButton(
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), 
                    GerenciadorTarefas.IIiiIiiiiIIii(""), 
                    IconesFactory.Botoes.IMPORTAR);
            this.botaoImportar.addActionListener((ActionEvent e) -> {
                // Import path: with false, a document still in LIBERACAO_PENDENTE is moved to
                // IMPORTACAO_PENDENTE and opened for XML import, not released.
                this.importarLiberarNfe(false);
            });
        }
        return this.botaoImportar;
    }

    /**
     * Retorna o botão Liberar.
     * @return A instância do botão.
     */
    public UnicoButton getBotaoLiberar() {
        if (this.botaoLiberar == null) {
            this.botaoLiberar = new UnicoButton(
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), 
                    GerenciadorTarefas.IIiiIiiiiIIii(""), 
                    IconesFactory.Botoes.IMPORTAR);
            this.botaoLiberar.addActionListener((ActionEvent e) -> {
                // Release path: with true, an NF-e in LIBERACAO_PENDENTE gets a nota generated
                // directly instead of going through the XML import screen.
                this.importarLiberarNfe(true);
            });
        }
        return this.botaoLiberar;
    }

    /**
     * Shared action of Importar and Liberar. It loads the selected document again, settles its
     * type through garantirTipoDocumento and branches on NFE, CTE or NFSE. Each branch opens a
     * transaction whose close reloads this table, and business-layer errors are shown through
     * UnicoTratamentoExcecao and end the action.
     */
    private void importarLiberarNfe(boolean liberar) {
        if (this.isLinhaSelecionada()) {
            DocumentoFiscalFornecedor documentoFiscalFornecedor = 
                    DocumentoFiscalFornecedorRN.getInstance().buscarPorId(
                            this.getValorFromLinhaSelecionadaLong(""));

            if (documentoFiscalFornecedor != null) {
                TipoDocumentoFiscalFornecedor tipoDocumento = null;
                try {
                    // garantirTipoDocumento works with the session and may throw; a failure shows
                    // the error and returns before any branch runs.
                    tipoDocumento = DocumentoFiscalFornecedorRN.getInstance()
                            .garantirTipoDocumento(Contexto.getInstance().getSessao(), documentoFiscalFornecedor);
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                    return;
                }

                // A document whose type cannot be settled only gets a warning that includes its
                // number.
                if (tipoDocumento == null) {
                    MensagemSistema.showMensagemAtencao(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
                            new StringBuilder().insert(0, GerenciadorTarefas.IIiiIiiiiIIii(""))
                            .append(documentoFiscalFornecedor.getNumeroDocumento())
                            .append(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""))
                            .toString());
                    return;
                }

                if (TipoDocumentoFiscalFornecedor.NFE.equals(tipoDocumento)) {
                    // For documents that isNfeHomologacao flags, a yes/no question is asked and an
                    // answer equal to 1 (0x3 >> 1) cancels; when the flag is false the question is
                    // never shown because of the short-circuit.
                    if (DocumentoFiscalFornecedorRN.getInstance().isNfeHomologacao(
                            this.getValorFromLinhaSelecionadaLong(""))
                            && MensagemSistema.showMensagemPerguntaYESNO(
                                    GerenciadorTarefas.IIiiIiiiiIIii(""),
                                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii("")) == 
                            (0x3 >> 1)) {
                        return;
                    }

                    // Without XML, or when the situation does not allow import, the NFE branch
                    // does nothing more, even though the homologation question may already have
                    // been answered.
                    if (documentoFiscalFornecedor.getArquivoXml() != null
                            && documentoFiscalFornecedor.getSituacaoDocumentoFiscal().isPodeImportar()) {
                        try {
                            // With the checkbox set, the document is first manifested as
                            // CONFIRMADA unless it already is; a failure there jumps to the catch
                            // below and nothing is imported.
                            if (this.getCheckConfirmarStatus().isSelected()
                                    && !SituacaoManifestacaoDestinatario.CONFIRMADA.equals(
                                            documentoFiscalFornecedor.getSituacaoManifestacao())) {
                                this.manifestarDocumento(SituacaoManifestacaoDestinatario.CONFIRMADA,
                                        documentoFiscalFornecedor);
                            }

                            // Release branch: validates, generates a nota from the access key for
                            // the session's branch, and opens it in mode 0 (0x3 & 0xFFFC), the
                            // only mode in which abrirTelaNotaFiscal applies the passed nota. It
                            // then returns without opening the import screen.
                            if(liberar && documentoFiscalFornecedor.getSituacaoDocumentoFiscal()
                                    .equals(SituacaoDocumentoFiscalFornecedor.LIBERACAO_PENDENTE)){
                                DocumentoFiscalFornecedorRN.getInstance().
                                    validaImportacaoXmlParaLiberacaoNotaFiscal(
                                        Contexto.getInstance().getSessao(), 
                                        documentoFiscalFornecedor);
                                
                                NotaFiscal nota = 
                                    NotaFiscalRN.getInstance().
                                    gerarNotaFiscalImportacaoGestaoNfe(
                                            Contexto.getInstance().getSessao().getFilial(), 
                                            Contexto.getInstance().getSessao(), 
                                            documentoFiscalFornecedor.getChaveAcesso());

                                // A null nota ends the release silently.
                                if (nota != null) {
                                    this.abrirTelaNotaFiscal(0x3 & 0xFFFC, null, nota);  
                                }
                                return;
                            }else if (SituacaoDocumentoFiscalFornecedor.LIBERACAO_PENDENTE.equals(
                                    documentoFiscalFornecedor.getSituacaoDocumentoFiscal())) {
                                documentoFiscalFornecedor.setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor
                                        .IMPORTACAO_PENDENTE);
                                DocumentoFiscalFornecedorRN.getInstance().alterar(documentoFiscalFornecedor,  
                                        Contexto.getInstance().getSessao());
                            }

                            // Opens the XML import transaction with the raw bytes, PADRAO import
                            // type and the document itself; closing it reloads the table so the
                            // new situation shows.
                            TrabalharComFrame.addDocument(
                                    new NotaFiscalTransacao2(null, documentoFiscalFornecedor.getArquivoXml(), 
                                            TipoImportacaoXML.PADRAO, documentoFiscalFornecedor)).   
                                    addDocumentComponentListener(new DocumentComponentAdapter() {

                                @Override
                                public void documentComponentClosed(DocumentComponentEvent evt) {
                                    atualizaTabela();
                                }
                            });
                        } catch (UnicoMensagemUsuarioException e) {
                            UnicoTratamentoExcecao.tratarErro(e);
                        }
                    }
                } else if (TipoDocumentoFiscalFornecedor.CTE.equals(tipoDocumento)) {
                    try {
                        // The import returns a raw HashMap from which the nota and the installment
                        // list are read by key.
                        HashMap listas = 
                            NotaFiscalRN.getInstance().importarXmlConhecimentoTransporte(
                                    Contexto.getInstance().getSessao(), documentoFiscalFornecedor.getArquivoXml());
                        NotaFiscal nota = (NotaFiscal) listas.get(GerenciadorTarefas.IIiiIiiiiIIii(""));
                        
                        List listParcelas = (List) listas.get(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
                        // Built in mode 0 with the document attached. The form is shown and the
                        // transaction exhibited before setIdBinding(null) and criaTransacaoFilha
                        // fill it with the nota, its due date and the installments.
                        ConhecimentoTransporteTransacao conhecimentoTransporteTransacao = 
                            new ConhecimentoTransporteTransacao(this.getId(), 
                                GerenciadorTarefas.IIiiIiiiiIIii("") + nota.getNumeroNotaFiscal(),
                                null, documentoFiscalFornecedor);
                        conhecimentoTransporteTransacao.setModo(0x3 & 0xFFFC);
                        conhecimentoTransporteTransacao.getFormPanel().eventoMostraFormPanel(conhecimentoTransporteTransacao);
                        conhecimentoTransporteTransacao.eventoExibirTransacao();
                        conhecimentoTransporteTransacao.setIdBinding(null);
                        conhecimentoTransporteTransacao.criaTransacaoFilha(nota, nota.getVencimento(), listParcelas);
                        TrabalharComFrame.addDocument(conhecimentoTransporteTransacao)
                            .addDocumentComponentListener(new DocumentComponentAdapter() {
                                @Override
                                public void documentComponentClosed(DocumentComponentEvent evt) {
                                    atualizaTabela();
                                }
                            });
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                } else if(TipoDocumentoFiscalFornecedor.NFSE.equals(tipoDocumento)) {
                    // NFSE: the supplier is resolved from the XML; on error the message is shown,
                    // the supplier stays null and nothing further happens.
                    Entidade fornecedor = null;
                    try {
                        fornecedor = EntidadeRN.getInstance().getFornecedorPorXMLNFSe(
                                Contexto.getInstance().getSessao(), documentoFiscalFornecedor.getArquivoXml());
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                    if(fornecedor != null) {
                        // The user picks the service product and the operation nature; the choice
                        // is read as soon as setVisible returns, and the import goes on only when
                        // isOk is true.
                        JanelaEscolhaDadosImportacaoNFSe janela = new JanelaEscolhaDadosImportacaoNFSe(
                                fornecedor, documentoFiscalFornecedor.getArquivoXml());
                        janela.setVisible(true);
                        if(janela.isOk()){
                            Produto servico = janela.getServico();
                            NaturezaOperacao naturezaOperacao = janela.getNaturezaOperacao();
                            try {
                                // importarXmlNfse builds the nota from the XML, supplier, service
                                // and operation nature. It is then loaded into a new entry
                                // transaction in mode 0 through criaNotaFiscal with argument 11,
                                // the same call abrirTelaNotaFiscal makes.
                                NotaFiscal nota = NotaFiscalRN.getInstance().importarXmlNfse(Contexto.getInstance().getSessao(), 
                                        documentoFiscalFornecedor.getArquivoXml(), fornecedor, servico, naturezaOperacao);
                                NotaFiscalTransacao2 notaFiscalTransacao = new NotaFiscalTransacao2(
                                        this.getId(), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
                                        TipoNotaFiscal.ENTRADA, false, false, null);
                                notaFiscalTransacao.setModo(0x3 & 0xFFFC);
                                notaFiscalTransacao.eventoExibirTransacao();
                                notaFiscalTransacao.getFormPanel().eventoMostraFormPanel(notaFiscalTransacao);
                                notaFiscalTransacao.setIdBinding(null);
                                notaFiscalTransacao.criaNotaFiscal(nota, 11, null, null);
                                TrabalharComFrame.addDocument(notaFiscalTransacao)
                                .addDocumentComponentListener(new DocumentComponentAdapter() {
                                    @Override
                                    public void documentComponentClosed(DocumentComponentEvent evt) {
                                        atualizaTabela();
                                    }
                                });
                            } catch(UnicoMensagemUsuarioException ex) {
                                UnicoTratamentoExcecao.tratarErro(ex);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Private lazy getter. Its action renders the selected document from its XML: an NFSE is
     * written to a file under the application directory and opened with the default program, and
     * any other type is handed to Danfe2.
     */
    private UnicoButton getBotaoGerarDanfe() {
        if (this.botaoGerarDanfe == null) {
            this.botaoGerarDanfe = new UnicoButton(
                    GerenciadorTarefas.IIiiIiiiiIIii(""), 
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), 
                    IconesFactory.Botoes.IMPRIMIR);
            this.botaoGerarDanfe.addActionListener((ActionEvent e) -> {
                if (this.isLinhaSelecionada()) {
                    DocumentoFiscalFornecedor documentoFiscalFornecedor = 
                            DocumentoFiscalFornecedorRN.getInstance().
                            buscarPorId(this.getValorFromLinhaSelecionadaLong(""));

                    if (documentoFiscalFornecedor != null
                            && documentoFiscalFornecedor.getArquivoXml() != null) {
                        try {
                            // The access key names the output file; when it is null or empty, the
                            // current date-time formatted with a pattern is used instead, so the
                            // file name never rests on an empty key.
                            String chaveAcesso = documentoFiscalFornecedor.getChaveAcesso();
                            if(Util.stringNullOrEmpty(chaveAcesso)){
                                chaveAcesso = Util.formataDataHora(DataHoraFactory.getDataHora(),
                                        GerenciadorTarefas.IIiiIiiiiIIii(""));
                            }

                            if (TipoDocumentoFiscalFornecedor.NFSE.equals(documentoFiscalFornecedor.getTipoDocumento())) {
                                byte[] gerarDanfe = null;
                                // An NFSE already linked to a nota is rendered from that stored
                                // nota; otherwise it is rendered from the XML as NFSE_AUTORIZADA
                                // with the document's own key, which can be empty even when the
                                // file name used the date-time.
                                if(!Util.longNullOuZero(documentoFiscalFornecedor.getIdNotaFiscal())){
                                    gerarDanfe = DanfeseNacional.getInstance()
                                    .geraDanfeseNacional(
                                            NotaFiscalRN.getInstance().buscarPorId(
                                                    documentoFiscalFornecedor.getIdNotaFiscal()));
                                } else {
                                    gerarDanfe = DanfeseNacional.getInstance()
                                    .geraDanfeseNacional(documentoFiscalFornecedor.getArquivoXml(),
                                            StatusNotaFiscal.NFSE_AUTORIZADA,
                                            documentoFiscalFornecedor.getChaveAcesso());
                                }

                                // Path is the application directory, a subfolder, then prefix +
                                // key + suffix; the parent folders are created when missing.
                                File file = new File(new StringBuilder().insert(0, Util.getDiretorioAplicacao())
                                        .append(Util.fileSeparator)
                                        .append(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""))
                                        .append(Util.fileSeparator)
                                        .append(GerenciadorTarefas.IIiiIiiiiIIii(""))
                                        .append(chaveAcesso)
                                        .append(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""))
                                        .toString());
                                if (file.getParent() != null) {
                                    File dir = new File(file.getParent());
                                    dir.mkdirs();
                                }
                                
                                // An existing file with the same name is reused as it is, so
                                // generating again for the same key opens the earlier output
                                // without rewriting it.
                                if (!file.exists()) {
                                    try (FileOutputStream fos = new FileOutputStream(file)) {
                                        fos.write(gerarDanfe);
                                    } catch (IOException ex) {
                                        // A write failure becomes a UnicoMensagemUsuarioException
                                        // that carries the absolute path; the outer catch shows it
                                        // and the file is not opened.
                                        throw new UnicoMensagemUsuarioException(
                                        GerenciadorTarefas.IIiiIiiiiIIii(""), 
                                        new StringBuilder().insert(0 , RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""))
                                                .append(file.getAbsolutePath())
                                                .append(GerenciadorTarefas.IIiiIiiiiIIii(""))
                                                .toString(), ex);
                                    }
                                }
                                UtilDesktop.abrirArquivoProgramaPadrao(file.getAbsolutePath());
                            } else {
                                // Other types go to Danfe2 with the XML as a stream, the system
                                // name, the current branch and NORMAL status. The selection
                                // listener never enables this button for CTE rows, but the action
                                // itself does not test the type.
                                Danfe2.getInstance().geraDanfe(chaveAcesso,
                                        0,
                                        null,
                                        new ByteArrayInputStream(documentoFiscalFornecedor
                                                .getArquivoXml()),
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
                            }
                        } catch (UnicoMensagemUsuarioException ex) {
                            UnicoTratamentoExcecao.tratarErro(ex);
                        }
                    }
                }
            });
        }
        return this.botaoGerarDanfe;
    }

    /**
     * Retorna o botão Confirmar.
     * @return A instância do botão.
     */
    public UnicoButton getBotaoConfirmar() {
        if (this.botaoConfirmar == null) {
            this.botaoConfirmar = new UnicoButton(GerenciadorTarefas.IIiiIiiiiIIii(""), 
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            // Sends the manifestation for the selected row; the one-argument overload loads the
            // document, and the outcome message and table reload come from manifestarDocumento.
            this.botaoConfirmar.addActionListener((ActionEvent e) -> {
                try {
                    this.manifestarDocumento(SituacaoManifestacaoDestinatario.CONFIRMADA);
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return this.botaoConfirmar;
    }

    /**
     * Retorna o botão Desconhecer.
     * @return A instância do botão.
     */
    public UnicoButton getBotaoDesconhecer() {
        if (this.botaoDesconhecer == null) {
            this.botaoDesconhecer = new UnicoButton(
                    GerenciadorTarefas.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXCLUIR);
            // Manifests as DESCONHECIDA; whether a justification is asked depends on
            // isPedirJustificativa, checked inside manifestarDocumento.
            this.botaoDesconhecer.addActionListener((ActionEvent e) -> {
                try {
                    this.manifestarDocumento(SituacaoManifestacaoDestinatario.DESCONHECIDA);
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return this.botaoDesconhecer;
    }

    /**
     * Retorna o botão Operação não realizada.
     * @return A instância do botão.
     */
    public UnicoButton getBotaoOperacaoNaoRealizada() {
        if (this.botaoOperacaoNaoRealizada == null) {
            this.botaoOperacaoNaoRealizada = new UnicoButton(
                    GerenciadorTarefas.IIiiIiiiiIIii(""),
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), IconesFactory.Botoes.CANCELAR);
            // Manifests as NAO_REALIZADA through the same path as the other manifestation buttons.
            this.botaoOperacaoNaoRealizada.addActionListener((ActionEvent e) -> {
                try {
                    this.manifestarDocumento(SituacaoManifestacaoDestinatario.NAO_REALIZADA);
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return this.botaoOperacaoNaoRealizada;
    }
    
    /**
     * Retorna o botão Operação em desacordo (CT-e).
     * @return A instância do botão.
     */
    public UnicoButton getBotaoOperacaoDesacordo() {
        if (this.botaoOperacaoDesacordo == null) {
            this.botaoOperacaoDesacordo = new UnicoButton(
                    GerenciadorTarefas.IIiiIiiiiIIii(""),
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.DETALHAR);
            this.botaoOperacaoDesacordo.addActionListener((ActionEvent e) -> {
                // Disagreement event for a CT-e. The dialog opens with the document's access key,
                // but the event is built from the key and justification read back from its fields,
                // plus the logged user's id.
                if (this.isLinhaSelecionada()) {
                    try {
                        DocumentoFiscalFornecedor documentoFiscalFornecedor = 
                                DocumentoFiscalFornecedorRN.getInstance()
                                .buscarPorId(this.getValorFromLinhaSelecionadaLong(""));

                        if (documentoFiscalFornecedor != null) {
                            JanelaEventoServicoDesacordoCTe janelaEventoCTe = 
                                    new JanelaEventoServicoDesacordoCTe(
                                            documentoFiscalFornecedor.getChaveAcesso());
                            janelaEventoCTe.setVisible(Boolean.TRUE);
                            if (janelaEventoCTe.isOk()) {
                                PrestacaoServicoDesacordoCTe prestacaoDesacordo = 
                                        new PrestacaoServicoDesacordoCTe(janelaEventoCTe
                                                .getEditChave().getValorString(),
                                                janelaEventoCTe.getEditJustificativa().getValorString(),
                                                Contexto.getInstance().getUsuario().getId());
                                // doProcesso runs before the process window is shown. Afterwards
                                // the document is marked CTE_OPERACAO_DESACORDO, saved, and the
                                // table reloaded; none of this happens unless the dialog returned
                                // isOk.
                                JanelaProcessaCTe3 janelaProcessa = 
                                        new JanelaProcessaCTe3(prestacaoDesacordo, 
                                                TipoProcessoCTe.DESACORDO);
                                janelaProcessa.doProcesso();
                                janelaProcessa.setVisible(Boolean.TRUE);
                                documentoFiscalFornecedor.setSituacaoManifestacao(
                                        SituacaoManifestacaoDestinatario.CTE_OPERACAO_DESACORDO);
                                DocumentoFiscalFornecedorRN.getInstance()
                                        .alterar(documentoFiscalFornecedor, 
                                                Contexto.getInstance().getSessao());
                                this.atualizaTabela();
                            }
                        }
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return this.botaoOperacaoDesacordo;
    }

    /**
     * Retorna o botão para Salvar XML.
     * @return A instância do botão.
     */
    public UnicoButton getBotaoSalvarXML() {
        if (this.botaoSalvarXML == null) {
            this.botaoSalvarXML = new UnicoButton(
                    GerenciadorTarefas.IIiiIiiiiIIii(""),
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), IconesFactory.Botoes.SALVAR);
            this.botaoSalvarXML.addActionListener((ActionEvent e) -> {
                // Offers to save the XML bytes under the access key plus a suffix; without XML or
                // without a document, nothing happens.
                if (this.isLinhaSelecionada()) {
                    DocumentoFiscalFornecedor documentoFiscalFornecedor = 
                            DocumentoFiscalFornecedorRN.getInstance().buscarPorId(
                            this.getValorFromLinhaSelecionadaLong(""));

                    if (documentoFiscalFornecedor != null
                            && documentoFiscalFornecedor.getArquivoXml() != null) {
                        UtilDesktop.salvarInputStreamEmDisco(
                                new StringBuilder().insert(0, documentoFiscalFornecedor.getChaveAcesso())
                                        .append(GerenciadorTarefas.IIiiIiiiiIIii(""))
                                        .toString(),
                                new ByteArrayInputStream(documentoFiscalFornecedor.getArquivoXml()),
                                true, RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
                    }
                }
            });
        }
        return this.botaoSalvarXML;
    }

    /**
     * Lazy getter for the forced download of documents whose XML was not returned.
     */
    public UnicoButton getBotaoForcarDownload() {
        if (this.botaoForcarDownload == null) {
            this.botaoForcarDownload = new UnicoButton(
                    GerenciadorTarefas.IIiiIiiiiIIii(""), 
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), IconesFactory.Botoes.SALVAR);
            this.botaoForcarDownload.addActionListener((ActionEvent e) -> {
                if (this.isLinhaSelecionada()) {
                    DocumentoFiscalFornecedor documentoFiscalFornecedor = 
                            DocumentoFiscalFornecedorRN.getInstance().buscarPorId(
                            this.getValorFromLinhaSelecionadaLong(""));
                    // Repeats the SEFAZ_NAO_RETORNOU_XML check from the selection listener, so an
                    // enabled state left over from an earlier selection cannot start a download
                    // for another situation.
                    if (documentoFiscalFornecedor != null
                        && SituacaoDocumentoFiscalFornecedor.SEFAZ_NAO_RETORNOU_XML.equals(
                                documentoFiscalFornecedor.getSituacaoDocumentoFiscal())) {
                        try {
                            // After a successful manual download the table is reloaded and a
                            // notice shown; a failure skips both and shows the error.
                            DocumentoFiscalFornecedorRN.getInstance()
                                    .efetuarDownloadManual(
                                            Contexto.getInstance().getSessao(), 
                                            documentoFiscalFornecedor);
                            this.atualizaTabela();
                            MensagemSistema.showMensagemAtencao(
                                            GerenciadorTarefas.IIiiIiiiiIIii(""), 
                                            RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
                        } catch (UnicoMensagemUsuarioException ex) {
                            UnicoTratamentoExcecao.tratarErro(ex);
                        }
                    }
                }
            });
        }
        return this.botaoForcarDownload;
    }

    public UnicoButton getBotaoIgnorarXml() {
        if (this.botaoIgnorarXml == null) {
            this.botaoIgnorarXml = new UnicoButton(
                    GerenciadorTarefas.IIiiIiiiiIIii(""), 
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXCLUIR);
            this.botaoIgnorarXml.addActionListener((ActionEvent e) -> {
                // Passes the selected id straight to ignorarXml without loading the document
                // first; the selection listener never changes this button's enabled state.
                if (this.isLinhaSelecionada()) {
                    try {
                        DocumentoFiscalFornecedorRN.getInstance().
                                ignorarXml(Contexto.getInstance().getSessao(), 
                                        this.getValorFromLinhaSelecionadaLong(""));
                        this.atualizaTabela();
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return this.botaoIgnorarXml;
    }

    public UnicoButton getBotaoExcluirNotaFiscal() {
        if (this.botaoExcluirNotaFiscal == null) {
            this.botaoExcluirNotaFiscal = new UnicoButton(
                    GerenciadorTarefas.IIiiIiiiiIIii(""), 
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXCLUIR);
            this.botaoExcluirNotaFiscal.addActionListener((ActionEvent e) -> {
                if (this.isLinhaSelecionada()) {
                    DocumentoFiscalFornecedor documentoFiscalFornecedor = 
                            DocumentoFiscalFornecedorRN.getInstance().buscarPorId(
                            this.getValorFromLinhaSelecionadaLong(""));
                    // Enabled by isPodeExcluir alone, but it only acts when a nota is linked; it
                    // then opens that nota in mode 2 (0x3 & 0xFFFE) and does not delete anything
                    // itself.
                    if (documentoFiscalFornecedor != null
                            && documentoFiscalFornecedor.getSituacaoDocumentoFiscal().isPodeExcluir()
                            && !Util.longNullOuZero(documentoFiscalFornecedor.getIdNotaFiscal())) {
                        this.abrirTelaNotaFiscal(0x3 & 0xFFFE, 
                                documentoFiscalFornecedor.getIdNotaFiscal(), null);
                    }
                }
            });
        }
        return this.botaoExcluirNotaFiscal;
    }

    public UnicoButton getBotaoAlterar() {
        if (this.botaoAlterar == null) {
            this.botaoAlterar = new UnicoButton(
                    GerenciadorTarefas.IIiiIiiiiIIii(""),
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), 
                    IconesFactory.Botoes.ALTERAR);
            this.botaoAlterar.addActionListener((ActionEvent e) -> {
                if (this.isLinhaSelecionada()) {
                    DocumentoFiscalFornecedor documentoFiscalFornecedor =
                            DocumentoFiscalFornecedorRN.getInstance().buscarPorId(
                                    this.getValorFromLinhaSelecionadaLong(""));

                    // A linked nota takes precedence over a linked conhecimento; both open in mode
                    // 1 (0x5 & 0xFFFB), and with neither linked nothing opens.
                    if (documentoFiscalFornecedor != null) {
                        if (!Util.longNullOuZero(documentoFiscalFornecedor.getIdNotaFiscal())) {
                            this.abrirTelaNotaFiscal(0x5 & 0xFFFB, 
                                    documentoFiscalFornecedor.getIdNotaFiscal(), null);
                        } else if (!Util.longNullOuZero(
                                documentoFiscalFornecedor.getIdConhecimentoTransporte())) {
                            this.abrirTelaConhecimentoTransporte(0x5 & 0xFFFB, 
                             documentoFiscalFornecedor.getIdConhecimentoTransporte(), 
                              documentoFiscalFornecedor.getNumeroDocumento());
                        }
                    }
                }
            });
        }
        return this.botaoAlterar;
    }

    public UnicoButton getBotaoVisualizar() {
        if (this.botaoVisualizar == null) {
            this.botaoVisualizar = new UnicoButton(
                    GerenciadorTarefas.IIiiIiiiiIIii(""),
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), 
                    IconesFactory.Botoes.VISUALIZAR);
            this.botaoVisualizar.addActionListener((ActionEvent e) -> {
                if (this.isLinhaSelecionada()) {
                    DocumentoFiscalFornecedor documentoFiscalFornecedor = 
                            DocumentoFiscalFornecedorRN.getInstance().buscarPorId(
                            this.getValorFromLinhaSelecionadaLong(""));

                    if (documentoFiscalFornecedor != null) {
                        // Same precedence as Alterar, opened in mode 4 (-(-0x4)).
                        if (!Util.longNullOuZero(documentoFiscalFornecedor.getIdNotaFiscal())) {
                            this.abrirTelaNotaFiscal(-(-0x4), 
                                    documentoFiscalFornecedor.getIdNotaFiscal(), null);
                        } else if (!Util.longNullOuZero(
                                documentoFiscalFornecedor.getIdConhecimentoTransporte())) {
                            this.abrirTelaConhecimentoTransporte(-(-0x4), 
                             documentoFiscalFornecedor.getIdConhecimentoTransporte(), 
                             documentoFiscalFornecedor.getNumeroDocumento());
                        }
                    }
                }
            });
        }
        return this.botaoVisualizar;
    }

    /**
     * Opens an entry nota transaction under this window's parent and binds it to id when one is
     * given. notaFiscal is only applied in mode 0, where criaNotaFiscal loads it with argument 11;
     * other modes ignore it. The program id is set to 203 (0x30CB & 0x4FFF), and closing the
     * document reloads this table.
     */
    private void abrirTelaNotaFiscal(int modo, Long id, NotaFiscal notaFiscal) {
        try {
            NotaFiscalTransacao2 notaFiscalTransacao = new NotaFiscalTransacao2(this.getIdJanelaPai(), 
                    GerenciadorTarefas.IIiiIiiiiIIii(""), TipoNotaFiscal.ENTRADA, false, false, null);
            // The mode is set before eventoExibirTransacao, and the form is shown before binding,
            // the same order every transaction opened from this window follows.
            notaFiscalTransacao.setModo(modo);
            notaFiscalTransacao.eventoExibirTransacao();
            notaFiscalTransacao.getFormPanel().eventoMostraFormPanel(notaFiscalTransacao);
            notaFiscalTransacao.setIdBinding(id);
            if(notaFiscal != null){
                if(modo == 0){
                    notaFiscalTransacao.criaNotaFiscal(notaFiscal, 11, null, null);
                }
            }
            notaFiscalTransacao.setIdPrograma(0x30CB & 0x4FFF);
            TrabalharComFrame.addDocument(notaFiscalTransacao)
            .addDocumentComponentListener(new DocumentComponentAdapter() {
                @Override
                public void documentComponentClosed(DocumentComponentEvent evt) {
                    atualizaTabela();
                }
            });
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    
    /**
     * Opens the conhecimento bound to idConhecimento, titled with the document number and carrying
     * this window's program id; closing it reloads this table.
     */
    private void abrirTelaConhecimentoTransporte(int modo, Long idConhecimento, String numeroDocumento) {
        try {
            ConhecimentoTransporteTransacao conhecimentoTransporteTransacao = new ConhecimentoTransporteTransacao(this.getId(),
               RenderizadorArvoreComRecorte.IIiiIiiiiIIii("") + numeroDocumento, null);

            conhecimentoTransporteTransacao.setIdPrograma(this.getIdPrograma());
            conhecimentoTransporteTransacao.setModo(modo);
            conhecimentoTransporteTransacao.eventoExibirTransacao();
            conhecimentoTransporteTransacao.getFormPanel().eventoMostraFormPanel(this.getTransacaoFilha());

            conhecimentoTransporteTransacao.setIdBinding(idConhecimento);
            TrabalharComFrame.addDocument(conhecimentoTransporteTransacao)
                .addDocumentComponentListener(
                       new DocumentComponentAdapter() {
                @Override
                public void documentComponentClosed(DocumentComponentEvent evt) {
                    atualizaTabela();
                }
            });
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    /**
     * Loads the selected row and delegates to the overload below; with no selection nothing is
     * sent.
     */
    private void manifestarDocumento(SituacaoManifestacaoDestinatario situacao)
            throws UnicoMensagemUsuarioException {
        if (this.isLinhaSelecionada()) {
            this.manifestarDocumento(situacao, 
                    DocumentoFiscalFornecedorRN.getInstance().buscarPorId(
                            this.getValorFromLinhaSelecionadaLong("")));
        }
    }

    /**
     * A null document is ignored. The justification stays empty unless the situation requires one,
     * in which case it is prompted with argument 15 (0x6F & 0x1F). Any message returned is shown,
     * then the poll mark moves to now before the reload, so the timer counts only records after
     * this refresh.
     */
    private void manifestarDocumento(SituacaoManifestacaoDestinatario situacao, 
            DocumentoFiscalFornecedor documentoFiscalFornecedor) 
            throws UnicoMensagemUsuarioException {
        if (documentoFiscalFornecedor != null) {
            String justificativa = "";
            if (situacao.isPedirJustificativa()) {
                justificativa = JanelaEntradaTexto.mostraJanelaTexto(
                        GerenciadorTarefas.IIiiIiiiiIIii(""), 0x6F & 0x1F);
            }

            // NfeManagerView performs the manifestation with the session, document, situation and
            // justification; the message it returns may be null or empty, and then nothing is
            // shown.
            String mensagem = NfeManagerView.getInstance().manifestacaoDestinatario(
                    Contexto.getInstance().getSessao(), documentoFiscalFornecedor, 
                    situacao, justificativa);

            if (!Util.stringNullOrEmpty(mensagem)) {
                MensagemSistema.showMensagemInformacao(
                        RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), mensagem);
            }
            this.atualizarUltimoMilisConsultado();
            this.atualizaTabela();
        }
    }

    /**
     * Lazy event grid with a preferred size of 1024 by 10; its grid controller comes from
     * DocumentoFiscalFornecEventoRN for the current session, and the table is created after the
     * controller is set.
     */
    public UnicoTablePanel<DocumentoFiscalFornecEventoRN> getTableEventos() {
        if (this.tableEventos == null) {
            this.tableEventos = new UnicoTablePanel<>();
            this.tableEventos.setPreferredSize(new Dimension(1024, 10));
            this.tableEventos.setGridControler(DocumentoFiscalFornecEventoRN.getInstance()
                    .getGrid(Contexto.getInstance().getSessao()));
            this.tableEventos.createTable();
        }
        return this.tableEventos;
    }

    /**
     * Bold label in size 12 (0x5D & 0x2E) that starts hidden and only becomes visible once
     * getAmbienteNFe finds a branch.
     */
    public JLabel getLbAmbienteNfe() {
        if (this.lbAmbienteNfe == null) {
            this.lbAmbienteNfe = new JLabel(GerenciadorTarefas.IIiiIiiiiIIii(""));
            this.lbAmbienteNfe.setFont(new Font(
                this.lbAmbienteNfe.getFont().getName(), Font.BOLD, 0x5D & 0x2E));
            this.lbAmbienteNfe.setVisible(false);
        }
        return this.lbAmbienteNfe;
    }

    /**
     * Shows the branch's NF-e environment: one text in black for PRODUCAO, another in red for any
     * other environment; with no branch in context the label stays hidden.
     */
    private void getAmbienteNFe() {
        Filial filial = Contexto.getInstance().getFilial();
        if (filial != null) {
            this.getLbAmbienteNfe().setText(new StringBuilder()
                .insert(0, RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""))
                .append((filial.getParametroNFE().getTipoAmbienteNfe() == TipoAmbienteNfe.PRODUCAO) ?
                            GerenciadorTarefas.IIiiIiiiiIIii("")
                            : RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""))
                .toString());

            this.getLbAmbienteNfe().setForeground((filial.getParametroNFE().
                                getTipoAmbienteNfe() == TipoAmbienteNfe.PRODUCAO) ?
                            Color.BLACK : UnicoPaletaCor.RED.getCor());
            this.getLbAmbienteNfe().setVisible(true);
        }
    }

    /**
     * Filter bar with left alignment (FlowLayout 0 is LEFT): period, status combo, apply, clear,
     * and the confirm-before-import checkbox.
     */
    private JPanel createPanelFiltro() {
        JPanel panel = new JPanel(new FlowLayout(0x3 & 0xFFFC));

        panel.add(new UnicoLabel(GerenciadorTarefas.IIiiIiiiiIIii("")));
        panel.add(this.getEditPeriodoComponente());

        panel.add(new UnicoLabel(RenderizadorArvoreComRecorte.IIiiIiiiiIIii("")));
        panel.add(this.getComboFiltroStatus());

        panel.add(this.getBotaoAplicarFiltro());
        panel.add(this.getBotaoLimparFiltro());

        panel.add(this.getCheckConfirmarStatus());

        return panel;
    }

    /**
     * Retorna o combo box para filtrar o status.
     *
     * @return O combo box.
     */
    public UnicoComboBox getComboFiltroStatus() {
        // Two entries: index 0 makes Aplicar Filtro use getListaPendentesGrid, and any other index
        // uses getListaTodosGrid.
        if (this.comboFiltroStatus == null) {
            this.comboFiltroStatus = new UnicoComboBox(
                    GerenciadorTarefas.IIiiIiiiiIIii(""));
            this.comboFiltroStatus.add(Arrays.asList(
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
                    GerenciadorTarefas.IIiiIiiiiIIii("")
            ));
        }
        return this.comboFiltroStatus;
    }

    public UnicoCheckBox getCheckConfirmarStatus() {
        if (this.checkConfirmarStatus == null) {
            this.checkConfirmarStatus = new UnicoCheckBox(
                      RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), 
                      GerenciadorTarefas.IIiiIiiiiIIii(""));
            // Each toggle is saved at once to property 789 through the session; if saving fails
            // the error is shown, but the checkbox keeps its new state.
            this.checkConfirmarStatus.addActionListener((ActionEvent e) -> {
                try {
                    PropriedadeRN.getInstance().setPropriedade(
                               Contexto.getInstance().getSessao(), 
                               789, 
                               this.checkConfirmarStatus.isSelected());
                }catch(UnicoMensagemUsuarioException ex){
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return this.checkConfirmarStatus;
    }
    
    /**
     * Retorna o botão para Aplicar Filtro.
     * @return A instância do botão.
     */
    public UnicoButton getBotaoAplicarFiltro() {
        if (this.botaoAplicarFiltro == null) {
            this.botaoAplicarFiltro = new UnicoButton(
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.FILTRO);
            // Rebuilds the grid query from scratch: conditions are cleared, then a reference, the
            // status condition, another reference and the optional date bounds are added, and the
            // table reloads.
            this.botaoAplicarFiltro.addActionListener((ActionEvent e) -> {
                this.getTablePanel().getGridControler().limparCondicoes();
                
                this.getTablePanel().getGridControler().addReferencia(new Referencia(
                        GerenciadorTarefas.IIiiIiiiiIIii(""), 
                        RenderizadorArvoreComRecorte.IIiiIiiiiIIii("")));
                // Index 0 keeps only pending situations; any other selection allows every
                // situation in getListaTodosGrid.
                if (this.getComboFiltroStatus().getSelectedIndex() == 0) {
                    this.getTablePanel().getGridControler().addCondicao(
                            new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""),
                                    Operador.CONTIDO_EM,
                                    SituacaoDocumentoFiscalFornecedor.getListaPendentesGrid()));
                } else {
                    this.getTablePanel().getGridControler().addCondicao(
                            new Condicao(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), Operador.CONTIDO_EM,
                                    SituacaoDocumentoFiscalFornecedor.getListaTodosGrid()));
                }

                this.getTablePanel().getGridControler().addReferencia(new Referencia(
                        GerenciadorTarefas.IIiiIiiiiIIii(""), RenderizadorArvoreComRecorte.IIiiIiiiiIIii("")));

                // Start bound is inclusive at 00:00:01 of the start day; for example, a start day
                // D gives the condition greater or equal to D 00:00:01.
                LocalDate dataInicial = this.getEditPeriodoComponente().getDataInicial();
                if (dataInicial != null) {
                    LocalDateTime dt = DataHoraFactory.of(dataInicial.getYear(),
                                dataInicial.getMonthValue(),
                                dataInicial.getDayOfMonth(), 0, 0, 1);
                    this.getTablePanel().getGridControler().addCondicao(
                            new Condicao(GerenciadorTarefas.IIiiIiiiiIIii(""), 
                                    Operador.MAIOR_IGUAL_QUE, dt));
                }

                // End bound is inclusive at 23:59:59 of the end day, so the end day itself is
                // included; an empty end date adds no upper bound.
                LocalDate datafinal = this.getEditPeriodoComponente().getDataFinal();
                if (datafinal != null) {
                    LocalDateTime dtFinal = DataHoraFactory.of(datafinal.getYear(), 
                            datafinal.getMonthValue(), 
                            datafinal.getDayOfMonth(), 23, 59, 59);
                    this.getTablePanel().getGridControler().addCondicao(new Condicao(
                            RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), 
                            Operador.MENOR_IGUAL_QUE, dtFinal));
                }
                // Moves the poll mark before reloading, so the next timer tick counts only records
                // newer than this refresh.
                this.atualizarUltimoMilisConsultado();
                this.atualizaTabela();
            });
        }
        return this.botaoAplicarFiltro;
    }

    /**
     * Retorna o botão para Limpar Filtro.
     * @return A instância do botão.
     */
    public UnicoButton getBotaoLimparFiltro() {
        if (this.botaoLimparFiltro == null) {
            this.botaoLimparFiltro = new UnicoButton(
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""), 
                    IconesFactory.Botoes.LIMPAR);
            // Only resets the period and status controls; the grid keeps its old conditions until
            // Aplicar Filtro is pressed again.
            this.botaoLimparFiltro.addActionListener((ActionEvent e) -> {
                this.getEditPeriodoComponente().setDataInicial(null);
                this.getEditPeriodoComponente().setDataFinal(null);
                this.getComboFiltroStatus().setSelectedItem(0);
            });
        }
        return this.botaoLimparFiltro;
    }

    public UnicoPeriodoComponente getEditPeriodoComponente() {
        if (this.editPeriodoComponente == null) {
            this.editPeriodoComponente = new UnicoPeriodoComponente();
        }
        return this.editPeriodoComponente;
    }
    
    /**
     * The argument evaluates to true (0x3 >> 1 is 1), matching the Boolean.TRUE used in the
     * constructor and by the timer.
     */
    final void atualizarUltimoMilisConsultado() {
        this.ultimoMillisConsultado = 
                DataHoraFactory.getCurrentTimeMillisServidor(0x3 >> 1 != 0);
    }

	/**
	 * Lazy getter for the MDF-e action, which builds a manifest from the selected rows and opens
	 * it in a new transaction.
	 */
	public UnicoButton getBtnIncluirMdfe() {
		if (this.btnIncluirMdfe == null) {
			this.btnIncluirMdfe = new UnicoButton(
			    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), 
			    GerenciadorTarefas.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			this.btnIncluirMdfe.addActionListener((ActionEvent e) -> {
				if (!this.isLinhaSelecionada()) {
					return;
				}
				// Uses the ids of a multi-row selection, falling back to the single selected id
				// when that list is null or empty.
				List<Long> ids = this.getTablePanel().getIdsSelecionados("");
				if (Util.listNullOrEmpty(ids)) {
					ids = new ArrayList<>();
					ids.add(this.getTablePanel().getValorFromLinhaSelecionadaLong(""));
				}
				try {
					// A null manifest from gerarMDFe ends the action without any message.
					ManifestoDocumento md = DocumentoFiscalFornecedorRN.getInstance().gerarMDFe(ids);
					if(md == null){
						return;
					}	
                    // The manifest transaction opens in mode 0 with this window's program id and
                    // no bound id. The generated manifest is pushed into its form by populaView
                    // after the form is shown; unlike the other screens opened here, no close
                    // listener reloads this table.
                    JanelaTransacao janela = new ManifestoDocumentoTransacao(
                            this.getId(), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
                    janela.setIdPrograma(this.getIdPrograma());
                    janela.setModo(0x3 & 0xFFFC);
                    janela.eventoExibirTransacao();
                    ManifestoDocumentoView formPanel = 
                            (ManifestoDocumentoView) janela.getFormPanel();
                    formPanel.eventoMostraFormPanel(janela);
                    janela.setIdBinding(null);
                    formPanel = (ManifestoDocumentoView)janela.getFormPanel();
                    formPanel.populaView(md);
                    TrabalharComFrame.addDocument(janela);

				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}
		return this.btnIncluirMdfe;
	}
}
