/*
 * Data access for financial transactions. Single-row lookups delegate to buscarPor. The two custom
 * queries build a USelect and hand it to UnicoQueryExecutor with a lambda that maps each row. Any
 * object built through getObjeto is then given the name of its finalizer, fetched through
 * FinalizadorRN. This means each loaded transaction that has a finalizer id costs one extra
 * lookup.
 */
package br.telnerio.commons.domain.dao.b2c;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.UnicoQueryExecutor;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.agendador.ExecutarBackup;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.InstrucoesBanrisul;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;

import java.util.List;

public class TransacaoFinanceiraDAO extends AbstractDAO<TransacaoFinanceira> {

    /**
     * Looks up one transaction by equality on identificador.
     */
    public TransacaoFinanceira buscarPorIdentificador(String identificador){
        return buscarPor( new Condicao(ExecutarBackup.IiIIiiiiiiIiiI(""), Operador.IGUAL, identificador));
    }

    /**
     * Looks up the transaction whose registration event id equals idEventoFinanceiro.
     */
    public TransacaoFinanceira buscarPorIdEventoFinanceiroCadastro(Long idEventoFinanceiro){
        return buscarPor( new Condicao(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                                       idEventoFinanceiro));
    }

    public TransacaoFinanceira buscarPorIdEventoFinanceiroBaixa(Long idEventoFinanceiro){
        return buscarPor( new Condicao(ExecutarBackup.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEventoFinanceiro));
    }


    /**
     * Reads at most one row, because the limit is 1 and the executor falls back to Boolean.FALSE
     * when no row comes back. A returned value of null or 0 counts as no document, and any other
     * value counts as a document. For example, 0 gives false and 57 gives true.
     */
    public boolean possuiDocumentoGerado(Long idTransacaoFinanceira){

        USelect select = new USelect(InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new Referencia(ExecutarBackup.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTransacaoFinanceira));
        select.setLimit(1);
        
        Boolean possuiDocumento = (Boolean) UnicoQueryExecutor.executarValor(select, Boolean.FALSE,
                resultado -> Util.longNullOuZero( resultado.getLong("")) ? false : true );

        return possuiDocumento;
    }

    
    /**
     * Collects one Long per matching row for the given cart, with the mapping lambda reading each
     * id. The list comes from UnicoQueryExecutor as it is.
     */
    public List<Long> buscarIdsPorCarrinho(Long idCarrinho){

        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(ExecutarBackup.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCarrinho));

        List<Long> ids = UnicoQueryExecutor.executarLista(select,
                                       resultado -> resultado.getLong(""));
        return ids;
    }

    /**
     * Runs the inherited mapping first, then fills nomeFinalizador. The lookup is skipped when no
     * object was built or when the finalizer id is null or 0. If FinalizadorRN finds no finalizer
     * for the id, the name is left unset.
     */
    @Override
    protected TransacaoFinanceira getObjeto(Sql select) {
        TransacaoFinanceira transacaoFinanceira = super.getObjeto(select);

        if (transacaoFinanceira != null && !Util.longNullOuZero(transacaoFinanceira.getIdFinalizador())) {
            Finalizador finalizador = FinalizadorRN.getInstance().buscarPorId(transacaoFinanceira.getIdFinalizador());

            if (finalizador != null) {
                transacaoFinanceira.setNomeFinalizador(finalizador.getNome());
            }
        }

        return transacaoFinanceira;
    }
}
