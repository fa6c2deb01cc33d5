/*
 * Stores an external token record of a given type and status under a UUID scope, together with two
 * string fields whose names mark them as encrypted. Beside them it carries @BDTransient values: a
 * token object, a refresh token string and a login link. No method here converts between the
 * encrypted strings and the plain values, so each side holds only what a caller puts there.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.logtracker.retorno.ExternalOAuth2Token;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.externaloauth2.ExternalOAuth2Status;
import br.telnerio.commons.domain.pojo.enuns.externaloauth2.ExternalTokenType;

import java.util.UUID;

public class ExternalToken extends AbstractPojo {

    private static final long serialVersionUID = 1L;

    private Long id;
    private UUID scope;
    private ExternalTokenType tokenType;
    private ExternalOAuth2Status status;
    private String oauth2TokenEncripted;
    private String refreshTokenEncripted;

    /**
     * Neither this token object nor refreshToken is derived from the encrypted fields above; both
     * stay null until their setters are called.
     */
    @BDTransient
    private ExternalOAuth2Token auth2Token;
    @BDTransient
    private String refreshToken;
    @BDTransient
    private String linkLogin;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public UUID getScope() {
        return scope;
    }

    public void setScope(UUID scope) {
        this.scope = scope;
    }

    public ExternalTokenType getTokenType() {
        return tokenType;
    }

    public void setTokenType(ExternalTokenType tokenType) {
        this.tokenType = tokenType;
    }

    public ExternalOAuth2Status getStatus() {
        return status;
    }

    public void setStatus(ExternalOAuth2Status status) {
        this.status = status;
    }

    public String getOauth2TokenEncripted() {
        return oauth2TokenEncripted;
    }

    public void setOauth2TokenEncripted(String oauth2TokenEncripted) {
        this.oauth2TokenEncripted = oauth2TokenEncripted;
    }

    public String getRefreshTokenEncripted() {
        return refreshTokenEncripted;
    }

    public void setRefreshTokenEncripted(String refreshTokenEncripted) {
        this.refreshTokenEncripted = refreshTokenEncripted;
    }

    public ExternalOAuth2Token getAuth2Token() {
        return auth2Token;
    }

    public void setAuth2Token(ExternalOAuth2Token auth2Token) {
        this.auth2Token = auth2Token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getLinkLogin() {
        return linkLogin;
    }

    public void setLinkLogin(String linkLogin) {
        this.linkLogin = linkLogin;
    }

}
