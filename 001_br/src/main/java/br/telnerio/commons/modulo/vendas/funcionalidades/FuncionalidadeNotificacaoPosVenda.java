/*
 * Registers the post-sale notification feature, tied to UNIPLUS and gated on the web build. When
 * loaded it adds one program to the start menu and one invisible preference. The license,
 * any-branch license, configurability and editability answers all start with UnicoSistema.isWeb().
 * A non-web run therefore reports the feature as unlicensed and not configurable, whatever the
 * underlying license says. Activation still requires both the gated license check and the
 * feature's own toggle.
 */
package br.telnerio.commons.modulo.vendas.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionConfirmRequest;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.modulo.c3po.sms.provedor.IProvedorSMS;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeNotificacaoPosVenda implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.UNIPLUS);
    }

    /**
     * Adds one menu program built from the fixed numbers 1512, 101 and 0, the string returned by
     * TransactionConfirmRequest.IiIIiiiiiiIiiI, the flag true, and only the UNIPLUS product.
     */
    @Override
    public void carregarMenu(BaseUnicoMenu menuInicial) {
        menuInicial.addPrograma(
                1512,
                101,
                0,
                TransactionConfirmRequest.IiIIiiiiiiIiiI(""),
                true,
                ProdutoLicenca.UNIPLUS
                );
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menuFavorito) {
        //Vazio
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades preferenciasDefault) {
        //Vazio
    }

    /**
     * The only invisible preference this feature supplies is a Propriedade built from 978 and the
     * string returned by IProvedorSMS.IiIIiiiiiiIiiI.
     */
    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades preferenciasInvisiveis) {
        preferenciasInvisiveis.add(new Propriedade(978, IProvedorSMS.IiIIiiiiiiIiiI("")));
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
        //Vazio
    }

    @Override
    public boolean isAtivado() {
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    /**
     * isWeb is checked first and the && short-circuits, so the inherited license lookup runs only
     * on the web build.
     */
    @Override
    public boolean isLicenciado() {
        return UnicoSistema.isWeb() && InterfaceFuncionalidade.super.isLicenciado();
    }

    /**
     * Applies the same web gate to the any-branch check, so the two license answers agree on a
     * non-web run.
     */
    @Override
    public boolean isLicenciadoQualquerFilial() {
        return UnicoSistema.isWeb() && InterfaceFuncionalidade.super.isLicenciadoQualquerFilial();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.NOTIFICACAO_POSVENDA;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        return null;
    }

    /**
     * Ignores the session and the license entirely: the answer depends only on whether the build
     * is the web one.
     */
    @Override
    public boolean isConfiguravel(Sessao sessao) {
        return UnicoSistema.isWeb();
    }

    @Override
    public boolean isFuncionalidadeEditavel() {
        return UnicoSistema.isWeb();
    }
}
