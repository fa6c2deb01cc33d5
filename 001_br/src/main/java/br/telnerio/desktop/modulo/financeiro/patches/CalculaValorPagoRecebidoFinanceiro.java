/*
 * Patch that recomputes a stored total for every financial document. It fetches all document ids
 * and splits them across three threads. For each id, a thread runs a select with summed columns
 * filtered by that id and writes one of the sums back with an update on FinanceiroDado. aplicar
 * returns only after all three threads finish, and an empty id list does nothing.
 */
package br.telnerio.desktop.modulo.financeiro.patches;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.AbstractPatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.util.PainelMensagemHTML;

import java.math.BigDecimal;
import java.util.List;

public class CalculaValorPagoRecebidoFinanceiro extends AbstractPatch {

    @Override
    public void aplicar(Sessao sessao) throws UnicoMensagemUsuarioException {
        List<Long> idsDocumentosFinanceiros;

        idsDocumentosFinanceiros = FinanceiroDadoRN.getInstance().buscarListaId();

        // With no ids nothing runs. This guard also keeps the slice bounds valid, because
        // 2*partes+1 never exceeds size once size is at least one.
        if (idsDocumentosFinanceiros.size() > 0) {
            // Divide os documentos em três partes, processadas em threads paralelas
            int partes = idsDocumentosFinanceiros.size() / 3;
            // The middle slice takes one extra element and the last slice takes the rest. For 10
            // ids partes is 3, giving [0,3), [3,7) and [7,10). For 1 id partes is 0, so the first
            // and last slices are empty and the middle one holds the single id.
            Thread threadPedido1 = new ExecutavelRun(idsDocumentosFinanceiros.subList(0, partes));
            Thread threadPedido2 = new ExecutavelRun(idsDocumentosFinanceiros.subList(partes, partes * 2 + 1));
            Thread threadPedido3 = new ExecutavelRun(idsDocumentosFinanceiros.subList(partes * 2 + 1, idsDocumentosFinanceiros.size()));

            threadPedido1.start();
            threadPedido2.start();
            threadPedido3.start();
            try {
                // Joining all three threads makes the patch wait until every update is done. An
                // interruption is rethrown as UnicoException carrying the interruption message.
                threadPedido1.join();
                threadPedido2.join();
                threadPedido3.join();
            } catch (InterruptedException e) {
                throw new UnicoException(PainelMensagemHTML.IIiiIiiiiIIii(""), e.getMessage());
            }
        }
    }

    /**
     * Thread that processes one slice of ids. It holds a subList view of the list fetched in
     * aplicar and only reads it.
     */
    private static class ExecutavelRun extends Thread {
        private List<Long> idsDocumentos;

        public ExecutavelRun(List<Long> idsDocumentos) {
            super();
            this.idsDocumentos = idsDocumentos;
        }

        @Override
        public void run() {
            // Each id gets its own query and its own update, and both are closed before the next
            // id.
            for (Long idDocumento : idsDocumentos) {
                // Stays zero when the select returns no row, so the update then writes zero for
                // that document.
                BigDecimal totalPago = BigDecimal.ZERO;
                USelect select = new USelect(FormUtil.IIiiIiiiiIIii(""));
                select.add(new ColunaSQL(Funcao.SUM,
                        ImportarAtivacaoRN.IIiiIiiiiIIii(""),
                        FormUtil.IIiiIiiiiIIii(""), new Object[0]));
                select.add(new ColunaSQL(Funcao.SUM,
                        ImportarAtivacaoRN.IIiiIiiiiIIii(""),
                        FormUtil.IIiiIiiiiIIii(""), new Object[0]));
                select.add(new ColunaSQL(Funcao.SUM,
                        ImportarAtivacaoRN.IIiiIiiiiIIii(""),
                        FormUtil.IIiiIiiiiIIii(""), new Object[0]));
                select.add(new Referencia(ImportarAtivacaoRN.IIiiIiiiiIIii("")));
                select.add(new Condicao(FormUtil.IIiiIiiiiIIii(""), Operador.IGUAL,
                        idDocumento));
                Sql sql = new Sql(select);
                sql.executaQuery();
                // Only the first row is read, and the value is taken from one of the summed
                // columns.
                if (sql.next()) {
                    totalPago = sql.getBigDecimal(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
                }
                sql.close();

                // Updates the FinanceiroDado row identified by idDocumento, setting a single
                // column to the total read above.
                UUpdate update = new UUpdate(FormUtil.IIiiIiiiiIIii(""), FinanceiroDado.class, idDocumento,
                        new ColunaUPD[]{
                                new ColunaUPD(
                                        ImportarAtivacaoRN.IIiiIiiiiIIii("")
                                        , totalPago)});

                sql = new Sql(update);
                sql.executaUpdate();
                sql.close();
            }
        }
    }

}
