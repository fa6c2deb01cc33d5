/*
 * Defines a changeset class whose executa method calls inherited AbstractChangeSet helpers in a
 * fixed sequence: adicionarColuna 53 times, alterarColuna once and adicionarChaveEstrangeira three
 * times. Each call's arguments come from IiIIiiiiiiIiiI on PreferenciaController or
 * ConsultarLoteRpsRespostaGiss, or from a literal. The class keeps no state of its own, so
 * everything it does depends on the inherited helpers and the order of the calls below. The
 * @DBChangeset annotation gives the class the string "6.12.79", which Changeset432841 also
 * carries.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.ConsultarLoteRpsRespostaGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.controller.PreferenciaController;

/**
 * The annotation value is the only data this class attaches to itself; this class and
 * Changeset432841 share "6.12.79".
 */
@DBChangeset("6.12.79")
public class Changeset432181 extends AbstractChangeSet {
    /**
     * The body runs top to bottom with no branches or loops. If any helper throws
     * UnicoMensagemUsuarioException, it propagates out of executa and none of the later calls run,
     * so the earlier requests may already have been made when the error arrives.
     */
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The first six column calls pass a literal as their first argument, and only the second
        // argument is computed.
        adicionarColuna("", ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));

        adicionarColuna("", PreferenciaController.IiIIiiiiiiIiiI(""));
        adicionarColuna("", ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));

        adicionarColuna("", PreferenciaController.IiIIiiiiiiIiiI(""));
        adicionarColuna("", ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));

        // This is the only alterarColuna call in executa. It runs after the five adicionarColuna
        // calls above it and before the one below, so moving it changes the order in which the
        // inherited helpers receive these requests.
        alterarColuna("", PreferenciaController.IiIIiiiiiiIiiI(""));
        adicionarColuna("", ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));

        // From here on, both arguments are computed by Java's left-to-right argument evaluation.
        // The call on PreferenciaController runs first, then the one on
        // ConsultarLoteRpsRespostaGiss, and only then is adicionarColuna invoked.
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));

        // The first two adicionarChaveEstrangeira calls come only after the 45 adicionarColuna
        // calls above them. They take the same two computed arguments in the same order.
        adicionarChaveEstrangeira(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarChaveEstrangeira(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));

        // Eight more adicionarColuna calls sit between the first pair of adicionarChaveEstrangeira
        // calls and the final one.
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        adicionarColuna(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));

        // This third adicionarChaveEstrangeira call is the last step. If it returns without
        // throwing, executa completes normally.
        adicionarChaveEstrangeira(PreferenciaController.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
    }
}
