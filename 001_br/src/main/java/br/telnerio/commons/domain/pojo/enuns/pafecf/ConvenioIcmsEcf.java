/*
 * Names the ICMS agreement variants of an ECF, MFD_85_01, MATRICIAL_156_94 and MFD_BLINDADA_09_09,
 * with explicit Integer ids 0 to 2 and readable descriptions.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ConvenioIcmsEcf implements AbstractEnum<Integer> {

    MFD_85_01(0, "Mfd 85 01"),
    MATRICIAL_156_94(1, "Matricial 156 94"),
    MFD_BLINDADA_09_09(2, "Mfd blindada 09 09");

    private final Integer id;
    private final String descricao;

    ConvenioIcmsEcf(Integer id, String descricao) {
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
