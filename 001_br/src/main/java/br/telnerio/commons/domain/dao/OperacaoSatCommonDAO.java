/*
 * Looks up Operacao records for SAT fiscal coupons by branch combined with number, session, user,
 * date, model or status. Most methods pass a fixed set of equality conditions to the inherited
 * buscarPor. buscarUltimaCfe instead builds its own limited select, reads one id from the result
 * and reloads the entity through buscarPorId.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.CabecalhoConsulta;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class OperacaoSatCommonDAO extends AbstractDAO<Operacao> {

	/**
	 * The table name is produced at run time by DetalhePromocao.IiIIiiiiiiIiiI, and
	 * buscarUltimaCfe passes this same value to its USelect.
	 */
	@Override
	public String getTabela() {
		return DetalhePromocao.IiIIiiiiiiIiiI("");
	}
	
	/**
	 * Same filter as buscarPorNumero plus an equality match on usuario, which narrows the result
	 * to one user's operation.
	 */
	public Operacao buscarPorNumeroUsuario(String filial, String nrOperacao, String nomeIdentificacaoSessao, String usuario) {
		return buscarPor(new Condicao("filial", Operador.IGUAL, filial), 
				 new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, nrOperacao),
				 new Condicao(DetalhePromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, nomeIdentificacaoSessao),
				 new Condicao("usuario", Operador.IGUAL, usuario));
	}	
	
	public Operacao buscarPorNumero(String filial, String nrOperacao, String nomeIdentificacaoSessao) {
		return buscarPor(new Condicao("filial", Operador.IGUAL, filial), 
						 new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, nrOperacao),
						 new Condicao(DetalhePromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, nomeIdentificacaoSessao));
	}
	
	/**
	 * Filters on the CUPOM_FISCAL_SAT model id and the AUTORIZANDO status for the branch. The
	 * status id is unboxed with intValue, so the enum must carry a non-null id.
	 */
	public Operacao getCfeAutorizando(String filial) {
		return buscarPor(new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId()),
				 		 new Condicao(DetalhePromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNfce.AUTORIZANDO.getId().intValue()),
				 		 new Condicao("filial", Operador.IGUAL, filial));
	}	
	
	/**
	 * Matches on branch, number and exact date only. No model or status filter is applied, so a
	 * match is not limited to a particular status.
	 */
	public Operacao buscarCfeParaCancelar(String filial, LocalDate data, String numero) {
		return buscarPor(new Condicao("filial", Operador.IGUAL, filial), 
				 		 new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, numero),
				 		 new Condicao("data", Operador.IGUAL, data));
	}
	
	public Operacao buscarExtratoCfe(String filial, String numeroNota, String operacao) {		
		// The conditions go into a list because the operacao filter is optional. When operacao is
		// null or empty it is left out, and the query is not restricted on that column.
		List<Condicao> condicoes = new ArrayList<>();
		
		condicoes.add(new Condicao("filial", Operador.IGUAL, filial));
		condicoes.add(new Condicao(DetalhePromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId()));
		condicoes.add(new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroNota));
		
		if (!Util.stringNullOrEmpty(operacao)) {
			condicoes.add(new Condicao(DetalhePromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, operacao));
		}
				
		// Passes 1 together with an Ordem on data, so when several rows match, that ordering
		// decides which row comes back.
		return buscarPor(1, new Ordem("data", true), condicoes.toArray(new Condicao[0]));
	}
	
	/**
	 * numero is unboxed with intValue, so a null numero throws NullPointerException before any
	 * query runs.
	 */
	public Operacao buscarPorNumeroSessao(String filial, LocalDate dataFiltro, Integer numero) {
		return buscarPor(new Condicao("filial", Operador.IGUAL, filial),
						 new Condicao("data", Operador.IGUAL, dataFiltro),
						 new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, numero.intValue()));
	}		
	
	public Operacao buscarUltimaCfe(String filial, LocalDate dataFiltro, String operacao) {		
		Operacao operacaoFiscal = null;
		
		// Only AUTORIZADA and CANCELADA coupons are matched; these ids feed the CONTIDO_EM
		// condition below.
		Integer[] statusFiscal = { StatusNfce.AUTORIZADA.getId(), StatusNfce.CANCELADA.getId() };
		
	    // The query is built by hand rather than through buscarPor so it can combine the IN list,
	    // a two-key ordering and a limit of one.
	    USelect sql = new USelect(getTabela());
	    sql.add(new ColunaSQL(""));
	    sql.add(new Referencia("filial"));
	    sql.add(new Referencia("data"));
	    sql.add(new Referencia("usuario"));
	    sql.add(new Referencia(DetalhePromocao.IiIIiiiiiiIiiI("")));
	    sql.add(new Referencia(CabecalhoConsulta.IiIIiiiiiiIiiI("")));
	    sql.add(new Referencia(DetalhePromocao.IiIIiiiiiiIiiI("")));
	    sql.add(new Condicao("filial", Operador.IGUAL, filial));
	    sql.add(new Condicao("data", Operador.IGUAL, dataFiltro));
	    sql.add(new Condicao("usuario", Operador.IGUAL, operacao));
	    sql.add(new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, DetalhePromocao.IiIIiiiiiiIiiI("")));
	    sql.add(new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Object[])statusFiscal));
	    sql.add(new Ordem("filial", true));
	    sql.add(new Ordem("", true));
	    sql.setLimit(1);
	    
	    // Only one long is read from the row, and the full entity is then loaded by id, which
	    // costs a second query.
	    Sql st = new Sql(sql);
	    st.executaQuery();
	    
	    if (st.next()) {
	    	operacaoFiscal = buscarPorId(st.getLong(""));
	    }
		
	    st.close();
		
		// Stays null when no row matched the filters.
		return operacaoFiscal;
	}	
	
}
