/*
 * Runs the turnstile comanda operations in the same process. Each method reads the session from
 * the PdvControl given to the constructor and calls the ComandaCatracaRN singleton inside
 * UnicoTransacao.persistir, so each lock or release is persisted as one transaction. Failures
 * reach the caller as UnicoMensagemUsuarioException.
 */
package Sistema.Remoto;

import Sistema.Control.PdvControl;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.modulo.pdv.regranegocio.ComandaCatracaRN;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class ClientCatracaLocal implements ClientCatraca {

    private final PdvControl pdvControl;

    public ClientCatracaLocal(PdvControl pdvControl) {
        this.pdvControl = pdvControl;
    }

    @Override
    public void travarComanda(final Long numeroComanda, final UUID uuidOperacao, 
            final int numeroPdv) throws UnicoMensagemUsuarioException {
        // The session is read once, outside the transaction, and the lambda captures it.
        final Sessao sessao = pdvControl.getSessao();
        UnicoTransacao.persistir(() -> ComandaCatracaRN.getInstance().travar(sessao, numeroComanda, 
                uuidOperacao, numeroPdv));
    }

    @Override
    public void liberarComanda(final UUID uuidOperacao) throws UnicoMensagemUsuarioException {
        final Sessao sessao = pdvControl.getSessao();
        UnicoTransacao.persistir(() -> ComandaCatracaRN.getInstance().liberar(sessao, uuidOperacao));
    }

    @Override
    public int liberarComandaPorNumero(final Long numeroComanda) throws UnicoMensagemUsuarioException {
        final Sessao sessao = pdvControl.getSessao();
        // A lambda cannot assign a local variable, so the count returned inside the transaction is
        // carried out through this holder, which starts at 0.
        final AtomicInteger res = new AtomicInteger();
        UnicoTransacao.persistir(() -> res.set(ComandaCatracaRN.getInstance()
                .liberarPorNumero(sessao, numeroComanda)));
        return res.get();
    }

}
