/*
 * Newsletter subscription rules. Lookups by e-mail or uuid pass to NewsLetterDAO, and cadastrar
 * registers an e-mail or reactivates a blocked one.
 */
package br.telnerio.commons.domain.regranegocio.b2c;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.b2c.NewsLetterDAO;
import br.telnerio.commons.domain.pojo.b2c.NewsLetter;
import br.telnerio.commons.domain.pojo.enuns.b2c.StatusNewLetter;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class NewsLetterRN extends AbstractRegraNegocio<NewsLetter, NewsLetterDAO> {

    public NewsLetterRN() {
        super(new NewsLetterDAO());
    }

    public static NewsLetterRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(NewsLetterRN.class);
    }

    public NewsLetter buscarPorEmail(final String email) {
        return getDao().buscarPorEmail(email);
    }

    public NewsLetter buscarPorUuid(final String uuid) {
        return getDao().buscarPorUuid(uuid);
    }

    /**
     * There are three outcomes. An unknown e-mail is inserted as a new record. A BLOQUEADO record
     * is switched to PERMITIDO, its block reason and date are cleared, and it is saved. Any other
     * existing record is left unchanged and is not saved. The record's uuid is returned in every
     * case.
     */
    public String cadastrar(final Sessao sessao, final String email) throws UnicoMensagemUsuarioException {
        NewsLetter news = getDao().buscarPorEmail(email);
        if (news == null) {
            news = new NewsLetter(email);
            this.incluir(news, sessao);
        } else {
            if (news.getStatus() != null && news.getStatus().equals(StatusNewLetter.BLOQUEADO)) {
                news.setStatus(StatusNewLetter.PERMITIDO);
                news.setMotivoBloqueio(null);
                news.setDataBloqueio(null);
                this.alterar(news, sessao);
            }
        }
        return news.getUuid();
    }
}
