/*
 * Base class holding the full header of a commercial document. It covers customer, delivery and
 * carrier details, several BigDecimal payment amounts, totals and discounts, ecf strings,
 * e-commerce and shipping tracking data, conference status, approval and validity. Almost every
 * member is a field with a plain getter and setter that store values as given, with no validation
 * or derivation between fields. Totals, payment parts, dates and flags therefore stay consistent
 * only if callers keep them so. Besides plain accessors, only getCoo, getIdentificadorDocumento
 * and setMarca(Marca) convert anything, and subclasses must supply getIdOperacaoFiscal.
 */
package br.telnerio.commons.domain.pojo.pvdav;

import br.telnerio.commons.domain.pojo.Marca;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoParcela;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.domain.pojo.enuns.pafecf.OrigemRE;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.vendas.AcaoEscolhidaClienteComAtraso;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ValorMinimoInterface;
import br.telnerio.commons.domain.pojo.expedicao.DocumentoConferidoInterface;

/**
 * Abstract only because of getIdOperacaoFiscal; a concrete subclass must implement it. All other
 * state, including the id declared last, lives in this class.
 */
public abstract class AbstractDav<I> extends AbstractPojo implements DocumentoConferidoInterface, ValorMinimoInterface {

	/**
	 * Where Java serialization applies, it compares this fixed value. Since the value stays 1,
	 * adding or removing fields does not by itself cause older streams to be rejected.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * The field name starts with two capitals, and JavaBeans introspection keeps such names
	 * unchanged. Bean-based mappers and serializers therefore see the property as APrazo, not
	 * aPrazo.
	 */
	private BigDecimal APrazo;

	public BigDecimal getAPrazo() {
		return APrazo;
	}

	public void setAPrazo(BigDecimal APrazo) {
		this.APrazo = APrazo;
	}

	/**
	 * Follows the same naming pattern as APrazo, so the bean property name is AVista.
	 */
	private BigDecimal AVista;

	public BigDecimal getAVista() {
		return AVista;
	}

	public void setAVista(BigDecimal AVista) {
		this.AVista = AVista;
	}

	/**
	 * Stores the value as given. Nothing here ties it to idUsuarioLiberouAtraso or
	 * idUsuarioLiberouLimite, so each is set separately.
	 */
	private AcaoEscolhidaClienteComAtraso acaoEscolhidaClienteComAtraso;

	public AcaoEscolhidaClienteComAtraso getAcaoEscolhidaClienteComAtraso() {
		return acaoEscolhidaClienteComAtraso;
	}

	public void setAcaoEscolhidaClienteComAtraso(AcaoEscolhidaClienteComAtraso acaoEscolhidaClienteComAtraso) {
		this.acaoEscolhidaClienteComAtraso = acaoEscolhidaClienteComAtraso;
	}

	/**
	 * acrescimoSubTotal and descontoSubTotal are independent of valorAcrescimo, valorDesconto and
	 * the totals. No setter recomputes another amount, so raising acrescimoSubTotal leaves
	 * valorTotal untouched.
	 */
	private BigDecimal acrescimoSubTotal;

	public BigDecimal getAcrescimoSubTotal() {
		return acrescimoSubTotal;
	}

	public void setAcrescimoSubTotal(BigDecimal acrescimoSubTotal) {
		this.acrescimoSubTotal = acrescimoSubTotal;
	}

	private Integer anoFabricacao;

	public Integer getAnoFabricacao() {
		return anoFabricacao;
	}

	public void setAnoFabricacao(Integer anoFabricacao) {
		this.anoFabricacao = anoFabricacao;
	}

	/**
	 * Stored and returned by reference with no copy, so whoever sets the array and every reader
	 * share the same bytes. The same holds for declaracaoPrePostagem and etiquetaPrePostagem.
	 */
	private byte[] assinatura;

	public byte[] getAssinatura() {
		return assinatura;
	}

	public void setAssinatura(byte[] assinatura) {
		this.assinatura = assinatura;
	}

	private String bairroEntrega;

	public String getBairroEntrega() {
		return bairroEntrega;
	}

	public void setBairroEntrega(String bairroEntrega) {
		this.bairroEntrega = bairroEntrega;
	}

	/**
	 * One of several BigDecimal amounts kept side by side, with dinheiro, cheque, deposito, pix,
	 * outros, outrosParcelamentos and the posAPrazo and posAVista pair. The class never sums them
	 * or compares them with valorTotal, so a split that does not add up is still accepted.
	 */
	private BigDecimal carteiraDigital;

	public BigDecimal getCarteiraDigital() {
		return carteiraDigital;
	}

	public void setCarteiraDigital(BigDecimal carteiraDigital) {
		this.carteiraDigital = carteiraDigital;
	}

	private String celularEntrega;

	public String getCelularEntrega() {
		return celularEntrega;
	}

	public void setCelularEntrega(String celularEntrega) {
		this.celularEntrega = celularEntrega;
	}

	/**
	 * Spelled cepentrega, so the accessors are getCepentrega and setCepentrega, and name-based
	 * mappers must use that spelling.
	 */
	private String cepentrega;

	public String getCepentrega() {
		return cepentrega;
	}

	public void setCepentrega(String cepentrega) {
		this.cepentrega = cepentrega;
	}

	private BigDecimal cheque;

	public BigDecimal getCheque() {
		return cheque;
	}

	public void setCheque(BigDecimal cheque) {
		this.cheque = cheque;
	}

	/**
	 * Kept as a String, so punctuation and leading zeros are preserved exactly as set, and no
	 * length or check digit is verified here. The same applies to the other cnpjCpf fields and to
	 * cnpjFilial.
	 */
	private String cnpjCpfCliente;

	public String getCnpjCpfCliente() {
		return cnpjCpfCliente;
	}

	public void setCnpjCpfCliente(String cnpjCpfCliente) {
		this.cnpjCpfCliente = cnpjCpfCliente;
	}

	private String cnpjCpfEntrega;

	public String getCnpjCpfEntrega() {
		return cnpjCpfEntrega;
	}

	public void setCnpjCpfEntrega(String cnpjCpfEntrega) {
		this.cnpjCpfEntrega = cnpjCpfEntrega;
	}

	private String cnpjCpfTransportadora;

	public String getCnpjCpfTransportadora() {
		return cnpjCpfTransportadora;
	}

	public void setCnpjCpfTransportadora(String cnpjCpfTransportadora) {
		this.cnpjCpfTransportadora = cnpjCpfTransportadora;
	}

	/**
	 * A Long, unlike the String codigo of ProducaoOrdem and the other production classes;
	 * getIdentificadorDocumento turns it into text.
	 */
	private Long codigo;

	public Long getCodigo() {
		return codigo;
	}

	public void setCodigo(Long codigo) {
		this.codigo = codigo;
	}

