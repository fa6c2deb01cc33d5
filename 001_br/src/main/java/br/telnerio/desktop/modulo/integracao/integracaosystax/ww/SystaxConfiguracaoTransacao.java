/*
 * Opens the Systax configuration of the current session's company in a transaction window, either
 * to edit the existing record or to prepare a new one. The constructor loads the record through
 * SystaxConfiguracaoCommonRN and picks the mode. In mode 0, getObjeto later stamps the company id
 * onto the record being created.
 */
package br.telnerio.desktop.modulo.integracao.integracaosystax.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.systax.SystaxConfiguracao;
import br.telnerio.commons.domain.regranegocio.SystaxConfiguracaoCommonRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.PainelMensagemHTML;

public class SystaxConfiguracaoTransacao extends JanelaTransacao<SystaxConfiguracaoView> {

	/**
	 * Read from the context's branch when the window is built, before the constructor body runs.
	 */
	private Long idEmpresa = Contexto.getInstance().getFilial().getIdEmpresa();

	public SystaxConfiguracaoTransacao() throws UnicoMensagemUsuarioException {
		super(null, VendasDAO.IIiiIiiiiIIii(""));
		setFormPanel(new SystaxConfiguracaoView());

		// A missing or zero company id stops construction with a user message, so the window never
		// opens without a company to own the configuration.
		if (Util.longNullOuZero(idEmpresa)) {
			throw new UnicoMensagemUsuarioException(PainelMensagemHTML.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
		}

		setRegraNegocio(SystaxConfiguracaoCommonRN.getInstance());
		SystaxConfiguracao systaxConf = null;
		systaxConf = SystaxConfiguracaoCommonRN.getInstance().buscarPorEmpresa(idEmpresa);
		if (systaxConf != null) {
			// Mode 1, with the found id bound, loads the saved configuration; mode 0 leaves the
			// form ready for a new record.
			setModo(-(-1));
			eventoExibirTransacao();
			setIdBinding(systaxConf.getId());
		} else {
			setModo(0);
		}
	}
	
	
	@Override
	protected SystaxConfiguracao getObjeto() throws UnicoMensagemUsuarioException {
		SystaxConfiguracao systaxConfiguracao = (SystaxConfiguracao)super.getObjeto();
		// Only records in mode 0 get the company id here; records loaded in mode 1 keep whatever
		// they were bound with.
		if(getModo() == 0) {
			systaxConfiguracao.setIdEmpresa(idEmpresa);
		}
		return systaxConfiguracao;
	}

}
