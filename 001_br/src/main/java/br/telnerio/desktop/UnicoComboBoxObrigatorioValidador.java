/*
 * Checks the required-field rule that every UnicoComboBox registers on itself. When the combo is
 * required and the text is null or empty, it throws a user message built around getMsgObrigatorio,
 * which falls back to the hint.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;

class UnicoComboBoxObrigatorioValidador implements UnicoValidadorListener
{

	private final UnicoComboBox comboBox;

	UnicoComboBoxObrigatorioValidador(final UnicoComboBox comboBox)
	{
		this.comboBox = comboBox;
	}

	@Override
	public void validaCampo(final UnicoFormComponent component, final String valor) throws UnicoMensagemUsuarioException
	{
		// Only empty text fails; whitespace-only text passes this check.
		if (comboBox.isObrigatorio() && (valor == null || valor.equalsIgnoreCase("")))
		{
			throw new UnicoMensagemUsuarioException(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""),
					new StringBuilder().append(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("")).append(comboBox.getMsgObrigatorio())
							.append(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""))
							.toString());
		}
	}

}
