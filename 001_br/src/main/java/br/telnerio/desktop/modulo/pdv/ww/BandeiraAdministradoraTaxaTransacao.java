/*
 * Edits the card-fee records for one administrator and card-brand pair, optionally scoped to a
 * branch. The constructor builds a TaxaCartaoView for BandeiraAdmCartaoTaxa. setIdBandeiraAdm
 * loads the existing rows into that view. grava writes the edited list back under the same id and
 * branch. setIdBandeiraAdm must therefore run before a save, or idBandeiraAdm stays null.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraAdmCartaoTaxa;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraAdmCartaoTaxaRN;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import java.util.List;

public class BandeiraAdministradoraTaxaTransacao extends JanelaTransacao<TaxaCartaoView> {

	private Long idBandeiraAdm;
	private Filial filial;
	
	public BandeiraAdministradoraTaxaTransacao(String titulo, AdministradoraCartao administradora, BandeiraCartao bandeira, Filial filial) {
		// The description is the two separator texts joined with the administrator name and the
		// brand name. Both objects must be non-null, or getNome throws.
		super(titulo, SenhaMagicaDialog.IIiiIiiiiIIii("") + administradora.getNome() + ComprovanteVasilhame.IIiiIiiiiIIii("") + bandeira.getNome());
		this.filial = filial;
		setFormPanel(new TaxaCartaoView(BandeiraAdmCartaoTaxa.class, filial, administradora, bandeira));
	}

	public void setIdBandeiraAdm(Long idBandeiraAdm) {
		this.idBandeiraAdm = idBandeiraAdm;
		List list = BandeiraAdmCartaoTaxaRN.getInstance().getPorIdRelacionamento(idBandeiraAdm, getIdFilial());
		getFormPanel().setLista(list);
	}
	
	@Override
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
		BandeiraAdmCartaoTaxaRN.getInstance().gravarLista(idBandeiraAdm, getIdFilial(), (List) getFormPanel().getLista(), sessao);
	}

	/**
	 * Returns null when no branch was given, and that same null is passed to both the load and the
	 * save.
	 */
	private Long getIdFilial() {
		if (filial != null) {
			return filial.getId();
		}
		return null;
	}
}
