/*
 * Exposes PIS and COFINS reduction rates at product level and at NCM level, together with the PIS
 * CST and operation data. The default methods decide whether a reduction applies, and they pick
 * the effective rate with the product rate taking precedence over the NCM rate.
 */
package br.telnerio.commons.sped.contribuicoes.interfaces;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;

import java.math.BigDecimal;

/**
 * Alíquotas de redução de benefício de PIS/COFINS do produto e do NCM.
 */
public interface InterfaceReducaoBeneficio_LC214_2025 {

    public BigDecimal getAliquotaPisRedBeneficioProduto();

    public BigDecimal getAliquotaCofinsRedBeneficioProduto();

    public BigDecimal getAliquotaPisRedBeneficioNcm();

    public BigDecimal getAliquotaCofinsRedBeneficioNcm();

    public CstPisCofins getCstPis();

    public String getCodigoProduto();

    public BigDecimal getValorOperacaoRedBeneficio();

    public BigDecimal getIcms();

    public boolean isIgnorarRegistroViaCfop();

    public default boolean isPossuiReducaoBeneficioLC_224_225(boolean pAlgumaAliquotaExigida) {

        // Returns false when the CST is neither TRIBUTAVEL_ALIQUOTA_ZERO nor ISENTA_CONTRIBUICAO
        // and pAlgumaAliquotaExigida is false, or when all four rates are null or zero. For
        // example, an ISENTA_CONTRIBUICAO CST with only the NCM COFINS rate set returns true.
        if ((!CstPisCofins.TRIBUTAVEL_ALIQUOTA_ZERO.equals(getCstPis()) && !CstPisCofins.ISENTA_CONTRIBUICAO.equals(getCstPis())
                && !pAlgumaAliquotaExigida) || (Util.bigDecimalNullOrZero(getAliquotaPisRedBeneficioProduto()) && Util.bigDecimalNullOrZero(getAliquotaCofinsRedBeneficioProduto())
                && Util.bigDecimalNullOrZero(getAliquotaPisRedBeneficioNcm()) && Util.bigDecimalNullOrZero(getAliquotaCofinsRedBeneficioNcm()))) {
            return false;
        }
        return true;
    }

    public default BigDecimal getAliquotaPisRedBeneficio() {

        // A product rate that is null or zero falls back to the NCM rate, which is returned
        // unchecked and may itself be null or zero.
        if (!Util.bigDecimalNullOrZero(getAliquotaPisRedBeneficioProduto())) {
            return getAliquotaPisRedBeneficioProduto();
        }
        return getAliquotaPisRedBeneficioNcm();
    }

    public default BigDecimal getAliquotaCofinsRedBeneficio() {

        // Same precedence as the PIS rate: the product rate is used when it is non-zero, otherwise
        // the NCM rate.
        if (!Util.bigDecimalNullOrZero(getAliquotaCofinsRedBeneficioProduto())) {
            return getAliquotaCofinsRedBeneficioProduto();
        }
        return getAliquotaCofinsRedBeneficioNcm();
    }
}
