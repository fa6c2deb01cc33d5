/*
 * Business-rule layer for MensagemFavoritaAssistente records, wrapping a
 * MensagemFavoritaAssistenteDAO created in the constructor.
 */
package br.telnerio.commons.domain.regranegocio.ia;

import br.telnerio.commons.domain.dao.ia.MensagemFavoritaAssistenteDAO;
import br.telnerio.commons.domain.pojo.ia.MensagemFavoritaAssistente;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

public class MensagemFavoritaAssistenteRN extends AbstractRegraNegocio<MensagemFavoritaAssistente, MensagemFavoritaAssistenteDAO> {

    public MensagemFavoritaAssistenteRN() {
        super(new MensagemFavoritaAssistenteDAO());
    }

    /**
     * Fetches the instance for this class from PoolRegraNegocio instead of calling the
     * constructor.
     */
    public static MensagemFavoritaAssistenteRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(MensagemFavoritaAssistenteRN.class);
    }

    /**
     * Passes the user id unchanged to the DAO and returns its list as is, with no filtering here.
     */
    public List<MensagemFavoritaAssistente> buscarPorIdUsuario(Long idUsuario) {
        return this.getDao().buscarPorIdUsuario(idUsuario);
    }
}
