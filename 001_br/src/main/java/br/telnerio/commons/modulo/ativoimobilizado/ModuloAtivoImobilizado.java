/*
 * Describes the ATIVO_IMOBILIZADO module to the licensing layer and builds its menu entries. The
 * module is licensed by a single product, is never a default module, and counts as active only
 * when both licence and module checks pass. carregarMenu registers submenu 4007 and menu 4000 with
 * programs under them, then submenu 922 and its programs only when the contabilidade module is
 * inactive. The shortcut, task and preference hooks do nothing.
 */
package br.telnerio.commons.modulo.ativoimobilizado;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.EmitenteIMendes;

import java.util.Collections;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.Token;

public class ModuloAtivoImobilizado implements InterfaceModulo {
    @Override
    public List<ProdutoLicenca> getLicencas() {
        // singletonList returns an immutable list, so callers cannot add products to it.
        return Collections.singletonList(ProdutoLicenca.ATIVO_IMOBILIZADO);
    }

    @Override
    public List<Funcionalidade> getFuncionalidades() {
        return null;
    }

    @Override
    public Modulo getModulo() {
        return Modulo.ATIVO_IMOBILIZADO;
    }

    /**
     * With && the module check is skipped when the licence check fails.
     */
    @Override
    public boolean isAtivado() {
        return isLicenciado() && isModuloAtivo();
    }

    @Override
    public boolean isModuloDefault() {
        return false;
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {

        // Programs 4001, 4002, 4004 and 4008 pass 4007 as their second argument, the id given to
        // this submenu.
        menu.addSubMenu(4007, 8, 0, Token.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.ATIVO_IMOBILIZADO});

        menu.addPrograma(4001, 4007, 0, EmitenteIMendes.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.INCLUIR_SUBGRUPO, new ProdutoLicenca[]{ProdutoLicenca.ATIVO_IMOBILIZADO});
        menu.addPrograma(4002, 4007, 0, Token.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.SERVICO, new ProdutoLicenca[]{ProdutoLicenca.ATIVO_IMOBILIZADO});
        menu.addPrograma(4004, 4007, 0, EmitenteIMendes.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.NAVEGACAO_RAPIDA, new ProdutoLicenca[]{ProdutoLicenca.ATIVO_IMOBILIZADO});
        menu.addPrograma(4008, 4007, 0, Token.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.ATIVO_IMOBILIZADO});

        // Programs 4003, 4005 and 4006 pass 4000, the id of this menu, as their second argument.
        menu.addMenu(4000, 49, EmitenteIMendes.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.ATIVO_IMOBILIZADO});
        menu.addPrograma(4003, 4000, 0, Token.IiIIiiiiiiIiiI(""), IconesFactory.Table.ORDENACAO_DESCENDENTE, new ProdutoLicenca[]{ProdutoLicenca.ATIVO_IMOBILIZADO});

        // These two calls pass the product as a single argument rather than an array, as the 922
        // entries below also do.
        menu.addPrograma(4006, 4000, 0, EmitenteIMendes.IiIIiiiiiiIiiI(""), IconesFactory.Table.ORDENACAO_DESCENDENTE, ProdutoLicenca.ATIVO_IMOBILIZADO);
        menu.addPrograma(4005, 4000, 0, Token.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.DESCONTO_ITEM, ProdutoLicenca.ATIVO_IMOBILIZADO);

        // This call and each entry for 922 below are chained after condicao with the same test,
        // which is evaluated again for each call.
        menu.condicao(!ModuloManager.getInstance().isAtivo(Modulo.CONTABILIDADE)).addSubMenu(922, 4007, 0, EmitenteIMendes.IiIIiiiiiiIiiI(""), ProdutoLicenca.ATIVO_IMOBILIZADO);

        // The program id depends on the platform: web uses 10006, 10007 and 10008, otherwise 905,
        // 904 and 911; the variable is reassigned before each call.
        int programa = UnicoSistema.isWeb() ? 10006 : 905;
        menu.condicao(!ModuloManager.getInstance().isAtivo(Modulo.CONTABILIDADE)).addPrograma(programa, 922, 0, Token.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.FICHATECNICA, ProdutoLicenca.ATIVO_IMOBILIZADO);
        programa = UnicoSistema.isWeb() ? 10007 : 904;
        menu.condicao(!ModuloManager.getInstance().isAtivo(Modulo.CONTABILIDADE)).addPrograma(programa, 922, 0, EmitenteIMendes.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.FICHATECNICA, ProdutoLicenca.ATIVO_IMOBILIZADO);
        programa = UnicoSistema.isWeb() ? 10008 : 911;
        menu.condicao(!ModuloManager.getInstance().isAtivo(Modulo.CONTABILIDADE)).addPrograma(programa, 922, 0, Token.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.FICHATECNICA, ProdutoLicenca.ATIVO_IMOBILIZADO);

        // These three entries also require the CENTRO_CUSTO feature to be inactive, on top of the
        // contabilidade check.
        menu.condicao(!ModuloManager.getInstance().isAtivo(Modulo.CONTABILIDADE) && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)).addPrograma(1337, 922, 0, EmitenteIMendes.IiIIiiiiiiIiiI(""), ProdutoLicenca.ATIVO_IMOBILIZADO);
        menu.condicao(!ModuloManager.getInstance().isAtivo(Modulo.CONTABILIDADE) && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)).addPrograma(1338, 922, 0, Token.IiIIiiiiiiIiiI(""), ProdutoLicenca.ATIVO_IMOBILIZADO);
        menu.condicao(!ModuloManager.getInstance().isAtivo(Modulo.CONTABILIDADE) && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)).addPrograma(1339, 922, 0, EmitenteIMendes.IiIIiiiiiiIiiI(""), ProdutoLicenca.ATIVO_IMOBILIZADO);

    }

    /**
     * The module adds no menu shortcuts.
     */
    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {
    }

    /**
     * No tasks run for this module, so the declared exception is never thrown here.
     */
    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    /**
     * Neither preference hook loads any properties for this module.
     */
    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }
}
