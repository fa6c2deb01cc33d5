/*
 * Holds one B420 record, which totals accounting, ISS base, exempt and ISS amounts for one pairing
 * of ISS rate and service code, and renders it as a text line. Callers set the rate and service
 * code, then feed amounts through the soma methods, which add to totals that start at zero.
 * getLayout writes the values through the inherited append helpers.
 */
package br.telnerio.commons.sped.fiscal.blocob;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoB;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "B420", descricao = "TOTALIZAÇÃO DOS VALORES DE SERVIÇOS PRESTADOS POR COMBINAÇÃO DE ALÍQUOTA E ITEM DA LISTA DE SERVIÇOS DA LC 116/2003")
public class RegistroB420 extends RegistroSped implements RegistroBlocoB {
	
	private BigDecimal totalizacaoValorContabil;
	private BigDecimal totalizacaoValorBaseISS;
	private BigDecimal aliquotaISS;
	private BigDecimal totalizacaoValorISSIsento;
	private BigDecimal totalizacaoValorISS;
	private String codigoServico; 

	/**
	 * Totals and rate start at BigDecimal.ZERO so soma calls need no null check; the service code
	 * stays null until set.
	 */
	public RegistroB420() {
		super();
		totalizacaoValorContabil = BigDecimal.ZERO;
		totalizacaoValorBaseISS = BigDecimal.ZERO;
		aliquotaISS = BigDecimal.ZERO;
		totalizacaoValorISSIsento = BigDecimal.ZERO;
		totalizacaoValorISS = BigDecimal.ZERO;
	}

	public BigDecimal getTotalizacaoValorContabil() {
		return totalizacaoValorContabil;
	}

	/**
	 * Adds to the running total; a null argument throws NullPointerException from BigDecimal.add,
	 * as in each soma method of this class.
	 */
	public void somaTotalizacaoValorContabil(BigDecimal totalizacaoValorContabil) {
		this.totalizacaoValorContabil = this.totalizacaoValorContabil.add(totalizacaoValorContabil);
	}

	public BigDecimal getTotalizacaoValorBaseISS() {
		return totalizacaoValorBaseISS;
	}

	public void somaTotalizacaoValorBaseISS(BigDecimal totalizacaoValorBaseISS) {
		this.totalizacaoValorBaseISS = this.totalizacaoValorBaseISS.add(totalizacaoValorBaseISS);
	}

	public BigDecimal getAliquotaISS() {
		return aliquotaISS;
	}

	/**
	 * Assigned, not accumulated; a second call overwrites the first rate.
	 */
	public void setAliquotaISS(BigDecimal aliquotaISS) {
		this.aliquotaISS = aliquotaISS;
	}

	public BigDecimal getTotalizacaoValorISSIsento() {
		return totalizacaoValorISSIsento;
	}

	public void somaTotalizacaoValorISSIsento(BigDecimal totalizacaoValorISSIsento) {
		this.totalizacaoValorISSIsento = this.totalizacaoValorISSIsento.add(totalizacaoValorISSIsento);
	}

	public BigDecimal getTotalizacaoValorISS() {
		return totalizacaoValorISS;
	}

	public void somaTotalizacaoValorISS(BigDecimal totalizacaoValorISS) {
		this.totalizacaoValorISS = this.totalizacaoValorISS.add(totalizacaoValorISS);
	}

	public String getCodigoServico() {
		return codigoServico;
	}

	public void setCodigoServico(String codigoServico) {
		this.codigoServico = codigoServico;
	}
	
	/**
	 * Unlike B035, the exempt total is written before the ISS total here, so field order must not
	 * be copied between the two classes.
	 */
	@Override
	public String getLayout() {
		StringBuilder layout = new StringBuilder();
		this.appendString(layout, this.getRegistro());
		// -( -2), 1^3 and 5>>1 all evaluate to 2, so every amount below is passed 2 as the third
		// argument.
		this.appendNumero(layout, this.getTotalizacaoValorContabil(), -( -2));
		this.appendNumero(layout, this.getTotalizacaoValorBaseISS(), -( -2));
		this.appendNumero(layout, this.getAliquotaISS(), 1^3);
		this.appendNumero(layout, this.getTotalizacaoValorISSIsento(), -( -2));
		this.appendNumero(layout, this.getTotalizacaoValorISS(), 5>>1);
		this.appendString(layout, this.getCodigoServico());
		this.appendFim(layout);
		return layout.toString();
	
	}

}