	private String codigoAutorizacaoPix;

	public String getCodigoAutorizacaoPix() {
		return codigoAutorizacaoPix;
	}

	public void setCodigoAutorizacaoPix(String codigoAutorizacaoPix) {
		this.codigoAutorizacaoPix = codigoAutorizacaoPix;
	}

	private String codigoCliente;

	public String getCodigoCliente() {
		return codigoCliente;
	}

	public void setCodigoCliente(String codigoCliente) {
		this.codigoCliente = codigoCliente;
	}

	private String codigoCondicaoPagamento;

	public String getCodigoCondicaoPagamento() {
		return codigoCondicaoPagamento;
	}

	public void setCodigoCondicaoPagamento(String codigoCondicaoPagamento) {
		this.codigoCondicaoPagamento = codigoCondicaoPagamento;
	}

	/**
	 * This and the other external codes below are plain Strings. No uniqueness check is made here,
	 * so duplicates across documents are not detected by this class.
	 */
	private String codigoECommerce;

	public String getCodigoECommerce() {
		return codigoECommerce;
	}

	public void setCodigoECommerce(String codigoECommerce) {
		this.codigoECommerce = codigoECommerce;
	}

	private String codigoMobile;

	public String getCodigoMobile() {
		return codigoMobile;
	}

	public void setCodigoMobile(String codigoMobile) {
		this.codigoMobile = codigoMobile;
	}

	private String codigoNotaEcommerce;

	public String getCodigoNotaEcommerce() {
		return codigoNotaEcommerce;
	}

	public void setCodigoNotaEcommerce(String codigoNotaEcommerce) {
		this.codigoNotaEcommerce = codigoNotaEcommerce;
	}

	private String codigoObjetoPrePostagem;

	public String getCodigoObjetoPrePostagem() {
		return codigoObjetoPrePostagem;
	}

	public void setCodigoObjetoPrePostagem(String codigoObjetoPrePostagem) {
		this.codigoObjetoPrePostagem = codigoObjetoPrePostagem;
	}

	private String codigoOrigemEcommerce;

	public String getCodigoOrigemEcommerce() {
		return codigoOrigemEcommerce;
	}

	public void setCodigoOrigemEcommerce(String codigoOrigemEcommerce) {
		this.codigoOrigemEcommerce = codigoOrigemEcommerce;
	}

	private String codigoPrePostagemCorreio;

	public String getCodigoPrePostagemCorreio() {
		return codigoPrePostagemCorreio;
	}

	public void setCodigoPrePostagemCorreio(String codigoPrePostagemCorreio) {
		this.codigoPrePostagemCorreio = codigoPrePostagemCorreio;
	}

	private String codigoRastreio;

	public String getCodigoRastreio() {
		return codigoRastreio;
	}

	public void setCodigoRastreio(String codigoRastreio) {
		this.codigoRastreio = codigoRastreio;
	}

	private String codigoRepresentante;

	public String getCodigoRepresentante() {
		return codigoRepresentante;
	}

	public void setCodigoRepresentante(String codigoRepresentante) {
		this.codigoRepresentante = codigoRepresentante;
	}

	private String codigoRotuloPrePostagem;

	public String getCodigoRotuloPrePostagem() {
		return codigoRotuloPrePostagem;
	}

	public void setCodigoRotuloPrePostagem(String codigoRotuloPrePostagem) {
		this.codigoRotuloPrePostagem = codigoRotuloPrePostagem;
	}

	private String complementoEntrega;

	public String getComplementoEntrega() {
		return complementoEntrega;
	}

	public void setComplementoEntrega(String complementoEntrega) {
		this.complementoEntrega = complementoEntrega;
	}

	/**
	 * Primitive int, so it starts at 0 and can never be null. getCoo boxes it into an Integer, so
	 * a caller testing getCoo() == null never sees true, while cooGer below is a real Integer that
	 * starts null.
	 */
	private int coo;

	public Integer getCoo() {
		return coo;
	}

	public void setCoo(int coo) {
		this.coo = coo;
	}

	private Integer cooGer;

	public Integer getCooGer() {
		return cooGer;
	}

	public void setCooGer(Integer cooGer) {
		this.cooGer = cooGer;
	}

	/**
	 * An int, so any value fits; it starts at 0 and no range is enforced here.
	 */
	private int cupomemitido;

	public int getCupomemitido() {
		return cupomemitido;
	}

	public void setCupomemitido(int cupomemitido) {
		this.cupomemitido = cupomemitido;
	}

	/**
	 * A LocalDate with no time part, while dataAlteracao and most timestamps below are
	 * LocalDateTime. A time such as 14:30 survives in dataAlteracao but not in data,
	 * dataCancelamento or the other LocalDate fields.
	 */
	private LocalDate data;

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	private LocalDateTime dataAlteracao;

	public LocalDateTime getDataAlteracao() {
		return dataAlteracao;
	}

	public void setDataAlteracao(LocalDateTime dataAlteracao) {
		this.dataAlteracao = dataAlteracao;
	}

	/**
	 * Keeps only the day. It is a separate field from idUsuarioCancelamento and status, and
	 * neither is set when the other changes.
	 */
	private LocalDate dataCancelamento;

	public LocalDate getDataCancelamento() {
		return dataCancelamento;
	}

	public void setDataCancelamento(LocalDate dataCancelamento) {
		this.dataCancelamento = dataCancelamento;
	}

	/**
	 * dataHoraDespacho, dataHoraFaturamento, dataHoraImpressao and dataHoraRecebimento are
	 * independent LocalDateTime values. No ordering is enforced, so a dataHoraDespacho earlier
	 * than dataHoraFaturamento is accepted.
	 */
	private LocalDateTime dataHoraDespacho;

	public LocalDateTime getDataHoraDespacho() {
		return dataHoraDespacho;
	}

	public void setDataHoraDespacho(LocalDateTime dataHoraDespacho) {
		this.dataHoraDespacho = dataHoraDespacho;
	}

	private LocalDateTime dataHoraFaturamento;

	public LocalDateTime getDataHoraFaturamento() {
		return dataHoraFaturamento;
	}

	public void setDataHoraFaturamento(LocalDateTime dataHoraFaturamento) {
		this.dataHoraFaturamento = dataHoraFaturamento;
	}

	/**
	 * Stored separately from the boolean impresso; setting one does not set the other.
	 */
	private LocalDateTime dataHoraImpressao;

	public LocalDateTime getDataHoraImpressao() {
		return dataHoraImpressao;
	}

	public void setDataHoraImpressao(LocalDateTime dataHoraImpressao) {
		this.dataHoraImpressao = dataHoraImpressao;
	}

	private LocalDateTime dataHoraRecebimento;

	public LocalDateTime getDataHoraRecebimento() {
		return dataHoraRecebimento;
	}

