/*
 * Holds a single report option, NENHUM_PRODUTO with id 0, so values() returns an array of length
 * one.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoRelatorioClienteSemVenda implements AbstractEnum<Integer> {

    NENHUM_PRODUTO(0, "Nenhum produto");

    private final Integer id;
    private final String descricao;

    TipoRelatorioClienteSemVenda(Integer id, String descricao) {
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
