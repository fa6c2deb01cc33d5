package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.SerieRN;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotaFiscalDAO extends NotaFiscalCommonDAO {

	public List<NotaFiscal> buscarNfsePorEmissao(LocalDate dtInicial, LocalDate dtFinal, Filial filial, Entidade fornecedorNfse) {
		List<Serie> series = SerieRN.getInstance().buscarSeriesNFSe(filial.getId());
		if (!Util.listNullOrEmpty(series)) {
			Long[] idsSerie = series.stream().map(Serie::getId).toArray(Long[]::new);

			List<Condicao> condicoes = new ArrayList<>();
			condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dtInicial));
			condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dtFinal));
			condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
			condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsSerie));

			if (fornecedorNfse != null)
				condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, fornecedorNfse.getId()));

			condicoes.add(new Condicao(OperadorLogico.E));

			condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
			condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.NFSE_AUTORIZADA.getId().intValue()));
			condicoes.add(new Condicao(OperadorLogico.OU));
			condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.CANCELADA.getId().intValue()));
			condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));

			return buscarLista(condicoes.toArray(new Condicao[0]));
		}

		return null;
	}

	public List<MapResultSet> buscarNotasFiscaisDIA(int mes, int ano, Filial filial) {
		LocalDate dtInicial = DataHoraFactory.of(ano, mes, 1);
		LocalDate dtFinal = DataHoraFactory.of(ano, mes, Util.getUltimoDiaMes(mes, ano));

		USelect usql = new USelect(getTabela());
		usql.add(new ColunaSQL(""));
		usql.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL("", ProdutoNFE.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
		usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.NORMAL.getId().intValue()));
		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));

		usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.ENTRE, dtInicial, dtFinal));

		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, filial.getEstado()));
		usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		return transformarSqlParaListaMap(usql);
	}

	public List<NotaFiscal> buscaNFeNaoTransmitidaRejeitadaPorEmissaoStatus(LocalDate dtEmissao, Filial filial) {
		List<Condicao> where = new ArrayList<>();

		where.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dtEmissao));
		where.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, DataHoraFactory.getData()));

		where.add(new Condicao(OperadorLogico.E));

		where.add(new Condicao(Separador.ABRE_PARENTESIS));
		where.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.NORMAL.getId().intValue()));
		where.add(new Condicao(OperadorLogico.OU));
		where.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.NFE_REJEITADA.getId().intValue()));
		where.add(new Condicao(Separador.FECHA_PARENTESIS));
		where.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId()));
		where.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoEmissaoNotaFiscal.PROPRIA.getId()));
		where.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));

		Ordem ordem = new Ordem(ProdutoNFE.IiIIiiiiiiIiiI(""), true);
		return buscarLista(ordem, where.toArray(new Condicao[0]));
	}

	public Map<String, Object> buscarDadosNotaFiscalMovimentoEstoque(Long id) {
		USelect sql = new USelect(getTabela());
		sql.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
				new String[] { ProdutoNFE.IiIIiiiiiiIiiI("") }));
		sql.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""),
				new String[] { InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("") }));
		sql.add(new Referencia(""));
		sql.add(new Condicao("", Operador.IGUAL, id));
		Map<String, Object> map = new HashMap<>();
		Sql query = new Sql(sql);
		query.executaQuery();
		if (query.next()) {
			map.put(ProdutoNFE.IiIIiiiiiiIiiI(""), query.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			map.put(ProdutoNFE.IiIIiiiiiiIiiI(""), query.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			map.put(ProdutoNFE.IiIIiiiiiiIiiI(""), query.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		}
		query.close();
		return map;
	}

	public int getNumeroOcorrenciasNumeroConhecimentoPorFornecedor(Long idFornecedor, String serie,
			String numeroConhecimento, String chave, Long idDesconsiderado) {
		USelect usql = new USelect(getTabela());
		usql.add(new ColunaSQL(""));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));

		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroConhecimento));
		usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, chave));
		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
		usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.getId()));

		if (!(Util.longNullOuZero(idDesconsiderado))) {
			usql.add(new Referencia("", ""));
			usql.add(new Condicao("", Operador.DIFERENTE, idDesconsiderado));
		}

		Sql sql = new Sql(usql);
		sql.executaQuery();
		int numeroNotasEncontradas = 0;
		if (sql.next())
			numeroNotasEncontradas++;
		sql.close();
		return numeroNotasEncontradas;
	}

	/**
	 * Regra para determinar se a nota pode receber um CTe referenciado<br/>
	 * Notas com status normal, autorizada e negada podem receber
	 *
	 * @param idNf id da nota fiscal que o CTe ira referenciar
	 * @return boolean
	 */
	public boolean isStatusValidoParaAdicionarConhecimento(Long idNf) {
		boolean valido = false;
		USelect usql = new USelect(getTabela());
		usql.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(""));
		usql.add(new Condicao("", Operador.IGUAL, idNf));
		Sql sql = new Sql(usql);
		sql.executaQuery();
		if (sql.next()) {
			int nfStatus = sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
			Integer[] statusValidos = new Integer[] { StatusNotaFiscal.NORMAL.getId(),
					StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFE_NEGADA.getId() };
			valido = Util.intExistsIn(nfStatus, statusValidos);
		}
		sql.close();
		return valido;
	}

	/**
	 * @param filiais Filiais de origem das notas
	 * @param dataInicial Data minima de movimento que deve ser buscado
	 * @param dataFinal Data maxima de movimento que deve ser buscado
	 * @return Lista de ids das notas que estão com status Cancelado foram movimentadas na data entre dataInicial e
	 * dataFinal
	 */
	public List<Long> buscaIdsNotasCanceladas(final List<Filial> filiais, final LocalDate dataInicial, final LocalDate dataFinal) {
		final List<Long> ids = new ArrayList<>();
		USelect sql = new USelect(getTabela());

		sql.add(new ColunaSQL(""));
		sql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

		sql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		sql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		sql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		sql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscal.CANCELADA.getId().intValue()));
		sql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));

		Sql query = new Sql(sql);
		query.executaQuery();

		while (query.next()) {
			ids.add(query.getLong(""));
		}
		query.close();
		return ids;
	}

}
