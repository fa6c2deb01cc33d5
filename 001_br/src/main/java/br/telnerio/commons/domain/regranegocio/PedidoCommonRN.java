package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.PedidoCommonDAO;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import java.math.BigDecimal;
import java.util.List;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PedidoCommonRN extends AbstractFaturamentoRN<Pedido, PedidoCommonDAO, PedidoItemCommonRN> {

	public PedidoCommonRN() {
		super(new PedidoCommonDAO());
	}

	public PedidoCommonRN(PedidoCommonDAO dao) {
		super(dao);
	}

	public static PedidoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PedidoCommonRN.class);
	}

	/** Items of the order with the given id. */
	public List<br.telnerio.commons.domain.pojo.PedidoItem> buscarListaItensPorIdDocumento(Long idPedido) {
		return PedidoItemCommonRN.getInstance().buscarListaPorIdFaturamento(idPedido);
	}

	public String buscarNumeroPedidoXPed(List<Long> ids) {
		return getDao().buscarNumeroPedidoXPed(ids);
	}

	public String buscarObservacaoCodigosPedidosPorListaId(List<Long> ids) {
		return getDao().buscarObservacaoCodigosPedidosPorListaId(ids);
	}

	/** Some of the given orders is only partly billed. */
	public boolean isPedidoFaturadoParcial(List<Long> idsPedidos) {
		if (idsPedidos == null) {
			return false;
		}
		for (Long idPedido : idsPedidos) {
			Pedido pedido = idPedido != null ? buscarPorId(idPedido) : null;
			if (pedido != null && StatusDAV.PARCIAL.equals(pedido.getStatus())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Status of the order from what its items still have to bill: nothing left gives NOTAFISCAL_GERADA,
	 * something billed gives PARCIAL; an order that had been billed and is open again goes back to ABERTO.
	 */
	public StatusDAV buscaStatusPedidoAtualizado(Pedido pedido) {
		List<PedidoItem> itens = PedidoItemCommonRN.getInstance().getDao().buscarLista(new Condicao("iddav", Operador.IGUAL, pedido.getId()));
		BigDecimal saldo = BigDecimal.ZERO;
		BigDecimal faturado = BigDecimal.ZERO;
		for (PedidoItem item : itens) {
			saldo = saldo.add(DavItemBaixaCommonRN.getInstance().buscaSaldoPorItemPedido(item));
			faturado = faturado.add(DavItemBaixaCommonRN.getInstance().buscaTotalFaturadoPorItemPedido(item.getId()));
		}
		if (!itens.isEmpty() && saldo.signum() <= 0) {
			return StatusDAV.NOTAFISCAL_GERADA;
		}
		if (faturado.signum() > 0) {
			return StatusDAV.PARCIAL;
		}
		if (StatusDAV.NOTAFISCAL_GERADA.equals(pedido.getStatus()) || StatusDAV.PARCIAL.equals(pedido.getStatus())) {
			return StatusDAV.ABERTO;
		}
		return pedido.getStatus();
	}

	/** E-commerce status following the order status: billed orders have their note issued, others wait for billing. */
	public StatusPedidoEcommerce buscaStatusPedidoEcommerceAtualizado(Pedido pedido) {
		if (StatusDAV.NOTAFISCAL_GERADA.equals(pedido.getStatus())) {
			return StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC;
		}
		return StatusPedidoEcommerce.PENDENTE_FATURAMENTO;
	}

	/** Financial total of the given items: item totals plus IPI and ICMS ST. */
	public BigDecimal calcularValorTotalFinanceiro(Pedido pedido, List<PedidoItem> itens, Filial filial) {
		BigDecimal total = BigDecimal.ZERO;
		for (PedidoItem item : itens != null ? itens : pedido.getItens()) {
			total = total.add(nvl(item.getTotal())).add(nvl(item.getIpi())).add(nvl(item.getIcmsSubstituicao()));
		}
		return total;
	}

	private static BigDecimal nvl(BigDecimal valor) {
		return valor != null ? valor : BigDecimal.ZERO;
	}

	/** Ids of the last document of the type of each client in the period (the most recent one per client). */
	public List<Long> buscaListaUtimoFaturamentoPorCliente(LocalDate dataInicial, LocalDate dataFinal, TipoDocumentoDAV tipoDocumento) {
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao("tipodocumento", Operador.IGUAL, tipoDocumento.getId().intValue()));
		if (dataInicial != null) {
			condicoes.add(new Condicao("data", Operador.MAIOR_IGUAL_QUE, dataInicial));
		}
		if (dataFinal != null) {
			condicoes.add(new Condicao("data", Operador.MENOR_IGUAL_QUE, dataFinal));
		}
		Map<Long, Long> ultimos = new LinkedHashMap<>();
		for (Pedido pedido : getDao().buscarLista(new Ordem("data"), condicoes.toArray(new Condicao[0]))) {
			if (pedido.getIdCliente() != null) {
				ultimos.put(pedido.getIdCliente(), pedido.getId());
			}
		}
		return new ArrayList<>(ultimos.values());
	}

	/** Writes an open order from the values read off a mobile device file; returns its id. */
	public Long geraPedidoPorMap(Sessao sessao, Map<String, Object> map) throws UnicoMensagemUsuarioException {
		Pedido pedido = new Pedido();
		pedido.setTipodocumento(TipoDocumentoDAV.PEDIDO);
		pedido.setStatus(StatusDAV.ABERTO);
		pedido.setCodigo((Long) map.get(IiIIiiiiiiIiiI("")));
		pedido.setData((LocalDate) map.get(IiIIiiiiiiIiiI("")));
		Object codigoVendedor = map.get(IiIIiiiiiiIiiI(""));
		Entidade vendedor = codigoVendedor != null ? EntidadeCommonRN.getInstance().buscarVendedorPorCodigoApogeus(codigoVendedor.toString()) : null;
		pedido.setIdRepresentante(vendedor != null ? vendedor.getId() : null);
		Long idCliente = (Long) map.get(IiIIiiiiiiIiiI(""));
		if (idCliente == null) {
			Object codigoCliente = map.get(IiIIiiiiiiIiiI(""));
			Entidade cliente = codigoCliente != null ? EntidadeCommonRN.getInstance().buscarPorCodigo(codigoCliente.toString()) : null;
			idCliente = cliente != null ? cliente.getId() : null;
		}
		pedido.setIdCliente(idCliente);
		Filial filial = FilialCommonRN.getInstance().buscarPorCodigo((String) map.get(IiIIiiiiiiIiiI("")));
		pedido.setIdFilial(filial != null ? filial.getId() : sessao.getFilial() != null ? sessao.getFilial().getId() : null);
		String observacao = (String) map.get(IiIIiiiiiiIiiI(""));
		pedido.setObservacao(observacao != null ? observacao.trim() : null);
		pedido.setValor((BigDecimal) map.get(IiIIiiiiiiIiiI("")));
		pedido.setDesconto((BigDecimal) map.get(IiIIiiiiiiIiiI("")));
		return incluir(pedido, sessao);
	}

	/** Numbers the items of each imported order again in the order they were written. */
	public void atualizarOrdenacaoItens(Sessao sessao, Map<String, Long> pedidos) throws UnicoMensagemUsuarioException {
		for (Long idPedido : pedidos.values()) {
			if (idPedido == null) {
				continue;
			}
			int contador = 1;
			for (PedidoItem item : PedidoItemCommonRN.getInstance().getDao().buscarLista(new Ordem("id"), new Condicao("iddav", Operador.IGUAL, idPedido))) {
				item.setContador(contador++);
				PedidoItemCommonRN.getInstance().alterar(item, sessao);
			}
		}
	}

	/** The closed DAV becomes a billing order; the DAV is marked as transformed. Returns the id of the order. */
	public Long importarDav(Sessao sessao, Long idDav) throws UnicoMensagemUsuarioException {
		return gerarDocumentoAPartirDe(sessao, idDav, TipoDocumentoDAV.PEDIDO_FATURAMENTO, StatusDAV.TRANSFORMADO);
	}

	/** A DAV order made from the closed billing order, which is marked as transformed. */
	public br.telnerio.commons.domain.pojo.pvdav.Dav gerarDavPedido(Sessao sessao, Pedido pedido) throws UnicoMensagemUsuarioException {
		Long idDav = gerarDocumentoAPartirDe(sessao, pedido.getId(), TipoDocumentoDAV.PEDIDO, StatusDAV.TRANSFORMADO);
		return br.telnerio.commons.modulo.pvdav.regranegocio.DavRN.getInstance().buscarPorId(idDav);
	}

	/**
	 * Lots and serial numbers belong to the stock of the order's branch: an order whose items carry them
	 * cannot move to another branch.
	 */
	public void validaLoteSerie(Pedido pedido) throws UnicoMensagemUsuarioException {
		if (pedido == null) {
			return;
		}
		List<PedidoItem> itens = pedido.getItens() != null ? pedido.getItens() : buscarListaItensPorIdDocumento(pedido.getId());
		for (PedidoItem item : itens) {
			if (item.isPossuiNumeroSerie() || (item.getLotes() != null && !item.getLotes().isEmpty())) {
				throw new UnicoMensagemUsuarioException("Trocar filial",
						"O pedido possui itens com lote ou número de série informado; retire-os antes de trocar a filial.");
			}
		}
	}

	/** Checks the branch chosen for the order and moves it to that branch and stock location (as a DAV). */
	public void validaTrocaFilial(Pedido pedido, Long idFilialNovo, Long idLocalEstoqueDestino, Sessao sessao) throws UnicoMensagemUsuarioException {
		DavCommonRN.getInstance().validaTrocaFilial(pedido, idFilialNovo, idLocalEstoqueDestino, sessao);
	}
}
