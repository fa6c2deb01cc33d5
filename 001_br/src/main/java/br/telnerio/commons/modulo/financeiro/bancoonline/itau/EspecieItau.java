/*
 * Lists slip kinds with an integer id and a label. getCodigoNoItau turns the id into two-digit
 * text padded with a zero, so DM, with id 0, becomes "00".
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum EspecieItau implements AbstractEnum<Integer> {

    DM(0, "Dm");

    private final Integer id;
    private final String descricao;

    EspecieItau(Integer id, String descricao) {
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

    public String getCodigoNoItau() {
        return String.format("%02d", id);
    }
}
