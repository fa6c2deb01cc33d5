/*
 * Tracks one submitted file and what came back for it, as a mutable bean on AbstractPojo. The
 * fields fall into stages: what was sent (arquivo, tipoArquivo, dataReferencia, md5), the send
 * step (date, timestamp, receipt, response text) and a later query step (date, timestamp, response
 * text). The status enum carries the overall state. Nothing in the class moves a record between
 * stages or checks that the fields agree, so callers set each one, and equality and hashing are
 * whatever AbstractPojo provides.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusEnvioBlocoX;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoArquivoBlocoX;

import java.time.LocalDate;
import java.time.LocalDateTime;

public class EnvioBlocoX extends AbstractPojo {

    /**
     * Boxed id that overrides the superclass accessors; it is null until one is assigned.
     */
    private Long id;

    private Long idFilial;
    
    private Long idUsuario;
    
    /**
     * Holds the file as a single String. The setter stores the reference it is given, and md5 is
     * not derived from this value here.
     */
    private String arquivo;
    
    private LocalDate dataReferencia;
    
    private TipoArquivoBlocoX tipoArquivo;
    
    private StatusEnvioBlocoX status;
    
    /**
     * Primitive boolean, so a new instance starts as false unless setHomologacao(true) is called.
     */
    private boolean homologacao;
    
    /**
     * Each stage keeps a LocalDate and a LocalDateTime separately. Setting dataHoraEnvio does not
     * fill dataEnvio, so code that filters by date needs both to be set.
     */
    private LocalDate dataEnvio;
    
    private LocalDateTime dataHoraEnvio;
    
    private String reciboEnvio;
    
    private String retornoEnvio;
    
    private LocalDate dataConsulta;
    
    private LocalDateTime dataHoraConsulta;
    
    private String retornoConsulta;
    
    /**
     * An int, so an instance that was never given a version reports 0.
     */
    private int versao;
    
    /**
     * Nullable links to other records by id. Both can be null, and nothing here requires either
     * one to be set.
     */
    private Long idReducaoZ;
    
    private Long idArquivoEstoque;

    private String md5;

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

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    public String getArquivo() {
        return arquivo;
    }

    public void setArquivo(String arquivo) {
        this.arquivo = arquivo;
    }

    public LocalDate getDataReferencia() {
        return dataReferencia;
    }

    public void setDataReferencia(LocalDate dataReferencia) {
        this.dataReferencia = dataReferencia;
    }

    public TipoArquivoBlocoX getTipoArquivo() {
        return tipoArquivo;
    }

    public void setTipoArquivo(TipoArquivoBlocoX tipoArquivo) {
        this.tipoArquivo = tipoArquivo;
    }

    public StatusEnvioBlocoX getStatus() {
        return status;
    }

    public void setStatus(StatusEnvioBlocoX status) {
        this.status = status;
    }

    public boolean isHomologacao() {
        return homologacao;
    }

    public void setHomologacao(boolean homologacao) {
        this.homologacao = homologacao;
    }

    public LocalDate getDataEnvio() {
        return dataEnvio;
    }

    public void setDataEnvio(LocalDate dataEnvio) {
        this.dataEnvio = dataEnvio;
    }

    public LocalDateTime getDataHoraEnvio() {
        return dataHoraEnvio;
    }

    public void setDataHoraEnvio(LocalDateTime dataHoraEnvio) {
        this.dataHoraEnvio = dataHoraEnvio;
    }

    public String getReciboEnvio() {
        return reciboEnvio;
    }

    public void setReciboEnvio(String reciboEnvio) {
        this.reciboEnvio = reciboEnvio;
    }

    public String getRetornoEnvio() {
        return retornoEnvio;
    }

    public void setRetornoEnvio(String retornoEnvio) {
        this.retornoEnvio = retornoEnvio;
    }

    public LocalDate getDataConsulta() {
        return dataConsulta;
    }

    public void setDataConsulta(LocalDate dataConsulta) {
        this.dataConsulta = dataConsulta;
    }

    public LocalDateTime getDataHoraConsulta() {
        return dataHoraConsulta;
    }

    public void setDataHoraConsulta(LocalDateTime dataHoraConsulta) {
        this.dataHoraConsulta = dataHoraConsulta;
    }

    public String getRetornoConsulta() {
        return retornoConsulta;
    }

    public void setRetornoConsulta(String retornoConsulta) {
        this.retornoConsulta = retornoConsulta;
    }

    public Long getIdReducaoZ() {
        return idReducaoZ;
    }

    public void setIdReducaoZ(Long idReducaoZ) {
        this.idReducaoZ = idReducaoZ;
    }

    public Long getIdArquivoEstoque() {
        return idArquivoEstoque;
    }

    public void setIdArquivoEstoque(Long idArquivoEstoque) {
        this.idArquivoEstoque = idArquivoEstoque;
    }

    public int getVersao() {
        return versao;
    }

    public void setVersao(int versao) {
        this.versao = versao;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

}
