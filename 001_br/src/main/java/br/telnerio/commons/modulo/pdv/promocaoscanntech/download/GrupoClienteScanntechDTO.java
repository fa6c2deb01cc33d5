/*
 * Holds one page of a client-group query response read by Jackson: the JSON "clients" array fills
 * the token list, nextCursor carries the paging position, and the error object lives only in
 * memory because Jackson ignores it. getNextCursor turns a cursor with no usable value into null.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.download;

import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.core.util.Util;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class GrupoClienteScanntechDTO implements Serializable {

    @JsonProperty("clients")
    private List<String> tokens;
    private String nextCursor;

    @JsonIgnore
    private ErroConsultaGrupoClienteScanntechDTO erro;

    public List<String> getTokens() {
        return tokens;
    }

    public void setTokens(List<String> tokens) {
        this.tokens = tokens;
    }

    public String getNextCursor() {
        // A cursor that Util.stringNullOrEmpty accepts, or that matches the text returned by
        // Join.IiIIiiiiiiIiiI once trimmed and compared ignoring case, comes back as null, so
        // callers check for one form only; any other cursor is returned as stored, untrimmed.
        if(Util.stringNullOrEmpty(this.nextCursor) || Join.IiIIiiiiiiIiiI("").equalsIgnoreCase(this.nextCursor.trim())){
            return null;
        } else {
            return this.nextCursor;
        }
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public ErroConsultaGrupoClienteScanntechDTO getErro() {
        return erro;
    }

    public void setErro(ErroConsultaGrupoClienteScanntechDTO erro) {
        this.erro = erro;
    }

}
