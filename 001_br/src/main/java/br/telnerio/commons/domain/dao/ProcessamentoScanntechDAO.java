/*
 * Keeps Scanntech processing records, each tied to an origin id and a processing type, and counts,
 * reads, adjusts and deletes them. The buscaGera methods find a record and insert a pending one
 * when none exists, so later lookups with the same keys return the stored row.
 * ajustaProcessamentosScanntech is the batch path: for each branch it inserts missing movement and
 * closing records, then ages out old ones. After the branch loop it marks invalid records once and
 * stamps the configuration so the next run can be skipped for 24 hours. The finds and counts use
 * the USelect builder, while the batch updates run assembled native SQL through SqlNativo.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoScanntech;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ProcessamentoScanntech;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoScanntechCommonRN;
import br.telnerio.commons.domain.regranegocio.ProcessamentoScanntechRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model.FinalizadorMap;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.StatusTransacaoScanntech;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.TipoProcessamentoScanntech;
import lombok.SneakyThrows;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Inherits buscarPor, excluirLista and getTabela from AbstractDAO, and all persistence of new
 * records goes through ProcessamentoScanntechRN rather than this class.
 */
public class ProcessamentoScanntechDAO extends AbstractDAO<ProcessamentoScanntech>{

    /**
     * Busca o processamento pela origem e pelo tipo, criando-o quando não existir.
     * 
     * @param idOrigem
     * @param tipoOrigem
     * @param sessao
     * @return
     * @throws UnicoMensagemUsuarioException 
     */
    public ProcessamentoScanntech buscaGeraPorIdOrigemTipoOrigem(Long idOrigem, TipoProcessamentoScanntech tipoOrigem,
            Sessao sessao) throws UnicoMensagemUsuarioException {
        // Passes no branch, so the lookup matches on origin id and type alone and a created record
        // has a null branch.
        return buscaGeraProcessamento(sessao, idOrigem, null, tipoOrigem);
    }

    public ProcessamentoScanntech buscaGeraPorOperacao(Sessao sessao, Long idOrigem) throws UnicoMensagemUsuarioException {
        // Same find-or-create with the type fixed to MOVIMIENTOS and no branch filter.
        return buscaGeraProcessamento(sessao, idOrigem, null, TipoProcessamentoScanntech.MOVIMIENTOS);
    }

    public ProcessamentoScanntech buscaGeraPorFechamento(Sessao sessao, Long idOrigem) throws UnicoMensagemUsuarioException {
        // Same find-or-create with the type fixed to CIERRESDIARIOS and no branch filter.
        return buscaGeraProcessamento(sessao, idOrigem, null, TipoProcessamentoScanntech.CIERRESDIARIOS);
    }

