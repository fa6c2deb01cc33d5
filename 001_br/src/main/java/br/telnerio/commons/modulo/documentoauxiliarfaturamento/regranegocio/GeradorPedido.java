/*
 * Builds a Pedido through the shared GeradorAbstractDav flow. It supplies the parent with
 * factories for the order and its item builders, the document type, and the way the subtotal
 * discount is spread over items. getAbstractDav finishes the order: it spreads freight and other
 * expenses over the items when they are nonzero, attaches the items, and recalculates each item
 * total and then the subtotal. Two extra methods let a caller fill in payment data on the same
 * abstractDav before the order is taken. setDadosFinanceiroDetalhado writes the payment breakdown
 * and cheque details on the header, and adicionarDocumentoFinanceiro appends one financial
 * document per call.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DadosNotificacaoRecebimentoPix;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.FiltroListener;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoPOS;
import br.telnerio.commons.domain.pojo.enuns.TipoPagamentoPOS;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.regranegocio.GeradorAbstractDav;
import br.telnerio.commons.domain.regranegocio.PedidoItemCommonRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.function.Supplier;

/**
 * Classe para construção de pedidos
 * @see {@link GeradorAbstractDav}
 */
public class GeradorPedido extends GeradorAbstractDav<Pedido, PedidoItem, GeradorPedidoItem> {

	/**
	 * Sessão do usuário logado no sistema
	 */
	private Sessao sessao;
	
	public GeradorPedido(Long idEmpresa, Long idFilial, Long idCliente, Long idVendedor, Long idTransportadora, Long idCondicaoPagamento, LocalDate data, BigDecimal valorDesconto, BigDecimal percentualDesconto, StatusDAV status, BigDecimal valorFrete, Sessao sessao, String observacao, BigDecimal outrasDespesas) {
		// Constructor without a sale type. It delegates to the full constructor with
		// TipoVenda.DIRETA, so callers that omit the type always get a direct sale.
		this(idEmpresa, idFilial, idCliente, idVendedor, idTransportadora, idCondicaoPagamento, data, valorDesconto, percentualDesconto, status, valorFrete, sessao, observacao, outrasDespesas, TipoVenda.DIRETA);
	}

