/*
 * Runs a background loop that, every two minutes and inside one transaction, loads NFC-e documents
 * in unresolved statuses and pending cancellations from the database and passes each eligible one
 * to the AutorizacaoPendenciaNfce singleton. That singleton then transmits contingency notes,
 * queries authorization problems, voids numbering or authorizes cancellations. Each candidate is
 * gated by elapsed minutes: 2 minutes after emission, 30 minutes after the last transmission of a
 * recorded pending item, and 120 minutes for a note stuck in AUTORIZANDO. Each action is followed
 * by a 50 ms pause. Errors in a cycle are logged and the loop keeps going.
 */
package evdemex.servidor.nfce;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlPaginado;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.ProdutoLicencaTelnerioDTO;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CancelamentoOperacaoStatus;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.notafiscal.PendenciaNfe;
import br.telnerio.commons.domain.pojo.pafecf.CancelamentoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.InutilizacaoNfce;
import br.telnerio.commons.modulo.notafiscal.regranegocio.PendenciaNfeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.CancelamentoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.InutilizacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Phone;

import evdemex.pojo.DocumentoNfce;
import evdemex.servidor.PdvLog;
import evdemex.servidor.TrnNfceLog;

/**
 * Holds no instance state, so the monitor and its worker thread share only the static logger and
 * whatever the singletons they call keep.
 */
public class MonitorNfce
{
    /**
     * Receives every Throwable that escapes a monitoring cycle, so failures show up here rather
     * than stopping the thread.
     */
    private static final PdvLog log = TrnNfceLog.TRN_NFCE;

