/*
 * A Swing form panel for settling a selection of payable or receivable financial documents by
 * entering one or more payments against their combined balance. The constructor loads the default
 * charge accounts, builds the sections and summarises the due dates. When the panel is shown, it
 * sums the documents' interest, fine and discount. Picking a payment form in comboFormaPagamento
 * runs alteraFormaPagamento, which repopulates the destination combo and enables the matching
 * entry fields. The include button validates the entry in incluirLancamento and appends a
 * PagamentoFinanceiro row, after which atualizaSaldo and atualizaView recompute the totals. The
 * fields shared across these steps include the interest and fine baselines, the supervisor
 * approval, the endorsement flag and the remembered destination for each payment form.
 */
package br.telnerio.desktop.modulo.financeiro.ww;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.CentroCusto;
import br.telnerio.commons.domain.pojo.financeiro.PagamentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.hierarquia.ww.UnicoPlanoContasComponente;
import br.telnerio.desktop.modulo.financeiro.centrocusto.ww.PainelPlanoContasCentroCustoRateio;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.sistema.Janela;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.SwingUtilities;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.domain.pojo.RelacionaBandeira;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RelacionaBandeiraRN;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import java.awt.event.KeyEvent;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.EncargoFinanceiro;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Map;
import javax.swing.ListSelectionModel;
import static br.telnerio.commons.core.util.Util.longNullOuZero;
import static br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro.*;
import static java.math.BigDecimal.ZERO;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.desktop.sistema.Login;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.domain.pojo.Devolucao;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;
import java.util.Objects;

public class FinanceiroBaixaParcelasView extends UnicoFormPanel<AbstractPojo> {

    /**
     * Fixed once, when the panel is created. It is the default for the settlement date and the
     * payment date, and the value that alteraFormaPagamento puts into the "bom para" date for
     * cheque, card and wallet forms.
     */
    private final LocalDate HOJE = DataHoraFactory.getData();

    /**
     * The documents being settled. eventoMostraFormPanel reads element 0, so the list must not be
     * empty by the time the panel is shown. Every balance total in this class is summed from the
     * saldo of these documents.
     */
    private final List<FinanceiroDado> listaDocumentos;

    final TipoFinanceiro tipoFinanceiro;

    /**
     * Supplied by the caller. When it is true and PLANO_DE_CONTAS is active, incluirLancamento
     * refuses any payment that carries a document number, unless the form's action is DEVOLUCAO.
     */
    private final boolean isDocumentosComPlanoContasDiferentes;
    
    /**
     * Supplied by the caller. When it is true on a receivable with the COMISSAO module active,
     * incluirLancamento refuses a numbered payment, unless the form's action is DEVOLUCAO or the
     * form's type generates commission on settlement.
     */
    private final boolean isDocumentosComVendedoresDiferentes;
    
    /**
     * When true, the entity field is added to the entry form. TROCA_ENDOSSO is refused. All
     * payments must agree with each other on whether they move cash, which
     * validarFormaPagamentoQuandoEntidadeOuFiliaisDiferentes checks.
     */
    private final boolean isDocumentosComEntidadesDiferentes;
    
    /**
     * When true, the branch field is added to the entry form. The cash-account list for
     * TROCA_ENDOSSO is filtered by branch, and the same cash or non-cash agreement rule applies as
     * for differing entities.
     */
    private final boolean isDocumentosComFiliaisDiferentes;

    /**
     * Entity of the first document, set in eventoMostraFormPanel. It is passed to TrocaEndossoView
     * and used to look up return documents, and buscaDocumento compares a return's customer
     * against it.
     */
    private Long idEntidade;

    private UnicoCheckBox chkImprimirRecibo;

    private UnicoTable<PagamentoFinanceiro> tablePagamentos;

    private UnicoButton btnExcluir;

    private UnicoButton btnIncluir;

    private UnicoButton btnCentroCustoJuros;

    private UnicoButton btnCentroCustoMulta;

    private UnicoButton btnCentroCustoDesconto;

    private UnicoDateField txtEmissao;

    private UnicoDateField txtBomPara;

    private UnicoDateField txtDataPagamento;

    private UnicoDateField txtDataBaixa;

    private UnicoPlanoContasComponente comboPlanoContas;

    private UnicoAutoCompletionComboBox comboDestino;

     UnicoAutoCompletionComboBox comboFormaPagamento;

    private UnicoEntidadeComponente comboPortador;

    UnicoTextField txtCodigoBarraCheque;

    private UnicoTextField txtAg;

    private UnicoTextField txtCC;

    private UnicoTextField txtCNPJCPFEmitente;

    private UnicoTextField txtEmitente;

    private UnicoTextArea txtHistorico;

    UnicoTextField txtNumero;

    /**
     * Read-only summary of the documents' due dates, written once by the constructor.
     */
    private UnicoTextField txtVencimentos;

    private UnicoNumberField txtSaldo;

    private UnicoNumberField txtValorAPagar;

    private UnicoNumberField txtValorPago;

    private UnicoNumberField txtPercentualDesconto;

    private UnicoNumberField txtDesconto;

    private UnicoNumberField txtJuros;

    private UnicoNumberField txtMulta;

    private UnicoTextArea txtObs;

    private UnicoLabel lblDestino;

    private FocusListener listenerAtualizaSaldo;

    private KeyListener keyListenerAtualizaSaldo;

    /**
     * Set by incluirLancamento once a TROCA_ENDOSSO payment has been added, so that a second one
     * is refused. btnExcluir reassigns it when the row it removes carries endorsement documents.
     */
    private boolean trocaEndossoLancada;

    /**
     * Worked out by populaComboDestino for the current action and read by habilitaComboDestino.
     * alteraFormaPagamento resets it to false before repopulating, so a previous form's value
     * cannot leak through.
     */
    private boolean habilitaDestino;

    private UnicoNumberField txtValorTotalAcrescimo;

    private UnicoNumberField txtValorTotalDesconto;

    private UnicoNumberField txtValorTotalBaixado;

    /**
     * Baseline interest against which incluirLancamento detects a manual change that needs
     * supervisor approval. atualizaView resets it from the field, and btnExcluir and the
     * overpayment handler restore or reset it explicitly.
     */
    private BigDecimal valorJurosInicial = BigDecimal.ZERO;

    /**
     * Baseline fine, used in the same way as valorJurosInicial. incluirLancamento only compares
     * the fine when the interest is unchanged.
     */
    private BigDecimal valorMultaInicial = BigDecimal.ZERO;

    /**
     * True after the user chooses, in the overpayment dialog of getTxtValorPago, to turn the
     * excess into a new document. It is copied into the next payment, and atualizaView clears it
     * again.
     */
    private boolean novoDocumento;

    /**
     * The excess over the balance that becomes a new document. atualizaSaldo subtracts it from the
     * payment's value, so only the part that actually settles the documents lowers the balance.
     */
    private BigDecimal valorNovoDocumento;

    private UnicoAutoCompletionComboBox comboAdm;

    private UnicoAutoCompletionComboBox comboBandeira;

    /**
     * Supervisor who approved a changed interest or fine, or a discount above the user's limit.
     * While it is set, the interest and fine check in incluirLancamento is skipped, and
     * buscaListaPagamentosAtualizada stamps this user's id on every payment.
     */
    private Usuario usuarioSupervidor;

    /**
     * Largest discount percentage already released by a supervisor. validaDesconto asks again only
     * when a higher percentage is entered.
     */
    private BigDecimal percentualDescontoLiberado = BigDecimal.ZERO;

    static final String TAB_CENTRO_CUSTO_JUROS = "";

    static final String TAB_CENTRO_CUSTO_MULTA = "";

    static final String TAB_CENTRO_CUSTO_DESCONTO = "";

    /**
     * The interest, fine and discount accounts, plus the cost center below them, stay null unless
     * the constructor loads them. They are passed to the three PainelPlanoContasCentroCustoRateio
     * panels.
     */
    private HierarquiaPlanoContas planoContasJuros = null;

    private HierarquiaPlanoContas planoContasMulta = null;

    private HierarquiaPlanoContas planoContasDesconto = null;

    private CentroCusto centroCustoJurosMultaDesconto = null;

    private PainelPlanoContasCentroCustoRateio painelJuros;

    private PainelPlanoContasCentroCustoRateio painelMulta;

    private PainelPlanoContasCentroCustoRateio painelDesconto;

    private UnicoFormPanel<?> panelDocumentos;

    private UnicoForm formEsquerdoDocumentos;

    private UnicoForm formDireitoDocumentos;

    private UnicoFormPanel<?> panelLancamento;

    private UnicoForm formEsquerdoLancamento;

    private UnicoForm formDireitoLancamentoDadosCheque;

    private UnicoForm formDireitoLancamentoDadosCartao;

    private UnicoForm formDireitoCarteiraDigital;

    private UnicoForm formBotaoIncluir;

    /**
     * Payment date for which the charges were last computed. The action listener of
     * txtDataPagamento recomputes the charges only when the entered date differs from it.
     */
    private LocalDate dataBaixaAnterior = DataHoraFactory.getData();

    /**
     * Sum of the documents' saldo, computed lazily by getValorParaPagar and cached. Later changes
     * to a document's saldo are not reflected in it.
     */
    private BigDecimal valorParaPagar;

    /**
     * Written together with valorDescontoAnterior each time a discount is loaded or recomputed. It
     * holds the percentage as value / getValorParaPagar * 100 at scale 2; for example, 15 over 300
     * gives 5.00.
     */
    BigDecimal percentualDescontoAnterior = BigDecimal.ZERO;

    BigDecimal valorDescontoAnterior = BigDecimal.ZERO;

    /**
     * Document-number prefix, read from a branch property chosen by tipoFinanceiro.
     * incluirLancamento counts the added payments whose number starts with it.
     */
    final String prefixoDocumento;

    /**
     * Next number for prefixed documents. It starts from a branch property and grows by one for
     * each added payment whose number begins with prefixoDocumento. The caller reads it through
     * getNumeroPrefixoDocumento.
     */
    int numeroPrefixoDocumento;

    private UnicoNumberField txtNumeroRepeticoes;

    /**
     * Last destination id used for each payment-form id. initComponents seeds it with the defaults
     * and incluirLancamento updates it. populaComboDestino uses it to preselect the destination
     * when the same form is picked again.
     */
    private HashMap<Long, Long> mapDestinosPorFormaPagamento;

    private UnicoAutoCompletionComboBox comboCarteiraDigital;
    
    private UnicoAutoCompletionComboBox comboFilial;
    
    private UnicoEntidadeComponente txtEntidade;
    
    /**
     * Label for the entity field, picked by tipoFinanceiro. It is also put in front of the error
     * text when no entity is chosen.
     */
    private final String tituloTextoEntidade;

    /**
     * Ids of the financial actions counted as moving cash. movimentaCaixa tests membership here,
     * and settlements spanning entities or branches may not mix members with non-members.
     */
    private static final Set<Integer> ACOES_MOVIMENTAM_CAIXA;

    static {
        ACOES_MOVIMENTAM_CAIXA = new HashSet<>(Arrays.asList(
                TipoAcaoFinanceiro.BAIXA.getId(),
                TipoAcaoFinanceiro.CAIXA.getId(),
                TipoAcaoFinanceiro.CONTA_CORRENTE.getId(),
                TipoAcaoFinanceiro.DEPOSITO_CHEQUE.getId(),
                TipoAcaoFinanceiro.PIX.getId(),
                TipoAcaoFinanceiro.TROCA_ENDOSSO.getId()));
    }

    /**
     * Order matters here. The charge accounts and the cost center must be loaded before
     * addTabsCentroCusto builds the three panels that receive them. The due-date summary and the
     * entity data are written into fields that initComponents has already created. The document
     * prefix and counter are read last.
     */
    FinanceiroBaixaParcelasView(TipoFinanceiro tipoFinanceiro, List<FinanceiroDado> listaDocumentos,
            boolean isDocumentosComPlanoContasDiferentes, boolean isDocumentosComVendedoresDiferentes,
            boolean isDocumentosComEntidadesDiferentes, boolean isDocumentosComFiliaisDiferentes) {
        super(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        this.listaDocumentos = listaDocumentos;
        this.tipoFinanceiro = tipoFinanceiro;
        this.isDocumentosComPlanoContasDiferentes = isDocumentosComPlanoContasDiferentes;
        this.isDocumentosComVendedoresDiferentes = isDocumentosComVendedoresDiferentes;
        this.isDocumentosComEntidadesDiferentes = isDocumentosComEntidadesDiferentes;
        this.isDocumentosComFiliaisDiferentes = isDocumentosComFiliaisDiferentes;
        tituloTextoEntidade = TipoFinanceiro.RECEBER.equals(tipoFinanceiro) ? "" : "";

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
            // Planos de contas padrão de juros, multa e desconto conforme o tipo financeiro
            planoContasJuros = HierarquiaPlanoContasRN.getInstance().buscarPorId(PropriedadeRN.getInstance()
                    .getPropriedadeLong(Contexto.getInstance().getFilial(),
                            TipoFinanceiro.RECEBER.equals(tipoFinanceiro) ? 439 : 468));
            planoContasMulta = HierarquiaPlanoContasRN.getInstance().buscarPorId(PropriedadeRN.getInstance()
                    .getPropriedadeLong(Contexto.getInstance().getFilial(),
                            TipoFinanceiro.RECEBER.equals(tipoFinanceiro) ? 438 : 467));
            planoContasDesconto = HierarquiaPlanoContasRN.getInstance().buscarPorId(PropriedadeRN.getInstance()
                    .getPropriedadeLong(Contexto.getInstance().getFilial(),
                            TipoFinanceiro.RECEBER.equals(tipoFinanceiro) ? 440 : 469));

            // The cost center is looked up only when CENTRO_CUSTO is active as well; otherwise the
            // panels receive a null cost center.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
                centroCustoJurosMultaDesconto = CentroCustoRN.getInstance().buscarPorId(PropriedadeRN.getInstance()
                        .getPropriedadeLong(Contexto.getInstance().getFilial(), 446));
            }
        }

