/*
 * Renders table cells holding BigDecimal values as text formatted by one of seven DecimalFormat
 * patterns. The pattern is picked by an index that is either a fixed count set at construction or
 * the value's own scale. setup() runs before the constructor stores its arguments, so the
 * mostrarZero = true it assigns is always replaced by the caller's choice. Null cells get a
 * decoded text, and non-BigDecimal values keep the text the superclass set.
 */
package Sistema.Componentes;

import Sistema.Control.GravaSupervisorControlePdv;
import Sistema.WS.Printerready;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Utilizado para mascarar os valores decimais da tabela de estoque
 */
public class SaldoEstoqueCellRenderer extends DefaultTableCellRenderer {

	/**
	 * Indexed by the decimal count handed to renderer(); setup() fills indexes 0 to 6.
	 */
	private DecimalFormat[] decimalFormat;
	private boolean mostrarZero;
	/**
	 * A value of -1 means each cell uses its value's own scale; zero or more forces that index for
	 * every cell.
	 */
	private int decimais;
	
	public SaldoEstoqueCellRenderer() {
		this(false, -1);
	}

	public SaldoEstoqueCellRenderer(boolean mostrarZeros) {
		this(mostrarZeros, -1);
	}

	public SaldoEstoqueCellRenderer(boolean mostrarZeros, int decimais) {
		super();
		setup();
		mostrarZero = mostrarZeros;
		this.decimais = decimais;
	}
	
    @Override
    public Component getTableCellRendererComponent(JTable table, 
        Object value, boolean isSelected, boolean hasFocus, 
        int row, int column) {
        Component componente = this;    
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, 
            row, column);
        if (value == null){
            setValue(GravaSupervisorControlePdv.decodificar(""));
            return componente;
        }
        if (value instanceof BigDecimal) {
        	BigDecimal valor = (BigDecimal) value;
        	// Example: with decimais at -1, the value 12.50 has scale 2 and is formatted by
        	// decimalFormat[2].
        	if (decimais > -1) {
        		renderer(valor, decimais);
        	}else {        		
        		renderer(valor, valor.scale());
        	}
        }
        return componente;
    }
    
    /**
     * An index of 7 or more skips all branches, leaving the text the superclass set and its
     * alignment unchanged.
     */
    private void renderer(BigDecimal valor, int qtdDcimais) {    
        if (qtdDcimais < decimalFormat.length) {
        	if (mostrarZero) {
        		setValue(decimalFormat[qtdDcimais].format(valor));
        		setHorizontalAlignment(SwingConstants.RIGHT);
        		return;
        	}        	
            // When zeros are hidden, any zero value renders as an empty cell; compareTo ignores
            // scale, so 0 and 0.00 both match.
            if (valor.compareTo(BigDecimal.ZERO)==0){
                setValue("");
                return;
            }
            setValue(decimalFormat[qtdDcimais].format(valor));
            setHorizontalAlignment(SwingConstants.RIGHT);               
        }        
    }    	
    
    private void setup() {
    	mostrarZero = true;
    	decimalFormat = new DecimalFormat[7];  
        decimalFormat[0] = new DecimalFormat(Printerready.decodificar(""));
        decimalFormat[1] = new DecimalFormat(GravaSupervisorControlePdv.decodificar(""));
        decimalFormat[2] = new DecimalFormat(Printerready.decodificar(""));
        decimalFormat[3] = new DecimalFormat(GravaSupervisorControlePdv.decodificar(""));
        decimalFormat[4] = new DecimalFormat(Printerready.decodificar(""));
        decimalFormat[5] = new DecimalFormat(GravaSupervisorControlePdv.decodificar(""));
        decimalFormat[6] = new DecimalFormat(Printerready.decodificar(""));
    }
}
