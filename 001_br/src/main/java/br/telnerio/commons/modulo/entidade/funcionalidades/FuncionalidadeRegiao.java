/*
 * Declares the REGIAO feature, licensed for GOURMET_START, GOURMET, UNIPLUS_START, UNIPLUS and
 * GNIO. Its only contribution is one program entry added to the menu. A single static array,
 * filled when the class initializes, backs both the license list and that menu entry, so the two
 * always name the same products. Activation requires the license and feature-active checks
 * together.
 */
package br.telnerio.commons.modulo.entidade.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeRegiao implements InterfaceFuncionalidade {
    /**
     * Sized 5 here and filled by the static block during class initialization, which completes
     * before any instance method can read it.
     */
    private static final ProdutoLicenca[] LICENCAS = new ProdutoLicenca[-(-5)];

    public List<ProdutoLicenca> getLicencas() {
        // The list is a fixed-size view over the shared static array, so set() on it would alter
        // the licenses seen by every caller and by the menu entry.
        return Arrays.asList(LICENCAS);
    }

    public void carregarMenu(BaseUnicoMenu brMenuAbstract) {
        // 5 >> 3 passes 0 as the third argument; the same LICENCAS array is handed to the menu
        // rather than a copy.
        brMenuAbstract.addPrograma(65, 1000008, 5 >> 3, LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), LICENCAS);
    }

    public void carregarAtalhoMenu(BaseUnicoMenu brMenuAbstract) {
    }

    public void carregarPreferencias(Sessao sessao, Propriedades prop) {
    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades prop) {
    }

    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    public boolean isAtivado() {
        if (this.isLicenciado() && this.isFuncionalidadeAtivo()) {
            return true;
        }
        return false;
    }

    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.REGIAO;
    }

    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        return null;
    }

    static {
        // 5 >> 3 is 0, 2 ^ 3 is 1 and 3 ^ 1 is 2, so together with indices 3 and 4 every slot is
        // filled once.
        LICENCAS[5 >> 3] = ProdutoLicenca.GOURMET_START;
        LICENCAS[2 ^ 3] = ProdutoLicenca.GOURMET;
        LICENCAS[3 ^ 1] = ProdutoLicenca.UNIPLUS_START;
        LICENCAS[3] = ProdutoLicenca.UNIPLUS;
        LICENCAS[4] = ProdutoLicenca.GNIO;
    }
}
