/*
 * Models the record that opens block 9 and renders it as a single layout line. The line holds the
 * record code, then a one-digit indicator taken from whether the block carries data.
 */
package br.telnerio.commons.sped.sef.bloco9;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.AberturaBlocoSef;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBloco9;

@RegistroSefAnotacao(descricao = "Abertura do bloco 9", registro = "9001")
public class Registro9001 extends RegistroSef implements RegistroSefBloco9, AberturaBlocoSef {

	public static final long serialVersionUID = 8160252330913386770L;

	/**
	 * Starts true, so an instance whose flag is never set reports a block that carries data.
	 */
	private boolean contemInformacoes = true;

	@Override
	public boolean getContemInformacoes() {
		return contemInformacoes;
	}

	@Override
	public void setContemInformacoes(boolean contemInformacoes) {
		this.contemInformacoes = contemInformacoes;
	}

	@Override
	public String getLayout() {
		StringBuilder builder = new StringBuilder();
		appendString(builder, getRegistro());
		// The digit runs opposite to the flag: true writes "0" and false writes "1".
		if (getContemInformacoes()) {
			appendString(builder, "0");
		} else {
			appendString(builder, "1");
		}

		appendFim(builder);
		return builder.toString();
	}
}
