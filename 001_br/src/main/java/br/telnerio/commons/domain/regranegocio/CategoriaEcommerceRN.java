/*
 * Keeps the e-commerce categories linked to a product in step with the product being saved, and
 * loads them back with their shop group names filled in. Saving first deletes the entries the
 * product marks for removal and then inserts only the new entries. Any entry whose group matches
 * the product's own group is dropped from the insert list. The row stored for that product and
 * group is deleted.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.CategoriaEcommerceDAO;
import br.telnerio.commons.domain.pojo.CategoriaEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.domain.regranegocio.b2c.GrupoShopRN;

import java.util.List;

public class CategoriaEcommerceRN extends AbstractRegraNegocio<CategoriaEcommerce, CategoriaEcommerceDAO> {

	public CategoriaEcommerceRN() {
		super(new CategoriaEcommerceDAO());
	}

	public static CategoriaEcommerceRN getInstance() {
		return (CategoriaEcommerceRN) PoolRegraNegocio.getInstance().getRegraNegocio(CategoriaEcommerceRN.class);
	}


	/**
	 * Loads the product's categories through the DAO and fills each one's display-only shop group
	 * name with a separate lookup per category, so a list of N categories costs N extra lookups; a
	 * null or empty list is returned as is.
	 */
	public List<CategoriaEcommerce> buscarListaCategoriaPorProduto(Long idProduto){
		List<CategoriaEcommerce> lista = getDao().buscarListaCategoriaPorProduto(idProduto);
		if (!Util.listNullOrEmpty(lista)){
			for (CategoriaEcommerce categoria : lista) {
				GrupoShop grupoShop = GrupoShopRN.getInstance().buscarPorId(categoria.getIdGrupoShop());
				// When the group id finds no group, a fixed text is stored instead of leaving the
				// name null.
				categoria.setNomeGrupoShop(grupoShop !=null ?grupoShop.getNome() : TcDadosServico1.IiIIiiiiiiIiiI(""));
			}
		}
		return lista;
	}

	/**
	 * Deletions run before inserts, so an entry that is both removed and re-added ends up stored;
	 * a null product does nothing.
	 */
	public void gravarLista(Sessao vSessao, Produto produto) throws UnicoMensagemUsuarioException{
		if(produto!=null){
			this.excluirLista(vSessao,produto.getListaCategoriaEcommerceExcluir());
			this.gravarLista(vSessao,produto.getId(),produto.getIdGrupoShop(),produto.getListaCategoriaEcommerce());
		}
	}

	public void gravarLista(Sessao vSessao, Long vIdProduto,Long idGrupoShop,List<CategoriaEcommerce> vLstCaracteristicasEcommerce)
			throws UnicoMensagemUsuarioException{
		if(!Util.listNullOrEmpty(vLstCaracteristicasEcommerce)){
			// Entries with a positive id are already stored, so they are taken out and only
			// entries with a null or zero id are inserted below; this mutates the caller's list.
			vLstCaracteristicasEcommerce.removeIf(categoriaEcommerce -> !Util.longNullOuZero(categoriaEcommerce.getId()) && categoriaEcommerce.getId() > 0);
			// With no group id (null or zero), the group filtering and deletion are skipped and
			// every new entry is inserted.
			if(!Util.longNullOuZero(idGrupoShop)){
				vLstCaracteristicasEcommerce.removeIf(item -> item.getIdGrupoShop().compareTo(idGrupoShop)==0);
				CategoriaEcommerce categoriaEcommerce;
				if((categoriaEcommerce = getDao().buscarPorIdProdutoIdCategoria(vIdProduto,idGrupoShop)) != null) {
					this.excluir(categoriaEcommerce, vSessao);
				}
			}
			// Each remaining entry is stamped with the product id before insertion, so callers
			// need not set it.
			for (CategoriaEcommerce catEcommerce : vLstCaracteristicasEcommerce) {
				catEcommerce.setIdProduto(vIdProduto);
				this.incluir(catEcommerce, vSessao);
			}
		}
	}


}
