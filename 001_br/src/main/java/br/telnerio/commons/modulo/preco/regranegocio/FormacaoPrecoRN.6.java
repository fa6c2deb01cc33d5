package br.telnerio.commons.modulo.preco.regranegocio;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Price formation rules that rewrite the fields of a FormacaoPreco in place, turning a value into
 * a percentage or a percentage into a value and keeping the paired field in step.
 */
public class FormacaoPrecoRN extends AbstractRegraNegocioSimplificada {

    public void calcularLucroMarkupAjustado(FormacaoPreco formacaoPreco, BigDecimal novoMarkupAjustado) {
        // 0L means no pauta.
        calcularLucroMarkupAjustado(formacaoPreco, novoMarkupAjustado, 0L);
    }

    public void calcularLucroMarkupAjustado(FormacaoPreco formacaoPreco, BigDecimal novoMarkupAjustado, Long idPauta) {
        if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.equals(formacaoPreco.getModoCalculoPreco())) {
            calcularLucroAjustado(formacaoPreco, novoMarkupAjustado, idPauta);
        } else {
            calcularMarkupPorPrecoAjustado(formacaoPreco, novoMarkupAjustado, idPauta);
        }
    }

    public void calcularMarkupPorPrecoAjustado(FormacaoPreco formacaoPreco, BigDecimal novoValor) {
        calcularMarkupPorPrecoAjustado(formacaoPreco, novoValor, 0L);
    }

    public void calcularMarkupPorPrecoAjustado(FormacaoPreco formacaoPreco, BigDecimal novoValor, Long idPauta) {
        BigDecimal custoCalculoPreco = getCustoBaseCalculoPreco(formacaoPreco);
        BigDecimal percentualMarkupAjustado = BigDecimal.ZERO;
        // A zero or negative price, or a zero cost, stores a zero markup instead of dividing by a
        // zero cost. If Util.percentual gives a/b×100, a price of 150 over a cost of 100 gives 150
        // − 100 = 50.
        if (novoValor.compareTo(BigDecimal.ZERO) > 0 && custoCalculoPreco.compareTo(BigDecimal.ZERO) > 0) {
            percentualMarkupAjustado = Util.percentual(novoValor, custoCalculoPreco).subtract(Util.CEM);
            // Null and 0L both mean no pauta. The result then goes on the formation itself instead
            // of the pauta entry.
            if (Util.longNullOuZero(idPauta)) {
                formacaoPreco.setPercentualMarkupAjustado(percentualMarkupAjustado);
            } else {
                setPercentualAjustadoPorPauta(formacaoPreco, idPauta, percentualMarkupAjustado);
            }
        } else {
            if (Util.longNullOuZero(idPauta)) {
                formacaoPreco.setPercentualMarkupAjustado(BigDecimal.ZERO);
            } else {
                setPercentualAjustadoPorPauta(formacaoPreco, idPauta, BigDecimal.ZERO);
            }
        }

        if (Util.longNullOuZero(idPauta)) {
            // This reads the percentage set just above, so it must stay after that step. With a
            // pauta the markup value is not touched here.
            formacaoPreco.setValorMarkupAjustado(calcularValor(custoCalculoPreco, formacaoPreco.getPercentualMarkupAjustado(), formacaoPreco.getCasasDecimaisPreco(), true));

        }

        // With a pauta, or a minimum price of zero or less, both minimum-price profit fields are
        // always reset to zero.
        if (Util.longNullOuZero(idPauta) && formacaoPreco.getPrecoMinimoVenda().compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal percentualPrecoMinimo = Util.percentual(formacaoPreco.getPrecoMinimoVenda(), custoCalculoPreco).subtract(Util.CEM);
            formacaoPreco.setPercentualLucroPrecoMinimoVenda(percentualPrecoMinimo);
            formacaoPreco.setValorLucroPrecoMinimoVenda(calcularValor(custoCalculoPreco, percentualPrecoMinimo, formacaoPreco.getCasasDecimaisPreco(), true));
        } else {
            formacaoPreco.setPercentualLucroPrecoMinimoVenda(BigDecimal.ZERO);
            formacaoPreco.setValorLucroPrecoMinimoVenda(BigDecimal.ZERO);
        }
    }

    public BigDecimal calcularDescontoSobrePrecoUnitario(FormacaoPreco formacaoPreco, BigDecimal novoPrecoUnitario) {
        BigDecimal precoUnitarioSemSt = formacaoPreco.getPrecoVendaAjustado();
        BigDecimal desconto = BigDecimal.ZERO;

        if (precoUnitarioSemSt.compareTo(BigDecimal.ZERO) > 0 && novoPrecoUnitario.compareTo(BigDecimal.ZERO) > 0) {
            // If either price is zero or negative, the discount stays zero.
            BigDecimal novoDimensionamento = Util.percentual(novoPrecoUnitario, precoUnitarioSemSt).subtract(Util.CEM);
            // Multiplying by −1 turns a price below the adjusted price into a positive discount.
            // For an adjusted price of 200 and a new price of 180, 90 − 100 = −10 gives a discount
            // of 10. The result is rounded HALF_EVEN to the price decimals.
            desconto = novoDimensionamento.multiply((BigDecimal.ZERO.subtract(BigDecimal.ONE))).setScale(formacaoPreco.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN);
        }

        return desconto;
    }

    public void calcularPrecoMinimoVenda(FormacaoPreco formacaoPreco, BigDecimal valorBasePreco) {
        formacaoPreco.setPrecoMinimoVenda(valorBasePreco
                .subtract(calcularValor(formacaoPreco.getPercentualPrecoMinimoVenda(),
                        valorBasePreco, formacaoPreco.getCasasDecimaisPreco())));

    }

    public void calcularPercentualPrecoMinimoVenda(FormacaoPreco formacaoPreco, BigDecimal valorMinimoVenda, BigDecimal valorBasePreco) {
        // This is the inverse of calcularPrecoMinimoVenda. A base of 100 and a minimum of 90 give
        // the percentage of 10 against 100.
        formacaoPreco.setPercentualPrecoMinimoVenda(calcularPercentual(valorBasePreco.subtract(valorMinimoVenda), valorBasePreco));
    }

    public BigDecimal calcularValorPrecoMinimoVenda(BigDecimal percentualPrecoMinimoVenda, BigDecimal valorBasePreco, int casasDecimaisPreco) {
        return valorBasePreco
                .subtract(calcularValor(percentualPrecoMinimoVenda,
                        valorBasePreco, casasDecimaisPreco));
    }

    public void calcularValorPrecoMinimoVenda(FormacaoPreco formacao, BigDecimal percentualPrecoMinimoVenda) {
        // A zero percentage clears the minimum price to zero instead of setting it to the adjusted
        // sale price.
        if (percentualPrecoMinimoVenda.compareTo(BigDecimal.ZERO) == 0) {
            formacao.setPrecoMinimoVenda(BigDecimal.ZERO);
        } else {
            BigDecimal valorDesconto = calcularValor(percentualPrecoMinimoVenda, formacao.getPrecoVendaAjustado(), formacao.getCasasDecimaisPreco());
            formacao.setPrecoMinimoVenda(formacao.getPrecoVendaAjustado().subtract(valorDesconto));
        }
        formacao.setPercentualPrecoMinimoVenda(percentualPrecoMinimoVenda);
    }

    public void calcularPercentualOutrosValoresCusto(Sessao sessao, FormacaoPreco formacaoPreco, BigDecimal valorOutrosValoresCusto) {
        // This must be read before the setters below run. Afterwards the stored value equals the
        // argument, so the flag would always be false.
        final boolean trocouValor = valorOutrosValoresCusto.compareTo(formacaoPreco.getValorOutrosValoresCusto()) != 0 ? true : false;

        formacaoPreco.setPercentualOutrosValoresCusto(calcularPercentual(valorOutrosValoresCusto, formacaoPreco.getValorCalculoCusto()));
        formacaoPreco.setValorOutrosValoresCusto(valorOutrosValoresCusto);

        // When the filial does not enable PIS/COFINS, the stored PIS/COFINS entry value is left as
        // it was.
        if (habilitaPisCofins(sessao.getFilial())) {
            // The flag is passed as recalcularBase, so the PIS/COFINS base is rebuilt only when
            // the value changed or no base is stored yet.
            BigDecimal base = getValorBaseCalculoPisCofins(sessao.getFilial(), formacaoPreco, trocouValor);
            formacaoPreco.setValorPisCofinsEntrada(calcularValor(
                    formacaoPreco.getPercentualPisCofinsEntrada(), base,
                    formacaoPreco.getCasasDecimaisCusto()));
        }
    }

    public void calcularValorOutrosValoresCusto(Sessao sessao, FormacaoPreco formacaoPreco, BigDecimal percentualOutrosValoresCusto) {
        final boolean trocouValor = percentualOutrosValoresCusto.compareTo(formacaoPreco.getPercentualOutrosValoresCusto()) != 0 ? true : false;

        formacaoPreco.setValorOutrosValoresCusto(calcularValor(percentualOutrosValoresCusto, formacaoPreco.getValorCalculoCusto(), formacaoPreco.getCasasDecimaisCusto()));
        formacaoPreco.setPercentualOutrosValoresCusto(percentualOutrosValoresCusto);

        if (habilitaPisCofins(sessao.getFilial())) {
            BigDecimal base = getValorBaseCalculoPisCofins(sessao.getFilial(), formacaoPreco, trocouValor);
            formacaoPreco.setValorPisCofinsEntrada(calcularValor(
                    formacaoPreco.getPercentualPisCofinsEntrada(), base,
                    formacaoPreco.getCasasDecimaisCusto()));
        }
    }

    public void calcularPercentualIPI(Sessao sessao, FormacaoPreco formacaoPreco, final BigDecimal valorIpi) {
        final boolean trocouValor = valorIpi.compareTo(formacaoPreco.getValorIpi()) != 0 ? true : false;
        // An empty IPI base falls back to the cost value, so the percentage has a base to be taken
        // against.
        if (Util.bigDecimalNullOrZero(formacaoPreco.getValorBaseIpi())) {
            formacaoPreco.setValorBaseIpi(formacaoPreco.getValorCalculoCusto());
        }
        formacaoPreco.setPercentualIpi(calcularPercentual(valorIpi, formacaoPreco.getValorBaseIpi()));
        formacaoPreco.setValorIpi(valorIpi);

        if (habilitaPisCofins(sessao.getFilial())) {
            BigDecimal base = getValorBaseCalculoPisCofins(sessao.getFilial(), formacaoPreco, trocouValor);
            formacaoPreco.setValorPisCofinsEntrada(calcularValor(
                    formacaoPreco.getPercentualPisCofinsEntrada(), base,
                    formacaoPreco.getCasasDecimaisCusto()));
        }
    }

    public void calcularBaseIPI(Sessao sessao, FormacaoPreco formacaoPreco, final BigDecimal valorIpi) {
        final boolean trocouValor = valorIpi.compareTo(formacaoPreco.getValorIpi()) != 0;
        // The argument is stored as the IPI base. The IPI value is derived from the percentage
        // already held.
        BigDecimal value = calcularValor(formacaoPreco.getPercentualIpi(), valorIpi, formacaoPreco.getCasasDecimaisCusto());
        formacaoPreco.setValorBaseIpi(valorIpi);
        formacaoPreco.setValorIpi(value);
        if (habilitaPisCofins(sessao.getFilial())) {
            BigDecimal base = getValorBaseCalculoPisCofins(sessao.getFilial(), formacaoPreco, trocouValor);
            formacaoPreco.setValorPisCofinsEntrada(calcularValor(
                    formacaoPreco.getPercentualPisCofinsEntrada(), base,
                    formacaoPreco.getCasasDecimaisCusto()));
        }
    }

    public void calculaPercentualDiferencialIcms(FormacaoPreco formacaoPreco, BigDecimal aliquotaIcmsDiferencial) {
        formacaoPreco.setAliquotaIcmsDiferencialEntrada(aliquotaIcmsDiferencial);
        // The differential is taken against the entry tax base, not against the cost value.
        BigDecimal valorDiferencialIcms = calcularValor(aliquotaIcmsDiferencial, getBaseImpostosEntrada(formacaoPreco), formacaoPreco.getCasasDecimaisCusto());
        formacaoPreco.setValorIcmsDiferencialEntrada(valorDiferencialIcms);
    }

    public void calculaValorDiferencialIcms(FormacaoPreco formacaoPreco, BigDecimal ValorIcmsDiferencial) {
        BigDecimal aliquotaIcmsDiferencial = calcularPercentual(ValorIcmsDiferencial, getBaseImpostosEntrada(formacaoPreco));
        formacaoPreco.setAliquotaIcmsDiferencialEntrada(aliquotaIcmsDiferencial);
        formacaoPreco.setValorIcmsDiferencialEntrada(ValorIcmsDiferencial);
    }

    public void calculaPercentualCustoAdicional(FormacaoPreco formacaoPreco, BigDecimal ValorCustoAdicional) {
        BigDecimal percentualCustoAdicional = calcularPercentual(ValorCustoAdicional, formacaoPreco.getValorCalculoCusto());
        formacaoPreco.setPercentualCustoAdicional(percentualCustoAdicional);
    }

    public void calcularPercentualOutrosImpostosCusto(FormacaoPreco formacaoPreco, BigDecimal valorOutrosImpostosCusto) {
        formacaoPreco.setPercentualOutrosImpostosCusto(calcularPercentual(valorOutrosImpostosCusto, formacaoPreco.getValorCalculoCusto()));
        formacaoPreco.setValorOutrosImpostosCusto(valorOutrosImpostosCusto);
    }

    public void calcularPercentualIPISaida(FormacaoPreco formacaoPreco, BigDecimal valorIpiSaida) {
        formacaoPreco.setPercentualDespesasVariaveisVenda(calcularPercentual(valorIpiSaida, formacaoPreco.getValorCalculoCusto()));
        formacaoPreco.setValorIpiSaida(valorIpiSaida);
    }

    public void calcularValorOutrosImpostosCusto(FormacaoPreco formacaoPreco, BigDecimal percentualOutrosImpostosCusto) {
        formacaoPreco.setValorOutrosImpostosCusto(calcularValor(percentualOutrosImpostosCusto,
                formacaoPreco.getValorCalculoCusto(), formacaoPreco.getCasasDecimaisCusto()));
        formacaoPreco.setPercentualOutrosImpostosCusto(percentualOutrosImpostosCusto);
    }

    public void calcularValorIcmsEntrada(FormacaoPreco formacaoPreco, BigDecimal aliquotaIcmsEntrada) {
        BigDecimal baseIcmsEntrada = Util.valorComDesconto(getBaseImpostosEntrada(formacaoPreco),
                formacaoPreco.getPercentualReducaoIcmsEntrada(), formacaoPreco.getCasasDecimaisCusto());
        BigDecimal icmsEntrada = calcularValor(aliquotaIcmsEntrada,
                baseIcmsEntrada, formacaoPreco.getCasasDecimaisCusto());
        // The deferred share is rounded to 2 decimals, not to the cost decimals, and is then taken
        // off the ICMS. With ICMS of 18.00 and 50% deferred, 9.00 remains.
        BigDecimal valorDiferido = calcularValor(formacaoPreco.getPercentualDiferidoIcmsEntrada(), icmsEntrada, 2);
        icmsEntrada = icmsEntrada.subtract(valorDiferido);
        formacaoPreco.setValorIcmsEntrada(icmsEntrada);
        formacaoPreco.setPercentualIcmsEntrada(aliquotaIcmsEntrada);
    }

    public void calcularValorIcmsEntradaAtravesDiferimento(FormacaoPreco formacaoPreco, BigDecimal percentualDiferido, BigDecimal percentualBase) {
        // percentualBase is a reduction percentage. It is used for this calculation only, and just
        // the deferral percentage is stored.
        BigDecimal baseIcmsEntrada = Util.valorComDesconto(getBaseImpostosEntrada(formacaoPreco), percentualBase, formacaoPreco.getCasasDecimaisCusto());
        BigDecimal icmsEntrada = calcularValor(formacaoPreco.getPercentualIcmsEntrada(), baseIcmsEntrada, formacaoPreco.getCasasDecimaisCusto());
        BigDecimal valorDiferido = calcularValor(percentualDiferido, icmsEntrada, 2);
        icmsEntrada = icmsEntrada.subtract(valorDiferido);
        formacaoPreco.setPercentualDiferidoIcmsEntrada(percentualDiferido);
        formacaoPreco.setValorIcmsEntrada(icmsEntrada);
    }

    public void calcularValorIcmsEntradaAtravesReducao(FormacaoPreco formacaoPreco, BigDecimal percentualBase) {
        BigDecimal baseIcmsEntrada = getBaseImpostosEntrada(formacaoPreco);
        // The reduction is computed here at 6 decimals with HALF_EVEN. A base of 1000 with 20%
        // reduction becomes 800.
        BigDecimal baseIcmsEntradaReducao = baseIcmsEntrada.subtract((baseIcmsEntrada.multiply(percentualBase).divide(new BigDecimal("100"), 6,
                RoundingMode.HALF_EVEN)));

        BigDecimal icmsEntrada = calcularValor(formacaoPreco.getPercentualIcmsEntrada(), baseIcmsEntradaReducao, formacaoPreco.getCasasDecimaisCusto());
        // The deferral already stored still applies on top of the reduced base.
        BigDecimal valorDiferido = calcularValor(formacaoPreco.getPercentualDiferidoIcmsEntrada(), icmsEntrada, 2);
        icmsEntrada = icmsEntrada.subtract(valorDiferido);
        formacaoPreco.setValorIcmsEntrada(icmsEntrada);
        formacaoPreco.setPercentualReducaoIcmsEntrada(percentualBase);
    }

    public void calcularValorPisCofins(Sessao sessao, FormacaoPreco formacaoPreco, BigDecimal percentualPisCofins) {
        // By default the PIS/COFINS base is always recalculated.
        calcularValorPisCofins(sessao, formacaoPreco, percentualPisCofins, true);
    }

    public void calcularValorPisCofins(Sessao sessao, FormacaoPreco formacaoPreco, BigDecimal percentualPisCofins, boolean useBaseRecalculada) {
        Filial filial = sessao.getFilial();
        BigDecimal baseCalculoPisCofins = getValorBaseCalculoPisCofins(filial, formacaoPreco, useBaseRecalculada);
        BigDecimal valorPisCofins = calcularValor(percentualPisCofins, baseCalculoPisCofins, formacaoPreco.getCasasDecimaisCusto());
        formacaoPreco.setValorPisCofinsEntrada(valorPisCofins);
        formacaoPreco.setPercentualPisCofinsEntrada(percentualPisCofins);
    }

    /**
     * This has a side effect: a rebuilt base is written back to the formation, and the stored
     * value is always what gets returned.
     */
    public BigDecimal getValorBaseCalculoPisCofins(Filial filial, FormacaoPreco formacaoPreco, boolean recalcularBase) {
        // recalcula a base quando ainda não informada ou quando o recálculo é solicitado
        if (Util.bigDecimalNullOrZero(formacaoPreco.getBasePisCofinsEntrada()) || recalcularBase) {
            formacaoPreco.setBasePisCofinsEntrada(calcularBaseCalculoPisCofins(filial, formacaoPreco));
        }
        return formacaoPreco.getBasePisCofinsEntrada();
    }

}
