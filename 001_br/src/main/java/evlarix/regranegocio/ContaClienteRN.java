/*
 * Applies the business rules for customer accounts of tables, tabs, counter and delivery orders:
 * searches, opening, item changes with total recalculation, closing, reopening, validations,
 * reports and status views for the POS. Item changes go through ContaClienteItemRN first, then the
 * account's items are read back, the subtotal and total are recomputed from them, and the account
 * is saved. Opening, closing and reopening clear the per-filial table and tab caches held by
 * CacheSistema. A division account is found through the hash of its origin account; it blocks
 * invoicing of that origin and is unlocked along with it.
 */
package evlarix.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.StatusContaMesaUniplusPos;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.ferramentas.regranegocio.SemaforoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ConfiguracaoPdvRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfGlobalRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import evlarix.dao.ContaClienteDAO;
import evlarix.helper.ParametrosEvlarix;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemOpcional;
import evlarix.pojo.ModoOpcional;
import evlarix.pojo.PagamentoParcial;
import evlarix.pojo.ParametrosConsultaConta;
import evlarix.pojo.RastreioPedidoEvlarix;
import evlarix.pojo.StatusContaCliente;
import evlarix.pojo.TipoIntegracaoEvlarix;
import evlarix.unipluspos.CacheTemporario;
import evlarix.unipluspos.ContaMesaStatusPos;

/**
 * Rules object bound to a ContaClienteDAO; callers normally reach it through getInstance rather
 * than by constructing it.
 */
public class ContaClienteRN extends AbstractRegraNegocio<ContaCliente, ContaClienteDAO> {

	/**
	 * Configuration key read by getModoOpcional.
	 */
	public static final String CHAVE_MODO_OPCIONAL = "Gourmet.Global.ModoOpcional";
	/**
	 * Lower and upper limits for tab numbers, read per filial by validarIntervaloComanda, where 0
	 * means that side has no limit.
	 */
	public static final String CHAVE_COMANDA_INICIAL = "Gourmet.Global.ComandaInicial";
	public static final String CHAVE_COMANDA_FINAL = "Gourmet.Global.ComandaFinal";

	/**
	 * Ids of StatusContaMesaUniplusPos used by toContaMesaStatusPos: 3 for an account whose
	 * conference was issued, 2 for every other open account.
	 */
	private static final int ID_STATUS_MESA_ABERTA = 2;
	private static final int ID_STATUS_MESA_CONFERENCIA = 3;

	public ContaClienteRN() {
		super(new ContaClienteDAO());
	}

	/**
	 * Returns the instance kept by PoolRegraNegocio, cast from the pool's general rules type.
	 */
	public static ContaClienteRN getInstance() {
		return (ContaClienteRN) PoolRegraNegocio.getInstance().getRegraNegocio(ContaClienteRN.class);
	}

	/* ---------------------------------------------------------------- buscas */

	public ContaCliente buscarPorHash(UUID hash) {
		// Returns the account row only; items, partial payments and additional fees come from the
		// *Completa variants.
		return getDao().buscarPorHash(hash);
	}

	public ContaCliente buscarPorHashCompleta(UUID hash) {
		// A hash with no account yields null, because carregarItens passes null through.
		return carregarItens(buscarPorHash(hash));
	}

	public ContaCliente buscarPorIdCompleta(Long id) {
		return carregarItens(buscarPorId(id));
	}

	public ContaCliente buscarContaEmAberto(Long numeroConta, TipoPedidoEvlarix tipoPedido, Long idFilial) {
		// A missing number or type returns null without querying; idFilial is handed to the DAO as
		// given, null included.
		if (numeroConta == null || tipoPedido == null) {
			return null;
		}
		return getDao().buscarContaEmAberto(numeroConta, tipoPedido, idFilial);
	}

	public ContaCliente buscarContaEmAbertoCompleta(Long numeroConta, TipoPedidoEvlarix tipoPedido, Long idFilial) {
		return carregarItens(buscarContaEmAberto(numeroConta, tipoPedido, idFilial));
	}

	/**
	 * Runs only for an account that has an id. Items are loaded by account id, while partial
	 * payments and additional fees are loaded by the account hash. The same object is returned, so
	 * a null input gives null.
	 */
	private ContaCliente carregarItens(ContaCliente conta) {
		if (conta != null && conta.getId() != null) {
			conta.setItens(ContaClienteItemRN.getInstance().buscarListaPorConta(conta.getId()));
			conta.setPagamentosParciais(PagamentoParcialRN.getInstance().buscarPorHashPedido(conta.getHash()));
			conta.setTaxasAdicionais(TaxaAdicionalEvlarixRN.getInstance().buscarPorHashPedido(conta.getHash()));
		}
		return conta;
	}

	public List<ContaCliente> buscarContasAbertas(TipoPedidoEvlarix tipoPedido, Long idFilial, int pageSize, int pageIndex) {
		// The page index becomes a row offset, e.g. pageSize 20 and pageIndex 3 give offset 60;
		// the DAO receives page size first and offset second.
		return getDao().buscarContasAbertas(tipoPedido, idFilial, pageSize, pageSize * pageIndex);
	}

