/*
 * Holds the data of one transport manifesto as a mutable bean. It covers identity and branch ids,
 * emission and trip data, cargo totals, CIOT payment and tax values, authorization, cancellation
 * and closing records, and child collections such as loading cities, conhecimentos, notas fiscais
 * and drivers. Almost every member is a plain getter or setter that stores or returns a value
 * unchanged, with no validation and no cross-field checks. Four getters write state:
 * getFormaEmissao fills in NORMAL, and getCidadesCarregamento, getConhecimentos and getNfes create
 * an empty list on first call, while the other ten list getters can return null. The CIOT document
 * bytes are copied on both set and get, but lists and other references are shared with the caller.
 */
package br.telnerio.commons.domain.pojo.manifesto;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.annotations.LimparAoDuplicar;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.ciot.FormaPagamentoCiot;
import br.telnerio.commons.domain.pojo.enuns.ciot.ProvedorCiotAPI;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoCargaAntt;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoChavePixCiot;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoContaBancariaCiot;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoEmbalagemCiot;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoOperacaoCiot;
import br.telnerio.commons.domain.pojo.enuns.manifesto.CategoriaCombinacaoVeicular;
import br.telnerio.commons.domain.pojo.enuns.manifesto.FormaEmissaoManifesto;
import br.telnerio.commons.domain.pojo.enuns.manifesto.ModalManifesto;
import br.telnerio.commons.domain.pojo.enuns.manifesto.StatusManifesto;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoCarga;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoEmitenteManifesto;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoUnidadeMedidaPesoMercadoria;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends AbstractPojo and overrides its getId and setId to use the id field below. No constructor
 * is declared, so a new instance starts with null references and false booleans. The only defaults
 * are the lazy ones the getters supply.
 */
public class ManifestoDocumento extends AbstractPojo {

    /**
     * Backing field for the overridden getId and setId. It is null until assigned, and the class
     * neither prevents nor checks that.
     */
    private Long id;

    /**
     * Plain Long references to other records. The class never resolves or validates them, and null
     * is accepted.
     */
    private Long idModelo;

    private Long idFilial;

    private TipoMovimento tipoMovimento;

    private TipoEmitenteManifesto tipoEmitente;

    /**
     * Emission timestamp, kept apart from dataHoraInicioViagem below. Neither is filled
     * automatically, so both stay null until a setter runs.
     */
    private LocalDateTime emissao;

    /**
     * Kept as a String, so leading zeros or non-digit characters pass through unchanged. Nothing
     * here parses or checks it.
     */
    private String numeroManifesto;

    private ModalManifesto modal;

    /**
     * The field itself may hold null, because getFormaEmissao replaces null with NORMAL only when
     * it is read. Only a read through the getter is sure to give a non-null value.
     */
    private FormaEmissaoManifesto formaEmissao;

    /**
     * Ids for the loading and unloading states. They are stored apart from the cidadesCarregamento
     * and estadosPercurso lists, and no code here keeps them consistent with those lists.
     */
    private Long idEstadoCarregamento;

    private Long idEstadoDescarregamento;

    private LocalDateTime dataHoraInicioViagem;

    /**
     * Veículo Principal a ser informado no MDFE.
     */
    private Long idVeiculoPrincipal;

    /**
     * The three quantity totals are BigDecimal and default to null, not zero. Setters store them
     * as given, and nothing in this class derives them from the sizes of the conhecimentos or nfes
     * lists. They can therefore drift from those lists unless the caller updates both.
     */
    private BigDecimal quantidadeTotalCte;

    private BigDecimal quantidadeTotalNfe;

    private BigDecimal quantidadeTotalNotaFiscal;

    private BigDecimal valorTotalMercadoria;

    /**
     * The unit and the gross weight below are separate fields, and the class performs no
     * conversion. A weight of 1500 is read in whatever unit this field names, and changing the
     * unit alone does not rescale the weight.
     */
    private TipoUnidadeMedidaPesoMercadoria tipoUnidadeMedidaPeso;

    private BigDecimal pesoBrutoTotalMercadoria;

    private String informacaoComplementar;

    private String codigoIdentificadorOperacao;

    /**
     * Start of the CIOT block, which runs down to documentoCiot. It holds ids, provider, dates,
     * route, cargo, payment and tax values, all stored without validation.
     */
    private Long idResponsavelCIOT;

    private Long idViagemCiot;

    /**
     * A separate id kept alongside idViagemCiot. The class never moves a value from one to the
     * other, so both can be set at once or both can be null.
     */
    private Long idViagemPendenteCiot;

    private ProvedorCiotAPI provedorCiot;

    private LocalDateTime dataGeracaoCiot;

    private String verificadorCiot;

    private String avisoTransportadorCiot;

