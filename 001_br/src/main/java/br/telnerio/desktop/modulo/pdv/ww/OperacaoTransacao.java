/*
 * Detail transaction for generic operations. After the base binding, it shows either the NF-e form
 * or the ECF form, chosen by operation type. It then fills the receipts table with this
 * operation's receipts, sorted by counter, and disables a tab when there are none.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Recebimento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.RecebimentoRN;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.util.UtilDesktop;

import java.util.List;

public class OperacaoTransacao extends AbstractOperacaoTransacao<OperacaoView> {

	public OperacaoTransacao(String label, String nomePatternTransacao) {
		super(label, nomePatternTransacao);
		this.setFormPanel(new OperacaoView());
	}

	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		super.setIdBinding(id);
		boolean isNfe = this.getFormPanel().getObjetoOriginal().getTipo() == TipoOperacao.EMISSAO_NFE;
		this.getFormPanel().getFormNfe().setVisible(isNfe);
		this.getFormPanel().getFormEcf().setVisible(!isNfe);

		// The id must be a Long, or this cast throws ClassCastException.
		List<Recebimento> lista = RecebimentoRN.getInstance().buscarListaPorOperacao((Long) id);
		// Sorts in place by counter through Util.compararObjetos, so the returned list must be
		// modifiable.
		lista.sort((o1, o2) -> Util.compararObjetos(o1.getContador(), o2.getContador()));
		this.getFormPanel().getTableRecebimentos().setFonteDados(lista);
		UtilDesktop.setEnableComponente(this.getFormPanel().getTableRecebimentos(), true);

		// With no receipts, the tab named by AtualizacaoBase.IIiiIiiiiIIii("") is disabled.
		if (Util.collectionNullOrEmpty(lista)) {
			this.getFormPanel().setTabEnabled(AtualizacaoBase.IIiiIiiiiIIii(""), false);
		}
	}
}
