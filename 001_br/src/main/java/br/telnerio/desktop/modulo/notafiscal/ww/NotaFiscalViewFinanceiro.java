/*
 * Adapts the generic financial panel of AbstractViewFinanceiro to a nota fiscal screen. Most
 * overrides forward to the owning NotaFiscalView2, so the base class reads items, dates, payment
 * condition, customer and parameters from the note's header, subtotal panel and transaction. The
 * class also keeps an optional cost-center apportionment panel whose base value follows the
 * document total. It fills the installment table from a note's saved documents or its imported
 * duplicatas. For notes of XML origin it keeps a copy of those installments, and gerarParcelas
 * returns that copy instead of freshly generated ones while the count and the total still match.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Consignacao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.AbstractDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.b2c.TransacaoFinanceiraRN;
import br.telnerio.commons.modulo.notafiscal.enuns.AbaNotaFiscalView;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalDocumentoFinanceiroRN;
import br.telnerio.desktop.modulo.financeiro.centrocusto.ww.PainelPlanoContasCentroCustoRateio;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class NotaFiscalViewFinanceiro extends AbstractViewFinanceiro<NotaFiscalDocumentoFinanceiro, NotaFiscal> {
    /**
     * Owning view, set by both constructors after super() returns; every delegating override reads
     * through it.
     */
    private final NotaFiscalView2 notaFiscalView;
    /**
     * Stays null when the one-argument constructor is used, so atualizarTotalDocumento checks it
     * before use.
     */
    private PainelPlanoContasCentroCustoRateio panelRateioCentroCusto;
    /**
     * Snapshot of the installments of an XML-origin note. It is assigned only in
     * criarFinanceiroNotaImportadaDeOutrasOrigens and populaParcelas, and read only in
     * gerarParcelas; it is null until one of those assignments runs.
     */
    private List<NotaFiscalDocumentoFinanceiro> documentosImportacaoXML;

    public NotaFiscalViewFinanceiro(NotaFiscalView2 notaFiscalView) {
        super(notaFiscalView);
        this.notaFiscalView = notaFiscalView;
    }

    /**
     * Besides the base setup, opens a new tab and places the apportionment panel in it, so this
     * form shows the panel that atualizarTotalDocumento keeps in sync.
     */
    public NotaFiscalViewFinanceiro(NotaFiscalView2 notaFiscalView, String nomeRegraNegocio, String pojo, PainelPlanoContasCentroCustoRateio panelRateioCentroCusto) {
        super(notaFiscalView, nomeRegraNegocio, pojo);
        this.notaFiscalView = notaFiscalView;
        this.panelRateioCentroCusto = panelRateioCentroCusto;
        this.addNovaTab(ActionCorrigeContaCorrenteLancamentoSemFilial.obterTitulo(""), UnicoTratamentoExcecao.obterMensagem(""));
        this.add(ActionCorrigeContaCorrenteLancamentoSemFilial.obterTitulo(""), panelRateioCentroCusto, true);
    }

    /**
     * atualiza o valor total do documento
     *
     * @param valorTotalDocumento
     */
    @Override
    protected void atualizarTotalDocumento(BigDecimal valorTotalDocumento) {
        // The base update runs first, then the same total becomes the apportionment base, so both
        // panels work from one value.
        super.atualizarTotalDocumento(valorTotalDocumento);
        if (this.panelRateioCentroCusto != null) {
            this.panelRateioCentroCusto.setValorBase(valorTotalDocumento);
        }
    }

    /**
     * Fills the financial tab for a note that came from another origin. A note whose transaction
     * is already settled is left untouched. Otherwise any origin warning is shown once and then
     * cleared, so a repeated call does not show it again.
     */
    public void criarFinanceiroNotaImportadaDeOutrasOrigens(NotaFiscal nota) throws UnicoMensagemUsuarioException {
        if (TransacaoFinanceiraRN.getInstance().isFinanceiroQuitado(nota.getIdTransacaoFinanceira())) {
            return;
        }
        if (!Util.stringNullOrEmpty(nota.getAvisoFinanceiroOrigem())) {
            MensagemSistema.showMensagemAtencao(UnicoTratamentoExcecao.obterMensagem(""), nota.getAvisoFinanceiroOrigem());
            nota.setAvisoFinanceiroOrigem(null);
        }
        // Existing documents are loaded into the table, and execution continues to the checks
        // below.
        if (!Util.listNullOrEmpty(nota.getListaDocumentoFinanceiro())) {
            this.populaModeloParcelas(nota.getIdTipoDocumento(), nota.getListaDocumentoFinanceiro(), nota.getAPrazo(), nota.getAVista());
        }
        // Duplicatas path. Each duplicata becomes a new document carrying only its due date and
        // value, and the values are summed. For example, duplicatas of 100 and 50 give a total of
        // 150, used as both the current and the previous total. A null duplicata value would make
        // add throw. This path returns at its end and skips the à vista / a prazo check.
        if (nota.getDuplicatas() != null) {
            List<NotaFiscalDocumentoFinanceiro> duplicatas = new ArrayList<>();
            BigDecimal valorTotalDuplicatas = BigDecimal.ZERO;
            for (FinanceiroDado dup : nota.getDuplicatas()) {
                br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro d = new br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro();
                d.setVencimento(dup.getVencimento());
                d.setValor(dup.getValor());
                duplicatas.add(d);
                valorTotalDuplicatas = valorTotalDuplicatas.add(dup.getValor());
            }

            this.getTableFinanceiro().setFonteDados(duplicatas);
            this.getTableFinanceiro().fireTableDataChanged();

            // origem importada de XML
            if (nota.getOrigemPrincipal() == 11) {
                // Kept as a separate list that shares the same document objects, so later changes
                // to the table's list do not resize the snapshot.
                this.documentosImportacaoXML = new ArrayList<>(duplicatas);
            }
            this.setTotalFinanceiro(valorTotalDuplicatas);
            this.setTotalFinanceiroAnterior(valorTotalDuplicatas);
            this.atualizarFinanceiro(null);
            this.setUltimoIdTipoDocumento(nota.getIdTipoDocumento());
            this.setUltimoIdCondicaoPagamento(nota.getIdCondicaoPagto());
            this.getComboTipoDocumento().setValor(nota.getIdTipoDocumento());
            this.armazenarDadosFinanceiro();
            return;
        }

        // Without duplicatas, the expected total is à vista plus a prazo. Under consignment the
        // current financial total is used instead and written back as the a prazo value.
        BigDecimal soma = nota.getAVista().add(nota.getAPrazo());
        if (this.getNotaFiscalView().getTransacao().getConsignacao() != null) {
            soma = getTotalFinanceiro();
            nota.setAPrazo(soma);
        }
        // Only a positive total is checked. compareTo ignores scale, so 10.0 and 10.00 count as
        // equal. On a mismatch with the document total field a warning is shown and nothing is
        // generated. Documents are generated only when the note has none.
        if (soma.compareTo(BigDecimal.ZERO) > 0) {
            if (soma.compareTo(this.getTxtTotalDocumento().getValor()) != 0) {
                MensagemSistema.showMensagemAtencao(ActionCorrigeContaCorrenteLancamentoSemFilial.obterTitulo(""), UnicoTratamentoExcecao.obterMensagem(""));
                return;
            }
            if (Util.listNullOrEmpty(nota.getListaDocumentoFinanceiro())) {
                this.gerarDocumentosFinanceiro();
            }
        }
    }

    /**
     * The recalculation flag is read once, before the loop. Each item loses its subtotal discount,
     * its financing discount and its surcharge. Taxes are recalculated only when
     * preservarValorTotal is set, the item actually had a discount and the view requires it. After
     * that, the note-level discount fields, the installment table, the billing data and the
     * previous total are all reset.
     */
    public void zeraDescontosFinanceiro(boolean preservarValorTotal) throws UnicoMensagemUsuarioException {
        boolean necessarioRecalcularImpostoAoZerarDesconto = this.getNotaFiscalView().isNecessarioRecalcularImpostoAoZerarDesconto();
        for (NotaFiscalItem item : this.getNotaFiscalView().getNotaFiscalItens()) {
            // Captured before the next line zeroes the discount; read afterwards, it would always
            // be false.
            boolean temDesconto = !Util.bigDecimalNullOrZero(item.getDescontoSubtotal());
            item.setDescontoSubtotal(BigDecimal.ZERO);
            item.setDescontoFinanciamento(BigDecimal.ZERO);
            item.setAcrescimoFinanciamento(BigDecimal.ZERO);
            if (preservarValorTotal && temDesconto && necessarioRecalcularImpostoAoZerarDesconto) {
                this.getNotaFiscalView().getPanelProduto().calcularImpostos(TipoCalculoImposto.CST_IPI, item);
                this.getNotaFiscalView().getPanelServico().calcularImpostos(TipoCalculoImposto.CST_PIS, item);
            }
        }
        this.getNotaFiscalView().getPanelSubTotal().getTxtValorDescontoNota().setValor(BigDecimal.ZERO);
        this.getNotaFiscalView().getPanelSubTotal().getTxtPercentualDescontoNota().setValor(BigDecimal.ZERO);
        // Clears the table's own list in place rather than replacing it; the XML snapshot is a
        // separate list and keeps its entries.
        this.getTableFinanceiro().getFonteDados().clear();
        this.getTableFinanceiro().fireTableDataChanged();
        if (this.dadosFaturamento != null) {
            this.dadosFaturamento.clear();
        }
        // The previous total is zeroed before atualizarFinanceiro(null) runs, matching the now
        // empty table.
        this.setTotalFinanceiroAnterior(BigDecimal.ZERO);
        this.atualizarFinanceiro(null);
    }

    /**
     * A null note is a no-op. Documents are fetched by note id through
     * NotaFiscalDocumentoFinanceiroRN, not taken from the note object, and then the note's cheque
     * data is copied into the cheque fields.
     */
    public void populaParcelas(NotaFiscal nota) {
        if (nota == null) {
            return;
        }
        this.populaModeloParcelas(nota.getIdTipoDocumento(), NotaFiscalDocumentoFinanceiroRN.getInstance().buscarListaPorIdNotaFiscal(nota.getId()), nota.getAPrazo(), nota.getAVista());
        // origem importada de XML
        if (nota.getOrigemPrincipal() == 11) {
            // Taken after populaModeloParcelas, so the snapshot holds exactly what the table now
            // shows.
            this.documentosImportacaoXML = new ArrayList<>(this.getTableFinanceiro().getFonteDados());
        }
        this.getTxtContaCheque().setText(nota.getNumeroContaCorrenteBancoCheque());
        this.getTxtAgenciaCheque().setText(nota.getAgenciaBancoCheque());
        this.getTxtCpfCheque().setText(nota.getCpfCnpjEmitenteCheque());
        this.getTxtDataCheque().setValor(nota.getVencimentoCheque());
        this.getComboBanco().setValor(nota.getIdBancoCheque());
        this.getTxtEmitenteCheque().setText(nota.getNomeEmitenteCheque());
        this.getTxtNumeroCheque().setText(nota.getNumeroCheque());
    }

    public NotaFiscalView2 getNotaFiscalView() {
        return notaFiscalView;
    }

    @Override
    protected boolean utilizarNovosMeiosPagamentos() {
        return true;
    }

    @Override
    protected Consignacao getConsignacao() {
        return this.getNotaFiscalView().getTransacao().getConsignacao();
    }

    @Override
    protected List<? extends ItemTributavelInterface> getItens() {
        return this.getNotaFiscalView().getNotaFiscalItens();
    }

    @Override
    protected boolean isSaida() {
        return this.getNotaFiscalView().isNotaSaida();
    }

    @Override
    protected void verificaSeHabilitaBotaoGravar(boolean poeProximo) {
        this.getNotaFiscalView().verificaSeHabilitaBotaoGravar(poeProximo);
    }

    @Override
    protected Long getIdCondicaoPagamento() {
        return this.getNotaFiscalView().getPanelCabecalho().getComboCondPagto().getValorLong();
    }

    @Override
    protected Long getIdEntidade() {
        return this.getNotaFiscalView().getPanelCabecalho().getComboCliente().getValor();
    }

    @Override
    protected LocalDate getDataPedido() {
        return this.getNotaFiscalView().getDataPedido();
    }

    @Override
    protected LocalDate getDataEmissao() {
        return this.getNotaFiscalView().getPanelCabecalho().getDataEmissao();
    }

    @Override
    protected int getDiaFaturamentoContrato() {
        return this.getNotaFiscalView().getDiaFaturamentoContrato();
    }

    @Override
    protected LocalDate getDataVencimentoContrato() {
        return this.getNotaFiscalView().getDataVencimentoContrato();
    }

    @Override
    protected ParametrosNotaFiscalInterface getParametrosNotaFiscal() {
        return this.getNotaFiscalView().getParametrosNotaFiscal();
    }

    @Override
    protected void gerarObservacaoDocumento() throws UnicoMensagemUsuarioException {
        this.getNotaFiscalView().gerarObservacaoNotaFiscal();
    }

    @Override
    protected Boolean isTipoDocumentoFinanceiroImportado() {
        return this.getNotaFiscalView().isTipoDocumentoFinanceiroImportado();
    }

    @Override
    protected boolean isHabilitarCamposImportacaoDevolucao() {
        return this.getNotaFiscalView().isHabilitarCamposImportacaoDevolucao();
    }

    @Override
    protected void setObrigatorioCondicaoPagamento(boolean isObrigatorio) {
        this.getNotaFiscalView().getPanelCabecalho().getComboCondPagto().setObrigatorio(isObrigatorio);
    }

    @Override
    protected boolean isAbaFinanceiroHabilitada() {
        return this.getNotaFiscalView().isTabHabilitada(AbaNotaFiscalView.ABA_FINANCEIRO.getId());
    }

    @Override
    protected TipoIntegracaoFinanceiro getIntegracaoCFOP() {
        // The field is still null while the superclass constructor runs, so any call made then
        // gets NENHUM instead of a NullPointerException.
        if (this.getNotaFiscalView() != null) {
            return this.getNotaFiscalView().getIntegracaoCFOP();
        }
        return TipoIntegracaoFinanceiro.NENHUM;
    }

    @Override
    protected void atualizarFocoNoUltimoComponente() {
        UtilDesktop.setFocoNoComponente(this.getNotaFiscalView().getTransacao().getBtnProximo());
    }

    @Override
    protected Class getClasseDocumentoFinanceiro() {
        return NotaFiscalDocumentoFinanceiro.class;
    }

    @Override
    protected List<NotaFiscalDocumentoFinanceiro> gerarParcelas(Long idTipoDocumento, BigDecimal valorDocumento, boolean aVista, Long idCondicaoPagamento, Long idPessoa, LocalDate dataPedido, LocalDate dataEmissao, int diaFaturamentoContrato, LocalDate vencimentoContrato, Filial filial) throws UnicoMensagemUsuarioException {
        BigDecimal valorSubstituicaoTributaria = BigDecimal.ZERO;
        if (this.getNotaFiscalView().isEmissaoPropria()) {
            valorSubstituicaoTributaria = this.getNotaFiscalView().getPanelSubTotal().getTxtValorSubsICMS().getValor();
        }
        List<NotaFiscalDocumentoFinanceiro> parcelas = NotaFiscalDocumentoFinanceiroRN.getInstance().gerarParcelas(idTipoDocumento, valorDocumento, aVista, idCondicaoPagamento, idPessoa, dataPedido,
                dataEmissao, diaFaturamentoContrato, vencimentoContrato, filial, valorSubstituicaoTributaria);

        // The snapshot replaces generated installments only when the counts match and the imported
        // values sum exactly to valorDocumento. For example, imported 100 + 100 + 50 with three
        // generated parcels and a total of 250 returns the imported ones. A total of 260, or two
        // parcels, keeps the generated list.
        if (this.documentosImportacaoXML != null && parcelas.size() == this.documentosImportacaoXML.size()) {
            BigDecimal somaValoresImportados = this.documentosImportacaoXML.stream().map(AbstractDocumentoFinanceiro::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
            if (somaValoresImportados.compareTo(valorDocumento) == 0) {
                // Returns the snapshot list itself, not a copy, so a caller that alters the
                // returned list alters the snapshot.
                parcelas = this.documentosImportacaoXML;
            }
        }
        return parcelas;
    }

    @Override
    protected BigDecimal calcularValorTotalFinanceiro(List<? extends ItemTributavelInterface> listaItem, Filial filial, BigDecimal descontoRateio) {
        return NotaFiscalDocumentoFinanceiroRN.getInstance().calcularValorTotalFinanceiro(listaItem, filial, descontoRateio);
    }

    @Override
    protected BigDecimal getValorVendor() {
        return this.getNotaFiscalView().getPanelSubTotal().getTxtValorVendor().getValor();
    }
}
