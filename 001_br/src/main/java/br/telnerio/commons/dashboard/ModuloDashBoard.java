/*
 * Registers the dashboard as a module through InterfaceModulo. It reports the DASHBOARD licence,
 * adds one menu program and two preferences tied to that licence, and leaves the shortcut,
 * invisible-preference and task hooks empty. Whether the module is active depends only on
 * isLicenciado, and the module reports itself as neither web nor default.
 */
package br.telnerio.commons.dashboard;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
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

import evlarix.impressao.ImpressaoPedidoEvlarix;

public class ModuloDashBoard implements InterfaceModulo {
    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Collections.singletonList gives an immutable one-element list, so callers cannot add
        // licences to it.
        return Collections.singletonList(ProdutoLicenca.DASHBOARD);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu baseMenu) {
        // Adds program 5005 with the identifiers 501 and 0 as given. Its label comes from
        // GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), and the program is tied to the
        // DASHBOARD licence.
        baseMenu.addPrograma(5005, 501, 0, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.DASHBOARD});
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu baseMenu) {
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // Preference 612 is an integer preference of type INTEIRO with 99999 in its value
        // argument. Preference 611 below is a COMBO and instead takes its choices from
        // TipoDadosVendasDashBoard.getArrayReplicacao().
        propriedades.add(new Propriedade(612, ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Integer.class, ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), PropriedadeTipo.INTEIRO, 99999, new ProdutoLicenca[]{ProdutoLicenca.DASHBOARD}));
        propriedades.add(new Propriedade(611, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), Integer.class, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), PropriedadeTipo.COMBO, TipoDadosVendasDashBoard.getArrayReplicacao(), new ProdutoLicenca[]{ProdutoLicenca.DASHBOARD}));
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean isAtivado() {
        // Activation follows licensing, so an unlicensed installation reports this module as
        // inactive.
        return isLicenciado();
    }

    @Override
    public List<Funcionalidade> getFuncionalidades() {
        // Returns null rather than an empty list, so callers must check for null before iterating.
        return null;
    }

    @Override
    public Modulo getModulo() {
        return Modulo.DASHBPOARD;
    }

    @Override
    public boolean isWeb() {
        // 5 is binary 101, and shifting it right by three places leaves 0, so 0 != 0 makes this
        // return false.
        return 5 >> 3 != 0;
    }

    @Override
    public boolean isModuloDefault() {
        // Evaluates the same way as isWeb, 5 >> 3 giving 0, so the module is never the default.
        return 5 >> 3 != 0;
    }
}
