package br.telnerio.commons.domain.pojo.enuns.scanntech;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CanalVendaScanntech implements AbstractEnum<Integer> {

    OUTROS(0, "Outros"),
    E_COMMERCE_PORTAL_MMC(1, "E commerce portal mmc");

    private final Integer id;
    private final String descricao;

    CanalVendaScanntech(Integer id, String descricao) {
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