	public void setDataHoraRecebimento(LocalDateTime dataHoraRecebimento) {
		this.dataHoraRecebimento = dataHoraRecebimento;
	}

	private LocalDate dataImportacao;

	public LocalDate getDataImportacao() {
		return dataImportacao;
	}

	public void setDataImportacao(LocalDate dataImportacao) {
		this.dataImportacao = dataImportacao;
	}

	private LocalDateTime dataInclusao;

	public LocalDateTime getDataInclusao() {
		return dataInclusao;
	}

	public void setDataInclusao(LocalDateTime dataInclusao) {
		this.dataInclusao = dataInclusao;
	}

	private LocalDateTime dataPedidoMobile;

	public LocalDateTime getDataPedidoMobile() {
		return dataPedidoMobile;
	}

	public void setDataPedidoMobile(LocalDateTime dataPedidoMobile) {
		this.dataPedidoMobile = dataPedidoMobile;
	}

	private LocalDate dataPrimeiroVencimento;

	public LocalDate getDataPrimeiroVencimento() {
		return dataPrimeiroVencimento;
	}

	public void setDataPrimeiroVencimento(LocalDate dataPrimeiroVencimento) {
		this.dataPrimeiroVencimento = dataPrimeiroVencimento;
	}

	private byte[] declaracaoPrePostagem;

	public byte[] getDeclaracaoPrePostagem() {
		return declaracaoPrePostagem;
	}

	public void setDeclaracaoPrePostagem(byte[] declaracaoPrePostagem) {
		this.declaracaoPrePostagem = declaracaoPrePostagem;
	}

	private BigDecimal deposito;

	public BigDecimal getDeposito() {
		return deposito;
	}

	public void setDeposito(BigDecimal deposito) {
		this.deposito = deposito;
	}

	/**
	 * desconto, descontoSubTotal, percentualDescontoSubtotal, valorDesconto and
	 * valorDescontoUsuario are all separate fields. The percentage is never applied to an amount
	 * here, so a percentualDescontoSubtotal of 10 leaves descontoSubTotal as it was last set.
	 */
	private BigDecimal desconto;

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	private BigDecimal descontoSubTotal;

	public BigDecimal getDescontoSubTotal() {
		return descontoSubTotal;
	}

	public void setDescontoSubTotal(BigDecimal descontoSubTotal) {
		this.descontoSubTotal = descontoSubTotal;
	}

	/**
	 * Primitive, so it starts false and cannot be null, like every other boolean flag in this
	 * class.
	 */
	private boolean despachoMelhorEnvio;

	public boolean isDespachoMelhorEnvio() {
		return despachoMelhorEnvio;
	}

	public void setDespachoMelhorEnvio(boolean despachoMelhorEnvio) {
		this.despachoMelhorEnvio = despachoMelhorEnvio;
	}

	private BigDecimal devolucao;

	public BigDecimal getDevolucao() {
		return devolucao;
	}

	public void setDevolucao(BigDecimal devolucao) {
		this.devolucao = devolucao;
	}

	/**
	 * Stored only: it is not recomputed from idTabelaFinanciamento, temFinanciamento or the parcel
	 * totals.
	 */
	private BigDecimal diferencaFianciamento;

	public BigDecimal getDiferencaFianciamento() {
		return diferencaFianciamento;
	}

	public void setDiferencaFianciamento(BigDecimal diferencaFianciamento) {
		this.diferencaFianciamento = diferencaFianciamento;
	}

	private BigDecimal dinheiro;

	public BigDecimal getDinheiro() {
		return dinheiro;
	}

	public void setDinheiro(BigDecimal dinheiro) {
		this.dinheiro = dinheiro;
	}

	/**
	 * ecfmarca, ecfmfadicional, ecfmodelo, ecfserie and ecftipo are five free Strings, with no
	 * format or length check here.
	 */
	private String ecfmarca;

	public String getEcfmarca() {
		return ecfmarca;
	}

	public void setEcfmarca(String ecfmarca) {
		this.ecfmarca = ecfmarca;
	}

	private String ecfmfadicional;

	public String getEcfmfadicional() {
		return ecfmfadicional;
	}

	public void setEcfmfadicional(String ecfmfadicional) {
		this.ecfmfadicional = ecfmfadicional;
	}

	private String ecfmodelo;

	public String getEcfmodelo() {
		return ecfmodelo;
	}

	public void setEcfmodelo(String ecfmodelo) {
		this.ecfmodelo = ecfmodelo;
	}

	private String ecfserie;

	public String getEcfserie() {
		return ecfserie;
	}

	public void setEcfserie(String ecfserie) {
		this.ecfserie = ecfserie;
	}

	private String ecftipo;

	public String getEcftipo() {
		return ecftipo;
	}

	public void setEcftipo(String ecftipo) {
		this.ecftipo = ecftipo;
	}

	private String emailEntrega;

	public String getEmailEntrega() {
		return emailEntrega;
	}

	public void setEmailEntrega(String emailEntrega) {
		this.emailEntrega = emailEntrega;
	}

	private String enderecoEntrega;

	public String getEnderecoEntrega() {
		return enderecoEntrega;
	}

	public void setEnderecoEntrega(String enderecoEntrega) {
		this.enderecoEntrega = enderecoEntrega;
	}

	private String enderecoTransportadora;

	public String getEnderecoTransportadora() {
		return enderecoTransportadora;
	}

	public void setEnderecoTransportadora(String enderecoTransportadora) {
		this.enderecoTransportadora = enderecoTransportadora;
	}

	/**
	 * Sits among the delivery fields but is a LocalDateTime, so it keeps a time of day as well as
	 * the date.
	 */
	private LocalDateTime entrega;

	public LocalDateTime getEntrega() {
		return entrega;
	}

	public void setEntrega(LocalDateTime entrega) {
		this.entrega = entrega;
	}

	private String especieTransportadora;

	public String getEspecieTransportadora() {
		return especieTransportadora;
	}

	public void setEspecieTransportadora(String especieTransportadora) {
		this.especieTransportadora = especieTransportadora;
	}

	private byte[] etiquetaPrePostagem;

	public byte[] getEtiquetaPrePostagem() {
		return etiquetaPrePostagem;
	}

	public void setEtiquetaPrePostagem(byte[] etiquetaPrePostagem) {
		this.etiquetaPrePostagem = etiquetaPrePostagem;
	}

	/**
	 * extra1 to extra10 are ten generic String slots with no meaning fixed by this class; each is
	 * independent and may be null.
	 */
	private String extra1;

