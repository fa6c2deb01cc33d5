/*
 * Maps the detEvento element for XStream through four child-event fields, each bound to its own
 * element alias, so whichever field is set is written under that name and null fields produce no
 * element. The class also carries two static string helpers that never touch these fields.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "detEvento")
public class DetalheEventoCTe {

    @XStreamAlias(value = "evCCeCTe")
    private EventoCCeCTe eventoCCeCTe;

    @XStreamAlias(value = "evCancCTe")
    private EventoCancelamentoCTe eventoCancelamento;

    @XStreamAlias(value = "evPrestDesacordo")
    private EventoPrestacaoDesacordo eventoDesacordo;

    @XStreamAlias(value = "evCancPrestDesacordo")
    private EventoCancelamentoPrestacaoDesacordo eventoCancelamentoDesacordo;

    public EventoCCeCTe getEventoCCeCTe() {
        return eventoCCeCTe;
    }

    public void setEventoCCeCTe(EventoCCeCTe eventoCCeCTe) {
        this.eventoCCeCTe = eventoCCeCTe;
    }

    public EventoCancelamentoCTe getEventoCancelamento() {
        return eventoCancelamento;
    }

    public void setEventoCancelamento(EventoCancelamentoCTe eventoCancelamento) {
        this.eventoCancelamento = eventoCancelamento;
    }

    public EventoPrestacaoDesacordo getEventoDesacordo() {
        return eventoDesacordo;
    }

    public void setEventoDesacordo(EventoPrestacaoDesacordo eventoDesacordo) {
        this.eventoDesacordo = eventoDesacordo;
    }

    public EventoCancelamentoPrestacaoDesacordo getEventoCancelamentoDesacordo() {
        return eventoCancelamentoDesacordo;
    }

    public void setEventoCancelamentoDesacordo(EventoCancelamentoPrestacaoDesacordo eventoCancelamentoDesacordo) {
        this.eventoCancelamentoDesacordo = eventoCancelamentoDesacordo;
    }

    // Walks the string from the end, XOR-ing characters alternately with 16 and 81
    public static String decodificar(Object variavel){
        // The cast throws ClassCastException for any non-String argument, and a null argument
        // fails with NullPointerException on the length call below.
        String str = (String) variavel;
        char[] c = new char[str.length()];
        for (int i = str.length() - 1; i >= 0; ) {
          c[i] = (char) (str.charAt(i--) ^ 16);
          // Ends the loop for odd-length input: with length 3, index 2 takes XOR 16, index 1 takes
          // XOR 81, index 0 takes XOR 16, and i then drops to -1 here. An even length ends through
          // the loop condition instead.
          if (i < 0) {
            break;
          }
          c[i] = (char) (str.charAt(i--) ^ 81);
        }
        return new String(c);
    }

    /**
     * Returns its argument cast to String, unchanged; a non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
