/*
 * Sends WhatsApp messages through an HTTP gateway. enviarMensagem checks the destination, sends
 * the text, then sends each Malote attachment in turn, all through enviar. enviar POSTs a
 * URL-encoded form with the API key, sender phone, destination, message type and content, and
 * parses the JSON reply into RetornoEnvioWhatsApp. On success, a non-200 status, a failed result
 * or an IOException, the LogWhapsGW is written before returning or throwing. The key, sender phone
 * and wait time are fixed per instance and shared by every send.
 */
package br.telnerio.commons.core.whatsapp;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.tiquetaque.Link;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.whatsapp.ConfiguracaoWhatsApp;

import com.google.api.client.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings({"RedundantSuppression", "MismatchedQueryAndUpdateOfCollection"})
public class WhatsGW implements WhatsApp {
	
	// Sent as a form parameter on every request; apiKey and telefone are final, so one WhatsGW
	// always sends from the same line with the same key.
	private final String apiKey;
	private final String telefone;
	private final Integer tempoEsperaEnvio;

	protected final Logger log = LoggerFactory.getLogger(getClass());

	public WhatsGW(String telefone, ConfiguracaoWhatsApp configuracaoWhatsApp) {

		if (!telefone.startsWith("")) {
			telefone = "".concat(telefone);
		}
		
		this.telefone = telefone;
		this.apiKey = configuracaoWhatsApp.getApiKey();
		this.tempoEsperaEnvio = configuracaoWhatsApp.getTempoEsperaEnvio();
		
	}

	private String getNumeroEnvio(String pNumero) {

		if (pNumero.startsWith("")) {
			pNumero = pNumero.substring((-(-1)));
		}

		return pNumero;

	}

	// Text is sent before any attachment, and a failed send throws out of the loop, so attachments
	// after it are not sent.
	@Override
	public void enviarMensagem(String pTelefoneParaEnvio, String pTexto, Malote malote) throws UnicoMensagemUsuarioException {
		
		// Fails before any request when Util.apenasNumeros returns null or empty for the phone.
		if (Util.stringNullOrEmpty(Util.apenasNumeros(pTelefoneParaEnvio))) {
			throw new UnicoMensagemUsuarioException(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Link.IiIIiiiiiiIiiI(""));
		}

		pTelefoneParaEnvio = "".concat(this.getNumeroEnvio(pTelefoneParaEnvio));

		String mensagem;

		if (!Util.stringNullOrEmpty(pTexto)) {

			// Re-reads the UTF-8 bytes as ISO-8859-1, one char per byte (é, bytes C3 A9, becomes
			// the two chars Ã©); UrlEncodedFormEntity without a charset encodes in ISO-8859-1,
			// turning each char back into its byte, so the form carries UTF-8.
			mensagem = new String(pTexto.getBytes(StandardCharsets.UTF_8),
					StandardCharsets.ISO_8859_1);
			this.enviar(pTelefoneParaEnvio, TipoMensagemWhatsApp.TEXT, mensagem, null, null);

		}

		// Attachments go only when a Malote is given and its map is not empty; each entry becomes
		// one DOCUMENT message named by its key.
		if ((malote != null) && !Util.mapNullOrEmpty(malote.getMapArquivos())) {

			for (Map.Entry<String, byte[]> mapEntry : malote.getArquivos().entrySet()) {

				// Pauses before every attachment, including the first, so the text and the files
				// are spaced out.
				this.tempoEsperaEnvio();
				// Writes a copy of the bytes under the application directory, in a subfolder, with
				// the entry key as file name, before the send.
				Util.byteArray2File(mapEntry.getValue(),new File(Util.getDiretorioAplicacao() +
						Util.fileSeparator + EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") + Util.fileSeparator + mapEntry.getKey()));
				mensagem = new String(Base64.encodeBase64(mapEntry.getValue()),StandardCharsets.UTF_8);
				this.enviar(pTelefoneParaEnvio, TipoMensagemWhatsApp.DOCUMENT, mensagem,
						this.getTipoArquivo(mapEntry.getKey()), mapEntry.getKey());

			}

		}

	}

	private String getTipoArquivo(String pNomeArquivo) {

		String tipoArquivo = null;
		String extensao;

		// indexOf finds the first separator, so for a name with several separators the extension
		// is everything after the first one; with no separator, -1 + 1 gives 0 and the whole name
		// is compared.
		extensao = pNomeArquivo.substring(pNomeArquivo.indexOf(Link.IiIIiiiiiiIiiI("")) + (-(-1)));

		if (extensao.equalsIgnoreCase(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))) {
			tipoArquivo = "";
		} else if (extensao.equalsIgnoreCase(Link.IiIIiiiiiiIiiI(""))) {
			tipoArquivo = "";
		}

		return tipoArquivo;

	}

	private void enviar(String pTelefoneDestinatario, TipoMensagemWhatsApp pTipoMensagem, String pMensagem, String pTipoArquivo, String pNomeArquivo) throws UnicoMensagemUsuarioException {

		LogWhapsGW logWhatsGW;

		logWhatsGW = new LogWhapsGW();

		try {

			logWhatsGW.setTelefone(this.telefone);
			logWhatsGW.setContato(pTelefoneDestinatario);
			logWhatsGW.setTipoMensagem(pTipoMensagem.getDescricao());
			logWhatsGW.setMensagem(pMensagem);
			logWhatsGW.setTipoArquivo(pTipoArquivo);
			logWhatsGW.setNomeArquivo(pNomeArquivo);

			List<NameValuePair> parametros = new ArrayList<NameValuePair>();
			parametros.add(new BasicNameValuePair(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), this.apiKey));
			parametros.add(new BasicNameValuePair(Link.IiIIiiiiiiIiiI(""), this.telefone));
			parametros.add(new BasicNameValuePair(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), pTelefoneDestinatario));
			parametros.add(new BasicNameValuePair(Link.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
			parametros.add(new BasicNameValuePair(Link.IiIIiiiiiiIiiI(""), pTipoMensagem.getDescricao()));
			parametros.add(new BasicNameValuePair(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), pMensagem));

			if (TipoMensagemWhatsApp.DOCUMENT.equals(pTipoMensagem)) {
				parametros.add(new BasicNameValuePair(Link.IiIIiiiiiiIiiI(""), pTipoArquivo));
				parametros.add(new BasicNameValuePair(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), pNomeArquivo));
			}

			HttpPost requisicao = new HttpPost(Link.IiIIiiiiiiIiiI(""));
			requisicao.addHeader(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), "");
			requisicao.setEntity(new UrlEncodedFormEntity(parametros));

