/*
 * Produces the text line for the opening record of block 9: the inherited register code, then an
 * indicator field of "0" when the block is flagged as having content and "1" when it is not, then
 * the inherited line terminator.
 */
package br.telnerio.commons.sped.fiscal.bloco9;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.AberturaBloco;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco9;

@RegistroSpedFiscalAnotacao(registro = "9001", descricao = "Abertura do bloco 9")
public class Registro9001 extends RegistroSped implements RegistroBloco9, AberturaBloco {
	public static final long serialVersionUID = 6398361936874205525L;

	/**
	 * Starts true, so a record built without calling the setter is written with "0".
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
		StringBuilder sb = new StringBuilder();
		this.appendString(sb, this.getRegistro());
		
		if (this.getContemInformacoes()) {
			this.appendString(sb, "0");
		} else {
			this.appendString(sb, "1");
		}
		this.appendFim(sb);
		return sb.toString();
	}
}
