package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FinanceiroDadoCommonDAO;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeDependenteRN;
import java.time.LocalDate;
import java.util.LinkedList;
import java.util.List;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class FinanceiroDadoDAO extends FinanceiroDadoCommonDAO {

	
	public List<MapResultSet> buscarDuplicatas(TipoFinanceiro tipoFinanceiro, StatusDocumentoFinanceiro status, String colunaData,
											   Long idEntidade, LocalDate data, LocalDate dataFinal, Long idContaFinanceira,
											   boolean buscarDependentes, Long idRepresentante) {

		USelect usl = new USelect(TcCompNfse1.IiIIiiiiiiIiiI(""));
		usl.add(new ColunaSQL("", ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));// 0
		usl.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));// 1
		usl.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));// 2
		usl.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));// 3
		usl.add(new ColunaSQL("", TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));// 4
		usl.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));// 5
		usl.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));// 6
		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));// 7

		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));// 8
		usl.add(new ColunaSQL("", ""));// 9

		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));// 10
		usl.add(new ColunaSQL("", ""));// 11
		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));// 12
		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));// 13
		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""),
							  ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));// 14
		usl.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),
							  TcCompNfse1.IiIIiiiiiiIiiI("")));// 15

		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""),
							  ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));// 16
		usl.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));// 17
		usl.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),
							  TcCompNfse1.IiIIiiiiiiIiiI("")));// 18

		usl.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		usl.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""),
							   ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));

		if (idEntidade != null) {
			usl.add(new Condicao(Separador.ABRE_PARENTESIS));

			usl.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));

			// inclui tambem os registros ligados aos dependentes da entidade
			if (buscarDependentes) {
				usl.add(new Condicao(OperadorLogico.OU));
				usl.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
				Long[] dependentes = EntidadeDependenteRN.getInstance().buscarArrayIdDependentePorIdEntidade(idEntidade);
				if (dependentes != null) {
					usl.add(new Condicao(OperadorLogico.OU));
					usl.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, dependentes));
				}
			}
			usl.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		if (tipoFinanceiro != null) {
			usl.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					 			 tipoFinanceiro.getId()));
		}

		if (status != null) {
			usl.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, status.getId()));
		}

		String coluna;

		if (Util.stringNullOrEmpty(colunaData)) {
			coluna = "";
		} else {
			coluna = colunaData;
		}

		if (coluna.equalsIgnoreCase("")) {
			usl.add(new Referencia(coluna));
		}

		if (data != null) {
			usl.add(new Condicao(coluna, Operador.MAIOR_IGUAL_QUE, data));
		}

		if (dataFinal != null) {
			usl.add(new Condicao(coluna, Operador.MENOR_IGUAL_QUE, dataFinal));
		}

		if (idContaFinanceira != null) {
			usl.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaFinanceira));
		}

		if (idRepresentante != null) {
			usl.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRepresentante));
		}

		usl.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

		usl.add(new Ordem(""));

		return transformarSqlParaListaMap(usl);
	}

	public List<MapResultSet> buscarDuplicatasWeb(TipoFinanceiro tipoFinanceiro, StatusDocumentoFinanceiro status,
			Long idEntidade, LocalDate data, LocalDate dataFinal, Long idContaFinanceira, boolean buscarDependentes,
			List<Long> idsSelecionados, Long idRepresentante) {

		USelect usl = new USelect(TcCompNfse1.IiIIiiiiiiIiiI(""));
		usl.add(new ColunaSQL("", ""));
		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		usl.add(new ColunaSQL("", ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));

		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));

		usl.add(new ColunaSQL("", ""));

		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));

		usl.add(new ColunaSQL("", ""));
		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""),
				ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));

		usl.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),
				TcCompNfse1.IiIIiiiiiiIiiI("")));
		usl.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		usl.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));

		if (idEntidade != null) {
			usl.add(new Condicao(Separador.ABRE_PARENTESIS));
			usl.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
			// inclui tambem os registros ligados aos dependentes da entidade
			if (buscarDependentes) {
				usl.add(new Condicao(OperadorLogico.OU));
				usl.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
				Long[] dependentes = EntidadeDependenteRN.getInstance().buscarArrayIdDependentePorIdEntidade(idEntidade);
				if (dependentes != null) {
					usl.add(new Condicao(OperadorLogico.OU));
					usl.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, dependentes));
				}
			}
			usl.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		if (tipoFinanceiro != null) {
			usl.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoFinanceiro.getId()));
		}

		if (status != null) {
			usl.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, status.getId()));
		}

		if (data != null) {
			usl.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, data));
		}

		if (dataFinal != null) {
			usl.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
		}

		if (idContaFinanceira != null) {
			usl.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			usl.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContaFinanceira));
		}

		if (!Util.listNullOrEmpty(idsSelecionados)) {
			usl.add(new Condicao("", Operador.NAO_CONTIDO_EM, idsSelecionados.toArray(new Long[idsSelecionados.size()])));
		}

		if (idRepresentante!= null) {
			usl.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL,idRepresentante));
		}

		usl.add(new Ordem(""));

		return transformarSqlParaListaMap(usl);
	}
	

	/**
	 * Busca o cheque informando os parametros correspondentes.
	 * 
	 * @param idBanco
	 * @param numero
	 * @param agencia
	 * @param conta
	 * 
	 * @return dado financeiro do cheque
	 */
	public FinanceiroDado buscarChequePorNumero(Long idBanco, String numero,
			String agencia, String conta) {

		return buscarPor(new Condicao[] {
				new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idBanco),
				new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, numero),
				new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, agencia),
				new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, conta) });

	}

	public List<Long> buscarListaId() {

		List<Long> idList = new LinkedList<>();

		USelect usl = new USelect(TcCompNfse1.IiIIiiiiiiIiiI(""));
		usl.add(new ColunaSQL("", ""));

		Sql sql = new Sql(usl);
		sql.executaQuery();

		while (sql.next()) {
			idList.add(sql.getLong(""));
		}

		sql.close();

		return idList;
	}

}
