/*
 * Persistent bean recording one origin of a bonus: the parent bonus id, an origin type enum, an
 * optional invoice item id and a document value.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoOrigemBonificacao;

import java.math.BigDecimal;

public class BonificacaoOrigem extends AbstractPojo {

    private Long id;
    private Long idBonificacao;
    private TipoOrigemBonificacao origem;
    /**
     * Long, so null when the origin has no invoice item.
     */
    private Long idNotaFiscalItem;
    private BigDecimal valorDocumento;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdBonificacao() {
        return idBonificacao;
    }

    public void setIdBonificacao(Long idBonificacao) {
        this.idBonificacao = idBonificacao;
    }

    public TipoOrigemBonificacao getOrigem() {
        return origem;
    }

    public void setOrigem(TipoOrigemBonificacao origem) {
        this.origem = origem;
    }

    public Long getIdNotaFiscalItem() {
        return idNotaFiscalItem;
    }

    public void setIdNotaFiscalItem(Long idNotaFiscalItem) {
        this.idNotaFiscalItem = idNotaFiscalItem;
    }

    public BigDecimal getValorDocumento() {
        // Returns the field as stored, null included, unlike AvaliacaoRevenda's valorRecorrencia
        // getter, which falls back to zero.
        return valorDocumento;
    }

    public void setValorDocumento(BigDecimal valorDocumento) {
        this.valorDocumento = valorDocumento;
    }
}
