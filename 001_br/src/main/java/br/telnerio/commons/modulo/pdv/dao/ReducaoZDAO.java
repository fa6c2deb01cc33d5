/*
 * Looks up ReducaoZ records in several ways: an existence check by ECF code, date and cro; the
 * latest reduction for a serial; rows marked for replication; filtered lists for the session's
 * branch; and the distinct serial values in use. Most methods build Condicao arrays or a USelect
 * and pass them to the inherited buscarPor or buscarLista. getUltimaReducao and
 * buscarListaNumerosSerie instead run Sql cursors directly and close them themselves.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheEventoNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ReducaoZCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ReducaoZDAO extends ReducaoZCommonDAO {
    
    public boolean existeReducaoZNoServidor(String codigoEcfProdutos, LocalDate data, int cro) {
        Condicao[] condicoes = new Condicao[] {
                new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoEcfProdutos),
                new Condicao("data", Operador.IGUAL, data),
                new Condicao(DetalheEventoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, cro)
        };
        // A row matching all three values gives a record and true; no match gives null and false.
        ReducaoZ ultimaZ = this.buscarPor(condicoes);
        
        return ultimaZ != null;
    }
    
/**
 * Uses two queries. The first finds the maximum date; the second finds a row with the given serial
 * on that date, and that row's id then loads the full record through buscarPorId.
 */
public ReducaoZ getUltimaReducao(String serieECF) {
	    
	    ReducaoZ ultimaZ = null;
	    LocalDate dataInicial = null;
	    // obtendo última reducao
	    USelect select = new USelect(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
	    // This first query has no serial condition, so the maximum covers every row of its table,
	    // not only those of serieECF.
	    select.add(new ColunaSQL(Funcao.MAX, "data", "data"));
	    select.add(new Referencia(DetalheEventoNFE.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""))); 
	    
	    Sql sql = new Sql(select);
	    
	    sql.executaQuery();
	    
	    sql.next();
	    dataInicial = sql.getDate("data");
	    sql.close();
        
	    // A null maximum skips the second query and returns null; a date with no row for serieECF
	    // also returns null.
	    if (dataInicial != null) {	        
	        USelect select2 = new USelect(DetalheEventoNFE.IiIIiiiiiiIiiI(""));
	        select2.add(new ColunaSQL(""));
	        select2.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")
	                , DetalheEventoNFE.IiIIiiiiiiIiiI("")));
	        select2.add(new Referencia("data"
	                , "data"));
	        select2.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, serieECF));
	        select2.add(new Condicao("data", Operador.IGUAL, dataInicial));
	        
	        Sql sql2 = new Sql(select2);
	        
	        sql2.executaQuery();
	        
	        // Only the first matching row is used when several share the serial and the date.
	        if (sql2.next())
	            ultimaZ = this.buscarPorId(sql2.getLong(""));
	            
	        sql2.close();
	    }
	    
	    return ultimaZ;
	}
    
    public List<ReducaoZ> buscarReducaoZParaReplicar() {
        // Returns the rows where that column equals 1.
        return this.buscarLista(new Condicao(DetalheEventoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
    }
    
    public List<ReducaoZ> buscarListaReducaoZ(Sessao sessao, LocalDate dataInicio, LocalDate dataFim, Integer croInicio, Integer croFim, String codigoECF) {
        List<Condicao> condicoes = new ArrayList<Condicao>();
        
        // The branch code comes from the session, so sessao and its filial must be non-null.
        condicoes.add(new Condicao("filial", Operador.IGUAL, sessao.getFilial().getCodigo()));
        
        // The date range applies only when both ends are given; a single bound on its own is
        // ignored.
        if (dataInicio != null && dataFim != null) {
            condicoes.add(new Condicao("data", Operador.MAIOR_IGUAL_QUE, dataInicio));
            condicoes.add(new Condicao("data", Operador.MENOR_IGUAL_QUE, dataFim));
        }
        
        if (croInicio != null) {
            condicoes.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, croInicio.intValue()));
        }
        
        // For example, croFim 0 becomes an upper bound of 999999, while croFim 150 keeps the bound
        // at 150.
        if (croFim != null) {
            // zero means no upper bound
            if (croFim == 0)
                croFim = 999999;
            condicoes.add(new Condicao(DetalheEventoNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, croFim.intValue()));
        }
        
        // A null or empty code adds no filter; otherwise CONTEM matches on part of the stored
        // value.
        if (!Util.stringNullOrEmpty(codigoECF)) {
            condicoes.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.CONTEM, codigoECF));
        }
        
        USelect select = new USelect(this.getTabela(), condicoes.toArray(new Condicao[condicoes.size()]));
        select.add(new Ordem(DetalheEventoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
        
        return this.buscarLista(select);
    }
    
    public List<String> buscarListaNumerosSerie(Sessao sessao) {
        List<String> numerosSerie = new ArrayList<String>();
        
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL(DetalheEventoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("filial")); 
        select.add(new Condicao("filial", Operador.IGUAL, sessao.getFilial().getCodigo()));
        // Grouping returns each distinct value once, so the list has no repeats.
        select.add(new Agrupamento(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(DetalheEventoNFE.IiIIiiiiiiIiiI("")));
        
        Sql sql = new Sql(select);
        sql.executaQuery();
        
        while (sql.next()) {
            String serie = sql.getString(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
            numerosSerie.add(serie);
        }
        
        sql.close();
        
        return numerosSerie;
    }
}
