/*
 * Holds one point-of-sale operation as a mutable record: identity and counters, customer and
 * delivery data, discount and tax totals, electronic fiscal document (NFC-e or SAT) status with a
 * second set of pending values, and child lists of items, payments and receipts. Most members are
 * plain accessors. The ones with logic do a few things: substitute defaults for null on read, copy
 * XML byte arrays in both directions, or derive a document number and model checks from the fiscal
 * fields. Several IBS/CBS getters write ZERO back into their field, so a read can change the
 * object's state. getNumeroDocumentoFiscal and toString read coo, pdv, modeloNfce and the series
 * fields, so those need to be filled before either is called.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoEntregaOperacao;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusAguardarVenda;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoPdv;
import br.telnerio.commons.domain.pojo.integracao.ControllerBIInterface;
import br.telnerio.commons.domain.pojo.notafiscal.DocumentoTributavelIbsCbsIs;
import br.telnerio.commons.domain.pojo.pafecf.CalculadoraFechamentoPdv;
import br.telnerio.commons.domain.pojo.pafecf.EnvioCresceVendas;
import br.telnerio.commons.domain.pojo.pafecf.EnvioMercafacil;
import br.telnerio.commons.domain.pojo.pafecf.FinanciamentoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.TrocoTef;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

/**
 * Implements Supplier by returning itself from get, so an instance can be handed to any code that
 * expects a Supplier<Operacao>. The DocumentoTributavelIbsCbsIs methods are the overridden IBS/CBS
 * accessors near the end of the class.
 */
public class Operacao extends AbstractPojo implements ControllerBIInterface, DocumentoTributavelIbsCbsIs, Supplier<Operacao> {

  public static final long serialVersionUID = 1L;
  private Long id;
  private String empresa;
  private String filial;
  private LocalDate data;
  private Integer pdv;
  private String usuario;
  private Integer sequencia;
  private String guia;
  private String listaPresente;
  private String cliente;
  private Integer coo;
  private Integer crz;
  private Integer cro;
  private LocalDateTime horaInicial;
  private LocalDateTime horaFinal;
  private TipoOperacao tipo;
  private String historico;
  private Integer atualizacao;
  /**
   * The flag, canceladoUsuario and canceladoData are independent fields; setting one through its
   * setter leaves the other two untouched, so callers that cancel must fill all three themselves.
   */
  private boolean cancelado;
  private String canceladoUsuario;
  private LocalDateTime canceladoData;
  private BigDecimal valorBruto;
  private BigDecimal descontoItem;
  private BigDecimal descontoPromocao;
  private BigDecimal acrescimoItem;
  private BigDecimal arredondamento;
  private BigDecimal descontoSubtotal;
  private BigDecimal valorLiquido;
  private BigDecimal financiamento;
  private Integer motivoDescontoSubtotal;
  private String usuarioDescontoSubtotal;
  private boolean emOffLine;
  private StatusReplicacao replicacao;
  private String centroLucro;
  private Long idRota;
  private TipoEntregaOperacao tipoEntrega;
  private Integer entregaNumVias;
  private String entregaVolumes;
  private String entregaNome;
  private String entregaCpfCnpj;
  private String entregaEndereco;
  private String entregaNumero;
  private String entregaComplemento;
  private String entregaCep;
  private String entregaBairro;
  private String entregaCidade;
  private String entregaEstado;
  private String entregaDdd;
  private String entregaTelefone;
  private String entregaObservacao;
  private Long entregaIdCidade;
  private Long entregaIdEstado;
  private LocalDate entregaData;
  private String documento;
  private Integer ccfgnf;
  private String manualOrdem;
  private String manualSerie;
  private String manualSubSerie;
  private boolean manual;
  private String consumidorCpfCnpj;
  private String consumidorNome;
  private String consumidorEndereco;
  private String consumidorComplemento;
  private String consumidorNumero;
  private String consumidorBairro;
  private String consumidorCep;
  private String consumidorTelefone;
  private Long consumidorIdCidade;
  private Long consumidorIdEstado;
  private Long consumidorIdPais;
  private String ecfSerie;
  private String ecfModelo;
  private Integer ecfProprietario;
  private String ecfTipo;
  private String ecfMarca;
  private String ecfMfAdicional;
  private Integer motivo;
  private String localhost;
  private String cartaoProprio;
  private boolean senhaCartaoProprio;
  private boolean cartaoProprioLido;
  private BigDecimal cartaoFidelidadePontos; //pontos do cartão de fidelidade
  /**
   * Primitive int, so it reads 0 until set and can never be null, unlike the boxed counters such
   * as coo or sequencia.
   */
  private int pontosAbatidos;
  private boolean canceladoRetaguarda;
  private boolean registroImportado;
  private UUID hashContaCliente;
  private Long numeroComanda;
  private String ticketEstacionamento;
  private boolean contaImportadaNoPdv;
  private Long build;
  private boolean fechamentoCaixa;
  private String md5;
  private BigDecimal sobraCaixa;
  private Integer cooRecebimentoCancelado;
  private String condicaoPagamento;
  private Long hash;
  private String hash2;
  private String versaoEvdeMex;
  private String indDescontoSubtotal;
  private String indAcrescimoSubtotal;
  private BigDecimal acrescimoCancelamento;
  private String ordemDescontoAcrescimo;
  /**
   * Starts as PROCESSADO, so a fresh instance reports that status before any setter runs;
   * setStatusProcessamento accepts null and the getter then returns null unchanged.
   */
  private StatusProcessamento statusProcessamento = StatusProcessamento.PROCESSADO;
  private boolean operacaoLocal;
  private UUID uuid;
  private Integer integracao;
  private boolean registraProducao;
  private ConvenioIcmsEcf convenioIcmsEcf;
  private boolean nfce;
  private boolean web;
  private String modeloNfce;
  private String serieNfce;
  private String numeroNfce;
  private FormaEmissaoNfe formaEmissaoNfce;
  private TipoAmbienteNfe tipoAmbienteNfce;
  private VersaoLayoutNfe versaoNfce;
  private Integer numeroChaveAcessoNfce;
  private String chaveAcessoNfce;
  private StatusNfce statusNfce;
  private Integer statusRetornoNfce;
  private String mensagemRetornoNfce;
  private Integer statusProtocoloNfce;
  private String mensagemProtocoloNfce;
  private String numeroProtocoloNfce;
  private String reciboTransmissaoNfce;
  /**
   * Both XML arrays are kept as private copies: the setter and the getter each clone, so no
   * outside reference to the stored bytes exists.
   */
  private byte[] xmlNfceAutorizado;
  private byte[] xmlNfceCancelamento;
  private Integer tempoAutorizacao;
  private String msgAdicional;
  @BDTransient
  private String cfop;
  private String numeroProtocoloCancelamento;
  /**
   * Held as text, while dataHoraCancelamentoPendente is a LocalDateTime, so moving a value between
   * the main and pending sets needs a conversion.
   */
  private String dataHoraCancelamentoNfce;
  private boolean autorizacaoLocal;
  private boolean danfeRelatorioGerencial;
  private Integer numeroSessao;
  private String satSerie;
  private String email;
  private String cnpjEmissor;
  /**
   * Primitive int, so it reads 0 when never set; there is no null state to test for.
   */
  private int tipoDocumento;
  private Long idRps;
  private boolean rpsAvulso;
  private Long hashPafNfce;
  private String codigoValeGas;
  private String autorizacaoValeGas;
  private String identificadorTefValeGas;
  private String codigoProdutoValeGas;
  private String comprovanteValeGas;
  @BDTransient
  private String vendedor;
  @BDTransient
  private Long idUsuario;

  /**
   * The child lists start as empty ArrayLists, not null, so addItem, addPagamento and
   * addRecebimento work on a new instance without any setup call.
   */
  @BDTransient
  private List<Item> itens = new ArrayList<>();
  @BDTransient
  private List<Pagamento> pagamentos = new ArrayList<>();
  @BDTransient
  private List<Recebimento> recebimentos = new ArrayList<>();
  @BDTransient
  private List<FinanciamentoOperacao> financiamentos = new ArrayList<>();
  @BDTransient
  private List<TrocoTef> trocos = new ArrayList<>();
  @BDTransient
  private List<ControleSupervisorPdv> controleSupervisorPdvs = new ArrayList<>();
  @BDTransient
  private CalculadoraFechamentoPdv calculadora;
  @BDTransient
  private TrocaPdv troca;
  /**
   * Unlike the lists around it this one has no initializer, so getEnviosMercafacil returns null
   * until a list is set, and callers must check before iterating.
   */
  @BDTransient
  private List<EnvioMercafacil> enviosMercafacil;
  @BDTransient
  private List<OperacaoVasilhame> vasilhames = new ArrayList<>();
  @BDTransient
  private EnvioCresceVendas envioCresceVendas;
  /**
   * Plain boolean with no link to cancelado; setting it does not mark the operation itself as
   * cancelled.
   */
  private boolean cancelarConta;
  private Long idDependente;
  private BigDecimal totalProdutos;
  private BigDecimal totalServicos;
  private BigDecimal valorRepique;
  private BigDecimal baseIcmsEfetivo;
  private BigDecimal valorIcmsEfetivo;
  private Long idFechamento;
  /**
   * The Pendente fields from here down to idNfceSubstituta form a second set mirroring the main
   * NFC-e series, number, key, status, protocol, cancellation and XML fields; nothing in this
   * class copies values between the two sets.
   */
  private String serieNfcePendente;
  private String numeroNfcePendente;
  private String chaveAcessoNfcePendente;
  private StatusNfce statusNfcePendente;
  private String numeroProtocoloNfcePendente;
  private String protocoloCancelamentoPendente;
  private LocalDateTime dataHoraCancelamentoPendente;
  private byte[] xmlNfceAutorizadoPendente;
  private byte[] xmlNfceCancelamentoPendente;
  private Long idNfceSubstituta;
  /**
   * aVista and aPrazo start at ZERO, but their setters accept null and their getters return the
   * field as is, so the zero default only holds until something else is stored.
   */
  private BigDecimal aVista = BigDecimal.ZERO;
  private BigDecimal aPrazo = BigDecimal.ZERO;
  private ParceiroIntegracao parceiroIntegracao;
  private String usuarioParceiroIntegracao;
  private LocalDateTime horaTransmissao;
  private boolean acumularPontosDotz;
  private boolean optinDotz;
  private boolean fechamentoLocal;
  private boolean clubeMercafacil;
  private String cpfCnpjIntegracao;
  private String promocaoMercafacil;
  private TipoFrete tipoFrete;
  private BigDecimal frete;
  private Long idTransportadora;
  private Long idSobraFalta;
  private StatusAguardarVenda statusAguardarVenda;
  private BigDecimal totalQtdIcmsMonoRetAnterior;
  private BigDecimal totalIcmsMonoRetAnterior;
  private Long idLocalEstoque;
  @BDTransient
  private String protocoloInutilizacaoPendente;
  @BDTransient
  private LocalDate dataInutilizacaoPendente;
  @BDTransient
  private String temDevolucao;
  private BigDecimal descontoIntegracao;
  /**
   * Deprecated together with its accessors; uuidOperacaoRecuperada is a separate field, and
   * nothing here keeps the two in step.
   */
  @Deprecated
  private Long idOperacaoRecuperada;
  private Integer qtdEnvioScanntech;
  private UUID uuidOperacaoNaoFiscal;
  private boolean omitirClienteDocFiscal;
  @BDTransient
  private Long idCliente;
  @BDTransient
  private Long idVendedor;
  private Long idUsuarioAlteracaoMP;
  @BDTransient
  private String nomeUsuarioAlteracaoMP;
  private LocalDateTime dataHoraAlteracaoMP;


