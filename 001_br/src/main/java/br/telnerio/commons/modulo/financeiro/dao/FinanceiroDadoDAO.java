package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FinanceiroDadoCommonDAO;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TituloDocumentoFinanceiro;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class FinanceiroDadoDAO extends FinanceiroDadoCommonDAO {

	public FinanceiroDado buscarPorNossoNumero(Long idEntidade, String nossoNumero) {
		return buscarPorNossoNumero(idEntidade, nossoNumero, null);
	}

	public FinanceiroDado buscarPorNossoNumero(Long idEntidade, String nossoNumero, String carteira) {
		List<Condicao> condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
		condicoes.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, nossoNumero));
		if(!Util.stringNullOrEmpty(carteira)) {
			condicoes.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, carteira));
		}

		return buscarPor(Util.lista2Array(Condicao.class, condicoes));
	}

	public FinanceiroDado buscarPorDocumentoEntidadeFilialTipo(String numDocumento, Long idEntidade, Long idFilial, String idTipo) {
		return buscarPor(
					new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, numDocumento),
					new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade),
					new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial),
					new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipo));
	}

	public List<FinanceiroDado> buscarTitulosEmAbertoPorEntidade(Long idEntidade, TipoFinanceiro tipo, BigDecimal valor, List<Long> ignorarPorId) {
		List<Condicao> condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId()));
		condicoes.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDocumentoFinanceiro.ABERTO.getId()));
		if(valor != null) {
			condicoes.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, valor));
		} else {
			condicoes.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
		}
		if(!Util.listNullOrEmpty(ignorarPorId)) {
			condicoes.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Util.lista2Array(Long.class, ignorarPorId)));
		}

		// the entity may match either of two columns
		condicoes.add(new Condicao(OperadorLogico.E));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicoes.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));

		return buscarLista(new Ordem(""), Util.lista2Array(Condicao.class, condicoes));
	}

	public List<Map<String, Object>> buscarPagarPorCodigoBarras(String codigoBarras) {
		USelect select = getSelectPagarResumo();
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoBarras));
		select.add(getCondicaoTituloValido());
		return executarSelectResumo(select);
	}

	public List<Map<String, Object>> buscarPagarParaVincularBoleto(Long idEntidade, Long idFilial, BigDecimal valor, LocalDate vencimento) {
		USelect select = getSelectPagarResumo();
		select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDocumentoFinanceiro.ABERTO.getId()));
		select.add(new Condicao("", Operador.IGUAL, valor));
		select.add(new Condicao("", Operador.IGUAL, vencimento));

		// only titles without a linked slip (null or empty)
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		return executarSelectResumo(select);
	}

	public List<Map<String, Object>> buscarPagarPossivelDuplicidade(Long idEntidade, BigDecimal valor, LocalDate vencimento, int toleranciaDias) {
		USelect select = getSelectPagarResumo();

		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
		select.add(getCondicaoTituloValido());
		select.add(new Condicao("", Operador.IGUAL, valor));
		select.add(new Condicao("", Operador.ENTRE, vencimento.minusDays(toleranciaDias), vencimento.plusDays(toleranciaDias)));
		select.add(new Condicao("", Operador.DIFERENTE, vencimento));

		return executarSelectResumo(select);
	}

	public Long buscarIdUltimaPagarComPlanoContas(Long idEntidade) {
		try {
			USelect select = new USelect(getTabela());
			select.add(new ColunaSQL("", ""));
			select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoFinanceiro.PAGAR.getId()));
			select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
			select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
			select.add(getCondicaoTituloValido());
			select.add(new Ordem("", true));
			select.setLimit(5 & 3);

			try(Sql sql = new Sql(select)) {
				Long id = null;
				sql.executaQuery();
				if (sql.next()) {
					id = sql.getLong("");
				}
				return id;
			}
		} catch (Throwable throwable) {
			throw rethrow$(throwable);
		}
	}

	public void atualizarCodigoBoleto(Long idFinanceiro, String codigoBarras, String linhaDigitavel) {
		try {
			try(Sql sql = new Sql(new UUpdate(
					getTabela(), FinanceiroDado.class, idFinanceiro,
					new ColunaUPD(TcCompNfse1.IiIIiiiiiiIiiI(""), codigoBarras),
					new ColunaUPD(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), linhaDigitavel)))) {
				sql.executaUpdate();
			}
		} catch (Throwable throwable) {
			throw rethrow$(throwable);
		}
	}

	public List<TituloDocumentoFinanceiro> buscarTitulosPorCodigoBarras(String codigoBarras, TipoFinanceiro tipoFin, Long idEntidade) {
		USelect select = getSelectTituloDocumento(tipoFin, idEntidade);
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoBarras));
		select.add(getCondicaoTituloValido());
		return executarSelectTituloDocumento(select);
	}

	public List<TituloDocumentoFinanceiro> buscarTitulosEmAbertoParaComprovante(TipoFinanceiro tipoFin, Long idEntidade, Long idFilial, BigDecimal valor, LocalDate dataInicial, LocalDate dataFinal, int limite) {
		USelect select = getSelectTituloDocumento(tipoFin, idEntidade);

		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusDocumentoFinanceiro.ABERTO.getId()));
		select.add(new Condicao("", Operador.IGUAL, valor));
		select.add(new Condicao("", Operador.ENTRE, dataInicial, dataFinal));
		if(idFilial != null) {
			select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		}
		select.setLimit(limite);

		return executarSelectTituloDocumento(select);
	}

	private USelect getSelectTituloDocumento(TipoFinanceiro tipoFin, Long idEntidade) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoFin.getId()));
		select.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
		select.add(new Ordem(""));
		return select;
	}

	private List<TituloDocumentoFinanceiro> executarSelectTituloDocumento(USelect select) {
		try {
			List<TituloDocumentoFinanceiro> list = new ArrayList<>();
			try(Sql sql = new Sql(select)) {
				sql.executaQuery();
				while(sql.next()) {
					TituloDocumentoFinanceiro tituloBuscado = new TituloDocumentoFinanceiro();
					tituloBuscado.setId(sql.getLong(""));
					tituloBuscado.setTipo(sql.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
					tituloBuscado.setDocumento(sql.getString(TcCompNfse1.IiIIiiiiiiIiiI("")));
					tituloBuscado.setVencimento(sql.getDate(""));
					tituloBuscado.setValor(sql.getBigDecimal(""));
					tituloBuscado.setSaldo(sql.getBigDecimal(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
					tituloBuscado.setStatus(sql.getString(TcCompNfse1.IiIIiiiiiiIiiI("")));
					tituloBuscado.setIdEntidade(sql.getLong(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));

					list.add(tituloBuscado);
				}
			}
			return list;
		} catch (Throwable throwable) {
			throw rethrow$(throwable);
		}
	}

	// excludes deleted, cancelled and replaced titles
	private Condicao getCondicaoTituloValido() {
		return new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM,
				new String[] {
				StatusDocumentoFinanceiro.EXCLUIDO.getId(),
				StatusDocumentoFinanceiro.CANCELADO.getId(),
				StatusDocumentoFinanceiro.SUBSTITUIDO.getId() });
	}

	private USelect getSelectPagarResumo() {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoFinanceiro.PAGAR.getId()));
		select.add(new Ordem(""));
		return select;
	}
}
