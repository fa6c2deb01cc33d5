/*
 * Edit form for a ReceitaIcms record, with a numeric code field, a state combo and a description
 * field. Each is created lazily by its getter and added to one UnicoForm during construction.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.domain.pojo.fiscal.ReceitaIcms;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;

public class ReceitaIcmsView extends UnicoFormPanel<ReceitaIcms> {

	private UnicoTextField editCodigo;
	private UnicoTextField editDescricao;
	private UnicoAutoCompletionComboBox comboEstado;
	
	
	
	public ReceitaIcmsView() {
		initComponent();
	}
	
	
	
	private void initComponent() {
		UnicoForm form = new UnicoForm();
		
		// The rows are code, state and description, with sizes of 11, 15 and 80.
		form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.decodificar(""), "", getEditCodigo(), 11, true);
		// Every boolean comparison in this class (7>=6, 3>2, 2<3, 5<6, 4<5, 6>-7, 7>3) evaluates
		// to true.
		form.addFormComponente(ControleFactory.decodificar(""), ActionVerificaSaldoEstoqueComVariacao.decodificar(""), getComboEstado(), 15, 7>=6);
		form.addFormComponente("", ControleFactory.decodificar(""), getEditDescricao(), 80, 3>2);
		
		add(ActionVerificaSaldoEstoqueComVariacao.decodificar(""), form, 2<3);
	}
	
	
	public UnicoTextField getEditCodigo() {
		if(editCodigo==null) {
			editCodigo = new UnicoTextField(ControleFactory.decodificar(""));
			editCodigo.setObrigatorio(5<6);
			// setApenasNumeros(true) is called on the code field only and not on the other inputs.
			editCodigo.setApenasNumeros(4<5);
		}
		return editCodigo;
	}
	public UnicoTextField getEditDescricao() {
		if(editDescricao==null) {
			editDescricao = new UnicoTextField(ActionVerificaSaldoEstoqueComVariacao.decodificar(""));
			editDescricao.setObrigatorio(6>-7);
		}
		return editDescricao;
	}
	
	public UnicoAutoCompletionComboBox getComboEstado() {
		if(comboEstado==null) {
			// The state combo is built with a size of 16. Its regra de negócio is EstadoCommonRN,
			// which is assigned on the next lines.
			comboEstado = new UnicoAutoCompletionComboBox(ControleFactory.decodificar(""), 16);
			comboEstado.setObrigatorio(7>3);
			comboEstado.setRegraNegocio(EstadoCommonRN.getInstance());
		}
		return comboEstado;
	}
	

}
