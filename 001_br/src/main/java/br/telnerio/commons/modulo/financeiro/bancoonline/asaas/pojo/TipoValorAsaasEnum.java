/*
 * Declares the single value type PERCENTUAL with Integer id 0.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoValorAsaasEnum implements AbstractEnum<Integer> {

    PERCENTUAL(0, "Percentual");

    private final Integer id;
    private final String descricao;

    TipoValorAsaasEnum(Integer id, String descricao) {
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

    /**
     * Returns the constant name, so the code is "PERCENTUAL" and changes if the constant is
     * renamed.
     */
    public String getCodigo() {
        return name();
    }
}
