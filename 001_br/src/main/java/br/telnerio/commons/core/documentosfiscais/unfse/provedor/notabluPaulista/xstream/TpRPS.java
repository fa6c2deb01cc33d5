/*
 * Maps an RPS XML element for XStream. The class alias names the element, xmlns becomes an
 * attribute, and each other field becomes a child element named after it, except the municipal
 * registration, whose alias separates the XML name from the Java name. The issue date goes through
 * XStreamLocalDateConverter and every BigDecimal goes through XStreamBigDecimalComPontoConverter2,
 * a different converter from the one TpNFe and TpInformacoesLote use. The keys and the tomador
 * identity and address are nested types, and the accessors only read or assign fields.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter2;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * The alias applies only when XStream processes this class's annotations; otherwise XStream names
 * the element after the fully qualified class name.
 */
@XStreamAlias("RPS")
public class TpRPS {

    /**
     * Written as an attribute of the RPS element rather than as a child element; the initializer
     * gives it a non-null value on instances built with new, so it is emitted when they are
     * serialized.
     */
    @XStreamAsAttribute
    private String xmlns = "";

    /**
     * With XStream's default field ordering, elements are written in the order these fields are
     * declared, so moving a field moves its element; the signature itself is carried as an opaque
     * string.
     */
    private String              Assinatura;
    private TpChaveRPS          ChaveRPS;
    private String              TipoRPS;
    /**
     * Date only, unlike TpNFe's DataEmissaoNFe timestamp; the element is DataEmissao, not
     * DataEmissaoRPS.
     */
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate           DataEmissao;
    /**
     * Status and taxation codes are raw strings, with no check on their values.
     */
    private String              StatusRPS;
    private String              TributacaoRPS;
    /**
     * Every BigDecimal here, including the rate further down, uses
     * XStreamBigDecimalComPontoConverter2; putting new amount fields on the same converter keeps
     * their text consistent.
     */
    @XStreamConverter(XStreamBigDecimalComPontoConverter2.class)
    private BigDecimal          ValorServicos;
    @XStreamConverter(XStreamBigDecimalComPontoConverter2.class)
    private BigDecimal          ValorDeducoes;
    @XStreamConverter(XStreamBigDecimalComPontoConverter2.class)
    private BigDecimal          ValorPIS;
    @XStreamConverter(XStreamBigDecimalComPontoConverter2.class)
    private BigDecimal          ValorCOFINS;
    @XStreamConverter(XStreamBigDecimalComPontoConverter2.class)
    private BigDecimal          ValorINSS;
    @XStreamConverter(XStreamBigDecimalComPontoConverter2.class)
    private BigDecimal          ValorIR;
    @XStreamConverter(XStreamBigDecimalComPontoConverter2.class)
    private BigDecimal          ValorCSLL;
    /**
     * Singular CodigoServico, so its element name differs from TpNFe's CodigoServicos.
     */
    private String              CodigoServico;
    @XStreamConverter(XStreamBigDecimalComPontoConverter2.class)
    private BigDecimal          AliquotaServicos;
    /**
     * A primitive boolean, so it is false, never null, when not set.
     */
    private boolean             ISSRetido;
    private TpCPFCNPJ           CPFCNPJTomador;

    /**
     * The alias writes and reads this field as InscricaoMunicipalTomador, so renaming the Java
     * field leaves the XML unchanged, but changing the alias string changes the element name.
     */
    @XStreamAlias("InscricaoMunicipalTomador")
    private String inscricaoMunicipalTomadorCMCBlumenau;
    private String              InscricaoEstadualTomador;
    private String              RazaoSocialTomador;
    /**
     * A nested TpEndereco, mapped as a structured child element.
     */
    private TpEndereco          EnderecoTomador;
    private String              EmailTomador;
    /**
     * Free text; no length or content limit is enforced here.
     */
    private String              Discriminacao;
    /**
     * CodigoCEI and MatriculaObra have no counterpart in TpNFe, so they exist only on the RPS
     * side.
     */
    private String              CodigoCEI;
    private String              MatriculaObra;

    public String getAssinatura() {
        return Assinatura;
    }

    public void setAssinatura(String assinatura) {
        Assinatura = assinatura;
    }

    public TpChaveRPS getChaveRPS() {
        return ChaveRPS;
    }

    public void setChaveRPS(TpChaveRPS chaveRPS) {
        ChaveRPS = chaveRPS;
    }

    public String getTipoRPS() {
        return TipoRPS;
    }

    public void setTipoRPS(String tipoRPS) {
        TipoRPS = tipoRPS;
    }

