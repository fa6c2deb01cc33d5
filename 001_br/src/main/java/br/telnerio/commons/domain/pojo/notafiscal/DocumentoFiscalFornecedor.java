/*
 * Holds one fiscal document received from a supplier as a mutable bean: branch, linked note and
 * transport document ids, document type, access key, issuer identity, operation type, timestamps,
 * status fields, value, raw XML, number, series, first due date and events. The XML bytes are
 * copied on every set and get, so the object keeps its own array. The event list, by contrast, is
 * stored and returned by reference. No method keeps tipoDocumento, cte and mdfe consistent with
 * each other.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.SituacaoManifestacaoDestinatario;
import br.telnerio.commons.domain.pojo.enuns.SituacaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.SituacaoDocumentoFiscalFornecedor;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoDocumentoFiscalFornecedor;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

/**
 * Takes id handling from AbstractPojo through the overridden getId and setId. All other members
 * are plain accessors, apart from the cloning XML pair.
 */
public class DocumentoFiscalFornecedor extends AbstractPojo {

    private Long id;
    private Long idFilial;
    private Long idNotaFiscal;
    private TipoDocumentoFiscalFornecedor tipoDocumento;
    private Long idConhecimentoTransporte;
    private String chaveAcesso;
    private String cnpjCpf;
    private String razaoSocial;
    private String inscricaoEstadual;
    private TipoOperacao tipoOperacao;
    /**
     * LocalDateTime holds a date and time without a zone or offset, unlike dataPrimeiroVencimento,
     * which is a LocalDate with no time part.
     */
    private LocalDateTime autorizacao;
    private LocalDateTime emissao;
    private SituacaoNfe situacaoNfe;
    private BigDecimal valor;
    private SituacaoManifestacaoDestinatario situacaoManifestacao;
    private SituacaoDocumentoFiscalFornecedor situacaoDocumentoFiscal;
    /**
     * The object's own copy of the XML contents, reached only through the cloning accessors below.
     */
    private byte[] arquivoXml;
    private Long idImportacaoXmlNotaFiscal;
    private String numeroDocumento;
    private String serieDocumento;
    private LocalDate dataPrimeiroVencimento;
    /**
     * Separate flags beside tipoDocumento. Nothing in this class derives one from the other, so
     * whoever fills the object must set them together.
     */
    private boolean cte;
    private boolean mdfe;
    private Long idUsuarioIgnorouImportacao;
    @BDTransient
    private List<DocumentoFiscalFornecEvento> eventos;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public Long getIdNotaFiscal() {
        return idNotaFiscal;
    }

    public void setIdNotaFiscal(Long idNotaFiscal) {
        this.idNotaFiscal = idNotaFiscal;
    }

    public TipoDocumentoFiscalFornecedor getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(TipoDocumentoFiscalFornecedor tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public Long getIdConhecimentoTransporte() {
        return idConhecimentoTransporte;
    }

    public void setIdConhecimentoTransporte(Long idConhecimentoTransporte) {
        this.idConhecimentoTransporte = idConhecimentoTransporte;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public String getCnpjCpf() {
        return cnpjCpf;
    }

    public void setCnpjCpf(String cnpjCpf) {
        this.cnpjCpf = cnpjCpf;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public void setInscricaoEstadual(String inscricaoEstadual) {
        this.inscricaoEstadual = inscricaoEstadual;
    }

    public TipoOperacao getTipoOperacao() {
        return tipoOperacao;
    }

    public void setTipoOperacao(TipoOperacao tipoOperacao) {
        this.tipoOperacao = tipoOperacao;
    }

    public LocalDateTime getAutorizacao() {
        return autorizacao;
    }

    public void setAutorizacao(LocalDateTime autorizacao) {
        this.autorizacao = autorizacao;
    }

    public LocalDateTime getEmissao() {
        return emissao;
    }

    public void setEmissao(LocalDateTime emissao) {
        this.emissao = emissao;
    }

    public SituacaoNfe getSituacaoNfe() {
        return situacaoNfe;
    }

    public void setSituacaoNfe(SituacaoNfe situacaoNfe) {
        this.situacaoNfe = situacaoNfe;
    }

    /**
     * No default is applied, so unlike getValor in AbstractDocumentoFinanceiro this getter can
     * return null.
     */
    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public SituacaoManifestacaoDestinatario getSituacaoManifestacao() {
        return situacaoManifestacao;
    }

    public void setSituacaoManifestacao(SituacaoManifestacaoDestinatario situacaoManifestacao) {
        this.situacaoManifestacao = situacaoManifestacao;
    }

    public SituacaoDocumentoFiscalFornecedor getSituacaoDocumentoFiscal() {
        return situacaoDocumentoFiscal;
    }

    public void setSituacaoDocumentoFiscal(SituacaoDocumentoFiscalFornecedor situacaoDocumentoFiscal) {
        this.situacaoDocumentoFiscal = situacaoDocumentoFiscal;
    }

    public byte[] getArquivoXml() {
        // Returns a fresh clone on each call, so changes to the returned array do not reach this
        // object and must go through setArquivoXml. The whole file is copied on every read, and
        // null stays null.
        return arquivoXml != null ? arquivoXml.clone() : null;
    }

    public void setArquivoXml(byte[] arquivoXml) {
        // Clones the argument, so later writes by the caller to its own array leave the stored
        // bytes unchanged. Passing null clears the field.
        this.arquivoXml = arquivoXml != null ? arquivoXml.clone() : null;
    }

    public Long getIdImportacaoXmlNotaFiscal() {
        return idImportacaoXmlNotaFiscal;
    }

    public void setIdImportacaoXmlNotaFiscal(Long idImportacaoXmlNotaFiscal) {
        this.idImportacaoXmlNotaFiscal = idImportacaoXmlNotaFiscal;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public String getSerieDocumento() {
        return serieDocumento;
    }

    public void setSerieDocumento(String serieDocumento) {
        this.serieDocumento = serieDocumento;
    }

    public LocalDate getDataPrimeiroVencimento() {
        return dataPrimeiroVencimento;
    }

    public void setDataPrimeiroVencimento(LocalDate dataPrimeiroVencimento) {
        this.dataPrimeiroVencimento = dataPrimeiroVencimento;
    }

    public boolean isCte() {
        return cte;
    }

    public void setCte(boolean cte) {
        this.cte = cte;
    }

    public boolean isMdfe() {
        return mdfe;
    }

    public void setMdfe(boolean mdfe) {
        this.mdfe = mdfe;
    }

    public Long getIdUsuarioIgnorouImportacao() {
        return idUsuarioIgnorouImportacao;
    }

    public void setIdUsuarioIgnorouImportacao(Long idUsuarioIgnorouImportacao) {
        this.idUsuarioIgnorouImportacao = idUsuarioIgnorouImportacao;
    }

    public List<DocumentoFiscalFornecEvento> getEventos() {
        // Returns the stored list itself, not a copy, so adding or removing elements through the
        // result changes this object's events.
        return eventos;
    }

    public void setEventos(List<DocumentoFiscalFornecEvento> eventos) {
        // Keeps the caller's list by reference. Null is accepted and is later returned as null.
        this.eventos = eventos;
    }
}
