/*
 * Data access for current accounts, built on ContaCorrenteCommonDAO: balance sums, lookups by
 * branch, bank or flag, and select builders for combo lists. Most methods either pass a sequence
 * of Condicao objects to the inherited buscarPor or buscarLista, or build a USelect, run it
 * through Sql, read the first row and close the cursor. Condition lists are flat token sequences,
 * so logical operators and parentheses go in as separate Condicao entries, in the order they must
 * appear. The combo builders start from getSelectCombo and share
 * addFiltroContasPorPreferenciaEUsuario, whose filters come before any conditions the caller
 * passes in.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcNfseGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ContaCorrenteCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoEmissaoDistribuicaoBoleto;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class ContaCorrenteDAO extends ContaCorrenteCommonDAO {

    /**
     * Created on first use by getInstance; no other code in this class assigns it.
     */
    private static ContaCorrenteDAO instance;

    /**
     * Sums a value column over the account's entries dated up to data and returns the first row's
     * aggregate; the result stays BigDecimal.ZERO when the query returns no row.
     */
    public BigDecimal getSaldoNaData(Long idContaCorrente, LocalDate data) {
        BigDecimal retorno = BigDecimal.ZERO;
        USelect select;

        select = new USelect(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));

        select.add(new ColunaSQL(Funcao.SUM, "", TcNfseGiss.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), TcNfseGiss.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), TcNfseGiss.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaCorrente));
        // Inclusive bound: entries dated exactly on data are counted, unlike getSaldoAnterior,
        // which uses a strict MENOR_QUE.
        select.add(new Condicao(TcNfseGiss.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, data));

        Sql sql = new Sql(select);

        sql.executaQuery();
        if (sql.next()) {
            retorno = sql.getBigDecimal(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
        }

        sql.close();

        return retorno;
    }
    
    public ContaCorrente buscaContaCorrenteFilial(Long idFilial, boolean isDebitoAutomatico) {
        // The automatic-debit flag is stored as an integer, so true filters on 1 and false on 0;
        // buscarPor returns a single account.
        return buscarPor(
            new Condicao(TcNfseGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial),
            new Condicao(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Operador.IGUAL, isDebitoAutomatico ? 1 : 0)
        );
    }
    
    public ContaCorrente buscaContaCorrentePorBancoAgenciaConta(Long idBanco, String agencia, String conta) {
        
        // Drops the last character of conta so that accounts stored without their check digit also
        // match; for example "12345" matches a stored "12345" or "1234", as far as
        // Util.substringSePossivel allows the cut.
        String contaSemDigito = Util.substringSePossivel(conta, conta.length() - 1);
        
        // Bank and agency must both match, and then either form of the account number. The
        // parentheses keep the OU between the two account forms only; without them, AND binds
        // tighter than OR and the short form alone would match under any bank and agency.
        return buscarPor(
            new Condicao(TcNfseGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, idBanco),
            new Condicao(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Operador.IGUAL, agencia),
            new Condicao(OperadorLogico.E), 
            new Condicao(Separador.ABRE_PARENTESIS),
            new Condicao(TcNfseGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, conta),
            new Condicao(OperadorLogico.OU),
            new Condicao(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Operador.IGUAL, contaSemDigito),
            new Condicao(Separador.FECHA_PARENTESIS)
        );
        
    }
    
    /**
     * Returns true when the id is null or zero. Otherwise it returns true only when the account's
     * getGeracaoNossoNumero() equals TipoEmissaoDistribuicaoBoleto.CLIENTE, and false for any
     * other type.
     */
    public boolean isContaCorrenteImprimeBoleto(Long idContaCorrente) {
        
        if (!Util.longNullOuZero(idContaCorrente)) {        
            ContaCorrente bean = buscarPor(
                new Condicao("", Operador.IGUAL, idContaCorrente)
            );
            
            if (!bean.getGeracaoNossoNumero().equals(TipoEmissaoDistribuicaoBoleto.CLIENTE)) {                
                return false;                
            }            
        } 

        return true;
        
    }
    
    public List<ContaCorrente> buscaContasCorrentesPorBanco(Long idBanco) {
        return buscarLista(
            new Condicao(TcNfseGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, idBanco)
        );        
    }
    
    public List<ContaCorrente> buscaContasCorrentesComEncargosFinanceiros() {
        // Keeps only accounts whose flag column is 1.
        return buscarLista(
            new Condicao(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1)
        );
    }
    
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ContaCorrenteDAO getInstance() {
        if (instance == null) {
            instance = new ContaCorrenteDAO();
        }
        return instance;
    }
    
    public USelect getSelectComboCaixas(Sessao sessao, boolean apenasNulo, List<Condicao> condicoes) {
        // Starts from the common combo select and adds the account-type conditions from
        // getCondicoesTipoConta(Boolean.TRUE). It then adds either an IS_NULL condition or the
        // caller's conditions; when apenasNulo is true, condicoes is ignored.
        USelect select = getSelectCombo(sessao);
        List<Condicao> condicoesTipoConta = getCondicoesTipoConta(Boolean.TRUE);
        addCondicoesFiltro(select, condicoesTipoConta);
        if (apenasNulo) {
             select.add(new Condicao("", Operador.IS_NULL));
        } else {
            addCondicoesFiltro(select, condicoes);
        }
        return select;
    }

    public List<ContaCorrente> getComboContaCaixaWeb(Sessao sessao, boolean apenasNulo, List<Condicao> condicoes) {
        USelect select = getSelectComboCaixas(sessao, apenasNulo, condicoes);
        // Runs the select, turns each result row into a map and then into a ContaCorrente through
        // the inherited helpers; the other Web combo methods follow the same path.
        return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(select));
    }

    public List<ContaCorrente> getComboContaCorrenteTodasWeb(Sessao sessao, List<Condicao> condicoes) {
        USelect select = getSelectComboTodasContasCorrente(sessao, condicoes);
        return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(select));
    }

    /**
     * Se semPreferencia = false deve buscar somente das contas que estão nas
     * preferencias do usuário.
     */
    public USelect getSelectComboContasCorrente(Sessao sessao, boolean semPreferencia, List<Condicao> condicoes) {

        USelect select = getSelectCombo(sessao);
        // All filtering goes through addFiltroContasPorPreferenciaEUsuario. With semPreferencia
        // true, only the null-or-zero group and the caller's conditions apply.
        addFiltroContasPorPreferenciaEUsuario(semPreferencia, select, condicoes);
        return select;
    }
    
    public List<ContaCorrente> buscaTodasContasAtivas(int limite, boolean isEscondeContasInvalidas, List<Condicao> condicoes) {             
        // The USelect here is never run. It only collects conditions, which are turned into an
        // array and passed with the ordering and the limit to the inherited buscarLista, so only
        // its conditions count.
        USelect select = new USelect(TcNfseGiss.IiIIiiiiiiIiiI(""));
        select.add(new Referencia(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), ""));
        
        addFiltroContasPorPreferenciaEUsuario(false, select, condicoes);
        
        // When hiding invalid accounts, at least one of three DIFERENTE comparisons must hold. The
        // group is wrapped in parentheses so its OU terms cannot weaken the preference filters
        // added before it.
        if (isEscondeContasInvalidas) {
            
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(TcNfseGiss.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(TcNfseGiss.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));            
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
            
        }                      
        
        return  buscarLista(
            new Ordem(""),
            limite,
            Util.lista2Array(Condicao.class, select.getCondicoes())    
        );
    }

    private void addFiltroContasPorPreferenciaEUsuario(boolean semPreferencia, USelect select, List<Condicao> condicoes) {
        // When preferences apply, adds a join, a greater-than-zero condition and the conditions
        // from getCondicoesTipoConta(Boolean.FALSE, true).
        if (!semPreferencia) {
            select.add(new Referencia(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), TcNfseGiss.IiIIiiiiiiIiiI("")));
            select.add(new Condicao("", Operador.MAIOR_QUE, 0));

            List<Condicao> condicoesTipoConta = getCondicoesTipoConta(Boolean.FALSE, true);
            addCondicoesFiltro(select, condicoesTipoConta);
        }
        // Always added, whatever semPreferencia is: a join, then a group that accepts rows where
        // one column IS NULL or another equals 0.
        select.add(new Referencia(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), TcNfseGiss.IiIIiiiiiiIiiI("")));
        // The explicit E links the group to the conditions before it, and the parentheses keep the
        // OU inside the group.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Condicao(OperadorLogico.OU));

        select.add(new Condicao(TcNfseGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        // The caller's conditions always come last, after all the filters this method adds.
        addCondicoesFiltro(select, condicoes);
    }

    public USelect getSelectComboTodasContasCorrente(Sessao sessao, List<Condicao> condicoes) {
        USelect select = getSelectCombo(sessao);
        addCondicoesFiltro(select, condicoes);
        return select;
    }

    public List<ContaCorrente> getComboContaCorrenteWeb(Sessao sessao, boolean semPreferencia, List<Condicao> condicoes) {
        USelect select = getSelectComboContasCorrente(sessao, semPreferencia, condicoes);
        return transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(select));
    }
    
    public USelect getSelectComboCobrebemX(Sessao sessao) {
        // Starts from getSelectComboFiltrado with a null filter, joins another table and keeps
        // only rows that pass a DIFERENTE test on that table's column.
        USelect select = getSelectComboFiltrado(sessao, null);
        select.add(new Referencia(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), TcNfseGiss.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        
        return select;        
    }
    
    /**
     * Works like getSaldoNaData, but with a strict MENOR_QUE bound and the date given as a Long.
     * Entries on the bound itself are left out, which gives the balance before that point; the
     * result stays zero when no row comes back.
     */
    public BigDecimal getSaldoAnterior(Long idContaCorrente, Long data) {
        BigDecimal saldoAnterior = BigDecimal.ZERO;        
        
        USelect select = new USelect(TcNfseGiss.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(Funcao.SUM,"", TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcNfseGiss.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", ""));

        select.add(new Condicao(TcNfseGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaCorrente));
        select.add(new Condicao("", Operador.MENOR_QUE, data));

        Sql sql = new Sql(select);
        sql.executaQuery();
        if (sql.next()) {
            saldoAnterior = sql.getBigDecimal(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
        }
        sql.close();
        
        return saldoAnterior;        
    }
    
    /**
     * Reads one string column for the given account and returns null when no row matches.
     */
    public String getCaminhoImagemWeb(Long idContaCorrente) {
        String caminhoImagem = null;
        USelect select = new USelect(this.getTabela()); 

        select.add(new ColunaSQL(TcNfseGiss.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));

        select.add(new Condicao("", Operador.IGUAL, idContaCorrente));

        Sql sql = new Sql(select);
        sql.executaQuery();
        if (sql.next()) {
            caminhoImagem = sql.getString(TcNfseGiss.IiIIiiiiiiIiiI(""));
        }
        sql.close();
        
        return caminhoImagem;       
    }
    
    /**
     * Counts accounts under the same preference and user filters that buscaTodasContasAtivas uses,
     * plus the caller's conditions, but without its hide-invalid group. Returns 0 when no row
     * comes back.
     */
    public int getTotalContasCorrentes(List<Condicao> condicoes) {
        int total = 0;
        
        USelect select = new USelect(this.getTabela());         
        select.add(new ColunaSQL(Funcao.COUNT,"", TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", ""));
        select.add(new Referencia(TcNfseGiss.IiIIiiiiiiIiiI(""), ""));

        addFiltroContasPorPreferenciaEUsuario(false, select, condicoes);
        
        Sql sql = new Sql(select);
        sql.executaQuery();
        if (sql.next()) {
            total = sql.getInt(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
        }
        sql.close();
        
        return total;   
    }    

    public List<ContaCorrente> buscarListaPorFiliais(Long... idsFiliais) {
        // CONTIDO_EM with the varargs array matches accounts that belong to any of the given
        // branches.
        return buscarLista(
            new Condicao(TcNfseGiss.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsFiliais)
        );
    }
}
