/*
 * Maps the evEncMDFe event body for XStream: description, protocol number, closing date through
 * XStreamLocalDateConverter, state code as an Integer and municipality code as a Long. It also
 * holds a static decoder that XORs chars with two alternating fixed masks, and two methods that
 * only cast their argument to String.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDate;

@XStreamAlias("evEncMDFe")
public class EventoEncerrarMDFE {

    @XStreamAlias("descEvento")
    private String descricaoEvento;

    @XStreamAlias("nProt")
    private String protocolo;

    @XStreamAlias("dtEnc")
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate dataEncerramento;

    /**
     * Boxed types let an unset state or municipality stay null and be omitted rather than written
     * as 0.
     */
    @XStreamAlias("cUF")
    private Integer codigoUF;

    @XStreamAlias("cMun")
    private Long codigoMunicipio;

    public String getDescricaoEvento() {
        return descricaoEvento;
    }

    public void setDescricaoEvento(String descricaoEvento) {
        this.descricaoEvento = descricaoEvento;
    }

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }

    public Integer getCodigoUF() {
        return codigoUF;
    }

    public void setCodigoUF(Integer codigoUF) {
        this.codigoUF = codigoUF;
    }

    public Long getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public void setCodigoMunicipio(Long codigoMunicipio) {
        this.codigoMunicipio = codigoMunicipio;
    }

    public LocalDate getDataEncerramento() {
        return dataEncerramento;
    }

    public void setDataEncerramento(LocalDate dataEncerramento) {
        this.dataEncerramento = dataEncerramento;
    }

    // Decodes a string XOR-masked with two alternating fixed values
    public static String decodificar(Object objeto) {
        var str = (String) objeto;

        int offset = (3 ^ 1) << (3 ^ 1) ^ -(-1);
        int strLength = str.length();

        char[] chars = new char[strLength];
        int maskInit = ((-(-3) ^ -(-5)) << -(-4)) ^ ((5 >> 1) ^ -(-5));
        // Starts at the last index; an empty string returns empty and null fails at str.length().
        int positionStr = strLength - -(-1);
        // keyDepth is derived from offset, so changing offset also changes this mask.
        int keyDepth = -(-5) << -(-4) ^ offset;
        // From the end the chars alternate between keyDepth and maskInit; with an odd length the
        // first char takes keyDepth.
        while (positionStr >= 0) {
            int position = positionStr--;
            chars[position] = (char) ((char) (str.charAt(position)) ^ keyDepth);
            if (positionStr < 0)
                break;
            position = positionStr--;
            chars[position] = (char) ((char) (str.charAt(position)) ^ maskInit);
        }
        return new String(chars);
    }




    /**
     * Both methods only cast; null passes through and a non-String throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }
}
