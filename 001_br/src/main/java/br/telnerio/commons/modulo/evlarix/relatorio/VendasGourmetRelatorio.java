/*
 * Builds the gourmet sales report. It loads ContaCliente accounts that match the filters in
 * opening-time order and reads each account's items. It turns them into VendasGourmetPedido and
 * VendasGourmetItemPedido objects, with totals summed from the items that are not cancelled, and
 * files each order under its order type and a grouping key. Printing is handed to
 * VendasGourmetAgrupamento, which receives this instance with pedidos, itensPedidos and
 * imprimirItens filled for the call. Those three are reset on every getRelatorio call, while the
 * entity-name cache lasts as long as the instance. Each account costs one item query, and showing
 * optionals adds one more query per item.
 */
package br.telnerio.commons.modulo.evlarix.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import evlarix.dao.ContaClienteDAO;
import evlarix.dao.ContaClienteItemDAO;
import evlarix.dao.ContaClienteItemOpcionalDAO;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemOpcional;
import evlarix.pojo.StatusContaCliente;
import evlarix.pojo.TipoIntegracaoEvlarix;

public class VendasGourmetRelatorio {

	/**
	 * Names are cut to this many characters unless the full description is requested.
	 */
	private static final int TAMANHO_DESCRICAO_RESUMIDA = 30;

	/**
	 * Grouping choices; both constants are enabled, and only GARCOM changes the key an order is
	 * filed under.
	 */
	public enum AgrupamentoRelatorioVendasGourmet implements AbstractEnum<Integer> {
		SEM_AGRUPAMENTO(0, "Sem agrupamento", "semAgrupamento", true),
		GARCOM(1, "Garçom", "garcom", true);

		private final Integer id;
		private final String descricao;
		private final String alias;
		private final boolean habilitado;

		AgrupamentoRelatorioVendasGourmet(Integer id, String descricao, String alias, boolean habilitado) {
			this.id = id;
			this.descricao = descricao;
			this.alias = alias;
			this.habilitado = habilitado;
		}

		@Override
		public Integer getId() {
			return id;
		}

		@Override
		public String getDescricao() {
			return descricao;
		}

		public String getAlias() {
			return alias;
		}

		public boolean isHabilitado() {
			return habilitado;
		}
	}

	/**
	 * Order type, then grouping key, then orders. The outer LinkedHashMap keeps types in the order
	 * they are first met, which follows opening time; the inner TreeMap sorts keys, so the blank
	 * key comes before any waiter name.
	 */
	private Map<TipoPedidoEvlarix, Map<String, List<VendasGourmetPedido>>> pedidos = new LinkedHashMap<>();
	private boolean imprimirItens;
	/**
	 * Items of each order keyed by order id, including cancelled items but not those dropped by
	 * the waiter filter.
	 */
	private Map<Long, List<VendasGourmetItemPedido>> itensPedidos = new HashMap<>();
	/**
	 * Caches entity names by id across calls so each waiter or courier is looked up once.
	 */
	private final Map<Long, String> nomesEntidades = new HashMap<>();

