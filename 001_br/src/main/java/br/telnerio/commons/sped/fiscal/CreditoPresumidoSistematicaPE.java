/*
 * Accumulates the figures of one presumed-credit calculation and the rows for its report. Callers
 * feed purchase items through somaApuracao, which splits value and ICMS into in-state and
 * out-of-state totals by the first digit of the CFOP. The total getters add the two halves, and
 * getCreditoTotal adds the current credit to the previous-period credit. Skipped items are
 * recorded once per CFOP and item code, in one of two maps chosen by note type, and each credited
 * item appends a row to a list.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreditoPresumidoSistematicaPE extends AbstractPojoSimplificado {

	/**
	 * Running totals start at zero so somaApuracao can add to them directly. Their getters also
	 * turn a null passed to a setter back into zero.
	 */
	private BigDecimal comprasDentroEstado = BigDecimal.ZERO;
	private BigDecimal comprasForaEstado = BigDecimal.ZERO;
	private BigDecimal icmsDentroEstado = BigDecimal.ZERO;
	private BigDecimal icmsForaEstado = BigDecimal.ZERO;
	/**
	 * These two have no default and no null guard in their getters, so they read as null until
	 * set.
	 */
	private BigDecimal aliquotaMediaVenda;
	private BigDecimal creditoPresumido;
	private BigDecimal creditoPresumidoPeriodoAnterior;
	private BigDecimal saldoCredorProximoPeriodo;
	private BigDecimal deducoes = BigDecimal.ZERO;
	private Map<String, CreditoPresumidoItemIgnoradoRelatorio> comprasIgnoradas = new HashMap<>();
	private Map<String, CreditoPresumidoItemIgnoradoRelatorio> vendasIgnoradas = new HashMap<>();
	private final List<CreditoPresumidoItemRelatorio> creditosRelatorio = new ArrayList<>();

	public BigDecimal getComprasDentroEstado() {
		if (comprasDentroEstado == null) {
			comprasDentroEstado = BigDecimal.ZERO;
		}
		return comprasDentroEstado;
	}

	public void setComprasDentroEstado(BigDecimal comprasDentroEstado) {
		this.comprasDentroEstado = comprasDentroEstado;
	}

	public BigDecimal getComprasForaEstado() {
		if (comprasForaEstado == null) {
			comprasForaEstado = BigDecimal.ZERO;
		}
		return comprasForaEstado;
	}

	/**
	 * Sums through the getters, so a half that was never set counts as zero.
	 */
	public BigDecimal getComprasTotal() {
		return this.getComprasForaEstado().add(this.getComprasDentroEstado());
	}

	public void setComprasForaEstado(BigDecimal comprasForaEstado) {
		this.comprasForaEstado = comprasForaEstado;
	}

	public BigDecimal getIcmsDentroEstado() {
		if (icmsDentroEstado == null) {
			icmsDentroEstado = BigDecimal.ZERO;
		}
		return icmsDentroEstado;
	}

	public void setIcmsDentroEstado(BigDecimal icmsDentroEstado) {
		this.icmsDentroEstado = icmsDentroEstado;
	}

	public BigDecimal getIcmsForaEstado() {
		if (icmsForaEstado == null) {
			icmsForaEstado = BigDecimal.ZERO;
		}
		return icmsForaEstado;
	}

	public void setIcmsForaEstado(BigDecimal icmsForaEstado) {
		this.icmsForaEstado = icmsForaEstado;
	}

	public BigDecimal getIcmsTotal() {
		return this.getIcmsDentroEstado().add(this.getIcmsForaEstado());
	}

	public BigDecimal getAliquotaMediaVenda() {
		return aliquotaMediaVenda;
	}

	public void setAliquotaMediaVenda(BigDecimal aliquotaMediaVenda) {
		this.aliquotaMediaVenda = aliquotaMediaVenda;
	}

	public BigDecimal getCreditoPresumido() {
		if (creditoPresumido == null) {
			creditoPresumido = BigDecimal.ZERO;
		}
		return creditoPresumido;
	}

	public void setCreditoPresumido(BigDecimal creditoPresumido) {
		this.creditoPresumido = creditoPresumido;
	}

	public BigDecimal getCreditoPresumidoPeriodoAnterior() {
		if (creditoPresumidoPeriodoAnterior == null) {
			creditoPresumidoPeriodoAnterior = BigDecimal.ZERO;
		}
		return creditoPresumidoPeriodoAnterior;
	}

	public void setCreditoPresumidoPeriodoAnterior(BigDecimal creditoPresumidoPeriodoAnterior) {
		this.creditoPresumidoPeriodoAnterior = creditoPresumidoPeriodoAnterior;
	}

	/**
	 * Adds the current credit to the credit carried from the previous period, reading each as zero
	 * when unset.
	 */
	public BigDecimal getCreditoTotal() {
		return this.getCreditoPresumido().add(this.getCreditoPresumidoPeriodoAnterior());
	}

	public BigDecimal getSaldoCredorProximoPeriodo() {
		return saldoCredorProximoPeriodo;
	}

	public void setSaldoCredorProximoPeriodo(BigDecimal saldoCredorProximoPeriodo) {
		this.saldoCredorProximoPeriodo = saldoCredorProximoPeriodo;
	}

	public BigDecimal getDeducoes() {
		return deducoes;
	}

	/**
	 * Adds to the running deduction total; a deducao of 5 on a total of 10 leaves 15.
	 */
	public void somaDeducoes(BigDecimal deducao) {
		this.deducoes = this.deducoes.add(deducao);
	}

	public void setDeducoes(BigDecimal deducoes) {
		this.deducoes = deducoes;
	}

	public Map<String, CreditoPresumidoItemIgnoradoRelatorio> getComprasIgnoradas() {
		return comprasIgnoradas;
	}

	public void setComprasIgnoradas(Map<String, CreditoPresumidoItemIgnoradoRelatorio> comprasIgnoradas) {
		this.comprasIgnoradas = comprasIgnoradas;
	}

	public Map<String, CreditoPresumidoItemIgnoradoRelatorio> getVendasIgnoradas() {
		return vendasIgnoradas;
	}

	public void setVendasIgnoradas(Map<String, CreditoPresumidoItemIgnoradoRelatorio> vendasIgnoradas) {
		this.vendasIgnoradas = vendasIgnoradas;
	}

	public List<CreditoPresumidoItemRelatorio> getCreditosRelatorio() {
		return creditosRelatorio;
	}

	/**
	 * Any CFOP starting with 1 counts as in-state and every other first digit as out-of-state. For
	 * example, cfop 1102 with 100 and 18 adds 100 to comprasDentroEstado and 18 to
	 * icmsDentroEstado, while 2102 adds the same amounts to the out-of-state pair. The fields are
	 * used directly here, not through the getters that guard against null.
	 */
	public void somaApuracao(String cfop, BigDecimal valorCompra, BigDecimal valorIcms) {
		if (cfop.startsWith("1")) {
			this.comprasDentroEstado = this.comprasDentroEstado.add(valorCompra);
			this.icmsDentroEstado = this.icmsDentroEstado.add(valorIcms);
		} else {
			this.comprasForaEstado = this.comprasForaEstado.add(valorCompra);
			this.icmsForaEstado = this.icmsForaEstado.add(valorIcms);
		}
	}

	/**
	 * ENTRADA selects the purchase map, and any other type, null included, selects the sales map.
	 */
	public void adicionaItemIgnorado(TipoNotaFiscal tipo, RegistroC170 registro) {
		Map<String, CreditoPresumidoItemIgnoradoRelatorio> map;
		if (TipoNotaFiscal.ENTRADA.equals(tipo)) {
			map = comprasIgnoradas;
		} else {
			map = vendasIgnoradas;
		}

		// The key joins the CFOP and the item code, so 5102 and A1 give 5102A1. computeIfAbsent
		// keeps the first entry, so a repeat of the same pair adds nothing.
		map.computeIfAbsent(registro.getCodigoCfop() + registro.getCodigoItem(),
				chave -> new CreditoPresumidoItemIgnoradoRelatorio(registro.getCodigoCfop(), registro.getCodigoItem(),
						registro.getDescricao()));
	}

	/**
	 * Appends one report row per call with no duplicate check. The row takes item code,
	 * description, CFOP, item total, ICMS rate and ICMS value from the C170 record, together with
	 * the given credit and modality.
	 */
	public void adicionaCreditoPresumidoRelatorio(RegistroC170 registro, BigDecimal valorCredito, String modalidade) {
		getCreditosRelatorio().add(new CreditoPresumidoItemRelatorio(modalidade, registro.getCodigoItem(),
				registro.getDescricao(), registro.getCodigoCfop(), registro.getValorTotalItemNotaFiscal(),
				registro.getAliquotaICMS(), registro.getValorICMS(), valorCredito));
	}
}
