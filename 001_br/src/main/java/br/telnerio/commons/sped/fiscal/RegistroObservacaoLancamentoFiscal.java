/*
 * Base for an observation record that writes its record code, its own code and a complementary
 * description as one output line, and leaves subclasses to hold the adjustment records attached to
 * it, keyed by a string.
 */
package br.telnerio.commons.sped.fiscal;

import java.util.HashMap;

public abstract class RegistroObservacaoLancamentoFiscal extends RegistroSped {

	private String codigo;
	private String descricaoComplementar;

	/**
	 * Field order is fixed, and appendFim ends the line. A null code or description still produces
	 * a field, so later positions never shift.
	 */
	@Override
	public String getLayout() {
		StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro());
		appendString(sb, getCodigo());
		appendString(sb, getDescricaoComplementar());
		appendFim(sb);
		return sb.toString();
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescricaoComplementar() {
		return descricaoComplementar;
	}

	public void setDescricaoComplementar(String descricaoComplementar) {
		this.descricaoComplementar = descricaoComplementar;
	}

	public abstract Class<? extends RegistroAjusteLancamentoFiscal> getClasseRegistroAjusteLancamentoFiscal();

	public abstract void addRegistroAjusteLancamentoFiscal(String chave, RegistroAjusteLancamentoFiscal registro);

	public abstract HashMap<String, ? extends RegistroAjusteLancamentoFiscal> getAjustes();
}
