/*
 * Runs the create and edit window for Tema records, tying a TemaView form to the TemaRN business
 * rules. When the window opens in mode 0, it asks the rules for a unique code. When an id is bound
 * in any other mode, it loads the record and copies its advanced flag, sixteen colors and three
 * images into the form. On save, the same fields are copied from the form back onto the object
 * before the rules store it. The two bind helpers must list the same TemaCor keys.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.uniplusgo.Tema;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TemaCor;
import br.telnerio.commons.domain.regranegocio.uniplusgo.TemaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TemaTransacao extends JanelaTransacao<TemaView> {

	/**
	 * Both the form and the rules are installed here, and every hook below reads them through
	 * getFormPanel and getRegraNegocio.
	 */
	public TemaTransacao(String mTr, String titulo) {
		super(mTr, titulo);

		setFormPanel(new TemaView());
		setRegraNegocio(TemaRN.getInstance());
	}

	@Override
	protected void eventoAoAbrirJanela() throws UnicoMensagemUsuarioException {
		// The superclass setup runs first. After that, in mode 0 only, the code field is replaced
		// by a code the rules derive from the session and the field's current value.
		super.eventoAoAbrirJanela();
		if (getModo() == 0) {
			getFormPanel().getTxtCodigo().setValor(
					getRegraNegocio().getCodigoUnico(Contexto.getInstance().getSessao(),
							getFormPanel().getTxtCodigo().getValor()));
		}
		// The form is repacked after the code field may have changed.
		getFormPanel().repackAllForms();
	}

	@Override
	public void setIdBinding(Object obj) throws UnicoMensagemUsuarioException {
		// The base binding runs in every mode, while the record reload below happens only when the
		// mode is not 0.
		super.setIdBinding(obj);
		if (getModo() != 0) {
			// The bound object is cast to Long, so a non-Long id throws ClassCastException. A null
			// result leaves the form as the base binding left it.
			Tema tema = TemaRN.getInstance().buscarPorIdLazy((Long) obj);
			if (tema != null) {
				getFormPanel().setAvancado(tema.isAvancado());
				bindTemaParaView(tema);
				getFormPanel().getImgBackground().setImage(tema.getImagemBackground());
				getFormPanel().getImgFrontPage().setImage(tema.getImagemFrontPage());
				getFormPanel().getImgLogo().setImage(tema.getImagemLogo());
			}
		}
	}

	@Override
	protected void gravarObjeto(int modo, AbstractPojo objeto, Sessao sessao)
			throws UnicoMensagemUsuarioException {
		// All form state is copied onto the object before gravar is called, so the rules receive
		// the edited colors and image bytes, not the values that were loaded.
		Tema tema = (Tema) objeto;
		tema.setAvancado(getFormPanel().isAvancado());
		bindViewParaTema(tema);
		tema.setImagemBackground(getFormPanel().getImgBackground().getImageByteArray());
		tema.setImagemFrontPage(getFormPanel().getImgFrontPage().getImageByteArray());
		tema.setImagemLogo(getFormPanel().getImgLogo().getImageByteArray());
		getRegraNegocio().gravar(modo, objeto, true, sessao);
	}

	/**
	 * Copies each stored color into its TemaCor slot on the form. Adding a color needs a line here
	 * and a matching line in bindViewParaTema.
	 */
	private void bindTemaParaView(Tema tema) {
		TemaView v = getFormPanel();
		v.setCor(TemaCor.PRIMARY, tema.getCorPrimary());
		v.setCor(TemaCor.ON_PRIMARY, tema.getCorOnPrimary());
		v.setCor(TemaCor.START_BUTTON, tema.getCorStartButton());
		v.setCor(TemaCor.SECONDARY, tema.getCorSecondary());
		v.setCor(TemaCor.ON_SECONDARY, tema.getCorOnSecondary());
		v.setCor(TemaCor.TERTIARY, tema.getCorTertiary());
		v.setCor(TemaCor.ON_TERTIARY, tema.getCorOnTertiary());
		v.setCor(TemaCor.SURFACE, tema.getCorSurface());
		v.setCor(TemaCor.ON_SURFACE, tema.getCorOnSurface());
		v.setCor(TemaCor.ON_SURFACE_VARIANT, tema.getCorOnSurfaceVariant());
		v.setCor(TemaCor.OUTLINE, tema.getCorOutline());
		v.setCor(TemaCor.OUTLINE_VARIANT, tema.getCorOutlineVariant());
		v.setCor(TemaCor.ERROR, tema.getCorError());
		v.setCor(TemaCor.ON_ERROR, tema.getCorOnError());
		v.setCor(TemaCor.SUCCESS, tema.getCorSuccess());
		v.setCor(TemaCor.ON_SUCCESS, tema.getCorOnSuccess());
	}

	/**
	 * Mirrors bindTemaParaView by reading each of the same sixteen TemaCor slots back onto the
	 * entity.
	 */
	private void bindViewParaTema(Tema tema) {
		TemaView v = getFormPanel();
		tema.setCorPrimary(v.getCor(TemaCor.PRIMARY));
		tema.setCorOnPrimary(v.getCor(TemaCor.ON_PRIMARY));
		tema.setCorStartButton(v.getCor(TemaCor.START_BUTTON));
		tema.setCorSecondary(v.getCor(TemaCor.SECONDARY));
		tema.setCorOnSecondary(v.getCor(TemaCor.ON_SECONDARY));
		tema.setCorTertiary(v.getCor(TemaCor.TERTIARY));
		tema.setCorOnTertiary(v.getCor(TemaCor.ON_TERTIARY));
		tema.setCorSurface(v.getCor(TemaCor.SURFACE));
		tema.setCorOnSurface(v.getCor(TemaCor.ON_SURFACE));
		tema.setCorOnSurfaceVariant(v.getCor(TemaCor.ON_SURFACE_VARIANT));
		tema.setCorOutline(v.getCor(TemaCor.OUTLINE));
		tema.setCorOutlineVariant(v.getCor(TemaCor.OUTLINE_VARIANT));
		tema.setCorError(v.getCor(TemaCor.ERROR));
		tema.setCorOnError(v.getCor(TemaCor.ON_ERROR));
		tema.setCorSuccess(v.getCor(TemaCor.SUCCESS));
		tema.setCorOnSuccess(v.getCor(TemaCor.ON_SUCCESS));
	}
}
