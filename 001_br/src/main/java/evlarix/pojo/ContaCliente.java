/*
 * Mutable data holder for one account or order (table number, waiter, customer, delivery
 * timestamps, payment amounts by method, items, split and grouping data, integration identifiers),
 * mapped to columns by DAO annotations and to JSON by Jackson. Many getters replace a null field
 * with a default and store it, so reading can change state; setters store what they get, null
 * included, which brings back the lazy default on the next read. Several text setters pass input
 * through helper routines before storing. A few derived methods (isFechada, isAgrupando,
 * existePagamentoParcial, possuiResponsavelDivisao, getDescricaoIntegracao, getTotalTime) answer
 * questions from the stored fields.
 */
package evlarix.pojo;

import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDColuna;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.StatusAgrupadorConta;
import br.telnerio.commons.domain.pojo.enuns.StatusSincEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusAguardarVenda;
import br.telnerio.commons.domain.pojo.integracao.ControllerBIInterface;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaMercadoLivre;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import evlarix.deserialize.SituacaoEvlarixDeserializer;
import evlarix.deserialize.StatusContaClienteDeserializer;
import evlarix.deserialize.StatusSincEvlarixDeserializer;
import evlarix.deserialize.TipoPedidoEvlarixDeserializer;
import evlarix.integracao.anotaai.json.Item;
import evlarix.serialize.SituacaoEvlarixSerializer;
import evlarix.serialize.StatusContaClienteSerializer;
import evlarix.serialize.StatusSincEvlarixSerializer;
import evlarix.serialize.TipoPedidoEvlarixSerializer;

public class ContaCliente extends AbstractPojo implements ControllerBIInterface {
	private Long id;
	private UUID hash;
	/**
	 * The annotation binds numeroConta to the column numeromesa, so the Java name and the stored
	 * column differ; queries written against the column must use numeromesa.
	 */
	@BDColuna(nome = "numeromesa")
	private Long numeroConta; // numero da mesa da conta
	private Long idGarcom;
	private LocalDate data;
	private LocalDateTime horaAbertura;
	private LocalDateTime horaUltimoConsumo;
	private LocalDateTime horaFechamento;
	/**
	 * valorTotal and each payment field down to desconto have getters that turn null into
	 * BigDecimal.ZERO and keep it; valorCombinado is the one field in this group whose getter
	 * returns null as stored.
	 */
	private BigDecimal valorTotal;
	private BigDecimal valorDinheiro;
	private BigDecimal valorCartao;
	private BigDecimal valorCheque;
	private BigDecimal valorOutros;
	private BigDecimal valorPix;
	private BigDecimal valorCarteiraDigital;
	private BigDecimal valorCrediario;
	private BigDecimal valorCombinado;
	private BigDecimal valorTroco;
	private BigDecimal desconto;
	/**
	 * getNumeroPessoas stores and returns 1 when this is null, so an account opened without a head
	 * count reads as one person.
	 */
	private Integer numeroPessoas;
	private boolean cupomCancelado;
	private Integer ecf;
	private Integer cer;
	private Integer cooConferencia;
	private String ecfConferencia; // guarda o ecf que fez a impressao de
									// conferencia
	private Integer cooCupom; // copia do coo quando fechada a mesa
	private String ecfCupom; // copia do ecf quando fechada a mesa
	private Long idCliente;
	private String codigoCliente;
	private String nomeCliente;
	private boolean consumidorIdentificado;
	private String telefone;
	private String documento;
	private String endereco;
	private String enderecoNumero;
	private String enderecoComplemento;
	private String enderecoBairro;
	private String enderecoReferencia;
	private Long idEntregador;
	private LocalDateTime horaPedidoEfetuado;
	private LocalDateTime horaEmPreparo;
	private LocalDateTime horaPronto;
	private LocalDateTime horaEmEntrega;
	private LocalDateTime horaEntregue;
	private Long idFilial;
	private String cnpjFilial;
	private Long idUsuario;
	/**
	 * Each of these four enum fields has its own Jackson serializer and deserializer pair, so its
	 * JSON form is whatever those classes write and read; a new enum field added here gets
	 * Jackson's default enum handling unless it is annotated the same way.
	 */
	@JsonSerialize(using = TipoPedidoEvlarixSerializer.class)
	@JsonDeserialize(using = TipoPedidoEvlarixDeserializer.class)
	private TipoPedidoEvlarix tipoPedido;
	@JsonSerialize(using = SituacaoEvlarixSerializer.class)
	@JsonDeserialize(using = SituacaoEvlarixDeserializer.class)
	private SituacaoEvlarix situacao;
	@JsonSerialize(using = StatusContaClienteSerializer.class)
	@JsonDeserialize(using = StatusContaClienteDeserializer.class)
	private StatusContaCliente status;
	@JsonSerialize(using = StatusSincEvlarixSerializer.class)
	@JsonDeserialize(using = StatusSincEvlarixDeserializer.class)
	private StatusSincEvlarix statusSinc;
	private BigDecimal valorEntrega;
	private String obs;
	private String usuarioQueFechouAConta;
	private Long hashPaf;
	private Long mesaComanda;
	private boolean semTaxaServico;
	@BDTransient
	private List<ContaClienteItem> itens;
	/**
	 * Unlike valorTotal, valorSubTotal has no lazy default, so getValorSubTotal can return null
	 * and callers must check for it.
	 */
	@BDTransient
	private BigDecimal valorSubTotal;
	@BDTransient
	private List<TaxaAdicionalEvlarix> taxasAdicionais;
	@BDTransient
	private String cepCliente;
	/**
	 * Plain selection flag carried with the object; nothing in this class reads it.
	 */
	@BDTransient
	private boolean selecionada;
	private Long idEntrega;
	@BDTransient
	private List<PagamentoPedidoEvlarix> pagamentos;
	@BDTransient
	private List<VoucherPedidoEvlarix> vouchers;
	@BDTransient
	private String bairroCliente;
	@BDTransient
	private String cidadeCliente;
	@BDTransient
	private Long codigoPontoImpressao;
	private boolean retiradaNoBalcao;
	private boolean retiraBalcaoDepois;

