/*
 * Holds one batch-level return message as code and message text, together with the RPS
 * identification it refers to, which is read from a nested IdentificacaoRps element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("MensagemRetornoLote")
public class TcMensagemRetornoLote {

    /**
     * When no IdentificacaoRps element is present, this field is null, so the message does not
     * point to any particular RPS.
     */
    private TcIdentificacaoRps IdentificacaoRps;
    private String Codigo;
    private String Mensagem;

    public TcIdentificacaoRps getIdentificacaoRps() {
	return IdentificacaoRps;
    }

    public void setIdentificacaoRps(TcIdentificacaoRps identificacaoRps) {
	this.IdentificacaoRps = identificacaoRps;
    }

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

}