    public ProcessamentoScanntech buscaGeraPorPromocao(Sessao sessao, Long idOrigem, Long idFilial)
            throws UnicoMensagemUsuarioException {
        // The only shortcut that passes a branch, so promotion records are looked up and created
        // per branch.
        return buscaGeraProcessamento(sessao, idOrigem, idFilial, TipoProcessamentoScanntech.PROMOCAO);
    }

    
    /**
     * tipoOrigem must not be null, because its id is read while building the first condition. The
     * type id is compared as an int and the origin id as a Long. Calling twice with the same
     * arguments returns the row inserted by the first call, not a second record.
     */
    public ProcessamentoScanntech buscaGeraProcessamento(Sessao sessao, Long idOrigem, Long idFilial, TipoProcessamentoScanntech tipoOrigem) throws UnicoMensagemUsuarioException {
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(FinalizadorMap.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoOrigem.getId().intValue()));
        condicoes.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem));
        // With a null idFilial no branch condition is added, so a record from any branch can
        // match.
        if (idFilial != null) {
            condicoes.add(new Condicao(FinalizadorMap.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        }
        
        // buscarPor receives every collected condition at once; a null result is treated as "not
        // found".
        ProcessamentoScanntech processamentoScanntech = buscarPor(condicoes.toArray(new Condicao[condicoes.size()]));

        if (processamentoScanntech == null) {
            // The record built here has already been persisted by criaProcessamento before it is
            // returned.
            processamentoScanntech = criaProcessamento(sessao, idOrigem, idFilial, tipoOrigem);
        }

        return processamentoScanntech;
    }

    /**
     * Método que cria novos registros de processamento pendentes.
     * 
     * @param sessao
     * @param codigoOrigem
     * @param filial
     * @param origem
     * @return
     * @throws UnicoMensagemUsuarioException 
     */
    private ProcessamentoScanntech criaProcessamento(Sessao sessao, Long codigoOrigem, Long filial, TipoProcessamentoScanntech origem) throws UnicoMensagemUsuarioException {
        // Every record created through this path starts as PENDENTE. Its return field is filled
        // from a fixed string, and it is persisted with the caller's session. If incluir throws,
        // the exception propagates and nothing is returned.
        ProcessamentoScanntech processamentoScanntech = new ProcessamentoScanntech();
        processamentoScanntech.setIdOrigem(codigoOrigem);
        processamentoScanntech.setTipoOrigem(origem);
        processamentoScanntech.setStatus(StatusTransacaoScanntech.PENDENTE);
        processamentoScanntech.setIdFilial(filial);
        processamentoScanntech.setRetorno(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
        ProcessamentoScanntechRN.getInstance().incluir(processamentoScanntech, sessao);
        return processamentoScanntech;
    }

    /**
     * Consulta quantidade de processamentos de movimentos e fechamentos por status
     * 
     * @return
     */
    public int consultaQuantidadePorStatus(Integer[] status, boolean ignorartData) {

        // Counts only MOVIMIENTOS and CIERRESDIARIOS records whose status id is in the given
        // array. It returns 0 when the query yields no row. Example: status holding PENDENTE's id
        // with ignorartData true counts every pending movement and closing, whatever its date.
        int quantidade = 0;
        USelect sql = new USelect(FinalizadorMap.IiIIiiiiiiIiiI(""));
        sql.add(new ColunaSQL(Funcao.COUNT, "", ""));
        sql.add(new Referencia(CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(FinalizadorMap.IiIIiiiiiiIiiI("")));
        
        sql.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {
                TipoProcessamentoScanntech.MOVIMIENTOS.getId(), TipoProcessamentoScanntech.CIERRESDIARIOS.getId() }));
        sql.add(new Condicao(FinalizadorMap.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, status));
        
        // When dates are not ignored, a further reference is joined and only rows dated before
        // today's date from DataHoraFactory are counted.
        if (!ignorartData) {
            sql.add(new Referencia(CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
            sql.add(new Condicao(FinalizadorMap.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, DataHoraFactory.getData()));
        }
        
        Sql executor = new Sql(sql);
        executor.executaQuery();
        if (executor.next()) {
            quantidade = executor.getInt("");
        }

        executor.close();
        
        return quantidade;
    }
    
    /**
     * A null id returns null without querying. Otherwise it reads one int column for that id and
     * maps it to the enum through EnumUtils.getPorId. The result is also null when no row matches.
     */
    public StatusTransacaoScanntech getStatusPorId(Long idProcessamento) {
        
        StatusTransacaoScanntech status = null;
        
        if (idProcessamento == null)
            return status;
        
        USelect sql = new USelect(getTabela());
        sql.add(new ColunaSQL(CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(""));
        sql.add(new Condicao("", Operador.IGUAL, idProcessamento));
        
        Sql executor = new Sql(sql);
        executor.executaQuery();
        
        if (executor.next()) {
            status = EnumUtils.getPorId(StatusTransacaoScanntech.class, executor.getInt(FinalizadorMap.IiIIiiiiiiIiiI("")));
        }
        
        executor.close();
        
        return status;
    }

    /**
     * Counts MOVIMIENTOS records whose status is PENDENTE, REENVIO or PENDENTE_CANCELAMENTO. It
     * returns 0L when no row comes back.
     */
    public Long getQtdOperacoesPendentesData(Filial filial, LocalDate data, int idOrigem) {
        
        Long quantidade = 0L;
        
        USelect sql = new USelect(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
        sql.add(new ColunaSQL(Funcao.COUNT, FinalizadorMap.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(FinalizadorMap.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
        sql.add(new Condicao(FinalizadorMap.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {
                StatusTransacaoScanntech.PENDENTE.getId(), StatusTransacaoScanntech.REENVIO.getId(),
                StatusTransacaoScanntech.PENDENTE_CANCELAMENTO.getId() }));
        sql.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoProcessamentoScanntech.MOVIMIENTOS.getId().intValue()));      
        
        // Each optional filter adds its own reference before its condition. Here a null filial
        // leaves the count across all branches.
        if (filial != null) {
            sql.add(new Referencia(FinalizadorMap.IiIIiiiiiiIiiI("")));
            sql.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
        }
        
        // A null date skips the date filter, so pending records of every day are counted.
        if (data != null) {
            sql.add(new Referencia(FinalizadorMap.IiIIiiiiiiIiiI("")));
            sql.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, data));
        }
        
        // An idOrigem of zero or less disables the origin filter. Example: null filial, null date
        // and 0 count every pending movement in the system.
        if (idOrigem > 0) {
            sql.add(new Referencia(FinalizadorMap.IiIIiiiiiiIiiI("")));
            sql.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem));
        }
        
        Sql executor = new Sql(sql);
        executor.executaQuery();
        
        if (executor.next()) {
            quantidade = executor.getLong(FinalizadorMap.IiIIiiiiiiIiiI(""));            
        }        
        executor.close();
        
        return quantidade;    

    }
    
    
    /**
     * metodo que tem a responsabilidade de popular e atualizar registros com problema ou
     * sem registro de movimento
     */
    @SneakyThrows
    public void ajustaProcessamentosScanntech(boolean forcarAjuste){
        

        // The adjustment runs when forced. Otherwise a configuration must exist, and it runs when
        // the last adjustment was never recorded or is at least 24 whole hours old. toHours
        // truncates, so 23h59m skips and 24h00m runs. A missing configuration without forcing does
        // nothing.
        boolean atualizaRegistros = false;
        
        ConfiguracaoScanntech configuracao = ConfiguracaoScanntechCommonRN.getInstance().buscar(false);
        
        if (forcarAjuste) {
            atualizaRegistros = true;
        } else if (configuracao != null) {
            if (configuracao.getUltimoAjusteProcessamento() == null) {
                atualizaRegistros = true;
            } else {
                if (Duration.between(configuracao.getUltimoAjusteProcessamento(), DataHoraFactory.getDataHora())
                        .toHours() >= 24) {
                    atualizaRegistros = true;
                }
            }            
        }
        
        if (atualizaRegistros) {
            // For each branch from FilialRN, missing movement and closing records are inserted
            // before old ones are aged out, so the aging also covers rows inserted in this pass.
            for (Filial filial : FilialRN.getInstance().buscarLista()) {
                populaOperacaoSemprocessamento(filial);
                populaFechamentoSemprocessamento(filial);
                atualizaOperacoesAntigas(filial);
            }
            
            // Invalid-record marking is not per branch and runs once after the loop.
            marcaRegistrosInvalidos();
            
            if (configuracao != null) {
                // Stores the current date-time as the last adjustment, which the 24-hour check
                // reads on the next call. A forced run with no configuration records nothing.
                try (Sql sql = new Sql(
                        new UUpdate(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), ConfiguracaoScanntech.class, configuracao.getId(),
                                new ColunaUPD(FinalizadorMap.IiIIiiiiiiIiiI(""),
                                        DataHoraFactory.getDataHora())))) {
                    sql.executaUpdate();
                }
            }
        }            
        
    }
    
    
    /**
     * Metodo que popula registros de processamento para as vendas dentro dos x dias
     * configuraveis que ainda nao possuem processamento.
     * 
     * @param filial
     */
    @SneakyThrows
    private void populaOperacaoSemprocessamento(Filial filial) {    
        // The retroactive day window comes from the branch's configuration and is the only value
        // in this statement that depends on the branch. The rest are the MOVIMIENTOS type, the
        // PENDENTE status and the VENDA operation ids, placed between fixed fragments.
        int dias = ConfiguracaoScanntechCommonRN.getInstance().getMaximoDiasEnvioRetroativo(filial);
        String sql = CarteiraShipayResponse.IiIIiiiiiiIiiI("")
                + TipoProcessamentoScanntech.MOVIMIENTOS.getId()
                + FinalizadorMap.IiIIiiiiiiIiiI("")
                + StatusTransacaoScanntech.PENDENTE.getId()
                + CarteiraShipayResponse.IiIIiiiiiiIiiI("")
                + dias
                + FinalizadorMap.IiIIiiiiiiIiiI("")
                + TipoOperacao.VENDA.getId()
                + CarteiraShipayResponse.IiIIiiiiiiIiiI("");
        
        try (SqlNativo sqlNativa = new SqlNativo(sql)){
            sqlNativa.executaUpdate(false);
        }
        
    }
    
    /**
     * Metodo que popula registros de processamento para os fechamentos dentro dos x dias
     * configuraveis que ainda nao possuem processamento.
     * 
     * @param filial
     */
    @SneakyThrows
    private void populaFechamentoSemprocessamento(Filial filial) {
        int dias = ConfiguracaoScanntechCommonRN.getInstance().getMaximoDiasEnvioRetroativo(filial);
        
        // Same pattern for closings: the CIERRESDIARIOS type, the PENDENTE status and the branch's
        // day window are placed between fixed fragments to insert the missing records.
        String sql = FinalizadorMap.IiIIiiiiiiIiiI("")
                + TipoProcessamentoScanntech.CIERRESDIARIOS.getId()
                + CarteiraShipayResponse.IiIIiiiiiiIiiI("")
                + StatusTransacaoScanntech.PENDENTE.getId()
                + FinalizadorMap.IiIIiiiiiiIiiI("")
                + dias
                + CarteiraShipayResponse.IiIIiiiiiiIiiI("");
        
        try (SqlNativo sqlNativa = new SqlNativo(sql)){
            sqlNativa.executaUpdate(false);
        }
    }    
    

    /**
     * Metodo que marca os registros invalidos de operacoes, fechamentos e promocoes.
     */
    private void marcaRegistrosInvalidos() {
        // Three independent updates run in this fixed order, one statement each; an exception in
        // one stops the rest, since @SneakyThrows lets it propagate.
        marcaRegistrosOperacoesInvalidos();
        marcaRegistrosFechamentoInvalidos();
        marcaRegistrosPromocoesInvalidos();
        
    }

    /**
     * Método que marca operacões que não deverão ser enviadas
     */    
    @SneakyThrows
    private void marcaRegistrosOperacoesInvalidos() {
        // A fixed statement with no values appended, executed as-is.
        String sql = FinalizadorMap.IiIIiiiiiiIiiI("");
        try (SqlNativo sqlNativa = new SqlNativo(sql)){
            sqlNativa.executaUpdate(false);
        }
    }

    /**
     * Marca registros de fechamento que não deverão ser enviados.
     */
    @SneakyThrows
    private void marcaRegistrosFechamentoInvalidos() {
        // A fixed statement with no values appended, executed as-is.
        String sql = CarteiraShipayResponse.IiIIiiiiiiIiiI("");
        
        try (SqlNativo sqlNativa = new SqlNativo(sql)){
            sqlNativa.executaUpdate(false);
        }
    }

    /**
     * Método que marca promoções que não deverão ser enviadas
     */
    @SneakyThrows
    private void marcaRegistrosPromocoesInvalidos() {
        // A fixed statement with no values appended, executed as-is.
        String sql = FinalizadorMap.IiIIiiiiiiIiiI("");
        
        try (SqlNativo sqlNativa = new SqlNativo(sql)){
            sqlNativa.executaUpdate(false);
        }
    }    

    /**
     * Always restricted to PROMOCAO records. A null idFilial or idPromocao drops that filter and
     * widens the delete. With both null, every promotion processing record matches the single type
     * condition passed to excluirLista.
     */
    public void excluirProcessamentoPromocoes(Sessao sessao, Long idPromocao, Long idFilial) {

        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoProcessamentoScanntech.PROMOCAO.getId().intValue()));
        
        if (idFilial != null) 
            condicoes.add(new Condicao(FinalizadorMap.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        
        if (idPromocao != null) 
            condicoes.add(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao));    
        
        excluirLista(sessao, condicoes.toArray(new Condicao[0]));
        
     }

    /**
     * Método que atualiza registros antigos com status pendentes ou de erro
     */
    @SneakyThrows
    public void atualizaOperacoesAntigas(Filial filial) {
        
        // A null branch makes this a no-op, so no day window or statement is built.
        if (filial != null) {
            int numeroDiasEnvio = ConfiguracaoScanntechCommonRN.getInstance().getMaximoDiasEnvioRetroativo(filial);
            // The cutoff is today minus the branch's day window. Example: a window of 7 gives the
            // date seven days before today, formatted into both statements.
            LocalDate dataEnvioLimite = DataHoraFactory.getData().minusDays(numeroDiasEnvio);
            
            // The movement statement sets NAO_APLICA on MOVIMIENTOS records of this branch that
            // are PENDENTE, ERRO, PENDENTE_CANCELAMENTO or ERRO_ENVIO_CANCELAMENTO. The cutoff
            // date, branch code and day window are embedded between the fragments.
            String sql = new StringBuilder()
                    .append(FinalizadorMap.IiIIiiiiiiIiiI(""))
                    .append(StatusTransacaoScanntech.NAO_APLICA.getId())
                    .append(CarteiraShipayResponse.IiIIiiiiiiIiiI(""))
                    .append(Util.formataDataHora(dataEnvioLimite, ""))
                    .append(FinalizadorMap.IiIIiiiiiiIiiI(""))
                    .append(StatusTransacaoScanntech.PENDENTE.getId())
                    .append(CarteiraShipayResponse.IiIIiiiiiiIiiI(""))
                    .append(StatusTransacaoScanntech.ERRO.getId())
                    .append(FinalizadorMap.IiIIiiiiiiIiiI(""))
                    .append(StatusTransacaoScanntech.PENDENTE_CANCELAMENTO.getId())
                    .append(CarteiraShipayResponse.IiIIiiiiiiIiiI(""))
                    .append(StatusTransacaoScanntech.ERRO_ENVIO_CANCELAMENTO.getId())
                    .append(FinalizadorMap.IiIIiiiiiiIiiI(""))
                    .append(TipoProcessamentoScanntech.MOVIMIENTOS.getId())
                    .append(CarteiraShipayResponse.IiIIiiiiiiIiiI(""))
                    .append(filial.getCodigo())
                    .append(FinalizadorMap.IiIIiiiiiiIiiI(""))
                    .append(numeroDiasEnvio)
                    .append(CarteiraShipayResponse.IiIIiiiiiiIiiI(""))
                    .toString();
            
            // The closing statement uses the same status set and cutoff for CIERRESDIARIOS
            // records, with the branch's id embedded instead of its code.
            String sqlFechamento = new StringBuilder()
                    .append(FinalizadorMap.IiIIiiiiiiIiiI(""))
                    .append(StatusTransacaoScanntech.NAO_APLICA.getId())
                    .append(CarteiraShipayResponse.IiIIiiiiiiIiiI(""))
                    .append(Util.formataDataHora(dataEnvioLimite, ""))
                    .append(FinalizadorMap.IiIIiiiiiiIiiI(""))
                    .append(StatusTransacaoScanntech.PENDENTE.getId())
                    .append(CarteiraShipayResponse.IiIIiiiiiiIiiI(""))
                    .append(StatusTransacaoScanntech.ERRO.getId())
                    .append(FinalizadorMap.IiIIiiiiiiIiiI(""))
                    .append(StatusTransacaoScanntech.PENDENTE_CANCELAMENTO.getId())
                    .append(CarteiraShipayResponse.IiIIiiiiiiIiiI(""))
                    .append(StatusTransacaoScanntech.ERRO_ENVIO_CANCELAMENTO.getId())
                    .append(FinalizadorMap.IiIIiiiiiiIiiI(""))
                    .append(TipoProcessamentoScanntech.CIERRESDIARIOS.getId())
                    .append(CarteiraShipayResponse.IiIIiiiiiiIiiI(""))
                    .append(filial.getId())
                    .append(FinalizadorMap.IiIIiiiiiiIiiI(""))
                    .append(numeroDiasEnvio)
                    .append(CarteiraShipayResponse.IiIIiiiiiiIiiI(""))
                    .toString();
                    
            
            // The movement update runs before the closing update, each in its own
            // try-with-resources so the statement is closed even when the update throws.
            try (SqlNativo sqlNativa = new SqlNativo(sql)){
                sqlNativa.executaUpdate();
            }
            
            try (SqlNativo sqlNativa = new SqlNativo(sqlFechamento)){
                sqlNativa.executaUpdate();
            }
        }
    }

    /**
     * Finds the record by lot and type id. When none exists, it persists a new one carrying only
     * the lot and type, with no origin, branch or status set here. tipoOrigem must not be null,
     * since its id is read for the condition.
     */
    public ProcessamentoScanntech buscarGeraPorLote(Sessao sessao, String loteChamado, TipoProcessamentoScanntech tipoOrigem) throws UnicoMensagemUsuarioException {
        ProcessamentoScanntech processamentoScanntech = buscarPor(new Condicao(FinalizadorMap.IiIIiiiiiiIiiI(""), Operador.IGUAL, loteChamado), 
                new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoOrigem.getId().intValue()));
        if (processamentoScanntech==null) {
            processamentoScanntech = new ProcessamentoScanntech();
            processamentoScanntech.setIdLote(loteChamado);
            processamentoScanntech.setTipoOrigem(tipoOrigem);
            ProcessamentoScanntechRN.getInstance().incluir(processamentoScanntech,sessao);
        }
        return processamentoScanntech;
    }

    
}
