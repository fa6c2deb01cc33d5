/*
 * Holds a TipoBlocoK value and writes it as one line: the record code, then that type's id, closed
 * by appendFim.
 */
package br.telnerio.commons.sped.fiscal.blocok;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.TipoBlocoK;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoK;

@RegistroSpedFiscalAnotacao(registro = "K010", descricao = "")
public class RegistroK010 extends RegistroSped implements RegistroBlocoK {
	private TipoBlocoK tipo;

	public RegistroK010(final TipoBlocoK tipo) {
		super();
		this.tipo = tipo;
	}

	public TipoBlocoK getTipo() {
		return tipo;
	}

	public void setTipo(final TipoBlocoK tipo) {
		this.tipo = tipo;
	}

	@Override
	public String getLayout() {
		final StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro());
		// tipo must be set before getLayout runs, because a null tipo makes the getId call throw
		// NullPointerException and no line is produced.
		appendString(sb, getTipo().getId());
		appendFim(sb);
		return sb.toString();
	}
}
