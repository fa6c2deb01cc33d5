/*
 * Enumerates the two states of an incoming consignment note, concluded with id 0 and pending with
 * id 1, each exposing its numeric id and display description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusNotaFiscalConsignacaoEntrada implements AbstractEnum<Integer> {

    CONCLUIDA(0, "Concluida"),
    PENDENTE(1, "Pendente");

    private final Integer id;
    private final String descricao;

    StatusNotaFiscalConsignacaoEntrada(Integer id, String descricao) {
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
