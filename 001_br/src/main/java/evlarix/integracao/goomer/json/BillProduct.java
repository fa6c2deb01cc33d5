/*
 * Holds one bill product line as public fields and renders them on one line. toString appends the
 * fields in declaration order, each followed by text from calls that alternate between
 * SequenciaNarracaoVenda and FileUtilDesktop with an empty string.
 */
package evlarix.integracao.goomer.json;

import br.telnerio.commons.core.util.FileUtilDesktop;
import br.telnerio.commons.modulo.narracao.SequenciaNarracaoVenda;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.List;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Falso positivo porque a classe é usada pelo conversor json")
public class BillProduct {
    public String code;
    public String name;
    public Double price;
    public Double quantity;
    public String type;
    public String date;
    /**
     * Unset lists stay null, and toString then appends the text "null", as it does for unset
     * Double and String fields.
     */
    public List<BillProductExtra> extras;
    public List<String> observations;

    /**
     * <p>Método responsável por retornar o valor dos atributos da classe organizado em uma linha de texto.</p>
     *
     * @return - json: {@link String}<br> Retorna o texto de todos os atributos e valores desta classe.
     */
    @Override
public String toString() {
        StringBuilder sb = new StringBuilder();
        // 3&4 evaluates to 0, so this inserts at the start of the empty builder, acting like an
        // append.
        sb.insert(3&4, SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
        sb.append(code);
        sb.append(FileUtilDesktop.IiIIiiiiiiIiiI(""));
        sb.append(name);
        sb.append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
        sb.append(price);
        sb.append(FileUtilDesktop.IiIIiiiiiiIiiI(""));
        sb.append(quantity);
        sb.append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
        sb.append(type);
        sb.append(FileUtilDesktop.IiIIiiiiiiIiiI(""));
        sb.append(date);
        sb.append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
        // The list renders through its own toString, which for the usual list types calls each
        // element's toString.
        sb.append(extras);
        sb.append(FileUtilDesktop.IiIIiiiiiiIiiI(""));
        sb.append(observations);
        sb.append(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
        return sb.toString();
    }
}
