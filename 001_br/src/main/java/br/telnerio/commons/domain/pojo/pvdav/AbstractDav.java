package br.telnerio.commons.domain.pojo.pvdav;

import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.enuns.pafecf.OrigemRE;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.vendas.AcaoEscolhidaClienteComAtraso;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.enuns.pafecf.OrigemRE;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.vendas.AcaoEscolhidaClienteComAtraso;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public abstract class AbstractDav extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private BigDecimal APrazo;

	public BigDecimal getAPrazo() {
		return APrazo;
	}

	public void setAPrazo(BigDecimal APrazo) {
		this.APrazo = APrazo;
	}

	private BigDecimal AVista;

	public BigDecimal getAVista() {
		return AVista;
	}

	public void setAVista(BigDecimal AVista) {
		this.AVista = AVista;
	}

	private AcaoEscolhidaClienteComAtraso acaoEscolhidaClienteComAtraso;

	public AcaoEscolhidaClienteComAtraso getAcaoEscolhidaClienteComAtraso() {
		return acaoEscolhidaClienteComAtraso;
	}

	public void setAcaoEscolhidaClienteComAtraso(AcaoEscolhidaClienteComAtraso acaoEscolhidaClienteComAtraso) {
		this.acaoEscolhidaClienteComAtraso = acaoEscolhidaClienteComAtraso;
	}

	private BigDecimal acrescimoSubTotal;

	public BigDecimal getAcrescimoSubTotal() {
		return acrescimoSubTotal;
	}

	public void setAcrescimoSubTotal(BigDecimal acrescimoSubTotal) {
		this.acrescimoSubTotal = acrescimoSubTotal;
	}

	private String bairroEntrega;

	public String getBairroEntrega() {
		return bairroEntrega;
	}

	public void setBairroEntrega(String bairroEntrega) {
		this.bairroEntrega = bairroEntrega;
	}

	private BigDecimal carteiraDigital;

	public BigDecimal getCarteiraDigital() {
		return carteiraDigital;
	}

	public void setCarteiraDigital(BigDecimal carteiraDigital) {
		this.carteiraDigital = carteiraDigital;
	}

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

	private String cnpjCpfCliente;

	public String getCnpjCpfCliente() {
		return cnpjCpfCliente;
	}

	public void setCnpjCpfCliente(String cnpjCpfCliente) {
		this.cnpjCpfCliente = cnpjCpfCliente;
	}

	private String cnpjCpfTransportadora;

	public String getCnpjCpfTransportadora() {
		return cnpjCpfTransportadora;
	}

	public void setCnpjCpfTransportadora(String cnpjCpfTransportadora) {
		this.cnpjCpfTransportadora = cnpjCpfTransportadora;
	}

	private Long codigo;

	public Long getCodigo() {
		return codigo;
	}

	public void setCodigo(Long codigo) {
		this.codigo = codigo;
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

	private String codigoECommerce;

	public String getCodigoECommerce() {
		return codigoECommerce;
	}

	public void setCodigoECommerce(String codigoECommerce) {
		this.codigoECommerce = codigoECommerce;
	}

	private String codigoNotaEcommerce;

	public String getCodigoNotaEcommerce() {
		return codigoNotaEcommerce;
	}

	public void setCodigoNotaEcommerce(String codigoNotaEcommerce) {
		this.codigoNotaEcommerce = codigoNotaEcommerce;
	}

	private String codigoOrigemEcommerce;

	public String getCodigoOrigemEcommerce() {
		return codigoOrigemEcommerce;
	}

	public void setCodigoOrigemEcommerce(String codigoOrigemEcommerce) {
		this.codigoOrigemEcommerce = codigoOrigemEcommerce;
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

	private String complementoEntrega;

	public String getComplementoEntrega() {
		return complementoEntrega;
	}

	public void setComplementoEntrega(String complementoEntrega) {
		this.complementoEntrega = complementoEntrega;
	}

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

	private LocalDateTime dataHoraDespacho;

	public LocalDateTime getDataHoraDespacho() {
		return dataHoraDespacho;
	}

	public void setDataHoraDespacho(LocalDateTime dataHoraDespacho) {
		this.dataHoraDespacho = dataHoraDespacho;
	}

	private LocalDate dataPrimeiroVencimento;

	public LocalDate getDataPrimeiroVencimento() {
		return dataPrimeiroVencimento;
	}

	public void setDataPrimeiroVencimento(LocalDate dataPrimeiroVencimento) {
		this.dataPrimeiroVencimento = dataPrimeiroVencimento;
	}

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

	private BigDecimal devolucao;

	public BigDecimal getDevolucao() {
		return devolucao;
	}

	public void setDevolucao(BigDecimal devolucao) {
		this.devolucao = devolucao;
	}

	private String diferencaFianciamento;

	public String getDiferencaFianciamento() {
		return diferencaFianciamento;
	}

	public void setDiferencaFianciamento(String diferencaFianciamento) {
		this.diferencaFianciamento = diferencaFianciamento;
	}

	private BigDecimal dinheiro;

	public BigDecimal getDinheiro() {
		return dinheiro;
	}

	public void setDinheiro(BigDecimal dinheiro) {
		this.dinheiro = dinheiro;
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

	private LocalDateTime entrega;

	public LocalDateTime getEntrega() {
		return entrega;
	}

	public void setEntrega(LocalDateTime entrega) {
		this.entrega = entrega;
	}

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

	private Long idAdmCarteiraDigital;

	public Long getIdAdmCarteiraDigital() {
		return idAdmCarteiraDigital;
	}

	public void setIdAdmCarteiraDigital(Long idAdmCarteiraDigital) {
		this.idAdmCarteiraDigital = idAdmCarteiraDigital;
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

	private Long idContaCorrentePix;

	public Long getIdContaCorrentePix() {
		return idContaCorrentePix;
	}

	public void setIdContaCorrentePix(Long idContaCorrentePix) {
		this.idContaCorrentePix = idContaCorrentePix;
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

	public abstract Long getIdOperacaoFiscal();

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

	private StatusPedidoEcommerce idStatusPedidoEcommerce;

	public StatusPedidoEcommerce getIdStatusPedidoEcommerce() {
		return idStatusPedidoEcommerce;
	}

	public void setIdStatusPedidoEcommerce(StatusPedidoEcommerce idStatusPedidoEcommerce) {
		this.idStatusPedidoEcommerce = idStatusPedidoEcommerce;
	}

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

	private Long idUsuario;

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	private Long idUsuarioLiberouAtraso;

	public Long getIdUsuarioLiberouAtraso() {
		return idUsuarioLiberouAtraso;
	}

	public void setIdUsuarioLiberouAtraso(Long idUsuarioLiberouAtraso) {
		this.idUsuarioLiberouAtraso = idUsuarioLiberouAtraso;
	}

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

	private boolean ignoraValidacaoEstoque;

	public boolean isIgnoraValidacaoEstoque() {
		return ignoraValidacaoEstoque;
	}

	public void setIgnoraValidacaoEstoque(boolean ignoraValidacaoEstoque) {
		this.ignoraValidacaoEstoque = ignoraValidacaoEstoque;
	}

	private String jsonPedidoEcommerce;

	public String getJsonPedidoEcommerce() {
		return jsonPedidoEcommerce;
	}

	public void setJsonPedidoEcommerce(String jsonPedidoEcommerce) {
		this.jsonPedidoEcommerce = jsonPedidoEcommerce;
	}

	private String nomeCliente;

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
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

	private String numeroParcelas;

	public String getNumeroParcelas() {
		return numeroParcelas;
	}

	public void setNumeroParcelas(String numeroParcelas) {
		this.numeroParcelas = numeroParcelas;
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

	private BigDecimal percentualDescontoSubtotal;

	public BigDecimal getPercentualDescontoSubtotal() {
		return percentualDescontoSubtotal;
	}

	public void setPercentualDescontoSubtotal(BigDecimal percentualDescontoSubtotal) {
		this.percentualDescontoSubtotal = percentualDescontoSubtotal;
	}

	private BigDecimal pix;

	public BigDecimal getPix() {
		return pix;
	}

	public void setPix(BigDecimal pix) {
		this.pix = pix;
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

	private boolean rastreioEnviado;

	public boolean isRastreioEnviado() {
		return rastreioEnviado;
	}

	public void setRastreioEnviado(boolean rastreioEnviado) {
		this.rastreioEnviado = rastreioEnviado;
	}

	private String servicoRastreio;

	public String getServicoRastreio() {
		return servicoRastreio;
	}

	public void setServicoRastreio(String servicoRastreio) {
		this.servicoRastreio = servicoRastreio;
	}

	private StatusDAV status;

	public StatusDAV getStatus() {
		return status;
	}

	public void setStatus(StatusDAV status) {
		this.status = status;
	}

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

	private TipoFrete tipoFrete;

	public TipoFrete getTipoFrete() {
		return tipoFrete;
	}

	public void setTipoFrete(TipoFrete tipoFrete) {
		this.tipoFrete = tipoFrete;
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

	private String urlRastreio;

	public String getUrlRastreio() {
		return urlRastreio;
	}

	public void setUrlRastreio(String urlRastreio) {
		this.urlRastreio = urlRastreio;
	}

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

	private BigDecimal valorDesconto;

	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	private BigDecimal valorEntrada;

	public BigDecimal getValorEntrada() {
		return valorEntrada;
	}

	public void setValorEntrada(BigDecimal valorEntrada) {
		this.valorEntrada = valorEntrada;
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
}
