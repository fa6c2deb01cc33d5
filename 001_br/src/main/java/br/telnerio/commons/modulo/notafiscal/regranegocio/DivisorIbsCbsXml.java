/*
 * Fills the IBS/CBS/IS fields of an ItemTributavelIbsCbsIs and, on request, scales them down to
 * one part of a larger amount. There are two ways to fill them: import from a DetalheNFE through
 * ImportadorIbsCbsXml, or copy from another item. Every path first calls zerarAtributosIbsCbsIs on
 * the target and only then fills it. Scaling multiplies each monetary field by subTotal/totalBase.
 * When the scaled base is non-zero, the UF, municipal and CBS amounts, their deferred parts and
 * the IBS total are then recomputed from that base and the item's rates, so those fields end up
 * taken from rates rather than proportion.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelIbsCbsIs;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Divide os campos de IBS/CBS/IS de um DetalheNFE (XML) por parcelas de um
 * ItemTributavel, rateando proporcionalmente pela quantidade.
 */
public class DivisorIbsCbsXml extends AbstractRegraNegocioSimplificada {

    /**
     * Divisor that turns the percentage rates and deferral percentages into fractions.
     */
    private static final BigDecimal CEM = BigDecimal.valueOf(100);

    /**
     * Builds a new instance on each call; nothing is pooled or shared.
     */
    public static DivisorIbsCbsXml getInstance() {
        DivisorIbsCbsXml nfeCte = new DivisorIbsCbsXml();
        return nfeCte;
    }

    /**
     * Scales by quantity times packaging over valorKey, which must be non-zero when scaling runs,
     * because dividirValor divides by it.
     */
    public void dividir(ItemTributavelIbsCbsIs item, DetalheNFE detalheNFE, boolean calculaPorValor,
            BigDecimal valorKey) {
        // The reset runs before the import, so it applies even when importar returns false and no
        // scaling follows.
        item.zerarAtributosIbsCbsIs();

        // Scaling needs both a successful import and calculaPorValor; a false import leaves the
        // item as reset and importar left it.
        if (getImportador().importar(item, detalheNFE) && calculaPorValor) {
            ratearValores(item, valorKey);
        }
    }

    /**
     * Protected so a subclass can supply a different importer; each call here takes a fresh
     * ImportadorIbsCbsXml instance.
     */
    protected ImportadorIbsCbsXml getImportador() {
        return ImportadorIbsCbsXml.getInstance();
    }

    /**
     * Preenche o destino copiando os valores de IBS/CBS/IS de um ItemTributavel
     * origem.
     */
    public boolean dividirDeItemOrigem(ItemTributavelIbsCbsIs destino, ItemTributavelIbsCbsIs origem,
            boolean calculaPorValor, BigDecimal valorKey) {
        // A null origin or an origin without CST returns false before destino is reset, so destino
        // keeps its current values.
        if (origem == null || origem.getCstIbsCbs() == null) {
            return false;
        }
        destino.zerarAtributosIbsCbsIs();

        copiarAtributosIbsCbs(destino, origem);

        // Scaling uses destino's own quantity and packaging, not the origin's, against valorKey.
        if (calculaPorValor) {
            ratearValores(destino, valorKey);
        }

        return true;
    }

