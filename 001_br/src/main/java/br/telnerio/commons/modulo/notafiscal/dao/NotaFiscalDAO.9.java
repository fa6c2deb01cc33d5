package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.modulo.integracao.integracaoaccera.pojo.NotaFiscalEntradaAccera;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRanking;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoRankingREST;
import java.time.LocalDate;
import java.util.List;

public class NotaFiscalDAO extends NotaFiscalCommonDAO {

	public List<ProdutoRankingREST> buscaRankingProdutosPorVendedorMobile(Entidade vendedor, Filial filial, LocalDate dataInicial, LocalDate dataFinal) {


		final USelect select = new USelect(ProdutoNFE.IiIIiiiiiiIiiI(""));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(Funcao.SUM, ProdutoNFE.IiIIiiiiiiIiiI(""), ""));
		select.add(new ColunaSQL(Funcao.SUM, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId()));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, vendedor.getId()));
		if (dataInicial != null) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		}
		if (dataFinal != null) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		}

		select.add(new Agrupamento(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));



		return ConversorRanking.getProdutoRanking(transformarSqlParaListaMap(select)) ;
	}

	public void removerNotaFiscalTransferenciaDestino(Long idFatura){
		final USelect select = new USelect(ProdutoNFE.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFatura));

		Long notaEntrada;
		if(!Util.longNullOuZero(notaEntrada = new Sql(select).executaValorQuery(rs -> rs.getLong(ProdutoNFE.IiIIiiiiiiIiiI("")) ))){
			final Sql sql = new Sql(new UUpdate(getTabela(), getClazz(), notaEntrada, new ColunaUPD(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), (Long) null )));
			sql.executaUpdate();
			sql.close();
		}
	}

	public List<NotaFiscalEntradaAccera> buscarListaNFEntradaIntegracaoAccera(LocalDate dataInicial, LocalDate dataFinal) {
		final USelect select = new USelect(ProdutoNFE.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Funcao.SUM, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Funcao.SUM, "", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.NORMAL.getId().intValue()));
		select.add(new Agrupamento(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(ProdutoNFE.IiIIiiiiiiIiiI("")));

		return new Sql(select).executaQuery((sql) ->{
			final NotaFiscalEntradaAccera nfe = new NotaFiscalEntradaAccera();
			nfe.setNumeroNF(sql.getString(ProdutoNFE.IiIIiiiiiiIiiI("")));
			nfe.setAcao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
			nfe.setValor(sql.getBigDecimal(ProdutoNFE.IiIIiiiiiiIiiI("")));
			nfe.setQuantidade(sql.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			nfe.setDataRecebimento(sql.getDate(ProdutoNFE.IiIIiiiiiiIiiI("")));
			nfe.setDataEntradaEstoque(sql.getDate(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			return nfe;
		});
	}

	public boolean possuiNotaComStatusEpec() {
		final USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.NFE_EMITIDA_EPEC.getId().intValue()));
		Sql sql = new Sql(select);
		sql.executaQuery();
		boolean retorno = sql.next();
		sql.close();
		return retorno;
	}
}
