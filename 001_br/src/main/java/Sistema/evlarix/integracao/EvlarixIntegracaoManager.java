/*
 * Keeps a fixed set of integrations for the session's branch in two static lists. configurar
 * builds each integration, skips those that are disabled, and configures the rest. Those that
 * succeed go into the enabled list, and the ones this PDV number must watch also go into the
 * monitored list. iniciar, reabrirViewSeNecessario and atualizarStatusPedido only walk those
 * lists, so they have nothing to act on until configurar has run with the Evlarix parameter on.
 */
package Sistema.evlarix.integracao;

import Sistema.Control.PdvControl;
import Sistema.Tef.ComprovanteTef;
import Sistema.evlarix.integracao.abrahao.EvlarixIntegracaoAbrahao;
import Sistema.evlarix.integracao.anotaai.EvlarixIntegracaoAnotaAI;
import Sistema.evlarix.integracao.food99.EvlarixIntegracao99Food;
import Sistema.evlarix.integracao.goomer.EvlarixIntegracaoGoomer;
import Sistema.evlarix.integracao.goweb.EvlarixIntegracaoGoWeb;
import Sistema.evlarix.integracao.ifood.EvlarixIntegracaoIfood;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;

import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.client.EvlarixIntegracaoRequestException;
import evlarix.pojo.ContaCliente;

import evdemex.pojo.ParametrosServidorPdv;

public class EvlarixIntegracaoManager {

    private static final PdvControl PC = PdvControl.getPdvControl();

    /**
     * Integracoes que conseguiram inicializar
     */
    private static List<EvlarixIntegracao> integracoesHabilitadas = new ArrayList<>();

    /**
     * Integracoes que o PDV esta monitorando
     */
    private static List<EvlarixIntegracao> integracoesMonitoradas = new ArrayList<>();

    public static void configurar(ParametrosServidorPdv params) {
        // With the parameter off, no integration is built and both lists stay as they were.
        if(!PC.isParametroEvlarix()) {
            return;
        }

        // Every integration receives the same branch, and they are configured one at a time in
        // this order.
        Filial filial = PC.getSessao().getFilial();
        configurarIntegracao(new EvlarixIntegracaoIfood(filial), params);
        configurarIntegracao(new EvlarixIntegracaoAnotaAI(filial), params);
        configurarIntegracao(new EvlarixIntegracaoGoomer(filial), params);
        configurarIntegracao(new EvlarixIntegracaoAbrahao(filial), params);
        configurarIntegracao(new EvlarixIntegracao99Food(filial), params);
        configurarIntegracao(new EvlarixIntegracaoGoWeb(filial), params);
    }

    /**
     * Starts only the monitored integrations, which are a subset of the enabled ones. Call it
     * after configurar.
     */
    public static void iniciar() {
        for (EvlarixIntegracao i : integracoesMonitoradas) {
            i.iniciar();
        }
    }

    private static void configurarIntegracao(EvlarixIntegracao i, ParametrosServidorPdv params) {
        if (!i.isHabilitada()) {
            return;
        }

        int numeroPdv = PC.getNumeroPdvInt();

        try {
            // The integration is added to the enabled list only if both steps finish without a
            // UnicoMensagemUsuarioException. A failure is shown to the user, and the remaining
            // integrations are still configured.
            i.iniciarClienteDedicadoPdv(params);
            i.configurar();
            integracoesHabilitadas.add(i);

            // Monitoring depends on this PDV's number, so on some terminals an integration is
            // enabled but not monitored.
            if (i.pdvDeveMonitorarPedidos(numeroPdv)) {
                integracoesMonitoradas.add(i);
            }
        } catch (UnicoMensagemUsuarioException ex) {
            PC.exibeMensagem(ex);
        }
    }

    /**
     * Stops at the first monitored integration whose controller asks to be reopened and clears its
     * flag after showing the view. At most one view opens per call, and later flagged controllers
     * wait for the next call.
     */
    public static void reabrirViewSeNecessario() {
        for (EvlarixIntegracao i : integracoesMonitoradas) {
            EvlarixIntegracaoMonitorController mon = i.getMonitorController();
            if (mon.isReabrirViewAutomaticamente()) {
                mon.mostrarView();
                mon.setReabrirViewAutomaticamente(false);
                break;
            }
        }
    }

    /**
     * Sends the status to every enabled integration's controller, including unmonitored ones. A
     * request failure is logged and does not stop the loop.
     */
    public static void atualizarStatusPedido(ContaCliente conta, SituacaoEvlarix status) {
        for (EvlarixIntegracao i : integracoesHabilitadas) {
            try {
                i.getMonitorController().atualizarStatusPedido(conta, status);
            } catch (EvlarixIntegracaoRequestException ex) {
                PC.getLog().escreve(ComprovanteTef.IIiiIiiIIiIi(""), ex);
            }
        }
    }
}
