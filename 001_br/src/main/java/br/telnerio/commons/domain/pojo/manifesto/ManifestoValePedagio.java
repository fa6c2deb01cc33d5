/*
 * Holds one vale-pedagio entry of a manifest: a supplier id, the id of the party responsible for
 * payment, a receipt number, a BigDecimal value and a TipoValePedagio type. Getters and setters
 * pass values through unchanged. nomeFornecedor is marked @BDTransient, and toString shows the
 * receipt number.
 */
package br.telnerio.commons.domain.pojo.manifesto;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoValePedagio;

import java.math.BigDecimal;

public class ManifestoValePedagio extends AbstractPojo {

	public static final long serialVersionUID = -1L;

	private Long id;
	private Long idManifesto;
	private Long idFornecedor;
	private Long idResponsavelPagamento;
	private String numeroComprovante;
	/**
	 * No default applies here: getValor returns null when unset, unlike the advance value of
	 * ManifestoInfoPagFrete.
	 */
	private BigDecimal valor;
	private TipoValePedagio tipo;
	
	@BDTransient
	private String nomeFornecedor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdManifesto() {
		return idManifesto;
	}

	public void setIdManifesto(Long idManifesto) {
		this.idManifesto = idManifesto;
	}

	public Long getIdFornecedor() {
		return idFornecedor;
	}

	public void setIdFornecedor(Long idFornecedor) {
		this.idFornecedor = idFornecedor;
	}

	public String getNumeroComprovante() {
		return numeroComprovante;
	}

	public void setNumeroComprovante(String numeroComprovante) {
		this.numeroComprovante = numeroComprovante;
	}

	public String getNomeFornecedor() {
		return nomeFornecedor;
	}

	public void setNomeFornecedor(String nomeFornecedor) {
		this.nomeFornecedor = nomeFornecedor;
	}

	public Long getIdResponsavelPagamento() {
		return idResponsavelPagamento;
	}

	public void setIdResponsavelPagamento(Long idResponsavelPagamento) {
		this.idResponsavelPagamento = idResponsavelPagamento;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public TipoValePedagio getTipo() {
		return tipo;
	}

	public void setTipo(TipoValePedagio tipo) {
		this.tipo = tipo;
	}
	
	/**
	 * Shows only numeroComprovante, so an entry without a receipt number prints as null.
	 */
	@Override
	public String toString() {
		return numeroComprovante;
	}	

}
