/*
 * Describes the autenticarContribuinte XML request for XStream. The namespace field is written as
 * an attribute of the root element. The provider identification and the password become child
 * elements named after their fields. A field left null does not appear in the output.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("autenticarContribuinte")
public class AutenticacaoEeLEnvio {

	@XStreamAsAttribute
	private String xmlns = "http://des36.el.com.br:8080/el-issonline/";

	private String identificacaoPrestador;

	private String senha;

	public String getIdentificacaoPrestador() {
		return identificacaoPrestador;
	}

	public void setIdentificacaoPrestador(String identificacaoPrestador) {
		this.identificacaoPrestador = identificacaoPrestador;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

}
