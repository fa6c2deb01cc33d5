/*
 * List window for Setor records, using the shared SetorRN. criaTransacaoFilha opens a new
 * SetorTransacao on each call and passes this window's id as the child's id.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.modulo.crm.regranegocio.SetorRN;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.CompatibilidadeMacOs;

public class SetorWW extends JanelaTrabalharCom<SetorRN> {

	public static final long serialVersionUID = 5869023270760945306L;

	public SetorWW() {
		super(null, CompatibilidadeMacOs.IIiiIiiiiIIii(""));
		setRegraNegocio(SetorRN.getInstance());
		montaJanela();
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new SetorTransacao(getId(), ItemFiltro.IIiiIiiiiIIii(""));
	}
}
