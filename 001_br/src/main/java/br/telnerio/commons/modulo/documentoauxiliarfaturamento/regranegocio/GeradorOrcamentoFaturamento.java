/*
 * Builds a budget (OrcamentoFaturamento) through the shared GeradorAbstractDav flow. It supplies
 * the parent with factories for the document and its item builders, the document type, and the way
 * the subtotal discount is spread over items. The constructor passes the header data up and then
 * sets approval and validity on the document the parent holds in abstractDav. getAbstractDav
 * finishes the build: it takes the parent's result, spreads freight and other expenses over the
 * items when they are nonzero, attaches the items, and recalculates each item total and then the
 * subtotal values. The session is kept here because the discount spread needs it.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamentoItem;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.regranegocio.GeradorAbstractDav;
import br.telnerio.commons.domain.regranegocio.OrcamentoFaturamentoItemCommonRN;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.function.Supplier;

import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;

/**
 * Classe para construção de orçamentos de faturamento
 * @see {@link GeradorAbstractDav}
 */
public class GeradorOrcamentoFaturamento extends GeradorAbstractDav<OrcamentoFaturamento, OrcamentoFaturamentoItem, GeradorOrcamentoFaturamentoItem> {

	/**
	 * Sessão do usuário logado no sistema
	 */
	private Sessao sessao;
	
	public GeradorOrcamentoFaturamento(Long idEmpresa, Long idFilial, Long idCliente, Long idVendedor, Long idTransportadora, Long idCondicaoPagamento, LocalDate data, BigDecimal valorDesconto, BigDecimal percentualDesconto, StatusDAV status, BigDecimal valorFrete, Sessao sessao, String observacao, boolean aprovado, LocalDate dataValidade, BigDecimal outrasDespesas) {
		super(idEmpresa, idFilial, idCliente, idVendedor, idTransportadora, idCondicaoPagamento, data, valorDesconto, percentualDesconto, status, valorFrete, sessao, observacao, outrasDespesas);
		this.sessao = sessao;
		// Approval and validity are not among the parent constructor's arguments, so they are
		// written directly on abstractDav after super returns.
		abstractDav.setAprovado(aprovado);
		abstractDav.setValidade(dataValidade);
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	protected Supplier<OrcamentoFaturamento> getNovaAbstractDav() {
		return OrcamentoFaturamento::new;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override	
	protected Supplier<GeradorOrcamentoFaturamentoItem> getNovoGeradorItem() {
		return GeradorOrcamentoFaturamentoItem::new;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override	
	protected TipoDocumentoDAV getTipoDocumentoDAV() {
		return TipoDocumentoDAV.ORCAMENTO_FATURAMENTO;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override	
	protected void ratearDescontoSubtotalParaOsItens(BigDecimal valorDesconto, List<OrcamentoFaturamentoItem> listaItensValidos)	throws UnicoMensagemUsuarioException {
		// Uses the session stored by the constructor. The last argument is passed as null.
		OrcamentoFaturamentoItemRN.getInstance().ratearDescontoSubTotal(sessao, listaItensValidos, valorDesconto, null);
	}

	/**
	 * GERA ORÇAMENTO FINAL para gravação.
	 * @return Orçamento gerado a partir dos dados atuais
	 */
	@Override
	public OrcamentoFaturamento getAbstractDav() throws UnicoMensagemUsuarioException {
		// The parent's document comes first; every step below adjusts its items and totals.
		final OrcamentoFaturamento resultadoGeracaoPedido = super.getAbstractDav();
		
		// Util.bigDecimalNullOrZero skips the spread when freight is null or zero, so a budget
		// with no freight leaves the item values untouched.
		if (!Util.bigDecimalNullOrZero(resultadoGeracaoPedido.getValorFrete())) {
			OrcamentoFaturamentoItemRN.getInstance().calculaRateioValor(getListaItens(), GridMercafacilParam.IiIIiiiiiiIiiI(""), resultadoGeracaoPedido.getValorFrete());
		}

		if (!Util.bigDecimalNullOrZero(resultadoGeracaoPedido.getOutrasDespesas())) {
			OrcamentoFaturamentoItemRN.getInstance().calculaRateioValor(getListaItens(), TransmissorBlocoX.IiIIiiiiiiIiiI(""), resultadoGeracaoPedido.getOutrasDespesas());
		}

		// The items are read after both spreads, so they carry any freight and other expenses
		// spread onto them.
		final List<OrcamentoFaturamentoItem> listaItensCalculados = getListaItens();
		
		resultadoGeracaoPedido.setItens(listaItensCalculados);

		for (OrcamentoFaturamentoItem i : listaItensCalculados) {
			OrcamentoFaturamentoItemCommonRN.getInstance().calculaTotalItem(i);
		}

		// The subtotal is computed from the same list after every item total is up to date, so it
		// must come after the loop.
		OrcamentoFaturamentoRN.getInstance().recalculaValoresSubtotal(resultadoGeracaoPedido, listaItensCalculados);

		return resultadoGeracaoPedido;
	}

}