    /**
     * Starts one named worker thread and returns at once. Each call starts another loop, so call
     * it once per process.
     */
    public void iniciar()
    {
        new Thread(() -> {
            MonitorNfce monitor = this;
            while (true)
            {
                try
                {
                    // Runs the whole cycle through UnicoTransacao.persistir, so all the actions of
                    // one pass share a single transaction.
                    UnicoTransacao.persistir(monitor::monitorar);
                }
                catch (Throwable ex)
                {
                    // Catching Throwable rather than Exception keeps the infinite loop alive even
                    // after errors such as a failed query or runtime fault.
                    log.erro(ex);
                }
                finally
                {
                    // Closing in finally releases the connection on success and failure alike, so
                    // the next cycle opens its own.
                    ConnectionSql.closeConnection();
                }
                // 120000 ms is two minutes between the end of one cycle and the start of the next.
                Util.espera(120000);
            }
        }, ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")).start();
    }

    /**
     * The document list is read once and shared by the first three passes. Those passes act on
     * that snapshot, so a status changed by an earlier pass is not re-read until the next cycle.
     * Pending documents and cancellations are queried afresh afterwards.
     */
    public void monitorar() throws UnicoMensagemUsuarioException
    {
        List<DocumentoNfce> nfces = getNfces();
        monitorarContigencias(nfces);
        monitorarInutilizacoes(nfces);
        monitorarProblemasAutorizacao(nfces);
        monitorarNfcePendentes(getNfcesPendentes());
        monitorarCancelamentosPendentes(getCancelamentosPendentes());
    }

    private void monitorarContigencias(List<DocumentoNfce> documentos) throws UnicoMensagemUsuarioException
    {
        // Transmits a contingency note only after isAutorizarContigenciaOuConsultar allows it: at
        // least 2 minutes old with no pending record, or at least 30 minutes since its last
        // transmission.
        for (DocumentoNfce doc : documentos)
            if (doc.getStatusNfce() == StatusNfce.EMITIDA_EM_CONTIGENCIA && isAutorizarContigenciaOuConsultar(doc))
                transmitirContigencia(doc);
    }

    private void monitorarProblemasAutorizacao(List<DocumentoNfce> documentos) throws UnicoMensagemUsuarioException
    {
        // A PROBLEMAS_NA_AUTORIZACAO note that fails the gate falls through to the AUTORIZANDO
        // test, which is false for it, so nothing happens. For AUTORIZANDO, a note stamped at
        // 10:00 and checked at 12:01 differs by 121 minutes, which is more than 120, so it is
        // queried.
        for (DocumentoNfce doc : documentos)
            if (doc.getStatusNfce() == StatusNfce.PROBLEMAS_NA_AUTORIZACAO && isAutorizarContigenciaOuConsultar(doc))
                consultarProblemaAutorizacao(doc);
            else if (doc.getStatusNfce() == StatusNfce.AUTORIZANDO
                    && Math.abs(Util.getDiferencaEmMinutos(DataHoraFactory.ofInstant(Instant.ofEpochMilli(doc.getCurrentTimeMillis())), DataHoraFactory.getDataHora())) > 120)
                consultarProblemaAutorizacao(doc);
    }

    private void monitorarNfcePendentes(List<DocumentoNfce> documentos) throws UnicoMensagemUsuarioException
    {
        // Acts on the list from getNfcesPendentes. A problem note is queried once 2 minutes have
        // passed since its timestamp, and a numbering-voiding note only when isInutilizar allows
        // it.
        for (DocumentoNfce doc : documentos)
            if (doc.getStatusNfce() == StatusNfce.PROBLEMAS_NA_AUTORIZACAO && isConsultarPendencia(doc))
                consultarNfcePendente(doc);
            else if (doc.getStatusNfce() == StatusNfce.INUTILIZAR_NUMERACAO && isInutilizar(doc))
                inutilizarNfcePendente(doc);
    }

    private void monitorarInutilizacoes(List<DocumentoNfce> documentos) throws UnicoMensagemUsuarioException {
        // INUTILIZAR_NUMERACAO is not throttled here, so each cycle acts on it again. REJEITADA is
        // voided only when isInutilizar allows it.
        for (DocumentoNfce doc : documentos)
            if (doc.getStatusNfce() == StatusNfce.INUTILIZAR_NUMERACAO || (doc.getStatusNfce() == StatusNfce.REJEITADA && isInutilizar(doc)))
                inutilizarNumeracao(doc);
    }

    private void monitorarCancelamentosPendentes(List<CancelamentoOperacao> operacoes) throws UnicoMensagemUsuarioException
    {
        for (CancelamentoOperacao op : operacoes)
            if (isCancelar(op))
                autorizarCancelamentoPendente(op);
    }

    private void transmitirContigencia(DocumentoNfce doc) throws UnicoMensagemUsuarioException
    {
        AutorizacaoPendenciaNfce.getInstance().autorizarContigencia(doc.getId());
        Util.espera(50);
    }

    /**
     * The document id is used as the operation id.
     */
    public void inutilizarNumeracao(DocumentoNfce doc) throws UnicoMensagemUsuarioException
    {
        Operacao operacao = OperacaoRN.getInstance().buscarPorId(doc.getId());
        // A type id of zero or less (compareTo(0) <= 0) sends the operation to cancellation
        // instead of numbering voiding.
        if(operacao.getTipo().getId().compareTo(0) <= 0)
            AutorizacaoPendenciaNfce.getInstance().cancelarOperacao(operacao);
        else
            AutorizacaoPendenciaNfce.getInstance().inutilizarNumeracao(operacao);
        // Like the other action methods, pauses 50 ms after the call so consecutive requests are
        // spaced out.
        Util.espera(50);
    }

    private void consultarProblemaAutorizacao(DocumentoNfce doc) throws UnicoMensagemUsuarioException
    {
        AutorizacaoPendenciaNfce.getInstance().consultarProblemaAutorizacao(doc.getId());
        Util.espera(50);
    }

    private void consultarNfcePendente(DocumentoNfce doc) throws UnicoMensagemUsuarioException
    {
        AutorizacaoPendenciaNfce.getInstance().consultarNfcePendente(doc.getId());
        Util.espera(50);
    }

    private void inutilizarNfcePendente(DocumentoNfce doc) throws UnicoMensagemUsuarioException
    {
        AutorizacaoPendenciaNfce.getInstance().inutilizarNfcePendente(doc.getId());
        Util.espera(50);
    }

    private void autorizarCancelamentoPendente(CancelamentoOperacao cancelamento) throws UnicoMensagemUsuarioException
    {
        AutorizacaoPendenciaNfce.getInstance().autorizarCancelamento(cancelamento);
        Util.espera(50);
    }

    /**
     * Returns false only when a voiding record exists for the same branch, series, number and
     * environment, and its pending record was transmitted less than 30 minutes ago. Example: last
     * transmission at 10:00, check at 10:20 gives 20 < 30, so false; at 10:31 it is true. No
     * record or no pending entry gives true.
     */
    private boolean isInutilizar(DocumentoNfce doc)
    {
        InutilizacaoNfce inutilizacao = InutilizacaoNfceRN.getInstance().buscarPorNumero(doc.getFilial(), doc.getSerie(), doc.getNumero(), doc.getTipoAmbiente());
        if (inutilizacao != null)
        {
            PendenciaNfe pendenciaInutilizacaoNfce = PendenciaNfeRN.getInstance().getPendenciaInutilizacaoNfce(inutilizacao.getId());

            if (pendenciaInutilizacaoNfce != null
                    && Math.abs(Util.getDiferencaEmMinutos(pendenciaInutilizacaoNfce.getUltimaTransmissao(), DataHoraFactory.getDataHora())) < 30)
                return false;

            return true;
        }

        return true;
    }

    /**
     * With a pending record the clock is its last transmission, and 30 minutes or more gives true
     * (10:00 to 10:30 passes, to 10:29 does not). Without one the clock is the note's own
     * timestamp, and 2 minutes or more gives true. Math.abs makes both directions of time
     * difference count the same.
     */
    private boolean isAutorizarContigenciaOuConsultar(DocumentoNfce nfce)
    {
        PendenciaNfe pendenciaNfce = PendenciaNfeRN.getInstance().getPendenciaNfce(nfce.getId());

        if (pendenciaNfce != null)
        {
            if (Math.abs(Util.getDiferencaEmMinutos(pendenciaNfce.getUltimaTransmissao(), DataHoraFactory.getDataHora())) >= 30)
                return true;
            else
                return false;
        }
        else if (Math.abs(Util.getDiferencaEmMinutos(DataHoraFactory.ofInstant(Instant.ofEpochMilli(nfce.getCurrentTimeMillis())), DataHoraFactory.getDataHora())) >= 2)
            return true;

        return false;
    }

    /**
     * Only the note's own timestamp is checked, with no pending-record throttle. Any gap of 2
     * minutes or more, in either direction, gives true.
     */
    private boolean isConsultarPendencia(DocumentoNfce doc)
    {
        if(Math.abs(Util.getDiferencaEmMinutos(DataHoraFactory.ofInstant(Instant.ofEpochMilli(doc.getCurrentTimeMillis())), DataHoraFactory.getDataHora())) >= 2)
            return true;
        return false;
    }

    /**
     * Same 30-minute and 2-minute thresholds as isAutorizarContigenciaOuConsultar. The no-pending
     * branch uses no Math.abs, so there the sign of the difference from the cancellation time
     * decides the result.
     */
    private boolean isCancelar(CancelamentoOperacao cancelamento)
    {
        PendenciaNfe pendenciaCancelamentoNfce = PendenciaNfeRN.getInstance().getPendenciaCancelamentoNfce(cancelamento.getId());
        if (pendenciaCancelamentoNfce != null)
        {
            if (Math.abs(Util.getDiferencaEmMinutos(pendenciaCancelamentoNfce.getUltimaTransmissao(), DataHoraFactory.getDataHora())) >= 30)
                return true;
            else
                return false;
        }
        else if (Util.getDiferencaEmMinutos(cancelamento.millisToLocalDateTime(), DataHoraFactory.getDataHora()) >= 2)
            return true;

        return false;
    }

    /**
     * Selects the ids of cancellations whose status is PENDENTE or AUTORIZANDO. Each row then
     * costs one extra lookup through CancelamentoOperacaoRN to load the full object. An empty
     * result gives an empty list.
     */
    private List<CancelamentoOperacao> getCancelamentosPendentes()
    {
        List<CancelamentoOperacao> ops = new ArrayList<>();
        USelect s = new USelect(Phone.IiIIiiiiiiIiiI(""));
        s.add(new ColunaSQL(""));
        s.add(new Referencia(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
        s.add(new Referencia(""));
        s.add(new Referencia(Phone.IiIIiiiiiiIiiI("")));
        s.add(new Condicao(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{CancelamentoOperacaoStatus.PENDENTE.getId(), CancelamentoOperacaoStatus.AUTORIZANDO.getId()}));
        s.add(new Ordem(""));
        Sql sql = new Sql(s);
        sql.executaQuery();
        while (sql.next())
            ops.add(CancelamentoOperacaoRN.getInstance().buscarPorId(sql.getLong("")));
        // Closed only after the loop ends normally.
        sql.close();
        return ops;
    }

    /**
     * Selects NFC-e model documents in the five unresolved statuses listed below. A parenthesized
     * OR group requires a further column to be null or zero, joined with an explicit E.
     */
    private List<DocumentoNfce> getNfces()
    {
        Integer[] status = new Integer[]{
                StatusNfce.REJEITADA.getId(),
                StatusNfce.AUTORIZANDO.getId(),
                StatusNfce.EMITIDA_EM_CONTIGENCIA.getId(),
                StatusNfce.PROBLEMAS_NA_AUTORIZACAO.getId(),
                StatusNfce.INUTILIZAR_NUMERACAO.getId()
        };

        USelect s = new USelect(Phone.IiIIiiiiiiIiiI(""));
        s.add(new Referencia(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
        s.add(new Referencia(Phone.IiIIiiiiiiIiiI("")));
        s.add(new Referencia(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
        s.add(new ColunaSQL(""));
        s.add(new ColunaSQL(""));
        s.add(new ColunaSQL(""));
        s.add(new ColunaSQL(Phone.IiIIiiiiiiIiiI("")));
        s.add(new ColunaSQL(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
        s.add(new ColunaSQL(Phone.IiIIiiiiiiIiiI("")));
        s.add(new ColunaSQL(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
        s.add(new ColunaSQL(Phone.IiIIiiiiiiIiiI("")));
        s.add(new Condicao(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, status));
        s.add(new Condicao(Phone.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId()));
        s.add(new Condicao(OperadorLogico.E));
        s.add(new Condicao(Separador.ABRE_PARENTESIS));
        s.add(new Condicao(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        s.add(new Condicao(OperadorLogico.OU));
        s.add(new Condicao(Phone.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        s.add(new Condicao(Separador.FECHA_PARENTESIS));
        s.add(new Ordem(""));
        s.add(new Ordem(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
        s.add(new Ordem(Phone.IiIIiiiiiiIiiI("")));

        List<DocumentoNfce> nfces = new ArrayList<>();
        // Uses SqlPaginado with 100 as its page argument, in place of a plain Sql.
        Sql sql = new SqlPaginado(s, 100);
        sql.executaQuery();
        while (sql.next())
        {
            DocumentoNfce doc = new DocumentoNfce();

            doc.setId(sql.getLong(""));
            doc.setFilial(sql.getString(""));
            doc.setData(sql.getDate(""));
            // The timestamp is copied only when the source column is non-null and non-zero.
            // Otherwise DocumentoNfce keeps its default, which the minute checks later read
            // through getCurrentTimeMillis.
            if (!Util.longNullOuZero(sql.getLong(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""))))
                doc.setCurrentTimeMillis(sql.getLong(Phone.IiIIiiiiiiIiiI("")));
            // Status and environment ids are mapped back to enums through EnumUtils.getPorId.
            doc.setStatusNfce(EnumUtils.getPorId(StatusNfce.class, sql.getInt(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""))));
            doc.setTipoAmbiente(EnumUtils.getPorId(TipoAmbienteNfe.class, sql.getInt(Phone.IiIIiiiiiiIiiI(""))));
            doc.setSerie(sql.getString(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
            doc.setNumero(sql.getString(Phone.IiIIiiiiiiIiiI("")));

            nfces.add(doc);
        }
        sql.close();

        return nfces;
    }

    /**
     * Selects NFC-e model documents where one status column is AUTORIZADA, EMITIDA_EM_CONTIGENCIA
     * or CONTIGENCIA_REJEITADA and another is PROBLEMAS_NA_AUTORIZACAO or INUTILIZAR_NUMERACAO.
     * monitorarNfcePendentes acts only on the latter two statuses.
     */
    private List<DocumentoNfce> getNfcesPendentes()
    {
        Integer[] status = new Integer[]{
                StatusNfce.AUTORIZADA.getId(),
                StatusNfce.EMITIDA_EM_CONTIGENCIA.getId(),
                StatusNfce.CONTIGENCIA_REJEITADA.getId()
        };

        Integer[] statusIgnorar = new Integer[]{
                StatusNfce.PROBLEMAS_NA_AUTORIZACAO.getId(),
                StatusNfce.INUTILIZAR_NUMERACAO.getId()
        };

        USelect s = new USelect(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
        s.add(new Referencia(Phone.IiIIiiiiiiIiiI("")));
        s.add(new Referencia(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
        s.add(new ColunaSQL(""));
        s.add(new ColunaSQL(""));
        s.add(new ColunaSQL(""));
        s.add(new ColunaSQL(Phone.IiIIiiiiiiIiiI("")));
        s.add(new ColunaSQL(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
        s.add(new ColunaSQL(Phone.IiIIiiiiiiIiiI("")));
        s.add(new ColunaSQL(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
        s.add(new ColunaSQL(Phone.IiIIiiiiiiIiiI("")));
        s.add(new Condicao(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, status));
        s.add(new Condicao(Phone.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, statusIgnorar));
        s.add(new Condicao(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId()));
        s.add(new Ordem(""));
        s.add(new Ordem(Phone.IiIIiiiiiiIiiI("")));
        s.add(new Ordem(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));

        List<DocumentoNfce> nfces = new ArrayList<>();
        Sql sql = new SqlPaginado(s, 100);
        sql.executaQuery();
        while (sql.next())
        {
            DocumentoNfce doc = new DocumentoNfce();

            doc.setId(sql.getLong(""));
            doc.setFilial(sql.getString(""));
            doc.setData(sql.getDate(""));
            // Same rule as in getNfces: the timestamp is set only when its source column is
            // non-null and non-zero.
            if (!Util.longNullOuZero(sql.getLong(Phone.IiIIiiiiiiIiiI(""))))
                doc.setCurrentTimeMillis(sql.getLong(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));
            doc.setStatusNfce(EnumUtils.getPorId(StatusNfce.class, sql.getInt(Phone.IiIIiiiiiiIiiI(""))));
            doc.setTipoAmbiente(EnumUtils.getPorId(TipoAmbienteNfe.class, sql.getInt(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""))));
            doc.setSerie(sql.getString(Phone.IiIIiiiiiiIiiI("")));
            doc.setNumero(sql.getString(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("")));

            nfces.add(doc);
        }
        sql.close();

        return nfces;
    }

    /**
     * Returns the branch of each entry from StatusPdvFilialHelper.getStatusPorFilial, in that
     * order, keeping any duplicates.
     */
    private List<String> getFiliaisFormaContigencia()
    {
        List<String> filiais = new ArrayList<>();

        for (StatusPdvFilial status : StatusPdvFilialHelper.getStatusPorFilial())
            filiais.add(status.getFilial());

        return filiais;
    }
}
