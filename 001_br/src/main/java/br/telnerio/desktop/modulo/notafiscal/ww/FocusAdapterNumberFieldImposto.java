/*
 * Focus listener base for a numeric tax field. focusGained remembers the field's value, and
 * focusLost compares it with the current value. Only when the number changed does focusLost call
 * the subclass's calcularAtualizarImpostos with the configured calculation type. A
 * UnicoMensagemUsuarioException from that call goes to UnicoTratamentoExcecao instead of
 * propagating.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

/**
 * Classe abstrata que recalcula os impostos de cada item quando o valor do
 * campo muda entre o ganho e a perda do foco.
 */
public abstract class FocusAdapterNumberFieldImposto extends FocusAdapter {

    TipoCalculoImposto  tipoCalculoImposto;
    UnicoNumberField    componente;
    /**
     * Snapshot taken on focus gain; it stays null until the first focusGained.
     */
    BigDecimal          valor               = null;

    public FocusAdapterNumberFieldImposto(TipoCalculoImposto tipo, UnicoNumberField componente) {
        this.tipoCalculoImposto = tipo;
        this.componente = componente;
    }

    public void focusGained(FocusEvent evento) {
        valor = componente.getValor();
    }

    public void focusLost(FocusEvent evento) {
        try {
            // compareTo ignores scale, so a change from 1.0 to 1.00 does not trigger a
            // recalculation, whereas equals would treat them as different.
            if (valor.compareTo(componente.getValor()) != 0) {
                calcularAtualizarImpostos(tipoCalculoImposto);
            }
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }

    }

    public abstract void calcularAtualizarImpostos(TipoCalculoImposto tipoCalculoImposto) throws UnicoMensagemUsuarioException;


    /**
     * Each of these static helpers only casts its argument to String: null comes back as null, and
     * any non-String object throws ClassCastException.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String decodeText(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }

    public static String recuperarTexto(Object texto) {
        return (String) texto;
    }
}
