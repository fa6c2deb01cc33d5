/*
 * Work-with window listing CampoObsContribuinteCTE records. The constructor attaches the
 * CampoObsContribuinteCTERN singleton as the business rule, then calls montaJanela, then sets the
 * description column.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.modulo.cte.regranegocio.CampoObsContribuinteCTERN;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CampoObsContribuinteCTEWW
        extends JanelaTrabalharCom<CampoObsContribuinteCTERN> {

    public static final long serialVersionUID = 1L;

    public CampoObsContribuinteCTEWW() {
        super(null, ConsultaPreco.IIiiIiiiiIIii(""));
        setRegraNegocio(CampoObsContribuinteCTERN.getInstance());
        montaJanela();
        setColunaDescricao(SpoolerApp.IIiiIiiiiIIii(""));
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // Add and edit happen in this child transaction, which gets this window's id as its first
        // argument.
        return new CampoObsContribuinteCTETransacao(getId(), ConsultaPreco.IIiiIiiiiIIii(""));
    }
}
