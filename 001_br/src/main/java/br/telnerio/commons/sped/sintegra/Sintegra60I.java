/*
 * Describes one item row. The stored fields are set and read directly, while the first character
 * of tributacaoGeral decides the derived values. getBaseCalculo exposes the stored base only for T
 * or S codes, situacaoTributaria maps the code to an output code, and getValorIcms computes tax
 * from that base and a rate parsed from situacaoTributaria. Neither derived value is rounded or
 * written back to a field.
 */
package br.telnerio.commons.sped.sintegra;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.AlteraPedidoEcommerceMagazord;

import java.math.BigDecimal;
import java.time.LocalDate;

import evdemex.pojo.Tributacao;

public class Sintegra60I extends AbstractRemota {

	private LocalDate data;
	private String numeroSerie;
	private int coo;
	private int numeroItem;
	private String codigoProduto;
	private BigDecimal quantidade;
	private String tributacaoGeral;
	private BigDecimal precoUnitario;
	private BigDecimal baseCalculo;

	/**
	 * No field is given a starting value, so quantidade, precoUnitario and baseCalculo read as
	 * null until set.
	 */
	public Sintegra60I() {
		super();
	}

	public String getTipo() {
		return Tributacao.IiIIiiiiiiIiiI("");
	}

	public LocalDate getData() {
		return this.data;
	}

	public void setData(final LocalDate data) {
		this.data = data;
	}

	public String getNumeroSerie() {
		return this.numeroSerie;
	}

	public void setNumeroSerie(final String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}

	public String getModeloDocumentoFiscal() {
		return AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("");
	}

	/**
	 * A zero COO, including the default of an unset field, is replaced by 1 and saved, so after
	 * setCoo(0) the getter returns 1.
	 */
	public int getCoo() {
		if (this.coo == 0) {
			this.coo = 1;
		}

		return this.coo;
	}

	public void setCoo(final int coo) {
		this.coo = coo;
	}

	public int getNumeroItem() {
		return this.numeroItem;
	}

	public void setNumeroItem(final int numeroItem) {
		this.numeroItem = numeroItem;
	}

	public String getCodigoProduto() {
		return this.codigoProduto;
	}

	public void setCodigoProduto(final String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public BigDecimal getQuantidade() {
		return this.quantidade;
	}

	public void setQuantidade(final BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public String getTributacaoGeral() {
		// Unlike Sintegra60D, this check trims first, so a value made only of spaces is normalized
		// as well.
		if (this.tributacaoGeral == null || this.tributacaoGeral.trim().equals("")) {
			this.tributacaoGeral = "";
		}
		return this.tributacaoGeral;
	}

	public void setTributacaoGeral(final String tributacaoGeral) {
		this.tributacaoGeral = tributacaoGeral;
	}

	public BigDecimal getPrecoUnitario() {
		return this.precoUnitario;
	}

	public void setPrecoUnitario(final BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	public void setBaseCalculo(final BigDecimal baseCalculo) {
		this.baseCalculo = baseCalculo;
	}

	public BigDecimal getBaseCalculo() {

		BigDecimal base = BigDecimal.ZERO;
		// Only the first character is tested, so a code like XT yields zero. charAt(0) throws
		// StringIndexOutOfBoundsException when the normalized code is empty.
		if (getTributacaoGeral().charAt(0) == 'T'
				|| getTributacaoGeral().charAt(0) == 'S') {
			base = this.baseCalculo;
		}

		return base;
	}

	public String situacaoTributaria() {
		if (getTributacaoGeral().equals(Tributacao.IiIIiiiiiiIiiI(""))) {
			return getTributacaoGeral();
		} else if (getTributacaoGeral().indexOf('I') > -1) {
			return AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("");
		} else if (getTributacaoGeral().indexOf('N') > -1) {
			return "";
		} else if (getTributacaoGeral().indexOf('F') > -1) {
			return "";
		} else if (getTributacaoGeral().indexOf('S') > -1) {
			return Tributacao.IiIIiiiiiiIiiI("");
		}

		return getTributacaoGeral().replace("", "");
	}

	public BigDecimal getValorIcms() {

		BigDecimal resposta = BigDecimal.ZERO;

		// For a T code the rate is situacaoTributaria parsed with two decimals and divided by
		// Util.CEM. Any other code, including S, leaves the tax at zero even though getBaseCalculo
		// returns a base for S.
		if (getTributacaoGeral().charAt(0) == 'T') {
			final BigDecimal aliquota = Util.string2BigDecimal(situacaoTributaria(), 2)
					.divide(Util.CEM);

			resposta = Util.valorDesconto(getBaseCalculo(), aliquota, 2);

			// valor positivo que arredonda para zero recebe um valor mínimo
			if (aliquota.compareTo(BigDecimal.ZERO) > 0 && getBaseCalculo().compareTo(BigDecimal.ZERO) > 0
					&& resposta.compareTo(BigDecimal.ZERO) == 0) {
				resposta = new BigDecimal(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			}
		}

		return resposta;
	}
}
