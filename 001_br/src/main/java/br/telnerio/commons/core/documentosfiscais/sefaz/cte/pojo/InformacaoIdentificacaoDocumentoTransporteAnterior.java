/*
 * Holds previous-document identifiers as two implicit lists, idDocAntPap and idDocAntEle, which
 * XStream fills directly from the enclosing element. The class also has a static decode routine
 * that XORs characters from last to first, alternating the constants 124 and 87. It follows the
 * same pattern as the routine in InformacaoCorrecaoCTe but uses different constants.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

public class InformacaoIdentificacaoDocumentoTransporteAnterior {
    @XStreamImplicit(itemFieldName = "idDocAntPap")
    private List<DocumentoTransporteAnteriorPapel> documentosPapel;
    @XStreamImplicit(itemFieldName = "idDocAntEle")
    private List<DocumentoTransporteAnteriorEletronico> documentosEletronicos;

    public List<DocumentoTransporteAnteriorPapel> getDocumentosPapel() {
        return documentosPapel;
    }

    public void setDocumentosPapel(List<DocumentoTransporteAnteriorPapel> documentosPapel) {
        this.documentosPapel = documentosPapel;
    }

    public List<DocumentoTransporteAnteriorEletronico> getDocumentosEletronicos() {
        return documentosEletronicos;
    }

    public void setDocumentosEletronicos(List<DocumentoTransporteAnteriorEletronico> documentosEletronicos) {
        this.documentosEletronicos = documentosEletronicos;
    }

    /**
     * XOR-decodes a string, alternating two fixed keys from the last character backwards.
     */
    public static String decode(Object obj) {
        String text = (String) obj;
        int length = text.length();
        char[] chars = new char[length];
        int j = length - 1;
        while (j >= 0) {
            // The last character, and every second one before it, uses 124; the others use 87.
            // Both steps are plain XOR with a constant, so applying decode twice returns the
            // original text.
            chars[j] = (char) (text.charAt(j) ^ 124);
            j--;
            if (j < 0) {
                // Odd-length input ends here, after the first character has used 124.
                break;
            }
            chars[j] = (char) (text.charAt(j) ^ 87);
            j--;
        }

        return new String(chars);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
