/*
 * Lists Captacao records through CaptacaoRN and opens a CaptacaoTransacao child window to create
 * or edit one, passing this window's id as the parent id.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.modulo.evlarix.regranegocio.CaptacaoRN;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.PainelMensagemHTML;

public class CaptacaoWW extends JanelaTrabalharCom<CaptacaoRN> {

	public CaptacaoWW() {
		super(null, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
		setRegraNegocio(CaptacaoRN.getInstance());
		montaJanela();
		setColunaDescricao("");
	}
	
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// Each call builds a new transaction window, so no form state is carried over from the
		// previous record.
		return new CaptacaoTransacao(getId(), PainelMensagemHTML.IIiiIiiiiIIii(""));
	}

}
