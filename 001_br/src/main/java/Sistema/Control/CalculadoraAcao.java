/*
 * Shows a calculator screen for FechamentoPdvNovoAcao, with an enlarged display, ESC and function
 * option 3. Option 3 confirms a positive total, saves the calculator object in the PC and hands
 * the total to lancarFechamento. ESC restores the display and returns to the same action without
 * saving anything.
 */
package Sistema.Control;

import Sistema.RN.Estacionamento.LancaItemEstacionamento;
import Sistema.RN.Fechamento.ValidaRegistroUsuario;
import Sistema.View.CalculadoraView;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.awt.event.KeyEvent;

public class CalculadoraAcao extends AbstractAcaoFormPanel<CalculadoraView> {

    private FechamentoPdvNovoAcao acaoRetorno;

    CalculadoraAcao(FechamentoPdvNovoAcao acaoRetorno) {
        this.acaoRetorno = acaoRetorno;
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(ValidaRegistroUsuario.IIiiIiiIIiIi(""), getClass().getSimpleName());

        getPC().ampliaPainelAreaDisplay();
        setFormPanel(new CalculadoraView());

        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(LancaItemEstacionamento.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaOpcao(3, ValidaRegistroUsuario.IIiiIiiIIiIi(""));

        getFormPanel().getTxtUmCent().requestFocus();
    }

    @Override
    public void trataRequisicaoFuncao(int tecla) throws UnicoMensagemUsuarioException {
        if (tecla == 3) {
            BigDecimal total = getFormPanel().getTotal();

            // A zero or negative total is ignored without a prompt; the confirmation text includes
            // the formatted total.
            if (total.compareTo(BigDecimal.ZERO) > 0 && getPC().confirma(LancaItemEstacionamento.IIiiIiiIIiIi(""), ValidaRegistroUsuario.IIiiIiiIIiIi(""), LancaItemEstacionamento.IIiiIiiIIiIi("") + Util.formataNumero(total, ValidaRegistroUsuario.IIiiIiiIIiIi("")) + LancaItemEstacionamento.IIiiIiiIIiIi(""), true)) {
                // Saved only after confirmation, before closing starts with the total.
                getPC().setCalculadora(getFormPanel().getObjeto());
                acaoRetorno.lancarFechamento(total);
            }
        }
    }

    @Override
    public void trataRequisicaoControle(int tecla) throws UnicoMensagemUsuarioException {
        if (tecla == KeyEvent.VK_ESCAPE) {
            // Restored before the return action runs, so that it finds the display at its normal
            // size.
            getPC().restauraPainelAreaDisplay();
            getPC().executaAcao(acaoRetorno);
        }
    }
}