	public List<ContaCliente> buscarContasAbertasLimite(Long idFilial, TipoPedidoEvlarix tipoPedido, Long offset, Long limit) {
		// This method takes offset before limit, but the DAO takes limit before offset, so the two
		// are swapped here; null for either becomes 0.
		return getDao().buscarContasAbertas(tipoPedido, idFilial, limit != null ? limit.intValue() : 0,
				offset != null ? offset.intValue() : 0);
	}

	public int buscarNumeroContasAbertas(TipoPedidoEvlarix tipoPedido, Long idFilial) {
		// The count is the size of the list the DAO returns for page size 0 and offset 0, so it
		// depends on how the DAO reads that pair.
		return getDao().buscarContasAbertas(tipoPedido, idFilial, 0, 0).size();
	}

	public List<Long> buscarTodasAsContasAbertas(TipoPedidoEvlarix tipoPedido, Long idFilial) {
		// Keeps the DAO's order of accounts and only their numbers.
		return numeros(getDao().buscarContasAbertas(tipoPedido, idFilial, 0, 0));
	}

	public List<Long> buscarNumerosDasMesasAbertas(Long idFilial) {
		return buscarTodasAsContasAbertas(TipoPedidoEvlarix.MESA, idFilial);
	}

	public List<Long> buscarNumerosDasComandasAbertas(Long idFilial) {
		return buscarTodasAsContasAbertas(TipoPedidoEvlarix.COMANDA, idFilial);
	}

	public List<Long> buscarComandasOcupadasCatraca(Long idFilial) {
		// Occupied turnstile tabs are taken to be exactly the open tab numbers.
		return buscarNumerosDasComandasAbertas(idFilial);
	}

	private static List<Long> numeros(List<ContaCliente> contas) {
		List<Long> numeros = new ArrayList<>(contas.size());
		for (ContaCliente conta : contas) {
			numeros.add(conta.getNumeroConta());
		}
		return numeros;
	}

	public Set<Long> buscarMesasComComanda(Long idFilial) {
		// TreeSet sorts the mesaComanda values and keeps each one once, even when several accounts
		// point to the same table.
		Set<Long> mesas = new TreeSet<>();
		for (ContaCliente conta : getDao().buscarMesasComComanda(idFilial)) {
			mesas.add(conta.getMesaComanda());
		}
		return mesas;
	}

	public List<ContaCliente> buscarContasPorMesaComanda(Long mesaComanda, Long idFilial) {
		return getDao().buscarContasPorMesaComanda(mesaComanda, idFilial);
	}

	public ContaCliente buscarContaDivisaoPorOrigem(UUID hashContaOrigem, Long idFilial) {
		if (hashContaOrigem == null) {
			return null;
		}
		List<ContaCliente> divisoes = getDao().buscarContaDivisao(hashContaOrigem, idFilial);
		// When several division accounts match, only the first one returned by the DAO is used.
		return divisoes.isEmpty() ? null : divisoes.get(0);
	}

	public List<ContaCliente> buscarContasDivisaoEmAberto(Long idFilial) {
		return getDao().buscarContasDivisaoEmAberto(idFilial);
	}

	public List<ContaCliente> buscarContasSemOperacaoReplicarServidorPrimario() {
		return getDao().buscarContasSemReplicacaoPrimario();
	}

	public List<ContaCliente> buscarListaDeliveryPorCliente(Long idCliente, Long idFilial) {
		return getDao().buscarDeliveries(idCliente, null, idFilial, false);
	}

	public List<ContaCliente> buscarListaDeliveryEmAbertoPorCliente(Long idCliente, Long idFilial) {
		return getDao().buscarDeliveries(idCliente, null, idFilial, true);
	}

	public List<ContaCliente> buscarListaDeliveryPorEntregador(Long idEntregador, Long idFilial) {
		return getDao().buscarDeliveries(null, idEntregador, idFilial, true);
	}

	/**
	 * Deliveries em aberto já prontos, sem entregador, para carregar na entrega.
	 */
	public List<ContaCliente> buscarDeliveriesParaCarregarNaEntrega(Long idFilial) {
		List<ContaCliente> contas = new ArrayList<>();
		for (ContaCliente conta : getDao().buscarDeliveries(null, null, idFilial, true)) {
			// Keeps only orders that are PRONTO, whose idEntregador is empty by
			// Util.longNullOuZero, and that are not pickups at the counter.
			if (conta.getSituacao() == SituacaoEvlarix.PRONTO && Util.longNullOuZero(conta.getIdEntregador())
					&& !conta.isRetiradaNoBalcao()) {
				contas.add(conta);
			}
		}
		return contas;
	}

	/**
	 * Deliveries em aberto com cliente informado e que não serão retirados no balcão.
	 */
	public List<ContaCliente> buscarListaComClienteParaEntrega(Long idFilial) {
		List<ContaCliente> contas = new ArrayList<>();
		for (ContaCliente conta : getDao().buscarDeliveries(null, null, idFilial, true)) {
			if (!Util.longNullOuZero(conta.getIdCliente()) && !conta.isRetiradaNoBalcao()) {
				// Unlike the courier lists, each kept account is returned with its items, partial
				// payments and fees loaded.
				contas.add(carregarItens(conta));
			}
		}
		return contas;
	}

