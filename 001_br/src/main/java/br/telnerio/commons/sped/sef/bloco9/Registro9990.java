/*
 * Closes block 9 with a line holding this record's code and a line count given to the constructor.
 * It fills the closing-record contract through the overridden count getter and setter.
 */
package br.telnerio.commons.sped.sef.bloco9;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.FechamentoBloco;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBloco9;

@RegistroSefAnotacao(descricao = "Encerramento do bloco 9", registro = "9990")
public class Registro9990 extends RegistroSef implements RegistroSefBloco9, FechamentoBloco {

	public static final long serialVersionUID = -213494556284284715L;

	private int numeroLinhas;

	/**
	 * There is no no-argument constructor, so every instance needs the count up front;
	 * setNumeroLinhas can still replace it before the layout is written.
	 */
	public Registro9990(int numeroLinhas) {
		this.numeroLinhas = numeroLinhas;
	}

	@Override
	public int getNumeroLinhas() {
		return numeroLinhas;
	}

	@Override
	public void setNumeroLinhas(int numeroLinhas) {
		this.numeroLinhas = numeroLinhas;
	}

	@Override
	public String getLayout() {
		StringBuilder builder = new StringBuilder();
		appendString(builder, getRegistro());
		appendString(builder, getNumeroLinhas());
		appendFim(builder);
		return builder.toString();
	}
}
