/*
 * Data access for ExternalToken records, located by a UUID scope. Every record loaded through
 * getObjeto has its encrypted fields decrypted and filled in before callers see it, so callers use
 * the plain token values rather than the stored ciphertext.
 */
package br.telnerio.commons.domain.dao.externaloauth2;

import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionConfirmRequest;
import br.telnerio.commons.core.logtracker.retorno.ExternalOAuth2Token;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.StringUtil;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ExternalToken;

import java.util.UUID;

public class ExternalTokenDAO extends AbstractDAO<ExternalToken> {

  /**
   * Compares the scope as text, so scope must not be null: toString() on null throws before the
   * query runs.
   */
  public ExternalToken buscarPorScope(UUID scope) {
    return buscarPor(new Condicao(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, scope.toString()));
  }

  /**
   * Lets the base class map the row first, then fills the decrypted fields on that same object.
   */
  @Override
  protected ExternalToken getObjeto(Sql sql) {
    ExternalToken objeto = super.getObjeto(sql);

    // The stored OAuth2 token is decrypted and parsed from JSON into an ExternalOAuth2Token; null
    // or empty text leaves that field unset.
    if (!StringUtil.nullOrEmpty(objeto.getOauth2TokenEncripted())) {
      objeto.setAuth2Token(JSONUtil.getObject(UnicoCrypt.decript(objeto.getOauth2TokenEncripted()), ExternalOAuth2Token.class));
    }

    // The refresh token is only decrypted, not parsed, and is also skipped when null or empty.
    if (!StringUtil.nullOrEmpty(objeto.getRefreshTokenEncripted())) {
      objeto.setRefreshToken(UnicoCrypt.decript(objeto.getRefreshTokenEncripted()));
    }

    return objeto;
  }

}
