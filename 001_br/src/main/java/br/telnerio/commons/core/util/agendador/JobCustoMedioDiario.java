/*
 * Runs as a Quartz job that recalculates average product cost. The GESTAO_CUSTO_PRECO feature
 * decides the path: when it is active, CustoProdutoRN calculates for the session; otherwise the
 * pending records of the current company are fetched and passed to iniciarCalculoJob. A start
 * event is written first. On UnicoMensagemUsuarioException the work is rolled back, an error event
 * is written and the exception is logged. The connection is closed in every case.
 */
package br.telnerio.commons.core.util.agendador;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.regranegocio.CustoMedioDiarioCommonRN;
import br.telnerio.commons.domain.regranegocio.EventoSistemaCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;

import java.util.List;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

import evdemex.servidor.nfce.funcoes.TransmissaoNfceServidor;

/**
 * Classe Job que executa o cálculo do custo médio.
 *
 *
 */
public class JobCustoMedioDiario implements Job {

    /**
     * Método criado para atender a interface Job
     */
    @Override
    public void execute(final JobExecutionContext context) {
        try {
            boolean gestaoCustoPreco =
                    FuncionalidadeManager.getInstance().isAtiva(
                            Funcionalidade.GESTAO_CUSTO_PRECO);

            // The event text is one decoded message, with a second one appended only when the
            // feature is active.
            EventoSistemaCommonRN.getInstance().gravaEvento(
                    Contexto.getInstance().getSessao(),
                    false,
                    CategoriaEventoSistema.INFORMACAO,
                    new StringBuilder(TransmissaoNfceServidor.decifra(""))
                            .append(gestaoCustoPreco ? DetalheImpostoPisNFE.decifra("") : "")
                            .toString());

            if (gestaoCustoPreco) {
                CustoProdutoRN.getInstance().calcularCustoMedio(
                        Contexto.getInstance().getSessao());

            } else {

                // The raw List holds the pending records for the company of the current branch,
                // ordered by year and month.
                List empresasOrdenadas =
                        CustoMedioDiarioCommonRN
                                .getInstance()
                                .buscarRegistrosPendentesEmpresaOrdenadaAnoMes(
                                        Contexto.getInstance().getFilial()
                                                .getIdEmpresa());

                CustoMedioDiarioCommonRN.getInstance().iniciarCalculoJob(
                        empresasOrdenadas,
                        Contexto.getInstance().getSessao());
            }
        } catch (UnicoMensagemUsuarioException ex) {
            // Discards the uncommitted work of the failed calculation before the error event is
            // written.
            ConnectionSql.rollback();
            try {
                // A failure to record the error event is only logged, so the original exception is
                // still logged afterwards.
                EventoSistemaCommonRN.getInstance().gravaEvento(
                        Contexto.getInstance().getSessao(),
                        true, CategoriaEventoSistema.ERRO,
                        TransmissaoNfceServidor.decifra(""));
            } catch (UnicoMensagemUsuarioException ex1) {
                LogSistema.escreveErroFatal(ex1);
            }
            LogSistema.escreveErroFatal(ex);
        } finally {
            // Runs on both success and failure, so the connection is always released.
            fechaConexao();
        }
    }

    /**
     * método que fecha a conexão do banco de dados.
     */
    private void fechaConexao() {
        ConnectionSql.closeConnection();
    }

}
