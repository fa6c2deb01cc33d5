/*
 * Lists print points in the generic work-with window and opens a PontoImpressaoFolhaTransacao to
 * edit a selected entry.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoFolhaRN;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class PontoImpressaoFolhaWW extends JanelaTrabalharCom<PontoImpressaoFolhaRN> {

    public PontoImpressaoFolhaWW() {
        super(null, "Pontos de impressão");
        setRegraNegocio(PontoImpressaoFolhaRN.getInstance());
        montaJanela();
        // Rows are described by their "descricao" column.
        setColunaDescricao("descricao");
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new PontoImpressaoFolhaTransacao(
                getId(), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
    }
}
