/*
 * Enumerates the two states of a job, pending with id 0 and processing with id 1, each exposing
 * its numeric id and display description through the AbstractEnum accessors.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusJob implements AbstractEnum<Integer> {

    PENDENTE(0, "Pendente"),
    PROCESSANDO(1, "Processando");

    private final Integer id;
    private final String descricao;

    StatusJob(Integer id, String descricao) {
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