    private TipoOperacaoCiot tipoOperacaoCiot;

    private Long idClienteOrigemCiot;

    private Long idClienteDestinoCiot;

    private LocalDateTime dataFimViagemCiot;

    /**
     * BigDecimal keeps fractional distances such as 12.5 exactly. It is null until set, and zero
     * is not assumed.
     */
    private BigDecimal distanciaKmCiot;

    private TipoCargaAntt tipoCargaCiot;

    private TipoEmbalagemCiot tipoEmbalagemCiot;

    /**
     * These two flags are primitive booleans, so they read false on a new instance and cannot
     * represent an unset value. That differs from gerarCiotTransmissao below, which can be null.
     */
    private boolean altoDesempenhoCiot;

    private boolean retornoVazioCiot;

    /**
     * EnumSimNao reference with no default. getGerarCiotTransmissao returns null until it is set,
     * so callers testing it must handle null as well as the enum constants.
     */
    private EnumSimNao gerarCiotTransmissao;

    private String ncmCargaCiot;

    /**
     * Monetary CIOT values are BigDecimal, which keeps the scale it was given. For example, 10.0
     * and 10.00 stay distinct and equals treats them as different, so value comparisons need
     * compareTo.
     */
    private BigDecimal valorFreteCiot;

    private BigDecimal valorMercadoriaCiot;

    private BigDecimal pesoCargaCiot;

    private FormaPagamentoCiot formaPagamentoCiot;

    private TipoChavePixCiot tipoChavePixCiot;

    /**
     * Pix key and bank account data are free strings with their type enums beside them. Nothing
     * here checks that the key matches tipoChavePixCiot or that only one payment route is filled.
     */
    private String chavePixCiot;

    /**
     * Stored as entered, with or without punctuation. The class applies no CPF or CNPJ format or
     * check-digit test.
     */
    private String cpfCnpjCreditadoCiot;

    private String bancoCiot;

    private String agenciaCiot;

    private String contaCiot;

    private TipoContaBancariaCiot tipoContaCiot;

    private BigDecimal valorPedagioCiot;

    private BigDecimal valorCombustivelCiot;

    private BigDecimal valorSeguroCiot;

    /**
     * The four tax amounts are separate nullable BigDecimals. The class neither sums them nor
     * subtracts them from valorFreteCiot.
     */
    private BigDecimal impostoIrrfCiot;

    private BigDecimal impostoInssCiot;

    private BigDecimal impostoSestSenatCiot;

    private BigDecimal impostoIssqnCiot;

    /**
     * The array stays private to this object. The setter stores a clone and the getter returns a
     * clone, so callers never hold the internal array.
     */
    @LimparAoDuplicar
    private byte[] documentoCiot;

    @LimparAoDuplicar
    private String arquivoXmlAutorizado;

    @LimparAoDuplicar
    private String arquivoXmlCancelado;

    @LimparAoDuplicar
    private String arquivoXmlEncerrado;

    /**
     * No default, so getStatus returns null for a new instance, unlike getFormaEmissao.
     */
    @LimparAoDuplicar
    private StatusManifesto status;

    @LimparAoDuplicar
    private LocalDateTime dataRecepcaoLote;

    @LimparAoDuplicar
    private String recibo;

    @LimparAoDuplicar
    private LocalDateTime dataRecepcaoProtocolo;

    @LimparAoDuplicar
    private String protocolo;

    @LimparAoDuplicar
    private String descricaoSituacao;

    /**
     * Stored as given. Length and content are not checked here.
     */
    @LimparAoDuplicar
    private String chaveAcesso;

    @LimparAoDuplicar
    private TipoAmbiente tipoAmbiente;

    @LimparAoDuplicar
    private String motivoCancelamento;

    @LimparAoDuplicar
    private LocalDateTime dataCancelamento;

    @LimparAoDuplicar
    private String protocoloCancelamento;

    /**
     * The contingency timestamp and XML are independent of formaEmissao. Setting them does not
     * change the emission form, and setting the form does not fill them.
     */
    @LimparAoDuplicar
    private LocalDateTime dataContingencia;

    @LimparAoDuplicar
    private String arquivoXmlContingencia;

    /**
     * The closing date is a LocalDate with no time part, while dataRegistroEncerramento below
     * keeps a full LocalDateTime. The closing day and the moment it was recorded are therefore
     * separate values with different precision.
     */
    @LimparAoDuplicar
    private LocalDate dataEncerramento;

    @LimparAoDuplicar
    private LocalDateTime dataRegistroEncerramento;

    /**
     * The closing state and city ids are separate from the loading and unloading state ids above.
     * The class does not require them to match either of those.
     */
    @LimparAoDuplicar
    private Long idEstadoEncerramento;

    @LimparAoDuplicar
    private Long idCidadeEncerramento;

