package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverter2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

/**
 * Result of a batch submission. Any field can be null, because only elements present in the reply
 * are set.
 */
@XStreamAlias(value = "RecepcionarLoteRpsResult")
public class RecepcionarLoteRpsResultSimpliss {

    /**
     * Kept as String, so the batch number is the element text as is, with no numeric parsing or
     * range check.
     */
    private String NumeroLote;

    /**
     * This field-level converter replaces the one XStream would otherwise pick for LocalDateTime.
     * Removing it changes how the date text is read and can make unmarshalling fail.
     */
    @XStreamConverter(value = XStreamLocalDateTimeConverter2.class)
    private LocalDateTime DataRecebimento;
    /**
     * Kept as String, so the protocol value holds the element text unchanged.
     */
    private String Protocolo;
    private ListaMensagemRetorno ListaMensagemRetorno;

    /**
     * @return NumeroLote return the NumeroLote
     */
    public String getNumeroLote() {
        return NumeroLote;
    }

    /**
     * @param NumeroLote the NumeroLote to set
     */
    public void setNumeroLote(String NumeroLote) {
        this.NumeroLote = NumeroLote;
    }

    /**
     * @return DataRecebimento return the DataRecebimento
     */
    public LocalDateTime getDataRecebimento() {
        return DataRecebimento;
    }

    /**
     * @param DataRecebimento the DataRecebimento to set
     */
    public void setDataRecebimento(LocalDateTime DataRecebimento) {
        this.DataRecebimento = DataRecebimento;
    }

    /**
     * @return Protocolo return the Protocolo
     */
    public String getProtocolo() {
        return Protocolo;
    }

    /**
     * @param Protocolo the Protocolo to set
     */
    public void setProtocolo(String Protocolo) {
        this.Protocolo = Protocolo;
    }

    /**
     * @return ListaMensagemRetorno return the ListaMensagemRetorno
     */
    public ListaMensagemRetorno getListaMensagemRetorno() {
        return ListaMensagemRetorno;
    }

    /**
     * @param ListaMensagemRetorno the ListaMensagemRetorno to set
     */
    public void setListaMensagemRetorno(ListaMensagemRetorno ListaMensagemRetorno) {
        this.ListaMensagemRetorno = ListaMensagemRetorno;
    }


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
