/*
 * Represents the recibo element carried inside RespostaEnvioNfseSmarapd: a receipt code, a
 * timestamp, a count of notes and a municipality code.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverter6;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("recibo")
public class ReciboSmarapd {

    private String codrecibo;

    /**
     * The timestamp text must fit the format handled by XStreamLocalDateTimeConverter6; a missing
     * element leaves this null.
     */
    @XStreamConverter(XStreamLocalDateTimeConverter6.class)
    private LocalDateTime datahora;

    /**
     * Primitive ints are read through XStream's integer handling: an absent element leaves 0, and
     * non-numeric text makes unmarshalling fail.
     */
    private int numeronotas;

    private int codmunicipio;

    public ReciboSmarapd() {
        // do nothing;
    }

    public String getCodrecibo() {
        return codrecibo;
    }

    public void setCodrecibo(String codrecibo) {
        this.codrecibo = codrecibo;
    }

    public LocalDateTime getDatahora() {
        return datahora;
    }

    public void setDatahora(LocalDateTime datahora) {
        this.datahora = datahora;
    }

    public int getNumeronotas() {
        return numeronotas;
    }

    public void setNumeronotas(int numeronotas) {
        this.numeronotas = numeronotas;
    }

    public int getCodmunicipio() {
        return codmunicipio;
    }

    public void setCodmunicipio(int codmunicipio) {
        this.codmunicipio = codmunicipio;
    }
}
