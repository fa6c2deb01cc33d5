/*
 * Builds the Controle for a widget by switching on its tipo, in two variants that share the same
 * nine cases and controller classes. construirControleViewTabela pairs each controller with a new
 * WidgetRestView, while construirControleViewDekstop picks a Swing view per tipo, so the data
 * query a widget gets does not depend on the variant, only its view does. The class also holds
 * string helpers: one applies an alternating XOR to a string and three return their argument cast
 * to String.
 */
package br.telnerio.desktop.modulo.cockpit.core.app.widget.controle;

import br.telnerio.commons.domain.pojo.Widget;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.view.WidgetRestView;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.view.swing.ContasPagarReceberView;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.view.swing.FluxoCaixaView;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.view.swing.RankingProdutosView;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.view.swing.VendasPorHorarioView;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.view.swing.VendasView;

public class ControleFactory {

    /**
     * The private constructor leaves the class usable only through its static methods.
     */
    private ControleFactory() {
    }

    public static Controle construirControleViewTabela(Widget widget) {
        // Stays null when the tipo matches no case, so callers get null for any unlisted tipo; a
        // null tipo instead throws NullPointerException at the switch.
        Controle controle = null;
        switch (widget.getTipo()) {
            // Every case creates its own WidgetRestView for the same widget; only the controller
            // class, and with it the DAO query, changes between cases.
            case VENDAS:
                controle = new VendasControle(widget, new WidgetRestView(widget));
                break;
            case TICKET_MEDIO:
                controle = new TicketMedioControle(widget, new WidgetRestView(widget));
                break;
            case INADIMPLENCIA:
                controle = new InadimplenciaControle(widget, new WidgetRestView(widget));
                break;
            case CONTAS_PAGAR:
                controle = new ContasPagarControle(widget, new WidgetRestView(widget));
                break;
            case CONTAS_RECEBER:
                controle = new ContasReceberControle(widget, new WidgetRestView(widget));
                break;
            case RANKING_PRODUTOS:
                controle = new RankingProdutosControle(widget, new WidgetRestView(widget));
                break;
            case FLUXO_CAIXA:
                controle = new FluxoCaixaControle(widget, new WidgetRestView(widget));
                break;
            case ATRASADOS:
                controle = new AtrasadosControle(widget, new WidgetRestView(widget));
                break;
            case VENDAS_POR_HORARIO:
                // Last case, so leaving the switch needs no break.
                controle = new VendasPorHorarioControle(widget, new WidgetRestView(widget));
        }
        return controle;
    }

    public static Controle construirControleViewDekstop(Widget widget) {
        // Stays null for a tipo outside the nine cases, as in the table variant.
        Controle controle = null;
        switch (widget.getTipo()) {
            case VENDAS:
                controle = new VendasControle(widget, new VendasView(widget));
                break;
            // TICKET_MEDIO reuses VendasView, and INADIMPLENCIA, CONTAS_PAGAR, CONTAS_RECEBER and
            // ATRASADOS all share ContasPagarReceberView, so one view class renders the rows of
            // several different queries.
            case TICKET_MEDIO:
                controle = new TicketMedioControle(widget, new VendasView(widget));
                break;
            case INADIMPLENCIA:
                controle = new InadimplenciaControle(widget, new ContasPagarReceberView(widget));
                break;
            case CONTAS_PAGAR:
                controle = new ContasPagarControle(widget, new ContasPagarReceberView(widget));
                break;
            case CONTAS_RECEBER:
                controle = new ContasReceberControle(widget, new ContasPagarReceberView(widget));
                break;
            case RANKING_PRODUTOS:
                controle = new RankingProdutosControle(widget, new RankingProdutosView(widget));
                break;
            case FLUXO_CAIXA:
                controle = new FluxoCaixaControle(widget, new FluxoCaixaView(widget));
                break;
            case ATRASADOS:
                controle = new AtrasadosControle(widget, new ContasPagarReceberView(widget));
                break;
            case VENDAS_POR_HORARIO:
                controle = new VendasPorHorarioControle(widget, new VendasPorHorarioView(widget));
        }
        return controle;
    }

    // Walks the string from its last character, XOR-ing characters alternately with two keys
    public static String decodificar(final Object e) {
        // A non-String argument throws ClassCastException here, and a null one fails at length().
        String u = (String)e;
        int s = u.length();
        char[]r = new char[s];
        // e0 goes to the last character and every second one before it, f0 to the rest, so the key
        // a character gets depends on its distance from the end, not on its index.
        int e0 = 89;
        int f0 = 108;
        int i = s - 1;
        // An empty string skips the loop and returns an empty string.
        while(i >= 0) {
            r[i] = (char)(u.charAt(i) ^ e0);
            i--;
            // Needed for odd lengths: with length 3, index 2 gets e0, index 1 f0, index 0 e0, and
            // then i is -1 so the f0 step must not run.
            if(i < 0)
                break;
            r[i] = (char)(u.charAt(i) ^ f0);
            i--;
        }
        return new String(r);
    }

    /**
     * Returns the argument unchanged, only cast to String; null comes back as null and any other
     * type throws ClassCastException.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    /**
     * The same plain cast, with no transformation of the text.
     */
    public static String decodeString(Object texto) {
        return (String) texto;
    }

    /**
     * The same plain cast, with no transformation of the text.
     */
    public static String literal(Object texto) {
        return (String) texto;
    }
}
