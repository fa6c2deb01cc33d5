/*
 * Ends NFC-e offline contingency per state once the service is back in operation. A background
 * thread runs consultarStatus every 30 seconds until stopped. Each eligible status object records
 * when it was last checked. Once a check is due, a status stored in the database is used if one
 * exists. Otherwise the service is queried through the branch's transmitter and the result is
 * saved, and an in-operation result makes the helper leave contingency for that state.
 */
package evdemex.servidor.nfce;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.domain.pojo.notafiscal.ConsultaStatusNfe;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioAux;
import br.telnerio.commons.modulo.notafiscal.regranegocio.ConsultaStatusNfeRN;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Iterator;

import evdemex.pojo.nfce.RetornoStatusServico;
import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;
import evdemex.servidor.nfce.funcoes.ConsultarStatusServicoNfce;

public class ConsultaStatusServico {

    private PdvLog log = PdvSrvLog.PDV_SRV;
    /**
     * Set to true by iniciar, so the loop closes the SQL connection after every pass.
     */
    private boolean servidorAntigo;
    /**
     * Cleared through setExecutando, the loop stops only after its current pass and 30-second wait
     * end.
     */
    private boolean executando = true;

    public void iniciar() {
        this.servidorAntigo = true;
        new Thread(() -> {
            while (executando) {
                consultarStatus();
                if (servidorAntigo) {
                    ConnectionSql.closeConnection();
                }
                Util.espera(30000);
            }
        }, CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI("")).start();
    }

    public void setExecutando(boolean executando) {
        this.executando = executando;
    }

    public void consultarStatus() {
        for (Iterator iterator = StatusPdvFilialHelper.getStatusPorEstado().iterator(); iterator.hasNext(); ) {
            StatusPdvFilial status = (StatusPdvFilial) iterator.next();
            // Only statuses in offline NFC-e contingency that the user did not enable are checked;
            // all others are skipped.
            if (status.isContigenciaHabilitadaPeloUsuario() || status.getFormaEmissao() != FormaEmissaoNfe.CONTINGENCIA_OFF_LINE_NFCE) {
                continue;
            }
            LocalDateTime agora = DataHoraFactory.getDataHora();
            LocalDateTime ultimaConsulta = status.getUltimaConsultaStatus();
            // On first sight the current time is stored, so the interval starts now and no check
            // happens this pass, since zero minutes have passed.
            if (ultimaConsulta == null) {
                ultimaConsulta = agora;
                status.setUltimaConsultaStatus(ultimaConsulta);
            }
            // Quando o intervalo ultrapassa o tempo de saída da contingência
            if (ChronoUnit.MINUTES.between(ultimaConsulta, agora) > status.getTempoSaidaContigencia()) {
                boolean statusServico;
                // The timestamp is updated before querying, so even a failed query waits another
                // full interval.
                status.setUltimaConsultaStatus(agora);
                Sessao sessao = Sessao.createSessao(FilialRN.getInstance().buscarPorCodigo(status.getFilial()).getId());
                //Consulta primeiro o status gravado no banco
                ConsultaStatusNfe statusNfeBanco = ConsultaStatusNfeRN.getInstance().getStatusNfe(sessao);
                // A stored status takes precedence; the service is queried, and its result saved,
                // only when none is stored.
                if (statusNfeBanco == null) {
                    RetornoStatusServico statusServicoAux = consultarStatus(status);
                    // A failed query returns null, which counts as not in operation and is saved
                    // as such.
                    statusServico = statusServicoAux != null && statusServicoAux.isEmOperacao();
                    persistir(sessao, statusServico);
                } else {
                    statusServico = statusNfeBanco.isEmOperacao();
                }
                if (statusServico) {
                    StatusPdvFilialHelper.sairContigencia(status.getEstado());
                }
            }
        }
    }

    /**
     * Failures are logged and swallowed so the polling loop keeps running.
     */
    private void persistir(Sessao sessao, boolean statusServico) {
        try {
            UnicoTransacao.persistir(() -> ConsultaStatusNfeRN.getInstance().atualizarStatusNfe(sessao, statusServico));
        } catch (Throwable e) {
            log.erro(e);
        }
    }

    private RetornoStatusServico consultarStatus(StatusPdvFilial status) {
        try {
            TransmissorNfeLocal transmissorNfe = TransmissorNfceUtil.get(status.getFilial(), VersaoLayoutNfe.V4);
            ConsultarStatusServicoNfce consultar = new ConsultarStatusServicoNfce();
            return consultar.consultar(transmissorNfe);
        } catch (Throwable e) {
            log.erro(e);
            // Null tells the caller the query failed.
            return null;
        }
    }
}
