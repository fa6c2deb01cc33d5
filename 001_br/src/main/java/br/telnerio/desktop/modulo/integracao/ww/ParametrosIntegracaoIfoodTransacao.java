/*
 * Edits the iFood integration parameters of one Filial in the same way as the Goomer screen. The
 * constructor sets the view, FilialRN and mode 1, then setIdBinding loads the Filial by id and
 * fills the view. Saving validates the merchant id, and getObjeto returns a freshly loaded Filial
 * carrying the form's parameters.
 */
package br.telnerio.desktop.modulo.integracao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroIntegracaoIfood;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class ParametrosIntegracaoIfoodTransacao extends JanelaTransacao<ParametrosIntegracaoIfoodView> {

    private Long idFilial;

    public ParametrosIntegracaoIfoodTransacao(Long idFilial) throws UnicoMensagemUsuarioException {
        super(null, TesteImpressao.IIiiIiiiiIIii(""));
        this.idFilial = idFilial;
        // Set before setIdBinding, which writes into getFormPanel().
        setFormPanel(new ParametrosIntegracaoIfoodView());

        setRegraNegocio(FilialRN.getInstance());
        // -(-1) is 1, one of the two modes in which verificaGravar validates.
        setModo(-(-1));
        setIdBinding(null);
    }

    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        super.depoisGravar();
        MensagemSistema.showMensagemInformacao(MetaVendasPainelItemView.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""));
    }

    /**
     * The argument is ignored; the view is always filled from the Filial with idFilial.
     */
    @Override
    public void setIdBinding(final Object idBinding) throws UnicoMensagemUsuarioException {
        super.setIdBinding(null);
        Filial filial = FilialRN.getInstance().buscarPorId(this.idFilial);
        getFormPanel().populaView(filial.getParametroIntegracaoIfood());
    }

    /**
     * Replaces the Filial's iFood parameters with the object the base class built from the form.
     */
    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        Filial filial = FilialRN.getInstance().buscarPorId(this.idFilial);
        filial.setParametroIntegracaoIfood((ParametroIntegracaoIfood) super.getObjeto());
        return filial;
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // Applies only in mode 1 (4 ^ 5) or 0, and only when iFood is enabled.
        if (getModo() == (4 ^ 5) || getModo() == 0) {
            ParametroIntegracaoIfood obj = (ParametroIntegracaoIfood) super.getObjeto();
            if (obj.isHabilitadoIfood()) {
                String merchantId = obj.getMerchantIdIfood();
                if(Util.stringNullOrEmpty(merchantId)){
                    throw new UnicoMensagemUsuarioException(MetaVendasPainelItemView.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""));
                } else if(merchantId.length() != (0x6f & 0x34)){
                    throw new UnicoMensagemUsuarioException(MetaVendasPainelItemView.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""));
                }
            } 
        }
        super.verificaGravar();
    }

}
