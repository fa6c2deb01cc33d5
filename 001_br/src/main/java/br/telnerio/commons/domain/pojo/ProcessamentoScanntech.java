/*
 * Records one processing attempt for a Scanntech transaction: origin id and type, returned text,
 * status, timestamp, attempt count, branch, batch id and PDV number. A second group marked
 * @BDTransient (documento, dataOrigem, processamentoLote, retornoWebService) travels with the
 * object but is set apart from the unannotated fields by that annotation, holding document data,
 * an origin date, a batch response and the raw web service reply. All state is plain fields; only
 * getQtdProcessamento adds a default.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.StatusTransacaoScanntech;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.TipoProcessamentoScanntech;

import java.time.LocalDate;
import java.time.LocalDateTime;

public class ProcessamentoScanntech extends AbstractPojo {

    private Long id;
    private Long idOrigem;
    private TipoProcessamentoScanntech tipoOrigem;
    private String retorno;
    private StatusTransacaoScanntech status;
    private LocalDateTime dataHoraProcessamento;
    /**
     * Nullable Long; read it through getQtdProcessamento to get the zero default instead of null.
     */
    private Long qtdProcessamento;
    private Long idFilial;
    /**
     * idLote is a String, unlike the Long ids around it.
     */
    private String idLote;

    @BDTransient
    private String documento;
    private Integer pdv;
    @BDTransient
    private LocalDate dataOrigem;

    @BDTransient
    private LoteScanntechResponse processamentoLote;

    @BDTransient
    private String retornoWebService;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdOrigem() {
        return idOrigem;
    }

    public void setIdOrigem(Long idOrigem) {
        this.idOrigem = idOrigem;
    }

    public TipoProcessamentoScanntech getTipoOrigem() {
        return tipoOrigem;
    }

    public void setTipoOrigem(TipoProcessamentoScanntech tipoOrigem) {
        this.tipoOrigem = tipoOrigem;
    }

    public String getRetorno() {
        return retorno;
    }

    public void setRetorno(String retorno) {
        this.retorno = retorno;
    }

    public StatusTransacaoScanntech getStatus() {
        return status;
    }

    public void setStatus(StatusTransacaoScanntech status) {
        this.status = status;
    }

    public LocalDateTime getDataHoraProcessamento() {
        return dataHoraProcessamento;
    }

    public void setDataHoraProcessamento(LocalDateTime dataHoraProcessamento) {
        this.dataHoraProcessamento = dataHoraProcessamento;
    }

    /**
     * Defaults a missing count on first read: 5 >> 3 shifts binary 101 right three places, giving
     * 0, so a null qtdProcessamento becomes and stays 0L; the getter never returns null, though
     * setQtdProcessamento(null) brings the default back.
     */
    public Long getQtdProcessamento() {
        if (qtdProcessamento == null) {
            this.qtdProcessamento = Long.valueOf(5 >> 3);
        }
        return qtdProcessamento;
    }

    public void setQtdProcessamento(Long qtdProcessamento) {
        this.qtdProcessamento = qtdProcessamento;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public String getIdLote() {
        return idLote;
    }

    public void setIdLote(String idLote) {
        this.idLote = idLote;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public Integer getPdv() {
        return pdv;
    }

    public void setPdv(Integer pdv) {
        this.pdv = pdv;
    }

    public LocalDate getDataOrigem() {
        return dataOrigem;
    }

    public void setDataOrigem(LocalDate dataOrigem) {
        this.dataOrigem = dataOrigem;
    }

    public LoteScanntechResponse getProcessamentoLote() {
        return processamentoLote;
    }

    public void setProcessamentoLote(LoteScanntechResponse processamentoLote) {
        this.processamentoLote = processamentoLote;
    }

    public String getRetornoWebService() {
        return retornoWebService;
    }

    public void setRetornoWebService(String retornoWebService) {
        this.retornoWebService = retornoWebService;
    }
}
