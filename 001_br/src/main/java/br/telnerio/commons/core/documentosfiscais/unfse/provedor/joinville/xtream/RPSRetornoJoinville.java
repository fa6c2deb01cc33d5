/*
 * Reads one rps element of a Joinville answer into strings plus one date: series, date, RPS
 * number, NFS-e number, verification code, link, and status with its description. XStream matches
 * child names to field names, not to the getters, so renaming numero_nfse changes which element
 * fills it, while renaming getNumero_nfse does not.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import java.time.LocalDate;

@XStreamAlias("rps")
public class RPSRetornoJoinville {

	private String serie;

	/**
	 * This is the only child with a converter: XStreamLocalDateConverter turns its text into a
	 * LocalDate. Every other child, status included, stays raw text, so status must be compared as
	 * a string.
	 */
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate data;

	private String numero;

	private String numero_nfse;

	private String codigo_verificacao;

	private String link_nfse;

	private String status;

	private String descricao_status;

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getNumero_nfse() {
		return numero_nfse;
	}

	public void setNumero_nfse(String numero_nfse) {
		this.numero_nfse = numero_nfse;
	}

	public String getCodigo_verificacao() {
		return codigo_verificacao;
	}

	public void setCodigo_verificacao(String codigo_verificacao) {
		this.codigo_verificacao = codigo_verificacao;
	}

	public String getLink_nfse() {
		return link_nfse;
	}

	public void setLink_nfse(String link_nfse) {
		this.link_nfse = link_nfse;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDescricao_status() {
		return descricao_status;
	}

	public void setDescricao_status(String descricao_status) {
		this.descricao_status = descricao_status;
	}
}
