/*
 * Yes/no choice where SIM maps to id 0 and NAO maps to id 1.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CampoVariacao implements AbstractEnum<Integer> {

    /**
     * Watch the order: SIM is 0 here, the reverse of CapaFoto and Destaque.
     */
    SIM(0, "Sim"),
    NAO(1, "Nao");

    private final Integer id;
    private final String descricao;

    CampoVariacao(Integer id, String descricao) {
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
