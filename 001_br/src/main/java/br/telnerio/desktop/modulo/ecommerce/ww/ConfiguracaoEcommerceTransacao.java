/*
 * Edits ConfiguracaoEcommerce records through ConfiguracaoEcommerceView, using
 * ConfiguracaoEcommerceCommonRN as the business rule. On load, setIdBinding fetches the record a
 * second time to fill the password field. On save, getObjeto copies the password and the view's
 * table lists into the object, including the rows marked for deletion. It then forces the
 * session's branch without an enterprise license and forces the production environment for
 * UNIPLUS_SHOP.
 */
package br.telnerio.desktop.modulo.ecommerce.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.AmbienteEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class ConfiguracaoEcommerceTransacao extends JanelaTransacao<ConfiguracaoEcommerceView>{
    public ConfiguracaoEcommerceTransacao(String titulo, String regraDeAcesso) {
        super(titulo,regraDeAcesso);
        setFormPanel(new ConfiguracaoEcommerceView());
        setRegraNegocio(ConfiguracaoEcommerceCommonRN.getInstance());
    }

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException{
        super.setIdBinding(id);
        // The id must be a Long or this cast fails. If no record is found, the password field
        // keeps whatever text it already had.
        ConfiguracaoEcommerce configuracaoEcommerce = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId((Long)id);
        if(configuracaoEcommerce != null){
            this.getFormPanel().getTxtSenha().setText(configuracaoEcommerce.getSenha());
        }
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        // The object built by the base class must be a ConfiguracaoEcommerce. The password and all
        // lists below are then overwritten from the view.
        ConfiguracaoEcommerce configuracaoEcommerce = (ConfiguracaoEcommerce) super.getObjeto();
        configuracaoEcommerce.setSenha(this.getFormPanel().getTxtSenha().getValorString());
        // Financial-transaction routers, transporter routers and branch-stock rows each pass both
        // the current table rows and a separate list of rows to delete. Price tables pass only the
        // current rows.
        configuracaoEcommerce.setListaConfiguracaoEcommerceFilialEstoqueExcluir(getFormPanel().getListaConfiguracaoEcommerceFilialEstoqueExcluir());
        configuracaoEcommerce.setListaConfiguracaoEcommerceFilialEstoque(this.getFormPanel().getTableFilialEstoque().getFonteDados());
        configuracaoEcommerce.setListaRoteadorTransacaoFinanceira(this.getFormPanel().getTabelaTransacaoFinanceira().getFonteDados());
        configuracaoEcommerce.setListaRoteadorTransacaoFinanceiraExcluir(this.getFormPanel().getListaRoteadorTransacaoFinanceiraExcluir());
        configuracaoEcommerce.setListaRoteadortransportadora(this.getFormPanel().getTabelaTransportadora().getFonteDados());
        configuracaoEcommerce.setListaRoteadortransportadoraExcluir(this.getFormPanel().getListaRoteadorTransportadoraExcluir());
        configuracaoEcommerce.setListaTabelaPreco(this.getFormPanel().getTableTabelaPreco().getFonteDados());

        // Without an enterprise license, whatever branch the form held is replaced by the
        // session's branch.
        if (!LicencaManager.getInstance().isEnterprise()) {
            configuracaoEcommerce.setIdFilial(Contexto.getInstance().getSessao().getIdFilial());
        }

        // The integration type must be set, since a null here throws NullPointerException. For
        // UNIPLUS_SHOP, the environment chosen in the form is replaced by production.
        if (configuracaoEcommerce.getTipoIntegracao().equals(TipoIntegracaoEcommerce.UNIPLUS_SHOP)) {
            configuracaoEcommerce.setAmbiente(AmbienteEcommerce.PRODUCAO);
        }
        return configuracaoEcommerce;
    }

}
