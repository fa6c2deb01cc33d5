/*
 * Edits the SEF parameters of a branch given by id, along with three CFOP codes that are stored
 * directly on Filial rather than in ParametroSef. Binding loads the branch and fills both the
 * parameter view and the CFOP editors. getObjeto reloads the branch, attaches the edited
 * ParametroSef and copies the CFOP strings back. grava saves through the base class and then
 * refreshes the branch held in the context.
 */
package br.telnerio.desktop.sped.sef;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroSef;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ParametrosSefTransacao extends JanelaTransacao<ParametrosSefView> {

    public static final long serialVersionUID = 7315479774703260783L;
    private final Long idFilial;


    public ParametrosSefTransacao(Long idFilial) throws UnicoMensagemUsuarioException {
        super(null, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
        setFormPanel(new ParametrosSefView());
        // Must be assigned before setIdBinding below, whose override reads idFilial.
        this.idFilial = idFilial;
        setModo(1);
        setIdBinding(null);
        setRegraNegocio(FilialCommonRN.getInstance());
    }

    @SuppressWarnings("unchecked")
	@Override
    public void setIdBinding(Object key) throws UnicoMensagemUsuarioException {
        // Unlike the SEDIF-SN window, the key is passed through to the base.
        super.setIdBinding(key);
        Filial filial = FilialCommonRN.getInstance().buscarPorId(idFilial);
        if (filial != null) {
            getFormPanel().populaView(filial.getParametroSef());
            // The CFOP values live on Filial, not in ParametroSef, so populaView does not fill
            // them and they are set one by one.
            getFormPanel().getEditCfopVenda().setValor(filial.getCfopVenda());
            getFormPanel().getEditCfopVendaST().setValor(filial.getCfopVendaST());
            getFormPanel().getEditCfopFabricacaoPropria().setValor(filial.getCfopFabricacaoPropria());
        }
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        Filial filial = FilialCommonRN.getInstance().buscarPorId(idFilial);
        if (filial != null) {
            // The edited ParametroSef replaces the branch's current one before the CFOP strings
            // are copied.
            filial.setParametroSef((ParametroSef) super.getObjeto());
            filial.setCfopVenda(getFormPanel().getEditCfopVenda().getValorString());
            filial.setCfopVendaST(getFormPanel().getEditCfopVendaST().getValorString());
            filial.setCfopFabricacaoPropria(getFormPanel().getEditCfopFabricacaoPropria().getValorString());
        }
        return filial;
    }

    @Override
    protected void grava(Sessao _sessao) throws UnicoMensagemUsuarioException {
        super.grava(_sessao);
        if (_sessao != null) {
            // The branch is reloaded by the session's branch id, which can differ from idFilial,
            // and passed to atualizaContextoFilial so the context holds the saved values.
            Filial filial = FilialCommonRN.getInstance().buscarPorId(_sessao.getIdFilial());
            atualizaContextoFilial(filial);
        }
    }
}
