/*
 * Holds the single bonus origin, the fiscal invoice (NOTA_FISCAL), with id 0 and its description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoOrigemBonificacao implements AbstractEnum<Integer> {

    NOTA_FISCAL(0, "Nota fiscal");

    private final Integer id;
    private final String descricao;

    TipoOrigemBonificacao(Integer id, String descricao) {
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