	public GeradorPedido(Long idEmpresa, Long idFilial, Long idCliente, Long idVendedor, Long idTransportadora, Long idCondicaoPagamento, LocalDate data, BigDecimal valorDesconto, BigDecimal percentualDesconto, StatusDAV status, BigDecimal valorFrete, Sessao sessao, String observacao, BigDecimal outrasDespesas, TipoVenda tipoVenda) {
		super(idEmpresa, idFilial, idCliente, idVendedor, idTransportadora, idCondicaoPagamento, data, valorDesconto, percentualDesconto, status, valorFrete, sessao, observacao, outrasDespesas, tipoVenda);
		// The session is kept because ratearDescontoSubtotalParaOsItens needs it after
		// construction.
		this.sessao = sessao;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	protected Supplier<Pedido> getNovaAbstractDav() {
		return Pedido::new;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override	
	protected Supplier<GeradorPedidoItem> getNovoGeradorItem() {
		return GeradorPedidoItem::new;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override	
	protected void ratearDescontoSubtotalParaOsItens(BigDecimal valorDesconto, List<PedidoItem> listaItensValidos)	throws UnicoMensagemUsuarioException {
		// Spreads the subtotal discount through PedidoItemRN with the stored session. The last
		// argument is passed as null.
		PedidoItemRN.getInstance().ratearDescontoSubTotal(sessao, listaItensValidos, valorDesconto, null);
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override	
	protected TipoDocumentoDAV getTipoDocumentoDAV() {
		// Tells the parent to build this document as PEDIDO_FATURAMENTO, which sets it apart from
		// the budget builder that shares the same parent.
		return TipoDocumentoDAV.PEDIDO_FATURAMENTO;
	}

	/**
	 * GERA PEDIDO FINAL para gravação.
	 * @return Pedido gerado a partir dos dados atuais
	 */
	@Override
	public Pedido getAbstractDav() throws UnicoMensagemUsuarioException {
		final Pedido resultadoGeracaoPedido = super.getAbstractDav();
		
		// Freight is spread over the items only when it is neither null nor zero. For example, a
		// freight of zero leaves the item values exactly as the parent built them.
		if (!Util.bigDecimalNullOrZero(resultadoGeracaoPedido.getValorFrete())) {
			PedidoItemRN.getInstance().calculaRateioValor(getListaItens(), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), resultadoGeracaoPedido.getValorFrete());
		}

		// Other expenses follow the same rule as freight and are spread after it, on the same item
		// list.
		if (!Util.bigDecimalNullOrZero(resultadoGeracaoPedido.getOutrasDespesas())) {
			PedidoItemRN.getInstance().calculaRateioValor(getListaItens(), FiltroListener.IiIIiiiiiiIiiI(""), resultadoGeracaoPedido.getOutrasDespesas());
		}

		// The items are read again after both spreads, so the list attached to the order carries
		// the spread values.
		final List<PedidoItem> listaItensCalculados = getListaItens();
		
		resultadoGeracaoPedido.setItens(listaItensCalculados);

		for (PedidoItem i : listaItensCalculados) {
			// Each item total is recalculated here because the spreads may have changed the item's
			// freight or expense values.
			PedidoItemCommonRN.getInstance().calculaTotalItem(i);
		}

		// The subtotal is derived from the item list, so it must run after every item total is
		// updated above.
		PedidoRN.getInstance().recalculaValoresSubtotal(resultadoGeracaoPedido, listaItensCalculados);

		return resultadoGeracaoPedido;
	}
	
	/**
	 * Each argument is copied into the matching header field through its setter, and the method
	 * does no arithmetic of its own. It must be called before getAbstractDav takes the order, or
	 * the values will be missing from the result.
	 */
	public void setDadosFinanceiroDetalhado(BigDecimal valorAVista, BigDecimal valorAPrazo, BigDecimal valorDinheiro, BigDecimal valorCheque, BigDecimal valorDevolucao, BigDecimal valorOutros, BigDecimal valorPosAVista, BigDecimal valorPosAPrazo, BigDecimal valorNaoUtilizado, String numeroCheque, LocalDate vencimentoCheque, Long idBancoCheque, String agenciaBancoCheque, String numeroContaCorrenteBancoCheque, String cpfCnpjEmitenteCheque, String nomeEmitenteCheque, BigDecimal valorPix, BigDecimal valorCarteiraDigital, BigDecimal valorOutrosParcelamentos) {
		abstractDav.setAVista(valorAVista);
		abstractDav.setAPrazo(valorAPrazo);
		
		abstractDav.setDinheiro(valorDinheiro);
		abstractDav.setCheque(valorCheque);
		abstractDav.setDevolucao(valorDevolucao);
		abstractDav.setOutros(valorOutros);
		
		abstractDav.setPosAVista(valorPosAVista);
		abstractDav.setPosAPrazo(valorPosAPrazo);
		
		abstractDav.setOutrosParcelamentos(valorOutrosParcelamentos);
		abstractDav.setPix(valorPix);
		abstractDav.setCarteiraDigital(valorCarteiraDigital);
		
		// The cheque details go on the header itself, separate from any cheques added as financial
		// documents through adicionarDocumentoFinanceiro.
		abstractDav.setNumeroCheque(numeroCheque);
		abstractDav.setVencimentoCheque(vencimentoCheque);
		abstractDav.setIdBancoCheque(idBancoCheque);
		abstractDav.setAgenciaBancoCheque(agenciaBancoCheque);
		abstractDav.setNumeroContaCorrenteBancoCheque(numeroContaCorrenteBancoCheque);
		abstractDav.setCpfCnpjEmitenteCheque(cpfCnpjEmitenteCheque);
		abstractDav.setNomeEmitenteCheque(nomeEmitenteCheque);
	}
	
	/**
	 * Each call creates a new PedidoDocumentoFinanceiro and adds it to the list from
	 * getDocumentosFinanceiros. Repeated calls therefore accumulate, and calling twice with the
	 * same data gives two entries.
	 */
	public void adicionarDocumentoFinanceiro(LocalDate vencimento, BigDecimal valor, String codigoBanco, Long idBanco, String agencia, String numeroContaCorrente, String numeroCheque, String cpfCnpjEmitente, String nomeEmitente, Long idAdministradoraPOS, Long idBandeiraPOS, String autorizacaoPOS, Integer parcelasPOS, TipoPOS tipoPOS, TipoPagamentoPOS tipoPagamentoPOS, String nomeAdministradoraPOS, String nomeBandeiraPOS) {
		final PedidoDocumentoFinanceiro documentoFinanceiro = new PedidoDocumentoFinanceiro();
		documentoFinanceiro.setVencimento(vencimento);
		documentoFinanceiro.setValor(valor);
		documentoFinanceiro.setCodigoBanco(codigoBanco);
		documentoFinanceiro.setIdBanco(idBanco);
		documentoFinanceiro.setAgencia(agencia);
		documentoFinanceiro.setNumeroContaCorrente(numeroContaCorrente);
		documentoFinanceiro.setNumeroCheque(numeroCheque);
		documentoFinanceiro.setCpfCnpjEmitente(cpfCnpjEmitente);
		documentoFinanceiro.setNomeEmitente(nomeEmitente);
		documentoFinanceiro.setIdAdministradoraPOS(idAdministradoraPOS);
		documentoFinanceiro.setIdBandeiraPOS(idBandeiraPOS);
		documentoFinanceiro.setAutorizacaoPOS(autorizacaoPOS);
		documentoFinanceiro.setParcelasPOS(parcelasPOS);
		documentoFinanceiro.setTipoPOS(tipoPOS);
		documentoFinanceiro.setTipoPagamentoPOS(tipoPagamentoPOS);
		documentoFinanceiro.setNomeAdministradoraPOS(nomeAdministradoraPOS);
		documentoFinanceiro.setNomeBandeiraPOS(nomeBandeiraPOS);
		
		// The entry is added to the list held by abstractDav, so it belongs to the order this
		// builder returns.
		abstractDav.getDocumentosFinanceiros().add(documentoFinanceiro);
	}

}
