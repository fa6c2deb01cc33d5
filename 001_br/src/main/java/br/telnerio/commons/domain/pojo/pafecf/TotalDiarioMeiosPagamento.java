/*
 * Holds one payment-means total as plain mutable state: branch, date, payment-means text, a
 * TipoTotalMeioPagamento kind and a BigDecimal amount, with optional cpfCnpj, document number and
 * operation id. It extends AbstractPojo and supplies the id through the overridden getId and
 * setId. It does no calculation or validation of its own.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoTotalMeioPagamento;
import java.math.BigDecimal;
import java.time.LocalDate;

public class TotalDiarioMeiosPagamento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String cpfCnpj;
	private LocalDate data;
	private Integer documento;
	private String filial;
	private Long idOperacao;
	private String meioPagamento;
	private TipoTotalMeioPagamento tipoDocumento;
	/**
	 * Stored exactly as given; no scale or rounding is applied.
	 */
	private BigDecimal valor;

	/**
	 * Kept because declaring the five-argument constructor removes the implicit no-argument one;
	 * here every field starts null.
	 */
	public TotalDiarioMeiosPagamento() {
	}

	/**
	 * Fills only the grouping keys and the amount; id, cpfCnpj, documento and idOperacao stay null
	 * until their setters run.
	 */
	public TotalDiarioMeiosPagamento(String filial, LocalDate data, String meioPagamento, TipoTotalMeioPagamento tipoDocumento, BigDecimal valor) {
		this.filial = filial;
		this.data = data;
		this.meioPagamento = meioPagamento;
		this.tipoDocumento = tipoDocumento;
		this.valor = valor;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}

	public void setCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public Integer getDocumento() {
		return documento;
	}

	public void setDocumento(Integer documento) {
		this.documento = documento;
	}

	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}

	public Long getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(Long idOperacao) {
		this.idOperacao = idOperacao;
	}

	public String getMeioPagamento() {
		return meioPagamento;
	}

	public void setMeioPagamento(String meioPagamento) {
		this.meioPagamento = meioPagamento;
	}

	public TipoTotalMeioPagamento getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(TipoTotalMeioPagamento tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
