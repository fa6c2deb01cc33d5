/*
 * Two constants with labels. VERSAO3 has id 0 and VERSAO2 has id 1, so the id does not follow the
 * number in the name and cannot be read as a version.
 */
package br.telnerio.commons.domain.pojo.enuns.nfe;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum VersaoQrCodeNfce implements AbstractEnum<Integer> {

    VERSAO3(0, "Versao3"),
    VERSAO2(1, "Versao2");

    private final Integer id;
    private final String descricao;

    VersaoQrCodeNfce(Integer id, String descricao) {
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
