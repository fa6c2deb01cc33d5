/*
 * RPS batch mapped to tcLoteRps: three header elements and one nested tcRps group, plus a copy of
 * the caller-keyed decifrar helper. This copy differs from the ones in TcInfConsultaRPS and
 * TcInfNotCan only in its masks and in the order the key is built.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("tcLoteRps")
public class TcLoteRps {

    @XStreamAlias("tsCodCadBic")
    private String inscricaoCadastral;

    @XStreamAlias("tsVrsArq")
    private String versaoLayoutArquivo;

    @XStreamAlias("tsChvAcs")
    private String chaveAcesso;

    /**
     * A single nested group; XStream leaves the element out when this field is null.
     */
    @XStreamAlias("tcRps")
    private TcRps grupoRps;

    public String getInscricaoCadastral() {
        return inscricaoCadastral;
    }

    public void setInscricaoCadastral(String inscricaoCadastral) {
        this.inscricaoCadastral = inscricaoCadastral;
    }

    public String getVersaoLayoutArquivo() {
        return versaoLayoutArquivo;
    }

    public void setVersaoLayoutArquivo(String versaoLayoutArquivo) {
        this.versaoLayoutArquivo = versaoLayoutArquivo;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public TcRps getGrupoRps() {
        return grupoRps;
    }

    public void setGrupoRps(TcRps grupoRps) {
        this.grupoRps = grupoRps;
    }

    // Decodes a string using a key built from the caller's class and method names.
    public static String decifrar(Object cifrado)
    {
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        // insert(0, ...) puts the class name before the method name, so for the same caller this
        // key differs from the one the other two copies build.
        String chave = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        String texto = (String) cifrado;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        int mascaraSegunda = 14;
        int mascaraPrimeira = 51;
        int indiceChave = ultimoIndiceChave;
        // For a 3-character text and a key of length k, index 2 uses key[k-1] with mascaraPrimeira
        // and index 1 uses key[k-1] with mascaraSegunda. Index 0 then uses key[k-2] with
        // mascaraPrimeira. With a one-character key, the index wraps back to that character.
        for (int indice = tamanho - 1; indice >= 0; )
        {
            resultado[indice] = (char) (mascaraPrimeira ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            if (indice < 0) {
                break;
            }
            resultado[indice] = (char) (mascaraSegunda ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }
        // The output length always equals the input length, and the characters are filled from the
        // end toward the start.
        return new String(resultado);
    }
}
