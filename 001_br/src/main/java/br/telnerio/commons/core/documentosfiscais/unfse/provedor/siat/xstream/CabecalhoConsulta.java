/*
 * Maps a query header under the element name Cabecalho with XStream, using field names as child
 * element names, with Versao defaulting to "1". It shares that alias with Cabecalho but has fewer
 * fields, plus NroUltimoRps. A static desembaralhar reverses a two-key alternating XOR with keys
 * different from those in Cabecalho, and IiIIiiiiiiIiiI returns its argument cast to String.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Cabecalho")
public class CabecalhoConsulta {
    private String CodCid = null;
    private String NumeroLote = null;
    private String IMPrestador = null;
    private String CPFCNPJRemetente = null;
    private String RazaoSocialRemetente = null;
    private String Versao = "1";
    private String NroUltimoRps = null;

    public String getCodCid() {
        return CodCid;
    }

    public void setCodCid(String codCid) {
        this.CodCid = codCid;
    }

    public String getIMPrestador() {
        return IMPrestador;
    }

    public void setIMPrestador(String iMPrestador) {
        this.IMPrestador = iMPrestador;
    }

    public String getCPFCNPJRemetente() {
        return CPFCNPJRemetente;
    }

    public void setCPFCNPJRemetente(String cPFCNPJRemetente) {
        this.CPFCNPJRemetente = cPFCNPJRemetente;
    }

    public String getRazaoSocialRemetente() {
        return RazaoSocialRemetente;
    }

    public void setRazaoSocialRemetente(String razaoSocialRemetente) {
        this.RazaoSocialRemetente = razaoSocialRemetente;
    }

    public String getVersao() {
        return Versao;
    }

    public void setVersao(String versao) {
        this.Versao = versao;
    }

    public String getNroUltimoRps() {
        return NroUltimoRps;
    }

    public void setNroUltimoRps(String nroUltimoRps) {
        this.NroUltimoRps = nroUltimoRps;
    }

    public String getNumeroLote() {
        return NumeroLote;
    }

    public void setNumeroLote(String numeroLote) {
        this.NumeroLote = numeroLote;
    }


    // Decodifica o texto com XOR de duas chaves alternadas, do ultimo caractere para o primeiro
    public static String desembaralhar(Object texto) {

        String str = (String) texto;
        int tamanho = str.length();
        char chars[] = new char[tamanho];
        int pos = tamanho - (1 ^ 0);
        // Works out to 80 ^ 8 = 88 and is applied to every second character, counting from the
        // end.
        int chave2 = ((5 ^ 0) << (4 ^ 0)) ^ ((4 ^ 0) << (1 ^ 0));
        // Works out to 56 ^ 6 = 62 and is applied to the last character first, so in a
        // two-character input index 1 is XORed with 62 and index 0 with 88.
        int chave1 = ((7 ^ 0) << (3 ^ 0)) ^ (6 ^ 0);
        boolean impar = true;
        int codigo;
        while (pos >= 0) {

            if (impar) {
                codigo = str.charAt(pos--) ^ chave1;
            } else {
                codigo = str.charAt(pos--) ^ chave2;
            }
            // pos + 1 is the index just read, because pos was decremented during the read.
            chars[pos + (1 ^ 0)] = (char) codigo;
            impar = !impar;
        }

        String decode = new String(chars);
        return decode;

    }


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
