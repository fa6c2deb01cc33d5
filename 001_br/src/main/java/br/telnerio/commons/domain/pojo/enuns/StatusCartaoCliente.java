/*
 * Enumerates the two states of a customer card, active with id 0 and blocked with id 1, each
 * exposing its numeric id and display description through the AbstractEnum accessors.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusCartaoCliente implements AbstractEnum<Integer> {

    ATIVO(0, "Ativo"),
    BLOQUEADO(1, "Bloqueado");

    private final Integer id;
    private final String descricao;

    StatusCartaoCliente(Integer id, String descricao) {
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
