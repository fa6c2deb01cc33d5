/*
 * Edit window for a Serie record: the constructor pairs SerieView as the form with SerieRN as the
 * business rule. setIdBinding switches one form component on or off by mode, and verificaGravar
 * rejects a series that duplicates another record before the inherited save checks run.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SerieRN;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.ProcessoManager;

public class SerieTransacao extends JanelaTransacao<SerieView> {

	public static final long serialVersionUID = 395135763998200644L;

	public SerieTransacao(String id, String titulo) {
		super(id, titulo);
		setFormPanel(new SerieView());
		setRegraNegocio(SerieRN.getInstance());
	}

	@Override
	public void setIdBinding(Object idBinding)
			throws UnicoMensagemUsuarioException {
		super.setIdBinding(idBinding);
		// The component is editable only in mode 0; in every other mode it is disabled once the
		// binding has loaded.
		getFormPanel().getComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""))
				.setEnabled(getModo() == 0);
		if (getModo() == 0)
			return;
	}

	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		// Looks up a Serie by the typed code and series within the session's branch. Comparing the
		// ids keeps the record being edited from conflicting with itself.
		String codigo = getFormPanel().getTxtCodigo().getText();
		String serie = getFormPanel().getTxtSerie().getText();
		Serie s;
		// another record with the same model and series already exists
		if ((s = SerieRN.getInstance().buscarPorCodigoIdFilial(codigo, serie,
				Contexto.getInstance().getSessao().getIdFilial())) != null
				&& getFormPanel().getObjeto().getId() != null
				&& getFormPanel().getObjeto().getId().compareTo(s.getId()) != 0)
			throw new UnicoMensagemUsuarioException(
					ProcessoManager.IIiiIiiiiIIii(""),
					CPTerminalProtocolo.IIiiIiiiiIIii("") + codigo
							+ ProcessoManager.IIiiIiiiiIIii("") + serie
							+ CPTerminalProtocolo.IIiiIiiiiIIii(""));
		// The inherited checks run only after the duplicate check has passed.
		super.verificaGravar();
	}

}
