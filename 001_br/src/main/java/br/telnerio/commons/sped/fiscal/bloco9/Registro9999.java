/*
 * Final record of the file: holds a line count passed to the only constructor and writes the
 * inherited register code followed by that count. Unlike the block 9 closing record it implements
 * no closing-block interface, so its getter and setter are plain members.
 */
package br.telnerio.commons.sped.fiscal.bloco9;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco9;

@RegistroSpedFiscalAnotacao(registro = "9999", descricao = "Encerramento do arquivo digital")
public class Registro9999 extends RegistroSped implements RegistroBloco9 {
	public static final long serialVersionUID = 516504008055996207L;

	private int numeroLinhas;

	public Registro9999(int numeroLinhas) {
		super();
		this.numeroLinhas = numeroLinhas;
	}

	public int getNumeroLinhas() {
		return numeroLinhas;
	}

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
