/*
 * Response body read from JSON by field name. It holds a code, a message, a list of field-level
 * errors, a list of DataItau records and paging data.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import java.util.List;

public class BoletoItauResponse extends UniRestResponse {

    public String codigo;
    public String mensagem;
    /**
     * campos holds the per-field errors as ErroItau entries, while data holds the returned
     * records, so one response can carry either or both.
     */
    public List<ErroItau> campos;
    public List<DataItau> data;
    /**
     * page has no getter or setter and is reached only as the public field.
     */
    public PageItau page;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public List<ErroItau> getCampos() {
        return campos;
    }

    public void setCampos(List<ErroItau> campos) {
        this.campos = campos;
    }

    public List<DataItau> getData() {
        return data;
    }

    public void setData(List<DataItau> data) {
        this.data = data;
    }

    /**
     * Always returns null, so a caller of the base accessor gets no user message here even when
     * mensagem is filled.
     */
    @Override
    public String getMensagemUsuario() {
        return null;
    }
}
