/*
 * List window for EnquadramentoIPI records backed by EnquadramentoIPIRN. It opens records in new
 * EnquadramentoIPITransacao windows.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.modulo.notafiscal.regranegocio.EnquadramentoIPIRN;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class EnquadramentoIPIWW extends JanelaTrabalharCom<EnquadramentoIPIRN>{

	public static final long serialVersionUID = 1L;

	public EnquadramentoIPIWW(){
    	super(null,GerenciadorTarefas.IIiiIiiiiIIii(""));
    	// The rule set is assigned before montaJanela; the description column is set only after
    	// it.
    	setRegraNegocio(EnquadramentoIPIRN.getInstance());
    	montaJanela();
    	setColunaDescricao(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
    }

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new EnquadramentoIPITransacao(getId(),GerenciadorTarefas.IIiiIiiiiIIii(""));
	}
}
