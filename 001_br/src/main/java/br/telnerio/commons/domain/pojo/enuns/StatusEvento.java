/*
 * Enumerates event states keyed by one-letter String ids, "N" normal, "C" cancelled and "E"
 * reversed, each with a display description exposed through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusEvento implements AbstractEnum<String> {

    NORMAL("N", "Normal"),
    CANCELADO("C", "Cancelado"),
    ESTORNADO("E", "Estornado");

    private final String id;
    private final String descricao;

    StatusEvento(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
