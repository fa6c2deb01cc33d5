/*
 * Adapts scale callbacks to the self-service model, which it shares with no other state of its
 * own. Weight readings and log messages reach the model's debug log only while its debugLog flag
 * is set, and they change nothing else. An error report with a null or empty message, arriving
 * while the model is already in the ERRO state, schedules a state restart. Any other error is
 * logged and schedules a move to ERRO, with the message as details and restarting disabled.
 */
package Sistema.evlarix.selfservice.model;

import Sistema.RN.EspelhoVendaPOS;
import Sistema.RN.ValidaNumeracaoNfce;
import Sistema.evlarix.selfservice.model.estado.ErroDados;
import Sistema.evlarix.selfservice.model.estado.TipoEstado;

import br.telnerio.commons.core.periferico.balanca.UnicoBalancaListener;
import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.util.Objects;

class SelfServiceBalancaListener implements UnicoBalancaListener {
    final SelfServiceModel selfServiceModel;

    SelfServiceBalancaListener(SelfServiceModel model) {
        // Rejects a null model at construction, so the callbacks below never dereference a null
        // field.
        this.selfServiceModel = Objects.requireNonNull(model);
    }

    @Override
    public void setPeso(BigDecimal peso) {
        if (this.selfServiceModel.debugLog) {
            this.selfServiceModel.log.debug(new Object[]{EspelhoVendaPOS.IIiiIiiIIiIi("") + peso});
        }

    }

    @Override
    public void erro(String mensagem) {
        if (Util.stringNullOrEmpty(mensagem) && this.selfServiceModel.estadoAtual.getTipo() == TipoEstado.ERRO) {
            this.selfServiceModel.agendarReiniciarEstado();
        } else {
            this.selfServiceModel.log.erro(mensagem);
            ErroDados dados = new ErroDados();
            dados.detalhes = mensagem;
            dados.permiteReiniciarEstado = false;
            this.selfServiceModel.agendarSetEstado(TipoEstado.ERRO, dados);
        }

    }

    @Override
    public void logar(String origem, String mensagem) {
        if (this.selfServiceModel.debugLog) {
            this.selfServiceModel.log.debug(new Object[]{origem + ValidaNumeracaoNfce.IIiiIiiIIiIi("") + mensagem});
        }

    }
}
