/*
 * Edits the Abrahao parameters of one branch, keeping the token encoded with Encryption in storage
 * and plain in the form. setIdBinding loads the branch by idFilial, decodes the token and fills
 * the view. getObjeto encodes the edited token again and puts the parameters on the branch,
 * fetched once more, then returns the branch for FilialRN. verificaGravar validates the edited
 * parameters before the inherited checks.
 */
package br.telnerio.desktop.modulo.integracao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroIntegracaoAbrahao;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import evdemex.Genexus.Encryption;
import evdemex.view.ImplantarHashPafNfce;

public class ParametrosIntegracaoAbrahaoTransacao extends JanelaTransacao<ParametrosIntegracaoAbrahaoView> {
	private Long idFilial;

	public ParametrosIntegracaoAbrahaoTransacao(Long idFilial) throws UnicoMensagemUsuarioException {
		super(null, ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		this.idFilial = idFilial;
		setFormPanel(new ParametrosIntegracaoAbrahaoView());
		setRegraNegocio(FilialRN.getInstance());
		setModo(-(-1));
		// Mode 1 with a null id; setIdBinding ignores the id and loads by idFilial.
		setIdBinding(null);
	}

	@Override
	protected void depoisGravar() throws UnicoMensagemUsuarioException {
		super.depoisGravar();
		// The confirmation appears only after the inherited after-save steps.
		MensagemSistema.showMensagemInformacao(ImplantarHashPafNfce.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
	}

	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		super.setIdBinding(null);
		Filial filial = FilialRN.getInstance().buscarPorId(idFilial);
		ParametroIntegracaoAbrahao parametrosIntegracaoAbrahao = filial.getParametrosIntegracaoAbrahao();
		
		// Null or empty tokens are left as they are, so decrypt64 only receives stored non-empty
		// values.
		String tokenAbrahao = parametrosIntegracaoAbrahao.getTokenAbrahao();
		if(!Util.stringNullOrEmpty(tokenAbrahao)){
			// The decoded token is written back into the loaded object, so the view shows and
			// edits the plain value.
			parametrosIntegracaoAbrahao.setTokenAbrahao(Encryption.decrypt64(tokenAbrahao));
		}

		((ParametrosIntegracaoAbrahaoView) getFormPanel()).populaView(parametrosIntegracaoAbrahao);
	}

	@Override
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		Filial filial = FilialRN.getInstance().buscarPorId(idFilial);
		ParametroIntegracaoAbrahao parametrosIntegracaoAbrahao = (ParametroIntegracaoAbrahao) super.getObjeto();
		
		String tokenAbrahao = parametrosIntegracaoAbrahao.getTokenAbrahao();
		// Only non-empty tokens are encoded, mirroring the decode in setIdBinding; an empty token
		// is saved unchanged.
		if(!Util.stringNullOrEmpty(tokenAbrahao)){
			parametrosIntegracaoAbrahao.setTokenAbrahao(Encryption.encrypt64(tokenAbrahao));
		}
		
		filial.setParametrosIntegracaoAbrahao(parametrosIntegracaoAbrahao);
		return filial;
	}

	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		// 3 & 5 is 1, so this checks modes 1 and 0, as the 99Food window does. Because it calls
		// super.getObjeto(), it sees the token still plain, before getObjeto would encode it.
		if (getModo() == (3 & 5) || getModo() == 0) {
			ParametroIntegracaoAbrahao objeto = (ParametroIntegracaoAbrahao) super.getObjeto();
			// An enabled integration without a token blocks saving before the inherited checks.
			if (objeto.isHabilitadoAbrahao() && Util.stringNullOrEmpty(objeto.getTokenAbrahao())) {
				throw new UnicoMensagemUsuarioException(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
						ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			}
		}
		super.verificaGravar();
	}

}
