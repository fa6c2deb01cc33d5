/*
 * Import layout for service orders. The annotated fields describe the header of one order, where
 * each related record (filial, cliente, atendente, condição de pagamento) can be given by a Long
 * id or by a text code whose annotation names column codigo and a foreign key. Items arrive as a
 * list of TabelaOrdemServicoItem, linked through column idordemservico by the
 * AnotacaoImportacaoItens annotation. Discount values use 2 decimals and percentages 4. Getters
 * and setters only store and return values, and the item list is kept as the very reference passed
 * in.
 */
package unico.importacao;

import java.time.LocalDate;

import java.time.LocalDateTime;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;
import br.telnerio.commons.core.importacao.AnotacaoImportacaoItens;

import java.math.BigDecimal;
import java.util.List;

public class TabelaOrdemServico extends LayoutTabela {

	public static final long serialVersionUID = 1L;

	/**
	 * Distinct from codigo below: the observacao ties a filled id to altering an existing order.
	 */
	@AnotacaoImportacaoCampo(descricao = "Id da ordem de serviço", observacao = "Informado para alterar uma OS existente")
	private Long id;

	@AnotacaoImportacaoCampo(descricao = "Código da ordem de serviço")
	private Long codigo;

	@AnotacaoImportacaoCampo(descricao = "Id da filial")
	private Long idFilial;

	/**
	 * Pairs with idFilial. The annotation names column codigo and foreign key
	 * fk_ordemservico_filial, and the code fields for cliente, atendente and condição de pagamento
	 * follow the same pattern with their own key names and sizes of 14, 14 and 6.
	 */
	@AnotacaoImportacaoCampo(descricao = "Código da filial", tamanho = 4, nomeColuna = "codigo", chavesEstrangeiras = "fk_ordemservico_filial")
	private String codigoFilial;

	@AnotacaoImportacaoCampo(descricao = "Id do cliente")
	private Long idCliente;

	@AnotacaoImportacaoCampo(descricao = "Código do cliente", tamanho = 14, nomeColuna = "codigo", chavesEstrangeiras = "fk_ordemservico_cliente")
	private String codigoCliente;

	@AnotacaoImportacaoCampo(descricao = "Id do atendente")
	private Long idAtendente;

	@AnotacaoImportacaoCampo(descricao = "Código do atendente", tamanho = 14, nomeColuna = "codigo", chavesEstrangeiras = "fk_ordemservico_atendente")
	private String codigoAtendente;

	@AnotacaoImportacaoCampo(descricao = "Id da condição de pagamento")
	private Long idCondicaoPagamento;

	@AnotacaoImportacaoCampo(descricao = "Código da condição de pagamento", tamanho = 6, nomeColuna = "codigo", chavesEstrangeiras = "fk_ordemservico_condicaopagamento")
	private String codigoCondicaoPagamento;

	/**
	 * Pauta de preços is a Long with no text-code counterpart, unlike the four related records
	 * above.
	 */
	@AnotacaoImportacaoCampo(descricao = "Pauta de preços")
	private Long pautaPreco;

	@AnotacaoImportacaoCampo(descricao = "Status da ordem de serviço")
	private Integer status;

	@AnotacaoImportacaoCampo(descricao = "Descrição do item", tamanho = 100)
	private String descricaoItem;

	/**
	 * The long-text fields problemaDescrito, laudoTecnico and observacao share the 4096 size.
	 */
	@AnotacaoImportacaoCampo(descricao = "Problema descrito", tamanho = 4096)
	private String problemaDescrito;

	@AnotacaoImportacaoCampo(descricao = "Número de fabricação", tamanho = 50)
	private String numeroFabricacao;

	/**
	 * Agendamento carries date and time, while previsaoConclusao is date only.
	 */
	@AnotacaoImportacaoCampo(descricao = "Agendamento")
	private LocalDateTime agendamento;

	@AnotacaoImportacaoCampo(descricao = "Previsão de conclusão", tamanho = 20)
	private LocalDate previsaoConclusao;

	@AnotacaoImportacaoCampo(descricao = "Laudo técnico", tamanho = 4096)
	private String laudoTecnico;

	@AnotacaoImportacaoCampo(descricao = "Observação", tamanho = 4096)
	private String observacao;

	/**
	 * Each discount comes as a value with 2 decimals and a percentage with 4, at three levels:
	 * whole subtotal, products and services. For example, a value keeps 12.50 and a percentage
	 * keeps 2.5000.
	 */
	@AnotacaoImportacaoCampo(descricao = "Desconto no subtotal", tamanho = 12, decimais = 2)
	private BigDecimal descontoSubTotal;

	@AnotacaoImportacaoCampo(descricao = "Percentual de desconto no subtotal", tamanho = 12, decimais = 4)
	private BigDecimal percentualDescontoSubtotal;

	@AnotacaoImportacaoCampo(descricao = "Desconto no subtotal dos produtos", tamanho = 12, decimais = 2)
	private BigDecimal descSubtotalProduto;

	@AnotacaoImportacaoCampo(descricao = "Percentual de desconto no subtotal dos produtos", tamanho = 12, decimais = 4)
	private BigDecimal percDescSubtotalProduto;

	@AnotacaoImportacaoCampo(descricao = "Desconto no subtotal dos serviços", tamanho = 12, decimais = 2)
	private BigDecimal descSubtotalServico;

