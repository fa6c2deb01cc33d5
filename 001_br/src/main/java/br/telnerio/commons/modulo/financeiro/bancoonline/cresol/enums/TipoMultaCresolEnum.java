/*
 * Holds the fine type codes for the bank: "0" means a percentage and "1" a fixed amount. The same
 * code means the opposite in the interest type codes.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.cresol.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoMultaCresolEnum implements AbstractEnum<String> {

    PERCENTUAL("0", "Percentual"),
    VALOR_FIXO("1", "Valor fixo");

    private final String id;
    private final String descricao;

    TipoMultaCresolEnum(String id, String descricao) {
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
