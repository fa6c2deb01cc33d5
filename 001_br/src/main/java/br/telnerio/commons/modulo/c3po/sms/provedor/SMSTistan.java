/*
 * Posts the message once per number as an HTTP form through Jsoup. Each post sends the configured
 * user, the password passed through ConfProvedorSMSRN.decodePassword, the formatted number and the
 * text.
 */
package br.telnerio.commons.modulo.c3po.sms.provedor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.domain.pojo.ConfProvedorSMS;
import br.telnerio.commons.domain.regranegocio.ConfProvedorSMSRN;

import java.io.IOException;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * Envio de SMS pelo provedor Tistan, autenticado com a conta e a senha configuradas.
 */
public class SMSTistan extends IProvedorSMS {

	private ConfProvedorSMS conf;

	public SMSTistan(final ConfProvedorSMS conf) {
		super();
		this.conf = conf;
	}

	@Override
	public synchronized boolean enviar(final String mensagem, final List<String> numeros) {
		boolean sucesso = false;
		try {
			for (String numero : numeros) {
				// ignoreHttpErrors keeps error statuses from throwing, so the status check below
				// decides the result and every response reaches logarRequisicao.
				Connection.Response resposta = Jsoup.connect(IProvedorSMS.IiIIiiiiiiIiiI(""))
						.ignoreContentType(true)
						.method(Connection.Method.POST).ignoreHttpErrors(true)
						.data(IProvedorSMS.IiIIiiiiiiIiiI(""), this.conf.getUsuario())
						.data(IProvedorSMS.IiIIiiiiiiIiiI(""), ConfProvedorSMSRN.decodePassword(this.conf.getSenha()))
						.data(IProvedorSMS.IiIIiiiiiiIiiI(""), formatarNumero(numero))
						.data(IProvedorSMS.IiIIiiiiiiIiiI(""), mensagem)
						.execute();
				if (resposta.statusCode() == 200) {
					sucesso = true;
				}
				logarRequisicao(resposta);
			}
		} catch (IOException e) {
			sucesso = false;
			LogSistema.escreveErroFatal(new UnicoMensagemUsuarioException(IProvedorSMS.IiIIiiiiiiIiiI(""), e));
		} catch (UnicoMensagemUsuarioException e) {
			LogSistema.escreveErroFatal(e);
		}
		return sucesso;
	}
}
