/*
 * Loads the CBS conciliation for one month, year, view (sales or purchases) and company, and shows
 * it in a Swing panel. The panel has summary cards, a composition bar with a legend, a documents
 * table whose selected row fills a detail area, and, in the purchases view, a second card listing
 * suppliers with stuck credit. The constructor loads the companies, builds the layout and calls
 * filtrar(true). filtrar fetches through ConciliacaoApuracaoCbsRN.buscar only when the period,
 * view or company changed, or when forced, and records those keys. It then refreshes the
 * suppliers, labels and summary and filters the loaded list in memory. Selection and model
 * listeners on the two main tables keep their detail areas in step with the selected row, and
 * atualizarDaReceita runs the portal request on a SwingWorker before reloading.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.fiscal.ModeloDocumentoApuracaoCbs;
import br.telnerio.commons.domain.pojo.enuns.fiscal.SituacaoConciliacaoApuracaoCbs;
import br.telnerio.commons.domain.pojo.enuns.fiscal.VisaoConciliacaoApuracaoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.DocumentoConciliacaoApuracaoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EmpresaApuracaoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EventoConciliacaoApuracaoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.FornecedorCreditoPresoCbs;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio.ApuracaoCbsSolicitacaoRN;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio.ConciliacaoApuracaoCbsRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateTimeCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBoxObjeto;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.entidade.ww.EntidadeTransacao;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Tela de acompanhamento da conciliação da apuração CBS: resumo, documentos com a linha do tempo de
 * cada nota e, na visão Compras, os fornecedores com crédito preso.
 */
public class ConciliacaoApuracaoCbsView extends UnicoPanel {

    private static final long serialVersionUID = 1L;
    /**
     * Format mask that moeda passes to Util.formataNumero, so every currency amount on the screen
     * shares the same formatting.
     */
    private static final String MASCARA_VALOR = "";
    // Cores fixas da tela, independentes do tema.
    private static final Color COR_SECUNDARIA = new Color(0x6b7280);
    /**
     * Used for attention text such as the open balance, the cadastro suggestion, the document
     * alerts and the neutral-to-warning banner cases.
     */
    private static final Color COR_ALERTA = new Color(0xb45309);
    /**
     * Used for the divergence count and for the stuck-credit banner when overdue suppliers exist.
     */
    private static final Color COR_PERIGO = new Color(0xb91c1c);
    /**
     * Background of the four summary cards built by criarCard.
     */
    private static final Color COR_FUNDO_CARD = new Color(0xf7f8fa);
    // Colunas da tabela de documentos cujo cabeçalho muda conforme a visão.
    private static final int COLUNA_PARTICIPANTE = 3;
    /**
     * Indices count from zero in the order getColunasDocumentos adds its columns, so 6 is the
     * seventh column; adding or reordering columns there shifts which header atualizarRotulos
     * rewrites.
     */
    private static final int COLUNA_EXTINTO = 6;
    /**
     * Eighth column of the documents table, the last money column before the situation column.
     */
    private static final int COLUNA_SALDO = 7;
    // Nomes dos cartões (alternância de visões) — referenciados no show e no add.
    private static final String CARTAO_DOCUMENTOS = "";
    /**
     * Used both when getPainelCentral adds the supplier split pane to the CardLayout and when
     * mostrarCartao asks the layout to show it.
     */
    private static final String CARTAO_FORNECEDORES = "";

    // Filtros do cabeçalho.
    private UnicoComboBoxObjeto comboEmpresa;
    /**
     * Read by filtrar as an int, with an empty field becoming 0, which then fails the 1 to 12
     * check.
     */
    private UnicoNumberField editMes;
    /**
     * Plain text field; filtrar keeps only its digits before parsing the year.
     */
    private UnicoTextField editAno;
    /**
     * filtrar falls back to VENDAS when this combo has no value.
     */
    private UnicoEnumComboBox<VisaoConciliacaoApuracaoCbs> comboVisao;
    /**
     * Applied only in memory by aplicarFiltros, so changing it never triggers a new fetch on its
     * own.
     */
    private UnicoEnumComboBox<ModeloDocumentoApuracaoCbs> comboModelo;
    /**
     * Like the model combo, a null value here means no situation filter in aplicarFiltros.
     */
    private UnicoEnumComboBox<SituacaoConciliacaoApuracaoCbs> comboSituacao;
    /**
     * Its selected entity's id and CNPJ/CPF are handed to ConciliacaoApuracaoCbsRN.atendeFiltro
     * for each document.
     */
    private UnicoPromptTextFieldEntidade editParticipante;
    /**
     * Pressing Enter here runs filtrar(), just like the filter button.
     */
    private UnicoTextField editNumero;
    private UnicoTextField editChave;
    /**
     * Runs filtrar() without forcing, so an unchanged period, view and company only refilters the
     * loaded list.
     */
    private UnicoButton btnFiltrar;
    /**
     * Enabled only while atualizarDetalheDocumento has a document on display; limparDetalhe
     * disables it again.
     */
    private UnicoButton btnCopiarChave;

    // Resumo.
    private UnicoLabel lbAtualizacao;
    /**
     * Title texts of the three money cards depend on the view and are written by atualizarRotulos.
     */
    private UnicoLabel lbTituloApurado;
    private UnicoLabel lbTituloExtinto;
    private UnicoLabel lbTituloSaldo;
    private UnicoLabel lbApurado;
    private UnicoLabel lbExtinto;
    private UnicoLabel lbSaldo;
    /**
     * aplicarFiltros rewrites this title with the filtered document count whenever any filter is
     * set.
     */
    private UnicoLabel lbTituloDivergencias;
    /**
     * Holds the divergence count and the total document count from the summary.
     */
    private UnicoLabel lbDivergencias;

    // Barra do resumo (toda a base) + legenda com os valores e a % de cada classe.
    private UnicoLabel lbLegenda;
    /**
     * Composition bar of the whole loaded base; atualizarResumo reads its total back to compute
     * legend percentages.
     */
    private BarraComposicaoCbsPanel barraResumo;
    // Barra do documento selecionado + valores numéricos (e o status de extinção) ao lado.
    private BarraComposicaoCbsPanel barraDocumento;

    // Documentos apurados.
    private UnicoTable<DocumentoConciliacaoApuracaoCbs> tableDocumentos;
    // Linha do tempo do documento selecionado.
    private UnicoTable<EventoConciliacaoApuracaoCbs> tableLinhaTempo;
    /**
     * Heading of the document detail, also handed out by getComponenteAvisoDocumento.
     */
    private UnicoLabel lbDocumento;

    // Painel do documento: valores numéricos + status + chave + copiar + alertas.
    private UnicoLabel lbValoresDocumento;
    /**
     * Opaque so the background taken from the situation's palette can be painted behind the text.
     */
    private UnicoLabel lbSituacaoDocumento;
    private UnicoLabel lbChave;
    /**
     * Read-only wrapping area listing the selected document's alerts.
     */
    private JTextArea txtAlertas;

    // Alternância entre os cartões de documentos e de fornecedores.
    private JPanel painelCentral;
    /**
     * CardLayout host holding the documents card and the suppliers card.
     */
    private JPanel painelCartoes;
    /**
     * Holds the two grouping toggles; atualizarFornecedores shows it only in the purchases view.
     */
    private JPanel painelAgrupar;
    /**
     * Starts selected; atualizarFornecedores selects it again whenever a non-purchase view is
     * loaded.
     */
    private JToggleButton tgPorDocumento;
    private JToggleButton tgPorFornecedor;

    // Fornecedores com crédito preso.
    private UnicoLabel lbFaixaPresos;
    /**
     * Sortable single-selection table; its selection drives atualizarDetalheFornecedor.
     */
    private UnicoTable<FornecedorCreditoPresoCbs> tableFornecedores;
    /**
     * Display-only table with the selected supplier's notes.
     */
    private UnicoTable<DocumentoConciliacaoApuracaoCbs> tableNotasFornecedor;
    private UnicoLabel lbFornecedor;
    private UnicoLabel lbSugestaoCadastro;
    private JTextArea txtHistorico;
    /**
     * Enabled by atualizarDetalheFornecedor only while a supplier is selected.
     */
    private UnicoButton btnCobrar;
    /**
     * Shown only for a supplier that has both a cadastro suggestion and an entity id.
     */
    private UnicoButton btnAbrirCadastro;

