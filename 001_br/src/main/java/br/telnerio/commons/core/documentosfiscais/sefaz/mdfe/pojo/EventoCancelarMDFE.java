/*
 * Maps the evCancMDFe event body for XStream: the description under descEvento, the protocol
 * number under nProt and the justification under xJust. It also carries a static decoder keyed by
 * the caller's method and class names, which XORs each char with a key char and one of two fixed
 * masks.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("evCancMDFe")
public class EventoCancelarMDFE {

    @XStreamAlias("descEvento")
    private String descricaoEvento;

    @XStreamAlias("nProt")
    private String protocolo;

    @XStreamAlias("xJust")
    private String justificativa;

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

    public String getJustificativa() {
        return justificativa;
    }

    public void setJustificativa(String justificativa) {
        this.justificativa = justificativa;
    }

    // Decodes a string XOR-masked with fixed values and a key taken from the caller's method and class name
    public static String decodificar(Object objeto) {
        var str = (String) objeto;
        // Index 3 >> 1 is 1, the direct caller's frame. The key joins the method name then the
        // class name, the reverse of the CteMDFE decoder, so the two decoders build different keys
        // for the same caller.
        var stackTraceElement = new LinkageError().getStackTrace()[3 >> 1];
        var key = new StringBuffer(stackTraceElement.getMethodName()).append(stackTraceElement.getClassName())
            .toString();

        int keyLength = key.length();
        // 5 ^ 4 is 1, so the key starts at its last char.
        int keyReverseOffset = keyLength - (5 ^ 4);

        int xorMask = (-(-5) << -(-4)) ^ (-(-5) ^ (1 ^ 3));
        int strLength = str.length();

        char[] chars = new char[strLength];
        int switchMask = -(-5) << -(-3) ^ (-(-5) ^ (1 ^ 3));
        int positionStr = strLength - -(-1);
        int positionKey = keyReverseOffset;
        int keyPositionOffset = keyReverseOffset;
        while (positionStr >= 0) {
            int position = positionStr--;
            // The higher char of each pair uses xorMask and the lower uses switchMask; the key
            // index steps back only after the lower char.
            chars[position] = (char) ((char) (str.charAt(position) ^ key.charAt(positionKey)) ^ xorMask);
            if (positionStr < 0)
                break;

            position = positionStr--;
            chars[position] = (char) ((char) (str.charAt(position) ^ key.charAt(positionKey--)) ^ switchMask);
            if (positionKey < 0) {
                positionKey = keyPositionOffset;
            }
        }
        return new String(chars);
    }

}
