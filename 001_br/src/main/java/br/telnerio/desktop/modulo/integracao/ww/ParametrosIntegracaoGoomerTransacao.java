/*
 * Edits the Goomer integration parameters stored on one Filial. The constructor installs the view,
 * sets FilialRN as the business rule and mode 1, then calls setIdBinding, which loads the Filial
 * by idFilial and fills the view with its Goomer parameters. On save, verificaGravar checks the
 * form's parameters, and getObjeto wraps them in a freshly loaded Filial.
 */
package br.telnerio.desktop.modulo.integracao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroIntegracaoGoomer;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.ShortCutUtil;

public class ParametrosIntegracaoGoomerTransacao extends JanelaTransacao<ParametrosIntegracaoGoomerView> {

    /**
     * Id of the Filial being edited; fixed at construction and looked up again through FilialRN on
     * every load and every getObjeto call.
     */
    private Long idFilial;

    public ParametrosIntegracaoGoomerTransacao(Long idFilial) throws UnicoMensagemUsuarioException {
        super(null, ShortCutUtil.IIiiIiiiiIIii(""));
        this.idFilial = idFilial;
        // The view must be set before setIdBinding below, because that override writes into
        // getFormPanel().
        setFormPanel(new ParametrosIntegracaoGoomerView());

        setRegraNegocio(FilialRN.getInstance());
        // 3 >> 1 is 1, the same mode value that verificaGravar tests with 4 ^ 5.
        setModo(3 >> 1);
        setIdBinding(null);
    }

    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        super.depoisGravar();
        MensagemSistema.showMensagemInformacao(ExceptionHandler.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
    }

    /**
     * The argument is ignored and the base always receives null; the view is filled from the
     * Filial with idFilial, so calling this again reloads the saved parameters.
     */
    @Override
    public void setIdBinding(final Object idBinding) throws UnicoMensagemUsuarioException {
        super.setIdBinding(null);
        Filial filial = FilialRN.getInstance().buscarPorId(this.idFilial);
        getFormPanel().populaView(filial.getParametrosIntegracaoGoomer());
    }

    /**
     * Replaces the loaded Filial's Goomer parameters with the object the base class built from the
     * form, so the result is the whole Filial rather than the parameter object.
     */
    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        Filial filial = FilialRN.getInstance().buscarPorId(this.idFilial);
        filial.setParametrosIntegracaoGoomer((ParametroIntegracaoGoomer) super.getObjeto());
        return filial;
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // Runs only in mode 1 (4 ^ 5) or 0, and reads the parameters through super.getObjeto, so
        // no Filial is loaded here. When Goomer is enabled, store id, client id and client secret
        // are checked in that order and the first null or empty one throws, so one missing field
        // is reported per attempt.
        if (getModo() == (4 ^ 5) || getModo() == 0) {
            ParametroIntegracaoGoomer obj = (ParametroIntegracaoGoomer)super.getObjeto();
            if (obj.isHabilitadoGoomer()) {
                if(Util.stringNullOrEmpty(obj.getStoreIdGoomer())){
                    throw new UnicoMensagemUsuarioException(ExceptionHandler.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
                } else if(Util.stringNullOrEmpty(obj.getClientIdGoomer())){
                    throw new UnicoMensagemUsuarioException(ExceptionHandler.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
                } else if(Util.stringNullOrEmpty(obj.getClientSecretGoomer())){
                    throw new UnicoMensagemUsuarioException(ExceptionHandler.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
                }                
            } 
        }
        super.verificaGravar();
    }

}
