/*
 * List window for ReceitaSemContribuicao records. The constructor sets the
 * ReceitaSemContribuicaoRN singleton, calls montaJanela, and then sets the description column.
 * criaTransacaoFilha opens a ReceitaSemContribuicaoTransacao, which locks the code field and the
 * CST combo when it is in mode 1.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.sped.regranegocio.ReceitaSemContribuicaoRN;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ReceitaSemContribuicaoWW extends JanelaTrabalharCom<ReceitaSemContribuicaoRN> {

    /**
     * serialVersionUID : Default serialVersionUID.
     */
    public static final long serialVersionUID = -2881636275169082999L;

    public ReceitaSemContribuicaoWW() {
	super(null, ActionGeraFinanceiroDevolucao.decodificar(""));
	this.setRegraNegocio(ReceitaSemContribuicaoRN.getInstance());
	this.montaJanela();
	// The description column is set after montaJanela has run, as in ReceitaIcmsWW.
	this.setColunaDescricao(GoConfigCampo.decodificar(""));
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
	// Each call builds a new transaction window for the id from getId().
	return new ReceitaSemContribuicaoTransacao(this.getId(), ActionGeraFinanceiroDevolucao.decodificar(""));
    }

}