	public String getExtra1() {
		return extra1;
	}

	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}

	private String extra2;

	public String getExtra2() {
		return extra2;
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	private String extra3;

	public String getExtra3() {
		return extra3;
	}

	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}

	private String extra4;

	public String getExtra4() {
		return extra4;
	}

	public void setExtra4(String extra4) {
		this.extra4 = extra4;
	}

	private String extra5;

	public String getExtra5() {
		return extra5;
	}

	public void setExtra5(String extra5) {
		this.extra5 = extra5;
	}

	private String extra6;

	public String getExtra6() {
		return extra6;
	}

	public void setExtra6(String extra6) {
		this.extra6 = extra6;
	}

	private String extra7;

	public String getExtra7() {
		return extra7;
	}

	public void setExtra7(String extra7) {
		this.extra7 = extra7;
	}

	private String extra8;

	public String getExtra8() {
		return extra8;
	}

	public void setExtra8(String extra8) {
		this.extra8 = extra8;
	}

	private String extra9;

	public String getExtra9() {
		return extra9;
	}

	public void setExtra9(String extra9) {
		this.extra9 = extra9;
	}

	private String extra10;

	public String getExtra10() {
		return extra10;
	}

	public void setExtra10(String extra10) {
		this.extra10 = extra10;
	}

	/**
	 * Primitive flag that starts false. The class never sets or clears it itself, so whoever sets
	 * it to true must also reset it.
	 */
	private boolean gravandoNotaFiscal;

	public boolean isGravandoNotaFiscal() {
		return gravandoNotaFiscal;
	}

	public void setGravandoNotaFiscal(boolean gravandoNotaFiscal) {
		this.gravandoNotaFiscal = gravandoNotaFiscal;
	}

	private Long idAdmCarteiraDigital;

	public Long getIdAdmCarteiraDigital() {
		return idAdmCarteiraDigital;
	}

	public void setIdAdmCarteiraDigital(Long idAdmCarteiraDigital) {
		this.idAdmCarteiraDigital = idAdmCarteiraDigital;
	}

	private Long idCarrinhoCompras;

	public Long getIdCarrinhoCompras() {
		return idCarrinhoCompras;
	}

	public void setIdCarrinhoCompras(Long idCarrinhoCompras) {
		this.idCarrinhoCompras = idCarrinhoCompras;
	}

	private Long idCidadeEntrega;

	public Long getIdCidadeEntrega() {
		return idCidadeEntrega;
	}

	public void setIdCidadeEntrega(Long idCidadeEntrega) {
		this.idCidadeEntrega = idCidadeEntrega;
	}

	private Long idCidadeTransportadora;

	public Long getIdCidadeTransportadora() {
		return idCidadeTransportadora;
	}

	public void setIdCidadeTransportadora(Long idCidadeTransportadora) {
		this.idCidadeTransportadora = idCidadeTransportadora;
	}

	/**
	 * A bare Long, separate from codigoCliente, nomeCliente and cnpjCpfCliente, which are copies
	 * held here. Changing the id does not refresh them.
	 */
	private Long idCliente;

	public Long getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}

	private Long idConfiguracaoEcommerce;

	public Long getIdConfiguracaoEcommerce() {
		return idConfiguracaoEcommerce;
	}

	public void setIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce) {
		this.idConfiguracaoEcommerce = idConfiguracaoEcommerce;
	}

	private Long idContaCorrenteDeposito;

	public Long getIdContaCorrenteDeposito() {
		return idContaCorrenteDeposito;
	}

	public void setIdContaCorrenteDeposito(Long idContaCorrenteDeposito) {
		this.idContaCorrenteDeposito = idContaCorrenteDeposito;
	}

	private Long idContaCorrentePix;

	public Long getIdContaCorrentePix() {
		return idContaCorrentePix;
	}

	public void setIdContaCorrentePix(Long idContaCorrentePix) {
		this.idContaCorrentePix = idContaCorrentePix;
	}

	/**
	 * idDavGerada, idDavMesclada and idDavOriginal are three independent Long links. No relation
	 * among them, or with this document's id, is checked here.
	 */
	private Long idDavGerada;

	public Long getIdDavGerada() {
		return idDavGerada;
	}

	public void setIdDavGerada(Long idDavGerada) {
		this.idDavGerada = idDavGerada;
	}

	private Long idDavMesclada;

	public Long getIdDavMesclada() {
		return idDavMesclada;
	}

	public void setIdDavMesclada(Long idDavMesclada) {
		this.idDavMesclada = idDavMesclada;
	}

	private Long idDavOriginal;

	public Long getIdDavOriginal() {
		return idDavOriginal;
	}

	public void setIdDavOriginal(Long idDavOriginal) {
		this.idDavOriginal = idDavOriginal;
	}

	private Long idEntidadeRemessaECommerce;

	public Long getIdEntidadeRemessaECommerce() {
		return idEntidadeRemessaECommerce;
	}

	public void setIdEntidadeRemessaECommerce(Long idEntidadeRemessaECommerce) {
		this.idEntidadeRemessaECommerce = idEntidadeRemessaECommerce;
	}

	private Long idEntregaMercadoLivre;

	public Long getIdEntregaMercadoLivre() {
		return idEntregaMercadoLivre;
	}

	public void setIdEntregaMercadoLivre(Long idEntregaMercadoLivre) {
		this.idEntregaMercadoLivre = idEntregaMercadoLivre;
	}

	private Long idEstadoEntrega;

	public Long getIdEstadoEntrega() {
		return idEstadoEntrega;
	}

	public void setIdEstadoEntrega(Long idEstadoEntrega) {
		this.idEstadoEntrega = idEstadoEntrega;
	}

	private Long idEstadoTransportadora;

	public Long getIdEstadoTransportadora() {
		return idEstadoTransportadora;
	}

	public void setIdEstadoTransportadora(Long idEstadoTransportadora) {
		this.idEstadoTransportadora = idEstadoTransportadora;
	}

	private Long idEstadoVeiculoTransportadora;

	public Long getIdEstadoVeiculoTransportadora() {
		return idEstadoVeiculoTransportadora;
	}

	public void setIdEstadoVeiculoTransportadora(Long idEstadoVeiculoTransportadora) {
		this.idEstadoVeiculoTransportadora = idEstadoVeiculoTransportadora;
	}

	private Long idFilial;

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	private Long idFinalizador;

	public Long getIdFinalizador() {
		return idFinalizador;
	}

	public void setIdFinalizador(Long idFinalizador) {
		this.idFinalizador = idFinalizador;
	}

	private Long idFormaEntregaRegiao;

	public Long getIdFormaEntregaRegiao() {
		return idFormaEntregaRegiao;
	}

	public void setIdFormaEntregaRegiao(Long idFormaEntregaRegiao) {
		this.idFormaEntregaRegiao = idFormaEntregaRegiao;
	}

	private Long idLocalEstoque;

	public Long getIdLocalEstoque() {
		return idLocalEstoque;
	}

	public void setIdLocalEstoque(Long idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
	}

	private Long idNfce;

	public Long getIdNfce() {
		return idNfce;
	}

	public void setIdNfce(Long idNfce) {
		this.idNfce = idNfce;
	}

	private Long idNotaFiscal;

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	private Long idNotaRessaEComerce;

	public Long getIdNotaRessaEComerce() {
		return idNotaRessaEComerce;
	}

	public void setIdNotaRessaEComerce(Long idNotaRessaEComerce) {
		this.idNotaRessaEComerce = idNotaRessaEComerce;
	}

	/**
	 * The one abstract member. Each concrete subclass decides where this id comes from, since this
	 * class declares no field or setter for it.
	 */
	public abstract Long getIdOperacaoFiscal();

	private Long idRastreioEcommerce;

	public Long getIdRastreioEcommerce() {
		return idRastreioEcommerce;
	}

	public void setIdRastreioEcommerce(Long idRastreioEcommerce) {
		this.idRastreioEcommerce = idRastreioEcommerce;
	}

	private Long idRepresentante;

	public Long getIdRepresentante() {
		return idRepresentante;
	}

	public void setIdRepresentante(Long idRepresentante) {
		this.idRepresentante = idRepresentante;
	}

	private Long idRepresentante2;

	public Long getIdRepresentante2() {
		return idRepresentante2;
	}

	public void setIdRepresentante2(Long idRepresentante2) {
		this.idRepresentante2 = idRepresentante2;
	}

	private Long idRoteiroVendedor;

	public Long getIdRoteiroVendedor() {
		return idRoteiroVendedor;
	}

	public void setIdRoteiroVendedor(Long idRoteiroVendedor) {
		this.idRoteiroVendedor = idRoteiroVendedor;
	}

	/**
	 * Holds the StatusPedidoEcommerce value itself rather than a Long. It is independent of the
	 * String statusECommerce declared further down, so the two can disagree.
	 */
	private StatusPedidoEcommerce idStatusPedidoEcommerce;

	public StatusPedidoEcommerce getIdStatusPedidoEcommerce() {
		return idStatusPedidoEcommerce;
	}

	public void setIdStatusPedidoEcommerce(StatusPedidoEcommerce idStatusPedidoEcommerce) {
		this.idStatusPedidoEcommerce = idStatusPedidoEcommerce;
	}

	/**
	 * idTabelaFinanParcelaCond, idTabelaFinanciamento and idTabelaFinanciamentoParcela are stored
	 * separately and are not checked against temFinanciamento.
	 */
	private Long idTabelaFinanParcelaCond;

	public Long getIdTabelaFinanParcelaCond() {
		return idTabelaFinanParcelaCond;
	}

	public void setIdTabelaFinanParcelaCond(Long idTabelaFinanParcelaCond) {
		this.idTabelaFinanParcelaCond = idTabelaFinanParcelaCond;
	}

	private Long idTabelaFinanciamento;

	public Long getIdTabelaFinanciamento() {
		return idTabelaFinanciamento;
	}

	public void setIdTabelaFinanciamento(Long idTabelaFinanciamento) {
		this.idTabelaFinanciamento = idTabelaFinanciamento;
	}

	private Long idTabelaFinanciamentoParcela;

	public Long getIdTabelaFinanciamentoParcela() {
		return idTabelaFinanciamentoParcela;
	}

	public void setIdTabelaFinanciamentoParcela(Long idTabelaFinanciamentoParcela) {
		this.idTabelaFinanciamentoParcela = idTabelaFinanciamentoParcela;
	}

	private Long idTipoDocumentoFinanceiro;

	public Long getIdTipoDocumentoFinanceiro() {
		return idTipoDocumentoFinanceiro;
	}

	public void setIdTipoDocumentoFinanceiro(Long idTipoDocumentoFinanceiro) {
		this.idTipoDocumentoFinanceiro = idTipoDocumentoFinanceiro;
	}

	private Long idTipoPedido;

	public Long getIdTipoPedido() {
		return idTipoPedido;
	}

	public void setIdTipoPedido(Long idTipoPedido) {
		this.idTipoPedido = idTipoPedido;
	}

	private Long idTransacaoFinanceira;

	public Long getIdTransacaoFinanceira() {
		return idTransacaoFinanceira;
	}

	public void setIdTransacaoFinanceira(Long idTransacaoFinanceira) {
		this.idTransacaoFinanceira = idTransacaoFinanceira;
	}

	private Long idTransportadora;

	public Long getIdTransportadora() {
		return idTransportadora;
	}

	public void setIdTransportadora(Long idTransportadora) {
		this.idTransportadora = idTransportadora;
	}

	/**
	 * idUsuario and the idUsuario fields below are separate Long ids. The same user may fill
	 * several of them, and none is set automatically.
	 */
	private Long idUsuario;

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	private Long idUsuarioCancelamento;

	public Long getIdUsuarioCancelamento() {
		return idUsuarioCancelamento;
	}

	public void setIdUsuarioCancelamento(Long idUsuarioCancelamento) {
		this.idUsuarioCancelamento = idUsuarioCancelamento;
	}

	private Long idUsuarioDescontoFin;

	public Long getIdUsuarioDescontoFin() {
		return idUsuarioDescontoFin;
	}

	public void setIdUsuarioDescontoFin(Long idUsuarioDescontoFin) {
		this.idUsuarioDescontoFin = idUsuarioDescontoFin;
	}

	private Long idUsuarioLiberouAtraso;

	public Long getIdUsuarioLiberouAtraso() {
		return idUsuarioLiberouAtraso;
	}

	public void setIdUsuarioLiberouAtraso(Long idUsuarioLiberouAtraso) {
		this.idUsuarioLiberouAtraso = idUsuarioLiberouAtraso;
	}

	private Long idUsuarioLiberouLimite;

	public Long getIdUsuarioLiberouLimite() {
		return idUsuarioLiberouLimite;
	}

	public void setIdUsuarioLiberouLimite(Long idUsuarioLiberouLimite) {
		this.idUsuarioLiberouLimite = idUsuarioLiberouLimite;
	}

	/**
	 * The all-lower-case name gives getIdcondicaopagamento and setIdcondicaopagamento. The field
	 * is not kept in step with codigoCondicaoPagamento.
	 */
	private Long idcondicaopagamento;

	public Long getIdcondicaopagamento() {
		return idcondicaopagamento;
	}

	public void setIdcondicaopagamento(Long idcondicaopagamento) {
		this.idcondicaopagamento = idcondicaopagamento;
	}

	private String ieTransportadora;

	public String getIeTransportadora() {
		return ieTransportadora;
	}

	public void setIeTransportadora(String ieTransportadora) {
		this.ieTransportadora = ieTransportadora;
	}

	/**
	 * Read through an is getter, while ignoraValidacaoValorZerado below is read through get.
	 * JavaBeans maps both to boolean properties named after their fields.
	 */
	private boolean ignoraValidacaoEstoque;

	public boolean isIgnoraValidacaoEstoque() {
		return ignoraValidacaoEstoque;
	}

	public void setIgnoraValidacaoEstoque(boolean ignoraValidacaoEstoque) {
		this.ignoraValidacaoEstoque = ignoraValidacaoEstoque;
	}

	private boolean ignoraValidacaoValorZerado;

	public boolean getIgnoraValidacaoValorZerado() {
		return ignoraValidacaoValorZerado;
	}

	public void setIgnoraValidacaoValorZerado(boolean ignoraValidacaoValorZerado) {
		this.ignoraValidacaoValorZerado = ignoraValidacaoValorZerado;
	}

	/**
	 * Read through getImpresso, not isImpresso, and JavaBeans still maps it to a property named
	 * impresso.
	 */
	private boolean impresso;

	public boolean getImpresso() {
		return impresso;
	}

	public void setImpresso(boolean impresso) {
		this.impresso = impresso;
	}

	private boolean incluidoPorCliente;

	public boolean isIncluidoPorCliente() {
		return incluidoPorCliente;
	}

	public void setIncluidoPorCliente(boolean incluidoPorCliente) {
		this.incluidoPorCliente = incluidoPorCliente;
	}

	/**
	 * With the getter getIsValidaValorMinimo, JavaBeans naming yields the property
	 * isValidaValorMinimo rather than validaValorMinimo, so name-based mappers must use that form.
	 */
	private boolean isValidaValorMinimo;

	public boolean getIsValidaValorMinimo() {
		return isValidaValorMinimo;
	}

	public void setIsValidaValorMinimo(boolean isValidaValorMinimo) {
		this.isValidaValorMinimo = isValidaValorMinimo;
	}

	/**
	 * jsonPedidoEcommerce and jsonPrePostagemCorreio are raw Strings. Nothing here parses or
	 * validates them as JSON, so any text is stored as given.
	 */
	private String jsonPedidoEcommerce;

	public String getJsonPedidoEcommerce() {
		return jsonPedidoEcommerce;
	}

	public void setJsonPedidoEcommerce(String jsonPedidoEcommerce) {
		this.jsonPedidoEcommerce = jsonPedidoEcommerce;
	}

	private String jsonPrePostagemCorreio;

	public String getJsonPrePostagemCorreio() {
		return jsonPrePostagemCorreio;
	}

	public void setJsonPrePostagemCorreio(String jsonPrePostagemCorreio) {
		this.jsonPrePostagemCorreio = jsonPrePostagemCorreio;
	}

	/**
	 * Whichever setMarca overload is used, the field holds a String, so getMarca never returns the
	 * Marca object.
	 */
	private String marca;

	public String getMarca() {
		return marca;
	}

	public void setMarca(String marca) {
		this.marca = marca;
	}

	/** Brand of the object under service, kept by its description. */
	public void setMarca(Marca marca) {
		// A null Marca stores null. Because the String overload also accepts null, a bare
		// setMarca(null) call is ambiguous and needs a cast to pick an overload.
		this.marca = marca != null ? marca.getDescricao() : null;
	}

	private String marcaTransportadora;

	public String getMarcaTransportadora() {
		return marcaTransportadora;
	}

	public void setMarcaTransportadora(String marcaTransportadora) {
		this.marcaTransportadora = marcaTransportadora;
	}

	private String modelo;

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	private String nomeCliente;

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	private String nomeRazaoSocialEntrega;

	public String getNomeRazaoSocialEntrega() {
		return nomeRazaoSocialEntrega;
	}

	public void setNomeRazaoSocialEntrega(String nomeRazaoSocialEntrega) {
		this.nomeRazaoSocialEntrega = nomeRazaoSocialEntrega;
	}

	private String numeroEnderecoEntrega;

	public String getNumeroEnderecoEntrega() {
		return numeroEnderecoEntrega;
	}

	public void setNumeroEnderecoEntrega(String numeroEnderecoEntrega) {
		this.numeroEnderecoEntrega = numeroEnderecoEntrega;
	}

	private String numeroEnderecoTransportadora;

	public String getNumeroEnderecoTransportadora() {
		return numeroEnderecoTransportadora;
	}

	public void setNumeroEnderecoTransportadora(String numeroEnderecoTransportadora) {
		this.numeroEnderecoTransportadora = numeroEnderecoTransportadora;
	}

	/**
	 * Primitive int starting at 0. It is not compared with valorPrestacao or valorTotalParcelas,
	 * so 3 parcels of 100 do not force valorTotalParcelas to 300.
	 */
	private int numeroParcelas;

	public int getNumeroParcelas() {
		return numeroParcelas;
	}

	public void setNumeroParcelas(int numeroParcelas) {
		this.numeroParcelas = numeroParcelas;
	}

	private String numeroSerie;

	public String getNumeroSerie() {
		return numeroSerie;
	}

	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}

	private String numeroTransportadora;

	public String getNumeroTransportadora() {
		return numeroTransportadora;
	}

	public void setNumeroTransportadora(String numeroTransportadora) {
		this.numeroTransportadora = numeroTransportadora;
	}

	private String objNotaECommerce;

	public String getObjNotaECommerce() {
		return objNotaECommerce;
	}

	public void setObjNotaECommerce(String objNotaECommerce) {
		this.objNotaECommerce = objNotaECommerce;
	}

	private String observacao;

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	private OrigemRE origemRequisicao;

	public OrigemRE getOrigemRequisicao() {
		return origemRequisicao;
	}

	public void setOrigemRequisicao(OrigemRE origemRequisicao) {
		this.origemRequisicao = origemRequisicao;
	}

	private String origemVendaEcommerce;

	public String getOrigemVendaEcommerce() {
		return origemVendaEcommerce;
	}

	public void setOrigemVendaEcommerce(String origemVendaEcommerce) {
		this.origemVendaEcommerce = origemVendaEcommerce;
	}

	private BigDecimal outrasDespesas;

	public BigDecimal getOutrasDespesas() {
		return outrasDespesas;
	}

	public void setOutrasDespesas(BigDecimal outrasDespesas) {
		this.outrasDespesas = outrasDespesas;
	}

	private BigDecimal outros;

	public BigDecimal getOutros() {
		return outros;
	}

	public void setOutros(BigDecimal outros) {
		this.outros = outros;
	}

	private BigDecimal outrosParcelamentos;

	public BigDecimal getOutrosParcelamentos() {
		return outrosParcelamentos;
	}

	public void setOutrosParcelamentos(BigDecimal outrosParcelamentos) {
		this.outrosParcelamentos = outrosParcelamentos;
	}

	private Long pautaPreco;

	public Long getPautaPreco() {
		return pautaPreco;
	}

	public void setPautaPreco(Long pautaPreco) {
		this.pautaPreco = pautaPreco;
	}

	/**
	 * Primitive int, so an unset value reads 0 rather than null.
	 */
	private int pdv;

	public int getPdv() {
		return pdv;
	}

	public void setPdv(int pdv) {
		this.pdv = pdv;
	}

	private String pedidoCliente;

	public String getPedidoCliente() {
		return pedidoCliente;
	}

	public void setPedidoCliente(String pedidoCliente) {
		this.pedidoCliente = pedidoCliente;
	}

	private BigDecimal percentualDescontoSubtotal;

	public BigDecimal getPercentualDescontoSubtotal() {
		return percentualDescontoSubtotal;
	}

	public void setPercentualDescontoSubtotal(BigDecimal percentualDescontoSubtotal) {
		this.percentualDescontoSubtotal = percentualDescontoSubtotal;
	}

	/**
	 * The weights and quantidadeTransportadora are BigDecimal with no unit or scale enforced, and
	 * pesoLiquidoTransportadora is not checked against pesoBrutoTransportadora.
	 */
	private BigDecimal pesoBrutoTransportadora;

	public BigDecimal getPesoBrutoTransportadora() {
		return pesoBrutoTransportadora;
	}

	public void setPesoBrutoTransportadora(BigDecimal pesoBrutoTransportadora) {
		this.pesoBrutoTransportadora = pesoBrutoTransportadora;
	}

	private BigDecimal pesoLiquidoTransportadora;

	public BigDecimal getPesoLiquidoTransportadora() {
		return pesoLiquidoTransportadora;
	}

	public void setPesoLiquidoTransportadora(BigDecimal pesoLiquidoTransportadora) {
		this.pesoLiquidoTransportadora = pesoLiquidoTransportadora;
	}

	private BigDecimal pix;

	public BigDecimal getPix() {
		return pix;
	}

	public void setPix(BigDecimal pix) {
		this.pix = pix;
	}

	private String placa;

	public String getPlaca() {
		return placa;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}

	private String placaVeiculoTransportadora;

	public String getPlacaVeiculoTransportadora() {
		return placaVeiculoTransportadora;
	}

	public void setPlacaVeiculoTransportadora(String placaVeiculoTransportadora) {
		this.placaVeiculoTransportadora = placaVeiculoTransportadora;
	}

	private String plano;

	public String getPlano() {
		return plano;
	}

	public void setPlano(String plano) {
		this.plano = plano;
	}

	/**
	 * Unlike APrazo, the capitals follow a lower-case prefix, so the bean properties are plainly
	 * posAPrazo and posAVista.
	 */
	private BigDecimal posAPrazo;

	public BigDecimal getPosAPrazo() {
		return posAPrazo;
	}

	public void setPosAPrazo(BigDecimal posAPrazo) {
		this.posAPrazo = posAPrazo;
	}

	private BigDecimal posAVista;

	public BigDecimal getPosAVista() {
		return posAVista;
	}

	public void setPosAVista(BigDecimal posAVista) {
		this.posAVista = posAVista;
	}

	private BigDecimal quantidadeTransportadora;

	public BigDecimal getQuantidadeTransportadora() {
		return quantidadeTransportadora;
	}

	public void setQuantidadeTransportadora(BigDecimal quantidadeTransportadora) {
		this.quantidadeTransportadora = quantidadeTransportadora;
	}

	/**
	 * Starts false and is independent of codigoRastreio, servicoRastreio and urlRastreio; setting
	 * codigoRastreio does not change it.
	 */
	private boolean rastreioEnviado;

	public boolean isRastreioEnviado() {
		return rastreioEnviado;
	}

	public void setRastreioEnviado(boolean rastreioEnviado) {
		this.rastreioEnviado = rastreioEnviado;
	}

	private String renavam;

	public String getRenavam() {
		return renavam;
	}

	public void setRenavam(String renavam) {
		this.renavam = renavam;
	}

	private String servicoRastreio;

	public String getServicoRastreio() {
		return servicoRastreio;
	}

	public void setServicoRastreio(String servicoRastreio) {
		this.servicoRastreio = servicoRastreio;
	}

	/**
	 * Accepts any StatusDAV, including null. Transitions are not checked, and dataCancelamento and
	 * aprovado are not adjusted when it changes.
	 */
	private StatusDAV status;

	public StatusDAV getStatus() {
		return status;
	}

	public void setStatus(StatusDAV status) {
		this.status = status;
	}

	/**
	 * statusConferencia, idUsuarioConferencia and dataConferencia are three separate fields.
	 * Changing the status does not stamp the user or the date.
	 */
	private StatusConferencia statusConferencia;

	public StatusConferencia getStatusConferencia() {
		return statusConferencia;
	}

	public void setStatusConferencia(StatusConferencia statusConferencia) {
		this.statusConferencia = statusConferencia;
	}

	private Long idUsuarioConferencia;

	public Long getIdUsuarioConferencia() {
		return idUsuarioConferencia;
	}

	public void setIdUsuarioConferencia(Long idUsuarioConferencia) {
		this.idUsuarioConferencia = idUsuarioConferencia;
	}

	private LocalDateTime dataConferencia;

	public LocalDateTime getDataConferencia() {
		return dataConferencia;
	}

	public void setDataConferencia(LocalDateTime dataConferencia) {
		this.dataConferencia = dataConferencia;
	}

	/**
	 * A String copy kept beside idFilial; the two are not kept in step here.
	 */
	private String cnpjFilial;

	public String getCnpjFilial() {
		return cnpjFilial;
	}

	public void setCnpjFilial(String cnpjFilial) {
		this.cnpjFilial = cnpjFilial;
	}

	/**
	 * Renders codigo in decimal via Long.toString, so 1234L gives "1234" and -5L gives "-5". When
	 * codigo is null it returns null, not the text "null".
	 */
	public String getIdentificadorDocumento() {
		return codigo != null ? codigo.toString() : null;
	}

	private String statusECommerce;

	public String getStatusECommerce() {
		return statusECommerce;
	}

	public void setStatusECommerce(String statusECommerce) {
		this.statusECommerce = statusECommerce;
	}

	/**
	 * Stored as given; it is not applied to valor, valorTotal or any payment amount here.
	 */
	private BigDecimal taxa;

	public BigDecimal getTaxa() {
		return taxa;
	}

	public void setTaxa(BigDecimal taxa) {
		this.taxa = taxa;
	}

	private String telefoneEntrega;

	public String getTelefoneEntrega() {
		return telefoneEntrega;
	}

	public void setTelefoneEntrega(String telefoneEntrega) {
		this.telefoneEntrega = telefoneEntrega;
	}

	/**
	 * Exposed through getTemFinanciamento and not derived from idTabelaFinanciamento, so a table
	 * id stored alongside a false flag is accepted.
	 */
	private boolean temFinanciamento;

	public boolean getTemFinanciamento() {
		return temFinanciamento;
	}

	public void setTemFinanciamento(boolean temFinanciamento) {
		this.temFinanciamento = temFinanciamento;
	}

	private TipoFrete tipoFrete;

	public TipoFrete getTipoFrete() {
		return tipoFrete;
	}

	public void setTipoFrete(TipoFrete tipoFrete) {
		this.tipoFrete = tipoFrete;
	}

	private TipoParcela tipoParcela;

	public TipoParcela getTipoParcela() {
		return tipoParcela;
	}

	public void setTipoParcela(TipoParcela tipoParcela) {
		this.tipoParcela = tipoParcela;
	}

	private TipoPessoa tipoPessoa;

	public TipoPessoa getTipoPessoa() {
		return tipoPessoa;
	}

	public void setTipoPessoa(TipoPessoa tipoPessoa) {
		this.tipoPessoa = tipoPessoa;
	}

	private TipoPessoa tipoPessoaEntrega;

	public TipoPessoa getTipoPessoaEntrega() {
		return tipoPessoaEntrega;
	}

	public void setTipoPessoaEntrega(TipoPessoa tipoPessoaEntrega) {
		this.tipoPessoaEntrega = tipoPessoaEntrega;
	}

	private TipoVenda tipoVenda;

	public TipoVenda getTipoVenda() {
		return tipoVenda;
	}

	public void setTipoVenda(TipoVenda tipoVenda) {
		this.tipoVenda = tipoVenda;
	}

	private TipoDocumentoDAV tipodocumento;

	public TipoDocumentoDAV getTipodocumento() {
		return tipodocumento;
	}

	public void setTipodocumento(TipoDocumentoDAV tipodocumento) {
		this.tipodocumento = tipodocumento;
	}

	private String tituloDav;

	public String getTituloDav() {
		return tituloDav;
	}

	public void setTituloDav(String tituloDav) {
		this.tituloDav = tituloDav;
	}

	private String urlRastreio;

	public String getUrlRastreio() {
		return urlRastreio;
	}

	public void setUrlRastreio(String urlRastreio) {
		this.urlRastreio = urlRastreio;
	}

	/**
	 * Primitive, so every document starts with aprovado false until setAprovado(true) is called.
	 * No link with validade or status is checked.
	 */
	private boolean aprovado;

	public boolean isAprovado() {
		return aprovado;
	}

	public void setAprovado(boolean aprovado) {
		this.aprovado = aprovado;
	}

	/**
	 * A LocalDate only. Nothing here compares it with data or with the current day, so a past
	 * validade is still stored and returned.
	 */
	private LocalDate validade;

	public LocalDate getValidade() {
		return validade;
	}

	public void setValidade(LocalDate validade) {
		this.validade = validade;
	}

	/**
	 * valor, valorBruto and valorTotal are three independent BigDecimals, and none is computed
	 * from the others or from the discount fields. For example, valorBruto 100 with valorDesconto
	 * 10 does not make valorTotal 90. Compare amounts with compareTo, since BigDecimal.equals
	 * treats 90.0 and 90.00 as different.
	 */
	private BigDecimal valor;

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	private BigDecimal valorAcrescimo;

	public BigDecimal getValorAcrescimo() {
		return valorAcrescimo;
	}

	public void setValorAcrescimo(BigDecimal valorAcrescimo) {
		this.valorAcrescimo = valorAcrescimo;
	}

	private BigDecimal valorBruto;

	public BigDecimal getValorBruto() {
		return valorBruto;
	}

	public void setValorBruto(BigDecimal valorBruto) {
		this.valorBruto = valorBruto;
	}

	private BigDecimal valorDesconto;

	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	private BigDecimal valorDescontoUsuario;

	public BigDecimal getValorDescontoUsuario() {
		return valorDescontoUsuario;
	}

	public void setValorDescontoUsuario(BigDecimal valorDescontoUsuario) {
		this.valorDescontoUsuario = valorDescontoUsuario;
	}

	/**
	 * valorEntradaOriginal, valorPrestacaoOriginal and valorTotalParcelasOriginal are not captured
	 * automatically. Setting valorEntrada leaves valorEntradaOriginal unchanged, so any copy of
	 * the earlier value must be made by the caller.
	 */
	private BigDecimal valorEntrada;

	public BigDecimal getValorEntrada() {
		return valorEntrada;
	}

	public void setValorEntrada(BigDecimal valorEntrada) {
		this.valorEntrada = valorEntrada;
	}

	private BigDecimal valorEntradaOriginal;

	public BigDecimal getValorEntradaOriginal() {
		return valorEntradaOriginal;
	}

	public void setValorEntradaOriginal(BigDecimal valorEntradaOriginal) {
		this.valorEntradaOriginal = valorEntradaOriginal;
	}

	private BigDecimal valorFrete;

	public BigDecimal getValorFrete() {
		return valorFrete;
	}

	public void setValorFrete(BigDecimal valorFrete) {
		this.valorFrete = valorFrete;
	}

	private BigDecimal valorPrestacao;

	public BigDecimal getValorPrestacao() {
		return valorPrestacao;
	}

	public void setValorPrestacao(BigDecimal valorPrestacao) {
		this.valorPrestacao = valorPrestacao;
	}

	private BigDecimal valorPrestacaoOriginal;

	public BigDecimal getValorPrestacaoOriginal() {
		return valorPrestacaoOriginal;
	}

	public void setValorPrestacaoOriginal(BigDecimal valorPrestacaoOriginal) {
		this.valorPrestacaoOriginal = valorPrestacaoOriginal;
	}

	private BigDecimal valorTarifaVendaEcommerce;

	public BigDecimal getValorTarifaVendaEcommerce() {
		return valorTarifaVendaEcommerce;
	}

	public void setValorTarifaVendaEcommerce(BigDecimal valorTarifaVendaEcommerce) {
		this.valorTarifaVendaEcommerce = valorTarifaVendaEcommerce;
	}

	private BigDecimal valorTotal;

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	private BigDecimal valorTotalParcelas;

	public BigDecimal getValorTotalParcelas() {
		return valorTotalParcelas;
	}

	public void setValorTotalParcelas(BigDecimal valorTotalParcelas) {
		this.valorTotalParcelas = valorTotalParcelas;
	}

	private BigDecimal valorTotalParcelasOriginal;

	public BigDecimal getValorTotalParcelasOriginal() {
		return valorTotalParcelasOriginal;
	}

	public void setValorTotalParcelasOriginal(BigDecimal valorTotalParcelasOriginal) {
		this.valorTotalParcelasOriginal = valorTotalParcelasOriginal;
	}

	/**
	 * Declared last but used like the id in the other classes here: a nullable Long behind the
	 * getId and setId overrides of AbstractPojo.
	 */
	private Long id;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}
}
