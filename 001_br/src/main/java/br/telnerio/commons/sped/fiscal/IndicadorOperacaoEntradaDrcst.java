/*
 * Marks an entry as either a plain entry (0) or a returned acquisition (1); the Integer ids follow
 * declaration order and are exposed through AbstractEnum.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorOperacaoEntradaDrcst implements AbstractEnum<Integer> {

    ENTRADA(0, "Entrada"),
    DEVOLUCAO_AQUISICAO(1, "Devolucao aquisicao");

    private final Integer id;
    private final String descricao;

    IndicadorOperacaoEntradaDrcst(Integer id, String descricao) {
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
