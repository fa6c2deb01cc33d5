/*
 * Sends a message with one HTTP POST per number. Each POST carries the configured user, decoded
 * password and device, plus the formatted number and the text, as form data. The result is true
 * when at least one POST got status 200, and every response passes through logarRequisicao.
 */
package br.telnerio.commons.modulo.c3po.sms.provedor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.domain.pojo.ConfProvedorSMS;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;
import br.telnerio.commons.domain.regranegocio.ConfProvedorSMSRN;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;

import java.io.IOException;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class SMSGateway extends IProvedorSMS {

	private ConfProvedorSMS conf;
	
	public SMSGateway(final ConfProvedorSMS conf) {
		this.conf = conf;
	}

	@Override
	public synchronized boolean enviar(final String mensagem, final List<String> numeros) {
		// This flag is never reset inside the loop, so one 200 among several failures still
		// returns true; an empty list returns false.
		boolean sucesso = false;
		Connection.Response resposta = null;
		try {
			for (int i = 0;i < numeros.size(); i++) {
				// ignoreHttpErrors keeps non-2xx statuses from throwing, so they reach the status
				// check and the log instead.
				resposta = Jsoup.connect(ImportadorTabela.IiIIiiiiiiIiiI(""))
								.ignoreContentType(true)
								.method(Connection.Method.POST).ignoreHttpErrors(true)
								.data(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), this.conf.getUsuario())
								.data(ImportadorTabela.IiIIiiiiiiIiiI(""), ConfProvedorSMSRN.decodePassword(this.conf.getSenha()))
								.data(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), this.conf.getDevice())
								.data(ImportadorTabela.IiIIiiiiiiIiiI(""), formatarNumero(numeros.get(i)))
								.data(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), mensagem)
								.execute();
				if (resposta.statusCode() == 200) {
					sucesso = true;
				}
				logarRequisicao(resposta);
			}
		} catch (IOException e) {
			// A network failure skips the remaining numbers and forces false, even if earlier
			// numbers succeeded.
			sucesso = false;
			LogSistema.escreveErroFatal(new UnicoMensagemUsuarioException(ImportadorTabela.IiIIiiiiiiIiiI(""), e));
		} catch (UnicoMensagemUsuarioException e) {
			// A logging failure also stops the loop, but it keeps the success value reached so
			// far.
			LogSistema.escreveErroFatal(e);
		}
		return sucesso;
	}
}
