/*
 * Sends an SMS through an HTTP provider by making one GET request per phone number. Each request
 * carries the configured user, the decoded password, the formatted number and the message as query
 * parameters. The method returns true when at least one request got status 200. Network failures
 * are recorded as a system event, and other failures are only logged.
 */
package br.telnerio.commons.modulo.c3po.sms.provedor;

import br.telnerio.commons.core.documentosfiscais.common.pojo.KeyInfo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.domain.pojo.ConfProvedorSMS;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.regranegocio.ConfProvedorSMSRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;
import br.telnerio.commons.modulo.uniplusgo.helper.GoQuiosqueEstoqueHelper;

import java.io.IOException;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class Vtel3 extends IProvedorSMS {

    /**
     * Provider settings given at construction and read again on every request for the user and the
     * encoded password.
     */
    private ConfProvedorSMS conf;

    public Vtel3(ConfProvedorSMS conf) {
        super();
        this.conf = conf;
    }

    /**
     * Synchronized, so concurrent sends on the same instance run one after another. An empty list
     * makes no request and returns false.
     */
    @Override
    public synchronized boolean enviar(String mensagem, List<String> numeros) {

        boolean enviou = false;

        try {

            // An IOException leaves this loop, so the numbers after the failing one are not sent.
            for (int i = 0; i < numeros.size(); i++) {

                // ignoreHttpErrors(true) makes non-2xx responses return normally instead of
                // throwing, so they still reach the status check and the request log.
                Connection.Response resposta = Jsoup.connect(KeyInfo.IiIIiiiiiiIiiI("")).userAgent(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")).method(Connection.Method.GET).ignoreHttpErrors(true)
                        .data("", this.conf.getUsuario())
                        .data(KeyInfo.IiIIiiiiiiIiiI(""), ConfProvedorSMSRN.decodePassword(this.conf.getSenha()))
                        .data("", this.formatarNumero(numeros.get(i)))
                        .data(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), mensagem)
                        .data(KeyInfo.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""))
                        .execute();

                // Nothing clears enviou after it is set, so a later non-200 response does not undo
                // it. With three numbers answered 200, 500 and 500, the method still returns true.
                if (resposta.statusCode() == 200) {
                    enviou = true;
                }

                this.logarRequisicao(resposta);

            }

        } catch (IOException e) {
            // A network failure overrides any earlier success, so the method returns false even
            // when some numbers were already sent.
            enviou = false;
            try {
                // The second argument evaluates to false.
                EventoSistemaRN.getInstance().gravaEvento(Contexto.getInstance().getSessao(), 3 == 4, CategoriaEventoSistema.C3PO, e.getMessage());
            } catch (UnicoMensagemUsuarioException e2) {
                LogSistema.escreveErroFatal(e2);
            }

        } catch (UnicoMensagemUsuarioException e) {
            // enviou keeps whatever value it had when this exception was thrown.
            LogSistema.escreveErroFatal(new UnicoMensagemUsuarioException(KeyInfo.IiIIiiiiiiIiiI(""), e));
        }

        return enviou;

    }

}
