/*
 * Stores the access token that iFood returns for the session's branch, keeping one TokenIfood row
 * per idFilial. persistirToken reuses the row found by buscarPorIdFilial or starts a new one. It
 * then copies the access and refresh tokens, computes the expiry, and inserts or updates depending
 * on whether the row already has an id.
 */
package br.telnerio.commons.modulo.ifood.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TokenIfood;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.ifood.dao.TokenIfoodDAO;

import java.time.LocalDateTime;

import evlarix.integracao.ifood.jsonv2.Token;

public class TokenIfoodRN extends AbstractRegraNegocio<TokenIfood, TokenIfoodDAO> {
    
    public TokenIfoodRN() {
        super(new TokenIfoodDAO());
    }
    
    public TokenIfoodRN(TokenIfoodDAO dao) {
        super(dao);
    }
    
    public static TokenIfoodRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(TokenIfoodRN.class);
    }
    
    public void persistirToken(Token token, LocalDateTime dataHoraRecebimento, Sessao sessao) throws UnicoMensagemUsuarioException {
        TokenIfood tokenIfood = buscarPorIdFilial(sessao.getIdFilial());
        if (tokenIfood == null) {
            tokenIfood = new TokenIfood();
            tokenIfood.setIdFilial(sessao.getIdFilial());
        }
        tokenIfood.setToken(token.accessToken);
        tokenIfood.setRefreshToken(token.refreshToken);
        // Expiry is receipt time plus expiresIn seconds minus 5 minutes; received at 10:00:00 with
        // expiresIn 3600, it gives 10:55:00, so the stored token counts as expired five minutes
        // early.
        tokenIfood.setExpiraEm(dataHoraRecebimento.plusSeconds(token.expiresIn).minusMinutes(-(-5)));
        // A row created above has no id yet and is inserted; a row found for the branch carries
        // its id and is updated.
        if (Util.longNullOuZero(tokenIfood.getId())) {
            incluir(tokenIfood, sessao);
        } else {
            alterar(tokenIfood, sessao);
        }
    }
    
    public TokenIfood buscarPorIdFilial(Long idFilial) {
        return getDao().buscarPorIdFilial(idFilial);
    }
}
