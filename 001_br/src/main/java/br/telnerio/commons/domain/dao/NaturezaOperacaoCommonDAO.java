/*
 * Data access for NaturezaOperacao rows on top of AbstractDAO. Queries are built as USelect or
 * UUpdate objects whose Condicao entries are appended in order, with ABRE/FECHA_PARENTESIS markers
 * and OU/E connectors forming the boolean grouping. They then run through Sql (executaQuery, next,
 * close) or UnicoQueryExecutor. atualizarNaturezasOperacaoParaImpostoAproximado takes the ids it
 * updates from buscarIdNaturezaOperacaoParaImpostoAproximado. buscarPorCodigoSemTributacaoEspecial
 * first resolves only an id, then loads the full record through buscarPorId, whose rows pass
 * through the overridden getObjeto.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseTributacaoRegularIbsCbsIPM;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.UnicoQueryExecutor;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;

import java.util.ArrayList;
import java.util.List;

public class NaturezaOperacaoCommonDAO extends AbstractDAO<NaturezaOperacao> {

    @Override
    public String getTabela() {
        // Every USelect and UUpdate in this class is built against the table name returned here.
        return EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("");
    }

    @Override
    protected NaturezaOperacao getObjeto(Sql sql) {
        // The column is checked on the current row before super.getObjeto maps it; when it is
        // null, idFilial is cleared after the base mapping has filled it.
        boolean apagarFilial = false;
        if (sql.getObject(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("")) == null) {
            apagarFilial = true;
        }
        NaturezaOperacao naturezaOperacao = super.getObjeto(sql);
        if (apagarFilial) {
            naturezaOperacao.setIdFilial(null);
        }
        return naturezaOperacao;
    }
    
    /**
     * Runs one UPDATE per id returned by the search below; an empty list writes nothing.
     */
    public void atualizarNaturezasOperacaoParaImpostoAproximado() {
        List<Long> idNaturezasOperacao = buscarIdNaturezaOperacaoParaImpostoAproximado();
        
		for (Long idNaturezaOperacao : idNaturezasOperacao) {
			// Each UUpdate targets a single row by id and sets one column to the id of
			// EnumSimNao.SIM; each Sql is closed before the next iteration opens another.
			UUpdate update = new UUpdate(this.getTabela(), this.getClazz(), idNaturezaOperacao,
					new ColunaUPD(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), EnumSimNao.SIM.getId()));
			Sql sql = new Sql(update);
			sql.executaUpdate();
			sql.close();
		}
	}

    /**
     * Matches rows where tributacao starts with either of two prefixes, OR where descricao starts
     * with "Simples Remessa" or either of two other prefixes AND a flag equals SIM.
     */
    public List<Long> buscarIdNaturezaOperacaoParaImpostoAproximado() {
        List<Long> idNaturezasOperacao = new ArrayList<Long>();
        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL("id"));
        usql.add(new ColunaSQL("descricao"));
        usql.add(new ColunaSQL(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(Separador.ABRE_PARENTESIS));
        usql.add(new Condicao("tributacao", Operador.COMECE_COM, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(OperadorLogico.OU));
        usql.add(new Condicao("tributacao", Operador.COMECE_COM, NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(Separador.FECHA_PARENTESIS));
        usql.add(new Condicao(OperadorLogico.OU));
        usql.add(new Condicao(Separador.ABRE_PARENTESIS));
        // The inner group keeps the three descricao tests together; in SQL, AND binds tighter than
        // OR, so without it the flag test would apply only to the last descricao test.
        usql.add(new Condicao(Separador.ABRE_PARENTESIS));
        usql.add(new Condicao("descricao", Operador.COMECE_COM, "Simples Remessa"));
        usql.add(new Condicao(OperadorLogico.OU));
        usql.add(new Condicao("descricao", Operador.COMECE_COM, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(OperadorLogico.OU));
        usql.add(new Condicao("descricao", Operador.COMECE_COM, NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(Separador.FECHA_PARENTESIS));
        usql.add(new Condicao(OperadorLogico.E));
        // This test sits inside the outer parentheses, so it restricts only the descricao branch
        // and never the tributacao branch.
        usql.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        usql.add(new Condicao(Separador.FECHA_PARENTESIS));

        Sql sql = new Sql(usql);
        sql.executaQuery();
        // Only id is read back; the list keeps result order and is empty when no row matches.
        while (sql.next()) {
            idNaturezasOperacao.add(sql.getLong("id"));
        }
        sql.close();
        return idNaturezasOperacao;
    }

    public NaturezaOperacao buscarPorTributacaoEspecial(String codigoTributacao) {
        // The code match is ANDed with a parenthesized OR of a NAO flag test and an IS NULL test;
        // buscarPor from AbstractDAO decides what comes back when zero or several rows match.
        return buscarPor(new Condicao(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoTributacao), new Condicao(OperadorLogico.E),
                new Condicao(Separador.ABRE_PARENTESIS), new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()),
                new Condicao(OperadorLogico.OU), new Condicao(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), Operador.IS_NULL),
                new Condicao(Separador.FECHA_PARENTESIS));
    }

    public NaturezaOperacao buscarPor(String codigo) {
        // Delegates unchanged to the inherited exact-code lookup.
        return buscarPorCodigo(codigo);
    }

    public NaturezaOperacao buscarPorCodigoSemTributacaoEspecial(String codigo) {
        // First stage: exact match on codigo, restricted by the two parenthesized groups below,
        // reading only the id.
        USelect usql = new USelect(getTabela());
        usql.add(new ColunaSQL("id"));
        usql.add(new Referencia("read_only"));
        usql.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(Funcao.TRIM, NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao("codigo", Operador.IGUAL, codigo));
        
        // Deixa de buscar naturezas de operação com tributação especial.
        usql.add(new Condicao(OperadorLogico.E));
        usql.add(new Condicao(Separador.ABRE_PARENTESIS));
        usql.add(new Condicao(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        usql.add(new Condicao(OperadorLogico.OU));
        usql.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        usql.add(new Condicao(Separador.FECHA_PARENTESIS));
        // Second group: a flag equal to NAO or a null column; both groups must hold together with
        // the exact code match.
        usql.add(new Condicao(OperadorLogico.E));
        usql.add(new Condicao(Separador.ABRE_PARENTESIS));
        usql.add(new Condicao(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        usql.add(new Condicao(OperadorLogico.OU));
        usql.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        usql.add(new Condicao(Separador.FECHA_PARENTESIS));
        
        Long idNaturezaOperacao = UnicoQueryExecutor.executarValor(usql, r -> r.getLong(""));
        // Util.longNullOuZero treats both null and 0 as not found, so a zero id also triggers the
        // fallback.
        if (Util.longNullOuZero(idNaturezaOperacao)) {
            USelect usqlCodigo = new USelect(getTabela());
            usqlCodigo.add(new ColunaSQL("id"));
            usqlCodigo.add(new Referencia("read_only"));
            usqlCodigo.add(new Referencia(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("")));
            usqlCodigo.add(new Referencia(Funcao.TRIM, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI("")));
            // COMECE_COM makes this a prefix match, e.g. codigo "5102" can hit a row whose code
            // begins with "5102"; only the first filter group is kept, so this query can return
            // rows the first one excluded.
            usqlCodigo.add(new Condicao("codigo", Operador.COMECE_COM, codigo));
            usqlCodigo.add(new Condicao(OperadorLogico.E));
            usqlCodigo.add(new Condicao(Separador.ABRE_PARENTESIS));
            usqlCodigo.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            usqlCodigo.add(new Condicao(OperadorLogico.OU));
            usqlCodigo.add(new Condicao(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
            usqlCodigo.add(new Condicao(Separador.FECHA_PARENTESIS));
            idNaturezaOperacao = UnicoQueryExecutor.executarValor(usqlCodigo, r -> r.getLong(""));
        }
        
        // The full record is loaded only for a nonzero id, so it goes through getObjeto; otherwise
        // the method returns null.
        if (!Util.longNullOuZero(idNaturezaOperacao)) {
            return buscarPorId(idNaturezaOperacao);
        }
        return null;
    }
    
    public List<NaturezaOperacao> buscarCfopsPorOperacaoFiscal(Long operacaoFiscal){
    	// Returns every record whose column equals operacaoFiscal, mapped through getObjeto by the
    	// inherited buscarLista.
    	return buscarLista(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, operacaoFiscal));
    }

	public Integer buscaIntegracaoPorID(Long idNatureza) {
		// Stays null when no row has the given id; if several rows match, only the first is read.
		Integer integracao = null;
		
		USelect query = new USelect(getTabela());
	
		query.add(new Referencia("", "id"));
		query.add(new ColunaSQL(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
		query.add(new Condicao("id", Operador.IGUAL, idNatureza));
    	
    	Sql sql = new Sql(query);
    	sql.executaQuery();
    	if(sql.next()) {
    		integracao = sql.getInt(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
    	}
    	sql.close();
		
		return integracao;
	}
}