	public int numeroDeContasPorCliente(Long idCliente) {
		return getDao().buscarPorCliente(idCliente).size();
	}

	public List<ContaCliente> getContaBalcaoAbertaUsuario(Long idUsuario, TipoPedidoEvlarix tipoPedido) {
		return getDao().buscarAbertasPorUsuario(idUsuario, tipoPedido);
	}

	public ContaCliente getUltimoBalcaoFeitoPeloUsuario(Long idUsuario, Long idFilial) {
		return getDao().buscarUltimaDoUsuario(idUsuario, TipoPedidoEvlarix.BALCAO, idFilial);
	}

	public Long buscarMaiorNumeroConta(Long idFilial, TipoPedidoEvlarix tipoPedido) {
		ContaCliente conta = getDao().buscarMaiorNumero(idFilial, tipoPedido);
		// 0 when the filial has no account of that type, or when the highest one has no number.
		return conta != null && conta.getNumeroConta() != null ? conta.getNumeroConta() : 0L;
	}

	/**
	 * Primeiro número, a partir do informado, sem conta em aberto do tipo.
	 */
	public Long buscarPrimeiroNumeroLivre(Long idFilial, TipoPedidoEvlarix tipoPedido, Long numeroInicial) {
		// Open numbers go into a set so each contains check is a hash lookup.
		Set<Long> ocupados = new LinkedHashSet<>(buscarTodasAsContasAbertas(tipoPedido, idFilial));
		// A null, zero or negative start is treated as 1.
		long numero = numeroInicial != null && numeroInicial > 0 ? numeroInicial : 1L;
		// Steps up past occupied numbers: with 1, 2 and 4 open and a start of 1, the loop skips 1
		// and 2 and returns 3.
		while (ocupados.contains(numero)) {
			numero++;
		}
		return numero;
	}

	public List<ContaCliente> getContasClienteParaCancelar(LocalDate data) {
		return getDao().buscarAbertasDoDia(data);
	}

	public List<ContaCliente> consultar(ParametrosConsultaConta parametros) {
		return getDao().consultar(parametros);
	}

	public Collection<Long> getIdGarcomConta(Long idConta) {
		// LinkedHashSet keeps waiters in the order their first item appears and lists each waiter
		// once; items with no waiter are skipped.
		Set<Long> garcons = new LinkedHashSet<>();
		for (ContaClienteItem item : ContaClienteItemRN.getInstance().buscarListaPorConta(idConta)) {
			if (!Util.longNullOuZero(item.getIdGarcom())) {
				garcons.add(item.getIdGarcom());
			}
		}
		return garcons;
	}

	public Map<String, RastreioPedidoEvlarix> getRastreioPedidosIntegrados(TipoIntegracaoEvlarix tipoIntegracao) {
		Map<String, RastreioPedidoEvlarix> rastreios = new HashMap<>();
		// Integration ids come from tipoIntegracao.getId(), so a null tipoIntegracao ends in
		// NullPointerException.
		for (ContaCliente conta : getDao().buscarIntegradasEmAberto(tipoIntegracao.getId())) {
			// Accounts without an integration order id cannot be keyed and are left out; if two
			// accounts share an order id, the later one replaces the earlier.
			if (Util.stringNullOrEmpty(conta.getOrderIdIntegracao())) {
				continue;
			}
			RastreioPedidoEvlarix rastreio = new RastreioPedidoEvlarix();
			rastreio.setStatusContaCliente(conta.getStatus());
			rastreio.setSituacao(conta.getSituacao());
			rastreio.setObservacao(conta.getObs());
			rastreios.put(conta.getOrderIdIntegracao(), rastreio);
		}
		return rastreios;
	}

	/* ------------------------------------------------------- cache uniplus pos */

	public CacheTemporario<Long, List<ContaMesaStatusPos>> getCacheMesas() {
		return CacheSistema.getInstance().getCacheMesas();
	}

	public CacheTemporario<Long, List<ContaMesaStatusPos>> getCacheComandas() {
		return CacheSistema.getInstance().getCacheComandas();
	}

	/**
	 * Both caches are keyed by filial id, and both entries are removed so the next POS read does
	 * not see the old list.
	 */
	public void limpaCaches(Long idFilial) {
		getCacheMesas().removeCache(idFilial);
		getCacheComandas().removeCache(idFilial);
	}

	public Map<Long, ContaMesaStatusPos> buscaMesasUniplusPos(Long idFilial) {
		Map<Long, ContaMesaStatusPos> mesas = new LinkedHashMap<>();
		// LinkedHashMap keeps the DAO order and keys by table number, so a repeated number keeps
		// the last account.
		for (ContaCliente conta : getDao().buscarContasAbertas(TipoPedidoEvlarix.MESA, idFilial, 0, 0)) {
			mesas.put(conta.getNumeroConta(), toContaMesaStatusPos(conta));
		}
		return mesas;
	}

