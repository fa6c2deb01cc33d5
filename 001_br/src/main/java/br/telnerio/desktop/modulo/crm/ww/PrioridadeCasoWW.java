/*
 * List window for PrioridadeCaso records, backed by the shared PrioridadeCasoRN instance. Whenever
 * it needs a child edit window, it builds a new PrioridadeCasoTransacao and passes this window's
 * id.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.modulo.crm.regranegocio.PrioridadeCasoRN;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class PrioridadeCasoWW extends JanelaTrabalharCom<PrioridadeCasoRN> {

	public static final long serialVersionUID = -5225064822256096558L;

	public PrioridadeCasoWW() {
		super(null, TemaFactory.IIiiIiiiiIIii(""));
		// The rule is assigned before montaJanela is called.
		setRegraNegocio(PrioridadeCasoRN.getInstance());
		montaJanela();
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new PrioridadeCasoTransacao(getId(), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
	}
}
