/*
 * Sale kinds, direct, future delivery and scheduled, with Integer ids 0 to 2 and descricao text
 * set in the constructor and read through the getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoVenda implements AbstractEnum<Integer> {

    DIRETA(0, "Direta"),
    ENTREGA_FUTURA(1, "Entrega futura"),
    PROGRAMADA(2, "Programada");

    private final Integer id;
    private final String descricao;

    TipoVenda(Integer id, String descricao) {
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
