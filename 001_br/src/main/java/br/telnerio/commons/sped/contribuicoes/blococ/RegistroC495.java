/*
 * Holds the values of one C495 line, which details the Cofins consolidation of ECF-issued
 * documents, and turns them into one text line through the append helpers inherited from
 * RegistroSped. Callers fill the fields through the setters, or build up the four zero-initialised
 * totals through the soma methods, and then call getLayout. getLayout writes the fields in the
 * numbered order given by the field comments.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;

/**
 * Detalhamento da consolidação de documentos emitidos por ECF - Cofins (C495)
 */
@RegistroSpedFiscalAnotacao(registro="C495",descricao="Detalhamento da consolidação de documentos emitidos por ecf cód 02, 2D e 59 - Cofins")
public class RegistroC495  extends RegistroSped implements RegistroBlocoCPisCofins{

	public static final long serialVersionUID = -1843182977606899507L;
	
	//0 Código do item 
	private String codigoItem;
	//1 Código da Situação Tributária
	private CstPisCofins cst;
	//2 Código Fiscal de Operação e Prestação	
	private String cfop;
    //3 Valor do item
	private BigDecimal valorItem = BigDecimal.ZERO;
    //4 Valor da base de cálculo
	private BigDecimal valorBaseCalculo=BigDecimal.ZERO;
    //5 Alíquota (em percentual)
	private BigDecimal aliquota;
    //6 Quantidade da base de cálculo
	private BigDecimal quantidadeBaseCalculo=BigDecimal.ZERO;
    //7 Alíquota (em reais) 
	private BigDecimal aliquotaQuantidade;
    //8 Valor do imposto
	private BigDecimal valorImposto=BigDecimal.ZERO;
    //9 Código da conta analítica contábil
	private String codigoConta;

	
	public String getCodigoItem() {
		return codigoItem;
	}
	public void setCodigoItem(String codigoItem) {
		this.codigoItem = codigoItem;
	}
	public CstPisCofins getCst() {
		return cst;
	}
	public void setCst(CstPisCofins cst) {
		this.cst = cst;
	}
	public String getCfop() {
		return cfop;
	}
	public void setCfop(String cfop) {
		this.cfop = cfop;
	}
	public BigDecimal getValorItem() {
		return valorItem;
	}
	public void setValorItem(BigDecimal valorItem) {
		this.valorItem = valorItem;
	}
	/**
	 * Accumulates rather than replaces, and assigns the sum back because BigDecimal is immutable.
	 * The field starts at ZERO, so adding 10.00 and then 5.50 leaves 15.50. A null argument, or an
	 * earlier setValorItem(null), makes add throw NullPointerException.
	 */
	public void somaValorItem(BigDecimal valor) {
		this.valorItem = this.valorItem.add(valor);
	}
	public BigDecimal getValorBaseCalculo() {
		return valorBaseCalculo;
	}
	public void setValorBaseCalculo(BigDecimal valorBaseCalculo) {
		this.valorBaseCalculo = valorBaseCalculo;
	}
	/**
	 * Accumulates the base in the same way and needs no earlier set call, because the field starts
	 * at ZERO.
	 */
	public void somaValorBaseCalculo(BigDecimal valor) {
		this.valorBaseCalculo = this.valorBaseCalculo.add(valor);
	}
	public BigDecimal getAliquota() {
		return aliquota;
	}
	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}
	public BigDecimal getQuantidadeBaseCalculo() {
		return quantidadeBaseCalculo;
	}
	public void setQuantidadeBaseCalculo(BigDecimal quantidadeBaseCalculo) {
		this.quantidadeBaseCalculo = quantidadeBaseCalculo;
	}
	/**
	 * Adds to the quantity base. Neither rate has a soma method: both start null and are only ever
	 * set.
	 */
	public void somaQuantidadeBaseCalculo(BigDecimal valor) {
		this.quantidadeBaseCalculo = this.quantidadeBaseCalculo.add(valor);
	}
	public BigDecimal getAliquotaQuantidade() {
		return aliquotaQuantidade;
	}
	public void setAliquotaQuantidade(BigDecimal aliquotaQuantidade) {
		this.aliquotaQuantidade = aliquotaQuantidade;
	}
	public BigDecimal getValorImposto() {
		return valorImposto;
	}
	public void setValorImposto(BigDecimal valorImposto) {
		this.valorImposto = valorImposto;
	}
	/**
	 * Adds to the tax total, e.g. ZERO + 3.04 + 1.52 = 4.56.
	 */
	public void somaValorImposto(BigDecimal valor) {
		this.valorImposto = this.valorImposto.add(valor);
	}
	public String getCodigoConta() {
		return codigoConta;
	}
	public void setCodigoConta(String codigoConta) {
		this.codigoConta = codigoConta;
	}

	/**
	 * Writes the register code and then fields 0 to 9 in that order, so moving a line shifts every
	 * later column.
	 */
	@Override
	public String getLayout() {
		appendString(getSb(), getRegistro());
		appendString(getSb(), getCodigoItem());
		// A missing CST becomes an empty field instead of a NullPointerException on getId.
		appendString(getSb(), (getCst()!=null ? getCst().getId() : ""));
		appendString(getSb(), getCfop());
		appendNumero(getSb(), getValorItem(), 2);
		// Unlike item value and tax, the base, percentage rate, quantity and rate in reais go
		// through appendNumeroEmBranco. All use two decimals, and the two rates may still be null
		// here if they were never set.
		appendNumeroEmBranco(getSb(), getValorBaseCalculo(), 2);
		appendNumeroEmBranco(getSb(), getAliquota(), 2);
		appendNumeroEmBranco(getSb(), getQuantidadeBaseCalculo(), 2);
		appendNumeroEmBranco(getSb(), getAliquotaQuantidade(), 2);
		appendNumero(getSb(), getValorImposto(), 2);
		appendString(getSb(), getCodigoConta());
		
		// Ends the line before the buffer contents are returned.
		appendFim(getSb());
		return getSb().toString();
	}
}
