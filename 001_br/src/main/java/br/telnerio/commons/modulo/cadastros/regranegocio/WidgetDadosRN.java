package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.WidgetDados;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.dao.WidgetDadosDAO;

public class WidgetDadosRN extends AbstractRegraNegocio<WidgetDados, WidgetDadosDAO>
{

	public WidgetDadosRN()
	{
		super(new WidgetDadosDAO());
	}

	public WidgetDadosRN(WidgetDadosDAO dao)
	{
		super(dao);
	}

	public static WidgetDadosRN getInstance()
	{
		return PoolRegraNegocio.getInstance().getRegraNegocio(WidgetDadosRN.class);
	}

	public WidgetDados buscarPorIdWidget(Long idWidget)
	{
		return getDao().buscarPorIdWidget(idWidget);
	}

	/**
	 * Atualiza ou insere um registro de dados para o widget
	 *
	 * @param idWidget Id relacionado
	 * @param dados dados serializados
	 * @param sessao para auditoria
	 * @return registro inserido ou alterado
	 * @throws UnicoMensagemUsuarioException se não puder inserir/atualizar
	 */
	public WidgetDados incluirOuAlterar(Long idWidget, byte[] dados, Sessao sessao) throws UnicoMensagemUsuarioException
	{
		WidgetDadosRN rn = WidgetDadosRN.this;
		WidgetDados dadosWidget = rn.getDao().buscarPorIdWidget(idWidget);
		if (dadosWidget == null)
		{
			dadosWidget = new WidgetDados();
			dadosWidget.setIdWidget(idWidget);
			dadosWidget.setDados(dados);

			rn.incluir(dadosWidget, sessao);
		}
		else
		{
			dadosWidget.setDados(dados);
			rn.alterar(dadosWidget, sessao);
		}

		return dadosWidget;
	}
}
