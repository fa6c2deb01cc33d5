/*
 * Distinguishes the client-server and web system kinds, each constant carrying an Integer id and a
 * descricao that the AbstractEnum getters return unchanged.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoSistema implements AbstractEnum<Integer> {

    CLIENTE_SERVIDOR(0, "Cliente servidor"),
    WEB(1, "Web");

    private final Integer id;
    private final String descricao;

    TipoSistema(Integer id, String descricao) {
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