    /**
     * Copies field by field, covering the regular fields, the Reg group, deferral and monophasic
     * fields; a new field needs its own line here to survive a copy.
     */
    private void copiarAtributosIbsCbs(ItemTributavelIbsCbsIs destino, ItemTributavelIbsCbsIs origem) {
        destino.setCstIbsCbs(origem.getCstIbsCbs());
        destino.setIdClassificacaoTributaria(origem.getIdClassificacaoTributaria());
        destino.setCodigoClassificacaoTributaria(origem.getCodigoClassificacaoTributaria());

        destino.setBaseCalculoIbsCbs(origem.getBaseCalculoIbsCbs());

        destino.setAliquotaIbsUf(origem.getAliquotaIbsUf());
        destino.setReducaoAliquotaIbsUf(origem.getReducaoAliquotaIbsUf());
        destino.setAliquotaEfetivaIbsUf(origem.getAliquotaEfetivaIbsUf());
        destino.setValorIbsUf(origem.getValorIbsUf());

        destino.setAliquotaIbsMun(origem.getAliquotaIbsMun());
        destino.setReducaoAliquotaIbsMun(origem.getReducaoAliquotaIbsMun());
        destino.setAliquotaEfetivaIbsMun(origem.getAliquotaEfetivaIbsMun());
        destino.setValorIbsMun(origem.getValorIbsMun());

        destino.setValorIbs(origem.getValorIbs());

        destino.setAliquotaCbs(origem.getAliquotaCbs());
        destino.setReducaoAliquotaCbs(origem.getReducaoAliquotaCbs());
        destino.setAliquotaEfetivaCbs(origem.getAliquotaEfetivaCbs());
        destino.setValorCbs(origem.getValorCbs());

        destino.setCstIbsCbsReg(origem.getCstIbsCbsReg());
        destino.setIdClassificacaoTributariaReg(origem.getIdClassificacaoTributariaReg());
        destino.setCodigoClassificacaoTribReg(origem.getCodigoClassificacaoTribReg());
        destino.setBaseCalculoIbsCbsReg(origem.getBaseCalculoIbsCbsReg());
        destino.setAliquotaIbsUfReg(origem.getAliquotaIbsUfReg());
        destino.setRedAliquotaIbsUfReg(origem.getRedAliquotaIbsUfReg());
        destino.setAliquotaEfetIbsUfReg(origem.getAliquotaEfetIbsUfReg());
        destino.setValorIbsUfReg(origem.getValorIbsUfReg());
        destino.setAliquotaIbsMunReg(origem.getAliquotaIbsMunReg());
        destino.setRedAliquotaIbsMunReg(origem.getRedAliquotaIbsMunReg());
        destino.setAliquotaEfetIbsMunReg(origem.getAliquotaEfetIbsMunReg());
        destino.setValorIbsMunReg(origem.getValorIbsMunReg());
        destino.setValorIbsReg(origem.getValorIbsReg());
        destino.setAliquotaCbsReg(origem.getAliquotaCbsReg());
        destino.setReducaoAliquotaCbsReg(origem.getReducaoAliquotaCbsReg());
        destino.setAliquotaEfetivaCbsReg(origem.getAliquotaEfetivaCbsReg());
        destino.setValorCbsReg(origem.getValorCbsReg());

        // Diferimento e monofásicos
        destino.setValorIbsUfDiferido(origem.getValorIbsUfDiferido());
        // Deferral percentages and monophasic rates are copied unchanged; only the values and the
        // monophasic quantity are later scaled.
        destino.setPercentualIbsUfDiferido(origem.getPercentualIbsUfDiferido());
        destino.setValorIbsMunDiferido(origem.getValorIbsMunDiferido());
        destino.setPercentualIbsMunDiferido(origem.getPercentualIbsMunDiferido());
        destino.setValorCbsDiferido(origem.getValorCbsDiferido());
        destino.setPercentualCbsDiferido(origem.getPercentualCbsDiferido());
        destino.setQuantidadeMonoRetIbsCbs(origem.getQuantidadeMonoRetIbsCbs());
        destino.setAliquotaMonoRetIbs(origem.getAliquotaMonoRetIbs());
        destino.setValorMonoRetIbs(origem.getValorMonoRetIbs());
        destino.setAliquotaMonoRetCbs(origem.getAliquotaMonoRetCbs());
        destino.setValorMonoRetCbs(origem.getValorMonoRetCbs());
    }

    /**
     * Scales by the ratio valor/valorBruto of the product; for example, a gross of 200 and a valor
     * of 50 leave every scaled field at 25% of what was imported.
     */
    public void dividirPorValor(ItemTributavelIbsCbsIs item, DetalheNFE detalheNFE, BigDecimal valor) {
        item.zerarAtributosIbsCbsIs();

        boolean importou = getImportador().importar(item, detalheNFE);

        // A missing product is treated like a zero gross value and ends the method after the
        // import.
        BigDecimal valorBruto = detalheNFE.getProduto() != null ? detalheNFE.getProduto().getValorBruto() : null;

        // Stops before any division when the import failed or either amount is null or zero, which
        // keeps dividirValor from dividing by zero.
        if (!importou || Util.bigDecimalNullOrZero(valorBruto) || Util.bigDecimalNullOrZero(valor)) {
            return;
        }

        // compareTo ignores scale, so 10.0 and 10.00 count as equal and the imported values stay
        // untouched.
        if (valor.compareTo(valorBruto) != 0) {
            ratearValoresProporcao(item, valor, valorBruto);
        }
    }

    private void ratearValores(ItemTributavelIbsCbsIs item, BigDecimal totalBase) {
        // getQuantidade and getEmbalagem must be non-null; quantity 2 with packaging 5 gives 10,
        // and with valorKey 40 every value becomes a quarter.
        BigDecimal subTotal = item.getQuantidade().multiply(item.getEmbalagem());
        ratearValoresProporcao(item, subTotal, totalBase);
    }

