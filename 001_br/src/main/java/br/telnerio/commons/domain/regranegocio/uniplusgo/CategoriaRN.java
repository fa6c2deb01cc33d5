package br.telnerio.commons.domain.regranegocio.uniplusgo;

import java.util.List;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.uniplusgo.dao.CategoriaDAO;
import br.telnerio.commons.domain.pojo.uniplusgo.Categoria;
import br.telnerio.commons.domain.pojo.uniplusgo.Complemento;
import br.telnerio.commons.domain.pojo.uniplusgo.GrupoComplemento;
import br.telnerio.commons.domain.pojo.uniplusgo.Item;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.GrupoComplementoTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ItemTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TipoAssociacao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class CategoriaRN extends AbstractRegraNegocio<Categoria, CategoriaDAO> {

	public CategoriaRN() {
		super(new CategoriaDAO());
	}

	public CategoriaRN(CategoriaDAO dao) {
		super(dao);
	}

	public static CategoriaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CategoriaRN.class);
	}

	/**
	 * How many items the category holds.
	 */
	public int contarItens(Long idCategoria, Sessao sessao) {
		return idCategoria == null ? 0 : ItemRN.getInstance().buscarListaPorCategoria(idCategoria).size();
	}

	/**
	 * Grid of the categories of the menu (all categories without a menu).
	 */
	public GridControler<CategoriaRN> getGrid(Sessao sessao, Long idCardapio) {
		return GridGo.getGrid(sessao, this, idCardapio);
	}

	/**
	 * Saves the pizza sizes, doughs and crusts of the category as the complement groups (one group of each type)
	 * of the category's pizza item; the item and its groups are created on the first save.
	 */
	public void gravarComplementosPizza(Sessao sessao, Categoria categoria, List<Complemento> complementosTamanhos, List<Complemento> complementosMassa, List<Complemento> complementosBorda) throws UnicoMensagemUsuarioException {
		Item item = ItemRN.getInstance().buscarItemPizza(categoria.getId(), sessao);
		if (item == null) {
			item = new Item();
			item.setIdCategoria(categoria.getId());
			item.setTipo(ItemTipo.PIZZA);
			item.setNome(categoria.getNome());
			item.setSobrescreverDadosProduto(true);
			item.setId(ItemRN.getInstance().incluir(item, sessao));
		}
		gravarGrupoPizza(sessao, item, GrupoComplementoTipo.TAMANHO, complementosTamanhos);
		gravarGrupoPizza(sessao, item, GrupoComplementoTipo.MASSA, complementosMassa);
		gravarGrupoPizza(sessao, item, GrupoComplementoTipo.BORDA, complementosBorda);
	}

	/**
	 * Saves the complements of the pizza item's group of the given type, creating and linking the group when the item has none.
	 */
	private void gravarGrupoPizza(Sessao sessao, Item item, GrupoComplementoTipo tipo, List<Complemento> complementos) throws UnicoMensagemUsuarioException {
		GrupoComplemento grupo = null;
		for (GrupoComplemento g : item.getGruposComplementos()) {
			if (g != null && g.getTipo() == tipo) {
				grupo = g;
				break;
			}
		}
		if (grupo == null) {
			grupo = new GrupoComplemento();
			grupo.setTipo(tipo);
			grupo.setNome(tipo.getDescricao());
			grupo.setTipoAssociacao(TipoAssociacao.PADRAO);
			grupo.setStatus(Status.DISPONIVEL);
			grupo.setMin(1);
			grupo.setMax(1);
			grupo.setId(GrupoComplementoRN.getInstance().incluir(grupo, sessao));
			ItemGrupoComplementoRN.getInstance().vincular(grupo.getId(), item.getId(), sessao);
		}
		for (Complemento complemento : complementos) {
			complemento.setIdGrupoComplemento(grupo.getId());
			complemento.setTipo(tipo);
		}
		ComplementoRN.getInstance().compararGravarLista(ComplementoRN.getInstance().buscarListPorIdGrupo(grupo.getId(), sessao), complementos, sessao);
	}
}
