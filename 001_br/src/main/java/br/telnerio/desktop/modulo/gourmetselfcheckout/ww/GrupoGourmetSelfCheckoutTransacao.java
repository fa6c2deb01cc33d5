/*
 * Provides the edit window for one self-checkout gourmet group record. The constructor pairs a new
 * form view with the group business-rule singleton. setIdBinding then loads the stored icon and
 * banner into the view's two image panels. gravarObjeto copies the panels' bytes back onto the
 * record before the business rule persists it, so the images travel outside the normal field
 * binding in both directions.
 */
package br.telnerio.desktop.modulo.gourmetselfcheckout.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.GrupoGourmetSelfCheckout;
import br.telnerio.commons.modulo.gourmetselfcheckout.regranegocio.GrupoGourmetSelfCheckoutRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class GrupoGourmetSelfCheckoutTransacao extends JanelaTransacao<GrupoGourmetSelfCheckoutView> {

    public GrupoGourmetSelfCheckoutTransacao(String id, String titulo) {
        super(id, titulo);
        setFormPanel(new GrupoGourmetSelfCheckoutView());
        setRegraNegocio(GrupoGourmetSelfCheckoutRN.getInstance());
    }

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        super.setIdBinding(id);
        // The id is cast to Long, so any other id type throws ClassCastException here, after
        // super.setIdBinding has already run.
        GrupoGourmetSelfCheckout grupo = GrupoGourmetSelfCheckoutRN.getInstance().buscarPorIdLazy((Long) id);

        // If no group is found, the image panels are left unchanged.
        if (grupo != null) {
            (getFormPanel()).getImgPanelIcone().setImage(grupo.getIcone());
            (getFormPanel()).getImgPanelBanner().setImage(grupo.getBanner());
        }
    }

    @Override
    protected void gravarObjeto(int modo, AbstractPojo pojo, Sessao sessao) throws UnicoMensagemUsuarioException {
        ((GrupoGourmetSelfCheckout) pojo).setIcone((getFormPanel()).getImgPanelIcone().getImageByteArray());
        ((GrupoGourmetSelfCheckout) pojo).setBanner((getFormPanel()).getImgPanelBanner().getImageByteArray());
        // Both images are set on the pojo before gravar, so they are included in what gets saved.
        getRegraNegocio().gravar(modo, pojo, true, sessao);
    }
}
