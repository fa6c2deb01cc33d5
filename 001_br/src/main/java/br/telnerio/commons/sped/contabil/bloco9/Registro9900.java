/*
 * Holds one counting entry of block 9: the name of a record type and how many lines of it occur.
 * getLayout writes the record code, the counted record name and the quantity, in that order. Both
 * values stay at null and 0 until their setters are called.
 */
package br.telnerio.commons.sped.contabil.bloco9;

import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBloco9;

@RegistroSpedContabilAnotacao(registro = "9900", descricao = "Registros do arquivo")
public class Registro9900 extends RegistroSpedContabil implements RegistroSpedContabilBloco9 {
	
	public static final long serialVersionUID = 83300619724323537L;
	
	private String registroSped;
	private int quantidadeRegistro;
	
	public String getRegistroSped() {
		return registroSped;
	}

	public void setRegistroSped(String registroSped) {
		this.registroSped = registroSped;
	}

	public int getQuantidadeRegistro() {
		return quantidadeRegistro;
	}

	public void setQuantidadeRegistro(int quantidadeRegistro) {
		this.quantidadeRegistro = quantidadeRegistro;
	}

	@Override
	public String getLayout() {
		StringBuilder layout = new StringBuilder();
		
		this.appendString(layout, getRegistro());
		this.appendString(layout, getRegistroSped());
		// quantidadeRegistro is a primitive int, so an entry whose setter was never called passes
		// 0 here rather than an empty value.
		this.appendString(layout, getQuantidadeRegistro());
		
		this.appendFim(layout);
		
		return layout.toString();
	}
}
