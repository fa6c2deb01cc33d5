/*
 * Models one C505 line, the Cofins complement of a C500 utility-bill document, with the same shape
 * as the PIS line. getLayout writes the register code and the seven fields in numbered order. Item
 * value, base and tax start at ZERO for accumulation, while the rate and codes start null.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;

/**
 * Complemento da operação - cod 06,28,29 COFINS
 * Complemento da operação cod 06,28,29 - COFINS (C505)
 */
@RegistroSpedFiscalAnotacao(registro="C505",descricao="Complemento da operação - 06,28,29 - COFINS")
public class RegistroC505  extends RegistroSped implements RegistroBlocoCPisCofins{

	public static final long serialVersionUID = 4031892398587935378L;
	//0 Código da Situação Tributária
	private CstPisCofins cst;
	//1 Valor do item 
	private BigDecimal valorItem = BigDecimal.ZERO;
	//2 Código da Natureza da Base de Cálculo do Crédito
	private String codigoNaturezaBaseCalculoCredito;
	//3 Valor da base de cálculo – COFINS
	private BigDecimal valorBase=BigDecimal.ZERO;
	//4 Alíquota do COFINS
	private BigDecimal aliquota;
	//5 Valor do COFINS
	private BigDecimal valorImposto=BigDecimal.ZERO;
	//6 Código da conta analítica contábil
	private String codigoConta;

	public CstPisCofins getCst() {
		return cst;
	}
	public void setCst(CstPisCofins cst) {
		this.cst = cst;
	}
	public BigDecimal getValorItem() {
		return valorItem;
	}
	public void setValorItem(BigDecimal valorItem) {
		this.valorItem = valorItem;
	}
	/**
	 * Accumulates item value by assigning back the new BigDecimal; 80.00 plus 20.00 leaves 100.00.
	 * A null argument throws NullPointerException.
	 */
	public void somaValorItem(BigDecimal valor) {
		this.valorItem = this.valorItem.add(valor);
	}
	public BigDecimal getValorBase() {
		return valorBase;
	}
	public void setValorBase(BigDecimal valorBase) {
		this.valorBase = valorBase;
	}
	/**
	 * Adds to the Cofins base, starting from ZERO, so no earlier set call is needed.
	 */
	public void somaValorBase(BigDecimal valor) {
		this.valorBase = this.valorBase.add(valor);
	}
	public BigDecimal getAliquota() {
		return aliquota;
	}
	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}
	public BigDecimal getValorImposto() {
		return valorImposto;
	}
	public void setValorImposto(BigDecimal valorImposto) {
		this.valorImposto = valorImposto;
	}
	/**
	 * Adds to the Cofins total; a tax above zero is what makes getLayout write the credit-nature
	 * code.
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
	public String getCodigoNaturezaBaseCalculoCredito() {
		return codigoNaturezaBaseCalculoCredito;
	}
	public void setCodigoNaturezaBaseCalculoCredito(
			String codigoNaturezaBaseCalculoCredito) {
		this.codigoNaturezaBaseCalculoCredito = codigoNaturezaBaseCalculoCredito;
	}

	/**
	 * Each append adds the next column, so reordering lines changes the file layout. The rate gets
	 * four decimals and money gets two.
	 */
	@Override
	public String getLayout() {
		appendString(getSb(), getRegistro());
		appendString(getSb(), (getCst()!=null ? getCst().getId() : ""));
		appendNumero(getSb(), getValorItem(), 2);
		// An empty field is written instead of the credit-nature code whenever the Cofins value is
		// zero or negative, e.g. 0.00 blanks a code that was set.
		appendString(getSb(),  (getValorImposto().compareTo(BigDecimal.ZERO)>0? getCodigoNaturezaBaseCalculoCredito():""));
		appendNumero(getSb(), getValorBase(), 2);
		// Four decimals for the rate, which is still null if it was never set.
		appendNumero(getSb(), getAliquota(), 4);
		appendNumero(getSb(), getValorImposto(), 2);
		appendString(getSb(), getCodigoConta());
		appendFim(getSb());
		return getSb().toString();
	}
	
}
