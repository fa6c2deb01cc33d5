/*
 * Holds the state of one transport document, referred to throughout as a CT-e: how it was issued,
 * its transmission and protocol results, the parties and route, freight values, and ICMS,
 * PIS/COFINS, DIFAL, approximate-tax and IBS/CBS figures. It is a mutable bean, so callers read
 * and write it only through the accessor pairs. Many getters fill a null field with a default (a
 * version, an emission form, a status, zero, or an empty list) and store it, so a read can change
 * the object. XML payloads are copied on every get and set. Through ItemTributavelIbsCbsIs, the
 * whole document acts as one taxable item, with quantity and packaging of one and a taxable total
 * equal to the total service value.
 */
package br.telnerio.commons.domain.pojo.conhecimento;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaEmissaoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaPagamentoConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormatoImpressaoDACTE;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.ModalConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.ResponsavelSeguro;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimentoComplementoViagem;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCalculoImpostoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoServico;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TomadorServico;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.VersaoCte;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelIbsCbsIs;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * A single instance describes the whole document; the child lists hang off it rather than being
 * separate roots. For the IBS/CBS interface, the class answers as one item whose product and
 * NCM/NBS ids are fixed, not stored.
 */
public class ConhecimentoTransporte extends AbstractPojo implements ItemTributavelIbsCbsIs {

    /**
     * Java serialization checks this fixed value when it reads instances back. Changing it makes
     * instances serialized earlier impossible to read, if the class is serialized at all.
     */
    public static final long serialVersionUID = -7562710017752664397L;

    /**
     * Exposed through the getId/setId overrides of AbstractPojo. It stays null until something
     * assigns it.
     */
    private Long id;

    /**
     * Null until it is set or first read; getVersao then stores VersaoCte.V3 in it.
     */
    private VersaoCte versao;
    /**
     * There is no plain getter next to the setter. It is read through the interface override
     * getIdNaturezaOperacao near the end of the class, so the natureza id doubles as the interface
     * value.
     */
    private Long idNaturezaOperacao;
    private String codigoNaturezaOperacao;
    /**
     * Still fully readable and writable through deprecated accessors. Nothing else in the class
     * derives it or clears it.
     */
    @Deprecated
    private FormaPagamentoConhecimento formaPagamento;
    /**
     * Uses EnumSimNao rather than a primitive boolean, so it can also be null (unset). The getter
     * returns that null without substituting a default.
     */
    private EnumSimNao possuiValorFinanceiro;
    private Long idCondicaoPagamento;
    private Long idTipoDocumentoFinanceiro;
    /**
     * Nullable and without a default; unlike valorReceber, its getter never substitutes zero.
     */
    private BigDecimal valorAVista;
    /**
     * The series id and the series text are stored independently. Setting one does not look up or
     * change the other, so a caller changing the series must keep both in step.
     */
    private Long idSerieConhecimentoTransporte;
    private String serie;
    private ModeloNotaFiscal modelo;
    /**
     * Kept as text, not a number, so leading zeros or formatting pass through unchanged.
     */
    private String numeroConhecimento;
    private String tipoDocumento;
    private LocalDateTime dataHoraEmissao;
    private FormatoImpressaoDACTE formatoImpressao;
    /**
     * Plain stored text with no length or format check in the setter.
     */
    private String chaveAcesso;
    /**
     * Null until set or first read; getFormaEmissao then stores FormaEmissaoCte.NORMAL.
     */
    private FormaEmissaoCte formaEmissao;
    private TipoAmbiente tipoAmbiente;
    private TipoCte tipoCte;
    private ModalConhecimento modal;
    private TipoServico tipoServico;
    /**
     * The tomador choice and idTomadorOutros are independent fields. Choosing a tomador value does
     * not clear or fill the id, so both must be set together when they depend on each other.
     */
    private TomadorServico tomadorServico;
    private Long idTomadorOutros;
    /**
     * The deprecated fields in this block still have working accessors, so old data keeps flowing
     * through them.
     */
    @Deprecated
    private boolean lotacao;
    @Deprecated
    private Long idMotorista;
    @Deprecated
    private String ciot;
    /**
     * A reference by id to another document of the same kind. No object link is held, so resolving
     * it is the caller's job.
     */
    private Long idConhecimentoOrigem;
    private TipoContribuinte tipoContribuinte;
    /**
     * Primitive flag, so it defaults to false and can never be null. obsGlobalizado is free text
     * set separately.
     */
    private boolean globalizado;
    private String obsGlobalizado;

    /**
     * Null until set or first read; getStatus then stores StatusConhecimento.NORMAL, so callers
     * never see a null status.
     */
    private StatusConhecimento status;
    /**
     * The transmission and protocol results below are stored as received. The Integer codes stay
     * null until set and have no default.
     */
    private String reciboTransmissaoCte;
    private Integer codigoStatusTransmissaoCte;
    private String mensagemTransmissaoCte;
    private LocalDateTime recebimentoCte;
    private Integer codigoStatusProtocoloCte;
    private String mensagemProtocoloCte;
    private String protocoloCte;
    /**
     * Both XML payloads are held as private arrays that never leave the object directly; every
     * setter and getter copies them.
     */
    private byte[] arquivoXmlAutorizada;
    private byte[] arquivoXmlCancelada;
    private String justificativaCancelamento;
    private LocalDateTime dataHoraCancelamento;

    /**
     * Origin and destination are held as ids for state and city, not as objects.
     */
    private Long idEstadoOrigem;
    private Long idCidadeOrigem;
    private Long idEstadoDestino;
    private Long idCidadeDestino;
    /**
     * Plain text with no check; it is independent of chaveCTeTomador, chaveNFeTomador and
     * chaveCTeAnulacao further down.
     */
    private String chaveAcessoCteReferenciado;
    private boolean retiradaMercadoria;
    private String detalheRetiradaMercadoria;
    private String informacaoAdicionalTransporte;
    private String informacaoAdicionalServico;
    private Long idUsuarioEmissor;
    private String observacaoGeral;
    private String observacaoFixa;
    private String observacaoFisco;

    /**
     * Participant references are kept only as ids. Any lookup of names or addresses happens
     * outside this object.
     */
    private Long idFilial;
    private Long idRemetente;
    private Long idDestinatario;
    private Long idRecebedor;
    private Long idExpedidor;
    /**
     * The delivery-address fields from here on are deprecated but still persisted as ordinary
     * fields and exposed through matching deprecated accessors.
     */
    @Deprecated
    private String cnpjCpfEntrega;
    @Deprecated
    private String razaoSocialEntrega;
    @Deprecated
    private String enderecoEntrega;
    @Deprecated
    private String numeroEnderecoEntrega;
    @Deprecated
    private String complementoEntrega;
    @Deprecated
    private String bairroEntrega;
    @Deprecated
    private Long idCidadeEntrega;
    @Deprecated
    private Long idEstadoEnderecoEntrega;
    @Deprecated
    private String cepEntrega;

    /**
     * Of the three value fields, only the total and the amount to receive default to zero in their
     * getters. valorPrestacaoServicos can come back null.
     */
    private BigDecimal valorPrestacaoServicos;
    /**
     * Also read as the taxable total for IBS/CBS through getTotalTributavelIbsCbsIs, so changing
     * it changes that interface value too.
     */
    private BigDecimal valorTotalPrestacaoServicos;
    private BigDecimal valorReceber;

    /**
     * Only valorIcms has a null-to-zero getter in this ICMS group. The others, such as the base
     * and the rate, can come back null.
     */
    private CstICMS cstIcms;
    private BigDecimal percentualReducaoBaseCalculo;
    private BigDecimal valorBaseCalculoIcms;
    private BigDecimal aliquotaIcms;
    private BigDecimal valorIcms;
    private BigDecimal valorCreditoOutorgadoPresumido;
    /**
     * Primitive flag defaulting to false; it is not tied to any of the state ids.
     */
    private boolean icmsUFOrigem;
    private BigDecimal valorIcmsDesonerado;
    private Long idBeneficioFiscal;

    /**
     * The PIS/COFINS rates and base can be null on read, but getPis and getCofins turn a null
     * amount into a stored zero.
     */
    private CstPisCofins cstPisCofins;
    private BigDecimal baseCalculoPisCofins;
    private BigDecimal aliquotaPis;
    private BigDecimal aliquotaCofins;
    private BigDecimal pis;
    private BigDecimal cofins;

    /**
     * In this DIFAL group, icmsFundoPobreza and icmsDestino default to zero because they serve the
     * interface. icmsOrigem and the percentages do not.
     */
    private BigDecimal baseCalculoIcmsDifal;
    private BigDecimal percentualIcmsFundoPobreza;
    private BigDecimal percentualIcmsDestino;
    private BigDecimal percentualIcmsInterestadual;
    private BigDecimal percentualPartilhaIcmsEstados;
    private BigDecimal icmsFundoPobreza;
    private BigDecimal icmsDestino;
    private BigDecimal icmsOrigem;

    private Long idEstadoTomador;

    /**
     * Cargo description text, stored as given.
     */
    private String produtoPredominante;
    private String outrasCaracteristicasCarga;
    @Deprecated
    private ResponsavelSeguro responsavelSeguro;
    @Deprecated
    private String nomeSeguradora;
    @Deprecated
    private String numeroApolice;
    @Deprecated
    private String numeroAverbacao;
    /**
     * Still active, unlike the deprecated insurer, policy and averbação number fields around it,
     * and nullable with no default.
     */
    private BigDecimal valorAverbacao;

    /**
     * notasFiscais, componentes, emissoresAnteriores and entregas are created empty on first get.
     * The other lists keep whatever was set, null included.
     */
    @BDTransient
    private List<ConhecimentoTransporteNota> notasFiscais;
    @BDTransient
    private List<ConhecimentoOutrosDocumentos> outrosDocumentos;
    @BDTransient
    private List<ConhecimentoComponente> componentes;
    @BDTransient
    private List<FinanceiroDado> duplicatas;
    @BDTransient
    private List<ConhecimentoTransporteCarga> cargas;
    /**
     * The deprecated lists still have accessors and carry the same annotation as the active ones.
     */
    @Deprecated
    @BDTransient
    private List<ConhecimentoTransporteLacre> lacres;
    @Deprecated
    @BDTransient
    private List<ConhecimentoTransportePedagio> pedagios;
    @Deprecated
    @BDTransient
    private List<ConhecimentoTransporteVeiculo> veiculos;
    @BDTransient
    private List<ConhecimentoObsContribuinte> observacoesContribuinte;
    @BDTransient
    private List<ConhecimentoTransporteEmissorDocumentoAnterior> emissoresAnteriores;
    @BDTransient
    private List<ConhecimentoTransporteEntregaSimplificada> entregas;

