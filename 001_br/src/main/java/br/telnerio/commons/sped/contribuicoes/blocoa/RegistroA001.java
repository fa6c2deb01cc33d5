/*
 * Opening record of block A, holding the flag that AberturaBloco exposes to say whether the block
 * carries information.
 */
package br.telnerio.commons.sped.contribuicoes.blocoa;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Contribuinte;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoAPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.AberturaBloco;

@RegistroSpedFiscalAnotacao(registro = "A001", descricao = "Abertura do bloco A")
public class RegistroA001 extends RegistroSped implements RegistroBlocoAPisCofins, AberturaBloco {

	public static final long serialVersionUID = -1873898422232458267L;

	/**
	 * Public, so it can be changed directly as well as through setContemInformacoes; getLayout
	 * reads it through the getter.
	 */
	public boolean contemInformacoes;

	public RegistroA001(boolean contemInformacoes) {
		super();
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
		// The line starts with the string returned by a static Contribuinte call and is completed
		// by finalizaLayout.
		if (getContemInformacoes()) {
			return new StringBuilder().insert(0, Contribuinte.IiIIiiiiiiIiiI("")).append(finalizaLayout()).toString();
		}
		return new StringBuilder().insert(0, Contribuinte.IiIIiiiiiiIiiI("")).append(finalizaLayout()).toString();
	}

}
