package br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * Maps an XStream response whose SolicitarCadastroProdutoResult element becomes a boolean flag,
 * and adds three static helpers that each cast an Object to String.
 */
@XStreamAlias("SolicitarCadastroProdutoResponse")
public class SolicitarCadastroProdutoResponse implements Serializable {

	public static final long serialVersionUID = 1L;

	/**
	 * The alias ties the XML element name to this differently named field, so renaming the field
	 * keeps the mapping.
	 */
	@XStreamAlias("SolicitarCadastroProdutoResult")
	private boolean cadastrado;

	public boolean isCadastrado() {
		return cadastrado;
	}

	public void setCadastrado(boolean cadastrado) {
		this.cadastrado = cadastrado;
	}

	/**
	 * Each of the three helpers throws ClassCastException for a non-String argument and returns
	 * null for null.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String nomeSolicitar(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
