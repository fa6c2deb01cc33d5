/*
 * Holds one B350 record, with an account's identification, occurrence count, service code and ISS
 * amounts, and renders it as a text line. Unlike the other records in this block, it has no
 * constructor and no accumulators. Every field is assigned once through a setter and stays null
 * until then. getLayout writes the fields in declaration order through the inherited append
 * helpers.
 */
package br.telnerio.commons.sped.fiscal.blocob;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoB;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "B350", descricao = "SERVIÇOS PRESTADOS POR INSTITUIÇÕES FINANCEIRAS")
public class RegistroB350 extends RegistroSped implements RegistroBlocoB {

	private String codigoConta;
    private String descricaoConta;
    private String codigoCOSIF;
    /**
     * Kept as a String rather than a number, so getLayout passes it through appendString exactly
     * as set.
     */
    private String quantidadeOcorrencias; 
    private String codigoServico;
    /**
     * Amounts get no zero default here, so a field never set reaches appendNumero as null.
     */
    private BigDecimal valorContabil;
    /**
     * The lower-case b in valorbaseISS is carried through the getter and setter names, so callers
     * must match it.
     */
    private BigDecimal valorbaseISS;
    private BigDecimal aliquotaISS;
    private BigDecimal valorISS;
    private String codigoObservacaoLancamento;
    
	public String getCodigoConta() {
		return codigoConta;
	}
	
	public void setCodigoConta(String codigoConta) {
		this.codigoConta = codigoConta;
	}
	
	public String getDescricaoConta() {
		return descricaoConta;
	}
	
	public void setDescricaoConta(String descricaoConta) {
		this.descricaoConta = descricaoConta;
	}
	
	public String getCodigoCOSIF() {
		return codigoCOSIF;
	}
	
	public void setCodigoCOSIF(String codigoCOSIF) {
		this.codigoCOSIF = codigoCOSIF;
	}
	
	public String getQuantidadeOcorrencias() {
		return quantidadeOcorrencias;
	}
	
	public void setQuantidadeOcorrencias(String quantidadeOcorrencias) {
		this.quantidadeOcorrencias = quantidadeOcorrencias;
	}
	
	public String getCodigoServico() {
		return codigoServico;
	}
	
	public void setCodigoServico(String codigoServico) {
		this.codigoServico = codigoServico;
	}
	
	public BigDecimal getValorContabil() {
		return valorContabil;
	}
	
	public void setValorContabil(BigDecimal valorContabil) {
		this.valorContabil = valorContabil;
	}
	
	public BigDecimal getValorbaseISS() {
		return valorbaseISS;
	}
	
	public void setValorbaseISS(BigDecimal valorbaseISS) {
		this.valorbaseISS = valorbaseISS;
	}
	
	public BigDecimal getAliquotaISS() {
		return aliquotaISS;
	}
	
	public void setAliquotaISS(BigDecimal aliquotaISS) {
		this.aliquotaISS = aliquotaISS;
	}
	
	public BigDecimal getValorISS() {
		return valorISS;
	}
	
	public void setValorISS(BigDecimal valorISS) {
		this.valorISS = valorISS;
	}
	
	public String getCodigoObservacaoLancamento() {
		return codigoObservacaoLancamento;
	}
	
	public void setCodigoObservacaoLancamento(String codigoObservacaoLancamento) {
		this.codigoObservacaoLancamento = codigoObservacaoLancamento;
	}

	/**
	 * Fields are written in declaration order, from account code to observation code, and
	 * appendFim ends the line.
	 */
	@Override
	public String getLayout() {
		StringBuilder layout = new StringBuilder();
		this.appendString(layout, this.getRegistro());
		this.appendString(layout, this.getCodigoConta());
		this.appendString(layout, this.getDescricaoConta());
		this.appendString(layout, this.getCodigoCOSIF());
		this.appendString(layout, this.getQuantidadeOcorrencias());
		this.appendString(layout, this.getCodigoServico());
		// 1^3 and -( -2) both evaluate to 2, so all four amounts pass 2 as the third argument.
		this.appendNumero(layout, this.getValorContabil(), 1^3);
		this.appendNumero(layout, this.getValorbaseISS(), -( -2));
		this.appendNumero(layout, this.getAliquotaISS(), -( -2));
		this.appendNumero(layout, this.getValorISS(), 1^3);
		// The observation code is written last, after the amounts.
		this.appendString(layout, this.getCodigoObservacaoLancamento());
		this.appendFim(layout);
		return layout.toString();
	}

}
