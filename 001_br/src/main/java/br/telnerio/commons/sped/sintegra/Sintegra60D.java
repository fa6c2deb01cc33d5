/*
 * Aggregates one summary row. Quantity and net value are summed through the soma methods, kept
 * unrounded, and rounded only when read. The code in tributacaoGeral drives the rest:
 * getTributacao maps it to an output code, getBaseCalculo copies the net value for codes
 * containing T or S, and getValorIcms derives the tax from the net value and a rate parsed from
 * getTributacao.
 */
package br.telnerio.commons.sped.sintegra;

import br.telnerio.commons.core.periferico.balanca.PesoDados;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoEnvioMagentoEcommerce;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;

public class Sintegra60D extends AbstractRemota {

	private LocalDate data;
	private String serie;
	private String produto;
	private BigDecimal quantidade;
	private BigDecimal valorLiquido;
	private String tributacaoGeral;
	private BigDecimal baseCalculo;
	private BigDecimal valorIcms;

	public Sintegra60D() {
		super();
		this.quantidade = BigDecimal.ZERO;
		this.valorLiquido = BigDecimal.ZERO;
		this.baseCalculo = BigDecimal.ZERO;
		this.valorIcms = BigDecimal.ZERO;
	}

	public String getTipo() {
		return PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI("");
	}

	public LocalDate getData() {
		return this.data;
	}

	public void setData(final LocalDate data) {
		this.data = data;
	}

	public String getSerie() {
		return this.serie;
	}

	public void setSerie(final String serie) {
		this.serie = serie;
	}

	public String getProduto() {
		return this.produto;
	}

	public void setProduto(final String produto) {
		this.produto = produto;
	}

	/**
	 * Rounds to three places with HALF_EVEN on each read, so the sums keep full precision. A
	 * stored 1.2345 reads as 1.234, and 1.2355 reads as 1.236.
	 */
	public BigDecimal getQuantidade() {
		return this.quantidade.setScale(3, RoundingMode.HALF_EVEN);
	}

	public void somaQuantidade(final BigDecimal valor) {
		this.quantidade = this.quantidade.add(valor);
	}

	public BigDecimal getValorLiquido() {
		return this.valorLiquido.setScale(2, RoundingMode.HALF_EVEN);
	}

	public void somaValorLiquido(final BigDecimal valor) {
		this.valorLiquido = this.valorLiquido.add(valor);
	}

	public String getTributacaoGeral() {
		if (this.tributacaoGeral == null || this.tributacaoGeral.isEmpty()) {
			this.tributacaoGeral = "";
		}
		return this.tributacaoGeral;
	}

	public void setTributacaoGeral(final String tributacaoGeral) {
		this.tributacaoGeral = tributacaoGeral;
	}

	/**
	 * The checks run in order and the first match wins. An exact match on the PesoDados value
	 * returns the code itself; after that, the letters I, N, F and S are looked for anywhere in
	 * the string.
	 */
	public String getTributacao() {
		if (getTributacaoGeral().equals(PesoDados.IiIIiiiiiiIiiI(""))) {
			return getTributacaoGeral();
		} else if (getTributacaoGeral().indexOf('I') > -1) {
			return PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI("");
		} else if (getTributacaoGeral().indexOf('N') > -1) {
			return "";
		} else if (getTributacaoGeral().indexOf('F') > -1) {
			return "";
		} else if (getTributacaoGeral().indexOf('S') > -1) {
			return PesoDados.IiIIiiiiiiIiiI("");
		}

		return getTributacaoGeral().replace("", "");
	}

	public BigDecimal getBaseCalculo() {
		// The base is written back to the field, so after a T or S code it holds the rounded net
		// value. Otherwise it keeps its constructor zero, since no setter exists.
		if (getTributacaoGeral().indexOf('T') > -1
				|| getTributacaoGeral().indexOf('S') > -1) {
			this.baseCalculo = getValorLiquido();
		}
		return this.baseCalculo.setScale(2, RoundingMode.HALF_EVEN);
	}

	public BigDecimal getValorIcms() {
		if (getTributacaoGeral().indexOf('T') > -1) {
			// The rate comes from getTributacao, so a code containing T together with I, N, F or S
			// takes its rate from whichever of those branches matched first.
			final BigDecimal aliquota = Util.string2BigDecimal(getTributacao(), 2)
					.divide(Util.CEM);
			this.valorIcms = Util.valorDesconto(getValorLiquido(), aliquota, 2);
			// valor positivo que arredonda para zero recebe um valor mínimo
			if (aliquota.compareTo(BigDecimal.ZERO) > 0
					&& getValorLiquido().compareTo(BigDecimal.ZERO) > 0
					&& this.valorIcms.compareTo(BigDecimal.ZERO) == 0) {
				this.valorIcms = new BigDecimal(PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI(""));
			}
		}

		return this.valorIcms.setScale(2, RoundingMode.HALF_EVEN);
	}

}
