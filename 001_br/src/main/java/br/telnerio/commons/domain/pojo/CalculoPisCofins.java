/*
 * Computes PIS and COFINS amounts for one operation, choosing the CST and the two rates from a
 * product, an operation nature, a prior taxation record or explicit arguments, depending on the
 * constructor. Every constructor first stores the chosen rates, CST and optional base reduction in
 * the fields and then calls calcularPisCofins once, which reads those fields, so they must be set
 * before that call. Whether ICMS is subtracted from the base comes either from the branch's
 * getParametroNfceSat() settings or from a boolean argument. Results are read through getters,
 * some of which split the base and rates into percentage and per-unit variants by CST.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CalculoPisCofins {
    /**
     * Every amount starts at zero, so when no calculation runs (no CST, an untaxed CST or both
     * rates zero) the getters return zero rather than null, and the base stays zero rather than
     * the value passed in.
     */
    private BigDecimal baseCalculo = BigDecimal.ZERO;
    private BigDecimal aliquotaPis = BigDecimal.ZERO;
    private BigDecimal aliquotaCofins = BigDecimal.ZERO;
    private BigDecimal percentualReducaoPisCofins = BigDecimal.ZERO;
    private BigDecimal valorPis = BigDecimal.ZERO;
    private BigDecimal valorCofins = BigDecimal.ZERO;
    private BigDecimal deducaoIcmsBasePisCofins = BigDecimal.ZERO;
    private CstPisCofins cstPisCofins;

    public CalculoPisCofins(final NaturezaOperacao naturezaOperacao, final BigDecimal valorOperacao,
            final BigDecimal baseCalculo, final BigDecimal valorIcms,
            final Filial filialPadrao) {

        // Passes true, so the operation nature's outbound getters (getAliquotapis,
        // getAliquotacofins, getCstpis) are used rather than the entry ones.
        this(Boolean.TRUE, naturezaOperacao, valorOperacao, baseCalculo, valorIcms, filialPadrao);

    }



    public CalculoPisCofins(final Produto produto, final NaturezaOperacao naturezaOperacao, final BigDecimal valorOperacao,
                            final BigDecimal baseCalculo, final BigDecimal valorIcms,
                            final Filial filial) {
        BigDecimal aliquotaPisTemp = BigDecimal.ZERO;
        BigDecimal aliquotaCofinsTemp = BigDecimal.ZERO;
        BigDecimal percRedPisCofins = BigDecimal.ZERO;
        CstPisCofins cstPisCofinsTemp = null;

        // A product wins only when it has a CST, and only that path takes a base reduction, from
        // the product's outbound reduction percentage. Otherwise the operation nature's outbound
        // values apply with no reduction, and with neither source the CST stays null and nothing
        // is computed.
        if (produto != null && produto.getCstPis() != null) {
            aliquotaPisTemp = produto.getAliquotaPis();
            aliquotaCofinsTemp = produto.getAliquotaCofins();
            cstPisCofinsTemp =  produto.getCstPis();
            percRedPisCofins = produto.getPercRedBasePisCofinsSaida();

        } else if (naturezaOperacao != null) {
            aliquotaPisTemp = naturezaOperacao.getAliquotapis();
            aliquotaCofinsTemp = naturezaOperacao.getAliquotacofins();
            cstPisCofinsTemp = naturezaOperacao.getCstpis();

        }

        this.aliquotaPis = aliquotaPisTemp;
        this.aliquotaCofins = aliquotaCofinsTemp;
        this.cstPisCofins = cstPisCofinsTemp;
        this.percentualReducaoPisCofins = percRedPisCofins;

        calcularPisCofins(valorOperacao, baseCalculo, valorIcms, this.isAbaterIcmsBasePisCofins(filial));
    }


    public CalculoPisCofins(final boolean verificarCstPis, final NaturezaOperacao naturezaOperacao,
                            final BigDecimal valorOperacao, final BigDecimal baseCalculo,
                            final BigDecimal valorIcms, final Filial filialPadrao) {

        this.calcularPisCofinsPorNaturezaOperacao(verificarCstPis, naturezaOperacao, valorOperacao, baseCalculo, valorIcms, filialPadrao);
    }

    private void calcularPisCofinsPorNaturezaOperacao(final boolean verificarCstPis, final NaturezaOperacao naturezaOperacao,
            final BigDecimal valorOperacao, final BigDecimal baseCalculo, final BigDecimal valorIcms,
            final Filial filialPadrao) {

        BigDecimal aliquotaPisTemp = BigDecimal.ZERO;
        BigDecimal aliquotaCofinsTemp = BigDecimal.ZERO;
        CstPisCofins cstPisCofinsTemp = null;

        if (naturezaOperacao != null) {
            // The flag picks between the outbound getters (true) and the entry getters (false) for
            // all three values together. The reduction percentage is not touched and stays zero on
            // this path.
            aliquotaPisTemp = verificarCstPis ? naturezaOperacao.getAliquotapis() : naturezaOperacao.getAliquotaPisEntrada();
            aliquotaCofinsTemp = verificarCstPis ? naturezaOperacao.getAliquotacofins() : naturezaOperacao.getAliquotaCofinsEntrada();
            cstPisCofinsTemp = verificarCstPis ? naturezaOperacao.getCstpis() : naturezaOperacao.getCstPisEntrada();
        }

        this.aliquotaPis = aliquotaPisTemp;
        this.aliquotaCofins = aliquotaCofinsTemp;
        this.cstPisCofins = cstPisCofinsTemp;

        calcularPisCofins(valorOperacao, baseCalculo, valorIcms, this.isAbaterIcmsBasePisCofins(filialPadrao));
    }

    public CalculoPisCofins(final boolean verificarCstPis, final TributacaoAnteriorProduto tributacaoAnteriorProduto,
            final CstPisCofins cstPis, final BigDecimal aliquotaPis, final BigDecimal aliquotaCofins,
            final BigDecimal valorOperacao, final BigDecimal baseCalculo, final NaturezaOperacao naturezaOperacao,
            final BigDecimal valorIcms, final Filial filial, final BigDecimal percRedPisCofins) {

        // Priority: a prior taxation record, then an explicit CST with the given rates and
        // reduction, and last the operation nature; the explicit rates and reduction are ignored
        // unless the record is null and cstPis is non-null.
        if (tributacaoAnteriorProduto != null) {
            this.calcularPisCofinsPorTributacaoAnterior(tributacaoAnteriorProduto,
                    valorOperacao, baseCalculo, valorIcms, filial);
        } else if (cstPis != null) {
            this.aliquotaPis = aliquotaPis;
            this.aliquotaCofins = aliquotaCofins;
            this.cstPisCofins = cstPis;
            this.percentualReducaoPisCofins = percRedPisCofins;

            calcularPisCofins(valorOperacao, baseCalculo, valorIcms, this.isAbaterIcmsBasePisCofins(filial));
        } else {
            this.calcularPisCofinsPorNaturezaOperacao(verificarCstPis, naturezaOperacao, valorOperacao,
                    baseCalculo, valorIcms, filial);
        }
    }

    public CalculoPisCofins(final TributacaoAnteriorProduto tributacaoAnteriorProduto,
            final BigDecimal valorOperacao, final BigDecimal baseCalculo, final BigDecimal valorIcms,
            final Filial filialPadrao) {
        this.calcularPisCofinsPorTributacaoAnterior(tributacaoAnteriorProduto, valorOperacao,
                baseCalculo, valorIcms, filialPadrao);
    }

    private void calcularPisCofinsPorTributacaoAnterior(final TributacaoAnteriorProduto tributacaoAnteriorProduto,
            final BigDecimal valorOperacao, final BigDecimal baseCalculo, final BigDecimal valorIcms,
            final Filial filialPadrao) {
        BigDecimal aliquotaPisTemp = BigDecimal.ZERO;
        BigDecimal aliquotaCofinsTemp = BigDecimal.ZERO;
        CstPisCofins cstPisCofinsTemp = null;

        // A null record leaves zero rates and a null CST, which makes calcularPisCofins skip the
        // calculation.
        if (tributacaoAnteriorProduto != null) {
            aliquotaPisTemp = tributacaoAnteriorProduto.getAliquotaPis();
            aliquotaCofinsTemp = tributacaoAnteriorProduto.getAliquotaCofins();
            cstPisCofinsTemp = tributacaoAnteriorProduto.getCstPisCofins();
        }

        this.aliquotaPis = aliquotaPisTemp;
        this.aliquotaCofins = aliquotaCofinsTemp;
        this.cstPisCofins = cstPisCofinsTemp;

        calcularPisCofins(valorOperacao, baseCalculo, valorIcms, this.isAbaterIcmsBasePisCofins(filialPadrao));
    }

    public CalculoPisCofins(final CstPisCofins cstPis, final BigDecimal valorOperacao,
            final BigDecimal baseCalculo, final BigDecimal aliquotaPis, final BigDecimal aliquotaCofins,
            final BigDecimal valorIcms, final Filial filialPadrao,final BigDecimal percRedPisCofins) {
        this.aliquotaPis = aliquotaPis;
        this.aliquotaCofins = aliquotaCofins;
        this.cstPisCofins = cstPis;
        this.percentualReducaoPisCofins = percRedPisCofins;
        calcularPisCofins(valorOperacao, baseCalculo, valorIcms, this.isAbaterIcmsBasePisCofins(filialPadrao));
    }

    /**
     * Same as the previous constructor, except that the ICMS abatement decision is taken directly
     * as an argument instead of being read from a branch.
     */
    public CalculoPisCofins(final CstPisCofins cstPis, final BigDecimal valorOperacao, final BigDecimal baseCalculo,
            final BigDecimal aliquotaPis, final BigDecimal aliquotaCofins, final BigDecimal valorIcms,
            final boolean isAbaterIcmsBasePisCofins,final BigDecimal percRedPisCofins) {
        this.aliquotaPis = aliquotaPis;
        this.aliquotaCofins = aliquotaCofins;
        this.cstPisCofins = cstPis;
        this.percentualReducaoPisCofins = percRedPisCofins;
        calcularPisCofins(valorOperacao, baseCalculo, valorIcms, isAbaterIcmsBasePisCofins);
    }

    public BigDecimal getBaseCalculo() {
        return baseCalculo;
    }

    public BigDecimal getPercentualReducaoPisCofins() {
        return percentualReducaoPisCofins;
    }

    public BigDecimal getAliquotaPis() {
        return aliquotaPis;
    }

    public BigDecimal getAliquotaCofins() {
        return aliquotaCofins;
    }

    public BigDecimal getValorPis() {
        return valorPis;
    }

    public BigDecimal getValorCofins() {
        return valorCofins;
    }

    public BigDecimal getDeducaoIcmsBasePisCofins() {
        return deducaoIcmsBasePisCofins;
    }

    public CstPisCofins getCstPisCofins() {
        return cstPisCofins;
    }

    /**
     * Null-safe: a missing CST counts as a percentage rate.
     */
    public boolean isAliquotaPorUnidadeMedida() {
        return cstPisCofins != null &&
                cstPisCofins.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE);
    }

    /**
     * This getter and the five below split the base and rates by CST: for the per-unit CST the
     * percentage variants return zero and the unit variants the stored values, and the reverse for
     * every other CST, so each pair has at most one non-zero side.
     */
    public BigDecimal getAliquotaPisPercentual() {
        return !this.isAliquotaPorUnidadeMedida() ? this.getAliquotaPis(): BigDecimal.ZERO;
    }

    public BigDecimal getAliquotaCofinsPercentual() {
        return !this.isAliquotaPorUnidadeMedida() ? this.getAliquotaCofins(): BigDecimal.ZERO;
    }

    public BigDecimal getAliquotaPisUnidade() {
        return this.isAliquotaPorUnidadeMedida() ? this.getAliquotaPis(): BigDecimal.ZERO;
    }

    public BigDecimal getAliquotaCofinsUnidade() {
        return this.isAliquotaPorUnidadeMedida() ? this.getAliquotaCofins(): BigDecimal.ZERO;
    }

    public BigDecimal getBaseCalculoPercentual() {
        return !this.isAliquotaPorUnidadeMedida() ? this.getBaseCalculo(): BigDecimal.ZERO;
    }

    public BigDecimal getBaseCalculoUnidade() {
        return this.isAliquotaPorUnidadeMedida() ? this.getBaseCalculo(): BigDecimal.ZERO;
    }


    private void calcularPisCofins(final BigDecimal valorOperacao, final BigDecimal baseCalculo,
            final BigDecimal valorIcms, final boolean isAbaterIcmsBasePisCofins) {
        // Runs only when a CST is set, its getTributado() is null or true, and at least one of the
        // two rates is non-null and non-zero; otherwise all amounts keep their zero defaults.
        boolean calcularPisCofins = this.cstPisCofins != null
                && (this.cstPisCofins.getTributado() == null || this.cstPisCofins.getTributado().booleanValue())
                && (!Util.bigDecimalNullOrZero(this.getAliquotaCofins())
                        || !Util.bigDecimalNullOrZero(this.getAliquotaPis()));

        if (calcularPisCofins) {
            // For the per-unit CST the base is valorOperacao itself, not the baseCalculo argument,
            // and no ICMS abatement or reduction applies; e.g. valorOperacao 3 and PIS rate 0.8251
            // give 2.4753, rounded half-even to 2.48.
            if (this.cstPisCofins.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)) {
                this.baseCalculo = valorOperacao;
                this.valorPis = valorOperacao.multiply(this.aliquotaPis).setScale(2, RoundingMode.HALF_EVEN);
                this.valorCofins = valorOperacao.multiply(this.aliquotaCofins).setScale(2, RoundingMode.HALF_EVEN);
            } else {
                this.baseCalculo = baseCalculo;

                // The deduction is recorded as the full ICMS value, even if the base later drops
                // below zero and is clamped.
                if (isAbaterIcmsBasePisCofins) {
                    this.baseCalculo = this.baseCalculo.subtract(valorIcms);
                    this.deducaoIcmsBasePisCofins = valorIcms;
                }

                // se foi definido algum percentual de reducao na base de calculo do pis/cofins, descontar do valor
                if (!Util.bigDecimalNullOrZero(this.percentualReducaoPisCofins)) {
                    this.baseCalculo = Util.valorComDesconto(this.baseCalculo, this.percentualReducaoPisCofins, 2);
                }

                // Clamping keeps a negative base from producing negative taxes; e.g. base 100 with
                // ICMS 120 becomes -20 and then 0, so both amounts come from a zero base while the
                // deduction still reads 120.
                if (this.baseCalculo.compareTo(BigDecimal.ZERO) < 0) {
                    this.baseCalculo = BigDecimal.ZERO;
                }

                // Both amounts come from the same adjusted base through Util.valorDesconto at
                // scale 2, passing each rate as the percentage argument.
                this.valorPis = Util.valorDesconto(this.baseCalculo, this.aliquotaPis, 2);
                this.valorCofins = Util.valorDesconto(this.baseCalculo, this.aliquotaCofins, 2);
            }

        }
    }

    /**
     * A null branch means no abatement; otherwise the isAbaterIcmsBasePisCofins() setting of
     * getParametroNfceSat() decides.
     */
    private boolean isAbaterIcmsBasePisCofins(final Filial filialPadrao) {
        return filialPadrao != null
                && filialPadrao.getParametroNfceSat().isAbaterIcmsBasePisCofins();
    }

}
