/*
 * Marked @NoCache, this link bean pairs a criterion id with a reseller id under the AbstractPojo
 * id.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.sql.NoCache;

/**
 * NoCache comes from the core.sql package; AvaliacaoRevenda carries it too.
 */
@NoCache
public class AvaliacaoCriterio extends AbstractPojo{

    private Long id;
    private Long idCriterioAvaliacao;
    private Long idRevenda;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdCriterioAvaliacao() {
        return idCriterioAvaliacao;
    }

    public void setIdCriterioAvaliacao(Long idCriterioAvaliacao) {
        this.idCriterioAvaliacao = idCriterioAvaliacao;
    }

    public Long getIdRevenda() {
        return idRevenda;
    }

    public void setIdRevenda(Long idRevenda) {
        this.idRevenda = idRevenda;
    }

}