    /**
     * Applies one factor, subTotal/totalBase, to every listed field, then recomputes the
     * rate-based values from the new base.
     */
    private void ratearValoresProporcao(ItemTributavelIbsCbsIs item, BigDecimal subTotal, BigDecimal totalBase) {
        dividirValor(item, ItemTributavelIbsCbsIs::getBaseCalculoIbsCbs,
                ItemTributavelIbsCbsIs::setBaseCalculoIbsCbs, subTotal, totalBase);
        dividirValor(item, ItemTributavelIbsCbsIs::getValorIbs,
                ItemTributavelIbsCbsIs::setValorIbs, subTotal, totalBase);
        dividirValor(item, ItemTributavelIbsCbsIs::getValorIbsUf,
                ItemTributavelIbsCbsIs::setValorIbsUf, subTotal, totalBase);
        dividirValor(item, ItemTributavelIbsCbsIs::getValorIbsMun,
                ItemTributavelIbsCbsIs::setValorIbsMun, subTotal, totalBase);
        dividirValor(item, ItemTributavelIbsCbsIs::getValorCbs,
                ItemTributavelIbsCbsIs::setValorCbs, subTotal, totalBase);
        dividirValor(item, ItemTributavelIbsCbsIs::getValorIbsUfReg,
                ItemTributavelIbsCbsIs::setValorIbsUfReg, subTotal, totalBase);
        dividirValor(item, ItemTributavelIbsCbsIs::getValorIbsMunReg,
                ItemTributavelIbsCbsIs::setValorIbsMunReg, subTotal, totalBase);
        dividirValor(item, ItemTributavelIbsCbsIs::getValorCbsReg,
                ItemTributavelIbsCbsIs::setValorCbsReg, subTotal, totalBase);

        // Valores de diferimento e retenção monofásica também são rateados
        // proporcionalmente. Os percentuais (%Diferimento, AliqMonoReten, etc.)
        // não são rateados.
        dividirValor(item, ItemTributavelIbsCbsIs::getValorCbsDiferido,
                ItemTributavelIbsCbsIs::setValorCbsDiferido, subTotal, totalBase);
        dividirValor(item, ItemTributavelIbsCbsIs::getValorIbsUfDiferido,
                ItemTributavelIbsCbsIs::setValorIbsUfDiferido, subTotal, totalBase);
        dividirValor(item, ItemTributavelIbsCbsIs::getValorIbsMunDiferido,
                ItemTributavelIbsCbsIs::setValorIbsMunDiferido, subTotal, totalBase);
        // The monophasic quantity is scaled like a value, so a part gets its share of the retained
        // quantity.
        dividirValor(item, ItemTributavelIbsCbsIs::getQuantidadeMonoRetIbsCbs,
                ItemTributavelIbsCbsIs::setQuantidadeMonoRetIbsCbs, subTotal, totalBase);
        dividirValor(item, ItemTributavelIbsCbsIs::getValorMonoRetIbs,
                ItemTributavelIbsCbsIs::setValorMonoRetIbs, subTotal, totalBase);
        dividirValor(item, ItemTributavelIbsCbsIs::getValorMonoRetCbs,
                ItemTributavelIbsCbsIs::setValorMonoRetCbs, subTotal, totalBase);

        // Recalculation runs last because it reads the already scaled base; with a non-zero base
        // it replaces the scaled UF, municipal, CBS, IBS and deferred values, while the Reg and
        // monophasic values keep their proportional results.
        recalcularValoresAdValorem(item);
    }

