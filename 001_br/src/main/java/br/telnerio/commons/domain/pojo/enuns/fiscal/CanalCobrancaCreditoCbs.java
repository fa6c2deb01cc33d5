package br.telnerio.commons.domain.pojo.enuns.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CanalCobrancaCreditoCbs implements AbstractEnum<Integer> {

    WHATSAPP(0, "Whatsapp"),
    EMAIL(1, "Email");

    private final Integer id;
    private final String descricao;

    CanalCobrancaCreditoCbs(Integer id, String descricao) {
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
