/*
 * Accumulates the figures of one B030 record over many documents and renders them as a single text
 * line. Callers feed it one document at a time. setNumeroDocumento widens the lowest-to-highest
 * number range, somaQuantidadeDocumentosCancelados counts cancellations, and the soma methods add
 * amounts onto totals that start at zero. Child B035 records are kept in a String-keyed map owned
 * by this record. Once the totals are complete, getLayout writes every field in a fixed order
 * through the append helpers inherited from RegistroSped.
 */
package br.telnerio.commons.sped.fiscal.blocob;

import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoB;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

@RegistroSpedFiscalAnotacao(registro = "B030", descricao = "NOTA FISCAL DE SERVIÇOS SIMPLIFICADA (CÓDIGO 3A)")
public class RegistroB030 extends RegistroSped implements RegistroBlocoB {

	private ModeloNotaFiscal codigoModelo;
    private String serieDocumento;
    /**
     * Lowest document number seen so far; the constructor sets it to 0 (3 & 4), and
     * setNumeroDocumento treats 0 as "nothing recorded yet".
     */
    private Integer numeroPrimeiroDocumentoDia;
    /**
     * Highest document number seen so far, also starting at 0.
     */
    private Integer numeroUltimoDocumentoDia;
    private LocalDate dataEmissaoDocumentos;
    /**
     * Count of cancelled documents, starting at 0 (3 ^ 3).
     */
    private Integer quantidadeDocumentosCancelados;
    private BigDecimal valorTotal;
    private BigDecimal valorAcumuladoISSIsento;
    private BigDecimal valorAcumuladoBaseISS;
    private BigDecimal valorAcumuladoISSDestacado;
    private String codigoObservacaoLancamento;
    
    /**
     * Child B035 records keyed by a String; the constructor starts it empty.
     */
    private Map<String, RegistroB035> registrosB035;
    
    /**
     * Amounts start at BigDecimal.ZERO so the first soma call can add without a null check; model,
     * series, date and observation code stay null until their setters run.
     */
    public RegistroB030() {
    	super();
    	numeroPrimeiroDocumentoDia = 3 & 4;
    	numeroUltimoDocumentoDia = 3 & 4;
    	quantidadeDocumentosCancelados = 3 ^ 3;
    	valorTotal = BigDecimal.ZERO;
    	valorAcumuladoISSIsento = BigDecimal.ZERO;
    	valorAcumuladoBaseISS = BigDecimal.ZERO;
    	valorAcumuladoISSDestacado = BigDecimal.ZERO;
    	registrosB035 = new HashMap<String, RegistroB035>();
	}

	public ModeloNotaFiscal getCodigoModelo() {
		return codigoModelo;
	}

	public void setCodigoModelo(ModeloNotaFiscal codigoModelo) {
		this.codigoModelo = codigoModelo;
	}

	public String getSerieDocumento() {
		return serieDocumento;
	}

	public void setSerieDocumento(String serieDocumento) {
		this.serieDocumento = serieDocumento;
	}

	public LocalDate getDataEmissaoDocumentos() {
		return dataEmissaoDocumentos;
	}

	public void setDataEmissaoDocumentos(LocalDate dataEmissaoDocumentos) {
		this.dataEmissaoDocumentos = dataEmissaoDocumentos;
	}

	public Integer getQuantidadeDocumentosCancelados() {
		return quantidadeDocumentosCancelados;
	}

