/*
 * Routes the web-service client's log output into the self-service model's log: plain messages go
 * to debug and throwables go to the error log.
 */
package Sistema.evlarix.selfservice.model;

import Sistema.Remoto.ClientWS;

import java.util.Objects;

class SelfServiceClientWSLogger extends ClientWS.ClientWSLogger {
    final SelfServiceModel selfServiceModel;

    SelfServiceClientWSLogger(SelfServiceModel model) {
        this.selfServiceModel = Objects.requireNonNull(model);
    }

    @Override
    public void escreveLog(String mensagem) {
        this.selfServiceModel.log.debug(new Object[]{mensagem});
    }

    @Override
    public void escreveErro(Throwable erro) {
        this.selfServiceModel.log.erro(erro);
    }
}