  @BDTransient
  private Long idUsuarioSupervisor;
  @BDTransient
  private String nomeUsuarioSupervisor;
  private TipoContribuinte tipoContribuinte;
  private String consumidorIE;
  private boolean sobraGeraSaida;
  private String msgNfe;
  private String idClienteIntegracao;
  private String codigoRequisicaoExterna;
  private String cnpjRequisicaoExterna;
  // Propriedades para IBS - Imposto sobre Bens e Serviços
  private BigDecimal baseCalculoIbsCbs;
  private BigDecimal valorIbsUf;
  private BigDecimal valorIbsMun;
  private BigDecimal valorIbs;
  private BigDecimal valorCbs;
  /**
   * The two retained values have no null fallback in their getters, unlike the base, regular and
   * deferred IBS/CBS values, which read as ZERO when unset.
   */
  private BigDecimal valorIbsMonofasicoRetido;
  private BigDecimal valorCbsMonofasicoRetido;
  private BigDecimal valorIbsUfDiferido;
  private BigDecimal valorIbsMunDiferido;
  private BigDecimal valorCbsDiferido;
  private boolean erroTransmitirNfe;
  private TipoPdv tipoPdv;
  private Long idOperacaoFiscal;
  private UUID uuidOperacaoRecuperada;

  /**
   * Overrides a supertype accessor, so code that handles this object through AbstractPojo or the
   * implemented interfaces reads and writes this same field.
   */
  @Override
  public Long getId() {
    return id;
  }

  public BigDecimal getTotalProdutos() {
    return totalProdutos;
  }

  public void setTotalProdutos(BigDecimal totalProdutos) {
    this.totalProdutos = totalProdutos;
  }

  public BigDecimal getTotalServicos() {
    return totalServicos;
  }

  public void setTotalServicos(BigDecimal totalServicos) {
    this.totalServicos = totalServicos;
  }

  @Override
  public void setId(Long id) {
    this.id = id;
  }

  public BigDecimal getArredondamento() {
    // Returns ZERO for an unset value without writing it back, so arithmetic on the result never
    // meets null while the field itself stays null.
    return arredondamento != null ? arredondamento : BigDecimal.ZERO;
  }

  public void setArredondamento(BigDecimal arredondamento) {
    this.arredondamento = arredondamento;
  }

  public Integer getAtualizacao() {
    return atualizacao;
  }

  public void setAtualizacao(Integer atualizacao) {
    this.atualizacao = atualizacao;
  }

  public boolean isCancelado() {
    return cancelado;
  }

  public void setCancelado(boolean cancelado) {
    this.cancelado = cancelado;
  }

  public LocalDateTime getCanceladoData() {
    return canceladoData;
  }

  public void setCanceladoData(LocalDateTime canceladoData) {
    this.canceladoData = canceladoData;
  }

  public String getCanceladoUsuario() {
    return canceladoUsuario;
  }

  public void setCanceladoUsuario(String canceladoUsuario) {
    this.canceladoUsuario = canceladoUsuario;
  }

  public boolean isSenhaCartaoProprio() {
    return senhaCartaoProprio;
  }

  public void setSenhaCartaoProprio(boolean senhaCartaoProprio) {
    this.senhaCartaoProprio = senhaCartaoProprio;
  }

  public String getCartaoProprio() {
    return cartaoProprio;
  }

  public void setCartaoProprio(String cartaoProprio) {
    this.cartaoProprio = cartaoProprio;
  }

  public boolean isCartaoProprioLido() {
    return cartaoProprioLido;
  }

  public void setCartaoProprioLido(boolean cartaoProprioLido) {
    this.cartaoProprioLido = cartaoProprioLido;
  }

  public Integer getCcfgnf() {
    return ccfgnf;
  }

  public void setCcfgnf(Integer ccfgnf) {
    this.ccfgnf = ccfgnf;
  }

  public String getCentroLucro() {
    return centroLucro;
  }

  public void setCentroLucro(String centroLucro) {
    this.centroLucro = centroLucro;
  }

  public String getCliente() {
    return cliente;
  }

  /**
   * Kept as a plain string; idCliente and idClienteIntegracao are separate fields and are not
   * derived from it.
   */
  public void setCliente(String cliente) {
    this.cliente = cliente;
  }

  public String getVendedor() {
    return vendedor;
  }

  public void setVendedor(String vendedor) {
    this.vendedor = vendedor;
  }

  public String getConsumidorCpfCnpj() {
    // Returns an empty string for null. Only consumidorCpfCnpj, consumidorNome and
    // consumidorEndereco get this default; the other consumer getters return null as stored.
    return consumidorCpfCnpj != null ? consumidorCpfCnpj : "";
  }

  public void setConsumidorCpfCnpj(String consumidorCpfCnpj) {
    this.consumidorCpfCnpj = consumidorCpfCnpj;
  }

  public String getConsumidorNome() {
    // Same empty-string fallback as the CPF/CNPJ getter, so string calls such as isEmpty or trim
    // on the result never throw.
    return consumidorNome != null ? consumidorNome : "";
  }

  public void setConsumidorNome(String consumidorNome) {
    this.consumidorNome = consumidorNome;
  }

  public String getConsumidorEndereco() {
    // Empty string when unset, unlike getConsumidorComplemento and getConsumidorNumero just below,
    // which can return null.
    return consumidorEndereco != null ? consumidorEndereco : "";
  }

  public void setConsumidorEndereco(String consumidorEndereco) {
    this.consumidorEndereco = consumidorEndereco;
  }

  public String getConsumidorComplemento() {
    // No fallback here; a null complement comes back as null.
    return consumidorComplemento;
  }

  public void setConsumidorComplemento(String consumidorComplemento) {
    this.consumidorComplemento = consumidorComplemento;
  }

  public String getConsumidorNumero() {
    return consumidorNumero;
  }

  public void setConsumidorNumero(String consumidorNumero) {
    this.consumidorNumero = consumidorNumero;
  }

  public String getConsumidorBairro() {
    return consumidorBairro;
  }

  public void setConsumidorBairro(String consumidorBairro) {
    this.consumidorBairro = consumidorBairro;
  }

  public String getConsumidorCep() {
    return consumidorCep;
  }

  public void setConsumidorCep(String consumidorCep) {
    this.consumidorCep = consumidorCep;
  }

  public String getConsumidorTelefone() {
    return consumidorTelefone;
  }

  public void setConsumidorTelefone(String consumidorTelefone) {
    this.consumidorTelefone = consumidorTelefone;
  }

  public Long getConsumidorIdCidade() {
    return consumidorIdCidade;
  }

  public void setConsumidorIdCidade(Long consumidorIdCidade) {
    this.consumidorIdCidade = consumidorIdCidade;
  }

  public Long getConsumidorIdEstado() {
    return consumidorIdEstado;
  }

  public void setConsumidorIdEstado(Long consumidorIdEstado) {
    this.consumidorIdEstado = consumidorIdEstado;
  }

  public Long getConsumidorIdPais() {
    return consumidorIdPais;
  }

  public void setConsumidorIdPais(Long consumidorIdPais) {
    this.consumidorIdPais = consumidorIdPais;
  }

  public Integer getCoo() {
    // Boxed, so null means never set; getNumeroDocumentoFiscal only uses it when it is non-null
    // and above zero.
    return coo;
  }

  public void setCoo(Integer coo) {
    this.coo = coo;
  }

  public Integer getCrz() {
    return crz;
  }

  public void setCrz(Integer crz) {
    this.crz = crz;
  }

  public Integer getCro() {
    return cro;
  }

  public void setCro(Integer cro) {
    this.cro = cro;
  }

  @Override
  public LocalDate getData() {
    return data;
  }

  public void setData(LocalDate data) {
    this.data = data;
  }

  public BigDecimal getDescontoSubtotal() {
    // Returns ZERO when unset, without storing it, so the field may still be null while the getter
    // reports zero.
    return descontoSubtotal != null ? descontoSubtotal : BigDecimal.ZERO;
  }

  public void setDescontoSubtotal(BigDecimal descontoSubtotal) {
    this.descontoSubtotal = descontoSubtotal;
  }

  public String getDocumento() {
    return documento;
  }

  public void setDocumento(String documento) {
    this.documento = documento;
  }

  public String getEcfMarca() {
    return ecfMarca;
  }

  public void setEcfMarca(String ecfMarca) {
    this.ecfMarca = ecfMarca;
  }

  public String getEcfMfAdicional() {
    return ecfMfAdicional;
  }

  public void setEcfMfAdicional(String ecfMfAdicional) {
    this.ecfMfAdicional = ecfMfAdicional;
  }

