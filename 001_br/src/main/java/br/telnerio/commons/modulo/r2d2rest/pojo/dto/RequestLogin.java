/*
 * Request body for login. It adds the login, password, CNPJ, an identifier and a list of requested
 * session types to the inherited header fields.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo.dto;

import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;

import java.util.List;

public class RequestLogin extends RequestHead {

    private String login;
    private String senha;
    private String cnpj;
    private String identificador;
    /**
     * Not created on demand, so getTipoSessoesUnimobile returns null when the client sends no
     * list.
     */
    private List<TipoSessaoUnimobile> tipoSessoesUnimobile;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public List<TipoSessaoUnimobile> getTipoSessoesUnimobile() {
        return tipoSessoesUnimobile;
    }

    public void setTipoSessoesUnimobile(List<TipoSessaoUnimobile> tipoSessoesUnimobile) {
        this.tipoSessoesUnimobile = tipoSessoesUnimobile;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }
}
