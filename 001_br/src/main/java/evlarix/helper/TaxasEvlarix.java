/*
 * Reads the service-fee and couvert settings for the session's branch and turns them into
 * automatic account items. addItemTaxaServico and addItemCouvertArtistico first drop their own
 * unsaved items from the list and compute the value, which they store on the account. They then
 * build an item with novoItem and append it through adicionar, which saves it when gravar is set
 * and the account has an id. normalizarFlagsItensDeTaxa marks already-launched items by product,
 * so that fee and couvert items can be recognised.
 */
package evlarix.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfGlobalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.List;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;

/**
 * Taxa de serviço e couvert artístico das contas do gourmet: percentuais e produtos configurados
 * e os itens lançados na conta para cobrá-los.
 */
public class TaxasEvlarix {

	/**
	 * Global PDV configuration keys, read per branch through PdvConfGlobalRN.
	 */
	public static final String CHAVE_PERCENTUAL_TAXA_SERVICO = "Gourmet.Global.PercentualTaxaServico";
	public static final String CHAVE_PRODUTO_TAXA_SERVICO = "Gourmet.Global.ProdutoTaxaServico";
	public static final String CHAVE_VALOR_MAXIMO_COUVERT = "Gourmet.Global.ValorMaximoCouvert";
	/** Propriedade da filial com o código do produto de couvert artístico. */
	public static final int PROPRIEDADE_PRODUTO_COUVERT = 452;

	/**
	 * Session whose branch selects the configuration; it is also passed on when items are built
	 * and saved.
	 */
	private final Sessao sessao;

	public TaxasEvlarix(Sessao sessao) {
		this.sessao = sessao;
	}

	public static BigDecimal lerPercentualTaxaServico(Sessao sessao) {
		// BigDecimal.ZERO is the fallback given to the configuration reader when the branch has no
		// value.
		return PdvConfGlobalRN.getInstance().getBigDecimal(CHAVE_PERCENTUAL_TAXA_SERVICO, sessao.getIdFilial(), 2,
				BigDecimal.ZERO);
	}

	public static BigDecimal lerValorMaximoCouvert(Long idFilial) {
		return PdvConfGlobalRN.getInstance().getBigDecimal(CHAVE_VALOR_MAXIMO_COUVERT, idFilial, 2, BigDecimal.ZERO);
	}

	public BigDecimal getPercentualTaxaServico() {
		return lerPercentualTaxaServico(sessao);
	}

	private Produto getProdutoTaxaServico() {
		String codigo = PdvConfGlobalRN.getInstance().getString(CHAVE_PRODUTO_TAXA_SERVICO, "", sessao.getIdFilial());
		// When the configured code is null or empty, no product lookup is done and null is
		// returned.
		return Util.stringNullOrEmpty(codigo) ? null : ProdutoRN.getInstance().buscarPorCodigo(codigo);
	}

