/*
 * Edits the CT-e parameters of the one branch (Filial) whose id is given at construction, using a
 * ParametrosCteView form and FilialRN for lookups and saving. setIdBinding fills the form from
 * that branch. getObjeto rebuilds the branch with the form's ParametroCTE and the image bytes the
 * view holds apart from it. gravarObjeto saves the branch with naoGravarListas set, and
 * depoisGravar then refreshes the branch context and calls destruirInstanciaTransmissorCte on
 * CTeManagerView.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.conhecimento.ParametroCTE;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ParametrosCteTransacao
        extends JanelaTransacao<ParametrosCteView>
{
    /**
     * Id of the branch being edited; every load and save looks the branch up by this value, not by
     * the binding id.
     */
    private Long idFilial;

    public ParametrosCteTransacao(Long idFilial)
            throws UnicoMensagemUsuarioException
    {
        super(null, NfeManagerView.IIiiIiiiiIIii(""));
        setFormPanel(new ParametrosCteView());
        // Must be assigned before setIdBinding runs on the next lines, because that override reads
        // this field.
        this.idFilial = idFilial;
        setModo(1);
        // Passing null is enough because the override ignores its argument and loads the branch by
        // idFilial.
        setIdBinding(null);
        setRegraNegocio(FilialRN.getInstance());
    }

    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException
    {
        // The base binding always gets null here, whatever id was passed in.
        super.setIdBinding(null);
        Filial filial = FilialRN.getInstance().buscarPorIdLazy(this.idFilial);
        // If no branch is found, the form is left as the base binding left it.
        if (filial != null)
        {
            ((ParametrosCteView)getFormPanel()).populaView(filial.getParametroCTE());
            ((ParametrosCteView)getFormPanel()).setArquivo(filial.getParametroCTE().getImagemDacte());
        }
    }

    protected AbstractPojo getObjeto()
            throws UnicoMensagemUsuarioException
    {
        Filial filial = FilialRN.getInstance().buscarPorIdLazy(this.idFilial);
        // Replaces the branch's ParametroCTE with the object the base class built from the form.
        filial.setParametroCTE((ParametroCTE)super.getObjeto());
        // The image is kept by the view outside the ParametroCTE, so it has to be copied in by
        // hand.
        filial.getParametroCTE().setImagemDacte(((ParametrosCteView)getFormPanel()).getArquivo());
        return filial;
    }

    protected void gravarObjeto(int modo, AbstractPojo obj, Sessao sessao)
            throws UnicoMensagemUsuarioException
    {
        ((Filial)obj).setNaoGravarListas(true);
        // Saves the whole branch under the window's current mode and session.
        FilialRN.getInstance().gravar(modo, (Filial)obj, true, sessao);
    }

    protected void depoisGravar()
    {
        // Reloads with buscarPorId rather than the lazy lookup used elsewhere, and passes the
        // result to atualizaContextoFilial.
        atualizaContextoFilial(FilialRN.getInstance().buscarPorId(this.idFilial));
        CTeManagerView.getInstance().destruirInstanciaTransmissorCte();
    }
}
