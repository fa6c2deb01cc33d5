/*
 * Lists four policies for negative stock, block, allow, inform or ask, each paired with a numeric
 * id and a label read through the shared enum contract.
 */
package br.telnerio.commons.domain.pojo.enuns.estoque;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoConfiguracaoEstoqueNegativo implements AbstractEnum<Integer> {

    /**
     * Ids 0 to 3 match declaration order, so ordinal() and getId() agree for every constant.
     */
    BLOQUEAR(0, "Bloquear"),
    PERMITIR(1, "Permitir"),
    INFORMAR(2, "Informar"),
    PERGUNTAR(3, "Perguntar");

    private final Integer id;
    private final String descricao;

    TipoConfiguracaoEstoqueNegativo(Integer id, String descricao) {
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
