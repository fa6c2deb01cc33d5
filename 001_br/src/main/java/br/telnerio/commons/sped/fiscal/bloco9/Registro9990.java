/*
 * Closing record of block 9: carries a line count given to the only constructor and writes it
 * after the inherited register code. The getter and setter override inherited declarations, and
 * the count can be changed after construction. getLayout writes whatever value is current when it
 * runs.
 */
package br.telnerio.commons.sped.fiscal.bloco9;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.FechamentoBloco;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco9;

@RegistroSpedFiscalAnotacao(registro = "9990", descricao = "Encerramento do bloco 9")
public class Registro9990 extends RegistroSped implements RegistroBloco9, FechamentoBloco {
	public static final long serialVersionUID = -5290123969825307175L;

	private int numeroLinhas;

	public Registro9990(int numeroLinhas) {
		super();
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
		StringBuilder sb = new StringBuilder();
		this.appendString(sb, this.getRegistro());
		this.appendString(sb, this.getNumeroLinhas());
		this.appendFim(sb);

		return sb.toString();
	}
}
