/*
 * Accumulates the analytical totals of a day's movement for one pair of tax situation and CFOP.
 * The total, the ICMS base and the ICMS value grow through the soma methods or are replaced by
 * setters, and getLayout writes them as the record line. The constructor flag decides whether the
 * ICMS value is truncated to two decimals before it is written.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Registro analítico do movimento diário.
 */

@RegistroSpedFiscalAnotacao(registro = "C490", descricao = "Registro analítico do movimento diário (Código 02 e 2D")
public class RegistroC490 extends RegistroSped implements RegistroBlocoC {

	public static final long serialVersionUID = -9115276453136377848L;

	private String situacaoTributaria;

	private BigDecimal aliquotaICMS;

	private BigDecimal valorTotal = BigDecimal.ZERO;

	private BigDecimal valorBaseICMS = BigDecimal.ZERO;

	private BigDecimal valorICMS = BigDecimal.ZERO;
	
	private String cfop;

	/**
	 * Fixed at construction, since there is no setter.
	 */
	private boolean truncaValores;

	public RegistroC490(boolean truncaValores) {
		this.truncaValores = truncaValores;
	}

	public BigDecimal getAliquotaICMS() {
		return aliquotaICMS;
	}

	public void setAliquotaICMS(BigDecimal aliquotaICMS) {
		this.aliquotaICMS = aliquotaICMS;
	}

	public String getSituacaoTributaria() {
		return situacaoTributaria;
	}

	/**
	 * The key joins the situation and the CFOP with a dash, so 060 and 5405 give 060-5405. The
	 * ICMS rate is not part of the key, and a null part appears as the text null.
	 */
	public String getChave() {
		return new StringBuilder().insert(3 & 4, situacaoTributaria)
			.append("-")
			.append(cfop)
			.toString();
	}
	
	public void setSituacaoTributaria(String situacaoTributaria) {
		this.situacaoTributaria = situacaoTributaria;
	}

	public BigDecimal getValorBaseICMS() {
		return valorBaseICMS;
	}

	public void setValorBaseICMS(BigDecimal valorBaseICMS) {
		this.valorBaseICMS = valorBaseICMS;
	}

	public void somaValorBaseICMS(BigDecimal valor) {
		// Não soma valor negativo
		if (valor.compareTo(BigDecimal.ZERO) > 0) {
			// Zero is skipped as well as negatives, because the test is strictly greater than
			// zero.
			this.valorBaseICMS = this.valorBaseICMS.add(valor);
		}
	}

	public BigDecimal getValorICMS() {
		return valorICMS;
	}

	public void setValorICMS(BigDecimal valorICMS) {
		this.valorICMS = valorICMS;
	}

	public void somaValorICMS(BigDecimal valor) {
		// Não soma valor negativo
		if (valor.compareTo(BigDecimal.ZERO) > 0) {
			// Follows the same strictly-positive rule as somaValorBaseICMS.
			this.valorICMS = this.valorICMS.add(valor);
		}
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	/**
	 * Unlike the ICMS sums, any sign is accepted here, so negative values lower the total.
	 */
	public void somaValorTotal(BigDecimal valor) {
		valorTotal = valorTotal.add(valor);
	}

	public String getCfop() {
		return cfop;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}
	
	@Override
	public String getLayout() {
		final StringBuilder layout = new StringBuilder();

		appendString(layout, getRegistro());
		appendString(layout, getSituacaoTributaria());
		appendString(layout, getCfop());
		appendNumero(layout, getAliquotaICMS(), 5 >> 1);
		appendNumero(layout, getValorTotal(), 2);
		appendNumero(layout, getValorBaseICMS(), 5 >> 1);
		// RoundingMode.DOWN cuts toward zero, so 12.349 becomes 12.34 and -1.239 becomes -1.23.
		// Without the flag, the scale-2 overload of appendNumero decides how the value is
		// formatted.
		if (truncaValores) {
			appendNumero(layout, getValorICMS().setScale(5 >> 1, RoundingMode.DOWN));
		} else {
			appendNumero(layout, getValorICMS(), 2);
		}
		// A final field is always written empty before the terminator.
		appendString(layout, "");
		appendFim(layout);

		return layout.toString();
	}

}
