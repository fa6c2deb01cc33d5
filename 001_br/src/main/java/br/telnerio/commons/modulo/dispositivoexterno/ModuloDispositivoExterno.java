/*
 * Declares the external-device module for the licensing framework. It reports the license products
 * and the two features it covers, says it is not a default module, and adds its user preferences
 * when asked. Menus, shortcuts, hidden preferences and tasks are left empty, so the real work is
 * in carregarPreferencias. That method registers one group-wide preference and then five typed
 * preferences on the Propriedades it is given. Activation requires both isLicenciado and
 * isModuloAtivo to be true.
 */
package br.telnerio.commons.modulo.dispositivoexterno;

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
import br.telnerio.commons.domain.wrapper.ListaIDWrapper;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ModuloDispositivoExterno implements InterfaceModulo {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.TODOS);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {

    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // Id 1000061 goes through adicionarPropriedadeGravarGrupoTodasFiliais instead of add,
        // unlike every preference below, and sits well outside the 331–335 range they use.
        propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(1000061, CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]);

        // Id 331 is an Integer combo with a two-entry option array; like each preference here it
        // passes an empty ProdutoLicenca array.
        propriedades.add(new Propriedade(331, ListaIDWrapper.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Integer.class,
                ListaIDWrapper.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.COMBO, new String[]{CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI("")}, new ProdutoLicenca[0]));

        // Ids 332, 333 and 334 share one shape: an Integer combo with ten options, with label and
        // option texts taken alternately from the two helper classes.
        propriedades.add(new Propriedade(332,
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""),
                Integer.class, CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.COMBO, new String[]{ListaIDWrapper.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")},
                new ProdutoLicenca[0]));

        propriedades.add(new Propriedade(333, ListaIDWrapper.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                Integer.class, ListaIDWrapper.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.COMBO, new String[]{CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI("")}, new ProdutoLicenca[0]
        ));

        propriedades.add(new Propriedade(334, CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""),
                Integer.class, CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.COMBO, new String[]{ListaIDWrapper.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ListaIDWrapper.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")}, new ProdutoLicenca[0]
        ));

        // Id 335 is the only Boolean preference and uses CHECKBOX, so it passes a single text
        // where the combos pass an option array.
        propriedades.add(new Propriedade(335, ListaIDWrapper.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Boolean.class,
                ListaIDWrapper.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]
        ));
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean isAtivado() {
        // The && short-circuits, so isModuloAtivo is never consulted when isLicenciado returns
        // false.
        return isLicenciado() && isModuloAtivo();
    }

    @Override
    public List<Funcionalidade> getFuncionalidades() {
        // Fixed-size list of the two features bundled with this module; callers can read it but
        // cannot add or remove entries.
        return Arrays.asList(Funcionalidade.APOGEUS, Funcionalidade.EXPORTAR_BALANCA);
    }

    @Override
    public Modulo getModulo() {
        return Modulo.DISPOSITIVO_EXTERNO;
    }

    @Override
    public boolean isModuloDefault() {
        return false;
    }

}//end class
