/*
 * Transaction window that shows a LogEmailView form backed by the LogEmailRN rules instance,
 * passing its title and table name to the parent.
 */
package br.telnerio.desktop.modulo.ferramentas.ww;

import br.telnerio.commons.modulo.ferramentas.regranegocio.LogEmailRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class LogEmailTransacao extends JanelaTransacao<LogEmailView> {

    public LogEmailTransacao(String title, String nomeTabela) {
        super(title, nomeTabela);
        setFormPanel(new LogEmailView());
        setRegraNegocio(LogEmailRN.getInstance());
    }
}
