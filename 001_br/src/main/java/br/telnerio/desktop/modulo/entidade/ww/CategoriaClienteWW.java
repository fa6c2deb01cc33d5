/*
 * Browse window for customer categories backed by the CategoriaClienteRN singleton. It opens a
 * CategoriaClienteTransacao to edit a single record.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.modulo.entidade.regranegocio.CategoriaClienteRN;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

public class CategoriaClienteWW extends JanelaTrabalharCom<CategoriaClienteRN>{


	
	public CategoriaClienteWW() {
		super(null, AgendamentoUtil.IIiiIiiiiIIii(""));
		setRegraNegocio(CategoriaClienteRN.getInstance());
		setColunaDescricao("");
		// Called last, after the business rule and description column are set.
		montaJanela();
		
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new CategoriaClienteTransacao(getId(), PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
	}



}
