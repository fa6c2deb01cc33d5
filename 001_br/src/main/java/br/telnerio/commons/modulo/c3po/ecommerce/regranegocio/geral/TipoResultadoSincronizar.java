/*
 * Lists four sync outcomes with integer ids 0 to 3, each with a text description: ignored, synced,
 * waiting for sync and inconsistency. getId and getDescricao implement AbstractEnum.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoResultadoSincronizar implements AbstractEnum<Integer> {

    IGNORADO(0, "Ignorado"),
    SINCRONIZADO(1, "Sincronizado"),
    AGUARDANDO_SINCRONIZACAO(2, "Aguardando sincronizacao"),
    INCONSISTENCIA(3, "Inconsistencia");

    private final Integer id;
    private final String descricao;

    TipoResultadoSincronizar(Integer id, String descricao) {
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
