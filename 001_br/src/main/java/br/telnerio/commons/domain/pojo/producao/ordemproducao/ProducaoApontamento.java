/*
 * Holds one production entry against a production order: the produced product and quantity with
 * unit and conversion data, the user and timestamp, four cost buckets plus a total, and stock
 * locations for the output and its inputs. Child lists of inputs, labour, losses, machines and
 * indicators hang off it. Each list is created empty on first read, so callers can add to it
 * directly. The cost getters turn null into zero, and the soma methods add into those buckets
 * through the getters. idFilial and data serve ControllerBIInterface and are left out of JSON.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.integracao.ControllerBIInterface;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class ProducaoApontamento extends AbstractPojo implements ControllerBIInterface {

	private Long id;

	private Long idProducaoOrdem;

	private Long idUsuario;

	private Long idProdutoProduzido;

	private BigDecimal quantidade;

	private Long idUnidadeMedida;

	private Long idEmbalagem;

	private BigDecimal fatorConversao;

	private String unidadeMedida;

	private LocalDateTime dataHora;

	private String observacao;

	private Long idProducaoOperacao;

	private Long idRegistroProducao;

	private BigDecimal custoMaoObra;

	private BigDecimal custoMaquinas;

	private BigDecimal custoInsumos;

	private BigDecimal custoPerdas;

	private BigDecimal custoTotal;

	private Long idLocalEstoque;

	private Long idLocalEstoqueInsumo;

	@BDTransient
	private Long idFilial;

	@BDTransient
	private LocalDate data;

	/**
	 * Primitive int, so it reads 0 until set rather than null.
	 */
	@BDTransient
	private int decimaisQuantidade;

	@BDTransient
	private String nomeUsuario;

	/**
	 * These five lists are only filled by callers; nothing in this class reads their contents or
	 * derives costs from them.
	 */
	@BDTransient
	private List<ProducaoApontamentoInsumo> listaInsumos;

	@BDTransient
	private List<ProducaoApontamentoFuncionario> listaMaoDeObra;

	@BDTransient
	private List<ProducaoApontamentoPerda> listaPerda;

	@BDTransient
	private List<ProducaoApontamentoMaquina> listaMaquina;

	@BDTransient
	private List<ProducaoApontamentoIndicador> listaIndicador;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdLocalEstoque() {
		return idLocalEstoque;
	}

	public void setIdLocalEstoque(Long idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
	}

	public Long getIdLocalEstoqueInsumo() {
		return idLocalEstoqueInsumo;
	}

	public void setIdLocalEstoqueInsumo(Long idLocalEstoqueInsumo) {
		this.idLocalEstoqueInsumo = idLocalEstoqueInsumo;
	}

	public Long getIdProducaoOrdem() {
		return idProducaoOrdem;
	}

	public void setIdProducaoOrdem(Long idProducaoOrdem) {
		this.idProducaoOrdem = idProducaoOrdem;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public Long getIdProdutoProduzido() {
		return idProdutoProduzido;
	}

	public void setIdProdutoProduzido(Long idProdutoProduzido) {
		this.idProdutoProduzido = idProdutoProduzido;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public Long getIdEmbalagem() {
		return idEmbalagem;
	}

	public void setIdEmbalagem(Long idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}

	public BigDecimal getFatorConversao() {
		return fatorConversao;
	}

	public void setFatorConversao(BigDecimal fatorConversao) {
		this.fatorConversao = fatorConversao;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public Long getIdProducaoOperacao() {
		return idProducaoOperacao;
	}

	public void setIdProducaoOperacao(Long idProducaoOperacao) {
		this.idProducaoOperacao = idProducaoOperacao;
	}

	public Long getIdRegistroProducao() {
		return idRegistroProducao;
	}

	public void setIdRegistroProducao(Long idRegistroProducao) {
		this.idRegistroProducao = idRegistroProducao;
	}

	/**
	 * Null is replaced by zero and stored, so the field stays non-null after this call until
	 * setCustoMaoObra(null) is called. The other cost getters follow the same pattern.
	 */
	public BigDecimal getCustoMaoObra() {
		if (custoMaoObra == null) {
			this.custoMaoObra = BigDecimal.ZERO;
		}
		return custoMaoObra;
	}

	public void setCustoMaoObra(BigDecimal custoMaoObra) {
		this.custoMaoObra = custoMaoObra;
	}

	/**
	 * Adds to the labour bucket and reads through the getter, so a null field counts as zero; a
	 * null argument is ignored. Example: with the field null, soma(10) gives 10, then soma(2.5)
	 * gives 12.5, and soma(null) leaves 12.5.
	 */
	public void somaCustoMaoObra(BigDecimal custoMaoObra) {
		if (custoMaoObra != null) {
			this.custoMaoObra = this.getCustoMaoObra().add(custoMaoObra);
		}
	}

	public BigDecimal getCustoMaquinas() {
		if (custoMaquinas == null) {
			this.custoMaquinas = BigDecimal.ZERO;
		}
		return custoMaquinas;
	}

	public void setCustoMaquinas(BigDecimal custoMaquinas) {
		this.custoMaquinas = custoMaquinas;
	}

	/**
	 * Same accumulation as somaCustoMaoObra, applied to the machine cost.
	 */
	public void somaCustoMaquinas(BigDecimal custoMaquinas) {
		if (custoMaquinas != null) {
			this.custoMaquinas = this.getCustoMaquinas().add(custoMaquinas);
		}
	}

	public BigDecimal getCustoInsumos() {
		if (custoInsumos == null) {
			this.custoInsumos = BigDecimal.ZERO;
		}
		return custoInsumos;
	}

	public void setCustoInsumos(BigDecimal custoInsumos) {
		this.custoInsumos = custoInsumos;
	}

	/**
	 * Same accumulation, applied to the input cost; a null argument changes nothing.
	 */
	public void somaCustoInsumos(BigDecimal custoInsumos) {
		if (custoInsumos != null) {
			this.custoInsumos = this.getCustoInsumos().add(custoInsumos);
		}
	}

	public BigDecimal getCustoPerdas() {
		if (custoPerdas == null) {
			this.custoPerdas = BigDecimal.ZERO;
		}
		return custoPerdas;
	}

	public void setCustoPerdas(BigDecimal custoPerdas) {
		this.custoPerdas = custoPerdas;
	}

	/**
	 * Same accumulation, applied to the loss cost.
	 */
	public void somaCustoPerdas(BigDecimal custoPerdas) {
		if (custoPerdas != null) {
			this.custoPerdas = this.getCustoPerdas().add(custoPerdas);
		}
	}

	public int getDecimaisQuantidade() {
		return decimaisQuantidade;
	}

	public void setDecimaisQuantidade(int decimaisQuantidade) {
		this.decimaisQuantidade = decimaisQuantidade;
	}

	public String getNomeUsuario() {
		return nomeUsuario;
	}

	public void setNomeUsuario(String nomeUsuario) {
		this.nomeUsuario = nomeUsuario;
	}

	/**
	 * When the field is null, creates and stores an empty ArrayList, so elements added to the
	 * returned list stay on this object. The setter stores whatever list it is given, null
	 * included, and the next read replaces a null with a new list. The other list getters behave
	 * the same.
	 */
	public List<ProducaoApontamentoInsumo> getListaInsumos() {
		if (listaInsumos == null) {
			this.listaInsumos = new ArrayList<>();
		}
		return listaInsumos;
	}

	public void setListaInsumos(List<ProducaoApontamentoInsumo> listaInsumos) {
		this.listaInsumos = listaInsumos;
	}

	public List<ProducaoApontamentoFuncionario> getListaMaoDeObra() {
		if (listaMaoDeObra == null) {
			this.listaMaoDeObra = new ArrayList<>();
		}
		return listaMaoDeObra;
	}

	public void setListaMaoDeObra(List<ProducaoApontamentoFuncionario> listaMaoDeObra) {
		this.listaMaoDeObra = listaMaoDeObra;
	}

	public List<ProducaoApontamentoPerda> getListaPerda() {
		if (listaPerda == null) {
			this.listaPerda = new ArrayList<>();
		}
		return listaPerda;
	}

	public void setListaPerda(List<ProducaoApontamentoPerda> listaPerda) {
		this.listaPerda = listaPerda;
	}

	public List<ProducaoApontamentoMaquina> getListaMaquina() {
		if (listaMaquina == null) {
			this.listaMaquina = new ArrayList<>();
		}
		return listaMaquina;
	}

	public void setListaMaquina(List<ProducaoApontamentoMaquina> listaMaquina) {
		this.listaMaquina = listaMaquina;
	}

	public List<ProducaoApontamentoIndicador> getListaIndicador() {
		if (listaIndicador == null) {
			this.listaIndicador = new ArrayList<>();
		}
		return listaIndicador;
	}

	public void setListaIndicador(List<ProducaoApontamentoIndicador> listaIndicador) {
		this.listaIndicador = listaIndicador;
	}

	/**
	 * Not derived from the four buckets: no soma method updates it. It changes only through
	 * setCustoTotal and reads as zero until then.
	 */
	public BigDecimal getCustoTotal() {
		if (custoTotal == null) {
			this.custoTotal = BigDecimal.ZERO;
		}
		return custoTotal;
	}

	public void setCustoTotal(BigDecimal custoTotal) {
		this.custoTotal = custoTotal;
	}

	@Override
	@JsonIgnore
	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	/**
	 * Also excluded from Jackson output; it is set only through setData and is never computed from
	 * dataHora.
	 */
	@Override
	@JsonIgnore
	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

}
