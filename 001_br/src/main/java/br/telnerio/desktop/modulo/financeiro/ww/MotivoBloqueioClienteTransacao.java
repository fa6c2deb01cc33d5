/*
 * Transaction window for customer block reasons: printable, showing a MotivoBloqueioClienteView
 * and using the MotivoBloqueioClienteRN singleton as its business rule. It adds two required-field
 * checks before the inherited save checks.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.MotivoBloqueioClienteRN;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class MotivoBloqueioClienteTransacao extends JanelaTransacao<MotivoBloqueioClienteView> {

	public MotivoBloqueioClienteTransacao(String id) {
		super(id, DicaDoDia.IIiiIiiiiIIii(""));
		setTransacaoImprimivel(true);
		setFormPanel(new MotivoBloqueioClienteView());
		setRegraNegocio(MotivoBloqueioClienteRN.getInstance());
	}
	
	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		if (getFormPanel().getTipoMotivoBloqueio().getValor() == null) {
			throw new UnicoMensagemUsuarioException(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""));
		} else if (Util.stringNullOrEmpty(getFormPanel().getTxtDescricao().getValorString())) {
			throw new UnicoMensagemUsuarioException(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii(""));
		}
		super.verificaGravar();
	}
	
}
