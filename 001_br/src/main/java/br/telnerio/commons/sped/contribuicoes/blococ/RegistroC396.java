/*
 * Item line of a C395 consumer-sale invoice with credit, holding the item code, value, discount,
 * calculation-base code, account, and a parallel set of CST, base, rate and amount for PIS and for
 * COFINS. getLayout writes all fields in a fixed order into the builder from getSb() and returns
 * its text. PIS and COFINS columns follow the same four-field pattern, so any field added to one
 * block needs its twin in the other to keep the columns aligned.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "C396", descricao = "Itens do documento (códigos 02, 2D, 2E e 59) - aquisições/entradas com crédito")
public class RegistroC396 extends RegistroSped implements RegistroBlocoCPisCofins {

	private String codigoItem;
	private BigDecimal valorItem;
	private BigDecimal valorDesconto;
	/**
	 * Held as a plain String, not as TabelaCodigoBaseCalculoCredito, so whatever code is set is
	 * written unchecked.
	 */
	private String codigoBaseCalculoCredito;
	/**
	 * The CST fields are enums; getLayout writes only their id, never the description.
	 */
	private CstPisCofins cstPis;
	private BigDecimal baseCalculoPis;
	private BigDecimal aliquotaPis;
	private BigDecimal valorPis;
	private CstPisCofins cstCofins;
	private BigDecimal baseCalculoCofins;
	private BigDecimal aliquotaCofins;
	private BigDecimal valorCofins;
	private String codigoConta;

	public String getCodigoItem() {
		return codigoItem;
	}

	public void setCodigoItem(String codigoItem) {
		this.codigoItem = codigoItem;
	}

	public BigDecimal getValorItem() {
		return valorItem;
	}

	public void setValorItem(BigDecimal valorItem) {
		this.valorItem = valorItem;
	}

	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	public String getCodigoBaseCalculoCredito() {
		return codigoBaseCalculoCredito;
	}

	public void setCodigoBaseCalculoCredito(String codigoBaseCalculoCredito) {
		this.codigoBaseCalculoCredito = codigoBaseCalculoCredito;
	}

	public CstPisCofins getCstPis() {
		return cstPis;
	}

	public void setCstPis(CstPisCofins cstPis) {
		this.cstPis = cstPis;
	}

	public BigDecimal getBaseCalculoPis() {
		return baseCalculoPis;
	}

	public void setBaseCalculoPis(BigDecimal baseCalculoPis) {
		this.baseCalculoPis = baseCalculoPis;
	}

	public BigDecimal getAliquotaPis() {
		return aliquotaPis;
	}

	public void setAliquotaPis(BigDecimal aliquotaPis) {
		this.aliquotaPis = aliquotaPis;
	}

	public BigDecimal getValorPis() {
		return valorPis;
	}

	public void setValorPis(BigDecimal valorPis) {
		this.valorPis = valorPis;
	}

	public CstPisCofins getCstCofins() {
		return cstCofins;
	}

	public void setCstCofins(CstPisCofins cstCofins) {
		this.cstCofins = cstCofins;
	}

	public BigDecimal getBaseCalculoCofins() {
		return baseCalculoCofins;
	}

	public void setBaseCalculoCofins(BigDecimal baseCalculoCofins) {
		this.baseCalculoCofins = baseCalculoCofins;
	}

	public BigDecimal getAliquotaCofins() {
		return aliquotaCofins;
	}

	public void setAliquotaCofins(BigDecimal aliquotaCofins) {
		this.aliquotaCofins = aliquotaCofins;
	}

	public BigDecimal getValorCofins() {
		return valorCofins;
	}

	public void setValorCofins(BigDecimal valorCofins) {
		this.valorCofins = valorCofins;
	}

	public String getCodigoConta() {
		return codigoConta;
	}

	public void setCodigoConta(String codigoConta) {
		this.codigoConta = codigoConta;
	}

	@Override
	public String getLayout() {
		// Appends run in column order: type, item, value, discount, calculation-base code, then
		// the PIS block, then the COFINS block, and the account code last before appendFim.
		appendString(getSb(), getRegistro());
		appendString(getSb(), getCodigoItem());
		appendNumero(getSb(), getValorItem(), 2);
		appendNumero(getSb(), getValorDesconto(), 2);
		appendString(getSb(), getCodigoBaseCalculoCredito());
		// A null CST is written as an empty string rather than dereferenced; when set, its getId
		// value fills the column.
		appendString(getSb(), getCstPis() != null ? getCstPis().getId() : "");
		appendNumero(getSb(), getBaseCalculoPis(), 2);
		// Rates pass 4 to appendNumero while every amount and base passes 2; the COFINS rate below
		// does the same.
		appendNumero(getSb(), getAliquotaPis(), 4);
		appendNumero(getSb(), getValorPis(), 2);
		// Same null guard as the PIS CST, so a missing COFINS CST yields an empty column instead
		// of an exception.
		appendString(getSb(), getCstCofins() != null ? getCstCofins().getId() : "");
		appendNumero(getSb(), getBaseCalculoCofins(), 2);
		appendNumero(getSb(), getAliquotaCofins(), 4);
		appendNumero(getSb(), getValorCofins(), 2);
		// The account code is the last data column, after both contribution blocks.
		appendString(getSb(), getCodigoConta());
		appendFim(getSb());

		return getSb().toString();
	}
}
