/*
 * Window for editing the service-group hierarchy, backed by the HierarquiaGrupoServicoRN
 * singleton. Before the inherited group validation runs, it rejects a leaf group that services
 * still use. It also supplies its own tree view built on the same business-rule object.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoServico;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.servico.regranegocio.HierarquiaGrupoServicoRN;
import br.telnerio.desktop.hierarquia.ww.HierarquiaView;
import br.telnerio.desktop.hierarquia.ww.HierarquiaWW;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;

public class HierarquiaGrupoServicoWW extends HierarquiaWW<HierarquiaGrupoServicoRN>
{

	public HierarquiaGrupoServicoWW()
	{
		// The business-rule singleton passed here is what getHierarquiaRN later returns to the
		// view.
		super(null, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), HierarquiaGrupoServicoRN.getInstance(), false);
	}

	public void validaGrupo(Hierarquia grupo) throws UnicoMensagemUsuarioException
	{
		// Only groups without children are checked. The children lookup goes by the group's code,
		// while the usage count goes by its id.
		if(!HierarquiaGrupoServicoRN.getInstance().isHierarquiaPossuiFilhos(grupo.getCodigo()))
		{
			int count = ProdutoCommonRN.getInstance().countHierarquiaGrupoServicoUsados(grupo.getId());
			// Any nonzero count aborts with a message that includes the group name, so
			// super.validaGrupo is skipped.
			if (count > 0)
			{
				throw new UnicoMensagemUsuarioException(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
						ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("") + grupo.getNome()
								+ ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
			}
		}
		
		// This is reached only when the group has children or no usage was found.
		super.validaGrupo(grupo);
	}

	public void setDadosFilhos(Hierarquia hierarquiaPai, Hierarquia hierarquiaFilha)
		throws UnicoMensagemUsuarioException
	{
	}

	public HierarquiaView<HierarquiaGrupoServico> createHierarquiaView()
	{
		// The view shares the business-rule instance held by the superclass rather than fetching a
		// new one.
		return new HierarquiaGrupoServicoView(getHierarquiaRN());
	}

}
