/*
 * XStream mapping bean for the service taker block: identification, corporate name, a TcEndereco1
 * address and a contact. It uses the same reflection mapping as the provider bean, where field
 * names equal tag names. It also has a static string decoder that uses none of the instance
 * fields.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcContato;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoTomador;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@SuppressWarnings("all")
@XStreamAlias("DadosTomador")
public class TcDadosTomador1 {

    private TcIdentificacaoTomador IdentificacaoTomador;
    private String RazaoSocial;
    private TcEndereco1 Endereco;
    private TcContato Contato;

    public TcIdentificacaoTomador getIdentificacaoTomador() {
        return IdentificacaoTomador;
    }

    public void setIdentificacaoTomador(TcIdentificacaoTomador identificacaoTomador) {
        IdentificacaoTomador = identificacaoTomador;
    }

    public String getRazaoSocial() {
        return RazaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        RazaoSocial = razaoSocial;
    }

    public TcEndereco1 getEndereco() {
        return Endereco;
    }

    public void setEndereco(TcEndereco1 endereco) {
        Endereco = endereco;
    }

    public TcContato getContato() {
        return Contato;
    }

    public void setContato(TcContato contato) {
        Contato = contato;
    }

    // Decodes an encoded string: from the last character backwards, characters are XORed alternately with two keys
    public static String decode(Object encoded) {
        // The cast throws ClassCastException for a non-String argument and NullPointerException
        // for null. An empty string gives an empty result because the loop never runs.
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        // Work goes from the end of the string backwards, so which constant a character gets
        // depends on its distance from the end, not from the start. For a length of 3, index 2
        // uses 115, index 1 uses 25 and index 0 uses 115.
        int index = length - 1;
        while (index >= 0) {
            chars[index] = (char) (text.charAt(index) ^ 115);
            index--;
            // Without this check, an odd-length string would try to write chars[-1] after its
            // first character was done.
            if (index < 0) {
                break;
            }
            chars[index] = (char) (text.charAt(index) ^ 25);
            index--;
        }
        // The output always has the same length as the input, because each character maps to
        // exactly one character.
        return new String(chars);
    }


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
