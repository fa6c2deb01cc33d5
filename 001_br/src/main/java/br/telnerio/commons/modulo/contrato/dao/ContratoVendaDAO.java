package br.telnerio.commons.modulo.contrato.dao;

import br.telnerio.commons.core.integracaodotz.model.DotzOptinRequest;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ContratoVendaCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.StatusJob;
import br.telnerio.commons.domain.pojo.enuns.StatusVinculacaoPaf;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaWidget;
import br.telnerio.commons.domain.pojo.vendas.StatusContrato;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Classe focada em obter ou atualizar valores e informações sobre objetos do tipo <code>ContratoVenda</code> no banco
 * de dados.
 *
 * @see br.telnerio.commons.domain.pojo.vendas.ContratoVenda
 * @see br.telnerio.commons.domain.pojo.vendas.StatusContrato
 */
public class ContratoVendaDAO extends ContratoVendaCommonDAO {

	/**
	 * Método responsável por retornar uma lista de objetos <code>ContratoVenda</code> a partir de uma lista de ids
	 *
	 * @param ids identificadores das tuplas
	 * @return lista de objetos <code>ContratoVenda</code> correspondente aos ids
	 */
	public List<ContratoVenda> buscarContratosPorIds(List<Long> ids) {
		return buscarLista(new Condicao("", Operador.CONTIDO_EM, ids.toArray(new Long[ids.size()])));
	}

