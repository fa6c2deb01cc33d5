/*
 * Prepares the notification e-mail for a transport document (ConhecimentoTransporte).
 * setConhecimento fills the body, subject, main recipient and copy list from the document and its
 * related entities. getListaNotificacao later builds the notification with the document's
 * attachments. The conhecimento field links these calls, so setConhecimento must run first. The
 * window offers the e-mail type choice but no template field, and gives no generic text location.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.modulo.cte.CTeManagerRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.util.JanelaEnviarNotificacao;

import jakarta.activation.DataSource;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class JanelaEnviarNotificacaoCte extends JanelaEnviarNotificacao {

	private ConhecimentoTransporte conhecimento;

	public JanelaEnviarNotificacaoCte(TipoNotificacao tipoNotificacao) {
		super(tipoNotificacao);
	}

	/**
	 * The document must not be null, since its number is read without a check. Calling this again
	 * overwrites the body, copy list and subject.
	 */
	public void setConhecimento(ConhecimentoTransporte conhecimentoTransporte) {
		this.conhecimento = conhecimentoTransporte;

		String email = "";
		// Branch setting 854 for the session's branch, cast to String. When it is non-empty it
		// becomes the last entry of the copy list.
		String propriedade = (String) PropriedadeRN.getInstance()
				.getPropriedade(Contexto.getInstance().getSessao().getFilial(), 854);
		String nomeFilial = Contexto.getInstance().getFilial().getRazaoSocialCompleta();
		String numeroCte = conhecimentoTransporte.getNumeroConhecimento();
		String valorTotal = Util.bigDecimal2String(conhecimentoTransporte.getValorTotalPrestacaoServicos(),
				ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		// String.replace swaps every literal occurrence of each token, so a placeholder that
		// appears twice in TEXTO_EMAIL is filled at both spots.
		String corpoMensagem = CTeManagerRN.TEXTO_EMAIL.replace(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), numeroCte)
				.replace(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), nomeFilial)
				.replace(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), valorTotal);
		getEditTexto().setValor(corpoMensagem);

		Entidade remetente = EntidadeRN.getInstance().buscarPorId(conhecimentoTransporte.getIdRemetente());
		Entidade destinatario = EntidadeRN.getInstance().buscarPorId(conhecimentoTransporte.getIdDestinatario());
		Entidade entidade = null;

		// A simplified document always takes the main recipient from getIdTomadorOutros, whatever
		// getTomadorServico says, and keeps both remetente and destinatario in the copy list.
		if (conhecimentoTransporte.isSimplificado()) {
			entidade = EntidadeRN.getInstance().buscarPorId(conhecimentoTransporte.getIdTomadorOutros());
		} else {
			// the tomador is the main recipient, so it is left out of the copy list
			switch (conhecimentoTransporte.getTomadorServico()) {

			case REMETENTE:
				remetente = null;
				entidade = EntidadeRN.getInstance().buscarPorId(conhecimentoTransporte.getIdRemetente());
				break;
			case DESTINATARIO:
				destinatario = null;
				entidade = EntidadeRN.getInstance().buscarPorId(conhecimentoTransporte.getIdDestinatario());
				break;
			case OUTROS:
				entidade = EntidadeRN.getInstance().buscarPorId(conhecimentoTransporte.getIdTomadorOutros());
				break;
			case EXPEDIDOR:
				entidade = EntidadeRN.getInstance().buscarPorId(conhecimentoTransporte.getIdExpedidor());
				break;
			case RECEBEDOR:
				entidade = EntidadeRN.getInstance().buscarPorId(conhecimentoTransporte.getIdRecebedor());
				break;
			// Any other tomador value leaves entidade null, so no main recipient is loaded.
			default:
				break;
			}
		}

		if (entidade != null) {
			carregaDadosEntidade(entidade, TipoEmailEntidade.PRINCIPAL);
		}

		// The copy list is built in a fixed order: remetente, destinatario, then the branch
		// setting. For example, with tomador DESTINATARIO only the remetente's address and the
		// setting remain.
		if (remetente != null) {
			email = remetente.getEmail();
		}

		if (destinatario != null) {
			// The value from ConfiguracaoTicketMedio.IIiiIiiiiIIii goes between entries only when
			// email already holds text. So a dropped remetente adds nothing before the
			// destinatario's address.
			email += (Util.stringNullOrEmpty(email) ? "" : ConfiguracaoTicketMedio.IIiiIiiiiIIii("")) + destinatario.getEmail();
		}

		if (!Util.stringNullOrEmpty(propriedade)) {
			email += (Util.stringNullOrEmpty(email) ? "" : ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")) + propriedade;
		}

		getTxtCC().setText(email);
		String descricaoAssunto = ConfiguracaoTicketMedio.IIiiIiiiiIIii("") + conhecimentoTransporte.getNumeroConhecimento()
				+ ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")
				+ Contexto.getInstance().getSessao().getFilial().getRazaoSocialCompleta();
		getEditAssunto().setText(descricaoAssunto);
	}

	/**
	 * Does nothing while the To field is empty. Otherwise it calls gravarObjeto first and then
	 * shows the window.
	 */
	public void enviarCTeAutomaticamente() throws UnicoMensagemUsuarioException {
		if (!Util.stringNullOrEmpty(getTxtPara().getValorString())) {
			gravarObjeto();
			setVisible(true);
		}
	}

	@Override
	public boolean isPossuiCampoEscolhaTipoEmail() {
		return true;
	}

	@Override
	public boolean isPossuiCampoModelo() {
		return false;
	}

	@Override
	public List<Notificacao> getListaNotificacao() throws UnicoMensagemUsuarioException {
		Notificacao notificacao = getDadosPrincipaisNotificacao();
		Malote malote = new Malote();

		// Each attachment goes into the notification's data sources and also, as bytes read from
		// its stream, into the Malote under its own name.
		List<DataSource> anexosEmail = ConhecimentoTransporteRN.getInstance().getAnexosEmail(conhecimento);
		if (!Util.listNullOrEmpty(anexosEmail)) {
			notificacao.setDataSources(anexosEmail.toArray(new DataSource[anexosEmail.size()]));
			for (DataSource dataSource : anexosEmail) {
				try {
					malote.inclui(dataSource.getName(), Util.inputStream2ByteArray(dataSource.getInputStream()));
				} catch (IOException e) {
					// A read failure on any attachment aborts the whole list, naming that
					// attachment in the message. The Malote built so far is never set on the
					// notification.
					throw new UnicoMensagemUsuarioException(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""),
							ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("") + dataSource.getName()
									+ ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
				}
			}
		}
		notificacao.setMalote(malote);

		// Always returns a single notification. Its Malote is empty when there are no attachments.
		return Arrays.asList(notificacao);
	}

	@Override
	public LocalUsoTextoGenerico getLocalUsoTextoGenerico() {
		return null;
	}
}
