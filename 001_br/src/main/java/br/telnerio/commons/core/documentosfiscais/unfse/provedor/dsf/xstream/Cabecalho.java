/*
 * Models the <Cabecalho> header element for XStream: sender identification, the batch period and
 * totals, and result fields such as Sucesso, NumeroLote and the nested Erros. Each field becomes a
 * child element named exactly like the field, so case matters: transacao, dtInicio and dtFim are
 * written in lowercase. Dates and monetary totals use per-field converters, and every other field
 * uses XStream's default conversion.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamIntegerFormater;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

@XStreamAlias("Cabecalho")
public class Cabecalho {
    /**
     * Most fields start null, and XStream writes no element for a null field, so only values that
     * were set appear in the output.
     */
    private String CodCidade = null;
    private String CPFCNPJRemetente = null;
    private String RazaoSocialRemetente = null;
    private String transacao = null;
    /**
     * The three LocalDate fields share XStreamLocalDateConverter, while ChaveRPS uses
     * XStreamLocalDateConverter2, so a change to this converter does not reach ChaveRPS.
     */
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate DataEnvioLote = null;
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate dtInicio = null;
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate dtFim = null;
    /**
     * QtdRPS and TempoProcessamento use default Integer conversion, unlike QtdNotasProcessadas,
     * which goes through XStreamIntegerFormater.
     */
    private Integer QtdRPS = null;
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorTotalServicos = null;
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorTotalDeducoes = null;
    /**
     * Versao and MetodoEnvio are the only fields with non-null initial values, so a Cabecalho
     * built with new writes both even if no setter is called; set them to null to leave them out.
     */
    private String Versao = "1";
    private String MetodoEnvio = "WS";
    private Boolean Sucesso = null;
    private String NumeroLote = null;
    @XStreamConverter(XStreamIntegerFormater.class)
    private Integer QtdNotasProcessadas = null;
    private Integer TempoProcessamento = null;

    /**
     * Written as a nested <Erros> child holding a CabecalhoErros, and omitted while null.
     */
    private CabecalhoErros Erros = null;
    
	public CabecalhoErros getErros() {
		return Erros;
	}

	public void setErros(CabecalhoErros erros) {
		Erros = erros;
	}

	public String getCodCidade() {
		return CodCidade;
	}

	public void setCodCidade(String codCidade) {
		CodCidade = codCidade;
	}

	public String getCPFCNPJRemetente() {
		return CPFCNPJRemetente;
	}

	public void setCPFCNPJRemetente(String cpfcnpjRemetente) {
		CPFCNPJRemetente = cpfcnpjRemetente;
	}

	public String getRazaoSocialRemetente() {
		return RazaoSocialRemetente;
	}

	public void setRazaoSocialRemetente(String razaoSocialRemetente) {
		RazaoSocialRemetente = razaoSocialRemetente;
	}

	public String getTransacao() {
		return transacao;
	}

	public void setTransacao(String transacao) {
		this.transacao = transacao;
	}

	public LocalDate getDtInicio() {
		return dtInicio;
	}

	public void setDtInicio(LocalDate dtInicio) {
		this.dtInicio = dtInicio;
	}

	public LocalDate getDtFim() {
		return dtFim;
	}

	public void setDtFim(LocalDate dtFim) {
		this.dtFim = dtFim;
	}

	/**
	 * Unboxes QtdRPS into an int, so calling this before a value is set throws
	 * NullPointerException on the null default.
	 */
	public int getQtdRPS() {
		return QtdRPS;
	}

	/**
	 * Takes a primitive int, so this setter can never set QtdRPS back to null.
	 */
	public void setQtdRPS(int qtdRPS) {
		QtdRPS = qtdRPS;
	}

	public BigDecimal getValorTotalServicos() {
		return ValorTotalServicos;
	}

	public void setValorTotalServicos(BigDecimal valorTotalServicos) {
		ValorTotalServicos = valorTotalServicos;
	}

	public BigDecimal getValorTotalDeducoes() {
		return ValorTotalDeducoes;
	}

	public void setValorTotalDeducoes(BigDecimal valorTotalDeducoes) {
		ValorTotalDeducoes = valorTotalDeducoes;
	}

	public String getVersao() {
		return Versao;
	}

	public void setVersao(String versao) {
		Versao = versao;
	}

	public String getMetodoEnvio() {
		return MetodoEnvio;
	}

	public void setMetodoEnvio(String metodoEnvio) {
		MetodoEnvio = metodoEnvio;
	}

	/**
	 * Returns the wrapper type, so null means Sucesso was never set, which is different from
	 * false.
	 */
	public Boolean isSucesso() {
		return Sucesso;
	}

	public void setSucesso(Boolean sucesso) {
		Sucesso = sucesso;
	}

	public String getNumeroLote() {
		return NumeroLote;
	}

	public void setNumeroLote(String numeroLote) {
		NumeroLote = numeroLote;
	}

	public Integer getQtdNotasProcessadas() {
		return QtdNotasProcessadas;
	}

	public void setQtdNotasProcessadas(Integer qtdNotasProcessadas) {
		QtdNotasProcessadas = qtdNotasProcessadas;
	}

	public Integer getTempoProcessamento() {
		return TempoProcessamento;
	}

	public void setTempoProcessamento(Integer tempoProcessamento) {
		TempoProcessamento = tempoProcessamento;
	}

	public LocalDate getDataEnvioLote() {
		return DataEnvioLote;
	}

	public void setDataEnvioLote(LocalDate dataEnvioLote) {
		DataEnvioLote = dataEnvioLote;
	}

    
    
}
