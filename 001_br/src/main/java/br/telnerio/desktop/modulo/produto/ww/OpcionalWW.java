/*
 * Browse window over OpcionalRN. Each row is edited through an OpcionalTransacao that shares this
 * window's id.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.modulo.produto.regranegocio.OpcionalRN;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;
import br.telnerio.desktop.util.ShortCutUtil;

public class OpcionalWW extends JanelaTrabalharCom<OpcionalRN> {

    public OpcionalWW() {
        super(null, ShortCutUtil.IIiiIiiiiIIii(""));
        setRegraNegocio(OpcionalRN.getInstance());
        montaJanela();
        // Called after montaJanela, matching the order used in the other browse windows.
        setColunaDescricao("");
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new OpcionalTransacao(getId(), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
    }
}
