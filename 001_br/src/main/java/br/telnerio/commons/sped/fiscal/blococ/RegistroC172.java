/*
 * Holds the ISSQN base, rate and amount of a document and writes them as one line after the record
 * code, each with two decimal places.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;

/**
 * Registro C172 - Operações com ISSQN (Código 01)
 */
@RegistroSpedFiscalAnotacao(registro = "C172", descricao = "Operações com ISSQN (Código 01)")
public class RegistroC172 extends RegistroSped implements RegistroBlocoC {

	public static final long serialVersionUID = -4631794057150921812L;
	
	private BigDecimal valorBaseISS;
	
	private BigDecimal aliquota;
	
	private BigDecimal valorISS;
	
	public BigDecimal getAliquota() {
		return aliquota;
	}

	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}
	
	public BigDecimal getValorBaseISS() {
		return valorBaseISS;
	}

	public void setValorBaseISS(BigDecimal valorBaseISS) {
		this.valorBaseISS = valorBaseISS;
	}

	public BigDecimal getValorISS() {
		return valorISS;
	}

	public void setValorISS(BigDecimal valorISS) {
		this.valorISS = valorISS;
	}

	@Override
	public String getLayout() {
		StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro());
		// The fields go in the order base, rate, amount; the rate is written with two decimals,
		// the same as the money values.
		appendNumero(sb, getValorBaseISS(), 2);
		appendNumero(sb, getAliquota(), 2);
		appendNumero(sb, getValorISS(), 2);
		appendFim(sb);
		return sb.toString();
	}

}
