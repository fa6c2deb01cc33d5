/*
 * Response to a taxpayer lookup, holding the client found, an error message and a flag saying
 * whether the lookup should be blocked.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo.dto;

import br.telnerio.commons.modulo.r2d2rest.pojo.ClienteREST;

public class ResponseConsultaContribuinte {

    private ClienteREST clienteREST;
    private String msgErro;
    private boolean isImpedeConsulta;

    public ClienteREST getClienteREST() {
        return clienteREST;
    }

    public void setClienteREST(ClienteREST clienteREST) {
        this.clienteREST = clienteREST;
    }

    public String getMsgErro() {
        return msgErro;
    }

    /**
     * The one-argument setter always sets the block flag to true, even for a null message. During
     * Jackson reading, an "impedeConsulta": false that appears before msgErro in the JSON is
     * overwritten.
     */
    public void setMsgErro(String msgErro) {
        setMsgErro(msgErro, true);
    }

    /**
     * Use this overload to record a message without blocking, for example setMsgErro(text, false).
     */
    public void setMsgErro(String msgErro, boolean impede) {
        this.msgErro = msgErro;
        setImpedeConsulta(impede);
    }

    public boolean isImpedeConsulta() {
        return isImpedeConsulta;
    }

    public void setImpedeConsulta(boolean impedeConsulta) {
        isImpedeConsulta = impedeConsulta;
    }
}
