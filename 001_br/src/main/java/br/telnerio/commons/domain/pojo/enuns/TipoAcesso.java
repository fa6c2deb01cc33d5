/*
 * Five access kinds with ids 0 to 4, CLIENTE through CONTADOR, each holding an Integer id and a
 * description such as "Tecnico" for TECNICO.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoAcesso implements AbstractEnum<Integer> {

    CLIENTE(0, "Cliente"),
    TECNICO(1, "Tecnico"),
    UNIPLUS(2, "Uniplus"),
    USUARIO(3, "Usuario"),
    CONTADOR(4, "Contador");

    private final Integer id;
    private final String descricao;

    TipoAcesso(Integer id, String descricao) {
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