	/**
	 * ^ is bitwise XOR, so 2^3 is 1 and each call adds one; three calls take the count from 0 to
	 * 3.
	 */
	public void somaQuantidadeDocumentosCancelados() {
		this.quantidadeDocumentosCancelados += 2^3;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	/**
	 * Adds onto the running total rather than replacing it; a null argument makes BigDecimal.add
	 * throw NullPointerException, as in the other soma methods below.
	 */
	public void somaValorTotal(BigDecimal valorTotal) {
		this.valorTotal = this.valorTotal.add(valorTotal);
	}

	public BigDecimal getValorAcumuladoISSIsento() {
		return valorAcumuladoISSIsento;
	}

	public void somaValorAcumuladoISSIsento(BigDecimal valorAcumuladoISSIsento) {
		this.valorAcumuladoISSIsento = this.valorAcumuladoISSIsento.add(valorAcumuladoISSIsento);
	}

	public BigDecimal getValorAcumuladoBaseISS() {
		return valorAcumuladoBaseISS;
	}

	public void somaValorAcumuladoBaseISS(BigDecimal valorAcumuladoBaseISS) {
		this.valorAcumuladoBaseISS = this.valorAcumuladoBaseISS.add(valorAcumuladoBaseISS);
	}

	public BigDecimal getValorAcumuladoISSDestacado() {
		return valorAcumuladoISSDestacado;
	}

	public void somaValorAcumuladoISSDestacado(BigDecimal valorAcumuladoISSDestacado) {
		this.valorAcumuladoISSDestacado = this.valorAcumuladoISSDestacado.add(valorAcumuladoISSDestacado);
	}

	public String getCodigoObservacaoLancamento() {
		return codigoObservacaoLancamento;
	}

	public void setCodigoObservacaoLancamento(String codigoObservacaoLancamento) {
		this.codigoObservacaoLancamento = codigoObservacaoLancamento;
	}

	/**
	 * Returns the map instance held by this record, so entries put through it stay attached.
	 */
	public Map<String, RegistroB035> getRegistrosB035() {
		return registrosB035;
	}

	/**
	 * Replaces the whole map; children added to the previous map are no longer referenced by this
	 * record.
	 */
	public void setRegistrosB035(Map<String, RegistroB035> registrosB035) {
		this.registrosB035 = registrosB035;
	}

	public Integer getNumeroPrimeiroDocumentoDia() {
		return numeroPrimeiroDocumentoDia;
	}

	public Integer getNumeroUltimoDocumentoDia() {
		return numeroUltimoDocumentoDia;
	}

	/**
	 * A string that Integer.valueOf cannot parse, including null, raises NumberFormatException and
	 * is counted as document number 1 (3 & 5).
	 */
	public void setNumeroDocumento(String numeroDocumento) {
		Integer numeroDoc = null;
		try {
			numeroDoc = Integer.valueOf(numeroDocumento) ;
		} catch (NumberFormatException nfe) {
			numeroDoc = 3 & 5;
		}
		
		// 0 means no document has been registered yet
		if (this.getNumeroPrimeiroDocumentoDia().intValue() == 0
				|| numeroDoc.compareTo(this.getNumeroPrimeiroDocumentoDia()) < 0)
			this.numeroPrimeiroDocumentoDia =  numeroDoc;
		
		// The last number starts at 0, so the first positive number always sets it. Example: calls
		// with "15", "12", "20" give first 15 then 12, and last 15 then 20.
		if (numeroDoc.compareTo(this.getNumeroUltimoDocumentoDia()) > 0)
			this.numeroUltimoDocumentoDia =  numeroDoc;
		
	}

	/**
	 * The order of the append calls is the order of the fields in the output line, so reordering
	 * them changes the record.
	 */
	@Override
	public String getLayout() {
		StringBuilder layout = new StringBuilder();

		this.appendString(layout, this.getRegistro());
		this.appendString(layout, this.getCodigoModelo());
		this.appendString(layout, this.getSerieDocumento());
		this.appendString(layout, this.getNumeroPrimeiroDocumentoDia());
		this.appendString(layout, this.getNumeroUltimoDocumentoDia());
		this.appendData(layout, this.getDataEmissaoDocumentos());
		this.appendString(layout, this.getQuantidadeDocumentosCancelados());
		// 1^3, -( -2) and 5>>1 all evaluate to 2, so every amount here is passed 2 as the third
		// argument.
		this.appendNumero(layout, this.getValorTotal(), 1^3);
		this.appendNumero(layout, this.getValorAcumuladoISSIsento(), -( -2));
		this.appendNumero(layout, this.getValorAcumuladoBaseISS(), 5>>1);
		this.appendNumero(layout, this.getValorAcumuladoISSDestacado(), 5>>1);
		this.appendString(layout, this.getCodigoObservacaoLancamento());
		// Closes the line after the last field.
		this.appendFim(layout);
		return layout.toString();
	}

}
