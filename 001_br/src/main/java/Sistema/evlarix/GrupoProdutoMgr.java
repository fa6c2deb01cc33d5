/*
 * Keeps a lazily built, process-wide cache of product groups keyed by group code, backed by the
 * GrupoProdutoEvlarixRN and ProdutoRN lookups. grupos() fills the cache with two levels, root
 * groups and their direct children, plus an optional virtual quick-item group. The other lookups
 * return null or empty results until grupos() has run. Each group's product list is fetched on
 * first request through produtos(). The combination helpers reuse that path to list a product's
 * sibling products.
 */
package Sistema.evlarix;

import Sistema.Control.PdvControl;
import Sistema.RN.ConsultaOptinDotz;
import Sistema.RN.Mercafacil.ConsultaClubeMercafacil;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.GrupoProdutoEvlarix;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.IconeEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoProdutoEvlarixRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressFBWarnings(value = "SIC_INNER_SHOULD_BE_STATIC", justification = "Mantido por compatibilidade")
public class GrupoProdutoMgr {
	private static final PdvControl PC = PdvControl.getPdvControl();
	
	public static final String CODIGO_GRUPO_VIRTUAL_ITEM_RAPIDO = ConsultaOptinDotz.IIiiIiiIIiIi("");
	
	/**
	 * An inner class that forms one node of the group tree. Its subgroup and product lists start
	 * empty and can be replaced through the setters.
	 */
	public class GrupoProdutos {
		private final GrupoProdutoEvlarix grupo;
		/**
		 * True only for nodes built from buscarHierarquiasFilhas results.
		 */
		private final boolean filho;
		private List<GrupoProdutos> subgrupos;
		private List<Produto> produtos;
		public GrupoProdutos(GrupoProdutoEvlarix grupo, boolean filho) {
			this.grupo = grupo;
			this.subgrupos = new ArrayList<>();
			this.produtos = new ArrayList<>();
			this.filho = filho;
		}
		public boolean isFilho() {
			return filho;
		}
		public GrupoProdutoEvlarix getGrupo() {
			return grupo;
		}
		public List<Produto> getProdutos() {
			return produtos;
		}
		public void setProdutos(List<Produto> produtos) {
			this.produtos = produtos;
		}
		public List<GrupoProdutos> getSubgrupos() {
			return subgrupos;
		}
		public void setSubgrupos(List<GrupoProdutos> subgrupos) {
			this.subgrupos = subgrupos;
		}
		
		public boolean possuiSubgrupos() {
			return !getSubgrupos().isEmpty();
		}
	}
	
	private static GrupoProdutoMgr instance;
	
	/**
	 * Created on first call; every caller shares the single instance and its cache.
	 */
	public static GrupoProdutoMgr get() {
		if (instance == null) {
			instance = new GrupoProdutoMgr();
		}
		return instance;
	}
	
	/**
	 * One flat map holds both root and child nodes. A later put with the same code replaces the
	 * earlier node.
	 */
	private Map<String, GrupoProdutos> cacheGrupo = new HashMap<>();
	
	/**
	 * Returns null for an unknown code, and for every code before grupos() has filled the cache.
	 */
	public GrupoProdutos getGrupoProdutos(String codigo) {
		if (cacheGrupo.containsKey(codigo)) {
			return cacheGrupo.get(codigo);
		}
		else {
			return null;
		}
	}
	
	/**
	 * Only MESA, COMANDA, DELIVERY, BALCAO and DRIVE_THRU are checked against their flags. Any
	 * other type yields true. For example, DELIVERY with isApareceEmDelivery() false returns
	 * false, while MESA with isApareceEmMesa() true returns true.
	 */
	public static boolean grupoApareceParaTipoDePedido(GrupoProdutoEvlarix g, TipoPedidoEvlarix tipoPedido) {
        if (tipoPedido == TipoPedidoEvlarix.MESA && !g.isApareceEmMesa()) {
        	return false;
		} else if (tipoPedido == TipoPedidoEvlarix.COMANDA && !g.isApareceEmComanda()) {
			return false;
		} else if (tipoPedido == TipoPedidoEvlarix.DELIVERY && !g.isApareceEmDelivery()) {
			return false;
		} else if (tipoPedido == TipoPedidoEvlarix.BALCAO && !g.isApareceEmBalcao()) {
			return false;
		} else if (tipoPedido == TipoPedidoEvlarix.DRIVE_THRU && !g.isApareceEmDriveThru()) {
			return false;
		}
        return true;
    }
	
