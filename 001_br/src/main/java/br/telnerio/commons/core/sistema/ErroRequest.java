/*
 * Plain mutable holder for error details: exception text, error code, message, class, geracao
 * text, a JAX-RS HTTP status and one boolean flag. Each is exposed through a matching getter and
 * setter with no validation or defaults beyond Java's own.
 */
package br.telnerio.commons.core.sistema;

import javax.ws.rs.core.Response;

public class ErroRequest {

    /**
     * All String fields start as null, and nothing in this class fills them in.
     */
    private String exception;
    private String codigoErro;
    private String msgException;
    private String clazz;
    private String geracao;
    /**
     * Stays null until setStatus is called, so readers must be ready for a missing status.
     */
    private Response.Status status;
    private boolean unicoMensagemUsuario;

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getCodigoErro() {
        return codigoErro;
    }

    public void setCodigoErro(String codigoErro) {
        this.codigoErro = codigoErro;
    }

    public String getMsgException() {
        return msgException;
    }

    public void setMsgException(String msgException) {
        this.msgException = msgException;
    }

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public String getGeracao() {
        return geracao;
    }

    public void setGeracao(String geracao) {
        this.geracao = geracao;
    }

    public Response.Status getStatus() {
        return status;
    }

    public void setStatus(Response.Status status) {
        this.status = status;
    }

    public boolean isUnicoMensagemUsuario() {
        return unicoMensagemUsuario;
    }

    public void setUnicoMensagemUsuario(boolean unicoMensagemUsuario) {
        this.unicoMensagemUsuario = unicoMensagemUsuario;
    }

}
