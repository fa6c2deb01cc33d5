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

/**
 * Fiscal-note record holding header values, addresses, totals and payment breakdowns. Several
 * money fields start at BigDecimal.ZERO, but some setters accept null. Only some getters turn null
 * back into zero, so callers must check which getter they are using.
 */
public class NotaFiscal extends AbstractPojo implements PeriodoContabilInterface, ControllerBIInterface, DocumentoPesavelInterface,
    DocumentoConferidoInterface, DocumentoTributavelnterface, DocumentoTributavelIbsCbsIs, Supplier<NotaFiscal> {

    private Long id;

    private Long idFilial;

    private Long idEntidade;

    private Long documentoOrigem;

    private Long idRepresentante;

    private Long idRepresentante2;

    private Long idCfop;

    private String descricaoCfop;

    private BigDecimal baseIcms;

    private BigDecimal icms = BigDecimal.ZERO;

    private BigDecimal baseIcmsSubstituicao = BigDecimal.ZERO;

    private BigDecimal icmsSubstituicao = BigDecimal.ZERO;

    private BigDecimal baseIcmsSTPresumido;

    private BigDecimal valorIcmsSTPresumido;

    private BigDecimal acrescimosProduto = BigDecimal.ZERO;

    private BigDecimal descontoProduto = BigDecimal.ZERO;

    private String endereco;

    private String bairro;

    private String complemento;

    private String cep;

    private Long idCidadePrestacaoServico;

    private Long idEstadoPrestacaoServico;

    private Long idCidade;

    private String cidade;

    private String estado;

    private String cnpjCpf;

    private BigDecimal frete = BigDecimal.ZERO;

    private BigDecimal extra = BigDecimal.ZERO;

    private BigDecimal acrescimoServicos = BigDecimal.ZERO;

    private BigDecimal descontoServicos = BigDecimal.ZERO;

    private String cnpjCpfTransportadora;

    private String enderecoTransportadora;

    private Long idCidadeTransportadora;

    private String cidadeTransportadora;

    private String estadotransportadora;

    private String estadoVeiculo;

    private String especie;

    private LocalDate emissao;

    private LocalDate entradaSaida;

    private LocalDateTime horaSaida;

    private LocalDateTime dataHoraNsu;

    private Integer codigoAntecipacaoTributaria;

    private BigDecimal funrural = BigDecimal.ZERO;

    private Long idEstado;

    private BigDecimal descontoSubtotal = BigDecimal.ZERO;

    private BigDecimal percentualDescontoSubtotal = BigDecimal.ZERO;

    private Long idEstadoTransportadora;

    private Long idEstadoVeiculo;

    private BigDecimal aVista = BigDecimal.ZERO;

    private BigDecimal aPrazo = BigDecimal.ZERO;

    private String chaveNfe;

    private Integer codigoStatusTransmissaoNfe;

    private Integer codigoStatusProtocoloNfe;

    private LocalDate cancelamento;

    private Long idMotivoDesconto;

    private String contrato;

    private Long idOperacao;

    private BigDecimal dinheiro = BigDecimal.ZERO;

    private BigDecimal cheque = BigDecimal.ZERO;

    private BigDecimal devolucao = BigDecimal.ZERO;

    private Long idTipoDocumento;

    private Long idCondicaoPagto;

    @BDTransient
    private Long idOperacaoFiscalEntradaAutomatica;

    @BDTransient
    private boolean validarDocumentosEmAtraso = true;

    private String chaveSubstituido;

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

    private TipoDadosObraEnum tipoDadosObra;

    private CodigoRegimeTributarioNFE crtEmitente;

    private String inscricaoImobiliariaObra;

    private String numeroIdentificacaoObra;

    private String codigoCadImobiliarioObra;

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

    @BDTransient
    private List<ConhecimentoEntradaNota> conhecimentoEntradaNotas;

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

    private BigDecimal totalQtdIcmsMonofasicoProprio;

    private BigDecimal totalIcmsMonofasicoProprio;

    private BigDecimal totalQtdIcmsMonofasicoRetencao;

    private BigDecimal totalIcmsMonofasicoRetencao;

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

    /**
     * These seven incentive totals and average rates also have zero initializers. The assignments
     * repeat that value after super(), so a new instance always has them at zero until a setter
     * changes them.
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

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

    /**
     * Never returns null. A null field is replaced by BigDecimal.ZERO and stored, so after
     * setAPrazo(null) the first call both returns and keeps zero.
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
     * Adds to the field directly, not through getAPrazo, so it gets no null fallback. Both the
     * current total and valor must be non-null. From the initial zero, adding 10.00 and then 5.50
     * leaves 15.50.
     */
    public void somaAPrazo(BigDecimal valor) {
        this.aPrazo = this.aPrazo.add(valor);
    }

    /**
     * Same lazy zero fallback as getAPrazo. A null aVista becomes and stays BigDecimal.ZERO once
     * read.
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
     * Like somaAPrazo, this reads the field directly. It needs both a non-null current total and a
     * non-null valor.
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
     * baseIcms has no field initializer, so on a new instance this getter is what makes it zero.
     * Reading the field elsewhere in this class would see null until a value is set or this getter
     * runs.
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

    /**
     * Has no null fallback, unlike getBaseIcms. It returns null if setBaseIcmsSubstituicao(null)
     * was called, even though the field starts at zero.
     */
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
     * Adds to cheque directly. getCheque has no fallback, so a null set earlier is not repaired
     * and both values must be non-null here.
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
     * Never returns null. A null contrato is replaced by an empty string, and that string is
     * stored on the object.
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
     * Accumulates into devolucao starting from the initial zero. Both the current total and valor
     * must be non-null, because no getter here restores a null total.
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
     * Accumulates cash. It has the same non-null requirement as the other soma methods, since
     * getDinheiro does not replace null.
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
     * The setter is deprecated but getEmissao is not. Reads stay supported while writes through
     * this method are discouraged.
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
     * Deprecated like setEmissao. The getter for entradaSaida stays undeprecated.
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
     * Never returns null. A null frete is turned into zero and stored, so later direct reads of
     * the field also see zero.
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
     * Never returns null. A null funrural is replaced by zero and kept, matching the initializer
     * value.
     */
    public BigDecimal getFunrural() {
        if (funrural == null) {
            funrural = BigDecimal.ZERO;
        }
        return funrural;
    }

    /**
     * Overrides a declared method, so the type this class extends or implements also declares
     * setFunrural. It stores null as given, and only getFunrural converts it back to zero.
     */
    @Override
    public void setFunrural(BigDecimal funrural) {
        this.funrural = funrural;
    }

    public LocalDateTime getHoraSaida() {
        return horaSaida;
    }

    /**
     * Deprecated like the other date setters. horaSaida is still readable through its getter.
     */
    @Deprecated
    public void setHoraSaida(LocalDateTime horaSaida) {
        this.horaSaida = horaSaida;
    }

    /**
     * Never returns null. A null icms is replaced by zero and stored, while icmsSubstituicao next
     * to it has no such fallback.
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

    /**
     * Returns the raw field. This is zero on a new instance, but null if it was set to null.
     */
    public BigDecimal getIcmsSubstituicao() {
        return icmsSubstituicao;
    }

    public void setIcmsSubstituicao(BigDecimal icmsSubstituicao) {
        this.icmsSubstituicao = icmsSubstituicao;
    }

    /**
     * This field has no initializer and no fallback. It is null on a new instance until a value is
     * set, so callers doing arithmetic must handle null.
     */
    public BigDecimal getBaseIcmsSTPresumido() {
        return baseIcmsSTPresumido;
    }

    public void setBaseIcmsSTPresumido(BigDecimal baseIcmsSTPresumido) {
        this.baseIcmsSTPresumido = baseIcmsSTPresumido;
    }

    /**
     * Same as getBaseIcmsSTPresumido: it can return null on a new instance.
     */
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
	 * getIdFilial overrides an inherited declaration, while setIdFilial below does not. Only
	 * reading the branch id is part of that contract.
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


}
