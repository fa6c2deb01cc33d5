package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.TipoDocumentoImportacao;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.NaturezaOperacaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.TipoRateioConhecimentoEntrada;
import br.telnerio.commons.domain.pojo.expedicao.DocumentoConferidoInterface;
import br.telnerio.commons.domain.pojo.financeiro.PeriodoContabilInterface;
import br.telnerio.commons.domain.pojo.integracao.ControllerBIInterface;
import br.telnerio.commons.sped.contribuicoes.IndicadorNaturezaFrete;
import br.telnerio.commons.sped.fiscal.ConsumoAgua;
import br.telnerio.commons.sped.fiscal.ConsumoEnergia;
import br.telnerio.commons.sped.fiscal.TipoAssinante;
import br.telnerio.commons.sped.fiscal.TipoLigacao;
import br.telnerio.commons.sped.fiscal.TipoTensao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Plain data holder for a fiscal note. The getters that replace a null with a default
 * (retencaoISS, contribuicaoSocial, icmsNaoAproveitado, baseIcmsNaoAproveitado,
 * tipoRateioConhecimento) also write that default into the field, so reading one of them changes
 * the object's state.
 */
public class NotaFiscal extends AbstractPojo implements PeriodoContabilInterface, ControllerBIInterface, DocumentoPesavelInterface, DocumentoConferidoInterface, DocumentoTributavelnterface, DocumentoTributavelIbsCbsIs, Supplier<NotaFiscal> {

    /**
     * These BigDecimal fields start at zero, but their setters accept null. Of this group, only
     * getRetencaoISS and getContribuicaoSocial turn a null back into zero. getPis, getCofins,
     * getBaseIss and the rest return null after a null was set.
     */
    private BigDecimal despesasImportacao = BigDecimal.ZERO;
    private BigDecimal baseIss = BigDecimal.ZERO;
    private Long idPais;
    /**
     * A primitive int, so an origin that was never set reads as 0.
     */
    private int tipoOrigem;
    private BigDecimal retencaoISS = BigDecimal.ZERO;
    private BigDecimal pis = BigDecimal.ZERO;
    private BigDecimal cofins = BigDecimal.ZERO;
    private BigDecimal impostoRenda = BigDecimal.ZERO;
    private BigDecimal baseImpostoRenda = BigDecimal.ZERO;
    private BigDecimal baseContribuicaoSocial = BigDecimal.ZERO;
    private BigDecimal baseInss = BigDecimal.ZERO;
    private BigDecimal inss = BigDecimal.ZERO;
    private BigDecimal contribuicaoSocial = BigDecimal.ZERO;
    /**
     * All seven XML byte arrays copy on get and on set. A new XML field without those copies would
     * break that pattern, and callers could no longer count on it.
     */
    private byte[] arquivoXmlAutorizada;
    private byte[] arquivoXmlAssinado;
    private byte[] arquivoXmlCancelada;
    private byte[] arquivoXmlContingencia;
    private byte[] arquivoXmlNotaOriginal;
    private byte[] arquivoXmlDenegada;
    private byte[] arquivoXmlConsultaSituacao;
    private LocalDateTime dataHoraConsultaSituacao;
    private String motivoContingencia;
    /**
     * The contingency date and time are kept as raw strings. No format is checked or parsed here.
     */
    private String dataContingencia;
    private String horaContingencia;
    private Long idUsuarioInclusao;
    private LocalDateTime dataInclusao;
    private Long idUsuarioAlteracao;
    private LocalDateTime dataAlteracao;
    private Long idNotaFiscalTransfDestino;
    private Long idNotaFiscalVendaExpedicao;
    private String numeroNfse;
    /**
     * These fields start null. Only icmsNaoAproveitado and baseIcmsNaoAproveitado have getters
     * that substitute zero. baseICMSSTAnterior, aliquotaIcms, the conhecimento bases and rates and
     * the diferido values return null until they are set.
     */
    private BigDecimal icmsNaoAproveitado;
    private BigDecimal baseIcmsNaoAproveitado;
    private BigDecimal baseICMSSTAnterior;
    private String numeroDI;
    private LocalDate dataDI;
    private String localDesembaraco;
    private Long idEstadoDesembaraco;
    private LocalDate dataDesembaraco;
    private String codigoExportador;
    private TipoDocumentoImportacao tipoDocumentoImportacao;
    private String numeroDrawback;
    private BigDecimal aliquotaIcms;
    private NaturezaOperacaoConhecimentoTransporte cfopConhecimentoTransporte;
    private TipoRateioConhecimentoEntrada tipoRateioConhecimento;
    private CstPisCofins cstPisCofinsConhecimento;
    private BigDecimal basePisCofinsConhecimento;
    private IndicadorNaturezaFrete indicadorNaturezaFrete;
    private Long idBaseCalculoCredito;
    private Long idTipoCredito;
    private BigDecimal aliquotaPisConhecimento;
    private BigDecimal aliquotaCofinsConhecimento;
    private BigDecimal baseIcmsDiferido;
    private BigDecimal icmsDiferido;
    private LocalDate dataPedido;
    private Long idSerie;
    /**
     * A primitive int, so an unset value reads as 0 rather than null. No day range is enforced.
     */
    private int diaFaturamentoContrato;
    private LocalDate dataVencimentoContrato;
    /**
     * Plain flags that default to false. Nothing in this class sets them when other fields change.
     */
    private boolean alterado;
    private boolean possuiCartaCorrecao;
    private ConsumoEnergia consumoEnergia;
    private TipoLigacao tipoLigacao;
    private TipoTensao tipoTensao;
    private TipoAssinante tipoAssinante;
    private ConsumoAgua consumoAgua;
    @BDTransient
    private List<FinanceiroDado> duplicatas;

