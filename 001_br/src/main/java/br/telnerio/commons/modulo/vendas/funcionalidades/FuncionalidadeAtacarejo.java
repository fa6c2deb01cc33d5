/*
 * Registers a licensed feature with the licensing framework. It names the product licences that
 * grant it and adds two checkbox preferences when preferences are loaded. It reports itself active
 * only when it is licensed, switched on, and the PAUTA_PRECO feature is also active. The menu,
 * shortcut, hidden-preference and task hooks are empty, so the feature adds nothing in those
 * places.
 */
package br.telnerio.commons.modulo.vendas.funcionalidades;

import br.telnerio.commons.bridge.TenantNaoPermitidoException;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeAtacarejo implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // The list comes from Arrays.asList, so it has a fixed size: adding or removing entries
        // throws UnsupportedOperationException.
        return Arrays.asList(ProdutoLicenca.ATACAREJO, ProdutoLicenca.GNIO, ProdutoLicenca.STORE);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menuUnico) {
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menuUnico) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // Both preferences are checkboxes stored as Long, each with an empty ProdutoLicenca array;
        // the next line repeats the same call shape with id 977.
        propriedades.add(new Propriedade(634, EnviarLoteRpsEnvio1.decodificar(""), TenantNaoPermitidoException.decodificar(""), Long.class, "", PropriedadeTipo.CHECKBOX, EnviarLoteRpsEnvio1.decodificar(""), new ProdutoLicenca[] {}));
        propriedades.add(new Propriedade(977, TenantNaoPermitidoException.decodificar(""), EnviarLoteRpsEnvio1.decodificar(""), Long.class, "", PropriedadeTipo.CHECKBOX, TenantNaoPermitidoException.decodificar(""), new ProdutoLicenca[] {}));
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean isAtivado() {
        // && evaluates left to right and stops at the first false, so the FuncionalidadeManager
        // singleton is queried only once the feature is licensed and switched on; an inactive
        // PAUTA_PRECO then turns this feature off even when its own checks pass.
        return isLicenciado() && isFuncionalidadeAtivo() && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO);
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.ATACAREJO;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas(){
        // Declares PAUTA_PRECO as aggregated, which matches the dependency that isAtivado checks.
        return Arrays.asList(Funcionalidade.PAUTA_PRECO);
    }

}
