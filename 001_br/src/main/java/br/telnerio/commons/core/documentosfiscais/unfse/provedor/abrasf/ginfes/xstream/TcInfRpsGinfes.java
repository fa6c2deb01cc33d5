/*
 * Assembles the core RPS data that XStream serializes as an InfRps element. It has an Id
 * attribute, then child elements for identification, issue date, tax flags and status, followed by
 * nested beans for service, provider, taker, intermediary and civil construction. Most nested
 * types are the provider-specific beans from this package, while RpsSubstituido and
 * ConstrucaoCivil reuse the generic abrasf beans. The issue date goes through a custom
 * LocalDateTime converter, and the order in which the fields are declared fixes the order of the
 * children in the XML. A static helper also rebuilds a string by XOR-ing its characters pairwise
 * from the end.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcDadosConstrucaoCivil;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoRps;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverterNfse;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("InfRps")
public class TcInfRpsGinfes {

    /**
     * Written as an attribute on the InfRps element with no alias, so its XML name is exactly the
     * field name, and renaming the field renames the attribute.
     */
    @XStreamAsAttribute
    private String Id;
    @XStreamAlias("tipos:IdentificacaoRps")
    private TcIdentificacaoRpsGinfes IdentificacaoRps;

    /**
     * XStreamLocalDateTimeConverterNfse decides how the date-time is rendered and parsed;
     * XStream's default LocalDateTime handling is not used for this field.
     */
    @XStreamConverter(XStreamLocalDateTimeConverterNfse.class)
    @XStreamAlias("tipos:DataEmissao")
    private LocalDateTime DataEmissao;
    /**
     * The tax and status codes are plain strings, so their allowed values are not enforced here
     * and are written exactly as set.
     */
    @XStreamAlias("tipos:NaturezaOperacao")
    private String NaturezaOperacao;
    @XStreamAlias("tipos:RegimeEspecialTributacao")
    private String RegimeEspecialTributacao;
    @XStreamAlias("tipos:OptanteSimplesNacional")
    private String OptanteSimplesNacional;
    @XStreamAlias("tipos:IncentivadorCultural")
    private String IncentivadorCultural;
    @XStreamAlias("tipos:Status")
    private String Status;
    /**
     * Uses the generic TcIdentificacaoRps type, not TcIdentificacaoRpsGinfes, so its children
     * follow whatever aliases that class declares.
     */
    @XStreamAlias("tipos:RpsSubstituido")
    private TcIdentificacaoRps RpsSubstituido;
    @XStreamAlias("tipos:Servico")
    private TcDadosServicoGinfes Servico;
    @XStreamAlias("tipos:Prestador")
    private TcIdentificacaoPrestadorGinfes Prestador;
    @XStreamAlias("tipos:Tomador")
    private TcDadosTomadorGinfes Tomador;
    @XStreamAlias("tipos:IntermediarioServico")
    private TcIdentificacaoIntermediarioServicoGinfes IntermediarioServico;
    /**
     * Also a generic abrasf type; a null value leaves the element out.
     */
    @XStreamAlias("tipos:ConstrucaoCivil")
    private TcDadosConstrucaoCivil ConstrucaoCivil;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public LocalDateTime getDataEmissao() {
        return DataEmissao;
    }

    public void setDataEmissao(LocalDateTime dataEmissao) {
        DataEmissao = dataEmissao;
    }

    public TcIdentificacaoRpsGinfes getIdentificacaoRps() {
        return IdentificacaoRps;
    }

    public void setIdentificacaoRps(TcIdentificacaoRpsGinfes identificacaoRps) {
        IdentificacaoRps = identificacaoRps;
    }

    public String getNaturezaOperacao() {
        return NaturezaOperacao;
    }

    public void setNaturezaOperacao(String naturezaOperacao) {
        NaturezaOperacao = naturezaOperacao;
    }

    public String getRegimeEspecialTributacao() {
        return RegimeEspecialTributacao;
    }

    public void setRegimeEspecialTributacao(String regimeEspecialTributacao) {
        RegimeEspecialTributacao = regimeEspecialTributacao;
    }

    public String getOptanteSimplesNacional() {
        return OptanteSimplesNacional;
    }

    public void setOptanteSimplesNacional(String optanteSimplesNacional) {
        OptanteSimplesNacional = optanteSimplesNacional;
    }

    public String getIncentivadorCultural() {
        return IncentivadorCultural;
    }

    public void setIncentivadorCultural(String incentivadorCultural) {
        IncentivadorCultural = incentivadorCultural;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public TcIdentificacaoRps getRpsSubstituido() {
        return RpsSubstituido;
    }

    public void setRpsSubstituido(TcIdentificacaoRps rpsSubstituido) {
        RpsSubstituido = rpsSubstituido;
    }

    public TcDadosServicoGinfes getServico() {
        return Servico;
    }

    public void setServico(TcDadosServicoGinfes servico) {
        Servico = servico;
    }

    public TcIdentificacaoPrestadorGinfes getPrestador() {
        return Prestador;
    }

    public void setPrestador(TcIdentificacaoPrestadorGinfes prestador) {
        Prestador = prestador;
    }

    public TcDadosTomadorGinfes getTomador() {
        return Tomador;
    }

    public void setTomador(TcDadosTomadorGinfes tomador) {
        Tomador = tomador;
    }

    public TcIdentificacaoIntermediarioServicoGinfes getIntermediarioServico() {
        return IntermediarioServico;
    }

    public void setIntermediarioServico(TcIdentificacaoIntermediarioServicoGinfes intermediarioServico) {
        IntermediarioServico = intermediarioServico;
    }

    public TcDadosConstrucaoCivil getConstrucaoCivil() {
        return ConstrucaoCivil;
    }

    public void setConstrucaoCivil(TcDadosConstrucaoCivil construcaoCivil) {
        ConstrucaoCivil = construcaoCivil;
    }

    // Decodes a string by XOR-ing its characters from the end with two alternating keys.
    public static String decodeString(Object data) {
        // Like the other helper, the cast is unchecked: a non-String argument throws
        // ClassCastException and a null argument throws NullPointerException.
        final String str = (String) data;
        char[] ret = new char[str.length()];
        int k = str.length() - 1;
        int orig_key1 = 84;
        int orig_key2 = 74;
        // Alternates the two keys from the rightmost character leftwards. For length 4, positions
        // 3 and 1 use the first key and positions 2 and 0 use the second, and the inner check
        // stops odd lengths at index 0.
        while (k >= 0) {
            ret[k] = (char) (str.charAt(k--) ^ orig_key1);
            if (k >= 0)
                ret[k] = (char) (str.charAt(k--) ^ orig_key2);
        }
        return new String(ret);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
