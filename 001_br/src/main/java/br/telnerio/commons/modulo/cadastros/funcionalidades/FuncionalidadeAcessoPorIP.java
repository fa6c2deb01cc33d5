/*
 * Declares the IP-access feature for the licensing framework. It names the feature, lists the two
 * licence products that may hold it, and adds menu programs based on the security settings read
 * from ControleRN. carregarMenu adds at most one of two programs, chosen by whether the IP access
 * type is WHITE or BLACK, and adds neither when the security policy level is BAIXA. Activation,
 * the default state and configurability all also require UnicoSistema.isWeb(), so outside the web
 * build the feature is never active or configurable.
 */
package br.telnerio.commons.modulo.cadastros.funcionalidades;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.enuns.NivelPoliticaSeguranca;
import br.telnerio.commons.domain.pojo.enuns.TypeIpAccess;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeAcessoPorIP implements InterfaceFuncionalidade {
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.ACESSO_IP;
    }
    
    /**
     * No aggregated features are declared, and callers get null rather than an empty list.
     */
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        return null;
    }
    
    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(new ProdutoLicenca[]{ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO});
    }
    
    public void carregarMenu(BaseUnicoMenu baseUnicoMenu) {
        // The condition given to condicao is true only when the policy level is not BAIXA and the
        // access type is WHITE; program 1506 is added to the menu that condicao returns.
        BaseUnicoMenu baseUnicoMenu2 = baseUnicoMenu.condicao(ControleRN.getInstance().getNivelPoliticaSeguranca() != NivelPoliticaSeguranca.BAIXA && (ControleRN.getInstance().getTipoAcessoIp() == TypeIpAccess.WHITE));
        baseUnicoMenu2.addPrograma(1506, 1000052, 0, ProdutoNFE.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO});
        // This is the same test with BLACK, for program 1507. The access type cannot equal both
        // WHITE and BLACK, so at most one of the two conditions holds, and a BAIXA level makes
        // both false.
        BaseUnicoMenu baseUnicoMenu3 = baseUnicoMenu.condicao(ControleRN.getInstance().getNivelPoliticaSeguranca() != NivelPoliticaSeguranca.BAIXA && (ControleRN.getInstance().getTipoAcessoIp() == TypeIpAccess.BLACK));
        baseUnicoMenu3.addPrograma(1507, 1000052, 0, AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO});
    }
    
    public void carregarAtalhoMenu(BaseUnicoMenu baseUnicoMenu) {
    }
    
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
    }
    
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }
    
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }
    
    /**
     * Licence, active flag and web mode are all required, so in a non-web build this is false even
     * when the feature is licensed and switched on.
     */
    public boolean isAtivado() {
        return isLicenciado() && isFuncionalidadeAtivo() && UnicoSistema.isWeb();
    }
    
    /**
     * The feature is on by default whenever it is licensed in the web build, whatever the active
     * flag says.
     */
    public boolean isValorDefault() {
        return isLicenciado() && UnicoSistema.isWeb();
    }
    
    public boolean isConfiguravel(Sessao sessao) {
        return UnicoSistema.isWeb();
    }
}
