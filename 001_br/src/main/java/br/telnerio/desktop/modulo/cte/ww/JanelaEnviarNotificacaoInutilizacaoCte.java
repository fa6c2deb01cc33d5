/*
 * Prepares the notification e-mail for an invalidation of a range of transport document numbers
 * (InutilizacaoCte). setInutilizacao stores the record and fills the subject and body from it.
 * getListaNotificacao later turns the record's stored XML into the single attachment. The
 * inutilizacao field links the two calls, so a record must be set before the list is requested.
 * Neither the e-mail type choice nor a template field is offered.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.InputStreamDataSource;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.conhecimento.InutilizacaoCte;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.util.JanelaEnviarNotificacao;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import jakarta.activation.DataSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

public class JanelaEnviarNotificacaoInutilizacaoCte extends JanelaEnviarNotificacao {

	public static final long serialVersionUID = 1L;

	private InutilizacaoCte inutilizacao;

	public JanelaEnviarNotificacaoInutilizacaoCte(TipoNotificacao tipoNotificacao) {
		super(tipoNotificacao);
	}

	@Override
	public boolean isPossuiCampoEscolhaTipoEmail() {
		return false;
	}

	@Override
	public boolean isPossuiCampoModelo() {
		return false;
	}

	@Override
	public List<Notificacao> getListaNotificacao() throws UnicoMensagemUsuarioException {
		Notificacao notificacao = getDadosPrincipaisNotificacao();
		Malote malote = new Malote();

		DataSource[] anexoEmail = null;

		// Without stored XML, anexoEmail stays null, so the notification gets null data sources
		// and an empty Malote.
		if (inutilizacao.getArquivoXml() != null) {
			try {
				ByteArrayInputStream bis = new ByteArrayInputStream(inutilizacao.getArquivoXml());
				bis.reset();
				// The file name joins the formatted year, the CNPJ without its mask, the SPED
				// model code, serie, numeroInicial and numeroFinal with nothing between them. For
				// example, numeroInicial 10 and numeroFinal 20 end it with "1020".
				String nomeArquivo = Util.formataDataHora(inutilizacao.getAno(), GerenciadorTarefas.IIiiIiiiiIIii("")) + CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(inutilizacao.getCnpj())
						+ inutilizacao.getModelo().getModeloSpedFiscal() + inutilizacao.getSerie() + inutilizacao.getNumeroInicial() + inutilizacao.getNumeroFinal();
				InputStreamDataSource attachment = new InputStreamDataSource(nomeArquivo + GerenciadorBackup.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""), bis);
				anexoEmail = new DataSource[] { attachment };
				// The Malote gets the same bytes under the same name as the attachment, taken
				// straight from the array rather than through the stream.
				malote.inclui(nomeArquivo + GerenciadorBackup.IIiiIiiiiIIii(""), inutilizacao.getArquivoXml());
			} catch (UnicoException e) { // InputStreamDataSource wraps the read IOException
				throw new UnicoException(GerenciadorTarefas.IIiiIiiiiIIii(""), e);
			}
		}

		notificacao.setDataSources(anexoEmail);
		notificacao.setMalote(malote);

		// Always returns exactly one notification.
		return Arrays.asList(notificacao);
	}

	/**
	 * A null record only clears the field; the subject and body keep whatever they held before.
	 */
	public void setInutilizacao(InutilizacaoCte inutilizacao) {
		this.inutilizacao = inutilizacao;

		if (inutilizacao != null) {
			String descricaoAssunto = GerenciadorBackup.IIiiIiiiiIIii("") + Contexto.getInstance().getFilial().getRazaoSocialCompleta();
			getEditAssunto().setValor(descricaoAssunto);

			// The range limits go through longValue into BigDecimal so bigDecimal2String can
			// format them. getNumeroInicial and getNumeroFinal must therefore be non-null.
			String texto = GerenciadorTarefas.IIiiIiiiiIIii("") + Util.bigDecimal2String(new BigDecimal(inutilizacao.getNumeroInicial().longValue()), GerenciadorBackup.IIiiIiiiiIIii("")) + GerenciadorTarefas.IIiiIiiiiIIii("")
					+ Util.bigDecimal2String(new BigDecimal(inutilizacao.getNumeroFinal().longValue()), GerenciadorBackup.IIiiIiiiiIIii("")) + GerenciadorTarefas.IIiiIiiiiIIii("")
					+ Util.localDateTime2String(inutilizacao.getDataInutilizacao(), "") + GerenciadorBackup.IIiiIiiiiIIii("") + inutilizacao.getProtocolo();
			getEditTexto().setValor(texto);
		}
	}

	@Override
	public LocalUsoTextoGenerico getLocalUsoTextoGenerico() {
		return null;
	}

}
