/*
 * Registers the contract module with the licensing framework. It ties the module to the CONTRATO
 * license, adds five program entries to the menu, and adds seven preferences to the shared
 * Propriedades collection. The framework calls each carregar hook with its own menu or property
 * object, and this class only appends to that object and keeps no state of its own. Whether the
 * module is active depends on two checks that are not defined in this class. The shortcut,
 * invisible-preference and task hooks do nothing.
 */
package br.telnerio.commons.modulo.contrato;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TribMunTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;

import java.util.Collections;
import java.util.List;

import unico.importacao.ConfiguracaoBandoDadosImportacao;

public class ModuloContrato implements InterfaceModulo {
    @Override
    public List<ProdutoLicenca> getLicencas() {
        // singletonList returns an immutable one-element list, so callers cannot add licenses to
        // the result.
        return Collections.singletonList(ProdutoLicenca.CONTRATO);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menuUnico) {
        // Every menu entry is tagged with CONTRATO, which ties it to this module's license, and
        // each label comes from an IiIIiiiiiiIiiI call rather than a literal.
        menuUnico.addPrograma(130, 101,
                0, TribMunTinus.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.PEDIDO,
                ProdutoLicenca.CONTRATO);
        // Two addPrograma overloads are used: one that takes an IconesFactory.CommandBarMenu icon
        // (entries 130 and 147) and one without an icon (67, 1359 and 1360).
        menuUnico.addPrograma(67, 1000006,
                0, ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), ProdutoLicenca.CONTRATO);
        menuUnico.addPrograma(147, 101, 0, TribMunTinus.IiIIiiiiiiIiiI(""),
                IconesFactory.CommandBarMenu.IMPRESSAO, ProdutoLicenca.CONTRATO);
        menuUnico.addPrograma(1359, 101, 0,
                ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), ProdutoLicenca.CONTRATO);
        menuUnico.addPrograma(1360, 1000006, 0,
                TribMunTinus.IiIIiiiiiiIiiI(""), ProdutoLicenca.CONTRATO);
    }

    /**
     * This hook is left empty, so the module adds no menu shortcuts.
     */
    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menuUnico) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // Only this preference is registered through adicionarPropriedadeGravarGrupoTodasFiliais;
        // the six below use plain add. Every preference here passes an empty license array, while
        // every menu entry passes CONTRATO.
        propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(1000028,
                ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]);

        // Each Propriedade pairs a value class with a matching editor type: Boolean goes with
        // CHECKBOX (575, 604, 647 and 749), and Integer goes with INTEIRO (268 and 494).
        propriedades.add(new Propriedade(575,
                TribMunTinus.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""),
                Boolean.class, TribMunTinus.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
        propriedades.add(new Propriedade(268,
                TribMunTinus.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""),
                Integer.class, TribMunTinus.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO,
                ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
        propriedades.add(new Propriedade(494,
                TribMunTinus.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""),
                Integer.class, TribMunTinus.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO,
                ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

        propriedades.add(new Propriedade(604,
                TribMunTinus.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""),
                Boolean.class, TribMunTinus.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));

        propriedades.add(new Propriedade(647,
                TribMunTinus.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""),
                Boolean.class, TribMunTinus.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
        propriedades.add(new Propriedade(749,
                TribMunTinus.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""),
                Boolean.class, TribMunTinus.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
                ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    /**
     * This returns null rather than an empty list, so a caller that iterates the result has to
     * check for null first.
     */
    @Override
    public List<Funcionalidade> getFuncionalidades() {
        return null;
    }

    @Override
    public Modulo getModulo() {
        return Modulo.CONTRATO;
    }

    /**
     * The && short-circuits, so isModuloAtivo is only called after isLicenciado returns true.
     */
    @Override
    public boolean isAtivado() {
        return isLicenciado() && isModuloAtivo();
    }

    /**
     * Returning false means this module is never reported as a default module.
     */
    @Override
    public boolean isModuloDefault() {
        return false;
    }
}
