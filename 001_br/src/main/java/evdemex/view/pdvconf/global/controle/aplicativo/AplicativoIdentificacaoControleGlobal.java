/*
 * Keeps no model and loads or saves nothing; it only keeps the identification checkboxes and
 * fields consistent. registrarListeners ties each checkbox to its handler, and executarListener
 * runs all four handlers once so the initial state follows the same rules.
 */
package evdemex.view.pdvconf.global.controle.aplicativo;

import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.global.aplicativo.AplicativoIdentificacaoPanelGlobal;

public class AplicativoIdentificacaoControleGlobal extends PanelControle<AplicativoIdentificacaoPanelGlobal> {

    public AplicativoIdentificacaoControleGlobal(AplicativoIdentificacaoPanelGlobal aba) {
        super(aba);
    }

    @Override
    protected void registrarListeners() {
        panel.getChkIdentificaCliente().addActionListener(e -> identificaClienteListener());
        panel.getChkIdentificaCPFConsumidor().addActionListener(e -> identificaCPFConsumidorListener());
        panel.getChkIdentificaNomeConsumidor().addActionListener(e -> identificaNomeConsumidorListener());
        panel.getChkPermitirCadastrarCliente().addActionListener(e -> permiteCadastrarClienteListener());
    }

    /**
     * Order matters. With CPF unticked and name ticked, the CPF handler first clears name, so the
     * name handler then sees it unticked and cannot re-tick CPF.
     */
    @Override
    protected void executarListener() {
        identificaClienteListener();
        identificaCPFConsumidorListener();
        identificaNomeConsumidorListener();
        permiteCadastrarClienteListener();
    }

    private void identificaClienteListener() {
        boolean habilita = panel.getChkIdentificaCliente().isSelected();
        panel.getTxtValorMinimoIdentificaCliente().setEnabled(habilita);
        panel.getChkIdentificaClientePorCodigoOuCPFCNPJ().setEnabled(habilita);
    }

    /**
     * Unticking CPF also clears the name option, since name is never allowed without CPF.
     */
    private void identificaCPFConsumidorListener() {
        boolean habilita = panel.getChkIdentificaCPFConsumidor().isSelected();
        if (!habilita) {
            panel.getChkIdentificaNomeConsumidor().setSelected(false);
        }
        panel.getTxtValorMinimoIdentificaCpf().setEnabled(habilita);
    }

    /**
     * Ticking name forces CPF on, the mirror of the rule in identificaCPFConsumidorListener.
     */
    private void identificaNomeConsumidorListener() {
        if (panel.getChkIdentificaNomeConsumidor().isSelected()) {
            panel.getChkIdentificaCPFConsumidor().setSelected(true);
        }
    }

    /**
     * Clearing the simplified option before disabling it ensures it is never left ticked while
     * unavailable.
     */
    private void permiteCadastrarClienteListener() {
        if (panel.getChkPermitirCadastrarCliente().isSelected()) {
            panel.getChkCadastroClienteSimplificado().setEnabled(true);
        } else {
            panel.getChkCadastroClienteSimplificado().setSelected(false);
            panel.getChkCadastroClienteSimplificado().setEnabled(false);
        }
    }
}
