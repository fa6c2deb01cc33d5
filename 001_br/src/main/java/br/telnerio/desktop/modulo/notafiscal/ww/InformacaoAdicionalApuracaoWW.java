/*
 * Shows a list window for InformacaoAdicionalApuracao records, backed by the
 * InformacaoAdicionalApuracaoRN singleton. Before montaJanela builds the window, one table column
 * is given a date renderer, and the description column is then set empty. Child transactions are
 * created by criaTransacaoFilha.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.modulo.notafiscal.regranegocio.InformacaoAdicionalApuracaoRN;
import br.telnerio.desktop.UnicoDateTableCellRenderer;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.ProcessoManager;

public class InformacaoAdicionalApuracaoWW extends JanelaTrabalharCom<InformacaoAdicionalApuracaoRN> {

    public InformacaoAdicionalApuracaoWW() {
        super(null, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        setRegraNegocio(InformacaoAdicionalApuracaoRN.getInstance());
        // A UnicoDateTableCellRenderer is stored in the table panel's renderer map before
        // montaJanela runs.
        getTablePanel().getMapRenderer().put(ProcessoManager.IIiiIiiiiIIii(""),
                new UnicoDateTableCellRenderer(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));

        montaJanela();
        setColunaDescricao("");
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // Each call returns a new InformacaoAdicionalApuracaoTransacao bound to this window's id.
        return new InformacaoAdicionalApuracaoTransacao(getId(), ProcessoManager.IIiiIiiiiIIii(""));
    }
}
