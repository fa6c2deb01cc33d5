/*
 * Holds a token and a refresh token for an idFilial, with no expiry field and no logic.
 */
package br.telnerio.commons.domain.pojo;


public class TokenGoomer extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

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

	/**
	 * Setting token leaves refreshToken unchanged, so replacing a pair takes both setters.
	 */
	public void setToken(String token) {
		this.token = token;
	}
}
