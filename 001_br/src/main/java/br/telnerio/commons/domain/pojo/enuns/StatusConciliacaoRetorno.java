/*
 * Enumerates the outcomes of matching a returned record: found with id 0, awaiting a choice with
 * id 1 and not found with id 2, each with a display description for AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusConciliacaoRetorno implements AbstractEnum<Integer> {

    ENCONTRADO(0, "Encontrado"),
    AGUARDANDO_SELECAO(1, "Aguardando selecao"),
    NAO_ENCONTRADO(2, "Nao encontrado");

    private final Integer id;
    private final String descricao;

    StatusConciliacaoRetorno(Integer id, String descricao) {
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
