/*
 * Accumulates the cost components of one product over invoice items and reports them per unit.
 * Each NotaFiscalItem goes through accumulator, which adds its discount, freight, tax and SPED
 * amounts into running totals, and grows quantidadeTotal by quantity times embalagem. Some totals
 * only grow when the item's credit flags allow, others when the branch's enquadramento does. Every
 * per-unit getter divides its total by the shared quantidadeTotal at ten places and rounds to
 * casasDecimais with HALF_EVEN. Prices are kept apart as one entry per item and merged by
 * getPrecoUnitario.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import static java.math.BigDecimal.ZERO;

public class AcumuladorCustoProduto extends AbstractPojoSimplificado implements Supplier<AcumuladorCustoProduto> {

    /**
     * Its tipoEnquadramento decides whether ICMS/FCP, PIS/COFINS and conhecimento taxes are
     * summed, so it must be non-null before the first accumulator call.
     */
    private final Filial filial;
    /**
     * Scale of every value the getters return; setPreco also rounds per-unit prices to it.
     */
    private final int casasDecimais;

    /**
     * Sum of quantity × embalagem over all items and the shared divisor of every per-unit getter,
     * so those getters throw ArithmeticException while it is still zero.
     */
    private BigDecimal quantidadeTotal = ZERO;
    private BigDecimal desconto = ZERO;
    private BigDecimal icmsDesonerado = ZERO;
    private BigDecimal freteSeguroOutrasDespesas = ZERO;
    private BigDecimal vendor = ZERO;
    private BigDecimal icmsST = ZERO;
    private BigDecimal fcpST = ZERO;
    private BigDecimal ipi = ZERO;
    private BigDecimal icmsFcp = ZERO;
    private BigDecimal pisCofins = ZERO;
    private BigDecimal diferencialIcms = ZERO;
    private BigDecimal spedDebito = ZERO;
    private BigDecimal spedCredito = ZERO;
    private BigDecimal freteConhecimento = ZERO;
    private BigDecimal icmsPisCofinsConhecimento = ZERO;

    /**
     * One entry per accumulated item, in arrival order; duplicates are kept and all weigh in the
     * average.
     */
    private final List<AcumuladorPrecoCustoProduto> precos = new ArrayList<>();

    public AcumuladorCustoProduto(Filial filial, int casasDecimais) {
        this.filial = filial;
        this.casasDecimais = casasDecimais;
    }

    public BigDecimal getQuantidadeTotal() {
        return this.quantidadeTotal;
    }

    private void somaQuantidadeTotal(NotaFiscalItem item) {
        // Counts in single units: 3 boxes with embalagem 12 add 36, the same quantity setPreco
        // stores for that item.
        this.quantidadeTotal = this.quantidadeTotal.add(item.getQuantidade().multiply(item.getEmbalagem()));
    }

    public BigDecimal getDesconto() {
        // Per-unit average: a desconto total of 10.00 over 3 units gives 3.3333333333, which at 2
        // decimal places is 3.33; the other per-unit getters follow this divide-then-round
        // pattern.
        return this.desconto.divide(this.quantidadeTotal, 10, RoundingMode.HALF_EVEN).setScale(casasDecimais, RoundingMode.HALF_EVEN);
    }

    private void somaDesconto(NotaFiscalItem item) {
        // Both the item discount and its share of the subtotal discount count toward the total.
        this.desconto = this.desconto
                .add(item.getDesconto())
                .add(item.getDescontoSubtotal());
    }

    public BigDecimal getIcmsDesonerado() {
        return this.icmsDesonerado.divide(this.quantidadeTotal, 10, RoundingMode.HALF_EVEN).setScale(casasDecimais, RoundingMode.HALF_EVEN);
    }

    private void somaIcmsDesonerado(NotaFiscalItem item) {
        this.icmsDesonerado = this.icmsDesonerado.add(item.getValorIcmsIncentivado());
    }

    public BigDecimal getFreteSeguroOutrasDespesas() {
        return this.freteSeguroOutrasDespesas.divide(this.quantidadeTotal, 10, RoundingMode.HALF_EVEN).setScale(casasDecimais, RoundingMode.HALF_EVEN);
    }

    private void somaFreteSeguroOutrasDespesas(NotaFiscalItem item) {
        this.freteSeguroOutrasDespesas = this.freteSeguroOutrasDespesas
                .add(item.getFrete())
                .add(item.getSeguro())
                .add(item.getOutrasDespesas());
    }

    public BigDecimal getVendor() {
        return this.vendor.divide(this.quantidadeTotal, 10, RoundingMode.HALF_EVEN).setScale(casasDecimais, RoundingMode.HALF_EVEN);
    }

    private void somaVendor(NotaFiscalItem item) {
        this.vendor = this.vendor.add(item.getValorVendor());
    }

    public BigDecimal getIcmsST() {
        return this.icmsST.divide(this.quantidadeTotal, 10, RoundingMode.HALF_EVEN).setScale(casasDecimais, RoundingMode.HALF_EVEN);
    }

    private void somaIcmsST(NotaFiscalItem item) {
        // ST tax enters cost only when the item does not generate an ST credit; FCP-ST below
        // follows the same flag.
        if (!item.isGerarCreditoIcmsST()) {
            this.icmsST = this.icmsST.add(item.getIcmsSubstituicao());
        }
    }

    public BigDecimal getFcpST() {
        return this.fcpST.divide(this.quantidadeTotal, 10, RoundingMode.HALF_EVEN).setScale(casasDecimais, RoundingMode.HALF_EVEN);
    }

    private void somaFcpST(NotaFiscalItem item) {
        if (!item.isGerarCreditoIcmsST()) {
            this.fcpST = this.fcpST.add(item.getIcmsFundoPobrezaST());
        }
    }

    public BigDecimal getIpi() {
        return this.ipi.divide(this.quantidadeTotal, 10, RoundingMode.HALF_EVEN).setScale(casasDecimais, RoundingMode.HALF_EVEN);
    }

    private void somaIpi(NotaFiscalItem item) {
        // IPI is added only when the item does not generate an IPI credit.
        if (!item.isGerarCreditoIPI()) {
            this.ipi = this.ipi.add(item.getIpi());
        }
    }

    public BigDecimal getIcmsFcp() {
        return this.icmsFcp.divide(this.quantidadeTotal, 10, RoundingMode.HALF_EVEN).setScale(casasDecimais, RoundingMode.HALF_EVEN);
    }

    private void somaIcmsFcp(NotaFiscalItem item) {

        final boolean possuiCreditoIcmsCusto = this.filial.getTipoEnquadramento().isPossuiCreditoIcmsCusto();
        // True when the ST base is null or zero, or when it is nonzero and the item generates ST
        // credit; so a nonzero base without ST credit (base 100, flag false) skips ICMS and FCP.
        final boolean icmsSTOk = (!Util.bigDecimalNullOrZero(item.getBaseIcmsSubstituicao()) && item.isGerarCreditoIcmsST()) || (Util.bigDecimalNullOrZero(item.getBaseIcmsSubstituicao()));

        // Both must hold: the branch's enquadramento grants ICMS credit on cost and the ST check
        // above passed.
        if (possuiCreditoIcmsCusto && icmsSTOk) {
            this.icmsFcp = this.icmsFcp
                    .add(item.getIcms())
                    .add(item.getIcmsFundoPobrezaInterno());
        }

    }

    public BigDecimal getPisCofins() {
        return this.pisCofins.divide(this.quantidadeTotal, 10, RoundingMode.HALF_EVEN).setScale(casasDecimais, RoundingMode.HALF_EVEN);
    }

    private void somaPisCofins(NotaFiscalItem item) {
        // PIS and COFINS are summed only when the branch's enquadramento grants PIS/COFINS credit
        // on cost.
        if (this.filial.getTipoEnquadramento().isPossuiCreditoPisCofinsCusto()) {
            this.pisCofins = this.pisCofins
                    .add(item.getPis())
                    .add(item.getCofins());
        }
    }

    public BigDecimal getDiferencialIcms() {
        return this.diferencialIcms.divide(this.quantidadeTotal, 10, RoundingMode.HALF_EVEN).setScale(casasDecimais, RoundingMode.HALF_EVEN);
    }

    private void somaDiferencialIcms(NotaFiscalItem item) {
        this.diferencialIcms = this.diferencialIcms.add(item.getValorIcmsDiferencialEntrada());
    }

    public BigDecimal getSpedCredito() {
        return this.spedCredito.divide(this.quantidadeTotal, 10, RoundingMode.HALF_EVEN).setScale(casasDecimais, RoundingMode.HALF_EVEN);
    }

    private void somaSpedCredito(NotaFiscalItem item) {
        this.spedCredito = this.spedCredito.add(item.getValorLancamentoSpedCusto());
    }

    public BigDecimal getSpedDebito() {
        return this.spedDebito.divide(this.quantidadeTotal, 10, RoundingMode.HALF_EVEN).setScale(casasDecimais, RoundingMode.HALF_EVEN);
    }

    private void somaSpedDebito(NotaFiscalItem item) {
        this.spedDebito = this.spedDebito.add(item.getValorLancamentoSpedCustoDebito());
    }

    public BigDecimal getFreteConhecimento() {
        return this.freteConhecimento.divide(this.quantidadeTotal, 10, RoundingMode.HALF_EVEN).setScale(casasDecimais, RoundingMode.HALF_EVEN);
    }

    private void somaFreteConhecimento(NotaFiscalItem item) {
        this.freteConhecimento = this.freteConhecimento.add(item.getFreteConhecimento());
    }

    public BigDecimal getIcmsPisCofinsConhecimento() {
        return this.icmsPisCofinsConhecimento.divide(this.quantidadeTotal, 10, RoundingMode.HALF_EVEN).setScale(casasDecimais, RoundingMode.HALF_EVEN);
    }

    private void somaIcmsPisCofinsConhecimento(NotaFiscalItem item) {

        // The two checks are independent: with only ICMS credit just the conhecimento ICMS is
        // added, with both all three values go into the one total.
        if (this.filial.getTipoEnquadramento().isPossuiCreditoIcmsCusto()) {
            this.icmsPisCofinsConhecimento = this.icmsPisCofinsConhecimento.add(item.getIcmsConhecimento());
        }

        if (this.filial.getTipoEnquadramento().isPossuiCreditoPisCofinsCusto()) {
            this.icmsPisCofinsConhecimento = this.icmsPisCofinsConhecimento
                    .add(item.getPisConhecimento())
                    .add(item.getCofinsConhecimento());
        }

    }

    /**
     * Public, so calling it outside accumulator adds a price entry without changing
     * quantidadeTotal or any sum.
     */
    public void setPreco(NotaFiscalItem item) {

        // Prices are brought to one unit of embalagem: quantity 2 at 60.00 with embalagem 12
        // becomes 24 units at 5.00; an embalagem of zero makes divide throw ArithmeticException.
        if (item.getEmbalagem().compareTo(BigDecimal.ONE) != 0) {
            this.precos.add(new AcumuladorPrecoCustoProduto(
                    item.getQuantidade().multiply(item.getEmbalagem()),
                    item.getPrecoUnitario().divide(item.getEmbalagem(), 10, RoundingMode.HALF_EVEN).setScale(casasDecimais, RoundingMode.HALF_EVEN)));
        } else {
            // With embalagem 1 quantity and price are stored as given, without rounding to
            // casasDecimais.
            this.precos.add(new AcumuladorPrecoCustoProduto(item.getQuantidade(), item.getPrecoUnitario()));
        }

    }

    public BigDecimal getPrecoUnitario() {

        // Compares every entry to the first with compareTo, so 5.0 and 5.00 count as equal; on an
        // empty list this is false and get(0) below throws IndexOutOfBoundsException.
        boolean contemPrecoDiferentes = this.precos.stream()
                .anyMatch(given -> given.getPreco().compareTo(this.precos.get(0).getPreco()) != 0);

        if (contemPrecoDiferentes) {

            // Média dos preços ponderada pela quantidade
            BigDecimal quantidade = ZERO;
            BigDecimal valorTotal = ZERO;

            for (final AcumuladorPrecoCustoProduto precoCusto : this.precos) {
                quantidade = quantidade.add(precoCusto.getQuantidade());
                valorTotal = valorTotal.add(precoCusto.getQuantidade().multiply(precoCusto.getPreco()));
            }

            // Example: entries of 24 at 5.00 and 10 at 6.00 give 180.00 / 34 = 5.2941176470,
            // rounded to 5.29 at two places.
            return valorTotal.divide(quantidade, 10, RoundingMode.HALF_EVEN).setScale(casasDecimais, RoundingMode.HALF_EVEN);

        }

        // All prices equal, so the first is returned as stored, unrounded when its embalagem was
        // 1.
        return this.precos.get(0).getPreco();
    }

    /**
     * Only entry point that keeps quantidadeTotal, the sums and precos in step; each call counts
     * the item once, so passing the same item twice doubles its share.
     */
    public void accumulator(NotaFiscalItem item) {

        this.somaQuantidadeTotal(item);
        this.somaDesconto(item);
        this.somaIcmsDesonerado(item);
        this.somaFreteSeguroOutrasDespesas(item);
        this.somaVendor(item);
        this.somaIcmsST(item);
        this.somaFcpST(item);
        this.somaIpi(item);
        this.somaIcmsFcp(item);
        this.somaPisCofins(item);
        this.somaDiferencialIcms(item);
        this.somaSpedDebito(item);
        this.somaSpedCredito(item);
        this.setPreco(item);
        this.somaFreteConhecimento(item);
        this.somaIcmsPisCofinsConhecimento(item);

    }

    @Override
    public AcumuladorCustoProduto get() {
        // Returns this same instance rather than a new one, so every supplier call yields the
        // shared accumulator.
        return this;
    }

}