  public String getEcfModelo() {
    return ecfModelo;
  }

  public void setEcfModelo(String ecfModelo) {
    this.ecfModelo = ecfModelo;
  }

  public Integer getEcfProprietario() {
    return ecfProprietario;
  }

  public void setEcfProprietario(Integer ecfProprietario) {
    this.ecfProprietario = ecfProprietario;
  }

  public String getEcfSerie() {
    return ecfSerie;
  }

  public void setEcfSerie(String ecfSerie) {
    this.ecfSerie = ecfSerie;
  }

  public String getEcfTipo() {
    return ecfTipo;
  }

  public void setEcfTipo(String ecfTipo) {
    this.ecfTipo = ecfTipo;
  }

  public String getEmpresa() {
    return empresa;
  }

  public void setEmpresa(String empresa) {
    this.empresa = empresa;
  }

  public String getEntregaCep() {
    return entregaCep;
  }

  public void setEntregaCep(String entregaCep) {
    this.entregaCep = entregaCep;
  }

  public String getEntregaBairro() {
    return entregaBairro;
  }

  public void setEntregaBairro(String entregaBairro) {
    this.entregaBairro = entregaBairro;
  }

  public String getEntregaCidade() {
    return entregaCidade;
  }

  public void setEntregaCidade(String entregaCidade) {
    this.entregaCidade = entregaCidade;
  }

  public String getEntregaComplemento() {
    return entregaComplemento;
  }

  public void setEntregaComplemento(String entregaComplemento) {
    this.entregaComplemento = entregaComplemento;
  }

  public String getEntregaCpfCnpj() {
    return entregaCpfCnpj;
  }

  public void setEntregaCpfCnpj(String entregaCpfCnpj) {
    this.entregaCpfCnpj = entregaCpfCnpj;
  }

  public LocalDate getEntregaData() {
    return entregaData;
  }

  public void setEntregaData(LocalDate entregaData) {
    this.entregaData = entregaData;
  }

  public String getEntregaDdd() {
    return entregaDdd;
  }

  public void setEntregaDdd(String entregaDdd) {
    this.entregaDdd = entregaDdd;
  }

  public String getEntregaEndereco() {
    return entregaEndereco;
  }

  public void setEntregaEndereco(String entregaEndereco) {
    this.entregaEndereco = entregaEndereco;
  }

  public String getEntregaEstado() {
    return entregaEstado;
  }

  public void setEntregaEstado(String entregaEstado) {
    this.entregaEstado = entregaEstado;
  }

  public String getEntregaNome() {
    return entregaNome;
  }

  public void setEntregaNome(String entregaNome) {
    this.entregaNome = entregaNome;
  }

  public String getEntregaNumero() {
    return entregaNumero;
  }

  public void setEntregaNumero(String entregaNumero) {
    this.entregaNumero = entregaNumero;
  }

  public String getEntregaObservacao() {
    return entregaObservacao;
  }

  public void setEntregaObservacao(String entregaObservacao) {
    this.entregaObservacao = entregaObservacao;
  }

  public String getEntregaTelefone() {
    return entregaTelefone;
  }

  public void setEntregaTelefone(String entregaTelefone) {
    this.entregaTelefone = entregaTelefone;
  }

  public Long getEntregaIdCidade() {
    return entregaIdCidade;
  }

  public void setEntregaIdCidade(Long entregaIdCidade) {
    this.entregaIdCidade = entregaIdCidade;
  }

  public Long getEntregaIdEstado() {
    return entregaIdEstado;
  }

  public void setEntregaIdEstado(Long entregaIdEstado) {
    this.entregaIdEstado = entregaIdEstado;
  }

  @Override
  public String getFilial() {
    return filial;
  }

  public void setFilial(String filial) {
    this.filial = filial;
  }

  public BigDecimal getFinanciamento() {
    // Returns the field as stored, so null is possible; only some BigDecimal getters in this class
    // substitute ZERO.
    return financiamento;
  }

  public void setFinanciamento(BigDecimal financiamento) {
    this.financiamento = financiamento;
  }

  public String getGuia() {
    return guia;
  }

  public void setGuia(String guia) {
    this.guia = guia;
  }

  public String getHistorico() {
    return historico;
  }

  public void setHistorico(String historico) {
    this.historico = historico;
  }

  public LocalDateTime getHoraFinal() {
    return horaFinal;
  }

  public void setHoraFinal(LocalDateTime horaFinal) {
    this.horaFinal = horaFinal;
  }

  public LocalDateTime getHoraInicial() {
    return horaInicial;
  }

  public void setHoraInicial(LocalDateTime horaInicial) {
    this.horaInicial = horaInicial;
  }

  public String getListaPresente() {
    return listaPresente;
  }

  public void setListaPresente(String listaPresente) {
    this.listaPresente = listaPresente;
  }

  public String getLocalhost() {
    return localhost;
  }

  public void setLocalhost(String localhost) {
    this.localhost = localhost;
  }

  public boolean isManual() {
    return manual;
  }

  public void setManual(boolean manual) {
    this.manual = manual;
  }

  public String getManualOrdem() {
    return manualOrdem;
  }

  public void setManualOrdem(String manualOrdem) {
    this.manualOrdem = manualOrdem;
  }

  public String getManualSerie() {
    return manualSerie;
  }

  public void setManualSerie(String manualSerie) {
    this.manualSerie = manualSerie;
  }

  public String getManualSubSerie() {
    return manualSubSerie;
  }

  public void setManualSubSerie(String manualSubSerie) {
    this.manualSubSerie = manualSubSerie;
  }

  public Integer getMotivo() {
    return motivo;
  }

  public void setMotivo(Integer motivo) {
    this.motivo = motivo;
  }

  public Integer getMotivoDescontoSubtotal() {
    return motivoDescontoSubtotal;
  }

  public void setMotivoDescontoSubtotal(Integer motivoDescontoSubtotal) {
    this.motivoDescontoSubtotal = motivoDescontoSubtotal;
  }

  public boolean isEmOffLine() {
    return emOffLine;
  }

  public void setEmOffLine(boolean emOffLine) {
    this.emOffLine = emOffLine;
  }

  public Integer getPdv() {
    return pdv;
  }

  public void setPdv(Integer pdv) {
    this.pdv = pdv;
  }

  public StatusReplicacao getReplicacao() {
    return replicacao;
  }

  public void setReplicacao(StatusReplicacao replicacao) {
    this.replicacao = replicacao;
  }

  public Integer getSequencia() {
    return sequencia;
  }

  public void setSequencia(Integer sequencia) {
    this.sequencia = sequencia;
  }

  public TipoOperacao getTipo() {
    return tipo;
  }

  public void setTipo(TipoOperacao tipo) {
    this.tipo = tipo;
  }

  public String getUsuario() {
    return usuario;
  }

  public void setUsuario(String usuario) {
    this.usuario = usuario;
  }

  public String getUsuarioDescontoSubtotal() {
    return usuarioDescontoSubtotal;
  }

  public void setUsuarioDescontoSubtotal(String usuarioDescontoSubtotal) {
    this.usuarioDescontoSubtotal = usuarioDescontoSubtotal;
  }

  public BigDecimal getValorBruto() {
    // ZERO when unset. The field is left null, so a later setValorBruto(null) brings the zero
    // fallback back.
    return valorBruto != null ? valorBruto : BigDecimal.ZERO;
  }

  public void setValorBruto(BigDecimal valorBruto) {
    this.valorBruto = valorBruto;
  }

  public BigDecimal getValorLiquido() {
    // ZERO when unset, matching getValorBruto, so the two can be subtracted without null checks.
    return valorLiquido != null ? valorLiquido : BigDecimal.ZERO;
  }

  public void setValorLiquido(BigDecimal valorLiquido) {
    this.valorLiquido = valorLiquido;
  }

  public boolean isCanceladoRetaguarda() {
    return canceladoRetaguarda;
  }

  public void setCanceladoRetaguarda(boolean canceladoRetaguarda) {
    this.canceladoRetaguarda = canceladoRetaguarda;
  }

  public boolean isRegistroImportado() {
    return registroImportado;
  }

  public void setRegistroImportado(boolean registroImportado) {
    this.registroImportado = registroImportado;
  }

  public Long getHash() {
    return hash;
  }

  public void setHash(Long hash) {
    this.hash = hash;
  }

  public String getHash2() {
    return hash2;
  }

  public void setHash2(String hash2) {
    this.hash2 = hash2;
  }

  /**
   * @param cartaoFidelidadePontos the cartaoFidelidadePontos to set
   */
  public void setCartaoFidelidadePontos(BigDecimal cartaoFidelidadePontos) {
    this.cartaoFidelidadePontos = cartaoFidelidadePontos;
  }

  /**
   * @return the cartaoFidelidadePontos
   */
  public BigDecimal getCartaoFidelidadePontos() {
    // ZERO when unset; the stored field keeps null until a value is set.
    return cartaoFidelidadePontos != null ? cartaoFidelidadePontos : BigDecimal.ZERO;
  }

  /**
   * @return the sobraCaixa
   */
  public BigDecimal getSobraCaixa() {
    // Unlike the totals that default to ZERO, this returns null when nothing was set.
    return sobraCaixa;
  }

  /**
   * @param sobraCaixa the sobraCaixa to set
   */
  public void setSobraCaixa(BigDecimal sobraCaixa) {
    this.sobraCaixa = sobraCaixa;
  }

  /**
   * @return the cooRecebimentoCancelado
   */
  public Integer getCooRecebimentoCancelado() {
    return cooRecebimentoCancelado;
  }

  /**
   * @param cooRecebimentoCancelado the cooRecebimentoCancelado to set
   */
  public void setCooRecebimentoCancelado(Integer cooRecebimentoCancelado) {
    this.cooRecebimentoCancelado = cooRecebimentoCancelado;
  }

  public UUID getHashContaCliente() {
    return hashContaCliente;
  }

  public void setHashContaCliente(UUID hashContaCliente) {
    this.hashContaCliente = hashContaCliente;
  }

  public Long getNumeroComanda() {
    return numeroComanda;
  }

  public void setNumeroComanda(Long numeroComanda) {
    this.numeroComanda = numeroComanda;
  }

