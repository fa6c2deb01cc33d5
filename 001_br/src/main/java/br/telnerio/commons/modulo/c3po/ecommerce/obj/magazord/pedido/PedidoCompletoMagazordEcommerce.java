package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidoHistoricoMagazordEcommerce;
import java.math.BigDecimal;

public class PedidoCompletoMagazordEcommerce {

	private Integer situacaoPedido;
	private String codigoPedido;
	private String nomeCondicaoPagamentoPedido;
	private String nomeFormaPagamentoPedido;
	private String nomeFormaRecibimentoPedido;
	private String dataHoraPedido;
	private PedidoCompletoRastreioMagazordEcommerce listaRastreio;
	private String valorTotalPedido;
	private String valorFretePedido;
	private String cnpjCpfCliente;
	private String siglaEstado;
	private String cidade;
	private String cep;
	private String bairro;
	private String logradouro;
	private String complemento;
	private String numero;
	private String nomeDestinatario;
	private PedidoHistoricoMagazordEcommerce listaHistorico;
	private String nomeCliente;
	private String emailCliente;
	private String contatoPessoa;
	private String idLocalEstoque;
	private Long idConfiguracaoEcommerce;
	private Long idRastreioEcommerce;
	private String idStatusPedidoEcommerce;
	private String valorTotalFinanceiro;
	private BigDecimal itens;
	private String idTransacaoFinanceira;
	private String valor;

	public Integer getSituacaoPedido() {
		return situacaoPedido;
	}

	public void setSituacaoPedido(Integer situacaoPedido) {
		this.situacaoPedido = situacaoPedido;
	}

	public String getCodigoPedido() {
		return codigoPedido;
	}

	public void setCodigoPedido(String codigoPedido) {
		this.codigoPedido = codigoPedido;
	}

	public String getNomeCondicaoPagamentoPedido() {
		return nomeCondicaoPagamentoPedido;
	}

	public void setNomeCondicaoPagamentoPedido(String nomeCondicaoPagamentoPedido) {
		this.nomeCondicaoPagamentoPedido = nomeCondicaoPagamentoPedido;
	}

	public String getNomeFormaPagamentoPedido() {
		return nomeFormaPagamentoPedido;
	}

	public void setNomeFormaPagamentoPedido(String nomeFormaPagamentoPedido) {
		this.nomeFormaPagamentoPedido = nomeFormaPagamentoPedido;
	}

	public String getNomeFormaRecibimentoPedido() {
		return nomeFormaRecibimentoPedido;
	}

	public void setNomeFormaRecibimentoPedido(String nomeFormaRecibimentoPedido) {
		this.nomeFormaRecibimentoPedido = nomeFormaRecibimentoPedido;
	}

	public String getDataHoraPedido() {
		return dataHoraPedido;
	}

	public void setDataHoraPedido(String dataHoraPedido) {
		this.dataHoraPedido = dataHoraPedido;
	}

	public PedidoCompletoRastreioMagazordEcommerce getListaRastreio() {
		return listaRastreio;
	}

	public void setListaRastreio(PedidoCompletoRastreioMagazordEcommerce listaRastreio) {
		this.listaRastreio = listaRastreio;
	}

	public String getValorTotalPedido() {
		return valorTotalPedido;
	}

	public void setValorTotalPedido(String valorTotalPedido) {
		this.valorTotalPedido = valorTotalPedido;
	}

	public String getValorFretePedido() {
		return valorFretePedido;
	}

	public void setValorFretePedido(String valorFretePedido) {
		this.valorFretePedido = valorFretePedido;
	}

	public String getCnpjCpfCliente() {
		return cnpjCpfCliente;
	}

	public void setCnpjCpfCliente(String cnpjCpfCliente) {
		this.cnpjCpfCliente = cnpjCpfCliente;
	}

	public String getSiglaEstado() {
		return siglaEstado;
	}

	public void setSiglaEstado(String siglaEstado) {
		this.siglaEstado = siglaEstado;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getLogradouro() {
		return logradouro;
	}

	public void setLogradouro(String logradouro) {
		this.logradouro = logradouro;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getNomeDestinatario() {
		return nomeDestinatario;
	}

	public void setNomeDestinatario(String nomeDestinatario) {
		this.nomeDestinatario = nomeDestinatario;
	}

	public PedidoHistoricoMagazordEcommerce getListaHistorico() {
		return listaHistorico;
	}

	public void setListaHistorico(PedidoHistoricoMagazordEcommerce listaHistorico) {
		this.listaHistorico = listaHistorico;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public String getEmailCliente() {
		return emailCliente;
	}

	public void setEmailCliente(String emailCliente) {
		this.emailCliente = emailCliente;
	}

	public String getContatoPessoa() {
		return contatoPessoa;
	}

	public void setContatoPessoa(String contatoPessoa) {
		this.contatoPessoa = contatoPessoa;
	}

	public String getIdLocalEstoque() {
		return idLocalEstoque;
	}

	public void setIdLocalEstoque(String idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
	}

	public Long getIdConfiguracaoEcommerce() {
		return idConfiguracaoEcommerce;
	}

	public void setIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce) {
		this.idConfiguracaoEcommerce = idConfiguracaoEcommerce;
	}

	public Long getIdRastreioEcommerce() {
		return idRastreioEcommerce;
	}

	public void setIdRastreioEcommerce(Long idRastreioEcommerce) {
		this.idRastreioEcommerce = idRastreioEcommerce;
	}

	public String getIdStatusPedidoEcommerce() {
		return idStatusPedidoEcommerce;
	}

	public void setIdStatusPedidoEcommerce(String idStatusPedidoEcommerce) {
		this.idStatusPedidoEcommerce = idStatusPedidoEcommerce;
	}

	public String getValorTotalFinanceiro() {
		return valorTotalFinanceiro;
	}

	public void setValorTotalFinanceiro(String valorTotalFinanceiro) {
		this.valorTotalFinanceiro = valorTotalFinanceiro;
	}

	public BigDecimal getItens() {
		return itens;
	}

	public void setItens(BigDecimal itens) {
		this.itens = itens;
	}

	public String getIdTransacaoFinanceira() {
		return idTransacaoFinanceira;
	}

	public void setIdTransacaoFinanceira(String idTransacaoFinanceira) {
		this.idTransacaoFinanceira = idTransacaoFinanceira;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
