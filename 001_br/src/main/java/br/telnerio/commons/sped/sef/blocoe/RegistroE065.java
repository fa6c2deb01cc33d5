/*
 * Accumulates partial values for one combination of CFOP, rate and operation indicator, and
 * renders them as one E065 layout line. The constructor fixes those three identifying values.
 * somaValorBase and somaValor add amounts onto totals that start at zero. getLayout writes the
 * record code, CFOP, base, rate, value and indicator in that order, with 2 as the scale for
 * amounts.
 */
package br.telnerio.commons.sped.sef.blocoe;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoE;

import java.math.BigDecimal;

@RegistroSefAnotacao(
		registro = "E065",
		descricao = "DETALHES - VALORES PARCIAIS"
	)
public class RegistroE065 extends RegistroSef implements RegistroSefBlocoE {
	public static final long serialVersionUID = -4795228451409629948L;
	private String cfop;
	private BigDecimal valorBase = BigDecimal.ZERO;
	private BigDecimal aliquota;
	private BigDecimal valor = BigDecimal.ZERO;
	private String indicadorOperacao;
	
	public RegistroE065(String _cfop, BigDecimal _aliquota, String _indicadorOperacao) {
		cfop = _cfop;
		aliquota = _aliquota;
		indicadorOperacao = _indicadorOperacao;
	}
	
	public String getCfop() {
		// Gives an empty string in place of the CFOP when Util.bigDecimalNullOrZero is true for
		// the accumulated base.
		return Util.bigDecimalNullOrZero(getValorBase()) ? "" : cfop;
	}
	
	public void setCfop(String cfop) {
		this.cfop = cfop;
	}
	
	public BigDecimal getValorBase() {
		return valorBase;
	}
	
	public void somaValorBase(BigDecimal valorBase) {
		// Passing null makes BigDecimal.add throw NullPointerException, which leaves the total
		// unchanged.
		this.valorBase=this.valorBase.add(valorBase);
	}
	
	/**
	 * Adds rather than replaces, exactly like somaValorBase: calling it with 10 and then 5 leaves
	 * a base of 15.
	 */
	public void setValorBase(BigDecimal valorBase) {
		this.valorBase=this.valorBase.add(valorBase);
	}
	
	public BigDecimal getAliquota() {
		return aliquota;
	}
	
	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}
	
	public BigDecimal getValor() {
		return valor;
	}
	
	public void somaValor(BigDecimal valorParcial) {
		this.valor = this.valor.add(valorParcial);
	}
	
	public String getIndicadorOperacao() {
		return indicadorOperacao;
	}
	
	public void setIndicadorOperacao(String indicadorOperacao) {
		this.indicadorOperacao = indicadorOperacao;
	}
	
	/**
	 * MONTA O BLOCO E, REGISTRO E065 - DETALHES - VALORES PARCIAIS
	 * DE ACORDO COM O LAY OUT
	 */
	@Override
	public String getLayout() {
		appendString(getSb(), this.getRegistro());
		appendString(getSb(), this.getCfop());
		appendNumero(getSb(), this.getValorBase(),2);
		appendNumero(getSb(), this.getAliquota(),2);
		appendNumero(getSb(), this.getValor(),2);
		appendString(getSb(), this.getIndicadorOperacao());
		appendFim(getSb());
		return getSb().toString();
	}

}
