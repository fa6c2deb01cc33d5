/*
 * Maps a RecepcionarLoteRpsResult element to a batch number, a receipt timestamp, a protocol and
 * return messages. Each is read from the child element with the same name as its field. Only the
 * timestamp has a custom converter.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverter2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("RecepcionarLoteRpsResult")
public class RecepcionarLoteRpsResult {

    private String NumeroLote;

    /**
     * XStreamLocalDateTimeConverter2 turns this element's text into a LocalDateTime and back, so
     * the accepted format is whatever that converter parses.
     */
    @XStreamConverter(XStreamLocalDateTimeConverter2.class)
    private LocalDateTime DataRecebimento;

    /**
     * The protocol is kept as raw text, so any leading zeros or letters stay as received.
     */
    private String Protocolo;
    private ListaMensagemRetorno ListaMensagemRetorno;

    public String getNumeroLote() {
        return NumeroLote;
    }

    public void setNumeroLote(String numeroLote) {
        this.NumeroLote = numeroLote;
    }

    public LocalDateTime getDataRecebimento() {
        return DataRecebimento;
    }

    public void setDataRecebimento(LocalDateTime dataRecebimento) {
        this.DataRecebimento = dataRecebimento;
    }

    public String getProtocolo() {
        return Protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.Protocolo = protocolo;
    }

    public ListaMensagemRetorno getListaMensagemRetorno() {
        return ListaMensagemRetorno;
    }

    public void setListaMensagemRetorno(ListaMensagemRetorno listaMensagemRetorno) {
        this.ListaMensagemRetorno = listaMensagemRetorno;
    }

}
