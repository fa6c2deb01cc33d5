package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FinanceiroDadoCommonDAO;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusCobrancaOnline;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.integracao.ConfiguracaoConciliadoraRecebimento;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class FinanceiroDadoDAO extends FinanceiroDadoCommonDAO {

	public List<FinanceiroDado> buscarFinanceiroManualEcommerce(Long idEntidade, LocalDate dataVencimentoInicial, Long idMinimo) {
		
		List<FinanceiroDado> retorno = new ArrayList<>();
		USelect sql = new USelect(this.getTabela());
		
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(TcCompNfse1.IiIIiiiiiiIiiI("")));
		
		sql.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		sql.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
		sql.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		sql.add(new Condicao(OperadorLogico.E));
		sql.add(new Condicao(Separador.ABRE_PARENTESIS));
		sql.add(new Condicao(Separador.ABRE_PARENTESIS));
		sql.add(new Condicao(Separador.ABRE_PARENTESIS));
		sql.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		sql.add(new Condicao(OperadorLogico.OU));
		sql.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		sql.add(new Condicao(Separador.FECHA_PARENTESIS));
		sql.add(new Condicao(OperadorLogico.E));
		sql.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataVencimentoInicial));
		sql.add(new Condicao(Separador.FECHA_PARENTESIS));
		sql.add(new Condicao(OperadorLogico.OU));
		sql.add(new Condicao(Separador.ABRE_PARENTESIS));
		sql.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
		sql.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		sql.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, idMinimo));
		sql.add(new Condicao(Separador.FECHA_PARENTESIS));
		sql.add(new Condicao(Separador.FECHA_PARENTESIS));
		
		Sql sqlFinanceiro = new Sql(sql);

		sqlFinanceiro.executaQuery();
		
		while (sqlFinanceiro.next()) {
			FinanceiroDado an = new FinanceiroDado();
			
			an.setId(sqlFinanceiro.getLong(""));
			an.setIdEntidade(sqlFinanceiro.getLong(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			an.setIdOrigem(sqlFinanceiro.getLong(TcCompNfse1.IiIIiiiiiiIiiI("")));
			an.setTipo(sqlFinanceiro.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			an.setTipoOrigem(sqlFinanceiro.getInt(TcCompNfse1.IiIIiiiiiiIiiI("")));
			an.setDocumento(sqlFinanceiro.getString(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			an.setParcela(sqlFinanceiro.getInt(TcCompNfse1.IiIIiiiiiiIiiI("")));
			an.setVencimento(sqlFinanceiro.getDate(""));
			an.setPagamento(sqlFinanceiro.getDate(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			an.setValor(sqlFinanceiro.getBigDecimal(""));
			an.setSaldo(sqlFinanceiro.getBigDecimal(TcCompNfse1.IiIIiiiiiiIiiI("")));
			an.setEmissao(sqlFinanceiro.getDate(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			an.setEvento(sqlFinanceiro.getLong(TcCompNfse1.IiIIiiiiiiIiiI("")));
			an.setIdConfiguracaoEcommerce(sqlFinanceiro.getLong(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));
			an.setCodigoEcommerce(sqlFinanceiro.getString(TcCompNfse1.IiIIiiiiiiIiiI("")));
			an.setCurrentTimeMillis(sqlFinanceiro.getLong(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")));

			retorno.add(an);
		}
		
		sqlFinanceiro.close();
		
		return retorno;
	}
	
	public List<FinanceiroDado> buscarDocumentosParaConciliacaoRecebimento(ConfiguracaoConciliadoraRecebimento configuracao, List<TipoAcaoFinanceiro> acoes) {
		return this.buscarLista(Util.lista2Array(Condicao.class, this.buscarCondicoesConciliacaoRecebimentos(configuracao, acoes)));
	}

	private List<Condicao> buscarCondicoesConciliacaoRecebimentos(ConfiguracaoConciliadoraRecebimento configuracao, List<TipoAcaoFinanceiro> acoes) {
		Long[] idsTipoDocumentoFinanceiro = null;

		List<TipoDocumentoFinanceiro> tipos = TipoDocumentoFinanceiroRN.getInstance().buscarListaPorAcoes(acoes);
		if (!Util.listNullOrEmpty(tipos)) {
			idsTipoDocumentoFinanceiro = tipos.stream().map(TipoDocumentoFinanceiro::getId).toArray(Long[]::new);
		}

		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
				configuracao.getDataInicioIntegracao()));
		condicoes.add(new Condicao("", Operador.CONTIDO_EM,
				configuracao.getIdsFiliais().toArray(new Long[0])));
		condicoes.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, TcCompNfse1.IiIIiiiiiiIiiI("")));
		condicoes.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new String[] {
				StatusDocumentoFinanceiro.ABERTO.getId(), StatusDocumentoFinanceiro.QUITADO.getId() }));
		condicoes.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsTipoDocumentoFinanceiro));
		condicoes.add(new Condicao(OperadorLogico.E));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicoes.add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));

		return condicoes;

	}
	
	public Map<Long, BigDecimal> buscarValorDosDocumentosPorIds(List<Long> idsDocumentos) {
		USelect usql = new USelect(this.getTabela());

		usql.add(new ColunaSQL(""));
		usql.add(new ColunaSQL(""));
		usql.add(new Condicao("", Operador.CONTIDO_EM, idsDocumentos.toArray(new Long[0])));

		Map<Long, BigDecimal> mapa = new HashMap<>();
		Sql sql = new Sql(usql);
		sql.executaQuery();
		while (sql.next()) {
			mapa.put(sql.getLong(""), sql.getBigDecimal(""));
		}
		sql.close();

		return mapa;
	}

	/**
	 * Metodo estático que retorna os parâmetros do calculo de encargos. Caso o Tipo de Documento passado esteja configurado para o calculo de encargos, 
	 * este será priorizado.
	 * 
	 * @param tipoDocumento TipoDocumento ao qual será buscado o parâmetro de calculo de encargos
	 * @param idPessoa Id da Pessoa utilizada como filtro
	 * @return {@link ParametroCalculoEncargo}
	 */
	private static ParametroCalculoEncargo getParametrosCalculoEncargoPorTipoDocumento(TipoDocumentoFinanceiro tipoDocumento, Long idPessoa) {
		if (tipoDocumento != null && tipoDocumento.isCalcularEncargosFinanceiros()) {
			return TipoDocumentoFinanceiroCommonRN.getInstance().getParametrosCalculoEncargoPorTipoDocumento(tipoDocumento);
		} else {
			return FinanceiroDadoRN.getInstance().getParametroCalculoEncargo(idPessoa);
		}
	}
	
	/**
	 * Método que busca os financeiros pelos ids informados
	 * 
	 * @param idsFinanceiroDado ids dos financeiros a buscar
	 * @return List<{@link FinanceiroDado}> lista de fianceiros
	 */
	public List<FinanceiroDado> buscarListaFinanceiroPorId(List<Long> idsFinanceiroDado) {
		return this.buscarLista(new Condicao("", Operador.CONTIDO_EM, Util.lista2Array(Long.class, idsFinanceiroDado)));
	}
	
	/**
	 * Método que busca os financeiros agendado a serem confirmados
	 * 
	 * @param idPessoa
	 * @param data
	 * @return List<{@link FinanceiroDado}> lista de fianceiros
	 */
	public List<FinanceiroDado> buscarPagamentosAgendadosAConfirmar(Long idPessoa, LocalDate data) {
		return this.buscarLista(
				new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPessoa),
				new Condicao(TcCompNfse1.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusCobrancaOnline.PAGAMENTO_AGENDADO.getId().intValue()),
				new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, data));
	}

}
