/*
 * Opens a window to edit the accounting-integration settings of the current company, backed by
 * IntegracaoContabilidadeConfiguracaoRN. The constructor looks up the existing settings for the
 * company of the current filial. If it finds them, it opens in mode 1 bound to their id; otherwise
 * it opens in mode 0 with no binding. getObjeto stamps the company id on the object before
 * returning it.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.contabil.IntegracaoContabilidadeConfiguracao;
import br.telnerio.commons.modulo.contabilidade.regranegocio.IntegracaoContabilidadeConfiguracaoRN;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class IntegracaoContabilidadeConfiguracaoTransacao extends JanelaTransacao<IntegracaoContabilidadeConfiguracaoView> {

	public IntegracaoContabilidadeConfiguracaoTransacao() throws UnicoMensagemUsuarioException {
		super(null, ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));

		setFormPanel(new IntegracaoContabilidadeConfiguracaoView());
		setRegraNegocio(IntegracaoContabilidadeConfiguracaoRN.getInstance());

		eventoExibirTransacao();

		IntegracaoContabilidadeConfiguracao configuracao;

		if ((configuracao = IntegracaoContabilidadeConfiguracaoRN.getInstance().buscaConfiguracao(Contexto.getInstance().getFilial().getIdEmpresa())) == null) {
			setModo(0);
			setIdBinding(null);
		} else {
			setModo(1);
			setIdBinding(configuracao.getId());
		}
	}

	@Override
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		final IntegracaoContabilidadeConfiguracao result = (IntegracaoContabilidadeConfiguracao) super.getObjeto();

		// The company id comes from the session context, not the form, so the object always
		// carries the current filial's company.
		result.setIdEmpresa(Contexto.getInstance().getFilial().getIdEmpresa());
		return result;
	}

}