    @LimparAoDuplicar
    private String protocoloEncerramento;

    /**
     * The predominant-product fields sit outside the annotated block. The CEP values are strings,
     * so leading zeros survive.
     */
    private TipoCarga tipoCargaProdPredominante;

    private String descricaoProdPredominante;

    private String eanProdPredominante;

    private String ncmProdPredominante;

    private String cepCargaProdPredominante;

    private String cepDescargaProdPredominante;

    private CategoriaCombinacaoVeicular categoriaCombinacaoVeicular;

    @BDTransient
    private List<ManifestoCidadeCarga> cidadesCarregamento;

    @BDTransient
    private List<ManifestoEstadoPercurso> estadosPercurso;

    @BDTransient
    private List<ManifestoConhecimento> conhecimentos;

    @BDTransient
    private List<ManifestoNotaFiscal> nfes;

    @BDTransient
    private List<ManifestoReboque> reboques;

    @BDTransient
    private List<ManifestoValePedagio> valesPedagio;

    @BDTransient
    private List<ManifestoLacre> lacres;

    @BDTransient
    private List<ManifestoCondutorVeiculo> condutores;

    @BDTransient
    private List<ManifestoContratante> contratantes;

    @BDTransient
    private List<ManifestoSeguro> seguros;

    @BDTransient
    private List<ManifestoInfoPagFrete> pagamentosFrete;

    /**
     * Transient primitive flag that defaults to false. Nothing in this class sets it, so it
     * changes only through setAlteradoPorTransacao.
     */
    @BDTransient
    private boolean alteradoPorTransacao;

    /**
     * Same element type as nfes but a separate list with no lazy creation. getNfesTerceiro can
     * therefore return null, while getNfes, used from one thread, never does.
     */
    @BDTransient
    private List<ManifestoNotaFiscal> nfesTerceiro;

    /**
     * Separate from conhecimentos, with the same element type and no lazy creation. It returns
     * null until setConhecimentosTerceiro assigns it.
     */
    @BDTransient
    private List<ManifestoConhecimento> conhecimentosTerceiro;

    /**
     * Transient free-text message, stored and returned as given.
     */
    @BDTransient
    private String mensagem;

    /**
     * Overrides the AbstractPojo accessor, so code that works with the base type reads this
     * class's id field.
     */
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdModelo() {
        return idModelo;
    }

