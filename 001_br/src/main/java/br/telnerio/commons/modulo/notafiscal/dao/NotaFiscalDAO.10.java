package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.NotaFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscalConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotaFiscalDAO extends NotaFiscalCommonDAO {

	public Map<String, Object> isPermiteGeracaoNFeWeb(Long idNotaFiscal) {

		Map<String, Object> imap = null;

		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(""));

		uSelect.add(new Condicao("", Operador.IGUAL, idNotaFiscal));

		Sql sql = new Sql(uSelect);
		sql.executaQuery();

		if (sql.next()) {

			TipoNotaFiscal tipoNotaFiscal = EnumUtils.getPorId(TipoNotaFiscal.class,
					sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			StatusNotaFiscal statusNotaFiscal = EnumUtils.getPorId(StatusNotaFiscal.class,
					sql.getInt(ProdutoNFE.IiIIiiiiiiIiiI("")));
			TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal = EnumUtils.getPorId(TipoEmissaoNotaFiscal.class,
					sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

			imap = new HashMap<>();

			imap.put(ProdutoNFE.IiIIiiiiiiIiiI(""), sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId().intValue());
			imap.put(ProdutoNFE.IiIIiiiiiiIiiI(""), sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			imap.put(ProdutoNFE.IiIIiiiiiiIiiI(""), sql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			imap.put(ProdutoNFE.IiIIiiiiiiIiiI(""), tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA));
			imap.put(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA));
			imap.put(ProdutoNFE.IiIIiiiiiiIiiI(""), statusNotaFiscal);
			imap.put(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), tipoEmissaoNotaFiscal.equals(TipoEmissaoNotaFiscal.PROPRIA));
		}

		sql.close();

		return imap;
	}

	public String getNumeroNotaFiscal(Long nota) {

		String numero = null;

		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(""));

		uSelect.add(new Condicao("", Operador.IGUAL, nota));

		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		if (sql.next())
			numero = sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));

		sql.close();

		return numero;
	}

	public boolean isTodasNotasComStatusDeConsignacao(List<Long> codigos) {
		// any note found without the consignment status makes the result false
		boolean isTodasComStatusIgualAConsignada = true;

		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));

		uSelect.add(new Condicao("", Operador.CONTIDO_EM, codigos.toArray(new Long[0])));

		uSelect.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IS_NULL));

		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		if (sql.next())
			isTodasComStatusIgualAConsignada = Boolean.FALSE;

		sql.close();
		return isTodasComStatusIgualAConsignada;
	}

	public String buscarNumerosNotasConsignadasConcluidas(List<Long> codigos) {
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(""));

		uSelect.add(new Condicao("", Operador.CONTIDO_EM, codigos.toArray(new Long[0])));

		uSelect.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNotaFiscalConsignacaoEntrada.CONCLUIDA.getId().intValue()));

		Sql sql = new Sql(uSelect);
		sql.executaQuery();

		StringBuilder stringBuilder = new StringBuilder();

		while (sql.next()) {
			if (stringBuilder.length() > 0)
				stringBuilder.append(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
			stringBuilder.append(sql.getString(ProdutoNFE.IiIIiiiiiiIiiI("")));
		}

		sql.close();

		return stringBuilder.toString();
	}

	public boolean isTodasNotasPertencemAoMesmoFornecedor(List<Long> codigos) {
		boolean isTodasNotasDoMesmoFornecedor = true;

		USelect uSelect = new USelect(getTabela());

		uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(""));

		uSelect.add(new Condicao("", Operador.CONTIDO_EM, codigos.toArray(new Long[0])));

		uSelect.add(new Agrupamento(ProdutoNFE.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(uSelect);
		sql.executaQuery();

		int count = 0;

		// more than one group means more than one supplier
		while (sql.next()) {
			count++;
			if (count > 1) {
				isTodasNotasDoMesmoFornecedor = Boolean.FALSE;
				break;
			}
		}

		sql.close();

		return isTodasNotasDoMesmoFornecedor;
	}

	public LocalDate buscarDataPrimeiraEntrada(List<Long> codigos) {
		LocalDate dataPrimeiraEntrada = null;
		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(""));

		uSelect.add(new Condicao("", Operador.CONTIDO_EM, codigos.toArray(new Long[0])));

		uSelect.add(new Ordem(ProdutoNFE.IiIIiiiiiiIiiI("")));

		uSelect.setLimit(1);

		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		if (sql.next())
			dataPrimeiraEntrada = sql.getDate(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));

		sql.close();

		return dataPrimeiraEntrada;
	}

	public Long buscarIdPrimeiraEntrada(List<Long> codigos) {
		Long idPrimeiraEntrada = null;

		USelect uSelect = new USelect(getTabela());
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));

		uSelect.add(new Condicao("", Operador.CONTIDO_EM, codigos.toArray(new Long[0])));

		uSelect.add(new Ordem(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

		uSelect.setLimit(1);

		Sql sql = new Sql(uSelect);
		sql.executaQuery();

		if (sql.next())
			idPrimeiraEntrada = sql.getLong("");

		sql.close();

		return idPrimeiraEntrada;
	}

	public void atualizaStatusConsignacaoEntrada(Sessao sessao, StatusNotaFiscalConsignacaoEntrada status,
			Long idNotaFiscal) {
		NotaFiscal notaFiscal = buscarPorId(idNotaFiscal);
		notaFiscal.setStatusConsignacaoEntrada(status);
		alterar(sessao, notaFiscal);
	}

	public List<NotaFiscal> buscarNotasFiscalAutoCompleteMDFEWeb(Long idFilial, int tipo, String texto, Long idUsuario) {
		USelect uSql = getSelectComboWeb(tipo, texto, idUsuario);

		uSql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		uSql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		uSql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		uSql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		uSql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));

		uSql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		uSql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));

		uSql.add(new Condicao(OperadorLogico.E));
		uSql.add(new Condicao(Separador.ABRE_PARENTESIS));

		uSql.add(new Condicao(Separador.ABRE_PARENTESIS));

		uSql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Integer[] { StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFE_EMITIDA_EPEC.getId() }));

		uSql.add(new Condicao(OperadorLogico.E));

		uSql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));

		uSql.add(new Condicao(Separador.FECHA_PARENTESIS));

		uSql.add(new Condicao(OperadorLogico.OU));

		uSql.add(new Condicao(Separador.ABRE_PARENTESIS));
		uSql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Integer[] { StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId() }));

		uSql.add(new Condicao(OperadorLogico.E));

		uSql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));

		uSql.add(new Condicao(OperadorLogico.E));

		uSql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));

		uSql.add(new Condicao(OperadorLogico.E));

		uSql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
		uSql.add(new Condicao(Separador.FECHA_PARENTESIS));

		uSql.add(new Condicao(Separador.FECHA_PARENTESIS));

		uSql.add(new Ordem(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), true));

		Sql sql = new Sql(uSql);
		return sql.executaQueryToObject(NotaFiscal::new);
	}

	public List<NotaFiscal> buscarNotasFiscalAutoCompleteGNREWeb(Long idFilial, int tipo, String texto, Long idUsuario,
			boolean comFiltro) {
		USelect uSql = getSelectComboWeb(tipo, texto, idUsuario);

		uSql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));

		uSql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		uSql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));

		if (comFiltro) {

			uSql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

			uSql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		}

		uSql.add(new Ordem(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), true));

		Sql sql = new Sql(uSql);
		return sql.executaQueryToObject(NotaFiscal::new);
	}

}
