/*
 * Lists the three carrier types for manifests, ETC, TAC and CTC, with ids 1 to 3. Each exposes its
 * id and display text through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.manifesto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoTransportador implements AbstractEnum<Integer> {

    ETC(1, "Etc"),
    TAC(2, "Tac"),
    CTC(3, "Ctc");

    private final Integer id;
    private final String descricao;

    TipoTransportador(Integer id, String descricao) {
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