	public List<ContaMesaStatusPos> buscaComandasUniplusPos(Long idFilial) {
		List<ContaMesaStatusPos> comandas = new ArrayList<>();
		for (ContaCliente conta : getDao().buscarContasAbertas(TipoPedidoEvlarix.COMANDA, idFilial, 0, 0)) {
			comandas.add(toContaMesaStatusPos(conta));
		}
		return comandas;
	}

	private ContaMesaStatusPos toContaMesaStatusPos(ContaCliente conta) {
		// Only CONFERENCIA_EMITIDA maps to the conference status; every other status of an open
		// account is shown as open.
		int idStatus = conta.getStatus() == StatusContaCliente.CONFERENCIA_EMITIDA ? ID_STATUS_MESA_CONFERENCIA
				: ID_STATUS_MESA_ABERTA;
		ContaMesaStatusPos pos = new ContaMesaStatusPos(conta.getNumeroConta(),
				EnumUtils.getPorId(StatusContaMesaUniplusPos.class, idStatus));
		pos.setNome(conta.getNomeCliente());
		pos.setTelefone(conta.getTelefone());
		// A missing number of people or a missing mesaComanda is sent as 0 rather than null.
		pos.setPessoas(conta.getNumeroPessoas() != null ? conta.getNumeroPessoas() : 0);
		pos.setMesaComanda(conta.getMesaComanda() != null ? conta.getMesaComanda() : 0L);
		pos.setHash(conta.getHash());
		// Minutes since the last consumption, truncated by toMinutes, so 90 seconds gives 1; left
		// unset when there was no consumption time.
		if (conta.getHoraUltimoConsumo() != null) {
			pos.setMinutosSemConsumo(java.time.Duration.between(conta.getHoraUltimoConsumo(),
					DataHoraFactory.getDataHora()).toMinutes());
		}
		return pos;
	}

	/* ------------------------------------------------------------- abertura */

	public void inicializarConta(ContaCliente conta, Long idUsuario, Filial filial) {
		// A hash already set by the caller is kept, so an account created elsewhere keeps its
		// identity.
		if (conta.getHash() == null) {
			conta.setHash(UUID.randomUUID());
		}
		conta.setIdUsuario(idUsuario);
		// With no filial, the id and CNPJ of the filial are left as the caller set them.
		if (filial != null) {
			conta.setIdFilial(filial.getId());
			conta.setCnpjFilial(filial.getCnpj());
		}
		// The business date is always today, while the opening time is filled only when missing.
		conta.setData(DataHoraFactory.getData());
		if (conta.getHoraAbertura() == null) {
			conta.setHoraAbertura(DataHoraFactory.getDataHora());
		}
		// Last consumption starts at the opening time, so the POS minute count begins at opening.
		conta.setHoraUltimoConsumo(conta.getHoraAbertura());
		// Status is forced to ABERTA whatever the caller set; situacao and total get defaults only
		// when null.
		conta.setStatus(StatusContaCliente.ABERTA);
		if (conta.getSituacao() == null) {
			conta.setSituacao(SituacaoEvlarix.EM_PEDIDO);
		}
		if (conta.getValorTotal() == null) {
			conta.setValorTotal(BigDecimal.ZERO);
		}
	}

	/**
	 * Abre a conta (ou reaproveita a que já está aberta com o mesmo número e tipo) e retorna o id.
	 */
	public Long abrirConta(Sessao sessao, ContaCliente conta, Long idUsuario) throws UnicoMensagemUsuarioException {
		// An account already open with the same number and type in the session's filial is reused.
		// Only its id and hash are copied onto the given object, and nothing else from the caller
		// is saved in that case.
		ContaCliente existente = buscarContaEmAberto(conta.getNumeroConta(), conta.getTipoPedido(), sessao.getIdFilial());
		if (existente != null) {
			conta.setId(existente.getId());
			conta.setHash(existente.getHash());
			return existente.getId();
		}
		// Initialising before incluir gives the new row its hash, filial, dates and status. The
		// caches are cleared with the filial id just set by inicializarConta.
		inicializarConta(conta, idUsuario, sessao.getFilial());
		Long id = incluir(conta, sessao);
		limpaCaches(conta.getIdFilial());
		return id;
	}

	public void alteraOuCriaContaCliente(ContaCliente conta, Sessao sessao) throws UnicoMensagemUsuarioException {
		// Looks up by id when there is one, otherwise by hash.
		ContaCliente existente = conta.getId() != null ? buscarPorId(conta.getId()) : buscarPorHash(conta.getHash());
		if (existente == null) {
			// A new account gets the full opening defaults. An existing one only gets the stored
			// id, and is then saved with whatever status and values the caller set.
			inicializarConta(conta, sessao.getIdUsuario(), sessao.getFilial());
			incluir(conta, sessao);
		} else {
			conta.setId(existente.getId());
			alterar(conta, sessao);
		}
	}