    /**
     * Replaces a null with zero and stores it, so after this call the field is never null, even if
     * setRetencaoISS(null) was used before.
     */
    public BigDecimal getRetencaoISS() {
        if (retencaoISS == null)
            retencaoISS = BigDecimal.ZERO;
        return retencaoISS;
    }

    @Override
    public void setRetencaoISS(BigDecimal retencaoISS) {
        this.retencaoISS = retencaoISS;
    }

    public BigDecimal getCofins() {
        return cofins;
    }

    public void setCofins(BigDecimal cofins) {
        this.cofins = cofins;
    }

    public BigDecimal getPis() {
        return pis;
    }

    public void setPis(BigDecimal pis) {
        this.pis = pis;
    }

    public BigDecimal getBaseIss() {
        return baseIss;
    }

    @Override
    public void setBaseIss(BigDecimal baseIss) {
        this.baseIss = baseIss;
    }

    /**
     * Behaves like getRetencaoISS. A null set through the setter is read back as zero and saved as
     * zero.
     */
    @Override
    public BigDecimal getContribuicaoSocial() {
        if (contribuicaoSocial == null)
            contribuicaoSocial = BigDecimal.ZERO;
        return contribuicaoSocial;
    }

    @Override
    public void setContribuicaoSocial(BigDecimal contribuicaoSocial) {
        this.contribuicaoSocial = contribuicaoSocial;
    }

    /**
     * Returns a new copy on every call, so a caller that edits the array cannot change the stored
     * XML. Each call copies the whole document, so keep the result instead of calling this
     * repeatedly in a loop. A null field is returned as null.
     */
    public byte[] getArquivoXmlAutorizada() {
        if (arquivoXmlAutorizada == null)
            return null;
        return arquivoXmlAutorizada.clone();
    }

    public void setArquivoXmlAutorizada(byte[] arquivoXmlAutorizada) {
        // Copies the argument, so later changes to the caller's array do not reach this object.
        // Passing null clears the stored file.
        this.arquivoXmlAutorizada = arquivoXmlAutorizada != null ? arquivoXmlAutorizada.clone() : null;
    }

    public byte[] getArquivoXmlAssinado() {
        if (arquivoXmlAssinado == null)
            return null;
        return arquivoXmlAssinado.clone();
    }

    public void setArquivoXmlAssinado(byte[] arquivoXmlAssinado) {
        this.arquivoXmlAssinado = arquivoXmlAssinado != null ? arquivoXmlAssinado.clone() : null;
    }

    public byte[] getArquivoXmlDenegada() {
        if (arquivoXmlDenegada == null)
            return null;
        return arquivoXmlDenegada.clone();
    }

