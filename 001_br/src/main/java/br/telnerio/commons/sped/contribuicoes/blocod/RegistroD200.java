/*
 * Summarises a run of transport service documents as one record and collects its child records.
 * The document number range, CFOP and date are set directly, while the total is built up through
 * repeated somaValorTotal calls that start from zero. Child D201, D205 and D209 records live in
 * maps that callers fill through the getters, and consolidated competence entries are appended one
 * per addRegistroFCompetenciaConsolidado call. getLayout writes only this record's own eleven
 * columns, with the series possibly zero-padded first; the children are not part of its output.
 */
package br.telnerio.commons.sped.contribuicoes.blocod;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroFCompetenciaConsolidado;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoDPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SituacaoDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.interfaces.InterfaceSituacaoDocumentoFiscal;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "D200", descricao = "RESUMO DA ESCRITURAÇÃO DIÁRIA – PRESTAÇÃO DE SERVIÇOS DE TRANSPORTE")
public class RegistroD200 extends RegistroSped implements RegistroBlocoDPisCofins, InterfaceSituacaoDocumentoFiscal {
	
	public static final long serialVersionUID = 6122162467680340369L;
	
	private ModeloNotaFiscal modeloNotaFiscal;
	private SituacaoDocumentoFiscal situacaoDocumentoFiscal;
	private String numeroSerie;
	private String subSerie;
	private Long numeroInicial;
	private Long numeroFinal;
	private String cfop;
	private LocalDate dataReferente;
	private BigDecimal valorTotal = BigDecimal.ZERO;
	private BigDecimal valorDesconto = BigDecimal.ZERO;
	
	/**
	 * Callers reach these maps through the getters, which return the field itself, so entries put
	 * there stay on this record; getLayout writes none of them.
	 */
	private HashMap<String, RegistroD201> registroD201 = new HashMap<>();
	private HashMap<String, RegistroD205> registroD205 = new HashMap<>();
	
	/**
	 * Has no setter, so this map is filled only through the instance that getRegistrosD209
	 * returns.
	 */
	private HashMap<Long, RegistroD209> registrosD209 = new HashMap<>();
	
	/**
	 * Each call to addRegistroFCompetenciaConsolidado adds one entry here, and nothing merges
	 * entries that repeat the same values.
	 */
	private List<RegistroFCompetenciaConsolidado> apuracaoCompetenciaConsolidado = new ArrayList<RegistroFCompetenciaConsolidado>();
	
	/**
	 * Fixed at construction; it decides whether getNumeroSerie may pad the series.
	 */
	private final boolean formatarSerie;

	public RegistroD200(boolean formatarSerie) {
		super();
		this.formatarSerie = formatarSerie;
	}
	
	public ModeloNotaFiscal getModeloNotaFiscal() {
		return modeloNotaFiscal;
	}

	public void setModeloNotaFiscal(ModeloNotaFiscal modeloNotaFiscal) {
		this.modeloNotaFiscal = modeloNotaFiscal;
	}

	public SituacaoDocumentoFiscal getSituacaoDocumentoFiscal() {
		return situacaoDocumentoFiscal;
	}

	public void setSituacaoDocumentoFiscal(SituacaoDocumentoFiscal situacaoDocumentoFiscal) {
		this.situacaoDocumentoFiscal = situacaoDocumentoFiscal;
	}

