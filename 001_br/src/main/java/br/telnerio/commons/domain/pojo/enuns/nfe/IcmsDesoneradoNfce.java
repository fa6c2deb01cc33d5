/*
 * Gives the two ICMS exemption choices for NFCE, SIM_SEM_CST_20 as id 0 and NAO as id 1, each with
 * a display text from the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.nfe;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IcmsDesoneradoNfce implements AbstractEnum<Integer> {

    SIM_SEM_CST_20(0, "Sim sem cst 20"),
    NAO(1, "Nao");

    private final Integer id;
    private final String descricao;

    IcmsDesoneradoNfce(Integer id, String descricao) {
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
