/*
 * Saves a revenda's evaluation and works out which client classification it qualifies for. gravar
 * stores the evaluation and then rewrites its criteria rows through AvaliacaoCriterioRN.
 * calcularClassificacaoDisponivel ranks the classifications by ordem and returns the lower of two
 * limits: the highest one reached by the recurring value, and the highest one whose criteria are
 * all met in an unbroken run from the first.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AvaliacaoRevenda;
import br.telnerio.commons.domain.pojo.ClassificacaoCliente;
import br.telnerio.commons.domain.pojo.CriterioAvaliacao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.telnerio.dao.AvaliacaoRevendaDAO;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AvaliacaoRevendaRN extends AbstractRegraNegocio<AvaliacaoRevenda, AvaliacaoRevendaDAO> {

    public AvaliacaoRevendaRN() {
        super(new AvaliacaoRevendaDAO());
    }

    public static AvaliacaoRevendaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(AvaliacaoRevendaRN.class);
    }

    public AvaliacaoRevenda buscarPorIdRevenda(Long idRevenda) {
        return getDao().buscarPorIdRevenda(idRevenda);
    }

    @Override
    public Long gravar(int operacao, AvaliacaoRevenda bean, Sessao sessao) throws UnicoMensagemUsuarioException {
        Long id = super.gravar(operacao, bean, sessao);

        // Existing links are removed before the bean's ids are inserted, so the stored set matches
        // the list exactly; a null or empty list leaves the revenda with no criteria.
        AvaliacaoCriterioRN.getInstance().excluirPorIdRevenda(sessao, bean.getIdRevenda());

        AvaliacaoCriterioRN.getInstance().incluirListaIdsPorIdRevenda(sessao, bean.getIdRevenda(), bean.getIdsCriteriosAvaliacao());

        return id;
    }

    public Long calcularClassificacaoDisponivel(AvaliacaoRevenda avaliacao) {

        List<ClassificacaoCliente> classificacoes = ClassificacaoClienteRN.getInstance().buscarLista();
        if (Util.listNullOrEmpty(classificacoes) && !Util.listNullOrEmpty(avaliacao.getIdsCriteriosAvaliacao())) {
            return null;
        }

        // Both loops below rely on ascending ordem, and the list is sorted in place.
        classificacoes.sort(Comparator.comparing(ClassificacaoCliente::getOrdem));

        ClassificacaoCliente minimaDisponivel = null;
        for (ClassificacaoCliente classificacao : classificacoes) {
            // This loop stops at the first classification whose minimum exceeds the evaluation's
            // recurring value. For example, minimums 0, 100 and 500 at ordem 1, 2 and 3 with a
            // recurring value of 300 give ordem 2.
            if (classificacao.getValorMinimoRecorrencia().compareTo(avaliacao.getValorRecorrencia()) <= 0) {
                minimaDisponivel = classificacao;
                continue;
            }
            break;
        }

        Map<Long, List<CriterioAvaliacao>> mapCriterios = CriterioAvaliacaoRN.getInstance().buscarLista().stream().collect(Collectors.groupingBy(CriterioAvaliacao::getIdClassificacaoCliente));

        ClassificacaoCliente selecionada = null;
        for (ClassificacaoCliente classificacao : classificacoes) {
            // The run ends at a classification with no criteria, or at one with any criterion id
            // missing from the evaluation, so a fully met classification after that point is never
            // reached.
            List<CriterioAvaliacao> criteriosClassificacao = mapCriterios.get(classificacao.getId());
            if (Util.listNullOrEmpty(criteriosClassificacao)) {
                break;
            }

            if (criteriosClassificacao.stream().allMatch(c -> avaliacao.getIdsCriteriosAvaliacao().contains(c.getId()))) {
                selecionada = classificacao;
            } else {
                break;
            }
        }

        // With no classification in either run, no id is returned.
        if ((selecionada == null) || (minimaDisponivel == null)) {
            return null;
        }
        // The result is whichever of the two has the lower ordem: a selected classification at
        // ordem 3 with a minimum at ordem 2 returns the ordem 2 id.
        if (selecionada.getOrdem() > minimaDisponivel.getOrdem()) {
            return minimaDisponivel.getId();
        }
        return selecionada.getId();
    }

}
