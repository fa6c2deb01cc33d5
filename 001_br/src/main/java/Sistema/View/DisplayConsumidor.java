package Sistema.View;

import javax.swing.JPanel;

/**
 * Painel da area de display do PDV que tambem tem uma versao para o monitor do consumidor.
 */
public interface DisplayConsumidor {

    /**
     * @return o painel exibido no monitor do consumidor
     */
    JPanel construirPanelPrincipal();
}
