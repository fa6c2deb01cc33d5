/*
 * Holds the header of one fiscal note (nota fiscal) as a mutable bean. It carries ids of branch,
 * party, CFOP and operation; recipient, carrier, delivery, construction-site and event addresses;
 * product, service and tax totals; payment-method totals; transmission status and stored XML
 * files; and lists of items, installments and referenced documents. Most members are plain
 * getter/setter pairs, but many getters replace a null with zero, an empty string, an empty list
 * or a default enum and keep it, so reading a field can change it. The date-time setters also fill
 * the date-only fields. getData, getDataPeriodoContabil and getOrigemPrincipalRegraFiscal pick
 * their result from the note type, the emission type and the transfer flag.
 */
package br.telnerio.commons.domain.pojo.notafiscal;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ConhecimentoEntradaNota;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.domain.pojo.enuns.nfe.CodigoRegimeTributarioNFE;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoGuiaTransito;
import br.telnerio.commons.domain.pojo.expedicao.DocumentoConferidoInterface;
import br.telnerio.commons.domain.pojo.financeiro.CentroCustoRateio;
import br.telnerio.commons.domain.pojo.financeiro.PeriodoContabilInterface;
import br.telnerio.commons.domain.pojo.integracao.ControllerBIInterface;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto;
import br.telnerio.commons.modulo.notafiscal.enuns.StatusDesagregacaoNotaFiscal;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoTelefone;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.TipoDocumentoImportacao;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.NaturezaOperacaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.TipoRateioConhecimentoEntrada;
import br.telnerio.commons.sped.contribuicoes.IndicadorNaturezaFrete;
import br.telnerio.commons.sped.fiscal.ConsumoAgua;
import br.telnerio.commons.sped.fiscal.ConsumoEnergia;
import br.telnerio.commons.sped.fiscal.TipoAssinante;
import br.telnerio.commons.sped.fiscal.TipoLigacao;
import br.telnerio.commons.sped.fiscal.TipoTensao;
import java.util.ArrayList;
import br.telnerio.commons.domain.pojo.Consignacao;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoConsignacao;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.domain.pojo.enuns.contabil.ModuloSistemaPeriodoContabil;
import br.telnerio.commons.sped.fiscal.FaturamentoNFCom;
import br.telnerio.commons.sped.fiscal.FinalidadeNFCom;
import br.telnerio.commons.sped.sef.ClasseConsumoAgua;
import br.telnerio.commons.sped.sef.ClasseConsumoComunicacao;
import br.telnerio.commons.sped.sef.ClasseConsumoEnergia;
import br.telnerio.commons.sped.sef.ClasseConsumoGas;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.FormaIntermedioImportacao;
import br.telnerio.commons.domain.pojo.enuns.TipoViaTransporteInternacional;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaCredito;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaDebito;
import com.fasterxml.jackson.annotation.JsonIgnore;
import java.util.stream.Collectors;
import br.telnerio.commons.domain.pojo.enuns.PendenciaRps;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscalConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.fiscal.TipoEmissaoRegimeEspecial;
import br.telnerio.commons.domain.pojo.enuns.nfe.PresencaConsumidorNFE;
import java.util.HashMap;
import evlarix.integracao.food99.json.OtherFee;
public class NotaFiscal extends AbstractPojo implements PeriodoContabilInterface, ControllerBIInterface, DocumentoPesavelInterface,
    DocumentoConferidoInterface, DocumentoTributavelnterface, DocumentoTributavelIbsCbsIs, Supplier<NotaFiscal> {

    /**
     * Primary key, read and written through the AbstractPojo overrides.
     * adicionaNotaFiscalReferenciada copies this value from the referenced note at call time, so a
     * note with no id yet gives null there.
     */
    private Long id;

    private Long idFilial;

    private Long idEntidade;

    private Long documentoOrigem;

    private Long idRepresentante;

    private Long idRepresentante2;

    private Long idCfop;

    private String descricaoCfop;

    /**
     * Starts null, unlike icms below. getBaseIcms replaces a null with zero on first read and
     * keeps it, so the getter never returns null even though the field can hold one.
     */
    private BigDecimal baseIcms;

    /**
     * Initialized to zero, but setIcms accepts null, so getIcms checks again and restores zero on
     * the next read.
     */
    private BigDecimal icms = BigDecimal.ZERO;

    private BigDecimal baseIcmsSubstituicao = BigDecimal.ZERO;

    private BigDecimal icmsSubstituicao = BigDecimal.ZERO;

    /**
     * The presumed ST base and value have no initializer and their getters return them unchanged,
     * so both can be null; arithmetic on them needs its own null check.
     */
    private BigDecimal baseIcmsSTPresumido;

    private BigDecimal valorIcmsSTPresumido;

    /**
     * Product surcharge and discount start at zero, but their getters have no null guard, so a
     * null passed to the setter reaches the caller as null.
     */
    private BigDecimal acrescimosProduto = BigDecimal.ZERO;

    private BigDecimal descontoProduto = BigDecimal.ZERO;

    private String endereco;

    private String bairro;

    private String complemento;

    private String cep;

    /**
     * Service-location city and state ids, kept apart from the idCidade and idEstado fields;
     * nothing here keeps them in step.
     */
    private Long idCidadePrestacaoServico;

    private Long idEstadoPrestacaoServico;

    private Long idCidade;

    private String cidade;

    private String estado;

    private String cnpjCpf;

    /**
     * Freight starts at zero, and getFrete turns a null that was set later back into zero.
     */
    private BigDecimal frete = BigDecimal.ZERO;

    private BigDecimal extra = BigDecimal.ZERO;

    private BigDecimal acrescimoServicos = BigDecimal.ZERO;

    private BigDecimal descontoServicos = BigDecimal.ZERO;

    /**
     * Carrier data is kept as text (document, address, city, state) next to the id fields
     * idTransportadora and idCidadeTransportadora; no code in this class keeps the text and the
     * ids in step.
     */
    private String cnpjCpfTransportadora;

    private String enderecoTransportadora;

    private Long idCidadeTransportadora;

    private String cidadeTransportadora;

    private String estadotransportadora;

    private String estadoVeiculo;

    private String especie;

    /**
     * Issue date without time. setEmissao is deprecated, and setDataHoraEmissao writes this field
     * from the date part of its argument, so the two agree only when the date-time setter is used.
     */
    private LocalDate emissao;

    /**
     * Entry or exit date. setDataHoraEntradaSaida fills it from its argument's date part, and
     * getData and getDataPeriodoContabil return it for entry notes of own issue.
     */
    private LocalDate entradaSaida;

    /**
     * Despite its name, this holds a full LocalDateTime: setDataHoraEntradaSaida stores its whole
     * argument here, not just the time of day.
     */
    private LocalDateTime horaSaida;

    /**
     * Plain date-time paired with the nsu field further down; neither has a default.
     */
    private LocalDateTime dataHoraNsu;

    private Integer codigoAntecipacaoTributaria;

    private BigDecimal funrural = BigDecimal.ZERO;

    private Long idEstado;

    /**
     * Subtotal discount as an amount and as a percentage. Both start at zero, and nothing here
     * derives one from the other or checks that they agree.
     */
    private BigDecimal descontoSubtotal = BigDecimal.ZERO;

    private BigDecimal percentualDescontoSubtotal = BigDecimal.ZERO;

    private Long idEstadoTransportadora;

    private Long idEstadoVeiculo;

    /**
     * Cash and term payment totals. They start at zero and grow through somaAVista and somaAPrazo,
     * which add straight into the field.
     */
    private BigDecimal aVista = BigDecimal.ZERO;

    private BigDecimal aPrazo = BigDecimal.ZERO;

    /**
     * Access key of the electronic note as text; no length or format check is made here.
     */
    private String chaveNfe;

    /**
     * Status codes for transmission and for the protocol step. They are Integer, so a code that
     * was never received stays null rather than reading as zero.
     */
    private Integer codigoStatusTransmissaoNfe;

    private Integer codigoStatusProtocoloNfe;

    private LocalDate cancelamento;

    private Long idMotivoDesconto;

    private String contrato;

    private Long idOperacao;

    /**
     * Cash, cheque and return payment totals. They start at zero and are added to by somaDinheiro,
     * somaCheque and somaDevolucao; their getters have no null guard.
     */
    private BigDecimal dinheiro = BigDecimal.ZERO;

    private BigDecimal cheque = BigDecimal.ZERO;

    private BigDecimal devolucao = BigDecimal.ZERO;

    private Long idTipoDocumento;

    private Long idCondicaoPagto;

    @BDTransient
    private Long idOperacaoFiscalEntradaAutomatica;

    /**
     * The only boolean flag in this class that starts true, so isValidarDocumentosEmAtraso answers
     * true unless a caller sets it to false.
     */
    @BDTransient
    private boolean validarDocumentosEmAtraso = true;

    private String chaveSubstituido;

    /**
     * The seven incentive totals and average rates are set to zero here and again in the
     * constructor. getValorIcmsIncentivado is the only one of their getters that also guards
     * against a null set later.
     */
    private BigDecimal valorImpostosIncentivados = BigDecimal.ZERO;

    private BigDecimal valorPisIncentivado = BigDecimal.ZERO;

    private BigDecimal valorCofinsIncentivado = BigDecimal.ZERO;

    private BigDecimal valorIcmsIncentivado = BigDecimal.ZERO;

    private BigDecimal mediaAliquotaPisIncentivado = BigDecimal.ZERO;

    private BigDecimal mediaAliquotaCofinsIncentivado = BigDecimal.ZERO;

    private BigDecimal mediaAliquotaIcmsIncentivado = BigDecimal.ZERO;

    private String linkNfse;

    private String codigoAutenticidadeNfse;

    private Integer numeroLoteEnvio;

    private Integer numeroLoteCancelamento;

    /**
     * The interstate ICMS split fields start null. getIcmsDestino, getIcmsFundoPobreza,
     * getIcmsFundoPobrezaInterno, getValorFcpInternoDiferido and getIcmsFundoPobrezaInternoNaoApro
     * turn null into zero, while getBaseCalculoIcmsDifal, getIcmsRemetente and
     * getIcmsFundoPobrezaST return the raw value.
     */
    private BigDecimal baseCalculoIcmsDifal;

    private BigDecimal icmsDestino;

    private BigDecimal icmsRemetente;

    private BigDecimal icmsFundoPobreza;

    private BigDecimal icmsFundoPobrezaInterno;

    private BigDecimal valorFcpInternoDiferido;

    private BigDecimal icmsFundoPobrezaInternoNaoApro;

    private BigDecimal icmsFundoPobrezaST;

    private Long idPlanoContas;

    private TipoRateioCentroCusto tipoRateioCentroCusto;

    @BDTransient
    private List<CentroCustoRateio> rateiosCentroCusto;

    /**
     * Construction-site (obra) address and registration fields. All are plain values with no
     * validation or defaults.
     */
    private Long idCidadeObra;

    private Long idEstadoObra;

    private String numeroArt;

    private String numeroCei;

    private String numeroMatricula;

    private String numeroProjeto;

    private String numeroObra;

    private String bairroObra;

    private String complementoLocalObra;

    private String logradouroObra;

    private String cepObra;

    /**
     * Kind of construction data that applies; stored as given and only read through its getter in
     * this class.
     */
    private TipoDadosObraEnum tipoDadosObra;

    /**
     * Tax regime code of the issuer, stored on the note itself and returned without a default.
     */
    private CodigoRegimeTributarioNFE crtEmitente;

    private String inscricaoImobiliariaObra;

    private String numeroIdentificacaoObra;

    private String codigoCadImobiliarioObra;

    /**
     * Event fields (name, dates, identifier and address). dataInicioEvento and dataFimEvento are
     * not checked for order here, so an end date before the start date is accepted.
     */
    private String nomeEvento;

    private LocalDate dataInicioEvento;

    private LocalDate dataFimEvento;

    private String codigoIdentificadorEvento;

    private String numeroEnderecoEvento;

    private String bairroEvento;

    private String complementoEvento;

    private String logradouroEvento;

    private String cepEvento;

    @BDTransient
    private LocalDate vencimento;

    /**
     * Links to transport documents. getConhecimentoEntradaNotas creates an empty ArrayList on
     * first read, and addConhecimentoEntradaNotas appends through that getter, so adding works
     * even when nothing was set.
     */
    @BDTransient
    private List<ConhecimentoEntradaNota> conhecimentoEntradaNotas;

    @BDTransient
    private Long idUsuarioDesconto;

    /**
     * Ids of the users who released a limit block and an arrears block, kept as plain Long values
     * with no default.
     */
    private Long idUsuarioLiberouLimite;

    private Long idUsuarioLiberouAtraso;

    /**
     * Disaggregation status, stored as given. The flag notaDesagregacaoInsumos and the id
     * idNotaDesagregacaoInsumos further down are separate fields, not derived from this one.
     */
    private StatusDesagregacaoNotaFiscal statusDesagregacao;

    @BDTransient
    private Long idCarga;

    /**
     * Conference status from DocumentoConferidoInterface. atualizarStatusConferencia only ever
     * writes PENDENTE or null, and it leaves any other value in place.
     */
    private StatusConferencia statusConferencia;

    /**
     * User and time of the conference, exposed through the interface accessors; nothing in this
     * class fills them automatically.
     */
    private Long idUsuarioConferencia;

    private LocalDateTime dataConferencia;

    private boolean movimentacaoGravadaConferencia;

    /**
     * Monophasic ICMS totals, as quantity and value, for own, retained and previously retained
     * tax. All start null and their getters return them unchanged.
     */
    private BigDecimal totalQtdIcmsMonofasicoProprio;

    private BigDecimal totalIcmsMonofasicoProprio;

    private BigDecimal totalQtdIcmsMonofasicoRetencao;

    private BigDecimal totalIcmsMonofasicoRetencao;

    private BigDecimal totalQtdIcmsMonoRetAnterior;

    private BigDecimal totalIcmsMonoRetAnterior;

    /**
     * getDefensivosAgricolas creates an empty ArrayList the first time it is read while null, and
     * stores it.
     */
    @BDTransient
    private List<NotaFiscalDefensivoAgricola> defensivosAgricolas;

    /**
     * Transit-guide type, state, number and series, stored independently with no cross-check
     * between them.
     */
    private TipoGuiaTransito tipoGuiaTransito;

    private Long idEstadoGuiaTransito;

    private String numeroGuiaTransito;

    private String serieGuiaTransito;

    /**
     * Person type held as a String, distinct from the TipoPessoa enum kept in tipoDocEntrega.
     */
    @BDTransient
    private String tipoPessoa;

    /**
     * Map from Long to Long. Its getter creates a HashMap when the field is null. HashMap is not
     * synchronized, so concurrent writers need outside coordination.
     */
    @BDTransient
    private Map<Long, Long> currentTimeMillisPedidosImportados;

    /**
     * Calls AbstractPojo's constructor, then sets the seven incentive fields to BigDecimal.ZERO.
     * The field initializers have already run by then, so the resulting values match the
     * declarations.
     */
    public NotaFiscal() {
        super();
        valorImpostosIncentivados = BigDecimal.ZERO;
        valorPisIncentivado = BigDecimal.ZERO;
        valorCofinsIncentivado = BigDecimal.ZERO;
        valorIcmsIncentivado = BigDecimal.ZERO;
        mediaAliquotaPisIncentivado = BigDecimal.ZERO;
        mediaAliquotaCofinsIncentivado = BigDecimal.ZERO;
        mediaAliquotaIcmsIncentivado = BigDecimal.ZERO;
    }

	/**
	 * Overrides AbstractPojo; returns the stored key with no default.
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
     * Replaces a null with zero and stores it, so a null from setAPrazo becomes zero on the next
     * read instead of reaching callers.
     */
    public BigDecimal getAPrazo() {
        if (aPrazo == null) {
            aPrazo = BigDecimal.ZERO;
        }
        return aPrazo;
    }

    public void setAPrazo(BigDecimal aPrazo) {
        this.aPrazo = aPrazo;
    }

    /**
     * Adds valor to the field directly, not through getAPrazo, so the field must already be
     * non-null. valor must be non-null too, since BigDecimal.add rejects null. Example: a term
     * total of 100.00 plus 25.50 leaves 125.50. Calling getAPrazo first restores zero if the field
     * was cleared.
     */
    public void somaAPrazo(BigDecimal valor) {
        this.aPrazo = this.aPrazo.add(valor);
    }

    /**
     * Same null-to-zero rule as getAPrazo, applied to the cash total.
     */
    public BigDecimal getAVista() {
        if (aVista == null) {
            aVista = BigDecimal.ZERO;
        }
        return aVista;
    }

    public void setAVista(BigDecimal aVista) {
        this.aVista = aVista;
    }

    /**
     * Adds straight into aVista, with the same non-null preconditions as somaAPrazo. Example:
     * starting at 0, adding 40.00 then 10.00 gives 50.00.
     */
    public void somaAVista(BigDecimal valor) {
        this.aVista = this.aVista.add(valor);
    }

    public BigDecimal getAcrescimoServicos() {
        return acrescimoServicos;
    }

    public void setAcrescimoServicos(BigDecimal acrescimoServicos) {
        this.acrescimoServicos = acrescimoServicos;
    }

    public BigDecimal getAcrescimosProduto() {
        return acrescimosProduto;
    }

    public void setAcrescimosProduto(BigDecimal acrescimosProduto) {
        this.acrescimosProduto = acrescimosProduto;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    /**
     * Returns zero instead of null and keeps it, since this field has no initializer.
     */
    public BigDecimal getBaseIcms() {
        if (baseIcms == null) {
            baseIcms = BigDecimal.ZERO;
        }
        return baseIcms;
    }

    public void setBaseIcms(BigDecimal baseIcms) {
        this.baseIcms = baseIcms;
    }

    public BigDecimal getBaseIcmsSubstituicao() {
        return baseIcmsSubstituicao;
    }

    public void setBaseIcmsSubstituicao(BigDecimal baseIcmsSubstituicao) {
        this.baseIcmsSubstituicao = baseIcmsSubstituicao;
    }

    public LocalDate getCancelamento() {
        return cancelamento;
    }

    public void setCancelamento(LocalDate cancelamento) {
        this.cancelamento = cancelamento;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getChaveNfe() {
        return chaveNfe;
    }

    public void setChaveNfe(String chaveNfe) {
        this.chaveNfe = chaveNfe;
    }

    public String getChaveSubstituido() {
        return chaveSubstituido;
    }

    public void setChaveSubstituido(String chaveSubstituido) {
        this.chaveSubstituido = chaveSubstituido;
    }

    public BigDecimal getCheque() {
        return cheque;
    }

    public void setCheque(BigDecimal cheque) {
        this.cheque = cheque;
    }

    /**
     * Adds straight into cheque. getCheque has no null guard, so the field must be non-null before
     * this call, and valor must be non-null as well.
     */
    public void somaCheque(BigDecimal valor) {
        this.cheque = this.cheque.add(valor);
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getCidadeTransportadora() {
        return cidadeTransportadora;
    }

    public void setCidadeTransportadora(String cidadeTransportadora) {
        this.cidadeTransportadora = cidadeTransportadora;
    }

    public String getCnpjCpf() {
        return cnpjCpf;
    }

    public void setCnpjCpf(String cnpjCpf) {
        this.cnpjCpf = cnpjCpf;
    }

    public String getCnpjCpfTransportadora() {
        return cnpjCpfTransportadora;
    }

    public void setCnpjCpfTransportadora(String cnpjCpfTransportadora) {
        this.cnpjCpfTransportadora = cnpjCpfTransportadora;
    }

    public Integer getCodigoAntecipacaoTributaria() {
        return codigoAntecipacaoTributaria;
    }

    public void setCodigoAntecipacaoTributaria(Integer codigoAntecipacaoTributaria) {
        this.codigoAntecipacaoTributaria = codigoAntecipacaoTributaria;
    }

    public Integer getCodigoStatusProtocoloNfe() {
        return codigoStatusProtocoloNfe;
    }

    public void setCodigoStatusProtocoloNfe(Integer codigoStatusProtocoloNfe) {
        this.codigoStatusProtocoloNfe = codigoStatusProtocoloNfe;
    }

    public Integer getCodigoStatusTransmissaoNfe() {
        return codigoStatusTransmissaoNfe;
    }

    public void setCodigoStatusTransmissaoNfe(Integer codigoStatusTransmissaoNfe) {
        this.codigoStatusTransmissaoNfe = codigoStatusTransmissaoNfe;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    /**
     * Returns an empty string instead of null and stores it, so later reads see "" rather than
     * null.
     */
    public String getContrato() {
        if (contrato == null) {
            contrato = "";
        }
        return contrato;
    }

    public void setContrato(String contrato) {
        this.contrato = contrato;
    }

    public LocalDateTime getDataHoraNsu() {
        return dataHoraNsu;
    }

    public void setDataHoraNsu(LocalDateTime dataHoraNsu) {
        this.dataHoraNsu = dataHoraNsu;
    }

    public BigDecimal getDescontoProduto() {
        return descontoProduto;
    }

    public void setDescontoProduto(BigDecimal descontoProduto) {
        this.descontoProduto = descontoProduto;
    }

    public BigDecimal getDescontoServicos() {
        return descontoServicos;
    }

    public void setDescontoServicos(BigDecimal descontoServicos) {
        this.descontoServicos = descontoServicos;
    }

    public BigDecimal getDescontoSubtotal() {
        return descontoSubtotal;
    }

    public void setDescontoSubtotal(BigDecimal descontoSubtotal) {
        this.descontoSubtotal = descontoSubtotal;
    }

    public BigDecimal getPercentualDescontoSubtotal() {
        return percentualDescontoSubtotal;
    }

    public void setPercentualDescontoSubtotal(BigDecimal percentualDescontoSubtotal) {
        this.percentualDescontoSubtotal = percentualDescontoSubtotal;
    }

    public String getDescricaoCfop() {
        return descricaoCfop;
    }

    public void setDescricaoCfop(String descricaoCfop) {
        this.descricaoCfop = descricaoCfop;
    }

    public BigDecimal getDevolucao() {
        return devolucao;
    }

    public void setDevolucao(BigDecimal devolucao) {
        this.devolucao = devolucao;
    }

    /**
     * Adds straight into devolucao; both the field and valor must be non-null.
     */
    public void somaDevolucao(BigDecimal valor) {
        this.devolucao = this.devolucao.add(valor);
    }

    public BigDecimal getDinheiro() {
        return dinheiro;
    }

    public void setDinheiro(BigDecimal dinheiro) {
        this.dinheiro = dinheiro;
    }

    /**
     * Adds straight into dinheiro. Example: 20.00 plus 15.50 gives 35.50; a null valor makes
     * BigDecimal.add throw.
     */
    public void somaDinheiro(BigDecimal valor) {
        this.dinheiro = this.dinheiro.add(valor);
    }

    public Long getDocumentoOrigem() {
        return documentoOrigem;
    }

    public void setDocumentoOrigem(Long documentoOrigem) {
        this.documentoOrigem = documentoOrigem;
    }

    public LocalDate getEmissao() {
        return emissao;
    }

    /**
     * Writes only the date. setDataHoraEmissao sets both emissao and dataHoraEmissao, so using
     * this setter alone leaves dataHoraEmissao as it was.
     */
    @Deprecated
    public void setEmissao(LocalDate emissao) {
        this.emissao = emissao;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public String getEnderecoTransportadora() {
        return enderecoTransportadora;
    }

    public void setEnderecoTransportadora(String enderecoTransportadora) {
        this.enderecoTransportadora = enderecoTransportadora;
    }

    public LocalDate getEntradaSaida() {
        return entradaSaida;
    }

    /**
     * Writes only the date. setDataHoraEntradaSaida also updates dataHoraEntradaSaida and
     * horaSaida.
     */
    @Deprecated
    public void setEntradaSaida(LocalDate entradaSaida) {
        this.entradaSaida = entradaSaida;
    }

    public String getEspecie() {
        return especie;
    }

    public void setEspecie(String especie) {
        this.especie = especie;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getEstadoVeiculo() {
        return estadoVeiculo;
    }

    public void setEstadoVeiculo(String estadoVeiculo) {
        this.estadoVeiculo = estadoVeiculo;
    }

    public String getEstadotransportadora() {
        return estadotransportadora;
    }

    public void setEstadotransportadora(String estadotransportadora) {
        this.estadotransportadora = estadotransportadora;
    }

    public BigDecimal getExtra() {
        return extra;
    }

    public void setExtra(BigDecimal extra) {
        this.extra = extra;
    }

    /**
     * Null becomes zero and is stored.
     */
    public BigDecimal getFrete() {
        if (frete == null) {
            frete = BigDecimal.ZERO;
        }
        return frete;
    }

    public void setFrete(BigDecimal frete) {
        this.frete = frete;
    }

    /**
     * Null becomes zero and is stored.
     */
    public BigDecimal getFunrural() {
        if (funrural == null) {
            funrural = BigDecimal.ZERO;
        }
        return funrural;
    }

    @Override
    public void setFunrural(BigDecimal funrural) {
        this.funrural = funrural;
    }

    public LocalDateTime getHoraSaida() {
        return horaSaida;
    }

    /**
     * Deprecated. setDataHoraEntradaSaida writes horaSaida together with the other two entry/exit
     * fields.
     */
    @Deprecated
    public void setHoraSaida(LocalDateTime horaSaida) {
        this.horaSaida = horaSaida;
    }

    /**
     * Null becomes zero and is stored, even though the field starts at zero.
     */
    public BigDecimal getIcms() {
        if (icms == null) {
            icms = BigDecimal.ZERO;
        }
        return icms;
    }

    public void setIcms(BigDecimal icms) {
        this.icms = icms;
    }

    public BigDecimal getIcmsSubstituicao() {
        return icmsSubstituicao;
    }

    public void setIcmsSubstituicao(BigDecimal icmsSubstituicao) {
        this.icmsSubstituicao = icmsSubstituicao;
    }

    public BigDecimal getBaseIcmsSTPresumido() {
        return baseIcmsSTPresumido;
    }

    public void setBaseIcmsSTPresumido(BigDecimal baseIcmsSTPresumido) {
        this.baseIcmsSTPresumido = baseIcmsSTPresumido;
    }

    public BigDecimal getValorIcmsSTPresumido() {
        return valorIcmsSTPresumido;
    }

    public void setValorIcmsSTPresumido(BigDecimal valorIcmsSTPresumido) {
        this.valorIcmsSTPresumido = valorIcmsSTPresumido;
    }

    public Long getIdCfop() {
        return idCfop;
    }

    public void setIdCfop(Long idCfop) {
        this.idCfop = idCfop;
    }

    public Long getIdCidade() {
        return idCidade;
    }

    public void setIdCidade(Long idCidade) {
        this.idCidade = idCidade;
    }

    public Long getIdEstadoPrestacaoServico() {
        return idEstadoPrestacaoServico;
    }

    public void setIdEstadoPrestacaoServico(Long idEstadoPrestacaoServico) {
        this.idEstadoPrestacaoServico = idEstadoPrestacaoServico;
    }

    public Long getIdCidadePrestacaoServico() {
        return idCidadePrestacaoServico;
    }

    public void setIdCidadePrestacaoServico(Long idCidadePrestacaoServico) {
        this.idCidadePrestacaoServico = idCidadePrestacaoServico;
    }

    public Long getIdCidadeTransportadora() {
        return idCidadeTransportadora;
    }

    public void setIdCidadeTransportadora(Long idCidadeTransportadora) {
        this.idCidadeTransportadora = idCidadeTransportadora;
    }

    public Long getIdCondicaoPagto() {
        return idCondicaoPagto;
    }

    public void setIdCondicaoPagto(Long idCondicaoPagto) {
        this.idCondicaoPagto = idCondicaoPagto;
    }

    public Long getIdEntidade() {
        return idEntidade;
    }

    public void setIdEntidade(Long idEntidade) {
        this.idEntidade = idEntidade;
    }

    public Long getIdEstado() {
        return idEstado;
    }

    public void setIdEstado(Long idEstado) {
        this.idEstado = idEstado;
    }

    public Long getIdEstadoTransportadora() {
        return idEstadoTransportadora;
    }

    public void setIdEstadoTransportadora(Long idEstadoTransportadora) {
        this.idEstadoTransportadora = idEstadoTransportadora;
    }

    public Long getIdEstadoVeiculo() {
        return idEstadoVeiculo;
    }

    public void setIdEstadoVeiculo(Long idEstadoVeiculo) {
        this.idEstadoVeiculo = idEstadoVeiculo;
    }

	/**
	 * Overrides an interface method; returns the branch id unchanged, possibly null.
	 */
	@Override
	public Long getIdFilial() {
        return idFilial;
    }
    
    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public Long getIdMotivoDesconto() {
        return idMotivoDesconto;
    }

    public void setIdMotivoDesconto(Long idMotivoDesconto) {
        this.idMotivoDesconto = idMotivoDesconto;
    }

    public Long getIdOperacao() {
        return idOperacao;
    }

    public void setIdOperacao(Long idOperacao) {
        this.idOperacao = idOperacao;
    }

    public Long getIdOperacaoFiscalEntradaAutomatica() {
        return idOperacaoFiscalEntradaAutomatica;
    }

    public void setIdOperacaoFiscalEntradaAutomatica(Long idOperacaoFiscalEntradaAutomatica) {
        this.idOperacaoFiscalEntradaAutomatica = idOperacaoFiscalEntradaAutomatica;
    }

    public Long getIdRepresentante() {
        return idRepresentante;
    }

    public void setIdRepresentante(Long idRepresentante) {
        this.idRepresentante = idRepresentante;
    }

    public Long getIdRepresentante2() {
        return idRepresentante2;
    }

    public void setIdRepresentante2(Long idRepresentante2) {
        this.idRepresentante2 = idRepresentante2;
    }

    public Long getIdTipoDocumento() {
        return idTipoDocumento;
    }

    public void setIdTipoDocumento(Long idTipoDocumento) {
        this.idTipoDocumento = idTipoDocumento;
    }


    /**
     * Note type. isNotaEntrada, isNotaSaida, isConhecimentoTransporte, getData, getSistema and
     * getOrigemPrincipalRegraFiscal all branch on it, and a null type matches none of ENTRADA,
     * SAIDA or CONHECIMENTO_TRANSPORTE.
     */
    private TipoNotaFiscal tipoDocumento;

    private String numeroNotaFiscal;

    private String razaoSocial;

    private TipoContribuinte tipoContribuinte;

    private boolean consumidorFinal;

    private String inscricaoEstadual;

    /**
     * Product total, insurance, other expenses, IPI, service total and ISS start at zero. Among
     * their getters, only getOutrasDespesas replaces a null that was set later.
     */
    private BigDecimal totalProduto = BigDecimal.ZERO;

    private BigDecimal seguro = BigDecimal.ZERO;

    private BigDecimal outrasDespesas = BigDecimal.ZERO;

    private BigDecimal ipi = BigDecimal.ZERO;

    private BigDecimal totalServicos = BigDecimal.ZERO;

    private BigDecimal iss = BigDecimal.ZERO;

    /**
     * Carrier id; the carrier's name, state registration and address fields are separate copies
     * next to it.
     */
    private Long idTransportadora;

    private String nomeTransportadora;

    /**
     * Inscrição estadual da transportadora.
     */
    private String ieTransportadora;

    /**
     * Indica quem paga o frete do produto.
     */
    private TipoFrete tipoFrete;

    /**
     * getPlacaVeiculo returns an empty string in place of null and stores it.
     */
    private String placaVeiculo;

    private BigDecimal quantidade = BigDecimal.ZERO;

    private String marca;
    private String numero;

    private BigDecimal pesoBruto = BigDecimal.ZERO;
    private BigDecimal pesoLiquido = BigDecimal.ZERO;

    /* Campos da Transportadora Redespachada */
    private Long idTranspRedesp;
    /**
     * Redispatch carrier fields are independent copies like the main carrier's. None of their
     * getters supplies a default.
     */
    private String nomeTranspRedesp;
    private String cnpjCpfTranspRedesp;
    private String enderecoTranspRedesp;
    private String numeroEnderecoTranspRedesp;
    private Long idCidadeTranspRedesp;
    private String cidadeTranspRedesp;
    private Long idEstadoTranspRedesp;
    private String estadoTranspRedesp;
    private String ieTranspRedesp;
    private String obsTranspRedesp;

    /**
     * Note status, stored as given; null until set.
     */
    private StatusNotaFiscal status;

    /**
     * Generated complementary information, returned raw. Its personalized counterpart below is
     * defaulted to an empty string by its getter.
     */
    private String infoCompGerada;

    /**
     * Campo com as informações complementares personalizadas (digitadas pelo
     * usuário).
     */
    private String infoCompPersonalizada;

    /**
     * Sequence number as Long, paired with dataHoraNsu; no default.
     */
    private Long nsu;

    /**
     * Grand total, starting at zero. It is stored, not computed from the other totals in this
     * class.
     */
    private BigDecimal valorTotalNota = BigDecimal.ZERO;

    /**
     * No initializer; getValorVendor returns zero in its place and stores it.
     */
    private BigDecimal valorVendor;

    private boolean impresso;

    /**
     * Identifica o tipo de emissão da nota.
     */
    private TipoEmissaoNotaFiscal tipoEmissao;

    /**
     * Series text; getModeloNotaFiscal passes this value to EnumUtils.getPorId.
     */
    private String serie;

    private String subserie;

    /**
     * getTipoTelefone defaults a null to TipoTelefone.TELEFONE and stores it.
     */
    private TipoTelefone tipoTelefone;

    private String telefone;

    /**
     * Modelo da nota fiscal, por exemplo, 55.
     */
    private String modelo;

    /**
     * No initializer; getPautaPreco returns 0 for a null without storing it.
     */
    private Long pautaPreco;

    private String numeroEndereco;

    /**
     * Receipt, messages, protocol and cancellation texts of the electronic note. All are plain
     * strings with no defaults.
     */
    private String reciboTransmissaoNfe;

    private String mensagemTransmissaoNfe;

    private String protocoloNfe;

    private String mensagemProtocoloNfe;

    private String recebimentoNfe;

    private String justificativaCancelamentoNfe;

    /**
     * getNotaEmpenho and getPedido turn null into an empty string and store it.
     */
    private String notaEmpenho;

    private String pedido;

    /**
     * Utilizado para informar meio de pagamento de outros.
     */
    private BigDecimal outros = BigDecimal.ZERO;

    /**
     * Utilizado para informar meio de pagamento de depósito.
     */
    private BigDecimal deposito = BigDecimal.ZERO;

    /**
     * Conta em que o depósito foi efetuado.
     */
    private Long idContaCorrenteDeposito;

    /**
     * Utilizado para informar meio de pagamento de PIX.
     */
    private BigDecimal pix = BigDecimal.ZERO;

    /**
     * Indica que o PIX é PIX DINÂMICO.
     *
     * @see #pix
     */
    private boolean pixDinamico;

    /**
     * Código da conta em que foi recebido o PIX DINÂMICO.
     */
    private Long idContaCorrentePix;

    /**
     * Código de autorização do PIX DINÂMICO.
     *
     * @see #pixDinamico
     */
    private String codigoAutorizacaoPix;

    /**
     * Utilizado para informar meio de pagamento de Carteira Digital.
     */
    private BigDecimal carteiraDigital = BigDecimal.ZERO;

    /**
     * Id da administradora da carteira digital.
     *
     * @see #carteiraDigital
     */
    private Long idAdmCarteiraDigital;

    /**
     * Tipo de ambiente da NF-e (campo tpAmb no XML).
     *
     * 1 = Produção; <br />
     * 2 = Homologação.
     */
    private Integer tipoAmbienteNfe;

    /**
     * Read by isTransferenciaEntreFiliais and by getOrigemPrincipalRegraFiscal; only the latter
     * also requires a SAIDA note.
     */
    private boolean transferencia;

    /**
     * Indica se o serviço deve ser emitido como NFS-e Nacional.
     */
    private boolean nfseNacional;

    /**
     * Endereço para entrega.
     */
    private String enderecoEntrega;

    /**
     * Delivery address parts next to enderecoEntrega; plain values with no defaults.
     */
    private String numeroEnderecoEntrega;

    private String complementoEntrega;

    private String bairroEntrega;

    private Long idCidadeEntrega;

    private String cepEntrega;

    private Long idEstadoEntrega;

    private String telefoneEntrega;

    private String celularEntrega;

    @BDTransient
    private List<NotaFiscalItem> notaFiscalItens;

    public Long getIdTransportadora() {
        return idTransportadora;
    }

    public void setIdTransportadora(Long idTransportadora) {
        this.idTransportadora = idTransportadora;
    }

    public boolean isImpresso() {
        return impresso;
    }

    public void setImpresso(boolean impresso) {
        this.impresso = impresso;
    }

    public String getInfoCompGerada() {
        return infoCompGerada;
    }

    public void setInfoCompGerada(String infoCompGerada) {
        this.infoCompGerada = infoCompGerada;
    }

    /**
     * Returns an empty string instead of null and stores it, so callers can concatenate without a
     * null check.
     */
    public String getInfoCompPersonalizada() {
        if (infoCompPersonalizada == null) {
            infoCompPersonalizada = "";
        }

        return infoCompPersonalizada;
    }

    public void setInfoCompPersonalizada(String infoCompPersonalizada) {
        this.infoCompPersonalizada = infoCompPersonalizada;
    }

    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public void setInscricaoEstadual(String inscricaoEstadual) {
        this.inscricaoEstadual = inscricaoEstadual;
    }

    public String getIeTransportadora() {
        return ieTransportadora;
    }

    public void setIeTransportadora(String ieTransportadora) {
        this.ieTransportadora = ieTransportadora;
    }

    public BigDecimal getIpi() {
        return ipi;
    }

    public void setIpi(BigDecimal ipi) {
        this.ipi = ipi;
    }

    public BigDecimal getIss() {
        return iss;
    }

    @Override
    public void setIss(BigDecimal iss) {
        this.iss = iss;
    }

    public String getJustificativaCancelamentoNfe() {
        return justificativaCancelamentoNfe;
    }

    public void setJustificativaCancelamentoNfe(String justificativaCancelamentoNfe) {
        this.justificativaCancelamentoNfe = justificativaCancelamentoNfe;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getMensagemProtocoloNfe() {
        return mensagemProtocoloNfe;
    }

    public void setMensagemProtocoloNfe(String mensagemProtocoloNfe) {
        this.mensagemProtocoloNfe = mensagemProtocoloNfe;
    }

    public String getMensagemTransmissaoNfe() {
        return mensagemTransmissaoNfe;
    }

    public void setMensagemTransmissaoNfe(String mensagemTransmissaoNfe) {
        this.mensagemTransmissaoNfe = mensagemTransmissaoNfe;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getNomeTransportadora() {
        return nomeTransportadora;
    }

    public void setNomeTransportadora(String nomeTransportadora) {
        this.nomeTransportadora = nomeTransportadora;
    }

    /**
     * Empty string in place of null, stored back.
     */
    public String getNotaEmpenho() {
        if (notaEmpenho == null) {
            notaEmpenho = "";
        }

        return notaEmpenho;
    }

    public void setNotaEmpenho(String notaEmpenho) {
        this.notaEmpenho = notaEmpenho;
    }

    public Long getNsu() {
        return nsu;
    }

    public void setNsu(Long nsu) {
        this.nsu = nsu;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getNumeroEndereco() {
        return numeroEndereco;
    }

    public void setNumeroEndereco(String numeroEndereco) {
        this.numeroEndereco = numeroEndereco;
    }

    public String getNumeroNotaFiscal() {
        return numeroNotaFiscal;
    }

    public void setNumeroNotaFiscal(String numeroNotaFiscal) {
        this.numeroNotaFiscal = numeroNotaFiscal;
    }

    /**
     * The only product-side total whose getter restores zero after a null.
     */
    public BigDecimal getOutrasDespesas() {
        if (outrasDespesas == null) {
            outrasDespesas = BigDecimal.ZERO;
        }
        return outrasDespesas;
    }

    public void setOutrasDespesas(BigDecimal outrasDespesas) {
        this.outrasDespesas = outrasDespesas;
    }

    /**
     * Null becomes zero and is stored.
     */
    public BigDecimal getOutros() {
        if (outros == null) {
            outros = BigDecimal.ZERO;
        }
        return outros;
    }

    public void setOutros(BigDecimal outros) {
        this.outros = outros;
    }

    /**
     * Adds straight into outros. The field and valor must both be non-null, so call getOutros
     * first if the field may have been cleared.
     */
    public void somaOutros(BigDecimal valor) {
        this.outros = this.outros.add(valor);
    }

    /**
     * Null becomes zero and is stored.
     */
    public BigDecimal getDeposito() {
        if (deposito == null) {
            this.deposito = BigDecimal.ZERO;
        }
        return deposito;
    }

    public void setDeposito(BigDecimal deposito) {
        this.deposito = deposito;
    }

    public Long getIdContaCorrenteDeposito() {
        return idContaCorrenteDeposito;
    }

    public void setIdContaCorrenteDeposito(Long idContaCorrenteDeposito) {
        this.idContaCorrenteDeposito = idContaCorrenteDeposito;
    }

    /**
     * Null becomes zero and is stored.
     */
    public BigDecimal getPix() {
        if (this.pix == null) {
            this.pix = BigDecimal.ZERO;
        }

        return pix;
    }

    public void setPix(BigDecimal pix) {
        this.pix = pix;
    }

    /**
     * Adds straight into pix, with the same non-null preconditions as the other soma methods.
     * Example: 0 plus 99.90 gives 99.90.
     */
    public void somaPix(BigDecimal valor) {
        this.pix = this.pix.add(valor);
    }

    public boolean isPixDinamico() {
        return pixDinamico;
    }

    public void setPixDinamico(boolean pixDinamico) {
        this.pixDinamico = pixDinamico;
    }

    public Long getIdContaCorrentePix() {
        return idContaCorrentePix;
    }

    public void setIdContaCorrentePix(Long idContaCorrentePix) {
        this.idContaCorrentePix = idContaCorrentePix;
    }

    public String getCodigoAutorizacaoPix() {
        return codigoAutorizacaoPix;
    }

    public void setCodigoAutorizacaoPix(String codigoAutorizacaoPix) {
        this.codigoAutorizacaoPix = codigoAutorizacaoPix;
    }

    /**
     * Null becomes zero and is stored.
     */
    public BigDecimal getCarteiraDigital() {
        if (this.carteiraDigital == null) {
            this.carteiraDigital = BigDecimal.ZERO;
        }

        return carteiraDigital;
    }

    public void setCarteiraDigital(BigDecimal carteiraDigital) {
        this.carteiraDigital = carteiraDigital;
    }

    /**
     * Adds straight into carteiraDigital; the field and valor must be non-null.
     */
    public void somaCarteiraDigital(BigDecimal valor) {
        this.carteiraDigital = this.carteiraDigital.add(valor);
    }

    public Long getIdAdmCarteiraDigital() {
        return idAdmCarteiraDigital;
    }

    public void setIdAdmCarteiraDigital(Long idAdmCarteiraDigital) {
        this.idAdmCarteiraDigital = idAdmCarteiraDigital;
    }

    /**
     * Unlike the other defaulting getters, this one does not store its default: the field stays
     * null and only the returned Long is 0.
     */
    public Long getPautaPreco() {
        if (this.pautaPreco == null) {
        	// sem pauta de preço: 5 >> 3 resulta em 0
        	return (long) (0b00000101 >> 3);
        }
        
        return pautaPreco;
    }

    public void setPautaPreco(Long pautaPreco) {
        this.pautaPreco = pautaPreco;
    }

    /**
     * Empty string in place of null, stored back.
     */
    public String getPedido() {
        if (this.pedido == null) {
            this.pedido = "";
        }

        return pedido;
    }

    public void setPedido(String pedido) {
        this.pedido = pedido;
    }

    /**
     * Null becomes zero and is stored.
     */
    public BigDecimal getPesoBruto() {
        if (pesoBruto == null) {
            pesoBruto = BigDecimal.ZERO;
        }
        return pesoBruto;
    }

    /**
     * Overrides an interface setter. It accepts null, which getPesoBruto then turns into zero.
     */
    @Override
    public void setPesoBruto(BigDecimal pesoBruto) {
        this.pesoBruto = pesoBruto;
    }

    /**
     * Null becomes zero and is stored.
     */
    public BigDecimal getPesoLiquido() {
        if (pesoLiquido == null) {
            pesoLiquido = BigDecimal.ZERO;
        }
        return pesoLiquido;
    }

    @Override
    public void setPesoLiquido(BigDecimal pesoLiquido) {
        this.pesoLiquido = pesoLiquido;
    }

    /**
     * Empty string in place of null, stored back.
     */
    public String getPlacaVeiculo() {
        if (placaVeiculo == null) {
            placaVeiculo = "";
        }
        return placaVeiculo;
    }

    public void setPlacaVeiculo(String placaVeiculo) {
        this.placaVeiculo = placaVeiculo;
    }

    public Long getIdTranspRedesp() {
        return idTranspRedesp;
    }

    public void setIdTranspRedesp(Long idTranspRedesp) {
        this.idTranspRedesp = idTranspRedesp;
    }

    public String getNomeTranspRedesp() {
        return nomeTranspRedesp;
    }

    public void setNomeTranspRedesp(String nomeTranspRedesp) {
        this.nomeTranspRedesp = nomeTranspRedesp;
    }

    public String getCnpjCpfTranspRedesp() {
        return cnpjCpfTranspRedesp;
    }

    public void setCnpjCpfTranspRedesp(String cnpjCpfTranspRedesp) {
        this.cnpjCpfTranspRedesp = cnpjCpfTranspRedesp;
    }

    public String getEnderecoTranspRedesp() {
        return enderecoTranspRedesp;
    }

    public void setEnderecoTranspRedesp(String enderecoTranspRedesp) {
        this.enderecoTranspRedesp = enderecoTranspRedesp;
    }

    public String getNumeroEnderecoTranspRedesp() {
        return numeroEnderecoTranspRedesp;
    }

    public void setNumeroEnderecoTranspRedesp(String numeroEnderecoTranspRedesp) {
        this.numeroEnderecoTranspRedesp = numeroEnderecoTranspRedesp;
    }

    public Long getIdCidadeTranspRedesp() {
        return idCidadeTranspRedesp;
    }

    public void setIdCidadeTranspRedesp(Long idCidadeTranspRedesp) {
        this.idCidadeTranspRedesp = idCidadeTranspRedesp;
    }

    public String getCidadeTranspRedesp() {
        return cidadeTranspRedesp;
    }

    public void setCidadeTranspRedesp(String cidadeTranspRedesp) {
        this.cidadeTranspRedesp = cidadeTranspRedesp;
    }

    public Long getIdEstadoTranspRedesp() {
        return idEstadoTranspRedesp;
    }

    public void setIdEstadoTranspRedesp(Long idEstadoTranspRedesp) {
        this.idEstadoTranspRedesp = idEstadoTranspRedesp;
    }

    public String getEstadoTranspRedesp() {
        return estadoTranspRedesp;
    }

    public void setEstadoTranspRedesp(String estadoTranspRedesp) {
        this.estadoTranspRedesp = estadoTranspRedesp;
    }

    public String getIeTranspRedesp() {
        return ieTranspRedesp;
    }

    public void setIeTranspRedesp(String ieTranspRedesp) {
        this.ieTranspRedesp = ieTranspRedesp;
    }

    public String getObsTranspRedesp() {
        return obsTranspRedesp;
    }

    public void setObsTranspRedesp(String obsTranspRedesp) {
        this.obsTranspRedesp = obsTranspRedesp;
    }

    public String getProtocoloNfe() {
        return protocoloNfe;
    }

    public void setProtocoloNfe(String protocoloNfe) {
        this.protocoloNfe = protocoloNfe;
    }

    /**
     * Null becomes zero and is stored.
     */
    public BigDecimal getQuantidade() {
        if (quantidade == null) {
            quantidade = BigDecimal.ZERO;
        }
        return quantidade;
    }

    /**
     * Overrides an interface setter; a null here reads back as zero through getQuantidade.
     */
    @Override
    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public TipoContribuinte getTipoContribuinte() {
        return tipoContribuinte;
    }

    public void setTipoContribuinte(TipoContribuinte tipoContribuinte) {
        this.tipoContribuinte = tipoContribuinte;
    }

    public boolean isConsumidorFinal() {
        return consumidorFinal;
    }

    public void setConsumidorFinal(boolean consumidorFinal) {
        this.consumidorFinal = consumidorFinal;
    }

    public String getRecebimentoNfe() {
        return recebimentoNfe;
    }

    public void setRecebimentoNfe(String recebimentoNfe) {
        this.recebimentoNfe = recebimentoNfe;
    }

    public String getReciboTransmissaoNfe() {
        return reciboTransmissaoNfe;
    }

    public void setReciboTransmissaoNfe(String reciboTransmissaoNfe) {
        this.reciboTransmissaoNfe = reciboTransmissaoNfe;
    }

    public BigDecimal getSeguro() {
        return seguro;
    }

    public void setSeguro(BigDecimal seguro) {
        this.seguro = seguro;
    }

    public String getSerie() {
        return serie;
    }

    /**
     * Looks up a ModeloNotaFiscal by passing the current serie text to EnumUtils.getPorId. Nothing
     * is cached, so each call repeats the lookup and follows any later change to serie.
     */
    public ModeloNotaFiscal getModeloNotaFiscal() {
        return EnumUtils.getPorId(ModeloNotaFiscal.class, getSerie());
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getSubserie() {
        return subserie;
    }

    public void setSubserie(String subserie) {
        this.subserie = subserie;
    }

    public StatusNotaFiscal getStatus() {
        return status;
    }

    public void setStatus(StatusNotaFiscal status) {
        this.status = status;
    }

    /**
     * Defaults to TipoTelefone.TELEFONE and stores it, so the field is no longer null after the
     * first read.
     */
    public TipoTelefone getTipoTelefone() {
        if (tipoTelefone == null) {
            tipoTelefone = TipoTelefone.TELEFONE;
        }
        return tipoTelefone;
    }

    public void setTipoTelefone(TipoTelefone tipoTelefone) {
        this.tipoTelefone = tipoTelefone;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public TipoNotaFiscal getTipoDocumento() {
        return tipoDocumento;
    }

    /**
     * Alias of getTipoDocumento with no extra logic.
     */
    public TipoNotaFiscal getTipo() {
        return getTipoDocumento();
    }

    public void setTipoDocumento(TipoNotaFiscal tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    /**
     * Returns PROPRIA for a null without storing it, so the field stays null. isEmissaoPropria,
     * getData and getDataPeriodoContabil therefore treat an unset emission type as own issue.
     */
    public TipoEmissaoNotaFiscal getTipoEmissao() {
        if (tipoEmissao == null) {
            return TipoEmissaoNotaFiscal.PROPRIA;
        } else {
            return tipoEmissao;
        }
    }

    public void setTipoEmissao(TipoEmissaoNotaFiscal tipoEmissao) {
        this.tipoEmissao = tipoEmissao;
    }

    /**
     * Defaults to TipoFrete.SEMFRETE and stores it.
     */
    public TipoFrete getTipoFrete() {
        if (tipoFrete == null) {
            tipoFrete = TipoFrete.SEMFRETE;
        }
        return tipoFrete;
    }

    public void setTipoFrete(TipoFrete tipoFrete) {
        this.tipoFrete = tipoFrete;
    }

    public BigDecimal getTotalProduto() {
        return totalProduto;
    }

    public void setTotalProduto(BigDecimal totalProduto) {
        this.totalProduto = totalProduto;
    }

    public BigDecimal getTotalServicos() {
        return totalServicos;
    }

    public void setTotalServicos(BigDecimal totalServicos) {
        this.totalServicos = totalServicos;
    }

    public BigDecimal getValorTotalNota() {
        return valorTotalNota;
    }

    public void setValorTotalNota(BigDecimal valorTotalNota) {
        this.valorTotalNota = valorTotalNota;
    }

    public BigDecimal getValorVendor() {
        if (valorVendor == null) {
            valorVendor = BigDecimal.ZERO;
        }
        return valorVendor;
    }

    public void setValorVendor(BigDecimal valorVendor) {
        this.valorVendor = valorVendor;
    }

    public List<NotaFiscalItem> getNotaFiscalItens() {
        return notaFiscalItens;
    }

    public void setNotaFiscalItens(List<NotaFiscalItem> notaFiscalItens) {
        this.notaFiscalItens = notaFiscalItens;
    }

    public Integer getTipoAmbienteNfe() {
        return tipoAmbienteNfe;
    }

    public void setTipoAmbienteNfe(Integer tipoAmbienteNfe) {
        this.tipoAmbienteNfe = tipoAmbienteNfe;
    }

    public boolean isTransferencia() {
        return transferencia;
    }

    public void setTransferencia(boolean transferencia) {
        this.transferencia = transferencia;
    }

    /**
     * True if either the manual transfer flag or the automatic entry-transfer flag is set.
     * Example: transferencia false and transferenciaEntradaAutomatica true gives true; both false
     * gives false.
     */
    public boolean isTransferenciaEntreFiliais() {
        return isTransferencia() || isTransferenciaEntradaAutomatica();
    }

    public boolean isNfseNacional() {
        return nfseNacional;
    }

    public void setNfseNacional(boolean nfseNacional) {
        this.nfseNacional = nfseNacional;
    }

    public String getBairroEntrega() {
        return bairroEntrega;
    }

    public void setBairroEntrega(String bairroEntrega) {
        this.bairroEntrega = bairroEntrega;
    }

    public String getCelularEntrega() {
        return celularEntrega;
    }

    public void setCelularEntrega(String celularEntrega) {
        this.celularEntrega = celularEntrega;
    }

    public String getCepEntrega() {
        return cepEntrega;
    }

    public void setCepEntrega(String cepEntrega) {
        this.cepEntrega = cepEntrega;
    }

    public String getComplementoEntrega() {
        return complementoEntrega;
    }

    public void setComplementoEntrega(String complementoEntrega) {
        this.complementoEntrega = complementoEntrega;
    }

    public String getEnderecoEntrega() {
        return enderecoEntrega;
    }

    public void setEnderecoEntrega(String enderecoEntrega) {
        this.enderecoEntrega = enderecoEntrega;
    }

    public Long getIdCidadeEntrega() {
        return idCidadeEntrega;
    }

    public void setIdCidadeEntrega(Long idCidadeEntrega) {
        this.idCidadeEntrega = idCidadeEntrega;
    }

    public Long getIdEstadoEntrega() {
        return idEstadoEntrega;
    }

    public void setIdEstadoEntrega(Long idEstadoEntrega) {
        this.idEstadoEntrega = idEstadoEntrega;
    }

    public String getNumeroEnderecoEntrega() {
        return numeroEnderecoEntrega;
    }

    public void setNumeroEnderecoEntrega(String numeroEnderecoEntrega) {
        this.numeroEnderecoEntrega = numeroEnderecoEntrega;
    }

    public String getTelefoneEntrega() {
        return telefoneEntrega;
    }

    public void setTelefoneEntrega(String telefoneEntrega) {
        this.telefoneEntrega = telefoneEntrega;
    }


    /**
     * Import expenses, ISS base and the withholding bases and values down to contribuicaoSocial
     * start at zero. Of these, only getRetencaoISS and getContribuicaoSocial restore zero after a
     * null.
     */
    private BigDecimal despesasImportacao = BigDecimal.ZERO;
    private BigDecimal baseIss = BigDecimal.ZERO;
    private Long idPais;
    /**
     * Plain int defaulting to 0; it is separate from getOrigem, which returns a fixed 2.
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
     * Stored XML documents. Each of these seven has a getter that returns a copy and a setter that
     * stores a copy, so neither side can change the other's array after the call.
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
     * Contingency date and time are kept as strings, not date types, so no parsing or format check
     * happens here.
     */
    private String dataContingencia;
    private String horaContingencia;
    private Long idUsuarioInclusao;
    private LocalDateTime dataInclusao;
    private Long idUsuarioAlteracao;
    private LocalDateTime dataAlteracao;
    /**
     * Ids of other notes linked to this one; plain Long values with no defaults.
     */
    private Long idNotaFiscalTransfDestino;
    private Long idNotaFiscalVendaExpedicao;
    private String numeroNfse;
    /**
     * This ICMS value and its base start null; their getters return zero instead and store it.
     */
    private BigDecimal icmsNaoAproveitado;
    private BigDecimal baseIcmsNaoAproveitado;
    /**
     * Prior ST base; no default and returned raw.
     */
    private BigDecimal baseICMSSTAnterior;
    /**
     * Import declaration and customs-clearance fields, all plain values without validation.
     */
    private String numeroDI;
    private LocalDate dataDI;
    private String localDesembaraco;
    private Long idEstadoDesembaraco;
    private LocalDate dataDesembaraco;
    private String codigoExportador;
    private TipoDocumentoImportacao tipoDocumentoImportacao;
    private String numeroDrawback;
    /**
     * Note-level ICMS rate, stored and returned without a default.
     */
    private BigDecimal aliquotaIcms;
    /**
     * Transport-document tax fields: CFOP nature, split type, PIS/COFINS CST, base and rates. Only
     * getTipoRateioConhecimento supplies a default.
     */
    private NaturezaOperacaoConhecimentoTransporte cfopConhecimentoTransporte;
    private TipoRateioConhecimentoEntrada tipoRateioConhecimento;
    private CstPisCofins cstPisCofinsConhecimento;
    private BigDecimal basePisCofinsConhecimento;
    private IndicadorNaturezaFrete indicadorNaturezaFrete;
    private Long idBaseCalculoCredito;
    private Long idTipoCredito;
    private BigDecimal aliquotaPisConhecimento;
    private BigDecimal aliquotaCofinsConhecimento;
    /**
     * Deferred ICMS base (deprecated accessors) and deferred value; neither has a default.
     */
    private BigDecimal baseIcmsDiferido;
    private BigDecimal icmsDiferido;
    private LocalDate dataPedido;
    private Long idSerie;
    /**
     * Contract billing day as int, so an unset value reads as 0 rather than null; there is no
     * range check against the days of a month.
     */
    private int diaFaturamentoContrato;
    private LocalDate dataVencimentoContrato;
    private boolean alterado;
    private boolean possuiCartaCorrecao;
    /**
     * Consumption and connection fields typed from the sped.fiscal package, stored as given with
     * no defaults.
     */
    private ConsumoEnergia consumoEnergia;
    private TipoLigacao tipoLigacao;
    private TipoTensao tipoTensao;
    private TipoAssinante tipoAssinante;
    private ConsumoAgua consumoAgua;
    @BDTransient
    private List<FinanceiroDado> duplicatas;

    /**
     * Null becomes zero and is stored.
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
     * Null becomes zero and is stored.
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
     * Returns a copy of the stored array, or null; changes made to the copy do not reach the note.
     */
    public byte[] getArquivoXmlAutorizada() {
        if (arquivoXmlAutorizada == null)
            return null;
        return arquivoXmlAutorizada.clone();
    }

    /**
     * Stores a copy of the given array, so later changes by the caller do not reach the note; null
     * clears it.
     */
    public void setArquivoXmlAutorizada(byte[] arquivoXmlAutorizada) {
        this.arquivoXmlAutorizada = arquivoXmlAutorizada != null ? arquivoXmlAutorizada.clone() : null;
    }

    /**
     * Copy out, or null, as with the authorized XML.
     */
    public byte[] getArquivoXmlAssinado() {
        if (arquivoXmlAssinado == null)
            return null;
        return arquivoXmlAssinado.clone();
    }

    /**
     * Copy in, or clear on null.
     */
    public void setArquivoXmlAssinado(byte[] arquivoXmlAssinado) {
        this.arquivoXmlAssinado = arquivoXmlAssinado != null ? arquivoXmlAssinado.clone() : null;
    }

    /**
     * Copy out, or null.
     */
    public byte[] getArquivoXmlDenegada() {
        if (arquivoXmlDenegada == null)
            return null;
        return arquivoXmlDenegada.clone();
    }

    /**
     * Copy in, or clear on null.
     */
    public void setArquivoXmlDenegada(byte[] arquivoXmlDenegada) {
        this.arquivoXmlDenegada = arquivoXmlDenegada != null ? arquivoXmlDenegada.clone() : null;
    }

    /**
     * Copy out, or null.
     */
    public byte[] getArquivoXmlConsultaSituacao() {
        if (arquivoXmlConsultaSituacao == null)
            return null;
        return arquivoXmlConsultaSituacao.clone();
    }

    /**
     * Copy in, or clear on null.
     */
    public void setArquivoXmlConsultaSituacao(byte[] arquivoXmlConsultaSituacao) {
        this.arquivoXmlConsultaSituacao = arquivoXmlConsultaSituacao != null ? arquivoXmlConsultaSituacao.clone() : null;
    }

    public LocalDateTime getDataHoraConsultaSituacao() {
        return dataHoraConsultaSituacao;
    }

    public void setDataHoraConsultaSituacao(LocalDateTime dataHoraConsultaSituacao) {
        this.dataHoraConsultaSituacao = dataHoraConsultaSituacao;
    }

    /**
     * Copy out, or null.
     */
    public byte[] getArquivoXmlCancelada() {
        if (arquivoXmlCancelada == null)
            return null;
        return arquivoXmlCancelada.clone();
    }

    /**
     * Copy in, or clear on null.
     */
    public void setArquivoXmlCancelada(byte[] arquivoXmlCancelada) {
        this.arquivoXmlCancelada = arquivoXmlCancelada != null ? arquivoXmlCancelada.clone() : null;
    }

    /**
     * Copy out, or null.
     */
    public byte[] getArquivoXmlContingencia() {
        if (arquivoXmlContingencia == null)
            return null;
        return arquivoXmlContingencia.clone();
    }

    /**
     * Copy in, or clear on null.
     */
    public void setArquivoXmlContingencia(byte[] arquivoXmlContingencia) {
        this.arquivoXmlContingencia = arquivoXmlContingencia != null ? arquivoXmlContingencia.clone() : null;
    }

    /**
     * Copy out, or null.
     */
    public byte[] getArquivoXmlNotaOriginal() {
        if (arquivoXmlNotaOriginal == null)
            return null;
        return arquivoXmlNotaOriginal.clone();
    }

    /**
     * Copy in, or clear on null.
     */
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
     * Defaults to TipoRateioConhecimentoEntrada.TOTAL and stores it.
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
     * Deprecated accessors for the deferred ICMS base; the accessors for the deferred value below
     * are not deprecated.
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

    public List<FinanceiroDado> getDuplicatas() {
        return duplicatas;
    }

    public void setDuplicatas(List<FinanceiroDado> duplicatas) {
        this.duplicatas = duplicatas;
    }

    /**
     * Creates an ArrayList on the first call when no list is set, then appends; neither null
     * entries nor duplicates are rejected. A list supplied through setDuplicatas is appended to in
     * place, so that list must support add.
     */
    public void addDuplicata(FinanceiroDado duplicata) {
        if (this.duplicatas == null) {
            this.duplicatas = new ArrayList<>();
        }
        this.duplicatas.add(duplicata);
    }

    /**
     * Builds a FinanceiroDado from document, due date and value and appends it through
     * addDuplicata, so the same lazy list creation applies. Example: ("1/2", a due date, 500.00)
     * adds one entry with those three fields set and nothing else.
     */
    public void addDuplicata(String documento, LocalDate vencimento, BigDecimal valor) {
        FinanceiroDado finDado = new FinanceiroDado();
        finDado.setDocumento(documento);
        finDado.setVencimento(vencimento);
        finDado.setValor(valor);
        this.addDuplicata(finDado);
    }

    /**
     * Null becomes zero and is stored.
     */
    public BigDecimal getIcmsNaoAproveitado() {
        if (icmsNaoAproveitado == null)
            icmsNaoAproveitado = BigDecimal.ZERO;
        return icmsNaoAproveitado;
    }

    public void setIcmsNaoAproveitado(BigDecimal icmsNaoAproveitado) {
        this.icmsNaoAproveitado = icmsNaoAproveitado;
    }

    /**
     * Null becomes zero and is stored.
     */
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


	/**
	 * Int origin code defaulting to 0; getOrigemPrincipalRegraFiscal returns it except for
	 * outbound transfers.
	 */
	private int origemPrincipal;

	/**
	 * Imposto de importacao
	 */
	private BigDecimal impostoImportacao = BigDecimal.ZERO;

	/**
	 * Starts at zero with a raw getter, so a null set later is returned as null.
	 */
	private BigDecimal taxaSiscomex = BigDecimal.ZERO;

	/**
	 * getInfoFisco and getInfoFiscoGerada turn null into an empty string and store it.
	 */
	private String infoFisco;

	private String infoFiscoGerada;

	/**
	 * Starts at zero. getPosAVista restores zero after a null, and somaPosAVista adds to the field
	 * directly.
	 */
	private BigDecimal posAVista = BigDecimal.ZERO;

	/**
	 * Informa se a nota é de desagregacao de insumos.
	 */
	private boolean notaDesagregacaoInsumos;

	// informações de ibsCbs
	private BigDecimal baseCalculoIbsCbs;
	/**
	 * IBS split by state and by municipality, total IBS and CBS. Each getter below turns a null
	 * into zero and stores it. Nothing here checks that valorIbs equals valorIbsUf plus
	 * valorIbsMun.
	 */
	private BigDecimal valorIbsUf;
	private BigDecimal valorIbsMun;
	private BigDecimal valorIbs;
	private BigDecimal valorCbs;

	/**
	 * Data de previsão para entrega / retirada pelo cliente.
	 */
	private LocalDate previsaoEntrega;

	@BDTransient
	private String codigoCfop;

	@BDTransient
	private String avisoFinanceiroOrigem;

	/**
	 * Campo transient de transacao
	 */
	@BDTransient
	private int transacao;

	@BDTransient
	private BigDecimal totalFinanceiroItens;

	@BDTransient
	private Consignacao consignacao;

	/**
	 * getListaDocumentoFinanceiro creates an empty ArrayList on first read;
	 * documentosEmRemessaBancaria below has no such default.
	 */
	@BDTransient
	private List<NotaFiscalDocumentoFinanceiro> listaDocumentoFinanceiro;

	@BDTransient
	private List<FinanceiroDado> documentosEmRemessaBancaria;

	/**
	 * Mapa das origens
	 */
	@BDTransient
	private Map<Integer, List<Long>> mapOrigens;

	/**
	 * Define se deve gerar um novo pedido com o saldo remanescente.
	 */
	@BDTransient
	private boolean geraNovoPedidoSaldo;

	/**
	 * Mes e ano de referencia do Contrato.
	 */
	@BDTransient
	private LocalDate mesAnoReferenciaContrato;

	/**
	 * Cheque details (number, due date, bank, agency, account, issuer), stored as given with no
	 * validation.
	 */
	private String numeroCheque;
	private LocalDate vencimentoCheque;
	private Long idBancoCheque;
	private String agenciaBancoCheque;
	private String numeroContaCorrenteBancoCheque;
	private String cpfCnpjEmitenteCheque;
	private String nomeEmitenteCheque;
	
	@BDTransient
	private NotaFiscal conhecimentoTransporte;

	@BDTransient
	private LocalDate vencimentoConhecimento;
	
	/**
	 * Identity and e-mail of the delivery recipient, kept apart from the main cnpjCpf and
	 * razaoSocial.
	 */
	private String cnpjCpfEntrega;
	private String razaoSocialNomeEntrega;
	private String emailEntrega;
		
	/**
	 * Transport-document ICMS data: normal and Simples CST, base-reduction percentage, CT-e type
	 * and origin/destination ids, all plain values.
	 */
	private CstICMS cstIcmsConhecimento;
	private CstSNICMS cstIcmsSnConhecimento;
	private BigDecimal percentualRedBaseIcmsConhec;
	private TipoCte tipoCte;
	private Long idEstadoOrigemConhec;
	private Long idCidadeOrigemConhec;
	private Long idEstadoDestinoConhec;
	private Long idCidadeDestinoConhec;
	
	private boolean canceladoPorEvento;
	
	/**
	 * Prior ST ICMS value, returned raw, unlike getValorFCPSTAnterior, which turns null into zero.
	 */
	private BigDecimal valorICMSSTAnterior;
	
	private LocalDate dataExtemporanea;
	
	/**
	 * NFCom purpose and billing types plus consumption classes from the sped.sef package, stored
	 * as given.
	 */
	private FinalidadeNFCom finalidadeNFCom;
	private FaturamentoNFCom faturamentoNFCom;
	private ClasseConsumoEnergia classeConsumoEnergia;
	private ClasseConsumoGas classeConsumoGas;
	private ClasseConsumoAgua classeConsumoAgua;
	private ClasseConsumoComunicacao classeConsumoComunicacao;
	
	/**
	 * Producer note date, series and number; its model is kept in modeloNotaProdutor further down.
	 */
	private LocalDate dataEmissaoNotaProdutor;
	private String numeroSerieNotaProdutor;
	private String numeroNotaProdutor;
	
	/**
	 * Consignment links: document id, its type and the related entry note id. consignacaoGerada is
	 * a separate flag.
	 */
	private Long idDocumentoConsignacao;
	private TipoDocumentoConsignacao tipoDocumentoConsignacao;
	private Long idNotaEntradaConsignacao;
	
	private boolean consignacaoGerada;
	private BigDecimal impostoAproximado;
	private String observacao;

	public BigDecimal getValorICMSSTAnterior() {
		return valorICMSSTAnterior;
	}

	public void setValorICMSSTAnterior(BigDecimal valorICMSSTAnterior) {
		this.valorICMSSTAnterior = valorICMSSTAnterior;
	}

	public BigDecimal getImpostoImportacao() {
		return impostoImportacao;
	}

	public void setImpostoImportacao(BigDecimal impostoImportacao) {
		this.impostoImportacao = impostoImportacao;
	}

	public LocalDate getDataEmissaoNotaProdutor() {
		return dataEmissaoNotaProdutor;
	}

	public void setDataEmissaoNotaProdutor(LocalDate dataEmissaoNotaProdutor) {
		this.dataEmissaoNotaProdutor = dataEmissaoNotaProdutor;
	}

	public String getNumeroSerieNotaProdutor() {
		return numeroSerieNotaProdutor;
	}

	public void setNumeroSerieNotaProdutor(String numeroSerieNotaProdutor) {
		this.numeroSerieNotaProdutor = numeroSerieNotaProdutor;
	}

	public String getNumeroNotaProdutor() {
		return numeroNotaProdutor;
	}

	public void setNumeroNotaProdutor(String numeroNotaProdutor) {
		this.numeroNotaProdutor = numeroNotaProdutor;
	}
	
	public boolean isCanceladoPorEvento() {
		return canceladoPorEvento;
	}

	public void setCanceladoPorEvento(boolean canceladoPorEvento) {
		this.canceladoPorEvento = canceladoPorEvento;
	}
	
	/**
	 * Empty string in place of null, stored back.
	 */
	public String getInfoFisco() {
		if (infoFisco == null) {
			this.infoFisco = "";
		}
		return infoFisco;
	}

	public void setInfoFisco(String infoFisco) {
		this.infoFisco = infoFisco;
	}

	/**
	 * Empty string in place of null, stored back.
	 */
	public String getInfoFiscoGerada() {
		if (infoFiscoGerada == null) {
			this.infoFiscoGerada = "";
		}
		return infoFiscoGerada;
	}

	public void setInfoFiscoGerada(String infoFiscoGerada) {
		this.infoFiscoGerada = infoFiscoGerada;
	}

	public boolean isNotaDesagregacaoInsumos() {
		return notaDesagregacaoInsumos;
	}

	public void setNotaDesagregacaoInsumos(boolean notaDesagregacaoInsumos) {
		this.notaDesagregacaoInsumos = notaDesagregacaoInsumos;
	}

	public Long getIdDocumentoConsignacao() {
		return idDocumentoConsignacao;
	}

	public void setIdDocumentoConsignacao(Long idDocumentoConsignacao) {
		this.idDocumentoConsignacao = idDocumentoConsignacao;
	}

	public TipoDocumentoConsignacao getTipoDocumentoConsignacao() {
		return tipoDocumentoConsignacao;
	}

	public void setTipoDocumentoConsignacao(TipoDocumentoConsignacao tipoDocumentoConsignacao) {
		this.tipoDocumentoConsignacao = tipoDocumentoConsignacao;
	}

	public Long getIdNotaEntradaConsignacao() {
		return idNotaEntradaConsignacao;
	}

	public void setIdNotaEntradaConsignacao(Long idNotaEntradaConsignacao) {
		this.idNotaEntradaConsignacao = idNotaEntradaConsignacao;
	}
	
	public LocalDate getDataExtemporanea() {
		return dataExtemporanea;
	}

	public void setDataExtemporanea(LocalDate dataExtemporanea) {
		this.dataExtemporanea = dataExtemporanea;
	}

	public FinalidadeNFCom getFinalidadeNFCom() {
		return finalidadeNFCom;
	}

	public void setFinalidadeNFCom(FinalidadeNFCom finalidadeNFCom) {
		this.finalidadeNFCom = finalidadeNFCom;
	}

	public FaturamentoNFCom getFaturamentoNFCom() {
		return faturamentoNFCom;
	}

	public void setFaturamentoNFCom(FaturamentoNFCom faturamentoNFCom) {
		this.faturamentoNFCom = faturamentoNFCom;
	}

	public ClasseConsumoEnergia getClasseConsumoEnergia() {
		return classeConsumoEnergia;
	}

	public void setClasseConsumoEnergia(ClasseConsumoEnergia classeConsumoEnergia) {
		this.classeConsumoEnergia = classeConsumoEnergia;
	}

	public ClasseConsumoGas getClasseConsumoGas() {
		return classeConsumoGas;
	}

	public void setClasseConsumoGas(ClasseConsumoGas classeConsumoGas) {
		this.classeConsumoGas = classeConsumoGas;
	}
	
	public ClasseConsumoAgua getClasseConsumoAgua() {
		return classeConsumoAgua;
	}

	public void setClasseConsumoAgua(ClasseConsumoAgua classeConsumoAgua) {
		this.classeConsumoAgua = classeConsumoAgua;
	}

	public ClasseConsumoComunicacao getClasseConsumoComunicacao() {
		return classeConsumoComunicacao;
	}

	public void setClasseConsumoComunicacao(ClasseConsumoComunicacao classeConsumoComunicacao) {
		this.classeConsumoComunicacao = classeConsumoComunicacao;
	}

	/**
	 * Compares from the constant side, so a null tipoDocumento yields false rather than an
	 * exception.
	 */
	public boolean isNotaEntrada() {
		return TipoNotaFiscal.ENTRADA.equals(getTipoDocumento());
	}

	/**
	 * Same null handling as isNotaEntrada.
	 */
	public boolean isNotaSaida() {
		return TipoNotaFiscal.SAIDA.equals(getTipoDocumento());
	}

	/**
	 * Same null handling as isNotaEntrada.
	 */
	public boolean isConhecimentoTransporte() {
		return TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.equals(getTipoDocumento());
	}

	/**
	 * Goes through getTipoEmissao, so an unset emission type counts as own issue and this returns
	 * true.
	 */
	@Override
	public boolean isEmissaoPropria() {
		return TipoEmissaoNotaFiscal.PROPRIA.equals(getTipoEmissao());
	}

	/**
	 * Also goes through getTipoEmissao, so an unset type returns false here.
	 */
	public boolean isEmissaoTerceiros() {
		return TipoEmissaoNotaFiscal.TERCEIROS.equals(getTipoEmissao());
	}

	/**
	 * Zero in place of null, stored back.
	 */
	public BigDecimal getTotalFinanceiroItens() {
		if (this.totalFinanceiroItens == null) {
			this.totalFinanceiroItens = BigDecimal.ZERO;
		}
		return totalFinanceiroItens;
	}

	public void setTotalFinanceiroItens(BigDecimal totalFinanceiroItens) {
		this.totalFinanceiroItens = totalFinanceiroItens;
	}

	public Consignacao getConsignacao() {
		return consignacao;
	}

	public void setConsignacao(Consignacao consignacao) {
		this.consignacao = consignacao;
	}

	public int getOrigemPrincipal() {
		return origemPrincipal;
	}

	public void setOrigemPrincipal(int origemPrincipal) {
		this.origemPrincipal = origemPrincipal;
	}
	
	/**
	 * Example: a SAIDA note with transferencia true returns 12 whatever origemPrincipal holds. An
	 * ENTRADA note with transferencia true, or any note with it false, returns origemPrincipal.
	 * transferenciaEntradaAutomatica does not affect this result.
	 */
	public int getOrigemPrincipalRegraFiscal() {
		// Transferência de saída usa uma origem fixa
		if (TipoNotaFiscal.SAIDA.equals(getTipoDocumento()) && this.transferencia) {
			return 12;
		}
		return this.origemPrincipal;
	}

	/**
	 * Creates and stores an empty ArrayList when null, so callers can add directly.
	 */
	public List<NotaFiscalDocumentoFinanceiro> getListaDocumentoFinanceiro() {
		if (listaDocumentoFinanceiro == null) {
			listaDocumentoFinanceiro = new ArrayList<>();
		}
		return listaDocumentoFinanceiro;
	}

	public void setListaDocumentoFinanceiro(List<NotaFiscalDocumentoFinanceiro> listaDocumentoFinanceiro) {
		this.listaDocumentoFinanceiro = listaDocumentoFinanceiro;
	}

	public List<FinanceiroDado> getDocumentosEmRemessaBancaria() {
		return documentosEmRemessaBancaria;
	}

	public void setDocumentosEmRemessaBancaria(List<FinanceiroDado> documentosEmRemessaBancaria) {
		this.documentosEmRemessaBancaria = documentosEmRemessaBancaria;
	}

	public String getNumeroCheque() {
		return numeroCheque;
	}

	public void setNumeroCheque(String numeroCheque) {
		this.numeroCheque = numeroCheque;
	}

	public LocalDate getVencimentoCheque() {
		return vencimentoCheque;
	}

	public void setVencimentoCheque(LocalDate vencimentoCheque) {
		this.vencimentoCheque = vencimentoCheque;
	}

	public Long getIdBancoCheque() {
		return idBancoCheque;
	}

	public void setIdBancoCheque(Long idBancoCheque) {
		this.idBancoCheque = idBancoCheque;
	}

	public String getAgenciaBancoCheque() {
		return agenciaBancoCheque;
	}

	public void setAgenciaBancoCheque(String agenciaBancoCheque) {
		this.agenciaBancoCheque = agenciaBancoCheque;
	}

	public String getNumeroContaCorrenteBancoCheque() {
		return numeroContaCorrenteBancoCheque;
	}

	public void setNumeroContaCorrenteBancoCheque(String numeroContaCorrenteBancoCheque) {
		this.numeroContaCorrenteBancoCheque = numeroContaCorrenteBancoCheque;
	}

	public String getCpfCnpjEmitenteCheque() {
		return cpfCnpjEmitenteCheque;
	}

	public void setCpfCnpjEmitenteCheque(String cpfCnpjEmitenteCheque) {
		this.cpfCnpjEmitenteCheque = cpfCnpjEmitenteCheque;
	}

	public String getNomeEmitenteCheque() {
		return nomeEmitenteCheque;
	}

	public void setNomeEmitenteCheque(String nomeEmitenteCheque) {
		this.nomeEmitenteCheque = nomeEmitenteCheque;
	}

	public LocalDate getVencimentoConhecimento() {
		return vencimentoConhecimento;
	}

	public CstICMS getCstIcmsConhecimento() {
		return cstIcmsConhecimento;
	}

	public void setCstIcmsConhecimento(CstICMS cstIcmsConhecimento) {
		this.cstIcmsConhecimento = cstIcmsConhecimento;
	}

	public CstSNICMS getCstIcmsSnConhecimento() {
		return cstIcmsSnConhecimento;
	}

	public void setCstIcmsSnConhecimento(CstSNICMS cstIcmsSnConhecimento) {
		this.cstIcmsSnConhecimento = cstIcmsSnConhecimento;
	}

	public BigDecimal getPercentualRedBaseIcmsConhec() {
		return percentualRedBaseIcmsConhec;
	}

	public void setPercentualRedBaseIcmsConhec(BigDecimal percentualRedBaseIcmsConhec) {
		this.percentualRedBaseIcmsConhec = percentualRedBaseIcmsConhec;
	}

	public TipoCte getTipoCte() {
		return tipoCte;
	}

	public void setTipoCte(TipoCte tipoCte) {
		this.tipoCte = tipoCte;
	}

	public Long getIdEstadoOrigemConhec() {
		return idEstadoOrigemConhec;
	}

	public void setIdEstadoOrigemConhec(Long idEstadoOrigemConhec) {
		this.idEstadoOrigemConhec = idEstadoOrigemConhec;
	}

	public Long getIdCidadeOrigemConhec() {
		return idCidadeOrigemConhec;
	}

	public void setIdCidadeOrigemConhec(Long idCidadeOrigemConhec) {
		this.idCidadeOrigemConhec = idCidadeOrigemConhec;
	}

	public Long getIdEstadoDestinoConhec() {
		return idEstadoDestinoConhec;
	}

	public void setIdEstadoDestinoConhec(Long idEstadoDestinoConhec) {
		this.idEstadoDestinoConhec = idEstadoDestinoConhec;
	}

	public Long getIdCidadeDestinoConhec() {
		return idCidadeDestinoConhec;
	}

	public void setIdCidadeDestinoConhec(Long idCidadeDestinoConhec) {
		this.idCidadeDestinoConhec = idCidadeDestinoConhec;
	}

	public void setVencimentoConhecimento(LocalDate vencimentoConhecimento) {
		this.vencimentoConhecimento = vencimentoConhecimento;
	}

	public NotaFiscal getConhecimentoTransporte() {
		return conhecimentoTransporte;
	}

	public void setConhecimentoTransporte(NotaFiscal conhecimentoTransporte) {
		this.conhecimentoTransporte = conhecimentoTransporte;
	}

	public Map<Integer, List<Long>> getMapOrigens() {
		return mapOrigens;
	}

	public void setMapOrigens(Map<Integer, List<Long>> mapOrigens) {
		this.mapOrigens = mapOrigens;
	}

	public boolean isGeraNovoPedidoSaldo() {
		return geraNovoPedidoSaldo;
	}

	public void setGeraNovoPedidoSaldo(boolean geraNovoPedidoSaldo) {
		this.geraNovoPedidoSaldo = geraNovoPedidoSaldo;
	}

	public LocalDate getMesAnoReferenciaContrato() {
		return mesAnoReferenciaContrato;
	}

	public void setMesAnoReferenciaContrato(LocalDate mesAnoReferenciaContrato) {
		this.mesAnoReferenciaContrato = mesAnoReferenciaContrato;
	}

	public boolean isConsignacaoGerada() {
		return consignacaoGerada;
	}

	public void setConsignacaoGerada(boolean consignacaoGerada) {
		this.consignacaoGerada = consignacaoGerada;
	}

	public BigDecimal getImpostoAproximado() {
		return impostoAproximado;
	}

	public void setImpostoAproximado(BigDecimal impostoAproximado) {
		this.impostoAproximado = impostoAproximado;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public int getTransacao() {
		return transacao;
	}

	public void setTransacao(int transacao) {
		this.transacao = transacao;
	}

	/**
	 * Null becomes zero and is stored; the four IBS/CBS value getters below follow the same rule.
	 */
	@Override
	public BigDecimal getBaseCalculoIbsCbs() {
		if (this.baseCalculoIbsCbs == null) {
			this.baseCalculoIbsCbs = BigDecimal.ZERO;
		}
		return this.baseCalculoIbsCbs;
	}

	@Override
	public void setBaseCalculoIbsCbs(BigDecimal baseCalculoIbsCbs) {
		this.baseCalculoIbsCbs = baseCalculoIbsCbs;
	}

	@Override
	public BigDecimal getValorIbsUf() {
		if (this.valorIbsUf == null) {
			this.valorIbsUf = BigDecimal.ZERO;
		}
		return this.valorIbsUf;
	}

	@Override
	public void setValorIbsUf(BigDecimal valorIbsUf) {
		this.valorIbsUf = valorIbsUf;
	}

	@Override
	public BigDecimal getValorIbsMun() {
		if (this.valorIbsMun == null) {
			this.valorIbsMun = BigDecimal.ZERO;
		}
		return this.valorIbsMun;
	}

	@Override
	public void setValorIbsMun(BigDecimal valorIbsMun) {
		this.valorIbsMun = valorIbsMun;
	}

	@Override
	public BigDecimal getValorIbs() {
		if (this.valorIbs == null) {
			this.valorIbs = BigDecimal.ZERO;
		}
		return this.valorIbs;
	}

	@Override
	public void setValorIbs(BigDecimal valorIbs) {
		this.valorIbs = valorIbs;
	}

	@Override
	public BigDecimal getValorCbs() {
		if (this.valorCbs == null) {
			this.valorCbs = BigDecimal.ZERO;
		}
		return this.valorCbs;
	}

	@Override
	public void setValorCbs(BigDecimal valorCbs) {
		this.valorCbs = valorCbs;
	}

	public LocalDate getPrevisaoEntrega() {
		return previsaoEntrega;
	}

	public void setPrevisaoEntrega(LocalDate previsaoEntrega) {
		this.previsaoEntrega = previsaoEntrega;
	}

	public String getCodigoCfop() {
		return codigoCfop;
	}

	public void setCodigoCfop(String codigoCfop) {
		this.codigoCfop = codigoCfop;
	}

	public String getAvisoFinanceiroOrigem() {
		return avisoFinanceiroOrigem;
	}

	public void setAvisoFinanceiroOrigem(String avisoFinanceiroOrigem) {
		this.avisoFinanceiroOrigem = avisoFinanceiroOrigem;
	}

	public BigDecimal getTaxaSiscomex() {
		return taxaSiscomex;
	}

	public void setTaxaSiscomex(BigDecimal taxaSiscomex) {
		this.taxaSiscomex = taxaSiscomex;
	}
	
	public String getCnpjCpfEntrega() {
		return cnpjCpfEntrega;
	}

	public String getRazaoSocialNomeEntrega() {
		return razaoSocialNomeEntrega;
	}

	public void setRazaoSocialNomeEntrega(String razaoSocialNomeEntrega) {
		this.razaoSocialNomeEntrega = razaoSocialNomeEntrega;
	}

	public String getEmailEntrega() {
		return emailEntrega;
	}

	public void setEmailEntrega(String emailEntrega) {
		this.emailEntrega = emailEntrega;
	}

	public void setCnpjCpfEntrega(String cnpjCpfEntrega) {
		this.cnpjCpfEntrega = cnpjCpfEntrega;
	}
	
	/**
	 * Entry notes of own issue use the entry/exit date; all others use the issue date.
	 * getTipoEmissao turns null into PROPRIA, so an entry note with no emission type also takes
	 * entradaSaida. Unlike getData, a CONHECIMENTO_TRANSPORTE note falls through to emissao here.
	 */
	@Override
	public LocalDate getDataPeriodoContabil() {
		if(isNotaEntrada() && getTipoEmissao() == TipoEmissaoNotaFiscal.PROPRIA) {
			return getEntradaSaida();
		}
		return getEmissao();
	}

	/**
	 * Any type other than ENTRADA, including null, maps to NOTA_FISCAL_SAIDA.
	 */
	@Override
	public ModuloSistemaPeriodoContabil getSistema() {
		if(isNotaEntrada()) {
			return ModuloSistemaPeriodoContabil.NOTA_FISCAL_ENTRADA;
		}
		return ModuloSistemaPeriodoContabil.NOTA_FISCAL_SAIDA;
	}
	
	/**
	 * Zero in place of null, stored back.
	 */
	public BigDecimal getPosAVista() {
		if (this.posAVista == null) {
			this.posAVista = BigDecimal.ZERO;
		}
		return this.posAVista;
	}



    /**
     * Referenced-document lists by source (NFC-e, SAT, operation, third-party CT-e, other notes).
     * None is created lazily, but adicionaNotaFiscalReferenciada creates the notes list when
     * needed.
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
    /**
     * Full issue and entry/exit timestamps; their setters also fill the date-only fields emissao,
     * entradaSaida and horaSaida.
     */
    private LocalDateTime dataHoraEmissao;
    private LocalDateTime dataHoraEntradaSaida;

    /**
     * getFormaEmissaoNfe defaults null to NORMAL and stores it.
     */
    private FormaEmissaoNfe formaEmissaoNfe;

    private boolean destacarTributosLegados;


    private Long idOperacaoFiscal;

    private Long idEntidadeFilialAnterior;
    /**
     * Starts at zero. somaPosAPrazo reads it through getPosAPrazo, which turns a null into zero
     * before adding.
     */
    private BigDecimal posAPrazo = BigDecimal.ZERO;

    /**
     * getFinalidadeEmissaoNfe defaults to NORMAL; the debit and credit note types and the
     * assessment period have no defaults.
     */
    private FinalidadeEmissaoNfeCFOP finalidadeEmissaoNfe;
    private TipoNotaDebito tipoNotaDebito;
    private LocalDate periodoApuracao;
    private TipoNotaCredito tipoNotaCredito;

    /**
     * International transport mode and AFRMM value; getValorAFRMM turns null into zero.
     */
    private TipoViaTransporteInternacional tipoViaTransporteInternacional;
    private BigDecimal valorAFRMM;

    private FormaIntermedioImportacao formaIntermedioImportacao;
    private Long idEstadoSaidaPais;
    private String localSaidaPais;
    private String localDespacho;


    /**
     * A single referenced document described inline (model, key, number, series, COO, PDV, date,
     * ECF series, type), separate from the referenced-document lists above.
     */
    private ModeloNotaFiscal modeloDocumentoReferenciado;
    private String chaveDocumentoReferenciado;
    private String numeroDocumentoReferenciado;
    private String serieDocumentoReferenciado;
    private Integer cooDocumentoReferenciado;
    private Integer pdvDocumentoReferenciado;
    private LocalDate dataDocumentoReferenciado;
    private String ecfSerieDocumentoReferenciado;
    private TipoNotaFiscal tipoNotaDocumentoReferenciado;

    /**
     * Commission percentages in a first and a second set, for billing and for settlement; all
     * start null and are returned raw.
     */
    private BigDecimal percentualComissaoFaturamento;
    private BigDecimal percentualComissaoQuitacao;

    private BigDecimal percentualComissaoFaturamento2;
    private BigDecimal percentualComissaoQuitacao2;

    private ModeloNotaFiscal modeloNotaProdutor;


    private Long idLocalEstoqueEntradaTransf;

    public void setPosAVista(final BigDecimal posAVista) {
        this.posAVista = posAVista;
    }

    /**
     * The parameter shadows the field, so this.posAVista is the total and posAVista is the amount
     * added. It reads the field directly, so the total must be non-null; getPosAVista restores
     * zero first if needed.
     */
    public void somaPosAVista(final BigDecimal posAVista) {
        this.posAVista = this.posAVista.add(posAVista);
    }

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
     * Example: a null total plus 30.00 gives 30.00, because getPosAPrazo first stores zero; a
     * total of 70.00 plus 30.00 gives 100.00. The amount added must itself be non-null.
     */
    public void somaPosAPrazo(final BigDecimal posAPrazo) {
        this.posAPrazo = this.getPosAPrazo().add(posAPrazo);
    }


    /**
     * Null becomes NORMAL and is stored.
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
     * Fixed 2 for every note, whatever its type; adicionaNotaFiscalReferenciada stamps the same
     * value on each reference it builds.
     */
    @Override
    public int getOrigem() {
        return 2;
    }

    /**
     * Always true, so the accounting-period check applies to every note.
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
     * Ignores a null argument. Otherwise it creates the list if needed and appends one reference
     * holding the note object and its current id, with origem 2. The id is read at call time, so a
     * note saved later leaves null here, and adding the same note twice gives two entries.
     */
    public void adicionaNotaFiscalReferenciada(NotaFiscal notaReferenciada) {
        if (notaReferenciada != null) {
            if (documentosReferenciadosNotaFiscal == null) {
                this.documentosReferenciadosNotaFiscal = new ArrayList<>();
            }
            NotaFiscalDocumentoReferenciado documentoReferenciado = new NotaFiscalDocumentoReferenciado();
            documentoReferenciado.setNumeroDocumentoNotaFiscal(notaReferenciada);
            documentoReferenciado.setIdDocumentoReferenciado(notaReferenciada.getId());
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
     * A null argument clears dataHoraEmissao but leaves emissao as it was. Example: a value at
     * 14:30 on some day sets emissao to that day and keeps the full value in dataHoraEmissao.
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
     * A non-null value sets entradaSaida to its date and horaSaida to the whole value; a null
     * clears only dataHoraEntradaSaida and leaves the other two fields as they were.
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

    /**
     * Raw getter. The initializer and the constructor set zero, but a null set later is returned
     * as null.
     */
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
     * The only incentive getter that restores zero after a null.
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
     * Null becomes zero and is stored.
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
     * Null becomes NORMAL and is stored.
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
     * Overrides an interface getter; returns the assessment period as stored, possibly null.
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
     * Null becomes zero and is stored.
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

    public BigDecimal getIcmsRemetente() {
        return icmsRemetente;
    }

    public void setIcmsRemetente(BigDecimal icmsRemetente) {
        this.icmsRemetente = icmsRemetente;
    }

    /**
     * Null becomes zero and is stored.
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
     * Null becomes zero and is stored.
     */
    public BigDecimal getIcmsFundoPobrezaInterno() {
        if (icmsFundoPobrezaInterno == null) {
            icmsFundoPobrezaInterno = BigDecimal.ZERO;
        }
        return icmsFundoPobrezaInterno;
    }


  /**
   * Stock location for the outbound side of a transfer, paired with idLocalEstoqueEntradaTransf.
   */
  private Long idLocalEstoqueSaidaTransf;
  private String numeroEnderecoTransportadora;
  private String protocoloEpec;
  /**
   * Read by isTransferenciaEntreFiliais; getOrigemPrincipalRegraFiscal does not look at it.
   */
  private boolean transferenciaEntradaAutomatica;
  /**
   * Retained PIS/COFINS and their bases start at zero. getPisRetido and getCofinsRetido also
   * restore zero after a null; the base getters do not.
   */
  private BigDecimal pisRetido = BigDecimal.ZERO;
  private BigDecimal cofinsRetido = BigDecimal.ZERO;
  private BigDecimal basePisRetido = BigDecimal.ZERO;
  private BigDecimal baseCofinsRetido = BigDecimal.ZERO;
  /**
   * EPEC event XML, copied on set and on get like the other XML arrays.
   */
  private byte[] arquivoXmlEventoEpec;
  /**
   * Prior FCP-ST base and value start null; their getters return zero instead and store it.
   */
  private BigDecimal baseFCPSTAnterior;
  private BigDecimal valorFCPSTAnterior;
  private Long idNotaDesagregacaoInsumos;

  private boolean precoPendente;
  private LocalDate dataPreparacao;
  private Long idLocalEstoque;
  private Long idBeneficiador;
  private Long idClienteDoBeneficiador;
  private String cnpjEmissor;

  /**
   * Subtotal discount and surcharge indicators and their order, kept as strings; nothing here
   * checks their content.
   */
  private String indDescontoSubtotal;
  private String indAcrescimoSubtotal;
  private BigDecimal acrescimoSubtotal;
  private BigDecimal acrescimoCancelamento;
  private String ordemDescontoAcrescimo;
  private String tipoDocumentoPaf;
  /**
   * Hash held as a Long and set from outside; this class does not compute it.
   */
  private Long hash;
  private String cpfCnpjAutorizadoXML;

  private PendenciaRps pendenciaRps;

  /**
   * Values from the origin document of a return; each getter turns null into zero and stores it.
   */
  private BigDecimal ipiOrigemDevolucao;
  private BigDecimal baseIpiOrigemDevolucao;
  private BigDecimal icmsStOrigemDevolucao;
  private BigDecimal baseIcmsStOrigemDevolucao;

  @BDTransient
  private List<NotaFiscalObsFisco> observacoesFisco;
  @BDTransient
  private List<NotaFiscalObsContribuinte> observacoesContribuinte;
  @BDTransient
  private List<ContratoVenda> listaContratosOrigem;
  @BDTransient
  private boolean naoEstornarFinanceiro;
  @BDTransient
  private BigDecimal totalFinanceiro;

  public void setIcmsFundoPobrezaInterno(BigDecimal icmsFundoPobrezaInterno) {
    this.icmsFundoPobrezaInterno = icmsFundoPobrezaInterno;
  }

  public void setValorFcpInternoDiferido(BigDecimal valorFcpInternoDiferido) {
    this.valorFcpInternoDiferido = valorFcpInternoDiferido;
  }

  /**
   * Null becomes zero and is stored.
   */
  public BigDecimal getValorFcpInternoDiferido() {
    if (valorFcpInternoDiferido == null) {
      valorFcpInternoDiferido = BigDecimal.ZERO;
    }
    return valorFcpInternoDiferido;
  }

  public BigDecimal getBaseCalculoIcmsDifal() {
    return baseCalculoIcmsDifal;
  }

  public void setBaseCalculoIcmsDifal(BigDecimal baseCalculoIcmsDifal) {
    this.baseCalculoIcmsDifal = baseCalculoIcmsDifal;
  }

  public List<ContratoVenda> getListaContratosOrigem() {
    return listaContratosOrigem;
  }

  public void setListaContratosOrigem(List<ContratoVenda> listaContratosOrigem) {
    this.listaContratosOrigem = listaContratosOrigem;
  }

  @Override
  @JsonIgnore()
  public LocalDate getData() {
    if (TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.equals(getTipoDocumento())) {
      return getEntradaSaida();
    }

    if (isNotaEntrada() && getTipoEmissao().equals(TipoEmissaoNotaFiscal.PROPRIA)) {
      return getEntradaSaida();
    }

    return getEmissao();
  }

  public boolean isTransferenciaEntradaAutomatica() {
    return transferenciaEntradaAutomatica;
  }

  public void setTransferenciaEntradaAutomatica(boolean transferenciaEntradaAutomatica) {
    this.transferenciaEntradaAutomatica = transferenciaEntradaAutomatica;
  }

  public Long getIdNotaDesagregacaoInsumos() {
    return idNotaDesagregacaoInsumos;
  }

  public void setIdNotaDesagregacaoInsumos(Long idNotaDesagregacaoInsumos) {
    this.idNotaDesagregacaoInsumos = idNotaDesagregacaoInsumos;
  }

  /**
   * Null becomes zero and is stored.
   */
  @Override
  public BigDecimal getPisRetido() {
    if (pisRetido == null) {
      pisRetido = BigDecimal.ZERO;
    }
    return pisRetido;
  }

  @Override
  public void setPisRetido(BigDecimal pisRetido) {
    this.pisRetido = pisRetido;
  }

  /**
   * Null becomes zero and is stored.
   */
  @Override
  public BigDecimal getCofinsRetido() {
    if (cofinsRetido == null) {
      cofinsRetido = BigDecimal.ZERO;
    }
    return cofinsRetido;
  }

  @Override
  public void setCofinsRetido(BigDecimal cofinsRetido) {
    this.cofinsRetido = cofinsRetido;
  }

  public BigDecimal getBasePisRetido() {
    return basePisRetido;
  }

  @Override
  public void setBasePisRetido(BigDecimal basePisRetido) {
    this.basePisRetido = basePisRetido;
  }

  public BigDecimal getBaseCofinsRetido() {
    return baseCofinsRetido;
  }

  @Override
  public void setBaseCofinsRetido(BigDecimal baseCofinsRetido) {
    this.baseCofinsRetido = baseCofinsRetido;
  }

  public Long getIdLocalEstoqueSaidaTransf() {
    return idLocalEstoqueSaidaTransf;
  }

  public void setIdLocalEstoqueSaidaTransf(Long idLocalEstoqueSaidaTransf) {
    this.idLocalEstoqueSaidaTransf = idLocalEstoqueSaidaTransf;
  }

  public Long getIdPlanoContas() {
    return idPlanoContas;
  }

  public void setIdPlanoContas(Long idPlanoContas) {
    this.idPlanoContas = idPlanoContas;
  }

  public TipoRateioCentroCusto getTipoRateioCentroCusto() {
    return tipoRateioCentroCusto;
  }

  public void setTipoRateioCentroCusto(TipoRateioCentroCusto tipoRateioCentroCusto) {
    this.tipoRateioCentroCusto = tipoRateioCentroCusto;
  }

  public List<CentroCustoRateio> getRateiosCentroCusto() {
    return rateiosCentroCusto;
  }

  public void setRateiosCentroCusto(List<CentroCustoRateio> rateiosCentroCusto) {
    this.rateiosCentroCusto = rateiosCentroCusto;
  }

  public boolean isPrecoPendente() {
    return precoPendente;
  }

  public void setPrecoPendente(boolean precoPendente) {
    this.precoPendente = precoPendente;
  }

  public LocalDate getDataPreparacao() {
    return dataPreparacao;
  }

  public void setDataPreparacao(LocalDate dataPreparacao) {
    this.dataPreparacao = dataPreparacao;
  }

  public boolean isNaoEstornarFinanceiro() {
    return naoEstornarFinanceiro;
  }

  public void setNaoEstornarFinanceiro(boolean naoEstornarFinanceiro) {
    this.naoEstornarFinanceiro = naoEstornarFinanceiro;
  }

  public Long getIdCidadeObra() {
    return idCidadeObra;
  }

  public void setIdCidadeObra(Long idCidadeObra) {
    this.idCidadeObra = idCidadeObra;
  }

  public Long getIdEstadoObra() {
    return idEstadoObra;
  }

  public void setIdEstadoObra(Long idEstadoObra) {
    this.idEstadoObra = idEstadoObra;
  }

  public String getNumeroArt() {
    return numeroArt;
  }

  public void setNumeroArt(String numeroArt) {
    this.numeroArt = numeroArt;
  }

  public String getNumeroCei() {
    return numeroCei;
  }

  public void setNumeroCei(String numeroCei) {
    this.numeroCei = numeroCei;
  }

  public String getNumeroMatricula() {
    return numeroMatricula;
  }

  public void setNumeroMatricula(String numeroMatricula) {
    this.numeroMatricula = numeroMatricula;
  }

  public String getNumeroProjeto() {
    return numeroProjeto;
  }

  public void setNumeroProjeto(String numeroProjeto) {
    this.numeroProjeto = numeroProjeto;
  }

  public String getNumeroObra() {
    return numeroObra;
  }

  public void setNumeroObra(String numeroObra) {
    this.numeroObra = numeroObra;
  }

  public String getBairroObra() {
    return bairroObra;
  }

  public void setBairroObra(String bairroObra) {
    this.bairroObra = bairroObra;
  }

  public String getComplementoLocalObra() {
    return complementoLocalObra;
  }

  public void setComplementoLocalObra(String complementoLocalObra) {
    this.complementoLocalObra = complementoLocalObra;
  }

  public String getLogradouroObra() {
    return logradouroObra;
  }

  public void setLogradouroObra(String logradouroObra) {
    this.logradouroObra = logradouroObra;
  }

  public String getCepObra() {
    return cepObra;
  }

  public void setCepObra(String cepObra) {
    this.cepObra = cepObra;
  }

  public String getInscricaoImobiliariaObra() {
    return inscricaoImobiliariaObra;
  }

  public void setInscricaoImobiliariaObra(String inscricaoImobiliariaObra) {
    this.inscricaoImobiliariaObra = inscricaoImobiliariaObra;
  }

  public String getNumeroIdentificacaoObra() {
    return numeroIdentificacaoObra;
  }

  public void setNumeroIdentificacaoObra(String numeroIdentificacaoObra) {
    this.numeroIdentificacaoObra = numeroIdentificacaoObra;
  }

  public String getCodigoCadImobiliarioObra() {
    return codigoCadImobiliarioObra;
  }

  public void setCodigoCadImobiliarioObra(String codigoCadImobiliarioObra) {
    this.codigoCadImobiliarioObra = codigoCadImobiliarioObra;
  }

  public String getNomeEvento() {
    return nomeEvento;
  }

  public void setNomeEvento(String nomeEvento) {
    this.nomeEvento = nomeEvento;
  }

  public LocalDate getDataInicioEvento() {
    return dataInicioEvento;
  }

  public void setDataInicioEvento(LocalDate dataInicioEvento) {
    this.dataInicioEvento = dataInicioEvento;
  }

  public LocalDate getDataFimEvento() {
    return dataFimEvento;
  }

  public void setDataFimEvento(LocalDate dataFimEvento) {
    this.dataFimEvento = dataFimEvento;
  }

  public String getCodigoIdentificadorEvento() {
    return codigoIdentificadorEvento;
  }

  public void setCodigoIdentificadorEvento(String codigoIdentificadorEvento) {
    this.codigoIdentificadorEvento = codigoIdentificadorEvento;
  }

  public String getNumeroEnderecoEvento() {
    return numeroEnderecoEvento;
  }

  public void setNumeroEnderecoEvento(String numeroEnderecoEvento) {
    this.numeroEnderecoEvento = numeroEnderecoEvento;
  }

  public String getBairroEvento() {
    return bairroEvento;
  }

  public void setBairroEvento(String bairroEvento) {
    this.bairroEvento = bairroEvento;
  }

  public String getComplementoEvento() {
    return complementoEvento;
  }

  public void setComplementoEvento(String complementoEvento) {
    this.complementoEvento = complementoEvento;
  }

  public String getLogradouroEvento() {
    return logradouroEvento;
  }

  public void setLogradouroEvento(String logradouroEvento) {
    this.logradouroEvento = logradouroEvento;
  }

  public String getCepEvento() {
    return cepEvento;
  }

  public void setCepEvento(String cepEvento) {
    this.cepEvento = cepEvento;
  }

  public String getNumeroEnderecoTransportadora() {
    return numeroEnderecoTransportadora;
  }

  public void setNumeroEnderecoTransportadora(String numeroEnderecoTransportadora) {
    this.numeroEnderecoTransportadora = numeroEnderecoTransportadora;
  }

  public List<NotaFiscalObsFisco> getObservacoesFisco() {
    return observacoesFisco;
  }

  public void setObservacoesFisco(List<NotaFiscalObsFisco> observacoesFisco) {
    this.observacoesFisco = observacoesFisco;
  }

  public List<NotaFiscalObsContribuinte> getObservacoesContribuinte() {
    return observacoesContribuinte;
  }

  public void setObservacoesContribuinte(List<NotaFiscalObsContribuinte> observacoesContribuinte) {
    this.observacoesContribuinte = observacoesContribuinte;
  }

  public String getCnpjEmissor() {
    return cnpjEmissor;
  }

  public void setCnpjEmissor(String cnpjEmissor) {
    this.cnpjEmissor = cnpjEmissor;
  }

  public String getIndDescontoSubtotal() {
    return indDescontoSubtotal;
  }

  public void setIndDescontoSubtotal(String indDescontoSubtotal) {
    this.indDescontoSubtotal = indDescontoSubtotal;
  }

  public String getIndAcrescimoSubtotal() {
    return indAcrescimoSubtotal;
  }

  public void setIndAcrescimoSubtotal(String indAcrescimoSubtotal) {
    this.indAcrescimoSubtotal = indAcrescimoSubtotal;
  }

  public BigDecimal getAcrescimoSubtotal() {
    return acrescimoSubtotal;
  }

  public void setAcrescimoSubtotal(BigDecimal acrescimoSubtotal) {
    this.acrescimoSubtotal = acrescimoSubtotal;
  }

  public BigDecimal getAcrescimoCancelamento() {
    return acrescimoCancelamento;
  }

  public void setAcrescimoCancelamento(BigDecimal acrescimoCancelamento) {
    this.acrescimoCancelamento = acrescimoCancelamento;
  }

  public String getOrdemDescontoAcrescimo() {
    return ordemDescontoAcrescimo;
  }

  public void setOrdemDescontoAcrescimo(String ordemDescontoAcrescimo) {
    this.ordemDescontoAcrescimo = ordemDescontoAcrescimo;
  }

  public String getTipoDocumentoPaf() {
    return tipoDocumentoPaf;
  }

  public void setTipoDocumentoPaf(String tipoDocumentoPaf) {
    this.tipoDocumentoPaf = tipoDocumentoPaf;
  }

  public Long getHash() {
    return hash;
  }

  public void setHash(Long hash) {
    this.hash = hash;
  }

  public BigDecimal getIcmsFundoPobrezaST() {
    return icmsFundoPobrezaST;
  }

  public void setIcmsFundoPobrezaST(BigDecimal icmsFundoPobrezaST) {
    this.icmsFundoPobrezaST = icmsFundoPobrezaST;
  }

  public BigDecimal getBaseFCPSTAnterior() {
    if (baseFCPSTAnterior == null) {
      baseFCPSTAnterior = BigDecimal.ZERO;
    }
    return baseFCPSTAnterior;
  }

  public void setBaseFCPSTAnterior(BigDecimal baseFCPSTAnterior) {
    this.baseFCPSTAnterior = baseFCPSTAnterior;
  }

  public BigDecimal getValorFCPSTAnterior() {
    if (valorFCPSTAnterior == null) {
      valorFCPSTAnterior = BigDecimal.ZERO;
    }
    return valorFCPSTAnterior;
  }

  public void setValorFCPSTAnterior(BigDecimal valorFCPSTAnterior) {
    this.valorFCPSTAnterior = valorFCPSTAnterior;
  }

  public String getCpfCnpjAutorizadoXML() {
    return cpfCnpjAutorizadoXML;
  }

  public void setCpfCnpjAutorizadoXML(String cpfCnpjAutorizadoXML) {
    this.cpfCnpjAutorizadoXML = cpfCnpjAutorizadoXML;
  }

  public BigDecimal getTotalFinanceiro() {
    return totalFinanceiro;
  }

  public void setTotalFinanceiro(BigDecimal totalFinanceiro) {
    this.totalFinanceiro = totalFinanceiro;
  }

  /**
   * Returns a copy, or null.
   */
  public byte[] getArquivoXmlEventoEpec() {
    if (arquivoXmlEventoEpec != null) {
      return arquivoXmlEventoEpec.clone();
    }
    return null;
  }

  /**
   * Stores a copy, or clears the field on null.
   */
  public void setArquivoXmlEventoEpec(byte[] arquivo) {
    if (arquivo != null) {
      this.arquivoXmlEventoEpec = arquivo.clone();
    } else {
      this.arquivoXmlEventoEpec = null;
    }
  }

  public String getProtocoloEpec() {
    return protocoloEpec;
  }

  public void setProtocoloEpec(String protocoloEpec) {
    this.protocoloEpec = protocoloEpec;
  }

  public LocalDate getVencimento() {
    return vencimento;
  }

  public void setVencimento(LocalDate vencimento) {
    this.vencimento = vencimento;
  }

  /**
   * Creates and stores an empty ArrayList when null.
   */
  public List<ConhecimentoEntradaNota> getConhecimentoEntradaNotas() {
    if (conhecimentoEntradaNotas == null) {
      conhecimentoEntradaNotas = new ArrayList<>();
    }
    return conhecimentoEntradaNotas;
  }

  public void setConhecimentoEntradaNotas(List<ConhecimentoEntradaNota> conhecimentoEntradaNotas) {
    this.conhecimentoEntradaNotas = conhecimentoEntradaNotas;
  }

  /**
   * Appends through the lazy getter, so no prior set call is needed; nulls and duplicates are
   * accepted.
   */
  public void addConhecimentoEntradaNotas(ConhecimentoEntradaNota nota) {
    getConhecimentoEntradaNotas().add(nota);
  }

  public PendenciaRps getPendenciaRps() {
    return pendenciaRps;
  }

  public void setPendenciaRps(PendenciaRps pendenciaRps) {
    this.pendenciaRps = pendenciaRps;
  }

  /**
   * Null becomes zero and is stored; the three getters below follow the same rule.
   */
  public BigDecimal getIpiOrigemDevolucao() {
    if (ipiOrigemDevolucao == null) {
      ipiOrigemDevolucao = BigDecimal.ZERO;
    }
    return ipiOrigemDevolucao;
  }

  public void setIpiOrigemDevolucao(BigDecimal ipiOrigemDevolucao) {
    this.ipiOrigemDevolucao = ipiOrigemDevolucao;
  }

  public BigDecimal getBaseIpiOrigemDevolucao() {
    if (baseIpiOrigemDevolucao == null) {
      baseIpiOrigemDevolucao = BigDecimal.ZERO;
    }
    return baseIpiOrigemDevolucao;
  }

  public void setBaseIpiOrigemDevolucao(BigDecimal baseIpiOrigemDevolucao) {
    this.baseIpiOrigemDevolucao = baseIpiOrigemDevolucao;
  }

  public BigDecimal getIcmsStOrigemDevolucao() {
    if (icmsStOrigemDevolucao == null) {
      icmsStOrigemDevolucao = BigDecimal.ZERO;
    }
    return icmsStOrigemDevolucao;
  }

  public void setIcmsStOrigemDevolucao(BigDecimal icmsStOrigemDevolucao) {
    this.icmsStOrigemDevolucao = icmsStOrigemDevolucao;
  }

  public BigDecimal getBaseIcmsStOrigemDevolucao() {
    if (baseIcmsStOrigemDevolucao == null) {
      baseIcmsStOrigemDevolucao = BigDecimal.ZERO;
    }
    return baseIcmsStOrigemDevolucao;
  }

  public void setBaseIcmsStOrigemDevolucao(BigDecimal baseIcmsStOrigemDevolucao) {
    this.baseIcmsStOrigemDevolucao = baseIcmsStOrigemDevolucao;
  }

  public Long getIdLocalEstoque() {
    return idLocalEstoque;
  }

  public void setIdLocalEstoque(Long idLocalEstoque) {
    this.idLocalEstoque = idLocalEstoque;
  }

  public Long getIdBeneficiador() {
    return idBeneficiador;
  }

  public void setIdBeneficiador(Long idBeneficiador) {
    this.idBeneficiador = idBeneficiador;
  }

  public Long getIdClienteDoBeneficiador() {
    return idClienteDoBeneficiador;
  }

  public void setIdClienteDoBeneficiador(Long idClienteDoBeneficiador) {
    this.idClienteDoBeneficiador = idClienteDoBeneficiador;
  }


    private boolean devolucaoAutomatica;

    /**
     * Coordinates of the note and of the delivery point as BigDecimal, with no range check on
     * latitude or longitude.
     */
    private BigDecimal latitude;

    private BigDecimal longitude;

    @BDTransient
    private TipoPessoa tipoDocEntrega;

    private BigDecimal latitudeEntrega;

    private BigDecimal longitudeEntrega;

    private Long idUsuarioCancelamento; // Id do usuario que realizou o cancelamento

    /**
     * Effective ICMS base and value, returned raw; the desonerado value below turns null into
     * zero.
     */
    private BigDecimal baseIcmsEfetivo;

    private BigDecimal valorIcmsEfetivo;

    private BigDecimal valorIcmsDesoneradoSemDesconto;

    private StatusNotaFiscalConsignacaoEntrada statusConsignacaoEntrada;

    private Long idTransacaoFinanceira;

    private PresencaConsumidorNFE presencaConsumidor;

    private Long idIntermediadorMarketplace;

    private Long idLocalRetirada;

    private boolean transmissaoPdv;

    /**
     * Service-invoice PDF and DPS XML bytes; their getters return copies.
     */
    private byte[] pdfNFSeNacional;

    private byte[] arquivoXmlDps;

    private String chaveDps;

    /**
     * Special-regime emission type and regime id, plain values.
     */
    private TipoEmissaoRegimeEspecial tipoEmissaoRegimeEspecial;

    private Long idRegimeEspecial;

    private Long idDependente;

    /**
     * Retained monophasic IBS/CBS, returned raw; the three deferred values below turn null into
     * zero in their getters.
     */
    private BigDecimal valorIbsMonofasicoRetido;

    private BigDecimal valorCbsMonofasicoRetido;

    private BigDecimal valorIbsUfDiferido;

    private BigDecimal valorIbsMunDiferido;

    private BigDecimal valorCbsDiferido;

    @BDTransient
    private boolean permiteAlterar;

    @BDTransient
    private AcaoAlterarNotaFiscal acaoAlterarNotaFiscal;

    @BDTransient
    private AcaoExcluirNotaFiscal acaoExcluirNotaFiscal;

    @BDTransient
    private boolean habilitarFunruralSubtotal;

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

    /**
     * Null becomes zero and is stored.
     */
    public BigDecimal getValorIcmsDesoneradoSemDesconto() {
        if (valorIcmsDesoneradoSemDesconto == null) {
            valorIcmsDesoneradoSemDesconto = BigDecimal.ZERO;
        }

        return valorIcmsDesoneradoSemDesconto;
    }

    public void setValorIcmsDesoneradoSemDesconto(BigDecimal valorIcmsDesoneradoSemDesconto) {
        this.valorIcmsDesoneradoSemDesconto = valorIcmsDesoneradoSemDesconto;
    }

    /**
     * Null becomes zero and is stored.
     */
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

    /**
     * Joins numeroNotaFiscal and modelo with no separator; a null number or model prints as
     * "null". When razaoSocial is set, it is appended after the text from OtherFee.IiIIiiiiiiIiiI.
     */
    @Override
    public String toString() {
        return numeroNotaFiscal + "" + modelo + (this.razaoSocial != null ? (OtherFee.IiIIiiiiiiIiiI("") + razaoSocial) : "");
    }

    /**
     * Builds the same number-and-model prefix as toString, then appends razaoSocial with every
     * space replaced by the text from Alerta.IiIIiiiiiiIiiI; a null razaoSocial appends nothing.
     */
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

    /**
     * Nota ainda nao conferida fica pendente de conferencia quando a conferencia esta ativa e a
     * natureza de operacao a exige; senao deixa de estar pendente. Conferencias feitas ficam.
     */
    public void atualizarStatusConferencia(br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface parametros, boolean ativaConferencia) {
        // Example: a null status, with ativaConferencia true and parametros reporting conference
        // on, becomes PENDENTE. A null parametros or either switch off gives null, which also
        // clears an earlier PENDENTE.
        if (statusConferencia != null && statusConferencia != StatusConferencia.PENDENTE) {
            return;
        }
        if (ativaConferencia && parametros != null && parametros.isConferenciaNotaFiscal()) {
            setStatusConferencia(StatusConferencia.PENDENTE);
        } else {
            setStatusConferencia(null);
        }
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

    /**
     * Returns the text produced by OtherFee.IiIIiiiiiiIiiI, not a field value.
     */
    @Override
    public String getNomeCampoConferencia() {
        return OtherFee.IiIIiiiiiiIiiI("");
    }

    /**
     * Uses the note number as the conference identifier; null if the number is not set.
     */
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

    /**
     * Returns a copy, or null.
     */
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

    /**
     * Returns a copy, or null.
     */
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

    /**
     * Creates and stores an empty ArrayList when null.
     */
    public List<NotaFiscalDefensivoAgricola> getDefensivosAgricolas() {
        if (defensivosAgricolas == null) {
            defensivosAgricolas = new ArrayList<>();
        }
        return defensivosAgricolas;
    }

    public void setDefensivosAgricolas(List<NotaFiscalDefensivoAgricola> defensivosAgricolas) {
        this.defensivosAgricolas = defensivosAgricolas;
    }

    /**
     * Creates and stores an empty HashMap when null, so callers can put entries directly.
     */
    public Map<Long, Long> getCurrentTimeMillisPedidosImportados() {
        if (this.currentTimeMillisPedidosImportados == null) {
            this.currentTimeMillisPedidosImportados = new HashMap<>();
        }
        return currentTimeMillisPedidosImportados;
    }

    public void setCurrentTimeMillisPedidosImportados(Map<Long, Long> currentTimeMillisPedidosImportados) {
        this.currentTimeMillisPedidosImportados = currentTimeMillisPedidosImportados;
    }

    /**
     * Returns this same instance, so changes made through the supplied value change this note.
     */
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

    /**
     * Null becomes zero and is stored, as with the two deferred getters that follow.
     */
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
