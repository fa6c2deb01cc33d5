/*
 * Maps a referenced document for XStream: access key to chCTe, an optional second key to
 * SegCodBarra, a partial flag, and a list written as repeated infNFePrestParcial elements with no
 * wrapping element. The constructor sets the flag and list only for partial service. A static
 * decoder builds its key from the caller's stack frame.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.remoto.PrestacaoParcialMDFE;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class CteMDFE {

    @XStreamAlias("chCTe")
    private String chaveAcesso;

    @XStreamAlias("SegCodBarra")
    private String segundaChaveAcesso;

    @XStreamAlias("indPrestacaoParcial")
    private Integer prestacaoParcial;

    @XStreamImplicit(itemFieldName = "infNFePrestParcial")
    private List<PrestacaoParcialMDFE> chaveNFes;

    public CteMDFE() {
    }

    /**
     * When parcial is false, the flag and list stay null and XStream leaves them out; when it is
     * true but chaveArray is null, only the flag is written.
     */
    public CteMDFE(String chaveAcesso, boolean parcial, String[] chaveArray) {
        this.chaveAcesso = chaveAcesso;
        if (parcial) {
            // 5 & 3 evaluates to 1, so partial service is flagged as 1.
            this.prestacaoParcial = 5 & 3;
            if (chaveArray != null) {
                this.chaveNFes = Arrays.stream(chaveArray).map(PrestacaoParcialMDFE::new).collect(Collectors.toList());
            }
        }
    }

    public Integer getPrestacaoParcial() {
        return prestacaoParcial;
    }

    public void setPrestacaoParcial(Integer prestacaoParcial) {
        this.prestacaoParcial = prestacaoParcial;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public String getSegundaChaveAcesso() {
        return segundaChaveAcesso;
    }

    public void setSegundaChaveAcesso(String segundaChaveAcesso) {
        this.segundaChaveAcesso = segundaChaveAcesso;
    }

    // Decodes a string XOR-masked with fixed values and a key taken from the caller's class and method name
    public static String decodificar(Object objeto) {
        var str = (String) objeto;
        // Index 5 & 3 is 1. Frame 0 is this method and frame 1 is its direct caller, so moving a
        // call into another method or class changes the key and the output.
        var stackTraceElement = new LinkageError().getStackTrace()[5 & 3];
        var key = new StringBuffer(stackTraceElement.getClassName()).append(stackTraceElement.getMethodName())
            .toString();

        int keyLength = key.length();
        int keyReverseOffset = keyLength - (5 & 3);

        char[] chars = new char[str.length()];
        int strLength = str.length();
        int switchMask = -(-4) << -(-3) ^ -(-5);
        int offset = -(-4) << -(-4) ^ -(-5) << (5 & 3);
        int positionStr = strLength - (5 & 3);
        int positionKey = keyReverseOffset;
        int keyPositionOffset = keyReverseOffset;
        // Walks from the last char to the first in pairs, and both chars of a pair share one key
        // char. An empty string skips the loop and returns empty; null fails at str.length().
        while (positionStr >= 0) {
            int position = positionStr--;
            chars[position] = (char) ((char) (str.charAt(position) ^ key.charAt(positionKey)) ^ offset);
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


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
