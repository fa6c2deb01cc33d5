/*
 * Holds one parcela record as plain mutable state: an id, an installment number, document text,
 * four dates, an amount and two code strings. Its getters return exactly what the setters stored.
 * Nothing here orders the dates, checks parcela or links the two code strings. Equality comes from
 * AbstractPojoSimplificado, since this class overrides neither equals nor hashCode.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class PagamentoRecorrente extends AbstractPojoSimplificado {

	private Long idFinanceiroDado;

	private Integer parcela;
	
	private String documento;
	
	private LocalDate emissao;
	
	private LocalDate entrada;

	private LocalDate vencimento;

	private LocalDate dataReferencia;

	private BigDecimal valorParcela;
	
	private String codigoDigitadoParcela;
	
	/**
	 * Stored separately from codigoDigitadoParcela; setting one never fills the other.
	 */
	private String codigoBarrasParcela;

	public Long getIdFinanceiroDado() {
		return idFinanceiroDado;
	}

	public void setIdFinanceiroDado(Long idFinanceiroDado) {
		this.idFinanceiroDado = idFinanceiroDado;
	}

	public Integer getParcela() {
		return parcela;
	}

	public void setParcela(Integer parcela) {
		this.parcela = parcela;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public LocalDate getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDate emissao) {
		this.emissao = emissao;
	}
	
	public LocalDate getEntrada() {
		return entrada;
	}

	public void setEntrada(LocalDate entrada) {
		this.entrada = entrada;
	}

	public LocalDate getVencimento() {
		return vencimento;
	}

	public void setVencimento(LocalDate vencimento) {
		this.vencimento = vencimento;
	}

	public LocalDate getDataReferencia() {
		return dataReferencia;
	}

	public void setDataReferencia(LocalDate dataReferencia) {
		this.dataReferencia = dataReferencia;
	}

	public BigDecimal getValorParcela() {
		// Unlike Pagamento.getValorParcela, there is no ZERO default, so an amount that was never
		// set comes back null and any arithmetic on it needs a null check.
		return valorParcela;
	}

	public void setValorParcela(BigDecimal valorParcela) {
		this.valorParcela = valorParcela;
	}
	
	public String getCodigoDigitadoParcela() {
		return codigoDigitadoParcela;
	}
	
	public void setCodigoDigitadoParcela(String codigoDigitadoParcela) {
		this.codigoDigitadoParcela = codigoDigitadoParcela;
	}
	
	public String getCodigoBarrasParcela() {
		return codigoBarrasParcela;
	}
	
	public void setCodigoBarrasParcela(String codigoBarrasParcela) {
		this.codigoBarrasParcela = codigoBarrasParcela;
	}

}
