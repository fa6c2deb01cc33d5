/*
 * Looks up NFC-e operations in the table named by the overridden getTabela, combining series,
 * number, PDV, environment and the NFC-e model into Condicao lists. Most methods hand those
 * conditions to the inherited buscarPor and buscarLista, which run the query and map the rows to
 * Operacao. buscarOperacaoParaExclusaoPatch is the exception: it builds its own USelect over a
 * computed table name, runs it with Sql, and copies each column into a new Operacao by hand.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ValoresNfseTinus;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OperacaoNfceCommonDAO extends AbstractDAO<Operacao> {

	@Override
	public String getTabela() {
		return ValoresNfseTinus.IiIIiiiiiiIiiI("");
	}

	public boolean isSerieUtilizada(String pSerie, String pNumero, TipoAmbienteNfe pTipoAmbienteNfe) {
		// Starts false and becomes true only when buscarPor returns an operation matching the
		// series, number, NFC-e model and environment. pTipoAmbienteNfe must be non-null because
		// its id is read while the conditions are built, whereas pSerie and pNumero go into the
		// conditions as given.
		boolean existe = Boolean.FALSE;

		Operacao operacao = buscarPor(1
								, new Condicao(""
										, Operador.IGUAL, pSerie)
								, new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")
											, Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId())
								, new Condicao(ValoresNfseTinus.IiIIiiiiiiIiiI("")
											, Operador.IGUAL, pNumero)
								, new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")
											, Operador.IGUAL, pTipoAmbienteNfe.getId().intValue()));

		if (operacao != null) {
			existe = Boolean.TRUE;
		}

		return existe;
	}

	public Operacao buscarPorNumeroDocumento(String pSerie, String pPdv, String pNumero, TipoAmbienteNfe pTipoAmbienteNfe) {
		// Unlike buscarListaPorNumeroDocumento, this single lookup also requires one column to be
		// greater than 0. A document that the list variant finds can therefore come back null here
		// when that column is 0 or less.
		return buscarPor(new Condicao("", Operador.IGUAL, pSerie)
				       , new Condicao(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId())
				       , new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, pPdv)
				       , new Condicao(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, pNumero)
					   , new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, pTipoAmbienteNfe.getId().intValue())
				       , new Condicao(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
	}

	public List<Operacao> buscarListaPorNumeroDocumento(String pSerie, String pPdv, String pNumero, TipoAmbienteNfe pTipoAmbienteNfe) {
		return buscarLista(new Condicao("", Operador.IGUAL, pSerie)
				         , new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId())
				         , new Condicao(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, pPdv)
				         , new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, pNumero)
						 , new Condicao(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, pTipoAmbienteNfe.getId().intValue()));
	}

	public List<Operacao> buscarContigenciasRejeitadasComNumeroDuplicado(String pSerie, String pNumero) {
		// The same three codes are matched against two different columns inside parentheses joined
		// by OU, so a row qualifies when either column holds 539, 206 or 218. The explicit E keeps
		// that group combined with the status, series and number filters instead of letting OU
		// widen them.
		Integer codigos[] = new Integer[] {539, 206, 218};
		return buscarLista(new Ordem(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""))
				         , new Condicao(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNfce.CONTIGENCIA_REJEITADA.getId().intValue())
						 , new Condicao("", Operador.IGUAL, pSerie)
						 , new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, pNumero)
				         , new Condicao(OperadorLogico.E)
				         , new Condicao(Separador.ABRE_PARENTESIS)
						 , new Condicao(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, codigos)
				         , new Condicao(OperadorLogico.OU)
						 , new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, codigos)
						 , new Condicao(Separador.FECHA_PARENTESIS));
	}

	public List<Operacao> buscarOperacaoParaExclusaoPatch(Sessao pSessao
														, LocalDate pDataInicial
														, LocalDate pDataFinal
														, TipoAmbienteNfe pTipoAmbienteNfe
														, StatusNfce[] pListaStatusNfce) {
		var select = new USelect(ValoresNfseTinus.IiIIiiiiiiIiiI(""));

		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ValoresNfseTinus.IiIIiiiiiiIiiI("")));
		// The session's branch code is the only filter that is always applied. The date,
		// environment and status filters below are added only when their argument is non-null, so
		// passing nulls for all of them returns every operation of that branch.
		select.add(new Condicao("", Operador.IGUAL, pSessao.getCodigoFilial()));

		if (pDataInicial != null) {
			// Both date bounds are inclusive (greater-or-equal and less-or-equal), so an operation
			// dated exactly on pDataFinal is still returned.
			select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, pDataInicial));
		}

		if (pDataFinal != null) {
			select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, pDataFinal));
		}

		if (pTipoAmbienteNfe != null) {
			select.add(new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, pTipoAmbienteNfe.getId().intValue()));
		}

		if (pListaStatusNfce != null) {
			// Each StatusNfce is converted to its Integer id, keeping the array's order, to form
			// the value list for CONTIDO_EM.
			var status = Arrays.stream(pListaStatusNfce).map(StatusNfce::getId).toArray(Integer[]::new);
			select.add(new Condicao(ValoresNfseTinus.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, status));
		}

		select.add(new Ordem("", true));
		select.add(new Ordem(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), true));
		select.add(new Ordem(ValoresNfseTinus.IiIIiiiiiiIiiI(""), true));

		var sql = new Sql(select);
		sql.executaQuery();

		List<Operacao> lista = new ArrayList<>();

		// Each row is copied field by field, so every column read here must be among those
		// selected above under the same name. The environment, emission form and status are stored
		// as int codes and are turned back into enums by EnumUtils.getPorId.
		while (sql.next()) {
			var operacao = new Operacao();

			operacao.setId(sql.getLong(""));
			operacao.setData(sql.getDate(""));
			operacao.setFilial(sql.getString(""));
			operacao.setSerieNfce(sql.getString(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));
			operacao.setNumeroNfce(sql.getString(ValoresNfseTinus.IiIIiiiiiiIiiI("")));
			operacao.setHoraFinal(sql.getDateTime(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));
			operacao.setPdv(sql.getInt(ValoresNfseTinus.IiIIiiiiiiIiiI("")));
			operacao.setChaveAcessoNfce(sql.getString(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));
			operacao.setTipoAmbienteNfce(EnumUtils.getPorId(TipoAmbienteNfe.class, sql.getInt(ValoresNfseTinus.IiIIiiiiiiIiiI(""))));
			operacao.setFormaEmissaoNfce(EnumUtils.getPorId(FormaEmissaoNfe.class, sql.getInt(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""))));
			operacao.setStatusNfce(EnumUtils.getPorId(StatusNfce.class, sql.getInt(ValoresNfseTinus.IiIIiiiiiiIiiI(""))));
			operacao.setNumeroProtocoloNfce(sql.getString(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));
			operacao.setNumeroNfcePendente(sql.getString(ValoresNfseTinus.IiIIiiiiiiIiiI("")));
			operacao.setTempoAutorizacao(sql.getInt(ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));

			lista.add(operacao);
		}

		// When no row matches, the loop never runs and an empty list, not null, is returned.
		sql.close();

		return lista;
	}

}
