/*
 * Writes the block-0 opening record, whose text depends only on whether the block carries content.
 * It picks one of two fixed prefixes from that flag and appends the base class's finalizaLayout().
 */
package br.telnerio.commons.sped.sef.bloco0;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.DetalheEventoCTe;
import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.AberturaBlocoSef;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBloco0;

import evdemex.nfce.GeraDanfeNfce;

@RegistroSefAnotacao(registro = "0001", descricao = "Abertura do bloco 0")
public class Registro0001 extends  RegistroSef implements RegistroSefBloco0, AberturaBlocoSef {

	public static final long serialVersionUID = -2657774983178823097L;
	
	private boolean contemInformacoes;
	
	/**
	 * There is no no-argument constructor, so every instance is created with an explicit content
	 * flag.
	 */
	public Registro0001(boolean contemInformacoes) {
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

	/**
	 * Each branch inserts its prefix at offset 0 of an empty builder, so the prefix is all the
	 * text before finalizaLayout(). A true flag selects the first prefix and false the second.
	 */
	@Override
	public String getLayout() {
		if (getContemInformacoes()) {
			return new StringBuilder().insert(3 ^ 3, GeraDanfeNfce.IiIIiiiiiiIiiI(""))
					.append(finalizaLayout()).toString();
		}	
		return new StringBuilder().insert(2 & 5, DetalheEventoCTe.IiIIiiiiiiIiiI(""))
				.append(finalizaLayout()).toString();

	}
	
}
