/*
 * Business rules for the items of an account. The class reads items from ContaClienteItemDAO and
 * fills them with their options, notes, combinations and kit entries. It answers lookups by
 * account, production order, product and integration order id, and writes items through the
 * inherited incluir, alterar and excluir. Prices come from ProdutoCommonRN, and item totals are
 * delegated to ContaClienteRN. Several calculations read the option and combination lists held on
 * the item, which carregarDadosAdicionais fills from their own rule classes.
 */
package evlarix.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.ProdutoRodizio;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoRodizio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ConfiguracaoPdvRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRodizioRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import evlarix.dao.ContaClienteItemDAO;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemCombinacao;
import evlarix.pojo.ContaClienteItemCombinacaoOpcional;
import evlarix.pojo.ContaClienteItemOpcional;
import evlarix.pojo.ContaClienteKit;
import evlarix.pojo.StatusContaCliente;
import evlarix.pojo.TipoIntegracaoEvlarix;

public class ContaClienteItemRN extends ItemConsumoRN<ContaClienteItem, ContaClienteItemDAO> {

	/**
	 * Configuration key read by validarAcrescimoMaximoPermitido with "0" as its default, and a
	 * value of 0 turns that check off.
	 */
	public static final String CHAVE_PERCENTUAL_ACRESCIMO_MAXIMO = "Gourmet.Global.PercentualAcrescimoMaximoOpcionais";

	public ContaClienteItemRN() {
		super(new ContaClienteItemDAO());
	}

	public static ContaClienteItemRN getInstance() {
		return (ContaClienteItemRN) PoolRegraNegocio.getInstance().getRegraNegocio(ContaClienteItemRN.class);
	}

	/* ---------------------------------------------------------------- buscas */

	public List<ContaClienteItem> buscarListaPorConta(Long idContaCliente) {
		List<ContaClienteItem> itens = getDao().buscarListaPorConta(idContaCliente);
		for (ContaClienteItem item : itens) {
			carregarDadosAdicionais(item);
		}
		return itens;
	}

	public ContaClienteItem buscarPorHash(UUID hash) {
		// A null hash returns null before the DAO is called.
		if (hash == null) {
			return null;
		}
		ContaClienteItem item = getDao().buscarPorHash(hash);
		if (item != null) {
			carregarDadosAdicionais(item);
		}
		return item;
	}

	/**
	 * Itens não cancelados da ordem de produção.
	 */
	public List<ContaClienteItem> buscarListaPorHashOp(UUID hashOp) {
		return getDao().buscarListaPorHashOp(hashOp, true);
	}

	public List<ContaClienteItem> buscarListaTodosPorHashOp(UUID hashOp) {
		// Same DAO query with the flag false, so the filter that buscarListaPorHashOp asks for is
		// not applied; neither method loads dependents.
		return getDao().buscarListaPorHashOp(hashOp, false);
	}

	/**
	 * Itens da ordem de produção já prontos e ainda não entregues, com os dados adicionais para o mobile.
	 */
	public List<ContaClienteItem> buscarListaPorHashOpProntaMobile(UUID hashOp) {
		List<ContaClienteItem> itens = new ArrayList<>();
		// Fetches with the flag true, then keeps only items that are marked ready and not
		// delivered, loading dependents just for those.
		for (ContaClienteItem item : getDao().buscarListaPorHashOp(hashOp, true)) {
			if (item.isProntoNaOp() && !item.isEntregue()) {
				carregarDadosAdicionais(item);
				itens.add(item);
			}
		}
		return itens;
	}

	public Long buscarIdContaPorOrderIdIntegracao(String orderId, TipoIntegracaoEvlarix tipoIntegracao) {
		List<ContaClienteItem> itens = getDao().buscarPorOrderIdIntegracao(orderId, tipoIntegracao);
		// Only the first returned item's account id is used; the result is null when no item
		// matches.
		return itens.isEmpty() ? null : itens.get(0).getIdContaCliente();
	}

