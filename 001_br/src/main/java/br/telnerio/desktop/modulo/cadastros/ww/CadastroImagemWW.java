/*
 * Lists CadastroImagem records through CadastroImagemRN. Each record opened is edited in a new
 * CadastroImagemTransacao that carries this window's id.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.modulo.cadastros.regranegocio.CadastroImagemRN;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class CadastroImagemWW extends JanelaTrabalharCom<CadastroImagemRN> {
    public static final long serialVersionUID = -252510955750397909L;

    public CadastroImagemWW() {
        super(null, UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
        setRegraNegocio(CadastroImagemRN.getInstance());
        montaJanela();
        setColunaDescricao("");
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // A fresh transaction window is created on each call, always with this window's id.
        return new CadastroImagemTransacao(getId(), LogCampoTab.IIiiIiiiiIIii(""));
    }
}
