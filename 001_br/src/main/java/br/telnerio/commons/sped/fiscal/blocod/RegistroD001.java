/*
 * Represents the opening record of block D, which carries only a flag saying whether the block has
 * data. getLayout turns that flag into a single code after the record name and then closes the
 * line with appendFim.
 */
package br.telnerio.commons.sped.fiscal.blocod;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.AberturaBloco;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoD;

/**
 * Registro D001: ABERTURA DO BLOCO D.
 * 
 */
@RegistroSpedFiscalAnotacao(registro = "D001", descricao = "Abertura do bloco D")
public class RegistroD001 extends RegistroSped implements RegistroBlocoD, AberturaBloco {

	public static final long serialVersionUID = -649016900673654404L;

	/**
	 * Indicador de movimento do bloco: 0 Bloco com dados; 1 Bloco sem dados.
	 */
	private boolean contemInformacoes;

	public RegistroD001(boolean contemInformacoes) {
		super();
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
		StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro());
		// True is written as "0" (block with data) and false as "1" (block without data), so the
		// code is the reverse of the usual 1-for-true reading.
		if (getContemInformacoes()) {
			appendString(sb, "0");
		} else {
			appendString(sb, "1");
		}
		appendFim(sb);
		return sb.toString();
	}
}