	public List<String> buscarOrderIdsIntegracao(UUID hashConta) {
		// The LinkedHashSet drops repeated order ids while keeping first-seen order, and an
		// unknown hash yields an empty list. Items come straight from the DAO, without their
		// dependents.
		Set<String> orderIds = new LinkedHashSet<>();
		ContaCliente conta = ContaClienteRN.getInstance().buscarPorHash(hashConta);
		if (conta != null) {
			for (ContaClienteItem item : getDao().buscarListaPorConta(conta.getId())) {
				if (!Util.stringNullOrEmpty(item.getOrderIdIntegracao())) {
					orderIds.add(item.getOrderIdIntegracao());
				}
			}
		}
		return new ArrayList<>(orderIds);
	}

	/**
	 * Contas em aberto que possuem o produto, com número, tipo e quantidade lançada.
	 */
	public List<HashMap<String, Object>> buscaMesasEmAberto(Long idProduto) {
		// One row per account, in the order the accounts are first met; the map key is the account
		// id.
		Map<Long, HashMap<String, Object>> porConta = new LinkedHashMap<>();
		for (ContaClienteItem item : getDao().buscarNaoCanceladosPorProduto(idProduto)) {
			ContaCliente conta = ContaClienteRN.getInstance().buscarPorId(item.getIdContaCliente());
			// Accounts whose status is not in StatusContaCliente.getAbertos() are skipped, as are
			// items whose account is not found.
			if (conta == null || !StatusContaCliente.getAbertos().contains(conta.getStatus())) {
				continue;
			}
			HashMap<String, Object> linha = porConta.computeIfAbsent(conta.getId(), id -> {
				HashMap<String, Object> nova = new HashMap<>();
				nova.put("documento", conta.getTipoPedido().getDescricao() + " " + conta.getNumeroConta());
				nova.put("data", conta.getData());
				nova.put("quantidade", BigDecimal.ZERO);
				return nova;
			});
			// Quantities add up per account, with null counting as zero: items of 2 and 1.5 in one
			// account give 3.5.
			linha.put("quantidade", ((BigDecimal) linha.get("quantidade")).add(nvl(item.getQuantidade())));
		}
		return new ArrayList<>(porConta.values());
	}

	public BigDecimal buscaQuantidadeProdutoVendidaNaConta(String codigoProduto, UUID hashConta, UUID hashItemIgnorado) {
		BigDecimal quantidade = BigDecimal.ZERO;
		ContaCliente conta = ContaClienteRN.getInstance().buscarPorHash(hashConta);
		if (conta == null) {
			return quantidade;
		}
		for (ContaClienteItem item : getDao().buscarListaPorConta(conta.getId())) {
			// Cancelled items are left out, and a null codigoProduto matches nothing, so the
			// result is then zero. When hashItemIgnorado is given, the one item with that hash is
			// left out as well.
			if (!item.isCancelado() && codigoProduto != null && codigoProduto.equals(item.getCodigoProduto())
					&& (hashItemIgnorado == null || !hashItemIgnorado.equals(item.getHash()))) {
				quantidade = quantidade.add(nvl(item.getQuantidade()));
			}
		}
		return quantidade;
	}

	/* -------------------------------------------------------------- rodízio */

	public List<ContaClienteItem> buscarItensRodizio(Long idContaCliente) {
		return getDao().buscarPorTipoRodizio(idContaCliente, TipoProdutoRodizio.RODIZIO);
	}

	private List<ProdutoRodizio> buscarRodiziosComItem(Long idProduto, Long idContaCliente) {
		List<ProdutoRodizio> rodizios = new ArrayList<>();
		// For every rodízio item launched on the account, lists that rodízio's entries and keeps
		// those whose item id equals idProduto; a rodízio launched twice adds its entries twice.
		for (ContaClienteItem rodizio : buscarItensRodizio(idContaCliente)) {
			for (ProdutoRodizio produtoRodizio : ProdutoRodizioRN.getInstance().buscarPorIdRodizio(rodizio.getIdProduto())) {
				if (idProduto.equals(produtoRodizio.getIdItemRodizio())) {
					rodizios.add(produtoRodizio);
				}
			}
		}
		return rodizios;
	}