	public void travarTabela(Sessao sessao) {
		// Locks the table backing this rules object through SemaforoRN for the given session.
		SemaforoRN.getInstance().travarTabela(sessao, getTabela());
	}

	/* ---------------------------------------------------------------- itens */

	public void incluirItemNaConta(Sessao sessao, ContaCliente conta, ContaClienteItem item) throws UnicoMensagemUsuarioException {
		// The account must already have an id, because the item is linked to it and the totals are
		// later reloaded by that id.
		item.setIdContaCliente(conta.getId());
		item.setNumeroConta(conta.getNumeroConta());
		if (item.getHash() == null) {
			item.setHash(UUID.randomUUID());
		}
		if (item.getDataHoraLancamento() == null) {
			item.setDataHoraLancamento(DataHoraFactory.getDataHora());
		}
		// The item's value is computed before saving, so the stored item and the recalculated
		// total agree.
		item.setValorTotal(getValorTotalItem(item));
		ContaClienteItemRN.getInstance().incluir(item, sessao);
		// Must run after the item is written, since it reads the items back from storage and the
		// new item has to be among them.
		atualizarTotaisAposItem(sessao, conta);
	}

	public void alterarItemDaConta(Sessao sessao, ContaCliente conta, ContaClienteItem item) throws UnicoMensagemUsuarioException {
		// The value is recomputed from price, discount, quantity and optionals, so a changed
		// quantity changes the stored total.
		item.setValorTotal(getValorTotalItem(item));
		ContaClienteItemRN.getInstance().alterar(item, sessao);
		atualizarTotaisAposItem(sessao, conta);
	}

	public void cancelarItemDaConta(Sessao sessao, ContaCliente conta, ContaClienteItem item) throws UnicoMensagemUsuarioException {
		item.setCancelado(true);
		// A name already recorded is kept; otherwise the session user's name is used when a
		// session and user exist.
		if (Util.stringNullOrEmpty(item.getUsuarioCancelamento()) && sessao != null && sessao.getUsuario() != null) {
			item.setUsuarioCancelamento(sessao.getUsuario().getNome());
		}
		ContaClienteItemRN.getInstance().alterar(item, sessao);
		atualizarTotaisAposItem(sessao, conta);
	}

	/**
	 * Subtotal and total are rebuilt from the stored items. The service fee and couvert already on
	 * the account are reused as they are, not recomputed as totalizarConta does.
	 */
	private void atualizarTotaisAposItem(Sessao sessao, ContaCliente conta) throws UnicoMensagemUsuarioException {
		conta.setHoraUltimoConsumo(DataHoraFactory.getDataHora());
		List<ContaClienteItem> itens = ContaClienteItemRN.getInstance().buscarListaPorConta(conta.getId());
		// The freshly loaded list is passed with a null id, so calcularSubtotal uses it and does
		// not query again.
		conta.setValorSubTotal(calcularSubtotal(null, itens));
		conta.setValorTotal(calcularTotal(conta, itens));
		alterar(conta, sessao);
	}

	/* -------------------------------------------------------------- valores */

	/**
	 * Valor do item: (preço - desconto unitário) x quantidade, mais os opcionais cobrados.
	 */
	public BigDecimal getValorTotalItem(ContaClienteItem item) {
		// A cancelled item is worth zero whatever its price.
		if (item.isCancelado()) {
			return BigDecimal.ZERO;
		}
		// Example: price 10.00, unit discount 1.50, quantity 2 and one optional of 3.00 give 8.50
		// x 2 + 3.00 x 2 = 23.00. A null price or quantity counts as zero.
		BigDecimal preco = Util.bigDecimalNullOrZero(item.getValorProduto()) ? BigDecimal.ZERO : item.getValorProduto();
		if (item.getDescontoUnitario() != null) {
			preco = preco.subtract(item.getDescontoUnitario());
		}
		BigDecimal quantidade = item.getQuantidade() != null ? item.getQuantidade() : BigDecimal.ZERO;
		BigDecimal total = preco.multiply(quantidade);
		if (item.getOpcionaisTipoCom() != null) {
			for (ContaClienteItemOpcional opcional : item.getOpcionaisTipoCom()) {
				// Each charged optional is multiplied by the item quantity, and a null optional
				// total would throw.
				total = total.add(opcional.getValorTotal().multiply(quantidade));
			}
		}
		// Rounded to cents only once, at the end, so intermediate products keep full precision.
		return total.setScale(2, RoundingMode.HALF_EVEN);
	}

	public BigDecimal calcularSubtotal(Long idConta, List<ContaClienteItem> itens) {
		List<ContaClienteItem> lista = itens;
		// A given list always wins; with no list, items are loaded by id, and with neither the
		// subtotal is zero.
		if (lista == null) {
			lista = idConta != null ? ContaClienteItemRN.getInstance().buscarListaPorConta(idConta) : new ArrayList<>();
		}
		BigDecimal subtotal = BigDecimal.ZERO;
		for (ContaClienteItem item : lista) {
			// Cancelled items and service-fee items are left out, and each value is recomputed
			// rather than taken from the stored valorTotal.
			if (!item.isCancelado() && !item.isTaxaServico()) {
				subtotal = subtotal.add(getValorTotalItem(item));
			}
		}
		return subtotal;
	}

