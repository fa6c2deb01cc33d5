/*
 * Carries a lot header for XStream mapping under the element name Cabecalho, where each field name
 * becomes its child element name and unset fields stay null. Dates, amounts and the processed-note
 * count go through the converters named on them. Versao starts as "1" and MetodoEnvio as an empty
 * string. The class also holds three static string helpers: desembaralhar reverses a two-key
 * alternating XOR, while IiIIiiiiiiIiiI and decodeText return their argument cast to String.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.CabecalhoErros;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamIntegerFormater;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

@XStreamAlias("Cabecalho")
public class Cabecalho {
    private String CodCidade = null;
    private String CodCid = null;
    private String IMPrestador = null;
    private String CPFCNPJRemetente = null;
    private String RazaoSocialRemetente = null;
    private String transacao = null;
    @XStreamConverter(value = XStreamLocalDateConverter.class)
    private LocalDate DataEnvioLote = null;
    @XStreamConverter(value = XStreamLocalDateConverter.class)
    private LocalDate dtInicio = null;
    @XStreamConverter(value = XStreamLocalDateConverter.class)
    private LocalDate dtFim = null;
    private Integer QtdRPS = null;
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorTotalServicos = null;
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorTotalDeducoes = null;
    private String Versao = "1";
    private String MetodoEnvio = "";
    private Boolean Sucesso = null;
    private String NumeroLote = null;
    @XStreamConverter(value = XStreamIntegerFormater.class)
    private Integer QtdNotasProcessadas = null;
    private Integer TempoProcessamento = null;
    /**
     * Error block of the header, typed with CabecalhoErros from the dsf package.
     */
    private CabecalhoErros Erros = null;
    private String Assincrono = null;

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
        this.CodCidade = codCidade;
    }

    public String getCodCid() {
        return CodCid;
    }

    public void setCodCid(String codCid) {
        this.CodCid = codCid;
    }

    public String getIMPrestador() {
        return IMPrestador;
    }

    public void setIMPrestador(String iMPrestador) {
        this.IMPrestador = iMPrestador;
    }

    public String getCPFCNPJRemetente() {
        return CPFCNPJRemetente;
    }

    public void setCPFCNPJRemetente(String cPFCNPJRemetente) {
        this.CPFCNPJRemetente = cPFCNPJRemetente;
    }

    public String getRazaoSocialRemetente() {
        return RazaoSocialRemetente;
    }

    public void setRazaoSocialRemetente(String razaoSocialRemetente) {
        this.RazaoSocialRemetente = razaoSocialRemetente;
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
     * Unboxes the Integer field, so calling it before setQtdRPS throws NullPointerException. The
     * setter boxes its int, so the field is never null after a call to it.
     */
    public int getQtdRPS() {
        return QtdRPS;
    }

    public void setQtdRPS(int qtdRPS) {
        this.QtdRPS = qtdRPS;
    }

    public BigDecimal getValorTotalServicos() {
        return ValorTotalServicos;
    }

    public void setValorTotalServicos(BigDecimal valorTotalServicos) {
        this.ValorTotalServicos = valorTotalServicos;
    }

    public BigDecimal getValorTotalDeducoes() {
        return ValorTotalDeducoes;
    }

    public void setValorTotalDeducoes(BigDecimal valorTotalDeducoes) {
        this.ValorTotalDeducoes = valorTotalDeducoes;
    }

    public String getVersao() {
        return Versao;
    }

    public void setVersao(String versao) {
        this.Versao = versao;
    }

    public String getMetodoEnvio() {
        return MetodoEnvio;
    }

    public void setMetodoEnvio(String metodoEnvio) {
        this.MetodoEnvio = metodoEnvio;
    }

    /**
     * Returns the wrapper, so null means the value was never set or mapped; unboxing it in a
     * condition would throw NullPointerException.
     */
    public Boolean isSucesso() {
        return Sucesso;
    }

    public void setSucesso(Boolean sucesso) {
        this.Sucesso = sucesso;
    }

    public String getNumeroLote() {
        return NumeroLote;
    }

    public void setNumeroLote(String numeroLote) {
        this.NumeroLote = numeroLote;
    }

    public Integer getQtdNotasProcessadas() {
        return QtdNotasProcessadas;
    }

    public void setQtdNotasProcessadas(Integer qtdNotasProcessadas) {
        this.QtdNotasProcessadas = qtdNotasProcessadas;
    }

    public Integer getTempoProcessamento() {
        return TempoProcessamento;
    }

    public void setTempoProcessamento(Integer tempoProcessamento) {
        this.TempoProcessamento = tempoProcessamento;
    }

    public LocalDate getDataEnvioLote() {
        return DataEnvioLote;
    }

    public void setDataEnvioLote(LocalDate dataEnvioLote) {
        this.DataEnvioLote = dataEnvioLote;
    }

    public String getAssincrono() {
        return Assincrono;
    }
    public void setAssincrono(String assincrono) {
        Assincrono = assincrono;
    }

    // Decodifica o texto com XOR de duas chaves alternadas, do ultimo caractere para o primeiro
    public static String desembaralhar(Object texto) {

        // A null argument throws NullPointerException on length(), and any non-String argument
        // throws ClassCastException here.
        String str = (String) texto;
        int tamanho = str.length();
        char chars[] = new char[tamanho];
        int pos = tamanho - (1 ^ 0);
        // Works out to 64 ^ 8 ^ 1 = 73 and is applied to every second character, counting from the
        // end.
        int chave2 = ((4 ^ 0) << (4 ^ 0)) ^ ((2 ^ 0) << (2 ^ 0)) ^ (1 ^ 0);
        // Works out to 24 ^ 4 = 28 and is applied to the last character and to every second one
        // before it.
        int chave1 = ((3 ^ 0) << (3 ^ 0)) ^ (4 ^ 0);
        boolean impar = true;
        int codigo;
        // An empty input leaves pos at -1, so the loop is skipped and an empty string is returned.
        while (pos >= 0) {

            if (impar) {
                codigo = str.charAt(pos--) ^ chave1;
            } else {
                codigo = str.charAt(pos--) ^ chave2;
            }
            // pos was already decremented, so pos + 1 is the index just read, and each output
            // character keeps its input position. For a three-character input, index 2 is XORed
            // with 28, index 1 with 73 and index 0 with 28.
            chars[pos + (1 ^ 0)] = (char) codigo;
            impar = !impar;
        }

        String decode = new String(chars);
        return decode;

    }


    /**
     * Returns its argument unchanged, only cast to String; a non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodeText(Object texto) {
        return (String) texto;
    }
}