	public boolean existeRodizioParaItem(Long idProduto, Long idContaCliente) {
		return !buscarRodiziosComItem(idProduto, idContaCliente).isEmpty();
	}

	/**
	 * Maior quantidade do item permitida pelos rodízios lançados na conta; zero quando não há limite.
	 */
	public BigDecimal buscarLimiteItemRodizio(Long idProduto, Long idContaCliente) {
		int limite = 0;
		for (ProdutoRodizio produtoRodizio : buscarRodiziosComItem(idProduto, idContaCliente)) {
			// Takes the largest limit, not the sum: entries allowing 3 and 5 give 5, and no
			// entries give 0.
			limite = Math.max(limite, produtoRodizio.getNumMaximoItens());
		}
		return BigDecimal.valueOf(limite);
	}

	/* ------------------------------------------------------------- gravação */

	public void alteraOuCriaContaClienteItem(ContaClienteItem item, Sessao sessao) throws UnicoMensagemUsuarioException {
		// A null id goes to incluir; any other id goes to alterar.
		if (item.getId() == null) {
			incluir(item, sessao);
		} else {
			alterar(item, sessao);
		}
	}

	/**
	 * Exclui o item e tudo que depende dele: opcionais, observações, combinações e itens de kit.
	 */
	public void exclusaoEmCascata(Sessao sessao, ContaClienteItem item) throws UnicoMensagemUsuarioException {
		// The item's options and notes go first; then, for each combination, its options, its
		// notes and the combination itself; then the kit entries. The item row is removed last.
		ContaClienteItemOpcionalRN.getInstance().excluirPorItem(sessao, item.getId());
		ContaClienteItemObsRN.getInstance().excluirPorItem(sessao, item.getId());
		for (ContaClienteItemCombinacao combinacao : ContaClienteItemCombinacaoRN.getInstance().buscaPorItem(item.getId())) {
			ContaClienteItemCombinacaoOpcionalRN.getInstance().excluirPorCombinacao(sessao, combinacao.getId());
			ContaClienteItemObsRN.getInstance().excluirPorCombinacao(sessao, combinacao.getId());
			ContaClienteItemCombinacaoRN.getInstance().excluir(combinacao, sessao);
		}
		for (ContaClienteKit kit : ContaClienteKitRN.getInstance().buscaItensKit(item.getId())) {
			ContaClienteKitRN.getInstance().excluir(kit, sessao);
		}
		excluir(item, sessao);
	}

	public void marcarComoImpresso(ContaClienteItem item, int hashImpressao, Sessao sessao) throws UnicoMensagemUsuarioException {
		item.setHashImpressao(hashImpressao);
		// quantidadeImpressa is set to the current quantity before saving, so the two quantities
		// match right after this call.
		item.setQuantidadeImpressa(item.getQuantidade());
		alterar(item, sessao);
	}

	/**
	 * Distribui a taxa de serviço entre os itens que a cobram, proporcional ao valor; o último recebe a diferença.
	 */
	public void ratearTaxaServico(List<ContaClienteItem> itens, BigDecimal valorTaxaServico, Sessao sessao)
			throws UnicoMensagemUsuarioException {
		List<ContaClienteItem> rateaveis = new ArrayList<>();
		BigDecimal base = BigDecimal.ZERO;
		for (ContaClienteItem item : itens) {
			// Cancelled items, the service-fee item itself and items flagged not to bear the fee
			// are left out of both the split and the base, and their stored fee is not touched.
			if (!item.isCancelado() && !item.isTaxaServico() && !item.isNaoCobrarTaxaServico()) {
				rateaveis.add(item);
				base = base.add(nvl(item.getValorTotal()));
			}
		}
		BigDecimal restante = nvl(valorTaxaServico);
		// With no eligible items nothing is saved and the fee is not assigned to any item.
		for (int i = 0; i < rateaveis.size(); i++) {
			ContaClienteItem item = rateaveis.get(i);
			BigDecimal parte;
			// The last eligible item takes whatever is left, so the parts always add up to the fee
			// despite rounding. Example: a fee of 10.00 over items of 30.00 and 70.00 gives 10 ×
			// 30 / 100 = 3.00 to the first item and the remaining 7.00 to the last.
			if (i == rateaveis.size() - 1 || base.signum() == 0) {
				// With a zero base, the first item takes the whole fee and every later item gets
				// zero, because restante is zero by then.
				parte = restante;
			} else {
				parte = nvl(valorTaxaServico).multiply(nvl(item.getValorTotal())).divide(base, 2, RoundingMode.HALF_EVEN);
			}
			restante = restante.subtract(parte);
			item.setValorTaxaServico(parte);
			alterar(item, sessao);
		}
	}

