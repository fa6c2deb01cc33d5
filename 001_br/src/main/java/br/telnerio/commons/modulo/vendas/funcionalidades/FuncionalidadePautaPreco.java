/*
 * Registers a licensable feature with the host application: it adds one menu program entry,
 * reports its license list and its feature constant, and, when preferences load, adds a block of
 * configuration properties to the given Propriedades. Which properties are added depends on
 * runtime state: none are added while the PAUTA_PRECO_CADASTRO feature is active, and the
 * Double-valued entries in each group depend on whether commission is enabled as a feature or as a
 * module. Activation combines the license check and the feature-active check that the class gets
 * from InterfaceFuncionalidade, since it declares neither. Shortcut loading, invisible preferences
 * and task execution are left empty.
 */
package br.telnerio.commons.modulo.vendas.funcionalidades;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

import java.util.Collections;
import java.util.List;

/**
 * The class holds no fields, so every method's result depends only on its arguments and on the
 * FuncionalidadeManager and ModuloManager singletons it queries.
 */
public class FuncionalidadePautaPreco implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Collections.singletonList returns an immutable one-element list, so a caller that tries
        // to add or remove licenses on the result gets an UnsupportedOperationException.
        return Collections.singletonList(ProdutoLicenca.TODOS);
    }

    @Override
    public void carregarMenu(BaseUnicoMenu menus) {
        menus.addPrograma(41, 28, 0, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS);
    }

    /**
     * Intentionally empty: this feature adds no menu shortcuts.
     */
    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu menus) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
        // The whole block runs only when PAUTA_PRECO_CADASTRO is not active. That is a separate
        // constant from the PAUTA_PRECO this class reports in getFuncionalidade, so activating it
        // leaves the Propriedades untouched by this method.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            // Uses a dedicated registration call rather than add, and runs before any of the
            // numbered properties below.
            propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(1000016, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]);
            // First of four groups with the same shape: a Boolean checkbox, a String field, then
            // Double values that exist only with commission enabled. The groups use ids
            // 6–8/59/60/374, 9–11/61/62/375, 12–14/63/64/376 and 15–17/65/66/377.
            propriedades.add(new Propriedade(6, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Boolean.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
            // The String property's default is the literal empty string, unlike the other
            // arguments, which are looked up through a helper call.
            propriedades.add(new Propriedade(7, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), String.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[0]));
            // Commission counts as enabled if either the feature or the module is active. The same
            // check is repeated before each group, so the singletons are queried again each time.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.COMISSAO) || ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
                propriedades.add(new Propriedade(8, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Double.class, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), PropriedadeTipo.VALOR, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
                propriedades.add(new Propriedade(59, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Double.class, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), PropriedadeTipo.VALOR, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
                propriedades.add(new Propriedade(60, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Double.class, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), PropriedadeTipo.VALOR, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
                // Narrower than the enclosing test: the fourth Double property (id 374 here) needs
                // the commission module itself, so with only the feature active a group gets three
                // Double entries instead of four.
                if (ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
                    propriedades.add(new Propriedade(374, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Double.class, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), PropriedadeTipo.VALOR, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
                }
            }
            propriedades.add(new Propriedade(9, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Boolean.class, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
            propriedades.add(new Propriedade(10, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), String.class, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[0]));
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.COMISSAO) || ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
                propriedades.add(new Propriedade(11, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Double.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.VALOR, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
                propriedades.add(new Propriedade(61, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Double.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.VALOR, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
                propriedades.add(new Propriedade(62, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Double.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.VALOR, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
                if (ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
                    propriedades.add(new Propriedade(375, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Double.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.VALOR, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
                }
            }
            propriedades.add(new Propriedade(12, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Boolean.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
            propriedades.add(new Propriedade(13, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), String.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, "", new ProdutoLicenca[0]));
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.COMISSAO) || ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
                propriedades.add(new Propriedade(14, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Double.class, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), PropriedadeTipo.VALOR, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
                propriedades.add(new Propriedade(63, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Double.class, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), PropriedadeTipo.VALOR, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
                propriedades.add(new Propriedade(64, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Double.class, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), PropriedadeTipo.VALOR, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
                if (ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
                    propriedades.add(new Propriedade(376, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Double.class, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), PropriedadeTipo.VALOR, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
                }
            }
            propriedades.add(new Propriedade(15, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Boolean.class, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), new ProdutoLicenca[0]));
            // This last group omits the trailing ProdutoLicenca argument that the first three
            // groups pass as an empty array. That holds both here and in the Double entries below.
            propriedades.add(new Propriedade(16, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), String.class, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), PropriedadeTipo.STRING, ""));
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.COMISSAO) || ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
                propriedades.add(new Propriedade(17, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Double.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.VALOR, DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")));
                propriedades.add(new Propriedade(65, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Double.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.VALOR, DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")));
                propriedades.add(new Propriedade(66, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Double.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.VALOR, DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")));
                if (ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
                    propriedades.add(new Propriedade(377, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Double.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.VALOR, DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")));
                }
            }
            // Five checkboxes for one product license. In add order their hex ids are 429, 403,
            // 404, 405 and 406 in decimal, so id 429 is registered before the consecutive run
            // 403–406.
            propriedades.add(new Propriedade(0x1ad, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Boolean.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB));
            propriedades.add(new Propriedade(0x193, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Boolean.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB));
            propriedades.add(new Propriedade(0x194, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Boolean.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB));
            propriedades.add(new Propriedade(0x195, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Boolean.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB));
            propriedades.add(new Propriedade(0x196, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Boolean.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.UNIMOB));

            // Another five checkboxes for a different single product license. In decimal they are
            // 624, then 620–623, again with the highest id added first.
            propriedades.add(new Propriedade(0x270, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Boolean.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.MOBPDV));
            propriedades.add(new Propriedade(0x26C, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Boolean.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.MOBPDV));
            propriedades.add(new Propriedade(0x26D, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Boolean.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.MOBPDV));
            propriedades.add(new Propriedade(0x26E, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Boolean.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.MOBPDV));
            propriedades.add(new Propriedade(0x26F, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Boolean.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.MOBPDV));

            propriedades.add(new Propriedade(0x288, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Boolean.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS));
            propriedades.add(new Propriedade(649, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Boolean.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS));
            propriedades.add(new Propriedade(650, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Boolean.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS));
            propriedades.add(new Propriedade(651, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Boolean.class, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX, DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), ProdutoLicenca.TODOS));
        }
    }

    /**
     * Intentionally empty: no hidden preferences are registered, so everything this feature
     * contributes comes from carregarPreferencias.
     */
    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

    }

    /**
     * Declares UnicoMensagemUsuarioException to match the interface, but the empty body never
     * throws and does no work.
     */
    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean isAtivado() {
        // Java's && short-circuits, so the feature-active check runs only after the license check
        // passes. An unlicensed installation reports false whatever the feature setting is.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        // The constant reported here differs from PAUTA_PRECO_CADASTRO, which carregarPreferencias
        // tests to decide whether to add any properties.
        return Funcionalidade.PAUTA_PRECO;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null rather than an empty list, so any caller that iterates the aggregated
        // features needs a null check before the loop.
        return null;
    }
}
