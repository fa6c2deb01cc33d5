/*
 * Lists the tax mismatches that can be found when importing NF-e XML. Each constant carries an
 * Integer id, a description and a list of TipoCalculoImposto fields. A screen or service that
 * flags a mismatch can use that list to find which calculated values it affects.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import java.util.Arrays;
import java.util.List;

public enum TipoCriticaImportacaoImpostosXmlNfe implements AbstractEnum<Integer> {

    CST_IPI_NAO_CONFIGURADA(0, "Cst ipi nao configurada"),
    ICMS_NAO_CONFERE(1, "Icms nao confere"),
    ICMS_ST_NAO_CONFERE(2, "Icms st nao confere"),
    CST_PIS_COFINS_NAO_CONFERE(3, "Cst pis cofins nao confere");

    private final Integer id;
    private final String descricao;

    TipoCriticaImportacaoImpostosXmlNfe(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    /**
     * Maps the mismatch to the tax fields it concerns: ICMS gives CST, base, rate and value, ICMS
     * ST gives base and value, and IPI gives CST, rate and value. The default branch serves
     * CST_PIS_COFINS_NAO_CONFERE, so any constant added later also gets the PIS and COFINS list
     * unless it is given its own case. Arrays.asList returns a fixed-size list, so callers cannot
     * add to it or remove from it.
     */
    public List<TipoCalculoImposto> getTipos() {
        switch (this) {
            case ICMS_NAO_CONFERE:
                return Arrays.asList(TipoCalculoImposto.CST_ICMS, TipoCalculoImposto.BASE_ICMS, TipoCalculoImposto.ALIQUOTA_ICMS, TipoCalculoImposto.VALOR_ICMS);
            case ICMS_ST_NAO_CONFERE:
                return Arrays.asList(TipoCalculoImposto.BASE_ICMS_ST, TipoCalculoImposto.ICMS_ST);
            case CST_IPI_NAO_CONFIGURADA:
                return Arrays.asList(TipoCalculoImposto.CST_IPI, TipoCalculoImposto.ALIQUOTA_IPI, TipoCalculoImposto.VALOR_IPI);
            default:
                return Arrays.asList(TipoCalculoImposto.CST_PIS, TipoCalculoImposto.ALIQUOTA_PIS, TipoCalculoImposto.VALOR_PIS,
                        TipoCalculoImposto.ALIQUOTA_COFINS, TipoCalculoImposto.VALOR_COFINS);
        }
    }
}