	/* -------------------------------------------------------------- valores */

	public BigDecimal getPrecoUnitarioDoProduto(ConsultaPrecoProduto consulta, boolean usarPromocao) {
		ProdutoPreco preco = ProdutoCommonRN.getInstance().getPreco(consulta);
		// No price found yields zero rather than an exception.
		if (preco == null) {
			return BigDecimal.ZERO;
		}
		// The promotional price is used only when requested and strictly positive; a zero or null
		// promotion falls back to the regular price, which is itself null-safe.
		if (usarPromocao && preco.getPrecoPromocao() != null && preco.getPrecoPromocao().signum() > 0) {
			return preco.getPrecoPromocao();
		}
		return nvl(preco.getPreco());
	}

	/**
	 * O preço do item combinado é o maior preço entre os produtos das combinações.
	 */
	public void calcularPrecoUnitarioCombinado(ContaClienteItem item, Sessao sessao) {
		BigDecimal maior = BigDecimal.ZERO;
		for (ContaClienteItemCombinacao combinacao : item.getCombinados()) {
			ConsultaPrecoProduto consulta = new ConsultaPrecoProduto(sessao.getFilial(), combinacao.getIdProduto(),
					item.getPauta(), item.getIdEmbalagem());
			// Each combination is priced at the item's pauta and packaging with promotion allowed,
			// and the highest price wins: 40.00 and 45.00 give 45.00, and no combinations give
			// zero.
			maior = maior.max(getPrecoUnitarioDoProduto(consulta, true));
		}
		item.setPrecoUnitario(maior);
		item.setValorTotal(getValorTotalItem(item));
	}

	/**
	 * Total de (preço - desconto) x quantidade; item de rodízio não é cobrado. Não aceita total negativo.
	 */
	public BigDecimal calcularValidarPrecoTotal(BigDecimal precoUnitario, BigDecimal quantidade, BigDecimal desconto,
			TipoProdutoRodizio tipoRodizio) {
		// Rodízio items return zero before any check, so even a large discount does not throw for
		// them.
		if (tipoRodizio == TipoProdutoRodizio.ITEM_RODIZIO) {
			return BigDecimal.ZERO;
		}
		BigDecimal total = nvl(precoUnitario).subtract(nvl(desconto)).multiply(nvl(quantidade));
		if (total.signum() < 0) {
			// Example: price 10.00, discount 12.00 and quantity 2 give -4.00 and throw, while a
			// discount of 1.50 gives 17.00. This throws IllegalArgumentException, not the checked
			// user exception used elsewhere in this class.
			throw new IllegalArgumentException("Desconto maior que o valor do item.");
		}
		return total.setScale(2, RoundingMode.HALF_EVEN);
	}

	public BigDecimal getValorTotalItem(ContaClienteItem item) {
		return ContaClienteRN.getInstance().getValorTotalItem(item);
	}

	/**
	 * Valor bruto do item (sem descontos): preço x quantidade mais os opcionais.
	 */
	public BigDecimal getValorBrutoItem(ContaClienteItem item) {
		BigDecimal quantidade = nvl(item.getQuantidade());
		// The options are a per-unit amount, so they are multiplied by the quantity too: price
		// 20.00, quantity 2 and options of 3.00 give 40.00 + 6.00 = 46.00.
		return nvl(item.getPrecoUnitario()).multiply(quantidade).add(getValorTotalOpcionais(item).multiply(quantidade))
				.setScale(2, RoundingMode.HALF_EVEN);
	}

