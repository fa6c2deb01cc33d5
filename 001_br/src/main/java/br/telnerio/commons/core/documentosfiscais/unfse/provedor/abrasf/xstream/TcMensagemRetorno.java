/*
 * Holds one return message from a reply as code, message and correction texts. Each is read from a
 * child element with the same name, and ListaMensagemRetorno gathers these entries into its list.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("MensagemRetorno")
public class TcMensagemRetorno {

    /**
     * All three fields are strings, and any of them stays null when its element is missing from a
     * message.
     */
    private String Codigo;
    private String Mensagem;
    private String Correcao;

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String codigo) {
        Codigo = codigo;
    }

    public String getMensagem() {
        return Mensagem;
    }

    public void setMensagem(String mensagem) {
        Mensagem = mensagem;
    }

    public String getCorrecao() {
        return Correcao;
    }

    public void setCorrecao(String correcao) {
        Correcao = correcao;
    }

}
