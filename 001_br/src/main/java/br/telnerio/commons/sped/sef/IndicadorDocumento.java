/*
 * IndicadorDocumento is an enum with Integer ids 0, 1 and 2 for maps, result and statement.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorDocumento implements AbstractEnum<Integer> {

    MAPAS(0, "Mapas"),
    RESULTADO(1, "Resultado"),
    EXTRATO(2, "Extrato");

    /**
     * getId reads this field, not ordinal(), so reordering the constants does not change the ids.
     */
    private final Integer id;
    private final String descricao;

    IndicadorDocumento(Integer id, String descricao) {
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
