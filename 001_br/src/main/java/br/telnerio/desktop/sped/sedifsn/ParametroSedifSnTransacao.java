/*
 * Edits the SEDIF-SN parameters of the branch that is current in Contexto when the window opens.
 * Binding loads that branch by id and fills the view with its ParametroSedifSn. getObjeto reloads
 * the branch, attaches the edited parameter object built by the base class, and returns the whole
 * branch, so FilialCommonRN saves it as a Filial.
 */
package br.telnerio.desktop.sped.sedifsn;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroSedifSn;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ParametroSedifSnTransacao extends JanelaTransacao<ParametroSedifSnView> {

    private final Long idFilial;

    @SuppressWarnings("unchecked")
	public ParametroSedifSnTransacao() throws UnicoMensagemUsuarioException {
        super(null, AtualizacaoBase.IIiiIiiiiIIii(""));
        // The id is read once here and must be set before setIdBinding below, because the override
        // uses it.
        idFilial = Contexto.getInstance().getFilial().getId();
        setFormPanel(new ParametroSedifSnView());
        setModo(1);
        setIdBinding(idFilial);
        setRegraNegocio(FilialCommonRN.getInstance());
    }

    @Override
    public void setIdBinding(Object key) throws UnicoMensagemUsuarioException {
        // The key is ignored and the base gets null, since the data always comes from idFilial.
        super.setIdBinding(null);
        Filial filial = FilialCommonRN.getInstance().buscarPorId(idFilial);
        if (filial != null) {
            getFormPanel().populaView(filial.getParametroSedifSn());
        }
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        Filial filial = FilialCommonRN.getInstance().buscarPorId(idFilial);
        if (filial != null) {
            filial.setParametroSedifSn((ParametroSedifSn) super.getObjeto());
        }
        // Returns null when the branch id no longer finds a Filial.
        return filial;
    }

}