	/**
	 * Método responsável por buscar os contratos por um cliente, dia de faturamento e status
	 *
	 * @param idCliente             id cliente
	 * @param idRevenda             id revenda
	 * @param diafaturamento        dia de faturamento
	 * @param lstStatusContrato     status do contrato
	 * @param dataiServicoInicial   data inicial
	 * @param dataiServicoFinal     data final
	 * @param dataBloqueioInicial   data do início do bloqueio
	 * @param datafinalBloqueioFinal data final bloqueio
	 * @return {@link List<ContratoVenda>}
	 */
	public List<ContratoVenda> buscarContratosPorClienteDiaFaturamentoStatus(final Long idCliente, final Long idRevenda,
																			 final int diafaturamento, final List<StatusContrato> lstStatusContrato, final LocalDate dataiServicoInicial, final LocalDate dataiServicoFinal,
																			 final LocalDate dataBloqueioInicial, final LocalDate datafinalBloqueioFinal) {

		final List<Condicao> condicoes = new ArrayList<>();

		if (!Util.longNullOuZero(idCliente)) {
			condicoes.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
		}

		if (!Util.longNullOuZero(idRevenda)) {
			condicoes.add(new Condicao(DotzOptinRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRevenda));
		}

		if (diafaturamento > 0) {
			condicoes.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, diafaturamento));
		}

		if (!Util.listNullOrEmpty(lstStatusContrato)) {
			condicoes.add(new Condicao(DotzOptinRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					lstStatusContrato.stream().map(StatusContrato::getId).toArray(Integer[]::new)));
		}

		if (dataiServicoInicial != null) {
			condicoes.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataiServicoInicial));
		}

		if (dataiServicoFinal != null) {
			condicoes.add(new Condicao(DotzOptinRequest.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataiServicoFinal));
		}

		if (dataBloqueioInicial != null) {
			condicoes.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataBloqueioInicial));
		}

		if (datafinalBloqueioFinal != null) {
			condicoes.add(new Condicao(DotzOptinRequest.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, datafinalBloqueioFinal));
		}

		return buscarLista(new Ordem(""), condicoes.toArray(new Condicao[condicoes.size()]));
	}

	/**
	 * Busca o contrato plus a partir do CNPJ
	 *
	 * @param cnpj cnpj do cliente a partir do qual será retornado o contrato
	 * @return objeto <code>ContratoVenda</code> correspondente ao CNPJ indicado
	 */
	public ContratoVenda buscarContratoPlusPorCNPJCliente(String cnpj) {
		final List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpj));
		condicoes.add(new Condicao(DotzOptinRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Long[] { 4L, 23L, 24L, 25L, 15L, 30L, 31L, 32L, 28L, 29L, 26L, 27L }));
		return buscarPor(condicoes.toArray(new Condicao[condicoes.size()]));
	}

	/**
	 * Método responsável por retornar a lista de objetos <code>ContratoVenda</code> a partir do id da revenda ou do
	 * cliente
	 *
	 * @param idRevenda id do objeto Revenda ao qual corresponde o próprio
	 * @param cnpjCli   cnpj do cliente
	 * @param licenca   licença do cliente
	 * @param buscarTodos   quando verdadeiro, restringe aos contratos com status aberto
	 * @return lista de objetos <code>ContratoVenda</code> a partir do id da revenda ou do cliente
	 */
	public List<ContratoVenda> buscarPorIdRevendaCNPJLicena(Long idRevenda, String cnpjCli, String licenca,boolean buscarTodos) {

		final List<Condicao> condicoes = new ArrayList<>();
		if (idRevenda != null) {
			condicoes.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRevenda));
		}
		if (!Util.stringNullOrEmpty(cnpjCli)) {
			condicoes.add(new Condicao(DotzOptinRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpjCli));
		}
		if (!Util.stringNullOrEmpty(licenca)) {
			condicoes.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, licenca));
		}

		if(buscarTodos)
			condicoes.add(new Condicao(DotzOptinRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusContrato.ABERTO.getId().intValue()));

		return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
	}

	public List<ContratoVenda> buscarListaPorIdCliente(final Long idCliente) {

		return buscarLista(new Ordem(""), new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
	}

	/**
	 * Método responsável por buscar o caminho do arquivo web
	 *
	 * @param idContratoVenda id contrato venda
	 * @return caminho do arquivo web
	 */
	public String getCaminhoArquivoWeb(Long idContratoVenda) {

		USelect sb = new USelect(getTabela());
		sb.add(new ColunaSQL(DotzOptinRequest.IiIIiiiiiiIiiI("")));
		sb.add(new Referencia(""));
		sb.add(new Condicao("", Operador.IGUAL, idContratoVenda));

		String caminhoArquivoWeb = null;

		Sql sql = new Sql(sb);

		sql.executaQuery();
		if (sql.next()) {
			caminhoArquivoWeb = sql.getString(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
		}
		sql.close();

		return caminhoArquivoWeb;
	}

	/**
	 * Método responsável por buscar uma lista de objetos <code>ContratoVenda</code> a partir da lista indicada de ids
	 *
	 * @param ids ids para os quais serão retornados os objetos do tipo <code>ContratoVenda</code>
	 * @return lista de objetos <code>ContratoVenda</code> correspondente aos ids indicados
	 */
	public List<ContratoVenda> buscarPorIdsWeb(List<Long> ids) {

		return buscarLista(new Condicao("", Operador.CONTIDO_EM, ids.toArray(new Long[ids.size()])));
	}

	/**
	 * Método responsável por verificar juncao entre os contratos e os jobs web
	 *
	 * @param ids ids da busca sendo realizada
	 * @return referência da tupla correspondente à consulta
	 */
	public String verificarJobWeb(List<Long> ids) {

		String ref = null;

		USelect sb = new USelect(getTabela());
		sb.add(new ColunaSQL(""));
		sb.add(new Referencia(""));
		sb.add(new Referencia(DotzOptinRequest.IiIIiiiiiiIiiI("")));
		sb.add(new Condicao(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Integer[] { StatusJob.PENDENTE.getId(), StatusJob.PROCESSANDO.getId() }));
		sb.add(new Condicao("", Operador.CONTIDO_EM, ids.toArray(new Long[ids.size()])));
		sb.setLimit(1);

		Sql sql = new Sql(sb);

		sql.executaQuery();
		if (sql.next()) {
			ref = sql.getString("");
		}
		sql.close();

		return ref;
	}

	/**
	 * Método responsável por realizar uma série de queries que serão usadas para montar o <code>Widget</code>
	 *
	 * @see br.telnerio.commons.domain.pojo.vendas.ContratoVendaWidget
	 * @return contrato venda widget
	 */
	public ContratoVendaWidget buscarDadosWidgetWeb() {

		ContratoVendaWidget contratoVendaWidget = new ContratoVendaWidget();

		Sql sql = new SqlNativo(DotzOptinRequest.IiIIiiiiiiIiiI(""));

		sql.executaQuery();

		while (sql.next()) {
			if (StatusContrato.ABERTO.getId().equals(sql.getInt(TicketRequestSelfParking.IiIIiiiiiiIiiI("")))) {
				contratoVendaWidget.setAbertos(sql.getBigDecimal(DotzOptinRequest.IiIIiiiiiiIiiI("")));
				contratoVendaWidget.setQuantidadeAbertos(sql.getInt(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
			} else {
				contratoVendaWidget.setBloqueados(sql.getBigDecimal(DotzOptinRequest.IiIIiiiiiiIiiI("")));
				contratoVendaWidget.setQuantidadeBloqueados(sql.getInt(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
			}
		}
		sql.close();


		sql = new SqlNativo(DotzOptinRequest.IiIIiiiiiiIiiI(""));

		sql.executaQuery();

		while (sql.next()) {
			contratoVendaWidget.setAgendadosBloqueio(sql.getBigDecimal(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
			contratoVendaWidget.setQuantidadeAgBloqueio(sql.getInt(DotzOptinRequest.IiIIiiiiiiIiiI("")));
		}
		sql.close();


		sql = new SqlNativo(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));

		sql.executaQuery();

		while (sql.next()) {
			contratoVendaWidget.setAgendadosEncerramento(sql.getBigDecimal(DotzOptinRequest.IiIIiiiiiiIiiI("")));
			contratoVendaWidget.setQuantidadeEncerramento(sql.getInt(TicketRequestSelfParking.IiIIiiiiiiIiiI("")));
		}
		sql.close();

		return contratoVendaWidget;
	}

	/**
	 * Método responsável por buscar dados para avaliação de uma revenda
	 *
	 * @param idRevenda id da revenda para se procurar dados
	 * @return mapa contendo chaves de acesso e objetos incorporando os dados
	 */
	public Map<String, Object> buscarDadosParaAvaliacaoPorRevenda(Long idRevenda) {
		Map<String, Object> retorno = new HashMap<>();

		String strSqlCompleto = DotzOptinRequest.IiIIiiiiiiIiiI("") + idRevenda +
				TicketRequestSelfParking.IiIIiiiiiiIiiI("") + StatusContrato.ABERTO.getId();

		SqlNativo sql = new SqlNativo(strSqlCompleto);
		sql.executaQuery();
		if (sql.next()) {
			retorno.put("", sql.getInt(1));
			retorno.put("", sql.getBigDecimal(2, 2));
		}
		sql.close();

		return retorno;
	}

	/**
	 * Método que realiza a atualização da vinculacao paf por cnpj do cliente
	 *
	 * @param cnpj           cnpj do cliente
	 * @param vinculacaoPAF status da vinculação ao paf
	 */
	public void atualizarVinculacaoPafPorCnpj(final String cnpj, final StatusVinculacaoPaf vinculacaoPAF) {

		final StringBuilder sql = new StringBuilder();

		sql.append(DotzOptinRequest.IiIIiiiiiiIiiI("")).append(vinculacaoPAF.getId());
		// aspas simples duplicadas para que o valor não altere o comando
		sql.append(TicketRequestSelfParking.IiIIiiiiiiIiiI("")).append(cnpj == null ? null : cnpj.replace("'", "''"));
		sql.append(DotzOptinRequest.IiIIiiiiiiIiiI(""));

		SqlNativo.executaComandoSql(sql.toString());
	}
}
