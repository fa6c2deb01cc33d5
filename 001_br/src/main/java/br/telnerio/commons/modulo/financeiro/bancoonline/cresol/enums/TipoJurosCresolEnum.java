/*
 * Holds the interest type codes for the bank: "0" means a fixed amount and "1" a percentage, which
 * is the reverse of the codes for fines.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.cresol.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoJurosCresolEnum implements AbstractEnum<String> {

    VALOR_FIXO("0", "Valor fixo"),
    PERCENTUAL("1", "Percentual");

    private final String id;
    private final String descricao;

    TipoJurosCresolEnum(String id, String descricao) {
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