    public LocalDate getDataEmissao() {
        return DataEmissao;
    }

    public void setDataEmissao(LocalDate dataEmissao) {
        DataEmissao = dataEmissao;
    }

    public String getStatusRPS() {
        return StatusRPS;
    }

    public void setStatusRPS(String statusRPS) {
        StatusRPS = statusRPS;
    }

    public String getTributacaoRPS() {
        return TributacaoRPS;
    }

    public void setTributacaoRPS(String tributacaoRPS) {
        TributacaoRPS = tributacaoRPS;
    }

    public BigDecimal getValorServicos() {
        return ValorServicos;
    }

    public void setValorServicos(BigDecimal valorServicos) {
        ValorServicos = valorServicos;
    }

    public BigDecimal getValorDeducoes() {
        return ValorDeducoes;
    }

    public void setValorDeducoes(BigDecimal valorDeducoes) {
        ValorDeducoes = valorDeducoes;
    }

    public BigDecimal getValorPIS() {
        return ValorPIS;
    }

    public void setValorPIS(BigDecimal valorPIS) {
        ValorPIS = valorPIS;
    }

    public BigDecimal getValorCOFINS() {
        return ValorCOFINS;
    }

    public void setValorCOFINS(BigDecimal valorCOFINS) {
        ValorCOFINS = valorCOFINS;
    }

    public BigDecimal getValorINSS() {
        return ValorINSS;
    }

    public void setValorINSS(BigDecimal valorINSS) {
        ValorINSS = valorINSS;
    }

    public BigDecimal getValorIR() {
        return ValorIR;
    }

    public void setValorIR(BigDecimal valorIR) {
        ValorIR = valorIR;
    }

    public BigDecimal getValorCSLL() {
        return ValorCSLL;
    }

    public void setValorCSLL(BigDecimal valorCSLL) {
        ValorCSLL = valorCSLL;
    }

    public String getCodigoServico() {
        return CodigoServico;
    }

    public void setCodigoServico(String codigoServico) {
        CodigoServico = codigoServico;
    }

    public BigDecimal getAliquotaServicos() {
        return AliquotaServicos;
    }

    public void setAliquotaServicos(BigDecimal aliquotaServicos) {
        AliquotaServicos = aliquotaServicos;
    }

    public boolean isISSRetido() {
        return ISSRetido;
    }

    public void setISSRetido(boolean iSSRetido) {
        ISSRetido = iSSRetido;
    }

    public TpCPFCNPJ getCPFCNPJTomador() {
        return CPFCNPJTomador;
    }

    public void setCPFCNPJTomador(TpCPFCNPJ cPFCNPJTomador) {
        CPFCNPJTomador = cPFCNPJTomador;
    }

    /**
     * Named after the Java field, not after the XML element InscricaoMunicipalTomador.
     */
    public String getInscricaoMunicipalTomadorCMCBlumenau() {
        return inscricaoMunicipalTomadorCMCBlumenau;
    }

    public void setInscricaoMunicipalTomadorCMCBlumenau(String inscricaoMunicipalTomadorCMCBlumenau) {
        this.inscricaoMunicipalTomadorCMCBlumenau = inscricaoMunicipalTomadorCMCBlumenau;
    }

    public String getInscricaoEstadualTomador() {
        return InscricaoEstadualTomador;
    }

    public void setInscricaoEstadualTomador(String inscricaoEstadualTomador) {
        InscricaoEstadualTomador = inscricaoEstadualTomador;
    }

    public String getRazaoSocialTomador() {
        return RazaoSocialTomador;
    }

    public void setRazaoSocialTomador(String razaoSocialTomador) {
        RazaoSocialTomador = razaoSocialTomador;
    }

    public TpEndereco getEnderecoTomador() {
        return EnderecoTomador;
    }

    public void setEnderecoTomador(TpEndereco enderecoTomador) {
        EnderecoTomador = enderecoTomador;
    }

    public String getEmailTomador() {
        return EmailTomador;
    }

    public void setEmailTomador(String emailTomador) {
        EmailTomador = emailTomador;
    }

    public String getDiscriminacao() {
        return Discriminacao;
    }

    public void setDiscriminacao(String discriminacao) {
        Discriminacao = discriminacao;
    }

    public String getCodigoCEI() {
        return CodigoCEI;
    }

    public void setCodigoCEI(String codigoCEI) {
        CodigoCEI = codigoCEI;
    }

    public String getMatriculaObra() {
        return MatriculaObra;
    }

    public void setMatriculaObra(String matriculaObra) {
        MatriculaObra = matriculaObra;
    }

}
