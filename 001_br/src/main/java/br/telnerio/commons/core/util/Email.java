/*
 * Sends e-mail for a session, either over SMTP through Jakarta Mail or through the Gmail API,
 * depending on the mailbox's service type. The enviar overloads resolve ParametrosEmail from the
 * user's mailbox, or from a default mailbox whose id is read from a property. They then build a
 * Session, assemble the MimeMessage in getMensagem and hand it to sendMail. sendMail retries once
 * after refreshing the mailbox's external OAuth2 token when the first send fails. After a
 * successful send, a log entry is written if the LOG_EMAIL feature is active.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.common.pojo.KeyInfo;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.logtracker.LogTrackerSpring;
import br.telnerio.commons.core.logtracker.retorno.ExternalOAuth2Token;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.CaixaEmail;
import br.telnerio.commons.domain.pojo.ExternalToken;
import br.telnerio.commons.domain.pojo.ParametrosEmail;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoCaixaEmail;
import br.telnerio.commons.domain.pojo.enuns.TipoServidorSmtp;
import br.telnerio.commons.domain.pojo.enuns.externaloauth2.ExternalOAuth2Status;
import br.telnerio.commons.domain.pojo.enuns.externaloauth2.ExternalTokenType;
import br.telnerio.commons.domain.regranegocio.CaixaEmailRN;
import br.telnerio.commons.domain.regranegocio.LogEmailCommonRN;
import br.telnerio.commons.domain.regranegocio.externaloauth2.ExternalTokenRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;

import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.gmail.Gmail;
import com.google.api.services.gmail.model.Message;

import jakarta.activation.DataHandler;
import jakarta.activation.DataSource;
import jakarta.activation.FileDataSource;
import jakarta.mail.AuthenticationFailedException;
import jakarta.mail.Authenticator;
import jakarta.mail.Message.RecipientType;
import jakarta.mail.MessagingException;
import jakarta.mail.Multipart;
import jakarta.mail.PasswordAuthentication;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Properties;
import java.util.UUID;

/**
 * Holds only static helpers and constants, so calls share no mutable state; each send carries its
 * own ParametrosEmail through the call chain.
 */
public class Email {


	private static final String SSL_FACTORY = "";

	/**
	 * Passed to the Gmail client builder in getGmailService.
	 */
	private static final String APPLICATION_NAME = "";
	/**
	 * A single shared Gson factory, reused by every Gmail client that getGmailService builds.
	 */
	private static final JsonFactory JSON_FACTORY = GsonFactory.getDefaultInstance();


	/**
	 * Sixty seconds in milliseconds; used for the three timeout entries in getProperties and for
	 * the Gmail HTTP connect and read timeouts.
	 */
	private static final int TIMEOUT = 60000;

	// region Enviar Emails
	public static boolean enviar(Sessao sessao, String destinos, String cc, String assunto, String corpo, DataSource[] anexos, String[] caminhosAnexos, boolean html) throws UnicoMensagemUsuarioException {
		// Passing a null usuario makes getParametrosEmail fall back to the session's own user.
		return enviar(sessao, destinos, cc, assunto, corpo, anexos, caminhosAnexos, null, html);
	}

