/*
 * Lists three withholding parties with Integer ids 0 to 2 in declaration order (direct sender,
 * declarant, indirect sender), each exposing its description through AbstractEnum.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ResponsavelRetencaoDrcst implements AbstractEnum<Integer> {

    REMETENTE_DIRETO(0, "Remetente direto"),
    DECLARANTE(1, "Declarante"),
    REMETENTE_INDIRETO(2, "Remetente indireto");

    private final Integer id;
    private final String descricao;

    ResponsavelRetencaoDrcst(Integer id, String descricao) {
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
