/*
 * Lists the person types, natural (FISICA, 0) or legal (JURIDICA, 1), and gives each a one-letter
 * code.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoPessoa implements AbstractEnum<Integer> {

    FISICA(0, "Fisica"),
    JURIDICA(1, "Juridica");

    private final Integer id;
    private final String descricao;

    TipoPessoa(Integer id, String descricao) {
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
     * Only FISICA returns "F"; JURIDICA, and any constant added later, returns "J".
     */
    public String getTipoString() {
        return this == FISICA ? "F" : "J";
    }
}
