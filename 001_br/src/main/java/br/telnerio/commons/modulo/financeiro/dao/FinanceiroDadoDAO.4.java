package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.UnicoQueryExecutor;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FinanceiroDadoCommonDAO;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.enuns.StatusCobrancaOnline;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class FinanceiroDadoDAO extends FinanceiroDadoCommonDAO {

	public List<Long> buscaIdsDocumentosPendentesParaRemessaAPI(Long idFilial) {

		USelect select = new USelect(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));

		select.add(new ColunaSQL("", ""));
		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new String[] { TcCompNfse1.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), new String[] { ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDocumentoFinanceiro.ABERTO.getId()));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusCobrancaOnline.PENDENTE.getId().intValue()));
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));

		if (!Util.longNullOuZero(idFilial)) {
			select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		}

		List<Long> result = new ArrayList<Long>();

		Sql sql = new Sql(select);
		sql.executaQuery();

		while (sql.next()) {
			result.add(sql.getLong(""));
		}

		sql.close();

		return result;
	}

	public Long existeLancamentoPosterior(FinanceiroDado lancamento, Long ordemMinima, Long ordemMaxima) {
		USelect select = new USelect(TcCompNfse1.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(Funcao.MAX, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), new Object[0]));

		select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), new String[] { ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia("", ""));
		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, lancamento.getId()));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));

		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao("", Operador.MAIOR_QUE, ordemMinima));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, ordemMaxima));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TcCompNfse1.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(select);

		sql.executaQuery();

		Long idLancamento = null;
		if (sql.next()) {
			idLancamento = sql.getLong(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
		}
		sql.close();

		return idLancamento;
	}

	public USelect getSubconsultaDocumentosPorLancamentos(List<Long> idsLancamentos, List<Long> idsDocumentos) {
		USelect select = new USelect(TcCompNfse1.IiIIiiiiiiIiiI(""));

		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

		if (!Util.listNullOrEmpty(idsLancamentos)) {
			USelect subSelectLancamento = new USelect(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
			subSelectLancamento.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
			subSelectLancamento.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			subSelectLancamento.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsLancamentos.toArray(new Long[0])));
			select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, subSelectLancamento));
		}

		if (!Util.listNullOrEmpty(idsDocumentos)) {
			select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new String[] { TcCompNfse1.IiIIiiiiiiIiiI("") }));
			select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsDocumentos.toArray(new Long[0])));
		}

		return select;
	}

	public boolean isNossoNumeroCadastrado(Long idDocumento, Long idCarteira, String nossoNumero) {
		USelect select = new USelect(TcCompNfse1.IiIIiiiiiiIiiI(""));

		select.add(new ColunaSQL("", ""));
		select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCarteira));
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, nossoNumero));
		select.add(new Condicao("", Operador.DIFERENTE, idDocumento));

		boolean result = false;

		Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			result = true;
		}
		sql.close();
		return result;
	}

	public String buscarReferenciaParceiroPorNossoNumero(Long idDocumento, String nossoNumero) {
		USelect select = new USelect(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));

		select.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumento));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, nossoNumero));

		return UnicoQueryExecutor.executarValor(select, linha -> linha.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
	}

	public ParametroCalculoEncargo getParametroCalculoEncargo(Long idFilial) {
		ParametroCalculoEncargo result = getParametrosCalculoEncargo().get(idFilial);

		// Without parameters for the branch, fall back to zeroed percentages
		if (result == null) {
			result = new ParametroCalculoEncargo();
			result.setIdFilial(idFilial);

			result.setPercentualDescontoAntecipacao(BigDecimal.ZERO);
			result.setPercentualJuros(BigDecimal.ZERO);
			result.setPercentualMulta(BigDecimal.ZERO);
		}

		return result;
	}
}
