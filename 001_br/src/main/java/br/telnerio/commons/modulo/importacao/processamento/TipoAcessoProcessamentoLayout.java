/*
 * Enum of two access modes, R2D2 with id 0 and API with id 1. Each returns its fixed id and
 * description through AbstractEnum.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoAcessoProcessamentoLayout implements AbstractEnum<Integer> {

    R2D2(0, "R2d2"),
    API(1, "Api");

    /**
     * Explicit id, so constant order does not change the stored number.
     */
    private final Integer id;
    private final String descricao;

    TipoAcessoProcessamentoLayout(Integer id, String descricao) {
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
