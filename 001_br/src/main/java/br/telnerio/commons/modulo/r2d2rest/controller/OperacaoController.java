/*
 * Imports one operation sent over REST through a single shared ImportacaoLeituraArquivo. The
 * header is processed first, then items, payments and receipts, each record passed to its own
 * layout processor. The collected errors are then checked: if there are any, they are returned as
 * R2D2RESTErroException and saving is skipped. Otherwise the operations are saved, committed and
 * the connection closed, and any warnings are returned as R2D2RESTAvisoException. An empty list
 * means success.
 */
package br.telnerio.commons.modulo.r2d2rest.controller;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.modulo.importacao.ImportacaoLeituraArquivo;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutItem;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutOperacao;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutPagamento;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutRecebimento;
import br.telnerio.commons.modulo.r2d2rest.exceptions.R2D2RESTAvisoException;
import br.telnerio.commons.modulo.r2d2rest.exceptions.R2D2RESTErroException;
import br.telnerio.commons.modulo.r2d2rest.pojo.OperacaoREST;

import java.util.ArrayList;
import java.util.List;

import unico.importacao.TabelaItem;
import unico.importacao.TabelaPagamento;
import unico.importacao.TabelaRecebimento;

public class OperacaoController {

    public List<Exception> putOperacao(Sessao sessao, OperacaoREST operacaoRest) throws UnicoMensagemUsuarioException {
        ImportacaoLeituraArquivo leituraImportacao = new ImportacaoLeituraArquivo();
        //Prepara os processadores de layout
        ProcessamentoLayoutOperacao processamentoLayoutOperacao = new ProcessamentoLayoutOperacao();
        ProcessamentoLayoutItem processamentoLayoutItem = new ProcessamentoLayoutItem();
        ProcessamentoLayoutPagamento processamentoLayoutPagamento = new ProcessamentoLayoutPagamento();
        ProcessamentoLayoutRecebimento processamentoLayoutRecebimento = new ProcessamentoLayoutRecebimento();

        processamentoLayoutOperacao.setLeitorArquivo(leituraImportacao);
        // Each record registers its processor in tabelasImportacao under its own identificacao
        // before processarLayout runs for it; the same pattern repeats in every loop below.
        leituraImportacao.tabelasImportacao.setProcessadorLayout(operacaoRest.getIdentificacao(), processamentoLayoutOperacao);
        // The header always gets sequence 0 and runs before any item, payment or receipt.
        leituraImportacao.processarLayout(sessao, operacaoRest, processamentoLayoutOperacao, 0, false);
        //Itens
        if (operacaoRest.getItens() != null) {
            // Items, payments and receipts each keep their own counter starting at 0, so two items
            // get 0 and 1 while the first payment also gets 0.
            int sequencia = 0;
            for (TabelaItem item : operacaoRest.getItens()) {
                // One processor instance per record type is reused for every record of that type,
                // with the reader set again on each pass.
                processamentoLayoutItem.setLeitorArquivo(leituraImportacao);
                leituraImportacao.tabelasImportacao.setProcessadorLayout(item.getIdentificacao(), processamentoLayoutItem);
                leituraImportacao.processarLayout(sessao, item, processamentoLayoutItem, sequencia++, false);
            }
        }

        // A null payment or receipt list is skipped, just like a null item list.
        if (operacaoRest.getPagamentos() != null) {
            int sequenciaPagamento = 0;
            for (TabelaPagamento pagamento : operacaoRest.getPagamentos()) {
                processamentoLayoutPagamento.setLeitorArquivo(leituraImportacao);
                leituraImportacao.tabelasImportacao.setProcessadorLayout(
                        pagamento.getIdentificacao(), processamentoLayoutPagamento);
                leituraImportacao.processarLayout(sessao, pagamento, processamentoLayoutPagamento, sequenciaPagamento++, false);
            }
        }

        if (operacaoRest.getRecebimentos() != null) {
            int sequenciaRecebimento = 0;
            for (TabelaRecebimento recebimento : operacaoRest.getRecebimentos()) {
                processamentoLayoutRecebimento.setLeitorArquivo(leituraImportacao);
                leituraImportacao.tabelasImportacao.setProcessadorLayout(recebimento.getIdentificacao(), processamentoLayoutRecebimento);
                leituraImportacao.processarLayout(sessao, recebimento, processamentoLayoutRecebimento, sequenciaRecebimento++, false);
            }
        }

        List<Exception> errosList = new ArrayList<>();
        // Errors are read from the shared model only after every record has been processed, so all
        // of them are reported together.
        for (UnicoImportacaoException importacaoException : leituraImportacao.getModel().getErros()) {
            errosList.add(new R2D2RESTErroException(importacaoException.getMessage()));
        }
        if(!errosList.isEmpty()){
            // Returning here means gravarOperacoes, the commit and the connection close are not
            // reached.
            return errosList;
        }
        //Grava as operações
        leituraImportacao.gravarOperacoes(sessao);
        ConnectionSql.commitOrRollBack(true);
        ConnectionSql.closeConnection();

        List<Exception> avisoList = new ArrayList<>();
        // Warnings are read after saving, so they reach the caller only for an operation that was
        // written.
        for (UnicoImportacaoException importacaoException : leituraImportacao.getModel().getAvisos()) {
            avisoList.add(new R2D2RESTAvisoException(importacaoException.getMessage()));
        }
        if(!avisoList.isEmpty()){
            return avisoList;
        }

        return new ArrayList<>();
    }

}
