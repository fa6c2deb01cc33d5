/*
 * Edit window for a financial reconciliation and its detail rows. When the record is loaded by id,
 * the detail table is filled from ConciliacaoFinanceiraDetalheRN. When the object is read back for
 * saving, the current branch is stamped on new records and the table's rows are attached as the
 * details.
 */
package br.telnerio.desktop.modulo.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.fiscal.ConciliacaoFinanceira;
import br.telnerio.commons.domain.regranegocio.fiscal.ConciliacaoFinanceiraDetalheRN;
import br.telnerio.commons.domain.regranegocio.fiscal.ConciliacaoFinanceiraRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ConciliacaoFinanceiraTransacao extends JanelaTransacao<ConciliacaoFinanceiraView> {
	
	public ConciliacaoFinanceiraTransacao(String id, String titulo) {
		super(id, titulo);
		setFormPanel(new ConciliacaoFinanceiraView());
		setRegraNegocio(ConciliacaoFinanceiraRN.getInstance());
	}

	@Override
	protected ConciliacaoFinanceira getObjeto() throws UnicoMensagemUsuarioException {
		// The branch is set only in inclusion mode, so an edited record keeps its stored branch.
		// The details are always replaced by the table's current rows, so a row removed in the
		// grid is absent from the saved object.
		ConciliacaoFinanceira conciliacao = (ConciliacaoFinanceira) super.getObjeto();
		// modo 0: inclusão
		if(getModo() == 0) {
			conciliacao.setIdFilial(Contexto.getInstance().getFilial().getId());
		}
		conciliacao.setDetalhes(getFormPanel().getTableDetalhes().getFonteDados());
		return conciliacao;
	}
	
	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		super.setIdBinding(id);
		Long idConciliacao;
		// The id must be a Long. A null or zero id, as for a new record, skips the query and
		// leaves the detail table unchanged.
		if(!Util.longNullOuZero(idConciliacao = (Long) id)) {
			getFormPanel().getTableDetalhes()
				.setFonteDados(ConciliacaoFinanceiraDetalheRN.getInstance().buscarListaPorConciliacao(idConciliacao));
		}
	}
}
