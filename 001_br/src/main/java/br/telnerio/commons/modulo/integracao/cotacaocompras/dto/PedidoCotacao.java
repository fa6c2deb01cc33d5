/*
 * Binds one quote order from the service's JSON, with its store, supplier, delivery, payment term,
 * items and integration marking, and exposes it through PedidoCotacaoImportavel so importers
 * depend only on that interface. It also extends UniRestResponse, lending the order's observation
 * as the user message. The marking block ties back to MarcarPedidoCotacaoRequest: isIntegrado
 * reads its status to tell whether the order was already marked integrated.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras.dto;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

public class PedidoCotacao extends UniRestResponse implements PedidoCotacaoImportavel {

	@JsonProperty("id")
	private Long idPedido;

	/**
	 * Quote number, held apart from the order's own id above.
	 */
	@JsonProperty("number_quote")
	private Long numeroCotacao;

	/**
	 * Order status from the service, distinct from the integration status, which lives in the
	 * marking.
	 */
	@JsonProperty("status")
	private String status;

	/**
	 * Both dates are kept as the raw JSON strings, unparsed.
	 */
	@JsonProperty("generation_date")
	private String dataGeracao;

	@JsonProperty("delivery_date")
	private String dataEntrega;

	@JsonProperty("value")
	private BigDecimal valorTotal;

	@JsonProperty("observation")
	private String observacao;

	/**
	 * The payment term arrives both as this bare id and as the id-and-name object below; both are
	 * kept.
	 */
	@JsonProperty("payment_term_id")
	private Long idCondicaoPagamento;

	@JsonProperty("term")
	private TermoPagamentoCotacao prazoPagamento;

	@JsonProperty("store")
	private LojaCotacao loja;

	@JsonProperty("provider")
	private FornecedorCotacao fornecedor;

	@JsonProperty("delivery")
	private EntregaCotacao entrega;

	@JsonProperty("items")
	private List<ItemPedidoCotacao> itens;

	/**
	 * Filled from the "integrated" key; null when the service sends none, which isIntegrado treats
	 * as not integrated.
	 */
	@JsonProperty("integrated")
	private MarcacaoPedidoCotacao marcacao;

	/**
	 * The observation doubles as the user message, so a null observation yields a null message.
	 */
	@Override
	public String getMensagemUsuario() {
		return observacao;
	}

	/**
	 * True only when a marking exists and its status equals INTEGRATED exactly; FAILED, any other
	 * string or a null status gives false, since the constant is the receiver of equals.
	 */
	public boolean isIntegrado() {
		return marcacao != null && MarcarPedidoCotacaoRequest.STATUS_INTEGRADO.equals(marcacao.getStatus());
	}

	public MarcacaoPedidoCotacao getMarcacao() { return marcacao; }
	public void setMarcacao(MarcacaoPedidoCotacao marcacao) { this.marcacao = marcacao; }

	@Override
	public Long getIdPedido() { return idPedido; }
	public void setIdPedido(Long idPedido) { this.idPedido = idPedido; }

	@Override
	public Long getNumeroCotacao() { return numeroCotacao; }
	public void setNumeroCotacao(Long numeroCotacao) { this.numeroCotacao = numeroCotacao; }

	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }

	@Override
	public String getDataGeracao() { return dataGeracao; }
	public void setDataGeracao(String dataGeracao) { this.dataGeracao = dataGeracao; }

	@Override
	public String getDataEntrega() { return dataEntrega; }
	public void setDataEntrega(String dataEntrega) { this.dataEntrega = dataEntrega; }

	@Override
	public BigDecimal getValorTotal() { return valorTotal; }
	public void setValorTotal(BigDecimal valorTotal) { this.valorTotal = valorTotal; }

	@Override
	public String getObservacao() { return observacao; }
	public void setObservacao(String observacao) { this.observacao = observacao; }

	public Long getIdCondicaoPagamento() { return idCondicaoPagamento; }
	public void setIdCondicaoPagamento(Long idCondicaoPagamento) { this.idCondicaoPagamento = idCondicaoPagamento; }

	public TermoPagamentoCotacao getPrazoPagamento() { return prazoPagamento; }
	public void setPrazoPagamento(TermoPagamentoCotacao prazoPagamento) { this.prazoPagamento = prazoPagamento; }

	/**
	 * LojaCotacao is returned in place of the interface's EntidadeCotacaoImportavel; the same
	 * covariant narrowing applies to the supplier below.
	 */
	@Override
	public LojaCotacao getLoja() { return loja; }
	public void setLoja(LojaCotacao loja) { this.loja = loja; }

	@Override
	public FornecedorCotacao getFornecedor() { return fornecedor; }
	public void setFornecedor(FornecedorCotacao fornecedor) { this.fornecedor = fornecedor; }

	public EntregaCotacao getEntrega() { return entrega; }
	public void setEntrega(EntregaCotacao entrega) { this.entrega = entrega; }

	/**
	 * Returns the concrete list type, which fits the interface's List<? extends
	 * ItemCotacaoImportavel>; the stored list itself is handed out.
	 */
	@Override
	public List<ItemPedidoCotacao> getItens() { return itens; }
	public void setItens(List<ItemPedidoCotacao> itens) { this.itens = itens; }
}
