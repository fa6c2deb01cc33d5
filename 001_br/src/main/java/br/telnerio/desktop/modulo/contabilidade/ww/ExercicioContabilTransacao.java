/*
 * Opens one accounting exercise in a printable transaction window whose form is
 * ExercicioContabilView and whose business rule is the exercise singleton. After the inherited id
 * binding, any mode other than 0 loads the exercise by the bound id and copies its closing date
 * into the form's date field as both its default and its current value. In every mode that field
 * is then disabled.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ExercicioContabilRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ExercicioContabilTransacao extends JanelaTransacao<ExercicioContabilView>{

	public static final long serialVersionUID = -8639777993816219878L;
	
	public ExercicioContabilTransacao(String id, String descricao){
		super(id, descricao);
		this.setTransacaoImprimivel(true);
		this.setFormPanel(new ExercicioContabilView());
		this.setRegraNegocio(ExercicioContabilRN.getInstance());
	}

	@Override
	public void setIdBinding(Object obj) throws UnicoMensagemUsuarioException{
		super.setIdBinding(obj);
		
		if(this.getModo() != 0){
			// The bound object must be a Long here, or this cast throws ClassCastException.
			Long exercicioId = (Long)obj;
			ExercicioContabilRN exercicioContabilRN = ExercicioContabilRN.getInstance();
			ExercicioContabil exercicioContabil = exercicioContabilRN.buscarPorId(exercicioId);
			
			if(exercicioContabil != null){
				this.getFormPanel().getEditDataEncerramento().setValorDefault(exercicioContabil.getDataEncerramento());
				this.getFormPanel().getEditDataEncerramento().setValor(exercicioContabil.getDataEncerramento());
			}
		}
		
		this.getFormPanel().getEditDataEncerramento().setEnabled(false);
	}
}
