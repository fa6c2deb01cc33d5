/*
 * Declares the self-service device feature, which loads no menus, preferences or tasks. Its two
 * static helpers give other code a check of whether the feature is on, and of whether a given CNPJ
 * needs a lease because it has no GOURMET_SELF_SERVICE licence.
 */
package br.telnerio.commons.modulo.pdv.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeGourmetSelfServiceDispositivo implements InterfaceFuncionalidade {

    /**
     * Goes through the enum's registered interface instance, so the result follows that instance's
     * isAtivado.
     */
    public static boolean isLigada() {
        return Funcionalidade.GOURMET_SELF_SERVICE_DISPOSITIVO.getInterfaceFuncionalidade().isAtivado();
    }

    /**
     * Example: with the feature on and no GOURMET_SELF_SERVICE licence for the CNPJ, this returns
     * true. With the licence present, or with the feature off, it returns false, and when the
     * feature is off the licence lookup is skipped.
     */
    public static boolean isExigeLease(final String cnpj) {
        return isLigada() && !LicencaManager.getInstance().contemLicencaPorCNPJ(ProdutoLicenca.GOURMET_SELF_SERVICE, cnpj);
    }

    /**
     * singletonList is immutable; callers cannot add licences to it.
     */
    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.TODOS);
    }

    public void carregarMenu(BaseUnicoMenu unicoMenu) {
        // nothing
    }

    public void carregarAtalhoMenu(BaseUnicoMenu unicoMenu) {
        // nothing
    }

    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // nothing
    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
        // nothing
    }

    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
        // nothing
    }

    /**
     * Needs both the licence check and the feature flag; the flag is read only if the licence
     * check passes.
     */
    public boolean isAtivado() {
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.GOURMET_SELF_SERVICE_DISPOSITIVO;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        return Collections.emptyList();
    }

    @Override
    public boolean isValorDefault() {
        return false;
    }
}
