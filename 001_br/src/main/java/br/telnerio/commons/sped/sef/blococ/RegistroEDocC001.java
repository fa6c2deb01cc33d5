/*
 * Opens block C and renders a single line whose content depends only on whether the block carries
 * data. The flag must be passed to the constructor and can be changed later through the setter.
 */
package br.telnerio.commons.sped.sef.blococ;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.RetencaoInfisc;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.BoletoDDASicoob;
import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.AberturaBlocoSef;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoC;

@RegistroSefAnotacao(descricao = "Abertura do bloco C", registro = "C001")
public class RegistroEDocC001 extends RegistroSef implements RegistroSefBlocoC, AberturaBlocoSef {

	public static final long serialVersionUID = -4820644029005682758L;

	private boolean contemInformacoes;

	public RegistroEDocC001(boolean contemInformacoes) {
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
		// Each branch takes its text from a static helper on a different class, called with an
		// empty argument, and appends finalizaLayout() to it. Unlike the block 9 opener, this
		// method makes no appendString or appendFim calls.
		if (getContemInformacoes()) {
			return BoletoDDASicoob.IiIIiiiiiiIiiI("") + finalizaLayout();
		}

		return RetencaoInfisc.IiIIiiiiiiIiiI("") + finalizaLayout();
	}
}
