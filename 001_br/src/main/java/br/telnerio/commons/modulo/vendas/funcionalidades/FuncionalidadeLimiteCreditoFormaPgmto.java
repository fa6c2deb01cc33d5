/*
 * Registers a feature under the GNIO and LIMITE_FORMA_PGMTO licences; getFuncionalidade reports
 * LIMITE_CREDITO_FORMA_PGMTO. It has no menus, preferences or tasks of its own. Unlike the other
 * features in this package, it overrides isValorDefault to answer false; otherwise its activation
 * follows the interface's licence and switch checks.
 */
package br.telnerio.commons.modulo.vendas.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeLimiteCreditoFormaPgmto implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(ProdutoLicenca.GNIO, ProdutoLicenca.LIMITE_FORMA_PGMTO);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menuUnico) {
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menuUnico) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean isAtivado() {
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas(){
        // Returns null, not an empty list, when no other feature is aggregated.
        return null;
    }

    @Override
    public boolean isValorDefault() {
        return false;
    }


}
