package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FinanceiroDadoCommonDAO;
import br.telnerio.commons.domain.regranegocio.entidade.ListaEntidadeItemRN;
import java.time.LocalDate;
import java.util.List;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class FinanceiroDadoDAO extends FinanceiroDadoCommonDAO {

	/**
	 * Builds the billing-document query: a select of columns, joins and conditions
	 * assembled from the given filters, then runs it.
	 */
	public Sql buscarDocumentosCobranca(List<Long> codigosEntidades, LocalDate dataInicio,
			LocalDate dataFim, LocalDate dataEmissaoInicio, LocalDate dataEmissaoFim, Long idTipo,
			Long idSituacao, Integer tipoFiltro, List<Long> idsSecundarios, Long idContaCorrente,
			Long idReferencia1, Long idReferencia2, Long idOutro, Long idTipoEntidade) {

		FinanceiroDadoDAO dao = this;

		USelect select = new USelect(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("",""));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""),ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""),ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("",""));
		select.add(new ColunaSQL("",""));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""),ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""),ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new String[] { TcCompNfse1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), new String[] { ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new String[] { TcCompNfse1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), new String[] { ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new String[] { TcCompNfse1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), new String[] { ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new String[] { TcCompNfse1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), new String[] { ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new String[] { TcCompNfse1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), new String[] { ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new String[] { TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", TcCompNfse1.IiIIiiiiiiIiiI(""), new String[] { ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), new String[] { ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new String[] { TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""),ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("",TcCompNfse1.IiIIiiiiiiIiiI(""),ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""),Operador.IGUAL, 2) );
		
		if (codigosEntidades != null && codigosEntidades.size() > 0) {
			select.add(new Condicao("", Operador.CONTIDO_EM, codigosEntidades.toArray(new Long[codigosEntidades.size()])));
		} else {
			select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
			
			switch (tipoFiltro) {
			case 1:
				select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
				break;
			case 2:
				select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
				break;
			case 3:
				select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
				select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
				break;
			}
		}

		if (!Util.listNullOrEmpty(idsSecundarios)) {
			select.add( new Referencia( TcCompNfse1.IiIIiiiiiiIiiI("") ) );
			select.add(new Condicao( ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					idsSecundarios.toArray(new Long[idsSecundarios.size()])));							
		}

		if (dataInicio != null)
			select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicio));

		if (dataFim != null)
			select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFim));

		if (dataEmissaoInicio != null) {
			select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataEmissaoInicio));
		}
		if (dataEmissaoFim != null) {
			select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataEmissaoFim));
		}

		if (idTipo != null && idTipo > 0)
			select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipo));

		if (idSituacao != null && idSituacao > 0)
			select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSituacao));

		if (!Util.longNullOuZero(idContaCorrente)) {
			select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaCorrente));
		}
		
		if (!Util.longNullOuZero(idReferencia1)) {
			
			select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			select.add(new Referencia("", TcCompNfse1.IiIIiiiiiiIiiI(""), new String[] { ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("") }));
			
			Escolha objEscolha = new Escolha(new Caso(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), TcCompNfse1.IiIIiiiiiiIiiI("")), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
			select.add(new Referencia(objEscolha, TcCompNfse1.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReferencia1));
		}

		if (!Util.longNullOuZero(idReferencia2)) {
			
			select.add( new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("") ) );
			select.add( new Referencia("",ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") , new String[] { TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") } ) );
			
			Escolha objComp = new Escolha( new Caso( new Condicao( TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")), TcCompNfse1.IiIIiiiiiiIiiI("") );
			select.add( new Referencia(objComp, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") ) );		
			select.add( new Condicao( TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReferencia2 ) );
		}
		
		if (!Util.longNullOuZero(idOutro)) {
			select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOutro));
		}

		if (!Util.longNullOuZero(idTipoEntidade))
			select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, 
					ListaEntidadeItemRN.getInstance().buscarIdsEntidades(idTipoEntidade).toArray(new Long[0])));
		
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		select.add(new Ordem(""));

		Sql sql;
		(sql = new Sql(select)).executaQuery();
		return sql;
	}

}
