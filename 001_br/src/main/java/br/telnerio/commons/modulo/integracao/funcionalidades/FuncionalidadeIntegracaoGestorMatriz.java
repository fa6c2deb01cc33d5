/*
 * Registers the matrix-manager integration feature. It declares the INTEGRACAO_GESTOR_MATRIZ
 * license and feature, adds one menu program with the AGENDAR_TAREFA icon, and defines a
 * preference group with three visible properties. Only the menu and preference hooks have content;
 * shortcuts, invisible preferences and tasks are left empty.
 */
package br.telnerio.commons.modulo.integracao.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.carteiradigital.shipay.model.response.CancelaPedidoShipayResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CategoriaEcommerceWooCommerce;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeIntegracaoGestorMatriz implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Collections.singletonList(ProdutoLicenca.INTEGRACAO_GESTOR_MATRIZ);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {
        // Program 6007 sits under parent 1335, the same parent FuncionalidadeIntegracaoMercaFacil
        // uses for program 1334.
        menu.addPrograma(6007, 1335, 0, CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.AGENDAR_TAREFA,
                ProdutoLicenca.INTEGRACAO_GESTOR_MATRIZ);
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // Group 1000074 is registered through the all-branches group call before properties 727 to
        // 729 are added to the same Propriedades.
        propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(1000074, CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]);
        propriedades.add(new Propriedade(727, CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), String.class,
                CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), PropriedadeTipo.CNPJ, "", new ProdutoLicenca[0]));
        propriedades.add(new Propriedade(728, CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), String.class,
                CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PropriedadeTipo.CNPJ, "", new ProdutoLicenca[0]));
        // Property 729 is declared with PropriedadeTipo.STRING instead of CNPJ and, like the two
        // above, has an empty default.
        propriedades.add(new Propriedade(729, CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), String.class,
                CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[0]));
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean isAtivado() {
        // Both the license and the feature switch must be true.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.INTEGRACAO_GESTOR_MATRIZ;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Null signals no aggregated features; compare the empty list returned by the real-time
        // MercaFacil class.
        return null;
    }
}
