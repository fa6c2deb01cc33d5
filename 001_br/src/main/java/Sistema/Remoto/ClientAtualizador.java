/*
 * Client for an update service, mapped through ClientSpring, that exposes two calls, an enabled
 * check and a fetch of server control data. Both send no request body and raise
 * UnicoMensagemUsuarioException on a failed status.
 */
package Sistema.Remoto;

import Sistema.Model.ControlePdv;
import Sistema.Periferico.Monitoramento.CashNextop.LibCashSafe;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.DadosControleServidor;

public class ClientAtualizador extends ClientSpring
{
    public ClientAtualizador()
    {
        super(LibCashSafe.IIiiIiiIIiIi(""));
    }
    
    public boolean isHabilitado() throws UnicoMensagemUsuarioException
    {
        // Passes a null request; the answer comes from getBooleanEx's prefix test, and a null body
        // counts as false.
        return getBooleanEx(ControlePdv.IIiiIiiIIiIi(""), null);
    }
    
    public DadosControleServidor getDados() throws UnicoMensagemUsuarioException
    {
        return getObjetoEx(LibCashSafe.IIiiIiiIIiIi(""), null, DadosControleServidor.class);
    }
}
