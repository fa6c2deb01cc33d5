/*
 * Closes block 9 with a line count that the constructor requires and getLayout writes right after
 * the record code. Because it implements FechamentoBlocoSpedContabil, code working through that
 * interface can read or replace the count.
 */
package br.telnerio.commons.sped.contabil.bloco9;

import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.interfaces.FechamentoBlocoSpedContabil;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBloco9;

@RegistroSpedContabilAnotacao(registro = "9990", descricao = "Encerramento Bloco 9")
public class Registro9990 extends RegistroSpedContabil implements RegistroSpedContabilBloco9, FechamentoBlocoSpedContabil {
	
	public static final long serialVersionUID = 7196250537567117457L;
	
	private int numeroLinhas;
	
	/**
	 * The count is stored as given, with no check that it is positive or matches the lines
	 * actually produced.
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
		StringBuilder layout = new StringBuilder();
		
		this.appendString(layout, getRegistro());
		this.appendString(layout, getNumeroLinhas());
		
		this.appendFim(layout);
		
		return layout.toString();
	}
}