	/**
	 * valorTaxaServico and valorCouvertArtistico read as BigDecimal.ZERO when null, and the zero
	 * is kept in the field.
	 */
	private BigDecimal valorTaxaServico;
	private BigDecimal valorCouvertArtistico;
	private boolean abertaOffline;
	private boolean paraViagem;
	private String motivoCancelamento;

	/**
	 * Holds a whole Entidade next to the separate idCliente, codigoCliente and nomeCliente fields;
	 * nothing here keeps the two in step.
	 */
	@BDTransient
	private Entidade cliente;

	private Long hashPafNfce;
	/**
	 * valorMaximoCouvert has no lazy default, so its getter may return null.
	 */
	private BigDecimal valorMaximoCouvert;

	private String localizerIdIfood;
	private boolean entreguePeloIfood;
	/**
	 * valorPrepago, valorPendente and valorAcrescimo each read as BigDecimal.ZERO when null, and
	 * the zero is stored on first read.
	 */
	private BigDecimal valorPrepago;
	private BigDecimal valorPendente;
	private BigDecimal valorAcrescimo;

	private LocalDateTime previsaoEntrega; // marca o horario previsto da
											// entrega deste pedido de delivery
	private LocalDateTime previsaoRetirada; // marca o horario previsto da
											// retirada deste pedido de delivery

	private String localRetirada;

	private String localEntrega;

	private LocalDateTime inicioAgendamento;

	private LocalDateTime fimAgendamento;
	
	private LocalDateTime inicioPreparo;
	
	private Long numeroContaOrigemDivisao;
	@BDTransient
	private Long numeroContaDivisaoEmAberto;
	/**
	 * possuiPagamentoParcial changes only through its setter and is never derived from
	 * pagamentosParciais, so it can disagree with existePagamentoParcial, which scans the list.
	 */
	@BDTransient
	private boolean possuiPagamentoParcial;

	/**
	 * Primitive int, so an unset value reads as 0 rather than null.
	 */
	private int numeroPessoasOrigemDivisao;
	/**
	 * A non-empty detalhesDivisao is what possuiResponsavelDivisao reports as true;
	 * limparResponsavelDivisao sets it back to null.
	 */
	private String detalhesDivisao;
	@BDTransient
	private BigDecimal totalDescontoDosItens;
	@BDTransient
	private String descricaoSituacao;

	/**
	 * getTipoIntegracao stores SEM_INTEGRACAO when this is null, and getDescricaoIntegracao relies
	 * on that to avoid a null dereference.
	 */
	private TipoIntegracaoEvlarix tipoIntegracao;
	private String nomeIntegracao;
	private String orderIdIntegracao;
	private String orderNumberIntegracao;
	private String codigoRetiradaIntegracao;
	/**
	 * getTimestampAlteracao stores and returns 0L when this is null, so comparisons on it never
	 * meet null.
	 */
	private Long timestampAlteracao;
	private Long pauta;
	@BDTransient
	private List<PagamentoParcial> pagamentosParciais;
	/**
	 * isAgrupando reads statusAgrupador together with mesaComanda: an AGRUPANDO status alone is
	 * not enough.
	 */
	private StatusAgrupadorConta statusAgrupador;
	private boolean continuarAgrupando;
	private UUID hashUniao;
	private String usuarioParceiroIntegracao;
	/**
	 * valorPagamentoParcial reads as BigDecimal.ZERO when null; it is a stored amount and isn't
	 * summed from pagamentosParciais.
	 */
	private BigDecimal valorPagamentoParcial;
	private String documentoPrePago;
	private boolean semCouvert;
	private StatusAguardarVenda statusAguardarVenda;
	private UUID hashContaRecuperada;
	private StatusAgendamentoPedido statusAgendamento;
	/**
	 * descontoPautaPrecos and acrescimoPautaPrecos both read as BigDecimal.ZERO when null, keeping
	 * the zero in the field.
	 */
	private BigDecimal descontoPautaPrecos;
	private BigDecimal acrescimoPautaPrecos;
	private Long idCategoriaCliente;
	private boolean pautaUnica;
	private StatusReplicacaoServidorPrimario replicacaoPrimario; // status para sincronizar divisao de conta com o
																	// primario
	private boolean emitirNfe;
	private Long idOperacaoFiscal;
	private UUID hashContaOrigemDivisao; // hash da conta de origem da divisao

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	@Override
	public Long getId() {
		return id;
	}

	@JsonIgnore
	@Override
	public Object getCodigo() {
		return super.getCodigo();
	}

	public UUID getHash() {
		return hash;
	}

	public void setHash(final UUID hash) {
		this.hash = hash;
	}

	public Long getNumeroConta() {
		return numeroConta;
	}

	public void setNumeroConta(final Long numeroConta) {
		this.numeroConta = numeroConta;
	}

	public Long getIdGarcom() {
		return idGarcom;
	}

	public void setIdGarcom(final Long idGarcom) {
		this.idGarcom = idGarcom;
	}

	public Long getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(final Long idCliente) {
		this.idCliente = idCliente;
	}

	public String getCodigoCliente() {
		return codigoCliente;
	}

