package br.telnerio.desktop;

import com.jidesoft.grid.NumberCellEditor;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

/**
 * 
 * CellEditor para componente de preco.
 * 
 * 
 */
public class BigDecimalCellEditor extends NumberCellEditor {

	public static final long serialVersionUID = -4615263404754301033L;
	private UnicoNumberField numberField;

	/**
	 * 
	 * Constructor com a mascara do campo.
	 */
	public BigDecimalCellEditor(String mascara) {
		super(BigDecimalCellEditor.class);
		getNumberField().setFormato(mascara);
	}
	
	/**
	 * Configura o formato com a quantidade de inteiros e decimais.
	 * @param inteirosMoeda
	 * @param decimaisMoeda
	 */
	public BigDecimalCellEditor(int inteirosMoeda, int decimaisMoeda) {
		super();
		getNumberFieldDecimal(inteirosMoeda, decimaisMoeda).setFormato(inteirosMoeda, decimaisMoeda);
	}

	/**
	 * Metodo para obtencao do NumberField
	 * 
	 * @return NumberField
	 */
	public UnicoNumberField getNumberField() {
		if (this.numberField == null) {
			this.numberField = new UnicoNumberField("MOEDA", "");
			this.numberField.setColorirComponenteComFoco(false);
			this.numberField.setBorder(BorderFactory.createEmptyBorder());
		}
		return this.numberField;
	}
	
	public UnicoNumberField getNumberFieldDecimal(int inteirosMoeda, int decimaisMoeda) {
		if (this.numberField == null) {
			this.numberField = new UnicoNumberField(inteirosMoeda, decimaisMoeda, "");
			this.numberField.setColorirComponenteComFoco(false);
			this.numberField.setBorder(BorderFactory.createEmptyBorder());
		}
		return this.numberField;
	}

	/**
	 * 
	 * @see com.jidesoft.grid.NumberCellEditor#createTextField()
	 */
	@Override
	protected JTextField createTextField() {
		return getNumberField();
	}

	/**
	 * 
	 * @see com.jidesoft.grid.NumberCellEditor#setCellEditorValue(java.lang.Object)
	 */
	@Override
	public void setCellEditorValue(Object value) {
		getNumberField().setValor(value);
	}

	/**
	 * 
	 * @see com.jidesoft.grid.NumberCellEditor#getCellEditorValue()
	 */
	@Override
	public Object getCellEditorValue() {
		return getNumberField().getValor();
	}

	/**
	 * metodo para alterar a máscara
	 * 
	 * @param formato
	 */
	public void setMascara(String formato) {
		getNumberField().setMascara(formato);
	}

}