    /**
     * Full document list of the last fetch; aplicarFiltros builds a filtered copy from it and
     * leaves it untouched, and it starts empty so filtering before a fetch yields no rows.
     */
    private List<DocumentoConciliacaoApuracaoCbs> documentos = Collections.emptyList();
    /**
     * Loaded once in the constructor; its size decides both whether the company combo is placed on
     * the form and whether getCnpjBaseSelecionado reads it.
     */
    private List<EmpresaApuracaoCbs> empresas = Collections.emptyList();
    /**
     * Suppliers of the last fetch, replaced as a whole by atualizarFornecedores.
     */
    private List<FornecedorCreditoPresoCbs> fornecedores = Collections.emptyList();
    /**
     * View of the last successful fetch, not of the combo; isVisaoCompras and isPorFornecedor read
     * this field, so a change in the combo only takes effect after filtrar reloads.
     */
    private VisaoConciliacaoApuracaoCbs visaoCarregada = VisaoConciliacaoApuracaoCbs.VENDAS;
    /**
     * Month, year and company of the last fetch; they stay 0 and null until the first valid fetch
     * and are what filtrar compares against to skip a refetch.
     */
    private int mesCarregado;
    private int anoCarregado;
    private String cnpjBaseCarregado;

    /**
     * Companies are loaded first because getPanelTopo and getComboEmpresa read empresas while
     * building the form; the final filtrar(true) runs the first fetch, so constructing the panel
     * already queries the data for the current month and year.
     */
    public ConciliacaoApuracaoCbsView() {
        this.empresas = ConciliacaoApuracaoCbsRN.getInstance().buscarEmpresas(Contexto.getInstance().getFilial());
        setLayout(new BorderLayout(0, 6));
        add(getPanelTopo(), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        add(getPainelCentral(), DicaDoDia.IIiiIiiiiIIii(""));
        add(getLbAtualizacao(), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        setPreferredSize(new Dimension(1100, 700));
        // Placed after every component is added, because filtrar and the update methods it calls
        // reach into the tables, cards and toggles built above.
        filtrar(true);
    }

    // ==================== TOPO (filtros + resumo) ====================

    private JPanel getPanelTopo() {
        // Stacks the filter form above a strip with the four summary cards and a block holding the
        // stuck-credit banner, the base composition bar and its legend.
        JPanel topo = new JPanel(new BorderLayout(0, 8));
        topo.setOpaque(false);

        UnicoForm filtros = new UnicoForm(DicaDoDia.IIiiIiiiiIIii(""));
        // O combo de empresas só aparece quando há mais de uma empresa.
        if (empresas.size() > 1)
            filtros.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                    DicaDoDia.IIiiIiiiiIIii(""), getComboEmpresa(), 84, true);
        filtros.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                DicaDoDia.IIiiIiiiiIIii(""), getEditMes(), 5, false);
        filtros.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                DicaDoDia.IIiiIiiiiIIii(""), getEditAno(), 6, false);
        filtros.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                DicaDoDia.IIiiIiiiiIIii(""), getComboVisao(), 24, false);
        filtros.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                DicaDoDia.IIiiIiiiiIIii(""), getComboModelo(), 22, false);
        filtros.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                DicaDoDia.IIiiIiiiiIIii(""), getComboSituacao(), 30, true);
        filtros.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                DicaDoDia.IIiiIiiiiIIii(""), getEditParticipante(), 18, false);
        // The participant prompt's display text is placed as its own field right after the prompt
        // itself, with no second caption.
        filtros.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                null, getEditParticipante().getTextDisplay(), 40, false);
        filtros.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
                ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getEditNumero(), 12, false);
        filtros.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""),
                ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getEditChave(), 48, false);
        filtros.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), "", getBtnFiltrar(), 10, true);
        // Packed only after the last component, the filter button, has been added.
        filtros.pack();

        // Quatro cartões de resumo lado a lado.
        JPanel resumo = new JPanel(new GridLayout(1, 4, 10, 0));
        resumo.setOpaque(false);
        // Each card pairs a title label whose text is set later by atualizarRotulos or
        // aplicarFiltros with a value label filled by atualizarResumo.
        resumo.add(criarCard(getLbTituloApurado(), getLbApurado()));
        resumo.add(criarCard(getLbTituloExtinto(), getLbExtinto()));
        resumo.add(criarCard(getLbTituloSaldo(), getLbSaldo()));
        resumo.add(criarCard(getLbTituloDivergencias(), getLbDivergencias()));

        // Faixa de créditos presos + composição da base inteira + os valores/% de cada parte.
        JPanel bloco = new JPanel(new BorderLayout(0, 4));
        bloco.setOpaque(false);
        bloco.add(getLbFaixaPresos(), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        bloco.add(getBarraResumo(), DicaDoDia.IIiiIiiiiIIii(""));
        bloco.add(getLbLegenda(), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));

        JPanel faixa = new JPanel(new BorderLayout(0, 8));
        faixa.setOpaque(false);
        // Same inset on left and right so the cards and bar line up with each other inside the
        // strip.
        int deslocamento = 8;
        faixa.setBorder(BorderFactory.createEmptyBorder(0, deslocamento, 0, deslocamento));
        faixa.add(resumo, DicaDoDia.IIiiIiiiiIIii(""));
        faixa.add(bloco, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));

        topo.add(filtros, DicaDoDia.IIiiIiiiiIIii(""));
        topo.add(faixa, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        return topo;
    }

    /**
     * Single factory for the screen's plain labels, so they all start left-aligned.
     */
    private UnicoLabel criarLabel(String texto) {
        UnicoLabel label = new UnicoLabel(texto, false);
        label.setHorizontalAlignment(SwingConstants.LEFT);
        return label;
    }

    /**
     * Restyles the given title and value labels in place, value bold at 20 points, and wraps them
     * in a padded bordered panel; each label pair is passed here once from getPanelTopo.
     */
    private JPanel criarCard(UnicoLabel titulo, UnicoLabel valor) {
        titulo.setForeground(COR_SECUNDARIA); // rótulo em cinza secundário da paleta
        valor.setFont(valor.getFont().deriveFont(Font.BOLD, 20f));
        JPanel card = new JPanel(new BorderLayout(0, 2));
        // cartão claro com borda suave
        card.setBackground(COR_FUNDO_CARD);
        card.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(new Color(0xe1e4e8)),
                BorderFactory.createEmptyBorder(8, 12, 8, 12)));
        card.add(titulo, DicaDoDia.IIiiIiiiiIIii(""));
        card.add(valor, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        return card;
    }

    // ==================== CENTRO ====================

    private JPanel getPainelCentral() {
        // Built once; painelCartoes is created here and mostrarCartao reads it, so mostrarCartao
        // can only run after this getter, which the constructor calls before filtrar.
        if (painelCentral == null) {
            painelCartoes = new JPanel(new CardLayout());
            painelCartoes.add(getSplitDocumentos(), CARTAO_DOCUMENTOS);
            painelCartoes.add(getSplitFornecedores(), CARTAO_FORNECEDORES);
            painelCentral = new JPanel(new BorderLayout(0, 4));
            // The grouping toggles sit above the cards and stay hidden outside the purchases view.
            painelCentral.add(getPainelAgrupar(), DicaDoDia.IIiiIiiiiIIii(""));
            painelCentral.add(painelCartoes, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        }
        return painelCentral;
    }

    /**
     * Lazily builds the grouping strip and the two toggles; tgPorFornecedor stays null until this
     * runs, which isPorFornecedor accounts for.
     */
    private JPanel getPainelAgrupar() {
        if (painelAgrupar == null) {
            tgPorDocumento = new JToggleButton(DicaDoDia.IIiiIiiiiIIii(""), true);
            tgPorFornecedor = new JToggleButton(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
            // The ButtonGroup keeps the two toggles mutually exclusive, so isPorFornecedor sees
            // exactly one of them selected.
            ButtonGroup tipo = new ButtonGroup();
            tipo.add(tgPorDocumento);
            tipo.add(tgPorFornecedor);
            // Both toggles call the same method; it reads the current selection rather than which
            // button fired.
            tgPorDocumento.addActionListener(e -> mostrarCartao());
            tgPorFornecedor.addActionListener(e -> mostrarCartao());
            painelAgrupar = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
            painelAgrupar.add(criarLabel(DicaDoDia.IIiiIiiiiIIii("")));
            painelAgrupar.add(tgPorDocumento);
            painelAgrupar.add(tgPorFornecedor);
            painelAgrupar.setVisible(false); // só aparece na visão Compras
        }
        return painelAgrupar;
    }

    /**
     * Shows the supplier card only when isPorFornecedor holds; in any other state, including the
     * sales view with the supplier toggle still selected, the documents card is shown.
     */
    private void mostrarCartao() {
        ((CardLayout) painelCartoes.getLayout()).show(painelCartoes,
                isPorFornecedor() ? CARTAO_FORNECEDORES : CARTAO_DOCUMENTOS);
    }

    /** Cartão de fornecedores ativo: só nas compras com o agrupamento por fornecedor marcado. */
    boolean isPorFornecedor() {
        // The null check lets this run before getPainelAgrupar has created the toggles, returning
        // false in that case.
        return isVisaoCompras() && tgPorFornecedor != null && tgPorFornecedor.isSelected();
    }

    private UnicoLabel getLbFaixaPresos() {
        // Text and color are set by atualizarFornecedores according to the view and the overdue
        // count.
        if (lbFaixaPresos == null) {
            lbFaixaPresos = criarLabel("");
            lbFaixaPresos.setBorder(BorderFactory.createEmptyBorder(0, 0, 4, 0));
        }
        return lbFaixaPresos;
    }

    // ==================== FORNECEDORES COM CRÉDITO PRESO ====================

    private JSplitPane getSplitFornecedores() {
        // Builds the supplier card: suppliers table on top; below it the supplier heading, then
        // notes and history on the left and the charge and cadastro commands on the right.
        UnicoTableBotoesPanel containerFornecedores = new UnicoTableBotoesPanel();
        containerFornecedores.setTitulo(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        containerFornecedores.setTable(getTableFornecedores());

        UnicoTableBotoesPanel containerNotas = new UnicoTableBotoesPanel();
        containerNotas.setTitulo(DicaDoDia.IIiiIiiiiIIii(""));
        containerNotas.setTable(getTableNotasFornecedor());

        JPanel historico = new JPanel(new BorderLayout(0, 4));
        historico.setOpaque(false);
        historico.add(criarLabel(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")), DicaDoDia.IIiiIiiiiIIii(""));
        historico.add(getTxtHistorico(), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));

        JPanel parteSul = new JPanel(new BorderLayout(0, 8));
        parteSul.setOpaque(false);
        parteSul.add(containerNotas, DicaDoDia.IIiiIiiiiIIii(""));
        parteSul.add(historico, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));

        UnicoLabel lbComandos = criarLabel(DicaDoDia.IIiiIiiiiIIii(""));
        lbComandos.setForeground(COR_SECUNDARIA);
        lbComandos.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));
        JPanel comandos = new JPanel();
        comandos.setLayout(new BoxLayout(comandos, BoxLayout.Y_AXIS));
        comandos.setOpaque(false);
        comandos.setBorder(BorderFactory.createTitledBorder(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")));
        // BoxLayout on the Y axis positions children by alignmentX, so the button, hint label,
        // suggestion and second button must share the same left alignment to stay flush.
        alinharEsquerda(getBtnCobrar(), lbComandos, getLbSugestaoCadastro(), getBtnAbrirCadastro());
        comandos.add(getBtnCobrar());
        comandos.add(lbComandos);
        comandos.add(getLbSugestaoCadastro());
        comandos.add(getBtnAbrirCadastro());

        JPanel detalhe = new JPanel(new GridLayout(1, 2, 12, 0));
        detalhe.setOpaque(false);
        detalhe.add(parteSul);
        detalhe.add(comandos);

        JPanel detalheComAvisos = new JPanel(new BorderLayout(0, 6));
        detalheComAvisos.setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 8));
        detalheComAvisos.add(getLbFornecedor(), DicaDoDia.IIiiIiiiiIIii(""));
        detalheComAvisos.add(detalhe, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));

        // Vertical split; a resize weight of 0.45 gives the suppliers table 45% of any extra
        // height and the detail the rest.
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, containerFornecedores, detalheComAvisos);
        split.setResizeWeight(0.45);
        split.setBorder(null);
        return split;
    }

    private UnicoTable<FornecedorCreditoPresoCbs> getTableFornecedores() {
        // Built once; selection listeners are attached here, so a second table instance would not
        // drive the detail.
        if (tableFornecedores == null) {
            List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
            colunas.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""), "", 260));
            colunas.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                    DicaDoDia.IIiiIiiiiIIii(""), 130));
            colunas.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                    DicaDoDia.IIiiIiiiiIIii(""), 60));
            colunas.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                    DicaDoDia.IIiiIiiiiIIii(""), 120, new BigDecimalCellRenderer(2)));
            colunas.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                    DicaDoDia.IIiiIiiiiIIii(""), 100, new LocalDateTimeCellRenderer("")));
            colunas.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                    DicaDoDia.IIiiIiiiiIIii(""), 190, new PrazoFornecedorCbsCellRenderer()));
            colunas.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                    DicaDoDia.IIiiIiiiiIIii(""), 140));
            tableFornecedores = new UnicoTable<FornecedorCreditoPresoCbs>(colunas);
            tableFornecedores.setFillsViewportHeight(true);
            tableFornecedores.setAutoResizeMode(UnicoTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
            // Single selection plus sorting means getFornecedorSelecionado must map the selected
            // view row back through the sort to find the supplier object.
            tableFornecedores.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tableFornecedores.setSortable(true);
            tableFornecedores.configurarColunas();
            // Ignores the intermediate events fired while the selection is still moving, so the
            // detail is rebuilt once per final selection.
            tableFornecedores.getSelectionModel().addListSelectionListener(evento -> {
                if (!evento.getValueIsAdjusting())
                    atualizarDetalheFornecedor();
            });
            // Deferred with invokeLater so it runs after atualizarFornecedores has finished and
            // selected row 0; with an empty list nothing is selected and the deferred call clears
            // the detail.
            tableFornecedores.getModel().addTableModelListener(evento ->
                    SwingUtilities.invokeLater(this::atualizarDetalheFornecedor));
        }
        return tableFornecedores;
    }

    private UnicoTable<DocumentoConciliacaoApuracaoCbs> getTableNotasFornecedor() {
        // Display-only; it has no listeners and receives its rows from atualizarDetalheFornecedor.
        if (tableNotasFornecedor == null) {
            List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
            colunas.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                    DicaDoDia.IIiiIiiiiIIii(""), 60));
            colunas.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                    DicaDoDia.IIiiIiiiiIIii(""), 70));
            colunas.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                    DicaDoDia.IIiiIiiiiIIii(""), 80, new LocalDateTimeCellRenderer("")));
            colunas.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                    DicaDoDia.IIiiIiiiiIIii(""), 90, new BigDecimalCellRenderer(2)));
            colunas.add(new UnicoTableModelTwoColuna("", ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                    90, new BigDecimalCellRenderer(2)));
            colunas.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""),
                    ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), 140));
            tableNotasFornecedor = new UnicoTable<DocumentoConciliacaoApuracaoCbs>(colunas);
            tableNotasFornecedor.setFillsViewportHeight(true);
            // Only the last column absorbs width changes, keeping the fixed widths of the earlier
            // columns.
            tableNotasFornecedor.setAutoResizeMode(UnicoTable.AUTO_RESIZE_LAST_COLUMN);
            tableNotasFornecedor.configurarColunas();
        }
        return tableNotasFornecedor;
    }

    private UnicoLabel getLbFornecedor() {
        // Initial text stays until a supplier is selected; atualizarDetalheFornecedor resets it
        // when the selection goes away.
        if (lbFornecedor == null) {
            lbFornecedor = criarLabel(DicaDoDia.IIiiIiiiiIIii(""));
            lbFornecedor.setForeground(new Color(0x1f6fb2));
            lbFornecedor.setFont(lbFornecedor.getFont().deriveFont(Font.BOLD, 14f));
        }
        return lbFornecedor;
    }

    private UnicoLabel getLbSugestaoCadastro() {
        if (lbSugestaoCadastro == null) {
            // Empty until a supplier with a cadastro suggestion is selected.
            lbSugestaoCadastro = criarLabel("");
            lbSugestaoCadastro.setForeground(COR_ALERTA);
            lbSugestaoCadastro.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));
        }
        return lbSugestaoCadastro;
    }

    private JTextArea getTxtHistorico() {
        // Three rows by twenty columns, wrapping at word boundaries; non-opaque so it blends with
        // the panel behind it.
        if (txtHistorico == null) {
            txtHistorico = new JTextArea(3, 20);
            txtHistorico.setEditable(false);
            txtHistorico.setLineWrap(true);
            txtHistorico.setWrapStyleWord(true);
            txtHistorico.setOpaque(false);
        }
        return txtHistorico;
    }

    private UnicoButton getBtnCobrar() {
        // Starts disabled so no charge can be attempted before a supplier is selected.
        if (btnCobrar == null) {
            btnCobrar = new UnicoButton(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), IconesFactory.Botoes.EMAIL);
            btnCobrar.setText(DicaDoDia.IIiiIiiiiIIii(""));
            btnCobrar.setEnabled(false);
            btnCobrar.addActionListener(e -> cobrarFornecedor());
        }
        return btnCobrar;
    }

    private UnicoButton getBtnAbrirCadastro() {
        // Hidden at first; its visibility follows the same two conditions abrirCadastroFornecedor
        // checks.
        if (btnAbrirCadastro == null) {
            btnAbrirCadastro = new UnicoButton(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.ALTERAR);
            btnAbrirCadastro.setText(DicaDoDia.IIiiIiiiiIIii(""));
            btnAbrirCadastro.setVisible(false);
            btnAbrirCadastro.addActionListener(e -> abrirCadastroFornecedor());
        }
        return btnAbrirCadastro;
    }

    /**
     * Opens the selected supplier's cadastro as a new document in the work area through
     * TrabalharComFrame.addDocument, bound to the supplier's entity id; it returns without doing
     * anything when there is no selection or no id.
     */
    private void abrirCadastroFornecedor() {
        FornecedorCreditoPresoCbs fornecedor = getFornecedorSelecionado();
        if (fornecedor == null || fornecedor.getIdEntidade() == null)
            return;
        try {
            EntidadeTransacao transacao = new EntidadeTransacao(null, "", TipoEntidade.FORNECEDOR);
            transacao.setModo(1);
            transacao.setIdBinding(fornecedor.getIdEntidade());
            TrabalharComFrame.addDocument(transacao);
        } catch (UnicoMensagemUsuarioException e) {
            // A user-facing exception from building or opening the transaction is handed to the
            // shared handler instead of propagating to the button.
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    /**
     * Returns null when no row is selected (index -1); otherwise the object comes from the
     * sort-aware lookup, because after sorting the view row no longer matches the list position.
     */
    FornecedorCreditoPresoCbs getFornecedorSelecionado() {
        if (getTableFornecedores().getSelectedRow() > -1)
            return (FornecedorCreditoPresoCbs) getTableFornecedores().getObjetoSelecionadoSortable();
        return null;
    }

    /**
     * Rebuilds the supplier detail from the current selection; with no selection every part is
     * cleared and charging disabled, so the detail never shows a supplier that is no longer
     * selected.
     */
    private void atualizarDetalheFornecedor() {
        FornecedorCreditoPresoCbs fornecedor = getFornecedorSelecionado();
        if (fornecedor == null) {
            getLbFornecedor().setText(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
            getTableNotasFornecedor().getModelo().setFonteDados(new ArrayList<>());
            getTableNotasFornecedor().getModelo().fireTableDataChanged();
            getTxtHistorico().setText("");
            getLbSugestaoCadastro().setText("");
            getBtnAbrirCadastro().setVisible(false);
            getBtnCobrar().setEnabled(false);
            return;
        }
        // Email and phone are each added with their own prefix only when present; with both empty
        // the heading is just the company name, and with only an email it is name, prefix and
        // email.
        String contato = (Util.stringNullOrEmpty(fornecedor.getEmail()) ? ""
                : DicaDoDia.IIiiIiiiiIIii("") + fornecedor.getEmail())
                + (Util.stringNullOrEmpty(fornecedor.getTelefone()) ? ""
                : ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") + fornecedor.getTelefone());
        getLbFornecedor().setText(fornecedor.getRazaoSocial() + contato);
        // The supplier's own notes list is given to the table as its data source.
        getTableNotasFornecedor().getModelo().setFonteDados(fornecedor.getNotas());
        getTableNotasFornecedor().getModelo().fireTableDataChanged();
        // getHistorico must not be null since isEmpty is called on it directly; an empty list
        // shows a placeholder text, otherwise the entries are joined with a separator.
        getTxtHistorico().setText(fornecedor.getHistorico().isEmpty()
                ? DicaDoDia.IIiiIiiiiIIii("")
                : String.join(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), fornecedor.getHistorico()));
        // The suggestion is wrapped in a prefix and suffix only when non-empty, leaving the label
        // blank otherwise.
        getLbSugestaoCadastro().setText(Util.stringNullOrEmpty(fornecedor.getSugestaoCadastro()) ? ""
                : DicaDoDia.IIiiIiiiiIIii("") + fornecedor.getSugestaoCadastro()
                + ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        // Requires both a suggestion and an entity id, the same pair abrirCadastroFornecedor needs
        // to open the record.
        getBtnAbrirCadastro().setVisible(!Util.stringNullOrEmpty(fornecedor.getSugestaoCadastro()) && fornecedor.getIdEntidade() != null);
        getBtnCobrar().setEnabled(true);
    }

    /**
     * Stores the fetched suppliers and shows the grouping toggles only for purchases, then sets
     * the banner by one of four cases: non-purchase view, test year, overdue suppliers, or none
     * overdue. It then reloads the supplier table, selects its first row and shows the matching
     * card.
     */
    private void atualizarFornecedores(ConciliacaoApuracaoCbs conciliacao) {
        // fornecedores must be non-null, since isEmpty is called on it further down.
        fornecedores = conciliacao.getFornecedores();
        getPainelAgrupar().setVisible(isVisaoCompras());
        if (!isVisaoCompras()) {
            // Resetting to the per-document toggle means a later return to the purchases view
            // starts on the documents card.
            tgPorDocumento.setSelected(true);
            getLbFaixaPresos().setText("");
        } else if (conciliacao.isAnoTeste()) {
            getLbFaixaPresos().setForeground(COR_SECUNDARIA);
            getLbFaixaPresos().setText(DicaDoDia.IIiiIiiiiIIii(""));
        } else if (conciliacao.getResumo().getFornecedoresVencidos() > 0) {
            // With 1 overdue supplier the text uses the singular suffix and with 3 the plural one,
            // always alongside the overdue stuck amount formatted by moeda.
            int vencidos = conciliacao.getResumo().getFornecedoresVencidos();
            getLbFaixaPresos().setForeground(COR_PERIGO);
            getLbFaixaPresos().setText(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")
                    + moeda(conciliacao.getResumo().getPresoVencido())
                    + DicaDoDia.IIiiIiiiiIIii("") + vencidos
                    + (vencidos == 1 ? ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") : DicaDoDia.IIiiIiiiiIIii(""))
                    + ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        } else {
            getLbFaixaPresos().setForeground(COR_SECUNDARIA);
            getLbFaixaPresos().setText(DicaDoDia.IIiiIiiiiIIii(""));
        }
        getTableFornecedores().getModelo().setFonteDados(fornecedores);
        getTableFornecedores().getModelo().fireTableDataChanged();
        // Only a non-empty list gets a selection; the model listener's deferred refresh then fills
        // or clears the detail.
        if (!fornecedores.isEmpty())
            getTableFornecedores().setRowSelectionInterval(0, 0);
        // Called last, after the toggle may have been reset above, so the card shown matches the
        // final toggle state.
        mostrarCartao();
    }

    private void cobrarFornecedor() {
        // Without a selected supplier the button's action does nothing.
        FornecedorCreditoPresoCbs fornecedor = getFornecedorSelecionado();
        if (fornecedor == null)
            return;
        // Passes the period of the last fetch rather than the values currently typed in the
        // filters, together with the company resolved at this moment.
        CobrancaFornecedorCbsDialog dialog = new CobrancaFornecedorCbsDialog(getCnpjBaseSelecionado(),
                periodoCarregado(), fornecedor);
        dialog.setVisible(true);
        // Recarrega para a tabela refletir a cobrança feita.
        if (dialog.isCobrou())
            filtrar(true);
    }

    /**
     * YearMonth.of rejects month 0, the value before any fetch; filtrar only stores months that
     * passed the 1 to 12 check.
     */
    private YearMonth periodoCarregado() {
        return YearMonth.of(anoCarregado, mesCarregado);
    }

    /**
     * Lets callers outside the panel anchor a notice on the document heading label.
     */
    JComponent getComponenteAvisoDocumento() {
        return getLbDocumento();
    }

    /**
     * Based on visaoCarregada, so it reflects the last fetch; picking purchases in the combo has
     * no effect here until filtrar reloads.
     */
    boolean isVisaoCompras() {
        return VisaoConciliacaoApuracaoCbs.COMPRAS.equals(visaoCarregada);
    }

    /** Valida a credencial da empresa selecionada. */
    void validarCredencial() throws UnicoMensagemUsuarioException {
        // The company is resolved at call time, so with several companies it is whichever is
        // chosen in the combo right now.
        ApuracaoCbsSolicitacaoRN.getInstance().validarCredencial(getCnpjBaseSelecionado());
    }

    /** Consulta a Receita em segundo plano, com janela de progresso, após confirmação do usuário.
     *  Devolve a lista preenchida pela consulta; null se o usuário não confirmou. */
    List<String> atualizarDaReceita() {
        // Any answer other than 0 from the yes/no question returns null before any request starts.
        if (MensagemSistema.showMensagemPerguntaYESNO(DicaDoDia.IIiiIiiiiIIii(""),
                ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")) != 0)
            return null;
        // The same list is filled by solicitarViaPortal on the worker thread and returned to the
        // caller once setVisible on the progress window returns.
        List<String> avisos = new ArrayList<>();
        JanelaProgresso janela = new JanelaProgresso(true, new Dimension(520, 94), false);
        janela.setTitle(DicaDoDia.IIiiIiiiiIIii(""));
        janela.atualizaLabelAcao(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        // Wraps the window so progress calls made from the worker thread are posted to the event
        // dispatch thread.
        ProgressoNaTela progresso = new ProgressoNaTela(janela);
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                // Runs off the event dispatch thread; progress reaches the window only through
                // ProgressoNaTela.
                ConciliacaoApuracaoCbsRN.getInstance().solicitarViaPortal(getCnpjBaseSelecionado(), progresso, avisos);
                return null;
            }

            @Override
            protected void done() {
                // done runs on the event dispatch thread once doInBackground ends, whether it
                // returned or threw, so the data is reloaded with forcar before the window is
                // closed.
                filtrar(true);
                janela.fechar();
            }
        };
        // Started before the window is shown, so the request is already running when the window
        // appears.
        worker.execute();
        janela.setVisible(true);
        return avisos;
    }

    /** Repassa o progresso à janela sempre pela EDT, via {@code SwingUtilities.invokeLater}. */
    private static class ProgressoNaTela implements ListenerProgresso {

        /**
         * Window that every listener call is forwarded to.
         */
        private final JanelaProgresso janela;

        private ProgressoNaTela(JanelaProgresso janela) {
            this.janela = janela;
        }

        @Override
        public void atualizaLabelAcao(String acao) {
            // Each update is posted to the event dispatch thread, and invokeLater runs posted
            // tasks in order, so label, title and progress changes appear in the order the worker
            // sent them.
            SwingUtilities.invokeLater(() -> janela.atualizaLabelAcao(acao));
        }

        @Override
        public void atualizaTitulo(String cabecalho) {
            SwingUtilities.invokeLater(() -> janela.atualizaTitulo(cabecalho));
        }

        @Override
        public String getTitulo() {
            // Read directly without invokeLater, so it returns the title at call time on whichever
            // thread calls it.
            return janela.getTitulo();
        }

        @Override
        public void setProgressoMaximo(int maximo) {
            // Maximum, value and indeterminate state are posted separately, so a setProgresso
            // posted before setProgressoMaximo is applied against the old maximum.
            SwingUtilities.invokeLater(() -> janela.setProgressoMaximo(maximo));
        }

        @Override
        public void setProgresso(int valor) {
            SwingUtilities.invokeLater(() -> janela.setProgresso(valor));
        }

        @Override
        public void setProgressoIndeterminado(boolean indeterminado) {
            SwingUtilities.invokeLater(() -> janela.setProgressoIndeterminado(indeterminado));
        }

        @Override
        public void fechar() {
            // Closing is posted too, so it happens after any progress updates already queued.
            SwingUtilities.invokeLater(janela::fechar);
        }
    }

    private JSplitPane getSplitDocumentos() {
        // Builds the documents card: the documents table above and the selected document's detail
        // below.
        UnicoTableBotoesPanel containerEsquerdo = new UnicoTableBotoesPanel();
        containerEsquerdo.setTitulo(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        containerEsquerdo.setTable(getTableDocumentos());

        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, containerEsquerdo, getPanelDetalhe());
        // A resize weight of 0.55 gives the documents table 55% of any extra height.
        split.setResizeWeight(0.55);
        split.setBorder(null);
        return split;
    }

    private JPanel getPanelDetalhe() {
        // Lays out the document detail: heading on top, timeline and values box side by side,
        // alerts at the bottom; atualizarDetalheDocumento and limparDetalhe write into every
        // component placed here.
        UnicoTableBotoesPanel containerDireito = new UnicoTableBotoesPanel();
        containerDireito.setTitulo(DicaDoDia.IIiiIiiiiIIii(""));
        containerDireito.setTable(getTableLinhaTempo());

        JPanel chaveAcoes = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
        chaveAcoes.setOpaque(false);
        chaveAcoes.add(getLbChave());
        chaveAcoes.add(getBtnCopiarChave());

        JPanel topoValores = new JPanel();
        topoValores.setLayout(new BoxLayout(topoValores, BoxLayout.Y_AXIS));
        topoValores.setOpaque(false);
        topoValores.setBorder(BorderFactory.createTitledBorder(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")));
        // These four children share one BoxLayout column, so they all need the same left alignment
        // to stay flush.
        alinharEsquerda(getBarraDocumento(), getLbValoresDocumento(), getLbSituacaoDocumento(), chaveAcoes);
        topoValores.add(getBarraDocumento());
        topoValores.add(getLbValoresDocumento());
        topoValores.add(getLbSituacaoDocumento());
        topoValores.add(chaveAcoes);

        // Linha do tempo e painel de valores lado a lado.
        JPanel areaPrincipal = new JPanel(new GridLayout(1, 2, 12, 0));
        areaPrincipal.setOpaque(false);
        areaPrincipal.add(containerDireito);
        areaPrincipal.add(topoValores);

        JPanel rodapeDetalhe = new JPanel(new BorderLayout(0, 6));
        rodapeDetalhe.setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 8));
        rodapeDetalhe.add(getLbDocumento(), DicaDoDia.IIiiIiiiiIIii(""));
        rodapeDetalhe.add(areaPrincipal, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        rodapeDetalhe.add(getTxtAlertas(), DicaDoDia.IIiiIiiiiIIii(""));
        return rodapeDetalhe;
    }

    /**
     * BoxLayout places each child by its alignmentX, so this sets left alignment on all the given
     * components at once.
     */
    private void alinharEsquerda(JComponent... componentes) {
        for (JComponent componente : componentes)
            componente.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    }

    // -------- filtros --------

    private UnicoComboBoxObjeto getComboEmpresa() {
        // Built only when there is more than one company, since getPanelTopo and
        // getCnpjBaseSelecionado reach it only in that case.
        if (comboEmpresa == null) {
            comboEmpresa = new UnicoComboBoxObjeto(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
            comboEmpresa.setCampoValorObjeto(DicaDoDia.IIiiIiiiiIIii(""));
            // Every company is added; the first one flagged isPadrao is then preselected, and
            // without such a company the combo keeps its own default selection.
            empresas.forEach(comboEmpresa::addItem);
            empresas.stream().filter(EmpresaApuracaoCbs::isPadrao).findFirst()
                    .ifPresent(empresa -> comboEmpresa.setValor(empresa.getCnpjBase()));
        }
        return comboEmpresa;
    }

    /** Com mais de uma empresa, usa a escolhida no combo; senão, a da filial do contexto. */
    private String getCnpjBaseSelecionado() {
        // With one company, or with the combo empty, the CNPJ base comes from the context's filial
        // through ConciliacaoApuracaoCbsRN.
        if (empresas.size() > 1 && getComboEmpresa().getValor() != null)
            return (String) getComboEmpresa().getValor();
        return ConciliacaoApuracaoCbsRN.getInstance().getCnpjBase(Contexto.getInstance().getFilial());
    }

    private UnicoNumberField getEditMes() {
        if (editMes == null) {
            editMes = new UnicoNumberField(2, 0, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
            // Starts at the current month so the constructor's first filtrar(true) loads the
            // current period.
            editMes.setValor(LocalDate.now().getMonthValue());
        }
        return editMes;
    }

    private UnicoTextField getEditAno() {
        if (editAno == null) {
            editAno = new UnicoTextField(4, DicaDoDia.IIiiIiiiiIIii(""));
            // Starts at the current year, stored as text because the field is a plain text field.
            editAno.setValor(String.valueOf(LocalDate.now().getYear()));
        }
        return editAno;
    }

    private UnicoEnumComboBox<VisaoConciliacaoApuracaoCbs> getComboVisao() {
        if (comboVisao == null) {
            comboVisao = new UnicoEnumComboBox<VisaoConciliacaoApuracaoCbs>(VisaoConciliacaoApuracaoCbs.class,
                    ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
            // Starts on VENDAS, matching the initial value of visaoCarregada.
            comboVisao.setValor(VisaoConciliacaoApuracaoCbs.VENDAS);
        }
        return comboVisao;
    }

    private UnicoEnumComboBox<ModeloDocumentoApuracaoCbs> getComboModelo() {
        // aplicarFiltros treats a null value from this combo as no model filter.
        if (comboModelo == null)
            comboModelo = new UnicoEnumComboBox<ModeloDocumentoApuracaoCbs>(ModeloDocumentoApuracaoCbs.class, true,
                    DicaDoDia.IIiiIiiiiIIii(""));
        return comboModelo;
    }

    private UnicoEnumComboBox<SituacaoConciliacaoApuracaoCbs> getComboSituacao() {
        // A null value here lets documents of every situation through aplicarFiltros.
        if (comboSituacao == null)
            comboSituacao = new UnicoEnumComboBox<SituacaoConciliacaoApuracaoCbs>(SituacaoConciliacaoApuracaoCbs.class, true,
                    ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        return comboSituacao;
    }

    private UnicoPromptTextFieldEntidade getEditParticipante() {
        if (editParticipante == null)
            editParticipante = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.TODOS });
        return editParticipante;
    }

    private UnicoTextField getEditNumero() {
        if (editNumero == null) {
            editNumero = new UnicoTextField(15, DicaDoDia.IIiiIiiiiIIii(""));
            // Enter runs the non-forced filtrar, which for an unchanged period only refilters the
            // loaded list.
            editNumero.addActionListener(e -> filtrar());
        }
        return editNumero;
    }

    private UnicoTextField getEditChave() {
        if (editChave == null) {
            editChave = new UnicoTextField(50, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
            // Same Enter behaviour as the number field.
            editChave.addActionListener(e -> filtrar());
        }
        return editChave;
    }

    private UnicoButton getBtnFiltrar() {
        if (btnFiltrar == null) {
            btnFiltrar = new UnicoButton(DicaDoDia.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            btnFiltrar.setText(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
            btnFiltrar.addActionListener(e -> filtrar());
        }
        return btnFiltrar;
    }

    private UnicoButton getBtnCopiarChave() {
        if (btnCopiarChave == null) {
            btnCopiarChave = new UnicoButton(DicaDoDia.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            btnCopiarChave.setText(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
            // Starts disabled; only a displayed document enables it.
            btnCopiarChave.setEnabled(false);
            btnCopiarChave.addActionListener(e -> copiarChave());
        }
        return btnCopiarChave;
    }

    // -------- resumo e abas --------

    private UnicoLabel getLbAtualizacao() {
        // Footer line; atualizarResumo writes the last update, request situations and period
        // notice into it.
        if (lbAtualizacao == null) {
            lbAtualizacao = criarLabel("");
            lbAtualizacao.setForeground(COR_SECUNDARIA);
            lbAtualizacao.setBorder(BorderFactory.createEmptyBorder(2, 8, 2, 8));
        }
        return lbAtualizacao;
    }

    /**
     * The three money titles start empty; atualizarRotulos writes their view-specific texts on
     * every fetch.
     */
    private UnicoLabel getLbTituloApurado() {
        if (lbTituloApurado == null)
            lbTituloApurado = criarLabel("");
        return lbTituloApurado;
    }

    private UnicoLabel getLbTituloExtinto() {
        if (lbTituloExtinto == null)
            lbTituloExtinto = criarLabel("");
        return lbTituloExtinto;
    }

    private UnicoLabel getLbTituloSaldo() {
        if (lbTituloSaldo == null)
            lbTituloSaldo = criarLabel("");
        return lbTituloSaldo;
    }

    /**
     * The three money values start empty and are filled by atualizarResumo with currency text.
     */
    private UnicoLabel getLbApurado() {
        if (lbApurado == null)
            lbApurado = criarLabel("");
        return lbApurado;
    }

    private UnicoLabel getLbExtinto() {
        if (lbExtinto == null)
            lbExtinto = criarLabel("");
        return lbExtinto;
    }

    private UnicoLabel getLbSaldo() {
        if (lbSaldo == null) {
            lbSaldo = criarLabel("");
            // The open balance uses the alert color so it stands out from the other cards.
            lbSaldo.setForeground(COR_ALERTA);
        }
        return lbSaldo;
    }

    private UnicoLabel getLbTituloDivergencias() {
        if (lbTituloDivergencias == null)
            lbTituloDivergencias = criarLabel(DicaDoDia.IIiiIiiiiIIii(""));
        return lbTituloDivergencias;
    }

    private UnicoLabel getLbDivergencias() {
        if (lbDivergencias == null) {
            lbDivergencias = criarLabel("");
            // The divergence count uses the danger color.
            lbDivergencias.setForeground(COR_PERIGO);
        }
        return lbDivergencias;
    }

    private UnicoLabel getLbLegenda() {
        if (lbLegenda == null) {
            lbLegenda = criarLabel("");
            // Legend under the base bar, built by atualizarResumo from legenda calls.
            lbLegenda.setForeground(COR_SECUNDARIA);
        }
        return lbLegenda;
    }

    /**
     * Bar of the whole base; its total is read back after setValores to compute legend
     * percentages.
     */
    private BarraComposicaoCbsPanel getBarraResumo() {
        if (barraResumo == null)
            barraResumo = new BarraComposicaoCbsPanel();
        return barraResumo;
    }

    private BarraComposicaoCbsPanel getBarraDocumento() {
        if (barraDocumento == null) {
            barraDocumento = new BarraComposicaoCbsPanel();
            // Capping the height at 16 keeps the bar from stretching vertically in its BoxLayout
            // column, while the width stays unbounded.
            barraDocumento.setMaximumSize(new Dimension(Integer.MAX_VALUE, 16));
        }
        return barraDocumento;
    }

    private UnicoLabel getLbDocumento() {
        if (lbDocumento == null) {
            // The initial text stays until a document is selected, and limparDetalhe restores an
            // equivalent text.
            lbDocumento = criarLabel(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
            lbDocumento.setForeground(new Color(0x1f6fb2));
            lbDocumento.setFont(lbDocumento.getFont().deriveFont(Font.BOLD, 14f));
        }
        return lbDocumento;
    }

    private UnicoLabel getLbValoresDocumento() {
        if (lbValoresDocumento == null) {
            lbValoresDocumento = criarLabel("");
            lbValoresDocumento.setBorder(BorderFactory.createEmptyBorder(6, 0, 6, 0));
        }
        return lbValoresDocumento;
    }

    private UnicoLabel getLbSituacaoDocumento() {
        if (lbSituacaoDocumento == null) {
            lbSituacaoDocumento = criarLabel("");
            // A JLabel paints its background only when opaque, which the situation color set by
            // atualizarDetalheDocumento needs.
            lbSituacaoDocumento.setOpaque(true);
            lbSituacaoDocumento.setBorder(BorderFactory.createEmptyBorder(2, 8, 2, 8));
        }
        return lbSituacaoDocumento;
    }

    private UnicoLabel getLbChave() {
        if (lbChave == null) {
            lbChave = criarLabel("");
            // The key uses its own plain 12-point font, separate from the other labels.
            lbChave.setFont(new Font(DicaDoDia.IIiiIiiiiIIii(""), Font.PLAIN, 12));
        }
        return lbChave;
    }

    private JTextArea getTxtAlertas() {
        if (txtAlertas == null) {
            txtAlertas = new JTextArea();
            txtAlertas.setEditable(false);
            txtAlertas.setLineWrap(true);
            txtAlertas.setWrapStyleWord(true);
            txtAlertas.setOpaque(false);
            txtAlertas.setForeground(COR_ALERTA);
            // Derives a plain 13-point font from the document heading, creating that label first
            // if it does not exist yet.
            txtAlertas.setFont(getLbDocumento().getFont().deriveFont(Font.PLAIN, 13f));
        }
        return txtAlertas;
    }

    // -------- tabelas --------

    private UnicoTable<DocumentoConciliacaoApuracaoCbs> getTableDocumentos() {
        // Built once; its columns come from getColunasDocumentos, whose order fixes the header
        // indices atualizarRotulos rewrites.
        if (tableDocumentos == null) {
            tableDocumentos = new UnicoTable<DocumentoConciliacaoApuracaoCbs>(getColunasDocumentos());
            tableDocumentos.setFillsViewportHeight(true);
            tableDocumentos.setAutoResizeMode(UnicoTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
            tableDocumentos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tableDocumentos.setSortable(true);
            tableDocumentos.configurarColunas();
            // Ignores intermediate events while the selection is still moving, so the detail is
            // rebuilt once per final selection.
            tableDocumentos.getSelectionModel().addListSelectionListener(e -> {
                if (!e.getValueIsAdjusting())
                    atualizarDetalheDocumento();
            });
            // Atualiza o detalhe depois que a tabela terminar de processar a alteração dos dados.
            tableDocumentos.getModel().addTableModelListener(
                evento -> SwingUtilities.invokeLater(this::atualizarDetalheDocumento)
            );
        }
        return tableDocumentos;
    }

    private UnicoTable<EventoConciliacaoApuracaoCbs> getTableLinhaTempo() {
        // Display-only timeline, refilled by atualizarDetalheDocumento for each selected document.
        if (tableLinhaTempo == null) {
            tableLinhaTempo = new UnicoTable<EventoConciliacaoApuracaoCbs>(getColunasLinhaTempo());
            tableLinhaTempo.setFillsViewportHeight(true);
            tableLinhaTempo.setAutoResizeMode(UnicoTable.AUTO_RESIZE_LAST_COLUMN);
            tableLinhaTempo.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tableLinhaTempo.configurarColunas();
        }
        return tableLinhaTempo;
    }

    /**
     * Columns in order: three identification columns (the third a date), participant at index 3,
     * four money columns at indices 4 to 7, then the situation column; COLUNA_PARTICIPANTE,
     * COLUNA_EXTINTO and COLUNA_SALDO depend on this order.
     */
    private List<UnicoTableModelTwoColuna> getColunasDocumentos() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                DicaDoDia.IIiiIiiiiIIii(""), 60));
        colunas.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                DicaDoDia.IIiiIiiiiIIii(""), 70));
        colunas.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                DicaDoDia.IIiiIiiiiIIii(""), 80, new LocalDateTimeCellRenderer("")));
        // Index 3, the wide participant column whose header atualizarRotulos replaces.
        colunas.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), "", 260));
        colunas.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""),
                ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), 100, new BigDecimalCellRenderer(2)));
        colunas.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""),
                ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), 100, new BigDecimalCellRenderer(2)));
        colunas.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""),
                ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), 100, new BigDecimalCellRenderer(2)));
        colunas.add(new UnicoTableModelTwoColuna("", DicaDoDia.IIiiIiiiiIIii(""), 100, new BigDecimalCellRenderer(2)));
        // Index 8, drawn by SituacaoConciliacaoApuracaoCbsCellRenderer.
        colunas.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                DicaDoDia.IIiiIiiiiIIii(""), 120, new SituacaoConciliacaoApuracaoCbsCellRenderer()));
        return colunas;
    }

    private List<UnicoTableModelTwoColuna> getColunasLinhaTempo() {
        // Two columns: a date column and a wide event column drawn by
        // EventoConciliacaoApuracaoCbsCellRenderer.
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                DicaDoDia.IIiiIiiiiIIii(""), 110, new LocalDateTimeCellRenderer("")));
        colunas.add(new UnicoTableModelTwoColuna("", ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                400, new EventoConciliacaoApuracaoCbsCellRenderer()));
        return colunas;
    }

    // -------- ações --------

    private void filtrar() {
        // Used by the button and by Enter in the number and key fields; without forcing, an
        // unchanged period, view and company skips the fetch.
        filtrar(false);
    }

    /** Filtra; sem {@code forcar}, só re-busca se o período/visão/empresa mudaram desde a última busca. */
    final void filtrar(boolean forcar) {
        // An empty month becomes 0, which the range check below rejects.
        int mes = getEditMes().getValor() == null ? 0 : getEditMes().getValor().intValue();
        // Only the digits of the year text are kept before parsing, so stray non-digit characters
        // are ignored; an empty result becomes 0 and is rejected below.
        String textoAno = Util.apenasNumeros(getEditAno().getValorString());
        int ano = Util.stringNullOrEmpty(textoAno) ? 0 : Integer.parseInt(textoAno);
        VisaoConciliacaoApuracaoCbs visao = getComboVisao().getValor() == null
                ? VisaoConciliacaoApuracaoCbs.VENDAS : (VisaoConciliacaoApuracaoCbs) getComboVisao().getValor();
        // A month outside 1 to 12 or a year below the accepted minimum shows a warning balloon on
        // the month field and leaves the loaded data and screen unchanged.
        if (mes < 1 || mes > 12 || ano < 2026) {
            MensagemSistema.showMensagemBalaoAtencao(getEditMes(), DicaDoDia.IIiiIiiiiIIii(""));
            return;
        }
        String cnpjBase = getCnpjBaseSelecionado();
        // Example: month 3 of a loaded year in VENDAS for the same company, with only the
        // situation combo changed, goes straight to aplicarFiltros; changing the view to COMPRAS
        // falls through to a new fetch.
        if (!forcar && mes == mesCarregado && ano == anoCarregado && visao.equals(visaoCarregada)
                && Objects.equals(cnpjBase, cnpjBaseCarregado)) {
            aplicarFiltros();
            return;
        }
        ConciliacaoApuracaoCbs conciliacao = ConciliacaoApuracaoCbsRN.getInstance().buscar(mes, ano, visao, cnpjBase);
        documentos = conciliacao.getDocumentos();
        // The loaded keys are stored before the update methods run, because atualizarFornecedores
        // and the document detail read visaoCarregada through isVisaoCompras.
        visaoCarregada = visao;
        mesCarregado = mes;
        anoCarregado = ano;
        cnpjBaseCarregado = cnpjBase;
        // Suppliers, labels and summary are refreshed before aplicarFiltros, whose row selection
        // then builds the document detail with the new view already in place.
        atualizarFornecedores(conciliacao);
        atualizarRotulos(visao);
        atualizarResumo(conciliacao);
        aplicarFiltros();
    }

    /**
     * Switches the three card titles and the participant, extinct and balance column headers
     * between the purchases and the sales wording, then repaints the header so the new texts show.
     */
    private void atualizarRotulos(VisaoConciliacaoApuracaoCbs visao) {
        boolean compras = VisaoConciliacaoApuracaoCbs.COMPRAS.equals(visao);
        getLbTituloApurado().setText(compras ? ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") : DicaDoDia.IIiiIiiiiIIii(""));
        getLbTituloExtinto().setText(compras ? ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") : DicaDoDia.IIiiIiiiiIIii(""));
        getLbTituloSaldo().setText(compras ? ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") : DicaDoDia.IIiiIiiiiIIii(""));
        getTableDocumentos().getColumnModel().getColumn(COLUNA_PARTICIPANTE).setHeaderValue(compras ? "" : "");
        getTableDocumentos().getColumnModel().getColumn(COLUNA_EXTINTO).setHeaderValue(compras
                ? ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") : DicaDoDia.IIiiIiiiiIIii(""));
        getTableDocumentos().getColumnModel().getColumn(COLUNA_SALDO).setHeaderValue(compras
                ? ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") : DicaDoDia.IIiiIiiiiIIii(""));
        getTableDocumentos().getTableHeader().repaint();
    }

    private void atualizarResumo(ConciliacaoApuracaoCbs conciliacao) {
        // All three money values go through moeda, so they share MASCARA_VALOR.
        getLbApurado().setText(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") + moeda(conciliacao.getResumo().getApurado()));
        getLbExtinto().setText(DicaDoDia.IIiiIiiiiIIii("") + moeda(conciliacao.getResumo().getExtinto()));
        getLbSaldo().setText(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") + moeda(conciliacao.getResumo().getSaldo()));
        // Shows the divergence count next to the total number of documents in the summary.
        getLbDivergencias().setText(conciliacao.getResumo().getDivergencias() + DicaDoDia.IIiiIiiiiIIii("")
                + conciliacao.getResumo().getDocumentos() + ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        // Barra e legenda com a composição do resumo e a % de cada parte
        getBarraResumo().setValores(
                conciliacao.getResumo().getSplit(),
                conciliacao.getResumo().getPgtoAntecipado(),
                conciliacao.getResumo().getCreditos(),
                conciliacao.getResumo().getDarf(),
                conciliacao.getResumo().getSaldo());
        // O antecipado só entra fora da visão Compras
        boolean mostrarAntecipado = !VisaoConciliacaoApuracaoCbs.COMPRAS.equals(conciliacao.getVisao());
        // The total is read from the bar after setValores, so the legend percentages use the same
        // total the bar draws with.
        BigDecimal total = getBarraResumo().getTotal();
        // The composition notice is wrapped in its prefix and suffix only when the conciliation
        // brings one.
        String avisoComposicao = conciliacao.getAvisoComposicao() == null ? ""
                : DicaDoDia.IIiiIiiiiIIii("") + conciliacao.getAvisoComposicao()
                + ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("");
        // Each part is rendered by legenda with its bar color; the advance payment entry is left
        // out in the purchases view, as decided by the conciliation's own view.
        getLbLegenda().setText(DicaDoDia.IIiiIiiiiIIii("") + avisoComposicao
                + legenda(BarraComposicaoCbsPanel.COR_SPLIT, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                        conciliacao.getResumo().getSplit(), total)
                + (mostrarAntecipado
                ? legenda(BarraComposicaoCbsPanel.COR_ANTECIPADO, DicaDoDia.IIiiIiiiiIIii(""),
                        conciliacao.getResumo().getPgtoAntecipado(), total) : "")
                + legenda(BarraComposicaoCbsPanel.COR_CREDITOS, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                        conciliacao.getResumo().getCreditos(), total)
                + legenda(BarraComposicaoCbsPanel.COR_DARF, DicaDoDia.IIiiIiiiiIIii(""),
                        conciliacao.getResumo().getDarf(), total)
                + legenda(BarraComposicaoCbsPanel.COR_ABERTO, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
                        conciliacao.getResumo().getSaldo(), total)
                + DicaDoDia.IIiiIiiiiIIii(""));
        // Without a last update date a fixed text is shown instead of a formatted date.
        String dataAtualizacao = conciliacao.getUltimaAtualizacaoReceita() == null
                ? ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")
                : DicaDoDia.IIiiIiiiiIIii("") + conciliacao.getUltimaAtualizacaoReceita().format(DateTimeFormatter.ofPattern(""));
        // Each request situation gets the same prefix and they are concatenated with no separator;
        // an empty list adds nothing.
        String situacoesSolicitacao = conciliacao.getSituacaoSolicitacoes().stream()
                .map(situacao -> ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") + situacao).collect(Collectors.joining());
        getLbAtualizacao().setText(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") + dataAtualizacao + situacoesSolicitacao
                + avisoPeriodo(conciliacao) + DicaDoDia.IIiiIiiiiIIii(""));
    }

    /** Aviso do período, quando a apuração trouxer um. */
    private static String avisoPeriodo(ConciliacaoApuracaoCbs conciliacao) {
        // Without a period notice this adds nothing to the footer.
        if (conciliacao.getAvisoPeriodo() == null)
            return "";
        return ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") + conciliacao.getAvisoPeriodo()
                + DicaDoDia.IIiiIiiiiIIii("");
    }

    /**
     * The percentage is valor times 100 divided by total, rounded half-up to one decimal: valor 25
     * and total 200 give 2500 / 200 = 12.5, and valor 1 with total 3 gives 33.3. A zero or
     * negative total shows a placeholder instead, which also keeps the division from running on
     * zero. For an opaque color, getRGB in hex has eight digits and substring(2) drops the two
     * alpha digits, leaving six RGB digits.
     */
    private String legenda(Color cor, String rotulo, BigDecimal valor, BigDecimal total) {
        String percentual = total.signum() > 0
                ? Util.formataNumero(valor.multiply(BigDecimal.valueOf(100)).divide(total, 1, BigDecimal.ROUND_HALF_UP),
                        ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""))
                : DicaDoDia.IIiiIiiiiIIii("");
        return ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") + Integer.toHexString(cor.getRGB()).substring(2)
                + DicaDoDia.IIiiIiiiiIIii("") + rotulo + ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")
                + percentual + DicaDoDia.IIiiIiiiiIIii("");
    }

    /**
     * Filters the loaded documentos in memory without fetching, pushes the result into the
     * documents table and updates the divergences title.
     */
    private void aplicarFiltros() {
        ModeloDocumentoApuracaoCbs modelo = (ModeloDocumentoApuracaoCbs) getComboModelo().getValor();
        SituacaoConciliacaoApuracaoCbs situacao = (SituacaoConciliacaoApuracaoCbs) getComboSituacao().getValor();
        Entidade participante = getEditParticipante().getValor();
        Long idParticipante = participante == null ? null : participante.getId();
        String cnpjCpfParticipante = participante == null ? null : participante.getCnpjCpf();
        String numero = getEditNumero().getValorString();
        String chave = getEditChave().getValorString();

        // The model matches when the enum's description equals the document's model text, and the
        // situation by enum equality; participant, number and key are checked by
        // ConciliacaoApuracaoCbsRN.atendeFiltro. A null combo value lets every document through
        // its filter.
        List<DocumentoConciliacaoApuracaoCbs> filtrados = documentos.stream()
                .filter(d -> modelo == null || modelo.getDescricao().equals(d.getModelo()))
                .filter(d -> situacao == null || situacao.equals(d.getSituacao()))
                .filter(d -> ConciliacaoApuracaoCbsRN.getInstance().atendeFiltro(d, idParticipante, cnpjCpfParticipante, numero, chave))
                .collect(Collectors.toList());

        // True only when all five filters are empty; then the title gets its default text,
        // otherwise the filtered count with a singular suffix for 1 match and a plural one for any
        // other count.
        boolean semFiltros = modelo == null && situacao == null && participante == null
                && Util.stringNullOrEmpty(numero) && Util.stringNullOrEmpty(chave);

        getTableDocumentos().getModelo().setFonteDados(filtrados);
        getTableDocumentos().getModelo().fireTableDataChanged();
        getLbTituloDivergencias().setText(semFiltros ? ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")
                : DicaDoDia.IIiiIiiiiIIii("") + filtrados.size()
                + (filtrados.size() == 1 ? ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") : DicaDoDia.IIiiIiiiiIIii(""))
                + ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));

        // Selecting row 0 triggers the selection listener that builds the detail; an empty result
        // produces no selection event, so the detail is cleared here directly.
        if (!filtrados.isEmpty())
            getTableDocumentos().setRowSelectionInterval(0, 0);
        else
            limparDetalhe();
    }

    /** Documento da linha selecionada, considerando a ordenação da tabela. */
    DocumentoConciliacaoApuracaoCbs getDocumentoSelecionado() {
        // Index -1 means no selection and yields null; otherwise the sort-aware lookup returns the
        // document behind the selected view row.
        if (getTableDocumentos().getSelectedRow() > -1)
            return (DocumentoConciliacaoApuracaoCbs) getTableDocumentos().getObjetoSelecionadoSortable();
        return null;
    }

    /**
     * Fills every detail component from the selected document and hands off to limparDetalhe when
     * nothing is selected.
     */
    private void atualizarDetalheDocumento() {
        DocumentoConciliacaoApuracaoCbs documento = getDocumentoSelecionado();
        if (documento == null) {
            limparDetalhe();
            return;
        }
        // Heading made of model, number (only when non-null, with its prefix) and participant.
        getLbDocumento().setText(documento.getModelo()
                + (documento.getNumero() == null ? "" : DicaDoDia.IIiiIiiiiIIii("") + documento.getNumero())
                + ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") + documento.getParticipante());
        // The document's own timeline list becomes the timeline table's data source.
        getTableLinhaTempo().getModelo().setFonteDados(documento.getLinhaTempo());
        getTableLinhaTempo().getModelo().fireTableDataChanged();

        // Barra e coluna de valores: mesma abordagem do resumo, mas para a nota selecionada
        getBarraDocumento().setValores(
                documento.getSplit(),
                documento.getPgtoAntecipado(),
                documento.getCreditos(),
                documento.getDarf(),
                documento.getSaldo());
        // Advance payment is listed only outside purchases and used credit only in purchases, as
        // read from isVisaoCompras; fines and interest are listed in both views.
        getLbValoresDocumento().setText(DicaDoDia.IIiiIiiiiIIii("")
                + linhaValor(BarraComposicaoCbsPanel.COR_SPLIT, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), documento.getSplit())
                // O antecipado só entra fora da visão Compras
                + (isVisaoCompras() ? "" : linhaValor(BarraComposicaoCbsPanel.COR_ANTECIPADO, DicaDoDia.IIiiIiiiiIIii(""), documento.getPgtoAntecipado()))
                + linhaValor(BarraComposicaoCbsPanel.COR_CREDITOS, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), documento.getCreditos())
                + linhaValor(BarraComposicaoCbsPanel.COR_DARF, DicaDoDia.IIiiIiiiiIIii(""), documento.getDarf())
                + linhaValor(BarraComposicaoCbsPanel.COR_ABERTO, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), documento.getSaldo())
                + DicaDoDia.IIiiIiiiiIIii("") + moeda(documento.getMultaJuros())
                + ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")
                + (isVisaoCompras()
                ? DicaDoDia.IIiiIiiiiIIii("") + moeda(documento.getUtilizado()) + ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")
                : "")
                + DicaDoDia.IIiiIiiiiIIii(""));
        // Situation description followed by the Receita status, on a background taken from the
        // situation's palette.
        getLbSituacaoDocumento().setText(documento.getSituacao().getDescricao()
                + ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") + documento.getSituacaoReceita());
        getLbSituacaoDocumento().setBackground(documento.getSituacao().getPaleta().getCor());
        // The copy button becomes usable only once a key is on display.
        getLbChave().setText(DicaDoDia.IIiiIiiiiIIii("") + documento.getChave());
        getBtnCopiarChave().setEnabled(true);
        // Each alert gets the same prefix and they are joined with a separator; an empty list
        // leaves the area blank.
        getTxtAlertas().setText(documento.getAlertas().stream()
                .map(alerta -> DicaDoDia.IIiiIiiiiIIii("") + alerta)
                .collect(Collectors.joining(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""))));
    }

    /**
     * Builds one value line with the same six-digit color code as legenda, followed by the label
     * and the amount formatted by moeda.
     */
    private String linhaValor(Color cor, String rotulo, BigDecimal valor) {
        return DicaDoDia.IIiiIiiiiIIii("") + Integer.toHexString(cor.getRGB()).substring(2)
                + ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") + rotulo + DicaDoDia.IIiiIiiiiIIii("")
                + moeda(valor) + ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("");
    }

    /**
     * Returns every detail component to its empty state: zeros on the document bar, blank texts,
     * situation background back to the panel's own, and the copy button disabled.
     */
    private void limparDetalhe() {
        getLbDocumento().setText(DicaDoDia.IIiiIiiiiIIii(""));
        getTableLinhaTempo().getModelo().setFonteDados(new ArrayList<>());
        getTableLinhaTempo().getModelo().fireTableDataChanged();
        getBarraDocumento().setValores(BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
                BigDecimal.ZERO, BigDecimal.ZERO);
        getLbValoresDocumento().setText("");
        getLbSituacaoDocumento().setText("");
        getLbSituacaoDocumento().setBackground(getBackground());
        getLbChave().setText("");
        getBtnCopiarChave().setEnabled(false);
        getTxtAlertas().setText("");
    }

    /**
     * Puts the selected document's key on the system clipboard as plain text with no clipboard
     * owner and confirms with a balloon on the copy button; without a selection nothing happens.
     */
    private void copiarChave() {
        DocumentoConciliacaoApuracaoCbs documento = getDocumentoSelecionado();
        if (documento != null) {
            Toolkit.getDefaultToolkit().getSystemClipboard()
                    .setContents(new StringSelection(documento.getChave()), null);
            MensagemSistema.showMensagemBalaoInformacao(getBtnCopiarChave(),
                    ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Single place where currency text is produced, so changing MASCARA_VALOR changes every amount
     * on the screen.
     */
    private static String moeda(BigDecimal valor) {
        return Util.formataNumero(valor, MASCARA_VALOR);
    }

}
