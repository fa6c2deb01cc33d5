/*
 * Registers the cockpit module with the licensing framework. It names one licence, adds one
 * submenu and one program entry tied to that licence, and defines visible and invisible preference
 * entries whose licence arrays are empty. The module is active only when both the licence check
 * and the module-active check pass, and it is never a default module.
 */
package br.telnerio.commons.modulo.cockpit;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.scanntechcanaisvenda.WarehouseManager;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoAtualizadoIMendes;

import java.util.Collections;
import java.util.List;

public class ModuloCockpit implements InterfaceModulo {

    /**
     * Static and non-final; getLicencas and both menu entries read it.
     */
    private static ProdutoLicenca LICENCA = ProdutoLicenca.COCKPIT;

    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(LICENCA);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
        // The arguments evaluate to 1000046, 8 and 0; the same value 1000046 is the program
        // entry's second argument below.
        menu.addSubMenu(500023<<1, 0xb&0x7c, 3^3, WarehouseManager.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{LICENCA});
        // The first and third arguments evaluate to 110 and 0.
        menu.addPrograma(0x6e&0x7f, 500023<<1, 2&5, ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{LICENCA});
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // The numeric keys evaluate to 566 here and to 564 and 565 below. Each licence array has
        // length zero, and both STRING properties default to an empty string.
        propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(0x263e&0x5bf7, WarehouseManager.IiIIiiiiiiIiiI(""), new ProdutoLicenca[3^3]);
        propriedades.add(new Propriedade(0x3336&0x4efd, ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), String.class, ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[2&5]));
        propriedades.add(new Propriedade(0x56bd&0x2b77, WarehouseManager.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), String.class, WarehouseManager.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[3^3]));
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
        // The key evaluates to 563.
        propriedades.add(new Propriedade(0x76ff&0xb33, ""));
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean isAtivado() {
        // Because && short-circuits, isModuloAtivo runs only when isLicenciado returns true.
        return isLicenciado() && isModuloAtivo();
    }

    @Override
    public List<Funcionalidade> getFuncionalidades() {
        // Returns null rather than an empty list, so callers must check for null.
        return null;
    }

    @Override
    public Modulo getModulo() {
        return Modulo.COCKPIT;
    }

    @Override
    public boolean isModuloDefault() {
        // (2&5) is 0, so this always returns false.
        return (2&5) != 0;
    }
}
