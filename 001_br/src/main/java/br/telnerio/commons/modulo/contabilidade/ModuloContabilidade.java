/*
 * Declares the CONTABILIDADE module, licensed by three products, and builds its menu tree. A top
 * menu 901 holds submenu 909 with four programs and submenu 921 with three programs. Program 903
 * depends on the Boolean preference 497 that carregarPreferencias registers, and the 921 branch
 * depends on the CENTRO_CUSTO feature being off. Both conditions are read when carregarMenu runs.
 * No feature list is declared, and the remaining hooks do nothing.
 */
package br.telnerio.commons.modulo.contabilidade;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis.ClienteGfsis;

import java.util.Arrays;
import java.util.List;

public class ModuloContabilidade implements InterfaceModulo {

    public Modulo getModulo() {
        return Modulo.CONTABILIDADE;
    }

    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(new ProdutoLicenca[]{ProdutoLicenca.GNIO, ProdutoLicenca.CONTABILIDADE, ProdutoLicenca.ATIVO_IMOBILIZADO});
    }

    public List<Funcionalidade> getFuncionalidades() {
        // Returns null rather than an empty list, so any caller that iterates the result has to
        // test for null first.
        return null;
    }

    public boolean isAtivado() {
        // Both checks must pass, and the module-active check runs only for a licensed module.
        return isLicenciado() && isModuloAtivo();
    }

    public boolean isModuloDefault() {
        return false;
    }

    public void carregarAtalhoMenu(BaseUnicoMenu menuAtual) {
    }

    public void carregarMenu(BaseUnicoMenu menuAtual) {
        // Parent numbers link the tree: submenu 909 names 901, and programs 905, 903, 904 and 911
        // name 909. Every entry in this group repeats the three products from getLicencas.
        menuAtual.addMenu(901, 60, ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.GNIO, ProdutoLicenca.CONTABILIDADE, ProdutoLicenca.ATIVO_IMOBILIZADO});
        menuAtual.addSubMenu(909, 901, 0, ImpostoIpiNFE.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.GNIO, ProdutoLicenca.CONTABILIDADE, ProdutoLicenca.ATIVO_IMOBILIZADO});
        menuAtual.addPrograma(905, 909, 0, ClienteGfsis.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.FICHATECNICA, new ProdutoLicenca[]{ProdutoLicenca.GNIO, ProdutoLicenca.CONTABILIDADE, ProdutoLicenca.ATIVO_IMOBILIZADO});
        // Shown only while the branch preference 497 is off
        menuAtual.condicao(!PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 497)).addPrograma(903, 909, 0, ImpostoIpiNFE.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.FICHATECNICA, new ProdutoLicenca[]{ProdutoLicenca.GNIO, ProdutoLicenca.CONTABILIDADE, ProdutoLicenca.ATIVO_IMOBILIZADO});
        menuAtual.addPrograma(904, 909, 0, ClienteGfsis.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.FICHATECNICA, new ProdutoLicenca[]{ProdutoLicenca.GNIO, ProdutoLicenca.CONTABILIDADE, ProdutoLicenca.ATIVO_IMOBILIZADO});
        menuAtual.addPrograma(911, 909, 0, ImpostoIpiNFE.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.FICHATECNICA, new ProdutoLicenca[]{ProdutoLicenca.GNIO, ProdutoLicenca.CONTABILIDADE, ProdutoLicenca.ATIVO_IMOBILIZADO});
        // Each line of the 921 branch makes its own condicao call with the same CENTRO_CUSTO test.
        // The submenu and its three programs accept only ATIVO_IMOBILIZADO. The test is computed
        // once per carregarMenu call, so switching the feature has no effect until the menu is
        // loaded again.
        menuAtual.condicao(!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)).addSubMenu(921, 901, 0, ClienteGfsis.IiIIiiiiiiIiiI(""), ProdutoLicenca.ATIVO_IMOBILIZADO);
        menuAtual.condicao(!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)).addPrograma(1337, 921, 0, ImpostoIpiNFE.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.ATIVO_IMOBILIZADO});
        menuAtual.condicao(!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)).addPrograma(1338, 921, 0, ClienteGfsis.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.ATIVO_IMOBILIZADO});
        menuAtual.condicao(!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)).addPrograma(1339, 921, 0, ImpostoIpiNFE.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.ATIVO_IMOBILIZADO});
    }

    public void carregarPreferencias(Sessao sessao, Propriedades preferences) {
        // Registers 497 as a Boolean checkbox with an empty product array. carregarMenu reads this
        // key per branch through PropriedadeRN.
        preferences.add(new Propriedade(497, ClienteGfsis.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), Boolean.class, ClienteGfsis.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, ImpostoIpiNFE.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
    }

    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades preferences) {
    }

    /**
     * Declares the interface's checked exception but has no body, so it never throws.
     */
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }
}
