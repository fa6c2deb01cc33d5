/*
 * Common contract for modules and features: license list, menu and preference loaders, tasks, and
 * license checks that delegate to LicencaManager.
 */
package br.telnerio.commons.core.licenca;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.List;

public interface InterfaceModuloBase {

    List<ProdutoLicenca> getLicencas();

    void carregarMenu(BaseUnicoMenu menu);

    void carregarAtalhoMenu(BaseUnicoMenu menu);

    void carregarPreferencias(Sessao sessao, Propriedades props);

    void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades props);

    void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException;

    boolean isAtivado();

    /**
     * The three license checks differ only in the session handed to liberarMenu: the given one,
     * the Contexto's current one, or null.
     */
    default boolean isLicenciado(Sessao sessao) {
        return LicencaManager.getInstance().liberarMenu(sessao, this.getLicencas());
    }

    default boolean isLicenciado() {
        return LicencaManager.getInstance().liberarMenu(Contexto.getInstance().getSessao(), this.getLicencas());
    }

    default boolean isLicenciadoQualquerFilial() {
        return LicencaManager.getInstance().liberarMenu(null, this.getLicencas());
    }

    /**
     * True when any license belongs to the family; an empty list gives false.
     */
    default boolean isPertenceFamilia(Familia familia) {
        for (ProdutoLicenca licenca : this.getLicencas()) {
            if (licenca.isPertenceNaFamilia(familia))
                return true;
        }
        return false;
    }

    /**
     * Compares each family of the micro-feature with LicencaManager's current family, ignoring
     * this object's own licenses; no families yields false.
     */
    default boolean isMicroFuncionalidadeAtiva(MicroFuncionalidade microFuncionalidade) {
        for (Familia familia : microFuncionalidade.getFamilias()) {
            if (LicencaManager.getInstance().getFamilia().equals(familia)) {
                return true;
            }

        }
        return false;
    }

    /**
     * Both default to true unless an implementation overrides them.
     */
    default boolean isConfiguravel(Sessao sessao) {
        return true;
    }

    default boolean isWeb() {
        return true;
    }

}
