/*
 * Describes the EnviarLoteRpsEnvio request for XStream. The xmlns field becomes a root attribute.
 * The provider identification, hashIdentificador and arquivo become child elements named after
 * those fields.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("EnviarLoteRpsEnvio")
public class EnviarLoteRpsEnvioEeL {
	@XStreamAsAttribute
	private String xmlns = "http://des36.el.com.br:8080/el-issonline/";

	private String identificacaoPrestador;
	private String hashIdentificador;
	/**
	 * Written as element text, so XStream escapes any XML special characters inside this string
	 * instead of nesting them as markup.
	 */
	private String arquivo;

	public String getIdentificacaoPrestador() {
		return identificacaoPrestador;
	}

	public void setIdentificacaoPrestador(String identificacaoPrestador) {
		this.identificacaoPrestador = identificacaoPrestador;
	}

	public String getHashIdentificador() {
		return hashIdentificador;
	}

	public void setHashIdentificador(String hashIdentificador) {
		this.hashIdentificador = hashIdentificador;
	}

	public String getArquivo() {
		return arquivo;
	}

	public void setArquivo(String arquivo) {
		this.arquivo = arquivo;
	}

}
