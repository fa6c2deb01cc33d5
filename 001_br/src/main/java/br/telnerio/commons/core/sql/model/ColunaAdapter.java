/*
 * No-op ColunaListener, so subclasses override only the callback they need. CREATE (0) and UPDATE
 * (1) name the state codes.
 */
package br.telnerio.commons.core.sql.model;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

public abstract class ColunaAdapter implements ColunaListener {

    public static final int CREATE = 0;
    public static final int UPDATE = 1;

    @Override
    public void beforeAction(Coluna coluna, int state) throws UnicoMensagemUsuarioException {
        //Para ser sobreescrito
    }

    @Override
    public void afterAction(Coluna coluna, int state) throws UnicoMensagemUsuarioException {
        //Para ser sobreescrito
    }

}
