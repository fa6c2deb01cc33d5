/*
 * Contract for remote release requests: submit one, query it by UUID and branch id, and update it
 * with a supervisor id.
 */
package Sistema.Remoto;

import java.util.UUID;

import evdemex.dto.pdv.LiberacaoRemotaResponse;
import evdemex.dto.pdv.NotificationRequest;

public interface ClientLiberacaoRemota {

    void incluiLiberacao(NotificationRequest request);

    LiberacaoRemotaResponse consultaLiberacao(UUID uuid, Long idFilial);

    void alteraLiberacao(UUID uuid, Long idSupervisor);
}
