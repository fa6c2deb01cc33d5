/*
 * Exposes batch-service operations under "/batch": one call fetches the dashboard snapshot, and
 * four others send a TaskRequest to pause a task, pause the scheduler, start a task or change a
 * cron. Each one can fail with UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.client.batch;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.StatelessRequest;

import evdemex.AbstractClientRetaguarda;

public class ClientBatchYoda extends AbstractClientRetaguarda {

    public ClientBatchYoda() {
        // (2 ^ 3) != 0 evaluates to true, so the base client is always built with true and
        // "/batch".
        super(( 2 ^ 3 ) != 0, "/batch");
    }

    public BatchDashBoardResponse gerarDashBoard() throws UnicoMensagemUsuarioException {
        // The dashboard request carries an empty StatelessRequest, and the reply is mapped onto
        // BatchDashBoardResponse.
        return getObjetoEx("/dashboard", new StatelessRequest(), BatchDashBoardResponse.class);
    }

    public void pausarTarefa(TaskRequest request) throws UnicoMensagemUsuarioException {
        consumir("/pausartarefa", request);
    }

    public void pausarScheduler(TaskRequest request) throws UnicoMensagemUsuarioException {
        consumir("/pausarscheduler", request);
    }

    public void iniciarTarefa(TaskRequest request) throws UnicoMensagemUsuarioException {
        consumir("/iniciartarefa", request);
    }

    public void alterarCron(TaskRequest request) throws UnicoMensagemUsuarioException {
        consumir("/alterarcron", request);
    }
}