	public void setCodigoCliente(final String codigoCliente) {
		this.codigoCliente = codigoCliente;
	}

	@Override
	public LocalDate getData() {
		return data;
	}

	public void setData(final LocalDate data) {
		this.data = data;
	}

	public LocalDateTime getHoraAbertura() {
		return horaAbertura;
	}

	public void setHoraAbertura(final LocalDateTime horaAbertura) {
		this.horaAbertura = horaAbertura;
	}

	public LocalDateTime getHoraUltimoConsumo() {
		return horaUltimoConsumo;
	}

	public void setHoraUltimoConsumo(final LocalDateTime horaUltimoConsumo) {
		this.horaUltimoConsumo = horaUltimoConsumo;
	}

	public LocalDateTime getHoraFechamento() {
		return horaFechamento;
	}

	public void setHoraFechamento(final LocalDateTime horaFechamento) {
		this.horaFechamento = horaFechamento;
	}

	public void setNumeroPessoas(final Integer numeroPessoas) {
		this.numeroPessoas = numeroPessoas;
	}

	public boolean isCupomCancelado() {
		return cupomCancelado;
	}

	public void setCupomCancelado(final boolean cupomCancelado) {
		this.cupomCancelado = cupomCancelado;
	}

	public Integer getEcf() {
		return ecf;
	}

	public void setEcf(final Integer ecf) {
		this.ecf = ecf;
	}

	public Integer getCer() {
		return cer;
	}

	public void setCer(final Integer cer) {
		this.cer = cer;
	}

	public Integer getCooConferencia() {
		return cooConferencia;
	}

	public void setCooConferencia(final Integer cooConferencia) {
		this.cooConferencia = cooConferencia;
	}

	public String getEcfConferencia() {
		return ecfConferencia;
	}

	public void setEcfConferencia(final String ecfConferencia) {
		this.ecfConferencia = ecfConferencia;
	}

	public Integer getCooCupom() {
		return cooCupom;
	}

	public void setCooCupom(final Integer cooCupom) {
		this.cooCupom = cooCupom;
	}

	public String getEcfCupom() {
		return ecfCupom;
	}

	public void setEcfCupom(final String ecfCupom) {
		this.ecfCupom = ecfCupom;
	}

	/**
	 * Stores the result of Util.apenasNumeros applied to the input rather than the raw text;
	 * getTelefone turns a stored null into an empty string and keeps it.
	 */
	public void setTelefone(final String texto) {
		this.telefone = Util.apenasNumeros(texto);
	}

	/**
	 * Stores the result of CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico, not the text as typed;
	 * getDocumento turns a stored null into an empty string and keeps it.
	 */
	public void setDocumento(final String texto) {
		this.documento = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(texto);
	}

	public String getEndereco() {
		return endereco;
	}

	/**
	 * Passes the input through Util.substringSePossivel with a limit of 60; the complement,
	 * neighbourhood and reference setters use 255 and the number setter uses 12, so a change to a
	 * column size needs the matching limit here.
	 */
	public void setEndereco(final String texto) {
		this.endereco = Util.substringSePossivel(texto, 60);
	}

	public boolean isConsumidorIdentificado() {
		return consumidorIdentificado;
	}

	public void setConsumidorIdentificado(final boolean consumidorIdentificado) {
		this.consumidorIdentificado = consumidorIdentificado;
	}

	public Long getIdEntregador() {
		return idEntregador;
	}

	public void setIdEntregador(final Long idEntregador) {
		this.idEntregador = idEntregador;
	}

	public LocalDateTime getHoraPedidoEfetuado() {
		return horaPedidoEfetuado;
	}

	public void setHoraPedidoEfetuado(final LocalDateTime horaPedidoEfetuado) {
		this.horaPedidoEfetuado = horaPedidoEfetuado;
	}

	public LocalDateTime getHoraEmPreparo() {
		return horaEmPreparo;
	}

	public void setHoraEmPreparo(final LocalDateTime horaEmPreparo) {
		this.horaEmPreparo = horaEmPreparo;
	}

	public LocalDateTime getHoraPronto() {
		return horaPronto;
	}

	public void setHoraPronto(final LocalDateTime horaPronto) {
		this.horaPronto = horaPronto;
	}

	public LocalDateTime getHoraEmEntrega() {
		return horaEmEntrega;
	}

	public void setHoraEmEntrega(final LocalDateTime horaEmEntrega) {
		this.horaEmEntrega = horaEmEntrega;
	}

	public LocalDateTime getHoraEntregue() {
		return horaEntregue;
	}

	public void setHoraEntregue(final LocalDateTime horaEntregue) {
		this.horaEntregue = horaEntregue;
	}

	public String getDescricaoSituacao() {
		return descricaoSituacao;
	}

	public void setDescricaoSituacao(final String descricaoSituacao) {
		this.descricaoSituacao = descricaoSituacao;
	}

