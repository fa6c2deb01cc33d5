/*
 * Response holding a list of EntidadeREST entries plus warning text, error text and a list of
 * error codes.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo.dto;

import br.telnerio.commons.modulo.r2d2rest.pojo.EntidadeREST;

import java.util.ArrayList;
import java.util.List;

public class ResponseEntidade {
    private List<EntidadeREST> entidadeList;
    private String mensagemAvisos;
    private String mensagemErros;
    private List<String> codigoErroList;

    /**
     * Both list getters create an empty list on first read, so a response built without setting
     * them still returns empty lists rather than null.
     */
    public List<EntidadeREST> getEntidadeList() {
        if (entidadeList == null) {
            entidadeList = new ArrayList<>();
        }
        return entidadeList;
    }

    public void setEntidadeList(List<EntidadeREST> entidadeList) {
        this.entidadeList = entidadeList;
    }

    public String getMensagemAvisos() {
        return mensagemAvisos;
    }

    public void setMensagemAvisos(String mensagemAvisos) {
        this.mensagemAvisos = mensagemAvisos;
    }

    public String getMensagemErros() {
        return mensagemErros;
    }

    public void setMensagemErros(String mensagemErros) {
        this.mensagemErros = mensagemErros;
    }

    public List<String> getCodigoErroList() {
        if (codigoErroList == null) {
            codigoErroList = new ArrayList<>();
        }
        return codigoErroList;
    }

    public void setCodigoErroList(List<String> codigoErroList) {
        this.codigoErroList = codigoErroList;
    }
}