	public Map<String, GrupoProdutos> grupos() {
		// The cache is built only while it is empty. If the root lookup returns null or nothing,
		// it stays empty and the next call queries again. When the root lookup returns null, the
		// virtual group is not added either.
		if (cacheGrupo.isEmpty()) {
			List<GrupoProdutoEvlarix> rootGroups = GrupoProdutoEvlarixRN.getInstance().buscaHierarquiasPais();
			if (rootGroups != null) {
				for (GrupoProdutoEvlarix g : rootGroups) {

					GrupoProdutos parentGroup = new GrupoProdutos(g, false);
					List<GrupoProdutoEvlarix> children = GrupoProdutoEvlarixRN
							.getInstance().buscarHierarquiasFilhas(g.getId());

					if (children != null) {
						for (GrupoProdutoEvlarix child : children) {
							// A child sharing its parent's code is skipped, so a group is never
							// nested under itself.
							if (!child.getCodigo().equals((g.getCodigo()))) {
								GrupoProdutos childGroup = new GrupoProdutos(child, true);

								parentGroup.getSubgrupos().add(childGroup);
								cacheGrupo.put(child.getCodigo(), childGroup);
							}
						}
					}
					// The parent is stored after its children.
					cacheGrupo.put(g.getCodigo(), parentGroup);
				}

				// grupo virtual de itens rapidos, habilitado por configuracao
				if (PC.getConfiguracao().getInt(ConsultaOptinDotz.IIiiIiiIIiIi(""), 0) == 1) {
					GrupoProdutoEvlarix grupoItemRapido = new GrupoProdutoEvlarix();
					grupoItemRapido.setCodigo(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
					grupoItemRapido.setNome(ConsultaOptinDotz.IIiiIiiIIiIi(""));
					grupoItemRapido.setId(-1L);
					grupoItemRapido.setIcone(Util.extractBytes(IconeEvlarix.ESTRELA.getIcon()));

					GrupoProdutos gp = new GrupoProdutos(grupoItemRapido, false);
					gp.setProdutos(ProdutoRN.getInstance().buscarListaItemRapidoEvlarix());

					cacheGrupo.put(grupoItemRapido.getCodigo(), gp);
				}
			}
		}

		return cacheGrupo;
	}
	
	/**
	 * Child nodes never receive subgroups, so only root codes return a non-empty list.
	 */
	public List<GrupoProdutos> subgrupos(String codigo) {
		if (cacheGrupo.containsKey(codigo)) {
			return cacheGrupo.get(codigo).getSubgrupos();
		}
		else {
			return new ArrayList<>();
		}
	}
	
	/**
	 * An empty list means the products have not been loaded yet. It triggers a lookup by group id
	 * and the current branch's company id, and the result is stored. If the lookup returns null or
	 * empty, the next call queries again.
	 */
	public List<Produto> produtos(String codigo) {
		if (cacheGrupo.containsKey(codigo)) {
			GrupoProdutos g = cacheGrupo.get(codigo);

			if (g.getProdutos().isEmpty()
					&& !g.getGrupo().getCodigo().equals(ConsultaClubeMercafacil.IIiiIiiIIiIi(""))) { //grupo virtual item rapido
				// Os produtos ainda não foram carregados
				Long idEmpresa = Contexto.getInstance().getFilial().getIdEmpresa();
				List<Produto> produtos = ProdutoRN.getInstance().buscarListaPorGrupoEvlarix(g.getGrupo().getId(), idEmpresa);
				if (produtos != null) {
					g.setProdutos(produtos);
				}
			}
			return g.getProdutos();
		}
		return new ArrayList<>();
	}
	
	/**
	 * Makes two lookups, product by code and then group by the product's group id. Returns null if
	 * either one is missing.
	 */
	public GrupoProdutoEvlarix getGrupoDoProduto(String codigo) {
		Produto p = ProdutoRN.getInstance().buscarPorCodigo(codigo);
		if (p != null) {
			GrupoProdutoEvlarix g = GrupoProdutoEvlarixRN.getInstance().buscarPorId(p.getIdGrupoEvlarix());
			if (g != null) {
				return g;
			}
		}
		return null;
	}
	
	/**
	 * Lists the codes of the other products in the same group, using produtos(), which may trigger
	 * the lazy load. For a group holding ids 1, 2 and 3 with idProduto 2, it returns the codes of
	 * 1 and 3. The result stays empty if the product or its group is missing, or if grupos() has
	 * not yet cached that group.
	 */
	public List<String> getProdutosParaCombinar(Long idProduto) {
		List <String> codigos = new ArrayList<>();
		Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
		if (produto != null) {
			GrupoProdutoEvlarix g = getGrupoDoProduto(produto.getCodigo());
			if (g != null) {
				List<Produto> prodsDoGrup = produtos(g.getCodigo());
				if (!Util.listNullOrEmpty(prodsDoGrup)) {
					for (Produto p : prodsDoGrup) {
						if (!p.getId().equals(idProduto))
							codigos.add(p.getCodigo());
					}
				}
			}
		}
		return codigos;
	}
	
	/**
	 * Returns 0 when no product has this id. Otherwise the group business rules compute the limit
	 * from the product.
	 */
	public int getNumMaxCombinacao(Long idProduto) {
		int maxProdutos = 0;
		Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
		if (produto != null)
			maxProdutos = GrupoProdutoEvlarixRN.getInstance().getNumMaxCombinacao(produto);
		return maxProdutos;
	}
}