	/**
	 * Padding needs all four conditions: a non-empty value, formatarSerie true, at least one
	 * character left after Util.apenasNumeros, and a length under 3. For example, "12" can qualify
	 * because 2 < 3, but "123" is never padded because its length is 3.
	 */
	public String getNumeroSerie() {
		if (!Util.stringNullOrEmpty(numeroSerie)
				&& formatarSerie
				&& Util.apenasNumeros(numeroSerie).length() > 0
				&& numeroSerie.length() < 3) {
			// The padded value is stored back in the field, so the getter changes state and later
			// calls see the padded form until setNumeroSerie replaces it.
			numeroSerie = Util.zeroEsquerda(numeroSerie, 3);
		}
		return numeroSerie;
	}

	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}

	public String getSubSerie() {
		return subSerie;
	}

	public void setSubSerie(String subSerie) {
		this.subSerie = subSerie;
	}

	public Long getNumeroInicial() {
		return numeroInicial;
	}

	public void setNumeroInicial(Long numeroInicial) {
		this.numeroInicial = numeroInicial;
	}

	public Long getNumeroFinal() {
		return numeroFinal;
	}

	public void setNumeroFinal(Long numeroFinal) {
		this.numeroFinal = numeroFinal;
	}

	public String getCfop() {
		return cfop;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	public LocalDate getDataReferente() {
		return dataReferente;
	}

	public void setDataReferente(LocalDate dataReferente) {
		this.dataReferente = dataReferente;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	/**
	 * Adds to the running total that starts at BigDecimal.ZERO: 100.00 then 50.50 gives 150.50. A
	 * null argument makes BigDecimal.add throw NullPointerException.
	 */
	public void somaValorTotal(BigDecimal valorTotal) {
		this.valorTotal = this.valorTotal.add(valorTotal);
	}

	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	public HashMap<String, RegistroD201> getRegistroD201() {
		return registroD201;
	}

	public void setRegistroD201(HashMap<String, RegistroD201> registroD201) {
		this.registroD201 = registroD201;
	}

	public HashMap<String, RegistroD205> getRegistroD205() {
		return registroD205;
	}

	public void setRegistroD205(HashMap<String, RegistroD205> registroD205) {
		this.registroD205 = registroD205;
	}

	/**
	 * Replaces the running total outright; setting null here makes the next somaValorTotal call
	 * throw.
	 */
	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	public HashMap<Long, RegistroD209> getRegistrosD209() {
		return registrosD209;
	}		
	
	public List<RegistroFCompetenciaConsolidado> getApuracaoCompetenciaConsolidado() {
		return apuracaoCompetenciaConsolidado;
	}

	public void addRegistroFCompetenciaConsolidado(BigDecimal receitaTributadaMercadoInterno, String codigoBaseCalculoCredito, 
			BigDecimal custoIncorridoContribuicaoSocial, BigDecimal valorContribuicaoNaoCumulativaApurada, BigDecimal valorCreditoDisponivel,
			BigDecimal valorCreditoDescontado, String codigoTipoCredito, BigDecimal valorCreditoDiferidoCusto, 
			BigDecimal receitaNaoTributadaMercadoInterno, BigDecimal receitaExportacao, BigDecimal valorCreditoDiferidoReceita, 
			String codigoContaRegistroC, String codigoContaRegistroC180, String codigoContaRegistroC181, String codigoContaRegistrosDNumCreditos) {
		
		// The arguments go to the RegistroFCompetenciaConsolidado constructor in the same order
		// they arrive, so that order must match the constructor's parameters.
		this.getApuracaoCompetenciaConsolidado().add(new RegistroFCompetenciaConsolidado(receitaTributadaMercadoInterno, 
				codigoBaseCalculoCredito, custoIncorridoContribuicaoSocial, valorContribuicaoNaoCumulativaApurada,
				valorCreditoDisponivel, valorCreditoDescontado, codigoTipoCredito,
				valorCreditoDiferidoCusto, receitaNaoTributadaMercadoInterno, receitaExportacao,
				valorCreditoDiferidoReceita, codigoContaRegistroC, codigoContaRegistroC180,
				codigoContaRegistroC181, codigoContaRegistrosDNumCreditos));
		
	}
	
	@Override
	public String getLayout() {
		// Column order here is the line's layout; getNumeroSerie is called rather than the field
		// being read, so padding applies to the output.
		appendString(getSb(), getRegistro());
		
		// A null model or situation is written as an empty string so the later columns keep their
		// positions.
		appendString(getSb(), getModeloNotaFiscal() != null ? getModeloNotaFiscal().getModeloSpedFiscal() : "");
		appendString(getSb(), getSituacaoDocumentoFiscal() != null ? getSituacaoDocumentoFiscal().getId() : "");
		appendString(getSb(), getNumeroSerie());
		appendString(getSb(), getSubSerie());
		// The Long document numbers go through appendString like the text columns.
		appendString(getSb(), getNumeroInicial());
		appendString(getSb(), getNumeroFinal());
		appendString(getSb(), getCfop());
		// The date goes through appendData, not appendString.
		appendData(getSb(), getDataReferente());
		// valorTotal is the sum built by somaValorTotal or the last value set with setValorTotal.
		appendNumero(getSb(), getValorTotal(), 2);
		appendNumero(getSb(), getValorDesconto(), 2);
		
		appendFim(getSb());
		
		return getSb().toString();
	}

	/**
	 * Meets InterfaceSituacaoDocumentoFiscal by returning the same field that
	 * getSituacaoDocumentoFiscal returns.
	 */
	@Override
	public SituacaoDocumentoFiscal getSituacaoDocumento() {
		return getSituacaoDocumentoFiscal();
	}

	
}
