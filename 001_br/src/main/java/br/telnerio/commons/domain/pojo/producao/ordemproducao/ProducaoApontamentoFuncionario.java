/*
 * Holds one labour entry. It is tied to a ProducaoApontamento through idProducaoApontamento and
 * points at a worker entry by idProducaoFuncionario, with the time spent and its cost. Unlike the
 * parent's cost getters, getTempo and getCusto return null when unset, so code that sums them must
 * allow for null, as the parent's somaCustoMaoObra does by ignoring a null argument. The operator
 * code, the name and the function description carry @BDTransient and are plain set-and-read
 * properties.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;

public class ProducaoApontamentoFuncionario extends AbstractPojo {

	private Long id;

	private Long idProducaoFuncionario;

	private Long idProducaoApontamento;

	private BigDecimal tempo;

	private BigDecimal custo;

	@BDTransient
	private String codigoOperador;

	@BDTransient
	private String nomeOperador;

	@BDTransient
	private String descricaoFuncao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdProducaoFuncionario() {
		return idProducaoFuncionario;
	}

	public void setIdProducaoFuncionario(Long idProducaoFuncionario) {
		this.idProducaoFuncionario = idProducaoFuncionario;
	}

	public Long getIdProducaoApontamento() {
		return idProducaoApontamento;
	}

	public void setIdProducaoApontamento(Long idProducaoApontamento) {
		this.idProducaoApontamento = idProducaoApontamento;
	}

	public BigDecimal getTempo() {
		return tempo;
	}

	public void setTempo(BigDecimal tempo) {
		this.tempo = tempo;
	}

	/**
	 * Returned as stored; unlike ProducaoApontamento, there is no zero default here.
	 */
	public BigDecimal getCusto() {
		return custo;
	}

	public void setCusto(BigDecimal custo) {
		this.custo = custo;
	}

	public String getCodigoOperador() {
		return codigoOperador;
	}

	public void setCodigoOperador(String codigoOperador) {
		this.codigoOperador = codigoOperador;
	}

	public String getNomeOperador() {
		return nomeOperador;
	}

	public void setNomeOperador(String nomeOperador) {
		this.nomeOperador = nomeOperador;
	}

	public String getDescricaoFuncao() {
		return descricaoFuncao;
	}

	public void setDescricaoFuncao(String descricaoFuncao) {
		this.descricaoFuncao = descricaoFuncao;
	}

}
