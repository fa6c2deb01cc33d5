/*
 * Carries a single production recording between layers, bundling the order, final product,
 * operation, user, branch, stock location, quantities and resource lists that a client needs.
 * Jackson can build it empty and fill it through setters, or code can start from either a
 * ProducaoOrdem or a ProducaoApontamento. Each constructor copies a different subset and leaves
 * the rest null. The identity exposed through getId and setId is the recording id, not the order
 * id. The four list getters create an empty list on first read, so callers can append to them
 * without a null check.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON properties are skipped instead of failing deserialization, so a payload carrying
 * extra fields still maps onto this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProducaoOrdemApontamentoDTO extends AbstractPojo {

	/**
	 * Backs getId and setId, so the inherited identity of this object is the recording; it stays
	 * null when the object is built from an order.
	 */
	private Long idApontamento;
	private Long idOrdemProducao;
	private String codigoOrdemProducao;
	private String codigoProdutoFinal;
	private String descricaoProdutoFinal;
	private DavDTO davOrigem;
	private Long idProducaoOperacao; 
	private String descricaoProducaoOperacao;
	private Long sequenciaOperacao;
	private Long idUsuario;
	private String nomeUsuario;
	private Long idFilial;
	private Long idLocalEstoqueTrabalho;
	/**
	 * Its meaning depends on the source: the order constructor stores the order quantity, while
	 * the recording constructor stores the quantity recorded. The produced amount goes in
	 * quantidadeProduzida.
	 */
	private BigDecimal quantidade;
	private BigDecimal quantidadeProduzida;
	private BigDecimal percentualProduzida;
	private Integer casasDecimaisUnidade;
	private LocalDateTime dataHora;
	private LocalDate dataNecessidade;
	private Long idMotivoParada;
	private String idTipoCodigoBarras;
	private StatusProducaoOrdemDTO statusOp;
	private List<ProducaoOrdemOperacao> listaOperacoes;
	private List<ProducaoApontamentoInsumo> listaInsumos;
	private List<ProducaoApontamentoFuncionario> listaMaoDeObra;
	private List<ProducaoApontamentoMaquina> listaMaquina;
	
	/**
	 * Empty constructor for filling the object field by field, as Jackson does on deserialization.
	 */
	public ProducaoOrdemApontamentoDTO() { }
		/**
		 * Fills only order-level data, so the recording id, operation, user, time and resource
		 * lists stay null. It stores the list the order returns rather than building a new one. A
		 * null argument throws NullPointerException on the first getter call.
		 */
		public ProducaoOrdemApontamentoDTO(ProducaoOrdem ordemProducao) {
		this.idOrdemProducao = ordemProducao.getId();
		this.codigoOrdemProducao = ordemProducao.getCodigo();
		this.codigoProdutoFinal = ordemProducao.getCodigoProdutoFinal();
		this.descricaoProdutoFinal = ordemProducao.getNomeProdutoFinal();
		this.quantidade = ordemProducao.getQuantidade();
		this.percentualProduzida = ordemProducao.getPercentualProduzida();
		this.dataNecessidade = ordemProducao.getNecessidade(); 
		this.listaOperacoes = ordemProducao.getListaOperacoes();
	}

	/**
	 * Fills only recording-level data, so the order code, product names, percentage and due date
	 * stay null until set. A null argument fails with NullPointerException.
	 */
	public ProducaoOrdemApontamentoDTO(ProducaoApontamento apontamento) {
		this.idApontamento = apontamento.getId();
		this.idOrdemProducao = apontamento.getIdProducaoOrdem();
		this.idProducaoOperacao = apontamento.getIdProducaoOperacao();
		this.idUsuario = apontamento.getIdUsuario();
		this.quantidade = apontamento.getQuantidade();
		this.dataHora = apontamento.getDataHora();
	}
	
	/**
	 * Overrides the base identity to point at idApontamento, so a DTO built from an order reports
	 * a null id even though idOrdemProducao is set.
	 */
	@Override
	public Long getId() {
		return idApontamento;
	}

	@Override
	public void setId(Long id) {
		this.idApontamento = id;
	}

	public String getCodigoProdutoFinal() {
		return codigoProdutoFinal;
	}

	public void setCodigoProdutoFinal(String codigoProdutoFinal) {
		this.codigoProdutoFinal = codigoProdutoFinal;
	}

	public String getDescricaoProdutoFinal() {
		return descricaoProdutoFinal;
	}

	public void setDescricaoProdutoFinal(String descricaoProdutoFinal) {
		this.descricaoProdutoFinal = descricaoProdutoFinal;
	}

	public Long getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Long idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public String getCodigoOrdemProducao() {
		return codigoOrdemProducao;
	}

	public void setCodigoOrdemProducao(String codigoOrdemProducao) {
		this.codigoOrdemProducao = codigoOrdemProducao;
	}

	public DavDTO getDavOrigem() {
		return davOrigem;
	}

	public void setDavOrigem(DavDTO davOrigem) {
		this.davOrigem = davOrigem;
	}
	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdLocalEstoqueTrabalho() {
		return idLocalEstoqueTrabalho;
	}

	public void setIdLocalEstoqueTrabalho(Long idLocalEstoqueTrabalho) {
		this.idLocalEstoqueTrabalho = idLocalEstoqueTrabalho;
	}

	public String getNomeUsuario() {
		return nomeUsuario;
	}

	public void setNomeUsuario(String nomeUsuario) {
		this.nomeUsuario = nomeUsuario;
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

	public BigDecimal getPercentualProduzida() {
		return percentualProduzida;
	}

	public void setPercentualProduzida(BigDecimal percentualProduzida) {
		this.percentualProduzida = percentualProduzida;
	}

	public Integer getCasasDecimaisUnidade() {
		return casasDecimaisUnidade;
	}

	public void setCasasDecimaisUnidade(Integer casasDecimaisUnidade) {
		this.casasDecimaisUnidade = casasDecimaisUnidade;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public LocalDate getDataNecessidade() {
		return dataNecessidade;
	}

	public void setDataNecessidade(LocalDate dataNecessidade) {
		this.dataNecessidade = dataNecessidade;
	}

	public Long getIdProducaoOperacao() {
		return idProducaoOperacao;
	}

	public void setIdProducaoOperacao(Long idProducaoOperacao) {
		this.idProducaoOperacao = idProducaoOperacao;
	}

	public String getDescricaoProducaoOperacao() {
		return descricaoProducaoOperacao;
	}

	public void setDescricaoProducaoOperacao(String descricaoProducaoOperacao) {
		this.descricaoProducaoOperacao = descricaoProducaoOperacao;
	}

	public Long getSequenciaOperacao() {
		return sequenciaOperacao;
	}

	public void setSequenciaOperacao(Long sequenciaOperacao) {
		this.sequenciaOperacao = sequenciaOperacao;
	}

	public Long getIdMotivoParada() {
		return idMotivoParada;
	}

	public void setIdMotivoParada(Long idMotivoParada) {
		this.idMotivoParada = idMotivoParada;
	}

	public String getIdTipoCodigoBarras() {
		return idTipoCodigoBarras;
	}

	public void setIdTipoCodigoBarras(String idTipoCodigoBarras) {
		this.idTipoCodigoBarras = idTipoCodigoBarras;
	}

	public StatusProducaoOrdemDTO getStatusOp() {
		return statusOp;
	}

	public void setStatusOp(StatusProducaoOrdemDTO statusOp) {
		this.statusOp = statusOp;
	}
	
	/**
	 * Creates and stores an empty list when none is set, so later calls return the same instance
	 * and additions made through it are kept. Calling setListaInsumos(null) and then this getter
	 * yields a fresh empty list.
	 */
	public List<ProducaoApontamentoInsumo> getListaInsumos() {
		if (listaInsumos == null) {
			listaInsumos = new ArrayList<ProducaoApontamentoInsumo>();
		}
		return listaInsumos;
	}

	public void setListaInsumos(List<ProducaoApontamentoInsumo> listaInsumos) {
		this.listaInsumos = listaInsumos;
	}

	public List<ProducaoApontamentoFuncionario> getListaMaoDeObra() {
		if (listaMaoDeObra == null) {
			listaMaoDeObra = new ArrayList<ProducaoApontamentoFuncionario>();
		}
		return listaMaoDeObra;
	}

	/**
	 * When the order constructor received a null list, or none was set, this returns a new stored
	 * empty list instead of null.
	 */
	public List<ProducaoOrdemOperacao> getListaOperacoes() {
		if (listaOperacoes == null) {
			listaOperacoes = new ArrayList<ProducaoOrdemOperacao>();
		}
		return listaOperacoes;
	}

	public void setListaOperacoes(List<ProducaoOrdemOperacao> listaOperacoes) {
		this.listaOperacoes = listaOperacoes;
	}

	public void setListaMaoDeObra(List<ProducaoApontamentoFuncionario> listaMaoDeObra) {
		this.listaMaoDeObra = listaMaoDeObra;
	}

	public List<ProducaoApontamentoMaquina> getListaMaquina() {
		if (listaMaquina == null) {
			listaMaquina = new ArrayList<ProducaoApontamentoMaquina>();
		}
		return listaMaquina;
	}

	public void setListaMaquina(List<ProducaoApontamentoMaquina> listaMaquina) {
		this.listaMaquina = listaMaquina;
	}
	
}
