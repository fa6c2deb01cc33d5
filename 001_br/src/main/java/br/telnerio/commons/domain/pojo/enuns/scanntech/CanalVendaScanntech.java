/*
 * Sales channels with String ids, "0" for OUTROS and "1" for E_COMMERCE_PORTAL_MMC, each paired
 * with a description returned by the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.scanntech;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CanalVendaScanntech implements AbstractEnum<String> {

    OUTROS("0", "Outros"),
    E_COMMERCE_PORTAL_MMC("1", "E commerce portal mmc");

    private final String id;
    private final String descricao;

    CanalVendaScanntech(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