	public void recalcularItem(ContaClienteItem item) {
		// The total is set before the net value, because the net value is computed from the new
		// total minus descontoSubtotal.
		item.setValorTotal(getValorTotalItem(item));
		item.setValorLiquido(nvl(item.getValorTotal()).subtract(nvl(item.getDescontoSubtotal())));
	}

	public BigDecimal getValorTotalOpcionais(ContaClienteItem item) {
		return getValorTotalOpcionais(item, null, null);
	}

	/**
	 * Valor unitário dos opcionais do item (e das suas combinações) do tipo informado; null considera com e sem.
	 * Os nomes dos opcionais somados são acrescentados em nomes, se informado.
	 */
	public BigDecimal getValorTotalOpcionais(ContaClienteItem item, EnumComSem tipo, Set<String> nomes) {
		BigDecimal total = BigDecimal.ZERO;
		List<ContaClienteItemOpcional> opcionais = new ArrayList<>();
		if (tipo == null || tipo == EnumComSem.COM) {
			opcionais.addAll(nvl(item.getOpcionaisTipoCom()));
		}
		if (tipo == null || tipo == EnumComSem.SEM) {
			opcionais.addAll(nvl(item.getOpcionaisTipoSem()));
		}
		for (ContaClienteItemOpcional opcional : opcionais) {
			// Each option adds its own getValorTotal as it is; names go into the caller's Set, so
			// a repeated name appears once.
			total = total.add(opcional.getValorTotal());
			if (nomes != null && opcional.getNome() != null) {
				nomes.add(opcional.getNome());
			}
		}
		// The options of every combination are summed into the same total, with the same tipo
		// filter and name collection as the item's own options.
		if (item.getCombinados() != null) {
			for (ContaClienteItemCombinacao combinacao : item.getCombinados()) {
				List<ContaClienteItemCombinacaoOpcional> opcionaisCombinacao = new ArrayList<>();
				if (tipo == null || tipo == EnumComSem.COM) {
					opcionaisCombinacao.addAll(nvl(combinacao.getOpcionaisTipoCom()));
				}
				if (tipo == null || tipo == EnumComSem.SEM) {
					opcionaisCombinacao.addAll(nvl(combinacao.getOpcionaisTipoSem()));
				}
				for (ContaClienteItemCombinacaoOpcional opcional : opcionaisCombinacao) {
					total = total.add(opcional.getValorTotal());
					if (nomes != null && opcional.getNome() != null) {
						nomes.add(opcional.getNome());
					}
				}
			}
		}
		return total;
	}

	/**
	 * Impede que os opcionais acrescentem ao item mais que o percentual configurado sobre o seu preço.
	 */
	public void validarAcrescimoMaximoPermitido(ContaClienteItem item) throws UnicoMensagemUsuarioException {
		BigDecimal percentual;
		// A setting that is missing or not a number is read as zero, which disables the check
		// below.
		try {
			percentual = new BigDecimal(ConfiguracaoPdvRN.getInstance()
					.buscarValorPorChave(CHAVE_PERCENTUAL_ACRESCIMO_MAXIMO, "0").trim());
		} catch (NumberFormatException | NullPointerException e) {
			percentual = BigDecimal.ZERO;
		}
		// The check also stops when the item has no unit price or a zero one.
		if (percentual.signum() <= 0 || Util.bigDecimalNullOrZero(item.getPrecoUnitario())) {
			return;
		}
		// Only COM options count. Example: a price of 40.00 at 25% allows 10.00, so COM options of
		// 12.00 throw and exactly 10.00 passes.
		BigDecimal maximo = item.getPrecoUnitario().multiply(percentual).divide(BigDecimal.valueOf(100), 2,
				RoundingMode.HALF_EVEN);
		if (getValorTotalOpcionais(item, EnumComSem.COM, null).compareTo(maximo) > 0) {
			throw new UnicoMensagemUsuarioException("", "Os opcionais ultrapassam o acréscimo máximo de " + percentual
					+ "% permitido para o item.");
		}
	}