			CloseableHttpClient httpclient = HttpClientBuilder.create().build();
			CloseableHttpResponse response = httpclient.execute(requisicao);

			StatusLine statusLine = response.getStatusLine();
			logWhatsGW.setCodigoStatus(statusLine.getStatusCode());

			// Any status other than 200 counts as a failure, even other 2xx codes; the error text
			// joins status, reason phrase and any result_message from the body.
			if (statusLine.getStatusCode() != HttpStatus.SC_OK) {

				String mensagemErro = Link.IiIIiiiiiiIiiI("") + statusLine.getStatusCode() + EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") + statusLine.getReasonPhrase() + " " + this.getMensagemErro(response);
				logWhatsGW.setMensagemErro(mensagemErro);
				this.escreveLogWhatsAppGw(logWhatsGW);
				throw new UnicoMensagemUsuarioException(Link.IiIIiiiiiiIiiI(""), mensagemErro);

			} else {

				HttpEntity entity = response.getEntity();
				String retornoStr = EntityUtils.toString(entity);
				RetornoEnvioWhatsApp retornoEnvio = JSONUtil.getObject(retornoStr, RetornoEnvioWhatsApp.class);

				// A 200 can still carry a failure in result; that case is logged and thrown like
				// an HTTP error.
				if (retornoEnvio.getResult().equalsIgnoreCase(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))) {

					String mensagemErro = Link.IiIIiiiiiiIiiI("") + retornoEnvio.getResult_message();
					logWhatsGW.setMensagemErro(mensagemErro);
					this.escreveLogWhatsAppGw(logWhatsGW);

					throw new UnicoMensagemUsuarioException(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), mensagemErro);

				}

				logWhatsGW.setRetornoSucesso(retornoStr);

				this.escreveLogWhatsAppGw(logWhatsGW);

			}

		} catch (IOException e) {
			logWhatsGW.setMensagemErro(e.getMessage());
			this.escreveLogWhatsAppGw(logWhatsGW);
			throw new UnicoMensagemUsuarioException(Link.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") + e.getMessage());
		}

	}
	
	private void tempoEsperaEnvio() {
		if (!Util.intNullOuZero(this.tempoEsperaEnvio)) {
			// The configured value is multiplied by a fixed factor before Util.espera; with null
			// or zero the wait is 500.
			Util.espera(this.tempoEsperaEnvio * (0x23ef & 0x5ff8));
		} else {
			Util.espera(500);
		}
	}

	// Returns an empty string when there is no body or no result_message, and the IOException
	// message if reading fails, so callers can append it directly.
	private String getMensagemErro(CloseableHttpResponse pResposta) {
		
		String mensagemErro = "";

		try {

			HttpEntity entity = pResposta.getEntity();

			if (entity != null) {
				RetornoEnvioWhatsApp retorno = JSONUtil.getObject(EntityUtils.toString(entity), RetornoEnvioWhatsApp.class);

				if (!Util.stringNullOrEmpty(retorno.getResult_message())) {
					mensagemErro = Link.IiIIiiiiiiIiiI("") + retorno.getResult_message();
				}

			}
		} catch (IOException e) {
			mensagemErro = e.getMessage();
		}

		return mensagemErro;
		
	}

	// Web or Yoda runs log through SLF4J at info, others through LogSistema; the log object is
	// serialized to JSON either way.
	protected void escreveLogWhatsAppGw(LogWhapsGW pLogWhapsGW) {

		String mensagem = EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") + JSONUtil.getJSONObject(pLogWhapsGW);

		if (UnicoSistema.isWebOrYoda()) {
			this.log.info(mensagem);
		} else {
			LogSistema.escreve(Log.INFO, mensagem, false, true);
		}

	}
	
}
