/*
 * Child window for editing a stock-adjustment reason. It is printable, edits through a
 * MotivoAjusteEstoqueView and saves through the MotivoAjusteEstoqueRN singleton. Binding an id
 * reloads the stored record so the view's chart-of-accounts fields start enabled only when that
 * reason requires a cost centre.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.MotivoAjusteEstoque;
import br.telnerio.commons.domain.regranegocio.MotivoAjusteEstoqueCommonRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MotivoAjusteEstoqueRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class MotivoAjusteEstoqueTransacao extends JanelaTransacao<MotivoAjusteEstoqueView> {

	public static final long serialVersionUID = -6510913405367870879L;

	public MotivoAjusteEstoqueTransacao(String id, String title) {
		super(id, title);
		setTransacaoImprimivel(true);
		setFormPanel(new MotivoAjusteEstoqueView());
		setRegraNegocio(MotivoAjusteEstoqueRN.getInstance());
	}
	
	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		super.setIdBinding(id);
		// The record is fetched only when there is an id and the mode is not 0; a null id or mode
		// 0 disables the fields. If the lookup finds nothing, the fields keep whatever state they
		// had.
		if (id != null && getModo() != 0) {
			// The id must be a Long here, or the cast throws ClassCastException.
			MotivoAjusteEstoque motivoAjusteEstoque = MotivoAjusteEstoqueCommonRN.getInstance().buscarPorId((Long) id); 
			if(motivoAjusteEstoque != null) {
				getFormPanel().habilitaDesabilitaPlanoContas(motivoAjusteEstoque.isCentroCustoObrigatorio());
			}
		} else {
			getFormPanel().habilitaDesabilitaPlanoContas(false);
		}
	}

}