    public void setIdModelo(Long idModelo) {
        this.idModelo = idModelo;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public TipoAmbiente getTipoAmbiente() {
        return tipoAmbiente;
    }

    public void setTipoAmbiente(TipoAmbiente tipoAmbiente) {
        this.tipoAmbiente = tipoAmbiente;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public LocalDateTime getEmissao() {
        return emissao;
    }

    public void setEmissao(LocalDateTime emissao) {
        this.emissao = emissao;
    }

    public ModalManifesto getModal() {
        return modal;
    }

    public void setModal(ModalManifesto modal) {
        this.modal = modal;
    }

    /**
     * Lazy default: on a new instance, the first call stores NORMAL in the field and returns it.
     * After setFormaEmissao(null), the next call again stores and returns NORMAL. This getter
     * never returns null, and reading it can change the object.
     */
    public FormaEmissaoManifesto getFormaEmissao() {
        if (formaEmissao == null) {
            this.formaEmissao = FormaEmissaoManifesto.NORMAL;
        }
        return formaEmissao;
    }

    /**
     * Accepts null. The null lasts only until the next getFormaEmissao call turns it back into
     * NORMAL.
     */
    public void setFormaEmissao(FormaEmissaoManifesto formaEmissao) {
        this.formaEmissao = formaEmissao;
    }

    public Long getIdEstadoCarregamento() {
        return idEstadoCarregamento;
    }

    public void setIdEstadoCarregamento(Long idEstadoCarregamento) {
        this.idEstadoCarregamento = idEstadoCarregamento;
    }

    public Long getIdEstadoDescarregamento() {
        return idEstadoDescarregamento;
    }

    public void setIdEstadoDescarregamento(Long idEstadoDescarregamento) {
        this.idEstadoDescarregamento = idEstadoDescarregamento;
    }

    /**
     * Creates and stores an empty ArrayList on first call, so the returned list is the field
     * itself. Adding to it, as in getCidadesCarregamento().add(c), changes this manifesto
     * directly.
     */
    public List<ManifestoCidadeCarga> getCidadesCarregamento() {
        if (cidadesCarregamento == null) {
            cidadesCarregamento = new ArrayList<>();
        }
        return cidadesCarregamento;
    }

    /**
     * Stores the caller's list reference, so the caller's later edits show through. Passing null
     * is allowed, and the next get replaces it with a new empty list.
     */
    public void setCidadesCarregamento(List<ManifestoCidadeCarga> cidadesCarregamento) {
        this.cidadesCarregamento = cidadesCarregamento;
    }

    /**
     * No lazy creation here. It returns null until setEstadosPercurso runs, so callers that
     * iterate must check for null first.
     */
    public List<ManifestoEstadoPercurso> getEstadosPercurso() {
        return estadosPercurso;
    }

    public void setEstadosPercurso(List<ManifestoEstadoPercurso> estadosPercurso) {
        this.estadosPercurso = estadosPercurso;
    }

    /**
     * Same lazy pattern as getCidadesCarregamento. The first call stores a new ArrayList, and
     * later calls return that same list.
     */
    public List<ManifestoConhecimento> getConhecimentos() {
        if (conhecimentos == null) {
            conhecimentos = new ArrayList<>();
        }
        return conhecimentos;
    }

    public void setConhecimentos(List<ManifestoConhecimento> conhecimentos) {
        this.conhecimentos = conhecimentos;
    }

    public List<ManifestoNotaFiscal> getNfesTerceiro() {
        return nfesTerceiro;
    }

    public void setNfesTerceiro(List<ManifestoNotaFiscal> nfesTerceiro) {
        this.nfesTerceiro = nfesTerceiro;
    }

    public List<ManifestoConhecimento> getConhecimentosTerceiro() {
        return conhecimentosTerceiro;
    }

    public void setConhecimentosTerceiro(List<ManifestoConhecimento> conhecimentosTerceiro) {
        this.conhecimentosTerceiro = conhecimentosTerceiro;
    }

    public Long getIdVeiculoPrincipal() {
        return idVeiculoPrincipal;
    }

    public void setIdVeiculoPrincipal(Long idVeiculoPrincipal) {
        this.idVeiculoPrincipal = idVeiculoPrincipal;
    }

    /**
     * Returns null until setReboques assigns a list, because there is no lazy creation.
     */
    public List<ManifestoReboque> getReboques() {
        return reboques;
    }

    public void setReboques(List<ManifestoReboque> reboques) {
        this.reboques = reboques;
    }

    /**
     * Returns null until a list is set, and the list is shared rather than copied.
     */
    public List<ManifestoValePedagio> getValesPedagio() {
        return valesPedagio;
    }

    public void setValesPedagio(List<ManifestoValePedagio> valesPedagio) {
        this.valesPedagio = valesPedagio;
    }

    public BigDecimal getQuantidadeTotalCte() {
        return quantidadeTotalCte;
    }

    public void setQuantidadeTotalCte(BigDecimal quantidadeTotalCte) {
        this.quantidadeTotalCte = quantidadeTotalCte;
    }

    public BigDecimal getQuantidadeTotalNfe() {
        return quantidadeTotalNfe;
    }

    public void setQuantidadeTotalNfe(BigDecimal quantidadeTotalNfe) {
        this.quantidadeTotalNfe = quantidadeTotalNfe;
    }

    public BigDecimal getQuantidadeTotalNotaFiscal() {
        return quantidadeTotalNotaFiscal;
    }

    public void setQuantidadeTotalNotaFiscal(BigDecimal quantidadeTotalNotaFiscal) {
        this.quantidadeTotalNotaFiscal = quantidadeTotalNotaFiscal;
    }

    public BigDecimal getValorTotalMercadoria() {
        return valorTotalMercadoria;
    }

    public void setValorTotalMercadoria(BigDecimal valorTotalMercadoria) {
        this.valorTotalMercadoria = valorTotalMercadoria;
    }

    public TipoUnidadeMedidaPesoMercadoria getTipoUnidadeMedidaPeso() {
        return tipoUnidadeMedidaPeso;
    }

    public void setTipoUnidadeMedidaPeso(TipoUnidadeMedidaPesoMercadoria tipoUnidadeMedidaPeso) {
        this.tipoUnidadeMedidaPeso = tipoUnidadeMedidaPeso;
    }

    public BigDecimal getPesoBrutoTotalMercadoria() {
        return pesoBrutoTotalMercadoria;
    }

    public void setPesoBrutoTotalMercadoria(BigDecimal pesoBrutoTotalMercadoria) {
        this.pesoBrutoTotalMercadoria = pesoBrutoTotalMercadoria;
    }

    /**
     * Returns null until setLacres runs, so a caller that wants to add seals must create and set
     * the list itself.
     */
    public List<ManifestoLacre> getLacres() {
        return lacres;
    }

    public void setLacres(List<ManifestoLacre> lacres) {
        this.lacres = lacres;
    }

    public String getInformacaoComplementar() {
        return informacaoComplementar;
    }

    public void setInformacaoComplementar(String informacaoComplementar) {
        this.informacaoComplementar = informacaoComplementar;
    }

    public StatusManifesto getStatus() {
        return status;
    }

    public void setStatus(StatusManifesto status) {
        this.status = status;
    }

    public String getCodigoIdentificadorOperacao() {
        return codigoIdentificadorOperacao;
    }

    public void setCodigoIdentificadorOperacao(String codigoIdentificadorOperacao) {
        this.codigoIdentificadorOperacao = codigoIdentificadorOperacao;
    }

    public Long getIdViagemCiot() {
        return idViagemCiot;
    }

    public void setIdViagemCiot(Long idViagemCiot) {
        this.idViagemCiot = idViagemCiot;
    }

    public Long getIdViagemPendenteCiot() {
        return idViagemPendenteCiot;
    }

    public void setIdViagemPendenteCiot(Long idViagemPendenteCiot) {
        this.idViagemPendenteCiot = idViagemPendenteCiot;
    }

    public ProvedorCiotAPI getProvedorCiot() {
        return provedorCiot;
    }

    public void setProvedorCiot(ProvedorCiotAPI provedorCiot) {
        this.provedorCiot = provedorCiot;
    }

    public String getVerificadorCiot() {
        return verificadorCiot;
    }

    public void setVerificadorCiot(String verificadorCiot) {
        this.verificadorCiot = verificadorCiot;
    }

    public String getAvisoTransportadorCiot() {
        return avisoTransportadorCiot;
    }

    public void setAvisoTransportadorCiot(String avisoTransportadorCiot) {
        this.avisoTransportadorCiot = avisoTransportadorCiot;
    }

    public LocalDateTime getDataGeracaoCiot() {
        return dataGeracaoCiot;
    }

    public void setDataGeracaoCiot(LocalDateTime dataGeracaoCiot) {
        this.dataGeracaoCiot = dataGeracaoCiot;
    }

    public TipoOperacaoCiot getTipoOperacaoCiot() {
        return tipoOperacaoCiot;
    }

    public void setTipoOperacaoCiot(TipoOperacaoCiot tipoOperacaoCiot) {
        this.tipoOperacaoCiot = tipoOperacaoCiot;
    }

    public Long getIdClienteOrigemCiot() {
        return idClienteOrigemCiot;
    }

    public void setIdClienteOrigemCiot(Long idClienteOrigemCiot) {
        this.idClienteOrigemCiot = idClienteOrigemCiot;
    }

    public Long getIdClienteDestinoCiot() {
        return idClienteDestinoCiot;
    }

    public void setIdClienteDestinoCiot(Long idClienteDestinoCiot) {
        this.idClienteDestinoCiot = idClienteDestinoCiot;
    }

    public LocalDateTime getDataFimViagemCiot() {
        return dataFimViagemCiot;
    }

    public void setDataFimViagemCiot(LocalDateTime dataFimViagemCiot) {
        this.dataFimViagemCiot = dataFimViagemCiot;
    }

    public BigDecimal getDistanciaKmCiot() {
        return distanciaKmCiot;
    }

    public void setDistanciaKmCiot(BigDecimal distanciaKmCiot) {
        this.distanciaKmCiot = distanciaKmCiot;
    }

    public TipoCargaAntt getTipoCargaCiot() {
        return tipoCargaCiot;
    }

    public void setTipoCargaCiot(TipoCargaAntt tipoCargaCiot) {
        this.tipoCargaCiot = tipoCargaCiot;
    }

    public TipoEmbalagemCiot getTipoEmbalagemCiot() {
        return tipoEmbalagemCiot;
    }

    public void setTipoEmbalagemCiot(TipoEmbalagemCiot tipoEmbalagemCiot) {
        this.tipoEmbalagemCiot = tipoEmbalagemCiot;
    }

    /**
     * Never null, because the field is primitive. A new instance reports false.
     */
    public boolean isAltoDesempenhoCiot() {
        return altoDesempenhoCiot;
    }

    public void setAltoDesempenhoCiot(boolean altoDesempenhoCiot) {
        this.altoDesempenhoCiot = altoDesempenhoCiot;
    }

    public boolean isRetornoVazioCiot() {
        return retornoVazioCiot;
    }

    public void setRetornoVazioCiot(boolean retornoVazioCiot) {
        this.retornoVazioCiot = retornoVazioCiot;
    }

    public EnumSimNao getGerarCiotTransmissao() {
        return gerarCiotTransmissao;
    }

    public void setGerarCiotTransmissao(EnumSimNao gerarCiotTransmissao) {
        this.gerarCiotTransmissao = gerarCiotTransmissao;
    }

    public String getNcmCargaCiot() {
        return ncmCargaCiot;
    }

    public void setNcmCargaCiot(String ncmCargaCiot) {
        this.ncmCargaCiot = ncmCargaCiot;
    }

    public BigDecimal getValorFreteCiot() {
        return valorFreteCiot;
    }

    public void setValorFreteCiot(BigDecimal valorFreteCiot) {
        this.valorFreteCiot = valorFreteCiot;
    }

    public BigDecimal getValorMercadoriaCiot() {
        return valorMercadoriaCiot;
    }

    public void setValorMercadoriaCiot(BigDecimal valorMercadoriaCiot) {
        this.valorMercadoriaCiot = valorMercadoriaCiot;
    }

    public BigDecimal getPesoCargaCiot() {
        return pesoCargaCiot;
    }

    public void setPesoCargaCiot(BigDecimal pesoCargaCiot) {
        this.pesoCargaCiot = pesoCargaCiot;
    }

    public FormaPagamentoCiot getFormaPagamentoCiot() {
        return formaPagamentoCiot;
    }

    public void setFormaPagamentoCiot(FormaPagamentoCiot formaPagamentoCiot) {
        this.formaPagamentoCiot = formaPagamentoCiot;
    }

    public TipoChavePixCiot getTipoChavePixCiot() {
        return tipoChavePixCiot;
    }

    public void setTipoChavePixCiot(TipoChavePixCiot tipoChavePixCiot) {
        this.tipoChavePixCiot = tipoChavePixCiot;
    }

    public String getChavePixCiot() {
        return chavePixCiot;
    }

    public void setChavePixCiot(String chavePixCiot) {
        this.chavePixCiot = chavePixCiot;
    }

    public String getCpfCnpjCreditadoCiot() {
        return cpfCnpjCreditadoCiot;
    }

    public void setCpfCnpjCreditadoCiot(String cpfCnpjCreditadoCiot) {
        this.cpfCnpjCreditadoCiot = cpfCnpjCreditadoCiot;
    }

    public String getBancoCiot() {
        return bancoCiot;
    }

    public void setBancoCiot(String bancoCiot) {
        this.bancoCiot = bancoCiot;
    }

    public String getAgenciaCiot() {
        return agenciaCiot;
    }

    public void setAgenciaCiot(String agenciaCiot) {
        this.agenciaCiot = agenciaCiot;
    }

    public String getContaCiot() {
        return contaCiot;
    }

    public void setContaCiot(String contaCiot) {
        this.contaCiot = contaCiot;
    }

    public TipoContaBancariaCiot getTipoContaCiot() {
        return tipoContaCiot;
    }

    public void setTipoContaCiot(TipoContaBancariaCiot tipoContaCiot) {
        this.tipoContaCiot = tipoContaCiot;
    }

    public BigDecimal getValorPedagioCiot() {
        return valorPedagioCiot;
    }

    public void setValorPedagioCiot(BigDecimal valorPedagioCiot) {
        this.valorPedagioCiot = valorPedagioCiot;
    }

    public BigDecimal getValorCombustivelCiot() {
        return valorCombustivelCiot;
    }

    public void setValorCombustivelCiot(BigDecimal valorCombustivelCiot) {
        this.valorCombustivelCiot = valorCombustivelCiot;
    }

    public BigDecimal getValorSeguroCiot() {
        return valorSeguroCiot;
    }

    public void setValorSeguroCiot(BigDecimal valorSeguroCiot) {
        this.valorSeguroCiot = valorSeguroCiot;
    }

    public BigDecimal getImpostoIrrfCiot() {
        return impostoIrrfCiot;
    }

    public void setImpostoIrrfCiot(BigDecimal impostoIrrfCiot) {
        this.impostoIrrfCiot = impostoIrrfCiot;
    }

    public BigDecimal getImpostoInssCiot() {
        return impostoInssCiot;
    }

    public void setImpostoInssCiot(BigDecimal impostoInssCiot) {
        this.impostoInssCiot = impostoInssCiot;
    }

    public BigDecimal getImpostoSestSenatCiot() {
        return impostoSestSenatCiot;
    }

    public void setImpostoSestSenatCiot(BigDecimal impostoSestSenatCiot) {
        this.impostoSestSenatCiot = impostoSestSenatCiot;
    }

    public BigDecimal getImpostoIssqnCiot() {
        return impostoIssqnCiot;
    }

    public void setImpostoIssqnCiot(BigDecimal impostoIssqnCiot) {
        this.impostoIssqnCiot = impostoIssqnCiot;
    }

    /**
     * Returns a fresh copy on each call. Two calls give equal contents but different arrays, so
     * getDocumentoCiot() == getDocumentoCiot() is false, and editing the result leaves the stored
     * bytes unchanged. Null stays null.
     */
    public byte[] getDocumentoCiot() {
        return documentoCiot != null ? documentoCiot.clone() : null;
    }

    /**
     * Clones the input, so a caller that later writes documento[0] does not alter the stored
     * document. Passing null clears the field.
     */
    public void setDocumentoCiot(byte[] documento) {
        this.documentoCiot = documento != null ? documento.clone() : null;
    }

    public String getMotivoCancelamento() {
        return motivoCancelamento;
    }

    public void setMotivoCancelamento(String motivoCancelamento) {
        this.motivoCancelamento = motivoCancelamento;
    }

    public LocalDateTime getDataCancelamento() {
        return dataCancelamento;
    }

    public void setDataCancelamento(LocalDateTime dataCancelamento) {
        this.dataCancelamento = dataCancelamento;
    }

    public String getNumeroManifesto() {
        return numeroManifesto;
    }

    public void setNumeroManifesto(String numeroManifesto) {
        this.numeroManifesto = numeroManifesto;
    }

    /**
     * The first call stores a new empty ArrayList, so the result is never null when used from one
     * thread. Adding to it changes this manifesto's nfes.
     */
    public List<ManifestoNotaFiscal> getNfes() {
        if (nfes == null) {
            nfes = new ArrayList<>();
        }
        return nfes;
    }

    /**
     * Stores the given reference. Null is accepted, and the next getNfes call replaces it with a
     * new empty list.
     */
    public void setNfes(List<ManifestoNotaFiscal> nfes) {
        this.nfes = nfes;
    }

    /**
     * Returns null until setCondutores runs, and the returned list is the stored one.
     */
    public List<ManifestoCondutorVeiculo> getCondutores() {
        return condutores;
    }

    public void setCondutores(List<ManifestoCondutorVeiculo> condutores) {
        this.condutores = condutores;
    }

    public String getArquivoXmlAutorizado() {
        return arquivoXmlAutorizado;
    }

    public void setArquivoXmlAutorizado(String arquivoXmlAutorizado) {
        this.arquivoXmlAutorizado = arquivoXmlAutorizado;
    }

    public String getArquivoXmlCancelado() {
        return arquivoXmlCancelado;
    }

    public void setArquivoXmlCancelado(String arquivoXmlCancelado) {
        this.arquivoXmlCancelado = arquivoXmlCancelado;
    }

    public String getArquivoXmlEncerrado() {
        return arquivoXmlEncerrado;
    }

    public void setArquivoXmlEncerrado(String arquivoXmlEncerrado) {
        this.arquivoXmlEncerrado = arquivoXmlEncerrado;
    }

    public LocalDateTime getDataRecepcaoLote() {
        return dataRecepcaoLote;
    }

    public void setDataRecepcaoLote(LocalDateTime dataRecepcaoLote) {
        this.dataRecepcaoLote = dataRecepcaoLote;
    }

    public String getRecibo() {
        return recibo;
    }

    public void setRecibo(String recibo) {
        this.recibo = recibo;
    }

    public LocalDateTime getDataRecepcaoProtocolo() {
        return dataRecepcaoProtocolo;
    }

    public void setDataRecepcaoProtocolo(LocalDateTime dataRecepcaoProtocolo) {
        this.dataRecepcaoProtocolo = dataRecepcaoProtocolo;
    }

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }

    public String getDescricaoSituacao() {
        return descricaoSituacao;
    }

    public void setDescricaoSituacao(String descricaoSituacao) {
        this.descricaoSituacao = descricaoSituacao;
    }

    public LocalDateTime getDataContingencia() {
        return dataContingencia;
    }

    public void setDataContingencia(LocalDateTime dataContingencia) {
        this.dataContingencia = dataContingencia;
    }

    public String getProtocoloCancelamento() {
        return protocoloCancelamento;
    }

    public void setProtocoloCancelamento(String protocoloCancelamento) {
        this.protocoloCancelamento = protocoloCancelamento;
    }

    public LocalDate getDataEncerramento() {
        return dataEncerramento;
    }

    public void setDataEncerramento(LocalDate dataEncerramento) {
        this.dataEncerramento = dataEncerramento;
    }

    public LocalDateTime getDataRegistroEncerramento() {
        return dataRegistroEncerramento;
    }

    public void setDataRegistroEncerramento(LocalDateTime dataRegistroEncerramento) {
        this.dataRegistroEncerramento = dataRegistroEncerramento;
    }

    public Long getIdEstadoEncerramento() {
        return idEstadoEncerramento;
    }

    public void setIdEstadoEncerramento(Long idEstadoEncerramento) {
        this.idEstadoEncerramento = idEstadoEncerramento;
    }

    public Long getIdCidadeEncerramento() {
        return idCidadeEncerramento;
    }

    public void setIdCidadeEncerramento(Long idCidadeEncerramento) {
        this.idCidadeEncerramento = idCidadeEncerramento;
    }

    public String getProtocoloEncerramento() {
        return protocoloEncerramento;
    }

    public void setProtocoloEncerramento(String protocoloEncerramento) {
        this.protocoloEncerramento = protocoloEncerramento;
    }

    public String getArquivoXmlContingencia() {
        return arquivoXmlContingencia;
    }

    public void setArquivoXmlContingencia(String arquivoXmlContingencia) {
        this.arquivoXmlContingencia = arquivoXmlContingencia;
    }

    public TipoMovimento getTipoMovimento() {
        return tipoMovimento;
    }

    public void setTipoMovimento(TipoMovimento tipoMovimento) {
        this.tipoMovimento = tipoMovimento;
    }

    /**
     * Reports only the transient flag's current value. It is false unless
     * setAlteradoPorTransacao(true) was called on this instance.
     */
    public boolean isAlteradoPorTransacao() {
        return alteradoPorTransacao;
    }

    public void setAlteradoPorTransacao(boolean alteradoPorTransacao) {
        this.alteradoPorTransacao = alteradoPorTransacao;
    }

    public TipoEmitenteManifesto getTipoEmitente() {
        return tipoEmitente;
    }

    public void setTipoEmitente(TipoEmitenteManifesto tipoEmitente) {
        this.tipoEmitente = tipoEmitente;
    }

    /**
     * Returns null until a list is set, because there is no lazy creation for contratantes.
     */
    public List<ManifestoContratante> getContratantes() {
        return contratantes;
    }

    public void setContratantes(List<ManifestoContratante> contratantes) {
        this.contratantes = contratantes;
    }

    public Long getIdResponsavelCIOT() {
        return idResponsavelCIOT;
    }

    public void setIdResponsavelCIOT(Long idResponsavelCIOT) {
        this.idResponsavelCIOT = idResponsavelCIOT;
    }

    /**
     * Returns null until setSeguros runs, and the list is shared with the caller.
     */
    public List<ManifestoSeguro> getSeguros() {
        return seguros;
    }

    public void setSeguros(List<ManifestoSeguro> seguros) {
        this.seguros = seguros;
    }

    public LocalDateTime getDataHoraInicioViagem() {
        return dataHoraInicioViagem;
    }

    public void setDataHoraInicioViagem(LocalDateTime dataHoraInicioViagem) {
        this.dataHoraInicioViagem = dataHoraInicioViagem;
    }

    public TipoCarga getTipoCargaProdPredominante() {
        return tipoCargaProdPredominante;
    }

    public void setTipoCargaProdPredominante(TipoCarga tipoCargaProdPredominante) {
        this.tipoCargaProdPredominante = tipoCargaProdPredominante;
    }

    public String getDescricaoProdPredominante() {
        return descricaoProdPredominante;
    }

    public void setDescricaoProdPredominante(String descricaoProdPredominante) {
        this.descricaoProdPredominante = descricaoProdPredominante;
    }

    public String getEanProdPredominante() {
        return eanProdPredominante;
    }

    public void setEanProdPredominante(String eanProdPredominante) {
        this.eanProdPredominante = eanProdPredominante;
    }

    public String getNcmProdPredominante() {
        return ncmProdPredominante;
    }

    public void setNcmProdPredominante(String ncmProdPredominante) {
        this.ncmProdPredominante = ncmProdPredominante;
    }

    public String getCepCargaProdPredominante() {
        return cepCargaProdPredominante;
    }

    public void setCepCargaProdPredominante(String cepCargaProdPredominante) {
        this.cepCargaProdPredominante = cepCargaProdPredominante;
    }

    public String getCepDescargaProdPredominante() {
        return cepDescargaProdPredominante;
    }

    public void setCepDescargaProdPredominante(String cepDescargaProdPredominante) {
        this.cepDescargaProdPredominante = cepDescargaProdPredominante;
    }

    /**
     * Returns null until setPagamentosFrete assigns a list.
     */
    public List<ManifestoInfoPagFrete> getPagamentosFrete() {
        return pagamentosFrete;
    }

    public void setPagamentosFrete(List<ManifestoInfoPagFrete> pagamentosFrete) {
        this.pagamentosFrete = pagamentosFrete;
    }

    public CategoriaCombinacaoVeicular getCategoriaCombinacaoVeicular() {
        return categoriaCombinacaoVeicular;
    }

    /**
     * The parameter name differs from the field, but the value is assigned straight to
     * categoriaCombinacaoVeicular with no check, and null is allowed.
     */
    public void setCategoriaCombinacaoVeicular(CategoriaCombinacaoVeicular categoria) {
        this.categoriaCombinacaoVeicular = categoria;
    }

    public String getMensagem() {
        return mensagem;
    }

    /**
     * Stores the message as given. Null and empty strings are both accepted.
     */
    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }
}
