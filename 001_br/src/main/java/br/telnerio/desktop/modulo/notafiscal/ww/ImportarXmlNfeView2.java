/*
 * Runs an NF-e XML import wizard as a tabbed Swing form panel, with tabs for comparison settings,
 * file selection, the note's read-only header data, the item list with its pending details, and
 * tax verification. processarArquivo builds a ValidadorXMLEntrada2 from the current settings and
 * queues carregaDados to fill fields and tables from the parsed document. A detail row's button
 * runs executarAcao, which opens the dialog for the chosen action, then refreshes item statuses,
 * the pending legend and tab gating, and persists through the processor. A tab change listener
 * generates the NotaFiscal on entering one tab, and on leaving it discards the note and
 * reprocesses the stored file.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoNFeImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DuplicataNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusItemImportacaoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCfop;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLDiferencaCadastro;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanEmbalagem;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLNumeroSerie;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLOperacaoFiscal;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProduto;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLServico;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLVariacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.AcaoAtualizacaoEANEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.AcaoComparacaoXmlProduto;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.OperacaoFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.ValidadorXMLEntrada2;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.modulo.produto.ww.JanelaCadastroGradePadrao;
import br.telnerio.desktop.modulo.produto.ww.JanelaGradeProduto;
import br.telnerio.desktop.modulo.produto.ww.JanelaProdutoTransacaoDialog;
import br.telnerio.desktop.modulo.produto.ww.JanelaServicoTransacaoDialog;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.modulo.vendas.ww.JanelaNumeroSerie;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.AutoFilterTableHeader;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.TableModelWrapperUtils;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

/**
 * Form panel typed to NotaFiscal. Its components are created lazily by their getters, and its
 * working state is shared through processadorXmlEntrada, itemSelecionado, notaFiscal and
 * executouAlgumaAcao. processarArquivo must run before any item, detail or bulk action, because
 * those methods call the processor without checking it for null.
 */
public class ImportarXmlNfeView2 extends UnicoFormPanel<NotaFiscal> {

    /**
     * Created once by getPanelImportarParaNota as an anonymous subclass whose hooks read and write
     * this view's processor, filter field and selected item, so both panels work on the same
     * state.
     */
    private PanelImportarParaNota panelImportarParaNota;

    //<editor-fold defaultstate="collapsed" desc="Campos Configuracoes">
    private UnicoAutoCompletionComboBox comboOperacaoFiscal;
    private UnicoForm formConfiguracoes;
    /**
     * Each comparison combo starts from an integer property of the current branch. Its value is
     * read only when processarArquivo builds the processor, so a change made afterwards has no
     * effect until the file is processed again.
     */
    private UnicoEnumComboBox<AcaoComparacaoXmlProduto> comboVerificarDiferencaCest;
    private UnicoEnumComboBox<AcaoComparacaoXmlProduto> comboVerificarDiferencaCnpjFabricante;
    private UnicoEnumComboBox<AcaoComparacaoXmlProduto> comboVerificarDiferencaEan;
    private UnicoEnumComboBox<AcaoComparacaoXmlProduto> comboVerificarDiferencaEanTributavel;
    private UnicoEnumComboBox<AcaoComparacaoXmlProduto> comboVerificarDiferencaEscala;
    private UnicoEnumComboBox<AcaoComparacaoXmlProduto> comboVerificarDiferencaNcm;
    private UnicoEnumComboBox<AcaoComparacaoXmlProduto> comboVerificarDiferencaOrigem;
    private UnicoEnumComboBox<AcaoComparacaoXmlProduto> comboVerificarProdutoInativo;
    private UnicoEnumComboBox<AcaoAtualizacaoEANEmbalagem> comboAtualizacaoEanEmbalagem;
    /**
     * Like the combos, these checks are read only at processarArquivo time; their initial states
     * come from boolean branch properties.
     */
    private UnicoCheckBox checkVincularVariacaoEAN;
    private UnicoCheckBox checkBuscarCfopUltimaNFProdutoFornecedor;
    private UnicoCheckBox checkBuscarProdutoApenasEAN;
    //</editor-fold>

    private UnicoPanel panelLegendaCriticas;
    /**
     * Shows one message when nothing is pending, or another message followed by the pending count,
     * as set by atualizaLabelCriticas.
     */
    private JLabel labelLegendaCriticas;

    //<editor-fold defaultstate="collapsed" desc="Campos Fornecedor">
    private UnicoCheckBox checkFornecedorNovo;
    /**
     * This field and the other supplier, carrier, volume and value fields below are created
     * disabled. They only display what carregaDados copies from the parsed document.
     */
    private UnicoTextField txtNomeFornecedor;
    private UnicoTextField txtRazaoSocialFornecedor;
    private UnicoTextField txtCnpjFornecedor;
    private UnicoTextField txtInscricaoEstadualFornecedor;
    private UnicoTextField txtCidadeFornecedor;
    private UnicoTextField txtEstadoFornecedor;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Campos Transportador">
    private UnicoCheckBox checkTransportadorNovo;
    private UnicoTextField txtRazaoSocialTransportador;
    private UnicoTextField txtCnpjTransportador;
    private UnicoTextField txtInscricaoEstadualTransportador;
    private UnicoTextField txtCidadeTransportador;
    /**
     * The only header input that may become editable: carregaDados enables it and marks it
     * required exactly when the parsed data reports isHabilitarEstado.
     */
    private UnicoAutoCompletionComboBox txtEstadoTransportador;
    private UnicoTextField txtFretePorConta;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Campos Volumes">
    private UnicoTextField txtPlacaVeiculo;
    private UnicoTextField txtQuantidadeVolumes;
    private UnicoTextField txtEspecie;
    private UnicoTextField txtMarca;
    private UnicoNumberField txtPesoBruto;
    private UnicoNumberField txtPesoLiquido;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Campos Valores">
    private UnicoNumberField txtBaseIcms;
    private UnicoNumberField txtValorIcms;
    private UnicoNumberField txtBaseIcmsSt;
    private UnicoNumberField txtValorIcmsSt;
    private UnicoNumberField txtValorTotalProdutos;
    private UnicoNumberField txtValorFrete;
    private UnicoNumberField txtValorSeguro;
    private UnicoNumberField txtValorDesconto;
    private UnicoNumberField txtOutrasDespesas;
    private UnicoNumberField txtValorIpi;
    private UnicoNumberField txtValorTotalNota;
    /**
     * Disabled table whose rows are replaced wholesale by the parsed installments on each load.
     */
    private UnicoTable<DuplicataNFE> tableDuplicatasNfe;
    private UnicoTextArea txtObservacoes;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Campos Nota">
    private UnicoTextField editNumero;
    private UnicoTextField editSerie;
    private UnicoDateTimeField editDataEmissao;
    private UnicoTextField editChave;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Campos Itens">
    private UnicoTable<ItemImportadoXML> tableItens;
    /**
     * Shows only the details of itemSelecionado. Its rows are replaced by atualizaTableDetalhes
     * whenever the selection changes or an action alters them.
     */
    private UnicoTable<DetalheImportacaoXML> tableDetalhes;
    /**
     * JIDE quick filter. Once carregaDados has run, it sits between the items table and the
     * table's own model, so code that reads the selection must map view rows back through it.
     */
    private QuickTableFilterField txtFiltro;
    /**
     * Created once and registered on the tabbed pane in initComponents; it drives note generation
     * and the states of the wizard buttons.
     */
    private ChangeListener changeListenerTabVerificaGeracaoNota;
    //</editor-fold>

    private ItemImportadoXML itemSelecionado;

    /**
     * Created lazily with the import type that is current at first access.
     */
    private PanelImportarXmlTributacaoNfe panelImportarXmlTributacaoNfe;
    /**
     * Non-null only after the tab change listener has generated a note. While it is set,
     * executarAcao refuses changes and verificaAbaTributacao enables the save button. Leaving the
     * generation tab clears it again.
     */
    private NotaFiscal notaFiscal;

    /**
     * Flag para saber se alguma acao de associar/cadastrar foi executada.
     */
    private boolean executouAlgumaAcao;

    /**
     * Private copy of the last processed file, reused when the listener reprocesses after
     * discarding a generated note. It is null when processing was started without bytes.
     */
    private byte[] arquivo;

    /**
     * Null until the first processarArquivo, and replaced by a new instance on every call. The
     * listener passes the previous instance's parsed document into the new one when it
     * reprocesses.
     */
    private ValidadorXMLEntrada2 processadorXmlEntrada;

    /**
     * Fixed at construction and forwarded unchanged to every processor that is built.
     */
    private final boolean controlarPorUsuario;

    /**
     * Forwarded to the processor on each processarArquivo, so callers must set it before
     * processing for it to take effect.
     */
    private boolean salvarConfiguracoes = true;

    /**
     * Package-visible import type. The constructor sets it, processarArquivo overwrites it, and
     * the listener and the import panel reuse it when they process again.
     */
    TipoImportacaoXML tipo;

    /**
     * Passes two tab ids to the superclass and builds every tab eagerly in initComponents. No file
     * is processed here, so the processor stays null until processarArquivo.
     */
    public ImportarXmlNfeView2(TipoImportacaoXML tipoImportacao, boolean controlarPorUsuario) {
        super(SpoolerApp.IIiiIiiiiIIii(""),
                ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        this.controlarPorUsuario = controlarPorUsuario;
        this.tipo = tipoImportacao;
        initComponents();
    }

    public void setSalvarConfiguracoes(boolean salvarConfiguracoes) {
        this.salvarConfiguracoes = salvarConfiguracoes;
    }

    /**
     * Builds a fresh processor from the file, an optional already-parsed document and all current
     * settings. It then enables two tabs and the next button, queues the screen fill, keeps a copy
     * of the bytes, and enables the DANFE preview only when bytes were given. A
     * UnicoMensagemUsuarioException from the processor constructor propagates before any tab or
     * button is touched.
     */
    public void processarArquivo(TipoImportacaoXML tipoImportacao,
            byte[] bytesArquivo,
            DocumentoNFeImportadoXML nfe,
            boolean documentoRecuperado)
            throws UnicoMensagemUsuarioException {

        this.tipo = tipoImportacao;

        // The settings are captured as values here, together with the session, the branch and the
        // two flags, so later edits on the settings tab do not reach this processor.
        processadorXmlEntrada = new ValidadorXMLEntrada2(tipoImportacao, bytesArquivo, nfe,
                Contexto.getInstance().getSessao(),
                (AcaoComparacaoXmlProduto) getComboVerificarDiferencaCest().getValor(),
                (AcaoComparacaoXmlProduto) getComboVerificarDiferencaCnpjFabricante().getValor(),
                (AcaoComparacaoXmlProduto) getComboVerificarDiferencaEan().getValor(),
                (AcaoComparacaoXmlProduto) getComboVerificarDiferencaEanTributavel().getValor(),
                (AcaoComparacaoXmlProduto) getComboVerificarDiferencaEscala().getValor(),
                (AcaoComparacaoXmlProduto) getComboVerificarDiferencaNcm().getValor(),
                (AcaoComparacaoXmlProduto) getComboVerificarDiferencaOrigem().getValor(),
                (AcaoComparacaoXmlProduto) getComboVerificarProdutoInativo().getValor(),
                (AcaoAtualizacaoEANEmbalagem) getComboAtualizacaoEanEmbalagem().getValor(),
                getCheckVincularVariacaoEAN().isSelected(),
                getCheckBuscarCfopUltimaNFProdutoFornecedor().isSelected(),
                getCheckBuscarProdutoApenasEAN().isSelected(),
                controlarPorUsuario,
                Contexto.getInstance().getSessao().getFilial(),
                documentoRecuperado,
                salvarConfiguracoes);

        // These calls run synchronously, so the tabs are enabled before carregaDados has filled
        // them.
        setTabEnabled(SpoolerApp.IIiiIiiiiIIii(""), true);
        setTabEnabled(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), true);
        ((ImportarXmlNfe2) getTransacao()).getBtnProximo().setEnabled(true);

        // Deferred to the event queue. When this is called from an event handler such as
        // acaoImportarNfe, the tab change that follows runs first and the fields fill afterwards.
        SwingUtilities.invokeLater(() -> carregaDados(processadorXmlEntrada.getNfeImportadoXml()));
        // Cloned so that later changes to the caller's array do not alter what reprocessing and
        // getArquivo see.
        this.arquivo = bytesArquivo != null ? bytesArquivo.clone() : null;
        ((ImportarXmlNfe2) getTransacao()).getBtnVisualizarDanfe().setEnabled(bytesArquivo != null);
        // A recovered document counts as already changed, so the generation step asks for
        // confirmation before building the note.
        executouAlgumaAcao = processadorXmlEntrada.getNfeImportadoXml().isDocumentoRecuperado();
    }

