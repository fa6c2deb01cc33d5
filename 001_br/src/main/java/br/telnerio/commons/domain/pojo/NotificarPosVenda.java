/*
 * Bundles the data for one post-sale notice: client name, e-mail and WhatsApp number, product
 * name, emission time and a day count. All of these are set through plain accessors, with no
 * checks.
 */
package br.telnerio.commons.domain.pojo;

import java.time.LocalDateTime;

public class NotificarPosVenda extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Kept as a String, so arithmetic needs parsing first: Integer.parseInt("7") gives 7, while a
	 * blank or non-numeric value throws NumberFormatException.
	 */
	private String diasParaNotificarPosvenda;
	private String emailCliente;
	private LocalDateTime emissao;
	private String nomeCliente;
	private String nomeProduto;
	/**
	 * A String, so formatting such as leading zeros or a plus sign survives exactly as entered.
	 */
	private String whatsappCliente;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDiasParaNotificarPosvenda() {
		return diasParaNotificarPosvenda;
	}

	public void setDiasParaNotificarPosvenda(String diasParaNotificarPosvenda) {
		this.diasParaNotificarPosvenda = diasParaNotificarPosvenda;
	}

	public String getEmailCliente() {
		return emailCliente;
	}

	public void setEmailCliente(String emailCliente) {
		this.emailCliente = emailCliente;
	}

	public LocalDateTime getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDateTime emissao) {
		this.emissao = emissao;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public String getWhatsappCliente() {
		return whatsappCliente;
	}

	public void setWhatsappCliente(String whatsappCliente) {
		this.whatsappCliente = whatsappCliente;
	}
}
