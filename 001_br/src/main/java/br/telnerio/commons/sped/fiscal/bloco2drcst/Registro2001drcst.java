/*
 * Builds the text line for record 2001, which opens block 2: the record code followed by one
 * indicator field chosen from whether the block carries data.
 */
package br.telnerio.commons.sped.fiscal.bloco2drcst;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco2drcst;

@RegistroSpedFiscalAnotacao(registro="2001",descricao="Abertura do bloco 2")
public class Registro2001drcst extends RegistroSped implements RegistroBloco2drcst {

	/**
	 * The true default never survives construction, because the only constructor overwrites it.
	 */
	private boolean contemInformacoes = true;

	/**
	 * With no no-argument constructor declared, every caller must decide the indicator when
	 * creating the record.
	 */
	public Registro2001drcst (boolean contemInformacoes) {
		this.contemInformacoes=contemInformacoes;
	}

	public boolean getContemInformacoes() {
		return contemInformacoes;
	}

	public void setContemInformacoes(boolean contemInformacoes) {
		this.contemInformacoes = contemInformacoes;
	}
	
	/**
	 * Retorna o registro concatenado a seus respectivos valores.
	 * 
	 * @return String
	 */
	@Override
	public String getLayout() {

		StringBuilder sb = new StringBuilder();

		appendString(sb, getRegistro());

		// 0 = bloco com dados informados; 1 = bloco sem dados informados
		if (getContemInformacoes()) {
			appendString(sb, "0");
		}else {
			appendString(sb, "1");
		}

		appendFim(sb);

		return sb.toString();
	}
}
