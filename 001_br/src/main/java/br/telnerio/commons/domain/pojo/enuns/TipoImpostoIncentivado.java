/*
 * Three incentivised taxes with ids 0 to 2, each pointing to a related enum class.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoImpostoIncentivado implements AbstractEnum<Integer> {

    ICMS(0, "Icms"),
    PIS(1, "Pis"),
    COFINS(2, "Cofins");

    private final Integer id;
    private final String descricao;

    TipoImpostoIncentivado(Integer id, String descricao) {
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
     * ICMS maps to CstICMS. PIS and COFINS share CstPisCofins, because every constant other than
     * ICMS takes the else branch.
     */
    public Class<? extends AbstractEnum> getClasseEnum() {
        return this == ICMS ? CstICMS.class : CstPisCofins.class;
    }
}