  public String getTicketEstacionamento() {
    return ticketEstacionamento;
  }

  public void setTicketEstacionamento(String ticketEstacionamento) {
    this.ticketEstacionamento = ticketEstacionamento;
  }

  public boolean isContaImportadaNoPdv() {
    return contaImportadaNoPdv;
  }

  public void setContaImportadaNoPdv(boolean contaImportadaNoPdv) {
    this.contaImportadaNoPdv = contaImportadaNoPdv;
  }

  public Long getBuild() {
    return build;
  }

  public void setBuild(Long build) {
    this.build = build;
  }

  public boolean isFechamentoCaixa() {
    return fechamentoCaixa;
  }

  public void setFechamentoCaixa(boolean fechamentoCaixa) {
    this.fechamentoCaixa = fechamentoCaixa;
  }

  public String getMd5() {
    return md5;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  /**
   * @return the condicaoPagamento
   */
  public String getCondicaoPagamento() {
    return condicaoPagamento;
  }

  /**
   * @param condicaoPagamento the condicaoPagamento to set
   */
  public void setCondicaoPagamento(String condicaoPagamento) {
    this.condicaoPagamento = condicaoPagamento;
  }

  public boolean isNfce() {
    return nfce;
  }

  public void setNfce(boolean nfce) {
    this.nfce = nfce;
  }

  public boolean isWeb() {
    return web;
  }

  public void setWeb(boolean web) {
    this.web = web;
  }

  /**
   * @return the versaoEvdeMex
   */
  public String getVersaoEvdeMex() {
    return versaoEvdeMex;
  }

  /**
   * @param versaoEvdeMex the versaoEvdeMex to set
   */
  public void setVersaoEvdeMex(String versaoEvdeMex) {
    this.versaoEvdeMex = versaoEvdeMex;
  }

  /**
   * @return the indDescontoSubtotal
   */
  public String getIndDescontoSubtotal() {
    return indDescontoSubtotal;
  }

  /**
   * @return the modeloNfce
   */
  public String getModeloNfce() {
    return modeloNfce;
  }

  /**
   * @param modeloNfce the modeloNfce to set
   */
  public void setModeloNfce(String modeloNfce) {
    this.modeloNfce = modeloNfce;
  }

  /**
   * @return the serieNfce
   */
  public String getSerieNfce() {
    return serieNfce;
  }

  /**
   * @param serieNfce the serieNfce to set
   */
  public void setSerieNfce(String serieNfce) {
    this.serieNfce = serieNfce;
  }

  /**
   * @return the numeroNfce
   */
  public String getNumeroNfce() {
    return numeroNfce;
  }

  /**
   * @param numeroNfce the numeroNfce to set
   */
  public void setNumeroNfce(String numeroNfce) {
    this.numeroNfce = numeroNfce;
  }

  /**
   * @return the formaEmissaoNfce
   */
  public FormaEmissaoNfe getFormaEmissaoNfce() {
    return formaEmissaoNfce;
  }

  /**
   * @param formaEmissaoNfce the formaEmissaoNfce to set
   */
  public void setFormaEmissaoNfce(FormaEmissaoNfe formaEmissaoNfce) {
    this.formaEmissaoNfce = formaEmissaoNfce;
  }

  /**
   * @return the tipoAmbienteNfce
   */
  public TipoAmbienteNfe getTipoAmbienteNfce() {
    return tipoAmbienteNfce;
  }

  /**
   * @param tipoAmbienteNfce the tipoAmbienteNfce to set
   */
  public void setTipoAmbienteNfce(TipoAmbienteNfe tipoAmbienteNfce) {
    this.tipoAmbienteNfce = tipoAmbienteNfce;
  }

  /**
   * @return the versaoNfce
   */
  public VersaoLayoutNfe getVersaoNfce() {
    // Falls back to VersaoLayoutNfe.V3 when unset; the field stays null, so storing null later
    // restores the fallback instead of clearing the version.
    return versaoNfce != null ? versaoNfce : VersaoLayoutNfe.V3;
  }

  /**
   * @param versaoNfce the versaoNfce to set
   */
  public void setVersaoNfce(VersaoLayoutNfe versaoNfce) {
    this.versaoNfce = versaoNfce;
  }

  /**
   * @return the numeroChaveAcessoNfce
   */
  public Integer getNumeroChaveAcessoNfce() {
    return numeroChaveAcessoNfce;
  }

  /**
   * @param numeroChaveAcessoNfce the numeroChaveAcessoNfce to set
   */
  public void setNumeroChaveAcessoNfce(Integer numeroChaveAcessoNfce) {
    this.numeroChaveAcessoNfce = numeroChaveAcessoNfce;
  }

  /**
   * @return the chaveAcessoNfce
   */
  public String getChaveAcessoNfce() {
    return chaveAcessoNfce;
  }

  /**
   * @param chaveAcessoNfce the chaveAcessoNfce to set
   */
  public void setChaveAcessoNfce(String chaveAcessoNfce) {
    this.chaveAcessoNfce = chaveAcessoNfce;
  }

  /**
   * @return the statusNfce
   */
  public StatusNfce getStatusNfce() {
    return statusNfce;
  }

  /**
   * @param statusNfce the statusNfce to set
   */
  public void setStatusNfce(StatusNfce statusNfce) {
    this.statusNfce = statusNfce;
  }

  /**
   * @return the statusRetornoNfce
   */
  public Integer getStatusRetornoNfce() {
    // Returns 0 instead of null, so callers can unbox the result safely; the field itself stays
    // null until set.
    return statusRetornoNfce != null ? statusRetornoNfce : 0;
  }

  /**
   * @param statusRetornoNfce the statusRetornoNfce to set
   */
  public void setStatusRetornoNfce(Integer statusRetornoNfce) {
    this.statusRetornoNfce = statusRetornoNfce;
  }

  /**
   * @return the mensagemRetornoNfce
   */
  public String getMensagemRetornoNfce() {
    return mensagemRetornoNfce;
  }

  /**
   * @param mensagem the mensagemRetornoNfce to set
   */
  public void setMensagemRetornoNfce(String mensagem) {
    // Stores the result of aparar(mensagem, 200) rather than the raw argument;
    // setMensagemProtocoloNfce treats its message the same way.
    this.mensagemRetornoNfce = aparar(mensagem, 200);
  }

  /**
   * @return the statusProtocoloNfce
   */
  public Integer getStatusProtocoloNfce() {
    // Returns 0 for an unset status, as getStatusRetornoNfce does, leaving the field null.
    return statusProtocoloNfce != null ? statusProtocoloNfce : 0;
  }

  /**
   * @param statusProtocoloNfce the statusProtocoloNfce to set
   */
  public void setStatusProtocoloNfce(Integer statusProtocoloNfce) {
    this.statusProtocoloNfce = statusProtocoloNfce;
  }

  /**
   * @return the mensagemProtocoloNfce
   */
  public String getMensagemProtocoloNfce() {
    return mensagemProtocoloNfce;
  }

  /**
   * @param mensagem the mensagemProtocoloNfce to set
   */
  public void setMensagemProtocoloNfce(String mensagem) {
    // Same treatment as setMensagemRetornoNfce: the value kept is what aparar returns for the
    // message with 200.
    this.mensagemProtocoloNfce = aparar(mensagem, 200);
  }

  /**
   * @return the numeroProtocoloNfce
   */
  public String getNumeroProtocoloNfce() {
    return numeroProtocoloNfce;
  }

  /**
   * @param numeroProtocoloNfce the numeroProtocoloNfce to set
   */
  public void setNumeroProtocoloNfce(String numeroProtocoloNfce) {
    this.numeroProtocoloNfce = numeroProtocoloNfce;
  }

  public String getReciboTransmissaoNfce() {
    return reciboTransmissaoNfce;
  }

  public void setReciboTransmissaoNfce(String reciboTransmissaoNfce) {
    this.reciboTransmissaoNfce = reciboTransmissaoNfce;
  }

  /**
   * @return the xmlNfceAutorizado
   */
  public byte[] getXmlNfceAutorizado() {
    // Returns a fresh copy on each call, so editing the returned array never changes the stored
    // XML; each call allocates a new array, so read it once into a local when it is used
    // repeatedly.
    if (xmlNfceAutorizado == null) {
      return null;
    }
    return xmlNfceAutorizado.clone();
  }

  /**
   * @param xml the xmlNfceAutorizado to set
   */
  public void setXmlNfceAutorizado(byte[] xml) {
    // Copies the argument, so the caller may reuse or change its array afterwards without
    // affecting this object; null clears the stored XML.
    xmlNfceAutorizado = xml != null ? xml.clone() : null;
  }

  /**
   * @return the xmlNfceCancelamento
   */
  public byte[] getXmlNfceCancelamento() {
    // Same copy-on-read rule as the authorized XML; null is returned when no cancellation XML is
    // stored.
    if (xmlNfceCancelamento == null) {
      return null;
    }
    return xmlNfceCancelamento.clone();
  }

  /**
   * @param xml the xmlNfceCancelamento to set
   */
  public void setXmlNfceCancelamento(byte[] xml) {
    // Copies on write like setXmlNfceAutorizado; passing null makes isXmlNfceCancelamentoNulo
    // return true.
    xmlNfceCancelamento = xml != null ? xml.clone() : null;
  }

  /**
   * @return the xmlNfceCancelamentoNulo
   */
  public boolean isXmlNfceCancelamentoNulo() {
    // True only when no cancellation XML is stored; it reads the field directly, so it avoids the
    // array copy that getXmlNfceCancelamento would make just to test for null.
    if (xmlNfceCancelamento == null) {
      return true;
    }
    return false;
  }

  /**
   * @return the tempoAutorizacao
   */
  public Integer getTempoAutorizacao() {
    return tempoAutorizacao;
  }

  /**
   * @param tempoAutorizacao the tempoAutorizacao to set
   */
  public void setTempoAutorizacao(Integer tempoAutorizacao) {
    this.tempoAutorizacao = tempoAutorizacao;
  }

  /**
   * @param indDescontoSubtotal the indDescontoSubtotal to set
   */
  public void setIndDescontoSubtotal(String indDescontoSubtotal) {
    this.indDescontoSubtotal = indDescontoSubtotal;
  }

  /**
   * @return the indAcrescimoSubtotal
   */
  public String getIndAcrescimoSubtotal() {
    return indAcrescimoSubtotal;
  }

  /**
   * @param indAcrescimoSubtotal the indAcrescimoSubtotal to set
   */
  public void setIndAcrescimoSubtotal(String indAcrescimoSubtotal) {
    this.indAcrescimoSubtotal = indAcrescimoSubtotal;
  }

  /**
   * @return the acrescimoCancelamento
   */
  public BigDecimal getAcrescimoCancelamento() {
    return acrescimoCancelamento;
  }

  /**
   * @param acrescimoCancelamento the acrescimoCancelamento to set
   */
  public void setAcrescimoCancelamento(BigDecimal acrescimoCancelamento) {
    this.acrescimoCancelamento = acrescimoCancelamento;
  }

  /**
   * @return the ordemDescontoAcrescimo
   */
  public String getOrdemDescontoAcrescimo() {
    return ordemDescontoAcrescimo;
  }

  /**
   * @param ordemDescontoAcrescimo the ordemDescontoAcrescimo to set
   */
  public void setOrdemDescontoAcrescimo(String ordemDescontoAcrescimo) {
    this.ordemDescontoAcrescimo = ordemDescontoAcrescimo;
  }

  public List<Item> getItens() {
    // Returns the live list, not a copy, so adding or removing through it changes this operation
    // just as addItem does.
    return itens;
  }

  public void setItens(List<Item> itens) {
    // Keeps the caller's list object itself, so later changes on either side are shared; null is
    // accepted and then breaks addItem.
    this.itens = itens;
  }

  public void addItem(Item item) {
    // Appends to whatever list getItens returns; after setItens(null) this throws
    // NullPointerException, and after setItens with a caller's list the item lands in that same
    // list.
    getItens().add(item);
  }

  public List<Pagamento> getPagamentos() {
    return pagamentos;
  }

  public void setPagamentos(List<Pagamento> pagamentos) {
    // Stores the given list by reference, with the same sharing and null rules as setItens.
    this.pagamentos = pagamentos;
  }

  public void addPagamento(Pagamento pagamento) {
    // Goes through getPagamentos, so it appends to the list last given to setPagamentos, or to the
    // initial empty list when none was.
    this.getPagamentos().add(pagamento);
  }

  public List<Recebimento> getRecebimentos() {
    return recebimentos;
  }

  public void setRecebimentos(List<Recebimento> recebimentos) {
    // Stores the given list by reference, with the same sharing and null rules as setItens.
    this.recebimentos = recebimentos;
  }

  public void addRecebimento(Recebimento recebimento) {
    // Appends through getRecebimentos; the initial list is empty, so this works on a new instance.
    this.getRecebimentos().add(recebimento);
  }

  /**
   * @return the cfop
   */
  public String getCfop() {
    return cfop;
  }

  /**
   * @param cfop the cfop to set
   */
  public void setCfop(String cfop) {
    this.cfop = cfop;
  }

  /**
   * @return the numeroProtocoloCancelamento
   */
  public String getNumeroProtocoloCancelamento() {
    return numeroProtocoloCancelamento;
  }

  /**
   * @param numeroProtocoloCancelamento the numeroProtocoloCancelamento to set
   */
  public void setNumeroProtocoloCancelamento(String numeroProtocoloCancelamento) {
    this.numeroProtocoloCancelamento = numeroProtocoloCancelamento;
  }

  /**
   * @return the dataHoraCancelamentoNfce
   */
  public String getDataHoraCancelamentoNfce() {
    return dataHoraCancelamentoNfce;
  }

  /**
   * @param dataHoraCancelamentoNfce the dataHoraCancelamentoNfce to set
   */
  public void setDataHoraCancelamentoNfce(String dataHoraCancelamentoNfce) {
    this.dataHoraCancelamentoNfce = dataHoraCancelamentoNfce;
  }

  /**
   * @return the statusProcessamento
   */
  public StatusProcessamento getStatusProcessamento() {
    // Returns PROCESSADO on a new instance because of the field initializer, or null if
    // setStatusProcessamento was given null.
    return statusProcessamento;
  }

  /**
   * @param statusProcessamento the statusProcessamento to set
   */
  public void setStatusProcessamento(StatusProcessamento statusProcessamento) {
    this.statusProcessamento = statusProcessamento;
  }

  /**
   * @return the numeroSessao
   */
  public Integer getNumeroSessao() {
    return numeroSessao;
  }

  /**
   * @param numeroSessao the numeroSessao to set
   */
  public void setNumeroSessao(Integer numeroSessao) {
    this.numeroSessao = numeroSessao;
  }

  /**
   * @return the satSerie
   */
  public String getSatSerie() {
    return satSerie;
  }

  /**
   * @param satSerie the satSerie to set
   */
  public void setSatSerie(String satSerie) {
    this.satSerie = satSerie;
  }

  /**
   * @return the operacaoLocal
   */
  public boolean isOperacaoLocal() {
    return operacaoLocal;
  }

  /**
   * @param operacaoLocal the operacaoLocal to set
   */
  public void setOperacaoLocal(boolean operacaoLocal) {
    this.operacaoLocal = operacaoLocal;
  }

  /**
   * @return the autorizacaoLocal
   */
  public boolean isAutorizacaoLocal() {
    return autorizacaoLocal;
  }

  /**
   * @param autorizacaoLocal the autorizacaoLocal to set
   */
  public void setAutorizacaoLocal(boolean autorizacaoLocal) {
    this.autorizacaoLocal = autorizacaoLocal;
  }

  /**
   * @return the uuid
   */
  public UUID getUuid() {
    return uuid;
  }

  /**
   * @param uuid the uuid to set
   */
  public void setUuid(UUID uuid) {
    this.uuid = uuid;
  }

  /**
   * @return the integracao
   */
  public Integer getIntegracao() {
    // Returns 0 for an unset value, so callers can compare it with an int without a null check.
    return integracao != null ? integracao : 0;
  }

  /**
   * @param integracao the integracao to set
   */
  public void setIntegracao(Integer integracao) {
    this.integracao = integracao;
  }

  public List<FinanciamentoOperacao> getFinanciamentos() {
    // The list starts empty; the setter replaces it by reference, as for the other child lists.
    return financiamentos;
  }

  public void setFinanciamentos(List<FinanciamentoOperacao> financiamentos) {
    this.financiamentos = financiamentos;
  }

  public List<TrocoTef> getTrocos() {
    // Live list that starts empty; changes through the returned reference are seen by this
    // operation.
    return trocos;
  }

  public void setTrocos(List<TrocoTef> trocos) {
    this.trocos = trocos;
  }

  public List<ControleSupervisorPdv> getControleSupervisorPdvs() {
    // Live list that starts empty; setControleSupervisorPdvs replaces it by reference.
    return controleSupervisorPdvs;
  }

  public void setControleSupervisorPdvs(List<ControleSupervisorPdv> controleSupervisorPdvs) {
    this.controleSupervisorPdvs = controleSupervisorPdvs;
  }

  /**
   * @return the entregaVolumes
   */
  public String getEntregaVolumes() {
    return entregaVolumes;
  }

  /**
   * @param entregaVolumes the entregaVolumes to set
   */
  public void setEntregaVolumes(String entregaVolumes) {
    this.entregaVolumes = entregaVolumes;
  }

  /**
   * @return the tipoEntrega
   */
  public TipoEntregaOperacao getTipoEntrega() {
    return tipoEntrega;
  }

  /**
   * @param tipoEntrega the tipoEntrega to set
   */
  public void setTipoEntrega(TipoEntregaOperacao tipoEntrega) {
    this.tipoEntrega = tipoEntrega;
  }

  /**
   * @return the idRota
   */
  public Long getIdRota() {
    return idRota;
  }

  /**
   * @param idRota the idRota to set
   */
  public void setIdRota(Long idRota) {
    this.idRota = idRota;
  }

  /**
   * @return the registraProducao
   */
  public boolean isRegistraProducao() {
    return registraProducao;
  }

  /**
   * @param registraProducao the registraProducao to set
   */
  public void setRegistraProducao(boolean registraProducao) {
    this.registraProducao = registraProducao;
  }

  public void setDanfeRelatorioGerencial(boolean danfeRelatorioGerencial) {
    this.danfeRelatorioGerencial = danfeRelatorioGerencial;
  }

  public boolean isDanfeRelatorioGerencial() {
    return this.danfeRelatorioGerencial;
  }

  /**
   * @return the convenioIcmsEcf
   */
  public ConvenioIcmsEcf getConvenioIcmsEcf() {
    // Falls back to ConvenioIcmsEcf.MFD_85_01 when unset; the field itself keeps null.
    return convenioIcmsEcf == null ? ConvenioIcmsEcf.MFD_85_01 : convenioIcmsEcf;
  }

  /**
   * @param convenioIcmsEcf the convenioIcmsEcf to set
   */
  public void setConvenioIcmsEcf(ConvenioIcmsEcf convenioIcmsEcf) {
    this.convenioIcmsEcf = convenioIcmsEcf;
  }

  /**
   * @return the msgAdicional
   */
  public String getMsgAdicional() {
    return msgAdicional;
  }

  /**
   * @param msgAdicional the msgAdicional to set
   */
  public void setMsgAdicional(String msgAdicional) {
    this.msgAdicional = msgAdicional;
  }

  /**
   * @return the idDependente
   */
  public Long getIdDependente() {
    return idDependente;
  }

  /**
   * @param idDependente the idDependente to set
   */
  public void setIdDependente(Long idDependente) {
    this.idDependente = idDependente;
  }

  public boolean isCancelarConta() {
    return cancelarConta;
  }

  public void setCancelarConta(boolean cancelarConta) {
    this.cancelarConta = cancelarConta;
  }

  /**
   * @return the email
   */
  public String getEmail() {
    return email;
  }

  /**
   * @param email the email to set
   */
  public void setEmail(String email) {
    this.email = email;
  }

  /**
   * @return the cnpjEmissor
   */
  public String getCnpjEmissor() {
    return cnpjEmissor;
  }

  /**
   * @param cnpjEmissor the cnpjEmissor to set
   */
  public void setCnpjEmissor(String cnpjEmissor) {
    this.cnpjEmissor = cnpjEmissor;
  }

  /**
   * @return the tipoDocumento
   */
  public int getTipoDocumento() {
    // Primitive, so an operation whose type was never set reports 0.
    return tipoDocumento;
  }

  /**
   * @param tipoDocumento the tipoDocumento to set
   */
  public void setTipoDocumento(int tipoDocumento) {
    this.tipoDocumento = tipoDocumento;
  }

  public BigDecimal getDescontoItem() {
    // ZERO when unset, like the other discount and addition getters just below.
    return descontoItem != null ? descontoItem : BigDecimal.ZERO;
  }

  public void setDescontoItem(BigDecimal descontoItem) {
    this.descontoItem = descontoItem;
  }

  public BigDecimal getDescontoPromocao() {
    // ZERO when unset, without storing it.
    return descontoPromocao != null ? descontoPromocao : BigDecimal.ZERO;
  }

  public void setDescontoPromocao(BigDecimal descontoPromocao) {
    this.descontoPromocao = descontoPromocao;
  }

  public BigDecimal getAcrescimoItem() {
    // ZERO when unset, without storing it.
    return acrescimoItem != null ? acrescimoItem : BigDecimal.ZERO;
  }

  public void setAcrescimoItem(BigDecimal acrescimoItem) {
    this.acrescimoItem = acrescimoItem;
  }

  public int getPontosAbatidos() {
    // Primitive int, so 0 when never set.
    return pontosAbatidos;
  }

  public void setPontosAbatidos(int pontosAbatidos) {
    this.pontosAbatidos = pontosAbatidos;
  }

  public CalculadoraFechamentoPdv getCalculadora() {
    return calculadora;
  }

  public void setCalculadora(CalculadoraFechamentoPdv calculadora) {
    this.calculadora = calculadora;
  }

  public TrocaPdv getTroca() {
    return troca;
  }

  public void setTroca(TrocaPdv troca) {
    this.troca = troca;
  }

  public List<EnvioMercafacil> getEnviosMercafacil() {
    // Can return null, since this list has no initializer.
    return enviosMercafacil;
  }

  public void setEnviosMercafacil(List<EnvioMercafacil> enviosMercafacil) {
    this.enviosMercafacil = enviosMercafacil;
  }

  public Long getIdRps() {
    return idRps;
  }

  public void setIdRps(Long idRps) {
    this.idRps = idRps;
  }

  public boolean isRpsAvulso() {
    return rpsAvulso;
  }

  public void setRpsAvulso(boolean rpsAvulso) {
    this.rpsAvulso = rpsAvulso;
  }

  public BigDecimal getValorRepique() {
    // ZERO when unset; the field keeps null.
    return valorRepique != null ? valorRepique : BigDecimal.ZERO;
  }

  public void setValorRepique(BigDecimal valorRepique) {
    this.valorRepique = valorRepique;
  }

  public BigDecimal getBaseIcmsEfetivo() {
    // ZERO when unset, so ICMS arithmetic can use the result directly.
    return baseIcmsEfetivo != null ? baseIcmsEfetivo : BigDecimal.ZERO;
  }

  public void setBaseIcmsEfetivo(BigDecimal baseIcmsEfetivo) {
    this.baseIcmsEfetivo = baseIcmsEfetivo;
  }

  public BigDecimal getValorIcmsEfetivo() {
    // ZERO when unset, matching getBaseIcmsEfetivo.
    return valorIcmsEfetivo != null ? valorIcmsEfetivo : BigDecimal.ZERO;
  }

  public void setValorIcmsEfetivo(BigDecimal valorIcmsEfetivo) {
    this.valorIcmsEfetivo = valorIcmsEfetivo;
  }

  /**
   * @return the entregaNumVias
   */
  public Integer getEntregaNumVias() {
    return entregaNumVias;
  }

  /**
   * @param entregaNumVias the entregaNumVias to set
   */
  public void setEntregaNumVias(Integer entregaNumVias) {
    this.entregaNumVias = entregaNumVias;
  }

  /**
   * @return the idFechamento
   */
  public Long getIdFechamento() {
    return idFechamento;
  }

  /**
   * @param idFechamento the idFechamento to set
   */
  public void setIdFechamento(Long idFechamento) {
    this.idFechamento = idFechamento;
  }

  /**
   * @return the serieNfcePendente
   */
  public String getSerieNfcePendente() {
    return serieNfcePendente;
  }

  /**
   * @param serieNfcePendente the serieNfcePendente to set
   */
  public void setSerieNfcePendente(String serieNfcePendente) {
    this.serieNfcePendente = serieNfcePendente;
  }

  /**
   * @return the numeroNfcePendente
   */
  public String getNumeroNfcePendente() {
    return numeroNfcePendente;
  }

  /**
   * @param numeroNfcePendente the numeroNfcePendente to set
   */
  public void setNumeroNfcePendente(String numeroNfcePendente) {
    this.numeroNfcePendente = numeroNfcePendente;
  }

  /**
   * @return the chaveAcessoNfcePendente
   */
  public String getChaveAcessoNfcePendente() {
    return chaveAcessoNfcePendente;
  }

  /**
   * @param chaveAcessoNfcePendente the chaveAcessoNfcePendente to set
   */
  public void setChaveAcessoNfcePendente(String chaveAcessoNfcePendente) {
    this.chaveAcessoNfcePendente = chaveAcessoNfcePendente;
  }

  /**
   * @return the statusNfcePendente
   */
  public StatusNfce getStatusNfcePendente() {
    // Part of the pending set; independent of getStatusNfce, which reports the main document's
    // status.
    return statusNfcePendente;
  }

  /**
   * @param statusNfcePendente the statusNfcePendente to set
   */
  public void setStatusNfcePendente(StatusNfce statusNfcePendente) {
    this.statusNfcePendente = statusNfcePendente;
  }

  /**
   * @return the numeroProtocoloNfcePendente
   */
  public String getNumeroProtocoloNfcePendente() {
    return numeroProtocoloNfcePendente;
  }

  /**
   * @param numeroProtocoloNfcePendente the numeroProtocoloNfcePendente to set
   */
  public void setNumeroProtocoloNfcePendente(String numeroProtocoloNfcePendente) {
    this.numeroProtocoloNfcePendente = numeroProtocoloNfcePendente;
  }

  /**
   * @return the protocoloCancelamentoPendente
   */
  public String getProtocoloCancelamentoPendente() {
    return protocoloCancelamentoPendente;
  }

  /**
   * @param protocoloCancelamentoPendente the protocoloCancelamentoPendente to
   * set
   */
  public void setProtocoloCancelamentoPendente(String protocoloCancelamentoPendente) {
    this.protocoloCancelamentoPendente = protocoloCancelamentoPendente;
  }

  /**
   * @return the dataHoraCancelamentoPendente
   */
  public LocalDateTime getDataHoraCancelamentoPendente() {
    // A LocalDateTime, while the main cancellation time is kept as a string in
    // dataHoraCancelamentoNfce.
    return dataHoraCancelamentoPendente;
  }

  /**
   * @param dataHoraCancelamentoPendente the dataHoraCancelamentoPendente to set
   */
  public void setDataHoraCancelamentoPendente(LocalDateTime dataHoraCancelamentoPendente) {
    this.dataHoraCancelamentoPendente = dataHoraCancelamentoPendente;
  }

  /**
   * @return the xmlNfceAutorizadoPendente
   */
  public byte[] getXmlNfceAutorizadoPendente() {
    // Returns a copy or null, so callers cannot change the stored pending XML through the result.
    if (xmlNfceAutorizadoPendente != null) {
      return xmlNfceAutorizadoPendente.clone();
    }
    return null;
  }

  /**
   * @param xml the xmlNfceAutorizadoPendente to set
   */
  public void setXmlNfceAutorizadoPendente(byte[] xml) {
    // Stores a copy of the argument; null clears the pending authorized XML.
    xmlNfceAutorizadoPendente = xml != null ? xml.clone() : null;
  }

  /**
   * @return the xmlNfceCancelamentoPendente
   */
  public byte[] getXmlNfceCancelamentoPendente() {
    // Returns a copy or null, as for the other XML getters.
    if (xmlNfceCancelamentoPendente != null) {
      return xmlNfceCancelamentoPendente.clone();
    }
    return null;
  }

  /**
   * @param xml the xmlNfceCancelamentoPendente to set
   */
  public void setXmlNfceCancelamentoPendente(byte[] xml) {
    // Stores a copy of the argument; null clears the pending cancellation XML.
    xmlNfceCancelamentoPendente = xml != null ? xml.clone() : null;
  }

  public Long getIdNfceSubstituta() {
    return idNfceSubstituta;
  }

  public void setIdNfceSubstituta(Long idNfceSubstituta) {
    this.idNfceSubstituta = idNfceSubstituta;
  }

  /**
   * @return the aVista
   */
  public BigDecimal getAVista() {
    // Can return null after setAVista(null), even though the field starts at ZERO.
    return aVista;
  }

  /**
   * @param aVista the aVista to set
   */
  public void setAVista(BigDecimal aVista) {
    this.aVista = aVista;
  }

  /**
   * @return the aPrazo
   */
  public BigDecimal getAPrazo() {
    // Can return null after setAPrazo(null), even though the field starts at ZERO.
    return aPrazo;
  }

  /**
   * @param aPrazo the aPrazo to set
   */
  public void setAPrazo(BigDecimal aPrazo) {
    this.aPrazo = aPrazo;
  }

  public ParceiroIntegracao getParceiroIntegracao() {
    return parceiroIntegracao;
  }

  public void setParceiroIntegracao(ParceiroIntegracao parceiroIntegracao) {
    this.parceiroIntegracao = parceiroIntegracao;
  }

  /**
   * @return the hashPafNfce
   */
  public Long getHashPafNfce() {
    return hashPafNfce;
  }

  /**
   * @param hashPafNfce the hashPafNfce to set
   */
  public void setHashPafNfce(Long hashPafNfce) {
    this.hashPafNfce = hashPafNfce;
  }

  /**
   * @return the horaTransmissao
   */
  public LocalDateTime getHoraTransmissao() {
    return horaTransmissao;
  }

  /**
   * @param horaTransmissao the horaTransmissao to set
   */
  public void setHoraTransmissao(LocalDateTime horaTransmissao) {
    this.horaTransmissao = horaTransmissao;
  }

  /**
   * @return the tipoFrete
   */
  public TipoFrete getTipoFrete() {
    // Never returns null: an unset freight type reads as SEMFRETE, which possuiEntrega treats as
    // having no delivery.
    return tipoFrete != null ? tipoFrete : TipoFrete.SEMFRETE;
  }

  /**
   * @param tipoFrete the tipoFrete to set
   */
  public void setTipoFrete(TipoFrete tipoFrete) {
    this.tipoFrete = tipoFrete;
  }

  public boolean isAcumularPontosDotz() {
    return acumularPontosDotz;
  }

  public void setAcumularPontosDotz(boolean acumularPontosDotz) {
    this.acumularPontosDotz = acumularPontosDotz;
  }

  public boolean isOptinDotz() {
    return optinDotz;
  }

  public void setOptinDotz(boolean optinDotz) {
    this.optinDotz = optinDotz;
  }

  /**
   * @return the totalQtdIcmsMonoRetAnterior
   */
  public BigDecimal getTotalQtdIcmsMonoRetAnterior() {
    return totalQtdIcmsMonoRetAnterior;
  }

  /**
   * @param totalQtdIcmsMonoRetAnterior the totalQtdIcmsMonoRetAnterior to set
   */
  public void setTotalQtdIcmsMonoRetAnterior(BigDecimal totalQtdIcmsMonoRetAnterior) {
    this.totalQtdIcmsMonoRetAnterior = totalQtdIcmsMonoRetAnterior;
  }

  /**
   * @return the totalIcmsMonoRetAnterior
   */
  public BigDecimal getTotalIcmsMonoRetAnterior() {
    return totalIcmsMonoRetAnterior;
  }

  /**
   * @param totalIcmsMonoRetAnterior the totalIcmsMonoRetAnterior to set
   */
  public void setTotalIcmsMonoRetAnterior(BigDecimal totalIcmsMonoRetAnterior) {
    this.totalIcmsMonoRetAnterior = totalIcmsMonoRetAnterior;
  }

  public String getProtocoloInutilizacaoPendente() {
    return protocoloInutilizacaoPendente;
  }

  public void setProtocoloInutilizacaoPendente(String protocoloInutilizacaoPendente) {
    this.protocoloInutilizacaoPendente = protocoloInutilizacaoPendente;
  }

  public LocalDate getDataInutilizacaoPendente() {
    return dataInutilizacaoPendente;
  }

  public void setDataInutilizacaoPendente(LocalDate dataInutilizacaoPendente) {
    this.dataInutilizacaoPendente = dataInutilizacaoPendente;
  }

  public String getTemDevolucao() {
    return temDevolucao;
  }

  public void setTemDevolucao(String temDevolucao) {
    this.temDevolucao = temDevolucao;
  }

  public boolean isFechamentoLocal() {
    return fechamentoLocal;
  }

  public void setFechamentoLocal(boolean fechamentoLocal) {
    this.fechamentoLocal = fechamentoLocal;
  }

  /**
   * @return the clubeMercafacil
   */
  public boolean isClubeMercafacil() {
    return clubeMercafacil;
  }

  /**
   * @param clubeMercafacil the clubeMercafacil to set
   */
  public void setClubeMercafacil(boolean clubeMercafacil) {
    this.clubeMercafacil = clubeMercafacil;
  }

  /**
   * @return the cpfCnpjIntegracao
   */
  public String getCpfCnpjIntegracao() {
    return cpfCnpjIntegracao;
  }

  /**
   * @param cpfCnpjIntegracao the cpfCnpjIntegracao to set
   */
  public void setCpfCnpjIntegracao(String cpfCnpjIntegracao) {
    this.cpfCnpjIntegracao = cpfCnpjIntegracao;
  }

  /**
   * @return the promocaoMercafacil
   */
  public String getPromocaoMercafacil() {
    return promocaoMercafacil;
  }

  /**
   * @param promocaoMercafacil the promocaoMercafacil to set
   */
  public void setPromocaoMercafacil(String promocaoMercafacil) {
    this.promocaoMercafacil = promocaoMercafacil;
  }

  public BigDecimal getFrete() {
    // ZERO when unset, so freight can be added to totals without a null check.
    return frete != null ? frete : BigDecimal.ZERO;
  }

  public void setFrete(BigDecimal frete) {
    this.frete = frete;
  }

  public Long getIdTransportadora() {
    return idTransportadora;
  }

  public void setIdTransportadora(Long idTransportadora) {
    this.idTransportadora = idTransportadora;
  }

  public Long getIdSobraFalta() {
    return idSobraFalta;
  }

  public void setIdSobraFalta(Long idSobraFalta) {
    this.idSobraFalta = idSobraFalta;
  }

  public StatusAguardarVenda getStatusAguardarVenda() {
    return statusAguardarVenda;
  }

  public void setStatusAguardarVenda(StatusAguardarVenda statusAguardarVenda) {
    this.statusAguardarVenda = statusAguardarVenda;
  }

  public List<OperacaoVasilhame> getVasilhames() {
    return vasilhames;
  }

  public void setVasilhames(List<OperacaoVasilhame> vasilhames) {
    this.vasilhames = vasilhames;
  }

  public Long getIdLocalEstoque() {
    return idLocalEstoque;
  }

  public void setIdLocalEstoque(Long idLocalEstoque) {
    this.idLocalEstoque = idLocalEstoque;
  }

  public EnvioCresceVendas getEnvioCresceVendas() {
    return envioCresceVendas;
  }

  public void setEnvioCresceVendas(EnvioCresceVendas envioCresceVendas) {
    this.envioCresceVendas = envioCresceVendas;
  }

  public BigDecimal getDescontoIntegracao() {
    // ZERO when unset, without storing it.
    return descontoIntegracao != null ? descontoIntegracao : BigDecimal.ZERO;
  }

  public void setDescontoIntegracao(BigDecimal descontoIntegracao) {
    this.descontoIntegracao = descontoIntegracao;
  }

  @Deprecated
  public Long getIdOperacaoRecuperada() {
    return idOperacaoRecuperada;
  }

  @Deprecated
  public void setIdOperacaoRecuperada(Long idOperacaoRecuperada) {
    this.idOperacaoRecuperada = idOperacaoRecuperada;
  }

  public Integer getQtdEnvioScanntech() {
    return qtdEnvioScanntech;
  }

  public void setQtdEnvioScanntech(Integer qtdEnvioScanntech) {
    this.qtdEnvioScanntech = qtdEnvioScanntech;
  }

  public String getUsuarioParceiroIntegracao() {
    return usuarioParceiroIntegracao;
  }

  public void setUsuarioParceiroIntegracao(String usuarioParceiroIntegracao) {
    this.usuarioParceiroIntegracao = usuarioParceiroIntegracao;
  }

  public UUID getUuidOperacaoNaoFiscal() {
    return uuidOperacaoNaoFiscal;
  }

  public void setUuidOperacaoNaoFiscal(UUID uuidOperacaoNaoFiscal) {
    this.uuidOperacaoNaoFiscal = uuidOperacaoNaoFiscal;
  }

  public boolean isOmitirClienteDocFiscal() {
    return omitirClienteDocFiscal;
  }

  public void setOmitirClienteDocFiscal(boolean omitirClienteDocFiscal) {
    this.omitirClienteDocFiscal = omitirClienteDocFiscal;
  }

  public Long getIdCliente() {
    return idCliente;
  }

  public void setIdCliente(Long idCliente) {
    this.idCliente = idCliente;
  }

  public Long getIdVendedor() {
    return idVendedor;
  }

  public void setIdVendedor(Long idVendedor) {
    this.idVendedor = idVendedor;
  }

  public boolean isModeloNfce() {
    // Compares the NFC-e model id with the stored model code; a null modeloNfce gives false
    // because equals is called on the model id, not on the field.
    return ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId().equals(getModeloNfce());
  }

  public boolean isModeloSat() {
    // Same comparison against the SAT model id, so a null model code also yields false here.
    return ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId().equals(getModeloNfce());
  }

  public boolean isModeloNfceOuSat() {
    // True when the model code matches either the NFC-e or the SAT id; any other value, or null,
    // gives false.
    return isModeloNfce() || isModeloSat();
  }

  public Long getIdUsuarioAlteracaoMP() {
    return idUsuarioAlteracaoMP;
  }

  public void setIdUsuarioAlteracaoMP(Long idUsuarioAlteracaoMP) {
    this.idUsuarioAlteracaoMP = idUsuarioAlteracaoMP;
  }

  public LocalDateTime getDataHoraAlteracaoMP() {
    return dataHoraAlteracaoMP;
  }

  public void setDataHoraAlteracaoMP(LocalDateTime dataHoraAlteracaoMP) {
    this.dataHoraAlteracaoMP = dataHoraAlteracaoMP;
  }

  /**
   * @return the tipoContribuinte
   */
  public TipoContribuinte getTipoContribuinte() {
    // Falls back to NAO_CONTRIBUINTE when unset, so callers never receive null.
    return tipoContribuinte != null ? tipoContribuinte : TipoContribuinte.NAO_CONTRIBUINTE;
  }

  /**
   * @return the idUsuario
   */
  public Long getIdUsuario() {
    return idUsuario;
  }

  /**
   * @param usuarioId the idUsuario to set
   */
  public void setIdUsuario(Long usuarioId) {
    this.idUsuario = usuarioId;
  }

  public String getNumeroDocumentoFiscal() {
    // A positive coo takes priority over the electronic fields. With pdv 5 and coo 123 this
    // returns "5/123", with pdv written first.
    if (coo != null && coo > 0) {
      // Integer.toString unboxes pdv, so pdv must be non-null whenever coo is positive, or this
      // line throws NullPointerException.
      return String.join("/", Integer.toString(this.pdv), Integer.toString(this.coo));
    }
    // Reached when coo is null, zero or negative. With modeloNfce equal to the NFC-e id, serieNfce
    // "1" and numeroNfce "456", the result is "1/456".
    if (ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId().equals(modeloNfce)) {
      return String.join("/", this.serieNfce, this.numeroNfce);
    } else {
      // Every other model code, including null, uses satSerie. String.join writes a null part as
      // the text null, so satSerie null and numeroNfce "9" give "null/9".
      return String.join("/", this.satSerie, this.numeroNfce);
    }
  }

  /**
   * @param tipoContribuinte the tipoContribuinte to set
   */
  public void setTipoContribuinte(TipoContribuinte tipoContribuinte) {
    this.tipoContribuinte = tipoContribuinte;
  }

  public String getConsumidorIE() {
    return consumidorIE;
  }

  public void setConsumidorIE(String consumidorIE) {
    this.consumidorIE = consumidorIE;
  }

  public boolean isSobraGeraSaida() {
    return sobraGeraSaida;
  }

  public void setSobraGeraSaida(boolean sobraGeraSaida) {
    this.sobraGeraSaida = sobraGeraSaida;
  }

  public boolean possuiEntrega() {
    // getTipoFrete never yields null, so the result rests on the second test: true for any freight
    // type other than SEMFRETE, false when the type is unset.
    return this.getTipoFrete() != null && this.getTipoFrete() != TipoFrete.SEMFRETE;
  }

  /**
   * @return the msgNfe
   */
  public String getMsgNfe() {
    return msgNfe;
  }

  /**
   * @param msgNfe the msgNfe to set
   */
  public void setMsgNfe(String msgNfe) {
    this.msgNfe = msgNfe;
  }

  public String getIdClienteIntegracao() {
    return idClienteIntegracao;
  }

  public void setIdClienteIntegracao(String idClienteIntegracao) {
    this.idClienteIntegracao = idClienteIntegracao;
  }

  public String getNomeUsuarioAlteracaoMP() {
    return nomeUsuarioAlteracaoMP;
  }

  public void setNomeUsuarioAlteracaoMP(String nomeUsuarioAlteracaoMP) {
    this.nomeUsuarioAlteracaoMP = nomeUsuarioAlteracaoMP;
  }

  public Long getIdUsuarioSupervisor() {
    return idUsuarioSupervisor;
  }

  public void setIdUsuarioSupervisor(Long idUsuarioSupervisor) {
    this.idUsuarioSupervisor = idUsuarioSupervisor;
  }

  public String getNomeUsuarioSupervisor() {
    return nomeUsuarioSupervisor;
  }

  public void setNomeUsuarioSupervisor(String nomeUsuarioSupervisor) {
    this.nomeUsuarioSupervisor = nomeUsuarioSupervisor;
  }

  public String getCodigoRequisicaoExterna() {
    return codigoRequisicaoExterna;
  }

  public void setCodigoRequisicaoExterna(String codigoRequisicaoExterna) {
    this.codigoRequisicaoExterna = codigoRequisicaoExterna;
  }

  public String getCnpjRequisicaoExterna() {
    return cnpjRequisicaoExterna;
  }

  public void setCnpjRequisicaoExterna(String cnpjRequisicaoExterna) {
    this.cnpjRequisicaoExterna = cnpjRequisicaoExterna;
  }

  /**
   * @return the baseCalculoIbsCbs
   */
  @Override
  public BigDecimal getBaseCalculoIbsCbs() {
    // Writes ZERO into the field on the first read when unset, so after this call the field is
    // non-null even if nothing set it; a later setBaseCalculoIbsCbs(null) is undone by the next
    // read.
    if (this.baseCalculoIbsCbs == null) {
      baseCalculoIbsCbs = BigDecimal.ZERO;
    }
    return baseCalculoIbsCbs;
  }

  /**
   * @param baseCalculoIbsCbs the baseCalculoIbsCbs to set
   */
  @Override
  public void setBaseCalculoIbsCbs(BigDecimal baseCalculoIbsCbs) {
    this.baseCalculoIbsCbs = baseCalculoIbsCbs;
  }

  /**
   * @return the valorIbsUf
   */
  @Override
  public BigDecimal getValorIbsUf() {
    // Same store-on-read default as getBaseCalculoIbsCbs: an unset value becomes ZERO in the field
    // itself.
    if (this.valorIbsUf == null) {
      valorIbsUf = BigDecimal.ZERO;
    }
    return valorIbsUf;
  }

  /**
   * @param valorIbsUf the valorIbsUf to set
   */
  @Override
  public void setValorIbsUf(BigDecimal valorIbsUf) {
    this.valorIbsUf = valorIbsUf;
  }

  /**
   * @return the valorIbsMun
   */
  @Override
  public BigDecimal getValorIbsMun() {
    // Stores ZERO into the field when it is null, so repeated reads return the same instance.
    if (this.valorIbsMun == null) {
      valorIbsMun = BigDecimal.ZERO;
    }
    return valorIbsMun;
  }

  /**
   * @param valorIbsMun the valorIbsMun to set
   */
  @Override
  public void setValorIbsMun(BigDecimal valorIbsMun) {
    this.valorIbsMun = valorIbsMun;
  }

  /**
   * @return the valorIbs
   */
  @Override
  public BigDecimal getValorIbs() {
    // Stores ZERO into the field when unset; it does not add getValorIbsUf and getValorIbsMun, so
    // the three values are kept separately.
    if (this.valorIbs == null) {
      valorIbs = BigDecimal.ZERO;
    }
    return valorIbs;
  }

  /**
   * @param valorIbs the valorIbs to set
   */
  @Override
  public void setValorIbs(BigDecimal valorIbs) {
    this.valorIbs = valorIbs;
  }

  /**
   * @return the valorCbs
   */
  @Override
  public BigDecimal getValorCbs() {
    // Stores ZERO into the field when unset, like the IBS getters above.
    if (this.valorCbs == null) {
      valorCbs = BigDecimal.ZERO;
    }
    return valorCbs;
  }

  /**
   * @param valorCbs the valorCbs to set
   */
  @Override
  public void setValorCbs(BigDecimal valorCbs) {
    this.valorCbs = valorCbs;
  }

  @Override
  public String toString() {
    // Builds a short identifying text from the fiscal fields, in a different order from
    // getNumeroDocumentoFiscal.
    Operacao operacao = this;

    // The default text puts coo before pdv, the reverse of getNumeroDocumentoFiscal; coo 123 and
    // pdv 5 give "123/5", and null parts concatenate as "null".
    String numeroDocumento = operacao.coo + "/" + operacao.pdv;
    // The NFC-e model returns right away with number before series, e.g. numeroNfce "456" and
    // serieNfce "1" give "456/1".
    if (ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId().equals(operacao.modeloNfce)) {
      return operacao.numeroNfce + "/" + operacao.serieNfce;
    }
    // SAT replaces the default text with the number and satSerie; any other model code keeps the
    // coo/pdv text built above.
    if (ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId().equals(operacao.modeloNfce)) {
      numeroDocumento = operacao.numeroNfce + "/" + operacao.satSerie;
    }
    return numeroDocumento;
  }

  @Override
  public Operacao get() {
    return this;
  }

  @Override
  public BigDecimal getValorIbsMonofasicoRetido() {
    return this.valorIbsMonofasicoRetido;
  }

  @Override
  public void setValorIbsMonofasicoRetido(BigDecimal valorIbsMonofasicoRetido) {
    this.valorIbsMonofasicoRetido = valorIbsMonofasicoRetido;
  }

  @Override
  public BigDecimal getValorCbsMonofasicoRetido() {
    return this.valorCbsMonofasicoRetido;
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
    return this.valorIbsUfDiferido;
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
    return this.valorIbsMunDiferido;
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

  public String getCodigoValeGas() {
    return codigoValeGas;
  }

  public void setCodigoValeGas(String codigoValeGas) {
    this.codigoValeGas = codigoValeGas;
  }

  public String getAutorizacaoValeGas() {
    return autorizacaoValeGas;
  }

  public void setAutorizacaoValeGas(String autorizacaoValeGas) {
    this.autorizacaoValeGas = autorizacaoValeGas;
  }

  public String getIdentificadorTefValeGas() {
    return identificadorTefValeGas;
  }

  public void setIdentificadorTefValeGas(String identificadorTefValeGas) {
    this.identificadorTefValeGas = identificadorTefValeGas;
  }

  public String getCodigoProdutoValeGas() {
    return codigoProdutoValeGas;
  }

  public void setCodigoProdutoValeGas(String codigoProdutoValeGas) {
    this.codigoProdutoValeGas = codigoProdutoValeGas;
  }

  public String getComprovanteValeGas() {
    return comprovanteValeGas;
  }

  public void setComprovanteValeGas(String comprovanteValeGas) {
    this.comprovanteValeGas = comprovanteValeGas;
  }

  public boolean isErroTransmitirNfe() {
    return erroTransmitirNfe;
  }

  public void setErroTransmitirNfe(boolean erroTransmitirNfe) {
    this.erroTransmitirNfe = erroTransmitirNfe;
  }

  public TipoPdv getTipoPdv() {
    return tipoPdv;
  }

  public void setTipoPdv(TipoPdv tipoPdv) {
    this.tipoPdv = tipoPdv;
  }

  /**
   * @return the idOperacaoFiscal
   */
  public Long getIdOperacaoFiscal() {
    return idOperacaoFiscal;
  }

  /**
   * @param idOperacaoFiscal the idOperacaoFiscal to set
   */
  public void setIdOperacaoFiscal(Long idOperacaoFiscal) {
    this.idOperacaoFiscal = idOperacaoFiscal;
  }

  /**
   * Kept apart from the deprecated numeric idOperacaoRecuperada; setting this UUID does not touch
   * that field.
   */
  public UUID getUuidOperacaoRecuperada() {
    return uuidOperacaoRecuperada;
  }

  public void setUuidOperacaoRecuperada(UUID uuidOperacaoRecuperada) {
    this.uuidOperacaoRecuperada = uuidOperacaoRecuperada;
  }
}
