/*
 * Editing window for an NCM that also loads and saves its IBS/CBS tax classification list through
 * the form's IBS/CBS panel. setIdBinding fills that list from NcmClassificacaoTributariaRN after
 * the parent has bound the id. getObjeto copies the panel's list onto the Ncm before returning it.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.modulo.fiscal.regranegocio.NcmClassificacaoTributariaRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class NcmTransacao extends JanelaTransacao<NcmView> {

	public static final long serialVersionUID = 1L;

	public NcmTransacao(String id, String titulo) {
		
		super(id, titulo);
		
		setTransacaoImprimivel(true);
		setFormPanel(new NcmView());
		setRegraNegocio(NcmRN.getInstance());
	}
	
	@Override
	public void setIdBinding(Object idBinding) throws UnicoMensagemUsuarioException {
		
		super.setIdBinding(idBinding);
		
		// A null or zero id skips the lookup and leaves the panel's list as it was.
		if(!Util.longNullOuZero((Long)idBinding)){
			
			getFormPanel().getPanelIbsCbs().setListaClassificacaoTributaria(NcmClassificacaoTributariaRN.getInstance().buscarPorIdNcm((Long) idBinding));
		}
	}

	@Override
	protected Ncm getObjeto() throws UnicoMensagemUsuarioException {

		Ncm ncm = (Ncm) super.getObjeto();

		// The panel's list overwrites this field of the Ncm that the parent built, so the panel is
		// where this field comes from.
		ncm.setListaClassificacaoTributariaIbsCbs(getFormPanel().getPanelIbsCbs().getListaClassificacaoTributaria());
		
		return ncm;
	}
}
