/*
 * Says whether a system record is an event, a pendency or both, with ids 0 to 2; the three
 * checkers shown always raise their items as PENDENCIA.
 */
package br.telnerio.commons.modulo.ferramentas.centralpendencias.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoEventoSistema implements AbstractEnum<Integer> {

    EVENTO(0, "Evento"),
    PENDENCIA(1, "Pendencia"),
    AMBOS(2, "Ambos");

    private final Integer id;
    private final String descricao;

    TipoEventoSistema(Integer id, String descricao) {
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
