/*
 * Declares the product-family feature, tied to the GNIO and FAMILIA_PRODUTO licenses. It registers
 * two menu programs and two checkbox preferences, each with labels built by IiIIiiiiiiIiiI calls.
 * It has no hidden preferences, shortcuts or tasks. Activation needs both the feature switch and
 * the license, and the switch is checked first.
 */
package br.telnerio.commons.modulo.produto.funcionalidades;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeFamiliaProduto implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        return Arrays.asList(ProdutoLicenca.GNIO,ProdutoLicenca.FAMILIA_PRODUTO);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu baseMenu) {
        // Programs 1336 and 1000090 both take 1000004 and 0 as their next arguments and repeat the
        // two licenses that getLicencas returns, so changing the licenses means editing all three
        // places.
        baseMenu.addPrograma(1336, 1000004, 0, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), new ProdutoLicenca[]{ProdutoLicenca.GNIO, ProdutoLicenca.FAMILIA_PRODUTO});
        baseMenu.addPrograma(1000090, 1000004, 0, AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
            new ProdutoLicenca[]{ProdutoLicenca.GNIO, ProdutoLicenca.FAMILIA_PRODUTO});
    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu baseMenu) {
    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades pp) {
        // Preferences 997 and 995 are declared with Long.class as their value type and an empty
        // license array.
        pp.add(new Propriedade(997, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Long.class, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),new ProdutoLicenca[]{}));
        pp.add(new Propriedade(995, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Long.class, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),new ProdutoLicenca[]{}));
    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean isAtivado() {
        // The order here is the reverse of the other features: isFuncionalidadeAtivo runs first,
        // so isLicenciado is skipped when the feature is off.
        return isFuncionalidadeAtivo() && isLicenciado();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.FAMILIA_PRODUTO;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null rather than an empty list, so callers must check for null before iterating.
        return null;
    }

}
