/*
 * Builds the invoice form for entry and exit documents. It holds a header, a tabbed area and a
 * totals panel, and each one is created on first use by its getter and given this view so it can
 * call back into it. The view is the shared hub: its predicates read the header combos (series,
 * fiscal operation, CFOP) through the system cache to work out emission type, model, fiscal
 * parameters and purpose. Item rows live in the product and service tables' data sources.
 * getNotaFiscalItens merges those rows for totals, and limpaDados empties them along with the
 * import and order state. Filling from another origin sets that origin state first, then populates
 * with the populating flag on.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.EscopoTributosLegados;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;
import br.telnerio.commons.modulo.notafiscal.enuns.AbaNotaFiscalView;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.financeiro.centrocusto.ww.PainelPlanoContasCentroCustoRateio;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Tela da nota fiscal (entrada e saida): cabecalho e, em abas, servicos, produtos, subtotal,
 * financeiro, comissao, entrega, transportadora e informacoes complementares.
 */
public class NotaFiscalView2 extends UnicoFormPanel<NotaFiscal> {

    public static final long serialVersionUID = 1L;

    /**
     * Fixed at construction; any value other than ENTRADA, null included, makes the note count as
     * an exit note through isNotaSaida.
     */
    private final TipoNotaFiscal tipoDocumento;
    /**
     * Not final because setTransferecia can change it after construction;
     * habilitaCampoLocalEstoqueNotaTransferencia reads it together with the exit check.
     */
    private boolean transferencia;
    private final boolean mei;
    /**
     * A non-null value makes isNaoEstornarFinanceiro return true.
     */
    private final Long idTransacaoFinanceira;

    /**
     * Every panel field stays null until its getter first runs, so other code should reach the
     * panels through the getters, never through these fields.
     */
    private NotaFiscalViewCabecalho panelCabecalho;
    private TabPanelGeral tabPanelGeral;
    private NotaFiscalViewServico panelServico;
    private NotaFiscalViewProduto panelProduto;
    private NotaFiscalViewSubTotal panelSubTotal;
    private NotaFiscalViewTotal panelTotal;
    private NotaFiscalViewTransportadora panelTransportadora;
    private NotaFiscalViewFinanceiro panelFinanceiro;
    private NotaFiscalViewComissao panelComissao;
    private NotaFiscalViewEntrega panelEntrega;
    private NotaFiscalViewInformacaoComplementar panelInformacoesComplementares;
    private PainelPlanoContasCentroCustoRateio panelRateioCentroCusto;

    /**
     * One instance each for the whole life of the view, handed out by the matching getters.
     */
    private final VerificaDocumentosAtrasadosNaVenda verificacaoClienteComAtraso = new VerificaDocumentosAtrasadosNaVenda();
    private final ControleLiberacaoPorUsuarioSupervisor controleLiberacaoPorUsuarioSupervisor = new ControleLiberacaoPorUsuarioSupervisor();

    /**
     * Zero means the note was not filled from another origin; isTipoDocumentoFinanceiroImportado
     * and isHabilitarCamposImportacaoDevolucao test it against zero, and limpaDados resets it to
     * zero.
     */
    private int origemNotaImportada;
    private String modeloAntigo;
    private Long numeroNotaAntigo;
    /**
     * Null means not worked out yet; isDigitarImpostoItemManualmente computes it on first read and
     * then returns the stored answer.
     */
    private Boolean digitarImpostoItemManualmente;
    private Long serieAntiga;
    private LocalDate dataPedido;
    private LocalDate dataVencimentoContrato;
    private int diaFaturamentoContrato;
    private boolean notaOriginadaDePedido;
    private boolean camposBloqueadosPedido;
    /**
     * Final list that identificarItensPrecoCompraAlterado clears and refills on each call; the
     * getter returns this same list, not a copy.
     */
    private final List<NotaFiscalItem> itensPrecoCompraAlterado = new ArrayList<>();

