/*
 * Gathers an order's codigo, final-product code and name, dates, unit details, quantities, status,
 * origin, and the lists of ProducaoApontamento and ProducaoOrdemOperacao entries attached to it.
 * Every accessor is a bare field read or write, so nothing here computes progress, updates dates
 * or validates status changes. Callers that change one value must keep the related ones in step
 * themselves. Related records appear as Long ids next to copied codes and names.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import java.util.List;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.producao.OrigemProducaoOrdem;
import br.telnerio.commons.domain.pojo.enuns.producao.StatusProducaoOrdem;
import java.math.BigDecimal;
import java.time.LocalDate;

public class ProducaoOrdem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigo;
	private String codigoProdutoFinal;
	/**
	 * Not updated when listaApontamentos changes; it holds whatever date was last set.
	 */
	private LocalDate dataUltimoApontamento;
	/**
	 * Only stored: quantidade and quantidadeProduzida keep whatever scale they were set with. For
	 * example, 10.5 stays 10.5 even when this value is 0.
	 */
	private Integer decimaisUnidadeMedidaOP;
	private String descricaoUnidadeMedidaOP;
	private LocalDate emissao;
	private Long idEmbalagem;
	private Long idFilial;
	/**
	 * A bare Long, independent of origem, so either can be set without the other.
	 */
	private Long idOrigemDav;
	private Long idProducaoMotivoParada;
	private Long idProduto;
	private Long idUnidadeMedida;
	/**
	 * The three lists start null, and their setters keep the caller's reference. Code that adds
	 * entries must first set a list, and changes made through either reference are shared.
	 */
	private List<ProducaoApontamento> listaApontamentos;
	private List<ProducaoOrdemOperacao> listaOperacoes;
	/**
	 * Has the same element type as listaOperacoes but is a separate list. This class never removes
	 * an operation from one list when it is placed in the other.
	 */
	private List<ProducaoOrdemOperacao> listaOperacoesExcluir;
	private LocalDate necessidade;
	private String nomeProdutoFinal;
	private String operacaoAtual;
	private OrigemProducaoOrdem origem;
	/**
	 * Never derived here from quantidade and quantidadeProduzida. With quantidade 200 and
	 * quantidadeProduzida 50, it keeps its last set value until a caller computes and stores the
	 * figure itself.
	 */
	private BigDecimal percentualProduzida;
	private BigDecimal quantidade;
	private BigDecimal quantidadeProduzida;
	private String responsavel;
	/**
	 * Accepts any StatusProducaoOrdem, including null, and no transition between values is
	 * checked.
	 */
	private StatusProducaoOrdem status;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Overrides the supertype accessor, so the String codigo is what generic code sees as this
	 * order's code.
	 */
	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigoProdutoFinal() {
		return codigoProdutoFinal;
	}

	public void setCodigoProdutoFinal(String codigoProdutoFinal) {
		this.codigoProdutoFinal = codigoProdutoFinal;
	}

	public LocalDate getDataUltimoApontamento() {
		return dataUltimoApontamento;
	}

	public void setDataUltimoApontamento(LocalDate dataUltimoApontamento) {
		this.dataUltimoApontamento = dataUltimoApontamento;
	}

	public Integer getDecimaisUnidadeMedidaOP() {
		return decimaisUnidadeMedidaOP;
	}

	public void setDecimaisUnidadeMedidaOP(Integer decimaisUnidadeMedidaOP) {
		this.decimaisUnidadeMedidaOP = decimaisUnidadeMedidaOP;
	}

	public String getDescricaoUnidadeMedidaOP() {
		return descricaoUnidadeMedidaOP;
	}

	public void setDescricaoUnidadeMedidaOP(String descricaoUnidadeMedidaOP) {
		this.descricaoUnidadeMedidaOP = descricaoUnidadeMedidaOP;
	}

	public LocalDate getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDate emissao) {
		this.emissao = emissao;
	}

	public Long getIdEmbalagem() {
		return idEmbalagem;
	}

	public void setIdEmbalagem(Long idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}

	public Long getIdOrigemDav() {
		return idOrigemDav;
	}

	public void setIdOrigemDav(Long idOrigemDav) {
		this.idOrigemDav = idOrigemDav;
	}

	public Long getIdProducaoMotivoParada() {
		return idProducaoMotivoParada;
	}

	public void setIdProducaoMotivoParada(Long idProducaoMotivoParada) {
		this.idProducaoMotivoParada = idProducaoMotivoParada;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public List<ProducaoApontamento> getListaApontamentos() {
		return listaApontamentos;
	}

	public void setListaApontamentos(List<ProducaoApontamento> listaApontamentos) {
		this.listaApontamentos = listaApontamentos;
	}

	public List<ProducaoOrdemOperacao> getListaOperacoes() {
		return listaOperacoes;
	}

	public void setListaOperacoes(List<ProducaoOrdemOperacao> listaOperacoes) {
		this.listaOperacoes = listaOperacoes;
	}

	public List<ProducaoOrdemOperacao> getListaOperacoesExcluir() {
		return listaOperacoesExcluir;
	}

	public void setListaOperacoesExcluir(List<ProducaoOrdemOperacao> listaOperacoesExcluir) {
		this.listaOperacoesExcluir = listaOperacoesExcluir;
	}

	public LocalDate getNecessidade() {
		return necessidade;
	}

	public void setNecessidade(LocalDate necessidade) {
		this.necessidade = necessidade;
	}

	public String getNomeProdutoFinal() {
		return nomeProdutoFinal;
	}

	public void setNomeProdutoFinal(String nomeProdutoFinal) {
		this.nomeProdutoFinal = nomeProdutoFinal;
	}

	public String getOperacaoAtual() {
		return operacaoAtual;
	}

	public void setOperacaoAtual(String operacaoAtual) {
		this.operacaoAtual = operacaoAtual;
	}

	public OrigemProducaoOrdem getOrigem() {
		return origem;
	}

	public void setOrigem(OrigemProducaoOrdem origem) {
		this.origem = origem;
	}

	public BigDecimal getPercentualProduzida() {
		return percentualProduzida;
	}

	public void setPercentualProduzida(BigDecimal percentualProduzida) {
		this.percentualProduzida = percentualProduzida;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getQuantidadeProduzida() {
		return quantidadeProduzida;
	}

	public void setQuantidadeProduzida(BigDecimal quantidadeProduzida) {
		this.quantidadeProduzida = quantidadeProduzida;
	}

	public String getResponsavel() {
		return responsavel;
	}

	public void setResponsavel(String responsavel) {
		this.responsavel = responsavel;
	}

	public StatusProducaoOrdem getStatus() {
		return status;
	}

	public void setStatus(StatusProducaoOrdem status) {
		this.status = status;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}
}
