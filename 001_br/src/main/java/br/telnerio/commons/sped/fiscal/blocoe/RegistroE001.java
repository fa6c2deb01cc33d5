/*
 * Builds the opening line of block E from a single flag that says whether the block carries any
 * records. The flag is set in the constructor or through the AberturaBloco setter. getLayout turns
 * it into the line: register code, then the indicator, then the line terminator from appendFim.
 */
package br.telnerio.commons.sped.fiscal.blocoe;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.AberturaBloco;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoE;

@RegistroSpedFiscalAnotacao(registro = "E001", descricao = "Abertura do bloco E")
public class RegistroE001 extends RegistroSped implements RegistroBlocoE, AberturaBloco {

	public static final long serialVersionUID = -5515803353198730123L;
	
	private boolean contemInformacoes; // 2

	public RegistroE001(boolean contemInformacoes) {
		this.contemInformacoes = contemInformacoes;
	}
	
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
		// The indicator runs opposite to the flag: true writes "0" and false writes "1".
		if(getContemInformacoes())
			appendString(builder, "0"); // Há dados informados
		else
			appendString(builder, "1"); // Sem dados informados
		appendFim(builder);

		return builder.toString();
	}
}
