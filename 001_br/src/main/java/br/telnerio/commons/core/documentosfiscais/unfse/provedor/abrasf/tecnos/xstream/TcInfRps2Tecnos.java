/*
 * Holds the RPS identification block written under the alias InfRps: an Id attribute, the
 * identifying numbers, the issue date, a status string and, when one RPS replaces another, the
 * identification of the replaced one. It also carries a static helper, descrambleString, that
 * reverses a per-character XOR over a string and touches none of the instance fields.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoRps;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("InfRps")
public class TcInfRps2Tecnos {

    // Atributos

    @XStreamAsAttribute
    private String Id;
    /**
     * IdentificacaoRps and RpsSubstituido share the type TcIdentificacaoRps but are written under
     * their own field names, and leaving RpsSubstituido null omits that element.
     */
    private TcIdentificacaoRps IdentificacaoRps;

    @XStreamConverter(XStreamLocalDateTimeConverter.class)
    private LocalDateTime DataEmissao;
    private String Status;
    private TcIdentificacaoRps RpsSubstituido;

    public TcInfRps2Tecnos() {

    }

    public String getId() {
        return this.Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public TcIdentificacaoRps getIdentificacaoRps() {
        return this.IdentificacaoRps;
    }

    public void setIdentificacaoRps(TcIdentificacaoRps identificacaoRps) {
        this.IdentificacaoRps = identificacaoRps;
    }

    public LocalDateTime getDataEmissao() {
        return this.DataEmissao;
    }

    public void setDataEmissao(LocalDateTime dataEmissao) {
        this.DataEmissao = dataEmissao;
    }

    public String getStatus() {
        return this.Status;
    }

    public void setStatus(String s) {
        this.Status = s;
    }

    public TcIdentificacaoRps getRpsSubstituido() {
        return this.RpsSubstituido;
    }

    public void setRpsSubstituido(TcIdentificacaoRps rpsSubstituido) {
        this.RpsSubstituido = rpsSubstituido;
    }

    // Reverses the XOR scrambling of a string, walking from the last character
    // backwards and alternating between two keys.
    public static String descrambleString(Object o) {
        // The argument is cast to String on each access, so a non-String throws ClassCastException
        // and null throws NullPointerException. An empty string skips the inner loop and returns
        // an empty string.
        char[] output = new char[((String) o).length()];
        int evenKey = 117;
        int oddKey = 59;
        // Keys alternate by position from the end, not from the start. For a three-character
        // input, index 2 uses 59, index 1 uses 117 and index 0 uses 59, so the key a given
        // position gets depends on the string's length.
        int index = output.length - 1;
        while (true) {
            while (index >= 0) {
                output[index] = (char) (((String) o).charAt(index--) ^ oddKey);
                if (index < 0) {
                    break;
                }
                output[index] = (char) (((String) o).charAt(index--) ^ evenKey);
            }

            // The outer loop body always returns on its first pass, once the inner loop has filled
            // every position.
            return new String(output);
        }
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