	/**
	 *
	 * @param sessao
	 * @param destinos
	 * @param cc
	 * @param assunto
	 * @param corpo
	 * @param anexos
	 * @param caminhosAnexos
	 * @param usuario
	 * @param html true para enviar o corpo como HTML
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	public static boolean enviar(Sessao sessao, String destinos, String cc, String assunto, String corpo, DataSource[] anexos, String[] caminhosAnexos, Usuario usuario, boolean html) throws UnicoMensagemUsuarioException {
		// padraoSistema is false, so a user without a usable mailbox falls back to the mailbox
		// whose id is in property 45.
		return enviar(sessao, getParametrosEmail(sessao, usuario, false), destinos, cc, assunto, corpo, anexos, caminhosAnexos, html);
	}

	/**
	 *
	 * @param sessao
	 * @param destinos
	 * @param cc
	 * @param assunto
	 * @param corpo
	 * @param caminhosAnexos
	 * @param anexos
	 * @param html true para enviar o corpo como HTML
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	public static boolean enviarPadraoCRM(Sessao sessao, String destinos, String cc, String assunto, String corpo, String[] caminhosAnexos, DataSource[] anexos, boolean html) throws UnicoMensagemUsuarioException {
		// Takes the user from Contexto rather than from the session, and padraoSistema true
		// selects property 231 for the fallback mailbox. The parameters caminhosAnexos and anexos
		// arrive in the opposite order from enviar and are swapped back here.
		return enviar(sessao, getParametrosEmail(sessao, Contexto.getInstance().getUsuario(), true), destinos, cc, assunto, corpo, anexos, caminhosAnexos, html);
	}

	/**
	 *
	 * @param sessao
	 * @param parametros
	 * @param destinos
	 * @param cc
	 * @param assunto
	 * @param corpo
	 * @param anexos
	 * @param caminhosAnexos
	 * @param html true para enviar o corpo como HTML
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	public static boolean enviar(Sessao sessao, ParametrosEmail parametros, String destinos, String cc, String assunto, String corpo, DataSource[] anexos, String[] caminhosAnexos, boolean html) throws UnicoMensagemUsuarioException {
		Session session;
		MimeMessage message;

		// The destination list is used as given, unless the split yields exactly two pieces and
		// the string ends with the checked suffix; then its last character is dropped.
		String destinoValido = destinos;
		if (destinos.split(ShippingItem.IiIIiiiiiiIiiI("")).length == 2){
			if(destinos.endsWith("")){
				destinoValido = destinos.substring(0, destinos.length() - 1);
			}
		}
				// Rejects a mailbox with no sender address before any session or message is built.
				if(Util.stringNullOrEmpty(parametros.getEmailEnvio())) {
					throw new UnicoMensagemUsuarioException(KeyInfo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""));
				}

		// Google mailboxes get a bare Session that only serves to build the MimeMessage; delivery
		// goes through the Gmail API in sendMessage, so no SMTP properties or authenticator are
		// needed. The service type must be non-null here.
		if(parametros.getTipoServicoCaixaEmail().equals(TipoServicoCaixaEmail.GOOGLE)) {

			session = Session.getInstance(new Properties());
		} else {
			// The authenticator reads its credentials from parametros when the session asks for
			// them; sendMessage also passes the same credentials explicitly to connect.
			SmtpAuthenticator authentication = new SmtpAuthenticator(parametros);
			Properties props = getProperties(parametros, destinoValido);
			session = Session.getInstance(props, authentication);
			session.setDebug(true);
		}


		// The trimmed destination list goes into the message, while cc is passed through
		// unchanged.
		message = getMensagem(sessao, parametros, session, parametros.getEmailEnvio(), destinoValido, cc, assunto, corpo, anexos, caminhosAnexos, html);
		// sendMail throws on any final failure, so the log and the true result are reached only
		// after delivery; this method never returns false.
		sendMail(sessao, session, parametros, message);

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOG_EMAIL))
			LogEmailCommonRN.getInstance().incluirLogEmail(sessao, destinoValido, cc, parametros.getEmailEnvio(), assunto, corpo);

		return true;
	}

	/**
	 * Makes one plain attempt. If it fails and the mailbox has an external token and is not
	 * PERSONALIZADO, the token is refreshed by its scope and the same session and message are sent
	 * once more. A second failure propagates to the caller.
	 */
	public static void sendMail(Sessao sessao, Session session, ParametrosEmail parametros, MimeMessage message) throws UnicoMensagemUsuarioException {
		try {
			sendMessage(session, parametros, message);
		} catch (UnicoMensagemUsuarioException e) {
			if (parametros.getExternalToken() != null && !TipoServicoCaixaEmail.PERSONALIZADO.equals(parametros.getTipoServicoCaixaEmail())) {
				ExternalToken token = refreshToken(sessao, parametros.getExternalToken().getScope());
				// An EXPIRED status means the refresh could not produce a usable token, so the
				// user gets a message that includes the sender address instead of a retry.
				if (token.getStatus().equals(ExternalOAuth2Status.EXPIRED))
					throw new UnicoMensagemUsuarioException(KeyInfo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI("") + parametros.getEmailEnvio() + KeyInfo.IiIIiiiiiiIiiI(""));
				// This mutates the caller's parametros, so the retry and any later use of the same
				// object read the refreshed token.
				parametros.setExternalToken(token);
				sendMessage(session, parametros, message);
			} else throw e;
		}
	}

