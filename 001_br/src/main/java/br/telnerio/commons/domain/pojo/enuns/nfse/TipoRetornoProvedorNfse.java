/*
 * Three constants with ids 0 to 2 and labels; ProvedorUnicoNfse.getTipoRetorno returns SINCRONO
 * for both of its constants.
 */
package br.telnerio.commons.domain.pojo.enuns.nfse;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoRetornoProvedorNfse implements AbstractEnum<Integer> {

    OFF_LINE(0, "Off line"),
    SINCRONO(1, "Sincrono"),
    ASSINCRONO(2, "Assincrono");

    private final Integer id;
    private final String descricao;

    TipoRetornoProvedorNfse(Integer id, String descricao) {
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
