/*
 * Enumerates the three states of a remote release request, pending with id 0, approved with id 1
 * and denied with id 2, each with a display description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusLiberacaoRemota implements AbstractEnum<Integer> {

    PENDENTE(0, "Pendente"),
    APROVADA(1, "Aprovada"),
    NEGADA(2, "Negada");

    private final Integer id;
    private final String descricao;

    StatusLiberacaoRemota(Integer id, String descricao) {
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
