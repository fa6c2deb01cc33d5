package br.telnerio.desktop.modulo.notafiscal.nfe;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.InputStreamDataSource;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.domain.pojo.InutilizacaoNfe;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.util.JanelaEnviarNotificacao;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import jakarta.activation.DataSource;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Janela de envio de notificação por e-mail referente à Inutilização de Nota
 * Fiscal Eletrônica (NF-e).
 *
 * <p>
 * Esta classe é responsável por montar a notificação com o XML da inutilização
 * (se disponível) e gerenciar os dados exibidos na interface.
 * </p>
 *
 */
public class JanelaEnviarNotificacaoInutilizacao extends JanelaEnviarNotificacao {

	public static final long serialVersionUID = 1L;

	private InutilizacaoNfe inutilizacaoNfe;

	/**
	 * Construtor da janela de notificação.
	 *
	 * @param pTipoNotificacao
	 *            Tipo da notificação a ser utilizada.
	 */
	public JanelaEnviarNotificacaoInutilizacao(TipoNotificacao pTipoNotificacao) {
		super(pTipoNotificacao);
	}

	/** {@inheritDoc} */
	@Override
	public boolean isPossuiCampoModelo() {
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public LocalUsoTextoGenerico getLocalUsoTextoGenerico() {
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public List<Notificacao> getListaNotificacao() throws UnicoMensagemUsuarioException {

		Malote malote = new Malote();

		DataSource[] dataSources = null;
		if (inutilizacaoNfe.getArquivoXml() != null) {
			dataSources = new DataSource[] { new InputStreamDataSource(
					inutilizacaoNfe.getProtocolo() + ParametrosLF.IIiiIiiiiIIii(""),
					SenhaMagicaDialog.IIiiIiiiiIIii(""),
					new ByteArrayInputStream(inutilizacaoNfe.getArquivoXml())) };
			malote.inclui(inutilizacaoNfe.getProtocolo() + ParametrosLF.IIiiIiiiiIIii(""),
					inutilizacaoNfe.getArquivoXml());
		}
		Notificacao n = getDadosPrincipaisNotificacao();
		n.setDataSources(dataSources);
		n.setMalote(malote);
		return Arrays.asList(n);
	}

	/**
	 * Define o objeto de inutilização de Nota Fiscal e preenche o assunto com
	 * a razão social da filial atual.
	 *
	 * @param pInutilizacaoNfe
	 *            Objeto de inutilização da NF-e.
	 */
	public void setInutilizacaoNfe(InutilizacaoNfe pInutilizacaoNfe) {
		this.inutilizacaoNfe = pInutilizacaoNfe;

		String assunto = SenhaMagicaDialog.IIiiIiiiiIIii("")
				+ Contexto.getInstance().getFilial().getRazaoSocialCompleta();
		getEditAssunto().setValor(assunto);
	}

	/** {@inheritDoc} */
	@Override
	public boolean isPossuiCampoEscolhaTipoEmail() {
		return false;
	}

}