	@Override
	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(final Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getCnpjFilial() {
		return cnpjFilial;
	}

	public void setCnpjFilial(final String cnpjFilial) {
		this.cnpjFilial = cnpjFilial;
	}

	public TipoPedidoEvlarix getTipoPedido() {
		return tipoPedido;
	}

	public void setTipoPedido(final TipoPedidoEvlarix tipoPedido) {
		this.tipoPedido = tipoPedido;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(final Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public SituacaoEvlarix getSituacao() {
		return situacao;
	}

	public void setSituacao(final SituacaoEvlarix situacao) {
		this.situacao = situacao;
	}

	public StatusContaCliente getStatus() {
		return status;
	}

	public void setStatus(final StatusContaCliente status) {
		this.status = status;
	}

	public StatusSincEvlarix getStatusSinc() {
		return statusSinc;
	}

	public void setStatusSinc(final StatusSincEvlarix statusSinc) {
		this.statusSinc = statusSinc;
	}

	public BigDecimal getValorTotal() {
		// Stores the zero it substitutes, so the field stays non-null until setValorTotal(null) is
		// called; toString reads the field directly and can print null before the first call here.
		if (valorTotal == null) {
			valorTotal = BigDecimal.ZERO;
		}
		return valorTotal;
	}

	public String getTelefone() {
		// A null telefone becomes an empty string and is kept, so callers can call string methods
		// on the result without a null check.
		if (telefone == null) {
			telefone = "";
		}
		return telefone;
	}

	public String getDocumento() {
		// Same lazy rule as getTelefone: null becomes an empty string that is stored in the field.
		if (this.documento == null) {
			this.documento = "";
		}
		return documento;
	}

	/**
	 * Calcula o tempo decorrido ate agora a partir da hora em que o pedido ficou pronto (situacao PRONTO) ou saiu para
	 * entrega (situacao EM_ENTREGA). Nas demais situacoes retorna uma duracao zero.
	 */
	@JsonIgnore
	public final Duration getTotalTime() {
		// timeEnd is read first and timeInit a moment later, so for any situation other than
		// PRONTO or EM_ENTREGA the start is at or just after the end and the guard below yields
		// Duration.ZERO. Example: PRONTO with horaPronto at 12:00 and the clock at 12:25 gives
		// PT25M.
		final LocalDateTime timeEnd = DataHoraFactory.getDataHora();
		LocalDateTime timeInit = DataHoraFactory.getDataHora();
		// Switching on an enum needs a non-null getSituacao(); a null situacao throws
		// NullPointerException here, so callers must set it before asking for the elapsed time.
		switch (this.getSituacao()) {
		case PRONTO:
			timeInit = this.getHoraPronto();
			break;
		case EM_ENTREGA:
			timeInit = this.getHoraEmEntrega();
			break;
		default:
			break;
		}
		// Catches a start later than the end, either from the second clock reading in the default
		// case or a horaPronto or horaEmEntrega recorded ahead of the clock; for example
		// horaPronto at 12:30 with the clock at 12:25 returns zero instead of a negative duration.
		// For PRONTO or EM_ENTREGA the matching timestamp must be set, since isBefore does not
		// accept null.
		if (timeEnd.isBefore(timeInit)) {
			return Duration.ZERO;
		} else {
			return Duration.between(timeInit, timeEnd);
		}
	}

	public void setValorTotal(final BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	public Integer getNumeroPessoas() {
		// Example: an account whose head count was never set returns 1 here, and from then on the
		// field holds 1.
		if (numeroPessoas == null) {
			numeroPessoas = 1;
		}
		return numeroPessoas;
	}

	public BigDecimal getValorEntrega() {
		if (valorEntrega == null) {
			valorEntrega = BigDecimal.ZERO;
		}
		return valorEntrega;
	}

	public void setValorEntrega(final BigDecimal valorEntrega) {
		this.valorEntrega = valorEntrega;
	}

	public String getUsuarioQueFechouAConta() {
		return usuarioQueFechouAConta;
	}

	public void setUsuarioQueFechouAConta(final String usuarioQueFechouAConta) {
		this.usuarioQueFechouAConta = usuarioQueFechouAConta;
	}

	public String getObs() {
		return obs;
	}

	public void setObs(final String obs) {
		this.obs = obs;
	}

	public Long getHashPaf() {
		return hashPaf;
	}

	public void setHashPaf(final Long hashPaf) {
		this.hashPaf = hashPaf;
	}

	public Long getMesaComanda() {
		return mesaComanda;
	}

	public void setMesaComanda(final Long mesaComanda) {
		this.mesaComanda = mesaComanda;
	}

	public List<ContaClienteItem> getItens() {
		// The new list is stored before it is returned, so getItens().add(item) changes this
		// account's items; returning a fresh list each time would silently drop such additions.
		if (itens == null) {
			itens = new ArrayList<ContaClienteItem>();
		}
		return itens;
	}

	public void setItens(final List<ContaClienteItem> itens) {
		this.itens = itens;
	}

	public boolean isSemTaxaServico() {
		return semTaxaServico;
	}

	public void setSemTaxaServico(final boolean semTaxaServico) {
		this.semTaxaServico = semTaxaServico;
	}

	public BigDecimal getDesconto() {
		if (desconto == null) {
			desconto = BigDecimal.ZERO;
		}
		return desconto;
	}

	public void setDesconto(final BigDecimal desconto) {
		this.desconto = desconto;
	}

	public BigDecimal getValorTaxaServico() {
		if (valorTaxaServico == null) {
			valorTaxaServico = BigDecimal.ZERO;
		}
		return valorTaxaServico;
	}

	public void setValorTaxaServico(final BigDecimal valorTaxaServico) {
		this.valorTaxaServico = valorTaxaServico;
	}

	public String getCepCliente() {
		return cepCliente;
	}

	public void setCepCliente(final String cepCliente) {
		this.cepCliente = cepCliente;
	}

	public boolean isSelecionada() {
		return selecionada;
	}

	public void setSelecionada(final boolean selecionada) {
		this.selecionada = selecionada;
	}

	public Long getIdEntrega() {
		return idEntrega;
	}

	public void setIdEntrega(final Long idEntrega) {
		this.idEntrega = idEntrega;
	}

	public BigDecimal getValorDinheiro() {
		if (valorDinheiro == null) {
			valorDinheiro = BigDecimal.ZERO;
		}
		return valorDinheiro;
	}

	public void setValorDinheiro(final BigDecimal valorDinheiro) {
		this.valorDinheiro = valorDinheiro;
	}

	public BigDecimal getValorCartao() {
		if (valorCartao == null) {
			valorCartao = BigDecimal.ZERO;
		}
		return valorCartao;
	}

	public void setValorCartao(final BigDecimal valorCartao) {
		this.valorCartao = valorCartao;
	}

	public BigDecimal getValorCheque() {
		if (valorCheque == null) {
			valorCheque = BigDecimal.ZERO;
		}
		return valorCheque;
	}

	public void setValorCheque(final BigDecimal valorCheque) {
		this.valorCheque = valorCheque;
	}

	public BigDecimal getValorOutros() {
		if (valorOutros == null) {
			valorOutros = BigDecimal.ZERO;
		}
		return valorOutros;
	}

	public void setValorOutros(final BigDecimal valorOutros) {
		this.valorOutros = valorOutros;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(final String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public boolean isRetiradaNoBalcao() {
		return retiradaNoBalcao;
	}

	public void setRetiradaNoBalcao(final boolean retiradaNoBalcao) {
		this.retiradaNoBalcao = retiradaNoBalcao;
	}

	public boolean isAbertaOffline() {
		return abertaOffline;
	}

	public void setAbertaOffline(final boolean abertaOffline) {
		this.abertaOffline = abertaOffline;
	}

	public BigDecimal getValorSubTotal() {
		return valorSubTotal;
	}

	public void setValorSubTotal(final BigDecimal valorSubTotal) {
		this.valorSubTotal = valorSubTotal;
	}

	public boolean isRetiraBalcaoDepois() {
		return retiraBalcaoDepois;
	}

	public void setRetiraBalcaoDepois(final boolean retiraBalcaoDepois) {
		this.retiraBalcaoDepois = retiraBalcaoDepois;
	}

	public Long getNumeroContaOrigemDivisao() {
		return numeroContaOrigemDivisao;
	}

	public void setNumeroContaOrigemDivisao(final Long numeroContaOrigemDivisao) {
		this.numeroContaOrigemDivisao = numeroContaOrigemDivisao;
	}

	public Long getNumeroContaDivisaoEmAberto() {
		return numeroContaDivisaoEmAberto;
	}

	public void setNumeroContaDivisaoEmAberto(final Long numeroContaDivisaoEmAberto) {
		this.numeroContaDivisaoEmAberto = numeroContaDivisaoEmAberto;
	}

	public int getNumeroPessoasOrigemDivisao() {
		return numeroPessoasOrigemDivisao;
	}

	public void setNumeroPessoasOrigemDivisao(final int numeroPessoasOrigemDivisao) {
		this.numeroPessoasOrigemDivisao = numeroPessoasOrigemDivisao;
	}

	public String getDetalhesDivisao() {
		return detalhesDivisao;
	}

	public void setDetalhesDivisao(final String detalhesDivisao) {
		this.detalhesDivisao = detalhesDivisao;
	}

	/**
	 * Indica se existe o responsavel pela divisao. Caso o detalhesDivisao seja nulo ou vazio retorna false.
	 */
	public boolean possuiResponsavelDivisao() {
		// Util.stringNullOrEmpty treats null and empty alike, so both mean there is no person
		// responsible for the split.
		if (!Util.stringNullOrEmpty(this.detalhesDivisao)) {
			return true;
		}
		return false;
	}

	public void limparResponsavelDivisao() {
		// After this call possuiResponsavelDivisao returns false until setDetalhesDivisao stores a
		// non-empty value again.
		this.detalhesDivisao = null;
	}

	public BigDecimal getTotalDescontoDosItens() {
		if (totalDescontoDosItens == null) {
			totalDescontoDosItens = BigDecimal.ZERO;
		}
		return totalDescontoDosItens;
	}

	public void setTotalDescontoDosItens(final BigDecimal totalDescontoDosItens) {
		this.totalDescontoDosItens = totalDescontoDosItens;
	}

	public String getMotivoCancelamento() {
		return motivoCancelamento;
	}

	public void setMotivoCancelamento(final String motivoCancelamento) {
		this.motivoCancelamento = motivoCancelamento;
	}

	public boolean isParaViagem() {
		return paraViagem;
	}

	public void setParaViagem(final boolean paraViagem) {
		this.paraViagem = paraViagem;
	}

	public String getLocalizerIdIfood() {
		return localizerIdIfood;
	}

	public void setLocalizerIdIfood(final String localizerIdIfood) {
		this.localizerIdIfood = localizerIdIfood;
	}

	public LocalDateTime getPrevisaoEntrega() {
		return previsaoEntrega;
	}

	public void setPrevisaoEntrega(final LocalDateTime previsaoEntrega) {
		this.previsaoEntrega = previsaoEntrega;
	}

	public boolean isEntreguePeloIfood() {
		return entreguePeloIfood;
	}

	public void setEntreguePeloIfood(final boolean entreguePeloIfood) {
		this.entreguePeloIfood = entreguePeloIfood;
	}

	public Long getCodigoPontoImpressao() {
		return codigoPontoImpressao;
	}

	public void setCodigoPontoImpressao(final Long codigoPontoImpressao) {
		this.codigoPontoImpressao = codigoPontoImpressao;
	}

	public String getEnderecoComplemento() {
		return enderecoComplemento;
	}

	public void setEnderecoComplemento(final String texto) {
		// Complement, neighbourhood and reference share the 255 limit passed to
		// Util.substringSePossivel.
		this.enderecoComplemento = Util.substringSePossivel(texto, 255);
	}

	public String getEnderecoBairro() {
		return enderecoBairro;
	}

	public void setEnderecoBairro(final String texto) {
		this.enderecoBairro = Util.substringSePossivel(texto, 255);
	}

	public String getEnderecoReferencia() {
		return enderecoReferencia;
	}

	public void setEnderecoReferencia(final String texto) {
		this.enderecoReferencia = Util.substringSePossivel(texto, 255);
	}

	public String getEnderecoNumero() {
		return enderecoNumero;
	}

	public void setEnderecoNumero(final String texto) {
		// The address number uses the tightest limit here, 12, so longer input is reduced by
		// Util.substringSePossivel before it is stored.
		this.enderecoNumero = Util.substringSePossivel(texto, 12);
	}

	public String getBairroCliente() {
		return bairroCliente;
	}

	public void setBairroCliente(final String bairroCliente) {
		this.bairroCliente = bairroCliente;
	}

	public String getCidadeCliente() {
		return cidadeCliente;
	}

	public void setCidadeCliente(final String cidadeCliente) {
		this.cidadeCliente = cidadeCliente;
	}

	public BigDecimal getValorTroco() {
		if (valorTroco == null) {
			valorTroco = BigDecimal.ZERO;
		}
		return valorTroco;
	}

	public void setValorTroco(final BigDecimal valorTroco) {
		this.valorTroco = valorTroco;
	}

	/**
	 * No null-to-zero rule here, unlike the other payment amounts, so arithmetic on this value
	 * needs a null check.
	 */
	public BigDecimal getValorCombinado() {
		return valorCombinado;
	}

	public void setValorCombinado(final BigDecimal valorCombinado) {
		this.valorCombinado = valorCombinado;
	}

	public List<VoucherPedidoEvlarix> getVouchers() {
		return vouchers;
	}

	public void setVouchers(final List<VoucherPedidoEvlarix> vouchers) {
		this.vouchers = vouchers;
	}

	public Long getHashPafNfce() {
		return hashPafNfce;
	}

	public void setHashPafNfce(final Long hashPafNfce) {
		this.hashPafNfce = hashPafNfce;
	}

	public BigDecimal getValorCouvertArtistico() {
		if (valorCouvertArtistico == null) {
			valorCouvertArtistico = BigDecimal.ZERO;
		}
		return valorCouvertArtistico;
	}

	public void setValorCouvertArtistico(final BigDecimal valorCouvertArtistico) {
		this.valorCouvertArtistico = valorCouvertArtistico;
	}

	public Entidade getCliente() {
		return cliente;
	}

	public void setCliente(final Entidade cliente) {
		this.cliente = cliente;
	}

	public BigDecimal getValorPrepago() {
		if (valorPrepago == null) {
			valorPrepago = BigDecimal.ZERO;
		}
		return valorPrepago;
	}

	public void setValorPrepago(final BigDecimal valorPrepago) {
		this.valorPrepago = valorPrepago;
	}

	public BigDecimal getValorPendente() {
		if (valorPendente == null) {
			valorPendente = BigDecimal.ZERO;
		}
		return valorPendente;
	}

	public void setValorPendente(final BigDecimal valorPendente) {
		this.valorPendente = valorPendente;
	}

	public List<PagamentoPedidoEvlarix> getPagamentos() {
		return pagamentos;
	}

	public void setPagamentos(final List<PagamentoPedidoEvlarix> pagamentos) {
		this.pagamentos = pagamentos;
	}

	public BigDecimal getValorAcrescimo() {
		if (valorAcrescimo == null) {
			valorAcrescimo = BigDecimal.ZERO;
		}
		return valorAcrescimo;
	}

	public void setValorAcrescimo(final BigDecimal valorAcrescimo) {
		this.valorAcrescimo = valorAcrescimo;
	}

	public LocalDateTime getPrevisaoRetirada() {
		return previsaoRetirada;
	}

	public void setPrevisaoRetirada(final LocalDateTime previsaoRetirada) {
		this.previsaoRetirada = previsaoRetirada;
	}

	public String getLocalRetirada() {
		return localRetirada;
	}

	public void setLocalRetirada(final String localRetirada) {
		this.localRetirada = localRetirada;
	}

	public String getLocalEntrega() {
		return localEntrega;
	}

	public void setLocalEntrega(final String localEntrega) {
		this.localEntrega = localEntrega;
	}

	public LocalDateTime getInicioAgendamento() {
		return inicioAgendamento;
	}

	public void setInicioAgendamento(final LocalDateTime inicioAgendamento) {
		this.inicioAgendamento = inicioAgendamento;
	}

	public LocalDateTime getFimAgendamento() {
		return fimAgendamento;
	}

	public void setFimAgendamento(final LocalDateTime fimAgendamento) {
		this.fimAgendamento = fimAgendamento;
	}

	public LocalDateTime getInicioPreparo() {
		return inicioPreparo;
	}

	public void setInicioPreparo(final LocalDateTime inicioPreparo) {
		this.inicioPreparo = inicioPreparo;
	}

	public boolean isFechada() {
		// Counts as closed only for CANCELADA or FATURADA; a null status or any other value
		// returns false.
		return this.getStatus() == StatusContaCliente.CANCELADA || this.getStatus() == StatusContaCliente.FATURADA;
	}

	public TipoIntegracaoEvlarix getTipoIntegracao() {
		// The default is written back to the field, so after any read the stored integration type
		// is never null.
		if (tipoIntegracao == null) {
			tipoIntegracao = TipoIntegracaoEvlarix.SEM_INTEGRACAO;
		}
		return tipoIntegracao;
	}

	public void setTipoIntegracao(final TipoIntegracaoEvlarix tipoIntegracao) {
		this.tipoIntegracao = tipoIntegracao;
	}

	public String getNomeIntegracao() {
		return nomeIntegracao;
	}

	public void setNomeIntegracao(final String nomeIntegracao) {
		this.nomeIntegracao = nomeIntegracao;
	}

	@JsonIgnore
	public String getDescricaoIntegracao() {
		// A custom name is used only for API integrations with a non-empty name. Example: API with
		// nomeIntegracao "Parceiro" returns "Parceiro", API with an empty name returns the API
		// descricao, and a null type falls back to the descricao of SEM_INTEGRACAO.
		if (this.getTipoIntegracao() == TipoIntegracaoEvlarix.API && !Util.stringNullOrEmpty(this.getNomeIntegracao())) {
			return this.getNomeIntegracao();
		}
		return this.getTipoIntegracao().getDescricao();
	}

	public Long getTimestampAlteracao() {
		// Zero becomes the stored value, so a later comparison sees 0 instead of null for accounts
		// that were never stamped.
		if (timestampAlteracao == null) {
			timestampAlteracao = 0L;
		}
		return timestampAlteracao;
	}

	public void setTimestampAlteracao(final Long timestampAlteracao) {
		this.timestampAlteracao = timestampAlteracao;
	}

	public BigDecimal getValorPix() {
		if (valorPix == null) {
			valorPix = BigDecimal.ZERO;
		}
		return valorPix;
	}

	public void setValorPix(final BigDecimal valorPix) {
		this.valorPix = valorPix;
	}

	public BigDecimal getValorCarteiraDigital() {
		if (valorCarteiraDigital == null) {
			valorCarteiraDigital = BigDecimal.ZERO;
		}
		return valorCarteiraDigital;
	}

	public void setValorCarteiraDigital(final BigDecimal valorCarteiraDigital) {
		this.valorCarteiraDigital = valorCarteiraDigital;
	}

	public BigDecimal getValorCrediario() {
		if (valorCrediario == null) {
			valorCrediario = BigDecimal.ZERO;
		}
		return valorCrediario;
	}

	public void setValorCrediario(final BigDecimal valorCrediario) {
		this.valorCrediario = valorCrediario;
	}

	public Long getPauta() {
		return pauta;
	}

	public void setPauta(final Long pauta) {
		this.pauta = pauta;
	}

	public String getOrderIdIntegracao() {
		return orderIdIntegracao;
	}

	public void setOrderIdIntegracao(final String orderIdIntegracao) {
		this.orderIdIntegracao = orderIdIntegracao;
	}

	public String getOrderNumberIntegracao() {
		return orderNumberIntegracao;
	}

	public void setOrderNumberIntegracao(final String orderNumberIntegracao) {
		this.orderNumberIntegracao = orderNumberIntegracao;
	}

	public String getCodigoRetiradaIntegracao() {
		return codigoRetiradaIntegracao;
	}

	public void setCodigoRetiradaIntegracao(final String codigoRetiradaIntegracao) {
		this.codigoRetiradaIntegracao = codigoRetiradaIntegracao;
	}

	public List<TaxaAdicionalEvlarix> getTaxasAdicionais() {
		return taxasAdicionais;
	}

	public void setTaxasAdicionais(final List<TaxaAdicionalEvlarix> taxasAdicionais) {
		this.taxasAdicionais = taxasAdicionais;
	}

	public List<PagamentoParcial> getPagamentosParciais() {
		// The empty list is stored, so callers can add partial payments through the returned list
		// and existePagamentoParcial will see them.
		if (pagamentosParciais == null) {
			pagamentosParciais = new ArrayList<>();
		}
		return pagamentosParciais;
	}

	public boolean existePagamentoParcial() {
		// Returns true at the first partial payment not marked cancelled; an empty list or one
		// where every entry is cancelled returns false. Example: [cancelled, active] returns true
		// on the second entry.
		for (final PagamentoParcial pagamentoParcial : this.getPagamentosParciais()) {
			if (!pagamentoParcial.isCancelado()) {
				return true;
			}
		}
		return false;
	}

	public void setPagamentosParciais(final List<PagamentoParcial> pagamentosParciais) {
		this.pagamentosParciais = pagamentosParciais;
	}

	public StatusAgrupadorConta getStatusAgrupador() {
		return statusAgrupador;
	}

	public void setStatusAgrupador(final StatusAgrupadorConta statusAgrupador) {
		this.statusAgrupador = statusAgrupador;
	}

	public boolean isContinuarAgrupando() {
		return continuarAgrupando;
	}

	public void setContinuarAgrupando(final boolean continuarAgrupando) {
		this.continuarAgrupando = continuarAgrupando;
	}

	public boolean isAgrupando() {
		// Util.longNullOuZero rules out both null and zero mesaComanda. Example: mesaComanda 12
		// with AGRUPANDO returns true, while mesaComanda 0 returns false whatever the status.
		if (!Util.longNullOuZero(this.getMesaComanda()) && this.getStatusAgrupador() == StatusAgrupadorConta.AGRUPANDO) {
			return true;
		}
		return false;
	}

	public BigDecimal getValorMaximoCouvert() {
		return valorMaximoCouvert;
	}

	public void setValorMaximoCouvert(final BigDecimal valorMaximoCouvert) {
		this.valorMaximoCouvert = valorMaximoCouvert;
	}

	public UUID getHashUniao() {
		return hashUniao;
	}

	public void setHashUniao(final UUID hashUniao) {
		this.hashUniao = hashUniao;
	}

	public String getUsuarioParceiroIntegracao() {
		return usuarioParceiroIntegracao;
	}

	public void setUsuarioParceiroIntegracao(final String texto) {
		// The partner user name goes through Util.substringSePossivel with a limit of 60 before
		// storing.
		this.usuarioParceiroIntegracao = Util.substringSePossivel(texto, 60);
	}

	public BigDecimal getValorPagamentoParcial() {
		// Null becomes BigDecimal.ZERO and is kept in the field.
		if (valorPagamentoParcial == null) {
			valorPagamentoParcial = BigDecimal.ZERO;
		}
		return valorPagamentoParcial;
	}

	public void setValorPagamentoParcial(final BigDecimal valorPagamentoParcial) {
		this.valorPagamentoParcial = valorPagamentoParcial;
	}

	public String getDocumentoPrePago() {
		return documentoPrePago;
	}

	public void setDocumentoPrePago(final String texto) {
		// The prepaid document also goes through Util.substringSePossivel with a limit of 60, with
		// no further cleaning, unlike setDocumento.
		this.documentoPrePago = Util.substringSePossivel(texto, 60);
	}

	public boolean isSemCouvert() {
		return semCouvert;
	}

	public void setSemCouvert(final boolean semCouvert) {
		this.semCouvert = semCouvert;
	}

	public StatusAguardarVenda getStatusAguardarVenda() {
		return statusAguardarVenda;
	}

	public void setStatusAguardarVenda(final StatusAguardarVenda statusAguardarVenda) {
		this.statusAguardarVenda = statusAguardarVenda;
	}

	public UUID getHashContaRecuperada() {
		return hashContaRecuperada;
	}

	public void setHashContaRecuperada(final UUID hashContaRecuperada) {
		this.hashContaRecuperada = hashContaRecuperada;
	}

	public StatusAgendamentoPedido getStatusAgendamento() {
		return statusAgendamento;
	}

	public void setStatusAgendamento(final StatusAgendamentoPedido statusAgendamento) {
		this.statusAgendamento = statusAgendamento;
	}

	public BigDecimal getDescontoPautaPrecos() {
		if (descontoPautaPrecos == null) {
			descontoPautaPrecos = BigDecimal.ZERO;
		}
		return descontoPautaPrecos;
	}

	public void setDescontoPautaPrecos(final BigDecimal descontoPautaPrecos) {
		this.descontoPautaPrecos = descontoPautaPrecos;
	}

	public BigDecimal getAcrescimoPautaPrecos() {
		if (acrescimoPautaPrecos == null) {
			acrescimoPautaPrecos = BigDecimal.ZERO;
		}
		return acrescimoPautaPrecos;
	}

	public void setAcrescimoPautaPrecos(final BigDecimal acrescimoPautaPrecos) {
		this.acrescimoPautaPrecos = acrescimoPautaPrecos;
	}

	public Long getIdCategoriaCliente() {
		return idCategoriaCliente;
	}

	public void setIdCategoriaCliente(final Long idCategoriaCliente) {
		this.idCategoriaCliente = idCategoriaCliente;
	}

	public boolean isPautaUnica() {
		return pautaUnica;
	}

	public void setPautaUnica(final boolean pautaUnica) {
		this.pautaUnica = pautaUnica;
	}

	public StatusReplicacaoServidorPrimario getReplicacaoPrimario() {
		return replicacaoPrimario;
	}

	public void setReplicacaoPrimario(final StatusReplicacaoServidorPrimario replicacaoPrimario) {
		this.replicacaoPrimario = replicacaoPrimario;
	}

	@Override
	public String toString() {
		// Alternates text from Item.IiIIiiiiiiIiiI and CobrancaMercadoLivre.IiIIiiiiiiIiiI with
		// eight fields (id, hash, numeroConta, data, valorTotal, idFilial, tipoPedido, status). It
		// reads the fields directly, bypassing the lazy getters, so an untouched valorTotal prints
		// as null, and callers should not parse this output.
		final StringBuilder stb = new StringBuilder();
		stb.append(Item.IiIIiiiiiiIiiI(""));
		stb.append(id);
		stb.append(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
		stb.append(hash);
		stb.append(Item.IiIIiiiiiiIiiI(""));
		stb.append(numeroConta);
		stb.append(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
		stb.append(data);
		stb.append(Item.IiIIiiiiiiIiiI(""));
		stb.append(valorTotal);
		stb.append(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
		stb.append(idFilial);
		stb.append(Item.IiIIiiiiiiIiiI(""));
		stb.append(tipoPedido);
		stb.append(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
		stb.append(status);
		stb.append(Item.IiIIiiiiiiIiiI(""));
		return stb.toString();
	}

	public boolean isEmitirNfe() {
		return emitirNfe;
	}

	public void setEmitirNfe(final boolean emitirNfe) {
		this.emitirNfe = emitirNfe;
	}

	public Long getIdOperacaoFiscal() {
		return idOperacaoFiscal;
	}

	public void setIdOperacaoFiscal(final Long idOperacaoFiscal) {
		this.idOperacaoFiscal = idOperacaoFiscal;
	}

	public UUID getHashContaOrigemDivisao() {
		return this.hashContaOrigemDivisao;
	}

	public void setHashContaOrigemDivisao(final UUID hashContaOrigemDivisao) {
		this.hashContaOrigemDivisao = hashContaOrigemDivisao;
	}

	public boolean isPossuiPagamentoParcial() {
		// Returns the stored flag only; use existePagamentoParcial for an answer derived from the
		// current list of partial payments.
		return this.possuiPagamentoParcial;
	}

	public void setPossuiPagamentoParcial(final boolean possuiPagamentoParcial) {
		this.possuiPagamentoParcial = possuiPagamentoParcial;
	}
}
