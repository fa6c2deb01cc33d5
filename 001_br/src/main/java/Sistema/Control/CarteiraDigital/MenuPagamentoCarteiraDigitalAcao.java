/*
 * Builds a menu of digital wallet payment integrators and offers only those the
 * CarteiraDigitalManager reports as available. How many options end up enabled decides the next
 * step. Key 1 starts the Shipay payment action and key 2 starts the Pinbank one. ESC restores the
 * saved display area and finishes. When the menu is reopened after an integrator screen and only
 * one option exists, it backs out at once instead of reopening that same integrator.
 */
package Sistema.Control.CarteiraDigital;

import Sistema.Control.AbstractAcao;
import Sistema.Control.FinalizaAcao;
import Sistema.Model.ProdutoPdvPautaPreco;
import Sistema.RN.CateriraDigital.CarteiraDigitalManager;

import solnovex.BemaString;

import br.telnerio.commons.domain.pojo.enuns.IntegradorCarteiraDigital;

import java.util.ArrayList;
import java.util.List;
import java.awt.event.KeyEvent;

public class MenuPagamentoCarteiraDigitalAcao extends AbstractAcao {
    private static final int SHIPAY = 1;
    private static final int PINBANK = 2;
    /**
     * True when returning from an integrator screen; it stops a lone option from being chosen
     * again immediately.
     */
    private boolean voltandoIntegrador;
    /**
     * Filled by addOpcaoMenu in order. Its size selects the branch in executa.
     */
    private List<Integer> teclasHabilitadas = new ArrayList<>();

    public MenuPagamentoCarteiraDigitalAcao(boolean voltandoIntegrador) {
        this.voltandoIntegrador = voltandoIntegrador;
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(BemaString.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
        // Paired with restoreAreaDisplay in the ESC handler.
        getPC().backupAreaDisplay();
        getPC().getPainelMenu().iniciaMenu();

        addOpcaoMenu(SHIPAY, IntegradorCarteiraDigital.SHIPAY);
        addOpcaoMenu(PINBANK, IntegradorCarteiraDigital.PINBANK);

        getPC().getPainelMenu().habilitaESC(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
        // Example: with only Pinbank available the list is [2]. A fresh open goes straight to
        // PagamentoPinbankAcao; a return from an integrator takes the ESC path.
        if (voltandoIntegrador && teclasHabilitadas.size() == 1) {
            // tecla ESC
            trataRequisicaoControle(KeyEvent.VK_ESCAPE);
        } else if (teclasHabilitadas.size() == 0) {
            getPC().getPainelEntradaSaida().habilitaMensagem(BemaString.IIiiIiiIIiIi(""));
        } else if (teclasHabilitadas.size() == 1) {
            trataRequisicaoFuncao(teclasHabilitadas.get(0));
        } else {
            getPC().getPainelEntradaSaida().habilitaMensagem(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
        }
    }

    private void addOpcaoMenu(int tecla, IntegradorCarteiraDigital integrador) {
        if (CarteiraDigitalManager.getInstance().isIntegradorDisponivel(integrador)) {
            // The key number passed here is the same constant trataRequisicaoFuncao compares
            // against.
            getPC().getPainelMenu().habilitaOpcao(tecla, integrador.getDescricao());
            teclasHabilitadas.add(tecla);
        }
    }

    @Override
    public void trataRequisicaoFuncao(int tecla) {
        if (tecla == SHIPAY) {
            getPC().executaAcao(new PagamentoShipayAcao());
        }
        if (tecla == PINBANK) {
            getPC().executaAcao(new PagamentoPinbankAcao());
        }
    }

    @Override
    public void trataRequisicaoControle(int tecla) {
        // tecla ESC
        if (tecla == KeyEvent.VK_ESCAPE) {
            getPC().restoreAreaDisplay();
            getPC().executaAcao(new FinalizaAcao());
        }
    }
}
