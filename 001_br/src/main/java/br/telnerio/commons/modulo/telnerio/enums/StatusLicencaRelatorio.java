/*
 * Status filter choices for a license report, TODAS 0, AUTORIZADAS 1 and NAO_AUTORIZADAS 2, each
 * exposing a fixed id and its display text through AbstractEnum; getId returns the stored id, not
 * ordinal().
 */
package br.telnerio.commons.modulo.telnerio.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusLicencaRelatorio implements AbstractEnum<Integer> {

    TODAS(0, "Todas"),
    AUTORIZADAS(1, "Autorizadas"),
    NAO_AUTORIZADAS(2, "Não autorizadas");

    private final Integer id;
    private final String descricao;

    StatusLicencaRelatorio(Integer id, String descricao) {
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
