/*
 * Models the record that opens block 9 and renders it as one line of text. The constructor sets
 * whether the block carries information, and the AberturaBlocoSpedContabil accessors let that flag
 * be read or replaced later. getLayout writes the record code, then the flag as a single digit.
 */
package br.telnerio.commons.sped.contabil.bloco9;

import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.interfaces.AberturaBlocoSpedContabil;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBloco9;

@RegistroSpedContabilAnotacao(registro = "9001", descricao = "Abertura Bloco 9")
public class Registro9001 extends RegistroSpedContabil implements RegistroSpedContabilBloco9, AberturaBlocoSpedContabil {
	
	public static final long serialVersionUID = 4680182162487697753L;
	
	private boolean contemInformacoes;
	
	public Registro9001(boolean contemInformacoes) {
		this.contemInformacoes = contemInformacoes;
	}
	
	@Override
	public boolean getContemInformacoes() {
		return contemInformacoes;
	}

	@Override
	public void setContemInformacoes(boolean contemInformacoes) {
		this.contemInformacoes = contemInformacoes;
	}

	@Override
	public String getLayout() {
		StringBuilder layout = new StringBuilder();
		
		this.appendString(layout, getRegistro());
		// The flag is written inversely: true becomes "0" and false becomes "1".
		this.appendString(layout, getContemInformacoes() ? "0" : "1");
		
		this.appendFim(layout);
		
		return layout.toString();
	}
}
