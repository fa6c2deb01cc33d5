/*
 * Ends the whole file with one line holding the record code and a line count given at
 * construction. Unlike Registro9990, it implements no closing interface, so the count is reached
 * only through this class's own accessors.
 */
package br.telnerio.commons.sped.contabil.bloco9;

import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBloco9;

@RegistroSpedContabilAnotacao(registro = "9999", descricao = "Encerramento do arquivo digital")
public class Registro9999 extends RegistroSpedContabil implements RegistroSpedContabilBloco9 {
	
	public static final long serialVersionUID = 8297474233246921013L;
	
	private int numeroLinhas;
	
	public Registro9999(int numeroLinhas) {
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
		StringBuilder layout = new StringBuilder();
		
		this.appendString(layout, getRegistro());
		// The count is written as stored, with no recomputation.
		this.appendString(layout, getNumeroLinhas());
		
		this.appendFim(layout);
		
		return layout.toString();
	}
}
