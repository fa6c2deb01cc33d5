/*
 * Handles the products of a commission pauta. It deletes all products of one pauta in a single DAO
 * call and inserts a list of new ones bound to a pauta id. TipoComissaoPautaCommonRN runs the
 * delete before removing a pauta and the insert after creating one.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.TipoComissaoPautaProdutoCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoPautaProduto;

import java.util.List;

public class TipoComissaoPautaProdutoCommonRN extends AbstractRegraNegocio<TipoComissaoPautaProduto, TipoComissaoPautaProdutoCommonDAO>{

	public TipoComissaoPautaProdutoCommonRN() {
		super(new TipoComissaoPautaProdutoCommonDAO());
	}

	public TipoComissaoPautaProdutoCommonRN(TipoComissaoPautaProdutoCommonDAO dao) {
		super(dao);
	}
	
	 public static TipoComissaoPautaProdutoCommonRN getInstance() {
	    return PoolRegraNegocio.getInstance().getRegraNegocio(TipoComissaoPautaProdutoCommonRN.class);
	  }
	
	 /**
	  * Deletes by pauta id in one DAO call, with no per-item work.
	  */
	 public void excluirProdutosPorTipoComissaoPauta(Sessao sessao, Long idTipoComissaoPauta) {
		 this.getDao().excluirProdutosPorTipoComissaoPauta(sessao, idTipoComissaoPauta);
	}
	
	/**
	 * Sets the given pauta id on every product before incluir, so any pauta id already on an item
	 * is overwritten. A null list inserts nothing.
	 */
	public void gravarProdutosPauta(Sessao sessao, Long idTipoComissaoPauta, List<TipoComissaoPautaProduto> listaProdutos) throws UnicoMensagemUsuarioException {
		if (null != listaProdutos) {
			for (TipoComissaoPautaProduto produto : listaProdutos) {
				//seta id banco
				produto.setIdTipoComissaoPauta(idTipoComissaoPauta);
				//inclui produto
				incluir(produto, sessao);
			}
		}
	}
}
