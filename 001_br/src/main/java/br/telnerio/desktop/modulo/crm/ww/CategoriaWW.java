/*
 * Opens the work-with window for Categoria records. The constructor passes null and a title to the
 * base window, binds the shared CategoriaRN instance and only then calls montaJanela, so the rule
 * is set before the window is built.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.modulo.crm.regranegocio.CategoriaRN;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CategoriaWW extends JanelaTrabalharCom<CategoriaRN> {

    public static final long serialVersionUID = -529558247440919348L;

    public CategoriaWW() {
        super(null, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""));
        setRegraNegocio(CategoriaRN.getInstance());
        montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // Each call builds a fresh CategoriaTransacao that reuses this window's id.
        return new CategoriaTransacao(getId(), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
    }

}