	/**
	 * Produto de couvert artístico da filial; null quando não configurado ou a conta é sem couvert.
	 */
	public Produto getProdutoCouvertArtistico(ContaCliente conta) {
		// A null conta skips the per-account check and returns the branch's product;
		// normalizarFlagsItensDeTaxa relies on this.
		if (conta != null && conta.isSemCouvert()) {
			return null;
		}
		String codigo = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), PROPRIEDADE_PRODUTO_COUVERT);
		return Util.stringNullOrEmpty(codigo) ? null : ProdutoRN.getInstance().buscarPorCodigo(codigo);
	}

	public BigDecimal getValorProdutoCouvertArtistico(ContaCliente conta) {
		Produto produto = getProdutoCouvertArtistico(conta);
		// A missing product or price yields zero instead of null, so callers can add the result
		// directly.
		if (produto == null || produto.getPreco() == null) {
			return BigDecimal.ZERO;
		}
		return produto.getPreco();
	}

	/**
	 * Marca como taxa de serviço ou couvert os itens lançados com os produtos configurados para isso.
	 */
	public void normalizarFlagsItensDeTaxa(List<ContaClienteItem> itens) {
		// Both products are looked up once, before the loop.
		Produto taxa = getProdutoTaxaServico();
		Produto couvert = getProdutoCouvertArtistico(null);
		for (ContaClienteItem item : itens) {
			// Matching is by product id. An item can receive both flags if the same product is
			// configured for both.
			if (taxa != null && taxa.getId().equals(item.getIdProduto())) {
				item.setTaxaServico(true);
			}
			if (couvert != null && couvert.getId().equals(item.getIdProduto())) {
				item.setCouvertArtistico(true);
			}
		}
	}

	/**
	 * Calcula a taxa de serviço da conta e a lança como item (substituindo a anterior). Com gravar, o
	 * item é incluído na conta.
	 */
	public void addItemTaxaServico(ContaCliente conta, List<ContaClienteItem> itens, boolean gravar)
			throws UnicoMensagemUsuarioException {
		// Only unsaved fee items (id null) are removed. A fee item that is already persisted stays
		// in the list passed to calcularSubtotal.
		removerItens(itens, true);
		BigDecimal subtotal = ContaClienteRN.getInstance().calcularSubtotal(conta.getId(), itens);
		BigDecimal valor = ContaClienteRN.getInstance().getValorTaxaServico(conta, subtotal, getPercentualTaxaServico());
		// The account value is set even when no item is created, for example when no fee product
		// is configured or the value is zero.
		conta.setValorTaxaServico(valor);
		Produto produto = getProdutoTaxaServico();
		if (produto == null || valor.signum() <= 0) {
			return;
		}
		ContaClienteItem item = novoItem(conta, produto, BigDecimal.ONE, valor);
		// This flag is what lets removerItens find and replace the item on the next recalculation,
		// as long as the item is still unsaved.
		item.setTaxaServico(true);
		adicionar(conta, itens, item, gravar);
	}

	/**
	 * Lança o couvert artístico por pessoa, limitado ao valor máximo configurado.
	 */
	public void addItemCouvertArtistico(ContaCliente conta, List<ContaClienteItem> itens, Produto produto, boolean gravar)
			throws UnicoMensagemUsuarioException {
		// Unsaved couvert items are removed first, so calling this again replaces the couvert
		// instead of duplicating it.
		removerItens(itens, false);
		if (produto == null || conta.isSemCouvert() || Util.bigDecimalNullOrZero(produto.getPreco())) {
			conta.setValorCouvertArtistico(BigDecimal.ZERO);
			return;
		}
		// A missing, zero or negative head count is charged as one person.
		BigDecimal pessoas = BigDecimal.valueOf(conta.getNumeroPessoas() != null && conta.getNumeroPessoas() > 0
				? conta.getNumeroPessoas() : 1);
		BigDecimal valor = produto.getPreco().multiply(pessoas);
		// A limit on the account takes precedence over the branch setting; a null or zero limit
		// means no cap.
		BigDecimal maximo = conta.getValorMaximoCouvert() != null ? conta.getValorMaximoCouvert()
				: lerValorMaximoCouvert(sessao.getIdFilial());
		// Example: a price of 15.00 for 4 people gives 60.00; with a maximum of 50.00 the value
		// becomes 50.00.
		if (!Util.bigDecimalNullOrZero(maximo) && valor.compareTo(maximo) > 0) {
			valor = maximo;
		}
		conta.setValorCouvertArtistico(valor);
		// The quantity is the head count and the unit price is the value divided by it to two
		// decimals; in the example that is 50.00 / 4 = 12.50.
		ContaClienteItem item = novoItem(conta, produto, pessoas, valor.divide(pessoas, 2, RoundingMode.HALF_EVEN));
		item.setCouvertArtistico(true);
		adicionar(conta, itens, item, gravar);
	}

	private static void removerItens(List<ContaClienteItem> itens, boolean taxaServico) {
		for (Iterator<ContaClienteItem> it = itens.iterator(); it.hasNext();) {
			ContaClienteItem item = it.next();
			// Items with an id are kept, so only entries not yet persisted are removed. Removing
			// through the iterator avoids ConcurrentModificationException.
			if (item.getId() == null && (taxaServico ? item.isTaxaServico() : item.isCouvertArtistico())) {
				it.remove();
			}
		}
	}

	private ContaClienteItem novoItem(ContaCliente conta, Produto produto, BigDecimal quantidade, BigDecimal preco)
			throws UnicoMensagemUsuarioException {
		ContaClienteItem item = new ContaClienteItem();
		item.setProduto(sessao, produto.getCodigo(), produto, quantidade, null, conta.getPauta(), null);
		// The computed price is set after setProduto, so it overrides any price that call
		// assigned.
		item.setPrecoAlterado(true);
		item.setPrecoUnitario(preco);
		// The total is rounded to cents, e.g. 12.50 × 4 = 50.00.
		item.setValorTotal(preco.multiply(quantidade).setScale(2, RoundingMode.HALF_EVEN));
		item.setIdContaCliente(conta.getId());
		item.setNumeroConta(conta.getNumeroConta());
		item.setLancamentoAutomatico(true);
		// Fee and couvert items are themselves excluded from the service fee.
		item.setNaoCobrarTaxaServico(true);
		return item;
	}

	private void adicionar(ContaCliente conta, List<ContaClienteItem> itens, ContaClienteItem item, boolean gravar)
			throws UnicoMensagemUsuarioException {
		itens.add(item);
		// Without an account id the item is only appended to the list and is not saved.
		if (gravar && conta.getId() != null) {
			ContaClienteItemRN.getInstance().incluir(item, sessao);
		}
	}
}