	/**
	 *
	 * @param texto Texto em que sera aplicado o negrito.
	 * @return String com o texto formatado em negrito.
	 */
	public static String colocaNegritoTexto(String texto) {
		// Returns the input unchanged when it is null, empty or lacks the marker. Otherwise it
		// wraps the text and applies two replaceAll passes, whose first arguments are regular
		// expressions.
		String retorno = texto;
		if (!Util.stringNullOrEmpty(retorno) && retorno.contains("")) {
			retorno = ShippingItem.IiIIiiiiiiIiiI("") + texto.replaceAll("",KeyInfo.IiIIiiiiiiIiiI("")).replaceAll("",ShippingItem.IiIIiiiiiiIiiI("")) +KeyInfo.IiIIiiiiiiIiiI("");
		}

		return retorno;
	}

	/**
	 *
	 * @param sessao
	 * @param usuario
	 * @param padraoSistema
	 * @return parametros de email do usuario, ou do usuario cadastrado como padrao para enviar e-mails
	 * por meio do sistema.
	 * @throws UnicoMensagemUsuarioException
	 */
	public static ParametrosEmail getParametrosEmail(Sessao sessao, Usuario usuario, boolean padraoSistema)  throws UnicoMensagemUsuarioException {
		// An explicit usuario takes precedence over the session user. When usuario is null, the
		// session must carry a user, because its mailbox is read next.
		Usuario usuarioTemp = sessao.getUsuario();

		if (usuario != null) {
			usuarioTemp = usuario;
		}

		CaixaEmail caixaEmail = usuarioTemp.getCaixaEmail();
		// Falls back to a configured default mailbox when the user has none or its default address
		// is empty. The property id depends on padraoSistema: 231 for the system default, 45
		// otherwise.
		if (caixaEmail == null || Util.stringNullOrEmpty(caixaEmail.getEmailPadrao())) {
			Long idCaixaEmailPadrao = PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), padraoSistema ? 231 : 45);
			caixaEmail = CaixaEmailRN.getInstance().buscarPorId(idCaixaEmailPadrao);
		}

		// Reached when the property points to no existing mailbox, so the caller gets a
		// user-facing error rather than a null.
		if (caixaEmail == null) {
			throw new UnicoMensagemUsuarioException(ShippingItem.IiIIiiiiiiIiiI(""), KeyInfo.IiIIiiiiiiIiiI("") + Util.newLine() + ShippingItem.IiIIiiiiiiIiiI(""));
		}

		return getParametrosEmail(sessao, caixaEmail);
	}

	/**
	 * @param sessao
	 * @return parametros de email do usuario atual logado.
	 */
	public static ParametrosEmail getParametrosEmail(Sessao sessao) throws UnicoMensagemUsuarioException {
		// Same as enviar without a user: session user, non-system fallback property.
		return getParametrosEmail(sessao, null, false);
	}

	/**
	 * Copies the mailbox settings into a new ParametrosEmail. The TLS version (property 105) and
	 * the CC preference (property 508) are added per branch (filial).
	 */
	public static ParametrosEmail getParametrosEmail(Sessao sessao, CaixaEmail caixaEmail){
		String versaoTLS = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 105);
		String emailCCPreferencias = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 508);
		ParametrosEmail parametros = new ParametrosEmail();

		//Parametros da caixa de email
		parametros.setEmailEnvio(caixaEmail.getEmailPadrao());
		parametros.setUsuarioServidorSmtp(caixaEmail.getUsuarioSmtp());
		parametros.setSenhaServidorSmtp(caixaEmail.getSenhaSmtp());
		parametros.setServidorSMTPUsaSSL(caixaEmail.isSslAtivo());
		parametros.setServidorSMTPUsaTLS(caixaEmail.isTlsAtivo());
		parametros.setVersaoTLS(versaoTLS);
		parametros.setEmailCCPreferencias(emailCCPreferencias);
		parametros.setExternalToken(caixaEmail.getExternalToken());
		// Microsoft tokens override the mailbox's host and port with fixed values and force TLS
		// on, whatever the mailbox's TLS flag says. Other mailboxes use their stored host, with
		// the numeric port converted to a string.
		if(parametros.getExternalToken() != null && parametros.getExternalToken().getTokenType().equals(ExternalTokenType.MICROSOFT)) {
			parametros.setServidorSmtp(KeyInfo.IiIIiiiiiiIiiI(""));
			parametros.setPortaServidorSmtp(ShippingItem.IiIIiiiiiiIiiI(""));
			parametros.setServidorSMTPUsaTLS(true);
		} else{
			parametros.setServidorSmtp(caixaEmail.getServidorSmtp());
			parametros.setPortaServidorSmtp(Integer.toString(caixaEmail.getPortaSmtp()));
		}
		// Must run after the host is set, because the protocol is chosen from the host's prefix.
		// getProperties and sendMessage both depend on this protocol value.
		parametros.setProtocolo(parametros.getServidorSmtp().startsWith(KeyInfo.IiIIiiiiiiIiiI("")) ? ShippingItem.IiIIiiiiiiIiiI("") : KeyInfo.IiIIiiiiiiIiiI(""));
		parametros.setTipoServicoCaixaEmail(caixaEmail.getTipoServico());
		return parametros;
	}

	/**
	 *
	 * @param parametros
	 * @param destinatario
	 * @return objeto properties que sera utilizado como sessão
	 */
	public static Properties getProperties(ParametrosEmail parametros, String destinatario) {
		// Many keys embed protocolo, so the same settings land under the protocol-specific
		// property names that the session will use.
		String protocolo = parametros.getProtocolo();

		Properties props = new Properties();

		// The three protocol-scoped timeout entries all receive TIMEOUT, 60000 ms.
		props.put(ShippingItem.IiIIiiiiiiIiiI("") + protocolo + KeyInfo.IiIIiiiiiiIiiI(""),TIMEOUT);
		props.put(ShippingItem.IiIIiiiiiiIiiI("") + protocolo + KeyInfo.IiIIiiiiiiIiiI(""),TIMEOUT);
		props.put(ShippingItem.IiIIiiiiiiIiiI("") + protocolo + KeyInfo.IiIIiiiiiiIiiI(""),TIMEOUT);
		// Microsoft mailboxes get two extra entries; the second carries the port string set in
		// getParametrosEmail.
		if (parametros.getExternalToken() != null && parametros.getExternalToken().getTokenType().equals(ExternalTokenType.MICROSOFT)) {
			props.put(ShippingItem.IiIIiiiiiiIiiI(""),KeyInfo.IiIIiiiiiiIiiI(""));
			props.put(ShippingItem.IiIIiiiiiiIiiI(""), parametros.getPortaServidorSmtp());
		}

		// These entries cover the SMTP user, the sender, the recipient list, the protocol, a
		// protocol-scoped flag and the host, which is written under two keys.
		props.put(KeyInfo.IiIIiiiiiiIiiI(""), parametros.getUsuarioSMTP());
		props.put(ShippingItem.IiIIiiiiiiIiiI(""), parametros.getEmailEnvio());
		props.put(KeyInfo.IiIIiiiiiiIiiI(""), destinatario);
		props.put(ShippingItem.IiIIiiiiiiIiiI(""), protocolo);
		props.put(KeyInfo.IiIIiiiiiiIiiI("") + protocolo + ShippingItem.IiIIiiiiiiIiiI(""),KeyInfo.IiIIiiiiiiIiiI(""));
		props.put(ShippingItem.IiIIiiiiiiIiiI("") + protocolo + KeyInfo.IiIIiiiiiiIiiI(""),parametros.getServidorSmtp());
		props.put(ShippingItem.IiIIiiiiiiIiiI("") + protocolo + KeyInfo.IiIIiiiiiiIiiI(""),parametros.getServidorSmtp());
		props.put(ShippingItem.IiIIiiiiiiIiiI(""),KeyInfo.IiIIiiiiiiIiiI(""));

		// With TLS, one extra flag is set plus a version entry; the built-in version is replaced
		// when parametros carries a non-empty TLS version, property 105.
		if (parametros.isServidorSMTPUsaTLS()) {
			props.put(ShippingItem.IiIIiiiiiiIiiI("") + protocolo + KeyInfo.IiIIiiiiiiIiiI(""),ShippingItem.IiIIiiiiiiIiiI(""));

			String versaoSSL = KeyInfo.IiIIiiiiiiIiiI("");
			if (!Util.stringNullOrEmpty(parametros.getVersaoTLS()) && !parametros.getVersaoTLS().equals("")) {
				versaoSSL = parametros.getVersaoTLS();
			}

			props.put(ShippingItem.IiIIiiiiiiIiiI("") + protocolo + KeyInfo.IiIIiiiiiiIiiI(""),ShippingItem.IiIIiiiiiiIiiI("") + versaoSSL);
		}

		// Adds one extra protocol-scoped entry only when the mailbox has SSL enabled.
		if (parametros.isServidorSMTPUsaSSL()) {
			props.put(KeyInfo.IiIIiiiiiiIiiI("") + protocolo + ShippingItem.IiIIiiiiiiIiiI(""),"");
		}

		return props;
	}

	/**
	 *
	 * @param sessao
	 * @param parametros
	 * @param session
	 * @param emailRemetente
	 * @param destinatarios
	 * @param emailsCC
	 * @param assunto
	 * @param corpo
	 * @param anexos
	 * @param caminhosAnexos
	 * @param html true para enviar o corpo como HTML
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	public static MimeMessage getMensagem(Sessao sessao, ParametrosEmail parametros, Session session, String emailRemetente, String destinatarios, String emailsCC, String assunto, String corpo, DataSource[] anexos, String[] caminhosAnexos, boolean html) throws UnicoMensagemUsuarioException {
		// Builds a multipart message in this order: body, optional signature image, then
		// attachments. Any MessagingException or IOException is rethrown as a user-facing
		// exception.
		MimeMessage message;
		try {
			message = new MimeMessage(session);
			message.setSentDate(new Date());
			// Recipient's email ID needs to be mentioned.
			String[] destinos = destinatarios.split("");
			// With several pieces, each address is parsed on its own through the InternetAddress
			// constructor. A single piece goes to InternetAddress.parse, which accepts a
			// comma-separated list.
			if (destinos.length > 1) {
				InternetAddress[] enderecos = new InternetAddress[destinos.length];
				for (int i = 0; i < destinos.length; i++) {
					enderecos[i] = new InternetAddress(destinos[i]);
				}

				message.setRecipients(RecipientType.TO, enderecos);
			}
			else {
				message.setRecipients(RecipientType.TO, InternetAddress.parse(destinatarios));
			}

			// CC follows the same per-address or parse rule, and addRecipients appends to any
			// recipients already set.
			if (!Util.stringNullOrEmpty(emailsCC)) {
				String[] emailsCopia = emailsCC.split("");
				if (!Util.arrayNullOrEmpty(emailsCopia)) {
					InternetAddress[] enderecos = new InternetAddress[emailsCopia.length];
					for (int i = 0; i < emailsCopia.length; i++) {
						enderecos[i] = new InternetAddress(emailsCopia[i]);
					}

					message.addRecipients(RecipientType.CC, enderecos);
				}
				else {
					message.addRecipients(RecipientType.CC, InternetAddress.parse(emailsCC));
				}
			}

			// Reads property 508, the same one getParametrosEmail stores as emailCCPreferencias,
			// so each message from this branch is blind-copied to those addresses.
			String emailsBCC = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 508);

			if (!Util.stringNullOrEmpty(emailsBCC)) {
				String[] emailsBCCArray = emailsBCC.split("");
				if (!Util.arrayNullOrEmpty(emailsBCCArray)) {
					InternetAddress[] enderecos = new InternetAddress[emailsBCCArray.length];
					for (int i = 0; i < emailsBCCArray.length; i++) {
						enderecos[i] = new InternetAddress(emailsBCCArray[i]);
					}

					message.addRecipients(RecipientType.BCC, enderecos);
				}
				else {
					message.addRecipients(RecipientType.BCC, InternetAddress.parse(emailsBCC));
				}
			}

			String assinatura = "";
			String caminhoArquivoImagemEmail = "";

			// The signature and image path come from the Contexto user first; otherwise the
			// session user is reloaded by id. If neither is available, both stay empty.
			if(Contexto.getInstance().getUsuario() != null) {
				assinatura = Contexto.getInstance().getUsuario().getAssinatura();
				caminhoArquivoImagemEmail = Contexto.getInstance().getUsuario().getArquivoImagemEmail();
			} else if (sessao.getUsuario() != null) {
				Usuario usuario = UsuarioRN.getInstance().buscarPorId(sessao.getUsuario().getId());

				if (usuario != null) {
					assinatura = usuario.getAssinatura();
					caminhoArquivoImagemEmail = usuario.getArquivoImagemEmail();
				}
			}
			// Bold formatting runs before the signature is appended, so the signature text is not
			// passed through colocaNegritoTexto.
			corpo = colocaNegritoTexto(corpo);

			if (!Util.stringNullOrEmpty(assinatura)) {
				// Four line breaks separate the body from the signature.
				corpo = corpo + Util.newLine() + Util.newLine() + Util.newLine() + Util.newLine() + assinatura;
			}

			// The image part is always created but is added to the multipart only when cidValido
			// is set, meaning the file exists.
			MimeBodyPart imageBodyPart = new MimeBodyPart();
			ArrayList<String> cidErros = new ArrayList<>();
			boolean cidValido = false;
			if (!Util.stringNullOrEmpty(caminhoArquivoImagemEmail)) {
				File arquivo = new File(caminhoArquivoImagemEmail);
				if (arquivo.exists()) {
					// A reference is appended to the body, and the image part gets a header so the
					// body can point to it.
					corpo = corpo + Util.newLine() + KeyInfo.IiIIiiiiiiIiiI("");

					FileDataSource arquivoImagemFont = new FileDataSource(caminhoArquivoImagemEmail);
					DataHandler arquivoImagem = new DataHandler(arquivoImagemFont);
					imageBodyPart.setDataHandler(arquivoImagem);
					imageBodyPart.setHeader(ShippingItem.IiIIiiiiiiIiiI(""), KeyInfo.IiIIiiiiiiIiiI(""));

					cidValido = true;
				}
				else {
					// A missing image does not fail right away; it is recorded and reported after
					// the size check.
					cidErros.add(ShippingItem.IiIIiiiiiiIiiI("") + caminhoArquivoImagemEmail + KeyInfo.IiIIiiiiiiIiiI(""));
				}
			}

			// Now set the actual message
			MimeBodyPart mensagemBodyPart = new MimeBodyPart();
			// The html flag selects the content type, and the plain-text branch first rewrites the
			// body with replaceAll.
			if (html) {
				mensagemBodyPart.setContent(corpo, ShippingItem.IiIIiiiiiiIiiI(""));
			}
			else
				mensagemBodyPart.setContent(corpo.replaceAll(KeyInfo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI("")), KeyInfo.IiIIiiiiiiIiiI(""));

			Multipart multipart = new MimeMultipart();

			multipart.addBodyPart(mensagemBodyPart);
			if (cidValido) {
				multipart.addBodyPart(imageBodyPart);
			}

			// File paths take precedence: when caminhosAnexos is non-null, anexos is ignored even
			// if it is also given. Missing paths are collected as errors.
			if (caminhosAnexos != null) {
				for (String caminhoAnexo : caminhosAnexos) {
					if (Util.existeArquivo(caminhoAnexo)) {

						MimeBodyPart anexoBodyPart = new MimeBodyPart();
						FileDataSource anexoFonte = new FileDataSource(caminhoAnexo);

						DataHandler anexo = new DataHandler(anexoFonte);
						anexoBodyPart.setDataHandler(anexo);
						anexoBodyPart.setFileName(anexoFonte.getName());
						multipart.addBodyPart(anexoBodyPart);
					}
					else {
						cidErros.add(ShippingItem.IiIIiiiiiiIiiI("") + caminhoAnexo + KeyInfo.IiIIiiiiiiIiiI(""));
					}
				}
			}
			else if (anexos != null) {
				for (DataSource dataSource : anexos) {
					MimeBodyPart bpAnexo = new MimeBodyPart();
					DataHandler dh = new DataHandler(dataSource);
					bpAnexo.setDataHandler(dh);
					bpAnexo.setFileName(dataSource.getName());

					multipart.addBodyPart(bpAnexo);
				}
			}

			// Sums available() over every part's data source, including the body and the image, as
			// the size that validarTamanhoArquivo checks.
			long tamanhoAnexos = 0;
			for (int i = 0; i < multipart.getCount(); i++) {
				DataHandler handler = multipart.getBodyPart(i).getDataHandler();
				if (handler != null) {
					InputStream is = handler.getDataSource().getInputStream();
					tamanhoAnexos = tamanhoAnexos + is.available();
				}
			}

			// Runs before the subject and missing-file checks, so an oversized message is reported
			// first.
			validarTamanhoArquivo(tamanhoAnexos, parametros.getServidorSmtp());

			// Set From: header field of the header.
			message.setFrom(new InternetAddress(emailRemetente));

			// An empty subject is reported before any missing files.
			if (Util.stringNullOrEmpty(assunto)) {
				throw new UnicoMensagemUsuarioException(ShippingItem.IiIIiiiiiiIiiI(""), KeyInfo.IiIIiiiiiiIiiI(""));
			}
			else if (!cidErros.isEmpty()) {
				StringBuilder erros = new StringBuilder();
				// Each missing file or image appears on its own CRLF-terminated line in the error
				// text.
				cidErros.forEach(erro -> erros.append(erro).append("\r\n"));
				throw new UnicoMensagemUsuarioException(ShippingItem.IiIIiiiiiiIiiI(""), KeyInfo.IiIIiiiiiiIiiI("") + erros);
			}

			// Set Subject: header field
			message.setSubject(assunto, ShippingItem.IiIIiiiiiiIiiI(""));

			message.setContent(multipart);
		} catch (MessagingException e) {
			throw new UnicoMensagemUsuarioException(KeyInfo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), e);
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(KeyInfo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), e);
		}

		return message;
	}

	/**
	 * Jakarta Mail calls getPasswordAuthentication when the session needs credentials. The values
	 * are read from parametros at that moment, not copied at construction.
	 */
	private static class SmtpAuthenticator extends Authenticator {
		public ParametrosEmail parametros;

		public SmtpAuthenticator(ParametrosEmail parametros) {

			this.parametros = parametros;
		}

		@Override
		protected PasswordAuthentication getPasswordAuthentication() {

			return new PasswordAuthentication(this.parametros.getUsuarioSMTP(), this.parametros.getSenhaAuthenticacaoSMTP());
		}

	}

	/**
	 * Every failure, Throwable included, becomes UnicoMensagemUsuarioException, which is the type
	 * sendMail catches to trigger its single token-refresh retry.
	 */
	private static void sendMessage(Session session, ParametrosEmail parametros, MimeMessage message) throws UnicoMensagemUsuarioException {
		try {
			if (parametros.getTipoServicoCaixaEmail().equals(TipoServicoCaixaEmail.GOOGLE)) {
				sendMessageGmail(parametros, message);
			} else {
				// try-with-resources closes the transport even when connect or send fails. The
				// port string must parse as an int; if it does not, the exception is wrapped by
				// the Throwable catch.
				try (Transport transport = session.getTransport(parametros.getProtocolo())) {
					transport.connect(parametros.getServidorSmtp(), Integer.parseInt(parametros.getPortaServidorSmtp()), parametros.getUsuarioSMTP(), parametros.getSenhaAuthenticacaoSMTP());
					transport.sendMessage(message, message.getAllRecipients());
				}
			}
		} catch (AuthenticationFailedException e) {
			throw new UnicoMensagemUsuarioException(KeyInfo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), e);
		} catch (MessagingException e) {
			throw new UnicoMensagemUsuarioException(KeyInfo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), e);
		} catch (Throwable e) {
			throw new UnicoMensagemUsuarioException(KeyInfo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), e);
		}

	}

	/**
	 * Builds a new Gmail client on each call. The lambda captures the access token and sets it,
	 * with a prefix, in the Authorization header of every request, along with the 60-second
	 * timeouts.
	 */
	private static Gmail getGmailService(String token) throws UnicoMensagemUsuarioException {
		Gmail service;
		HttpRequestInitializer httpRequestInitializer = request -> {
			request.getHeaders().setAuthorization(ShippingItem.IiIIiiiiiiIiiI("") + token);
			request.setConnectTimeout(TIMEOUT);
			request.setReadTimeout(TIMEOUT);
		};
		try {
			service = new Gmail.Builder(GoogleNetHttpTransport.newTrustedTransport(), JSON_FACTORY, httpRequestInitializer)
					.setApplicationName(APPLICATION_NAME)
					.build();
		} catch (GeneralSecurityException e) {
			// This is thrown as UnicoException, but sendMessage's Throwable catch still wraps it,
			// so sendMail sees UnicoMensagemUsuarioException.
			throw new UnicoException(KeyInfo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""));
		} catch (Throwable e) {
			throw new UnicoMensagemUsuarioException(KeyInfo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""));
		}
		return service;
	}

	/**
	 * Serializes the whole MIME message, with its headers, body and attachments, into bytes and
	 * Base64-encodes them as the Gmail raw message. It then sends the message with the sender
	 * address as the Gmail user id.
	 */
	private static void sendMessageGmail(ParametrosEmail parametros, MimeMessage message) throws UnicoMensagemUsuarioException {
		Gmail service;
		Message msg;
		byte[] mensagemEmailGmail;
		String rawMessageBase64;
		try {
			// Requires a non-null external token holding an OAuth2 token.
			service = getGmailService(parametros.getExternalToken().getAuth2Token().getAccessToken());
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			message.writeTo(buffer);
			mensagemEmailGmail = buffer.toByteArray();
			rawMessageBase64 = Base64.getEncoder().encodeToString(mensagemEmailGmail);
			msg = new Message();
			msg.setRaw(rawMessageBase64);
			service.users().messages().send(parametros.getEmailEnvio(), msg).execute();
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(KeyInfo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), e);
		} catch (MessagingException e) {
			throw new UnicoMensagemUsuarioException(KeyInfo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Loads the stored token by scope. Without a refresh token, it marks the token EXPIRED, saves
	 * it with alterar and returns it. Otherwise it requests a new access token: a null reply marks
	 * it EXPIRED, and a reply replaces the access token and, for Microsoft, the refresh token too.
	 * The token is saved with gravar and returned in either case, so the caller must check its
	 * status.
	 */
	public static ExternalToken refreshToken(Sessao sessao, UUID scope) throws UnicoMensagemUsuarioException {
		ExternalToken token = ExternalTokenRN.getInstance().buscarPorScope(scope);
		if (token == null)
			throw new UnicoMensagemUsuarioException(KeyInfo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI("") + scope + KeyInfo.IiIIiiiiiiIiiI(""));
		if (StringUtil.nullOrEmpty(token.getRefreshToken())) {
			token.setStatus(ExternalOAuth2Status.EXPIRED);
			ExternalTokenRN.getInstance().alterar(token, sessao);
			return token;
		}
		ExternalOAuth2Token refreshToken = new LogTrackerSpring().refreshExternalOAuth2AccessToken(token.getScope(), token.getRefreshToken());
		if (refreshToken == null) {
			token.setStatus(ExternalOAuth2Status.EXPIRED);
		} else {
			token.setAuth2Token(refreshToken);
			if (ExternalTokenType.MICROSOFT.equals(token.getTokenType()))
				token.setRefreshToken(refreshToken.getRefreshToken());
		}
		ExternalTokenRN.getInstance().gravar(1, token, sessao);
		return token;
	}

	/**
	 * Valida o tamanho dos anexos contra o limite de cada servidor SMTP cadastrado
	 *
	 * @param tamanhoAnexo
	 * @param smtpServer
	 * @throws UnicoMensagemUsuarioException
	 */
	public static void validarTamanhoArquivo(long tamanhoAnexo, String smtpServer) throws UnicoMensagemUsuarioException {
		// Integer division truncates to whole megabytes. For example, 26,214,399 bytes gives 24,
		// because 25 MB is 26,214,400 bytes, and only a value strictly above a limit fails. Every
		// TipoServidorSmtp whose id appears within the host is checked, the first one exceeded
		// throws, and a host that matches none has no limit. smtpServer must be non-null.
		long bytesPorMegaBytes = 1024 * 1024;
		long anexosMegaBytes = tamanhoAnexo / bytesPorMegaBytes;
		TipoServidorSmtp[] servidoresSmtp = TipoServidorSmtp.values();

		for (TipoServidorSmtp servidor : servidoresSmtp) {
			if (smtpServer.contains(servidor.getId()) && anexosMegaBytes > servidor.getTamanhoAnexo()) {
				throw new UnicoMensagemUsuarioException(ShippingItem.IiIIiiiiiiIiiI(""),
						KeyInfo.IiIIiiiiiiIiiI("") + servidor.getTamanhoAnexo() + ShippingItem.IiIIiiiiiiIiiI("") + anexosMegaBytes + KeyInfo.IiIIiiiiiiIiiI(""));
			}
		}
	}
}
