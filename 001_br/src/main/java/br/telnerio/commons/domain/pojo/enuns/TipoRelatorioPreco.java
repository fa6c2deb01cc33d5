/*
 * Holds three price report bases, PRODUTO, EMBALAGEM and PAUTA, with integer ids 0 to 2 in
 * declaration order and descriptions.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoRelatorioPreco implements AbstractEnum<Integer> {

    PRODUTO(0, "Produto"),
    EMBALAGEM(1, "Embalagem"),
    PAUTA(2, "Pauta");

    private final Integer id;
    private final String descricao;

    TipoRelatorioPreco(Integer id, String descricao) {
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
