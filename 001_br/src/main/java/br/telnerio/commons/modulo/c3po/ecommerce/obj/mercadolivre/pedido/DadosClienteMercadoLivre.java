package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido;

import br.telnerio.commons.domain.pojo.Contato;
import br.telnerio.commons.domain.pojo.Endereco;

public class DadosClienteMercadoLivre {

	private String statusTransacaoEcommerce;
	private String cpfCnpj;
	private Contato contatoCobranca;
	private String nome;
	private String inscricaoEstadual;
	private String enderecoCobranca;
	private String enderecoEntrega;
	private Endereco enderecoReceiverAddress;
	private Contato contatoReceiverAddress;
	private String contatoEntrega;

	public String getStatusTransacaoEcommerce() {
		return statusTransacaoEcommerce;
	}

	public void setStatusTransacaoEcommerce(String statusTransacaoEcommerce) {
		this.statusTransacaoEcommerce = statusTransacaoEcommerce;
	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}

	public void setCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
	}

	public Contato getContatoCobranca() {
		return contatoCobranca;
	}

	public void setContatoCobranca(Contato contatoCobranca) {
		this.contatoCobranca = contatoCobranca;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public String getEnderecoCobranca() {
		return enderecoCobranca;
	}

	public void setEnderecoCobranca(String enderecoCobranca) {
		this.enderecoCobranca = enderecoCobranca;
	}

	public String getEnderecoEntrega() {
		return enderecoEntrega;
	}

	public void setEnderecoEntrega(String enderecoEntrega) {
		this.enderecoEntrega = enderecoEntrega;
	}

	public Endereco getEnderecoReceiverAddress() {
		return enderecoReceiverAddress;
	}

	public void setEnderecoReceiverAddress(Endereco enderecoReceiverAddress) {
		this.enderecoReceiverAddress = enderecoReceiverAddress;
	}

	public Contato getContatoReceiverAddress() {
		return contatoReceiverAddress;
	}

	public void setContatoReceiverAddress(Contato contatoReceiverAddress) {
		this.contatoReceiverAddress = contatoReceiverAddress;
	}

	public String getContatoEntrega() {
		return contatoEntrega;
	}

	public void setContatoEntrega(String contatoEntrega) {
		this.contatoEntrega = contatoEntrega;
	}
}
