/*
 * Describes one installment, the parcela element, with its number, amount and due date. The amount
 * and date are written and read through XStreamBigDecimalComVirgulaConverter and
 * XStreamLocalDateStringConverter, so those converters set their text form. ParcelasIPM collects
 * these objects into its list. The class also offers a static decode that reverses a two-constant
 * XOR, and four static methods that only cast their argument to String.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComVirgulaConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateStringConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Modelo de organização das informações da parcela da NFSe usando o provedor IPM.
 *
 ***/
@XStreamAlias("parcela")
public class ParcelaIPM {

    private Integer numero;
    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal valor;
    /**
     * The name data_vencimento is the element name XStream writes; a null date is not written at
     * all.
     */
    @XStreamConverter(XStreamLocalDateStringConverter.class)
    private LocalDate data_vencimento;
    
    
    public Integer getNumero() {
        return numero;
    }

    public void setNumero(Integer numero) {
        this.numero = numero;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public LocalDate getData_vencimento() {
        return data_vencimento;
    }

    public void setData_vencimento(LocalDate data_vencimento) {
        this.data_vencimento = data_vencimento;
    }
    
    // Decodifica um texto ofuscado por XOR, alternando duas chaves fixas a partir do fim
    public static String decode(Object encoded) {
        
        String text = (String) encoded;
        char[] arr = new char[text.length()]; 
        int i = text.length() - 1; 
        // The same scheme as NfseTributacaoRegularIbsCbsIPM.decode with other constants: the last
        // char and every second one before it use n, and the rest use m. For a 3-char text,
        // indexes 2 and 0 use n and index 1 uses m. XORing twice with the same constant restores a
        // char, so decode reverses its own output.
        int n = 40;
        int m = 121;
        
        for (;;) {
            if (i < 0)
                break;
            arr[i] = (char) (text.charAt(i--) ^ n);
            if (i < 0)
                break;
            arr[i] = (char) (text.charAt(i--) ^ m);
        }
        
        return new String(arr);
        
    }
    

    /**
     * This method and the three below return the argument cast to String: null comes back as null,
     * and any non-String throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String texto(Object texto) {
        return (String) texto;
    }

    public static String nomeParcela(Object texto) {
        return (String) texto;
    }
}