    /**
     * initComponents runs last so the document type and flags are already stored when the panels
     * are built and handed this view; getPanelFinanceiro also checks the cost-center feature
     * during this build.
     */
    public NotaFiscalView2(TipoNotaFiscal tipoDocumento, boolean transferencia, boolean mei, Long idTransacaoFinanceira) {
        super();
        this.tipoDocumento = tipoDocumento;
        this.transferencia = transferencia;
        this.mei = mei;
        this.idTransacaoFinanceira = idTransacaoFinanceira;
        initComponents();
    }

    /**
     * Adds the header, the tab area and the totals panel in that order; each getter builds its
     * panel on this first call.
     */
    private void initComponents() {
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getPanelCabecalho(), true);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getTabPanelGeral(), true);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getPanelTotal(), true);
    }

    /** Painel de abas da nota, cujas abas sao identificadas pelo id de {@link AbaNotaFiscalView}. */
    public static class TabPanelGeral extends UnicoFormPanel {

        public static final long serialVersionUID = 1L;

        /**
         * Registers the tab first, then adds the component under the same string key.
         */
        public void addAba(Integer id, String titulo, java.awt.Component componente) {
            addNovaTab(String.valueOf(id), titulo);
            add(String.valueOf(id), componente, true);
        }

        public JPanel getTab(Integer id) {
            return getTab(String.valueOf(id));
        }

        public int getTabIndex(Integer id) {
            return getTabIndex(String.valueOf(id));
        }
    }

    /**
     * Tabs are added in a fixed order, so if each new tab goes at the end, service is index 0,
     * product 1 and so on up to complementary information at 7; doProximoPasso and doPassoAnterior
     * walk these indexes. The FocoAba listener is attached once, only when the tab panel is first
     * built.
     */
    public TabPanelGeral getTabPanelGeral() {
        if (tabPanelGeral == null) {
            tabPanelGeral = new TabPanelGeral();
            tabPanelGeral.addAba(AbaNotaFiscalView.ABA_SERVICO.getId(), AbaNotaFiscalView.ABA_SERVICO.getDescricao(), getPanelServico());
            tabPanelGeral.addAba(AbaNotaFiscalView.ABA_PRODUTO.getId(), AbaNotaFiscalView.ABA_PRODUTO.getDescricao(), getPanelProduto());
            tabPanelGeral.addAba(AbaNotaFiscalView.ABA_SUBTOTAL.getId(), AbaNotaFiscalView.ABA_SUBTOTAL.getDescricao(), getPanelSubTotal());
            tabPanelGeral.addAba(AbaNotaFiscalView.ABA_FINANCEIRO.getId(), AbaNotaFiscalView.ABA_FINANCEIRO.getDescricao(), getPanelFinanceiro());
            tabPanelGeral.addAba(AbaNotaFiscalView.ABA_COMISSAO.getId(), AbaNotaFiscalView.ABA_COMISSAO.getDescricao(), getPanelComissao());
            tabPanelGeral.addAba(AbaNotaFiscalView.ABA_ENTREGA.getId(), AbaNotaFiscalView.ABA_ENTREGA.getDescricao(), getPanelEntrega());
            tabPanelGeral.addAba(AbaNotaFiscalView.ABA_TRANSPORTADORA.getId(), AbaNotaFiscalView.ABA_TRANSPORTADORA.getDescricao(), getPanelTransportadora());
            tabPanelGeral.addAba(AbaNotaFiscalView.ABA_INFORMACOES_COMPLEMENTARES.getId(), AbaNotaFiscalView.ABA_INFORMACOES_COMPLEMENTARES.getDescricao(), getPanelInformacoesComplementares());
            tabPanelGeral.getTabbedPane().addFocusListener(new FocoAba(this));
        }
        return tabPanelGeral;
    }

    public NotaFiscalViewCabecalho getPanelCabecalho() {
        if (panelCabecalho == null) {
            panelCabecalho = new NotaFiscalViewCabecalho(this);
        }
        return panelCabecalho;
    }

    public NotaFiscalViewServico getPanelServico() {
        if (panelServico == null) {
            panelServico = new NotaFiscalViewServico(this);
        }
        return panelServico;
    }

    public NotaFiscalViewProduto getPanelProduto() {
        if (panelProduto == null) {
            panelProduto = new NotaFiscalViewProduto(this);
        }
        return panelProduto;
    }

    public NotaFiscalViewSubTotal getPanelSubTotal() {
        if (panelSubTotal == null) {
            panelSubTotal = new NotaFiscalViewSubTotal(this);
        }
        return panelSubTotal;
    }

    public NotaFiscalViewTotal getPanelTotal() {
        if (panelTotal == null) {
            panelTotal = new NotaFiscalViewTotal(this);
        }
        return panelTotal;
    }

    public NotaFiscalViewTransportadora getPanelTransportadora() {
        if (panelTransportadora == null) {
            panelTransportadora = new NotaFiscalViewTransportadora(this);
        }
        return panelTransportadora;
    }

    /**
     * The variant is chosen once, on first call. With the CENTRO_CUSTO feature active, the panel
     * is built with the apportionment panel; turning the feature on or off later does not change a
     * panel that already exists.
     */
    public NotaFiscalViewFinanceiro getPanelFinanceiro() {
        if (panelFinanceiro == null) {
            panelFinanceiro = isUtilizaPlanoContasCentroCusto()
                    ? new NotaFiscalViewFinanceiro(this, ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getPanelRateioCentroCusto())
                    : new NotaFiscalViewFinanceiro(this);
        }
        return panelFinanceiro;
    }

    public NotaFiscalViewComissao getPanelComissao() {
        if (panelComissao == null) {
            panelComissao = new NotaFiscalViewComissao(this);
        }
        return panelComissao;
    }

    public NotaFiscalViewEntrega getPanelEntrega() {
        if (panelEntrega == null) {
            panelEntrega = new NotaFiscalViewEntrega(this);
        }
        return panelEntrega;
    }

    public NotaFiscalViewInformacaoComplementar getPanelInformacoesComplementares() {
        if (panelInformacoesComplementares == null) {
            panelInformacoesComplementares = new NotaFiscalViewInformacaoComplementar(this);
        }
        return panelInformacoesComplementares;
    }

    /**
     * Built with two null arguments and the NOTA_FISCAL origin; it only comes into being when the
     * financial panel needs it or when this getter is called directly.
     */
    public PainelPlanoContasCentroCustoRateio getPanelRateioCentroCusto() {
        if (panelRateioCentroCusto == null) {
            panelRateioCentroCusto = new PainelPlanoContasCentroCustoRateio(null, null, OrigemRateioCentroCusto.NOTA_FISCAL);
        }
        return panelRateioCentroCusto;
    }

    public VerificaDocumentosAtrasadosNaVenda getVerificacaoClienteComAtraso() {
        return verificacaoClienteComAtraso;
    }

    public ControleLiberacaoPorUsuarioSupervisor getControleLiberacaoPorUsuarioSupervisor() {
        return controleLiberacaoPorUsuarioSupervisor;
    }

    @Override
    public NotaFiscal getObjetoOriginal() {
        return super.getObjetoOriginal();
    }

    /**
     * Turns the checked UnicoMensagemUsuarioException into an IllegalStateException with the same
     * message and cause, so callers such as gerarObservacaoNotaFiscal do not have to handle the
     * checked type.
     */
    @Override
    public NotaFiscal getObjeto() {
        try {
            return super.getObjeto();
        } catch (UnicoMensagemUsuarioException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * The cast expects the stored transaction to be a NotaFiscalTransacao2; any other type throws
     * ClassCastException. The result can be null, which isTransacaoNaoEditavel and
     * verificaSeHabilitaBotaoGravar check for.
     */
    @Override
    public NotaFiscalTransacao2 getTransacao() {
        return (NotaFiscalTransacao2) super.getTransacao();
    }

    /**
     * Stores the window as this form's transaction only when it is a JanelaTransacao, and does so
     * before calling super, so the inherited handling already sees it.
     */
    @Override
    public void eventoMostraFormPanel(Janela janela) {
        if (janela instanceof JanelaTransacao) {
            setTransacao((JanelaTransacao) janela);
        }
        super.eventoMostraFormPanel(janela);
    }

    // <editor-fold defaultstate="collapsed" desc="abas">
    public int getIndexTabPanelGeralById(Integer aba) {
        return getTabPanelGeral().getTabIndex(aba);
    }

    public boolean isTabSelecionada(Integer aba) {
        return getTabPanelGeral().getTabbedPane().getSelectedIndex() == getIndexTabPanelGeralById(aba);
    }

    /**
     * Checks the index against -1 first, because JTabbedPane.isEnabledAt throws
     * IndexOutOfBoundsException for an id that has no tab.
     */
    public boolean isTabHabilitada(Integer aba) {
        int indice = getIndexTabPanelGeralById(aba);
        return indice > -1 && getTabPanelGeral().getTabbedPane().isEnabledAt(indice);
    }

    public void habilitaTab(Integer aba, boolean habilitar) {
        getTabPanelGeral().setTabEnabled(String.valueOf(aba), habilitar);
    }

    /**
     * Scans forward from the tab after the selected one and selects the first enabled tab. If none
     * is found, the selection stays put. Example: selected 1, tabs 2 and 3 disabled, tab 4
     * enabled, so tab 4 is selected.
     */
    public void doProximoPasso() {
        int indice = getTabPanelGeral().getTabbedPane().getSelectedIndex();
        int total = getTabPanelGeral().getTabbedPane().getTabCount();
        for (int i = indice + 1; i < total; i++) {
            if (getTabPanelGeral().getTabbedPane().isEnabledAt(i)) {
                getTabPanelGeral().getTabbedPane().setSelectedIndex(i);
                return;
            }
        }
    }

    /**
     * Mirror of doProximoPasso going backward; from index 0 the loop does not run and nothing
     * changes.
     */
    public void doPassoAnterior() {
        int indice = getTabPanelGeral().getTabbedPane().getSelectedIndex();
        for (int i = indice - 1; i >= 0; i--) {
            if (getTabPanelGeral().getTabbedPane().isEnabledAt(i)) {
                getTabPanelGeral().getTabbedPane().setSelectedIndex(i);
                return;
            }
        }
    }
    // </editor-fold>

    public TipoNotaFiscal getTipoDocumento() {
        return tipoDocumento;
    }

    /**
     * equals is called on the constant, so a null tipoDocumento returns false instead of throwing.
     */
    public boolean isNotaEntrada() {
        return TipoNotaFiscal.ENTRADA.equals(tipoDocumento);
    }

    public boolean isNotaSaida() {
        return !isNotaEntrada();
    }

    public boolean isTransferencia() {
        return transferencia;
    }

    public void setTransferecia(boolean transferencia) {
        this.transferencia = transferencia;
    }

    public boolean isMei() {
        return mei;
    }

    public Long getIdTransacaoFinanceira() {
        return idTransacaoFinanceira;
    }

    /**
     * Exit notes always count as own emission; entry notes count only while the header's emission
     * checkbox is ticked.
     */
    public boolean isEmissaoPropria() {
        return isNotaSaida() || getPanelCabecalho().getChkEmissao().isSelected();
    }

    public TipoEmissaoNotaFiscal getTipoEmissaoNotaFiscal() {
        return isEmissaoPropria() ? TipoEmissaoNotaFiscal.PROPRIA : TipoEmissaoNotaFiscal.TERCEIROS;
    }

    /**
     * True only for an entry note with the emission checkbox unticked whose selected series has
     * the NF-e model.
     */
    public boolean isDocumentoEletronicoDeTerceiros() {
        return !isEmissaoPropria() && isModeloNfe();
    }

    /**
     * A null or zero series id means no series, which gives false. Otherwise the series comes from
     * the cache and its model is compared with the NF-e model id.
     */
    public boolean isModeloNfe() {
        Long idSerie = getPanelCabecalho().getComboSerie().getValorLong();
        Serie serie = Util.longNullOuZero(idSerie) ? null : CacheSistema.getInstance().getSerie(idSerie);
        return serie != null && ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId().equals(serie.getModelo());
    }

    /**
     * True only when there is an original object and that object carries an import document type.
     */
    public boolean isImportacao() {
        return getObjetoOriginal() != null && getObjetoOriginal().getTipoDocumentoImportacao() != null;
    }

    public boolean isNotaSped() {
        return ModuloManager.getInstance().isAtivo(Modulo.SPED_FISCAL);
    }

    public boolean isSPEDPisCofins() {
        return ModuloManager.getInstance().isAtivo(Modulo.SPED_CONTRIBUICOES);
    }

    public boolean isUtilizaPlanoContasCentroCusto() {
        return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO);
    }

    /**
     * Passes whether this is a new note (no original object) and the current branch id to the
     * business rule.
     */
    public boolean utilizaOperacaoFiscal() {
        return NotaFiscalRN.getInstance().utilizaOperacaoFiscal(getObjetoOriginal() == null, Contexto.getInstance().getFilial().getId());
    }

    /** Se os impostos dos itens sao digitados a mao, conforme a operacao aceita por ultimo. */
    public boolean isDigitarImpostoItemManualmente() {
        if (digitarImpostoItemManualmente == null) {
            atualizarDigitarImpostoItemManualmente();
        }
        return digitarImpostoItemManualmente;
    }

    /**
     * Recomputes and stores the flag. It can only be true for an exit note whose fiscal parameters
     * have isDigitarImpostosItemNotaSaida set. The getter caches the answer, so this has to be
     * called again whenever the operation or CFOP changes.
     */
    public void atualizarDigitarImpostoItemManualmente() {
        ParametrosNotaFiscalInterface parametros = getParametrosNotaFiscal();
        digitarImpostoItemManualmente = isNotaSaida() && parametros != null && parametros.isDigitarImpostosItemNotaSaida();
    }

    public void aplicarVisibilidadeTributosLegados() {
        getPanelServico().aplicarVisibilidadeTributosLegados();
    }

    public boolean isHabilitadoPautaPrecoItem() {
        return isNotaSaida() && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM);
    }

    /**
     * True only when a transaction exists and its mode equals 3; verificaSeHabilitaBotaoGravar
     * uses this to keep the save button off.
     */
    public boolean isTransacaoNaoEditavel() {
        return getTransacao() != null && getTransacao().getModo() == 3;
    }

    public boolean isNaoEstornarFinanceiro() {
        return idTransacaoFinanceira != null;
    }

    /**
     * True only when an origin code is set and the original object exists but has no id yet, that
     * is, it has not been persisted.
     */
    public boolean isTipoDocumentoFinanceiroImportado() {
        return origemNotaImportada != 0 && getObjetoOriginal() != null && getObjetoOriginal().getId() == null;
    }

    /**
     * The fiscal operation wins when operations are in use and one is chosen. Otherwise it falls
     * back to the CFOP combo, and returns null if that is empty too. Example: operations in use
     * but the operation combo reads 0, so the CFOP entry is returned.
     */
    public ParametrosNotaFiscalInterface getParametrosNotaFiscal() {
        if (utilizaOperacaoFiscal()) {
            Long idOperacao = getPanelCabecalho().getComboOperacaoFiscal().getValorLong();
            if (!Util.longNullOuZero(idOperacao)) {
                return CacheSistema.getInstance().getOperacaoFiscal(idOperacao);
            }
        }
        Long idCfop = getPanelCabecalho().getComboNaturezaOperacao().getValorLong();
        return Util.longNullOuZero(idCfop) ? null : CacheSistema.getInstance().getNaturezaOperacao(idCfop);
    }

    public FinalidadeEmissaoNfeCFOP getFinalidadeEmissaoNfeEfetiva() {
        ParametrosNotaFiscalInterface parametros = getParametrosNotaFiscal();
        return parametros == null ? null : parametros.getFinalidadeEmissaoNfe();
    }

    /**
     * The emission date comes from the header. Without parameters, the scope is resolved from null
     * values, false and that date.
     */
    public EscopoTributosLegados getEscopoTributosLegados() {
        ParametrosNotaFiscalInterface parametros = getParametrosNotaFiscal();
        LocalDate data = getPanelCabecalho().getDataEmissao();
        return parametros == null ? EscopoTributosLegados.resolver(null, null, null, false, data)
                : parametros.getEscopoTributosLegados(data);
    }

    /**
     * The parameters decide the purpose; COMPLEMENTAR, AJUSTE and AJUSTE_ITENS all count, and
     * missing parameters give false.
     */
    public boolean isNotaComplementarAjuste() {
        FinalidadeEmissaoNfeCFOP finalidade = getFinalidadeEmissaoNfeEfetiva();
        return FinalidadeEmissaoNfeCFOP.COMPLEMENTAR.equals(finalidade) || FinalidadeEmissaoNfeCFOP.AJUSTE.equals(finalidade)
                || FinalidadeEmissaoNfeCFOP.AJUSTE_ITENS.equals(finalidade);
    }

    public boolean isNotaCreditoOuTransferenciaCreditoIcms() {
        FinalidadeEmissaoNfeCFOP finalidade = getFinalidadeEmissaoNfeEfetiva();
        return FinalidadeEmissaoNfeCFOP.CREDITO_ICMS.equals(finalidade) || FinalidadeEmissaoNfeCFOP.TRANSFERENCIA_CREDITO_ICMS.equals(finalidade);
    }

    /**
     * Needs both a return purpose (sale or purchase) and a nonzero origin code, so a return note
     * typed by hand gives false.
     */
    public boolean isHabilitarCamposImportacaoDevolucao() {
        FinalidadeEmissaoNfeCFOP finalidade = getFinalidadeEmissaoNfeEfetiva();
        return (FinalidadeEmissaoNfeCFOP.DEVOLUCAO_VENDA.equals(finalidade) || FinalidadeEmissaoNfeCFOP.DEVOLUCAO_COMPRA.equals(finalidade))
                && origemNotaImportada != 0;
    }

    public boolean isInformarValoresSubtotalManualmente() {
        ParametrosNotaFiscalInterface parametros = getParametrosNotaFiscal();
        return parametros != null && parametros.isInformarTotaisManualmente();
    }

    /**
     * Exit notes always recalculate. Entry notes recalculate only when they are own emission, not
     * an import, and totals are not typed by hand. Example: entry, own emission, not imported,
     * manual totals, so the result is false.
     */
    public boolean isNecessarioRecalcularImpostoAoZerarDesconto() {
        return isNotaSaida() || (isEmissaoPropria() && !isImportacao() && !isInformarValoresSubtotalManualmente());
    }

    public TipoIntegracaoFinanceiro getIntegracaoCFOP() {
        ParametrosNotaFiscalInterface parametros = getParametrosNotaFiscal();
        return parametros == null ? null : parametros.getIntegracao();
    }

    public boolean habilitaCampoLocalEstoqueNotaTransferencia() {
        return transferencia && isNotaSaida();
    }

    public int getOrigemNotaImportada() {
        return origemNotaImportada;
    }

    public boolean isNotaOriginadaDePedido() {
        return notaOriginadaDePedido;
    }

    public LocalDate getDataPedido() {
        return dataPedido;
    }

    public LocalDate getDataVencimentoContrato() {
        return dataVencimentoContrato;
    }

    public int getDiaFaturamentoContrato() {
        return diaFaturamentoContrato;
    }

    public void setModeloAntigo(String modeloAntigo) {
        this.modeloAntigo = modeloAntigo;
    }

    public void setNumeroNotaAntigo(Long numeroNotaAntigo) {
        this.numeroNotaAntigo = numeroNotaAntigo;
    }

    public void setSerieAntiga(Long serieAntiga) {
        this.serieAntiga = serieAntiga;
    }

    /** Soma dos totais brutos dos itens da nota, sem os kits pai e os itens fora do total. */
    public BigDecimal getTotalBrutoNotaFiscal() {
        BigDecimal total = BigDecimal.ZERO;
        for (NotaFiscalItem item : getNotaFiscalItens()) {
            // Example: rows with gross totals 100, 50 as a kit parent, 30 flagged as outside the
            // total, and one null, give 100.
            if (item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue() && !item.isNaoConsiderarValorTotalNota()
                    && item.getTotalBruto() != null) {
                total = total.add(item.getTotalBruto());
            }
        }
        return total;
    }

    /** Itens da nota: produtos e servicos. */
    public List<NotaFiscalItem> getNotaFiscalItens() {
        // Copies the product rows into a new list and then appends the service rows, so products
        // come first. Adding to or removing from the result does not change the tables' row lists.
        List<NotaFiscalItem> itens = new ArrayList<>(getPanelProduto().getTableProduto().getFonteDados());
        itens.addAll(getPanelServico().getTableServico().getFonteDados());
        return itens;
    }

    public void calculaTotalNotaFiscal() throws UnicoMensagemUsuarioException {
        getPanelSubTotal().totalizaValores();
    }

    /**
     * When nf is given, its subtotal values are recalculated from its own items by the business
     * rule before the panel totals run; with null, only the panel totals run.
     */
    public void calculaTotalNotaFiscal(NotaFiscal nf, boolean silencioso) throws UnicoMensagemUsuarioException {
        if (nf != null) {
            NotaFiscalRN.getInstance().recalculaValoresSubtotal(nf, nf.getNotaFiscalItens());
        }
        calculaTotalNotaFiscal();
    }

    public void gerarObservacaoNotaFiscal() throws UnicoMensagemUsuarioException {
        // getObjeto builds the note from the current form state, so both generated texts reflect
        // what is on screen at the time of the call.
        NotaFiscal nota = getObjeto();
        getPanelInformacoesComplementares().getTxtObsGerada().setValor(NotaFiscalRN.getInstance().gerarObservacaoNotaFiscal(nota, null));
        getPanelInformacoesComplementares().getTxtInformacoesFiscoGerada().setValor(NotaFiscalRN.getInstance().gerarObservacaoFiscoNotaFiscal(nota));
    }

    /**
     * With no transaction this does nothing; otherwise save is enabled only when requested and the
     * transaction is editable.
     */
    public void verificaSeHabilitaBotaoGravar(boolean habilitar) {
        if (getTransacao() != null) {
            getTransacao().getBtnGravar().setEnabled(habilitar && !isTransacaoNaoEditavel());
        }
    }

    /**
     * Clears the form, resets all import and order state and the price-change list, empties both
     * item tables, then selects the first tab.
     */
    public void limpaDados() {
        limpaForm();
        origemNotaImportada = 0;
        notaOriginadaDePedido = false;
        camposBloqueadosPedido = false;
        dataPedido = null;
        dataVencimentoContrato = null;
        diaFaturamentoContrato = 0;
        itensPrecoCompraAlterado.clear();
        getPanelProduto().getTableProduto().getFonteDados().clear();
        getPanelServico().getTableServico().getFonteDados().clear();
        getTabPanelGeral().getTabbedPane().setSelectedIndex(0);
    }

    /** Nota importada de outra origem (pedido, OS, contrato...): preenche a tela a partir dela. */
    public void populaViewOutrasOrigens(NotaFiscal notaFiscal, int controleOrigem) throws UnicoMensagemUsuarioException {
        // The origin state is set before populating, so anything reacting during populaView
        // already sees the new origin.
        this.origemNotaImportada = controleOrigem;
        // The order flag is set only for origin code 18; any other code clears it.
        this.notaOriginadaDePedido = controleOrigem == 18;
        // The populating flag is switched off in finally, so it is cleared even when populaView
        // throws.
        setPopulandoView(true);
        try {
            populaView(notaFiscal);
        } finally {
            setPopulandoView(false);
        }
    }

    public void populaViewItensNotaOutrasOrigens(NotaFiscal notaFiscal, boolean recalcularImpostos) throws UnicoMensagemUsuarioException {
        // Rows are appended to the existing tables, not swapped in. Each item goes to the service
        // table or the product table according to isItemServico.
        for (NotaFiscalItem item : notaFiscal.getNotaFiscalItens()) {
            if (isItemServico(item)) {
                getPanelServico().getTableServico().getFonteDados().add(item);
            } else {
                getPanelProduto().getTableProduto().getFonteDados().add(item);
            }
        }
        // With recalculation, the item taxes are computed; without it, only the item totals are.
        // Either way, both tables are refreshed afterwards.
        if (recalcularImpostos) {
            getPanelProduto().calcularImpostosItens();
            getPanelServico().calcularImpostosItens();
        } else {
            getPanelProduto().calcularTotalItens();
            getPanelServico().calcularTotalItens();
        }
        getPanelProduto().getTableProduto().fireTableDataChanged();
        getPanelServico().getTableServico().fireTableDataChanged();
    }

    private boolean isItemServico(NotaFiscalItem item) {
        // An item with no product id, or whose product is not in the cache, counts as a product,
        // not a service.
        Produto produto = item.getIdProduto() == null ? null : CacheSistema.getInstance().getProduto(item.getIdProduto());
        return produto != null && TipoRegistroProduto.SERVICO.equals(produto.getTipo());
    }

    /**
     * Marks the note as coming from an order with its fields locked. It then disables the client
     * and payment-condition fields and hides the insert-product button; nothing here turns them
     * back on.
     */
    public void bloquearCamposDeNotaImportadaDePedido(NotaFiscal notaFiscal, int origem) {
        this.origemNotaImportada = origem;
        this.notaOriginadaDePedido = true;
        this.camposBloqueadosPedido = true;
        getPanelCabecalho().habilitarComboCliente(false);
        getPanelCabecalho().getComboCondPagto().setEnabled(false);
        getPanelProduto().getBtnInserirProduto().setVisible(false);
    }

    /**
     * Itens cujo preco de compra difere do preco de custo do produto; quando houver, pergunta se a
     * gravacao continua. @return false se o usuario desistir
     */
    public boolean identificarItensPrecoCompraAlterado(List<NotaFiscalItem> itens) {
        // Cleared first so the list reflects only this call. Exit notes or a null list return true
        // and leave the list empty.
        itensPrecoCompraAlterado.clear();
        if (!isNotaEntrada() || itens == null) {
            return true;
        }
        for (NotaFiscalItem item : itens) {
            // Items with no product or no unit price are skipped and never listed.
            if (item.getIdProduto() == null || item.getPrecoUnitario() == null) {
                continue;
            }
            Produto produto = CacheSistema.getInstance().getProduto(item.getIdProduto());
            BigDecimal custo = produto == null ? null : produto.getPrecoCusto();
            // compareTo ignores scale, so a cost of 10.0 and a price of 10.00 count as equal and
            // the item is not listed.
            if (custo != null && custo.compareTo(item.getPrecoUnitario()) != 0) {
                itensPrecoCompraAlterado.add(item);
            }
        }
        // The question is shown only when at least one item was listed; answering anything other
        // than YES returns false.
        return itensPrecoCompraAlterado.isEmpty()
                || MensagemSistema.showMensagemPerguntaYESNO(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION;
    }

    /**
     * Returns the live list that the last identificarItensPrecoCompraAlterado call filled.
     */
    public List<NotaFiscalItem> getItensPrecoCompraAlterado() {
        return itensPrecoCompraAlterado;
    }
}
