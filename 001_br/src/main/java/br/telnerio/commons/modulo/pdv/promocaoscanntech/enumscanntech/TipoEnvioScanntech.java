/*
 * Three kinds of sending with ids 0 to 2, each with a fixed description, both exposed through
 * AbstractEnum.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoEnvioScanntech implements AbstractEnum<Integer> {

    VENDA(0, "Venda"),
    FECHAMENTO(1, "Fechamento"),
    CANCELAMENTO(2, "Cancelamento");

    private final Integer id;
    private final String descricao;

    TipoEnvioScanntech(Integer id, String descricao) {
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
