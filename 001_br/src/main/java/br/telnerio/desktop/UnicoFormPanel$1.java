/*
 * Validator that setComponenteSequenciador places at position 0 of the sequencer component's
 * validator list. When the incoming value is null, whitespace or equal to a helper string, and the
 * component is enabled, it asks the transaction's business rule for a unique code and writes that
 * code back into the field. In every case it then fails if the rule reports that the resulting
 * code already exists.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.Objects;

/** Gera um codigo unico quando o campo sequenciador estiver vazio e valida se o codigo ja existe.
 * 
 */
class  UnicoFormPanel$1 implements UnicoValidadorListener {
	
	/** referencia da classe UnicoFormPanel
	 * 
	 */
	final UnicoFormPanel formPanel;

	UnicoFormPanel$1(UnicoFormPanel formPanel) {
		Objects.requireNonNull(formPanel);
		this.formPanel = formPanel;
	}

	@Override
	public void validaCampo(UnicoFormComponent component, String valor)
			throws UnicoMensagemUsuarioException {
		if ((valor == null || valor.trim().isEmpty() || valor.equals(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("")))
				&& ((Component)component).isEnabled()) {
			valor = formPanel.getTransacao().getRegraNegocio().getCodigoUnico(Contexto.getInstance().getSessao(), component.getValor());
			// Number fields take a BigDecimal, so the generated code has to parse as a number for
			// them.
			if (component instanceof UnicoNumberField) {
				component.setValor(new BigDecimal(valor));
			} else {							
				component.setValor(valor);
			}						
		}
		if (formPanel.getTransacao().getRegraNegocio().existeCodigoUnico(Contexto.getInstance().getSessao(), valor)) {						
			throw new UnicoMensagemUsuarioException(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
					ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		}
	}

}
