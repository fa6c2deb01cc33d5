/*
 * Holds the service taker's data as a bean that XStream maps to a DadosTomador element, with each
 * field written as a child element under the "tipos:" prefix. The nested beans for identification,
 * address and contact are serialized recursively, in the order the fields are declared. A static
 * helper also rebuilds a string by XOR-ing its characters pairwise from the end.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("DadosTomador")
public class TcDadosTomadorGinfes {


    /**
     * Declaration order sets the order of the children in XStream's output, so identification is
     * written before the legal name.
     */
    @XStreamAlias("tipos:IdentificacaoTomador")
    private TcIdentificacaoTomadorGinfes IdentificacaoTomador;

    @XStreamAlias("tipos:RazaoSocial")
    private String RazaoSocial;

    @XStreamAlias("tipos:Endereco")
    private TcEnderecoGinfes Endereco;

    @XStreamAlias("tipos:Contato")
    private TcContatoGinfes Contato;

    public TcIdentificacaoTomadorGinfes getIdentificacaoTomador() {
        return IdentificacaoTomador;
    }

    public void setIdentificacaoTomador(TcIdentificacaoTomadorGinfes identificacaoTomador) {
        IdentificacaoTomador = identificacaoTomador;
    }

    public String getRazaoSocial() {
        return RazaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        RazaoSocial = razaoSocial;
    }

    public TcEnderecoGinfes getEndereco() {
        return Endereco;
    }

    public void setEndereco(TcEnderecoGinfes endereco) {
        Endereco = endereco;
    }

    public TcContatoGinfes getContato() {
        return Contato;
    }

    public void setContato(TcContatoGinfes contato) {
        Contato = contato;
    }

    // Decodes a string by XOR-ing its characters from the end with two alternating keys.
    public static String decodeString(Object data) {
        // The cast is unchecked, so a non-String argument throws ClassCastException and a null
        // argument throws NullPointerException at str.length().
        final String str = (String) data;
        char[] ret = new char[str.length()];
        int k = str.length() - 1;
        int orig_key1 = 57;
        int orig_key2 = 109;
        // Each pass fills two positions moving left, the rightmost with the first key and the one
        // before it with the second; the inner check stops an odd-length string from reading index
        // -1, e.g. length 3 fills positions 2 and 1, then only 0.
        while (k >= 0) {
            ret[k] = (char) (str.charAt(k--) ^ orig_key1);
            if (k >= 0)
                ret[k] = (char) (str.charAt(k--) ^ orig_key2);
        }
        return new String(ret);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
