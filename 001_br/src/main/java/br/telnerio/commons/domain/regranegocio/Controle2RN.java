/*
 * Reads and writes a stored ControleEcommerce-style control row holding usuariodb and senhadb,
 * encrypting both with UnicoCrypt on write and decrypting them on read. Both methods load the
 * whole list through the DAO and use its last element, so when several rows exist only the last
 * one is read or updated.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.domain.dao.Controle2DAO;
import br.telnerio.commons.domain.pojo.sql.Controle2;

import java.util.Iterator;
import java.util.List;

public class Controle2RN extends AbstractRegraNegocio<Controle2, Controle2DAO> {

    public Controle2RN() {
        super(new Controle2DAO());
    }

    public static Controle2RN getInstance() {
        return (Controle2RN) PoolRegraNegocio.getInstance().getRegraNegocio(Controle2RN.class);
    }

    /**
     * Returns the last row with usuariodb and senhadb replaced by their decrypted values, or null
     * when the list is empty. The decryption changes the returned object in place.
     */
    public Controle2 buscaControle2() {
        List<Controle2> listControle = getDao().buscarLista();
        Controle2 controle = null;
        for (Iterator<Controle2> iter = listControle.iterator(); iter
                .hasNext();) {
            controle = (Controle2) iter.next();
        }
        if (controle != null) {
            controle.setUsuariodb(UnicoCrypt.decript(controle.getUsuariodb()));
            controle.setSenhadb(UnicoCrypt.decript(controle.getSenhadb()));
            return controle;
        } else {
            return null;
        }
    }

    public void gravaControle2(Sessao sessao, String usuario, String senha) throws UnicoMensagemUsuarioException {
        List<Controle2> listControle = getDao().buscarLista();
        Controle2 controle = null;

        for (Iterator<Controle2> iter = listControle.iterator(); iter.hasNext(); ) {
            controle = iter.next();
        }

        if (controle == null) {
            controle = new Controle2();
        }

        controle.setUsuariodb(UnicoCrypt.cript(usuario));
        controle.setSenhadb(UnicoCrypt.cript(senha));

        // A new Controle2 has no id, so it is inserted, while the reused last row is updated
        // instead.
        if (controle.getId() == null) {
            incluir(controle, sessao);
        } else {
            alterar(controle, sessao);
        }
    }
}