    public void setArquivoXmlDenegada(byte[] arquivoXmlDenegada) {
        this.arquivoXmlDenegada = arquivoXmlDenegada != null ? arquivoXmlDenegada.clone() : null;
    }

    public byte[] getArquivoXmlConsultaSituacao() {
        if (arquivoXmlConsultaSituacao == null)
            return null;
        return arquivoXmlConsultaSituacao.clone();
    }

    public void setArquivoXmlConsultaSituacao(byte[] arquivoXmlConsultaSituacao) {
        this.arquivoXmlConsultaSituacao = arquivoXmlConsultaSituacao != null ? arquivoXmlConsultaSituacao.clone() : null;
    }

    public LocalDateTime getDataHoraConsultaSituacao() {
        return dataHoraConsultaSituacao;
    }

    /**
     * Independent of setArquivoXmlConsultaSituacao. Storing a new response file does not update
     * this timestamp, so callers must set both.
     */
    public void setDataHoraConsultaSituacao(LocalDateTime dataHoraConsultaSituacao) {
        this.dataHoraConsultaSituacao = dataHoraConsultaSituacao;
    }

    public byte[] getArquivoXmlCancelada() {
        if (arquivoXmlCancelada == null)
            return null;
        return arquivoXmlCancelada.clone();
    }

    public void setArquivoXmlCancelada(byte[] arquivoXmlCancelada) {
        this.arquivoXmlCancelada = arquivoXmlCancelada != null ? arquivoXmlCancelada.clone() : null;
    }

    public byte[] getArquivoXmlContingencia() {
        if (arquivoXmlContingencia == null)
            return null;
        return arquivoXmlContingencia.clone();
    }

    public void setArquivoXmlContingencia(byte[] arquivoXmlContingencia) {
        this.arquivoXmlContingencia = arquivoXmlContingencia != null ? arquivoXmlContingencia.clone() : null;
    }

    public byte[] getArquivoXmlNotaOriginal() {
        if (arquivoXmlNotaOriginal == null)
            return null;
        return arquivoXmlNotaOriginal.clone();
    }

    public void setArquivoXmlNotaOriginal(byte[] arquivoXmlNotaOriginal) {
        this.arquivoXmlNotaOriginal = arquivoXmlNotaOriginal != null ? arquivoXmlNotaOriginal.clone() : null;
    }

    @Override
    public BigDecimal getImpostoRenda() {
        return impostoRenda;
    }

    @Override
    public void setImpostoRenda(BigDecimal impostoRenda) {
        this.impostoRenda = impostoRenda;
    }

    @Override
    public BigDecimal getBaseImpostoRenda() {
        return baseImpostoRenda;
    }

    @Override
    public void setBaseImpostoRenda(BigDecimal baseImpostoRenda) {
        this.baseImpostoRenda = baseImpostoRenda;
    }

    public BigDecimal getBaseContribuicaoSocial() {
        return baseContribuicaoSocial;
    }

    @Override
    public void setBaseContribuicaoSocial(BigDecimal baseContribuicaoSocial) {
        this.baseContribuicaoSocial = baseContribuicaoSocial;
    }

    @Override
    public BigDecimal getBaseInss() {
        return baseInss;
    }

    @Override
    public void setBaseInss(BigDecimal baseInss) {
        this.baseInss = baseInss;
    }

    @Override
    public BigDecimal getInss() {
        return inss;
    }

    @Override
    public void setInss(BigDecimal inss) {
        this.inss = inss;
    }

    public LocalDateTime getDataAlteracao() {
        return dataAlteracao;
    }

