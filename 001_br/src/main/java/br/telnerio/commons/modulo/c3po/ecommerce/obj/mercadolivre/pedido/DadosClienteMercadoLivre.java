/*
 * Gathers a Mercado Livre customer's data for an order in one plain bean. It holds the transaction
 * status, the CPF or CNPJ, the name, the state registration, and three address and contact pairs
 * for billing, delivery and the receiver address. It carries no Jackson annotations and no logic,
 * and every field is null until its setter runs.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido;

import br.telnerio.commons.domain.pojo.Contato;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;

public class DadosClienteMercadoLivre {

	/**
	 * Typed with the shared StatusTransacaoEcommerce, not with the Mercado Livre payment status
	 * enum.
	 */
	private StatusTransacaoEcommerce statusTransacaoEcommerce;
	/**
	 * A single text field holds either document kind.
	 */
	private String cpfCnpj;
	private Contato contatoCobranca;
	private String nome;
	private String inscricaoEstadual;
	/**
	 * The billing, delivery and receiver addresses are three separate references; setting one does
	 * not fill the others.
	 */
	private Endereco enderecoCobranca;
	private Endereco enderecoEntrega;
	/**
	 * Kept apart from enderecoEntrega. Each of the two has its own Contato, in
	 * contatoReceiverAddress and contatoEntrega.
	 */
	private Endereco enderecoReceiverAddress;
	private Contato contatoReceiverAddress;
	private Contato contatoEntrega;

	public StatusTransacaoEcommerce getStatusTransacaoEcommerce() {
		return statusTransacaoEcommerce;
	}

	public void setStatusTransacaoEcommerce(StatusTransacaoEcommerce statusTransacaoEcommerce) {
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

	public Endereco getEnderecoCobranca() {
		return enderecoCobranca;
	}

	public void setEnderecoCobranca(Endereco enderecoCobranca) {
		this.enderecoCobranca = enderecoCobranca;
	}

	public Endereco getEnderecoEntrega() {
		return enderecoEntrega;
	}

	public void setEnderecoEntrega(Endereco enderecoEntrega) {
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

	public Contato getContatoEntrega() {
		return contatoEntrega;
	}

	public void setContatoEntrega(Contato contatoEntrega) {
		this.contatoEntrega = contatoEntrega;
	}
}
