/*
 * Change set marked 6.9.1 with no schema steps, whose work is a patch that schedules task
 * TarefaAgendamento.CALCULO_DE_CUSTO_MEDIO through CalculoCustoMedioAgendamentoCommonRN.
 * executarPatch stops early when no user is found. Otherwise it reads configuration 702 for a job
 * root string, then passes the session, the task id, a helper-built string and that root to
 * agendar.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Configuracao;
import br.telnerio.commons.domain.pojo.enuns.TarefaAgendamento;
import br.telnerio.commons.domain.regranegocio.CalculoCustoMedioAgendamentoCommonRN;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoCommonRN;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;

import java.util.Collections;
import java.util.List;

@DBChangeset(value = "6.9.1")
public class ChangeSet18443 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {

        // A null result from buscaUsuarioAleatoriamente makes the patch return without scheduling
        // anything.
        if (UsuarioCommonRN.getInstance().buscaUsuarioAleatoriamente() == null) {
            return;
        }
        final Sessao sessao = SessaoUtil.getSessao();
        String jobRoot = "";
        // first non-empty value of configuration 702
        List<Configuracao> listConfig = ConfiguracaoCommonRN.getInstance().buscarLista(Collections.singletonList(702));
        if (!Util.listNullOrEmpty(listConfig)) {
            // The filter keeps only non-empty values. 4 >> 2 is 1, which is not 0, so the ternary
            // yields true for a non-empty string and false otherwise. For example, values null,
            // empty and "jobs" give "jobs". If none qualify, orElse keeps the default.
            jobRoot = listConfig.stream()
                    .map(Configuracao::getValor)
                    .filter(s -> !Util.stringNullOrEmpty(s) ? 4 >> 2 != 0 : false)
                    .findFirst()
                    .orElse("");
        }
        // A null or empty result is reset to the same default assigned at declaration.
        if (Util.stringNullOrEmpty(jobRoot)) {
            jobRoot = "";
        }
        // The session is read before the configuration lookup, and the task id comes from the
        // enum.
        CalculoCustoMedioAgendamentoCommonRN.getInstance().agendar(sessao,
            TarefaAgendamento.CALCULO_DE_CUSTO_MEDIO.getId(),
            RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), jobRoot);
    }
}
