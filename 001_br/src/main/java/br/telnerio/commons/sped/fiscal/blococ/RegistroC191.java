/*
 * Accumulates three FCP amounts and formats them as one line. Each total starts at zero and each
 * soma call adds its argument to it. getLayout writes the register code followed by the three
 * totals with two decimals. There are no setters, so the shown methods change a total only by
 * adding to it.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro="C191", descricao="")
public class RegistroC191 extends RegistroSped implements RegistroBlocoC
{
	private BigDecimal valorFcpInterno = BigDecimal.ZERO;
	private BigDecimal valorFcpST = BigDecimal.ZERO;
	private BigDecimal valorFcpSTAnterior = BigDecimal.ZERO;

	public BigDecimal getValorFcpInterno() {
		return valorFcpInterno;
	}

	/**
	 * BigDecimal.add throws NullPointerException on a null argument. Adding 1.50 twice to a zero
	 * total leaves 3.00, which getLayout writes with two decimals.
	 */
	public void somaValorFcpInterno(BigDecimal valorFcpInterno) {
		this.valorFcpInterno = this.valorFcpInterno.add(valorFcpInterno);
	}

	public BigDecimal getValorFcpST() {
		return valorFcpST;
	}

	public void somaValorFcpST(BigDecimal valorFcpST) {
		this.valorFcpST = this.valorFcpST.add(valorFcpST);
	}

	public BigDecimal getValorFcpSTAnterior() {
		return valorFcpSTAnterior;
	}

	public void somaValorFcpSTAnterior(BigDecimal valorFcpSTAnterior) {
		this.valorFcpSTAnterior = this.valorFcpSTAnterior.add(valorFcpSTAnterior);
	}

	@Override
	public String getLayout()
	{
		RegistroC191 registro = this;

		StringBuilder layout = new StringBuilder();
		registro.appendString(layout, registro.getRegistro());
		registro.appendNumero(layout, registro.getValorFcpInterno(), 2);
		registro.appendNumero(layout, registro.getValorFcpST(), 2);
		registro.appendNumero(layout, registro.getValorFcpSTAnterior(), 2);
		registro.appendFim(layout);
		return layout.toString();
	}
}
