/*
 * Chooses between dividing (id 0) and multiplying (id 1) by a conversion factor. The enum holds
 * only the id and the display text and performs no arithmetic itself.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoFatorConversao implements AbstractEnum<Integer> {

    DIVISAO(0, "Divisao"),
    MUTIPLICACAO(1, "Mutiplicacao");

    private final Integer id;
    private final String descricao;

    TipoFatorConversao(Integer id, String descricao) {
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
