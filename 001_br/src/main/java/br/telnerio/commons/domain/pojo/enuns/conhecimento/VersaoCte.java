/*
 * Lists the supported CT-e layout versions by major number. It also offers checks for a minimum
 * version that accept null.
 */
package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum VersaoCte implements AbstractEnum<Integer> {

    V2(2, "V2"),
    V3(3, "V3"),
    V4(4, "V4");

    private final Integer id;
    private final String descricao;

    VersaoCte(Integer id, String descricao) {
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

    public Integer getNumeroVersao() {
        return id;
    }

    public String getVersaoXml() {
        // Appends ".00" to the number, so V4 gives "4.00".
        return id + ".00";
    }

    public static boolean isVersao4OuSuperior(VersaoCte versao) {
        // A null version counts as below any threshold and returns false, so V3 or null both fail
        // this check.
        return versao != null && versao.id >= 4;
    }

    public static boolean isVersao3OuSuperior(VersaoCte versao) {
        return versao != null && versao.id >= 3;
    }
}
