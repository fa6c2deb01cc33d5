/*
 * Implements the remote release contract over ClientSpring, which requires a server configuration.
 * Two methods send through consumir and return nothing, and one reads a LiberacaoRemotaResponse
 * through getObjeto.
 */
package Sistema.Remoto;

import Sistema.Model.CondicaoPagamentoPdv;
import Sistema.RN.Estacionamento.RegistraPagamentoEstacionamento;

import java.util.UUID;

import evdemex.dto.pdv.LiberacaoRemotaResponse;
import evdemex.dto.pdv.NotificationRequest;

public class ClientLiberacaoRemotaSpring extends ClientSpring implements ClientLiberacaoRemota{

    public ClientLiberacaoRemotaSpring(ConfiguracaoServidorPdv cfg) {
        super(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), cfg);
    }

    /**
     * Forwards the caller's NotificationRequest as is.
     */
    @Override
    public void incluiLiberacao(NotificationRequest request) {
        consumir(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), request);
    }

    /**
     * Builds a new NotificationRequest holding only the uuid and the branch id.
     */
    @Override
    public LiberacaoRemotaResponse consultaLiberacao(UUID idPedido, Long idFilial) {
        final NotificationRequest req = new NotificationRequest();
        req.setUuid(idPedido);
        req.setIdFilial(idFilial);
        return getObjeto(RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""), req, LiberacaoRemotaResponse.class);
    }

    /**
     * Sets only the uuid and the supervisor id, and uses the same first argument as
     * incluiLiberacao.
     */
    @Override
    public void alteraLiberacao(UUID idPedido, Long idSupervisor) {
        final NotificationRequest req = new NotificationRequest();
        req.setUuid(idPedido);
        req.setIdSupervisor(idSupervisor);
        consumir(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), req);
    }

}