	/* ------------------------------------------------------------ auxiliares */

	/**
	 * Carrega opcionais, combinações, observações e itens de kit do item.
	 */
	public static void carregarDadosAdicionais(ContaClienteItem item) {
		// Items without an id have nothing stored to load, so they are left unchanged.
		if (item == null || item.getId() == null) {
			return;
		}
		item.setOpcionaisTipoCom(ContaClienteItemOpcionalRN.getInstance().buscaPorItem(item.getId(), EnumComSem.COM));
		item.setOpcionaisTipoSem(ContaClienteItemOpcionalRN.getInstance().buscaPorItem(item.getId(), EnumComSem.SEM));
		item.setObservacoes(ContaClienteItemObsRN.getInstance().buscarPorItem(item.getId()));
		item.setItens(ContaClienteKitRN.getInstance().buscaItensKit(item.getId()));
		List<ContaClienteItemCombinacao> combinados = ContaClienteItemCombinacaoRN.getInstance().buscaPorItem(item.getId());
		// Each combination gets its own COM and SEM options and its notes before the list is put
		// on the item, which costs three lookups per combination on top of the item's five.
		for (ContaClienteItemCombinacao combinacao : combinados) {
			combinacao.setOpcionaisTipoCom(ContaClienteItemCombinacaoOpcionalRN.getInstance()
					.buscaPorCombinacao(combinacao.getId(), EnumComSem.COM));
			combinacao.setOpcionaisTipoSem(ContaClienteItemCombinacaoOpcionalRN.getInstance()
					.buscaPorCombinacao(combinacao.getId(), EnumComSem.SEM));
			combinacao.setObservacoes(ContaClienteItemObsRN.getInstance().buscarPorItemCombinacao(combinacao.getId()));
		}
		item.setCombinados(combinados);
	}

	/**
	 * Agrupa os itens iguais (mesmo produto, preço e opcionais) somando quantidades e valores;
	 * na conferência por família agrupa também pelo grupo do produto.
	 */
	public List<ContaClienteItem> agruparItens(ContaCliente conta, Boolean porFamilia) {
		// Items already on the account object are used as they are; otherwise they are read with
		// buscarListaPorConta, which also loads their dependents.
		List<ContaClienteItem> itens = conta.getItens() != null ? conta.getItens()
				: buscarListaPorConta(conta.getId());
		Map<String, ContaClienteItem> grupos = new LinkedHashMap<>();
		for (ContaClienteItem item : itens) {
			if (item.isCancelado()) {
				continue;
			}
			// The key joins the family group id (only when porFamilia is TRUE, so null counts as
			// false), the product code, the price with trailing zeros stripped, and the option
			// strings; this way 25.50 and 25.5 fall into one group.
			String chave = (Boolean.TRUE.equals(porFamilia) ? item.getIdGrupo() + "|" : "") + item.getCodigoProduto()
					+ "|" + nvl(item.getValorProduto()).stripTrailingZeros().toPlainString() + "|"
					+ item.getOpcionaisStr() + "|" + item.getCombinadosOpcionaisStr();
			ContaClienteItem grupo = grupos.get(chave);
			if (grupo == null) {
				// The first item of each key is stored as its clonar() result. Later matches add
				// their quantity and total into that stored object, and every other field keeps
				// the first item's value.
				grupos.put(chave, (ContaClienteItem) item.clonar());
			} else {
				grupo.setQuantidade(nvl(grupo.getQuantidade()).add(nvl(item.getQuantidade())));
				grupo.setValorTotal(nvl(grupo.getValorTotal()).add(nvl(item.getValorTotal())));
			}
		}
		return new ArrayList<>(grupos.values());
	}

	private static BigDecimal nvl(BigDecimal valor) {
		// Null amounts count as zero in every sum in this class.
		return valor != null ? valor : BigDecimal.ZERO;
	}

	private static <T> List<T> nvl(List<T> lista) {
		// A null list becomes a fresh empty one, so the addAll calls and loops above need no null
		// checks.
		return lista != null ? lista : new ArrayList<>();
	}
}
