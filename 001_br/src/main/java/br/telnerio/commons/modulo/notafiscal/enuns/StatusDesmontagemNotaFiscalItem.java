/*
 * Three dismantling states of a nota fiscal item with explicit ids; full dismantling is 1 and
 * partial is 2, so a larger id does not mean more progress.
 */
package br.telnerio.commons.modulo.notafiscal.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusDesmontagemNotaFiscalItem implements AbstractEnum<Integer> {

    NAO_DESMONTADO(0, "Nao desmontado"),
    DESMONTADO(1, "Desmontado"),
    DESMONTADO_PARCIALMENTE(2, "Desmontado parcialmente");

    private final Integer id;
    private final String descricao;

    StatusDesmontagemNotaFiscalItem(Integer id, String descricao) {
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
