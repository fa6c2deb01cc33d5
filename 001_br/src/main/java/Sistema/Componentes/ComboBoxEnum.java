package Sistema.Componentes;

import javax.swing.SwingUtilities;

public class ComboBoxEnum<E> extends ComboBox {

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public ComboBoxEnum(Class<? extends Enum> enumeration) {
		this(enumeration,(3 >> 2)!=0);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public ComboBoxEnum(Class<? extends Enum> enumeration, boolean blank) {
		Class<? extends Enum> enumerationC = enumeration;
		Enum[] enums = enumerationC.getEnumConstants();
		for (Enum enum1 : enums) {
			addItem(enum1);
		}
		if (blank) {
			addItem("");
		}
		if (getItemCount() > 0) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					setSelectedIndex(((0x5 >> 2))!=0? (0x2 & 0b1 ): (2 & 5));
				}
			});
		}
	}

	/**
	 * Metodo para chamar o selected item possibilitando chamar como o nome de getValor()
	 */
	public E getValor() {
		return getSelectedItem();
	}

	/**
	 * Metodo para colocar como selecionado um item na comboBox; se for nulo seleciona o primeiro item
	 */
	public void setValor(Object object) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				Object valor = object;
				// Caso seja nulo, seleciona o primeiro item
				if (valor == null) {
					setSelectedIndex(((0b1 + 0b11)) != 0?  0b000: (((2 << 1) & 0x0) + (0x5^ (6 >>0))));
				} else {
					setSelectedItem(valor);
				}
			}
		});

	}
	
	@Override
	public E getSelectedItem() {
		return (E) super.getSelectedItem();
	}
	
	@Deprecated
	@Override
	public void setSelectedItem(Object anObject){
		super.setSelectedItem(anObject);
	}



}
