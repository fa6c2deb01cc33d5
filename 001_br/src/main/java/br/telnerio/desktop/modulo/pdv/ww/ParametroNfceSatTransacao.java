/*
 * Edits a branch's NFC-e/SAT parameters. The window loads the branch by the id it was built with,
 * chooses the integration type from the licenses when only one applies, and fills the view. On
 * save, getObjeto puts the edited parameters onto a freshly loaded branch, gravarObjeto saves it
 * with lists excluded, and depoisGravar reloads the branch into the context.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroNfceSat;
import br.telnerio.commons.domain.pojo.enuns.IntegracaoSatNfce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class ParametroNfceSatTransacao extends JanelaTransacao<ParametroNfceSatView> {

    private final Long idFilial;

    public ParametroNfceSatTransacao(Long idFilial) throws UnicoMensagemUsuarioException {
        super(null, PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
        setFormPanel(new ParametroNfceSatView());
        // idFilial must be set before setIdBinding runs, because setIdBinding loads the branch by
        // this id.
        this.idFilial = idFilial;
        setModo(1);
        // popula a view durante a caixa de dialogo aparecer tb
        setIdBinding(null);
        setRegraNegocio(FilialRN.getInstance());
    }

    @Override
    public void setIdBinding(Object idBinding) throws UnicoMensagemUsuarioException {
        super.setIdBinding(null);
        Filial filial;
        if ((filial = new FilialRN().buscarPorId(idFilial)) != null) {
            boolean licencaUninfce = LicencaManager.getInstance().isUninfce() || LicencaManager.getInstance().isUniNfcePlus(filial.getCnpj());
            boolean licencaUnisat = LicencaManager.getInstance().isUniSatPlus(filial.getCnpj());
            if (licencaUninfce && !licencaUnisat) {
                filial.getParametroNfceSat().setIntegracaoNfceSat(IntegracaoSatNfce.NFCE);
            } else if (licencaUnisat && !licencaUninfce) {
                filial.getParametroNfceSat().setIntegracaoNfceSat(IntegracaoSatNfce.SAT);
            }
            ((ParametroNfceSatView) getFormPanel()).populaView(filial.getParametroNfceSat());
            ((ParametroNfceSatView) getFormPanel()).getTxtNumeroTokenToken().setValor(Util.string2BigDecimal(filial.getParametroNfceSat().getNumeroTokenNfce()));
            ((ParametroNfceSatView) getFormPanel()).getTxtCodigoAtivacao().setValor(filial.getParametroNfceSat().getCodigoAtivacaoSat());
        }
        ((ParametroNfceSatView) getFormPanel()).ajustarComponentes();
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        ParametroNfceSat parametroNfce = (ParametroNfceSat) super.getObjeto();
        String numeroToken = getFormPanel().getTxtNumeroTokenToken().getText();
        parametroNfce.setCodigoAtivacaoSat(getFormPanel().getTxtCodigoAtivacao().getValorString());
        parametroNfce.setNumeroTokenNfce(Util.zeroEsquerda(numeroToken, 6));
        Filial filial = FilialRN.getInstance().buscarPorId(idFilial);
        filial.setParametroNfceSat(parametroNfce);
        return filial;
    }

    @Override
    protected void gravarObjeto(int modo, AbstractPojo objeto, Sessao sessao) throws UnicoMensagemUsuarioException {
        ((Filial) objeto).setNaoGravarListas(true);
        // The flag passed to gravar is always true, since 0 | 37 is 37.
        FilialRN.getInstance().gravar(modo, (Filial) objeto, (0 | 37) != 0, sessao);
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        atualizaContextoFilial(FilialRN.getInstance().buscarPorId(idFilial));
    }

}
