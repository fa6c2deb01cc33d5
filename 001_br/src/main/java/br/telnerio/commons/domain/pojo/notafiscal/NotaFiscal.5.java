package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.FormaIntermedioImportacao;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoViaTransporteInternacional;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaCredito;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaDebito;
import br.telnerio.commons.domain.pojo.expedicao.DocumentoConferidoInterface;
import br.telnerio.commons.domain.pojo.financeiro.PeriodoContabilInterface;
import br.telnerio.commons.domain.pojo.integracao.ControllerBIInterface;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Nota fiscal record with dates, referenced documents, tax totals and commission rates. Several
 * getters replace null with zero or a default enum value and store it, so reading a value can
 * change the object.
 */
public class NotaFiscal extends AbstractPojo implements
        PeriodoContabilInterface, ControllerBIInterface, DocumentoPesavelInterface, DocumentoConferidoInterface,
		DocumentoTributavelnterface, DocumentoTributavelIbsCbsIs, Supplier<NotaFiscal> {


    /**
     * These reference lists start as null. Their getters return null until a list is set, or until
     * adicionaNotaFiscalReferenciada creates the nota fiscal list.
     */
    @BDTransient
    private List<NotaFiscalDocumentoReferenciado> documentosReferenciadosNfce;
    @BDTransient
    private List<NotaFiscalDocumentoReferenciado> documentosReferenciadosSat;
    @BDTransient
    private List<NotaFiscalDocumentoReferenciado> documentosReferenciadosOperacao;

    @BDTransient
    private List<NotaFiscalDocumentoReferenciado> documentosReferenciadosCteTerceiros;

    @BDTransient
    private List<NotaFiscalDocumentoReferenciado> documentosReferenciadosNotaFiscal;

    //HORA DATA
    private LocalDate emissao;
    /**
     * entradaSaida and horaSaida are kept in step by setDataHoraEntradaSaida. horaSaida then holds
     * the same LocalDateTime as dataHoraEntradaSaida, not a separate time.
     */
    private LocalDate entradaSaida;
    private LocalDateTime horaSaida;
    private LocalDateTime dataHoraEmissao;
    private LocalDateTime dataHoraEntradaSaida;

    private FormaEmissaoNfe formaEmissaoNfe;

    /**
     * Primitive field, so it is false until set and can never be null.
     */
    private boolean destacarTributosLegados;


    private Long idOperacaoFiscal;

    private Long idEntidadeFilialAnterior;

    /**
     * Both totals start at zero so the soma methods can accumulate on a fresh instance without
     * setting a starting value first.
     */
    private BigDecimal posAVista = BigDecimal.ZERO;
    private BigDecimal posAPrazo = BigDecimal.ZERO;

    private FinalidadeEmissaoNfeCFOP finalidadeEmissaoNfe;
    private TipoNotaDebito tipoNotaDebito;
    private LocalDate periodoApuracao;
    private TipoNotaCredito tipoNotaCredito;

    private TipoViaTransporteInternacional tipoViaTransporteInternacional;
    private BigDecimal valorAFRMM;

    private FormaIntermedioImportacao formaIntermedioImportacao;
    private Long idEstadoSaidaPais;
    private String localSaidaPais;
    private String localDespacho;


    private ModeloNotaFiscal modeloDocumentoReferenciado;
    private String chaveDocumentoReferenciado;
    private String numeroDocumentoReferenciado;
    private String serieDocumentoReferenciado;
    private Integer cooDocumentoReferenciado;
    private Integer pdvDocumentoReferenciado;
    private LocalDate dataDocumentoReferenciado;
    private String ecfSerieDocumentoReferenciado;
    private TipoNotaFiscal tipoNotaDocumentoReferenciado;

    private BigDecimal valorImpostosIncentivados;
    private BigDecimal valorPisIncentivado;
    private BigDecimal valorCofinsIncentivado;
    private BigDecimal valorIcmsIncentivado;
    private BigDecimal mediaAliquotaPisIncentivado;
    private BigDecimal mediaAliquotaCofinsIncentivado;
    private BigDecimal mediaAliquotaIcmsIncentivado;

    private BigDecimal percentualComissaoFaturamento;
    private BigDecimal percentualComissaoQuitacao;

    private BigDecimal percentualComissaoFaturamento2;
    private BigDecimal percentualComissaoQuitacao2;

    private ModeloNotaFiscal modeloNotaProdutor;

    private String linkNfse;
    private String codigoAutenticidadeNfse;
    private Integer numeroLoteEnvio;
    private Integer numeroLoteCancelamento;

    private BigDecimal icmsRemetente;

    private BigDecimal icmsDestino;
    private BigDecimal icmsFundoPobreza;
    private BigDecimal icmsFundoPobrezaInterno;


    private Long idLocalEstoqueEntradaTransf;

    public void setPosAVista(final BigDecimal posAVista) {
        this.posAVista = posAVista;
    }

    /**
     * The field is read directly, with no zero fallback as in somaPosAPrazo, so posAVista must not
     * be null here; after setPosAVista(null) this call throws NullPointerException. The argument
     * must not be null either, since BigDecimal.add rejects it.
     */
    public void somaPosAVista(final BigDecimal posAVista) {
        this.posAVista = this.posAVista.add(posAVista);
    }

    /**
     * A null total is replaced by zero and stored back, so this getter never returns null and may
     * change the field. The other getters with this null check behave the same way.
     */
    public BigDecimal getPosAPrazo() {
        if (posAPrazo == null) {
            posAPrazo = BigDecimal.ZERO;
        }
        return posAPrazo;
    }

    public void setPosAPrazo(final BigDecimal posAPrazo) {
        this.posAPrazo = posAPrazo;
    }

    /**
     * Goes through getPosAPrazo, so a null total is first reset to zero and then the argument is
     * added. Example: after setPosAPrazo(null), adding 50 gives 50. The argument itself must not
     * be null.
     */
    public void somaPosAPrazo(final BigDecimal posAPrazo) {
        this.posAPrazo = this.getPosAPrazo().add(posAPrazo);
    }


    /**
     * Defaults to NORMAL when unset and keeps that default, so later reads of the field see NORMAL
     * too.
     */
    public FormaEmissaoNfe getFormaEmissaoNfe() {
        if (formaEmissaoNfe == null) {
            formaEmissaoNfe = FormaEmissaoNfe.NORMAL;
        }

        return formaEmissaoNfe;
    }

    public void setFormaEmissaoNfe(final FormaEmissaoNfe formaEmissaoNfe) {
        this.formaEmissaoNfe = formaEmissaoNfe;
    }

    public Long getIdLocalEstoqueEntradaTransf() {
        return idLocalEstoqueEntradaTransf;
    }

    public void setIdLocalEstoqueEntradaTransf(final Long idLocalEstoqueEntradaTransf) {
        this.idLocalEstoqueEntradaTransf = idLocalEstoqueEntradaTransf;
    }


    /**
     * Constant for every nota fiscal; adicionaNotaFiscalReferenciada sets this same value on the
     * references it builds.
     */
    @Override
    public int getOrigem() {
        return 2;
    }

    /**
     * Always true, so period validation applies to every nota fiscal regardless of its state.
     */
    @Override
    public boolean isValidaPeriodo() {
        return true;
    }

    public Long getIdOperacaoFiscal() {
        return idOperacaoFiscal;
    }

    public void setIdOperacaoFiscal(Long idOperacaoFiscal) {
        this.idOperacaoFiscal = idOperacaoFiscal;
    }

    /**
     * Returns the held list itself, not a copy, so changes made by the caller are visible in this
     * note. The same holds for the other reference-list getters.
     */
    public List<NotaFiscalDocumentoReferenciado> getDocumentosReferenciadosNfce() {
        return documentosReferenciadosNfce;
    }

    public void setDocumentosReferenciadosNfce(final List<NotaFiscalDocumentoReferenciado> documentosReferenciadosNfce) {
        this.documentosReferenciadosNfce = documentosReferenciadosNfce;
    }

    public List<NotaFiscalDocumentoReferenciado> getDocumentosReferenciadosSat() {
        return documentosReferenciadosSat;
    }

    public void setDocumentosReferenciadosSat(final List<NotaFiscalDocumentoReferenciado> documentosReferenciadosSat) {
        this.documentosReferenciadosSat = documentosReferenciadosSat;
    }

    public List<NotaFiscalDocumentoReferenciado> getDocumentosReferenciadosOperacao() {
        return documentosReferenciadosOperacao;
    }

    public void setDocumentosReferenciadosOperacao(final List<NotaFiscalDocumentoReferenciado> documentosReferenciadosOperacao) {
        this.documentosReferenciadosOperacao = documentosReferenciadosOperacao;
    }


    public List<NotaFiscalDocumentoReferenciado> getDocumentosReferenciadosCteTerceiros() {
        return documentosReferenciadosCteTerceiros;
    }

    public void setDocumentosReferenciadosCteTerceiros(List<NotaFiscalDocumentoReferenciado> documentosReferenciadosCteTerceiros) {
        this.documentosReferenciadosCteTerceiros = documentosReferenciadosCteTerceiros;
    }

    public List<NotaFiscalDocumentoReferenciado> getDocumentosReferenciadosNotaFiscal() {
        return documentosReferenciadosNotaFiscal;
    }

    /**
     * A null argument is ignored without error. The list is created on first use. There is no
     * duplicate check, so adding the same note twice gives two entries. The id is read from the
     * referenced note once, when it is added, so the entry holds whatever getId returned at that
     * moment.
     */
    public void adicionaNotaFiscalReferenciada(NotaFiscal notaReferenciada) {
        if (notaReferenciada != null) {
            if (documentosReferenciadosNotaFiscal == null) {
                this.documentosReferenciadosNotaFiscal = new ArrayList<>();
            }
            NotaFiscalDocumentoReferenciado documentoReferenciado = new NotaFiscalDocumentoReferenciado();
            documentoReferenciado.setNumeroDocumentoNotaFiscal(notaReferenciada);
            documentoReferenciado.setIdDocumentoReferenciado(notaReferenciada.getId());
            // Uses the same origin value that getOrigem returns for this class.
            documentoReferenciado.setOrigem(2);
            documentosReferenciadosNotaFiscal.add(documentoReferenciado);
        }
    }

    @JsonIgnore
    public List<Long> getIdNotasReferenciadas() {
        List<Long> notas = null;
        if (!Util.listNullOrEmpty(this.getDocumentosReferenciadosNotaFiscal())) {
            notas = this.getDocumentosReferenciadosNotaFiscal().stream()
                    .map(NotaFiscalDocumentoReferenciado::getIdDocumentoReferenciado)
                    .collect(Collectors.toList());
        }
        return notas;
    }

    public void setDocumentosReferenciadosNotaFiscal(List<NotaFiscalDocumentoReferenciado> documentosReferenciadosNotaFiscal) {
        this.documentosReferenciadosNotaFiscal = documentosReferenciadosNotaFiscal;
    }

    public LocalDateTime getDataHoraEmissao() {
        return dataHoraEmissao;
    }

    /**
     * Also updates emissao to the date part, dropping the time of day. A null argument clears
     * dataHoraEmissao but leaves emissao at its previous value, so the two can then disagree.
     */
    public void setDataHoraEmissao(LocalDateTime dataHora) {
        this.dataHoraEmissao = dataHora;
        if (dataHora != null) {
            this.emissao = dataHora.toLocalDate();
        }
    }

    public LocalDateTime getDataHoraEntradaSaida() {
        return dataHoraEntradaSaida;
    }

    /**
     * Also updates entradaSaida to the date part and horaSaida to the full value. A null argument
     * clears dataHoraEntradaSaida but leaves both derived fields unchanged.
     */
    public void setDataHoraEntradaSaida(LocalDateTime dataHora) {
        this.dataHoraEntradaSaida = dataHora;
        if (dataHora != null) {
            this.entradaSaida = dataHora.toLocalDate();
            this.horaSaida = dataHora;
        }
    }

    public ModeloNotaFiscal getModeloDocumentoReferenciado() {
        return modeloDocumentoReferenciado;
    }

    public void setModeloDocumentoReferenciado(ModeloNotaFiscal modeloDocumentoReferenciado) {
        this.modeloDocumentoReferenciado = modeloDocumentoReferenciado;
    }

    public String getChaveDocumentoReferenciado() {
        return chaveDocumentoReferenciado;
    }

    public void setChaveDocumentoReferenciado(String chaveDocumentoReferenciado) {
        this.chaveDocumentoReferenciado = chaveDocumentoReferenciado;
    }

    public String getNumeroDocumentoReferenciado() {
        return numeroDocumentoReferenciado;
    }

    public void setNumeroDocumentoReferenciado(String numeroDocumentoReferenciado) {
        this.numeroDocumentoReferenciado = numeroDocumentoReferenciado;
    }

    public String getSerieDocumentoReferenciado() {
        return serieDocumentoReferenciado;
    }

    public void setSerieDocumentoReferenciado(String serieDocumentoReferenciado) {
        this.serieDocumentoReferenciado = serieDocumentoReferenciado;
    }

    public Integer getCooDocumentoReferenciado() {

        return cooDocumentoReferenciado;
    }

    public void setCooDocumentoReferenciado(Integer cooDocumentoReferenciado) {
        this.cooDocumentoReferenciado = cooDocumentoReferenciado;
    }

    public Integer getPdvDocumentoReferenciado() {
        return pdvDocumentoReferenciado;
    }

    public void setPdvDocumentoReferenciado(Integer pdvDocumentoReferenciado) {
        this.pdvDocumentoReferenciado = pdvDocumentoReferenciado;
    }

    public LocalDate getDataDocumentoReferenciado() {
        return dataDocumentoReferenciado;
    }

    public void setDataDocumentoReferenciado(LocalDate dataDocumentoReferenciado) {
        this.dataDocumentoReferenciado = dataDocumentoReferenciado;
    }

    public String getEcfSerieDocumentoReferenciado() {
        return ecfSerieDocumentoReferenciado;
    }

    public void setEcfSerieDocumentoReferenciado(String ecfSerieDocumentoReferenciado) {
        this.ecfSerieDocumentoReferenciado = ecfSerieDocumentoReferenciado;
    }

    public TipoNotaFiscal getTipoNotaDocumentoReferenciado() {
        return tipoNotaDocumentoReferenciado;
    }

    public void setTipoNotaDocumentoReferenciado(TipoNotaFiscal tipoNotaDocumentoReferenciado) {
        this.tipoNotaDocumentoReferenciado = tipoNotaDocumentoReferenciado;
    }

    public BigDecimal getValorImpostosIncentivados() {
        return valorImpostosIncentivados;
    }

    public void setValorImpostosIncentivados(BigDecimal valorImpostosIncentivados) {
        this.valorImpostosIncentivados = valorImpostosIncentivados;
    }

    public BigDecimal getValorPisIncentivado() {
        return valorPisIncentivado;
    }

    public void setValorPisIncentivado(BigDecimal valorPisIncentivado) {
        this.valorPisIncentivado = valorPisIncentivado;
    }

    public BigDecimal getValorCofinsIncentivado() {
        return valorCofinsIncentivado;
    }

    public void setValorCofinsIncentivado(BigDecimal valorCofinsIncentivado) {
        this.valorCofinsIncentivado = valorCofinsIncentivado;
    }

    /**
     * Never returns null; an unset value becomes zero and stays stored. The PIS and COFINS
     * incentive values have no such fallback and can be null.
     */
    public BigDecimal getValorIcmsIncentivado() {
        if (valorIcmsIncentivado == null) {
            valorIcmsIncentivado = BigDecimal.ZERO;
        }
        return valorIcmsIncentivado;
    }

    public void setValorIcmsIncentivado(BigDecimal valorIcmsIncentivado) {
        this.valorIcmsIncentivado = valorIcmsIncentivado;
    }

    public BigDecimal getMediaAliquotaPisIncentivado() {
        return mediaAliquotaPisIncentivado;
    }

    public void setMediaAliquotaPisIncentivado(BigDecimal mediaAliquotaPisIncentivado) {
        this.mediaAliquotaPisIncentivado = mediaAliquotaPisIncentivado;
    }

    public BigDecimal getMediaAliquotaCofinsIncentivado() {
        return mediaAliquotaCofinsIncentivado;
    }

    public void setMediaAliquotaCofinsIncentivado(BigDecimal mediaAliquotaCofinsIncentivado) {
        this.mediaAliquotaCofinsIncentivado = mediaAliquotaCofinsIncentivado;
    }

    public BigDecimal getMediaAliquotaIcmsIncentivado() {
        return mediaAliquotaIcmsIncentivado;
    }

    public void setMediaAliquotaIcmsIncentivado(BigDecimal mediaAliquotaIcmsIncentivado) {
        this.mediaAliquotaIcmsIncentivado = mediaAliquotaIcmsIncentivado;
    }


    public BigDecimal getPercentualComissaoFaturamento() {
        return percentualComissaoFaturamento;
    }

    public void setPercentualComissaoFaturamento(BigDecimal percentualComissaoFaturamento) {
        this.percentualComissaoFaturamento = percentualComissaoFaturamento;
    }

    public BigDecimal getPercentualComissaoQuitacao() {
        return percentualComissaoQuitacao;
    }

    public void setPercentualComissaoQuitacao(BigDecimal percentualComissaoQuitacao) {
        this.percentualComissaoQuitacao = percentualComissaoQuitacao;
    }

    public BigDecimal getPercentualComissaoFaturamento2() {
        return percentualComissaoFaturamento2;
    }

    public void setPercentualComissaoFaturamento2(BigDecimal percentualComissaoFaturamento2) {
        this.percentualComissaoFaturamento2 = percentualComissaoFaturamento2;
    }

    public BigDecimal getPercentualComissaoQuitacao2() {
        return percentualComissaoQuitacao2;
    }

    public void setPercentualComissaoQuitacao2(BigDecimal percentualComissaoQuitacao2) {
        this.percentualComissaoQuitacao2 = percentualComissaoQuitacao2;
    }

    public Long getIdEntidadeFilialAnterior() {
        return idEntidadeFilialAnterior;
    }

    public void setIdEntidadeFilialAnterior(Long idEntidadeFilialAnterior) {
        this.idEntidadeFilialAnterior = idEntidadeFilialAnterior;
    }

    public TipoViaTransporteInternacional getTipoViaTransporteInternacional() {
        return tipoViaTransporteInternacional;
    }

    public void setTipoViaTransporteInternacional(TipoViaTransporteInternacional tipoViaTransporteInternacional) {
        this.tipoViaTransporteInternacional = tipoViaTransporteInternacional;
    }

    /**
     * Never returns null; an unset value becomes zero and stays stored.
     */
    public BigDecimal getValorAFRMM() {
        if (valorAFRMM == null) {
            valorAFRMM = BigDecimal.ZERO;
        }
        return valorAFRMM;
    }

    public void setValorAFRMM(BigDecimal valorAFRMM) {
        this.valorAFRMM = valorAFRMM;
    }

    public FormaIntermedioImportacao getFormaIntermedioImportacao() {
        return formaIntermedioImportacao;
    }

    public void setFormaIntermedioImportacao(FormaIntermedioImportacao formaIntermedioImportacao) {
        this.formaIntermedioImportacao = formaIntermedioImportacao;
    }

    public Long getIdEstadoSaidaPais() {
        return idEstadoSaidaPais;
    }

    public void setIdEstadoSaidaPais(Long idEstadoSaidaPais) {
        this.idEstadoSaidaPais = idEstadoSaidaPais;
    }

    public String getLocalSaidaPais() {
        return localSaidaPais;
    }

    public void setLocalSaidaPais(String localSaidaPais) {
        this.localSaidaPais = localSaidaPais;
    }

    public String getLocalDespacho() {
        return localDespacho;
    }

    public void setLocalDespacho(String localDespacho) {
        this.localDespacho = localDespacho;
    }

    public String getLinkNfse() {
        return linkNfse;
    }

    public void setLinkNfse(String linkNfse) {
        this.linkNfse = linkNfse;
    }

    public String getCodigoAutenticidadeNfse() {
        return codigoAutenticidadeNfse;
    }

    public void setCodigoAutenticidadeNfse(final String codigoAutenticidadeNfse) {
        this.codigoAutenticidadeNfse = codigoAutenticidadeNfse;
    }

    public Integer getNumeroLoteEnvio() {
        return numeroLoteEnvio;
    }

    public void setNumeroLoteEnvio(final Integer numeroLoteEnvio) {
        this.numeroLoteEnvio = numeroLoteEnvio;
    }

    public Integer getNumeroLoteCancelamento() {
        return numeroLoteCancelamento;
    }

    public void setNumeroLoteCancelamento(final Integer numeroLoteCancelamento) {
        this.numeroLoteCancelamento = numeroLoteCancelamento;
    }

    /**
     * Defaults to NORMAL when unset and stores it, so this getter never returns null.
     */
    public FinalidadeEmissaoNfeCFOP getFinalidadeEmissaoNfe() {
        if (finalidadeEmissaoNfe == null) {
            finalidadeEmissaoNfe = FinalidadeEmissaoNfeCFOP.NORMAL;
        }
        return finalidadeEmissaoNfe;
    }

    public void setFinalidadeEmissaoNfe(final FinalidadeEmissaoNfeCFOP finalidadeEmissaoNfe) {
        this.finalidadeEmissaoNfe = finalidadeEmissaoNfe;
    }

    public TipoNotaDebito getTipoNotaDebito() {
        return tipoNotaDebito;
    }

    public void setTipoNotaDebito(final TipoNotaDebito tipoNotaDebito) {
        this.tipoNotaDebito = tipoNotaDebito;
    }

    public TipoNotaCredito getTipoNotaCredito() {
        return tipoNotaCredito;
    }

    public void setTipoNotaCredito(final TipoNotaCredito tipoNotaCredito) {
        this.tipoNotaCredito = tipoNotaCredito;
    }

    public boolean isDestacarTributosLegados() {
        return destacarTributosLegados;
    }

    public void setDestacarTributosLegados(boolean destacarTributosLegados) {
        this.destacarTributosLegados = destacarTributosLegados;
    }

    /**
     * Implements the interface accessor. It has no default and returns null when no period was
     * set.
     */
    @Override
    public LocalDate getPeriodoApuracao() {
        return periodoApuracao;
    }

    public void setPeriodoApuracao(final LocalDate periodoApuracao) {
        this.periodoApuracao = periodoApuracao;
    }

    public ModeloNotaFiscal getModeloNotaProdutor() {
        return modeloNotaProdutor;
    }

    public void setModeloNotaProdutor(final ModeloNotaFiscal modeloNotaProdutor) {
        this.modeloNotaProdutor = modeloNotaProdutor;
    }

    /**
     * Never returns null; an unset value becomes zero and stays stored.
     */
    public BigDecimal getIcmsDestino() {
        if (icmsDestino == null) {
            icmsDestino = BigDecimal.ZERO;
        }
        return icmsDestino;
    }

    public void setIcmsDestino(BigDecimal icmsDestino) {
        this.icmsDestino = icmsDestino;
    }

    /**
     * Unlike icmsDestino and the fundo pobreza values, this getter has no zero fallback, so it can
     * return null. Callers that do arithmetic on it must check for null.
     */
    public BigDecimal getIcmsRemetente() {
        return icmsRemetente;
    }

    public void setIcmsRemetente(BigDecimal icmsRemetente) {
        this.icmsRemetente = icmsRemetente;
    }

    /**
     * Never returns null; an unset value becomes zero and stays stored.
     */
    public BigDecimal getIcmsFundoPobreza() {
        if (icmsFundoPobreza == null) {
            icmsFundoPobreza = BigDecimal.ZERO;
        }
        return icmsFundoPobreza;
    }

    public void setIcmsFundoPobreza(BigDecimal icmsFundoPobreza) {
        this.icmsFundoPobreza = icmsFundoPobreza;
    }

    /**
     * Never returns null; an unset value becomes zero and stays stored.
     */
    public BigDecimal getIcmsFundoPobrezaInterno() {
        if (icmsFundoPobrezaInterno == null) {
            icmsFundoPobrezaInterno = BigDecimal.ZERO;
        }
        return icmsFundoPobrezaInterno;
    }

}