    /**
     * A flag kept on the object with the same annotation as the child lists. Being primitive, it
     * defaults to false.
     */
    @BDTransient
    private boolean exclusaoDeInutilizacao;

    /**
     * Links to a generated NFS-e by id only; null means no link has been stored.
     */
    private Long idNfseGerada;

    @Deprecated
    private LocalDate dataPrevisaoEntrega;
    @Deprecated
    private boolean tomadorContribuinteICMS;
    private String chaveCTeTomador;
    private String chaveNFeTomador;
    private String chaveCTeAnulacao;

    private LocalDate dataDeclaracao;

    /**
     * The contingency data below is independent: the two flags, the timestamp, the reason text and
     * the two XML payloads are set separately, and none implies another.
     */
    private LocalDateTime dataHoraContingencia;
    private String motivoContigencia;
    /**
     * Handled like the other XML arrays, with a copy on every get and set.
     */
    private byte[] arquivoXmlContingencia;
    private byte[] arquivoXmlContingenciaEPEC;
    private boolean contingenciaFSDA;
    private boolean contingenciaEPEC;

    /**
     * Nullable, with no default substituted by its getter.
     */
    private StatusConhecimentoComplementoViagem statusComplementoViagem;

    /**
     * A plain flag. Nothing in this class changes how values are read based on it.
     */
    private boolean informaValorManual;
    @Deprecated
    private boolean usarEnderecoColetaRem;
    @Deprecated
    private String enderecoColetaRem;
    @Deprecated
    private String numeroEnderecoColetaRem;
    @Deprecated
    private String complementoColetaRem;
    @Deprecated
    private String bairroColetaRem;
    @Deprecated
    private Long idCidadeColetaRem;
    @Deprecated
    private Long idEstadoColetaRem;

    /**
     * The approximate-tax amounts below start at BigDecimal.ZERO when the object is built. Their
     * getters do not re-check for null, so once a setter receives null, the getter returns null.
     */
    private String chaveIbpt;
    private String fonteIbpt;
    private BigDecimal baseImpostoAproximado = BigDecimal.ZERO;

    private BigDecimal percImpostoAproximado = BigDecimal.ZERO;
    private BigDecimal impostoAproximado = BigDecimal.ZERO;

    private BigDecimal percImpostoAproximadoMunicipal = BigDecimal.ZERO;
    private BigDecimal impostoAproximadoMunicipal = BigDecimal.ZERO;

    private BigDecimal percImpostoAproximadoEstadual = BigDecimal.ZERO;
    private BigDecimal impostoAproximadoEstadual = BigDecimal.ZERO;

    private BigDecimal percImpostoAproximadoFederal = BigDecimal.ZERO;
    private BigDecimal impostoAproximadoFederal = BigDecimal.ZERO;

    /**
     * Shares the annotation used on the child lists; the value has no default.
     */
    @BDTransient
    private TipoCalculoImpostoCte tipoCalculoImposto;

    /**
     * Number, series and key of another document, stored as three separate strings. Nothing keeps
     * them consistent with each other or with idConhecimentoOrigem.
     */
    @BDTransient
    private String numeroCteOriginal;
    @BDTransient
    private String serieCteOriginal;
    @BDTransient
    private String chaveCteOriginal;

    /**
     * CST and classification for the regular IBS/CBS block. These three have no default, while
     * every numeric field after them reads as zero when null.
     */
    private CSTIbsCbs cstIbsCbs;
    private Long idClassificacaoTributaria;
    private String codigoClassificacaoTributaria;
    private BigDecimal baseCalculoIbsCbs;
    private BigDecimal aliquotaIbsUf;
    private BigDecimal reducaoAliquotaIbsUf;
    private BigDecimal aliquotaEfetivaIbsUf;
    private BigDecimal valorIbsUf;
    private BigDecimal aliquotaIbsMun;
    private BigDecimal reducaoAliquotaIbsMun;
    private BigDecimal aliquotaEfetivaIbsMun;
    private BigDecimal valorIbsMun;
    private BigDecimal valorIbs;
    private BigDecimal aliquotaCbs;
    private BigDecimal reducaoAliquotaCbs;
    private BigDecimal aliquotaEfetivaCbs;
    private BigDecimal valorCbs;
    /**
     * The Reg block mirrors the fields above under shorter names, such as redAliquota and
     * aliquotaEfet. The interface uses those exact names, so renaming breaks the overrides.
     */
    private CSTIbsCbs cstIbsCbsReg;
    private Long idClassificacaoTributariaReg;
    private String codigoClassificacaoTribReg;
    private BigDecimal baseCalculoIbsCbsReg;
    private BigDecimal aliquotaIbsUfReg;
    private BigDecimal redAliquotaIbsUfReg;
    private BigDecimal aliquotaEfetIbsUfReg;
    private BigDecimal valorIbsUfReg;
    private BigDecimal aliquotaIbsMunReg;
    private BigDecimal redAliquotaIbsMunReg;
    private BigDecimal aliquotaEfetIbsMunReg;
    private BigDecimal valorIbsMunReg;
    private BigDecimal valorIbsReg;
    private BigDecimal aliquotaCbsReg;
    private BigDecimal reducaoAliquotaCbsReg;
    private BigDecimal aliquotaEfetivaCbsReg;
    private BigDecimal valorCbsReg;
    /**
     * Deferred amounts and percentages; like the rest of the IBS/CBS numbers, each reads as a
     * stored zero when null.
     */
    private BigDecimal valorIbsUfDiferido;
    private BigDecimal percentualIbsUfDiferido;
    private BigDecimal valorIbsMunDiferido;
    private BigDecimal percentualIbsMunDiferido;
    private BigDecimal valorCbsDiferido;
    private BigDecimal percentualCbsDiferido;
    /**
     * Single-phase (MonoRet) quantity, rates and values. They are independent fields, and the
     * value is not computed from quantity times rate here.
     */
    private BigDecimal quantidadeMonoRetIbsCbs;
    private BigDecimal aliquotaMonoRetIbs;
    private BigDecimal valorMonoRetIbs;
    private BigDecimal aliquotaMonoRetCbs;
    private BigDecimal valorMonoRetCbs;

    /**
     * Overrides AbstractPojo; it returns the field as is, null for an object that was never saved.
     */
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The default is written back, not just returned. On a fresh object, getVersao() returns V3
     * and leaves versao equal to V3, so a later save sees V3 even though nobody set it.
     */
    public VersaoCte getVersao() {
        if (this.versao == null) {
            this.versao = VersaoCte.V3;
        }
        return versao;
    }

    /**
     * Accepts null. The next getVersao call then stores V3 again, so null can never be read back.
     */
    public void setVersao(VersaoCte versao) {
        this.versao = versao;
    }

    /**
     * Only this setter is declared here for the natureza id; the matching getter is the interface
     * override further down.
     */
    public void setIdNaturezaOperacao(Long idNaturezaOperacao) {
        this.idNaturezaOperacao = idNaturezaOperacao;
    }

    public String getCodigoNaturezaOperacao() {
        return codigoNaturezaOperacao;
    }

    public void setCodigoNaturezaOperacao(String codigoNaturezaOperacao) {
        this.codigoNaturezaOperacao = codigoNaturezaOperacao;
    }

    /**
     * Deprecated accessor pair kept working; it stores and returns the field directly.
     */
    @Deprecated
    public FormaPagamentoConhecimento getFormaPagamento() {
        return formaPagamento;
    }

    @Deprecated
    public void setFormaPagamento(FormaPagamentoConhecimento formaPagamento) {
        this.formaPagamento = formaPagamento;
    }

    /**
     * May return null, because EnumSimNao has no default substituted here.
     */
    public EnumSimNao getPossuiValorFinanceiro() {
        return possuiValorFinanceiro;
    }

    public void setPossuiValorFinanceiro(EnumSimNao possuiValorFinanceiro) {
        this.possuiValorFinanceiro = possuiValorFinanceiro;
    }

    public Long getIdSerieConhecimentoTransporte() {
        return idSerieConhecimentoTransporte;
    }

    public void setIdSerieConhecimentoTransporte(Long idSerieConhecimentoTransporte) {
        this.idSerieConhecimentoTransporte = idSerieConhecimentoTransporte;
    }

    /**
     * Returns the series text only; the series id has its own accessors.
     */
    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public ModeloNotaFiscal getModelo() {
        return modelo;
    }

    public void setModelo(ModeloNotaFiscal modelo) {
        this.modelo = modelo;
    }

    public String getNumeroConhecimento() {
        return numeroConhecimento;
    }

    public void setNumeroConhecimento(String numeroConhecimento) {
        this.numeroConhecimento = numeroConhecimento;
    }

    public LocalDateTime getDataHoraEmissao() {
        return dataHoraEmissao;
    }

    public void setDataHoraEmissao(LocalDateTime dataHoraEmissao) {
        this.dataHoraEmissao = dataHoraEmissao;
    }

    public FormatoImpressaoDACTE getFormatoImpressao() {
        return formatoImpressao;
    }

