/*
 * Edits the identifiers attached to one card brand. The constructor loads the brand's current
 * identifiers into an AdmBandeiraIdentificadorView right away. grava saves the edited list under
 * the same brand id.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartaoIdentificador;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoIdentificadorRN;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.List;

public class BandeiraCartaoIdentificadorTransacao extends JanelaTransacao<AdmBandeiraIdentificadorView> {

	private BandeiraCartao bandeira;
	
	public BandeiraCartaoIdentificadorTransacao(String titulo, BandeiraCartao bandeira) {
		// bandeira must not be null, because its name is read here and its id is read below and
		// again on save.
		super(titulo, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("") + bandeira.getNome());
		this.bandeira = bandeira;
		setFormPanel(new AdmBandeiraIdentificadorView(BandeiraCartaoIdentificador.class));
		List lista = BandeiraCartaoIdentificadorRN.getInstance().buscarPorBandeira(bandeira.getId());
		getFormPanel().setLista(lista);
	}
	
	@Override
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
		// The session used for saving comes from Contexto, not from the sessao parameter.
		BandeiraCartaoIdentificadorRN.getInstance().gravarList(bandeira.getId(), (List) getFormPanel().getLista(), Contexto.getInstance().getSessao());
	}
}
