/*
 * Obtains an external OAuth2 authorization for a mailbox and proves it works by sending an email
 * with it. main sets up the session and the database connection, then login fetches a login URL
 * from the shared LogTrackerSpring and opens an ExternalOAuth2LoginNavigator. The navigator's
 * callback fetches the access token for the same scope UUID, stores it as an ExternalToken and
 * reloads it. It then sends the message through the Gmail API for GOOGLE tokens, or through a
 * jakarta.mail Transport for other types. If sending fails, refreshToken renews the stored token
 * once and the send is retried.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.LogTrackerSpring;
import br.telnerio.commons.core.logtracker.retorno.ExternalOAuth2Token;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.NovoParametroConexao;
import br.telnerio.commons.core.util.StringUtil;
import br.telnerio.commons.domain.pojo.ExternalToken;
import br.telnerio.commons.domain.pojo.enuns.externaloauth2.ExternalOAuth2Status;
import br.telnerio.commons.domain.pojo.enuns.externaloauth2.ExternalTokenType;
import br.telnerio.commons.domain.regranegocio.externaloauth2.ExternalTokenRN;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;

import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.gmail.Gmail;
import com.google.api.services.gmail.model.Message;

import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Properties;
import java.util.UUID;

public class TestExternalOAuth2Token {

    /**
     * Passed to Gmail.Builder in getGmailService as the application name of every Gmail client
     * built here.
     */
    private static final String APPLICATION_NAME = "";
    private static final JsonFactory JSON_FACTORY = GsonFactory.getDefaultInstance();
    /**
     * One static instance serves the login URL request, the access token lookup in the callback
     * and the refresh in refreshToken, so all three use the same LogTrackerSpring.
     */
    private static final LogTrackerSpring logTrackerSpring = new LogTrackerSpring();

    /**
     * A fresh random UUID is the scope on each run, so the token saved by this run is the one
     * later found by buscarPorScope.
     */
    public static void main(String[] args) throws UnicoMensagemUsuarioException {
        ExternalTokenType type;
        UUID uuid;
        Sessao sessao;
        uuid = UUID.randomUUID();
        type = ExternalTokenType.GOOGLE;
        // Both constant expressions evaluate to 1, so the session is created with 1L and 1L.
        sessao = Sessao.createSessao(Long.valueOf(-(-1)), Long.valueOf(3 & 5));
        UnicoSistema.determinaTipoSistema(args);
        // The connection is configured after determinaTipoSistema has seen the arguments, and it
        // is checked right away so that no login starts without it.
        ConnectionSql.setConfiguraConexao(new NovoParametroConexao().getUniplusUser(ImportarAtivacaoRN.IIiiIiiiiIIii("")));
        if (ConnectionSql.getConnectionSql() == null) {
            // 5 >> 2 is 1, so a missing connection ends the process with exit status 1.
            System.exit(5 >> 2);
        }
        login(sessao, uuid, type);
    }

    /**
     * A null login URL aborts with a user message exception before any window opens; otherwise the
     * lambda below is handed to the navigator and holds the rest of the flow.
     */
    private static void login(final Sessao sessao, final UUID scope, final ExternalTokenType tokenType) throws UnicoMensagemUsuarioException {
        String loginUrlOAuthExternalToken;
        String usuario;
        final Sessao sessaoCopy;

        sessaoCopy = sessao;
        usuario = ParametrosLF.IIiiIiiiiIIii("");
        loginUrlOAuthExternalToken = TestExternalOAuth2Token.logTrackerSpring.getLoginUrlOAuthExternalToken(scope, tokenType, usuario);
        if (loginUrlOAuthExternalToken == null) {
            throw new UnicoMensagemUsuarioException(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""));
        }

        // The last argument evaluates to setVisible(true) because 5 >> 2 is 1.
        new ExternalOAuth2LoginNavigator(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
                loginUrlOAuthExternalToken,
                () -> {
                    ExternalToken token;
                    ExternalTokenType type;
                    ExternalOAuth2Token externalAccessToken;
                    UUID uuid;

                    type = tokenType;
                    uuid = scope;
                    // The access token is looked up with the same scope UUID that was used to
                    // build the login URL, which ties this callback to that login.
                    externalAccessToken = TestExternalOAuth2Token.logTrackerSpring.getExternalAccessToken(uuid);
                    if (externalAccessToken == null) {
                        throw new UnicoException(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""));
                    }

                    // The token is saved and then reloaded by scope, so sendMail works on the
                    // stored entity; if the reload finds nothing, the callback returns without
                    // sending.
                    createToken(sessaoCopy, externalAccessToken, uuid, type);
                    token = ExternalTokenRN.getInstance().buscarPorScope(uuid);
                    if (token == null) {
                        return;
                    }

                    try {
                        sendMail(token, usuario);
                    } catch (UnicoMensagemUsuarioException e) {
                        // Sending failed: renew the access token and try once more
                        try {
                            // Only a UnicoMensagemUsuarioException from the first send reaches
                            // this point; the renewal runs once, and a second failure is wrapped
                            // in UnicoException instead of retrying again.
                            token = refreshToken(sessaoCopy, token.getScope());
                            // refreshToken always returns the entity, so the EXPIRED status rather
                            // than a null is what signals that renewal failed.
                            if (ExternalOAuth2Status.EXPIRED.equals(token.getStatus())) {
                                throw new UnicoException(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""));
                            }

                            sendMail(token, usuario);
                        } catch (UnicoMensagemUsuarioException ex) {
                            throw new UnicoException(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ex);
                        }
                    }
                }).setVisible(5 >> 2 != 0);
    }

    /**
     * Builds a new ExternalToken with status AUTHORIZED and copies the refresh token out of the
     * OAuth token so that refreshToken can use it later. The checked exception from gravar is
     * rethrown as UnicoException, so the callback in login does not have to handle it here.
     */
    private static void createToken(final Sessao sessao, final ExternalOAuth2Token oauthToken, final UUID scope, final ExternalTokenType tokenType) {
        final ExternalToken entity;
        final Sessao sessaoCopy;

        sessaoCopy = sessao;
        entity = new ExternalToken();
        entity.setScope(scope);
        entity.setTokenType(tokenType);
        entity.setAuth2Token(oauthToken);
        entity.setRefreshToken(oauthToken.getRefreshToken());
        entity.setStatus(ExternalOAuth2Status.AUTHORIZED);

        try {
            // 5 >> 3 evaluates to 0, so the first argument is 0 here; refreshToken passes 1.
            ExternalTokenRN.getInstance().gravar(5 >> 3, entity, sessaoCopy);
        } catch (UnicoMensagemUsuarioException e) {
            throw new UnicoException(ParametrosLF.IIiiIiiiiIIii(""), e);
        }
    }

    /**
     * Reloads the entity by scope and throws a user message exception if none exists. With a
     * refresh token, a null renewal marks the entity EXPIRED, and a new token replaces the stored
     * one; either way the entity is saved with gravar. Without a refresh token it is marked
     * EXPIRED and saved with alterar.
     */
    private static ExternalToken refreshToken(final Sessao sessao, final UUID scope) throws UnicoMensagemUsuarioException {
        final Sessao sessaoCopy;
        ExternalToken entity;
        ExternalOAuth2Token novoToken;

        sessaoCopy = sessao;
        entity = ExternalTokenRN.getInstance().buscarPorScope(scope);
        if (entity == null) {
            throw new UnicoMensagemUsuarioException(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
                    new StringBuilder().insert(2 & 5, ParametrosLF.IIiiIiiiiIIii("")).append(scope).toString());
        }

        if (!StringUtil.nullOrEmpty(entity.getRefreshToken())) {
            novoToken = TestExternalOAuth2Token.logTrackerSpring.refreshExternalOAuth2AccessToken(entity.getScope(), entity.getRefreshToken());
            if (novoToken == null) {
                entity.setStatus(ExternalOAuth2Status.EXPIRED);
            } else {
                entity.setAuth2Token(novoToken);
                // Only MICROSOFT tokens overwrite the stored refresh token with the one just
                // received; other types, GOOGLE included, keep the refresh token saved by
                // createToken.
                if (ExternalTokenType.MICROSOFT.equals(entity.getTokenType())) {
                    entity.setRefreshToken(novoToken.getRefreshToken());
                }
            }
            ExternalTokenRN.getInstance().gravar(5 >> 2, entity, sessaoCopy);
            return entity;
        }

        // Without a refresh token the authorization can't be renewed
        entity.setStatus(ExternalOAuth2Status.EXPIRED);
        ExternalTokenRN.getInstance().alterar(entity, sessaoCopy);
        return entity;
    }

    /**
     * GOOGLE tokens are sent through the Gmail API; any other type goes through a jakarta.mail
     * Transport. Every MessagingException becomes a UnicoMensagemUsuarioException, which is the
     * type login catches to trigger the one retry.
     */
    private static void sendMail(final ExternalToken token, final String usuario) throws UnicoMensagemUsuarioException {
        final ExternalToken entity;
        String accessToken;
        Session instance;
        Gmail gmailService;
        MimeMessage message;
        Transport transport;
        Properties properties;
        String host;

        entity = token;
        try {
            accessToken = entity.getAuth2Token().getAccessToken();
            if (ExternalTokenType.GOOGLE.equals(entity.getTokenType())) {
                // The session with empty Properties is used only to build the MimeMessage, because
                // delivery goes through the Gmail API, not a Transport.
                message = getMessage(Session.getInstance(new Properties()), usuario);
                gmailService = getGmailService(accessToken);
                sendMessage(gmailService, message, usuario);
            } else {
                properties = new Properties();
                host = ImportarAtivacaoRN.IIiiIiiiiIIii("");
                properties.put(ParametrosLF.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
                properties.put(ParametrosLF.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
                properties.put(ParametrosLF.IIiiIiiiiIIii(""), host);
                properties.put(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""));
                properties.put(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""));
                instance = Session.getInstance(properties);
                message = getMessage(instance, usuario);
                transport = instance.getTransport(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
                // The OAuth2 access token is used as the password
                transport.connect(host, usuario, accessToken);
                transport.sendMessage(message, message.getAllRecipients());
                transport.close();
            }
        } catch (MessagingException e) {
            throw new UnicoMensagemUsuarioException(ParametrosLF.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        }
    }

    /**
     * The Authorization header on every request is a fixed prefix followed by the access token;
     * insert at offset 0 (5 >> 3) places the prefix first. A GeneralSecurityException from the
     * transport becomes UnicoException, while an IOException becomes the
     * UnicoMensagemUsuarioException type that login retries on.
     */
    private static Gmail getGmailService(final String accessToken) throws UnicoMensagemUsuarioException {
        final HttpRequestInitializer credential;

        credential = request -> request.getHeaders().setAuthorization(new StringBuilder().insert(5 >> 3, ParametrosLF.IIiiIiiiiIIii("")).append(accessToken).toString());

        try {
            return new Gmail.Builder(GoogleNetHttpTransport.newTrustedTransport(), JSON_FACTORY, credential)
                    .setApplicationName(APPLICATION_NAME)
                    .build();
        } catch (GeneralSecurityException e) {
            throw new UnicoException(ParametrosLF.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(ParametrosLF.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Serialises the whole MIME message, including headers, into a byte buffer and Base64-encodes
     * it into the raw field of a Gmail Message. It then sends the message with usuario as the
     * Gmail user id, and maps both IO and messaging failures to UnicoMensagemUsuarioException.
     */
    private static void sendMessage(final Gmail gmail,
                                    final MimeMessage message,
                                    final String usuario) throws UnicoMensagemUsuarioException {
        final Gmail service;
        final MimeMessage mimeMessage;
        byte[] emailBytes;
        String encodedEmail;
        ByteArrayOutputStream buffer;
        Message messageGmail;

        service = gmail;
        mimeMessage = message;
        try {
            buffer = new ByteArrayOutputStream();
            mimeMessage.writeTo(buffer);
            emailBytes = buffer.toByteArray();
            encodedEmail = Base64.getEncoder().encodeToString(emailBytes);
            messageGmail = new Message();
            messageGmail.setRaw(encodedEmail);
            service.users().messages().send(usuario, messageGmail)
                    .execute();
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(ParametrosLF.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        } catch (MessagingException e) {
            throw new UnicoMensagemUsuarioException(ParametrosLF.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Builds a two-level structure: the outer multipart holds one body part whose content is an
     * inner multipart holding the single text part. The second argument of setSubject is its
     * charset. InternetAddress.parse accepts a comma-separated list, so the TO field may hold
     * several recipients. The personal name on the From address can throw
     * UnsupportedEncodingException, which is handled with MessagingException.
     */
    private static MimeMessage getMessage(final Session session, final String usuario) throws UnicoMensagemUsuarioException {
        final MimeMessage email;
        MimeMultipart multipart, multiPart;
        MimeBodyPart body;
        MimeBodyPart textPart;

        email = new MimeMessage(session);
        try {
            email.setSubject(ParametrosLF.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
            email.setRecipients(jakarta.mail.Message.RecipientType.TO,
                    InternetAddress.parse(ParametrosLF.IIiiIiiiiIIii("")));
            email.setFrom(new InternetAddress(usuario, ImportarAtivacaoRN.IIiiIiiiiIIii("")));
            multiPart = new MimeMultipart(ParametrosLF.IIiiIiiiiIIii(""));
            body = new MimeBodyPart();
            textPart = new MimeBodyPart();
            textPart.setContent(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""));
            multiPart.addBodyPart(textPart);

            body.setContent(multiPart);

            multipart = new MimeMultipart(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
            multipart.addBodyPart(body);

            email.setContent(multipart);

            return email;
        } catch (MessagingException | UnsupportedEncodingException e) {
            throw new UnicoMensagemUsuarioException(ParametrosLF.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        }
    }
}
