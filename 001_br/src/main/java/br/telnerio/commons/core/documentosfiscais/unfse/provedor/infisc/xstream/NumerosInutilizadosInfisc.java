package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("numerosInutilizados")
public class NumerosInutilizadosInfisc {

    /**
     * Each entry is a bare <inutilizar> element directly under numerosInutilizados, with no
     * wrapper.
     */
    @XStreamImplicit(itemFieldName = "inutilizar")
    private List<InutilizarInfisc> inutilizar;

    public List<InutilizarInfisc> getInutilizar() {
        return this.inutilizar;
    }

    public void setInutilizar(List<InutilizarInfisc> inutilizar) {
        this.inutilizar = inutilizar;
    }

    // Decodes an obfuscated string, XOR-ing its characters alternately with two fixed masks.
    public static String decode(Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;
        // Working from the end, masks alternate 101 then 82, so index length-1 uses 101. XOR is
        // its own inverse, so decode(decode(s)) equals s.
        while (index >= 0) {
            chars[index] = (char) (text.charAt(index) ^ 101);
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (text.charAt(index) ^ 82);
            index--;
        }
        return new String(chars);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
