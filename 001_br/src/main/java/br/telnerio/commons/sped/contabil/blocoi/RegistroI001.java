package br.telnerio.commons.sped.contabil.blocoi;

import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.interfaces.AberturaBlocoSpedContabil;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBlocoI;

@RegistroSpedContabilAnotacao(registro = "I001", descricao = "Abertura do bloco I")
public class RegistroI001 extends RegistroSpedContabil implements RegistroSpedContabilBlocoI, AberturaBlocoSpedContabil {
	
	public static final long serialVersionUID = 5512093084259391416L;
	
	private boolean contemInformacoes;

	public RegistroI001(boolean contemInformacoes) {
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
		// true is written as "0" and false as "1", the same mapping Registro9001 uses for block 9.
		this.appendString(layout, getContemInformacoes() ? "0" : "1");		
		
		this.appendFim(layout);
		
		return layout.toString();
	}
}
