/*
 * Author of an event, issuer (id 0) or recipient (id 1), exposed through the AbstractEnum id and
 * description getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum AutorEvento implements AbstractEnum<Integer> {

    EMITENTE(0, "Emitente"),
    DESTINATARIO(1, "Destinatario");

    private final Integer id;
    private final String descricao;

    AutorEvento(Integer id, String descricao) {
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