    /**
     * Copies everything from the parsed document into the screen: the optional fiscal operation,
     * supplier, carrier, volumes, values, installments, note identity and items. It then refreshes
     * statuses and tab gating, refreshes each item's data, and finally wraps the items model with
     * the filter. It always runs on the event thread, through the invokeLater in processarArquivo.
     */
    private void carregaDados(DocumentoNFeImportadoXML nfe) {
        // Same branch property that decided in initComponents whether the operation combo is on
        // the form at all. The first fiscal operation detail found, if any, preselects its
        // associated id; with none, the combo keeps its value.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 747)) {
            Optional<DetalheImportacaoXML> op = nfe
                    .getListaDetalhes()
                    .stream()
                    .filter(dt -> dt instanceof DetalheImportacaoXMLOperacaoFiscal)
                    .findFirst();

            if (op.isPresent()) {
                DetalheImportacaoXMLOperacaoFiscal detalheOp = (DetalheImportacaoXMLOperacaoFiscal) op.get();
                getComboOperacaoFiscal().setValor(detalheOp.getIdAssociado());
            }
        }

        // All supplier, carrier, volume and value fields below come from this one object; the note
        // identity and the items come from the document itself.
        DadosImportadoXML dadosImportadoXML = nfe.getDadosImportadoXML();

        getCheckFornecedorNovo().setSelected(dadosImportadoXML.isNovoFornecedor());
        getTxtRazaoSocialFornecedor().setValor(dadosImportadoXML.getRazaoSocialFornecedor());
        getTxtNomeFornecedor().setValor(dadosImportadoXML.getNomeFornecedor());
        getTxtCnpjFornecedor().setValor(dadosImportadoXML.getCnpjFornecedor());
        getTxtInscricaoEstadualFornecedor().setValor(dadosImportadoXML.getInscricaoEstadualFornecedor());
        getTxtCidadeFornecedor().setValor(dadosImportadoXML.getCidadeFornecedor());
        getTxtEstadoFornecedor().setValor(dadosImportadoXML.getEstadoFornecedor());

        getCheckTransportadorNovo().setSelected(dadosImportadoXML.isNovoTransportador());
        getTxtRazaoSocialTransportador().setValor(dadosImportadoXML.getRazaoSocialTransportador());
        getTxtCnpjTransportador().setValor(dadosImportadoXML.getCnpjTransportador());
        getTxtInscricaoEstadualTransportador().setValor(dadosImportadoXML.getInscricaoEstadualTransportador());
        getTxtCidadeTransportador().setValor(dadosImportadoXML.getCidadeTransportador());
        // The carrier state is an id chosen in an auto-completion combo backed by EstadoRN, unlike
        // the supplier state, which is shown as text.
        getTxtEstadoTransportador().setValor(dadosImportadoXML.getIdEstadoTransportador());
        getTxtEstadoTransportador().setEnabled(dadosImportadoXML.isHabilitarEstado());
        getTxtEstadoTransportador().setObrigatorio(dadosImportadoXML.isHabilitarEstado());
        getTxtFretePorConta().setValor(dadosImportadoXML.getFretePorConta());

        getTxtPlacaVeiculo().setValor(dadosImportadoXML.getPlacaVeiculo());
        // A null volume count is shown as an empty string rather than the text null.
        if (dadosImportadoXML.getQuantidadeVolume() != null) {
            getTxtQuantidadeVolumes().setValor(dadosImportadoXML.getQuantidadeVolume().toString());
        } else {
            getTxtQuantidadeVolumes().setValor("");
        }
        getTxtEspecie().setValor(dadosImportadoXML.getEspecie());
        getTxtMarca().setValor(dadosImportadoXML.getMarca());
        getTxtPesoBruto().setValor(dadosImportadoXML.getPesoBruto());
        getTxtPesoLiquido().setValor(dadosImportadoXML.getPesoLiquido());

        getTxtBaseIcms().setValor(dadosImportadoXML.getBaseIcms());
        getTxtValorIcms().setValor(dadosImportadoXML.getValorIcms());
        getTxtBaseIcmsSt().setValor(dadosImportadoXML.getBaseIcmsSt());
        getTxtValorIcmsSt().setValor(dadosImportadoXML.getValorIcmsSt());
        getTxtValorTotalProdutos().setValor(dadosImportadoXML.getValorTotalProdutos());
        getTxtValorFrete().setValor(dadosImportadoXML.getValorFrete());
        getTxtValorSeguro().setValor(dadosImportadoXML.getValorSeguro());
        getTxtValorDesconto().setValor(dadosImportadoXML.getValorDesconto());
        getTxtOutrasDespesas().setValor(dadosImportadoXML.getValorOutrasDespesas());
        getTxtValorTotalNota().setValor(dadosImportadoXML.getValorTotalNota());
        getTxtValorIpi().setValor(dadosImportadoXML.getValorIpi());
        getTxtObservacoes().setValor(dadosImportadoXML.getObservacoes());

        // Replaces the installment rows and repaints; the table itself stays disabled.
        getTableDuplicatasNfe().setFonteDados(dadosImportadoXML.getDuplicatas());
        getTableDuplicatasNfe().fireTableDataChanged();

        getEditDataEmissao().setValor(nfe.getDataHoraEmissao());
        getEditNumero().setValor(nfe.getNumeroNotaFiscal());
        getEditSerie().setValor(nfe.getSerie());
        getEditChave().setValor(nfe.getChave());

        // Item rows are set before statuses are recomputed, so the row colors and the legend read
        // the updated statuses.
        getTableItens().setFonteDados(nfe.getListaItens());
        // Statuses are recomputed before the legend and the tab gate, because both of them read
        // those statuses.
        processadorXmlEntrada.atualizaStatusItens();
        atualizaLabelCriticas();
        verificaAbaTributacao();

        // The per-item data refresh runs after the status pass; a null or empty item list skips
        // it.
        if (!Util.listNullOrEmpty(nfe.getListaItens())) {
            // atualiza dados dos itens
            nfe.getListaItens()
                    .forEach(item -> processadorXmlEntrada.atualizaDadosItem(item));
        }
        // One repaint after all items were updated, instead of one per item.
        getTableItens().fireTableDataChanged();

        // o filtro passa a envolver o modelo da tabela de itens
        getTxtFiltro().setTable(getTableItens());
        // The filter is pointed at the table and its current model, and the table then displays
        // the filter's model. From here on, view row numbers no longer match source list indexes.
        getTxtFiltro().setTableModel(getTableItens().getModel());
        getTableItens().setModel(getTxtFiltro().getDisplayTableModel());

