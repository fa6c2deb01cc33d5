/*
 * Collects the payment condition and financial data needed to invoice one or more service orders,
 * and shows the orders with the totals they produce. The constructor loads the orders, their
 * configuration and the first order's client, picks a default payment condition, builds the panels
 * and fills the totals. Totals come from fiscal notes that FaturadorOrdemServico builds from the
 * orders' items grouped by product type. The notes are kept in notasFiscaisOS and rebuilt through
 * recalcularPorCondPagto when the user changes the condition and accepts repricing. gravarObjeto
 * runs the checks that must pass before the data is saved.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.OperacaoFiscal;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoDadosFinanceiroFaturamento;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.EscopoCondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoCondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoFaturamentoOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoOrdemServicoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.OrcamentoFaturamentoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.OperacaoFiscalRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.FaturadorOrdemServico;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoItemRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.util.PainelMensagemHTML;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog whose state is spread over lazily built widgets and a few flags read when the notes are
 * built and the financial data is exported.
 */
public class JanelaDadosFaturamentoOrdemServico
        extends UnicoDialog {
    public static final long serialVersionUID = 1L;
    /**
     * Built on first use by getComboCondPagamento, which also wires the focus logic that triggers
     * repricing.
     */
    UnicoAutoCompletionComboBox comboCondPagamento;
    private UnicoFormPanel panelCampos;
    private UnicoTable<OrdemServico> tableOS;
    private FaturamentoOrdemServicoFinanceiro financeiro;
    private Long idOperacaoFiscal;
    /**
     * Starts true; when false, getPanelCampos leaves the order table out and the focus listener
     * never recalculates.
     */
    boolean mostrarOS = true;
    private ConfiguracaoOrdemServico configuracaoOS;
    /**
     * Cleared on every focus loss of the condition combo and set only when the user accepts
     * repricing; criarNotasFiscais reprices items only while it is true.
     */
    boolean alterouCondicaoPagamento;
    /**
     * Holds the user's last answer from the condition comparison;
     * getOrdemServicoDadosFinanceiroFaturamento copies it into the exported data.
     */
    boolean recalcularPrecoAoTrocarCondicaoPagamento;
    private Entidade cliente;
    /**
     * Set together with fatorCondicaoPagamento by carregarCondPagtoFormaPagtoDefault, before the
     * condition combo reloads, because the combo's loader passes both to the query.
     */
    private TipoCondicaoPagamento tipoDescontoAcrescimoCondicao;
    private BigDecimal fatorCondicaoPagamento;
    /**
     * Null until getNotasFiscaisOS first asks for it; criarNotasFiscais replaces the whole list.
     */
    private List<NotaFiscal> notasFiscaisOS;

    /**
     * Order matters: configuracaoOS is needed by getItens, the table rows must exist before the
     * default condition is read from the first row, and the condition must be selected before
     * totals use its id. At least one id is expected, since later steps read the first order.
     */
    JanelaDadosFaturamentoOrdemServico(List<Long> idsOrdemServico, Long idOperacaoFiscal) throws UnicoMensagemUsuarioException {
        super();
        this.idOperacaoFiscal = idOperacaoFiscal;
        setTitle(GradeManager.IIiiIiiiiIIii(""));

        try {
            // A lookup failure here is turned into a UnicoException with its own message, so the
            // dialog is never built without a configuration.
            configuracaoOS = ConfiguracaoOrdemServicoCommonRN.getInstance().buscarPorIdFilial(Contexto.getInstance().getSessao());
        } catch (UnicoMensagemUsuarioException ex) {
            throw new UnicoException(PainelMensagemHTML.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""));
        }
        // Orders are fetched one by one in the order of the given ids, so the first id decides the
        // client and several defaults.
        List<OrdemServico> osList = idsOrdemServico.stream().map(id -> (OrdemServico) OrdemServicoRN.getInstance().buscarPorId(id)).collect(Collectors.toList());
        getTableOS().setFonteDados(osList);
        // Only the first order's client is loaded; it feeds the default document type.
        if (!Util.listNullOrEmpty(osList) && !Util.longNullOuZero(((OrdemServico) osList.get(0)).getIdCliente())) {
            cliente = EntidadeRN.getInstance().buscarPorId(((OrdemServico) osList.get(0)).getIdCliente());
        }
        carregarCondPagtoFormaPagtoDefault();
        montaComponentesNaTela(getFramePai());

        // totals run after the default document type is set; the first call builds the notes while
        // alterouCondicaoPagamento is still false, so item prices are not recalculated.
        atribuirTipoDocumentoDefault();
        atualizarTotais(CondicaoPagamentoRN.getInstance().isCondicaoPagamentoPrazoZero(getComboCondPagamento().getValorLong()));
    }


    @Override
    protected JPanel criarContentPanel() {
        // The dialog's content is the same lazily built panel, so repeated calls never duplicate
        // widgets.
        return getPanelCampos();
    }


    /**
     * Builds the panel once: the condition form, the order table in a titled scroll pane when
     * mostrarOS is set, and the financial panel; packAllForms runs after everything is added so it
     * sizes the final set of forms.
     */
    UnicoFormPanel getPanelCampos() {
        if (panelCampos == null) {
            panelCampos = new UnicoFormPanel();
            panelCampos.setLayout(new BorderLayout());
            UnicoForm painelCeondicaoEPagamento = new UnicoForm("");
            painelCeondicaoEPagamento.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""),
                    getComboCondPagamento(), 50, false, true);
            panelCampos.add(painelCeondicaoEPagamento, PainelMensagemHTML.IIiiIiiiiIIii(""));
            if (mostrarOS) {
                UnicoPanel paOSPainel = new UnicoPanel(new BorderLayout());
                paOSPainel.setTitulo(GradeManager.IIiiIiiiiIIii(""));
                paOSPainel.add(new JScrollPane(getTableOS()), PainelMensagemHTML.IIiiIiiiiIIii(""));
                panelCampos.add(paOSPainel, GradeManager.IIiiIiiiiIIii(""));
            }

            panelCampos.add(getFinanceiro(), PainelMensagemHTML.IIiiIiiiiIIii(""));
            panelCampos.packAllForms();
        }
        return panelCampos;
    }


    public FaturamentoOrdemServicoFinanceiro getFinanceiro() {
        if (financeiro == null) {
            // The financial panel receives this dialog so it can reach back to it.
            financeiro = new FaturamentoOrdemServicoFinanceiro(this);
            // The document type combo lists only types whose integration is receivable.
            financeiro.getComboTipoDocumento().setCarregarComboboxListener(() -> TipoDocumentoFinanceiroRN.getInstance().getComboPorIntegracao(Contexto.getInstance().getSessao(), TipoIntegracaoFinanceiro.RECEBER, true));
        }

        return financeiro;
    }


    /**
     * Besides creating the combo, attaches a focus listener that remembers the selection on focus
     * gain and, on focus loss, asks whether prices should follow the new condition.
     */
    UnicoAutoCompletionComboBox getComboCondPagamento() {
        if (comboCondPagamento == null) {
            comboCondPagamento = new UnicoAutoCompletionComboBox(GradeManager.IIiiIiiiiIIii(""), 12);
            // The query uses the current tipoDescontoAcrescimoCondicao and fatorCondicaoPagamento,
            // so those must be set before atualizaDados is called.
            comboCondPagamento.setCarregarComboboxListener(() -> CondicaoPagamentoRN.getInstance()
                    .getSelectCombo(Contexto.getInstance().getSessao(), EscopoCondicaoPagamento.VENDA, null, getTipoDescontoAcrescimoCondicao(), getFatorCondicaoPagamento()));
            comboCondPagamento.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                // Per-listener memory of the condition selected when the editor gained focus; null
                // until the first focus gain.
                Long idCondicaoAnterior = null;

                @Override
                public void focusGained(FocusEvent evt) {
                    idCondicaoAnterior = comboCondPagamento.getValorLong();
                }


                @Override
                public void focusLost(FocusEvent evt) {
                    // Cleared first so an earlier acceptance cannot reprice items in a later,
                    // unrelated rebuild of the notes.
                    alterouCondicaoPagamento = false;
                    if (recalcularValores()) {
                        try {
                            // The comparison object is not kept; its effect comes through the two
                            // callbacks overridden here.
                            new CondicaoPagamentoComparacao(comboCondPagamento.getValorLong(), idCondicaoAnterior, true, 0) {
                                @Override
                                public void recalcularItens(boolean recalcular, Usuario usuario) throws UnicoMensagemUsuarioException {
                                    // On acceptance the notes are rebuilt with repricing; on
                                    // refusal only the totals are refreshed with the existing
                                    // notes and the new condition's zero-term flag.
                                    recalcularPrecoAoTrocarCondicaoPagamento = recalcular;
                                    if (recalcularPrecoAoTrocarCondicaoPagamento) {
                                        alterouCondicaoPagamento = true;
                                        recalcularPorCondPagto();
                                    } else {
                                        atualizarTotais(CondicaoPagamentoRN.getInstance().isCondicaoPagamentoPrazoZero(getComboCondPagamento().getValorLong()));
                                    }
                                }

                                @Override
                                public void naoRecalcular() {
                                    // Puts back the condition that was selected when focus was
                                    // gained.
                                    comboCondPagamento.setValor(idCondicaoAnterior);
                                }

                            };
                        } catch (UnicoMensagemUsuarioException e) {
                            UnicoTratamentoExcecao.tratarErro(e);
                        }
                    }
                }

                // Returns true only when the combo holds a valid value, orders are shown and the
                // value differs from the one at focus gain; e.g. previous 5 and current 5 gives
                // false, previous null and current 5 gives true.
                private boolean recalcularValores() {
                    if (!comboCondPagamento.isValido() || !mostrarOS) {
                        return false;
                    }
                    if (!(idCondicaoAnterior != null && idCondicaoAnterior.equals(comboCondPagamento.getValorLong())))
                        return true;
                    return false;
                }
            });
        }

        return comboCondPagamento;
    }


    /**
     * Table of the loaded orders with two columns, the second drawn as a decimal, in a 450 by 150
     * viewport.
     */
    UnicoTable<OrdemServico> getTableOS() {
        if (tableOS == null) {
            List<UnicoTableModelTwoColuna> colunas = new ArrayList<>(3);
            colunas.add(new UnicoTableModelTwoColuna(PainelMensagemHTML.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii("")));
            colunas.add(new UnicoTableModelTwoColuna(PainelMensagemHTML.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), new BigDecimalCellRenderer()));
            tableOS = new UnicoTable(colunas);
            tableOS.setPreferredScrollableViewportSize(new Dimension(450, 150));
        }

        return tableOS;
    }


    /**
     * Sums the financial value of each note that integrates with finance, then fills the financial
     * panel. A note counts unless the branch flag read with key 204 is false and its operation
     * nature has integration NENHUM; a missing nature or integration still counts. With notes of
     * 100 and 50 where the second has NENHUM and the flag is false, the total is 100. With
     * prazoZero the whole total goes to the cash field, which is locked, and the term panel is
     * hidden; otherwise the total goes to the term field and the documents are generated.
     */
    final void atualizarTotais(boolean prazoZero) throws UnicoMensagemUsuarioException {
        BigDecimal totalFinanceiro = BigDecimal.ZERO;

        Filial filial;

        // May build the notes on its first call.
        for (NotaFiscal notaFiscal : getNotasFiscaisOS()) {

            boolean integrarFinanceiro = true;
            // The branch is looked up per note, since notes can belong to different branches.
            filial = FilialRN.getInstance().buscarPorId(notaFiscal.getIdFilial());
            if (!PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 204)) {
                NaturezaOperacao naturezaOperacao = CacheSistema.getInstance().getNaturezaOperacao(notaFiscal.getIdCfop());
                if (naturezaOperacao != null && naturezaOperacao.getIntegracao() != null) {
                    integrarFinanceiro = !naturezaOperacao.getIntegracao().equals(TipoIntegracaoFinanceiro.NENHUM);
                }
            }
            if (integrarFinanceiro) {
                totalFinanceiro = totalFinanceiro.add(NotaFiscalDocumentoFinanceiroRN.getInstance().calcularValorTotalFinanceiro(notaFiscal.getNotaFiscalItens(), filial, notaFiscal.getValorVendor()));
            }
        }


        getFinanceiro().setTotalFinanceiro(totalFinanceiro);
        getFinanceiro().getTxtTotalDocumento().setValor(totalFinanceiro);
        if (prazoZero) {
            getFinanceiro().getPanelAPrazo().setVisivel(false);
            getFinanceiro().getTxtValorAVista().setValor(totalFinanceiro);
            getFinanceiro().getTxtValorAVista().setEnabled(false);
            getFinanceiro().getTxtValorAPrazo().setValor(BigDecimal.ZERO);
            // Financial values are updated after the cash and term fields are set, so they see the
            // new split.
            getFinanceiro().atualizarFinanceiro(null);
            UtilDesktop.setFocoNoComponente(getFinanceiro().getTxtDinheiro());

        } else {
            getFinanceiro().getTxtValorAVista().setValor(BigDecimal.ZERO);
            getFinanceiro().getTxtValorAVista().setEnabled(true);
            getFinanceiro().getTxtValorAPrazo().setValor(totalFinanceiro);
            // The default document type is applied again before the documents are generated, so
            // the generated documents use it.
            atribuirTipoDocumentoDefault();
            getFinanceiro().atualizarFinanceiro(null);
            getFinanceiro().getPanelAPrazo().setVisivel(true);
            getFinanceiro().gerarDocumentosFinanceiro();
        }
    }


    /**
     * Throws when the first order's client may not buy on this condition. Zero-term conditions
     * skip every check, and cash conditions skip them while the branch flag read with key 711 is
     * false.
     */
    private void validarCliente() throws UnicoMensagemUsuarioException {
        if (CondicaoPagamentoRN.getInstance().isCondicaoPagamentoPrazoZero(getComboCondPagamento().getValorLong())) {
            return;
        }
        // Reads the client from the first order again instead of the cliente field; the local
        // variable hides that field.
        OrdemServico orcamento = (OrdemServico) getTableOS().getFonteDados().get(0);
        Entidade cliente = EntidadeRN.getInstance().buscarPorId(orcamento.getIdCliente());
        if (CondicaoPagamentoRN.getInstance().isCondicaoPagamentoAVista(getComboCondPagamento().getValorLong()) && !PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 711)) {
            return;
        }

        // The last argument is true when no user released the order's overdue block.
        EntidadeRN.getInstance().permiteVender(Contexto.getInstance().getSessao(), cliente, true, Util.longNullOuZero(orcamento.getIdUsuarioLiberouAtraso()));

        // Also refuses the sale when the client has no overdue release, nobody released the order,
        // and the client is blocked for overdue payments.
        if (cliente != null && !EntidadeRN.getInstance().isLiberaVendaClienteAtrasado(cliente) &&
                Util.longNullOuZero(orcamento.getIdUsuarioLiberouAtraso()) &&
                EntidadeRN.getInstance().isEntidadeBloqueadaPorAtraso(Contexto.getInstance().getSessao(), cliente.getId()))
            throw new UnicoMensagemUsuarioException(PainelMensagemHTML.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""));
    }


    /**
     * The client is checked before anything is rebuilt, so a refused client leaves items and notes
     * unchanged; the table refresh then shows the recalculated values before totals are filled.
     */
    final void recalcularPorCondPagto() throws UnicoMensagemUsuarioException {
        validarCliente();
        criarNotasFiscais();

        getTableOS().fireTableDataChanged();
        atualizarTotais(CondicaoPagamentoRN.getInstance().isCondicaoPagamentoPrazoZero(getComboCondPagamento().getValorLong()));
    }


    /**
     * Gathers the billable items of every order, loading them from storage when an order holds
     * none, and skips gift items (brinde 1).
     */
    public List<OrdemServicoItem> getItens() {
        List<OrdemServicoItem> itens = new ArrayList<>();
        for (OrdemServico ordemServico : getTableOS().getFonteDados()) {
            List<OrdemServicoItem> itensOS;
            if (Util.listNullOrEmpty(ordemServico.getItens())) {
                itensOS = OrdemServicoItemRN.getInstance().buscarListaPorIdOrdemServico(ordemServico.getId());
            } else
                itensOS = ordemServico.getItens();
            for (OrdemServicoItem item : itensOS) {
                if (item.getBrinde() == 1)
                    continue;
                // Because && binds before ||, a non-product item is always kept, while a product
                // is kept only when its order was not invoiced to coupon and the configuration is
                // not CUPOM_NFSE; a product in a coupon-invoiced order is left out.
                if (!ordemServico.isFaturouParaCupom() && !configuracaoOS.getTipoGeracaoFaturamentoOS().equals(TipoGeracaoFaturamentoOrdemServico.CUPOM_NFSE) || !TipoRegistroProduto.PRODUTO.equals(item.getTipoProduto())) {
                    itens.add(item);
                }
            }
        }
        return itens;
    }


    /**
     * Picks the default condition in this order: the first order in the table that has one, the
     * first order's billing budget, the first order's client, then the lowest-factor sale
     * condition with the matching term text, then the lowest-factor one with average term zero. It
     * then stores the condition's type and factor, reloads the combo and selects it.
     */
    private void carregarCondPagtoFormaPagtoDefault() {
        Long idCondPagto = null;
        OrdemServico orcamento = (OrdemServico) getTableOS().getFonteDados().get(0);


        // The filter accepts an id of 0, which the checks below then treat as no condition, so the
        // budget and client fallbacks still apply.
        Optional<OrdemServico> orcamentoPagamento = getTableOS().getFonteDados().stream().filter(o -> o.getIdCondicaoPagamento() != null).findFirst();


        if (orcamentoPagamento.isPresent()) {
            idCondPagto = ((OrdemServico) orcamentoPagamento.get()).getIdCondicaoPagamento();
        }
        if (orcamento != null) {
            if (Util.longNullOuZero(idCondPagto) && !Util.longNullOuZero(orcamento.getIdOrcamentoFaturamento())) {

                OrcamentoFaturamento orcamentoFaturamento = OrcamentoFaturamentoRN.getInstance().buscarPorId(orcamento.getIdOrcamentoFaturamento());
                if (orcamentoFaturamento != null) {
                    idCondPagto = orcamentoFaturamento.getIdcondicaopagamento();
                }
            }

            if (Util.longNullOuZero(idCondPagto)) {

                Entidade cli = EntidadeRN.getInstance().buscarPorId(orcamento.getIdCliente());
                if (cli != null) {
                    idCondPagto = cli.getIdCondicaoPagamento();
                }
            }
        }
        CondicaoPagamento cond = null;
        if (!Util.longNullOuZero(idCondPagto)) {
            cond = (CondicaoPagamento) CondicaoPagamentoRN.getInstance().buscarPorId(idCondPagto);
        } else {
            List<CondicaoPagamento> lista = CondicaoPagamentoRN.getInstance().buscarLista();
            if (!lista.isEmpty()) {
                // Keeps conditions whose scope is VENDA or COMPRA_VENDA and whose term text equals
                // a fixed value or is empty; sorting by factor ascending then selects the one with
                // the smallest factor.
                List<CondicaoPagamento> aVistaLista = (List<CondicaoPagamento>) lista.stream().filter(c -> !(!EscopoCondicaoPagamento.VENDA.equals(c.getEscopo()) && !EscopoCondicaoPagamento.COMPRA_VENDA.equals(c.getEscopo()))).filter(c -> !(!c.getPrazos().equals(GradeManager.IIiiIiiiiIIii("")) && !c.getPrazos().equals(""))).collect(Collectors.toList());
                if (!aVistaLista.isEmpty()) {
                    aVistaLista.sort(Comparator.comparing(CondicaoPagamento::getFator));
                    cond = aVistaLista.get(0);
                } else {
                    // Used only when no condition matched the term text: same scope rule, but
                    // requiring an average term of zero.
                    List<CondicaoPagamento> aVistaDiasLista = (List<CondicaoPagamento>) lista.stream().filter(c -> !(!EscopoCondicaoPagamento.VENDA.equals(c.getEscopo()) && !EscopoCondicaoPagamento.COMPRA_VENDA.equals(c.getEscopo()))).filter(c -> !(c.getPrazoMedio() != 0)).collect(Collectors.toList());
                    if (!aVistaDiasLista.isEmpty()) {
                        aVistaDiasLista.sort(Comparator.comparing(CondicaoPagamento::getFator));
                        cond = aVistaDiasLista.get(0);
                    }
                }
            }
        }
        if (cond != null) {
            // The condition stores its type as an int id, turned into the enum here.
            setTipoDescontoAcrescimoCondicao(EnumUtils.getPorId(TipoCondicaoPagamento.class, Integer.valueOf(cond.getTipo())));
            setFatorCondicaoPagamento(cond.getFator());
        } else {
            // With no condition found, the combo is loaded as an increase with factor zero and
            // nothing is selected.
            setTipoDescontoAcrescimoCondicao(TipoCondicaoPagamento.ACRESCIMO);
            setFatorCondicaoPagamento(BigDecimal.ZERO);
        }
        // Reloads after type and factor are set, because the loader reads them.
        getComboCondPagamento().atualizaDados();
        if (cond != null) {
            getComboCondPagamento().setValor(cond.getId());
        }
    }


    /**
     * Selects the client's own document type, or else the first active receivable type (plain,
     * debit card or credit card) in list order other than id -18; leaves the combo untouched when
     * neither exists.
     */
    private void atribuirTipoDocumentoDefault() {
        Long idTipoDocDefult = null;
        if (cliente != null && !Util.longNullOuZero(cliente.getIdTipoDocumentoFinanceiro())) {
            idTipoDocDefult = cliente.getIdTipoDocumentoFinanceiro();
        }
        if (Util.longNullOuZero(idTipoDocDefult)) {
            List<TipoDocumentoFinanceiro> tipoDocumentoFinanceiroList = (List<TipoDocumentoFinanceiro>) TipoDocumentoFinanceiroRN.getInstance().buscarLista().stream().filter(tipo -> (!tipo.isInativo() && !tipo.getId().equals(-18L) && (tipo.getAcao().equals(TipoAcaoFinanceiro.RECEBER) || tipo.getAcao().equals(TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO) || tipo.getAcao().equals(TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO)))).collect(Collectors.toList());
            if (!Util.listNullOrEmpty(tipoDocumentoFinanceiroList)) {
                idTipoDocDefult = ((TipoDocumentoFinanceiro) tipoDocumentoFinanceiroList.get(0)).getId();
            }
        }
        if (!Util.longNullOuZero(idTipoDocDefult)) {
            getFinanceiro().getComboTipoDocumento().setValor(idTipoDocDefult);
        }
    }


    /**
     * Returns whether the chosen or derived fiscal operation integrates as receivable, which
     * decides if the condition and form must be validated. An explicit operation id decides alone
     * and gives false when not found.
     */
    private boolean validarCamposFinanceiro() throws UnicoMensagemUsuarioException {
        if (!Util.longNullOuZero(idOperacaoFiscal)) {
            OperacaoFiscal operacaoFiscal = OperacaoFiscalRN.getInstance().buscarPorId(idOperacaoFiscal);
            if (operacaoFiscal != null) {
                return TipoIntegracaoFinanceiro.RECEBER.equals(operacaoFiscal.getIntegracao());
            }


        } else {


            // Without a client the defaults treat the sale as internal and not ISS substitute.
            boolean vendaInterna = true;
            boolean substitutoIss = false;
            Estado estado = null;
            Long idNaturezaOperacao = null;
            Entidade entidade = EntidadeRN.getInstance().buscarPorId(((OrdemServico) getTableOS().getFonteDados().get(0)).getIdCliente());
            if (entidade != null) {
                estado = EstadoRN.getInstance().buscarPorId(entidade.getEndereco().getIdEstado());
                vendaInterna = isVendaInterna(entidade);
                substitutoIss = entidade.isSubstitutoTributarioISS();
            }
            // Service-only orders use the service CFOPs, split by ISS substitution; any other mix
            // uses the product CFOPs; both are chosen by internal or external sale.
            if (OrdemServicoRN.getInstance().isOsApenasServico(getTableOS().getFonteDados())) {
                if (substitutoIss) {
                    idNaturezaOperacao = vendaInterna ? this.configuracaoOS.getIdCFOPInternaServicoST() : this.configuracaoOS.getIdCFOPExternaServicoST();
                } else {
                    idNaturezaOperacao = vendaInterna ? this.configuracaoOS.getIdCFOPInternaServico() : this.configuracaoOS.getIdCFOPExternaServico();
                }
            } else {
                idNaturezaOperacao = vendaInterna ? this.configuracaoOS.getIdCFOPInternaProduto() : this.configuracaoOS.getIdCFOPExternaProduto();
            }
            if (Util.longNullOuZero(idNaturezaOperacao) && estado != null) {
                // The default CFOP is asked only when the configuration has none and the client's
                // state is known; otherwise idNaturezaOperacao may stay null and the method
                // returns false.
                idNaturezaOperacao = NaturezaOperacaoRN.getInstance().getCFOPDefault(6, estado.getCodigo(), TipoMovimento.SAIDA, Contexto.getInstance().getFilial());
            }
            if (idNaturezaOperacao != null) {
                NaturezaOperacao operacao = NaturezaOperacaoRN.getInstance().buscarPorId(idNaturezaOperacao);
                return TipoIntegracaoFinanceiro.RECEBER.equals(operacao.getIntegracao());
            }
        }
        return false;
    }


    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        validarCliente();
        validarTimeMillisOS();
        if (validarCamposFinanceiro()) {
            if (getComboCondPagamento().getValor() == null) {
                throw new UnicoMensagemUsuarioException(PainelMensagemHTML.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""));
            }
            panelCampos.validaForm();
        }
        validaContaCarteiraFinanceiro();
    }


    /**
     * Compares each order's timestamp from when it was loaded with the one now stored; any
     * difference means the order changed meanwhile and saving stops, naming its code. Orders
     * without a timestamp are skipped.
     */
    private void validarTimeMillisOS() throws UnicoMensagemUsuarioException {
        for (OrdemServico ordemServico : getTableOS().getFonteDados()) {
            if (ordemServico.getCurrentTimeMillis() != null) {
                Long currentTimeMillis = SGBDManager.getInstance().buscarDataHoraObjeto(OrdemServicoRN.getInstance().getTabela(), ordemServico.getId());
                if (ordemServico.getCurrentTimeMillis().compareTo(currentTimeMillis) != 0) {
                    throw new UnicoMensagemUsuarioException(PainelMensagemHTML.IIiiIiiiiIIii(""), (new StringBuilder()).insert(0, GradeManager.IIiiIiiiiIIii("")).append(ordemServico.getCodigo()).append(PainelMensagemHTML.IIiiIiiiiIIii("")).toString());
                }
            }
        }
    }


    /**
     * Collects one message line for each payment field with an amount but no account, then throws
     * once with all lines; e.g. deposit 30 and pix 20, both without accounts, give two lines.
     */
    private void validaContaCarteiraFinanceiro() throws UnicoMensagemUsuarioException {
        StringBuilder sb = new StringBuilder();

        if (!Util.bigDecimalNullOrZero(getFinanceiro().getEditCarteiraDigital().getValor())) {
            if (getFinanceiro().getComboCarteiraDigital().getValorLong() == null) {
                sb.append(GradeManager.IIiiIiiiiIIii("")).append(Util.lineSeparator);
            }
        }

        if (!Util.bigDecimalNullOrZero(getFinanceiro().getEditDeposito().getValor())) {
            if (getFinanceiro().getComboContaCorrenteDeposito().getValorLong() == null) {
                sb.append(PainelMensagemHTML.IIiiIiiiiIIii("")).append(Util.lineSeparator);
            }
        }

        if (!Util.bigDecimalNullOrZero(getFinanceiro().getEditPix().getValor())) {
            if (getFinanceiro().getComboContaCorrentePix().getValorLong() == null) {
                sb.append(GradeManager.IIiiIiiiiIIii("")).append(Util.lineSeparator);
            }
        }

        if (sb.length() > 0) {
            throw new UnicoMensagemUsuarioException(PainelMensagemHTML.IIiiIiiiiIIii(""), sb.toString());
        }
    }


    /**
     * Adds the user's repricing answer to the financial panel's data before it is returned.
     */
    OrdemServicoDadosFinanceiroFaturamento getOrdemServicoDadosFinanceiroFaturamento() {
        OrdemServicoDadosFinanceiroFaturamento ordemServicoDadosFinanceiroFaturamento = this.getFinanceiro().getOrdemServicoDadosFinanceiroFaturamento();
        ordemServicoDadosFinanceiroFaturamento.setRecalcularPrecoAoTrocarCondicaoPagto(isRecalcularPrecoAoTrocarCondicaoPagamento());
        return ordemServicoDadosFinanceiroFaturamento;
    }

    /**
     * Builds the notes on first use only; later changes reach them through recalcularPorCondPagto.
     */
    private List<NotaFiscal> getNotasFiscaisOS() throws UnicoMensagemUsuarioException {
        if (notasFiscaisOS == null) {
            criarNotasFiscais();
        }
        return notasFiscaisOS;
    }

    /**
     * Groups the billable items by product type and, only when alterouCondicaoPagamento is set,
     * reprices them in place before building the notes. Each item's total is price × quantity,
     * less its percentage discount rounded to 2 places, less its subtotal discount: 10 × 3 = 30,
     * 10% gives 27.00, a discount of 2 gives 25.00.
     */
    private void criarNotasFiscais() throws UnicoMensagemUsuarioException {
        Map<TipoRegistroProduto, List<OrdemServicoItem>> itensPorTipoRegistro = (Map<TipoRegistroProduto, List<OrdemServicoItem>>) getItens().stream().collect(Collectors.groupingBy(OrdemServicoItem::getTipoProduto));
        if (this.alterouCondicaoPagamento) {
            boolean isPautaPreco = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM);
            for (Map.Entry<TipoRegistroProduto, List<OrdemServicoItem>> entry : itensPorTipoRegistro.entrySet()) {
                for (OrdemServicoItem ordemServicoItem : entry.getValue()) {

                    // Items whose order is not among the table rows keep their price and total.
                    OrdemServico ordemServico = (OrdemServico) getTableOS().getFonteDados().stream().filter(os -> os.getId().equals(ordemServicoItem.getIdOrdemServico())).findFirst().orElse(null);
                    if (ordemServico != null) {

                        boolean recalcularPrecoForaDesteFluxoEncomenda = OrdemServicoItemRN.getInstance().isRecalcarPrecoItemFaturamento(Contexto.getInstance().getSessao(), ordemServicoItem, ordemServico, this.configuracaoOS);
                        BigDecimal preco = null;
                        boolean recalcularPreco = false;
                        // Orders without their own condition start from the informed price; others
                        // start from the original price and fall back to a price lookup.
                        if (Util.longNullOuZero(ordemServico.getIdCondicaoPagamento())) {
                            recalcularPreco = recalcularPrecoForaDesteFluxoEncomenda;
                            preco = ordemServicoItem.getPrecoInformado();
                        } else {
                            Long idCategoriaCliente = null;
                            if (!Util.longNullOuZero(ordemServico.getIdCliente())) {
                                Entidade cliente = EntidadeRN.getInstance().buscarPorId(ordemServico.getIdCliente());
                                if (cliente != null)
                                    idCategoriaCliente = cliente.getIdCategoriaCliente();
                            }
                            recalcularPreco = recalcularPrecoForaDesteFluxoEncomenda;
                            preco = ordemServicoItem.getPrecoOriginal();
                            if (Util.bigDecimalNullOrZero(preco)) {
                                // The price table comes from the item when the per-item table
                                // feature is on, otherwise from the order, and the client's
                                // category refines the lookup.
                                ConsultaPrecoProduto consultaPrecoProduto = new ConsultaPrecoProduto(Contexto.getInstance().getFilial(), ordemServicoItem.getIdProduto(), isPautaPreco ? ordemServicoItem.getPautaPreco() : ordemServico.getPautaPreco(), VariacaoRN.getInstance().stringToMap(ordemServicoItem.getVariacoes()), ordemServicoItem.getIdEmbalagem());
                                consultaPrecoProduto.setIdCategoriaCliente(idCategoriaCliente);
                                preco = ProdutoRN.getInstance().getPreco(consultaPrecoProduto).getPreco();
                                if (Util.bigDecimalNullOrZero(preco)) {
                                    // When the lookup gives nothing, the informed price is used,
                                    // and if that is null or zero, the current price.
                                    preco = Util.seBigDecimalNullOrZeroEntao(ordemServicoItem.getPrecoInformado(), ordemServicoItem.getPreco());
                                }
                            }
                        }
                        // The new condition is applied only when the item rule says the price must
                        // be recalculated; otherwise the base price is set as is.
                        if (recalcularPreco) {
                            ordemServicoItem.setPreco(CondicaoPagamentoRN.getInstance().calcularPrecoPorCondicaoPagamento(getComboCondPagamento().getValorLong(), preco));
                        } else {
                            ordemServicoItem.setPreco(preco);
                        }
                        preco = ordemServicoItem.getPreco().multiply(ordemServicoItem.getQuantidade());
                        ordemServicoItem.setTotal(Util.valorComDesconto(preco, ordemServicoItem.getPercentualDesconto(), 2).subtract(ordemServicoItem.getDescontoSubTotal()));
                    }
                }
            }
        }
        // The notes use the current condition id and fiscal operation, so they are rebuilt on each
        // call, repricing or not.
        this.notasFiscaisOS = FaturadorOrdemServico.getInstance().criarNotasFiscais(Contexto.getInstance().getSessao(), this.configuracaoOS, getTableOS().getFonteDados(), itensPorTipoRegistro, this.idOperacaoFiscal, getComboCondPagamento().getValorLong());
    }

    /**
     * Internal when the client's address state equals the current branch's state.
     */
    private boolean isVendaInterna(Entidade cliente) {
        return (cliente.getEndereco().getIdEstado().equals(Contexto.getInstance().getFilial().getIdEstado()));
    }

    public boolean isRecalcularPrecoAoTrocarCondicaoPagamento() {
        return recalcularPrecoAoTrocarCondicaoPagamento;
    }

    public TipoCondicaoPagamento getTipoDescontoAcrescimoCondicao() {
        return this.tipoDescontoAcrescimoCondicao;
    }

    public void setTipoDescontoAcrescimoCondicao(TipoCondicaoPagamento tipoDescontoAcrescimoCondicao) {
        this.tipoDescontoAcrescimoCondicao = tipoDescontoAcrescimoCondicao;
    }

    public BigDecimal getFatorCondicaoPagamento() {
        return this.fatorCondicaoPagamento;
    }

    public void setFatorCondicaoPagamento(BigDecimal fatorCondicaoPagamento) {
        this.fatorCondicaoPagamento = fatorCondicaoPagamento;
    }
}