	@AnotacaoImportacaoCampo(descricao = "Percentual de desconto no subtotal dos serviços", tamanho = 12, decimais = 4)
	private BigDecimal percDescSubtotalServico;

	/**
	 * The items annotation names TabelaOrdemServicoItem as the element class and idordemservico as
	 * the linking column; the field also carries a plain campo annotation labelled itens.
	 */
	@AnotacaoImportacaoCampo(descricao = "itens")
	@AnotacaoImportacaoItens(classe = TabelaOrdemServicoItem.class, nomeColuna = "idordemservico")
	private List<TabelaOrdemServicoItem> itens;

	/**
	 * Unlike TabelaInutilizacao, the first argument is the table name ordemservico and the second
	 * a readable title.
	 */
	public TabelaOrdemServico() {
		super("ordemservico", "Ordens de serviço", "ordemservico");
	}

	@Override
	public String getDescricaoCampoAdicional(String descricaoBase) {
		return "";
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCodigo() {
		return codigo;
	}

	public void setCodigo(Long codigo) {
		this.codigo = codigo;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getCodigoFilial() {
		return codigoFilial;
	}

	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

	public Long getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}

	public String getCodigoCliente() {
		return codigoCliente;
	}

	public void setCodigoCliente(String codigoCliente) {
		this.codigoCliente = codigoCliente;
	}

	public Long getIdAtendente() {
		return idAtendente;
	}

	public void setIdAtendente(Long idAtendente) {
		this.idAtendente = idAtendente;
	}

	public String getCodigoAtendente() {
		return codigoAtendente;
	}

	public void setCodigoAtendente(String codigoAtendente) {
		this.codigoAtendente = codigoAtendente;
	}

	public Long getIdCondicaoPagamento() {
		return idCondicaoPagamento;
	}

	public void setIdCondicaoPagamento(Long idCondicaoPagamento) {
		this.idCondicaoPagamento = idCondicaoPagamento;
	}

	public String getCodigoCondicaoPagamento() {
		return codigoCondicaoPagamento;
	}

	public void setCodigoCondicaoPagamento(String codigoCondicaoPagamento) {
		this.codigoCondicaoPagamento = codigoCondicaoPagamento;
	}

	public Long getPautaPreco() {
		return pautaPreco;
	}

	public void setPautaPreco(Long pautaPreco) {
		this.pautaPreco = pautaPreco;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getDescricaoItem() {
		return descricaoItem;
	}

	public void setDescricaoItem(String descricaoItem) {
		this.descricaoItem = descricaoItem;
	}

	public String getProblemaDescrito() {
		return problemaDescrito;
	}

	public void setProblemaDescrito(String problemaDescrito) {
		this.problemaDescrito = problemaDescrito;
	}

	public String getNumeroFabricacao() {
		return numeroFabricacao;
	}

	public void setNumeroFabricacao(String numeroFabricacao) {
		this.numeroFabricacao = numeroFabricacao;
	}

	public LocalDateTime getAgendamento() {
		return agendamento;
	}

	public void setAgendamento(LocalDateTime agendamento) {
		this.agendamento = agendamento;
	}

	public LocalDate getPrevisaoConclusao() {
		return previsaoConclusao;
	}

	public void setPrevisaoConclusao(LocalDate previsaoConclusao) {
		this.previsaoConclusao = previsaoConclusao;
	}

	public String getLaudoTecnico() {
		return laudoTecnico;
	}

	public void setLaudoTecnico(String laudoTecnico) {
		this.laudoTecnico = laudoTecnico;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public BigDecimal getDescontoSubTotal() {
		return descontoSubTotal;
	}

	public void setDescontoSubTotal(BigDecimal descontoSubTotal) {
		this.descontoSubTotal = descontoSubTotal;
	}

	public BigDecimal getPercentualDescontoSubtotal() {
		return percentualDescontoSubtotal;
	}

	public void setPercentualDescontoSubtotal(BigDecimal percentualDescontoSubtotal) {
		this.percentualDescontoSubtotal = percentualDescontoSubtotal;
	}

	public BigDecimal getDescSubtotalProduto() {
		return descSubtotalProduto;
	}

	public void setDescSubtotalProduto(BigDecimal descSubtotalProduto) {
		this.descSubtotalProduto = descSubtotalProduto;
	}

	public BigDecimal getPercDescSubtotalProduto() {
		return percDescSubtotalProduto;
	}

	public void setPercDescSubtotalProduto(BigDecimal percDescSubtotalProduto) {
		this.percDescSubtotalProduto = percDescSubtotalProduto;
	}

	public BigDecimal getDescSubtotalServico() {
		return descSubtotalServico;
	}

	public void setDescSubtotalServico(BigDecimal descSubtotalServico) {
		this.descSubtotalServico = descSubtotalServico;
	}

	public BigDecimal getPercDescSubtotalServico() {
		return percDescSubtotalServico;
	}

	public void setPercDescSubtotalServico(BigDecimal percDescSubtotalServico) {
		this.percDescSubtotalServico = percDescSubtotalServico;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this order's items; it is
	 * null until setItens is called.
	 */
	public List<TabelaOrdemServicoItem> getItens() {
		return itens;
	}

	public void setItens(List<TabelaOrdemServicoItem> itens) {
		this.itens = itens;
	}
}
