/*
 * Fields that a value can be apportioned over. Through nomeCampo, each constant derives camelCase
 * property names from its own name: its own field, its rate field, and the counterpart used to
 * compute the rate. Identity flags say which tax check applies to each constant.
 */
package br.telnerio.commons.domain.pojo.enuns.notafiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CampoRateioCalculoImposto implements AbstractEnum<Integer> {

    BASE_ICMS(0, "Base icms"),
    VALOR_ICMS(1, "Valor icms"),
    BASE_ICMS_ST(2, "Base icms st"),
    VALOR_ICMS_ST(3, "Valor icms st"),
    VALOR_FCP_ST(4, "Valor fcp st"),
    VALOR_IPI(5, "Valor ipi"),
    VALOR_PIS(6, "Valor pis"),
    VALOR_COFINS(7, "Valor cofins"),
    FUNTURAL(8, "Funtural");

    private final Integer id;
    private final String descricao;

    CampoRateioCalculoImposto(Integer id, String descricao) {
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
     * Splits name() on underscores, lower-cases each part and joins the parts in camelCase. An
     * empty prefix keeps the first word, so VALOR_ICMS_ST gives valorIcmsSt. A non-empty prefix
     * replaces it, so aliquota with VALOR_ICMS_ST gives aliquotaIcmsSt.
     */
    private String nomeCampo(String prefixo) {
        StringBuilder nome = new StringBuilder(prefixo);
        String[] partes = name().split("_");
        for (int i = prefixo.isEmpty() ? 0 : 1; i < partes.length; i++) {
            String parte = partes[i].toLowerCase();
            nome.append(nome.length() == 0 ? parte : Character.toUpperCase(parte.charAt(0)) + parte.substring(1));
        }
        return nome.toString();
    }

    /**
     * Checks the name prefix, so BASE_ICMS and BASE_ICMS_ST are true; a new BASE_ constant changes
     * the field names below with no further edits.
     */
    public boolean isBase() {
        return name().startsWith("BASE_");
    }

    /**
     * Narrower than isBase: BASE_ICMS_ST is a base but not this one.
     */
    public boolean isBaseTotalTributavel() {
        return this == BASE_ICMS;
    }

    /** Propriedade do item tributavel que recebe o valor rateado. */
    public String getNomeCampoItemTributavel() {
        return nomeCampo("");
    }

    /**
     * Returns null for the two BASE_ constants and for FUNTURAL; for example, VALOR_FCP_ST gives
     * aliquotaFcpSt.
     */
    public String getNomeCampoAliquotaItemTributavel() {
        return isBase() || this == FUNTURAL ? null : nomeCampo("aliquota");
    }

    /**
     * Base constants point to the valor field, so BASE_ICMS_ST gives valorIcmsSt; the rest point
     * to the base field, so VALOR_COFINS gives baseCofins. FUNTURAL has one word, so the loop adds
     * nothing and it yields just base.
     */
    public String getNomeCampoParaCalculoAliquota() {
        return isBase() ? nomeCampo("valor") : nomeCampo("base");
    }

    public boolean isVerificaSePossuiPis() {
        return this == VALOR_PIS;
    }

    public boolean isVerificaSePossuiCofins() {
        return this == VALOR_COFINS;
    }

    public boolean isVerificaSePossuiIcms() {
        return this == BASE_ICMS || this == VALOR_ICMS;
    }

    public boolean isVerificaSePossuiIcmsSt() {
        return this == BASE_ICMS_ST || this == VALOR_ICMS_ST || this == VALOR_FCP_ST;
    }

    public boolean isVerificaSePossuiFunrural() {
        return this == FUNTURAL;
    }

    public boolean isVerificaSePossuiIPI() {
        return this == VALOR_IPI;
    }
}
