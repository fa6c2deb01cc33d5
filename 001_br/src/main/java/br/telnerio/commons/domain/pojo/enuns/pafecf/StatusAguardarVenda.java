/*
 * Marks a held sale as waiting to be recovered (id 0) or already recovered (id 1). The ids are
 * explicit, so both values keep their numbers if the constants are reordered.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusAguardarVenda implements AbstractEnum<Integer> {

    AGUARDANDO_RECUPERACAO(0, "Aguardando recuperacao"),
    RECUPERADA(1, "Recuperada");

    private final Integer id;
    private final String descricao;

    StatusAguardarVenda(Integer id, String descricao) {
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
