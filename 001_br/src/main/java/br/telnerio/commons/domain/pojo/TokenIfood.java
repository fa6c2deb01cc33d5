/*
 * Holds a token pair for an idFilial together with its expiry moment, all stored and returned as
 * given.
 */
package br.telnerio.commons.domain.pojo;

import java.time.LocalDateTime;

public class TokenIfood extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * LocalDateTime carries no zone or offset, so comparing it with LocalDateTime.now() uses the
	 * JVM default zone. Nothing in this class checks whether the token has expired.
	 */
	private LocalDateTime expiraEm;
	private Long idFilial;
	private String refreshToken;
	private String token;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDateTime getExpiraEm() {
		return expiraEm;
	}

	public void setExpiraEm(LocalDateTime expiraEm) {
		this.expiraEm = expiraEm;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
