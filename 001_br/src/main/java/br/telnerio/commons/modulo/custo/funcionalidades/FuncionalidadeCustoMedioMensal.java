/*
 * Describes one licensable feature to the host through InterfaceFuncionalidade. It names UNIPLUS
 * and GNIO as licensing products, adds two programs to the given menu and two preferences to the
 * given property set, and identifies itself as CUSTO_MEDIO_MENSAL. No instance state exists, so
 * each method returns the same result on every call. Every status check answers false, and the
 * shortcut, hidden-preference and task hooks do nothing.
 */
package br.telnerio.commons.modulo.custo.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.scanntechcanaisvenda.WarehouseManager;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarRastreioPedidoEcommerceTrayCommerce;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class FuncionalidadeCustoMedioMensal implements InterfaceFuncionalidade {


    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Arrays.asList returns a fixed-size list, so a caller calling add or remove gets
        // UnsupportedOperationException.
        return Arrays.asList(ProdutoLicenca.UNIPLUS,
            ProdutoLicenca.GNIO);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menuTo) {
        // program ids, parent menu id and program type
        menuTo.addPrograma(
            1325, 
            1320, 
            0, AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")
            , ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);

            // This entry differs from the first only by passing a command bar icon, IMPRESSAO,
            // before the licensing products.
            menuTo.addPrograma(
            1326, 
            301, 
            0, WarehouseManager.IiIIiiiiiiIiiI("")
            , IconesFactory.CommandBarMenu.IMPRESSAO
            , ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
        
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {
        
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // A Date-typed preference edited as PropriedadeTipo.DATE, with an empty string as its last
        // text argument and an empty license array.
        propriedades.add(new Propriedade(
            367, 
            AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
            WarehouseManager.IiIIiiiiiiIiiI(""), 
            Date.class, AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
            PropriedadeTipo.DATE, ""
            , new ProdutoLicenca[]{}));
 
            // A Boolean preference edited as a CHECKBOX; unlike the date entry, its last text
            // argument is computed rather than left empty.
            propriedades.add(new Propriedade(
     
            368, 
            WarehouseManager.IiIIiiiiiiIiiI(""), 
            AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
            Boolean.class, WarehouseManager.IiIIiiiiiiIiiI(""), 
            PropriedadeTipo.CHECKBOX, AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")
            , new ProdutoLicenca[]{}));
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
        
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
        
    }

    @Override
    public boolean isAtivado() {
        // Answers false without reading any session or license state; the four checks below do the
        // same.
        return false;
    }

    @Override
    public boolean isConfiguravel(Sessao sessao) {
        return false;
    }

    @Override
    public boolean isLicenciado() {
        return false;
    }

    @Override
    public boolean isLicenciadoQualquerFilial() {
        return false;
    }

    @Override
    public boolean isFuncionalidadeAtivo() {
        return false;
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        // The only method here that names which feature this class stands for.
        return Funcionalidade.CUSTO_MEDIO_MENSAL;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null rather than an empty list, so a caller that iterates aggregated features
        // needs a null check first.
        return null;
    }
    

}
