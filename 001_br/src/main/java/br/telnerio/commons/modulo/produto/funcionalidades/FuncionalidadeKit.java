package br.telnerio.commons.modulo.produto.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaodotz.layouts.GeraLayoutDotz1To1;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeKit implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Immutable one-element list, so callers cannot add licences to it.
        return Collections.singletonList(ProdutoLicenca.TODOS);
    }

    @Override
    public void carregarMenu(final BaseUnicoMenu menuPrincipal) {
        menuPrincipal.addPrograma(121,
                101,
                0,
                GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""),
                IconesFactory.CommandBarMenu.IMPRESSAO,
                new ProdutoLicenca[]{
                        ProdutoLicenca.MANAGER,
                        ProdutoLicenca.UNIPLUS,
                        ProdutoLicenca.STORE_START,
                        ProdutoLicenca.GNIO});
    }

    @Override
    public void carregarAtalhoMenu(final BaseUnicoMenu baseUnicoMenu) {
    }

    @Override
    public void carregarPreferencias(final Sessao sessao, final Propriedades preferencias) {
        // Boolean checkbox preference under code 205, built with an empty licence array.
        preferencias.add(new Propriedade(
                205,
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""),
                Boolean.class,
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[0]));

        // Built from the same calls as the preference above, so the code 387 is the only argument
        // that sets the two apart.
        preferencias.add(new Propriedade(
                387,
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""),
                Boolean.class,
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                PropriedadeTipo.CHECKBOX,
                GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""),
                new ProdutoLicenca[0]));
    }

    @Override
    public void carregarPreferenciasInvisiveis(final Sessao sessao, final Propriedades preferenciasInvisiveis) {
    }

    @Override
    public void executarTarefas(final Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean isAtivado() {
        // Short-circuit AND: if isLicenciado() is false, isFuncionalidadeAtivo() is never called
        // and the result is false.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.KIT;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Null, not an empty list, so a caller must check for null before iterating.
        return null;
    }
}
