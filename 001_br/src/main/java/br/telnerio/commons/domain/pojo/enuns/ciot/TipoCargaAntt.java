/*
 * Cargo types with integer ids from 1 to 11 in declaration order, each also carrying a description
 * read through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns.ciot;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoCargaAntt implements AbstractEnum<Integer> {

    GRANEL_SOLIDO(1, "Granel solido"),
    GRANEL_LIQUIDO(2, "Granel liquido"),
    FRIGORIFICADA(3, "Frigorificada"),
    CONTEINERIZADA(4, "Conteinerizada"),
    CARGA_GERAL(5, "Carga geral"),
    NEOGRANEL(6, "Neogranel"),
    /**
     * Each PERIGOSA_ constant's id is its plain counterpart's id plus 6, for example GRANEL_SOLIDO
     * 1 and PERIGOSA_GRANEL_SOLIDO 7; NEOGRANEL, id 6, has no such counterpart.
     */
    PERIGOSA_GRANEL_SOLIDO(7, "Perigosa granel solido"),
    PERIGOSA_GRANEL_LIQUIDO(8, "Perigosa granel liquido"),
    PERIGOSA_FRIGORIFICADA(9, "Perigosa frigorificada"),
    PERIGOSA_CONTEINERIZADA(10, "Perigosa conteinerizada"),
    PERIGOSA_CARGA_GERAL(11, "Perigosa carga geral");

    private final Integer id;
    private final String descricao;

    TipoCargaAntt(Integer id, String descricao) {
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
