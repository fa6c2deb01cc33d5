/*
 * Builds the body of an authentication call. The constructor takes the three caller-specific
 * values, and the remaining four fields start with fixed defaults. Jackson annotations fix the
 * JSON key names and their order, so the serialized object lists aud, login, Secret, tipo, call,
 * plataform and alg in that sequence.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
                "aud",
                "login",
                "Secret",
                "tipo",
                "call",
                "plataform",
                "alg"
                  })
public class AutenticacaoFGFRequest extends UniRestRequest {
	
    // The annotation on the field renames the whole property, getter included, so this value is
    // written under the key aud rather than under the Java field name.
    @JsonProperty("aud")
    public String identificacaoAplicacaoParceiro;
    public String login;
    // Likewise, senha appears under the capitalized key Secret, matching the entry in the property
    // order above.
    @JsonProperty("Secret")
    public String senha;
    // These four defaults are assigned at construction, and the constructor does not touch them;
    // only the setters change them.
    public String tipo = "client";
    public String call = "auth";
    public String plataform = "API";
    public String alg = "HS256";

	public AutenticacaoFGFRequest(String identificacaoAplicacaoParceiro, String login, String senha) {
		this.identificacaoAplicacaoParceiro = identificacaoAplicacaoParceiro;
		this.login = login;
		this.senha = senha;
	}

	public String getIdentificacaoAplicacaoParceiro() {
	        return identificacaoAplicacaoParceiro;
	}
	
	public void setIdentificacaoAplicacaoParceiro(String identificacaoAplicacaoParceiro) {
	        this.identificacaoAplicacaoParceiro = identificacaoAplicacaoParceiro;
	}
	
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
	
	public String getTipo() {
	        return tipo;
	}
	
	public void setTipo(String tipo) {
	        this.tipo = tipo;
	}
	
	public String getCall() {
	        return call;
	}
	
	public void setCall(String call) {
	        this.call = call;
	}
	
	public String getPlataform() {
	        return plataform;
	}
	
	public void setPlataform(String plataform) {
	        this.plataform = plataform;
	}
	
	public String getAlg() {
	        return alg;
	}
	
	public void setAlg(String alg) {
	        this.alg = alg;
	}
	
	
}
