/*
 * Records how much of an amount goes to one cost center, as both a value and a percentage, tagged
 * with an origin. It can point at a launch, a financial entry, a manual-batch item, a financial
 * launch, an invoice or a transport document through separate nullable ids. Nothing here requires
 * or limits which of those ids are set. Every method is a single-field accessor.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;

import java.math.BigDecimal;

public class CentroCustoRateio extends AbstractPojo {

	/**
	 * Public constant; it only matters for Java serialization, which uses it when the class is
	 * Serializable.
	 */
	public static final long serialVersionUID = 1L;
	
	private Long id;
	private Long idEmpresa;
	private Long idLancamento;
	private Long idFinanceiro;
	private Long idItemLoteManual;
	private Long idCentroCusto;
	private Long idFinanceiroLancamento;
	private Long idNotaFiscal;
	private Long idConhecimentoTransporte;
	/**
	 * valor and percentual are stored independently and no setter recomputes one from the other.
	 * Keeping them consistent is left to callers; for example, 25% of 200.00 is 50.00.
	 */
	private BigDecimal valor;
	private BigDecimal percentual;
	private OrigemRateioCentroCusto origem;

	public CentroCustoRateio() {
	}

	/**
	 * Builds a split from the center, value, percentage and origin only. The id, idEmpresa and
	 * every link id stay null until set through their setters.
	 */
	public CentroCustoRateio(Long idCentroCusto, BigDecimal valor, BigDecimal percentual, OrigemRateioCentroCusto origem) {
		this.idCentroCusto = idCentroCusto;
		this.valor = valor;
		this.percentual = percentual;
		this.origem = origem;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdLancamento() {
		return idLancamento;
	}

	public void setIdLancamento(Long idLancamento) {
		this.idLancamento = idLancamento;
	}

	public Long getIdFinanceiro() {
		return idFinanceiro;
	}

	public void setIdFinanceiro(Long idFinanceiro) {
		this.idFinanceiro = idFinanceiro;
	}

	public Long getIdCentroCusto() {
		return idCentroCusto;
	}

	public void setIdCentroCusto(Long idCentroCusto) {
		this.idCentroCusto = idCentroCusto;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public BigDecimal getPercentual() {
		return percentual;
	}

	public void setPercentual(BigDecimal percentual) {
		this.percentual = percentual;
	}

	/**
	 * Declared among the accessors rather than with the other fields. It is filled by callers, and
	 * no code here derives it from idCentroCusto.
	 */
	@BDTransient
	private String centroCusto;

	public String getCentroCusto() {
		return centroCusto;
	}

	public void setCentroCusto(String centroCusto) {
		this.centroCusto = centroCusto;
	}

	public OrigemRateioCentroCusto getOrigem() {
		return origem;
	}

	public void setOrigem(OrigemRateioCentroCusto origem) {
		this.origem = origem;
	}

	public Long getIdItemLoteManual() {
		return idItemLoteManual;
	}

	public void setIdItemLoteManual(Long idItemLoteManual) {
		this.idItemLoteManual = idItemLoteManual;
	}

	public Long getIdEmpresa() {
		return idEmpresa;
	}

	public void setIdEmpresa(Long idEmpresa) {
		this.idEmpresa = idEmpresa;
	}

	public Long getIdFinanceiroLancamento() {
		return idFinanceiroLancamento;
	}

	public void setIdFinanceiroLancamento(Long idFinanceiroLancamento) {
		this.idFinanceiroLancamento = idFinanceiroLancamento;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public Long getIdConhecimentoTransporte() {
		return idConhecimentoTransporte;
	}

	public void setIdConhecimentoTransporte(Long idConhecimentoTransporte) {
		this.idConhecimentoTransporte = idConhecimentoTransporte;
	}

}
