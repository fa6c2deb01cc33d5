/*
 * Links one price-formation log entry (idFormacaoPrecoLog) to a pauta (idPauta), with a quantity
 * and an adjusted sale price. Every field is a nullable value with direct accessors and no checks.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class FormacaoPrecoLogPautaPreco extends AbstractPojo {

    public static final long serialVersionUID = 1L;

    private Long id;

    /**
     * Only the id of the log is kept, and nothing here checks that the log exists.
     */
    private Long idFormacaoPrecoLog;

    private Long idPauta;

    /**
     * Both BigDecimal values are null until set, and their scale is left to whoever fills them.
     */
    private BigDecimal quantidade;

    private BigDecimal precoVendaAjustado;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdFormacaoPrecoLog() {
        return idFormacaoPrecoLog;
    }

    public void setIdFormacaoPrecoLog(Long idFormacaoPrecoLog) {
        this.idFormacaoPrecoLog = idFormacaoPrecoLog;
    }

    public Long getIdPauta() {
        return idPauta;
    }

    public void setIdPauta(Long idPauta) {
        this.idPauta = idPauta;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public BigDecimal getPrecoVendaAjustado() {
        return precoVendaAjustado;
    }

    public void setPrecoVendaAjustado(BigDecimal precoVendaAjustado) {
        this.precoVendaAjustado = precoVendaAjustado;
    }
}
