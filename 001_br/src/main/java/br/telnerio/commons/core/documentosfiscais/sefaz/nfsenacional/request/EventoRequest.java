/*
 * Request body for event transmission, holding either a batch list under the JSON key
 * LoteXmlGZipB64 or a single event-registration payload string.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.request;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class EventoRequest extends UniRestRequest
{
    @JsonProperty("LoteXmlGZipB64")
    public List<String> loteXmlGZipB64;

    public String pedidoRegistroEventoXmlGZipB64;

    /**
     * Only the batch list is set here, and pedidoRegistroEventoXmlGZipB64 stays null. The String
     * constructor does the opposite, so each instance carries one form.
     */
    public EventoRequest(List<String> loteXmlGZipB64)
    {
        this.loteXmlGZipB64 = loteXmlGZipB64;
    }

    public EventoRequest(String pedidoRegistroEventoXmlGZipB64)
    {
        super();
        this.pedidoRegistroEventoXmlGZipB64 = pedidoRegistroEventoXmlGZipB64;
    }

    public List<String> getLoteXmlGZipB64() {
        return loteXmlGZipB64;
    }

    public void setLoteXmlGZipB64(List<String> loteXmlGZipB64) {
        this.loteXmlGZipB64 = loteXmlGZipB64;
    }

    public String getPedidoRegistroEventoXmlGZipB64() {
        return pedidoRegistroEventoXmlGZipB64;
    }

    public void setPedidoRegistroEventoXmlGZipB64(String pedidoRegistroEventoXmlGZipB64) {
        this.pedidoRegistroEventoXmlGZipB64 = pedidoRegistroEventoXmlGZipB64;
    }
}