    public void setDataAlteracao(LocalDateTime dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    public LocalDateTime getDataInclusao() {
        return dataInclusao;
    }

    public void setDataInclusao(LocalDateTime dataInclusao) {
        this.dataInclusao = dataInclusao;
    }

    public Long getIdUsuarioAlteracao() {
        return idUsuarioAlteracao;
    }

    public void setIdUsuarioAlteracao(Long idUsuarioAlteracao) {
        this.idUsuarioAlteracao = idUsuarioAlteracao;
    }

    public Long getIdUsuarioInclusao() {
        return idUsuarioInclusao;
    }

    public void setIdUsuarioInclusao(Long idUsuarioInclusao) {
        this.idUsuarioInclusao = idUsuarioInclusao;
    }


    public String getDataContingencia() {
        return dataContingencia;
    }

    public void setDataContingencia(String dataContingencia) {
        this.dataContingencia = dataContingencia;
    }

    public String getHoraContingencia() {
        return horaContingencia;
    }

    public void setHoraContingencia(String horaContingencia) {
        this.horaContingencia = horaContingencia;
    }

    public String getMotivoContingencia() {
        return motivoContingencia;
    }

    public void setMotivoContingencia(String motivoContingencia) {
        this.motivoContingencia = motivoContingencia;
    }

    public int getTipoOrigem() {
        return tipoOrigem;
    }

    public void setTipoOrigem(int tipoOrigem) {
        this.tipoOrigem = tipoOrigem;
    }

    public BigDecimal getAliquotaIcms() {
        return aliquotaIcms;
    }

    public void setAliquotaIcms(BigDecimal aliquotaIcms) {
        this.aliquotaIcms = aliquotaIcms;
    }

    public NaturezaOperacaoConhecimentoTransporte getCfopConhecimentoTransporte() {
        return cfopConhecimentoTransporte;
    }

    public void setCfopConhecimentoTransporte(NaturezaOperacaoConhecimentoTransporte cfopConhecimentoTransporte) {
        this.cfopConhecimentoTransporte = cfopConhecimentoTransporte;
    }

    /**
     * Defaults to TOTAL when unset and stores that default, so later reads keep returning TOTAL
     * without any setter call. Setting null brings the default back on the next read.
     */
    public TipoRateioConhecimentoEntrada getTipoRateioConhecimento() {
        if(tipoRateioConhecimento == null)
            tipoRateioConhecimento = TipoRateioConhecimentoEntrada.TOTAL;
        return tipoRateioConhecimento;
    }

    public void setTipoRateioConhecimento(TipoRateioConhecimentoEntrada tipoRateioConhecimento) {
        this.tipoRateioConhecimento = tipoRateioConhecimento;
    }

    public Long getIdNotaFiscalTransfDestino() {
        return idNotaFiscalTransfDestino;
    }

    public void setIdNotaFiscalTransfDestino(Long idNotaFiscalTransfDestino) {
        this.idNotaFiscalTransfDestino = idNotaFiscalTransfDestino;
    }

    public Long getIdNotaFiscalVendaExpedicao() {
        return idNotaFiscalVendaExpedicao;
    }

    public void setIdNotaFiscalVendaExpedicao(Long idNotaFiscalVendaExpedicao) {
        this.idNotaFiscalVendaExpedicao = idNotaFiscalVendaExpedicao;
    }

    public String getNumeroNfse() {
        return numeroNfse;
    }

    public void setNumeroNfse(String numeroNfse) {
        this.numeroNfse = numeroNfse;
    }

    public BigDecimal getDespesasImportacao() {
        return despesasImportacao;
    }

    public void setDespesasImportacao(BigDecimal despesasImportacao) {
        this.despesasImportacao = despesasImportacao;
    }

    public Long getIdPais() {
        return idPais;
    }

    public void setIdPais(Long idPais) {
        this.idPais = idPais;
    }

    public String getCodigoExportador() {
        return codigoExportador;
    }

    public void setCodigoExportador(String codigoExportador) {
        this.codigoExportador = codigoExportador;
    }

    public LocalDate getDataDI() {
        return dataDI;
    }

    public void setDataDI(LocalDate dataDI) {
        this.dataDI = dataDI;
    }

    public LocalDate getDataDesembaraco() {
        return dataDesembaraco;
    }

    public void setDataDesembaraco(LocalDate dataDesembaraco) {
        this.dataDesembaraco = dataDesembaraco;
    }

    public Long getIdEstadoDesembaraco() {
        return idEstadoDesembaraco;
    }

    public void setIdEstadoDesembaraco(Long idEstadoDesembaraco) {
        this.idEstadoDesembaraco = idEstadoDesembaraco;
    }

    public String getLocalDesembaraco() {
        return localDesembaraco;
    }

    public void setLocalDesembaraco(String localDesembaraco) {
        this.localDesembaraco = localDesembaraco;
    }

    public String getNumeroDI() {
        return numeroDI;
    }

    public void setNumeroDI(String numeroDI) {
        this.numeroDI = numeroDI;
    }

    public TipoDocumentoImportacao getTipoDocumentoImportacao() {
        return tipoDocumentoImportacao;
    }

    public void setTipoDocumentoImportacao(TipoDocumentoImportacao tipoDocumentoImportacao) {
        this.tipoDocumentoImportacao = tipoDocumentoImportacao;
    }

    public String getNumeroDrawback() {
        return numeroDrawback;
    }

    public void setNumeroDrawback(String numeroDrawback) {
        this.numeroDrawback = numeroDrawback;
    }

    /**
     * Deprecated. The field still holds whatever was last set, and nothing here derives it from
     * icmsDiferido or keeps the two in step.
     */
    @Deprecated
    public BigDecimal getBaseIcmsDiferido() {
        return baseIcmsDiferido;
    }

    @Deprecated
    public void setBaseIcmsDiferido(BigDecimal baseIcmsDiferido) {
        this.baseIcmsDiferido = baseIcmsDiferido;
    }

    public BigDecimal getIcmsDiferido() {
        return icmsDiferido;
    }

    public void setIcmsDiferido(BigDecimal icmsDiferido) {
        this.icmsDiferido = icmsDiferido;
    }

    public Long getIdSerie() {
        return idSerie;
    }

    public void setIdSerie(Long idSerie) {
        this.idSerie = idSerie;
    }

    public CstPisCofins getCstPisCofinsConhecimento() {
        return cstPisCofinsConhecimento;
    }

    public void setCstPisCofinsConhecimento(CstPisCofins cstPisCofinsConhecimento) {
        this.cstPisCofinsConhecimento = cstPisCofinsConhecimento;
    }

    public BigDecimal getBasePisCofinsConhecimento() {
        return basePisCofinsConhecimento;
    }

    public void setBasePisCofinsConhecimento(BigDecimal basePisCofinsConhecimento) {
        this.basePisCofinsConhecimento = basePisCofinsConhecimento;
    }

    public BigDecimal getAliquotaPisConhecimento() {
        return aliquotaPisConhecimento;
    }

    public void setAliquotaPisConhecimento(BigDecimal aliquotaPisConhecimento) {
        this.aliquotaPisConhecimento = aliquotaPisConhecimento;
    }

    public BigDecimal getAliquotaCofinsConhecimento() {
        return aliquotaCofinsConhecimento;
    }

    public void setAliquotaCofinsConhecimento(BigDecimal aliquotaCofinsConhecimento) {
        this.aliquotaCofinsConhecimento = aliquotaCofinsConhecimento;
    }

    public IndicadorNaturezaFrete getIndicadorNaturezaFrete() {
        return indicadorNaturezaFrete;
    }

    public Long getIdBaseCalculoCredito() {
        return idBaseCalculoCredito;
    }

    public void setIdBaseCalculoCredito(Long idBaseCalculoCredito) {
        this.idBaseCalculoCredito = idBaseCalculoCredito;
    }

    public Long getIdTipoCredito() {
        return idTipoCredito;
    }

    public void setIdTipoCredito(Long idTipoCredito) {
        this.idTipoCredito = idTipoCredito;
    }

    public void setIndicadorNaturezaFrete(IndicadorNaturezaFrete indicadorNaturezaFrete) {
        this.indicadorNaturezaFrete = indicadorNaturezaFrete;
    }

    public LocalDate getDataPedido() {
        return dataPedido;
    }

    public void setDataPedido(LocalDate dataPedido) {
        this.dataPedido = dataPedido;
    }

    public int getDiaFaturamentoContrato() {
        return diaFaturamentoContrato;
    }

    public void setDiaFaturamentoContrato(int diaFaturamentoContrato) {
        this.diaFaturamentoContrato = diaFaturamentoContrato;
    }

    public LocalDate getDataVencimentoContrato() {
        return dataVencimentoContrato;
    }

    public void setDataVencimentoContrato(LocalDate dataVencimentoContrato) {
        this.dataVencimentoContrato = dataVencimentoContrato;
    }

    public boolean isAlterado() {
        return alterado;
    }

    public void setAlterado(boolean alterado) {
        this.alterado = alterado;
    }

    public boolean isPossuiCartaCorrecao() {
        return possuiCartaCorrecao;
    }

    public void setPossuiCartaCorrecao(boolean possuiCartaCorrecao) {
        this.possuiCartaCorrecao = possuiCartaCorrecao;
    }

    public ConsumoEnergia getConsumoEnergia() {
        return consumoEnergia;
    }

    public void setConsumoEnergia(ConsumoEnergia consumoEnergia) {
        this.consumoEnergia = consumoEnergia;
    }

    public TipoLigacao getTipoLigacao() {
        return tipoLigacao;
    }

    public void setTipoLigacao(TipoLigacao tipoLigacao) {
        this.tipoLigacao = tipoLigacao;
    }

    public TipoTensao getTipoTensao() {
        return tipoTensao;
    }

    public void setTipoTensao(TipoTensao tipoTensao) {
        this.tipoTensao = tipoTensao;
    }

    public TipoAssinante getTipoAssinante() {
        return tipoAssinante;
    }

    public void setTipoAssinante(TipoAssinante tipoAssinante) {
        this.tipoAssinante = tipoAssinante;
    }

    public ConsumoAgua getConsumoAgua() {
        return consumoAgua;
    }

    public void setConsumoAgua(ConsumoAgua consumoAgua) {
        this.consumoAgua = consumoAgua;
    }

    /**
     * Returns the internal list itself, not a copy, unlike the XML getters. Changes made through
     * the returned list affect this note. The result is null when nothing has been set or added.
     */
    public List<FinanceiroDado> getDuplicatas() {
        return duplicatas;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up here. An unmodifiable
     * list makes addDuplicata throw.
     */
    public void setDuplicatas(List<FinanceiroDado> duplicatas) {
        this.duplicatas = duplicatas;
    }

    /**
     * Creates the list on first use. Null elements and repeated entries are not checked, so the
     * same FinanceiroDado added twice appears twice.
     */
    public void addDuplicata(FinanceiroDado duplicata) {
        if (this.duplicatas == null) {
            this.duplicatas = new ArrayList<>();
        }
        this.duplicatas.add(duplicata);
    }

    /**
     * Fills in only documento, vencimento and valor. Every other FinanceiroDado field keeps what
     * its no-argument constructor leaves. Nothing is validated, so a null or negative valor is
     * stored as given.
     */
    public void addDuplicata(String documento, LocalDate vencimento, BigDecimal valor) {
        FinanceiroDado finDado = new FinanceiroDado();
        finDado.setDocumento(documento);
        finDado.setVencimento(vencimento);
        finDado.setValor(valor);
        this.addDuplicata(finDado);
    }

    /**
     * Same null-to-zero rule as getRetencaoISS, applied to a field that has no initial value. The
     * first read therefore stores a zero.
     */
    public BigDecimal getIcmsNaoAproveitado() {
        if (icmsNaoAproveitado == null)
            icmsNaoAproveitado = BigDecimal.ZERO;
        return icmsNaoAproveitado;
    }

    public void setIcmsNaoAproveitado(BigDecimal icmsNaoAproveitado) {
        this.icmsNaoAproveitado = icmsNaoAproveitado;
    }

    public BigDecimal getBaseIcmsNaoAproveitado() {
        if (baseIcmsNaoAproveitado == null)
            baseIcmsNaoAproveitado = BigDecimal.ZERO;
        return baseIcmsNaoAproveitado;
    }

    public void setBaseIcmsNaoAproveitado(BigDecimal baseIcmsNaoAproveitado) {
        this.baseIcmsNaoAproveitado = baseIcmsNaoAproveitado;
    }

    public BigDecimal getBaseICMSSTAnterior() {
        return baseICMSSTAnterior;
    }

    public void setBaseICMSSTAnterior(BigDecimal baseICMSSTAnterior) {
        this.baseICMSSTAnterior = baseICMSSTAnterior;
    }
    
}
