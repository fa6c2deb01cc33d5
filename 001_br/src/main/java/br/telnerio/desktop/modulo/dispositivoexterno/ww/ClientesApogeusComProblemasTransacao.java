/*
 * Shows the given client map in a ClientesApogeusComProblemasView, where each Long key maps to
 * that client's fields by name, and turns saving off.
 */
package br.telnerio.desktop.modulo.dispositivoexterno.ww;

import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.HashMap;

public class ClientesApogeusComProblemasTransacao extends JanelaTransacao<ClientesApogeusComProblemasView> {

    public static final long serialVersionUID = 8459192960818799094L;

    public ClientesApogeusComProblemasTransacao(HashMap<Long, HashMap<String, Object>> clientes) {
        super(null, GerenciadorTarefas.IIiiIiiiiIIii(""));

        this.setFormPanel(new ClientesApogeusComProblemasView());
        this.getFormPanel().carregaDados(clientes);

        // With saving disabled, the window only displays the clients loaded above.
        this.getBtnGravar().setEnabled(false);
    }
}
