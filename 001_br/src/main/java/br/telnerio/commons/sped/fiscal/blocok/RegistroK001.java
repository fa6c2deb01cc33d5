/*
 * Models the opening record of block K and turns it into one text line: the record code from
 * getRegistro, then a single movement flag, then the closing step from appendFim. The flag is set
 * in the constructor and can be changed later, and getLayout reads it on each call.
 */
package br.telnerio.commons.sped.fiscal.blocok;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.AberturaBloco;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoK;

@RegistroSpedFiscalAnotacao(registro = "K001", descricao = "Abertura do bloco K")
public class RegistroK001 extends RegistroSped implements RegistroBlocoK, AberturaBloco {

	public static final long serialVersionUID = 6381002600661678360L;

	/**
	 * Kept as a boolean: getLayout maps true to "0" and false to "1", so the field never holds the
	 * printed code.
	 */
	private boolean contemInformacoes; // IND_MOV

	public RegistroK001(final boolean contemInformacoes) {
		super();
		this.contemInformacoes = contemInformacoes;
	}

	@Override
	public boolean getContemInformacoes() {
		return contemInformacoes;
	}

	@Override
	public void setContemInformacoes(final boolean contemInformacoes) {
		this.contemInformacoes = contemInformacoes;
	}

	@Override
	public String getLayout() {
		StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro());
		// IND_MOV: 0 = bloco com dados, 1 = bloco sem dados
		if (getContemInformacoes()) {
			appendString(sb, "0");
		} else {
			appendString(sb, "1");
		}
		appendFim(sb);
		return sb.toString();
	}
}
