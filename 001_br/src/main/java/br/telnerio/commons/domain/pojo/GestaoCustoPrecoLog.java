/*
 * Records one cost or price event: the moment it happened, a user id, an observation text, a kind
 * from TipoGestaoCustoPrecoLog and a BigDecimal value, with one id for a product cost and one for
 * a product price. Only accessors are defined, so which of the two ids gets filled for a given
 * kind is decided by the code that creates the entry.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoGestaoCustoPrecoLog;
import java.math.BigDecimal;
import java.time.LocalDateTime;

public class GestaoCustoPrecoLog extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * LocalDateTime has no zone, so the moment only makes sense in whatever zone the writer used.
	 */
	private LocalDateTime dataHora;
	/**
	 * Both ids are nullable Longs; nothing here requires one, both or neither to be set.
	 */
	private Long idCustoProduto;
	private Long idPrecoProduto;
	private Long idUsuario;
	private String observacao;
	private TipoGestaoCustoPrecoLog tipo;
	private BigDecimal valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public Long getIdCustoProduto() {
		return idCustoProduto;
	}

	public void setIdCustoProduto(Long idCustoProduto) {
		this.idCustoProduto = idCustoProduto;
	}

	public Long getIdPrecoProduto() {
		return idPrecoProduto;
	}

	public void setIdPrecoProduto(Long idPrecoProduto) {
		this.idPrecoProduto = idPrecoProduto;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public TipoGestaoCustoPrecoLog getTipo() {
		return tipo;
	}

	public void setTipo(TipoGestaoCustoPrecoLog tipo) {
		this.tipo = tipo;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
