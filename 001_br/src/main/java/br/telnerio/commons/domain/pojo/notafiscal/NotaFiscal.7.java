package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscalConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.domain.pojo.enuns.fiscal.TipoEmissaoRegimeEspecial;
import br.telnerio.commons.domain.pojo.enuns.nfe.CodigoRegimeTributarioNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.PresencaConsumidorNFE;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoGuiaTransito;
import br.telnerio.commons.domain.pojo.expedicao.DocumentoConferidoInterface;
import br.telnerio.commons.domain.pojo.financeiro.PeriodoContabilInterface;
import br.telnerio.commons.domain.pojo.integracao.ControllerBIInterface;
import br.telnerio.commons.modulo.notafiscal.enuns.StatusDesagregacaoNotaFiscal;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import evlarix.integracao.food99.json.OtherFee;

public class NotaFiscal extends AbstractPojo implements PeriodoContabilInterface, ControllerBIInterface, DocumentoPesavelInterface, DocumentoConferidoInterface, DocumentoTributavelnterface,
        DocumentoTributavelIbsCbsIs, Supplier<NotaFiscal> {

    private String numeroNotaFiscal;

    private String razaoSocial;

    private boolean devolucaoAutomatica;

    private BigDecimal latitude;

    private BigDecimal longitude;

    private String modelo;

    @BDTransient
    private TipoPessoa tipoDocEntrega;

    private BigDecimal latitudeEntrega;

    private BigDecimal longitudeEntrega;

    private Long idUsuarioCancelamento; // Id do usuario que realizou o cancelamento

    private BigDecimal baseIcmsEfetivo;

    private BigDecimal valorIcmsEfetivo;

    private BigDecimal valorIcmsDesoneradoSemDesconto;

    private StatusNotaFiscalConsignacaoEntrada statusConsignacaoEntrada;

    private Long idTransacaoFinanceira;

    private PresencaConsumidorNFE presencaConsumidor;

    private Long idIntermediadorMarketplace;

    private Long idLocalRetirada;

    private boolean transmissaoPdv;

    private byte[] pdfNFSeNacional;

    private byte[] arquivoXmlDps;

    private String chaveDps;

    private TipoEmissaoRegimeEspecial tipoEmissaoRegimeEspecial;

    private Long idRegimeEspecial;

    private Long idDependente;

    private BigDecimal valorIbsMonofasicoRetido;

    private BigDecimal valorCbsMonofasicoRetido;

    private BigDecimal valorIbsUfDiferido;

    private BigDecimal valorIbsMunDiferido;

    private BigDecimal valorCbsDiferido;

    @BDTransient
    private boolean validarDocumentosEmAtraso;

    @BDTransient
    private boolean permiteAlterar;

    @BDTransient
    private AcaoAlterarNotaFiscal acaoAlterarNotaFiscal;

    @BDTransient
    private AcaoExcluirNotaFiscal acaoExcluirNotaFiscal;

    @BDTransient
    private boolean habilitarFunruralSubtotal;

    private BigDecimal icmsFundoPobrezaInternoNaoApro;

    private TipoDadosObraEnum tipoDadosObra;

    private CodigoRegimeTributarioNFE crtEmitente;

    @BDTransient
    private Long idUsuarioDesconto;

    private Long idUsuarioLiberouLimite;

    private Long idUsuarioLiberouAtraso;

    private StatusDesagregacaoNotaFiscal statusDesagregacao;

    @BDTransient
    private Long idCarga;

    private StatusConferencia statusConferencia;

    private Long idUsuarioConferencia;

    private LocalDateTime dataConferencia;

    private boolean movimentacaoGravadaConferencia;

    /** Qtd e valor do ICMS Monofasico Proprio */
    private BigDecimal totalQtdIcmsMonofasicoProprio;

    private BigDecimal totalIcmsMonofasicoProprio;

    /** Qtd e valor do ICMS Monofasico com Retencao */
    private BigDecimal totalQtdIcmsMonofasicoRetencao;

    private BigDecimal totalIcmsMonofasicoRetencao;

    /** Qtd e valor do ICMS Monofasico retido anteriormente */
    private BigDecimal totalQtdIcmsMonoRetAnterior;

    private BigDecimal totalIcmsMonoRetAnterior;

    @BDTransient
    private List<NotaFiscalDefensivoAgricola> defensivosAgricolas;

    private TipoGuiaTransito tipoGuiaTransito;

    private Long idEstadoGuiaTransito;

    private String numeroGuiaTransito;

    private String serieGuiaTransito;

    @BDTransient
    private String tipoPessoa;

    @BDTransient
    private Map<Long, Long> currentTimeMillisPedidosImportados;

    public BigDecimal getBaseIcmsEfetivo() {
        return baseIcmsEfetivo;
    }

    public void setBaseIcmsEfetivo(BigDecimal baseIcmsEfetivo) {
        this.baseIcmsEfetivo = baseIcmsEfetivo;
    }

    public BigDecimal getValorIcmsEfetivo() {
        return valorIcmsEfetivo;
    }

    public void setValorIcmsEfetivo(BigDecimal valorIcmsEfetivo) {
        this.valorIcmsEfetivo = valorIcmsEfetivo;
    }

    public BigDecimal getValorIcmsDesoneradoSemDesconto() {
        if (valorIcmsDesoneradoSemDesconto == null) {
            valorIcmsDesoneradoSemDesconto = BigDecimal.ZERO;
        }

        return valorIcmsDesoneradoSemDesconto;
    }

    public void setValorIcmsDesoneradoSemDesconto(BigDecimal valorIcmsDesoneradoSemDesconto) {
        this.valorIcmsDesoneradoSemDesconto = valorIcmsDesoneradoSemDesconto;
    }

    public BigDecimal getIcmsFundoPobrezaInternoNaoApro() {
        if (icmsFundoPobrezaInternoNaoApro == null) {
            icmsFundoPobrezaInternoNaoApro = BigDecimal.ZERO;
        }
        return icmsFundoPobrezaInternoNaoApro;
    }

    public void setIcmsFundoPobrezaInternoNaoApro(BigDecimal icmsFundoPobrezaInternoNaoApro) {
        this.icmsFundoPobrezaInternoNaoApro = icmsFundoPobrezaInternoNaoApro;
    }

    public boolean isDevolucaoAutomatica() {
        return devolucaoAutomatica;
    }

    public void setDevolucaoAutomatica(boolean devolucaoAutomatica) {
        this.devolucaoAutomatica = devolucaoAutomatica;
    }

    public StatusNotaFiscalConsignacaoEntrada getStatusConsignacaoEntrada() {
        return statusConsignacaoEntrada;
    }

    public void setStatusConsignacaoEntrada(StatusNotaFiscalConsignacaoEntrada statusConsignacaoEntrada) {
        this.statusConsignacaoEntrada = statusConsignacaoEntrada;
    }

    public Long getIdTransacaoFinanceira() {
        return idTransacaoFinanceira;
    }

    public void setIdTransacaoFinanceira(Long idTransacaoFinanceira) {
        this.idTransacaoFinanceira = idTransacaoFinanceira;
    }

    public PresencaConsumidorNFE getPresencaConsumidor() {
        return presencaConsumidor;
    }

    public void setPresencaConsumidor(PresencaConsumidorNFE presencaConsumidor) {
        this.presencaConsumidor = presencaConsumidor;
    }

    public Long getIdIntermediadorMarketplace() {
        return idIntermediadorMarketplace;
    }

    public void setIdIntermediadorMarketplace(Long idIntermediadorMarketplace) {
        this.idIntermediadorMarketplace = idIntermediadorMarketplace;
    }

    public Long getIdLocalRetirada() {
        return idLocalRetirada;
    }

    public void setIdLocalRetirada(Long idLocalRetirada) {
        this.idLocalRetirada = idLocalRetirada;
    }

    public boolean isTransmissaoPdv() {
        return transmissaoPdv;
    }

    public void setTransmissaoPdv(boolean transmissaoPdv) {
        this.transmissaoPdv = transmissaoPdv;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    public BigDecimal getLatitudeEntrega() {
        return latitudeEntrega;
    }

    public void setLatitudeEntrega(BigDecimal latitudeEntrega) {
        this.latitudeEntrega = latitudeEntrega;
    }

    public BigDecimal getLongitudeEntrega() {
        return longitudeEntrega;
    }

    public void setLongitudeEntrega(BigDecimal longitudeEntrega) {
        this.longitudeEntrega = longitudeEntrega;
    }

    public StatusDesagregacaoNotaFiscal getStatusDesagregacao() {
        return statusDesagregacao;
    }

    public void setStatusDesagregacao(StatusDesagregacaoNotaFiscal statusDesagregacao) {
        this.statusDesagregacao = statusDesagregacao;
    }

    public TipoPessoa getTipoDocEntrega() {
        return tipoDocEntrega;
    }

    public void setTipoDocEntrega(TipoPessoa tipoDocEntrega) {
        this.tipoDocEntrega = tipoDocEntrega;
    }

    public Long getIdUsuarioDesconto() {
        return idUsuarioDesconto;
    }

    public void setIdUsuarioDesconto(Long idUsuarioDesconto) {
        this.idUsuarioDesconto = idUsuarioDesconto;
    }

    public Long getIdUsuarioLiberouLimite() {
        return idUsuarioLiberouLimite;
    }

    public void setIdUsuarioLiberouLimite(Long idUsuarioLiberouLimite) {
        this.idUsuarioLiberouLimite = idUsuarioLiberouLimite;
    }

    public Long getIdUsuarioLiberouAtraso() {
        return idUsuarioLiberouAtraso;
    }

    public void setIdUsuarioLiberouAtraso(Long idUsuarioLiberouAtraso) {
        this.idUsuarioLiberouAtraso = idUsuarioLiberouAtraso;
    }

    public boolean isValidarDocumentosEmAtraso() {
        return validarDocumentosEmAtraso;
    }

    public void setValidarDocumentosEmAtraso(boolean validarDocumentosEmAtraso) {
        this.validarDocumentosEmAtraso = validarDocumentosEmAtraso;
    }

    @Override
    public String toString() {
        return numeroNotaFiscal + "" + modelo + (this.razaoSocial != null ? (OtherFee.IiIIiiiiiiIiiI("") + razaoSocial) : "");
    }

    public String getDescricaoMobile() {
        return numeroNotaFiscal + "" + modelo + (this.razaoSocial != null ? ("" + razaoSocial.replace(" ", Alerta.IiIIiiiiiiIiiI(""))) : "");
    }

    public Long getIdCarga() {
        return idCarga;
    }

    public void setIdCarga(Long idCarga) {
        this.idCarga = idCarga;
    }

    @Override
    public StatusConferencia getStatusConferencia() {
        return statusConferencia;
    }

    @Override
    public void setStatusConferencia(StatusConferencia statusConferencia) {
        this.statusConferencia = statusConferencia;
    }

    @Override
    public Long getIdUsuarioConferencia() {
        return idUsuarioConferencia;
    }

    @Override
    public void setIdUsuarioConferencia(Long idUsuarioConferencia) {
        this.idUsuarioConferencia = idUsuarioConferencia;
    }

    @Override
    public LocalDateTime getDataConferencia() {
        return dataConferencia;
    }

    @Override
    public void setDataConferencia(LocalDateTime dataConferencia) {
        this.dataConferencia = dataConferencia;
    }

    @Override
    public String getNomeCampoConferencia() {
        return OtherFee.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getIdentificadorDocumento() {
        return this.numeroNotaFiscal;
    }

    public boolean isMovimentacaoGravadaConferencia() {
        return movimentacaoGravadaConferencia;
    }

    public void setMovimentacaoGravadaConferencia(boolean movimentacaoGravadaConferencia) {
        this.movimentacaoGravadaConferencia = movimentacaoGravadaConferencia;
    }

    public BigDecimal getTotalQtdIcmsMonofasicoProprio() {
        return totalQtdIcmsMonofasicoProprio;
    }

    public void setTotalQtdIcmsMonofasicoProprio(BigDecimal totalQtdIcmsMonofasicoProprio) {
        this.totalQtdIcmsMonofasicoProprio = totalQtdIcmsMonofasicoProprio;
    }

    public BigDecimal getTotalIcmsMonofasicoProprio() {
        return totalIcmsMonofasicoProprio;
    }

    public void setTotalIcmsMonofasicoProprio(BigDecimal totalIcmsMonofasicoProprio) {
        this.totalIcmsMonofasicoProprio = totalIcmsMonofasicoProprio;
    }

    public BigDecimal getTotalQtdIcmsMonofasicoRetencao() {
        return totalQtdIcmsMonofasicoRetencao;
    }

    public void setTotalQtdIcmsMonofasicoRetencao(BigDecimal totalQtdIcmsMonofasicoRetencao) {
        this.totalQtdIcmsMonofasicoRetencao = totalQtdIcmsMonofasicoRetencao;
    }

    public BigDecimal getTotalIcmsMonofasicoRetencao() {
        return totalIcmsMonofasicoRetencao;
    }

    public void setTotalIcmsMonofasicoRetencao(BigDecimal totalIcmsMonofasicoRetencao) {
        this.totalIcmsMonofasicoRetencao = totalIcmsMonofasicoRetencao;
    }

    public BigDecimal getTotalQtdIcmsMonoRetAnterior() {
        return totalQtdIcmsMonoRetAnterior;
    }

    public void setTotalQtdIcmsMonoRetAnterior(BigDecimal totalQtdIcmsMonoRetAnterior) {
        this.totalQtdIcmsMonoRetAnterior = totalQtdIcmsMonoRetAnterior;
    }

    public BigDecimal getTotalIcmsMonoRetAnterior() {
        return totalIcmsMonoRetAnterior;
    }

    public void setTotalIcmsMonoRetAnterior(BigDecimal totalIcmsMonoRetAnterior) {
        this.totalIcmsMonoRetAnterior = totalIcmsMonoRetAnterior;
    }

    public boolean isPermiteAlterar() {
        return permiteAlterar;
    }

    public void setPermiteAlterar(boolean permiteAlterar) {
        this.permiteAlterar = permiteAlterar;
    }

    public AcaoExcluirNotaFiscal getAcaoExcluirNotaFiscal() {
        return acaoExcluirNotaFiscal;
    }

    public void setAcaoExcluirNotaFiscal(AcaoExcluirNotaFiscal acaoExcluirNotaFiscal) {
        this.acaoExcluirNotaFiscal = acaoExcluirNotaFiscal;
    }

    public AcaoAlterarNotaFiscal getAcaoAlterarNotaFiscal() {
        return acaoAlterarNotaFiscal;
    }

    public void setAcaoAlterarNotaFiscal(AcaoAlterarNotaFiscal acaoAlterarNotaFiscal) {
        this.acaoAlterarNotaFiscal = acaoAlterarNotaFiscal;
    }

    public boolean isHabilitarFunruralSubtotal() {
        return habilitarFunruralSubtotal;
    }

    public void setHabilitarFunruralSubtotal(boolean habilitarFunruralSubtotal) {
        this.habilitarFunruralSubtotal = habilitarFunruralSubtotal;
    }

    public byte[] getPdfNFSeNacional()
    {
        if (pdfNFSeNacional == null)
            return null;
        return pdfNFSeNacional.clone();
    }

    public void setPdfNFSeNacional(byte[] pdfNFSeNacional)
    {
        this.pdfNFSeNacional = pdfNFSeNacional;
    }

    public byte[] getArquivoXmlDps()
    {
        if (arquivoXmlDps == null)
            return null;
        return arquivoXmlDps.clone();
    }

    public void setArquivoXmlDps(byte[] arquivoXmlDps)
    {
        this.arquivoXmlDps = arquivoXmlDps;
    }

    public String getChaveDps()
    {
        return chaveDps;
    }

    public void setChaveDps(String chaveDps)
    {
        this.chaveDps = chaveDps;
    }

    public String getTipoPessoa() {
        return tipoPessoa;
    }

    public void setTipoPessoa(String tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public TipoEmissaoRegimeEspecial getTipoEmissaoRegimeEspecial() {
        return tipoEmissaoRegimeEspecial;
    }

    public void setTipoEmissaoRegimeEspecial(TipoEmissaoRegimeEspecial tipoEmissaoRegimeEspecial) {
        this.tipoEmissaoRegimeEspecial = tipoEmissaoRegimeEspecial;
    }

    public Long getIdRegimeEspecial() {
        return idRegimeEspecial;
    }

    public void setIdRegimeEspecial(Long idRegimeEspecial) {
        this.idRegimeEspecial = idRegimeEspecial;
    }

    public TipoGuiaTransito getTipoGuiaTransito() {
        return tipoGuiaTransito;
    }

    public void setTipoGuiaTransito(TipoGuiaTransito tipoGuiaTransito) {
        this.tipoGuiaTransito = tipoGuiaTransito;
    }

    public Long getIdEstadoGuiaTransito() {
        return idEstadoGuiaTransito;
    }

    public void setIdEstadoGuiaTransito(Long idEstadoGuiaTransito) {
        this.idEstadoGuiaTransito = idEstadoGuiaTransito;
    }

    public String getNumeroGuiaTransito() {
        return numeroGuiaTransito;
    }

    public void setNumeroGuiaTransito(String numeroGuiaTransito) {
        this.numeroGuiaTransito = numeroGuiaTransito;
    }

    public String getSerieGuiaTransito() {
        return serieGuiaTransito;
    }

    public void setSerieGuiaTransito(String serieGuiaTransito) {
        this.serieGuiaTransito = serieGuiaTransito;
    }

    public List<NotaFiscalDefensivoAgricola> getDefensivosAgricolas() {
        if (defensivosAgricolas == null) {
            defensivosAgricolas = new ArrayList<>();
        }
        return defensivosAgricolas;
    }

    public void setDefensivosAgricolas(List<NotaFiscalDefensivoAgricola> defensivosAgricolas) {
        this.defensivosAgricolas = defensivosAgricolas;
    }

    public Map<Long, Long> getCurrentTimeMillisPedidosImportados() {
        if (this.currentTimeMillisPedidosImportados == null) {
            this.currentTimeMillisPedidosImportados = new HashMap<>();
        }
        return currentTimeMillisPedidosImportados;
    }

    public void setCurrentTimeMillisPedidosImportados(Map<Long, Long> currentTimeMillisPedidosImportados) {
        this.currentTimeMillisPedidosImportados = currentTimeMillisPedidosImportados;
    }

    @Override
    public NotaFiscal get() {
        return this;
    }

    @Override
    public BigDecimal getValorIbsMonofasicoRetido() {
        return valorIbsMonofasicoRetido;
    }

    @Override
    public void setValorIbsMonofasicoRetido(BigDecimal valorIbsMonofasicoRetido) {
        this.valorIbsMonofasicoRetido = valorIbsMonofasicoRetido;
    }

    @Override
    public BigDecimal getValorCbsMonofasicoRetido() {
        return valorCbsMonofasicoRetido;
    }

    @Override
    public void setValorCbsMonofasicoRetido(BigDecimal valorCbsMonofasicoRetido) {
        this.valorCbsMonofasicoRetido = valorCbsMonofasicoRetido;
    }

    @Override
    public BigDecimal getValorIbsUfDiferido() {
        if (this.valorIbsUfDiferido == null) {
            this.valorIbsUfDiferido = BigDecimal.ZERO;
        }
        return valorIbsUfDiferido;
    }

    @Override
    public void setValorIbsUfDiferido(BigDecimal valorIbsUfDiferido) {
        this.valorIbsUfDiferido = valorIbsUfDiferido;
    }

    @Override
    public BigDecimal getValorIbsMunDiferido() {
        if (this.valorIbsMunDiferido == null) {
            this.valorIbsMunDiferido = BigDecimal.ZERO;
        }
        return valorIbsMunDiferido;
    }

    @Override
    public void setValorIbsMunDiferido(BigDecimal valorIbsMunDiferido) {
        this.valorIbsMunDiferido = valorIbsMunDiferido;
    }

    @Override
    public BigDecimal getValorCbsDiferido() {
        if (this.valorCbsDiferido == null) {
            this.valorCbsDiferido = BigDecimal.ZERO;
        }
        return valorCbsDiferido;
    }

    @Override
    public void setValorCbsDiferido(BigDecimal valorCbsDiferido) {
        this.valorCbsDiferido = valorCbsDiferido;
    }

    public Long getIdUsuarioCancelamento() {
        return idUsuarioCancelamento;
    }

    public void setIdUsuarioCancelamento(Long idUsuarioCancelamento) {
        this.idUsuarioCancelamento = idUsuarioCancelamento;
    }

    public TipoDadosObraEnum getTipoDadosObra() {
        return tipoDadosObra;
    }

    public void setTipoDadosObra(TipoDadosObraEnum tipoDadosObra) {
        this.tipoDadosObra = tipoDadosObra;
    }

    public CodigoRegimeTributarioNFE getCrtEmitente() {
        return crtEmitente;
    }

    public void setCrtEmitente(CodigoRegimeTributarioNFE crtEmitente) {
        this.crtEmitente = crtEmitente;
    }

    public Long getIdDependente() {
        return idDependente;
    }

    public void setIdDependente(Long idDependente) {
        this.idDependente = idDependente;
    }
}
