/*
 * Builds a combo of financial action types and, at construction, drops the actions whose licensed
 * feature is inactive. Callers can later replace the list with the options that match a document's
 * place and type of use, optionally selecting one action, with the change applied on the Swing
 * event thread.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.LocalUsoTipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoUsoTipoDocumentoFinanceiro;

import java.util.List;

import javax.swing.SwingUtilities;

public class UnicoComboAcaoFinanceiro extends UnicoEnumComboBox<TipoAcaoFinanceiro>
{
	public UnicoComboAcaoFinanceiro(final String dica)
	{
		super(TipoAcaoFinanceiro.class, dica);

		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TROCA_ENDOSSO))
		{
			removeItem(TipoAcaoFinanceiro.TROCA_ENDOSSO);
		}

		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.DEVOLUCAO_FINANCEIRO))
		{
			removeItem(TipoAcaoFinanceiro.DEVOLUCAO);
		}

		// One inactive feature hides four entries, covering the advance and advance payment for
		// both client and supplier.
		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ADIANTAMENTO))
		{
			removeItem(TipoAcaoFinanceiro.ADIANTAMENTO_CLIENTE);
			removeItem(TipoAcaoFinanceiro.ADIANTAMENTO_FORNECEDOR);
			removeItem(TipoAcaoFinanceiro.PAGAMENTO_ADIANTAMENTO_CLIENTE);
			removeItem(TipoAcaoFinanceiro.PAGAMENTO_ADIANTAMENTO_FORNECEDOR);
		}
	}

	/**
	 * Popula o combo com as opcoes do local e tipo de uso e seleciona a acao informada, se houver.
	 */
	public void populaListaValoresPorLocalUsoTipoUso(final LocalUsoTipoDocumentoFinanceiro localUso,
			final TipoUsoTipoDocumentoFinanceiro tipoUso,
			final TipoAcaoFinanceiro acao)
	{
		// A null argument, or a null or empty option list, leaves the current items and selection
		// untouched.
		if (localUso != null && tipoUso != null)
		{
			final List<TipoAcaoFinanceiro> opcoes = TipoAcaoFinanceiro.getListaOpcoes(localUso, tipoUso);
			if (!Util.listNullOrEmpty(opcoes))
			{
				// The list is replaced before setValor, so the requested action is looked up among
				// the new options only.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{

						setListaValores(opcoes.toArray(new TipoAcaoFinanceiro[opcoes.size()]));

						if (acao != null)
						{
							setValor(acao);
						}
					}
				});

			}
		}

	}

}
