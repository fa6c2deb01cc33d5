/*
 * Two hand sides, DIREITA with id 1 and ESQUERDA with id 2, each with a display description
 * exposed through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum IdentificacaoMao implements AbstractEnum<Integer> {

    DIREITA(1, "Direita"),
    ESQUERDA(2, "Esquerda");

    private final Integer id;
    private final String descricao;

    IdentificacaoMao(Integer id, String descricao) {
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
