/*
 * Mutable record keyed by raizCnpj that holds an emOperacao flag and the LocalDateTime of
 * ultimaConsulta, with plain unchecked accessors.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.time.LocalDateTime;

public class ConsultaStatusNfe extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Primitive boolean, so a new instance reports false until setEmOperacao(true) is called.
	 */
	private boolean emOperacao;
	private String raizCnpj;
	/**
	 * LocalDateTime carries no zone or offset, so the instant it stands for depends on the clock
	 * it was read from.
	 */
	private LocalDateTime ultimaConsulta;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public boolean isEmOperacao() {
		return emOperacao;
	}

	public void setEmOperacao(boolean emOperacao) {
		this.emOperacao = emOperacao;
	}

	public String getRaizCnpj() {
		return raizCnpj;
	}

	public void setRaizCnpj(String raizCnpj) {
		this.raizCnpj = raizCnpj;
	}

	public LocalDateTime getUltimaConsulta() {
		return ultimaConsulta;
	}

	public void setUltimaConsulta(LocalDateTime ultimaConsulta) {
		this.ultimaConsulta = ultimaConsulta;
	}
}
