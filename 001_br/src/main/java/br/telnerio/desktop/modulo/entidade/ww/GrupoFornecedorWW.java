/*
 * Work-with window that lists supplier groups through GrupoFornecedorRN. Creating a child window
 * yields a GrupoFornecedorTransacao that carries this window's id.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.modulo.entidade.regranegocio.GrupoFornecedorRN;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class GrupoFornecedorWW extends
        JanelaTrabalharCom<GrupoFornecedorRN> {

    public GrupoFornecedorWW() {
        super(null, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        // The business rule and the description column are configured before montaJanela is
        // called.
        this.setRegraNegocio(GrupoFornecedorRN.getInstance());
        this.setColunaDescricao("");
        this.montaJanela();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new GrupoFornecedorTransacao(this.getId(), LogCampoTab.IIiiIiiiiIIii(""));
    }

}
