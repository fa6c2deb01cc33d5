/*
 * Handles the hierarchies of a commission pauta. It deletes all hierarchies of one pauta with a
 * single DAO call and inserts a list of new ones tied to a given pauta id.
 * TipoComissaoPautaCommonRN calls the delete before removing the parent pauta and the insert after
 * creating it.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.TipoComissaoPautaHierarquiaCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoPautaHierarquia;

import java.util.List;

public class TipoComissaoPautaHierarquiaCommonRN extends AbstractRegraNegocio<TipoComissaoPautaHierarquia, TipoComissaoPautaHierarquiaCommonDAO>{

	public TipoComissaoPautaHierarquiaCommonRN() {
		super(new TipoComissaoPautaHierarquiaCommonDAO());
	}

	public TipoComissaoPautaHierarquiaCommonRN(TipoComissaoPautaHierarquiaCommonDAO dao) {
		super(dao);
	}
	
	 public static TipoComissaoPautaHierarquiaCommonRN getInstance() {
	    return PoolRegraNegocio.getInstance().getRegraNegocio(TipoComissaoPautaHierarquiaCommonRN.class);
	  }
	
	 /**
	  * Passes the session and pauta id straight to the DAO; this class does no lookup or per-item
	  * work.
	  */
	 public void excluirHierarquiasPorTipoComissaoPauta(Sessao sessao, Long idTipoComissaoPauta) {
		 this.getDao().excluirHierarquiasPorTipoComissaoPauta(sessao, idTipoComissaoPauta);
	}

	/**
	 * Each hierarchy gets the pauta id set on it before incluir. A null list skips the loop, and
	 * an empty one inserts nothing.
	 */
	public void gravarHierarquiasPauta(Sessao sessao, Long idTipoComissaoPauta, List<TipoComissaoPautaHierarquia> listaHierarquias) throws UnicoMensagemUsuarioException {
		if (null != listaHierarquias) {
			for (TipoComissaoPautaHierarquia hierarquia : listaHierarquias) {
				//seta id banco
				hierarquia.setIdTipoComissaoPauta(idTipoComissaoPauta);
				//inclui hierarquia
				incluir(hierarquia, sessao);
			}
		}
	}
}
