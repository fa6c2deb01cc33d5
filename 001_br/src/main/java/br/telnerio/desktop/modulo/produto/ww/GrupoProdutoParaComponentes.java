/*
 * Collects pairs of form component and value, each with an optional converter, and later writes
 * them in the order they were added. If any value counts as empty, setarValoresParaComponentes
 * first asks a yes/no question. A yes means empty values are written too; otherwise their
 * components are left as they are. The static decodificar XORs a string with a key built from its
 * caller's class and method names.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import evdemex.view.ImplantarHashPafNfce;

public class GrupoProdutoParaComponentes {

    private List<GrupoComponenteValor> listaComponenteValor;

    /**
     * Adds a pair whose value is written unchanged.
     */
    void add(UnicoFormComponent componente, Object valor) {
        this.add(componente, valor, null);
    }

    void add(UnicoFormComponent componente, Object valor, ConversorValor conversorValor) {
        this.getListaComponenteValor().add(new GrupoComponenteValor(componente, valor, conversorValor));
    }

    private boolean existeValorNulo() {
        return this.getListaComponenteValor()
                .stream()
                .anyMatch(this::valorVazio);
    }

    /**
     * A String is empty when null or blank-length, a Long or BigDecimal when null or zero as Util
     * judges it, and any other type only when null, so Boolean false does not count as empty.
     */
    private boolean valorVazio(GrupoComponenteValor componenteValor) {
        if (componenteValor.valor instanceof String) {
            return Util.stringNullOrEmpty((String) componenteValor.valor);
        } else if (componenteValor.valor instanceof Long) {
            return Util.longNullOuZero((Long) componenteValor.valor);
        } else if (componenteValor.valor instanceof BigDecimal) {
            return Util.bigDecimalNullOrZero((BigDecimal) componenteValor.valor);
        } else {
            return componenteValor.valor == null;
        }
    }

    boolean setarValoresParaComponentes() {
        // Stays false when no value is empty, so the method then returns false even though every
        // value was written.
        boolean resposta = false;

        if (this.existeValorNulo()) {
            // Only a dialog result of 0 counts as yes; any other answer leaves empty values
            // unwritten.
            resposta = MensagemSistema.showMensagemPerguntaYESNO(AtualizacaoBase.IIiiIiiiiIIii(""),
                    ImplantarHashPafNfce.IIiiIiiiiIIii("")) == 0;
        }

        for (GrupoComponenteValor componenteValor : this.getListaComponenteValor()) {
            // Example: for the values "A", 0L and null with the answer no, only "A" is written;
            // with yes, all three are written.
            if (this.valorVazio(componenteValor) && !resposta) {
                continue;
            }

            if (componenteValor.conversorValor == null) {
                componenteValor.component.setValor(componenteValor.valor);
            } else {
                // The converter receives the raw value, empty or not, and the component gets
                // whatever the converter returns.
                componenteValor.component.setValor(componenteValor.conversorValor.converte(componenteValor.valor));
            }

            // Validity is judged from the raw value, not the converted one, so an empty value
            // written after a yes is not marked valid.
            if (!this.valorVazio(componenteValor)) {
                componenteValor.component.marcarValido();
            }
        }

        return resposta;
    }

    private List<GrupoComponenteValor> getListaComponenteValor() {
        if (listaComponenteValor == null) {
            listaComponenteValor = new ArrayList<>();
        }
        return listaComponenteValor;
    }

    private static class GrupoComponenteValor {

        private Object valor;
        private UnicoFormComponent component;
        private ConversorValor conversorValor;

        GrupoComponenteValor(UnicoFormComponent component, Object valor, ConversorValor conversorValor) {
            this.valor = valor;
            this.component = component;
            this.conversorValor = conversorValor;
        }
    }

    public interface ConversorValor {

        Object converte(Object valor);
    }

    // The key is the calling class name followed by the calling method name
    public static String decodificar(Object obj) {

        String tempKey = "";
        // Index 1 of a new throwable's stack trace is the method that called this one, so the key
        // and the result change if the call is moved into another method.
        StackTraceElement[] stackTraceElements = new LinkageError().getStackTrace();

        tempKey += stackTraceElements[-(-1)].getClassName() + stackTraceElements[-(-1)].getMethodName();
        char[] result;

        // 5 >> 2 is 1, so cy starts at the key's last index and wraps back to it after passing 0.
        int paddingLength
                = (tempKey.length() - (5 >> 2));

        String k = tempKey;

        // A non-String obj throws ClassCastException here, and a null obj throws
        // NullPointerException at valor.length().
        String valor = (String) obj;

        // An empty input skips the loop and produces an empty string.
        result = new char[valor.length()];

        int _xor_ = (-(-3) ^ -(-5)) << (-(-4)) ^ -(-2) << (-(-1));
        int _5xor_ = -(-1) << (-(-3)) ^ (-(-4));
        int _6xor_ = -(-4) << -(-3) ^ (5 >> 1 ^ -(-5));

        int cy = paddingLength;
        int sz = paddingLength;

        // Walks the text backwards, two chars per key position, cycling the key from its end
        for (int i = valor.length() - -(-1); i >= 0;) {
            // Counting from the end, each pair of chars shares one key char: the later char uses
            // _5xor_ and the earlier one uses _6xor_. For example, with length 3, indexes 2 and 1
            // use key char cy, and index 0 uses cy - 1.
            result[i] = (char) (_5xor_ ^ (valor.charAt(i) ^ k.charAt(cy)));
            if (--i < 0) {
                break;
            }

            result[i] = (char) (_6xor_ ^ (valor.charAt(i) ^ k.charAt(cy)));
            i--;
            cy--;
            if (cy < 0) {
                cy = sz;
            }
        }

        return new String(result);
    }
    
}