	public BigDecimal calcularTotal(ContaCliente conta, List<ContaClienteItem> itens) {
		// Reads taxa, couvert, entrega, acréscimo and desconto from the account, so callers must
		// set those before calling; nulls count as zero.
		BigDecimal total = calcularSubtotal(conta.getId(), itens);
		total = total.add(nvl(conta.getValorTaxaServico()));
		total = total.add(nvl(conta.getValorCouvertArtistico()));
		total = total.add(nvl(conta.getValorEntrega()));
		total = total.add(nvl(conta.getValorAcrescimo()));
		total = total.subtract(nvl(conta.getDesconto()));
		// A discount larger than the rest never gives a negative total: subtotal 50, fee 5 and
		// discount 60 give -5, returned as 0.
		return total.max(BigDecimal.ZERO);
	}

	/**
	 * Taxa de serviço sobre o subtotal, zerada quando a conta está marcada sem taxa de serviço.
	 */
	public BigDecimal getValorTaxaServico(ContaCliente conta, BigDecimal subtotal, BigDecimal percentualTaxaServico) {
		if (conta.isSemTaxaServico() || subtotal == null || Util.bigDecimalNullOrZero(percentualTaxaServico)) {
			return BigDecimal.ZERO;
		}
		// Example: subtotal 123.45 at 10 percent is 12.345, which HALF_EVEN rounds to 12.34.
		return subtotal.multiply(percentualTaxaServico).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_EVEN);
	}

	public BigDecimal getNumeroDeItensDaConta(List<ContaClienteItem> itens) {
		BigDecimal quantidade = BigDecimal.ZERO;
		if (itens != null) {
			for (ContaClienteItem item : itens) {
				// Adds up quantities, not lines, skipping cancelled items, fee items and items
				// with no quantity; a null list gives zero.
				if (!item.isCancelado() && !item.isTaxaServico() && item.getQuantidade() != null) {
					quantidade = quantidade.add(item.getQuantidade());
				}
			}
		}
		return quantidade;
	}

	public BigDecimal getSomaPagamentoParcial(ContaCliente conta) {
		BigDecimal soma = BigDecimal.ZERO;
		// Needs the partial payments already on the account, as the *Completa searches load them;
		// cancelled payments are skipped.
		for (PagamentoParcial pagamento : conta.getPagamentosParciais()) {
			if (!pagamento.isCancelado()) {
				soma = soma.add(nvl(pagamento.getValorTotal()));
			}
		}
		return soma;
	}

	/**
	 * Recalcula subtotal, taxa de serviço, couvert (valor do produto de couvert por pessoa, limitado ao
	 * máximo da conta) e total da conta com os itens informados e grava.
	 */
	public void totalizarConta(ContaCliente conta, List<ContaClienteItem> itens, BigDecimal percentualTaxaServico,
			BigDecimal valorProdutoCouvert, Sessao sessao) throws UnicoMensagemUsuarioException {
		conta.setItens(itens);
		// Subtotal and service fee are stored on the account before calcularTotal runs, because it
		// reads them from there.
		BigDecimal subtotal = calcularSubtotal(conta.getId(), itens);
		conta.setValorSubTotal(subtotal);
		conta.setValorTaxaServico(getValorTaxaServico(conta, subtotal, percentualTaxaServico));
		if (!conta.isSemCouvert() && !Util.bigDecimalNullOrZero(valorProdutoCouvert)) {
			// Couvert example: 15.00 per person for 4 people is 60.00, cut to 50.00 when that is
			// the account's maximum. A missing or zero maximum means no cap, and a missing or
			// non-positive number of people counts as 1.
			int pessoas = conta.getNumeroPessoas() != null && conta.getNumeroPessoas() > 0 ? conta.getNumeroPessoas() : 1;
			BigDecimal couvert = valorProdutoCouvert.multiply(BigDecimal.valueOf(pessoas));
			if (!Util.bigDecimalNullOrZero(conta.getValorMaximoCouvert()) && couvert.compareTo(conta.getValorMaximoCouvert()) > 0) {
				couvert = conta.getValorMaximoCouvert();
			}
			conta.setValorCouvertArtistico(couvert);
		} else {
			// An account marked without couvert, or a missing product value, has its couvert reset
			// to zero, so an old value does not stay in the total.
			conta.setValorCouvertArtistico(BigDecimal.ZERO);
		}
		conta.setValorTotal(calcularTotal(conta, itens));
		alterar(conta, sessao);
	}

	private static String formatarValor(BigDecimal valor) {
		// A null value prints as 0.00; toPlainString avoids exponent notation.
		return nvl(valor).setScale(2, RoundingMode.HALF_EVEN).toPlainString();
	}

	private static BigDecimal nvl(BigDecimal valor) {
		return valor != null ? valor : BigDecimal.ZERO;
	}

	/**
	 * Linhas impressas no rodapé do cupom fiscal com os dados da conta.
	 */
	public String[] getRodapeCupomFiscal(ContaCliente conta, List<ContaClienteItem> itens, boolean documentoSemLimiteLinhas) {
		List<String> linhas = new ArrayList<>();
		// The first line is always present and needs a non-null tipoPedido.
		linhas.add(conta.getTipoPedido().getDescricao() + " " + ParametrosEvlarix.descricaoNumeroConta(conta));
		// People are listed only when there are more than one; fee and couvert lines only when
		// they are non-zero.
		if (conta.getNumeroPessoas() != null && conta.getNumeroPessoas() > 1) {
			linhas.add("Pessoas: " + conta.getNumeroPessoas());
		}
		if (!Util.bigDecimalNullOrZero(conta.getValorTaxaServico())) {
			linhas.add("Taxa de serviço: " + formatarValor(conta.getValorTaxaServico()));
		}
		if (!Util.bigDecimalNullOrZero(conta.getValorCouvertArtistico())) {
			linhas.add("Couvert artístico: " + formatarValor(conta.getValorCouvertArtistico()));
		}
		// The client name is added only when the document has no line limit.
		if (documentoSemLimiteLinhas && !Util.stringNullOrEmpty(conta.getNomeCliente())) {
			linhas.add("Cliente: " + conta.getNomeCliente());
		}
		return linhas.toArray(new String[0]);
	}

	/* ----------------------------------------------------------- fechamento */

	public ContaCliente fecharContaCliente(Sessao sessao, UUID hash, StatusContaCliente status, Integer coo, String ecfSerie,
			boolean destravarConta) throws UnicoMensagemUsuarioException {
		ContaCliente conta = buscarPorHash(hash);
		// An unknown hash returns null and changes nothing.
		if (conta == null) {
			return null;
		}
		// Closing time, COO and ECF serial are always overwritten, and a CANCELADA status also
		// marks the receipt as cancelled.
		conta.setStatus(status);
		conta.setHoraFechamento(DataHoraFactory.getDataHora());
		conta.setCooCupom(coo);
		conta.setEcfCupom(ecfSerie);
		if (status == StatusContaCliente.CANCELADA) {
			conta.setCupomCancelado(true);
		}
		// The account is saved before it is unlocked. The unlock uses the session's filial code,
		// while the searches use the filial id.
		alterar(conta, sessao);
		if (destravarConta) {
			TravaContaRN.getInstance().destravarConta(conta.getNumeroConta(), conta.getTipoPedido(), sessao.getCodigoFilial(),
					sessao);
		}
		limpaCaches(conta.getIdFilial());
		return conta;
	}

	public ContaCliente fecharContaClienteFaturada(Sessao sessao, UUID hash, Integer coo, String ecfSerie,
			boolean destravarConta) throws UnicoMensagemUsuarioException {
		return fecharContaCliente(sessao, hash, StatusContaCliente.FATURADA, coo, ecfSerie, destravarConta);
	}

	/**
	 * Fecha a conta cancelada sem movimento fiscal.
	 */
	public ContaCliente fecharDadosContaSemMovimento(Sessao sessao, UUID hash, Integer coo, String ecfSerie,
			boolean destravarConta) throws UnicoMensagemUsuarioException {
		// Closes with CANCELADA status, which also sets the receipt-cancelled flag.
		return fecharContaCliente(sessao, hash, StatusContaCliente.CANCELADA, coo, ecfSerie, destravarConta);
	}

	/**
	 * Reabre uma conta cancelada sem movimento se o número ainda estiver livre.
	 */
	public ContaCliente reabrirContaCanceladaSemMovimento(Sessao sessao, Long idConta) throws UnicoMensagemUsuarioException {
		// Loads the complete account so the returned object carries its items, partial payments
		// and fees.
		ContaCliente conta = buscarPorIdCompleta(idConta);
		// Only a CANCELADA account can be reopened; anything else returns null.
		if (conta == null || conta.getStatus() != StatusContaCliente.CANCELADA) {
			return null;
		}
		// If another account with the same number and type is already open in its filial, nothing
		// changes and null is returned.
		if (buscarContaEmAberto(conta.getNumeroConta(), conta.getTipoPedido(), conta.getIdFilial()) != null) {
			return null;
		}
		conta.setStatus(StatusContaCliente.ABERTA);
		// Clears both the cancel flag and the closing time, so the account looks open again.
		conta.setCupomCancelado(false);
		conta.setHoraFechamento(null);
		alterar(conta, sessao);
		limpaCaches(conta.getIdFilial());
		return conta;
	}

	public void destravarContaEDivisaoEmAberto(Long numeroConta, TipoPedidoEvlarix tipoPedido, Sessao sessao) {
		// The given number is unlocked first, even when no open account exists for it.
		TravaContaRN.getInstance().destravarConta(numeroConta, tipoPedido, sessao.getCodigoFilial(), sessao);
		ContaCliente conta = buscarContaEmAberto(numeroConta, tipoPedido, sessao.getIdFilial());
		if (conta != null) {
			// Only the first division found for the open account is unlocked.
			ContaCliente divisao = buscarContaDivisaoPorOrigem(conta.getHash(), sessao.getIdFilial());
			if (divisao != null) {
				TravaContaRN.getInstance().destravarConta(divisao.getNumeroConta(), divisao.getTipoPedido(),
						sessao.getCodigoFilial(), sessao);
			}
		}
	}

	/* ------------------------------------------------------------ validações */

	public void validarIntervaloComanda(Sessao sessao, Long numeroComanda) throws UnicoMensagemUsuarioException {
		// Limits come from PdvConfGlobalRN per filial and default to 0, meaning no limit.
		long inicial = PdvConfGlobalRN.getInstance().getLong(CHAVE_COMANDA_INICIAL, 0L, sessao.getIdFilial());
		long fim = PdvConfGlobalRN.getInstance().getLong(CHAVE_COMANDA_FINAL, 0L, sessao.getIdFilial());
		// Example with limits 100 and 0: tab 50 is rejected and tab 5000 is accepted. A null tab
		// number is always rejected.
		if (numeroComanda == null || (inicial > 0 && numeroComanda < inicial) || (fim > 0 && numeroComanda > fim)) {
			throw new UnicoMensagemUsuarioException("", "Comanda " + numeroComanda
					+ " fora do intervalo configurado (" + inicial + " a " + fim + ").");
		}
	}

	public void validarNumeroForaDaFaixaDivisao(Long numeroConta, TipoPedidoEvlarix tipoPedido)
			throws UnicoMensagemUsuarioException {
		// Numbers that ParametrosEvlarix reserves for division accounts cannot be used for
		// ordinary accounts.
		if (ParametrosEvlarix.isNumeroContaDivisao(numeroConta)) {
			throw new UnicoMensagemUsuarioException("", "O número " + numeroConta + " é reservado para divisão de "
					+ tipoPedido.getDescricao() + ".");
		}
	}

	public void validarSemDivisaoEmAberto(ContaCliente conta, String mensagem, Sessao sessao)
			throws UnicoMensagemUsuarioException {
		// A null account passes. Otherwise any open division found for the account's hash raises
		// the error, with the given text added when it is not null.
		if (conta != null && buscarContaDivisaoPorOrigem(conta.getHash(), sessao.getIdFilial()) != null) {
			throw new UnicoMensagemUsuarioException("", ParametrosEvlarix.descricaoNumeroConta(conta)
					+ " possui divisão em aberto. " + (mensagem != null ? mensagem : ""));
		}
	}

	public void validarSemDivisaoEmAbertoParaFaturar(ContaCliente conta, Sessao sessao)
			throws UnicoMensagemUsuarioException {
		validarSemDivisaoEmAberto(conta, "Finalize a divisão antes de faturar.", sessao);
	}

	public void validarSemDivisaoEmAbertoParaFaturar(Long numeroConta, TipoPedidoEvlarix tipoPedido, Sessao sessao)
			throws UnicoMensagemUsuarioException {
		// If no account is open with that number and type, the lookup gives null and the check
		// passes.
		validarSemDivisaoEmAbertoParaFaturar(buscarContaEmAberto(numeroConta, tipoPedido, sessao.getIdFilial()), sessao);
	}

	/* ---------------------------------------------------------- relatórios */

	/**
	 * Linhas do relatório de contas em aberto; vazio quando não há contas e naoGerarSemContas está marcado.
	 */
	public List<String> relatorioContasEmAberta(boolean naoGerarSemContasEmAberto) {
		List<String> linhas = new ArrayList<>();
		// Passes null type and filial to the DAO, so which accounts appear depends on how the DAO
		// treats nulls.
		List<ContaCliente> contas = getDao().buscarContasAbertas(null, null, 0, 0);
		// With no open accounts and the flag off, the report still has its summary line showing 0
		// accounts and 0.00.
		if (contas.isEmpty() && naoGerarSemContasEmAberto) {
			return linhas;
		}
		BigDecimal total = BigDecimal.ZERO;
		for (ContaCliente conta : contas) {
			linhas.add(conta.getTipoPedido().getDescricao() + " " + ParametrosEvlarix.descricaoNumeroConta(conta) + " "
					+ formatarValor(nvl(conta.getValorTotal())));
			total = total.add(nvl(conta.getValorTotal()));
		}
		// The last line holds the number of accounts and the sum of their totals, with null totals
		// counted as zero.
		linhas.add("Contas em aberto: " + contas.size() + " Total: " + formatarValor(total));
		return linhas;
	}

	public ModoOpcional getModoOpcional() {
		// Each step uses LEGADO as its fallback: the stored-value default, the number parse
		// default and the enum lookup default.
		String valor = ConfiguracaoPdvRN.getInstance().buscarValorPorChave(CHAVE_MODO_OPCIONAL,
				String.valueOf(ModoOpcional.LEGADO.getId()));
		return EnumUtils.getPorId(ModoOpcional.class, Util.string2Integer(valor, ModoOpcional.LEGADO.getId()),
				ModoOpcional.LEGADO);
	}
}
