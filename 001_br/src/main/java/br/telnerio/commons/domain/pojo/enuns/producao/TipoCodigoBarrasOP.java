/*
 * Barcode actions for a production order, ids 0 to 2, each mapped by getTipoEvento to a production
 * event type or to null.
 */
package br.telnerio.commons.domain.pojo.enuns.producao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoCodigoBarrasOP implements AbstractEnum<Integer> {

    APONTAR(0, "Apontar"),
    CONCLUIR(1, "Concluir"),
    CONSULTAR(2, "Consultar");

    private final Integer id;
    private final String descricao;

    TipoCodigoBarrasOP(Integer id, String descricao) {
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
     * CONSULTAR has no event and returns null, so callers must check before use; APONTAR gives
     * PRODUCAO, whose getStatusProducaoOrdem is itself null, while CONCLUIR gives CONCLUSAO and
     * then CONCLUIDA.
     */
    public TipoEventoProducaoOrdem getTipoEvento() {
        switch (this) {
            case APONTAR:
                return TipoEventoProducaoOrdem.PRODUCAO;
            case CONCLUIR:
                return TipoEventoProducaoOrdem.CONCLUSAO;
            default:
                return null;
        }
    }
}
