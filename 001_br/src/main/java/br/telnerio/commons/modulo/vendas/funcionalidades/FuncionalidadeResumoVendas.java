/*
 * Registers the RESUMO_VENDA feature under the COTACAO licence product, adding two menu programs
 * and three hidden preferences. It stays unlicensed and inactive whenever LicencaManager reports
 * gestão de compras mode. To do that, it overrides the single-filial licence check, the any-filial
 * licence check and activation, so that all three exclude that mode.
 */
package br.telnerio.commons.modulo.vendas.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;

import java.util.Collections;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.Status;

public class FuncionalidadeResumoVendas implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Collections.singletonList yields an immutable one-element list holding COTACAO.
        return Collections.singletonList(ProdutoLicenca.COTACAO);
    }

    @Override
    public void carregarMenu(final BaseUnicoMenu menu) {
        // Both programs are gated on COTACAO. This overload has no icon argument, while the one
        // below also passes the DETALHAR button icon.
        menu.addPrograma(1340, 1335, 0,
                         NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), ProdutoLicenca.COTACAO);

        menu.addPrograma(1342, 701, 0,
                         Status.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.DETALHAR,
                         ProdutoLicenca.COTACAO);
    }

    @Override
    public void carregarAtalhoMenu(final BaseUnicoMenu menu) {
    }

    @Override
    public void carregarPreferencias(final Sessao sessao, final Propriedades propriedades) {
    }

    @Override
    public void carregarPreferenciasInvisiveis(final Sessao sessao, final Propriedades propriedades) {
        // Adds three hidden properties, keys 447, 448 and 449, each created with an empty string.
        propriedades.add(new Propriedade(447, ""));
        propriedades.add(new Propriedade(448, ""));
        propriedades.add(new Propriedade(449, ""));
    }

    @Override
    public void executarTarefas(final Sessao sessao) throws UnicoMensagemUsuarioException {
    }

    @Override
    public boolean isAtivado() {
        // Here isLicenciado() resolves to the override below, which already requires gestão de
        // compras mode to be off, before the feature switch is read.
        return isLicenciado() && isFuncionalidadeAtivo() && !LicencaManager.getInstance().isGestaoCompras();
    }

    @Override
    public boolean isLicenciado() {
        // This calls the interface's default check first and then excludes gestão de compras mode.
        return InterfaceFuncionalidade.super.isLicenciado() && !LicencaManager.getInstance().isGestaoCompras();
    }

    @Override
    public boolean isLicenciadoQualquerFilial() {
        // Applies the same exclusion to the any-filial path, so per-filial and any-filial
        // licensing agree for this feature.
        return InterfaceFuncionalidade.super.isLicenciadoQualquerFilial()
                && !LicencaManager.getInstance().isGestaoCompras();
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.RESUMO_VENDA;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null instead of an empty list, so callers must guard against it.
        return null;
    }
}