    public void setFormatoImpressao(FormatoImpressaoDACTE formatoImpressao) {
        this.formatoImpressao = formatoImpressao;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    /**
     * Same write-back pattern as getVersao: a null field becomes NORMAL and stays NORMAL after the
     * call.
     */
    public FormaEmissaoCte getFormaEmissao() {
        if (this.formaEmissao == null) {
            this.formaEmissao = FormaEmissaoCte.NORMAL;
        }
        return formaEmissao;
    }

    public void setFormaEmissao(FormaEmissaoCte formaEmissao) {
        this.formaEmissao = formaEmissao;
    }

    public TipoAmbiente getTipoAmbiente() {
        return tipoAmbiente;
    }

    public void setTipoAmbiente(TipoAmbiente tipoAmbiente) {
        this.tipoAmbiente = tipoAmbiente;
    }

    public TipoCte getTipoCte() {
        return tipoCte;
    }

    public void setTipoCte(TipoCte tipoCte) {
        this.tipoCte = tipoCte;
    }

    public ModalConhecimento getModal() {
        return modal;
    }

    public void setModal(ModalConhecimento modal) {
        this.modal = modal;
    }

    public TipoServico getTipoServico() {
        return tipoServico;
    }

    public void setTipoServico(TipoServico tipoServico) {
        this.tipoServico = tipoServico;
    }

    public String getChaveAcessoCteReferenciado() {
        return chaveAcessoCteReferenciado;
    }

    public void setChaveAcessoCteReferenciado(String chaveAcessoCteReferenciado) {
        this.chaveAcessoCteReferenciado = chaveAcessoCteReferenciado;
    }

    public boolean isRetiradaMercadoria() {
        return retiradaMercadoria;
    }

    public void setRetiradaMercadoria(boolean retiradaMercadoria) {
        this.retiradaMercadoria = retiradaMercadoria;
    }

    public String getDetalheRetiradaMercadoria() {
        return detalheRetiradaMercadoria;
    }

    public void setDetalheRetiradaMercadoria(String detalheRetiradaMercadoria) {
        this.detalheRetiradaMercadoria = detalheRetiradaMercadoria;
    }

    public String getInformacaoAdicionalTransporte() {
        return informacaoAdicionalTransporte;
    }

    public void setInformacaoAdicionalTransporte(String informacaoAdicionalTransporte) {
        this.informacaoAdicionalTransporte = informacaoAdicionalTransporte;
    }

    public String getInformacaoAdicionalServico() {
        return informacaoAdicionalServico;
    }

    public void setInformacaoAdicionalServico(String informacaoAdicionalServico) {
        this.informacaoAdicionalServico = informacaoAdicionalServico;
    }

    public Long getIdUsuarioEmissor() {
        return idUsuarioEmissor;
    }

    public void setIdUsuarioEmissor(Long idUsuarioEmissor) {
        this.idUsuarioEmissor = idUsuarioEmissor;
    }

    public String getObservacaoGeral() {
        return observacaoGeral;
    }

    public void setObservacaoGeral(String observacaoGeral) {
        this.observacaoGeral = observacaoGeral;
    }

    public String getObservacaoFixa() {
        return observacaoFixa;
    }

    public void setObservacaoFixa(String observacaoFixa) {
        this.observacaoFixa = observacaoFixa;
    }

    /**
     * The setter for this field sits further down, among the participant setters.
     */
    public Long getIdFilial() {
        return idFilial;
    }

    /**
     * Participant getters return the stored id or null; none of them falls back to the filial or
     * to another party.
     */
    public Long getIdRemetente() {
        return idRemetente;
    }

    public void setIdRemetente(Long idRemetente) {
        this.idRemetente = idRemetente;
    }

    public Long getIdDestinatario() {
        return idDestinatario;
    }

    public void setIdDestinatario(Long idDestinatario) {
        this.idDestinatario = idDestinatario;
    }

    public Long getIdRecebedor() {
        return idRecebedor;
    }

    public void setIdRecebedor(Long idRecebedor) {
        this.idRecebedor = idRecebedor;
    }

    public Long getIdExpedidor() {
        return idExpedidor;
    }

    public void setIdExpedidor(Long idExpedidor) {
        this.idExpedidor = idExpedidor;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public BigDecimal getValorPrestacaoServicos() {
        return valorPrestacaoServicos;
    }

    public void setValorPrestacaoServicos(BigDecimal valorPrestacaoServicos) {
        this.valorPrestacaoServicos = valorPrestacaoServicos;
    }

    /**
     * Replaces null with BigDecimal.ZERO and stores it, so arithmetic on the result cannot hit a
     * null. For example, a fresh object returns 0 here and then holds 0 in the field.
     */
    public BigDecimal getValorTotalPrestacaoServicos() {
        if (valorTotalPrestacaoServicos == null) {
            valorTotalPrestacaoServicos = BigDecimal.ZERO;
        }
        return valorTotalPrestacaoServicos;
    }

    /**
     * Accepts null, which the getter turns back into a stored zero on the next read.
     */
    public void setValorTotalPrestacaoServicos(BigDecimal valorTotalPrestacaoServicos) {
        this.valorTotalPrestacaoServicos = valorTotalPrestacaoServicos;
    }

    /**
     * Same null-to-zero write-back as the total: a fresh object reads 0 and keeps 0.
     */
    public BigDecimal getValorReceber() {
        if (valorReceber == null) {
            valorReceber = BigDecimal.ZERO;
        }
        return valorReceber;
    }

    public void setValorReceber(BigDecimal valorReceber) {
        this.valorReceber = valorReceber;
    }

    public CstICMS getCstIcms() {
        return cstIcms;
    }

    public void setCstIcms(CstICMS cstIcms) {
        this.cstIcms = cstIcms;
    }

    public BigDecimal getPercentualReducaoBaseCalculo() {
        return percentualReducaoBaseCalculo;
    }

    public void setPercentualReducaoBaseCalculo(BigDecimal percentualReducaoBaseCalculo) {
        this.percentualReducaoBaseCalculo = percentualReducaoBaseCalculo;
    }

    public BigDecimal getValorBaseCalculoIcms() {
        return valorBaseCalculoIcms;
    }

    public void setValorBaseCalculoIcms(BigDecimal valorBaseCalculoIcms) {
        this.valorBaseCalculoIcms = valorBaseCalculoIcms;
    }

    public BigDecimal getAliquotaIcms() {
        return aliquotaIcms;
    }

    public void setAliquotaIcms(BigDecimal aliquotaIcms) {
        this.aliquotaIcms = aliquotaIcms;
    }

    /**
     * Unlike most zero-default getters here, this one returns ZERO without storing it. The field
     * stays null, so a null-aware save would still see null after this is read.
     */
    public BigDecimal getValorIcms() {
        if (valorIcms != null) {
            return valorIcms;
        }
        return BigDecimal.ZERO;
    }

    public void setValorIcms(BigDecimal valorIcms) {
        this.valorIcms = valorIcms;
    }

    public BigDecimal getValorCreditoOutorgadoPresumido() {
        return valorCreditoOutorgadoPresumido;
    }

    public void setValorCreditoOutorgadoPresumido(BigDecimal valorCreditoOutorgadoPresumido) {
        this.valorCreditoOutorgadoPresumido = valorCreditoOutorgadoPresumido;
    }

    public String getProdutoPredominante() {
        return produtoPredominante;
    }

    public void setProdutoPredominante(String produtoPredominante) {
        this.produtoPredominante = produtoPredominante;
    }

    public String getOutrasCaracteristicasCarga() {
        return outrasCaracteristicasCarga;
    }

    public void setOutrasCaracteristicasCarga(String outrasCaracteristicasCarga) {
        this.outrasCaracteristicasCarga = outrasCaracteristicasCarga;
    }

    /**
     * Creates and stores an empty ArrayList when the field is null, so on a fresh object
     * getNotasFiscais().add(n) adds to the stored list and a second get returns a list of size 1.
     */
    public List<ConhecimentoTransporteNota> getNotasFiscais() {
        if (notasFiscais == null) {
            notasFiscais = new ArrayList<>();
        }
        return notasFiscais;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up here.
     * Passing null is allowed, and the next get creates a new empty list.
     */
    public void setNotasFiscais(List<ConhecimentoTransporteNota> notasFiscais) {
        this.notasFiscais = notasFiscais;
    }

    /**
     * No lazy creation here, so this returns null until setOutrosDocumentos is called; calling add
     * on the result of a fresh object throws NullPointerException.
     */
    public List<ConhecimentoOutrosDocumentos> getOutrosDocumentos() {
        return outrosDocumentos;
    }

    public void setOutrosDocumentos(
            List<ConhecimentoOutrosDocumentos> outrosDocumentos) {
        this.outrosDocumentos = outrosDocumentos;
    }

    /**
     * Lazily created and stored like notasFiscais, so components can be appended without calling
     * the setter first.
     */
    public List<ConhecimentoComponente> getComponentes() {
        if (componentes == null) {
            componentes = new ArrayList<>();
        }
        return componentes;
    }

    public void setComponentes(List<ConhecimentoComponente> componentes) {
        this.componentes = componentes;
    }

    public Long getIdCondicaoPagamento() {
        return idCondicaoPagamento;
    }

    public void setIdCondicaoPagamento(Long idCondicaoPagamento) {
        this.idCondicaoPagamento = idCondicaoPagamento;
    }

    public String getObservacaoFisco() {
        return observacaoFisco;
    }

    public void setObservacaoFisco(String observacaoFisco) {
        this.observacaoFisco = observacaoFisco;
    }

    /**
     * Null becomes StatusConhecimento.NORMAL and is stored; it never returns null.
     */
    public StatusConhecimento getStatus() {
        if(this.status == null) {
            this.status = StatusConhecimento.NORMAL;
        }
        return status;
    }

    /**
     * Accepts null; the next getStatus call stores NORMAL again.
     */
    public void setStatus(StatusConhecimento status) {
        this.status = status;
    }

    public String getReciboTransmissaoCte() {
        return reciboTransmissaoCte;
    }

    public void setReciboTransmissaoCte(String reciboTransmissaoCte) {
        this.reciboTransmissaoCte = reciboTransmissaoCte;
    }

    public Integer getCodigoStatusTransmissaoCte() {
        return codigoStatusTransmissaoCte;
    }

    public void setCodigoStatusTransmissaoCte(Integer codigoStatusTransmissaoCte) {
        this.codigoStatusTransmissaoCte = codigoStatusTransmissaoCte;
    }

    public String getMensagemTransmissaoCte() {
        return mensagemTransmissaoCte;
    }

    public void setMensagemTransmissaoCte(String mensagemTransmissaoCte) {
        this.mensagemTransmissaoCte = mensagemTransmissaoCte;
    }

    public LocalDateTime getRecebimentoCte() {
        return recebimentoCte;
    }

    public void setRecebimentoCte(LocalDateTime recebimentoCte) {
        this.recebimentoCte = recebimentoCte;
    }

    public Integer getCodigoStatusProtocoloCte() {
        return codigoStatusProtocoloCte;
    }

    public void setCodigoStatusProtocoloCte(Integer codigoStatusProtocoloCte) {
        this.codigoStatusProtocoloCte = codigoStatusProtocoloCte;
    }

    public String getMensagemProtocoloCte() {
        return mensagemProtocoloCte;
    }

    public void setMensagemProtocoloCte(String mensagemProtocoloCte) {
        this.mensagemProtocoloCte = mensagemProtocoloCte;
    }

    public String getProtocoloCte() {
        return protocoloCte;
    }

    public void setProtocoloCte(String protocoloCte) {
        this.protocoloCte = protocoloCte;
    }

    /**
     * Returns a fresh copy on each call, so changing the returned bytes never alters the stored
     * XML. A large payload is copied each time it is read. Null stays null.
     */
    public byte[] getArquivoXmlAutorizada() {
        if (arquivoXmlAutorizada != null) {
            return arquivoXmlAutorizada.clone();
        }
        return null;
    }

    /**
     * Copies the incoming array, so the caller can reuse or clear its buffer afterwards without
     * touching the stored XML. Passing null clears the field.
     */
    public void setArquivoXmlAutorizada(byte[] arquivo) {
        arquivoXmlAutorizada = (arquivo != null) ? arquivo.clone() : null;
    }

    /**
     * Same copy-on-read rule as the authorized XML, with null returned when nothing is stored.
     */
    public byte[] getArquivoXmlCancelada() {
        if (arquivoXmlCancelada != null) {
            return arquivoXmlCancelada.clone();
        }
        return null;
    }

    /**
     * Copies on write; passing null clears the stored cancellation XML.
     */
    public void setArquivoXmlCancelada(byte[] arquivo) {
        arquivoXmlCancelada = (arquivo != null) ? arquivo.clone() : null;
    }

    public String getJustificativaCancelamento() {
        return justificativaCancelamento;
    }

    public void setJustificativaCancelamento(
            String justificativaCancelamento) {
        this.justificativaCancelamento = justificativaCancelamento;
    }

    public LocalDateTime getDataHoraCancelamento() {
        return dataHoraCancelamento;
    }

    public void setDataHoraCancelamento(LocalDateTime dataHoraCancelamento) {
        this.dataHoraCancelamento = dataHoraCancelamento;
    }

    /**
     * The deprecated delivery-address accessors below only store and return their fields; none of
     * them validates or formats the values.
     */
    @Deprecated
    public String getCnpjCpfEntrega() {
        return cnpjCpfEntrega;
    }

    @Deprecated
    public void setCnpjCpfEntrega(String cnpjCpfEntrega) {
        this.cnpjCpfEntrega = cnpjCpfEntrega;
    }

    @Deprecated
    public String getRazaoSocialEntrega() {
        return razaoSocialEntrega;
    }

    @Deprecated
    public void setRazaoSocialEntrega(String razaoSocialEntrega) {
        this.razaoSocialEntrega = razaoSocialEntrega;
    }

    @Deprecated
    public String getEnderecoEntrega() {
        return enderecoEntrega;
    }

    @Deprecated
    public void setEnderecoEntrega(String enderecoEntrega) {
        this.enderecoEntrega = enderecoEntrega;
    }

    @Deprecated
    public String getNumeroEnderecoEntrega() {
        return numeroEnderecoEntrega;
    }

    @Deprecated
    public void setNumeroEnderecoEntrega(String numeroEnderecoEntrega) {
        this.numeroEnderecoEntrega = numeroEnderecoEntrega;
    }

    @Deprecated
    public String getComplementoEntrega() {
        return complementoEntrega;
    }

    @Deprecated
    public void setComplementoEntrega(String complementoEntrega) {
        this.complementoEntrega = complementoEntrega;
    }

    @Deprecated
    public String getBairroEntrega() {
        return bairroEntrega;
    }

    @Deprecated
    public void setBairroEntrega(String bairroEntrega) {
        this.bairroEntrega = bairroEntrega;
    }

    @Deprecated
    public Long getIdCidadeEntrega() {
        return idCidadeEntrega;
    }

    @Deprecated
    public void setIdCidadeEntrega(Long idCidadeEntrega) {
        this.idCidadeEntrega = idCidadeEntrega;
    }

    @Deprecated
    public Long getIdEstadoEnderecoEntrega() {
        return idEstadoEnderecoEntrega;
    }

    @Deprecated
    public void setIdEstadoEnderecoEntrega(Long idEstadoEnderecoEntrega) {
        this.idEstadoEnderecoEntrega = idEstadoEnderecoEntrega;
    }

    @Deprecated
    public String getCepEntrega() {
        return cepEntrega;
    }

    @Deprecated
    public void setCepEntrega(String cepEntrega) {
        this.cepEntrega = cepEntrega;
    }

    public Long getIdTipoDocumentoFinanceiro() {
        return idTipoDocumentoFinanceiro;
    }

    public void setIdTipoDocumentoFinanceiro(Long idTipoDocumentoFinanceiro) {
        this.idTipoDocumentoFinanceiro = idTipoDocumentoFinanceiro;
    }

    /**
     * Returns null until setDuplicatas is called, so callers must check for null or set a list
     * before adding.
     */
    public List<FinanceiroDado> getDuplicatas() {
        return duplicatas;
    }

    public void setDuplicatas(List<FinanceiroDado> duplicatas) {
        this.duplicatas = duplicatas;
    }

    public TomadorServico getTomadorServico() {
        return tomadorServico;
    }

    public void setTomadorServico(TomadorServico tomadorServico) {
        this.tomadorServico = tomadorServico;
    }

    @Deprecated
    public LocalDate getDataPrevisaoEntrega() {
        return dataPrevisaoEntrega;
    }

    @Deprecated
    public void setDataPrevisaoEntrega(LocalDate dataPrevisaoEntrega) {
        this.dataPrevisaoEntrega = dataPrevisaoEntrega;
    }

    public BigDecimal getValorAVista() {
        return valorAVista;
    }

    public void setValorAVista(BigDecimal valorAVista) {
        this.valorAVista = valorAVista;
    }

    /**
     * Not lazily created: on a fresh object this returns null.
     */
    public List<ConhecimentoTransporteCarga> getCargas() {
        return cargas;
    }

    public void setCargas(List<ConhecimentoTransporteCarga> cargas) {
        this.cargas = cargas;
    }

    @Deprecated
    public boolean isLotacao() {
        return lotacao;
    }

    @Deprecated
    public void setLotacao(boolean lotacao) {
        this.lotacao = lotacao;
    }

    /**
     * Deprecated list accessors return whatever was set, null by default.
     */
    @Deprecated
    public List<ConhecimentoTransporteLacre> getLacres() {
        return lacres;
    }

    @Deprecated
    public void setLacres(List<ConhecimentoTransporteLacre> lacres) {
        this.lacres = lacres;
    }

    @Deprecated
    public List<ConhecimentoTransportePedagio> getPedagios() {
        return pedagios;
    }

    @Deprecated
    public void setPedagios(List<ConhecimentoTransportePedagio> pedagios) {
        this.pedagios = pedagios;
    }

    @Deprecated
    public Long getIdMotorista() {
        return idMotorista;
    }

    @Deprecated
    public void setIdMotorista(Long idMotorista) {
        this.idMotorista = idMotorista;
    }

    @Deprecated
    public String getCiot() {
        return ciot;
    }

    @Deprecated
    public void setCiot(String ciot) {
        this.ciot = ciot;
    }

    @Deprecated
    public String getNomeSeguradora() {
        return nomeSeguradora;
    }

    @Deprecated
    public void setNomeSeguradora(String nomeSeguradora) {
        this.nomeSeguradora = nomeSeguradora;
    }

    @Deprecated
    public String getNumeroApolice() {
        return numeroApolice;
    }

    @Deprecated
    public void setNumeroApolice(String numeroApolice) {
        this.numeroApolice = numeroApolice;
    }

    @Deprecated
    public String getNumeroAverbacao() {
        return numeroAverbacao;
    }

    @Deprecated
    public void setNumeroAverbacao(String numeroAverbacao) {
        this.numeroAverbacao = numeroAverbacao;
    }

    public BigDecimal getValorAverbacao() {
        return valorAverbacao;
    }

    public void setValorAverbacao(BigDecimal valorAverbacao) {
        this.valorAverbacao = valorAverbacao;
    }

    @Deprecated
    public ResponsavelSeguro getResponsavelSeguro() {
        return responsavelSeguro;
    }

    @Deprecated
    public void setResponsavelSeguro(ResponsavelSeguro responsavelSeguro) {
        this.responsavelSeguro = responsavelSeguro;
    }

    /**
     * Returns only the stored id; the original's number, series and key are kept in separate
     * fields.
     */
    public Long getIdConhecimentoOrigem() {
        return idConhecimentoOrigem;
    }

    public void setIdConhecimentoOrigem(Long idConhecimentoOrigem) {
        this.idConhecimentoOrigem = idConhecimentoOrigem;
    }

    /**
     * Deprecated flag accessors; the primitive field reads false until it is set.
     */
    @Deprecated
    public boolean isTomadorContribuinteICMS() {
        return tomadorContribuinteICMS;
    }

    @Deprecated
    public void setTomadorContribuinteICMS(boolean tomadorContribuinteICMS) {
        this.tomadorContribuinteICMS = tomadorContribuinteICMS;
    }

    public String getChaveCTeTomador() {
        return chaveCTeTomador;
    }

    public void setChaveCTeTomador(String chaveCTeTomador) {
        this.chaveCTeTomador = chaveCTeTomador;
    }

    public String getChaveNFeTomador() {
        return chaveNFeTomador;
    }

    public void setChaveNFeTomador(String chaveNFeTomador) {
        this.chaveNFeTomador = chaveNFeTomador;
    }

    public String getChaveCTeAnulacao() {
        return chaveCTeAnulacao;
    }

    public void setChaveCTeAnulacao(String chaveCTeAnulacao) {
        this.chaveCTeAnulacao = chaveCTeAnulacao;
    }

    /**
     * A primitive flag, so the getter cannot return null.
     */
    public boolean isIcmsUFOrigem() {
        return icmsUFOrigem;
    }

    public void setIcmsUFOrigem(boolean icmsUFOrigem) {
        this.icmsUFOrigem = icmsUFOrigem;
    }

    /**
     * Nullable, with no zero default, unlike valorIcms.
     */
    public BigDecimal getValorIcmsDesonerado() {
        return valorIcmsDesonerado;
    }

    public void setValorIcmsDesonerado(BigDecimal valorIcmsDesonerado) {
        this.valorIcmsDesonerado = valorIcmsDesonerado;
    }

    public Long getIdBeneficioFiscal() {
        return idBeneficioFiscal;
    }

    public void setIdBeneficioFiscal(Long idBeneficioFiscal) {
        this.idBeneficioFiscal = idBeneficioFiscal;
    }

    public CstPisCofins getCstPisCofins() {
        return cstPisCofins;
    }

    public void setCstPisCofins(CstPisCofins cstPisCofins) {
        this.cstPisCofins = cstPisCofins;
    }

    public BigDecimal getBaseCalculoPisCofins() {
        return baseCalculoPisCofins;
    }

    public void setBaseCalculoPisCofins(BigDecimal baseCalculoPisCofins) {
        this.baseCalculoPisCofins = baseCalculoPisCofins;
    }

    public BigDecimal getAliquotaPis() {
        return aliquotaPis;
    }

    public void setAliquotaPis(BigDecimal aliquotaPis) {
        this.aliquotaPis = aliquotaPis;
    }

    public BigDecimal getAliquotaCofins() {
        return aliquotaCofins;
    }

    public void setAliquotaCofins(BigDecimal aliquotaCofins) {
        this.aliquotaCofins = aliquotaCofins;
    }

    /**
     * Interface override: null becomes a stored zero, so tax totals summed through the interface
     * never see null.
     */
    @Override
    public BigDecimal getPis() {
        if (pis == null) {
            pis = BigDecimal.ZERO;
        }
        return pis;
    }

    public void setPis(BigDecimal pis) {
        this.pis = pis;
    }

    /**
     * Same stored-zero rule as getPis.
     */
    @Override
    public BigDecimal getCofins() {
        if (cofins == null) {
            cofins = BigDecimal.ZERO;
        }
        return cofins;
    }

    public void setCofins(BigDecimal cofins) {
        this.cofins = cofins;
    }

    public Long getIdEstadoOrigem() {
        return idEstadoOrigem;
    }

    public void setIdEstadoOrigem(Long idEstadoOrigem) {
        this.idEstadoOrigem = idEstadoOrigem;
    }

    public Long getIdCidadeOrigem() {
        return idCidadeOrigem;
    }

    public void setIdCidadeOrigem(Long idCidadeOrigem) {
        this.idCidadeOrigem = idCidadeOrigem;
    }

    public Long getIdEstadoDestino() {
        return idEstadoDestino;
    }

    public void setIdEstadoDestino(Long idEstadoDestino) {
        this.idEstadoDestino = idEstadoDestino;
    }

    public Long getIdCidadeDestino() {
        return idCidadeDestino;
    }

    public void setIdCidadeDestino(Long idCidadeDestino) {
        this.idCidadeDestino = idCidadeDestino;
    }

    /**
     * Contingency timestamp, returned as stored, null when unset.
     */
    public LocalDateTime getDataHoraContingencia() {
        return dataHoraContingencia;
    }

    public void setDataHoraContingencia(LocalDateTime dataHoraContingencia) {
        this.dataHoraContingencia = dataHoraContingencia;
    }

    /**
     * Name kept as spelled; it pairs with setMotivoContigencia.
     */
    public String getMotivoContigencia() {
        return motivoContigencia;
    }

    public void setMotivoContigencia(String motivoContigencia) {
        this.motivoContigencia = motivoContigencia;
    }

    /**
     * Copy-on-read like the other XML arrays; returns null when no contingency XML is stored.
     */
    public byte[] getArquivoXmlContingencia() {
        if (arquivoXmlContingencia != null) {
            return arquivoXmlContingencia.clone();
        }
        return null;
    }

    /**
     * Copies on write, and null clears the field.
     */
    public void setArquivoXmlContingencia(byte[] arquivo) {
        arquivoXmlContingencia = (arquivo != null) ? arquivo.clone() : null;
    }

    /**
     * Lazily created and stored when null, so entries can be appended directly.
     */
    public List<ConhecimentoTransporteEntregaSimplificada> getEntregas() {
        if (entregas == null) {
            entregas = new ArrayList<>();
        }
        return entregas;
    }

    public void setEntregas(List<ConhecimentoTransporteEntregaSimplificada> entregas) {
        this.entregas = entregas;
    }

    /**
     * Exposes the flag set alongside the child lists; false unless it was set.
     */
    public boolean isExclusaoDeInutilizacao() {
        return exclusaoDeInutilizacao;
    }

    public void setExclusaoDeInutilizacao(boolean exclusaoDeInutilizacao) {
        this.exclusaoDeInutilizacao = exclusaoDeInutilizacao;
    }

    public Long getIdTomadorOutros() {
        return idTomadorOutros;
    }

    public void setIdTomadorOutros(Long idTomadorOutros) {
        this.idTomadorOutros = idTomadorOutros;
    }

    @Deprecated
    public List<ConhecimentoTransporteVeiculo> getVeiculos() {
        return veiculos;
    }

    @Deprecated
    public void setVeiculos(List<ConhecimentoTransporteVeiculo> veiculos) {
        this.veiculos = veiculos;
    }

    /**
     * Returns null until set; there is no lazy list creation here.
     */
    public List<ConhecimentoObsContribuinte> getObservacoesContribuinte() {
        return observacoesContribuinte;
    }

    public void setObservacoesContribuinte(
            List<ConhecimentoObsContribuinte> observacoesContribuinte) {
        this.observacoesContribuinte = observacoesContribuinte;
    }

    /**
     * Lazily created and stored, so a fresh object returns an empty, writable list.
     */
    public List<ConhecimentoTransporteEmissorDocumentoAnterior> getEmissoresAnteriores() {
        if (emissoresAnteriores == null) {
            emissoresAnteriores = new ArrayList<>();
        }
        return emissoresAnteriores;
    }

    public void setEmissoresAnteriores(List<ConhecimentoTransporteEmissorDocumentoAnterior> emissoresAnteriores) {
        this.emissoresAnteriores = emissoresAnteriores;
    }

    public StatusConhecimentoComplementoViagem getStatusComplementoViagem() {
        return statusComplementoViagem;
    }

    public void setStatusComplementoViagem(StatusConhecimentoComplementoViagem statusComplementoViagem) {
        this.statusComplementoViagem = statusComplementoViagem;
    }

    public Long getIdNfseGerada() {
        return idNfseGerada;
    }

    public void setIdNfseGerada(Long idNfseGerada) {
        this.idNfseGerada = idNfseGerada;
    }

    public LocalDate getDataDeclaracao() {
        return dataDeclaracao;
    }

    public void setDataDeclaracao(LocalDate dataDeclaracao) {
        this.dataDeclaracao = dataDeclaracao;
    }


    public String getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public boolean isInformaValorManual() {
        return informaValorManual;
    }

    public void setInformaValorManual(boolean informaValorManual) {
        this.informaValorManual = informaValorManual;
    }

    /**
     * Copy-on-read for the EPEC XML, kept separate from the other contingency XML array.
     */
    public byte[] getArquivoXmlContingenciaEPEC() {
        if (arquivoXmlContingenciaEPEC != null) {
            return arquivoXmlContingenciaEPEC.clone();
        }
        return null;
    }

    /**
     * Copies on write; passing null clears it.
     */
    public void setArquivoXmlContingenciaEPEC(byte[] arquivo) {
        arquivoXmlContingenciaEPEC = (arquivo != null) ? arquivo.clone() : null;
    }

    /**
     * The FSDA and EPEC flags are independent; setting one does not clear the other.
     */
    public boolean isContingenciaFSDA() {
        return contingenciaFSDA;
    }

    public void setContingenciaFSDA(boolean contingenciaFSDA) {
        this.contingenciaFSDA = contingenciaFSDA;
    }

    public boolean isContingenciaEPEC() {
        return contingenciaEPEC;
    }

    public void setContingenciaEPEC(boolean contingenciaEPEC) {
        this.contingenciaEPEC = contingenciaEPEC;
    }

    /**
     * The deprecated pickup-address accessors below work like the delivery ones: they store and
     * return values without checks.
     */
    @Deprecated
    public boolean isUsarEnderecoColetaRem() {
        return usarEnderecoColetaRem;
    }

    @Deprecated
    public void setUsarEnderecoColetaRem(boolean usarEnderecoColetaRem) {
        this.usarEnderecoColetaRem = usarEnderecoColetaRem;
    }

    @Deprecated
    public String getEnderecoColetaRem() {
        return enderecoColetaRem;
    }

    @Deprecated
    public void setEnderecoColetaRem(String enderecoColetaRem) {
        this.enderecoColetaRem = enderecoColetaRem;
    }

    @Deprecated
    public String getNumeroEnderecoColetaRem() {
        return numeroEnderecoColetaRem;
    }

    @Deprecated
    public void setNumeroEnderecoColetaRem(String numeroEnderecoColetaRem) {
        this.numeroEnderecoColetaRem = numeroEnderecoColetaRem;
    }

    @Deprecated
    public String getComplementoColetaRem() {
        return complementoColetaRem;
    }

    @Deprecated
    public void setComplementoColetaRem(String complementoColetaRem) {
        this.complementoColetaRem = complementoColetaRem;
    }

    @Deprecated
    public String getBairroColetaRem() {
        return bairroColetaRem;
    }

    @Deprecated
    public void setBairroColetaRem(String bairroColetaRem) {
        this.bairroColetaRem = bairroColetaRem;
    }

    @Deprecated
    public Long getIdCidadeColetaRem() {
        return idCidadeColetaRem;
    }

    @Deprecated
    public void setIdCidadeColetaRem(Long idCidadeColetaRem) {
        this.idCidadeColetaRem = idCidadeColetaRem;
    }

    @Deprecated
    public Long getIdEstadoColetaRem() {
        return idEstadoColetaRem;
    }

    @Deprecated
    public void setIdEstadoColetaRem(Long idEstadoColetaRem) {
        this.idEstadoColetaRem = idEstadoColetaRem;
    }

    public String getChaveIbpt() {
        return chaveIbpt;
    }

    public void setChaveIbpt(String chaveIbpt) {
        this.chaveIbpt = chaveIbpt;
    }

    public String getFonteIbpt() {
        return fonteIbpt;
    }

    public void setFonteIbpt(String fonteIbpt) {
        this.fonteIbpt = fonteIbpt;
    }

    /**
     * No null guard. The field starts at zero, but after setBaseImpostoAproximado(null) this
     * returns null. The same holds for every approximate-tax getter down to the federal one.
     */
    public BigDecimal getBaseImpostoAproximado() {
        return baseImpostoAproximado;
    }

    public void setBaseImpostoAproximado(BigDecimal baseImpostoAproximado) {
        this.baseImpostoAproximado = baseImpostoAproximado;
    }

    public BigDecimal getPercImpostoAproximado() {
        return percImpostoAproximado;
    }

    public void setPercImpostoAproximado(BigDecimal percImpostoAproximado) {
        this.percImpostoAproximado = percImpostoAproximado;
    }

    public BigDecimal getImpostoAproximado() {
        return impostoAproximado;
    }

    /**
     * Stored as given; it is not derived from base times percentage here, so the caller keeps the
     * two consistent.
     */
    public void setImpostoAproximado(BigDecimal impostoAproximado) {
        this.impostoAproximado = impostoAproximado;
    }

    public BigDecimal getPercImpostoAproximadoMunicipal() {
        return percImpostoAproximadoMunicipal;
    }

    public void setPercImpostoAproximadoMunicipal(BigDecimal percImpostoAproximadoMunicipal) {
        this.percImpostoAproximadoMunicipal = percImpostoAproximadoMunicipal;
    }

    public BigDecimal getImpostoAproximadoMunicipal() {
        return impostoAproximadoMunicipal;
    }

    public void setImpostoAproximadoMunicipal(BigDecimal impostoAproximadoMunicipal) {
        this.impostoAproximadoMunicipal = impostoAproximadoMunicipal;
    }

    public BigDecimal getPercImpostoAproximadoEstadual() {
        return percImpostoAproximadoEstadual;
    }

    public void setPercImpostoAproximadoEstadual(BigDecimal percImpostoAproximadoEstadual) {
        this.percImpostoAproximadoEstadual = percImpostoAproximadoEstadual;
    }

    public BigDecimal getImpostoAproximadoEstadual() {
        return impostoAproximadoEstadual;
    }

    public void setImpostoAproximadoEstadual(BigDecimal impostoAproximadoEstadual) {
        this.impostoAproximadoEstadual = impostoAproximadoEstadual;
    }

    public BigDecimal getPercImpostoAproximadoFederal() {
        return percImpostoAproximadoFederal;
    }

    public void setPercImpostoAproximadoFederal(BigDecimal percImpostoAproximadoFederal) {
        this.percImpostoAproximadoFederal = percImpostoAproximadoFederal;
    }

    public BigDecimal getImpostoAproximadoFederal() {
        return impostoAproximadoFederal;
    }

    public void setImpostoAproximadoFederal(BigDecimal impostoAproximadoFederal) {
        this.impostoAproximadoFederal = impostoAproximadoFederal;
    }

    /**
     * Returns null when unset; the DIFAL base has no default.
     */
    public BigDecimal getBaseCalculoIcmsDifal() {
        return baseCalculoIcmsDifal;
    }

    public void setBaseCalculoIcmsDifal(BigDecimal baseCalculoIcmsDifal) {
        this.baseCalculoIcmsDifal = baseCalculoIcmsDifal;
    }

    public BigDecimal getPercentualIcmsFundoPobreza() {
        return percentualIcmsFundoPobreza;
    }

    public void setPercentualIcmsFundoPobreza(BigDecimal percentualIcmsFundoPobreza) {
        this.percentualIcmsFundoPobreza = percentualIcmsFundoPobreza;
    }

    public BigDecimal getPercentualIcmsDestino() {
        return percentualIcmsDestino;
    }

    public void setPercentualIcmsDestino(BigDecimal percentualIcmsDestino) {
        this.percentualIcmsDestino = percentualIcmsDestino;
    }

    public BigDecimal getPercentualIcmsInterestadual() {
        return percentualIcmsInterestadual;
    }

    public void setPercentualIcmsInterestadual(BigDecimal percentualIcmsInterestadual) {
        this.percentualIcmsInterestadual = percentualIcmsInterestadual;
    }

    public BigDecimal getPercentualPartilhaIcmsEstados() {
        return percentualPartilhaIcmsEstados;
    }

    public void setPercentualPartilhaIcmsEstados(BigDecimal percentualPartilhaIcmsEstados) {
        this.percentualPartilhaIcmsEstados = percentualPartilhaIcmsEstados;
    }

    /**
     * Interface override with a stored-zero default.
     */
    @Override
    public BigDecimal getIcmsFundoPobreza() {
        if (icmsFundoPobreza == null) {
            icmsFundoPobreza = BigDecimal.ZERO;
        }
        return icmsFundoPobreza;
    }

    /**
     * Required by the interface; it always returns zero and reads no field.
     */
    @Override
    public BigDecimal getValorIcmsMonoProprio() {
        return BigDecimal.ZERO;
    }

    public void setIcmsFundoPobreza(BigDecimal icmsFundoPobreza) {
        this.icmsFundoPobreza = icmsFundoPobreza;
    }

    /**
     * Stored-zero default, like getIcmsFundoPobreza.
     */
    @Override
    public BigDecimal getIcmsDestino() {
        if (icmsDestino == null) {
            icmsDestino = BigDecimal.ZERO;
        }
        return icmsDestino;
    }

    /**
     * Always zero; no field backs this value.
     */
    @Override
    public BigDecimal getIcmsFundoPobrezaInterno() {
        return BigDecimal.ZERO;
    }

    public void setIcmsDestino(BigDecimal icmsDestino) {
        this.icmsDestino = icmsDestino;
    }

    /**
     * Not an interface method and with no default, so it can return null, unlike getIcmsDestino.
     */
    public BigDecimal getIcmsOrigem() {
        return icmsOrigem;
    }

    public void setIcmsOrigem(BigDecimal icmsOrigem) {
        this.icmsOrigem = icmsOrigem;
    }

    public Long getIdEstadoTomador() {
        return idEstadoTomador;
    }

    public void setIdEstadoTomador(Long idEstadoTomador) {
        this.idEstadoTomador = idEstadoTomador;
    }

    /**
     * Nullable, with no default substituted.
     */
    public TipoContribuinte getTipoContribuinte() {
        return tipoContribuinte;
    }

    public void setTipoContribuinte(TipoContribuinte tipoContribuinte) {
        this.tipoContribuinte = tipoContribuinte;
    }

    public String getObsGlobalizado() {
        return obsGlobalizado;
    }

    public void setObsGlobalizado(String obsGlobalizado) {
        this.obsGlobalizado = obsGlobalizado;
    }

    public boolean isGlobalizado() {
        return globalizado;
    }

    public void setGlobalizado(boolean globalizado) {
        this.globalizado = globalizado;
    }

    /**
     * Returns the value as set, null when unset.
     */
    public TipoCalculoImpostoCte getTipoCalculoImposto() {
        return tipoCalculoImposto;
    }

    public void setTipoCalculoImposto(TipoCalculoImpostoCte tipoCalculoImposto) {
        this.tipoCalculoImposto = tipoCalculoImposto;
    }

    /**
     * Returns only what was set; nothing fills it in from idConhecimentoOrigem.
     */
    public String getNumeroCteOriginal() {
        return numeroCteOriginal;
    }

    public void setNumeroCteOriginal(String numeroCteOriginal) {
        this.numeroCteOriginal = numeroCteOriginal;
    }

    public String getSerieCteOriginal() {
        return serieCteOriginal;
    }

    public void setSerieCteOriginal(String serieCteOriginal) {
        this.serieCteOriginal = serieCteOriginal;
    }

    public String getChaveCteOriginal() {
        return chaveCteOriginal;
    }

    public void setChaveCteOriginal(String chaveCteOriginal) {
        this.chaveCteOriginal = chaveCteOriginal;
    }

    /**
     * Delegates to TipoCte.isSimplificado. When tipoCte is null, it returns false instead of
     * throwing.
     */
    public boolean isSimplificado() {
        if (tipoCte != null) {
            return tipoCte.isSimplificado();
        } else {
            return false;
        }
    }

    /**
     * The IBS/CBS CST has no default and may return null.
     */
    @Override
    public CSTIbsCbs getCstIbsCbs() {
        return cstIbsCbs;
    }

    @Override
    public void setCstIbsCbs(CSTIbsCbs cstIbsCbs) {
        this.cstIbsCbs = cstIbsCbs;
    }

    /**
     * Nullable id; it is stored independently of the classification code string.
     */
    @Override
    public Long getIdClassificacaoTributaria() {
        return idClassificacaoTributaria;
    }

    @Override
    public void setIdClassificacaoTributaria(Long idClassificacaoTributaria) {
        this.idClassificacaoTributaria = idClassificacaoTributaria;
    }

    @Override
    public String getCodigoClassificacaoTributaria() {
        return codigoClassificacaoTributaria;
    }

    @Override
    public void setCodigoClassificacaoTributaria(String codigoClassificacaoTributaria) {
        this.codigoClassificacaoTributaria = codigoClassificacaoTributaria;
    }

    /**
     * Besides the null check, negatives are clamped. After setBaseCalculoIbsCbs(new
     * BigDecimal("-10")), this returns 0 and the field now holds 0, so the negative is lost after
     * the first read.
     */
    @Override
    public BigDecimal getBaseCalculoIbsCbs() {
        if (baseCalculoIbsCbs == null || baseCalculoIbsCbs.compareTo(BigDecimal.ZERO) < 0) {
            baseCalculoIbsCbs = BigDecimal.ZERO;
        }
        return baseCalculoIbsCbs;
    }

    /**
     * Stores any value, negatives included; only the getter clamps them.
     */
    @Override
    public void setBaseCalculoIbsCbs(BigDecimal baseCalculoIbsCbs) {
        this.baseCalculoIbsCbs = baseCalculoIbsCbs;
    }

    /**
     * Null becomes a stored zero. The remaining IBS/CBS getters repeat this pattern unless noted
     * otherwise.
     */
    @Override
    public BigDecimal getAliquotaIbsUf() {
        if (aliquotaIbsUf == null) {
            aliquotaIbsUf = BigDecimal.ZERO;
        }
        return aliquotaIbsUf;
    }

    @Override
    public void setAliquotaIbsUf(BigDecimal aliquotaIbsUf) {
        this.aliquotaIbsUf = aliquotaIbsUf;
    }

    @Override
    public BigDecimal getReducaoAliquotaIbsUf() {
        if (reducaoAliquotaIbsUf == null) {
            reducaoAliquotaIbsUf = BigDecimal.ZERO;
        }
        return reducaoAliquotaIbsUf;
    }

    @Override
    public void setReducaoAliquotaIbsUf(BigDecimal reducaoAliquotaIbsUf) {
        this.reducaoAliquotaIbsUf = reducaoAliquotaIbsUf;
    }

    /**
     * Returned as stored, never computed from the rate and its reduction here.
     */
    @Override
    public BigDecimal getAliquotaEfetivaIbsUf() {
        if (aliquotaEfetivaIbsUf == null) {
            aliquotaEfetivaIbsUf = BigDecimal.ZERO;
        }
        return aliquotaEfetivaIbsUf;
    }

    @Override
    public void setAliquotaEfetivaIbsUf(BigDecimal aliquotaEfetivaIbsUf) {
        this.aliquotaEfetivaIbsUf = aliquotaEfetivaIbsUf;
    }

    /**
     * A stored amount with a zero default; it is not computed from the base and rate.
     */
    @Override
    public BigDecimal getValorIbsUf() {
        if (valorIbsUf == null) {
            valorIbsUf = BigDecimal.ZERO;
        }
        return valorIbsUf;
    }

    @Override
    public void setValorIbsUf(BigDecimal valorIbsUf) {
        this.valorIbsUf = valorIbsUf;
    }

    @Override
    public BigDecimal getAliquotaIbsMun() {
        if (aliquotaIbsMun == null) {
            aliquotaIbsMun = BigDecimal.ZERO;
        }
        return aliquotaIbsMun;
    }

    @Override
    public void setAliquotaIbsMun(BigDecimal aliquotaIbsMun) {
        this.aliquotaIbsMun = aliquotaIbsMun;
    }

    @Override
    public BigDecimal getReducaoAliquotaIbsMun() {
        if (reducaoAliquotaIbsMun == null) {
            reducaoAliquotaIbsMun = BigDecimal.ZERO;
        }
        return reducaoAliquotaIbsMun;
    }

    @Override
    public void setReducaoAliquotaIbsMun(BigDecimal reducaoAliquotaIbsMun) {
        this.reducaoAliquotaIbsMun = reducaoAliquotaIbsMun;
    }

    @Override
    public BigDecimal getAliquotaEfetivaIbsMun() {
        if (aliquotaEfetivaIbsMun == null) {
            aliquotaEfetivaIbsMun = BigDecimal.ZERO;
        }
        return aliquotaEfetivaIbsMun;
    }

    @Override
    public void setAliquotaEfetivaIbsMun(BigDecimal aliquotaEfetivaIbsMun) {
        this.aliquotaEfetivaIbsMun = aliquotaEfetivaIbsMun;
    }

    @Override
    public BigDecimal getValorIbsMun() {
        if (valorIbsMun == null) {
            valorIbsMun = BigDecimal.ZERO;
        }
        return valorIbsMun;
    }

    @Override
    public void setValorIbsMun(BigDecimal valorIbsMun) {
        this.valorIbsMun = valorIbsMun;
    }

    /**
     * The total IBS is its own field. It is not summed from valorIbsUf and valorIbsMun here, so
     * whoever computes the parts must also set it.
     */
    @Override
    public BigDecimal getValorIbs() {
        if (valorIbs == null) {
            valorIbs = BigDecimal.ZERO;
        }
        return valorIbs;
    }

    @Override
    public void setValorIbs(BigDecimal valorIbs) {
        this.valorIbs = valorIbs;
    }

    /**
     * Stored-zero default; the CBS figures follow the same rule as the IBS ones.
     */
    @Override
    public BigDecimal getAliquotaCbs() {
        if (aliquotaCbs == null) {
            aliquotaCbs = BigDecimal.ZERO;
        }
        return aliquotaCbs;
    }

    @Override
    public void setAliquotaCbs(BigDecimal aliquotaCbs) {
        this.aliquotaCbs = aliquotaCbs;
    }

    @Override
    public BigDecimal getReducaoAliquotaCbs() {
        if (reducaoAliquotaCbs == null) {
            reducaoAliquotaCbs = BigDecimal.ZERO;
        }
        return reducaoAliquotaCbs;
    }

    @Override
    public void setReducaoAliquotaCbs(BigDecimal reducaoAliquotaCbs) {
        this.reducaoAliquotaCbs = reducaoAliquotaCbs;
    }

    @Override
    public BigDecimal getAliquotaEfetivaCbs() {
        if (aliquotaEfetivaCbs == null) {
            aliquotaEfetivaCbs = BigDecimal.ZERO;
        }
        return aliquotaEfetivaCbs;
    }

    @Override
    public void setAliquotaEfetivaCbs(BigDecimal aliquotaEfetivaCbs) {
        this.aliquotaEfetivaCbs = aliquotaEfetivaCbs;
    }

    /**
     * The CBS amount is stored, not derived; it defaults to a stored zero.
     */
    @Override
    public BigDecimal getValorCbs() {
        if (valorCbs == null) {
            valorCbs = BigDecimal.ZERO;
        }
        return valorCbs;
    }

    @Override
    public void setValorCbs(BigDecimal valorCbs) {
        this.valorCbs = valorCbs;
    }

    /**
     * The document has no product code, so this always returns null.
     */
    @Override
    public String getCodigoProduto() {
        return null;
    }

    /**
     * Always one, so a per-unit figure computed by the interface's users equals the full document
     * value.
     */
    @Override
    public BigDecimal getQuantidade() {
        return BigDecimal.ONE;
    }

    /**
     * Always one, like the quantity.
     */
    @Override
    public BigDecimal getEmbalagem() {
        return BigDecimal.ONE;
    }

    /**
     * Goes through getValorTotalPrestacaoServicos, so a null total is stored as zero and returned
     * as zero instead of null.
     */
    @Override
    public BigDecimal getTotalTributavelIbsCbsIs() {
        return getValorTotalPrestacaoServicos();
    }

    /**
     * Goes through getValorIcms, so the result is zero when valorIcms is null, and the field stays
     * null.
     */
    @Override
    public BigDecimal getIcms() {
        return getValorIcms();
    }

    /**
     * Always zero; no ISS value is kept on this object.
     */
    @Override
    public BigDecimal getIss() {
        return BigDecimal.ZERO;
    }

    /**
     * Returns the id set through setIdNaturezaOperacao, so this single field serves both the bean
     * and the interface.
     */
    @Override
    public Long getIdNaturezaOperacao() {
        return idNaturezaOperacao;
    }

    /**
     * 2 & 5 is a bitwise AND that evaluates to 0, so this always returns Long 0.
     */
    @Override
    public Long getIdProduto() {
        return Long.valueOf(2 & 5);
    }

    /**
     * Same constant expression as getIdProduto: it always returns Long 0.
     */
    @Override
    public Long getIdNcmNbs() {
        return Long.valueOf(2 & 5);
    }

    /**
     * 3 ^ 3 is an XOR of equal values, which is 0, so this always returns 0.
     */
    @Override
    public int getTipoKit() {
        return 3 ^ 3;
    }

    /**
     * The regular-regime CST has no default and may return null.
     */
    @Override
    public CSTIbsCbs getCstIbsCbsReg() {
        return this.cstIbsCbsReg;
    }

    @Override
    public void setCstIbsCbsReg(CSTIbsCbs cstIbsCbsReg) {
        this.cstIbsCbsReg = cstIbsCbsReg;
    }

    /**
     * Nullable id with no default.
     */
    @Override
    public Long getIdClassificacaoTributariaReg() {
        return this.idClassificacaoTributariaReg;
    }

    @Override
    public void setIdClassificacaoTributariaReg(Long idClassificacaoTributariaReg) {
        this.idClassificacaoTributariaReg = idClassificacaoTributariaReg;
    }

    @Override
    public String getCodigoClassificacaoTribReg() {
        return this.codigoClassificacaoTribReg;
    }

    @Override
    public void setCodigoClassificacaoTribReg(String codigoClassificacaoTribReg) {
        this.codigoClassificacaoTribReg = codigoClassificacaoTribReg;
    }

    /**
     * Stored-zero default, but unlike getBaseCalculoIbsCbs this does not clamp negatives, so a
     * negative Reg base is returned as is.
     */
    @Override
    public BigDecimal getBaseCalculoIbsCbsReg() {
        if (this.baseCalculoIbsCbsReg == null) this.baseCalculoIbsCbsReg = BigDecimal.ZERO;
        return this.baseCalculoIbsCbsReg;
    }

    @Override
    public void setBaseCalculoIbsCbsReg(BigDecimal baseCalculoIbsCbsReg) {
        this.baseCalculoIbsCbsReg = baseCalculoIbsCbsReg;
    }

    @Override
    public BigDecimal getAliquotaIbsUfReg() {
        if (this.aliquotaIbsUfReg == null) this.aliquotaIbsUfReg = BigDecimal.ZERO;
        return this.aliquotaIbsUfReg;
    }

    @Override
    public void setAliquotaIbsUfReg(BigDecimal aliquotaIbsUfReg) {
        this.aliquotaIbsUfReg = aliquotaIbsUfReg;
    }

    /**
     * Uses the shortened interface name; it returns a stored zero when null.
     */
    @Override
    public BigDecimal getRedAliquotaIbsUfReg() {
        if (this.redAliquotaIbsUfReg == null) this.redAliquotaIbsUfReg = BigDecimal.ZERO;
        return this.redAliquotaIbsUfReg;
    }

    @Override
    public void setRedAliquotaIbsUfReg(BigDecimal redAliquotaIbsUfReg) {
        this.redAliquotaIbsUfReg = redAliquotaIbsUfReg;
    }

    @Override
    public BigDecimal getAliquotaEfetIbsUfReg() {
        if (this.aliquotaEfetIbsUfReg == null) this.aliquotaEfetIbsUfReg = BigDecimal.ZERO;
        return this.aliquotaEfetIbsUfReg;
    }

    @Override
    public void setAliquotaEfetIbsUfReg(BigDecimal aliquotaEfetIbsUfReg) {
        this.aliquotaEfetIbsUfReg = aliquotaEfetIbsUfReg;
    }

    @Override
    public BigDecimal getValorIbsUfReg() {
        if (this.valorIbsUfReg == null) this.valorIbsUfReg = BigDecimal.ZERO;
        return this.valorIbsUfReg;
    }

    @Override
    public void setValorIbsUfReg(BigDecimal valorIbsUfReg) {
        this.valorIbsUfReg = valorIbsUfReg;
    }

    @Override
    public BigDecimal getAliquotaIbsMunReg() {
        if (this.aliquotaIbsMunReg == null) this.aliquotaIbsMunReg = BigDecimal.ZERO;
        return this.aliquotaIbsMunReg;
    }

    @Override
    public void setAliquotaIbsMunReg(BigDecimal aliquotaIbsMunReg) {
        this.aliquotaIbsMunReg = aliquotaIbsMunReg;
    }

    @Override
    public BigDecimal getRedAliquotaIbsMunReg() {
        if (this.redAliquotaIbsMunReg == null) this.redAliquotaIbsMunReg = BigDecimal.ZERO;
        return this.redAliquotaIbsMunReg;
    }

    @Override
    public void setRedAliquotaIbsMunReg(BigDecimal redAliquotaIbsMunReg) {
        this.redAliquotaIbsMunReg = redAliquotaIbsMunReg;
    }

    @Override
    public BigDecimal getAliquotaEfetIbsMunReg() {
        if (this.aliquotaEfetIbsMunReg == null) this.aliquotaEfetIbsMunReg = BigDecimal.ZERO;
        return this.aliquotaEfetIbsMunReg;
    }

    @Override
    public void setAliquotaEfetIbsMunReg(BigDecimal aliquotaEfetIbsMunReg) {
        this.aliquotaEfetIbsMunReg = aliquotaEfetIbsMunReg;
    }

    @Override
    public BigDecimal getValorIbsMunReg() {
        if (this.valorIbsMunReg == null) this.valorIbsMunReg = BigDecimal.ZERO;
        return this.valorIbsMunReg;
    }

    @Override
    public void setValorIbsMunReg(BigDecimal valorIbsMunReg) {
        this.valorIbsMunReg = valorIbsMunReg;
    }

    /**
     * Reg total IBS is a stored field with no link to the UF and Mun Reg parts.
     */
    @Override
    public BigDecimal getValorIbsReg() {
        if (this.valorIbsReg == null) this.valorIbsReg = BigDecimal.ZERO;
        return this.valorIbsReg;
    }

    @Override
    public void setValorIbsReg(BigDecimal valorIbsReg) {
        this.valorIbsReg = valorIbsReg;
    }

    @Override
    public BigDecimal getAliquotaCbsReg() {
        if (this.aliquotaCbsReg == null) this.aliquotaCbsReg = BigDecimal.ZERO;
        return this.aliquotaCbsReg;
    }

    @Override
    public void setAliquotaCbsReg(BigDecimal aliquotaCbsReg) {
        this.aliquotaCbsReg = aliquotaCbsReg;
    }

    @Override
    public BigDecimal getReducaoAliquotaCbsReg() {
        if (this.reducaoAliquotaCbsReg == null) this.reducaoAliquotaCbsReg = BigDecimal.ZERO;
        return this.reducaoAliquotaCbsReg;
    }

    @Override
    public void setReducaoAliquotaCbsReg(BigDecimal reducaoAliquotaCbsReg) {
        this.reducaoAliquotaCbsReg = reducaoAliquotaCbsReg;
    }

    @Override
    public BigDecimal getAliquotaEfetivaCbsReg() {
        if (this.aliquotaEfetivaCbsReg == null) this.aliquotaEfetivaCbsReg = BigDecimal.ZERO;
        return this.aliquotaEfetivaCbsReg;
    }

    @Override
    public void setAliquotaEfetivaCbsReg(BigDecimal aliquotaEfetivaCbsReg) {
        this.aliquotaEfetivaCbsReg = aliquotaEfetivaCbsReg;
    }

    @Override
    public BigDecimal getValorCbsReg() {
        if (this.valorCbsReg == null) this.valorCbsReg = BigDecimal.ZERO;
        return this.valorCbsReg;
    }

    @Override
    public void setValorCbsReg(BigDecimal valorCbsReg) {
        this.valorCbsReg = valorCbsReg;
    }

    /**
     * Deferred values and percentages are independent fields with stored-zero defaults. Nothing
     * derives the value from the percentage.
     */
    @Override
    public BigDecimal getValorIbsUfDiferido() {
        if (this.valorIbsUfDiferido == null) this.valorIbsUfDiferido = BigDecimal.ZERO;
        return this.valorIbsUfDiferido;
    }

    @Override
    public void setValorIbsUfDiferido(BigDecimal valorIbsUfDiferido) {
        this.valorIbsUfDiferido = valorIbsUfDiferido;
    }

    @Override
    public BigDecimal getPercentualIbsUfDiferido() {
        if (this.percentualIbsUfDiferido == null) this.percentualIbsUfDiferido = BigDecimal.ZERO;
        return this.percentualIbsUfDiferido;
    }

    @Override
    public void setPercentualIbsUfDiferido(BigDecimal percentualIbsUfDiferido) {
        this.percentualIbsUfDiferido = percentualIbsUfDiferido;
    }

    @Override
    public BigDecimal getValorIbsMunDiferido() {
        if (this.valorIbsMunDiferido == null) this.valorIbsMunDiferido = BigDecimal.ZERO;
        return this.valorIbsMunDiferido;
    }

    @Override
    public void setValorIbsMunDiferido(BigDecimal valorIbsMunDiferido) {
        this.valorIbsMunDiferido = valorIbsMunDiferido;
    }

    @Override
    public BigDecimal getPercentualIbsMunDiferido() {
        if (this.percentualIbsMunDiferido == null) this.percentualIbsMunDiferido = BigDecimal.ZERO;
        return this.percentualIbsMunDiferido;
    }

    @Override
    public void setPercentualIbsMunDiferido(BigDecimal percentualIbsMunDiferido) {
        this.percentualIbsMunDiferido = percentualIbsMunDiferido;
    }

    @Override
    public BigDecimal getValorCbsDiferido() {
        if (this.valorCbsDiferido == null) this.valorCbsDiferido = BigDecimal.ZERO;
        return this.valorCbsDiferido;
    }

    @Override
    public void setValorCbsDiferido(BigDecimal valorCbsDiferido) {
        this.valorCbsDiferido = valorCbsDiferido;
    }

    @Override
    public BigDecimal getPercentualCbsDiferido() {
        if (this.percentualCbsDiferido == null) this.percentualCbsDiferido = BigDecimal.ZERO;
        return this.percentualCbsDiferido;
    }

    @Override
    public void setPercentualCbsDiferido(BigDecimal percentualCbsDiferido) {
        this.percentualCbsDiferido = percentualCbsDiferido;
    }
    
    /**
     * Single-phase quantity with a stored-zero default; it is unrelated to getQuantidade, which is
     * fixed at one.
     */
    @Override
    public BigDecimal getQuantidadeMonoRetIbsCbs() {
        if(this.quantidadeMonoRetIbsCbs == null) this.quantidadeMonoRetIbsCbs = BigDecimal.ZERO;
        return this.quantidadeMonoRetIbsCbs;
    }
    
    @Override
    public void setQuantidadeMonoRetIbsCbs(BigDecimal quantidadeMonoRetIbsCbs) {
        this.quantidadeMonoRetIbsCbs = quantidadeMonoRetIbsCbs;
    }
    
    @Override
    public BigDecimal getAliquotaMonoRetIbs() {
        if(this.aliquotaMonoRetIbs == null) this.aliquotaMonoRetIbs = BigDecimal.ZERO;
        return this.aliquotaMonoRetIbs;
    }
    
    @Override
    public void setAliquotaMonoRetIbs(BigDecimal aliquotaMonoRetIbs) {
        this.aliquotaMonoRetIbs = aliquotaMonoRetIbs;
    }
    
    /**
     * Stored value, not quantity times rate; it defaults to a stored zero.
     */
    @Override
    public BigDecimal getValorMonoRetIbs() {
        if(this.valorMonoRetIbs == null) this.valorMonoRetIbs = BigDecimal.ZERO;
        return this.valorMonoRetIbs;
    }
    
    @Override
    public void setValorMonoRetIbs(BigDecimal valorMonoRetIbs) {
        this.valorMonoRetIbs = valorMonoRetIbs;
    }
    
    @Override
    public BigDecimal getAliquotaMonoRetCbs() {
        if(this.aliquotaMonoRetCbs == null) this.aliquotaMonoRetCbs = BigDecimal.ZERO;
        return this.aliquotaMonoRetCbs;
    }
    
    @Override
    public void setAliquotaMonoRetCbs(BigDecimal aliquotaMonoRetCbs) {
        this.aliquotaMonoRetCbs = aliquotaMonoRetCbs;
    }
    
    /**
     * Stored-zero default, like the other MonoRet getters.
     */
    @Override
    public BigDecimal getValorMonoRetCbs() {
        if(this.valorMonoRetCbs == null) this.valorMonoRetCbs = BigDecimal.ZERO;
        return this.valorMonoRetCbs;
    }
    
    /**
     * Accepts null, which the getter replaces with a stored zero on the next read.
     */
    @Override
    public void setValorMonoRetCbs(BigDecimal valorMonoRetCbs) {
        this.valorMonoRetCbs = valorMonoRetCbs;
    }
}
