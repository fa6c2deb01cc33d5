/*
 * Distinguishes cash (0) from credit (1) sales for a return.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum DevolucaoTipoVenda implements AbstractEnum<Integer> {

    AVISTA(0, "Avista"),
    APRAZO(1, "Aprazo");

    private final Integer id;
    private final String descricao;

    DevolucaoTipoVenda(Integer id, String descricao) {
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
