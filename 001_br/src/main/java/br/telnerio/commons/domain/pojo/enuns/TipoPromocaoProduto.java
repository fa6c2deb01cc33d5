/*
 * Holds a single promotion product kind, BRINDE, with singular and plural labels built from its
 * description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoPromocaoProduto implements AbstractEnum<Integer> {

    BRINDE(0, "Brinde");

    private final Integer id;
    private final String descricao;

    TipoPromocaoProduto(Integer id, String descricao) {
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
     * Appends a trailing space, giving "Brinde ".
     */
    public String getNomeSingular() {
        return getDescricao() + " ";
    }

    /**
     * Appends "s " to the description, giving "Brindes ".
     */
    public String getNomePlural() {
        return getDescricao() + "s ";
    }
}
