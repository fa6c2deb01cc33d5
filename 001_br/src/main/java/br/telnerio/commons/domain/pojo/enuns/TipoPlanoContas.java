/*
 * Lists the three TipoPlanoContas constants as AbstractEnum values, each pairing an integer id
 * with a display description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoPlanoContas implements AbstractEnum<Integer> {

    NAO_SE_APLICA(0, "Nao se aplica"),
    CUSTO(1, "Custo"),
    IMPOSTO(2, "Imposto");

    /**
     * Ids run 0 to 2 in declaration order, so each id equals its ordinal.
     */
    private final Integer id;
    private final String descricao;

    TipoPlanoContas(Integer id, String descricao) {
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
}