	public Remessa getRelatorio(SaidaRelatorio saida, List<Filial> filiais, LocalDateTime dataHoraInicial, LocalDateTime dataHoraFinal,
			TipoPedidoEvlarix tipoPedido, StatusContaCliente status, Long idGarcom, AgrupamentoRelatorioVendasGourmet agrupamento,
			boolean mostrarItens, boolean descricaoCompletaItens, TipoIntegracaoEvlarix tipoIntegracao, boolean filtrarItensDoGarcom,
			boolean mostrarOpcionais, long idProduto, int numeroPdv) throws UnicoMensagemUsuarioException {
		// State from any earlier call is replaced so orders from two reports never mix.
		this.imprimirItens = mostrarItens;
		this.pedidos = new LinkedHashMap<>();
		this.itensPedidos = new HashMap<>();
		if (agrupamento == null) {
			agrupamento = AgrupamentoRelatorioVendasGourmet.SEM_AGRUPAMENTO;
		}

		Map<Long, String> nomesFiliais = new HashMap<>();
		List<Condicao> condicoes = new ArrayList<>();
		// With no branches given there is no branch condition, and every order's filial name is
		// null because nomesFiliais stays empty.
		if (!Util.listNullOrEmpty(filiais)) {
			for (Filial filial : filiais) {
				nomesFiliais.put(filial.getId(), filial.getCodigo());
			}
			condicoes.add(new Condicao("idfilial", Operador.CONTIDO_EM, filiais.stream().map(Filial::getId).toArray(Long[]::new)));
		}
		// Both bounds apply to horaabertura, and each one is optional.
		if (dataHoraInicial != null) {
			condicoes.add(new Condicao("horaabertura", Operador.MAIOR_IGUAL_QUE, dataHoraInicial));
		}
		if (dataHoraFinal != null) {
			condicoes.add(new Condicao("horaabertura", Operador.MENOR_IGUAL_QUE, dataHoraFinal));
		}
		if (tipoPedido != null) {
			condicoes.add(new Condicao("tipopedido", Operador.IGUAL, tipoPedido.getId().intValue()));
		}
		if (status != null) {
			condicoes.add(new Condicao("status", Operador.IGUAL, status.getId().intValue()));
		}
		// No waiter condition is added when Util.longNullOuZero reports the id as null or zero.
		if (!Util.longNullOuZero(idGarcom)) {
			condicoes.add(new Condicao("idgarcom", Operador.IGUAL, idGarcom));
		}
		if (tipoIntegracao != null) {
			condicoes.add(new Condicao("tipointegracao", Operador.IGUAL, tipoIntegracao.getId().intValue()));
		}
		// A numeroPdv of zero or less means any PDV.
		if (numeroPdv > 0) {
			condicoes.add(new Condicao("ecf", Operador.IGUAL, numeroPdv));
		}

		List<ContaCliente> contas = new ContaClienteDAO().buscarLista(new Ordem("horaabertura"), condicoes.toArray(new Condicao[0]));
		ContaClienteItemDAO itemDAO = new ContaClienteItemDAO();

		for (ContaCliente conta : contas) {
			List<ContaClienteItem> itensConta = itemDAO.buscarListaPorConta(conta.getId());
			// With idProduto above zero, an account is skipped unless at least one of its items,
			// cancelled or not, has that product; items with a null product id never match.
			if (idProduto > 0 && itensConta.stream().noneMatch(i -> i.getIdProduto() != null && i.getIdProduto() == idProduto)) {
				continue;
			}

			VendasGourmetPedido pedido = new VendasGourmetPedido();
			pedido.setId(conta.getId());
			pedido.setDataHora(conta.getHoraAbertura());
			pedido.setFilial(nomesFiliais.get(conta.getIdFilial()));
			pedido.setTipoPedido(conta.getTipoPedido());
			pedido.setStatus(conta.getStatus());
			pedido.setStatusEntrega(conta.getSituacao());
			pedido.setNumeroPedido(conta.getNumeroConta());
			pedido.setNumeroContaOrigemDivisao(conta.getNumeroContaOrigemDivisao());
			pedido.setCliente(conta.getNomeCliente());
			pedido.setTelefoneCliente(conta.getTelefone());
			// A null head count is stored as 0.
			pedido.setNumeroPessoas(conta.getNumeroPessoas() != null ? conta.getNumeroPessoas() : 0);
			pedido.setIdUsuario(conta.getIdUsuario());
			pedido.setNomeGarcom(getNomeEntidade(conta.getIdGarcom()));
			pedido.setIdEntregador(conta.getIdEntregador());
			pedido.setNomeEntregador(getNomeEntidade(conta.getIdEntregador()));
			pedido.setCupomCancelado(conta.isCupomCancelado());
			pedido.setPdv(conta.getEcf() != null ? conta.getEcf() : 0);
			// Only accounts with a COO get a receipt number, and the receipt total stays unset
			// when the receipt is cancelled, while valorTotalPedido always takes the account
			// total.
			if (conta.getCooCupom() != null) {
				pedido.setCupom(String.valueOf(conta.getCooCupom()));
				if (!conta.isCupomCancelado()) {
					pedido.setValorTotalCupom(nvl(conta.getValorTotal()));
				}
			}
			pedido.setValorTotalPedido(nvl(conta.getValorTotal()));
			pedido.setDescontoPedido(nvl(conta.getDesconto()));
			pedido.setValorEntrega(nvl(conta.getValorEntrega()));
			pedido.setValorTaxaServico(nvl(conta.getValorTaxaServico()));

			List<VendasGourmetItemPedido> itens = new ArrayList<>();
			for (ContaClienteItem itemConta : itensConta) {
				// With filtrarItensDoGarcom and a waiter id, items from other waiters or with no
				// waiter are skipped entirely, neither listed nor totalled, though the account
				// itself still appears.
				if (filtrarItensDoGarcom && !Util.longNullOuZero(idGarcom) && !idGarcom.equals(itemConta.getIdGarcom())) {
					continue;
				}
				VendasGourmetItemPedido item = montarItem(itemConta, descricaoCompletaItens, mostrarOpcionais);
				itens.add(item);
				// Cancelled items stay in the list but add nothing to the totals. Every other item
				// adds valorTotal minus discount plus service fee plus delivery: 40.00, 4.00, 4.00
				// and 0 add 40.00 to valorTotalItens.
				if (!item.isCancelado()) {
					pedido.setValorTotalItens(pedido.getValorTotalItens().add(item.getValorTotal()).subtract(item.getTotalDesconto())
							.add(item.getValorTaxaServico()).add(item.getValorEntrega()));
					pedido.setDescontoItens(pedido.getDescontoItens().add(item.getTotalDesconto()));
					pedido.setValorTaxaServicoItens(pedido.getValorTaxaServicoItens().add(item.getValorTaxaServico()));
					pedido.setValorEntregaItens(pedido.getValorEntregaItens().add(item.getValorEntrega()));
				}
			}
			// Items always carry zero delivery value (see montarItem), so for delivery orders the
			// account's delivery fee is added once to both item-based totals.
			if (TipoPedidoEvlarix.DELIVERY == conta.getTipoPedido()) {
				pedido.setValorEntregaItens(pedido.getValorEntregaItens().add(pedido.getValorEntrega()));
				pedido.setValorTotalItens(pedido.getValorTotalItens().add(pedido.getValorEntrega()));
			}
			itensPedidos.put(pedido.getId(), itens);

			// Under GARCOM grouping the key is the waiter's name; in every other case, including
			// GARCOM orders with no waiter name, the key is blank, so those orders share one
			// group.
			String chave = agrupamento == AgrupamentoRelatorioVendasGourmet.GARCOM && pedido.getNomeGarcom() != null ? pedido.getNomeGarcom() : "";
			pedidos.computeIfAbsent(conta.getTipoPedido(), t -> new TreeMap<>()).computeIfAbsent(chave, c -> new ArrayList<>()).add(pedido);
		}

		// This instance is passed along with the filled maps, and UnicoSistema.isWeb() is passed
		// too.
		return new VendasGourmetAgrupamento(this).imprimir(saida, agrupamento, UnicoSistema.isWeb(), tipoIntegracao);
	}