        // Replacing a JTable model can rebuild its column model, so the column widths are applied
        // again.
        configuraTableItens();
    }

    /**
     * Reads the pending count from the processor. Zero paints the legend green with one message;
     * any other count paints it yellow and appends the count, so 3 pending items show the second
     * message followed by 3.
     */
    private void atualizaLabelCriticas() {
        long totalDeItensPendentes = processadorXmlEntrada.getTotalDeItensPendentes();
        if (totalDeItensPendentes == 0) {
            getPanelLegendaCriticas().setBackground(UnicoPaletaCor.GREEN.getCor());
            getLabelLegendaCriticas().setText(SpoolerApp.IIiiIiiiiIIii(""));
        } else {
            getLabelLegendaCriticas().setText(ConfiguracaoTicketMedio.IIiiIiiiiIIii("") + totalDeItensPendentes);
            getPanelLegendaCriticas().setBackground(UnicoPaletaCor.YELLOW.getCor());
        }
    }

    private void verificaAbaTributacao() {
        // allMatch is true for an empty list, so a document with no items enables this tab. Any
        // item whose status is not OK, such as ALERTA or CRITICAS, disables it.
        boolean habilita = processadorXmlEntrada.getNfeImportadoXml().getListaItens().stream()
                .allMatch(item -> item.getStatus().equals(StatusItemImportacaoXML.OK));
        setTabEnabled(SpoolerApp.IIiiIiiiiIIii(""), habilita);

        // getTransacao can be null while the panel is not yet attached. When it is present, save
        // is enabled only once a note exists.
        if (getTransacao() != null) {
            getTransacao().getBtnGravar().setEnabled(notaFiscal != null);
        }

    }

    /**
     * Builds every tab in insertion order: the settings form; the file import panel; the header
     * tab with identity, supplier, carrier, values, volumes, installments and observations; the
     * items tab with filter, legend and details; and the tax panel. It then attaches the
     * generation listener and the click-to-step behavior.
     */
    private void initComponents() {
        add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getFormConfiguracoes(), true);

        addNovaTab(SpoolerApp.IIiiIiiiiIIii(""),
                ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        add(SpoolerApp.IIiiIiiiiIIii(""), getPanelImportarParaNota(), true);

        // Read once here. When true, the fiscal operation combo, which its getter marks required,
        // is added to the header form.
        boolean operacaoAutomatico = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 747);

        UnicoForm form = new UnicoForm();
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditNumero(), 20, false, false);
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditSerie(), 5, false, false);
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditDataEmissao(), 25, false, !operacaoAutomatico);
        form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getEditChave(), 70, false, true);
        if (operacaoAutomatico) {
            form.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getComboOperacaoFiscal(), 70, false, true);
        }

        UnicoForm formFornecedor = new UnicoForm("");
        formFornecedor.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getCheckFornecedorNovo(), 70, false, true);
        formFornecedor.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtRazaoSocialFornecedor(), 70, false, true);
        formFornecedor.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtNomeFornecedor(), 70, false, true);
        formFornecedor.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtCnpjFornecedor(), 27, false, false);
        formFornecedor.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtInscricaoEstadualFornecedor(), 27, false, true);
        formFornecedor.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtCidadeFornecedor(), 56, false, false);
        formFornecedor.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtEstadoFornecedor(), 10, false, true);

        UnicoForm formTransportador = new UnicoForm(SpoolerApp.IIiiIiiiiIIii(""));
        formTransportador.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getCheckTransportadorNovo(), 70, false, true);
        formTransportador.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtRazaoSocialTransportador(), 70, false, true);
        formTransportador.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtCnpjTransportador(), 27, false, false);
        formTransportador.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtInscricaoEstadualTransportador(), 27, false, true);
        formTransportador.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtCidadeTransportador(), 56, false, false);
        formTransportador.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtEstadoTransportador(), 10, false, true);
        formTransportador.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtPlacaVeiculo(), 26, false, false);
        formTransportador.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtFretePorConta(), 30, false, true);

        UnicoForm formVolumes = new UnicoForm(SpoolerApp.IIiiIiiiiIIii(""));
        formVolumes.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getTxtQuantidadeVolumes(), 5, false, false);
        formVolumes.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getTxtEspecie(), 60, false, true);
        formVolumes.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getTxtMarca(), 73, false, true);
        formVolumes.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getTxtPesoBruto(), 20, false, true);
        formVolumes.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getTxtPesoLiquido(), 20, false, true);

        // Groups three forms inside one titled panel on the header tab: ICMS bases and values;
        // IPI, freight, insurance and other expenses; and the totals.
        UnicoFormPanel panelValores = new UnicoFormPanel<>();
        panelValores.setTitulo(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));

        UnicoForm formIcms = new UnicoForm();
        formIcms.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtBaseIcms(), 15, false, true);
        formIcms.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtValorIcms(), 15, false, true);
        formIcms.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtBaseIcmsSt(), 15, false, true);
        formIcms.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtValorIcmsSt(), 15, false, true);

        UnicoForm formIpi = new UnicoForm();
        formIpi.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtValorIpi(), 15, false, true);
        formIpi.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtValorFrete(), 15, false, true);
        formIpi.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtValorSeguro(), 15, false, true);
        formIpi.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getTxtOutrasDespesas(), 15, false, true);

        UnicoForm formTotais = new UnicoForm();
        formTotais.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), "", getTxtValorTotalProdutos(), 15, false, true);
        formTotais.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getTxtValorDesconto(), 15, false, true);
        formTotais.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getTxtValorTotalNota(), 15, false, true);

        panelValores.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), formIcms, false);
        panelValores.add(SpoolerApp.IIiiIiiiiIIii(""), formIpi, false);
        panelValores.add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), formTotais, false);

        UnicoTableBotoesPanel panelDuplicatas = new UnicoTableBotoesPanel();
        panelDuplicatas.setTitulo(SpoolerApp.IIiiIiiiiIIii(""));
        panelDuplicatas.setTable(getTableDuplicatasNfe());

        UnicoForm formObservacoes = new UnicoForm(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        formObservacoes.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), null, getTxtObservacoes(), 120, 9, false, true);

        addNovaTab(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""));
        add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), form, true);
        add(SpoolerApp.IIiiIiiiiIIii(""), formFornecedor, false);
        add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), formTransportador, true);
        add(SpoolerApp.IIiiIiiiiIIii(""), panelValores, false);
        add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), formVolumes, true);
        add(SpoolerApp.IIiiIiiiiIIii(""), panelDuplicatas, false);
        add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), formObservacoes, false);

        addNovaTab(SpoolerApp.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));

        // The items tab combines the filter row with the legend, the items table and the details
        // table in one BorderLayout panel.
        UnicoPanel panelItens = new UnicoPanel(new BorderLayout());
        UnicoPanel panelFiltro = new UnicoPanel(new BorderLayout());

        UnicoPanel panelBusca = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
        panelBusca.add(new UnicoLabel(SpoolerApp.IIiiIiiiiIIii("")));
        panelBusca.add(getTxtFiltro());

        UnicoPanel panelLegenda = new UnicoPanel(new FlowLayout(FlowLayout.RIGHT));
        panelLegenda.add(getPanelLegendaCriticas());

        panelFiltro.add(panelBusca, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        panelFiltro.add(panelLegenda, SpoolerApp.IIiiIiiiiIIii(""));

        UnicoTableBotoesPanel panelItensTabela = new UnicoTableBotoesPanel();
        panelItensTabela.setTitulo(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        panelItensTabela.setTable(getTableItens());

        UnicoTableBotoesPanel panelDetalhes = new UnicoTableBotoesPanel();
        panelDetalhes.setTitulo(SpoolerApp.IIiiIiiiiIIii(""));
        panelDetalhes.setTable(getTableDetalhes());

        panelItens.add(panelFiltro, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        panelItens.add(panelItensTabela, SpoolerApp.IIiiIiiiiIIii(""));
        panelItens.add(panelDetalhes, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));

        add(SpoolerApp.IIiiIiiiiIIii(""), panelItens, true);

        addNovaTab(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""));
        add(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getPanelImportarXmlTributacaoNfe(), true);

        // Tab selection changes drive the button states and note generation; see
        // getChangeListenerTabVerificaGeracaoNota.
        getTabbedPane().addChangeListener(getChangeListenerTabVerificaGeracaoNota());
        getTabbedPane().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Clicar na aba vizinha avanca ou volta um passo
                JTabbedPane pane = (JTabbedPane) e.getSource();
                // indexAtLocation returns -1 when the click misses every tab.
                int indexClick = pane.indexAtLocation(e.getX(), e.getY());
                int tabIndexSelecionado = pane.getSelectedIndex();
                // Only neighbors count. With tab 2 selected, a click on tab 3 gives delta 1 and
                // steps forward, skipping disabled tabs; a click on tab 1 gives -1 and steps back.
                // A click two or more tabs away, or a delta of 0, does nothing here.
                int delta = indexClick - tabIndexSelecionado;
                switch (delta) {
                    case 1:
                        ImportarXmlNfeView2.this.doProximoPasso();
                        break;
                    case -1:
                        doPassoAnterior();
                        break;
                }
            }
        });
    }

    /**
     * Lays out the comparison combos and the three checks on a single form, built on first access.
     * Each getter it calls also sets that component's initial value from a branch property.
     */
    public UnicoForm getFormConfiguracoes() {
        if (formConfiguracoes == null) {
            formConfiguracoes = new UnicoForm(SpoolerApp.IIiiIiiiiIIii(""));
            formConfiguracoes.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getComboVerificarDiferencaCest(), 70, false, true);
            formConfiguracoes.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getComboVerificarDiferencaCnpjFabricante(), 70, false, true);
            formConfiguracoes.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getComboVerificarDiferencaEan(), 70, false, true);
            formConfiguracoes.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getComboVerificarDiferencaEanTributavel(), 70, false, true);
            formConfiguracoes.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getComboVerificarDiferencaEscala(), 70, false, true);
            formConfiguracoes.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getComboVerificarDiferencaNcm(), 70, false, true);
            formConfiguracoes.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getComboVerificarDiferencaOrigem(), 70, false, true);
            formConfiguracoes.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getComboVerificarProdutoInativo(), 70, false, true);
            formConfiguracoes.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), getComboAtualizacaoEanEmbalagem(), 70, false, true);
            formConfiguracoes.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getCheckVincularVariacaoEAN(), 72, false, true);
            formConfiguracoes.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), "", getCheckBuscarCfopUltimaNFProdutoFornecedor(), 72, false, true);
            formConfiguracoes.addFormComponente(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", getCheckBuscarProdutoApenasEAN(), 72, false, true);
        }
        return formConfiguracoes;
    }

    /**
     * Fiscal operation combo whose items come from OperacaoFiscalRN, restricted to the NORMAL,
     * AJUSTE, AJUSTE_ITENS, CREDITO and DEBITO finalidades and supplied by the loading listener.
     */
    public UnicoAutoCompletionComboBox getComboOperacaoFiscal() {
        if (comboOperacaoFiscal == null) {
            comboOperacaoFiscal = new UnicoAutoCompletionComboBox(SpoolerApp.IIiiIiiiiIIii(""),
                    226);
            comboOperacaoFiscal.setCarregarComboboxListener(() -> {
                return OperacaoFiscalRN.getInstance().getComboPorFinalidade(
                        FinalidadeEmissaoNfeCFOP.NORMAL,
                        FinalidadeEmissaoNfeCFOP.AJUSTE,
                        FinalidadeEmissaoNfeCFOP.AJUSTE_ITENS,
                        FinalidadeEmissaoNfeCFOP.CREDITO,
                        FinalidadeEmissaoNfeCFOP.DEBITO);
            });
            comboOperacaoFiscal.setObrigatorio(true);

        }
        return comboOperacaoFiscal;
    }

    /**
     * Fixed 250 by 25 etched panel that carries the legend label; atualizaLabelCriticas changes
     * its background between green and yellow.
     */
    public UnicoPanel getPanelLegendaCriticas() {
        if (panelLegendaCriticas == null) {
            panelLegendaCriticas = new UnicoPanel(new BorderLayout());
            panelLegendaCriticas.setBorder(BorderFactory.createEtchedBorder());
            panelLegendaCriticas.setPreferredSize(new Dimension(250, 25));
            panelLegendaCriticas.add(getLabelLegendaCriticas(), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
        }
        return panelLegendaCriticas;
    }

    /**
     * Centered bold 13 point label that keeps the default font family.
     */
    public JLabel getLabelLegendaCriticas() {
        if (labelLegendaCriticas == null) {
            labelLegendaCriticas = new JLabel();
            labelLegendaCriticas.setHorizontalTextPosition(JLabel.CENTER);
            labelLegendaCriticas.setHorizontalAlignment(JLabel.CENTER);
            labelLegendaCriticas.setFont(new Font(labelLegendaCriticas.getFont().getName(), Font.BOLD, 13));
        }
        return labelLegendaCriticas;
    }

    /**
     * Anonymous subclass connecting the import panel to this view. The file action processes the
     * bytes and advances one tab, and every other hook delegates to this view's fields or refresh
     * methods, so both panels work on the same processor and selected item.
     */
    public PanelImportarParaNota getPanelImportarParaNota() {
        if (panelImportarParaNota == null) {
            panelImportarParaNota = new PanelImportarParaNota() {
                @Override
                public void acaoImportarNfe(byte[] xmlNfe) {
                    try {
                        getTransacao().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                        // Uses the view's current tipo, passes no preparsed document, and marks
                        // the document as not recovered.
                        ImportarXmlNfeView2.this.processarArquivo(ImportarXmlNfeView2.this.tipo, xmlNfe, null, false);
                        // Steps to the next enabled tab at once; carregaDados, queued by
                        // processarArquivo, fills the screen afterwards.
                        ImportarXmlNfeView2.this.doProximoPasso();
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    } finally {
                        // The cursor is restored in finally, so a failing import does not leave
                        // the wait cursor showing.
                        getTransacao().setCursor(Cursor.getDefaultCursor());
                    }
                }

                protected ValidadorXMLEntrada2 getProcessadorXmlEntrada() {
                    return processadorXmlEntrada;
                }

                protected QuickTableFilterField getTxtFiltro() {
                    return ImportarXmlNfeView2.this.getTxtFiltro();
                }

                public void setTabEnabled(String aba, boolean status) {
                    ImportarXmlNfeView2.this.setTabEnabled(aba, status);
                }

                protected void atualizaLabelCriticas() {
                    ImportarXmlNfeView2.this.atualizaLabelCriticas();
                }

                protected void verificaAbaTributacao() {
                    ImportarXmlNfeView2.this.verificaAbaTributacao();
                }

                protected ItemImportadoXML getItemSelecionado() {
                    return itemSelecionado;
                }

                // Writes straight into this view's field, so the details refresh and executarAcao
                // see the item chosen through the import panel.
                protected void setItemSelecionado(ItemImportadoXML itemSelecionado) {
                    ImportarXmlNfeView2.this.itemSelecionado = itemSelecionado;
                }

                // The import panel refreshes the details through this view, so the queued refresh
                // reads this view's itemSelecionado.
                protected void executaAtualizaTableDetalhes() {
                    atualizaTableDetalhes();
                }
            };
        }
        return panelImportarParaNota;
    }

    /**
     * The initial action is read from integer branch property 763 and applied through setValor.
     * The other comparison combos follow the same pattern with properties 764 to 770, and the
     * package EAN combo uses 777.
     */
    public UnicoEnumComboBox<AcaoComparacaoXmlProduto> getComboVerificarDiferencaCest() {
        if (comboVerificarDiferencaCest == null) {
            comboVerificarDiferencaCest = new UnicoEnumComboBox<>(AcaoComparacaoXmlProduto.class,
                    SpoolerApp.IIiiIiiiiIIii(""));
            comboVerificarDiferencaCest.setValor(PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 763));
        }
        return comboVerificarDiferencaCest;
    }

    public UnicoEnumComboBox<AcaoComparacaoXmlProduto> getComboVerificarDiferencaCnpjFabricante() {
        if (comboVerificarDiferencaCnpjFabricante == null) {
            comboVerificarDiferencaCnpjFabricante = new UnicoEnumComboBox<>(AcaoComparacaoXmlProduto.class,
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            comboVerificarDiferencaCnpjFabricante.setValor(PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 764));
        }
        return comboVerificarDiferencaCnpjFabricante;
    }

    public UnicoEnumComboBox<AcaoComparacaoXmlProduto> getComboVerificarDiferencaEan() {
        if (comboVerificarDiferencaEan == null) {
            comboVerificarDiferencaEan = new UnicoEnumComboBox<>(AcaoComparacaoXmlProduto.class,
                    SpoolerApp.IIiiIiiiiIIii(""));
            comboVerificarDiferencaEan.setValor(PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 765));
        }
        return comboVerificarDiferencaEan;
    }

    public UnicoEnumComboBox<AcaoComparacaoXmlProduto> getComboVerificarDiferencaEanTributavel() {
        if (comboVerificarDiferencaEanTributavel == null) {
            comboVerificarDiferencaEanTributavel = new UnicoEnumComboBox<>(AcaoComparacaoXmlProduto.class,
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            comboVerificarDiferencaEanTributavel.setValor(PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 766));
        }
        return comboVerificarDiferencaEanTributavel;
    }

    public UnicoEnumComboBox<AcaoComparacaoXmlProduto> getComboVerificarDiferencaEscala() {
        if (comboVerificarDiferencaEscala == null) {
            comboVerificarDiferencaEscala = new UnicoEnumComboBox<>(AcaoComparacaoXmlProduto.class,
                    SpoolerApp.IIiiIiiiiIIii(""));
            comboVerificarDiferencaEscala.setValor(PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 767));
        }
        return comboVerificarDiferencaEscala;
    }

    public UnicoEnumComboBox<AcaoComparacaoXmlProduto> getComboVerificarDiferencaNcm() {
        if (comboVerificarDiferencaNcm == null) {
            comboVerificarDiferencaNcm = new UnicoEnumComboBox<>(AcaoComparacaoXmlProduto.class,
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            comboVerificarDiferencaNcm.setValor(PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 768));
        }
        return comboVerificarDiferencaNcm;
    }

    public UnicoEnumComboBox<AcaoComparacaoXmlProduto> getComboVerificarDiferencaOrigem() {
        if (comboVerificarDiferencaOrigem == null) {
            comboVerificarDiferencaOrigem = new UnicoEnumComboBox<>(AcaoComparacaoXmlProduto.class,
                    SpoolerApp.IIiiIiiiiIIii(""));
            comboVerificarDiferencaOrigem.setValor(PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 769));
        }
        return comboVerificarDiferencaOrigem;
    }

    public UnicoEnumComboBox<AcaoComparacaoXmlProduto> getComboVerificarProdutoInativo() {
        if (comboVerificarProdutoInativo == null) {
            comboVerificarProdutoInativo = new UnicoEnumComboBox<>(AcaoComparacaoXmlProduto.class,
                    ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            comboVerificarProdutoInativo.setValor(PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 770));
        }
        return comboVerificarProdutoInativo;
    }

    public UnicoEnumComboBox<AcaoAtualizacaoEANEmbalagem> getComboAtualizacaoEanEmbalagem() {
        if (comboAtualizacaoEanEmbalagem == null) {
            comboAtualizacaoEanEmbalagem = new UnicoEnumComboBox<>(AcaoAtualizacaoEANEmbalagem.class,
                    SpoolerApp.IIiiIiiiiIIii(""));
            comboAtualizacaoEanEmbalagem.setValor(PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 777));
        }
        return comboAtualizacaoEanEmbalagem;
    }

    /**
     * The initial state comes from boolean branch property 792; the two checks that follow use 809
     * and 808 in the same way.
     */
    public UnicoCheckBox getCheckVincularVariacaoEAN() {
        if (checkVincularVariacaoEAN == null) {
            checkVincularVariacaoEAN = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    SpoolerApp.IIiiIiiiiIIii(""));
            checkVincularVariacaoEAN.setSelected(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 792));
        }
        return checkVincularVariacaoEAN;
    }

    public UnicoCheckBox getCheckBuscarCfopUltimaNFProdutoFornecedor() {
        if (checkBuscarCfopUltimaNFProdutoFornecedor == null) {
            checkBuscarCfopUltimaNFProdutoFornecedor = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    SpoolerApp.IIiiIiiiiIIii(""));
            checkBuscarCfopUltimaNFProdutoFornecedor.setSelected(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 809));
        }
        return checkBuscarCfopUltimaNFProdutoFornecedor;
    }

    public UnicoCheckBox getCheckBuscarProdutoApenasEAN() {
        if (checkBuscarProdutoApenasEAN == null) {
            checkBuscarProdutoApenasEAN = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    SpoolerApp.IIiiIiiiiIIii(""));
            checkBuscarProdutoApenasEAN.setSelected(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 808));
        }
        return checkBuscarProdutoApenasEAN;
    }

    /**
     * Disabled, because the flag only displays whether the parsed data marks the supplier as new;
     * the carrier flag works the same way.
     */
    public UnicoCheckBox getCheckFornecedorNovo() {
        if (checkFornecedorNovo == null) {
            checkFornecedorNovo = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    SpoolerApp.IIiiIiiiiIIii(""));
            checkFornecedorNovo.setEnabled(false);
        }
        return checkFornecedorNovo;
    }

    public UnicoTextField getTxtNomeFornecedor() {
        if (txtNomeFornecedor == null) {
            txtNomeFornecedor = new UnicoTextField(100, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            txtNomeFornecedor.setEnabled(false);
        }
        return txtNomeFornecedor;
    }

    public UnicoTextField getTxtRazaoSocialFornecedor() {
        if (txtRazaoSocialFornecedor == null) {
            txtRazaoSocialFornecedor = new UnicoTextField(100, SpoolerApp.IIiiIiiiiIIii(""));
            txtRazaoSocialFornecedor.setEnabled(false);
        }
        return txtRazaoSocialFornecedor;
    }

    public UnicoTextField getTxtCnpjFornecedor() {
        if (txtCnpjFornecedor == null) {
            txtCnpjFornecedor = new UnicoTextField(20, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            txtCnpjFornecedor.setEnabled(false);
        }
        return txtCnpjFornecedor;
    }

    public UnicoTextField getTxtInscricaoEstadualFornecedor() {
        if (txtInscricaoEstadualFornecedor == null) {
            txtInscricaoEstadualFornecedor = new UnicoTextField(20, SpoolerApp.IIiiIiiiiIIii(""));
            txtInscricaoEstadualFornecedor.setEnabled(false);
        }
        return txtInscricaoEstadualFornecedor;
    }

    public UnicoTextField getTxtCidadeFornecedor() {
        if (txtCidadeFornecedor == null) {
            txtCidadeFornecedor = new UnicoTextField(50, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            txtCidadeFornecedor.setEnabled(false);
        }
        return txtCidadeFornecedor;
    }

    public UnicoTextField getTxtEstadoFornecedor() {
        if (txtEstadoFornecedor == null) {
            txtEstadoFornecedor = new UnicoTextField(2, SpoolerApp.IIiiIiiiiIIii(""));
            txtEstadoFornecedor.setEnabled(false);
        }
        return txtEstadoFornecedor;
    }

    public UnicoCheckBox getCheckTransportadorNovo() {
        if (checkTransportadorNovo == null) {
            checkTransportadorNovo = new UnicoCheckBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    SpoolerApp.IIiiIiiiiIIii(""));
            checkTransportadorNovo.setEnabled(false);
        }
        return checkTransportadorNovo;

    }

    public UnicoTextField getTxtRazaoSocialTransportador() {
        if (txtRazaoSocialTransportador == null) {
            txtRazaoSocialTransportador = new UnicoTextField(100, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            txtRazaoSocialTransportador.setEnabled(false);
        }
        return txtRazaoSocialTransportador;
    }

    public UnicoTextField getTxtCnpjTransportador() {
        if (txtCnpjTransportador == null) {
            txtCnpjTransportador = new UnicoTextField(20, SpoolerApp.IIiiIiiiiIIii(""));
            txtCnpjTransportador.setEnabled(false);
        }
        return txtCnpjTransportador;
    }

    public UnicoTextField getTxtInscricaoEstadualTransportador() {
        if (txtInscricaoEstadualTransportador == null) {
            txtInscricaoEstadualTransportador = new UnicoTextField(20, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            txtInscricaoEstadualTransportador.setEnabled(false);
        }
        return txtInscricaoEstadualTransportador;
    }

    public UnicoTextField getTxtCidadeTransportador() {
        if (txtCidadeTransportador == null) {
            txtCidadeTransportador = new UnicoTextField(50, SpoolerApp.IIiiIiiiiIIii(""));
            txtCidadeTransportador.setEnabled(false);
        }
        return txtCidadeTransportador;
    }

    /**
     * Carrier state combo built with no id argument, whose choices are resolved through EstadoRN.
     * It starts disabled until carregaDados enables it.
     */
    public UnicoAutoCompletionComboBox getTxtEstadoTransportador() {
        if (txtEstadoTransportador == null) {
            txtEstadoTransportador = new UnicoAutoCompletionComboBox(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), null);
            txtEstadoTransportador.setRegraNegocio(EstadoRN.getInstance());
            txtEstadoTransportador.setEnabled(false);
        }
        return txtEstadoTransportador;
    }

    public UnicoTextField getTxtFretePorConta() {
        if (txtFretePorConta == null) {
            txtFretePorConta = new UnicoTextField(100, SpoolerApp.IIiiIiiiiIIii(""));
            txtFretePorConta.setEnabled(false);
        }
        return txtFretePorConta;
    }

    public UnicoTextField getTxtPlacaVeiculo() {
        if (txtPlacaVeiculo == null) {
            txtPlacaVeiculo = new UnicoTextField(15, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            txtPlacaVeiculo.setEnabled(false);
        }
        return txtPlacaVeiculo;
    }

    public UnicoTextField getTxtQuantidadeVolumes() {
        if (txtQuantidadeVolumes == null) {
            txtQuantidadeVolumes = new UnicoTextField(5, SpoolerApp.IIiiIiiiiIIii(""));
            txtQuantidadeVolumes.setEnabled(false);
        }
        return txtQuantidadeVolumes;
    }

    public UnicoTextField getTxtEspecie() {
        if (txtEspecie == null) {
            txtEspecie = new UnicoTextField(30, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            txtEspecie.setEnabled(false);
        }
        return txtEspecie;
    }

    public UnicoTextField getTxtMarca() {
        if (txtMarca == null) {
            txtMarca = new UnicoTextField(30, SpoolerApp.IIiiIiiiiIIii(""));
            txtMarca.setEnabled(false);
        }
        return txtMarca;
    }

    public UnicoNumberField getTxtPesoBruto() {
        if (txtPesoBruto == null) {
            txtPesoBruto = new UnicoNumberField("", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            txtPesoBruto.setEnabled(false);
        }
        return txtPesoBruto;
    }

    public UnicoNumberField getTxtPesoLiquido() {
        if (txtPesoLiquido == null) {
            txtPesoLiquido = new UnicoNumberField("", SpoolerApp.IIiiIiiiiIIii(""));
            txtPesoLiquido.setEnabled(false);
        }
        return txtPesoLiquido;
    }

    public UnicoNumberField getTxtBaseIcms() {
        if (txtBaseIcms == null) {
            txtBaseIcms = new UnicoNumberField("", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            txtBaseIcms.setEnabled(false);
        }
        return txtBaseIcms;
    }

    public UnicoNumberField getTxtValorIcms() {
        if (txtValorIcms == null) {
            txtValorIcms = new UnicoNumberField("", SpoolerApp.IIiiIiiiiIIii(""));
            txtValorIcms.setEnabled(false);
        }
        return txtValorIcms;
    }

    public UnicoNumberField getTxtBaseIcmsSt() {
        if (txtBaseIcmsSt == null) {
            txtBaseIcmsSt = new UnicoNumberField("", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            txtBaseIcmsSt.setEnabled(false);
        }
        return txtBaseIcmsSt;
    }

    public UnicoNumberField getTxtValorIcmsSt() {
        if (txtValorIcmsSt == null) {
            txtValorIcmsSt = new UnicoNumberField("", SpoolerApp.IIiiIiiiiIIii(""));
            txtValorIcmsSt.setEnabled(false);
        }
        return txtValorIcmsSt;
    }

    public UnicoNumberField getTxtValorTotalProdutos() {
        if (txtValorTotalProdutos == null) {
            txtValorTotalProdutos = new UnicoNumberField("", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            txtValorTotalProdutos.setEnabled(false);
        }
        return txtValorTotalProdutos;
    }

    public UnicoNumberField getTxtValorFrete() {
        if (txtValorFrete == null) {
            txtValorFrete = new UnicoNumberField("", SpoolerApp.IIiiIiiiiIIii(""));
            txtValorFrete.setEnabled(false);
        }
        return txtValorFrete;
    }

    public UnicoNumberField getTxtValorSeguro() {
        if (txtValorSeguro == null) {
            txtValorSeguro = new UnicoNumberField("", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            txtValorSeguro.setEnabled(false);
        }
        return txtValorSeguro;
    }

    public UnicoNumberField getTxtValorDesconto() {
        if (txtValorDesconto == null) {
            txtValorDesconto = new UnicoNumberField("", SpoolerApp.IIiiIiiiiIIii(""));
            txtValorDesconto.setEnabled(false);
        }
        return txtValorDesconto;
    }

    public UnicoNumberField getTxtOutrasDespesas() {
        if (txtOutrasDespesas == null) {
            txtOutrasDespesas = new UnicoNumberField("", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            txtOutrasDespesas.setEnabled(false);
        }
        return txtOutrasDespesas;
    }

    public UnicoNumberField getTxtValorIpi() {
        if (txtValorIpi == null) {
            txtValorIpi = new UnicoNumberField("", SpoolerApp.IIiiIiiiiIIii(""));
            txtValorIpi.setEnabled(false);
        }
        return txtValorIpi;
    }

    public UnicoNumberField getTxtValorTotalNota() {
        if (txtValorTotalNota == null) {
            txtValorTotalNota = new UnicoNumberField("", ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            txtValorTotalNota.setEnabled(false);
        }
        return txtValorTotalNota;
    }

    /**
     * Disabled, with an 80 pixel tall viewport and the columns from getColunasDuplicatas.
     */
    public UnicoTable<DuplicataNFE> getTableDuplicatasNfe() {
        if (tableDuplicatasNfe == null) {
            tableDuplicatasNfe = new UnicoTable<DuplicataNFE>(getColunasDuplicatas());
            tableDuplicatasNfe.setEnabled(false);
            tableDuplicatasNfe.setPreferredScrollableViewportSize(new Dimension(100, 80));
        }
        return tableDuplicatasNfe;
    }

    public UnicoTextArea getTxtObservacoes() {
        if (txtObservacoes == null) {
            txtObservacoes = new UnicoTextArea(SpoolerApp.IIiiIiiiiIIii(""));
            txtObservacoes.setEnabled(false);
        }
        return txtObservacoes;
    }

    /**
     * Three installment columns: the second renders LocalDate values, and the third renders
     * BigDecimal values with the arguments 0 and 2.
     */
    private List<UnicoTableModelTwoColuna> getColunasDuplicatas() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), new LocalDateCellRenderer("")));
        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(0, Integer.valueOf(2))));
        return colunas;
    }

    /**
     * The note identity fields (number, series, issue date and key) are all disabled and only
     * filled by carregaDados.
     */
    public UnicoTextField getEditNumero() {
        if (editNumero == null) {
            editNumero = new UnicoTextField(10, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            editNumero.setEnabled(false);
        }
        return editNumero;
    }

    public UnicoTextField getEditSerie() {
        if (editSerie == null) {
            editSerie = new UnicoTextField(5, SpoolerApp.IIiiIiiiiIIii(""));
            editSerie.setEnabled(false);
        }
        return editSerie;
    }

    public UnicoDateTimeField getEditDataEmissao() {
        if (editDataEmissao == null) {
            editDataEmissao = new UnicoDateTimeField(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
            editDataEmissao.setEnabled(false);
        }
        return editDataEmissao;
    }

    /**
     * Sized for 44 characters, the length of an NF-e access key.
     */
    public UnicoTextField getEditChave() {
        if (editChave == null) {
            editChave = new UnicoTextField(44, SpoolerApp.IIiiIiiiiIIii(""));
            editChave.setEnabled(false);
        }
        return editChave;
    }

    /**
     * Items table built on first access. It has status-colored rows, single selection, a JIDE
     * auto-filter header with sort arrows, 20 pixel rows, and a selection listener that resolves
     * the real item behind the selected view row.
     */
    public UnicoTable<ItemImportadoXML> getTableItens() {
        if (tableItens == null) {
            tableItens = new UnicoTable<ItemImportadoXML>(getColunasItens()) {
                // Row hook that picks the font color from the item's status before the cell is
                // painted: ALERTA is gold, CRITICAS red and ALERTA_CRITICAS dark red, and every
                // other status, OK included, is black.
                protected Component getTableCellRendererComponent(Object objeto, Object valor, int coluna) {
                    // A null row object leaves the foreground as it was set for the previous row.
                    if (objeto != null) {
                        ItemImportadoXML aItem = (ItemImportadoXML) objeto;
                        Color corFonte;
                        if (aItem.getStatus() == StatusItemImportacaoXML.ALERTA) {
                            corFonte = UnicoPaletaCor.GOLD.getCor();
                        } else if (aItem.getStatus() == StatusItemImportacaoXML.CRITICAS) {
                            corFonte = UnicoPaletaCor.RED.getCor();
                        } else if (aItem.getStatus() == StatusItemImportacaoXML.ALERTA_CRITICAS) {
                            corFonte = UnicoPaletaCor.DARK_RED.getCor();
                        } else {
                            corFonte = UnicoPaletaCor.BLACK.getCor();
                        }
                        setForeground(corFonte);
                    }
                    return this;
                }

            };
            // Single selection keeps itemSelecionado unambiguous, since every action works on
            // exactly one item.
            tableItens.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Calling getTableItens inside its own initialization is safe, because the field was
            // assigned just above and the getter returns it instead of recursing.
            AutoFilterTableHeader header = new AutoFilterTableHeader(getTableItens());
            header.setAutoFilterEnabled(true);
            header.setShowFilterIcon(true);
            header.setShowSortArrow(true);
            tableItens.setTableHeader(header);
            tableItens.setPreferredScrollableViewportSize(new Dimension(1204, 220));
            // Maps the selection through the filter. If the filter shows source rows 2 and 5,
            // selecting view row 1 gives actual row 5, and that source item becomes
            // itemSelecionado. With no selection the field is cleared; in both cases the details
            // table is refreshed.
            tableItens.getSelectionModel().addListSelectionListener(evento -> {
                if (getTxtFiltro().getTable().getSelectedRow() > -1) {
                    // TableModelWrapperUtils unwraps JIDE wrappers until it reaches the
                    // UnicoTableModelTwo, so the mapping holds whether or not filtering or sorting
                    // is active.
                    int row = TableModelWrapperUtils.getActualRowAt(getTxtFiltro().getDisplayTableModel(), getTxtFiltro().getTable().getSelectedRow(), UnicoTableModelTwo.class);
                    itemSelecionado = ((UnicoTableModelTwo<ItemImportadoXML>) TableModelWrapperUtils.getActualTableModel(getTxtFiltro().getDisplayTableModel(), UnicoTableModelTwo.class)).getFonteDados().get(row);
                } else {
                    itemSelecionado = null;
                }
                atualizaTableDetalhes();
            });
            tableItens.setRowHeight(20);
            // Applies widths to the initial columns; carregaDados calls it again after swapping
            // the model.
            configuraTableItens();
        }
        return tableItens;
    }

    /**
     * Sets the minimum, current and maximum width of the eleven item columns by position, so the
     * indexes must stay aligned with the order in getColunasItens. Column 3 is capped at 45, and
     * most others may grow to about twice their start width; column 2, for example, starts at 300
     * and is capped at 600.
     */
    private void configuraTableItens() {
        getTableItens().getColumnModel().getColumn(0).setMinWidth(10);
        getTableItens().getColumnModel().getColumn(0).setWidth(140);
        getTableItens().getColumnModel().getColumn(0).setMaxWidth(280);

        getTableItens().getColumnModel().getColumn(1).setMinWidth(10);
        getTableItens().getColumnModel().getColumn(1).setWidth(110);
        getTableItens().getColumnModel().getColumn(1).setMaxWidth(220);

        getTableItens().getColumnModel().getColumn(2).setMinWidth(10);
        getTableItens().getColumnModel().getColumn(2).setWidth(300);
        getTableItens().getColumnModel().getColumn(2).setMaxWidth(600);

        getTableItens().getColumnModel().getColumn(3).setMinWidth(5);
        getTableItens().getColumnModel().getColumn(3).setWidth(45);
        getTableItens().getColumnModel().getColumn(3).setMaxWidth(45);

        getTableItens().getColumnModel().getColumn(4).setMinWidth(10);
        getTableItens().getColumnModel().getColumn(4).setWidth(90);
        getTableItens().getColumnModel().getColumn(4).setMaxWidth(180);

        getTableItens().getColumnModel().getColumn(5).setMinWidth(10);
        getTableItens().getColumnModel().getColumn(5).setWidth(120);
        getTableItens().getColumnModel().getColumn(5).setMaxWidth(200);

        getTableItens().getColumnModel().getColumn(6).setMinWidth(10);
        getTableItens().getColumnModel().getColumn(6).setWidth(80);
        getTableItens().getColumnModel().getColumn(6).setMaxWidth(160);

        getTableItens().getColumnModel().getColumn(7).setMinWidth(10);
        getTableItens().getColumnModel().getColumn(7).setWidth(85);
        getTableItens().getColumnModel().getColumn(7).setMaxWidth(170);

        getTableItens().getColumnModel().getColumn(8).setMinWidth(10);
        getTableItens().getColumnModel().getColumn(8).setWidth(110);
        getTableItens().getColumnModel().getColumn(8).setMaxWidth(220);

        getTableItens().getColumnModel().getColumn(9).setMinWidth(10);
        getTableItens().getColumnModel().getColumn(9).setWidth(110);
        getTableItens().getColumnModel().getColumn(9).setMaxWidth(220);

        getTableItens().getColumnModel().getColumn(10).setMinWidth(10);
        getTableItens().getColumnModel().getColumn(10).setWidth(65);
        getTableItens().getColumnModel().getColumn(10).setMaxWidth(150);
    }

    /**
     * Built on first use around the items table's model, with wildcards and object converters
     * enabled, so non-text cells can be matched by their converted text.
     */
    public QuickTableFilterField getTxtFiltro() {
        if (txtFiltro == null) {
            txtFiltro = new QuickTableFilterField(getTableItens().getModel());
            txtFiltro.setWildcardEnabled(true);
            txtFiltro.setObjectConverterManagerEnabled(true);
            txtFiltro.setPreferredSize(new Dimension(475, 20));
        }
        return txtFiltro;
    }

    /**
     * Eleven item columns with preferred widths and declared classes. The BigDecimal columns 4 to
     * 6 get renderers built with 3, 6 and 2; columns 8 and 9 are typed BigDecimal without a
     * dedicated renderer; and the rest are String.
     */
    private List<UnicoTableModelTwoColuna> getColunasItens() {

        BigDecimalCellRenderer bigDecimal2Renderer
                = new BigDecimalCellRenderer(2);
        BigDecimalCellRenderer bigDecimal3Renderer
                = new BigDecimalCellRenderer(3);
        BigDecimalCellRenderer bigDecimal6Renderer
                = new BigDecimalCellRenderer(6);

        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), "", 140, null, null, String.class));
        colunas.add(new UnicoTableModelTwoColuna(SpoolerApp.IIiiIiiiiIIii(""), "", 140, null, null, String.class));
        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 300, null, null, String.class));
        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 100, null, null, String.class));
        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 100, bigDecimal3Renderer, null, BigDecimal.class));
        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 160, bigDecimal6Renderer, null, BigDecimal.class));
        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 120, bigDecimal2Renderer, null, BigDecimal.class));
        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 40, null, null, String.class));
        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 80, null, null, BigDecimal.class));
        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 80, null, null, BigDecimal.class));
        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 120, null, null, String.class));

        return colunas;
    }

    /**
     * Details of the selected item, with 20 pixel rows and no filter; its rows come only from
     * atualizaTableDetalhes.
     */
    public UnicoTable<DetalheImportacaoXML> getTableDetalhes() {
        if (tableDetalhes == null) {
            tableDetalhes = new UnicoTable<DetalheImportacaoXML>(getColunasDetalhes());
            tableDetalhes.setPreferredScrollableViewportSize(new Dimension(1104, 160));
            tableDetalhes.setRowHeight(20);
        }
        return tableDetalhes;
    }

    /**
     * Six detail columns. The third edits the chosen action through a combo editor, and the fifth
     * shows the button that runs executarAcao for its row.
     */
    private List<UnicoTableModelTwoColuna> getColunasDetalhes() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();

        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 70));
        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 180));
        // The combo passed to the editor is shared by every row; the editor refills it for each
        // row where editing starts.
        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 80, null, new ComboTipoAcaoEditor(getComboTipoAcao())));
        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 565));
        // Renderer and editor are separate objects: the renderer only paints an icon, and the
        // editor's button receives the click.
        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 5, new BotaoAtualizarRenderer(), new BotaoAtualizaEditor()));
        colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), 30));

        return colunas;
    }

    /**
     * Applies the action chosen for one detail of itemSelecionado. It refuses once a note exists,
     * dispatches by tipoAcaoOriginal to the matching solucao method, and then, whether the dialog
     * was confirmed or cancelled, refreshes associations, statuses, legend, tab gating, the item's
     * data and the details table before persisting through gravarAlteracoes. A
     * UnicoMensagemUsuarioException from a solucao method skips all of the refresh and
     * persistence.
     */
    final void executarAcao(DetalheImportacaoXML detalhe,
            TipoAcaoDetalheImportacaoXML tipoAcaoOriginal,
            TipoAcaoDetalheImportacaoXML acao,
            int linhaTableDetalhe) throws UnicoMensagemUsuarioException {

        // Actions are blocked while a note exists. Leaving the tab the listener checks discards
        // the note and reprocesses, after which actions are allowed again.
        if (notaFiscal != null) {
            throw new UnicoMensagemUsuarioException(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
                    SpoolerApp.IIiiIiiiiIIii(""));
        }

        // The dispatched method's outcome is assigned to executouAlgumaAcao. ATUALIZAR and
        // NAO_ATUALIZAR cast the detail to DetalheImportacaoXMLDiferencaCadastro, and any constant
        // not listed falls to semAcao.
        switch (tipoAcaoOriginal) {
            case CADASTRAR:
                executouAlgumaAcao = solucaoCadastrar(detalhe, acao);
                break;
            case ASSOCIAR:
                executouAlgumaAcao = solucaoAssociar(detalhe, acao);
                break;
            case ATIVAR:
                executouAlgumaAcao = solucaoAtivar(detalhe);
                break;
            case ATUALIZAR:
                executouAlgumaAcao = solucaoAtualizar((DetalheImportacaoXMLDiferencaCadastro) detalhe);
                break;
            case DISTRIBUIR:
                executouAlgumaAcao = solucaoDistribuir(detalhe, acao);
                break;
            case NAO_ATUALIZAR:
                executouAlgumaAcao = solucaoNaoAtualizar((DetalheImportacaoXMLDiferencaCadastro) detalhe);
                break;
            case CADASTRAR_COM_GRADE:
                executouAlgumaAcao = solucaoCadastrarComGrade(detalhe, acao);
                break;
            default:
                executouAlgumaAcao = semAcao(detalhe);
        }
        // The order matters: associations resolved by this detail are propagated first, statuses
        // are recomputed from them, and only then do the legend and the tab gate read those
        // statuses.
        processadorXmlEntrada.verificaItensAssociadosComResolucao(itemSelecionado, detalhe);
        processadorXmlEntrada.atualizaStatusItens();
        atualizaLabelCriticas();
        verificaAbaTributacao();
        // Refreshes the selected item's own data after its statuses changed, then queues the
        // detail rows to show the result.
        processadorXmlEntrada.atualizaDadosItem(itemSelecionado);
        atualizaTableDetalhes();

        // Persists the processor's state after every action, including cancelled ones.
        processadorXmlEntrada.gravarAlteracoes(Contexto.getInstance().getSessao());
    }

    /**
     * Chooses the registration dialog by detail type: product, service, CFOP, grade variation or
     * package EAN. Any other type does nothing and returns false.
     */
    private boolean solucaoCadastrar(DetalheImportacaoXML detalhe, TipoAcaoDetalheImportacaoXML acao) throws UnicoMensagemUsuarioException {
        boolean executou = false;
        if (detalhe instanceof DetalheImportacaoXMLProduto) {
            executou = cadastrarProduto((DetalheImportacaoXMLProduto) detalhe, acao, false);
        } else if (detalhe instanceof DetalheImportacaoXMLServico) {
            executou = cadastrarServico((DetalheImportacaoXMLServico) detalhe, acao, false);
        } else if (detalhe instanceof DetalheImportacaoXMLCfop) {
            executou = cadastrarCfop(detalhe, acao);
        } else if (detalhe instanceof DetalheImportacaoXMLVariacao) {
            executou = cadastrarGrade(((DetalheImportacaoXMLVariacao) detalhe), acao);
        } else if (detalhe instanceof DetalheImportacaoXMLEanEmbalagem) {
            executou = chamarJanelaEmbalagem(((DetalheImportacaoXMLEanEmbalagem) detalhe), acao);
        }
        return executou;
    }

    /**
     * Only product details can be registered with a grade. cadastrarProduto receives possuiGrade
     * true, and any other detail type returns false.
     */
    private boolean solucaoCadastrarComGrade(DetalheImportacaoXML detalhe, TipoAcaoDetalheImportacaoXML acao) throws UnicoMensagemUsuarioException {
        boolean executou = false;
        if (detalhe instanceof DetalheImportacaoXMLProduto) {
            executou = cadastrarProduto((DetalheImportacaoXMLProduto) detalhe, acao, true);
        }
        return executou;
    }

    //<editor-fold defaultstate="collapsed" desc="solucaoAssociar">
    /**
     * Trata a acao de Associar para os detalhes de item.
     *
     * @param detalhe
     * @throws UnicoMensagemUsuarioException
     */
    private boolean solucaoAssociar(DetalheImportacaoXML detalhe, TipoAcaoDetalheImportacaoXML acao) throws UnicoMensagemUsuarioException {
        boolean executou = false;
        // These two flags reach the processor unchanged, as false and true, when the user asks to
        // apply the association to the other items.
        boolean assossiarParaTodosItens = false;
        boolean statusDiferencaCadastro = true;
        // Package EAN details use the package window for both the associate and the register
        // actions.
        if (detalhe instanceof DetalheImportacaoXMLEanEmbalagem) {
            executou = chamarJanelaEmbalagem(((DetalheImportacaoXMLEanEmbalagem) detalhe), acao);
        } else {
            // The association window receives the records the processor reports as already
            // resolved for this detail type on the selected item.
            List lista = processadorXmlEntrada.getItensResolvidosPorTipoDetalhe(itemSelecionado, detalhe);
            JanelaAssociarCadastroXML associar = new JanelaAssociarCadastroXML(detalhe, lista);
            associar.setVisible(true);
            // Only product associations need an explicit confirmation on the processor; every
            // other detail type counts as executed once the window returns OK.
            if (associar.isOk()) {
                if (detalhe instanceof DetalheImportacaoXMLProduto) {
                    processadorXmlEntrada.confirmaAssociacaoProduto(itemSelecionado, (DetalheImportacaoXMLProduto) detalhe);
                }
                executou = true;

                // caso o check esteja dizendo para aplicar para os outros
                if (associar.getCheckBoxAplicarParaTodos().isSelected()) {
                    processadorXmlEntrada.atribuirValoresParaOutrosItens(
                            itemSelecionado,
                            detalhe,
                            assossiarParaTodosItens,
                            statusDiferencaCadastro);
                }
            } else {
                // On cancel, the detail's chosen action is set to the value passed in; from the
                // row button this is the same action.
                detalhe.setAcaoEscolhida(acao);
            }
        }
        return executou;
    }
    //</editor-fold>

    private boolean solucaoAtivar(DetalheImportacaoXML detalhe) throws UnicoMensagemUsuarioException {
        // Activation always counts as executed; a failure surfaces only as the exception from
        // confirmaAtivacaoCadastro.
        boolean executou = true;
        processadorXmlEntrada.confirmaAtivacaoCadastro(itemSelecionado, detalhe);
        return executou;
    }

    /**
     * Accepts the file's value for a registration difference and always counts as executed.
     */
    private boolean solucaoAtualizar(DetalheImportacaoXMLDiferencaCadastro detalhe) throws UnicoMensagemUsuarioException {
        boolean executou = true;
        processadorXmlEntrada.confirmaAtualizacaoCadastro(itemSelecionado, detalhe);
        return executou;
    }

    /**
     * Distribution applies to grade variation details, through the grade manager, and to serial
     * number details; other types return false.
     */
    private boolean solucaoDistribuir(DetalheImportacaoXML detalhe, TipoAcaoDetalheImportacaoXML acao) {
        boolean executou = false;
        if (detalhe instanceof DetalheImportacaoXMLVariacao) {
            executou = chamarJanelaGrade(((DetalheImportacaoXMLVariacao) detalhe), acao);
        } else if (detalhe instanceof DetalheImportacaoXMLNumeroSerie) {
            executou = chamarJanelaNumeroSerie(((DetalheImportacaoXMLNumeroSerie) detalhe));
        }
        return executou;
    }

    /**
     * Fallback for actions with no dedicated branch: it records on the processor that nothing is
     * to be done for this detail, and counts as executed.
     */
    private boolean semAcao(DetalheImportacaoXML detalhe) throws UnicoMensagemUsuarioException {
        boolean executou = true;
        processadorXmlEntrada.confirmaSemAcao(itemSelecionado, detalhe);
        return executou;
    }

    /**
     * Keeps the registered data as it is for a registration difference, and counts as executed.
     */
    private boolean solucaoNaoAtualizar(DetalheImportacaoXMLDiferencaCadastro detalhe) throws UnicoMensagemUsuarioException {
        boolean executou = true;
        processadorXmlEntrada.confirmaNaoAtualizar(itemSelecionado, detalhe);
        return executou;
    }

    /**
     * Opens the CFOP dialog seeded with the CFOP from the file. On OK the chosen CFOP is confirmed
     * for the detail and, when its check is set, replicated to the other items; on cancel the
     * chosen action is restored.
     */
    private boolean cadastrarCfop(DetalheImportacaoXML detalhe, TipoAcaoDetalheImportacaoXML acao) throws UnicoMensagemUsuarioException {
        boolean executou = false;
        JanelaNaturezaOperacaoTransacaoDialog janelaCfop = new JanelaNaturezaOperacaoTransacaoDialog(((DetalheImportacaoXMLCfop) detalhe).getCfopNova(),
                getTransacao().getId());
        if (janelaCfop.isOk()) {
            processadorXmlEntrada.confirmaCadastroCfop(detalhe, janelaCfop.getCfop());
            executou = true;

            if (janelaCfop.getCheckReplicarAcao().isSelected()) {
                processadorXmlEntrada.atribuirValoresParaOutrosItens(
                        itemSelecionado,
                        detalhe,
                        false,
                        true);
            }
        } else {
            detalhe.setAcaoEscolhida(acao);
        }
        return executou;
    }

    /**
     * Registers a product for the selected item, using the product the detail proposes or, if
     * there is none, a new one named from the file's text with the item's unit. An empty code is
     * replaced by the next code from the processor, and validaCodigoProduto may substitute
     * another: if 105 is proposed and 106 comes back, the dialog shows 106.
     */
    private boolean cadastrarProduto(DetalheImportacaoXMLProduto detalhe, TipoAcaoDetalheImportacaoXML acao, boolean possuiGrade) throws UnicoMensagemUsuarioException {
        boolean executou = false;
        Produto produtoNovo = detalhe.getProdutoNovo();
        // The product built here is not stored on the detail by this method; it reaches the
        // processor only through the dialog's result.
        if (produtoNovo == null) {
            produtoNovo = new Produto();
            produtoNovo.setNome(detalhe.getConteudoArquivo());
            produtoNovo.setIdUnidadeMedida(processadorXmlEntrada.getIdUnidadeMedidaPorItem(itemSelecionado));
        }

        // Marks that the code came from the processor's sequence, so the sequence advances only
        // for codes it issued.
        boolean flagControleCodigo = false;
        String guardarCodigoOrignal = produtoNovo.getCodigo();
        String codigoProduto = produtoNovo.getCodigo();
        if (Util.stringNullOrEmpty(codigoProduto)) {
            codigoProduto = processadorXmlEntrada.getProximoCodigoProduto(false);
            flagControleCodigo = true;
        }
        String codigoValidado = processadorXmlEntrada.validaCodigoProduto(Contexto.getInstance().getSessao(), codigoProduto);
        if (!codigoValidado.equals(codigoProduto)) {
            codigoProduto = codigoValidado;
        }
        produtoNovo.setCodigo(codigoProduto);

        // Also passes the list of scale product codes that the processor computes from every item
        // row and the selected item.
        JanelaProdutoTransacaoDialog janelaProduto = new JanelaProdutoTransacaoDialog(produtoNovo, detalhe.isPossuiGrade(),
                getTransacao().getId(),
                processadorXmlEntrada.getListaNovosCodigosProdutoBalancaParaIgnorar(getTableItens().getFonteDados(), itemSelecionado));
        if (janelaProduto.isOk()) {
            processadorXmlEntrada.confirmaCadastroProduto(janelaProduto.getProduto(), itemSelecionado, detalhe, possuiGrade);
            executou = true;
            // The sequence is incremented only when the code was generated here and the user kept
            // it, compared case-insensitively; a code the user typed does not advance it.
            if (flagControleCodigo && codigoProduto.equalsIgnoreCase(janelaProduto.getProduto().getCodigo())) {
                processadorXmlEntrada.incrementaCodigoProduto(janelaProduto.getProduto().getCodigo());
            }
            if (janelaProduto.getCheckReplicarAcao().isSelected()) {
                processadorXmlEntrada.atribuirValoresParaOutrosItens(
                        itemSelecionado,
                        detalhe,
                        false,
                        true);
            }
        } else {
            // Cancel restores both the chosen action and the product's original code, which may be
            // null, so a suggested code is not left on a product proposed by the detail.
            detalhe.setAcaoEscolhida(acao);
            produtoNovo.setCodigo(guardarCodigoOrignal);
        }

        // Queued refresh; executarAcao queues another afterwards, and both show the same list.
        atualizaTableDetalhes();
        return executou;
    }

    private boolean cadastrarServico(DetalheImportacaoXMLServico detalhe, TipoAcaoDetalheImportacaoXML acao, boolean possuiGrade) throws UnicoMensagemUsuarioException {
        boolean executou = false;
        // Seeded with the service the detail proposes. On OK it is confirmed and, when its check
        // is set, replicated; on cancel the chosen action is restored.
        JanelaServicoTransacaoDialog janelaServico = new JanelaServicoTransacaoDialog(detalhe.getServicoNovo(), getTransacao().getId());
        if (janelaServico.isOk()) {
            processadorXmlEntrada.confirmaCadastroServico(janelaServico.getServico(), detalhe);
            executou = true;
            if (janelaServico.getCheckReplicarAcao().isSelected()) {
                processadorXmlEntrada.atribuirValoresParaOutrosItens(
                        itemSelecionado,
                        detalhe,
                        false,
                        true);
            }
        } else {
            detalhe.setAcaoEscolhida(acao);
        }

        atualizaTableDetalhes();
        return executou;
    }

    private boolean cadastrarGrade(DetalheImportacaoXMLVariacao detalhe, TipoAcaoDetalheImportacaoXML acao) {

        DetalheImportacaoXMLVariacao detalheVariacao = (DetalheImportacaoXMLVariacao) detalhe;
        // The GRADE_PADRAO feature chooses between the standard grade window and the older grade
        // window.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GRADE_PADRAO)) {
            return cadastraGradePadrao(detalheVariacao);
        } else {
            return cadastraGradeAntiga(detalheVariacao);
        }
    }

    private boolean cadastraGradePadrao(DetalheImportacaoXMLVariacao detalheVariacao) {
        // intValue truncates, so a principal unit quantity of 2.75 opens the window for 2 units.
        JanelaCadastroGradePadrao janelaGrade = new JanelaCadastroGradePadrao(detalheVariacao.getConteudoArquivo(), detalheVariacao.getQuantidadeUnidadePrincipal().intValue());
        // Without variations the window opens empty. Otherwise the column and row variations are
        // split by TipoVariacao and passed along with the earlier distribution, parsed from
        // getVariacaoNova.
        if (detalheVariacao.getVariacoes() != null) {
            janelaGrade.setIdGradeColuna(detalheVariacao.getIdGradeColuna(), detalheVariacao.getVariacoes().stream()
                    .filter(item -> item.getTipo().equals(TipoVariacao.TIPO_COLUNA))
                    .collect(Collectors.toList()));
            janelaGrade.setIdGradeLinha(detalheVariacao.getIdGradeLinha(),
                    detalheVariacao.getVariacoes().stream()
                            .filter(item -> item.getTipo().equals(TipoVariacao.TIPO_LINHA))
                            .collect(Collectors.toList()));
            janelaGrade.carregaVariacoesDistribuidas(detalheVariacao.getVariacoes(),
                    detalheVariacao.getVariacoes().stream()
                            .filter(item -> item.getTipo().equals(TipoVariacao.TIPO_LINHA))
                            .collect(Collectors.toList()),
                    detalheVariacao.getVariacoes().stream()
                            .filter(item -> item.getTipo().equals(TipoVariacao.TIPO_COLUNA))
                            .collect(Collectors.toList()),
                    VariacaoRN.getInstance().stringToMap(detalheVariacao.getVariacaoNova()));
        }
        janelaGrade.setVisible(true);
        // On OK the processor receives the distributed list, the map serialized back to a string,
        // and the chosen column and row grade ids. Cancel returns false and leaves the chosen
        // action as it was.
        if (janelaGrade.isOk()) {
            processadorXmlEntrada.confirmaCadastroGradePadrao(itemSelecionado,
                    detalheVariacao,
                    janelaGrade.getListaVariacaoDistribuida(),
                    VariacaoRN.getInstance().mapToString(janelaGrade.getMapVariacoesDistribuidas()),
                    janelaGrade.getIdGradeColuna(),
                    janelaGrade.getIdGradeLinha());
            return true;
        }
        return false;
    }

    private boolean cadastraGradeAntiga(DetalheImportacaoXMLVariacao detalhe) {

        // Older grade window built from the detail's variations and the truncated principal
        // quantity, with stock checking off and the earlier distribution parsed from
        // getVariacaoNova.
        JanelaGradeProduto janelaGrade = new JanelaGradeProduto(detalhe.getVariacoes(), detalhe.getQuantidadeUnidadePrincipal().intValue(), true);
        janelaGrade.setLabelProduto(detalhe.getConteudoArquivo());
        janelaGrade.setVerificarEstoque(false, 75);
        janelaGrade.setNaoComitarAoGravar(true);
        janelaGrade.setVariacoes(VariacaoRN.getInstance().stringToMap(detalhe.getVariacaoNova()));
        janelaGrade.setVisible(true);
        // On OK the variations and their serialized map go to the processor. Cancel returns false
        // and does not touch the chosen action.
        if (janelaGrade.isOk()) {
            processadorXmlEntrada.confirmaCadastroGradeAntiga(detalhe,
                    janelaGrade.getListaVariacoes(),
                    VariacaoRN.getInstance().mapToString(janelaGrade.getMapVariacoes()));
            return true;
        }
        return false;
    }

    /**
     * Serial number window for an entry movement, seeded with the detail's new serial numbers,
     * with validation off; only OK sends the list to the processor.
     */
    private boolean chamarJanelaNumeroSerie(DetalheImportacaoXMLNumeroSerie detalhe) {
        boolean executou = false;
        JanelaNumeroSerie numeroSerie = new JanelaNumeroSerie(TipoMovimento.ENTRADA, null,
                detalhe.getConteudoArquivo());
        numeroSerie.setListaNumeroSeries(detalhe.getNumerosSerieNovo());
        // The expected count is the truncated quantity: 3.0 expects 3 serial numbers, and 2.5
        // expects 2.
        numeroSerie.setQtdEsperada(detalhe.getQuantidade().intValue());
        numeroSerie.setValidarNumeroSerie(false);
        numeroSerie.setVisible(true);
        if (numeroSerie.isOk()) {
            processadorXmlEntrada.confirmaNumerosSerie(detalhe,
                    numeroSerie.getListaNumeroSeries());
            executou = true;
        }
        return executou;
    }

    /**
     * Distributes the grade of the product the processor associates with the selected item, using
     * the truncated principal quantity.
     */
    private boolean chamarJanelaGrade(DetalheImportacaoXMLVariacao detalhe, TipoAcaoDetalheImportacaoXML acao) {

        DetalheImportacaoXMLVariacao detalheVariacao = (DetalheImportacaoXMLVariacao) detalhe;
        return distribuirGrade(detalheVariacao,
                processadorXmlEntrada.getIdProdutoPorItem(itemSelecionado),
                detalheVariacao.getQuantidadeUnidadePrincipal().intValue(),
                acao);
    }

    private boolean distribuirGrade(DetalheImportacaoXMLVariacao detalhe,
            Long id_Produto,
            int quantidadeDistribuir,
            TipoAcaoDetalheImportacaoXML acao) {
        // GradeManager gets the product id, the quantity boxed as Integer and false; stock
        // checking and balance display are switched off, and it is seeded with the earlier
        // distribution string.
        GradeManager gradeManager = new GradeManager(id_Produto, Integer.valueOf(quantidadeDistribuir), false);
        gradeManager.setVerificarEstoque(false);
        gradeManager.setExibirSaldo(false);
        gradeManager.setVariacoes(detalhe.getVariacaoNova());
        gradeManager.setVisible(true);
        if (gradeManager.isOk()) {
            processadorXmlEntrada.confirmaDistribuicaoGrade(detalhe, gradeManager.getStringVariacoes());
        } else {
            detalhe.setAcaoEscolhida(acao);
        }
        // Returns true on both OK and cancel, so executarAcao treats every distribution as
        // executed. Only OK reaches the processor, and cancel restores the chosen action.
        return true;
    }

    private boolean chamarJanelaEmbalagem(DetalheImportacaoXMLEanEmbalagem detalhe, TipoAcaoDetalheImportacaoXML acao) throws UnicoMensagemUsuarioException {
        boolean executou = false;
        // The window is labeled with the selected item's product description, or with an empty
        // string when no item is selected.
        JanelaCadastroEmbalagem2 janela = new JanelaCadastroEmbalagem2(detalhe, itemSelecionado != null ? itemSelecionado.getDescricaoProduto() : "");
        janela.setVisible(true);
        // Requires OK and a package id that is neither null nor zero. Otherwise the action is
        // restored and false is returned, so confirming without choosing a package behaves like a
        // cancel.
        if (janela.isOk() && !Util.longNullOuZero(janela.getComboEmbalagem().getValorLong())) {
            // Passes the package id, conversion factor, package type and EAN update flag;
            // replication to the other items follows only when its check is set.
            processadorXmlEntrada.confirmaDadosEmbalagem(itemSelecionado,
                    detalhe,
                    janela.getComboEmbalagem().getValorLong(),
                    janela.getFatorConversao(),
                    (TipoEmbalagem) janela.getComboTipoEmbalagem().getValor(),
                    janela.getCheckAtualizarEan().isSelected());
            executou = true;
            if (janela.getCheckReplicarAcao().isSelected()) {
                processadorXmlEntrada.atribuirValoresParaOutrosItens(
                        itemSelecionado,
                        detalhe,
                        false,
                        true);
            }
        } else {
            detalhe.setAcaoEscolhida(acao);
        }
        return executou;
    }

    /**
     * Queues the refresh so it runs after the current event, and it reads itemSelecionado at that
     * later moment rather than at call time; several calls in one event therefore all show the
     * final selection.
     */
    private void atualizaTableDetalhes() {
        // Atualiza a tabela de detalhes
        SwingUtilities.invokeLater(() -> {
            if (itemSelecionado != null) {
                // Sorts the item's own detail list in place by the details' natural order, so the
                // order stays with the item and not only with the table.
                Collections.sort(itemSelecionado.getListaDetalhes());
                getTableDetalhes().setFonteDados(itemSelecionado.getListaDetalhes());
            } else {
                // With no selected item the table is emptied rather than left showing the previous
                // item's details.
                getTableDetalhes().setFonteDados(null);
            }
            getTableDetalhes().fireTableDataChanged();
        });
    }

    //<editor-fold defaultstate="collapsed" desc="Implementacao Interface">
    public void doPassoAnterior() {
        // Moves to the nearest enabled tab before the selected one.
        selecionaTab(getTabbedPane().getSelectedIndex(), -1);
    }

    /**
     * Moves to the nearest enabled tab after the selected one.
     */
    public void doProximoPasso() {
        selecionaTab(getTabbedPane().getSelectedIndex(), 1);
    }

    /**
     * Seleciona a proxima tab habilitada de acordo com o direction.
     *
     * @param baseIndex index em que se baseia a selecao
     * @param direction se maior que zero incrementa de um em um, caso
     * contrario decrementa de um em um
     */
    private void selecionaTab(int baseIndex, int direction) {
        try {
            // Walks past disabled tabs: with tab 3 disabled, base 2 and direction 1, it tests 3
            // and then selects 4. Running off either end makes isEnabledAt throw
            // IndexOutOfBoundsException, and the base tab is selected again.
            int inc = baseIndex + direction;
            while (!getTabbedPane().isEnabledAt(inc)) {
                int d = (direction > 0) ? 1 : -1;
                inc += d;
            }
            getTabbedPane().setSelectedIndex(inc);
        } catch (IndexOutOfBoundsException e1) {
            try {
                getTabbedPane().setSelectedIndex(baseIndex);
            } catch (IndexOutOfBoundsException e2) {
                // A base index that is itself out of range is only logged, leaving the selection
                // unchanged.
                UnicoTratamentoExcecao.logar(e2);
            }
        }
    }
    //</editor-fold>

    private JComboBox getComboTipoAcao() {
        // Holds every TipoAcaoDetalheImportacaoXML constant until the editor replaces them with
        // the actions available for the row.
        JComboBox comboBox = new JComboBox<>();
        Arrays.asList(TipoAcaoDetalheImportacaoXML.values()).forEach(comboBox::addItem);
        // mantem o popup aberto apos a selecao
        comboBox.addActionListener(evento -> {
            // The popup is reopened later in the event queue, so the selection finishes first, and
            // only while the combo is still displayable.
            JComboBox box = (JComboBox) evento.getSource();
            SwingUtilities.invokeLater(() -> {
                if (box.isDisplayable()) {
                    box.setPopupVisible(true);
                }
            });
        });
        // Gaining focus opens the popup, also deferred, so the list appears as soon as editing
        // starts.
        comboBox.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                SwingUtilities.invokeLater(() -> {
                    comboBox.showPopup();
                });
            }
        });
        return comboBox;
    }

    //<editor-fold defaultstate="collapsed" desc="EDITOR">
    private class BotaoAtualizaEditor extends AbstractCellEditor implements TableCellEditor {

        /**
         * A single button is reused as the editor for every row.
         */
        private final JButton botao;
        /**
         * Row of the cell where editing last started; getTableCellEditorComponent sets it before
         * the click arrives.
         */
        private int idxLinha;

        public BotaoAtualizaEditor() {
            botao = new JButton("");
            botao.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.ALTERAR));
            // The row index is used directly on the details source list, and the size check skips
            // clicks on a row that no longer exists after a refresh.
            botao.addActionListener(evento -> {
                if (idxLinha < getTableDetalhes().getFonteDados().size()) {
                    DetalheImportacaoXML objeto = getTableDetalhes().getFonteDados().get(idxLinha);
                    // Null rows and SEM_ACAO are ignored. Otherwise the detail's chosen action is
                    // passed as both the original and the requested action.
                    if (objeto != null && !TipoAcaoDetalheImportacaoXML.SEM_ACAO.equals(objeto.getAcaoEscolhida())) {
                        try {
                            executarAcao(objeto, objeto.getAcaoEscolhida(), objeto.getAcaoEscolhida(), idxLinha);
                        } catch (UnicoMensagemUsuarioException e) {
                            // User-facing errors are shown here instead of escaping the button's
                            // action listener.
                            UnicoTratamentoExcecao.tratarErro(e);
                        }
                    }
                }
            });
        }

        @Override
        public Object getCellEditorValue() {
            // The button text, never set beyond the empty string, is the value handed back to the
            // table when editing stops.
            return botao.getText();
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            this.idxLinha = row;
            return this.botao;
        }

    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="RENDERER COLUNA">
    @SuppressFBWarnings(value = {"SIC_INNER_SHOULD_BE_STATIC"}, justification = "Classe interna não há necessidade de ser static")
    private static class BotaoAtualizarRenderer extends DefaultTableCellRenderer {

        // One button is returned for every cell, so all rows paint the same icon.
        private JButton botao;

        public BotaoAtualizarRenderer() {
            if (botao == null) {
                botao = new JButton();
                botao.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.ALTERAR));
            }
        }

        @Override
        public Component getTableCellRendererComponent(JTable tabela, Object valor, boolean isSelecionado, boolean comFoco, int linha, int colunaAtual) {
            return botao;
        }
    }

    /**
     * Renders a combo that holds every action, with the constructor's action selected, and returns
     * the same component for every cell.
     */
    @SuppressFBWarnings(value = {"SIC_INNER_SHOULD_BE_STATIC"}, justification = "Classe interna não há necessidade de ser static")
    static class ComboTipoAcaoRenderer extends DefaultTableCellRenderer {

        private JComboBox comboBox;

        public ComboTipoAcaoRenderer(TipoAcaoDetalheImportacaoXML tipoAcao) {
            if (comboBox == null) {
                comboBox = new JComboBox<>();
                Arrays.asList(TipoAcaoDetalheImportacaoXML.values()).forEach(acao -> {
                    comboBox.addItem(acao);
                });
            }
            comboBox.setSelectedItem(tipoAcao);
        }

        @Override
        public Component getTableCellRendererComponent(JTable tabela, Object valor, boolean isSelecionado, boolean comFoco, int linha, int colunaAtual) {
            return comboBox;
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="EDITOR COMBOBOX">
    /*
     Editor que monta o combo de acoes conforme o detalhe da linha editada
     */
    @SuppressFBWarnings(value = {"SIC_INNER_SHOULD_BE_STATIC"}, justification = "Classe interna não há necessidade de ser static")
    private static class ComboTipoAcaoEditor extends DefaultCellEditor {

        // Editing starts with a single click, so one click on the cell opens the action list.
        public ComboTipoAcaoEditor(JComboBox comboBox) {
            super(comboBox);
            this.setClickCountToStart(1);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // Only UnicoTable instances get the per-row refill; any other table edits the combo as
            // it stands.
            if (table instanceof UnicoTable) {
                UnicoTable<DetalheImportacaoXML> tableDetalhe = ((UnicoTable<DetalheImportacaoXML>) table);
                DetalheImportacaoXML objeto = tableDetalhe.getObjeto(row);
                JComboBox comboBox = (JComboBox) getComponent();
                // Refills per row with the actions available for the detail's type, minus those
                // the detail lists for removal. CADASTRAR_COM_GRADE is kept only when VariacaoRN
                // reports that the system controls variations.
                comboBox.removeAllItems();

                objeto.getTipo().getAcoesDisponiveis().forEach(acaoDisponivel -> {
                    if (!objeto.getAcoesParaRemover().contains(acaoDisponivel)) {
                        if (acaoDisponivel.equals(TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE)) {
                            if (VariacaoRN.getInstance().isSistemaControlaVariacao()) {
                                comboBox.addItem(acaoDisponivel);
                            }
                        } else {
                            comboBox.addItem(acaoDisponivel);
                        }
                    }
                });
            }
            // The superclass then selects the cell's value in the refilled combo.
            return super.getTableCellEditorComponent(table, value, isSelected, row, column);
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Verificar Resultado da Tributecao">
    public ChangeListener getChangeListenerTabVerificaGeracaoNota() {
        // The listener is created once. On every tab change it updates the wizard buttons, and
        // then it either reprocesses, generates a note or leaves the note alone.
        if (changeListenerTabVerificaGeracaoNota == null) {
            changeListenerTabVerificaGeracaoNota = evento -> {
                // Back is disabled only on the tab this checks, and Next only on the last tab,
                // which is index 4 when there are five tabs. The bulk register button is enabled
                // on one tab and the print button on two.
                try {
                    ((ImportarXmlNfe2) getTransacao()).getBtnAnterior()
                            .setEnabled(!isTabSelecionada(ConfiguracaoTicketMedio.IIiiIiiiiIIii("")));

                    // apenas a Ultima aba tera Proximo Desabilitado
                    ((ImportarXmlNfe2) getTransacao()).getBtnProximo()
                            .setEnabled(getTabbedPane().getSelectedIndex() != getTabbedPane().getTabCount() - 1);

                    // An IndexOutOfBoundsException from the tab lookups is caught at the end,
                    // logged, and answered by stepping back one tab.
                    String aba = getTabID(getTabbedPane().getSelectedIndex());
                    ((ImportarXmlNfe2) getTransacao()).getBtnCadastrarTodosProdutosServicos()
                            .setEnabled(aba.equals(SpoolerApp.IIiiIiiiiIIii("")));

                    ((ImportarXmlNfe2) getTransacao()).getBtnImprimirProdutos()
                            .setEnabled(aba.equals(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""))
                                    || aba.equals(SpoolerApp.IIiiIiiiiIIii("")));

                    // Leaving the generation tab with a note built resets the filter, selection,
                    // detail table and item table. It then reprocesses the stored bytes with the
                    // current parsed document, so a new processor starts from that document and
                    // the note is dropped.
                    if (!aba.equals(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""))) {
                        if (notaFiscal != null) {
                            try {
                                getTransacao().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                                // Limpar tudo
                                getTxtFiltro().setText(null);
                                notaFiscal = null;
                                itemSelecionado = null;
                                atualizaTableDetalhes();
                                getTableItens().setFonteDados(null);
                                getTableItens().fireTableDataChanged();

                                processarArquivo(tipo,
                                        arquivo,
                                        processadorXmlEntrada.getNfeImportadoXml(),
                                        false);

                                // Runs on the new processor before carregaDados, which is still
                                // queued and recomputes the statuses once more.
                                processadorXmlEntrada.atualizaStatusItens();
                            } catch (UnicoMensagemUsuarioException excecao) {
                                UnicoTratamentoExcecao.tratarErro(excecao);
                            } finally {
                                getTransacao().setCursor(Cursor.getDefaultCursor());
                            }
                        }
                        // With no note built, leaving the tab only updates the buttons.
                        return;
                    }

                    // A repeated change event for the same tab while a note exists does nothing,
                    // so no second note is generated.
                    if (notaFiscal != null) {
                        // Nota ja gerada, nao precisa refazer
                        return;
                    }

                    // Se alguma acao foi realizada, o usuario confirma antes de gerar a nota
                    if (executouAlgumaAcao
                            && MensagemSistema.showMensagemPerguntaYESNO(SpoolerApp.IIiiIiiiiIIii(""),
                                    ConfiguracaoTicketMedio.IIiiIiiiiIIii("")) != JOptionPane.YES_OPTION) {
                        // Declining steps back. The change event this triggers sees a different
                        // tab and no note, so it only updates the buttons.
                        ImportarXmlNfeView2.this.doPassoAnterior();
                        return;
                    }

                    try {
                        getTransacao().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                        // Generation receives the parsed document and the action flag. Its result
                        // locks executarAcao until the user leaves this tab.
                        notaFiscal = ((ImportarXmlNfe2) ImportarXmlNfeView2.this.getTransacao()).verificarTributacaoNota(processadorXmlEntrada.getNfeImportadoXml(), executouAlgumaAcao);

                        // When the tax panel reports no critiques, save is clicked
                        // programmatically, so a note without critiques is saved without further
                        // input.
                        if (Util.listNullOrEmpty(getPanelImportarXmlTributacaoNfe().getCriticas())) {
                            getTransacao().getBtnGravar().doClick();
                        }

                    } catch (UnicoMensagemUsuarioException eer) {
                        UnicoTratamentoExcecao.tratarErro(eer);
                        // On failure notaFiscal stays null, because the assignment never
                        // completed, and the wizard returns to the previous tab.
                        ImportarXmlNfeView2.this.doPassoAnterior();
                    } finally {
                        getTransacao().setCursor(Cursor.getDefaultCursor());
                    }

                } catch (IndexOutOfBoundsException e1) {
                    UnicoTratamentoExcecao.logar(e1);
                    ImportarXmlNfeView2.this.doPassoAnterior();
                }
            };

        }

        return changeListenerTabVerificaGeracaoNota;

    }

    /**
     * Compares the selected index with the index the superclass maps to that tab id.
     */
    public boolean isTabSelecionada(String aba) {
        return getTabbedPane().getSelectedIndex() == getIndexTabPanelGeralById(aba);
    }

    private int getIndexTabPanelGeralById(String aba) {
        return getTabIndex(aba);
    }
    //</editor-fold>

    public PanelImportarXmlTributacaoNfe getPanelImportarXmlTributacaoNfe() {
        // Created with the import type current at first access; later values of tipo are not
        // passed to it here.
        if (panelImportarXmlTributacaoNfe == null) {
            panelImportarXmlTributacaoNfe = new PanelImportarXmlTributacaoNfe(tipo);
        }
        return panelImportarXmlTributacaoNfe;
    }

    public NotaFiscal getNotaFiscal() {
        return notaFiscal;
    }

    /**
     * Bulk registration. When products are missing, it asks for a product group, and also for
     * companies when PRODUTO_EMPRESA is active, before calling the processor's bulk method. When
     * only services are missing, it calls the same method with no group. The legend, tab gate and
     * persistence run afterwards even if the window was cancelled.
     */
    public void cadastrarTodosProdutosServicos() throws UnicoMensagemUsuarioException {

        if (processadorXmlEntrada.isPossuiProdutoNaoCadastrado()) {
            JanelaEscolhaGrupoProduto janela = new JanelaEscolhaGrupoProduto("");

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {
                // Preselects the current branch's company.
                janela.getComboEmpresa().setValor(Collections.singletonList(Contexto.getInstance().getFilial().getIdEmpresa()));
            }

            // The apply-to-all check is hidden in this flow.
            janela.getCheckUtilizarEmTodos().setVisible(false);
            janela.setVisible(true);
            if (janela.isOk()) {

                List<Long> empresasSelecionadas = null;
                // Companies are sent only when PRODUTO_EMPRESA is active; otherwise null is
                // passed.
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {
                    empresasSelecionadas = janela.getComboEmpresa().getListaIdSelecionado();
                }

                processadorXmlEntrada.cadastrarTodosProdutosServicosNaoEncontrados(
                        janela.getIdGrupoProduto(),
                        true,
                        empresasSelecionadas);

                atualizaTableDetalhes();
            }
        } else if (processadorXmlEntrada.isPossuiServicoNaoCadastrado()) {
            // Service-only path: no group, false, and no companies.
            processadorXmlEntrada.cadastrarTodosProdutosServicosNaoEncontrados(null, false, null);
        }

        atualizaLabelCriticas();
        verificaAbaTributacao();

        processadorXmlEntrada.gravarAlteracoes(Contexto.getInstance().getSessao());
    }

    /**
     * Returns a copy, so callers cannot change the bytes kept for reprocessing; null when no bytes
     * were given.
     */
    public byte[] getArquivo() {
        if (arquivo != null) {
            return arquivo.clone();
        }
        return null;
    }

    /**
     * Null before the first processarArquivo.
     */
    public ValidadorXMLEntrada2 getProcessadorXmlEntrada() {
        return processadorXmlEntrada;
    }

}
