/*
 * Describes the production-operation feature for the licensing framework. Unlike its siblings, it
 * registers one visible preference and overrides the default, configurable and web flags, all to
 * false. Activation is hard-coded off, so nothing here consults isLicenciado or
 * isFuncionalidadeAtivo.
 */
package br.telnerio.commons.modulo.producao.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoExtensaoAtributoMagentoEcommerce;

import java.util.Arrays;
import java.util.List;

import evlarix.unipluspos.CacheTemporario;

public class FuncionalidadeOperacaoProducao implements InterfaceFuncionalidade {
    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menu) {

    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menu) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // Adds a single Boolean preference with id 1000053, shown as a CHECKBOX, and passes an
        // empty ProdutoLicenca array as the last argument. Its texts come from IiIIiiiiiiIiiI
        // calls on two classes.
        propriedades.add(new Propriedade(1000053, PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""), Boolean.class, PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, CacheTemporario.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean isAtivado() {
        // Returns false whatever the license state, so anything gated on isAtivado treats this
        // feature as inactive.
        return false;
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.OPERACAO_PRODUCAO;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Null rather than an empty list, so callers must check before iterating.
        return null;
    }

    @Override
    public boolean isValorDefault() {
        return false;
    }

    @Override
    public boolean isConfiguravel(Sessao sessao) {
        return false;
    }

    @Override
    public boolean isWeb() {
        return false;
    }
}
