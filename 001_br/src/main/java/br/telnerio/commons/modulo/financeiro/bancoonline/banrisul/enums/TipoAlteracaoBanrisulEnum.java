/*
 * Lists change types for a boleto; DATA_VENCIMENTO, id 0, is the only one.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoAlteracaoBanrisulEnum implements AbstractEnum<Integer> {

    DATA_VENCIMENTO(0, "Data vencimento");

    private final Integer id;
    private final String descricao;

    TipoAlteracaoBanrisulEnum(Integer id, String descricao) {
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
     * Builds the code from the id on each call, so DATA_VENCIMENTO returns "0".
     */
    public String getCodigo() {
        return String.valueOf(id);
    }
}
