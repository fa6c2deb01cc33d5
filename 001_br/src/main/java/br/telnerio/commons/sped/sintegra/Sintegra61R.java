/*
 * Holds running sums for one product on a fixed date. Quantity, gross value and ICMS base grow
 * through the soma methods, while the rate is replaced on each set. The date is fixed by the
 * constructor and leaves the object only as a string formatted by Util.formataDataHora.
 */
package br.telnerio.commons.sped.sintegra;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Acumula as somas dos produtos do registro.
 */
public class Sintegra61R extends AbstractRemota {
	
	private LocalDate data;
	private String codigoProduto;
	/**
	 * Sums start at zero; passing null to any soma method makes BigDecimal.add throw
	 * NullPointerException.
	 */
	private BigDecimal quantidade = BigDecimal.ZERO;
	private BigDecimal valorBruto = BigDecimal.ZERO;
	private BigDecimal valorBaseIcms = BigDecimal.ZERO;
	/**
	 * Replaced rather than summed, so the last setAliquotaIcms call wins.
	 */
	private BigDecimal aliquotaIcms = BigDecimal.ZERO;

	public String getTipo() {
		return FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("");
	}

	public Sintegra61R(LocalDate data) {
		this.data = data;
	}

	public String getData() {
        return Util.formataDataHora(data, ImpostoNFE.IiIIiiiiiiIiiI(""));
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void somaQuantidade(BigDecimal quantidade) {
		this.quantidade = this.quantidade.add(quantidade);
	}

	public BigDecimal getValorBruto() {
		return valorBruto;
	}

	public void somaValorBruto(BigDecimal valorBruto) {
		this.valorBruto = this.valorBruto.add(valorBruto);
	}

	public BigDecimal getValorBaseIcms() {
		return valorBaseIcms;
	}

	public void somaValorBaseIcms(BigDecimal valorBaseIcms) {
		this.valorBaseIcms = this.valorBaseIcms.add(valorBaseIcms);
	}

	public BigDecimal getAliquotaIcms() {
		return aliquotaIcms;
	}

	public void setAliquotaIcms(BigDecimal aliquotaIcms) {
        this.aliquotaIcms = aliquotaIcms;
	}
}
