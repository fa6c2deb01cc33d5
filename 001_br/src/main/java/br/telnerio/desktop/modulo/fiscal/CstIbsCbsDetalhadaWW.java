/*
 * Work-with window for detailed CST IBS/CBS records. It takes its data from the
 * CstIbsCbsDetalhadaRN singleton and opens a child transaction window for the selected record.
 */
package br.telnerio.desktop.modulo.fiscal;

import br.telnerio.commons.modulo.fiscal.regranegocio.CstIbsCbsDetalhadaRN;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CstIbsCbsDetalhadaWW extends JanelaTrabalharCom<CstIbsCbsDetalhadaRN>{
	public static final long serialVersionUID = 1L;

	public CstIbsCbsDetalhadaWW() {
		super(null, MainPvDav.IIiiIiiiiIIii(""));
		// The business rule is assigned before montaJanela runs, and the description column is set
		// only after the window is built.
		setRegraNegocio(CstIbsCbsDetalhadaRN.getInstance());
		montaJanela();
		setColunaDescricao(Intervalo.IIiiIiiiiIIii(""));
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// The child transaction gets the current id from getId, so it opens the record selected in
		// this window.
		return new CstIbsCbsDetalhadaTransacao(getId(), MainPvDav.IIiiIiiiiIIii(""));
	}
}
