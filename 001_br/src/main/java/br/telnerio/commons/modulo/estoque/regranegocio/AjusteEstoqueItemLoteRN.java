package br.telnerio.commons.modulo.estoque.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItemLote;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.estoque.dao.AjusteEstoqueItemLoteDAO;

import java.util.List;

public class AjusteEstoqueItemLoteRN extends AbstractRegraNegocio<AjusteEstoqueItemLote, AjusteEstoqueItemLoteDAO> {
	
	public AjusteEstoqueItemLoteRN() {
		super(new AjusteEstoqueItemLoteDAO());
	}
	
	/**
	 * Retorna a instancia desta regra de negocios.
	 * 
	 * @return uma instancia de AjusteEstoqueItemLoteRN
	 */
	public static AjusteEstoqueItemLoteRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(AjusteEstoqueItemLoteRN.class);
	}
	
	/**
	 * @see br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio#getDao()
	 */
	@Override
	public AjusteEstoqueItemLoteDAO getDao() {
		return super.getDao();
	}

    /**
     * Exclui item por id de AjusteEstoqueItem
     *
     * @param sessao sessao do usuario
     * @param idAjusteEstoqueItem id do AjusteEstoqueItem
     */
    public void exluirPorIdAjusteEstoqueItem(Sessao sessao, Long idAjusteEstoqueItem) {
        getDao().exluirPorIdAjusteEstoqueItem(sessao, idAjusteEstoqueItem);
    }

    /**
     * Grava os lotes vinculando-os ao AjusteEstoqueItem informado.
     *
     * @param sessao sessao do usuario
     * @param lista lotes a serem gravados
     * @param idAjusteEstoqueItem id do AjusteEstoqueItem
     * @throws UnicoMensagemUsuarioException caso a inclusão de algum lote falhe
     */
    public void gravarLotes(Sessao sessao, List<AjusteEstoqueItemLote> lista, Long idAjusteEstoqueItem) throws UnicoMensagemUsuarioException {
        for (AjusteEstoqueItemLote ajusteEstoqueItemLote : lista) {
            ajusteEstoqueItemLote.setIdAjusteEstoqueItem(idAjusteEstoqueItem);
            incluir(ajusteEstoqueItemLote, sessao);
        }
    }

    /**
     * Busca os lotes por meio do id do AjusteEstoqueItem.
     *
     * @param idAjusteEstoqueItem id do AjusteEstoqueItem
     * @return lotes do item
     */
    public List<AjusteEstoqueItemLote> buscarPorIdAjusteEstoqueItem(Long idAjusteEstoqueItem) {
        return getDao().buscarPorIdAjusteEstoqueItem(idAjusteEstoqueItem);
    }
}