    /**
     * Recalcula os totais de IBS UF, IBS Município, IBS e CBS a partir da
     * base de cálculo rateada e das alíquotas (priorizando alíquota efetiva
     * quando há redução).
     *
     * <p>Os valores de diferimento são recalculados pelo percentual e
     * subtraídos do valor bruto de cada tributo:
     *
     * <ul>
     *   <li>{@code vXX_diferido = vXX_operação × pDif / 100}</li>
     *   <li>{@code vXX = vXX_operação − vXX_diferido}</li>
     * </ul>
     */
    private void recalcularValoresAdValorem(ItemTributavelIbsCbsIs item) {
        BigDecimal baseRateada = item.getBaseCalculoIbsCbs();

        // Without a base nothing is recomputed, so the proportionally scaled values remain as set
        // above.
        if (Util.bigDecimalNullOrZero(baseRateada)) {
            return;
        }

        // 1) Bruto da operação (sem diferimento)
        BigDecimal brutoIbsUf = calcularValorPelaAliquota(baseRateada, item.getAliquotaIbsUf(),
                item.getReducaoAliquotaIbsUf(), item.getAliquotaEfetivaIbsUf());
        // Worked case: base 250.00 at 17.5 with no reduction gives 250.00 × 17.5 / 100 = 43.75.
        BigDecimal brutoIbsMun = calcularValorPelaAliquota(baseRateada, item.getAliquotaIbsMun(),
                item.getReducaoAliquotaIbsMun(), item.getAliquotaEfetivaIbsMun());
        BigDecimal brutoCbs = calcularValorPelaAliquota(baseRateada, item.getAliquotaCbs(),
                item.getReducaoAliquotaCbs(), item.getAliquotaEfetivaCbs());

        // 2) Calcula diferimento (= bruto × %Dif) e salva
        BigDecimal creditoPresumidoIbsUf = calcularDiferido(brutoIbsUf, item.getPercentualIbsUfDiferido());
        // Continuing the case, 43.75 with a 40 deferral gives 17.50, rounded half-even to two
        // decimals.
        BigDecimal creditoPresumidoIbsMun = calcularDiferido(brutoIbsMun, item.getPercentualIbsMunDiferido());
        BigDecimal creditoPresumidoCbs = calcularDiferido(brutoCbs, item.getPercentualCbsDiferido());

        item.setValorIbsUfDiferido(creditoPresumidoIbsUf);
        item.setValorIbsMunDiferido(creditoPresumidoIbsMun);
        item.setValorCbsDiferido(creditoPresumidoCbs);

        // 3) Valor final = bruto − diferido
        BigDecimal valorIbsUf = calcularLiquido(brutoIbsUf, creditoPresumidoIbsUf);
        // The net is floored at zero, so a deferral above 100% yields 0 rather than a negative
        // tax; in the case above the net is 43.75 − 17.50 = 26.25.
        BigDecimal valorIbsMun = calcularLiquido(brutoIbsMun, creditoPresumidoIbsMun);

        item.setValorIbsUf(valorIbsUf);
        item.setValorIbsMun(valorIbsMun);
        item.setValorCbs(calcularLiquido(brutoCbs, creditoPresumidoCbs));
        // IBS is the sum of the UF and municipal net values; CBS is stored apart and not added in.
        item.setValorIbs(valorIbsUf.add(valorIbsMun));
    }

    private BigDecimal calcularLiquido(BigDecimal bruto, BigDecimal diferido) {
        return bruto.subtract(diferido).max(BigDecimal.ZERO);
    }

    private BigDecimal calcularValorPelaAliquota(BigDecimal base, BigDecimal aliquota,
            BigDecimal reducao, BigDecimal aliquotaEfetiva) {
        // The effective rate replaces the nominal one only when a non-zero reduction is present;
        // with no reduction the effective rate is ignored even if set.
        BigDecimal aliquotaUtilizada = Util.bigDecimalNullOrZero(reducao) ? aliquota : aliquotaEfetiva;
        if (Util.bigDecimalNullOrZero(aliquotaUtilizada)) {
            return BigDecimal.ZERO;
        }
        // Result has two decimals, half-even rounding; for example, 333.33 × 12 / 100 = 39.9996
        // becomes 40.00.
        return base.multiply(aliquotaUtilizada).divide(CEM, 2, RoundingMode.HALF_EVEN);
    }

    private BigDecimal calcularDiferido(BigDecimal bruto, BigDecimal percentual) {
        // Either a null or zero percentage or a zero gross gives a zero deferral, so
        // calcularLiquido then returns the gross amount unchanged.
        if (Util.bigDecimalNullOrZero(percentual) || Util.bigDecimalNullOrZero(bruto)) {
            return BigDecimal.ZERO;
        }
        return bruto.multiply(percentual).divide(CEM, 2, RoundingMode.HALF_EVEN);
    }

    /**
     * Null or zero values are left as they are; others become value/totalBase × subTotal, with the
     * quotient kept at 20 decimals before multiplying and the result rounded half-even to two.
     */
    private void dividirValor(ItemTributavelIbsCbsIs item, Function<ItemTributavelIbsCbsIs, BigDecimal> get,
            BiConsumer<ItemTributavelIbsCbsIs, BigDecimal> set, BigDecimal subTotal, BigDecimal totalBase) {
        BigDecimal valor = get.apply(item);
        if (!Util.bigDecimalNullOrZero(valor)) {
            // Example: 100.00 / 3 gives 33.33333333333333333333; times 1 this rounds to 33.33, and
            // times 2 to 66.67. A zero totalBase throws ArithmeticException here.
            set.accept(item, valor.divide(totalBase, 20, RoundingMode.HALF_EVEN).multiply(subTotal)
                    .setScale(2, RoundingMode.HALF_EVEN));
        }
    }
}