	private VendasGourmetItemPedido montarItem(ContaClienteItem itemConta, boolean descricaoCompleta, boolean mostrarOpcionais) {
		VendasGourmetItemPedido item = new VendasGourmetItemPedido();
		item.setCodigoProduto(itemConta.getCodigoProduto());
		StringBuilder nome = new StringBuilder(itemConta.getNomeProduto() != null ? itemConta.getNomeProduto() : "");
		// Truncation happens before optionals are appended, so only the product name is limited: a
		// 45-character name keeps its first 30 characters, then the optionals follow in full.
		if (!descricaoCompleta && nome.length() > TAMANHO_DESCRICAO_RESUMIDA) {
			nome.setLength(TAMANHO_DESCRICAO_RESUMIDA);
		}
		if (mostrarOpcionais) {
			List<ContaClienteItemOpcional> opcionais = new ContaClienteItemOpcionalDAO()
					.buscarLista(new Condicao("iditem", Operador.IGUAL, itemConta.getId()));
			for (ContaClienteItemOpcional opcional : opcionais) {
				// Each optional adds a comma and a space, then the comSem description and a space
				// when one is present, then its name.
				nome.append(", ").append(opcional.getComSem() != null ? opcional.getComSem().getDescricao() + " " : "").append(opcional.getNome());
			}
		}
		item.setNomeProduto(nome.toString());
		item.setUnidadeMedida(itemConta.getUnidadeMedida());
		item.setQuantidade(nvl(itemConta.getQuantidade()));
		item.setPrecoUnitario(nvl(itemConta.getPrecoUnitario()));
		item.setValorTotal(nvl(itemConta.getValorTotal()));
		item.setCancelado(itemConta.isCancelado());
		item.setIdGarcom(itemConta.getIdGarcom());
		item.setNomeGarcom(getNomeEntidade(itemConta.getIdGarcom()));
		item.setDataHora(itemConta.getDataHoraLancamento());
		item.setCouvertArtistico(itemConta.isCouvertArtistico());
		item.setTaxaServico(itemConta.isTaxaServico());
		item.setValorTaxaServico(nvl(itemConta.getValorTaxaServico()));
		// Delivery is never charged per item; getRelatorio adds the account's fee for delivery
		// orders.
		item.setValorEntrega(BigDecimal.ZERO);
		item.setNomeSupervisorCancelamento(itemConta.getSupervisorCancelamento());
		item.setDescontoPromocao(nvl(itemConta.getDescontoPromocao()));
		item.setDescontoUnitario(nvl(itemConta.getDescontoUnitario()));
		item.setDescontoSubtotal(nvl(itemConta.getDescontoSubtotal()));
		return item;
	}

