/*
 * Freight payment event request: the shared event fields from EventoBaseMdfeRequest plus a
 * sequence number and the EventoPagamentoTransporteMDFE payload.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoPagamentoTransporteMDFE;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class PagamentoFreteMdfeRequest extends EventoBaseMdfeRequest {

    /**
     * Boxed Integer stored as given; null is allowed, and nothing checks its range or uniqueness.
     */
    private Integer sequencia;

    /**
     * SE_BAD_FIELD is silenced, so serializing this request depends on the payload type being
     * serializable.
     */
    @SuppressFBWarnings(value = "SE_BAD_FIELD", justification = "Não é possível corrigir")
    private EventoPagamentoTransporteMDFE eventoPagamentoTransporteMDFE;

    public Integer getSequencia() {
        return this.sequencia;
    }

    public void setSequencia(final Integer sequencia) {
        this.sequencia = sequencia;
    }

    public EventoPagamentoTransporteMDFE getEventoPagamentoTransporteMDFE() {
        return this.eventoPagamentoTransporteMDFE;
    }

    public void setEventoPagamentoTransporteMDFE(final EventoPagamentoTransporteMDFE eventoPagamentoTransporteMDFE) {
        this.eventoPagamentoTransporteMDFE = eventoPagamentoTransporteMDFE;
    }

}
