/*
 * Opening record of block B: writes the inherited register code, then "0" when the content flag is
 * true or "1" when it is false.
 */
package br.telnerio.commons.sped.fiscal.blocob;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.AberturaBloco;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoB;

/**
 * Registro B001: ABERTURA DO BLOCO B
 *
 */
@RegistroSpedFiscalAnotacao(registro = "B001", descricao = "ABERTURA DO BLOCO B")
public class RegistroB001 extends RegistroSped implements RegistroBlocoB, AberturaBloco {

	public static final long serialVersionUID = 6381002600661678361L;

	/**
	 * Has no default value; the only constructor sets it, so every instance states explicitly
	 * whether the block has content.
	 */
	private boolean contemInformacoes;

	public RegistroB001(boolean contemInformacoes) {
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
		this.appendString(sb, this.getRegistro());

		// The mapping is inverted: true gives "0" and false gives "1".
		if (this.getContemInformacoes()) {
			this.appendString(sb, "0");
		} else {
			this.appendString(sb, "1");
		}
		this.appendFim(sb);
		return sb.toString();
	}
}
