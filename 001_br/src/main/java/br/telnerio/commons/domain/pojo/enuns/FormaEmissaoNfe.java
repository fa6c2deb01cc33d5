/*
 * Eight NF-e emission forms, normal plus contingency modes, each with an Integer id; getServico
 * and isPermiteAtualizarFormaEmissao derive per-form behaviour from the constant itself.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum FormaEmissaoNfe implements AbstractEnum<Integer> {

    NORMAL(1, "Normal"),
    CONTINGENCIA_FS(2, "Contingencia fs"),
    CONTINGENCIA_SCAN(3, "Contingencia scan"),
    CONTINGENCIA_EPEC(4, "Contingencia epec"),
    CONTINGENCIA_FSDA(5, "Contingencia fsda"),
    CONTINGENCIA_SVCAN(6, "Contingencia svcan"),
    CONTINGENCIA_SVCRS(7, "Contingencia svcrs"),
    /**
     * Ids skip 8, so this constant's id is 9 while its ordinal is 7; ordinal() cannot stand in for
     * the id.
     */
    CONTINGENCIA_OFF_LINE_NFCE(9, "Contingencia off line nfce");

    private final Integer id;
    private final String descricao;

    FormaEmissaoNfe(Integer id, String descricao) {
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

    public String getServico() {
        // Only three contingency forms name a service code; every other form, NORMAL included,
        // gets an empty string rather than null.
        switch (this) {
            case CONTINGENCIA_SVCAN:
                return "SVCAN";
            case CONTINGENCIA_SVCRS:
                return "SVCRS";
            case CONTINGENCIA_EPEC:
                return "EPEC";
            default:
                return "";
        }
    }

    public boolean isPermiteAtualizarFormaEmissao() {
        return this != NORMAL && this != CONTINGENCIA_OFF_LINE_NFCE;
    }
}
