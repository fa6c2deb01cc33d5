/*
 * Enumerates the two states of a fiscal alert, pending with id 0 and updated with id 1, each
 * exposing its numeric id and display description through the AbstractEnum accessors.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusAlertaFiscal implements AbstractEnum<Integer> {

    PENDENTE(0, "Pendente"),
    ATUALIZADO(1, "Atualizado");

    private final Integer id;
    private final String descricao;

    StatusAlertaFiscal(Integer id, String descricao) {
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
