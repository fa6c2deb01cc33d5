/*
 * Closes block B by writing a line that carries the register code and a line count. The
 * constructor takes the count, and setNumeroLinhas, which FechamentoBloco requires, can replace it
 * later, so getLayout writes whatever value was set last.
 */
package br.telnerio.commons.sped.fiscal.blocob;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.FechamentoBloco;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoB;

/**
 * Encerramento do Bloco B
 * 
 * 
 */
@RegistroSpedFiscalAnotacao(registro = "B990", descricao = "Encerramento do bloco B")
public class RegistroB990 extends RegistroSped implements RegistroBlocoB,
		FechamentoBloco {

	public static final long serialVersionUID = -7341022871301934888L;
	private int numeroLinhas;

	/**
	 * @param numeroLinhas
	 *            the number of lines in block B
	 */
	public RegistroB990(int numeroLinhas) {
		super();
		this.numeroLinhas = numeroLinhas;
	}

	/**
	 * @return numeroLinhas
	 */
	@Override
	public int getNumeroLinhas() {
		return numeroLinhas;
	}

	/**
	 * @param numeroLinhas
	 *            the numeroLinhas to set
	 */
	@Override
	public void setNumeroLinhas(int numeroLinhas) {
		this.numeroLinhas = numeroLinhas;
	}

	@Override
	public String getLayout() {
		RegistroB990 reg = this;
		StringBuilder builder = new StringBuilder();

		reg.appendString(builder, reg.getRegistro());
		// The int is boxed to Integer so it can go through appendString like the register code.
		reg.appendString(builder, Integer.valueOf(reg.getNumeroLinhas()));
		reg.appendFim(builder);

		return builder.toString();
	}

}
