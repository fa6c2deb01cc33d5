/*
 * Represents a session for a user on a device identified by cdDispositivo. It keeps opening and
 * last-access timestamps, a TipoSessaoUnimobile, a tokenFCM and an active flag. All members are
 * plain accessors, so nothing here updates dtAcesso or closes the session on its own.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;

import java.time.LocalDateTime;

public class SessaoUnimobile extends AbstractPojo {
	private Long id;
	private Long idUsuario;
	private String cdDispositivo;
	private LocalDateTime dtAbertura;
	private LocalDateTime dtAcesso;
	/**
	 * ativa starts true, so a newly built session counts as active until setAtiva(false) is
	 * called.
	 */
	private boolean ativa = true;
	private TipoSessaoUnimobile tipoSessao;
	private String tokenFCM;

	/**
	 * nomeVendedor carries BDTransient, unlike the other fields, and stays null unless set.
	 */
	@BDTransient
	private String nomeVendedor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getCdDispositivo() {
		return cdDispositivo;
	}

	public void setCdDispositivo(String cdDispositivo) {
		this.cdDispositivo = cdDispositivo;
	}

	public LocalDateTime getDtAbertura() {
		return dtAbertura;
	}

	public void setDtAbertura(LocalDateTime dtAbertura) {
		this.dtAbertura = dtAbertura;
	}

	public LocalDateTime getDtAcesso() {
		return dtAcesso;
	}

	public void setDtAcesso(LocalDateTime dtAcesso) {
		this.dtAcesso = dtAcesso;
	}

	public boolean isAtiva() {
		return ativa;
	}

	public void setAtiva(boolean ativa) {
		this.ativa = ativa;
	}

	public TipoSessaoUnimobile getTipoSessao() {
		return tipoSessao;
	}

	public void setTipoSessao(TipoSessaoUnimobile tipoSessao) {
		this.tipoSessao = tipoSessao;
	}

	public String getTokenFCM() {
		return tokenFCM;
	}

	public void setTokenFCM(String tokenFCM) {
		this.tokenFCM = tokenFCM;
	}

	public String getNomeVendedor() {
		return nomeVendedor;
	}

	public void setNomeVendedor(String nomeVendedor) {
		this.nomeVendedor = nomeVendedor;
	}

}
