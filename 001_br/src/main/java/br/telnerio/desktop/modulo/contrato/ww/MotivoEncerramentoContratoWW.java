/*
 * Window listing MotivoEncerramentoContrato records. The constructor installs the rules singleton,
 * builds the window and then sets the description column. criaTransacaoFilha returns a new
 * MotivoEncerramentoContratoTransacao on each call, carrying this window's id.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import br.telnerio.commons.modulo.contrato.regranegocio.MotivoEncerramentoContratoRN;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.UnicoStatusBar;

/**
 * WW de Motivo de Encerramento de Contrato
 * 
 **/
public class MotivoEncerramentoContratoWW extends JanelaTrabalharCom<MotivoEncerramentoContratoRN> {

	public static final long serialVersionUID = 1L;

	public MotivoEncerramentoContratoWW() {
		super(null, ImportarPedidoRN.IIiiIiiiiIIii(""));

		setRegraNegocio(MotivoEncerramentoContratoRN.getInstance());

		// Runs after setRegraNegocio, so the rules object is already set when the window is
		// assembled.
		montaJanela();

		// Set only after montaJanela has built the window.
		setColunaDescricao(UnicoStatusBar.IIiiIiiiiIIii(""));
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// Each call creates a fresh transaction that gets this window's id from getId.
		return new MotivoEncerramentoContratoTransacao(getId(), ImportarPedidoRN.IIiiIiiiiIIii(""));
	}
}
