/*
 * Declares three remote comanda operations: lock by number with a device id and an int, release by
 * UUID, and release by number returning an int.
 */
package Sistema.Remoto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.util.UUID;

public interface ClientCatraca
{
    void travarComanda(Long numeroComanda, UUID idDispositivo, int inudeSaida) throws UnicoMensagemUsuarioException;
    void liberarComanda(UUID idHospedagem) throws UnicoMensagemUsuarioException;
    int liberarComandaPorNumero(Long numeroComanda) throws UnicoMensagemUsuarioException;
}
