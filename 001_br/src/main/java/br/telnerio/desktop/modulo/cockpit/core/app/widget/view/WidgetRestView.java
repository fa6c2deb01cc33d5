/*
 * Sends a widget's data to a remote server instead of drawing it on screen. setDados wraps the
 * widget and its Java-serialized data table in a WidgetDados, converts that to JSON and posts it
 * through enviarParaServidor. A successful post clears the shared failure flag in
 * CockpitStatusEnvioWidget. Any caught failure sets that flag, stores the exception message and
 * logs the error. The URL, token and HTTP client are static, so they are read once when the class
 * loads and shared by every instance.
 */
package br.telnerio.desktop.modulo.cockpit.core.app.widget.view;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.Widget;
import br.telnerio.commons.domain.pojo.WidgetDados;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.IWidgetView;
import br.telnerio.desktop.modulo.cockpit.core.app.CockpitLogger;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.config.DefaultClientConfig;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.ws.rs.core.Response;

import org.apache.commons.lang3.SerializationUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WidgetRestView implements IWidgetView {

	// Server URL and token are read from the branch properties 564 and 565
	private static String SERVER_URL = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(),
			564);
	private static String TOKEN = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(),
			565);
	/**
	 * One Jersey client, created at class load and reused for every post from every instance.
	 */
	private static Client HTTP_CLIENT = Client.create(new DefaultClientConfig());
	
	private Widget widget;

	public WidgetRestView(Widget widget) {
		this.widget = widget;
	}

	/**
	 * Posts the JSON text with the token in a request header and turns any answer other than 200
	 * OK into a user-message exception that carries the response text.
	 */
	private static void enviarParaServidor(JSONObject jsonObject)
			throws JSONException, MalformedURLException, URISyntaxException, UnicoMensagemUsuarioException {
		// An invalid result here raises MalformedURLException, which setDados catches as an
		// IOException.
		URL url = new URL(SERVER_URL + NotaFiscalTransmissao.IIiiIiiiiIIii(""));

		ClientResponse cr = HTTP_CLIENT.resource(url.toURI()).type(MetaVendasPainelItemView.IIiiIiiiiIIii(""))
				.header(NotaFiscalTransmissao.IIiiIiiiiIIii(""), TOKEN)
				.post(ClientResponse.class, jsonObject.toString());

		// fromStatusCode gives null for codes it does not know, so those codes also count as
		// failures here.
		if (Response.Status.fromStatusCode(cr.getStatus()) != Response.Status.OK) {
			throw new UnicoMensagemUsuarioException(MetaVendasPainelItemView.IIiiIiiiiIIii(""),
					NotaFiscalTransmissao.IIiiIiiiiIIii("") + cr.toString());
		}
	}

	@Override
	public void setDados(Object[][] dados) {
		WidgetDados wd = new WidgetDados();
		wd.setWidget(widget);
		// Java serialization needs every cell of the table to be Serializable, or commons-lang3
		// throws SerializationException, which the catch below does not handle.
		wd.setDados(SerializationUtils.serialize(dados));
		
		try {
			enviarParaServidor(JSONUtil.getJSONObject(wd));

			// Reached only after a post succeeds, so one later success clears a failure recorded
			// by an earlier call.
			if (CockpitStatusEnvioWidget.isFalhou()) {
				CockpitStatusEnvioWidget.setFalhou(false);
			}
		} catch (IOException | UnicoMensagemUsuarioException | JSONException | URISyntaxException e) {
			// Errors are recorded and logged rather than rethrown, so the caller of setDados never
			// sees a send failure.
			CockpitStatusEnvioWidget.setFalhou(true);
			CockpitStatusEnvioWidget.setMotivo(e.getMessage());
			CockpitLogger.erro(MetaVendasPainelItemView.IIiiIiiiiIIii(""), e);
		}
	}

}
