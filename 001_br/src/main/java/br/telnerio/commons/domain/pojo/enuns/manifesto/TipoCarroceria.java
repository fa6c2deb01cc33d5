/*
 * Lists the body types of a manifest vehicle, each with a fixed Integer id and a display text.
 */
package br.telnerio.commons.domain.pojo.enuns.manifesto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoCarroceria implements AbstractEnum<Integer> {

    /**
     * NAO_APLICAVEL takes id 0 as the not-applicable choice, and the actual body types start at id
     * 1.
     */
    NAO_APLICAVEL(0, "Nao aplicavel"),
    ABERTA(1, "Aberta"),
    FECHADA_BAU(2, "Fechada bau"),
    GRANELERA(3, "Granelera"),
    PORTA_CONTAINER(4, "Porta container"),
    SIDER(5, "Sider");

    private final Integer id;
    private final String descricao;

    TipoCarroceria(Integer id, String descricao) {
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
