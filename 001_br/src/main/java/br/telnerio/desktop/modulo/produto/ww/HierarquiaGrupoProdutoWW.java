/*
 * Widget for the product-group hierarchy, built on the generic hierarchy widget with the
 * product-group rule singleton and a HierarquiaGrupoProdutoView. It adds a button, also bound to
 * F6, that pushes the selected group's data to its products after yes/no confirmations, asking
 * first whether blank fields should be applied. validaGrupo adds a check that rejects a leaf group
 * still linked to products. setDadosFilhos copies tax fields to the children of a hierarchy,
 * saving each child and descending into its own children.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.hierarquia.ww.HierarquiaView;
import br.telnerio.desktop.hierarquia.ww.HierarquiaWW;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.KeyEvent;
import java.util.Collection;

import javax.swing.JOptionPane;

public class HierarquiaGrupoProdutoWW extends HierarquiaWW<HierarquiaGrupoProdutoRN>
{
	/**
	 * Built once by getBotaoAtualizarProdutos; the constructor calls that getter twice and both
	 * calls get the same instance.
	 */
	private UnicoButton botaoAtualizarProdutos;

	/**
	 * Construtor do Widget HierarquiaGrupoProdutoWW.
	 */
	public HierarquiaGrupoProdutoWW()
	{
		super(null, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), HierarquiaGrupoProdutoRN.getInstance(), false);
		// The button goes into the base widget's action bar, and F6 is bound to the same button's
		// action.
		super.addButtonAcao(getBotaoAtualizarProdutos(), 4);
		super.configuraTeclaAtalho(KeyEvent.VK_F6, getBotaoAtualizarProdutos().getActionPerformed());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void validaGrupo(Hierarquia grupo) throws UnicoMensagemUsuarioException
	{
		// Base checks run first; the product check below applies only to a group with no child
		// hierarchies, tested by its code, while products are counted by its id.
		super.validaGrupo(grupo);
		if (!HierarquiaGrupoProdutoRN.getInstance().isHierarquiaPossuiFilhos(grupo.getCodigo()))
		{
			// Any product linked to this leaf group makes validation fail with a user message that
			// includes the group name.
			if (ProdutoRN.getInstance().countRegistrosPorIdHierarquia(grupo.getId()) > 0)
			{
				throw new UnicoMensagemUsuarioException(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
								CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + grupo.getNome() + CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			}
		}

	}

	/**
	 * @return o botão de atualizar os produtos do grupo
	 */
	private UnicoButton getBotaoAtualizarProdutos()
	{
		// Lazy creation keeps text, icon and listener set up exactly once.
		if (botaoAtualizarProdutos == null)
		{
			botaoAtualizarProdutos = new UnicoButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
			botaoAtualizarProdutos.setNomeAcao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			botaoAtualizarProdutos.setText(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			// Only user-message exceptions are caught and handed to the shared error handler; any
			// other exception thrown by the update leaves the listener uncaught.
			botaoAtualizarProdutos.addActionListener((e) -> {
				try
				{
					atualizarProdutosGrupo();
				}
				catch (UnicoMensagemUsuarioException e1)
				{
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
		}
		return botaoAtualizarProdutos;
	}

	/**
	 * Método para atualizar todos os produtos que estão vinculados ao grupo selecionado
	 */
	private void atualizarProdutosGrupo() throws UnicoMensagemUsuarioException
	{
		// With no row selected the action does nothing.
		if (isLinhaSelecionada())
		{
			// The group is reloaded through the rule layer by the id in the selected row, so the
			// update works from the fetched object rather than the table cells.
			HierarquiaGrupoProduto grupo = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
			int resposta = 0;

			// The confirmation text differs for a group with children and a leaf group, but both
			// give a yes/no answer.
			if (HierarquiaGrupoProdutoRN.getInstance().isHierarquiaPossuiFilhos(grupo.getCodigo()))
			{
				resposta = MensagemSistema.showMensagemPerguntaYESNO(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + grupo.getNome()
								+ CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			}
			else
			{
				resposta = MensagemSistema.showMensagemPerguntaYESNO(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + grupo.getNome() + CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			}

			// Any answer other than yes ends here without changing products.
			if (resposta == JOptionPane.YES_OPTION)
			{
				// Stays false when the group has no blank field, because the second question is
				// then never asked.
				boolean atualizarCamposEmBranco = false;

				// só pergunta quando algum campo do grupo está em branco
				if (verificaCamposEmBranco(grupo))
				{
					atualizarCamposEmBranco = (MensagemSistema.showMensagemPerguntaYESNO(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
									CockpitStatusEnvioWidget.IIiiIiiiiIIii(""))
									== JOptionPane.YES_OPTION);
				}
				// Runs in the current session and returns a count that the following information
				// message displays.
				int atualizarProdutosPorGrupo = ProdutoRN.getInstance().atualizarProdutosPorGrupo(Contexto.getInstance().getSessao(), grupo, atualizarCamposEmBranco);

				MensagemSistema.showMensagemInformacao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
								CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + atualizarProdutosPorGrupo + CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			}

		}
	}

	/**
	 * Verifica se algum dos campos do grupo está em branco.
	 */
	private boolean verificaCamposEmBranco(HierarquiaGrupoProduto grupo)
	{
		// Returns true at the first blank field, checked in order; plain fields count as blank
		// when null, ids and amounts go through Util's null-or-zero helpers. For example, a group
		// whose only gap is a null origem returns true at that check, and the CFOP checks after it
		// are not reached.
		if (grupo.getCstICMS() == null)
		{
			return true;
		}
		if (grupo.getComissao() == null)
		{
			return true;
		}
		if (grupo.getComissaoAPrazo() == null)
		{
			return true;
		}
		if (grupo.getComissaoAVista() == null)
		{
			return true;
		}
		if (grupo.getComissaoQuitacao() == null)
		{
			return true;
		}
		if (grupo.getCstSNICMS() == null)
		{
			return true;
		}
		if (Util.longNullOuZero(grupo.getIdNcm()))
		{
			return true;
		}
		if (grupo.getCstSNICMS() == null)
		{
			return true;
		}
		if (grupo.getModalidadeIcmsST() == null)
		{
			return true;
		}
		if (Util.bigDecimalNullOrZero(grupo.getValorIcmsST()))
		{
			return true;
		}
		if (Util.bigDecimalNullOrZero(grupo.getPercentualReducaoMVA()))
		{
			return true;
		}
		if (Util.longNullOuZero(grupo.getIdTabelaMVA()))
		{
			return true;
		}

		if (Util.longNullOuZero(grupo.getIdCest()))
		{
			return true;
		}

		if (grupo.getSituacaoTributariaIPI() == null)
		{
			return true;
		}
		if (grupo.getSituacaoTributariaIPIEntrada() == null)
		{
			return true;
		}
		if (grupo.getModoCalculoIPI() == null)
		{
			return true;
		}
		if (Util.bigDecimalNullOrZero(grupo.getIpi()))
		{
			return true;
		}

		// Without an output PIS CST, only null PIS/COFINS rates count as blank; once a CST is set,
		// the stricter null-or-zero helper is used for both rates.
		if (grupo.getCstPis() == null)
		{
			if (grupo.getAliquotaPis() == null)
			{
				return true;
			}
			if (grupo.getAliquotaCofins() == null)
			{
				return true;
			}
		}
		else
		{
			if (Util.bigDecimalNullOrZero(grupo.getAliquotaPis()))
			{
				return true;
			}
			if (Util.bigDecimalNullOrZero(grupo.getAliquotaCofins()))
			{
				return true;
			}
		}

		// The entry-side CST and rates follow the same rule as the output side.
		if (grupo.getCstPisEntrada() == null)
		{
			if (grupo.getAliquotaPisEntrada() == null)
			{
				return true;
			}
			if (grupo.getAliquotaCofinsEntrada() == null)
			{
				return true;
			}
		}
		else
		{
			if (Util.bigDecimalNullOrZero(grupo.getAliquotaPisEntrada()))
			{
				return true;
			}
			if (Util.bigDecimalNullOrZero(grupo.getAliquotaCofinsEntrada()))
			{
				return true;
			}
		}

		if (Util.bigDecimalNullOrZero(grupo.getPercentualCustoIndireto()))
		{
			return true;
		}

		// The four contribution ids are checked only when branch property 166 is true for the
		// current branch.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 166))
		{
			if (Util.longNullOuZero(grupo.getIdContribuicaoSocialApurada()))
			{
				return true;
			}
			if (Util.longNullOuZero(grupo.getIdReceitaSemContribuicao()))
			{
				return true;
			}
			if (Util.longNullOuZero(grupo.getIdTipoCredito()))
			{
				return true;
			}
			if (Util.longNullOuZero(grupo.getIdContribuicaoPrevidenciaria()))
			{
				return true;
			}
		}

		if (Util.bigDecimalNullOrZero(grupo.getPercentualMarkupMinimo()))
		{
			return true;
		}
		if (Util.bigDecimalNullOrZero(grupo.getPercentualMarkupMaximo()))
		{
			return true;
		}
		if (Util.bigDecimalNullOrZero(grupo.getLucroBrutoMinimo()))
		{
			return true;
		}
		if (Util.bigDecimalNullOrZero(grupo.getLucroBrutoMaximo()))
		{
			return true;
		}

		if (grupo.getTipoProduto() == null)
		{
			return true;
		}
		if (grupo.getIat() == null)
		{
			return true;
		}
		if (grupo.getIppt() == null)
		{
			return true;
		}
		if (grupo.getOrigem() == null)
		{
			return true;
		}
		if (grupo.getMotivoDesoneracaoIcms() == null)
		{
			return true;
		}
		if (grupo.getMotivoDesoneracaoNf() == null)
		{
			return true;
		}
		// Each entry and exit CFOP id is run through the null-or-zero helper; any one that fails
		// marks the group as having blanks.
		if (Util.longNullOuZero(grupo.getIdCfopEntrada()))
		{
			return true;
		}
		if (Util.longNullOuZero(grupo.getIdCfopEntradaExterna()))
		{
			return true;
		}
		if (Util.longNullOuZero(grupo.getIdCfopEntradaDevolucaoInterna()))
		{
			return true;
		}
		if (Util.longNullOuZero(grupo.getIdCfopEntradaDevolucaoExterna()))
		{
			return true;
		}
		if (Util.longNullOuZero(grupo.getIdCfopEntradaTransfInterna()))
		{
			return true;
		}
		if (Util.longNullOuZero(grupo.getIdCfopEntradaTransfExterna()))
		{
			return true;
		}
		if (Util.longNullOuZero(grupo.getIdCfopSaida()))
		{
			return true;
		}
		if (Util.longNullOuZero(grupo.getIdCfopSaidaExterna()))
		{
			return true;
		}
		if (Util.longNullOuZero(grupo.getIdCfopSaidaDevolucaoInterna()))
		{
			return true;
		}
		if (Util.longNullOuZero(grupo.getIdCfopSaidaDevolucaoExterna()))
		{
			return true;
		}
		if (Util.longNullOuZero(grupo.getIdCfopSaidaTransfInterna()))
		{
			return true;
		}
		if (Util.longNullOuZero(grupo.getIdCfopSaidaTransfExterna()))
		{
			return true;
		}
		if (Util.longNullOuZero(grupo.getIdCfopSaidaExternaNaoContrib()))
		{
			return true;
		}
		if (Util.longNullOuZero(grupo.getIdCfopControlePerda()))
		{
			return true;
		}
		if (Util.longNullOuZero(grupo.getIdCfopSaidaNfce()))
		{
			return true;
		}

		// Reached only when every check above passed.
		return false;
	}

	/**
	 * Copia o CST de ICMS, o CST do Simples Nacional e o NCM da hierarquia original para as hierarquias filhas, recursivamente.
	 */
	@Override
	public void setDadosFilhos(final Hierarquia hierarquiaSelecionada, final Hierarquia hierarquiaOriginal) throws UnicoMensagemUsuarioException
	{
		// Children are fetched by the selected hierarchy's id and each is changed and saved one by
		// one.
		Collection<HierarquiaGrupoProduto> filhos = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(hierarquiaSelecionada.getId());

		for (HierarquiaGrupoProduto hierarquia : filhos)
		{
			// An entry carrying the selected hierarchy's own id is skipped, so it is neither
			// altered nor recursed into.
			if (hierarquiaSelecionada.getId().equals(hierarquia.getId()))
			{
				continue;
			}

			// coloca as mesmas informações que a hierarquia original possui
			hierarquia.setCstICMS(((HierarquiaGrupoProduto) hierarquiaOriginal).getCstICMS());
			// The original must be a HierarquiaGrupoProduto; any other Hierarquia subtype makes
			// these casts throw ClassCastException.
			hierarquia.setCstSNICMS(((HierarquiaGrupoProduto) hierarquiaOriginal).getCstSNICMS());
			hierarquia.setIdNcm(((HierarquiaGrupoProduto) hierarquiaOriginal).getIdNcm());

			// Each child is saved in the current session before its own children are visited.
			getHierarquiaRN().alterar(hierarquia, Contexto.getInstance().getSessao());

			// Recursion happens only when this child has children of its own, so leaf children end
			// the descent; the recursive call fetches that child list again.
			if (!Util.listNullOrEmpty(HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(hierarquia.getId())))
			{
				setDadosFilhos(hierarquia, hierarquiaSelecionada);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public HierarquiaView createHierarquiaView()
	{
		// Each call builds a new view bound to this widget's rule object.
		return new HierarquiaGrupoProdutoView(getHierarquiaRN());
	}
}