	/**
	 * Null amounts count as zero so the totals never fail on a missing value.
	 */
	private static BigDecimal nvl(BigDecimal valor) {
		return valor != null ? valor : BigDecimal.ZERO;
	}

	/**
	 * Returns null for a null or zero id without querying.
	 */
	private String getNomeEntidade(Long idEntidade) {
		if (Util.longNullOuZero(idEntidade)) {
			return null;
		}
		// HashMap.computeIfAbsent stores nothing when the function returns null, so ids with no
		// entity or a null name are looked up again on every call.
		return nomesEntidades.computeIfAbsent(idEntidade, id -> {
			Entidade entidade = EntidadeRN.getInstance().buscarPorId(id);
			return entidade != null ? entidade.getNome() : null;
		});
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public Map<TipoPedidoEvlarix, Map<String, List<VendasGourmetPedido>>> getPedidos() {
		return pedidos;
	}

	public void setPedidos(Map<TipoPedidoEvlarix, Map<String, List<VendasGourmetPedido>>> pedidos) {
		this.pedidos = pedidos;
	}

	public boolean isImprimirItens() {
		return imprimirItens;
	}

	public void setImprimirItens(boolean imprimirItens) {
		this.imprimirItens = imprimirItens;
	}

	public Map<Long, List<VendasGourmetItemPedido>> getItensPedidos() {
		return itensPedidos;
	}

	public void setItensPedidos(Map<Long, List<VendasGourmetItemPedido>> itensPedidos) {
		this.itensPedidos = itensPedidos;
	}
}
