/*
 * Transaction window that edits a product's operation sheet through a FichaTecnicaOperacaoView.
 * Passing a product id to setIdBinding loads that product into the view. grava refuses to save
 * without a product, then sends the operation list, the list of removed operations and an
 * observation map to FichaTecnicaOperacaoRN.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaOperacaoRN;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoFocusTracker;

import java.util.HashMap;

public class FichaTecnicaOperacaoTransacao extends JanelaTransacao<FichaTecnicaOperacaoView>{

	public FichaTecnicaOperacaoTransacao(String id, String titulo) {
		super(id, titulo);
		setFormPanel(new FichaTecnicaOperacaoView());
	}
	
	public FichaTecnicaOperacaoTransacao(String id, Produto produto) throws UnicoMensagemUsuarioException{
		// The title is the UnicoFocusTracker text followed by the product's toString, or by
		// nothing when produto is null.
		super(id, new StringBuilder().append(UnicoFocusTracker.IIiiIiiiiIIii("")).append(produto != null ? produto : "").toString());
		setFormPanel(new FichaTecnicaOperacaoView());
		// With a null product nothing is bound and the view starts empty.
		if( produto != null ){
			setIdBinding(produto.getId());
		}
		
	}
	
	@Override
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
		FichaTecnicaOperacaoView panel = (FichaTecnicaOperacaoView)getFormPanel();
		// Without a product it throws a user message and nothing is saved.
		if(panel.getProduto()==null){
			throw new UnicoMensagemUsuarioException(TemaCorUtil.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""));
		}
		FichaTecnicaOperacaoRN.getInstance().gravarFichaTecnicaOperacao(sessao, panel.getProduto().getId(), 
				panel.getListaOperacao(), panel.getListaOperacaoExcluir(), getMapInformacoesAdicionais());
	}

	private HashMap<String, Object> getMapInformacoesAdicionais(){
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Single-entry map: the observation text under the key from TemaCorUtil.
		map.put(TemaCorUtil.IIiiIiiiiIIii(""), getFormPanel().getTxtObservacao().getValorSring());
		return map;
	}
	
	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		super.setIdBinding(id);
		// Only Long ids load the product into the view; other id types reach only the superclass.
		if( id instanceof Long ){
			((FichaTecnicaOperacaoView)getFormPanel()).setProduto((Long)id);
		}
	}
}
