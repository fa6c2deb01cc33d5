/*
 * A list window for AliquotaEstado records that uses AliquotaEstadoCommonRN, the same rule class
 * as AliquotaEstadoTransacao; creating a child transaction opens one of those with this window's
 * id.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.regranegocio.AliquotaEstadoCommonRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.ProcessoManager;

public class AliquotaEstadoWW extends JanelaTrabalharCom<AliquotaEstadoCommonRN> {

	public static final long serialVersionUID = 1L;

	public AliquotaEstadoWW() {
		super(null, ConfiguracaoVendas.IIiiIiiiiIIii("")); //$NON-NLS-1$
		setRegraNegocio(AliquotaEstadoCommonRN.getInstance());
		montaJanela();
		setColunaDescricao(ProcessoManager.IIiiIiiiiIIii("")); //$NON-NLS-1$
	}
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new AliquotaEstadoTransacao(getId(), ConfiguracaoVendas.IIiiIiiiiIIii("")); //$NON-NLS-1$
	}
}
