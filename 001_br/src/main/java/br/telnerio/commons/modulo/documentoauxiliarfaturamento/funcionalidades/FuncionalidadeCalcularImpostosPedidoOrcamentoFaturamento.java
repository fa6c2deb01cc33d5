/*
 * Registers the CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO feature with the licensing
 * framework through InterfaceFuncionalidade. It names the license products that grant the feature
 * and reports it as active only when it is both licensed and switched on. It also opts out of
 * default activation. The menu, shortcut, preference and task hooks are empty, so the feature adds
 * no menu entries, preferences or startup work.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeCalcularImpostosPedidoOrcamentoFaturamento implements InterfaceFuncionalidade {

    @Override
    public List<ProdutoLicenca> getLicencas() {
        // Only GNIO and UNIPLUS licenses grant this feature.
        return Arrays.asList(new ProdutoLicenca[] {ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS});
    }

    @Override
    public void carregarMenu(BaseUnicoMenu baseunicoMenu) {

    }

    @Override
    public void carregarAtalhoMenu(BaseUnicoMenu baseunicoMenu) {

    }

    @Override
    public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {

    }

    @Override
    public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

    }

    @Override
    public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

    }

    @Override
    public boolean isAtivado() {
        // Both checks must hold. When isLicenciado is false, the && short-circuits and
        // isFuncionalidadeAtivo is never called.
        return isLicenciado() && isFuncionalidadeAtivo();
    }

    @Override
    public boolean isValorDefault() {
        // Replaces the interface's default implementation, which FuncionalidadeEnviarEmailDAF and
        // FuncionalidadeFinanceiroPedido keep.
        return false;
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO;
    }

    @Override
    public List<Funcionalidade> getFuncionalidadesAgregadas() {
        // Returns null rather than an empty list, so callers must check for null before iterating.
        return null;
    }

}
