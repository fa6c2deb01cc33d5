/*
 * Production order events, ids 0 to 7 in declaration order, each mapped by getStatusProducaoOrdem
 * to an order state or to null.
 */
package br.telnerio.commons.domain.pojo.enuns.producao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoEventoProducaoOrdem implements AbstractEnum<Integer> {

    CONCLUSAO(0, "Conclusao"),
    PARADA(1, "Parada"),
    REABRIR(2, "Reabrir"),
    PRODUCAO(3, "Producao"),
    LIBERACAO(4, "Liberacao"),
    CANCELAMENTO(5, "Cancelamento"),
    INCLUSAO(6, "Inclusao"),
    ALTERACAO(7, "Alteracao");

    private final Integer id;
    private final String descricao;

    TipoEventoProducaoOrdem(Integer id, String descricao) {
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
     * Two events share a target: LIBERACAO and REABRIR both give LIBERADA. PRODUCAO and ALTERACAO
     * fall to the default and return null, so callers must handle null; e.g.
     * TipoCodigoBarrasOP.APONTAR gives PRODUCAO and thus null.
     */
    public StatusProducaoOrdem getStatusProducaoOrdem() {
        switch (this) {
            case LIBERACAO:
            case REABRIR:
                return StatusProducaoOrdem.LIBERADA;
            case PARADA:
                return StatusProducaoOrdem.PARADA;
            case CONCLUSAO:
                return StatusProducaoOrdem.CONCLUIDA;
            case CANCELAMENTO:
                return StatusProducaoOrdem.CANCELADA;
            case INCLUSAO:
                return StatusProducaoOrdem.PRODUCAO;
            default:
                return null;
        }
    }
}