        initComponents();

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
            // The cost-center tabs are added after the four main sections, so they come after them
            // in the tabbed pane.
            addTabsCentroCusto();
        }

        LocalDate menorVencimento = null;
        LocalDate maiorVencimento = null;
        Long idPrimeiraEntidade = null;

        // One pass finds the earliest and latest due dates and the first document's entity. With
        // an empty list all three stay null, and the else branch below is the one taken.
        for (FinanceiroDado financeiroDado : listaDocumentos) {
            if (idPrimeiraEntidade == null) {
                idPrimeiraEntidade = financeiroDado.getIdEntidade();
            }

            if (menorVencimento == null || financeiroDado.getVencimento().compareTo(menorVencimento) < 0) {
                menorVencimento = financeiroDado.getVencimento();
            }

            if (maiorVencimento == null || financeiroDado.getVencimento().compareTo(maiorVencimento) > 0) {
                maiorVencimento = financeiroDado.getVencimento();
            }
        }

        // Equal bounds show a single date. For example, two documents due on the same day show
        // that day, while different days show the text built from both dates.
        if (menorVencimento != null && maiorVencimento.compareTo(menorVencimento) == 0) {
            getTxtVencimentos().setValor(Util.formataDataHora(maiorVencimento, ""));
        } else {
            getTxtVencimentos().setValor(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")
                    + Util.formataDataHora(menorVencimento, "")
                    + ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")
                    + Util.formataDataHora(maiorVencimento, ""));
        }

        Entidade entidade;

        // For receivables, the first document's entity prefills the cheque emitter's name and tax
        // id. The assignment inside the condition only runs when an entity id exists.
        if (TipoFinanceiro.RECEBER.equals(tipoFinanceiro) && idPrimeiraEntidade != null
                && (entidade = EntidadeRN.getInstance().buscarPorId(idPrimeiraEntidade)) != null) {
            getTxtEmitente().setValor(entidade.getNome());
            getTxtCNPJCPFEmitente().setValor(entidade.getCnpjCpf());
        }

        prefixoDocumento = buscaPrefixoDocumento();
        numeroPrefixoDocumento = buscaNumeroProximoDocumento();
    }

    @Override
    public void eventoMostraFormPanel(Janela janela) {
        BigDecimal juros = BigDecimal.ZERO;
        BigDecimal multa = BigDecimal.ZERO;
        BigDecimal desconto = BigDecimal.ZERO;

        boolean habilitaPlanoContas = true;
        Long idCodigoContabil = listaDocumentos.get(0).getIdCodigoContabil();

        if (idCodigoContabil == null) {
            idCodigoContabil = 0l;
        }

        idEntidade = listaDocumentos.get(0).getIdEntidade();

        TipoDocumentoFinanceiro selecionado = null;

        if (TipoFinanceiro.RECEBER.equals(tipoFinanceiro)) {
            selecionado = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(getComboFormaPagamento().getValorLong());
        }

        for (FinanceiroDado financeiroDado : listaDocumentos) {
            if (!idCodigoContabil.equals(financeiroDado.getIdCodigoContabil() == null ? 0
                    : financeiroDado.getIdCodigoContabil())) {
                habilitaPlanoContas = false;
            }

            if (TipoFinanceiro.RECEBER.equals(tipoFinanceiro) && selecionado != null
                    && !selecionado.getAcao().equals(TipoAcaoFinanceiro.BAIXA)) {
                juros = juros.add(financeiroDado.getJuros());
                multa = multa.add(financeiroDado.getMulta());
                desconto = desconto.add(financeiroDado.getDesconto());
            }
        }

        // Selecting the first item fires the combo's item listener, which runs
        // alteraFormaPagamento for that form.
        if (getComboFormaPagamento().getItemCount() > 0) {
            getComboFormaPagamento().setSelectedIndex(0);
        }

        valorJurosInicial = new BigDecimal(juros.toString());
        valorMultaInicial = new BigDecimal(multa.toString());
        getComboPlanoContas().setValor(idCodigoContabil);
        getComboPlanoContas().setEnabled(habilitaPlanoContas);
        getTxtDesconto().setValor(desconto);
        getTxtJuros().setValor(juros);
        getTxtMulta().setValor(multa);
        
        // The percentage is derived only when both the discount and the amount to pay are
        // non-zero, which avoids dividing by zero. For example, a discount of 10 on 200 gives
        // 10/200 = 0.050000, times 100, so 5.00.
        if (!Util.bigDecimalNullOrZero(desconto) && !Util.bigDecimalNullOrZero(getValorParaPagar())) {
            valorDescontoAnterior = desconto;
            percentualDescontoAnterior = (valorDescontoAnterior.divide(getValorParaPagar(), 6, RoundingMode.HALF_EVEN)).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);            
            getTxtPercentualDesconto().setValor(percentualDescontoAnterior);
        }

        // atualizaView takes the interest and fine just written as the new approval baselines and
        // recomputes the balance.
        atualizaView();
    }

    /**
     * Adds the four sections of the panel. The block passed to invokeLater runs after the
     * constructor has returned. It hides the optional cheque, card and wallet forms and then
     * selects the default payment form for the branch, which fires alteraFormaPagamento. It then
     * sets the default destination explicitly, records it in the map for later reuse, and computes
     * the charges for the default form.
     */
    private void initComponents() {
        add(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getPanelDocumentos(), true);
        add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getPanelLancamento(), true);
        add(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getFormTable(), true);
        add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getFormRecibo(), true);
        SwingUtilities.invokeLater(() -> {
            getFormDireitoCarteiraDigital().setVisible(false);
            getFormDireitoLancamentoDadosCartao().setVisivel(false);
            getFormDireitoLancamentoDadosCheque().setVisivel(false);
            final Long defaultFormaPagamento = PropriedadeRN.getInstance().getPropriedadeLong(
                    Contexto.getInstance().getFilial(),
                    tipoFinanceiro == TipoFinanceiro.PAGAR ? 430 : 431);
            final Long defaultIdDestino = PropriedadeRN.getInstance().getPropriedadeLong(
                    Contexto.getInstance().getFilial(),
                    tipoFinanceiro == TipoFinanceiro.PAGAR ? 573 : 574);
            getComboFormaPagamento().setValor(defaultFormaPagamento);
            getComboDestino().setValor(defaultIdDestino);
            getMapDestinosPorFormaPagamento().put(defaultFormaPagamento, defaultIdDestino);
            atualizaEncargosFinanceiros(true, false);
        });
        // Registers the payment-form combo as the panel's default component.
        setComponentDefault(getComboFormaPagamento());
    }

    /**
     * Built lazily, like the other component getters in this class: the first call creates and
     * wires the component, and later calls return the same instance, so listeners are attached
     * only once.
     */
    private UnicoFormPanel<?> getPanelDocumentos() {
        if (panelDocumentos == null) {
            panelDocumentos = new UnicoFormPanel<>();
            panelDocumentos.setTitulo(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));

            panelDocumentos.add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getFormEsquerdoDocumentos(), false);
            panelDocumentos.add(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getFormDireitoDocumentos(), true);
        }

        return panelDocumentos;
    }

    private UnicoForm getFormEsquerdoDocumentos() {
        if (formEsquerdoDocumentos == null) {
            formEsquerdoDocumentos = new UnicoForm();
            
            // The settlement-date field is placed on the form only when the licence enables
            // manipulating settlement dates. The table's fireTableDataChanged still toggles its
            // enabled state either way.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MANIPULAR_DATAS_ENTRADA_BAIXA_FINANCEIRO)) {
                formEsquerdoDocumentos.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getTxtDataBaixa(), 16, false, true);
            }
            formEsquerdoDocumentos.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getTxtDataPagamento(), 16, false, true);
            formEsquerdoDocumentos.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getTxtHistorico(), 50, 2, false, true);

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
                formEsquerdoDocumentos.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getComboPlanoContas(), 40, false, true);
            }

            formEsquerdoDocumentos.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), getTxtVencimentos(), 40, false, true);
        }

        return formEsquerdoDocumentos;
    }

	/**
	 * Places interest, fine, discount percentage, discount value and notes on the form. When
	 * PLANO_DE_CONTAS is active, each charge row is kept on one line (setPularLinha(false)), and a
	 * button that jumps to that charge's cost-center tab is added next to it.
	 */
	final UnicoForm getFormDireitoDocumentos() {
		if (this.formDireitoDocumentos == null) {
			this.formDireitoDocumentos = new UnicoForm();
			this.formDireitoDocumentos.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtJuros(), 16, false, true);
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)){
				this.formDireitoDocumentos.getFormItem(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")).setPularLinha(false);
				this.formDireitoDocumentos.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), "", this.getBtnCentroCustoJuros(), 20, false, true);
			}
			this.formDireitoDocumentos.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtMulta(), 16, false, true);
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)){
				this.formDireitoDocumentos.getFormItem(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")).setPularLinha(false);
				this.formDireitoDocumentos.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), "", this.getBtnCentroCustoMulta(), 20, false, true);
			}
			this.formDireitoDocumentos.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtPercentualDesconto(), 16, false, false);
			this.formDireitoDocumentos.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtDesconto(), 16, false, true);
			if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)){
				this.formDireitoDocumentos.getFormItem(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")).setPularLinha(false);
				this.formDireitoDocumentos.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), "", this.getBtnCentroCustoDesconto(), 20, false, true);
			}
			this.formDireitoDocumentos.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtObs(), 50, 2, true, true, false, true, true);
		}
		return formDireitoDocumentos;
	}
	
	/**
	 * The left entry form is followed by three alternative right-hand forms, for cheque, card and
	 * digital wallet data. alteraFormaPagamento shows at most the one that matches the selected
	 * action.
	 */
	private UnicoFormPanel<?> getPanelLancamento() {
		if (this.panelLancamento == null) {
			this.panelLancamento = new UnicoFormPanel<>();
			this.panelLancamento.setTitulo(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			this.panelLancamento.add(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getFormEsquerdoLancamento(), false);
			this.panelLancamento.add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), this.getFormDireitoLancamentoDadosCheque(), false);
			this.panelLancamento.add(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getFormDireitoLancamentoDadosCartao(), false);
			this.panelLancamento.add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), this.getFormDireitoCarteiraDigital(), true);
			this.panelLancamento.add(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getFormBotaoIncluir(), true);
		}
		return this.panelLancamento;
	}
	/**
	 * The portador field only appears when entities show a portador, and the cheque barcode only
	 * on receivables. The branch and entity fields appear only when the documents differ in those
	 * respects.
	 */
	private UnicoForm getFormEsquerdoLancamento() {
		if (this.formEsquerdoLancamento == null) {
			this.formEsquerdoLancamento = new UnicoForm();
			this.formEsquerdoLancamento.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getComboFormaPagamento(), 40, false, true);
			this.formEsquerdoLancamento.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), this.tipoFinanceiro.equals(TipoFinanceiro.RECEBER)? ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("") : ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), this.getTxtValorPago(), 16, false, true);
			this.formEsquerdoLancamento.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), null, this.getLblDestino(), 0, false, false);
			this.formEsquerdoLancamento.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null, this.getComboDestino(), 40, false, true); 

			if (EntidadeCommonRN.getInstance().isExibePortador()) {
				this.formEsquerdoLancamento.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), this.getComboPortador(), 40, false, true);
			}

			if (TipoFinanceiro.RECEBER.equals(this.tipoFinanceiro)) {
				this.formEsquerdoLancamento.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), this.getTxtCodigoBarraCheque(), 40, false, true);
			}

			this.formEsquerdoLancamento.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), this.getTxtNumero(), 40, false, true);

			if (this.isDocumentosComFiliaisDiferentes) {
				this.formEsquerdoLancamento.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), this.getComboFilial(), 40, false, true);
			}

			if (this.isDocumentosComEntidadesDiferentes) {
				this.formEsquerdoLancamento.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.tituloTextoEntidade, this.getTxtEntidade(), 40, false, true);
			}
			this.formEsquerdoLancamento.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtEmissao(), 17, false, false);
			this.formEsquerdoLancamento.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtBomPara(), 17, false, true);
		}
		return this.formEsquerdoLancamento;
	}
	
	private UnicoForm getFormDireitoLancamentoDadosCheque() {
		if(this.formDireitoLancamentoDadosCheque == null) {
			this.formDireitoLancamentoDadosCheque = new UnicoForm();
			this.formDireitoLancamentoDadosCheque.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtAg(), 20, false, true);
			this.formDireitoLancamentoDadosCheque.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtCC(), 30, false, true);
			this.formDireitoLancamentoDadosCheque.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtEmitente(), 50, false, true);
			this.formDireitoLancamentoDadosCheque.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtCNPJCPFEmitente(), 30, false, true);
		}
		return this.formDireitoLancamentoDadosCheque;
	}
	
	private UnicoForm getFormDireitoLancamentoDadosCartao() {
		if(this.formDireitoLancamentoDadosCartao == null) {
			this.formDireitoLancamentoDadosCartao = new UnicoForm();
			this.formDireitoLancamentoDadosCartao.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getComboAdm(), 40, false, true);
			this.formDireitoLancamentoDadosCartao.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getComboBandeira(), 40, false, true);
			this.formDireitoLancamentoDadosCartao.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getTxtNumeroRepeticoes(), 7, false, true);
		}
		return this.formDireitoLancamentoDadosCartao;
	}
	
	private UnicoForm getFormDireitoCarteiraDigital() {
		if(this.formDireitoCarteiraDigital == null) {
			this.formDireitoCarteiraDigital = new UnicoForm();
			this.formDireitoCarteiraDigital.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), this.getComboCarteiraDigital(), 40, false, true);
		}
		return this.formDireitoCarteiraDigital;
	}
	/**
	 * Its items come from the administrators registered as digital wallets. The required flag is
	 * worked out from the combo's visibility once, when the combo is created.
	 */
	public UnicoAutoCompletionComboBox getComboCarteiraDigital() {
		if (this.comboCarteiraDigital == null) {
			this.comboCarteiraDigital = new UnicoAutoCompletionComboBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null);
			this.comboCarteiraDigital.setCarregarComboboxListener(() -> AdministradoraCartaoRN.getInstance().getComboCarteiraDigital());
			this.comboCarteiraDigital.setObrigatorio(this.comboCarteiraDigital.isVisible());
		}
		return this.comboCarteiraDigital;
	}
	/**
	 * Items are not reloaded on focus. Selecting an administrator reloads the brands it is linked
	 * to, makes the brand required only when that list is non-empty, and puts the repetition count
	 * back to 1.
	 */
	private UnicoAutoCompletionComboBox getComboAdm() {
		if (this.comboAdm == null) {
			this.comboAdm = new UnicoAutoCompletionComboBox(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), null);
			this.comboAdm.setLoadDataOnFocus(false);
			this.comboAdm.setRegraNegocio(AdministradoraCartaoRN.getInstance());
			// on selecting an administrator, reload its card brands and reset the repetitions
			this.comboAdm.addItemListener((final ItemEvent e) -> {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					this.getComboBandeira().atualizaDados();
					this.getComboBandeira().setObrigatorio(this.getComboBandeira().getIds().size() > 0 ? true : false);
					this.getTxtNumeroRepeticoes().setValor(1);
				}
			});
			this.comboAdm.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {

				@Override
				public void focusLost(final FocusEvent e) {
					// When the paid-value field is hidden and focus would move from here to the
					// notes area, focus is pulled back to this combo.
					if(!FinanceiroBaixaParcelasView.this.getTxtValorPago().isVisible() && e.getOppositeComponent() == FinanceiroBaixaParcelasView.this.getTxtObs().getTextArea()) {
						FinanceiroBaixaParcelasView.this.comboAdm.requestFocus();
					}
				}
			});
		}
		return this.comboAdm;
	}
	/**
	 * Number of repetitions for card payments. incluirLancamento stores at least 1, whatever value
	 * this field holds.
	 */
	public UnicoNumberField getTxtNumeroRepeticoes() {
		if(this.txtNumeroRepeticoes == null) {
			this.txtNumeroRepeticoes = new UnicoNumberField("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			this.txtNumeroRepeticoes.setComportamentoAtual(1);
		}
		return this.txtNumeroRepeticoes;
	}
	
	/**
	 * Verifica se deve preencher vencimento de acordo com a adm e bandeira selecionada
	 */
	public void verificaVencimentoAdministradoraCartao() {
		// Sets the "bom para" date to the payment date plus the card term, for card credit and
		// card debit forms only. The term comes from the administrator and brand relation when one
		// exists, and from the administrator alone otherwise. For example, a credit relation with
		// a 30-day term gives the payment date plus 30 days. Nothing changes when no administrator
		// is selected.
		LocalDate data = null;
		AdministradoraCartao adm = null;
		TipoDocumentoFinanceiro tipoDocumentoFinanceiro = null;
		RelacionaBandeira relacionaBandeira = null;
		
		Long id = getComboFormaPagamento().getValorLong();
		tipoDocumentoFinanceiro = TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId(id);
		
		if (tipoDocumentoFinanceiro != null) {
				
			data = getTxtDataPagamento().getLocalDate();
			Long idAdm = getComboAdm().getValorLong();
			Long idBandeira = getComboBandeira().getValorLong();
			
			if (!Util.longNullOuZero(idAdm)){
				adm = AdministradoraCartaoRN.getInstance().buscarPorId(idAdm);
			}
			
			if (adm != null) {
				if(!Util.longNullOuZero(idBandeira)) {
					relacionaBandeira = RelacionaBandeiraRN.getInstance().getRelacionaBandeiraPorIdAdmIdBandeira(adm.getId(), idBandeira);
				}
				if (relacionaBandeira != null) {
					
					if(TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.equals(tipoDocumentoFinanceiro.getAcao())) {
						getTxtBomPara().setValor(data.plusDays(relacionaBandeira.getPrazoVencimentoCredito()));
					} else if(TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.equals(tipoDocumentoFinanceiro.getAcao())){
						getTxtBomPara().setValor(data.plusDays(relacionaBandeira.getPrazoVencimentoDebito()));
					}
					
				} else {
					if(TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.equals(tipoDocumentoFinanceiro.getAcao())) {
						getTxtBomPara().setValor(data.plusDays(adm.getPrazoVencimentoCredito()));
					} else if(TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.equals(tipoDocumentoFinanceiro.getAcao())) {
						getTxtBomPara().setValor(data.plusDays(adm.getPrazoVencimentoDebito()));
					}
				}
			}
		}	
	}
	
	/**
	 * Brand items come from the brands linked to the selected administrator. The loader returns
	 * null when no administrator is chosen, and items are not loaded on focus.
	 */
	private UnicoAutoCompletionComboBox getComboBandeira() {
		if (comboBandeira == null) {
			comboBandeira = new UnicoAutoCompletionComboBox(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
					null);
			comboBandeira.setLoadDataOnFocus(false);
			comboBandeira.setRegraNegocio(BandeiraCartaoRN.getInstance());
			comboBandeira.setCarregarComboboxListener(() -> {
				Long id = null;
				if(!Util.longNullOuZero(id = getComboAdm().getValorLong())) {
					return RelacionaBandeiraRN.getInstance().getComboPorAdministradora(id);
				}
				return null;
			});
			
			comboBandeira.getEditor().getEditorComponent()
					.addFocusListener(new FocusListener() {
						@Override
						public void focusLost(FocusEvent e) {
							Long valor = comboBandeira.getValorLong();			
							
							// With no valid brand, the BandeiraCartaoRN lookup is put back so that
							// typed text can still be searched; once a brand is chosen, the lookup
							// is removed. In both cases the card due date is recalculated, because
							// it depends on the brand.
							if (valor == null || valor <= 0) {
								comboBandeira.setRegraNegocio(BandeiraCartaoRN.getInstance());
								
							} else {
								comboBandeira.setRegraNegocio(null);
							}
							verificaVencimentoAdministradoraCartao();
						}
						
						@Override
						public void focusGained(FocusEvent e) {}
					});
		}
		return comboBandeira;
	}
	/**
	 * Retorna o form com o botão Incluir
	 * @return formBotaoIncluir
	 */
	private UnicoForm getFormBotaoIncluir() {
		if(formBotaoIncluir == null) {
			formBotaoIncluir = new UnicoForm();
			formBotaoIncluir.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(
					""), "", getBtnIncluir(), 10, 
					false, true);
		}
		return formBotaoIncluir;
	}
	/**
	 * Adds one tab for each of interest, fine and discount, each holding its cost-center
	 * apportionment panel, and then disables the tabs by name.
	 */
	private void addTabsCentroCusto() {
		addNovaTab("",
				ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
		add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				getPainelJuros(), false);

		addNovaTab("",
				ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
		add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				getPainelMulta(), false);

		addNovaTab("",
				ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
		add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				getPainelDesconto(), false);

		enableDisableTab("", false);
		enableDisableTab("", false);
		enableDisableTab("", false);
	}
	/**
	 * A name that getTabIndex does not find (-1) is ignored, so callers may pass names of tabs
	 * that were never added.
	 */
	final void enableDisableTab(String nomeTab, boolean habilitar) {
		int index;
		if ((index = getTabIndex(nomeTab)) != -1) {
			getTabbedPane().setEnabledAt(index, habilitar);
		}
	}
	
	/**
	 * If the visible index for the name is rejected by the tabbed pane, the catch re-selects the
	 * current tab, leaving the selection as it was.
	 */
	protected void selecionaTab(String nomeTab) {
		try {
			getTabbedPane().setSelectedIndex(getTabIndexVisivel(nomeTab));
		}
		catch (IndexOutOfBoundsException e) {
			getTabbedPane().setSelectedIndex(getTabbedPane().getSelectedIndex());
		}
	}
	
	
	/**
	 * The three panels share the same cost center and differ in their account and in the
	 * OrigemRateioCentroCusto that tags their apportionment.
	 */
	PainelPlanoContasCentroCustoRateio getPainelJuros() {
		if (painelJuros == null) {
			painelJuros = new PainelPlanoContasCentroCustoRateio(planoContasJuros,
					centroCustoJurosMultaDesconto,
					OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_JUROS);

		}
		return painelJuros;
	}
	PainelPlanoContasCentroCustoRateio getPainelMulta() {
		if (painelMulta == null) {
			painelMulta = new PainelPlanoContasCentroCustoRateio(planoContasMulta,
					centroCustoJurosMultaDesconto, OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_MULTA);

		}
		return painelMulta;
	}
	PainelPlanoContasCentroCustoRateio getPainelDesconto() {
		if (painelDesconto == null) {
			painelDesconto = new PainelPlanoContasCentroCustoRateio(planoContasDesconto, 
					centroCustoJurosMultaDesconto, OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_DESCONTO);

		}
		return painelDesconto;
	}
	private UnicoLabel getLblDestino() {
		if (lblDestino == null) {
			lblDestino = new UnicoLabel(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(
					""));
		}
		return lblDestino;
	}
	/**
	 * Unlike the other builders, this one creates new components on every call; initComponents
	 * calls it once. It combines the payment table with its delete button and the read-only totals
	 * that atualizaSaldo fills in.
	 */
	private UnicoFormPanel<?> getFormTable() {
		UnicoForm formTotais;
		UnicoTableBotoesPanel panelButtons;
		
		panelButtons = new UnicoTableBotoesPanel();
		panelButtons.setTitulo(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		panelButtons.setTable(getTablePagamentos());
		panelButtons.addBotao(getBtnExcluir());
		
		formTotais = new UnicoForm(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
		formTotais.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(
				""),
				ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
				getTxtValorAPagar(), 16, 
				false, true);
		formTotais.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(
				""),
				ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
				getTxtValorTotalAcrescimo(), 16,
				false, true);
		formTotais.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(
				""),
				ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
				getTxtValorTotalDesconto(), 16,
				false, true);
		formTotais.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(
				""),
				ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
				getTxtValorTotalBaixado(), 16,
				false,
				true);
		formTotais.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(
				""),
				ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 
				getTxtSaldo(), 16, 
				false,
				false);
		
		UnicoFormPanel<AbstractPojo> formTable = new UnicoFormPanel<AbstractPojo>();
		
		formTable.add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				panelButtons, false);
		formTable.add(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
				formTotais, true);
		return formTable;
	}
	private UnicoForm getFormRecibo() {
		UnicoForm formRecibo = new UnicoForm();
		
		formRecibo.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				"", getChkImprimirRecibo(), 30, false,
				true);
		
		return formRecibo;
	}
	
	private UnicoTextField getTxtCodigoBarraCheque() {
		if(txtCodigoBarraCheque == null) {
			txtCodigoBarraCheque = new UnicoTextField(
					30,
					ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			// A 44-character barcode typed while the emitter field is not editable fills the
			// cheque number from characters 1 to 5. Integer.valueOf drops leading zeros, so
			// "00123" becomes "123". Agency and account are both set to "1".
			txtCodigoBarraCheque.addKeyListener(new KeyListener() {
				@Override
				public void keyTyped(KeyEvent e) {					
				}
				
				@Override
				public void keyReleased(KeyEvent e) {
					String codigoCheque = txtCodigoBarraCheque.getText();
					if (codigoCheque.length() == 44 && !txtEmitente.isEditable()) {						
						String numeroCheque = codigoCheque.substring(1,6);
						
						getTxtNumero().setText(String.valueOf(Integer.valueOf(numeroCheque)));
						getTxtAg().setText("1");
						getTxtCC().setText("1");
					}							
				}
				
				@Override
				public void keyPressed(KeyEvent e) {					
				}
			});
			
			txtCodigoBarraCheque.addFocusListener(new FocusListener() {
				@Override
				public void focusLost(FocusEvent e) {					
				}
				
				@Override
				public void focusGained(FocusEvent e) {
					// Entering an empty barcode field clears the agency and account, removing
					// values left over from a previous barcode.
					String codigoCheque = txtCodigoBarraCheque.getText();
					if (codigoCheque == null || codigoCheque.isEmpty()) {
						getTxtAg().setText("");
						getTxtCC().setText("");
					}
				}
			});
		}
		return this.txtCodigoBarraCheque;
	}
	
	final UnicoTextField getTxtAg() {
		if (txtAg == null) {
			txtAg = new UnicoTextField(15, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			txtAg.setSelecionarTextoAoGanharFoco(true);
		}
		return txtAg;
	}
	
	/**
	 * @return CC
	 */
	public UnicoTextField getTxtCC() {
		if(txtCC == null) {
			txtCC = new UnicoTextField(20, ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));		
			txtCC.setSelecionarTextoAoGanharFoco(true);
		}
		return txtCC;
	}
	
	/**
	 * @return CNPJ/CPF do Emitente
	 */
	private UnicoTextField getTxtCNPJCPFEmitente() {
		if(txtCNPJCPFEmitente == null) {
			txtCNPJCPFEmitente = new UnicoTextField(30, 
					ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			txtCNPJCPFEmitente.setSelecionarTextoAoGanharFoco(true);
			
			// An empty tax id passes. Any other value is checked by CPFCNPJ.validaCPFCNPJ, and
			// pressing Enter replaces the text with its formatted form when formatting returns a
			// value.
			txtCNPJCPFEmitente.addValidador((comp, valor) -> {
				if (valor != null && !valor.isEmpty()) {
					CPFCNPJ.validaCPFCNPJ(2, valor);				
				}				
			});
			
			txtCNPJCPFEmitente.addActionListener(event -> {
				String value = CPFCNPJ.formataCpfCnpj(txtCNPJCPFEmitente.getText());
				if (value != null && !txtCNPJCPFEmitente.getText().isEmpty()) {
					txtCNPJCPFEmitente.setValor(value);
				}
			});
		}
		return txtCNPJCPFEmitente;
	}
	
	private UnicoTextField getTxtEmitente() {
		if(txtEmitente == null) {
			txtEmitente = new UnicoTextField(60, 
					ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			txtEmitente.setSelecionarTextoAoGanharFoco(true);
		}
		return txtEmitente;
	}
	
	public UnicoTextArea getTxtHistorico() {
		if (txtHistorico == null) {
			txtHistorico = new UnicoTextArea(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			txtHistorico.setColumns(20);
			txtHistorico.setRows(2);
			txtHistorico.setBorder(null);
			txtHistorico.setValorDefault(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
		}
		return txtHistorico;
	}
	
	/**
	 * Retorna campo número de documento do pagamento
	 * @return txtNumero
	 */
	public UnicoTextField getTxtNumero() {
		if (txtNumero == null) {
			txtNumero = new UnicoTextField(
					30, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			// Leaving the number empty fills it with the administrator's sigla, a hyphen and the
			// brand's sigla when both are selected; otherwise the field stays empty.
			txtNumero.addFocusListener(new FocusListener() {				
				@Override
				public void focusLost(FocusEvent focusevent) {
					String aux = getTxtNumero().getText();
					if(aux == null || aux.isEmpty() ) {
						aux = "";
						Long  codigoBandeira = getComboBandeira().getValorLong();
						Long  codigoAdm = getComboAdm().getValorLong();
						if(codigoAdm != null && codigoBandeira != null) {
							aux = AdministradoraCartaoRN.getInstance().buscarPorId(codigoAdm).getSigla() +"-"+BandeiraCartaoRN.getInstance().buscarPorId(codigoBandeira).getSigla();
						}
						getTxtNumero().setText(aux);
						
					}

				}
				
				@Override
				public void focusGained(FocusEvent focusevent) {
				}
			});
		}
		return txtNumero;
	}
	
	private UnicoTextField getTxtVencimentos() {
		if(txtVencimentos == null) {
			txtVencimentos = new UnicoTextField(50, 
					ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			txtVencimentos.setEnabled(false);
		}
		return txtVencimentos;
	}
	
	/**
	 * Read-only and unfocusable, as are the other total fields below. Only atualizaSaldo writes
	 * it.
	 */
	public UnicoNumberField getTxtSaldo() {
		if (txtSaldo == null) {
			txtSaldo = new UnicoNumberField("", 
					ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			txtSaldo.setEditable(false);
			txtSaldo.setFocusable(false);
		}
		return txtSaldo;
	}
	private UnicoNumberField getTxtValorAPagar() {
		if (txtValorAPagar == null) {
			txtValorAPagar = new UnicoNumberField("",
					ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			txtValorAPagar.setEditable(false);
			txtValorAPagar.setFocusable(false);
		}
		return txtValorAPagar;
	}
	private UnicoNumberField getTxtValorTotalAcrescimo() {
		if (txtValorTotalAcrescimo == null) {
			txtValorTotalAcrescimo = new UnicoNumberField(
					"", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(
							""));
			txtValorTotalAcrescimo.setEditable(false);
			txtValorTotalAcrescimo.setFocusable(false);
		}
		return txtValorTotalAcrescimo;
	}
	private UnicoNumberField getTxtValorTotalDesconto() {
		if (txtValorTotalDesconto == null) {
			txtValorTotalDesconto = new UnicoNumberField(
					"", ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(
							""));
			txtValorTotalDesconto.setEditable(false);
			txtValorTotalDesconto.setFocusable(false);
		}
		return txtValorTotalDesconto;
	}
    private UnicoNumberField getTxtValorTotalBaixado() {
        if (txtValorTotalBaixado == null) {
            txtValorTotalBaixado = new UnicoNumberField("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""
            ));
            txtValorTotalBaixado.setEditable(false);
            txtValorTotalBaixado.setFocusable(false);
        }
        return txtValorTotalBaixado;
    }
    /**
     * Not validated on save; checks happen in the validator below and in incluirLancamento. Only a
     * positive value at or below the balance enables the include button directly.
     */
    final UnicoNumberField getTxtValorPago() {
        if (txtValorPago == null) {
            txtValorPago = new UnicoNumberField("", ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(
                    ""));
            txtValorPago.setComportamentoAtual(1);
            txtValorPago.setValidaComponenteAoGravar(false);
            txtValorPago.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent e) {
                    super.keyPressed(e);
                }
            });
            txtValorPago.addValidador((componente, valor) -> {
                BigDecimal valorPago = Util.string2BigDecimal(valor);
                if (valorPago.compareTo(BigDecimal.ZERO) > 0) {
                    // Overpayment. For example, with a balance of 100 and 120 typed, the excess is
                    // 20. On a receivable with the branch property set, the user picks among
                    // options, and when documents span branches or entities only two options are
                    // offered. In every other case the include button is disabled and an error is
                    // thrown.
                    if (valorPago.compareTo(getTxtSaldo().getValor()) > 0) {
                        if (TipoFinanceiro.RECEBER.equals(tipoFinanceiro) &&
                            PropriedadeRN.getInstance().getPropriedadeBoolean(
                                Contexto.getInstance().getFilial(),
                                397
                            )) {
                            String[] opcoes = {
                                ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                                ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                                ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                            };
                            if (isDocumentosComFiliaisDiferentes || isDocumentosComEntidadesDiferentes) {
                                opcoes = new String[]{
                                    ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                                    ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                                };
                            }

                            int opcaoSelecionada = MensagemSistema.showMensagemEscolha(
                                ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                                ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                                opcoes
                            );

                            BigDecimal novoValor = valorPago.subtract(getTxtSaldo().getValor());

                            // Option 2 keeps the 20 as a new document: the user picks its type,
                            // the flag and value are stored, and no balance is recomputed, so the
                            // flag survives until the payment is added.
                            if (opcaoSelecionada == 2) {
                                escolheTipoDocumentoNovoDocumento();
                                novoDocumento = true;
                                valorNovoDocumento = novoValor;
                                btnIncluir.setEnabled(true);
                                return;
                            } else if (opcaoSelecionada == 1) {
                                novoDocumento = false;
                                getTxtJuros().setValor(getTxtJuros().getValor().add(novoValor));
                                btnIncluir.setEnabled(true);
                                UtilDesktop.setFocoNoComponente(getTxtJuros());
                                atualizaView();
                                valorJurosInicial = getTxtJuros().getValor();
                                valorMultaInicial = getTxtMulta().getValor();
                                return;
                            } else {
                                // Any other choice returns focus to the paid value after the
                                // current event, disables include, and rejects the value.
                                SwingUtilities.invokeLater(() -> _lambda$getTxtValorPago$1());
                                btnIncluir.setEnabled(false);
                                throw new UnicoMensagemUsuarioException(
                                    ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                                    ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(
                                        ""
                                    )
                                );
                            }

                        } else {
                            btnIncluir.setEnabled(false);
                            throw new UnicoMensagemUsuarioException(
                                ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                                ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")
                            );
                        }
                    } else {
                        btnIncluir.setEnabled(true);
                    }
                } else {
                    btnIncluir.setEnabled(false);
                }
            });
        }
        return txtValorPago;
    }
    /**
     * Asks for the document type to use for the excess, preselecting the type stored in a branch
     * property. With the JOptionPane constants, 2 is OK_CANCEL_OPTION, -1 is PLAIN_MESSAGE, and a
     * result of 0 is OK_OPTION. A confirmed, non-empty choice is saved back as the session's
     * property value.
     */
    private void escolheTipoDocumentoNovoDocumento() throws UnicoMensagemUsuarioException {
        UnicoAutoCompletionComboBox comboActionTipoDocumento;
        comboActionTipoDocumento = new UnicoAutoCompletionComboBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null);
        comboActionTipoDocumento.setCarregarComboboxListener(() -> TipoDocumentoFinanceiroRN.getInstance().getComboTipoDocumentoPagar(Contexto.getInstance().getSessao()));
        Long idTipoDocumentoJuros =
            PropriedadeRN.getInstance().getPropriedadeLong(
                Contexto.getInstance().getFilial(),
                988
            );
        if (!Util.longNullOuZero(idTipoDocumentoJuros)) {
            TipoDocumentoFinanceiro documentoSelecionado = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idTipoDocumentoJuros);
            if (documentoSelecionado != null) {
                comboActionTipoDocumento.setValor(documentoSelecionado.getId());
            }
        }
        JPanel panel = new JPanel(new GridLayout(2, 1));
        panel.add(new JLabel(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")));
        panel.add(comboActionTipoDocumento);
        int result =
            JOptionPane.showConfirmDialog(
                null, panel,
                ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                2, -1
            );
        if (result == 0) {
            Long idNovoDocumento = comboActionTipoDocumento.getValorLong();
            if (!Util.longNullOuZero(idNovoDocumento)) {
                // Guarda o tipo de documento escolhido como padrao
                PropriedadeRN.getInstance().setPropriedade(
                    Contexto.getInstance().getSessao(), 988, idNovoDocumento
                );
            }
        }
    }
    /**
     * Its focus loss recomputes the balance from the discount value field. The percentage shown
     * here is written by eventoMostraFormPanel and atualizaEncargosFinanceiros.
     */
    public UnicoNumberField getTxtPercentualDesconto() {
        if (txtPercentualDesconto == null) {
            txtPercentualDesconto = new UnicoNumberField("", ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(
                ""));
            txtPercentualDesconto.setComportamentoAtual(2);
            txtPercentualDesconto.addFocusListener(getListenerAtualizaSaldo());
            txtPercentualDesconto.setValor(BigDecimal.ZERO);
        }
        return txtPercentualDesconto;
    }
    /**
     * Discount, interest and fine all share one focus listener and one key listener, so the totals
     * follow every keystroke.
     */
    public UnicoNumberField getTxtDesconto() {
        if (txtDesconto == null) {
            txtDesconto = new UnicoNumberField("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(
                ""));
            txtDesconto.setComportamentoAtual(2);
            txtDesconto.addFocusListener(getListenerAtualizaSaldo());
            txtDesconto.addKeyListener(getKeyListenerAtualizaSaldo());
        }
        return txtDesconto;
    }
    UnicoNumberField getTxtJuros() {
        if (txtJuros == null) {
            txtJuros = new UnicoNumberField("", ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(
                ""));
            txtJuros.addFocusListener(getListenerAtualizaSaldo());
            txtJuros.addKeyListener(getKeyListenerAtualizaSaldo());
        }
        return txtJuros;
    }
    UnicoNumberField getTxtMulta() {
        if (txtMulta == null) {
            txtMulta = new UnicoNumberField("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(
                ""));
            txtMulta.addFocusListener(getListenerAtualizaSaldo());
            txtMulta.addKeyListener(getKeyListenerAtualizaSaldo());
        }
        return txtMulta;
    }
    public UnicoTextArea getTxtObs() {
        if (txtObs == null) {
            txtObs = new UnicoTextArea(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(
                ""));
            txtObs.setColumns(20);
            txtObs.setRows(5);
            txtObs.setBorder(null);
        }
        return txtObs;
    }
    /**
     * The destination list depends on the side and the action. CAIXA and TROCA_ENDOSSO list cash
     * accounts, filtered by branch only for endorsement across different branches. Cheque on
     * payables, deposit, current account and PIX list current accounts, and anything else lists
     * banks. On receivables, CHEQUE falls through to the bank list.
     */
    final UnicoAutoCompletionComboBox getComboDestino() {
        if (comboDestino == null) {
            comboDestino = new UnicoAutoCompletionComboBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null);

            comboDestino.setCarregarComboboxListener(() -> {
                Long idDocumento = getComboFormaPagamento().getValorLong();
                TipoAcaoFinanceiro tipoAcao = null;
                if (idDocumento != null) {
                    TipoDocumentoFinanceiro tipoDocumento = TipoDocumentoFinanceiroRN.getInstance()
                        .buscarPorId(idDocumento);
                    if (tipoDocumento != null) {
                        tipoAcao = tipoDocumento.getAcao();
                    }
                }
                boolean filtrarPorFilial = (
                    tipoAcao == TipoAcaoFinanceiro.TROCA_ENDOSSO && isDocumentosComFiliaisDiferentes);
                if (TipoFinanceiro.PAGAR.equals(tipoFinanceiro)) {
                    if (tipoAcao == TipoAcaoFinanceiro.CHEQUE ||
                        tipoAcao == TipoAcaoFinanceiro.CAIXA
                        || tipoAcao == TipoAcaoFinanceiro.DEPOSITO_CHEQUE
                        || tipoAcao == TipoAcaoFinanceiro.TROCA_ENDOSSO
                        || tipoAcao == TipoAcaoFinanceiro.CONTA_CORRENTE
                        || tipoAcao == TipoAcaoFinanceiro.PIX
                    ) {
                        if (tipoAcao == TipoAcaoFinanceiro.CAIXA ||
                            tipoAcao == TipoAcaoFinanceiro.TROCA_ENDOSSO) {
                            return ContaCorrenteRN.getInstance().getComboContaCaixa(
                                Contexto.getInstance().getSessao(), filtrarPorFilial
                            );
                        } else {
                            return ContaCorrenteRN.getInstance().getComboContaCorrente(Contexto.getInstance().getSessao());
                        }
                    } else {
                        return BancoRN.getInstance().getCombo(Contexto.getInstance().getSessao());
                    }
                } else {
                    if (tipoAcao == TipoAcaoFinanceiro.CAIXA
                        || tipoAcao == TipoAcaoFinanceiro.DEPOSITO_CHEQUE
                        || tipoAcao == TipoAcaoFinanceiro.CONTA_CORRENTE
                        || tipoAcao == TipoAcaoFinanceiro.TROCA_ENDOSSO
                        || tipoAcao == TipoAcaoFinanceiro.PIX
                    ) {
                        if (tipoAcao == TipoAcaoFinanceiro.CAIXA ||
                            tipoAcao == TipoAcaoFinanceiro.TROCA_ENDOSSO) {
                            return ContaCorrenteRN.getInstance().getComboContaCaixa(
                                Contexto.getInstance().getSessao(), filtrarPorFilial
                            );
                        } else {
                            return ContaCorrenteRN.getInstance().getComboContaCorrente(Contexto.getInstance().getSessao());
                        }
                    } else {
                        return BancoRN.getInstance().getCombo(Contexto.getInstance().getSessao());
                    }
                }
            });
            // For a payable cheque, picking one's own account fills agency, account, emitter and
            // tax id from that account. The check digit is appended after a separator only when it
            // is non-blank.
            comboDestino.addItemListener(evento -> {
                if (TipoFinanceiro.PAGAR.equals(tipoFinanceiro)) {
                    Long idTipoDocumento = getComboFormaPagamento().getValorLong();
                    TipoDocumentoFinanceiro tipoDocumento = TipoDocumentoFinanceiroRN.getInstance()
                        .buscarPorId(idTipoDocumento);
                    if (tipoDocumento != null && tipoDocumento.getAcao() != null &&
                        tipoDocumento.getAcao().equals(TipoAcaoFinanceiro.CHEQUE)) {
                        Long idDestino = comboDestino.getValorLong();
                        if (idDestino != null) {
                            ContaCorrente contaCorrente = ContaCorrenteRN.getInstance().buscarPorId(idDestino);
                            if (contaCorrente != null) {
                                getTxtAg().setValor(
                                    contaCorrente.getAgencia() + (contaCorrente.getAgenciaDV() == null || contaCorrente.getAgenciaDV().trim().equals(
                                        "") ?
                                        "" :
                                        ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")
                                            + contaCorrente.getAgenciaDV())
                                );
                                getTxtCC().setValor(
                                    contaCorrente.getNumeroConta() +
                                        (contaCorrente.getContaDV() == null || contaCorrente.getContaDV()
                                            .trim()
                                            .equals("") ? "" : ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("") + contaCorrente.getContaDV())
                                );
                                getTxtEmitente().setValor(contaCorrente.getNomeTitular());
                                getTxtCNPJCPFEmitente().setValor(contaCorrente.getCnpjCpfTitular());
                            }
                        }
                    }
                }
            });
        }
        return comboDestino;
    }
    /**
     * Not validated on save; whether it is required is decided in the deferred block of
     * habilitaCamposLancamento.
     */
    private UnicoEntidadeComponente getComboPortador() {
        if (comboPortador == null) {
            comboPortador = new UnicoEntidadeComponente(TipoEntidade.PORTADOR);
            comboPortador.setValidaComponenteAoGravar(false);
        }
        return comboPortador;
    }
    UnicoAutoCompletionComboBox getComboFormaPagamento() {
        if (comboFormaPagamento == null) {
            comboFormaPagamento = new UnicoAutoCompletionComboBox(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(
                ""), null);
            comboFormaPagamento.setLoadDataOnFocus(false);
            comboFormaPagamento.setCarregarComboboxListener(() -> {
                if (TipoFinanceiro.PAGAR.equals(tipoFinanceiro)) {
                    return TipoDocumentoFinanceiroRN.getInstance()
                        .getComboFormaPagamentoPagar(Contexto.getInstance().getSessao());
                } else {
                    return TipoDocumentoFinanceiroRN.getInstance()
                        .getComboFormaPagamentoReceber(Contexto.getInstance().getSessao());
                }
            });
            // Every item event, including deselection, reruns alteraFormaPagamento; it returns
            // early when the value does not resolve to a document type.
            comboFormaPagamento.addItemListener(evento -> alteraFormaPagamento());
            comboFormaPagamento.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent e) {
                    super.focusGained(e);
                }
            });
        }
        return comboFormaPagamento;
    }
    /**
     * Required, and inactive accounts are refused, by the setting
     * ComportamentoComponenteRegistroInativo.NAO_PERMITIR.
     */
    public UnicoPlanoContasComponente getComboPlanoContas() {
        if (comboPlanoContas == null) {
            comboPlanoContas = new UnicoPlanoContasComponente();
            comboPlanoContas.setIdTrabalharCom(null);
            comboPlanoContas.setObrigatorio(true);
            comboPlanoContas.setComportamentoComponenteInativo(
                ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
        }
        return comboPlanoContas;
    }
    /**
     * Created hidden. A click selects a tab by name through selecionaTab.
     */
    final UnicoButton getBtnCentroCustoJuros() {
        if (btnCentroCustoJuros == null) {
            btnCentroCustoJuros = new UnicoButton(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                IconesFactory.Botoes.INCLUIR
            );
            btnCentroCustoJuros.setVisible(false);
            btnCentroCustoJuros.addActionListener(evento -> selecionaTab(""));
        }
        return btnCentroCustoJuros;
    }
    final UnicoButton getBtnCentroCustoMulta() {
        if (btnCentroCustoMulta == null) {
            btnCentroCustoMulta = new UnicoButton(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
                ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                IconesFactory.Botoes.INCLUIR
            );
            btnCentroCustoMulta.setVisible(false);
            btnCentroCustoMulta.addActionListener(evento -> selecionaTab(""));
        }
        return btnCentroCustoMulta;
    }
	final UnicoButton getBtnCentroCustoDesconto() {
		if (btnCentroCustoDesconto == null) {
			btnCentroCustoDesconto = new UnicoButton(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
					ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			btnCentroCustoDesconto.setVisible(("".length() != 0));
			btnCentroCustoDesconto.addActionListener(e -> {
				selecionaTab("");
			});
		}
		return btnCentroCustoDesconto;
	}
	public UnicoDateField getTxtEmissao() {
		if (txtEmissao == null) {
			txtEmissao = new UnicoDateField(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			txtEmissao.setValor(DataHoraFactory.getData());
			txtEmissao.setFocusable(("".length() != 0));
		}
		return txtEmissao;
	}
	public UnicoDateField getTxtBomPara() {
		if (txtBomPara == null) {
			txtBomPara = new UnicoDateField(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			// "Bom para" must not be earlier than the issue date
			txtBomPara.addValidador((c, v) -> {
				LocalDate bomPara = DataHoraFactory.string2LocalDate(v, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
				if ((bomPara != null) && (bomPara.compareTo(getTxtEmissao().getLocalDate()) < 0)) {
					throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
							ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
				}
			});
		}
		return txtBomPara;
	}
	UnicoDateField getTxtDataBaixa() {
		if (txtDataBaixa == null) {
			txtDataBaixa = new UnicoDateField(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			txtDataBaixa.setValor(HOJE);
			// Starts enabled only for users whose preference allows manipulating settlement dates;
			// the table's fireTableDataChanged later narrows this further.
			txtDataBaixa.setEnabled(Contexto.getInstance().getUsuario().getPreferenciaUsuario().isPermiteManipularEntradaBaixa());
		}
		return txtDataBaixa;
	}
	UnicoDateField getTxtDataPagamento() {
		if (txtDataPagamento == null) {
			txtDataPagamento = new UnicoDateField(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			txtDataPagamento.setEnabled(!Contexto.getInstance().getUsuario().getPreferenciaUsuario().isBloquearCampoDataPagamento());
			txtDataPagamento.setValorDefault(HOJE);
			txtDataPagamento.setValor(HOJE);
			// On receivables, confirming a different payment date recomputes the charges, because
			// interest and fines depend on how many days the document is overdue.
			txtDataPagamento.addActionListener(ev -> {
				if (TipoFinanceiro.RECEBER.equals(tipoFinanceiro) && dataBaixaAnterior.compareTo(txtDataPagamento.getLocalDate()) != 0) {
					dataBaixaAnterior = txtDataPagamento.getLocalDate();
					atualizaEncargosFinanceiros(("".length() == 0), ("".length() == 0));
				}
			});
			txtDataPagamento.setValidaComponenteAoGravar(("".length() != 0));
		}
		return txtDataPagamento;
	}
	/**
	 * Recomputes interest, fine and discount for the current payment date. The per-document sums
	 * are built only for receivables whose form is missing or not BAIXA; otherwise the three
	 * fields are set to zero. Nothing happens at all when the general parameter map is null. With
	 * atualizaTela, atualizaView also resets the approval baselines; without it, only the totals
	 * are refreshed.
	 */
	final void atualizaEncargosFinanceiros(boolean atualizaTela, boolean forcarRecalculo) {
		// calculo o pagamento dos juros do dia
		TipoDocumentoFinanceiro tipoDocFinanceiro = null;
		
		tipoDocFinanceiro = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(getComboFormaPagamento().getValorLong());

		// values already typed in are kept unless recalculation is forced
		if (tipoDocFinanceiro == null || tipoDocFinanceiro.getAcao().equals(TipoAcaoFinanceiro.BAIXA) || forcarRecalculo
				|| (Util.bigDecimalNullOrZero(getTxtJuros().getValor())
						&& Util.bigDecimalNullOrZero(getTxtMulta().getValor())
						&& Util.bigDecimalNullOrZero(getTxtDesconto().getValor()))) {

			Map<Long, ParametroCalculoEncargo> mapParametrosCalculoEncargo = FinanceiroDadoRN.getInstance().getParametrosCalculoEncargo();
			Map<Long, ParametroCalculoEncargo> mapParametrosCalculoEncargoPorTipoDocumento = TipoDocumentoFinanceiroCommonRN.getInstance().getParametrosCalculoEncargoPorTipoDocumento();
			Map<Long, ParametroCalculoEncargo> mapParametrosCalculoEncargoPorContaCorrente = ContaCorrenteRN.getInstance().getParametrosCalculoEncargoPorContaCorrente();
			
			if (mapParametrosCalculoEncargo != null) {
				BigDecimal somaEncargos = BigDecimal.ZERO;
				BigDecimal somaMultas = BigDecimal.ZERO;
				BigDecimal somaDescontos = BigDecimal.ZERO;

				if (tipoFinanceiro.equals(TipoFinanceiro.RECEBER)
						&& (tipoDocFinanceiro == null || (!tipoDocFinanceiro.getAcao().equals(TipoAcaoFinanceiro.BAIXA)))) {

					for (FinanceiroDado documento : this.listaDocumentos) {
						// parameters by bank account, then by document type, then by branch
						ParametroCalculoEncargo param = null;
						if(!Util.longNullOuZero(documento.getIdContaGeraBoleto())) {
							param = mapParametrosCalculoEncargoPorContaCorrente.get(documento.getIdContaGeraBoleto());
						}
						if(param == null) {
							param = mapParametrosCalculoEncargoPorTipoDocumento.get(documento.getTipoDocumento().getId());
						}
						if(param == null) {
							param = mapParametrosCalculoEncargo.get(documento.getIdFilial());
						}
						
						// When vencimentoCalculoEncargos is set, it replaces the due date, and the
						// final argument tells the calculation whether it differs from the
						// original due date.
						EncargoFinanceiro encargo = FinanceiroDadoRN.getInstance().calcularEncargosFinanceiros(getTxtDataPagamento().getLocalDate(), documento.getSaldo(),
								(documento.getVencimentoCalculoEncargos() != null) ? documento.getVencimentoCalculoEncargos() : documento.getVencimento(), param, 
								(documento.getVencimentoCalculoEncargos() != null && documento.getVencimentoCalculoEncargos().compareTo(documento.getVencimento()) != 0));
						
						if (encargo != null) {

							somaEncargos = somaEncargos.add(encargo.getValorJuros());
							somaMultas = somaMultas.add(encargo.getValorMulta());
							somaDescontos = somaDescontos.add(encargo.getDesconto());
						}
					}
				}

				getTxtJuros().setValor(somaEncargos);
				getTxtMulta().setValor(somaMultas);

				getTxtDesconto().setValor((somaDescontos));
				// When the recomputed discount is zero, the percentage field keeps its previous
				// value.
				if (!Util.bigDecimalNullOrZero(somaDescontos) && !Util.bigDecimalNullOrZero(getValorParaPagar())) {
					valorDescontoAnterior = (somaDescontos);
					percentualDescontoAnterior = valorDescontoAnterior.divide(getValorParaPagar(), 6, RoundingMode.HALF_EVEN)
							.multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
					getTxtPercentualDesconto().setValor(percentualDescontoAnterior);
				}
				

				if (atualizaTela) {
					atualizaView();
				} else {
					atualizaSaldo();
				}
			}
		}
	}
	
	UnicoCheckBox getChkImprimirRecibo() {
		if (chkImprimirRecibo == null) {
			chkImprimirRecibo = new UnicoCheckBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			chkImprimirRecibo.setText(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			chkImprimirRecibo.setFocusable(("".length() != 0));
		}
		return chkImprimirRecibo;
	}
	public UnicoTable<PagamentoFinanceiro> getTablePagamentos() {
		if (tablePagamentos == null) {
			tablePagamentos = new UnicoTable<PagamentoFinanceiro>(getColunasTable()) {

				// the settlement date can only be changed while no payment is listed, and only by a user allowed to
				@Override
				public void fireTableDataChanged() {
					super.fireTableDataChanged();
					getTxtDataBaixa().setEnabled(getFonteDados().size() == 0 && Contexto.getInstance().getUsuario().getPreferenciaUsuario().isPermiteManipularEntradaBaixa());
				};
			};
			// Multiple rows can be selected, but btnExcluir removes only the row that
			// getSelectedRow reports.
			tablePagamentos.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			tablePagamentos.setPreferredScrollableViewportSize(new Dimension(420, 60));
			tablePagamentos.setFillsViewportHeight(("".length() == 0));
			tablePagamentos.getColumnModel().getColumn(1).setMaxWidth(300);
		}
		return tablePagamentos;
	}
	public UnicoButton getBtnIncluir() {
		if (btnIncluir == null) {
			btnIncluir = new UnicoButton(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			btnIncluir.setText(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			// User-message exceptions from the validation are shown through UnicoTratamentoExcecao
			// instead of propagating into the event thread.
			btnIncluir.addActionListener(e -> {
				try {
					incluirLancamento();
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
		}
		return btnIncluir;
	}
	public UnicoButton getBtnExcluir() {
		if (btnExcluir == null) {
			btnExcluir = new UnicoButton(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			btnExcluir.setText(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			btnExcluir.addActionListener(e -> {
				// The view row index is used directly as the index into the table's data list.
				final int rowSelected = getTablePagamentos().getSelectedRow();
				if (rowSelected > -1) {
					final PagamentoFinanceiro pagamento = getTablePagamentos().getModelo().get(rowSelected);
					if(!pagamento.isDocumentosTrocaEndossoNula()) {
						trocaEndossoLancada = ("".length() != 0);
					}
					getTablePagamentos().getFonteDados().remove(rowSelected);
					getTablePagamentos().fireTableDataChanged();
					// removing a payment approves no interest or fine typed in since
					final BigDecimal jurosInicial = valorJurosInicial;
					final BigDecimal multaInicial = valorMultaInicial;
					atualizaView();
					valorJurosInicial = jurosInicial;
					valorMultaInicial = multaInicial;
					getComboFormaPagamento().requestFocus();
				}
			});
		}
		return btnExcluir;
	}
	/**
	 * Three columns; the second is rendered as a decimal with 2 places by BigDecimalCellRenderer.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTable() {

		final List<UnicoTableModelTwoColuna> coluna = new ArrayList<UnicoTableModelTwoColuna>(3);
		coluna.add(
				new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 120));

		coluna.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 100,
				new BigDecimalCellRenderer(2)));

		coluna.add(
				new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 180));

		return coluna;
	}
	/**
	 * A single shared instance, so that all the charge fields register the same listener object.
	 */
	private FocusListener getListenerAtualizaSaldo() {
		if (listenerAtualizaSaldo == null) {
			listenerAtualizaSaldo = new FocusListener() {

				@Override
				public void focusLost(final FocusEvent e) {
					atualizaSaldo();
				}

				@Override
				public void focusGained(final FocusEvent e) {
					/* Do nothing */
				}
			};
		}
		return listenerAtualizaSaldo;
	}
	/**
	 * Validates the discount; when it exceeds the user's limit, asks for a
	 * supervisor's release of the higher percentage.
	 */
	public void validaDesconto (BigDecimal desconto) throws UnicoMensagemUsuarioException {
		try {
			// Validation is delegated to FinanceiroDadoRN, checking against the amount to pay and
			// the payments already listed. One specific error code is always rethrown. Any other
			// failure asks a supervisor only when the percentage exceeds the one already released:
			// with 8 released, a figure of 8 or less goes through without a prompt.
			FinanceiroDadoRN.getInstance().validaDesconto(Contexto.getInstance().getSessao(), desconto,getValorParaPagar(),getTablePagamentos().getFonteDados());
		} catch (UnicoMensagemUsuarioException ex) {
			if(ex.getCodigoErro().equals(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""))) {
				throw ex;
			}
			BigDecimal percentualDesconto = Util.percentual(desconto, getValorParaPagar());
			if(percentualDesconto.compareTo(percentualDescontoLiberado) > 0) {
				usuarioSupervidor = Desconto.getInstance().getDescontoPermitidoBaixaFinanceiro(Contexto.getInstance().getSessao(), Contexto.getInstance().getUsuario(), percentualDesconto);
				percentualDescontoLiberado = percentualDesconto;
			}
		}
	}
	/**
	 * Summed once from the documents' saldo and then cached. For example, saldos of 100 and 200
	 * give 300 for every later call.
	 */
	public BigDecimal getValorParaPagar() {
		if(valorParaPagar == null) {
			valorParaPagar = BigDecimal.ZERO;
			for(FinanceiroDado item: listaDocumentos) {
				valorParaPagar = valorParaPagar.add(item.getSaldo());
			}
		}
		return valorParaPagar;
	}
	private KeyListener getKeyListenerAtualizaSaldo() {
		if (keyListenerAtualizaSaldo == null) {
			keyListenerAtualizaSaldo = new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent ev) {
					atualizaSaldo();
				};
			};
		}
		return keyListenerAtualizaSaldo;
	}
	
	/**
	 * Branches are loaded from FilialRN's combo select for the current user's profile.
	 * alteraFormaPagamento decides when the field is enabled.
	 */
	public UnicoAutoCompletionComboBox getComboFilial() {
		if (comboFilial == null) {
			comboFilial = new UnicoAutoCompletionComboBox(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), null);
			comboFilial.setRegraNegocio(FilialRN.getInstance());
			comboFilial.setEnabled(("".length() != 0));
			comboFilial.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {

				@Override
				public UnicoComboboxControler getCombo() {
					final USelect select = FilialRN.getInstance().getDao().getUSelectCombo(null, Contexto.getInstance().getUsuario().getIdPerfil(), ("".length() != 0));
					return new UnicoComboboxControler(select, 1, UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
							true, new Integer[] { 4, 2, 3 });
				}
			});
		}
		return comboFilial;
	}
	
	/**
	 * Lists customers on receivables and suppliers on payables. It starts disabled;
	 * alteraFormaPagamento enables it for non-cash forms.
	 */
	public UnicoEntidadeComponente getTxtEntidade() {
		if (this.txtEntidade == null) {
			
			TipoEntidade tipoEntidade = null;
			
			if (TipoFinanceiro.RECEBER.equals(this.tipoFinanceiro)) {
				tipoEntidade = TipoEntidade.CLIENTE;
			} else {
				tipoEntidade = TipoEntidade.FORNECEDOR;
			}
			
			this.txtEntidade = new UnicoEntidadeComponente(tipoEntidade, false);
						
			this.txtEntidade.setEnabled(false);
			
			this.txtEntidade.getEntidadeTableComboBox().setGridControler(EntidadeCommonRN.getInstance().getGridTableCombo(Contexto.getInstance().getSessao(), null, null, false,
					false, false, true, tipoEntidade));
		}
		return this.txtEntidade;
	}
	

	/**
	 * Clears and reloads the destination for the chosen action and sets its label. A BAIXA action
	 * leaves it empty and not required. Non-account actions switch to the bank lookup and are
	 * required only for cheques. On payables habilitaDestino ends true; on receivables it is true
	 * for account actions and for CHEQUE, CHEQUE_TERCEIRO and DEPOSITO_CHEQUE.
	 */
	private void populaComboDestino(TipoAcaoFinanceiro acao) {
		getComboDestino().removeAllItems();
		Long idDestino = null;
		if (!acao.equals(BAIXA)) {
			getComboDestino().atualizaDados();
			getComboDestino().setObrigatorio(true);
			boolean isBancoCaixa = false;
			if (TipoFinanceiro.PAGAR.equals(tipoFinanceiro)) {
				if (acao.in(CHEQUE, CAIXA, DEPOSITO_CHEQUE, TROCA_ENDOSSO, CONTA_CORRENTE, PIX)) {
					if (CAIXA.equals(acao) || TROCA_ENDOSSO.equals(acao)) {
						isBancoCaixa = true;
						getLblDestino().setText(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
					} else {
						getLblDestino().setText(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
					}
				} else {
					getLblDestino().setText(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
					getComboDestino().setRegraNegocio(BancoRN.getInstance());
					getComboDestino().setObrigatorio(isAcaoCheque(acao));
				}
				habilitaDestino = true;
			} else {
				if (acao.in(CAIXA, DEPOSITO_CHEQUE, CONTA_CORRENTE, TROCA_ENDOSSO, PIX)) {
					if (CAIXA.equals(acao) || TROCA_ENDOSSO.equals(acao)) {
						getLblDestino().setText(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
						isBancoCaixa = true;
					} else {
						getLblDestino().setText(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
					}
					habilitaDestino = true;
				} else {
					getLblDestino().setText(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
					getComboDestino().setRegraNegocio(BancoRN.getInstance());
					getComboDestino().setObrigatorio(isAcaoCheque(acao));
					habilitaDestino = acao.in(CHEQUE, CHEQUE_TERCEIRO, DEPOSITO_CHEQUE);
				}
			}
			getComboDestino().setDica(getLblDestino().getText().replace("", ""));
			// The preselected destination is the one last used with this form. Failing that, under
			// an enterprise licence, it is the branch's own cash or bank account; failing both, it
			// is the first item.
			idDestino = getMapDestinosPorFormaPagamento().get(getComboFormaPagamento().getValorLong());
			if (longNullOuZero(idDestino) && LicencaManager.getInstance().isEnterprise()) {
				final ContaCorrente contaFilial = ContaCorrenteRN.getInstance().buscaContaCorrenteFilial(Contexto.getInstance().getFilial().getId(), isBancoCaixa);
				if (contaFilial != null) {
					idDestino = contaFilial.getId();
				}
			}
			if (!longNullOuZero(idDestino)) {
				getComboDestino().setValor(idDestino);
			} else {
				if (getComboDestino().getItemCount() > 0) {
					getComboDestino().setSelectedIndex(0);
				}
			}
		} else {
			getComboDestino().setObrigatorio(false);
		}
	}
	/**
	 * Balance = documents' saldo - (payments - their new-document parts) + interest + fine -
	 * discount. For example, 300 - 100 + 10 + 5 - 15 = 200. When the balance is negative, it is
	 * taken off the amount to pay and shown as zero: a result of -20 on 100 makes the amount to
	 * pay 80. The paid-value field is overwritten with the balance on every call.
	 */
	final void atualizaSaldo() {
		BigDecimal somaUtilizarFields = ZERO;
		for (FinanceiroDado documento : listaDocumentos) {
			somaUtilizarFields = somaUtilizarFields.add(documento.getSaldo());
		}
		BigDecimal somaPagamentos = ZERO;
		for (final PagamentoFinanceiro pagamento : getTablePagamentos().getModelo().getFonteDados()) {
			somaPagamentos = somaPagamentos.add(pagamento.getValor().subtract(pagamento.getValorNovoDocumento()));
		}
		final BigDecimal valorJuros = getTxtJuros().getValor();
		final BigDecimal valorMulta = getTxtMulta().getValor();
		final BigDecimal desconto = getTxtDesconto().getValor();
		BigDecimal saldo = somaUtilizarFields.subtract(somaPagamentos).add(valorJuros).add(valorMulta).subtract(desconto);
		// a negative balance is taken off the amount to pay and the balance is shown as zero
		if (saldo.compareTo(ZERO) < 0) {
			somaUtilizarFields = somaUtilizarFields.add(saldo);
			saldo = ZERO;
		}
		getTxtSaldo().setValor(saldo);
		getTxtValorPago().setValor(saldo);
		getTxtValorAPagar().setValor(somaUtilizarFields);
		getTxtValorTotalBaixado().setValor(somaPagamentos);
		getTxtValorTotalAcrescimo().setValor(valorJuros.add(valorMulta));
		getTxtValorTotalDesconto().setValor(desconto);
	}
	/**
	 * Resets the approval baselines to the current field values, recomputes the totals and clears
	 * the number, portador and barcode. Entry fields and the include button are enabled only while
	 * the balance is positive. The new-document flag and value are cleared.
	 */
	private void atualizaView() {
		valorJurosInicial = getTxtJuros().getValor();
		valorMultaInicial = getTxtMulta().getValor();
		getTablePagamentos().getModelo().fireTableDataChanged();
		atualizaSaldo();
		getTxtNumero().setText("");
		getComboPortador().setValor(Long.valueOf(0));
		getTxtCodigoBarraCheque().setValor("");
		final boolean verdadeiro = getTxtSaldo().getValor().compareTo(ZERO) > 0;
		if (verdadeiro) {
			habilitaCamposLancamento();
		} else {
			desabilitaCamposLancamento();
		}
		getBtnIncluir().setEnabled(verdadeiro);
		novoDocumento = false;
		valorNovoDocumento = ZERO;
	}
	/**
	 * Reconfigures the entry area for the selected form. The branch and entity fields are enabled
	 * for non-cash forms when documents differ, provided no value has been chosen yet or the table
	 * is empty. The "bom para" date becomes today for cheque, card and wallet forms and empty
	 * otherwise. Then the destination, the field states, the matching right-hand form and the card
	 * due date follow.
	 */
	private void alteraFormaPagamento() {
		final TipoDocumentoFinanceiro tipoDocumento = TipoDocumentoFinanceiroRN.getInstance().buscarPorId((Long) getComboFormaPagamento().getValor());
		if (tipoDocumento == null) {
			return;
		}
		final TipoAcaoFinanceiro acao = tipoDocumento.getAcao();
		final boolean cartao = acao.in(RECEBER_CARTAO_DEBITO, RECEBER_CARTAO_CREDITO, PAGAR_CARTAO_DEBITO, PAGAR_CARTAO_CREDITO);
		final boolean cheque = acao.in(CHEQUE, CHEQUE_TERCEIRO);
		final boolean isCarteiraDigital = acao.in(PAGAR, RECEBER, CARTEIRA_DIGITAL, RECEBER_CARTAO_DEBITO, RECEBER_CARTAO_CREDITO, PAGAR_CARTAO_DEBITO, PAGAR_CARTAO_CREDITO);
		
		final boolean isDevolucao = acao.equals(DEVOLUCAO);
		final boolean validaFilialPorForma = getTablePagamentos().getFonteDados().size() > 0;
		final boolean validaFilial = isDocumentosComFiliaisDiferentes && !movimentaCaixa(acao.getId()) && (longNullOuZero(getComboFilial().getValorLong()) || !validaFilialPorForma);
		final boolean validaEntidade = isDocumentosComEntidadesDiferentes && !movimentaCaixa(acao.getId()) && (longNullOuZero(getTxtEntidade().getValor()) || !validaFilialPorForma);
		
		SwingUtilities.invokeLater(() -> _lambda$alteraFormaPagamento$0(validaFilial, validaEntidade));
		
		if (cheque || isCarteiraDigital) {
			getTxtBomPara().setValor(HOJE);
		}else {
			getTxtBomPara().setValor(null);
		}

		habilitaDestino = false;
		populaComboDestino(acao);
		habilitaCamposLancamento(acao);
		if (!habilitaComboDestino(acao)) {
			getComboDestino().removeAllItems();
		}
		getTxtValorPago().setFocusable(!isDevolucao);
		// The cheque data form is shown for cheques on receivables and for third-party cheques on
		// payables.
		getFormDireitoLancamentoDadosCheque().setVisivel(cheque && (TipoFinanceiro.RECEBER.equals(tipoFinanceiro) || CHEQUE_TERCEIRO.equals(acao)));
		getFormDireitoLancamentoDadosCartao().setVisivel(cartao);
		getFormDireitoCarteiraDigital().setVisible(CARTEIRA_DIGITAL.equals(acao));
		verificaVencimentoAdministradoraCartao();
	}
		
	private boolean isAcaoCheque(final TipoAcaoFinanceiro acao) {
		return acao.in(CHEQUE, CHEQUE_TERCEIRO);
	}
	/**
	 * Resolves the action of the selected form, passing null when none is selected, which disables
	 * every action-specific field.
	 */
	private void habilitaCamposLancamento() {
		TipoDocumentoFinanceiro tipoDocumento = null;
		final Long valorFormaPagamento = getComboFormaPagamento().getValorLong();
		if (!longNullOuZero(valorFormaPagamento)) {
			tipoDocumento = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(valorFormaPagamento);
		}
		habilitaCamposLancamento(tipoDocumento != null ? tipoDocumento.getAcao() : null);
	}
	/**
	 * The flags go to the deferred block under different parameter names: isCartao becomes
	 * habilitaDocumento, isDevolucao becomes habilitaNumero, isTrocaEndosso becomes
	 * habilitaPortador, and isChequePagar becomes bloqueiaContaCorrente. A payable CHEQUE keeps
	 * agency and account locked, because the destination's own account fills them in.
	 */
	private void habilitaCamposLancamento(TipoAcaoFinanceiro acao) {
		final boolean isCheque = acao != null && acao.in(CHEQUE, CHEQUE_TERCEIRO);
		final boolean isCartao = acao != null && acao.in(PAGAR, RECEBER, CARTEIRA_DIGITAL, RECEBER_CARTAO_DEBITO, RECEBER_CARTAO_CREDITO, PAGAR_CARTAO_DEBITO, PAGAR_CARTAO_CREDITO);
		final boolean isDevolucao = acao != null && acao.equals(DEVOLUCAO);

		final boolean isTrocaEndosso = acao != null && acao.equals(TROCA_ENDOSSO) && tipoFinanceiro.equals(TipoFinanceiro.PAGAR);				
		final boolean isChequePagar = isCheque && tipoFinanceiro.equals(TipoFinanceiro.PAGAR) && acao.equals(CHEQUE);

		SwingUtilities.invokeLater(() -> _lambda$habilitaCamposLancamento$0(isCheque, isCartao, isDevolucao, isTrocaEndosso, acao, isChequePagar));
	}
	/**
	 * The destination combo is usable only when the action is neither DEVOLUCAO nor BAIXA and
	 * populaComboDestino allowed it.
	 */
	private boolean habilitaComboDestino(final TipoAcaoFinanceiro acao) {
		return acao != null && !acao.in(DEVOLUCAO, BAIXA) && habilitaDestino;
	}
	/**
	 * Opens the login window in password-only mode and returns the user found for the id it
	 * reports, or whatever buscarPorId gives when nobody is confirmed.
	 */
	private Usuario chamaJanelaSupervisor() {
		final Login login = new Login();
		login.setTitle(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		login.setApenasVerificarSenha(true);
		login.setVisible(true);
		return UsuarioRN.getInstance().buscarPorId(login.getIdUsuario());
	}
  /**
   * Adiciona o pagamento na tabela de pagamentos
   * 
   * @throws UnicoMensagemUsuarioException
   */
  private void incluirLancamento() throws UnicoMensagemUsuarioException {
    List documentosTrocaEndosso = null;
    BigDecimal juros;
    BigDecimal multa;
    String numeroDocumento;
    String documento;
    String agencia;
    String conta;
    TipoDocumentoFinanceiro tipoDocumento;

    // The discount is checked first on receivables, since it may call for a supervisor's release.
    if (TipoFinanceiro.RECEBER.equals(this.tipoFinanceiro)) {
      validaDesconto(this.getTxtDesconto().getValor());
    }

    juros = this.getTxtJuros().getValor();
    multa = this.getTxtMulta().getValor();

    // A user without permission to change interest and fine needs a supervisor's approval once
    // either one differs from its baseline. Interest is compared first, and the fine only when the
    // interest is unchanged. A refusal, or a user whose supervisor flag is not 1, restores the
    // value, recomputes the totals and aborts. Once approved, the supervisor covers every later
    // inclusion.
    if (!Contexto.getInstance().getUsuario().getPreferenciaUsuario().isPermiteManipularJurosMulta() && this.usuarioSupervidor == null) {
      if (juros.compareTo(valorJurosInicial) != 0) {

        this.usuarioSupervidor = chamaJanelaSupervisor();
        if (this.usuarioSupervidor == null ||
            this.usuarioSupervidor.getSupervisor().intValue() != 1) {

          this.getTxtJuros().setValor(valorJurosInicial);
          atualizaSaldo();

          this.usuarioSupervidor = null;

          throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
              ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        }
      } else {

        if (multa.compareTo(valorMultaInicial) != 0) {
          this.usuarioSupervidor = chamaJanelaSupervisor();
          if (this.usuarioSupervidor == null
              || this.usuarioSupervidor.getSupervisor().intValue() != 1) {

            this.getTxtMulta().setValor(valorMultaInicial);
            atualizaSaldo();

            this.usuarioSupervidor = null;
            throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
          }

        }
      }
    }
    // 12. Documento
    if (this.getTxtNumero().isEnabled() && this.getTxtNumero().isVisible()) {
      documento = this.getTxtNumero().getValorString();
      if (Util.stringNullOrEmpty(documento)) {
        this.getTxtNumero().requestFocus();
        throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
            ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
      }
    }

    // 13. Agencia
    if (this.getTxtAg().isEnabled() && this.getTxtAg().isVisible()) {
      agencia = this.getTxtAg().getValorString();
      if (Util.stringNullOrEmpty(agencia)) {
        this.getTxtAg().requestFocus();
        throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
            ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
      }
    }

    // 14. Conta
    if (this.getTxtCC().isEnabled() && this.getTxtCC().isVisible()) {
      conta = this.getTxtCC().getValorString();
      if (Util.stringNullOrEmpty(conta)) {
        this.getTxtCC().requestFocus();
        throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
            ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
      }
    }

    // 11. Data para pagamento
    if (this.getTxtBomPara().isEnabled()) {
      this.getTxtBomPara().validar();

      if (!this.getTxtBomPara().isValido() || this.getTxtBomPara().getLocalDate() == null) {
        this.getTxtBomPara().requestFocus();
        throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
            Util.stringNullOrEmpty(this.getTxtBomPara().getErro()) ?
                ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")
                : this.getTxtBomPara().getErro());
      }
    }

    // 9. Forma de pagamento
    if (this.getComboFormaPagamento().isEnabled()) {
      if (Util.longNullOuZero(this.getComboFormaPagamento().getValorLong())) {
        throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
            ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
      }
    }

    // 1. destino
    if (this.getComboDestino().isEnabled()) {
      if (this.getComboDestino().isObrigatorio()
          && Util.longNullOuZero(this.getComboDestino().getValorLong())) {
        throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
            ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
      }
    }

    // 2. portador
    if (this.getComboPortador().isObrigatorio() &&
        Util.longNullOuZero(this.getComboPortador().getValor())) {
      throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
          ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
    }

    // 8. Valor do pagamento
    if (getTxtValorPago().getValor().compareTo(BigDecimal.ZERO) <= 0) {
      this.getTxtValorPago().requestFocus();
      throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
          ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
    }

    Long idNotaFiscal = null;
    // 9. Forma de pagamento
    Long idFormaPagamento = (Long) this.getComboFormaPagamento().getValor();
    // Verificando a ação da forma de pagamento
    tipoDocumento = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idFormaPagamento);

    // A digital wallet form requires a wallet to be chosen.
    if (tipoDocumento.getAcao().equals(TipoAcaoFinanceiro.CARTEIRA_DIGITAL)
        && Util.longNullOuZero(this.getComboCarteiraDigital().getValorLong())) {
      throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
          ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
    }

    // Receivable cheques are looked up both among stored documents and in the current table, by
    // destination, agency, account and number.
    if (TipoFinanceiro.RECEBER.equals(this.tipoFinanceiro)) {
      if (tipoDocumento.getAcao().equals(TipoAcaoFinanceiro.CHEQUE_TERCEIRO) ||
          tipoDocumento.getAcao().equals(TipoAcaoFinanceiro.CHEQUE)) {

        documento = this.getTxtNumero().getValorString();
        agencia = this.getTxtAg().getValorString();
        conta = this.getTxtCC().getValorString();
        verificaSeChequeJaFoiLancado(this.getComboDestino().getValorLong()
            , agencia, conta, documento);
      }
    }

    if (isDocumentosComPlanoContasDiferentes &&
        FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS) &&
        !tipoDocumento.getAcao().equals(TipoAcaoFinanceiro.DEVOLUCAO) &&
        !Util.stringNullOrEmpty(this.getTxtNumero().getValorString())) {
      throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
          ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
    }

    if (isDocumentosComVendedoresDiferentes &&
        TipoFinanceiro.RECEBER.equals(this.tipoFinanceiro) &&
        ModuloManager.getInstance().isAtivo(Modulo.COMISSAO) &&
        !tipoDocumento.getAcao().equals(TipoAcaoFinanceiro.DEVOLUCAO) &&
        !Util.stringNullOrEmpty(this.getTxtNumero().getValorString()) &&
        !tipoDocumento.isBaixaGeraComissao()) {
      throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
          ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
    }

    // The entity and branch fields are required only while enabled, meaning the documents differ
    // and the form does not move cash.
    if (this.getTxtEntidade().isEnabled()&&
        (this.getTxtEntidade().getValor() == null ||
        this.getTxtEntidade().getValor().compareTo(0L) <= 0)) {
      this.getTxtEntidade().requestFocus();
      throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 
          tituloTextoEntidade+ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
    }

    if (this.getComboFilial().isEnabled() &&
        (this.getComboFilial().getValorLong() == null ||
            this.getComboFilial().getValorLong().compareTo(0L) <= 0)) {
      this.getComboFilial().requestFocus();
      throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
          ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
    }

    // Settlement by endorsement exchange is refused when the documents belong to different
    // entities.
    if (isDocumentosComEntidadesDiferentes &&
        tipoDocumento.getAcao().getId().equals(TipoAcaoFinanceiro.TROCA_ENDOSSO.getId())) {
      String textoAuxiliar = this.tipoFinanceiro.equals(TipoFinanceiro.RECEBER) ?
          ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("") :
          ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("");
      throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
          ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("") + textoAuxiliar);
    }

    validarFormaPagamentoQuandoEntidadeOuFiliaisDiferentes(tipoDocumento);

    // A snapshot of the flag before the endorsement dialog may set it, so that the contabilidade
    // check below can tell whether this call set it.
    boolean trocaEndossoLancada = this.trocaEndossoLancada;
    TrocaEndossoView trocaEndosso;

    // tratamento especial para troca de endosso
    if (tipoDocumento.getAcao() == TipoAcaoFinanceiro.TROCA_ENDOSSO) {
      if (this.trocaEndossoLancada) {
        throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
            ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
      }
      trocaEndosso = new TrocaEndossoView(this.tipoFinanceiro,
          this.idEntidade, this.getTxtValorPago().getValor(), this.getTxtDataPagamento().getLocalDate());

      // Cancelling the endorsement dialog ends the inclusion silently, without an error. On
      // success, the paid value becomes the value the dialog reports.
      trocaEndosso.setVisible(true);
      if (!trocaEndosso.isOk())
        return;

      this.trocaEndossoLancada = true;
      documentosTrocaEndosso = trocaEndosso.getDocumentos();
      this.getTxtValorPago().setValor(trocaEndosso.getValorPago());
    }

    // With the CONTABILIDADE module, an endorsement payment cannot sit alongside other payments:
    // it is refused when a row already exists.
    if (ModuloManager.getInstance().isAtivo(Modulo.CONTABILIDADE)) {
      if (this.trocaEndossoLancada && this.getTablePagamentos().getFonteDados().size() >= 1) {
        // desfaz a marcação feita nesta chamada
        if (!trocaEndossoLancada)
          this.trocaEndossoLancada = false;
        throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
            ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
      }
    }

    // For a return (DEVOLUCAO) on receivables, duplicates in the table are refused first. The
    // return is then found either as a financial record or as a return record, and its saldo must
    // cover the paid value. A missing record or a short saldo shows a warning and returns without
    // adding anything. For the financial record, it becomes the payment's document list, and its
    // origin becomes the invoice id.
    if (TipoFinanceiro.RECEBER.equals(this.tipoFinanceiro)) {
      if (tipoDocumento.getAcao().equals(TipoAcaoFinanceiro.DEVOLUCAO)) {
        String numeroDevolucao = this.getTxtNumero().getValorString();
        if (numeroDevolucao != null) {
          verificaSeDevolucaoJaFoiLancada(numeroDevolucao);

          if (FuncionalidadeManager.getInstance()
              .isAtiva(Funcionalidade.SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO)) {
            FinanceiroDado finDado = FinanceiroDadoRN.getInstance()
                .buscarPorNumeroDocumento(numeroDevolucao, this.idEntidade, Contexto.getInstance().getFilial().getId());
            if (finDado == null) {
              MensagemSistema.showMensagemAtencao(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                  ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
              this.getTxtNumero().setValor("");
              this.getTxtNumero().requestFocus();
              return;
            }
            if (finDado.getSaldo().compareTo(this.getTxtValorPago().getValor()) < 0) {
              MensagemSistema.showMensagemAtencao(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                  ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
              this.getTxtValorPago().requestFocus();
              return;
            }
            finDado.setValorPago(this.getTxtValorPago() .getValor());
            documentosTrocaEndosso = new ArrayList<>();
            documentosTrocaEndosso.add(finDado);
            idNotaFiscal = finDado.getIdOrigem();
          } else {
            Devolucao devolucao = DevolucaoRN.getInstance()
                .buscarPorCodigo(Long.valueOf(numeroDevolucao),
                    Contexto.getInstance().getFilial().getId());
            if (devolucao == null) {
              MensagemSistema.showMensagemAtencao(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                  ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
              this.getTxtNumero().setValor("");
              this.getTxtNumero().requestFocus();
              return;
            }
            if (devolucao.getSaldo().compareTo(this.getTxtValorPago().getValor()) < 0) {
              MensagemSistema.showMensagemAtencao(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                  ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
              this.getTxtValorPago().requestFocus();
              return;
            }
          }
        }
      }
    }

    // The payment takes its values from the fields as they stand. Entity and branch are stored
    // only when those fields are enabled.
    PagamentoFinanceiro pagamento = new PagamentoFinanceiro();
    pagamento.setIdDestino((Long) this.getComboDestino().getValor());
    pagamento.setDescricaoDestino(this.getComboDestino().getTextoSelecionado());
    pagamento.setDescricaoFormaPgto(this.getComboFormaPagamento().getTextoSelecionado());
    pagamento.setIdFormaPagamento((Long) this.getComboFormaPagamento().getValor());
    pagamento.setValor(this.getTxtValorPago().getValor());
    pagamento.setEmissao(this.getTxtEmissao().getLocalDate());
    pagamento.setVencimento(this.getTxtBomPara().getLocalDate());
    pagamento.setDocumento(this.getTxtNumero().getText());
    pagamento.setEmitente(this.getTxtEmitente().getText());
    pagamento.setCnpjCpf(this.getTxtCNPJCPFEmitente().getText());
    pagamento.setConta(this.getTxtCC().getText());
    pagamento.setAgencia(this.getTxtAg().getText());
    pagamento.setDocumentosTrocaEndosso(documentosTrocaEndosso);
    pagamento.setNovoDocumento(this.novoDocumento);
    pagamento.setValorNovoDocumento(this.valorNovoDocumento);
    pagamento.setIdNotaFiscal(idNotaFiscal);
    pagamento.setIdPortador(this.getComboPortador().getValor());
    // The administrator comes from the wallet combo for CARTEIRA_DIGITAL and from the card combo
    // for every other form.
    pagamento.setIdAdministradora(TipoAcaoFinanceiro.CARTEIRA_DIGITAL.equals(tipoDocumento.getAcao()) ? this.getComboCarteiraDigital().getValorLong() : this.getComboAdm().getValorLong());
    pagamento.setIdBandeira(this.getComboBandeira().getValorLong());
    pagamento.setNumeroRepeticoes(Math.max(this.getTxtNumeroRepeticoes().getValor().intValue(), 1));

    if (getTxtEntidade().isEnabled()) {
      pagamento.setIdEntidade(this.getTxtEntidade().getValor());
    }

    if (getComboFilial().isEnabled()) {
      pagamento.setIdFilial(getComboFilial().getValorLong());
    }

    // Remembers this destination for the form, and resets the emission date to today for the next
    // entry.
    getMapDestinosPorFormaPagamento().put(pagamento.getIdFormaPagamento(), pagamento.getIdDestino());
    this.getTxtEmissao().setValor(DataHoraFactory.getData());

    this.getTablePagamentos().getFonteDados().add(pagamento);

    this.getTablePagamentos().fireTableDataChanged();

    // For example, with prefix P, a payment numbered P15 advances numeroPrefixoDocumento by one;
    // numbers without the prefix leave it unchanged.
    if (this.getTxtNumero() != null && !Util.stringNullOrEmpty(this.getTxtNumero().getValorString())) {
      numeroDocumento = this.getTxtNumero().getValorString();
      if (numeroDocumento.startsWith(this.prefixoDocumento)) {
        this.numeroPrefixoDocumento++;
      }
    }

    atualizaView();

    // A settled balance sends focus to the save button; otherwise focus goes back to the payment
    // form, ready for the next payment.
    if (this.getTxtSaldo().getValor().compareTo(BigDecimal.ZERO) == 0) {
      this.getTransacao().getBtnGravar().requestFocus();
    } else {
      this.getComboFormaPagamento().requestFocus();
    }
  }
	/**
	 * Applies only when documents span entities or branches. Each listed payment's action is
	 * resolved, skipping those that do not resolve. The new form is refused if any listed payment
	 * differs from it on moving cash. For example, a CAIXA row followed by a CHEQUE entry is
	 * refused, because CHEQUE is not in ACOES_MOVIMENTAM_CAIXA. The message names the side by
	 * tipoFinanceiro.
	 */
	private void validarFormaPagamentoQuandoEntidadeOuFiliaisDiferentes(TipoDocumentoFinanceiro tipoDocumentoFinanceiro)
			throws UnicoMensagemUsuarioException {

		if (!isDocumentosComEntidadesDiferentes && !isDocumentosComFiliaisDiferentes) {
			return;
		}

		boolean movimentaCaixaOperacao = movimentaCaixa(tipoDocumentoFinanceiro.getAcao().getId());
		boolean isValida = getTablePagamentos().getFonteDados().stream().map(pagamento -> {
			TipoDocumentoFinanceiro formaPagamento = TipoDocumentoFinanceiroRN.getInstance()
					.buscarPorId(pagamento.getIdFormaPagamento());
			if (formaPagamento != null) {
				return formaPagamento.getAcao().getId();
			}
			return null;
		}).filter(Objects::nonNull)
				.noneMatch(acao -> _lambda$validarFormaPagamentoQuandoEntidadeOuFiliaisDiferentes$1(movimentaCaixaOperacao, acao));
		if (!isValida) {
			String tipo = TipoFinanceiro.RECEBER.equals(tipoFinanceiro)
					? ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")
					: ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("");
			throw new UnicoMensagemUsuarioException(
					ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
					String.format(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), tipo));
		}
	}
	private boolean movimentaCaixa(Integer acao) {
		return ACOES_MOVIMENTAM_CAIXA.contains(acao);
	}
	/**
	 * The stored-document lookup runs before the table scan, so a cheque already recorded
	 * elsewhere is reported with that record's number, agency and account.
	 */
	private void verificaSeChequeJaFoiLancado(Long idDestino, String agencia, String conta, String documento)
			throws UnicoMensagemUsuarioException {
		FinanceiroDado financeiroDado = FinanceiroDadoRN.getInstance().buscarChequePorNumero(idDestino, agencia, conta,
				documento);
		if (financeiroDado != null) {
			
			throw new UnicoMensagemUsuarioException(
					ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
					new StringBuilder().insert(2 & 5, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")).append(financeiroDado.getDocumento())
							.append(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""))
							.append(financeiroDado.getAgencia()).append(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""))
							.append(financeiroDado.getNumeroContaCorrente()).append(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")).toString());
		}

		List<PagamentoFinanceiro> pagamentos = getTablePagamentos().getFonteDados();
		if (pagamentos != null) {
			for (PagamentoFinanceiro pagamento : pagamentos) {
				if (idDestino.equals(pagamento.getIdDestino()) && agencia.equals(pagamento.getAgencia())
						&& conta.equals(pagamento.getConta()) && documento.equals(pagamento.getDocumento())) {
					throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
							new StringBuilder().insert(2 >> 3, ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")).append(documento).append(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""))
									.append(agencia).append(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""))
									.append(conta).append(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")).toString());
				}
			}
		}
	}
	/**
	 * A return number may appear only once among the table's DEVOLUCAO payments; rows whose form
	 * does not resolve are skipped.
	 */
	private void verificaSeDevolucaoJaFoiLancada(String codigo) throws UnicoMensagemUsuarioException {
		List<PagamentoFinanceiro> pagamentos = getTablePagamentos().getFonteDados();
		if (pagamentos != null) {
			for (PagamentoFinanceiro pagamento : pagamentos) {

				TipoDocumentoFinanceiro tipoDocumento = TipoDocumentoFinanceiroRN.getInstance()
						.buscarPorId(pagamento.getIdFormaPagamento());
				if (tipoDocumento != null && TipoAcaoFinanceiro.DEVOLUCAO.equals(tipoDocumento.getAcao())
						&& pagamento.getDocumento().equals(codigo)) {
					throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
							new StringBuilder().insert(3 & 4, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")).append(codigo)
									.append(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")).toString());
				}
			}
		}
	}
	/**
	 * Builds new PagamentoFinanceiro objects from the table rows, so the caller receives its own
	 * list of payments. When a supervisor approved something, every payment is stamped with that
	 * supervisor's id and the current date-time.
	 */
	List<PagamentoFinanceiro> buscaListaPagamentosAtualizada() {
		List<PagamentoFinanceiro> pagamentosAtualizados = new ArrayList<>();
		List<PagamentoFinanceiro> pagamentos = getTablePagamentos().getModelo().getFonteDados();
		if (pagamentos != null) {
			for (PagamentoFinanceiro pagamentoFinanceiro : pagamentos) {
				PagamentoFinanceiro pagamento = new PagamentoFinanceiro();
				pagamento.setAgencia(pagamentoFinanceiro.getAgencia());
				pagamento.setCnpjCpf(pagamentoFinanceiro.getCnpjCpf());
				pagamento.setConta(pagamentoFinanceiro.getConta());
				pagamento.setDescricaoDestino(pagamentoFinanceiro.getDescricaoDestino());
				pagamento.setDescricaoFormaPgto(pagamentoFinanceiro.getDescricaoFormaPgto());
				pagamento.setDocumento(pagamentoFinanceiro.getDocumento());
				pagamento.setDocumentosTrocaEndosso(pagamentoFinanceiro.getDocumentosTrocaEndosso());
				pagamento.setEmitente(pagamentoFinanceiro.getEmitente());
				pagamento.setIdDestino(pagamentoFinanceiro.getIdDestino());
				pagamento.setIdFormaPagamento(pagamentoFinanceiro.getIdFormaPagamento());
				pagamento.setNovoDocumento(pagamentoFinanceiro.isNovoDocumento());
				pagamento.setValor(pagamentoFinanceiro.getValor());
				pagamento.setValorNovoDocumento(pagamentoFinanceiro.getValorNovoDocumento());
				pagamento.setEmissao(pagamentoFinanceiro.getEmissao());
				pagamento.setVencimento(pagamentoFinanceiro.getVencimento());
				pagamento.setIdNotaFiscal(pagamentoFinanceiro.getIdNotaFiscal());
				pagamento.setIdPortador(pagamentoFinanceiro.getIdPortador());
				pagamento.setIdAdministradora(pagamentoFinanceiro.getIdAdministradora());
				pagamento.setIdBandeira(pagamentoFinanceiro.getIdBandeira());
				pagamento.setNumeroRepeticoes(pagamentoFinanceiro.getNumeroRepeticoes());
				pagamento.setIdEntidade(pagamentoFinanceiro.getIdEntidade());
				pagamento.setIdFilial(pagamentoFinanceiro.getIdFilial());
				if (usuarioSupervidor != null) {
					pagamento.setIdUsuarioSupervisor(usuarioSupervidor.getId());
					pagamento.setDataLiberacaoUsuarioSupervisor(DataHoraFactory.getDataHora());
				}
				pagamentosAtualizados.add(pagamento);
			}
		}
		return pagamentosAtualizados;
	}
	/**
	 * Fills the paid value from a return number, capped at the panel's balance. For example, a
	 * return saldo of 50 against a balance of 30 gives 30. The financial-record path only needs
	 * the record to exist. The return path also requires the return's customer to be idEntidade
	 * and its branch to be the current one. Each failure warns, clears the number and refocuses
	 * it.
	 */
	final void buscaDocumento(String text) {
		if (!Util.stringNullOrEmpty(text)) {
			Long idFilial = Contexto.getInstance().getFilial().getId();
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO)) {
				FinanceiroDado devolucaoFinanceiro = FinanceiroDadoRN.getInstance().buscarPorNumeroDocumento(text,
						idEntidade, idFilial);
				if (devolucaoFinanceiro != null) {
					BigDecimal valor;
					BigDecimal saldo = devolucaoFinanceiro.getSaldo();
					if (saldo.compareTo(getTxtSaldo().getValor()) > 0) {
						valor = getTxtSaldo().getValor();
					} else {
						valor = saldo;
					}
					getTxtValorPago().setValor(valor);
					getTxtValorPago().setFocusable(2 >> 1 != 0);
					return;
				}
				MensagemSistema.showMensagemAtencao(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
				txtNumero.setValor("");
				txtNumero.requestFocus();
				return;
			}
			Devolucao devolucao = DevolucaoRN.getInstance().buscarPorCodigo(Long.valueOf(text), idFilial);
			if (devolucao == null) {
				MensagemSistema.showMensagemAtencao(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
				txtNumero.setValor("");
				txtNumero.requestFocus();
				return;
			}
			if (!idEntidade.equals(devolucao.getIdcliente())) {
				MensagemSistema.showMensagemAtencao(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
				txtNumero.setValor("");
				txtNumero.requestFocus();
				return;
			}

			if (!idFilial.equals(devolucao.getIdfilial())) {
				MensagemSistema.showMensagemAtencao(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
				txtNumero.setValor("");
				txtNumero.requestFocus();
				return;
			}

			BigDecimal valor;
			BigDecimal saldo = devolucao.getSaldo();
			if (saldo.compareTo(getTxtSaldo().getValor()) > 0) {
				valor = getTxtSaldo().getValor();
			} else {
				valor = saldo;
			}
			getTxtValorPago().setValor(valor);
			getTxtValorPago().setFocusable(2 >> 1 != 0);
		}
	}
	/**
	 * Created on first use, since initComponents' deferred block and incluirLancamento both write
	 * to it.
	 */
	HashMap<Long, Long> getMapDestinosPorFormaPagamento() {
		if (mapDestinosPorFormaPagamento == null) {
			mapDestinosPorFormaPagamento = new HashMap<>();
		}
		return mapDestinosPorFormaPagamento;
	}
	/**
	 * The starting counter is read from a branch property that differs for receivables and
	 * payables.
	 */
	public int buscaNumeroProximoDocumento() {
		if (TipoFinanceiro.RECEBER.equals(tipoFinanceiro)) {
			return PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 0x43f7 & 0x3ee8);
		} else {
			return PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 0x6aff & 0x17df);
		}
	}
	/**
	 * The prefix is read from a branch property that differs for receivables and payables.
	 */
	public String buscaPrefixoDocumento() {
		if (TipoFinanceiro.RECEBER.equals(tipoFinanceiro)) {
			return PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 0x72ff & 0xfde);
		} else {
			return PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 0x72df & 0xffd);
		}
	}
	public int getNumeroPrefixoDocumento() {
		return numeroPrefixoDocumento;
	}
	/**
	 * Runs on the event thread after the current event, like the enabling counterpart, so the last
	 * state requested is the one applied. It disables every entry field and clears the portador
	 * requirement.
	 */
	private void desabilitaCamposLancamento() {
		SwingUtilities.invokeLater(() -> {
			getTxtCodigoBarraCheque().setEnabled((3 ^ 3) != 0);
			getTxtNumero().setEnabled((3 ^ 3) != 0);
			getComboPortador().setEnabled((3 ^ 3) != 0);
			getComboPortador().setObrigatorio((3 ^ 3) != 0);
			getTxtBomPara().setEnabled((3 ^ 3) != 0);
			getTxtEmissao().setEnabled((3 ^ 3) != 0);
			getComboDestino().setEnabled((3 ^ 3) != 0);
			getTxtAg().setEnabled((3 ^ 3) != 0);
			getTxtCC().setEnabled((3 ^ 3) != 0);
		});
	}
	/**
	 * True when the listed payment's cash-moving status differs from the new payment's, which
	 * makes noneMatch fail.
	 */
	private boolean _lambda$validarFormaPagamentoQuandoEntidadeOuFiliaisDiferentes$1(boolean movimentaCaixaOperacao,
			Integer acao) {
		return movimentaCaixa(acao) != movimentaCaixaOperacao;
	}
	/**
	 * Number is enabled for cheque, card or wallet, or return forms. Portador is enabled for
	 * cheque, card or payable endorsement. "Bom para" and emission are enabled for cheque or card.
	 * Agency and account are enabled only for cheques whose destination does not fill them.
	 * Portador is required when portadors are shown, the field is enabled, and the form is not a
	 * payable endorsement.
	 */
	private void _lambda$habilitaCamposLancamento$0(boolean habilitaCheque, boolean habilitaDocumento,
			boolean habilitaNumero, boolean habilitaPortador, TipoAcaoFinanceiro acao, boolean bloqueiaContaCorrente) {
		getTxtCodigoBarraCheque().setEnabled(habilitaCheque);
		getTxtNumero().setEnabled(habilitaCheque || habilitaDocumento || habilitaNumero);
		getComboPortador().setEnabled(habilitaCheque || habilitaDocumento || habilitaPortador);
		getTxtBomPara().setEnabled(habilitaCheque || habilitaDocumento);
		getTxtEmissao().setEnabled(habilitaCheque || habilitaDocumento);
		getComboDestino().setEnabled(habilitaComboDestino(acao));
		getTxtAg().setEnabled(habilitaCheque && !bloqueiaContaCorrente);
		getTxtCC().setEnabled(habilitaCheque && !bloqueiaContaCorrente);
		getComboPortador().setObrigatorio(EntidadeCommonRN.getInstance().isExibePortador()
				&& getComboPortador().isEnabled() && !habilitaPortador);
	}
	/**
	 * Deferred from alteraFormaPagamento, so the enabled state is applied after the current combo
	 * event.
	 */
	private void _lambda$alteraFormaPagamento$0(boolean habilitaFilial, boolean habilitaEntidade) {
		getComboFilial().setEnabled(habilitaFilial);
		getTxtEntidade().setEnabled(habilitaEntidade);
	}
	/**
	 * Returns focus to the paid value after the rejected overpayment message.
	 */
	private void _lambda$getTxtValorPago$1() {
		txtValorPago.grabFocus();
	}
}
