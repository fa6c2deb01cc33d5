package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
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
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.dao.NotaFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.fiscal.TipoEmissaoRegimeEspecial;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

public class NotaFiscalDAO extends NotaFiscalCommonDAO {

	public Long getUltimoNumeroNfeTransmitido(Long idEmpresa, String serie, String modelo) {
		Long retorno = 0L;
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Funcao.MAXSTR, ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new Object[] {}));
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, modelo));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusNotaFiscal.NFSE_AUTORIZADA.getId(), StatusNotaFiscal.CANCELADA.getId() }));
		Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			retorno = sql.getLong(ProdutoNFE.IiIIiiiiiiIiiI(""));
		}
		sql.close();
		if (retorno == null) {
			return 0L;
		}
		return retorno;
	}

	public String buscarDescricaoNFPorIdItem(Long idItem) {
		USelect select = new USelect(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI(""),
				InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				ProdutoNFE.IiIIiiiiiiIiiI(""),
				InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Condicao("", Operador.IGUAL, idItem));
		select.setLimit(1);
		Sql sql = new Sql(select);
		return sql.executaValorQuery("", rs -> new StringBuilder().insert(0, rs.getString(ProdutoNFE.IiIIiiiiiiIiiI("")))
				.append("").append(rs.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))).toString());
	}

	public List<MapResultSet> buscarOperacaoExpedicaoVinculadas(Long idExpedicao) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idExpedicao));
		return transformarSqlParaListaMap(select);
	}

	public String buscarNotaFiscalEstornoCreditoRegimeEspecial(Long idEmpresa, LocalDate data,
			TipoEmissaoRegimeEspecial tipo) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, data.with(TemporalAdjusters.firstDayOfMonth())));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, data.with(TemporalAdjusters.lastDayOfMonth())));
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()));
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusNotaFiscal.CANCELADA.getId().intValue()));
		Sql sql = new Sql(select);
		return sql.executaValorQuery(rs -> rs.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
	}

	public List<MapResultSet> buscaNotasFiscaisConciliacao(Long idEmpresa, LocalDate dataInicial, LocalDate dataFinal) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ProdutoNFE.IiIIiiiiiiIiiI(""), 0, false));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), 30, true));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), 30, true));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), 30, true));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), 30, true));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), 100, true));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), 30, true));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		if(dataInicial != null) {
			select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		}
		if(dataFinal != null) {
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		}
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.PROPRIA.getId()));
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.NFE_AUTORIZADA.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.CANCELADA.getId().intValue()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Ordem(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), true));
		select.add(new Ordem(ProdutoNFE.IiIIiiiiiiIiiI("")));
		Sql sql = new Sql(select);
		sql.executaQuery();
		List<MapResultSet> retorno = transformarSqlParaListaMap(sql);
		sql.close();
		return retorno;
	}

	// Rethrows any throwable without declaring it as a checked exception.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
