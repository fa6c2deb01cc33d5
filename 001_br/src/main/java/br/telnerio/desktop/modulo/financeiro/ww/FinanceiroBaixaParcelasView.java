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

public class FinanceiroBaixaParcelasView extends UnicoFormPanel<AbstractPojo> {

    private final LocalDate HOJE = DataHoraFactory.getData();

    private final List<FinanceiroDado> listaDocumentos;

    final TipoFinanceiro tipoFinanceiro;

    private final boolean isDocumentosComPlanoContasDiferentes;
    
    private final boolean isDocumentosComVendedoresDiferentes;
    
    private final boolean isDocumentosComEntidadesDiferentes;
    
    private final boolean isDocumentosComFiliaisDiferentes;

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

    private boolean trocaEndossoLancada;

    private boolean habilitaDestino;

    private UnicoNumberField txtValorTotalAcrescimo;

    private UnicoNumberField txtValorTotalDesconto;

    private UnicoNumberField txtValorTotalBaixado;

    private BigDecimal valorJurosInicial = BigDecimal.ZERO;

    private BigDecimal valorMultaInicial = BigDecimal.ZERO;

    private boolean novoDocumento;

    private BigDecimal valorNovoDocumento;

    private UnicoAutoCompletionComboBox comboAdm;

    private UnicoAutoCompletionComboBox comboBandeira;

    private Usuario usuarioSupervidor;

    private BigDecimal percentualDescontoLiberado = BigDecimal.ZERO;

    static final String TAB_CENTRO_CUSTO_JUROS = "";

    static final String TAB_CENTRO_CUSTO_MULTA = "";

    static final String TAB_CENTRO_CUSTO_DESCONTO = "";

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

    private LocalDate dataBaixaAnterior = DataHoraFactory.getData();

    private BigDecimal valorParaPagar;

    BigDecimal percentualDescontoAnterior = BigDecimal.ZERO;

    BigDecimal valorDescontoAnterior = BigDecimal.ZERO;

    final String prefixoDocumento;

    int numeroPrefixoDocumento;

    private UnicoNumberField txtNumeroRepeticoes;

    private HashMap<Long, Long> mapDestinosPorFormaPagamento;

    private UnicoAutoCompletionComboBox comboCarteiraDigital;
    
    private UnicoAutoCompletionComboBox comboFilial;
    
    private UnicoEntidadeComponente txtEntidade;
    
    private final String tituloTextoEntidade;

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

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
                centroCustoJurosMultaDesconto = CentroCustoRN.getInstance().buscarPorId(PropriedadeRN.getInstance()
                        .getPropriedadeLong(Contexto.getInstance().getFilial(), 446));
            }
        }

        initComponents();

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
            addTabsCentroCusto();
        }

        LocalDate menorVencimento = null;
        LocalDate maiorVencimento = null;
        Long idPrimeiraEntidade = null;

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

        if (menorVencimento != null && maiorVencimento.compareTo(menorVencimento) == 0) {
            getTxtVencimentos().setValor(Util.formataDataHora(maiorVencimento, ""));
        } else {
            getTxtVencimentos().setValor(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")
                    + Util.formataDataHora(menorVencimento, "")
                    + ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")
                    + Util.formataDataHora(maiorVencimento, ""));
        }

        Entidade entidade;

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
        
        if (!Util.bigDecimalNullOrZero(desconto) && !Util.bigDecimalNullOrZero(getValorParaPagar())) {
            valorDescontoAnterior = desconto;
            percentualDescontoAnterior = (valorDescontoAnterior.divide(getValorParaPagar(), 6, RoundingMode.HALF_EVEN)).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);            
            getTxtPercentualDesconto().setValor(percentualDescontoAnterior);
        }

        atualizaView();
    }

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
        setComponentDefault(getComboFormaPagamento());
    }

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

}
