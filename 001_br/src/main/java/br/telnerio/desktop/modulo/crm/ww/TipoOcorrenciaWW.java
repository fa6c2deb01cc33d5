/*
 * Opens the work-with window for occurrence types. The constructor attaches the shared
 * TipoOcorrenciaRN instance and builds the window. criaTransacaoFilha opens a
 * TipoOcorrenciaTransacao for a single entry.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.modulo.crm.regranegocio.TipoOcorrenciaRN;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TipoOcorrenciaWW
        extends
        JanelaTrabalharCom<TipoOcorrenciaRN>
{

    public static final long serialVersionUID = -7541626742563227056L;

    public TipoOcorrenciaWW()
    {
        super(null, NfseManagerView.IIiiIiiiiIIii(""));
        setRegraNegocio(TipoOcorrenciaRN.getInstance());
        // Runs after setRegraNegocio, so the rule is attached before the window is built.
        montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha()
    {
        // Passes this window's id and a looked-up title to the child transaction.
        return new TipoOcorrenciaTransacao(getId(), GeraHelpSet.IIiiIiiiiIIii(""));
    }
}
