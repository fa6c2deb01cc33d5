/*
 * Pushes the local products flagged for iFood to the store catalog. sincronizar loads those
 * products, reads every remote product page by page into a map keyed by name, and for each local
 * product either creates or updates it with its price, or only patches the price. Prices come from
 * getPreco, which reads the branch's price table and surcharge from the session on every call, so
 * the session must have a branch with iFood parameters. Progress messages go to the caller's
 * Consumer one line at a time.
 */
package evlarix.integracao.ifood.sincronizacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ParametroIntegracaoIfood;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import evlarix.integracao.helper.SincronizacaoHelper;
import evlarix.integracao.ifood.client.IfoodClient;
import evlarix.integracao.ifood.jsonv2.Catalog;
import evlarix.integracao.ifood.jsonv2.Category;
import evlarix.integracao.ifood.jsonv2.Price;
import evlarix.integracao.ifood.jsonv2.Product;
import evlarix.integracao.ifood.jsonv2.ProductPage;

/**
 * Envia ao cardápio do iFood os produtos marcados para o iFood: cadastra os que ainda não existem na
 * loja (pelo nome), atualiza os existentes e os preços (pauta e acréscimo configurados na filial).
 */
public class SincronizadorIfood {

	/**
	 * COMPLETA creates or updates products and prices, APENAS_PRECO only patches prices of
	 * products that already exist, and APENAS_IMAGEM is refused.
	 */
	public enum TipoSincronizacao {
		COMPLETA, APENAS_PRECO, APENAS_IMAGEM
	}

	/**
	 * Page size passed to client.products; a page with fewer elements than this marks the last
	 * page.
	 */
	private static final int TAMANHO_PAGINA = 100;
	/**
	 * Name and template used only when the first catalog has no category to reuse.
	 */
	private static final String CATEGORIA_PADRAO = "Produtos";
	private static final String TEMPLATE_CATEGORIA = "DEFAULT";

	private final IfoodClient client;
	private final Sessao sessao;

	public SincronizadorIfood(IfoodClient client, Sessao sessao) {
		this.client = client;
		this.sessao = sessao;
	}

	public void sincronizar(TipoSincronizacao tipo, Consumer<String> progresso) throws UnicoMensagemUsuarioException {
		// Refused before any database or network work, so nothing has been sent when this
		// exception is thrown.
		if (tipo == TipoSincronizacao.APENAS_IMAGEM) {
			// o cliente da API do iFood não tem o envio de imagens
			throw new UnicoMensagemUsuarioException("IFOOD", "O envio de imagens não está disponível na integração com o iFood.");
		}
		List<Produto> produtos = ProdutoRN.getInstance().buscarProdutosEnvioIfood();
		progresso.accept(produtos.size() + " produto(s) marcados para o iFood");

		Map<String, Product> produtosIfood = buscarProdutosIfood();
		progresso.accept(produtosIfood.size() + " produto(s) cadastrados na loja do iFood");

		String catalogId = null;
		String categoryId = null;
		// Only COMPLETA needs the catalog and category, because only that mode links new products
		// to a catalog.
		if (tipo == TipoSincronizacao.COMPLETA) {
			List<Catalog> catalogos = client.catalogs();
			if (Util.listNullOrEmpty(catalogos)) {
				throw new UnicoMensagemUsuarioException("IFOOD", "A loja do iFood não possui catálogo para receber os produtos.");
			}
			// Always uses the first catalog returned; any other catalogs are left alone.
			catalogId = catalogos.get(0).catalogId;
			categoryId = getCategoria(catalogId).id;
		}

		int sincronizados = 0;
		for (Produto produto : produtos) {
			// Matching is by exact name, so a product renamed locally is not found and COMPLETA
			// posts it again as a new product.
			Product product = produtosIfood.get(produto.getNome());
			Price preco = getPreco(produto);
			switch (tipo) {
			case COMPLETA:
				if (product == null) {
					// Creates the product, then links it to the chosen catalog and category with
					// the price; postItem needs the id returned by postProduct.
					product = client.postProduct(produto.getNome(), produto.getDescricao(), String.valueOf(preco.value), null);
					client.postItem(catalogId, categoryId, product.id, preco);
				} else {
					// Updates the existing product's data, then patches its item price separately.
					client.putProduct(product.id, produto.getNome(), produto.getDescricao(), String.valueOf(preco.value), null);
					client.patchItemPrice(product.id, preco);
				}
				break;
			case APENAS_PRECO:
				if (product == null) {
					// APENAS_PRECO reports and skips products not yet on iFood; continue bypasses
					// the counter and the success message.
					progresso.accept("Produto " + produto.getCodigo() + " ainda não cadastrado no iFood");
					continue;
				}
				client.patchItemPrice(product.id, preco);
				break;
			// Not reached for APENAS_IMAGEM, which was rejected at the start, but any such
			// constant would still be counted as synchronized.
			default:
				break;
			}
			// Counts every product that got past the switch without a continue.
			sincronizados++;
			progresso.accept("Produto " + produto.getCodigo() + " - " + produto.getNome() + " sincronizado");
		}
		progresso.accept(sincronizados + " produto(s) sincronizados");
	}

	/**
	 * Produtos da loja no iFood, por nome, lidos página a página.
	 */
	private Map<String, Product> buscarProdutosIfood() {
		Map<String, Product> produtos = new HashMap<>();
		int deslocamento = 0;
		ProductPage pagina;
		do {
			pagina = client.products(TAMANHO_PAGINA, deslocamento);
			if (pagina == null || pagina.elements == null) {
				break;
			}
			for (Product product : pagina.elements) {
				produtos.put(product.name, product);
			}
			deslocamento += TAMANHO_PAGINA;
		} while (pagina.elements.size() == TAMANHO_PAGINA);
		return produtos;
	}

	/**
	 * Reuses the catalog's first category, or creates one named Produtos with template DEFAULT
	 * when the catalog has none.
	 */
	private Category getCategoria(String catalogId) {
		List<Category> categorias = client.categories(catalogId, false);
		if (!Util.listNullOrEmpty(categorias)) {
			return categorias.get(0);
		}
		return client.postCategory(catalogId, CATEGORIA_PADRAO, TEMPLATE_CATEGORIA);
	}

	/**
	 * Takes the current price from the configured price table, adds the surcharge percentage and
	 * rounds half-even to two decimals; for example 20.00 with 10 becomes 20.00 + 200.00 moved two
	 * places left, which is 22.00.
	 */
	private Price getPreco(Produto produto) {
		ParametroIntegracaoIfood parametro = sessao.getFilial().getParametroIntegracaoIfood();
		BigDecimal preco = SincronizacaoHelper.getPrecoProduto(produto, null, parametro.getPautaPrecoIfood(), sessao).getPrecoVigente();
		// A null or zero surcharge leaves the table price unchanged.
		if (!Util.bigDecimalNullOrZero(parametro.getPercentualAcrescimoIfood())) {
			preco = preco.add(preco.multiply(parametro.getPercentualAcrescimoIfood()).movePointLeft(2));
		}
		Price price = new Price();
		// Half-even rounding sends a value such as 10.125 to 10.12 and 10.135 to 10.14.
		price.value = preco.setScale(2, RoundingMode.HALF_EVEN).doubleValue();
		// The original value is set equal to the sale value.
		price.originalValue = price.value;
		return price;
	}
}
