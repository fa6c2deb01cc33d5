/*
 * Sends one plain-text e-mail over SMTP. sendEmail sets session properties that turn on
 * authentication and STARTTLS, builds a Session whose Authenticator returns the given user and
 * password, fills a MimeMessage with sender, recipients, subject and body, and hands it to
 * Transport.send.
 */
package br.telnerio.commons.domain.regranegocio;

import java.util.Properties;

import jakarta.mail.Authenticator;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.PasswordAuthentication;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

/**
 * Sends a plain e-mail through an SMTP server with STARTTLS and authentication.
 */
public class SendEmailTLS {

	public static void sendEmail(String host, String port, String mailFrom, final String usuario, final String senha,
			String mailTo, String assunto, String mensagem) throws MessagingException {
		Properties props = new Properties();
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.port", port);
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.starttls.enable", "true");

		// The session calls this Authenticator when the server asks for credentials, and it
		// answers with the user and password captured from the arguments.
		Session session = Session.getInstance(props, new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(usuario, senha);
			}
		});

		Message message = new MimeMessage(session);
		message.setFrom(new InternetAddress(mailFrom));
		// InternetAddress.parse accepts a comma-separated list, so mailTo may name several
		// recipients; a malformed address throws an AddressException, which is a
		// MessagingException.
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mailTo));
		message.setSubject(assunto);
		message.setText(mensagem);
		Transport.send(message);
	}
}
