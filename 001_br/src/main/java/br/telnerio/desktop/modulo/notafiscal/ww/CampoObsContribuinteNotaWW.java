/*
 * Work-with window for CampoObsContribuinteNota records: the constructor binds
 * CampoObsContribuinteNotaRN, builds the window with montaJanela and then sets the description
 * column. criaTransacaoFilha opens a new CampoObsContribuinteNotaTransacao carrying this window's
 * id.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.modulo.notafiscal.regranegocio.CampoObsContribuinteNotaRN;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CampoObsContribuinteNotaWW extends JanelaTrabalharCom<CampoObsContribuinteNotaRN> {

	public static final long serialVersionUID = 1L;

	public CampoObsContribuinteNotaWW() {
		super(null, ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));

		setRegraNegocio(CampoObsContribuinteNotaRN.getInstance());
		montaJanela();
		setColunaDescricao(NfeManagerView.IIiiIiiiiIIii(""));
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new CampoObsContribuinteNotaTransacao(getId(), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
	}

}
