/*
 * Exposes the self-checkout device feature plus two static checks that other code can call without
 * an instance. isLigada looks the feature up through its Funcionalidade constant and asks that
 * registered instance whether it is activated. isExigeLease builds on isLigada: it returns true
 * when the feature is on but neither the general SELFCHECKOUT license nor the GOURMET_SELFCHECKOUT
 * license for the given branch CNPJ is held.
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

public class FuncionalidadeSelfCheckoutDispositivo implements InterfaceFuncionalidade {
    public FuncionalidadeSelfCheckoutDispositivo() {
    }

    public static boolean isLigada() {
        return Funcionalidade.SELFCHECKOUT_DISPOSITIVO.getInterfaceFuncionalidade().isAtivado();
    }

    /**
     * Example: with the feature on, SELFCHECKOUT absent and GOURMET_SELFCHECKOUT held for
     * cnpjFilial, the result is false. With the feature off, the result is false and neither
     * license lookup runs.
     */
    public static boolean isExigeLease(String cnpjFilial) {
        LicencaManager licencaManager = LicencaManager.getInstance();
        return isLigada() && !licencaManager.contemLicenca(ProdutoLicenca.SELFCHECKOUT) && !licencaManager.contemLicencaPorCNPJ(ProdutoLicenca.GOURMET_SELFCHECKOUT, cnpjFilial);
    }

    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.TODOS);
    }

    public void carregarMenu(BaseUnicoMenu menuUnico) {
    }

    public void carregarAtalhoMenu(BaseUnicoMenu menuUnico) {
    }

    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }

    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    public boolean isAtivado() {
        return this.isLicenciado() && this.isFuncionalidadeAtivo();
    }

    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.SELFCHECKOUT_DISPOSITIVO;
    }

    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns an empty list, where FuncionalidadeRps and FuncionalidadeScanntech return null.
        return Collections.emptyList();
    }

    public boolean isValorDefault() {
        return false;
    }
}
