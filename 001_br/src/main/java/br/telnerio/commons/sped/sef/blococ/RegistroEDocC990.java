/*
 * Writes the closing record of block C: the record code, then a total line count, then the end
 * marker from appendFim. The count is set in the constructor and can be read or replaced through
 * the FechamentoBloco getter and setter; whatever value those last hold is what getLayout prints.
 */
package br.telnerio.commons.sped.sef.blococ;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.FechamentoBloco;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoC;

@RegistroSefAnotacao(registro = "C990", descricao = "ENCERRAMENTO DO BLOCO C")
public class RegistroEDocC990 extends RegistroSef implements RegistroSefBlocoC, FechamentoBloco {

	public static final long	serialVersionUID	= -2383494983678493601L;

	/**
	 * Quantidade total de registros do bloco
	 */
	private int					numeroLinhas;

	public RegistroEDocC990(int numeroLinhas) {
		super();
		this.numeroLinhas = numeroLinhas;
	}

	/**
	 * @return the numeroLinhas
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
		// A fresh local builder is used instead of getSb(), so each call starts empty and returns
		// only this record's line.
		StringBuilder builder = new StringBuilder();
		appendString(builder, getRegistro());
		appendString(builder, getNumeroLinhas());
		appendFim(builder);

		return builder.toString();
	}
}
