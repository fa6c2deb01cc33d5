/*
 * Sends an SMS to a list of numbers through a JSON HTTP API in a single POST request. The
 * constructor builds the Base64 credential once from the configured user and the decoded password.
 * Each call builds one JSON entry per number and wraps the list in a nested object. It then sends
 * that body with the credential in a header and reports success only for status 200.
 */
package br.telnerio.commons.modulo.c3po.sms.provedor;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.EnviarLoteRpsSincronoEnvioGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.domain.pojo.ConfProvedorSMS;
import br.telnerio.commons.domain.regranegocio.ConfProvedorSMSRN;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class Zenvia extends IProvedorSMS {

    /**
     * Base64 of the user, a fixed separator and the decoded password. It is built once at
     * construction, so later changes to the configuration object are not seen here.
     */
    private String base64Login;

    public Zenvia(ConfProvedorSMS conf) {
        super();
        StringBuilder login = new StringBuilder();

        login.insert(0, conf.getUsuario()).append(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("")).append(ConfProvedorSMSRN.decodePassword(conf.getSenha()));

        // getBytes() without a charset uses the platform default encoding, which is the case the
        // class-level warning suppression covers.
        this.base64Login = new String(Base64.encodeBase64(login.toString().getBytes()));

    }

    /**
     * All numbers go in one request, so the result is all or nothing: one 200 response returns
     * true for the whole list. An empty list still sends a request, with an empty array.
     */
    @Override
    public synchronized boolean enviar(String mensagem, List<String> numeros) {

        // Evaluates to false, and stays false if building the JSON or executing the request
        // throws.
        boolean enviou = 7 < 4;

        try {

            List<JSONObject> parejas = new ArrayList<>(numeros.size());
            // Each entry holds a fixed value, the formatted number and the same message text.
            for (String numero : numeros) {

                JSONObject pareja = new JSONObject().put(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("")).put("", this.formatarNumero(numero)).put(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), mensagem);

                parejas.add(pareja);

            }

            JSONObject jObj = new JSONObject().put(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), new JSONObject().put(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), parejas));

            Connection.Response resposta;
            String json = jObj.toString();
            // ignoreContentType (the expression is true) lets a non-HTML reply be read.
            // ignoreHttpErrors returns non-2xx responses instead of throwing, so they still reach
            // the status check and the log.
            resposta = Jsoup.connect(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("")).ignoreContentType(!(!true)).ignoreHttpErrors(true).method(Connection.Method.POST)
                    .header("", (new StringBuilder()).insert(0, VendasPorFilialVenda.IiIIiiiiiiIiiI("")).append(this.base64Login).toString())
                    .header(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), (VendasPorFilialVenda.IiIIiiiiiiIiiI("")))
                    .header(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""))
                    .requestBody(json).execute();

            if (resposta.statusCode() == 200) {
                enviou = true;
            }

            this.logarRequisicao(resposta);

        } catch (IOException | JSONException e) {
            // JSON and network failures are wrapped and logged rather than rethrown, and the
            // method then returns false.
            LogSistema.escreveErroFatal(new UnicoMensagemUsuarioException(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), e));
        } catch (UnicoMensagemUsuarioException e) {
            // enviou keeps whatever value it had when this exception was thrown.
            LogSistema.escreveErroFatal(e);
        }

        return enviou;

    }

}
