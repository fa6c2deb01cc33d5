package br.telnerio.desktop;

import br.telnerio.commons.core.util.BeanUtil;

/**
 * classe extendida do UnicoComboBox que implementa um combo com itens "objetos"
 * Faz a entrada e saida de valores 
 * 
 * Deve ser setado o campo "campoValorObjeto" que será acessado para obter/setar o valor
 */
public class UnicoComboBoxObjeto extends UnicoComboBox {

	public static final long serialVersionUID = 6797894045838202501L;
	
	private String campoValorObjeto; 
	
	public UnicoComboBoxObjeto(String raw) {
		super(raw);
	}
	
	/**
	 * Método que obtem o valor do objeto quando selecionado no combo
	 */
	@Override
	public Object getValor() {
		Object valor = null;
		if(getSelectedIndex() > -1) {
			valor = BeanUtil.get(getSelectedItem(), campoValorObjeto, new Object[0]);
		}	
		return valor;
	}
	
	/**
	 * Método para setar o objeto selecionado conforme o valor do "campoValorObjeto"
	 */
	@Override
	public void setValor(Object value) {
		if(value == null){
			return;
		}
		for(int i=0; i<getModel().getSize(); i++){
			Object o = getModel().getElementAt(i);
			if(o != null 
					&& BeanUtil.get(o, campoValorObjeto, new Object[0]).equals(value)){
				setSelectedItem(o);
				break;
			}
		}
	}
	
	public void setCampoValorObjeto(String campoValorObjeto) {
		this.campoValorObjeto = campoValorObjeto;
	}

}
