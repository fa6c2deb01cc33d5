/*
 * Holds one B440 record, which totals retained-ISS amounts for one operation indicator and
 * participant code, and renders it as a text line. Callers set the indicator and participant, then
 * add each document's values through the soma methods, which start from zero. getLayout writes the
 * indicator through appendEnum and the three totals through appendNumero, then closes the line.
 */
package br.telnerio.commons.sped.fiscal.blocob;

import br.telnerio.commons.sped.contribuicoes.IndicadorOperacaoNotaServico;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoB;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "B440", descricao = "TOTALIZAÇÃO DOS VALORES RETIDOS")
public class RegistroB440 extends RegistroSped implements RegistroBlocoB {

	/**
	 * Operation indicator typed by an enum from the contribuicoes package; it is written through
	 * appendEnum, not appendString.
	 */
	private IndicadorOperacaoNotaServico tipoServico;
    private String codigoParticipante;  
    private BigDecimal totalizacaoValorContabil;  
    private BigDecimal totalizacaoValorBaseRetencaoISS;   
    private BigDecimal totalizacaoValorISSRetido;
    
	/**
	 * Only the three totals get a zero default; the indicator and participant code stay null until
	 * their setters run.
	 */
	public RegistroB440() {
		super();
		this.totalizacaoValorContabil = BigDecimal.ZERO;
		this.totalizacaoValorBaseRetencaoISS = BigDecimal.ZERO;
		this.totalizacaoValorISSRetido = BigDecimal.ZERO;
	}

	public IndicadorOperacaoNotaServico getTipoServico() {
		return tipoServico;
	}

	public void setTipoServico(IndicadorOperacaoNotaServico tipoServico) {
		this.tipoServico = tipoServico;
	}

	public String getCodigoParticipante() {
		return codigoParticipante;
	}

	public void setCodigoParticipante(String codigoParticipante) {
		this.codigoParticipante = codigoParticipante;
	}

	public BigDecimal getTotalizacaoValorContabil() {
		return totalizacaoValorContabil;
	}

	/**
	 * Adds to the running total; null input throws NullPointerException from BigDecimal.add, as in
	 * the two soma methods below.
	 */
	public void somaTotalizacaoValorContabil(BigDecimal totalizacaoValorContabil){
		this.totalizacaoValorContabil = this.totalizacaoValorContabil.add(totalizacaoValorContabil);
	}

	public BigDecimal getTotalizacaoValorBaseRetencaoISS() {
		return totalizacaoValorBaseRetencaoISS;
	}

	public void somaTotalizacaoValorBaseRetencaoISS(BigDecimal totalizacaoValorBaseRetencaoISS) {
		this.totalizacaoValorBaseRetencaoISS = this.totalizacaoValorBaseRetencaoISS.add(totalizacaoValorBaseRetencaoISS);
	}

	public BigDecimal getTotalizacaoValorISSRetido() {
		return totalizacaoValorISSRetido;
	}

	public void somaTotalizacaoValorISSRetido(BigDecimal totalizacaoValorISSRetido) {
		this.totalizacaoValorISSRetido = this.totalizacaoValorISSRetido.add(totalizacaoValorISSRetido);
	}
	/**
	 * Output order is indicator, participant, accounting total, retention base and retained ISS;
	 * 1^3 and 5>>1 both evaluate to 2 for the third argument.
	 */
	@Override
	public String getLayout() {
		StringBuilder layout = new StringBuilder();
		this.appendString(layout, this.getRegistro());
		this.appendEnum(layout, this.getTipoServico());
		this.appendString(layout, this.getCodigoParticipante());
		this.appendNumero(layout, this.getTotalizacaoValorContabil(), 1^3);
		this.appendNumero(layout, this.getTotalizacaoValorBaseRetencaoISS(), 1^3);
		this.appendNumero(layout, this.getTotalizacaoValorISSRetido(), 5>>1);
		// Closes the line after the retained ISS total.
		this.appendFim(layout);
		return layout.toString();
	}

}
