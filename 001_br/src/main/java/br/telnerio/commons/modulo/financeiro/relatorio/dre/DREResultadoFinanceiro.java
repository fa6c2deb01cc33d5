/*
 * Builds the financial-result section of a DRE report from individual DREDetalhe rows, sorted into
 * eight categories: four on the revenue side and four on the expense side. The revenue side holds
 * interest, fines and surcharges received, plus discounts on payments. The expense side holds
 * interest, fines and surcharges paid, plus discounts on receipts. Scalar totals are recomputed
 * from the detail lists on every call, so they reflect whatever has been added so far. Per-period
 * breakdowns are snapshots built by carregarPeriodos, which must run after all rows are added and
 * which derives the revenue, expense and net period lists from the category ones. The card-fee
 * description is resolved once, in the constructor.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.dre;

import br.telnerio.commons.core.SAT.ObservacaoFiscoCFE;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class DREResultadoFinanceiro extends AbstractDRE {
    /**
     * Detail rows per category, created lazily by their getters; each field stays null until its
     * first get or add, so read it through the getter.
     */
    private List<DREDetalhe> listaJurosRecebido;
    private List<DREDetalhe> listaMultaRecebida;
    private List<DREDetalhe> listaAcrescimoRecebido;
    private List<DREDetalhe> listaDescontoRecebimentosTotal;
    /**
     * Period breakdowns stay null until carregarPeriodos assigns them through the setters below.
     */
    public List<DREPeriodo> listaPeriodoJurosRecebidos;
    public List<DREPeriodo> listaPeriodoMultaRecebida;
    public List<DREPeriodo> listaPeriodoAcrescimoRecebido;
    public List<DREPeriodo> listaPeriodoDescontoPagamento;
    public List<DREPeriodo> listaPeriodoReceitasFinanceiras;

    private List<DREDetalhe> listaJurosPago;
    private List<DREDetalhe> listaMultaPaga;
    private List<DREDetalhe> listaAcrescimoPago;
    private List<DREDetalhe> listaDescontoPagamentos;
    public List<DREPeriodo> listaPeriodoDespesasFinanceiras;

    public List<DREPeriodo> listaPeriodoJurosPago;
    public List<DREPeriodo> listaPeriodoMultaPaga;
    public List<DREPeriodo> listaPeriodoAcrescimoPago;
    public List<DREPeriodo> listaPeriodoDescontorecebimento;
    public List<DREPeriodo> listaPeriodoDescontorecebimentoTaxaCartao;
    public List<DREPeriodo> listaPeriodoTotal;
    /**
     * Upper-cased name of the plan-of-accounts entry configured for card fees, or the helper's
     * fallback text when none is configured or found.
     */
    String descricaoPlanoDeContasTaxaCartao;

    /**
     * Resolves the card-fee description at once, so building this object needs a current branch in
     * Contexto and performs the property and plan-of-accounts lookups.
     */
    public DREResultadoFinanceiro(){
        setDescricaoPlanoDeContasTaxaCartao();
    }

    /**
     * The returned list is the stored one, so adding to it directly has the same effect as
     * addJuroRecebido; the seven getters below follow the same lazy pattern.
     */
    public List<DREDetalhe> getListaJurosRecebido() {
        if(listaJurosRecebido == null)
            listaJurosRecebido = new ArrayList<>();
        return listaJurosRecebido;
    }

    public List<DREDetalhe> getListaMultaRecebida() {
        if(listaMultaRecebida == null)
            listaMultaRecebida = new ArrayList<>();
        return listaMultaRecebida;
    }

    public List<DREDetalhe> getListaAcrescimoRecebido() {
        if(listaAcrescimoRecebido == null)
            listaAcrescimoRecebido = new ArrayList<>();
        return listaAcrescimoRecebido;
    }

    public List<DREDetalhe> getListaDescontoRecebimentosTotal() {
        if(listaDescontoRecebimentosTotal == null)
            listaDescontoRecebimentosTotal = new ArrayList<>();
        return listaDescontoRecebimentosTotal;
    }

    public List<DREDetalhe> getListaJurosPago() {
        if(listaJurosPago == null)
            listaJurosPago = new ArrayList<>();
        return listaJurosPago;
    }

    public List<DREDetalhe> getListaMultaPaga() {
        if(listaMultaPaga == null)
            listaMultaPaga = new ArrayList<>();
        return listaMultaPaga;
    }

    public List<DREDetalhe> getListaAcrescimoPago() {
        if(listaAcrescimoPago == null)
            listaAcrescimoPago = new ArrayList<>();
        return listaAcrescimoPago;
    }

    public List<DREDetalhe> getListaDescontoPagamentos() {
        if(listaDescontoPagamentos == null)
            listaDescontoPagamentos = new ArrayList<>();
        return listaDescontoPagamentos;
    }

    /**
     * The add methods only append; a row added twice is kept twice and counted twice in every
     * total.
     */
    public void addJuroRecebido(DREDetalhe linhaJuroRecebido){
        getListaJurosRecebido().add(linhaJuroRecebido);
    }

    public void addMultaRecebida(DREDetalhe linhaMultaRecebida){
        getListaMultaRecebida().add(linhaMultaRecebida);
    }

    public void addAcrescimoRecebidos(DREDetalhe linhaAcrescimoRecebido){
        getListaAcrescimoRecebido().add(linhaAcrescimoRecebido);
    }

    public void addDescontoRecebimento(DREDetalhe linhaDescontoRecebimento){
        getListaDescontoRecebimentosTotal().add(linhaDescontoRecebimento);
    }

    public void addJuroPago(DREDetalhe linhaJuroPago){
        getListaJurosPago().add(linhaJuroPago);
    }

    public void addMultaPaga(DREDetalhe linhaMultaPaga){
        getListaMultaPaga().add(linhaMultaPaga);
    }

    public void addAcrescimoPago(DREDetalhe linhaAcrescimoPago){
        getListaAcrescimoPago().add(linhaAcrescimoPago);
    }

    public void addDescontoPagamento(DREDetalhe linhaDescontoPagamento){
        getListaDescontoPagamentos().add(linhaDescontoPagamento);
    }

    //RECEITA FINANCEIRA

    public BigDecimal getValorJurosRecebido(){
        // Sums row values starting from zero, so an empty category yields BigDecimal.ZERO rather
        // than null; e.g. rows 10.00 and 2.50 give 12.50. A row whose value is null makes
        // BigDecimal.add throw.
        return getListaJurosRecebido().stream().map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Returns null until carregarPeriodos has run, as do the other period getters.
     */
    public  List<DREPeriodo> getListaPeriodoJurosRecebidos(){
        return listaPeriodoJurosRecebidos;
    }

    public BigDecimal getValorMultaRecebida(){
        return getListaMultaRecebida().stream().map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public  List<DREPeriodo> getListaPeriodoMultaRecebida(){
        return listaPeriodoMultaRecebida;
    }

    public BigDecimal getValorAcrescimoRecebido(){
        return getListaAcrescimoRecebido().stream().map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public  List<DREPeriodo> getListaPeriodoAcrescimoRecebido(){
        return listaPeriodoAcrescimoRecebido;
    }

    /**
     * Includes card-fee discounts; getValorDescontoRecebimento plus
     * getValorDescontoRecebimentoTaxaCartao always equals this value, because the two filters
     * below are exact complements.
     */
    public BigDecimal getValorDescontoRecebimentoTotal(){
        return getListaDescontoRecebimentosTotal().stream().map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getValorDescontoRecebimento(){
        return getListaDescontoRecebimentos().stream().map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal getValorDescontoRecebimentoTaxaCartao(){
        return getListaDescontoRecebimentosTaxaCartao().stream().map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Builds a fresh filtered list on every call, so adding to the result does not change the
     * stored rows; any row whose event type differs from the card-fee discount id lands here.
     */
    public  List<DREDetalhe>  getListaDescontoRecebimentos(){
        return getListaDescontoRecebimentosTotal().stream()
                .filter(dreDetalhe -> dreDetalhe.getTipoEventoFinanceiro() != TipoEventoFinanceiro.DESCONTO_TAXA_CARTAO.getId().intValue()).collect(Collectors.toList());
    }

    /**
     * Complement of the filter above: only rows whose event type equals the card-fee discount id.
     */
    public  List<DREDetalhe>  getListaDescontoRecebimentosTaxaCartao(){
        return getListaDescontoRecebimentosTotal().stream()
                .filter(dreDetalhe -> dreDetalhe.getTipoEventoFinanceiro() == TipoEventoFinanceiro.DESCONTO_TAXA_CARTAO.getId().intValue()).collect(Collectors.toList());
    }

    public  List<DREPeriodo> getListaPeriodoDescontoRecebimento(){
        return listaPeriodoDescontorecebimento;
    }

    public  List<DREPeriodo> getListaPeriodoDescontoRecebimentoTaxaCartao(){
        return listaPeriodoDescontorecebimentoTaxaCartao;
    }

    private void setDescricaoPlanoDeContasTaxaCartao(){
        // propriedade 503: id do plano de contas da taxa de cartão
        Long idPlanoContas = PropriedadeRN.getInstance().getPropriedadeLong(Contexto.getInstance().getFilial(), 503);
        // Fallback description, used both when the property is empty or zero and when no record
        // exists for the configured id.
        String descricao = ObservacaoFiscoCFE.IiIIiiiiiiIiiI("");
        if(Util.longNullOuZero(idPlanoContas)){
            descricaoPlanoDeContasTaxaCartao = descricao;
            return;
        }

        // Only reached with a non-null, non-zero id.
        HierarquiaPlanoContas planoContas = HierarquiaPlanoContasRN.getInstance().buscarPorId(idPlanoContas);
        descricaoPlanoDeContasTaxaCartao = (planoContas != null) ? planoContas.getNome().toUpperCase() : descricao;
    }

    public String getDescricaoPlanoDeContasTaxaCartao(){
        return descricaoPlanoDeContasTaxaCartao;
    }

    public BigDecimal getValorJurosPago(){
        return getListaJurosPago().stream().map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public  List<DREPeriodo> getListaPeriodoJurosPago(){
        return listaPeriodoJurosPago;
    }

    public BigDecimal getValorMultaPaga(){
        return getListaMultaPaga().stream().map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public  List<DREPeriodo> getListaPeriodoMultaPaga(){
        return listaPeriodoMultaPaga;
    }

    public BigDecimal getValorAcrescimoPago(){
        return getListaAcrescimoPago().stream().map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public  List<DREPeriodo> getListaPeriodoAcrescimoPago(){
        return listaPeriodoAcrescimoPago;
    }

    public BigDecimal getValorDescontoPagamento(){
        return getListaDescontoPagamentos().stream().map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public  List<DREPeriodo> getListaPeriodoDescontoPagamento(){
        return listaPeriodoDescontoPagamento;
    }

    /**
     * Discounts on payments count as revenue here, alongside interest, fines and surcharges
     * received.
     */
    public BigDecimal getValorReceitasFinanceiras(){
        return getValorJurosRecebido().add(getValorMultaRecebida()).add(getValorAcrescimoRecebido()).add(getValorDescontoPagamento());
    }

    public  List<DREPeriodo> getListaPeriodoReceitasFinanceiras(){
        return listaPeriodoReceitasFinanceiras;
    }
    //DESPESA FINANCEIRA
    public BigDecimal getValorDespesasFinanceiras(){
        // Discounts on receipts, card-fee ones included, count as expense here.
        return getValorJurosPago().add(getValorMultaPaga()).add(getValorAcrescimoPago()).add(getValorDescontoRecebimentoTotal());
    }

    public  List<DREPeriodo> getListaPeriodoDespesasFinanceiras(){
        return listaPeriodoDespesasFinanceiras;
    }

    //TOTAL

    public BigDecimal getTotal(){
        // Net result is revenue minus expense. For example, interest received 100, fine received
        // 20 and payment discount 10 give revenue 130. Interest paid 50 and receipt discounts 30
        // (12 of them card fees) give expense 80, so the total is 50. The result is negative when
        // expenses exceed revenue.
        return getValorReceitasFinanceiras().subtract(getValorDespesasFinanceiras());
    }

    public  List<DREPeriodo> getListaPeriodoTotal(){
        return listaPeriodoTotal;
    }

    //SETTERS

    public void setListaPeriodoJurosRecebidos(List<DREPeriodo> listaPeriodoJurosRecebidos) {
        this.listaPeriodoJurosRecebidos = listaPeriodoJurosRecebidos;
    }

    public void setListaPeriodoMultaRecebida(List<DREPeriodo> listaPeriodoMultaRecebida) {
        this.listaPeriodoMultaRecebida = listaPeriodoMultaRecebida;
    }

    public void setListaPeriodoAcrescimoRecebido(List<DREPeriodo> listaPeriodoAcrescimoRecebido) {
        this.listaPeriodoAcrescimoRecebido = listaPeriodoAcrescimoRecebido;
    }

    public void setListaPeriodoDescontoPagamento(List<DREPeriodo> listaPeriodoDescontoPagamento) {
        this.listaPeriodoDescontoPagamento = listaPeriodoDescontoPagamento;
    }

    public void setListaPeriodoReceitasFinanceiras(List<DREPeriodo> listaPeriodoReceitasFinanceiras) {
        this.listaPeriodoReceitasFinanceiras = listaPeriodoReceitasFinanceiras;
    }

    public void setListaPeriodoDespesasFinanceiras(List<DREPeriodo> listaPeriodoDespesasFinanceiras) {
        this.listaPeriodoDespesasFinanceiras = listaPeriodoDespesasFinanceiras;
    }

    public void setListaPeriodoJurosPago(List<DREPeriodo> listaPeriodoJurosPago) {
        this.listaPeriodoJurosPago = listaPeriodoJurosPago;
    }

    public void setListaPeriodoMultaPaga(List<DREPeriodo> listaPeriodoMultaPaga) {
        this.listaPeriodoMultaPaga = listaPeriodoMultaPaga;
    }

    public void setListaPeriodoAcrescimoPago(List<DREPeriodo> listaPeriodoAcrescimoPago) {
        this.listaPeriodoAcrescimoPago = listaPeriodoAcrescimoPago;
    }

    public void setListaPeriodoDescontoRecebimento(List<DREPeriodo> listaPeriodoDescontorecebimento) {
        this.listaPeriodoDescontorecebimento = listaPeriodoDescontorecebimento;
    }

    public void setListaPeriodoDescontorecebimentoTaxaCartao(List<DREPeriodo> listaPeriodoDescontorecebimentoTaxaCartao) {
        this.listaPeriodoDescontorecebimentoTaxaCartao = listaPeriodoDescontorecebimentoTaxaCartao;
    }

    public void setListaPeriodoTotal(List<DREPeriodo> listaPeriodoTotal) {
        this.listaPeriodoTotal = listaPeriodoTotal;
    }

    /**
     * Must run after every add call. The category breakdowns are computed from the detail rows
     * present at this moment, so later additions change the scalar totals but not these snapshots.
     * The period list is handed to the base class first, before any breakdown is built with the
     * inherited carregaListaPeriodo.
     */
    public void carregarPeriodos(List<DREPeriodo> listaPeriodo){
        this.setListaPeriodo(listaPeriodo);

        setListaPeriodoJurosRecebidos(carregaListaPeriodo(getListaJurosRecebido()));
        setListaPeriodoMultaRecebida(carregaListaPeriodo(getListaMultaRecebida()));
        setListaPeriodoAcrescimoRecebido(carregaListaPeriodo(getListaAcrescimoRecebido()));
        setListaPeriodoDescontoPagamento(carregaListaPeriodo(listaDescontoPagamentos));

        setListaPeriodoJurosPago(carregaListaPeriodo(getListaJurosPago()));
        setListaPeriodoMultaPaga(carregaListaPeriodo(getListaMultaPaga()));
        setListaPeriodoAcrescimoPago(carregaListaPeriodo(getListaAcrescimoPago()));
        // Receipt discounts get two separate breakdowns, so card fees can appear on their own
        // line; carregarDespesas adds both back together.
        setListaPeriodoDescontoRecebimento(carregaListaPeriodo(getListaDescontoRecebimentos()));
        setListaPeriodoDescontorecebimentoTaxaCartao(carregaListaPeriodo(getListaDescontoRecebimentosTaxaCartao()));

        // Order matters: carregarTotal reads the revenue and expense period lists that the two
        // preceding calls assign, so it must come last.
        carregarReceitas();
        carregarDespesas();
        carregarTotal();
    }

    /**
     * Accumulates the four revenue categories into a fresh list from getNovaListaPeriodo,
     * mirroring getValorReceitasFinanceiras period by period.
     */
    private void carregarReceitas(){
        List<DREPeriodo> listaPeriodo = getNovaListaPeriodo();

        somaListaDREPeriodo(listaPeriodo, getListaPeriodoJurosRecebidos());
        somaListaDREPeriodo(listaPeriodo, getListaPeriodoMultaRecebida());
        somaListaDREPeriodo(listaPeriodo, getListaPeriodoAcrescimoRecebido());
        somaListaDREPeriodo(listaPeriodo, getListaPeriodoDescontoPagamento());

        setListaPeriodoReceitasFinanceiras(listaPeriodo);
    }

    /**
     * Mirrors getValorDespesasFinanceiras per period; summing both discount breakdowns gives the
     * same figure as the unsplit discount total used there.
     */
    private void carregarDespesas(){
        List<DREPeriodo> listaPeriodo = getNovaListaPeriodo();

        somaListaDREPeriodo(listaPeriodo, getListaPeriodoJurosPago());
        somaListaDREPeriodo(listaPeriodo, getListaPeriodoMultaPaga());
        somaListaDREPeriodo(listaPeriodo, getListaPeriodoAcrescimoPago());
        somaListaDREPeriodo(listaPeriodo, getListaPeriodoDescontoRecebimento());
        somaListaDREPeriodo(listaPeriodo, getListaPeriodoDescontoRecebimentoTaxaCartao());

        setListaPeriodoDespesasFinanceiras(listaPeriodo);
    }

    /**
     * Starts from a fresh list, adds revenue and subtracts expense period by period, matching
     * getTotal for each period.
     */
    private void carregarTotal(){
        List<DREPeriodo> listaPeriodo = getNovaListaPeriodo();

        somaListaDREPeriodo(listaPeriodo, getListaPeriodoReceitasFinanceiras());
        subtraiListaDREPeriodo(listaPeriodo, getListaPeriodoDespesasFinanceiras());

        setListaPeriodoTotal(listaPeriodo);
    }
}
