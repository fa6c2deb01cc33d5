/*
 * Collects menu options in the order they are added and passes that list to the main menu panel
 * when construir is called. habilitaESC and the two-argument habilitaOpcao both pass through to
 * the three-argument form, which defaults the type to NEUTRO. Duplicate codes are not checked and
 * are added again.
 */
package Sistema.View;

import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Control.PdvControl;

import java.util.ArrayList;
import java.util.List;

public class MenuOrdenadoBuilder {
    /**
     * Resolved once, when the class is initialised, so every builder talks to the same controller.
     */
    private static final PdvControl PC = PdvControl.getPdvControl();
    
    private List<OpcaoMenu> opcoes = new ArrayList<>();

    public void habilitaESC(String texto) {
        // 0x5e0b & 0x25f7 evaluates to 1027, the code used for this option.
        habilitaOpcao(0x5e0b & 0x25f7, texto);
    }
    
    public void habilitaOpcao(int codigo, String texto) {
        habilitaOpcao(codigo, texto, TipoBotaoPdv.NEUTRO);
    }
    
    public void habilitaOpcao(int codigo, String texto, TipoBotaoPdv tipo) {
        OpcaoMenu opcao = new OpcaoMenu(codigo, texto, tipo);
        this.opcoes.add(opcao);
    }
    
    public void construir() {
        PC.getPainelMenu().iniciaMenu(this.opcoes);
    }
}
