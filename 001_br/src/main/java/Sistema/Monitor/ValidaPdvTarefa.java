/*
 * Runs a fresh ValidaPdv validation on every executar call; 3 & 4 is 0, so logging is switched off
 * at construction.
 */
package Sistema.Monitor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

public class ValidaPdvTarefa extends PdvTarefa {

    public ValidaPdvTarefa(int seg) {
        super(seg);
        this.setLogar((3 & 4) != 0);
    }

    @Override
    public void executar() throws UnicoMensagemUsuarioException {
        new ValidaPdv().validar();
    }

}
