/*
 * Tells how an operation is delivered, through a DAV (0) or directly (1). Each pairs its Integer
 * id with a description through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoEntregaOperacao implements AbstractEnum<Integer> {

    DAV(0, "Dav"),
    DIRETA(1, "Direta");

    private final Integer id;
    private final String descricao;

    TipoEntregaOperacao(Integer id, String descricao) {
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
