/*
 * Represents one RPS inside ListaRps, combining plain String fields with nested identification,
 * party, service, value and substitution blocks. XStream writes each non-null field as a child
 * element named after the field, in declaration order, and each nested type supplies its own
 * children. The issue date passes through a custom converter, while the monetary fields under
 * Servicos and Valores use the converters declared in their own classes.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverterNfse;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("Rps")
public class TcRps {

    /**
     * Id, LocalPrestacao, IssRetido and Status are plain Strings; no code here limits them to
     * particular codes, so whatever text is set is written verbatim.
     */
    private String Id;

    private String LocalPrestacao;

    private String IssRetido;

    /**
     * Uses XStreamLocalDateTimeConverterNfse instead of XStream's default handling, so the date's
     * text form, both when reading and when writing, depends on that converter.
     */
    @XStreamConverter(XStreamLocalDateTimeConverterNfse.class)
    private LocalDateTime DataEmissao;

    /**
     * Nested element names come from these field names, not from the classes' aliases: this field
     * yields IdentificacaoRps, and the intermediary field below yields IdentificacaoIntermediario
     * even though its type is TcIdentificacaoIntermediarioServico.
     */
    private TcIdentificacaoRps IdentificacaoRps;

    private TcDadosPrestador DadosPrestador;

    private TcDadosTomador DadosTomador;

    private TcIdentificacaoIntermediarioServico IdentificacaoIntermediario;

    private TcServicos Servicos;

    private TcValores Valores;

    /**
     * When null, no RpsSubstituido element is written; when set, it carries only the Id of another
     * RPS.
     */
    private TcRpsSubstituido RpsSubstituido;

    private String Observacao;

    private String Status;

    private String CodigoMunicipioPrestacao;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getLocalPrestacao() {
        return LocalPrestacao;
    }

    public void setLocalPrestacao(String localPrestacao) {
        LocalPrestacao = localPrestacao;
    }

    public String getIssRetido() {
        return IssRetido;
    }

    public void setIssRetido(String issRetido) {
        IssRetido = issRetido;
    }

    public LocalDateTime getDataEmissao() {
        return DataEmissao;
    }

    public void setDataEmissao(LocalDateTime dataEmissao) {
        DataEmissao = dataEmissao;
    }

    public TcIdentificacaoRps getIdentificacaoRps() {
        return IdentificacaoRps;
    }

    public void setIdentificacaoRps(TcIdentificacaoRps rps) {
        IdentificacaoRps = rps;
    }

    public TcDadosPrestador getDadosPrestador() {
        return DadosPrestador;
    }

    public void setDadosPrestador(TcDadosPrestador prestador) {
        DadosPrestador = prestador;
    }

    public TcDadosTomador getDadosTomador() {
        return DadosTomador;
    }

    public void setDadosTomador(TcDadosTomador tomador) {
        DadosTomador = tomador;
    }

    public TcIdentificacaoIntermediarioServico getIdentificacaoIntermediario() {
        return IdentificacaoIntermediario;
    }

    public void setIdentificacaoIntermediario(TcIdentificacaoIntermediarioServico intermediario) {
        IdentificacaoIntermediario = intermediario;
    }

    public TcServicos getServicos() {
        return Servicos;
    }

    public void setServicos(TcServicos servicos) {
        Servicos = servicos;
    }

    public TcValores getValores() {
        return Valores;
    }

    public void setValores(TcValores valores) {
        Valores = valores;
    }

    public TcRpsSubstituido getRpsSubstituido() {
        return RpsSubstituido;
    }

    public void setRpsSubstituido(TcRpsSubstituido substituido) {
        RpsSubstituido = substituido;
    }

    public String getObservacao() {
        return Observacao;
    }

    public void setObservacao(String observacao) {
        Observacao = observacao;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCodigoMunicipioPrestacao() {
        return CodigoMunicipioPrestacao;
    }

    public void setCodigoMunicipioPrestacao(String codigoMunicipioPrestacao) {
        CodigoMunicipioPrestacao = codigoMunicipioPrestacao;
    }
}
