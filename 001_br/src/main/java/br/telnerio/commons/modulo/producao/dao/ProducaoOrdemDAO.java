/*
 * Data access for production orders, built on AbstractDAO. Single-order and list lookups pass
 * equality or exclusion conditions to the inherited buscarPor and buscarLista. A paged query fills
 * an ordered map of key strings to combined labels for a mobile input. Pointing records are read
 * in two steps: getSqlApontamentosPorUsuario assembles a USelect from optional filters, and
 * buscaApontamentosPorUsuario runs it and turns each row into a DTO, looking up the unit of
 * measure per row. Any failure while querying is rethrown as UnicoMensagemUsuarioException with
 * the original cause attached.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseConsultaValeComprasCresceVendas;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.producao.StatusProducaoOrdem;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemApontamentoDTO;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProducaoOrdemDAO extends AbstractDAO<ProducaoOrdem> {

	/**
	 * Builds two equality conditions, one for each id, and passes them to the inherited buscarPor.
	 */
	public ProducaoOrdem buscarProducaoOrdemOrigemDav(Long idItemServico, Long idDav) {

		return buscarPor(	new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemServico),
				new Condicao(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDav));
	}

	/**
	 * Uses a single equality condition on idDav and returns whatever list the inherited
	 * buscarLista gives back.
	 */
	public List<ProducaoOrdem> buscarListProducaoOrdemOrigemDav(Long idDav) {

		return buscarLista(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDav));
	}

	/**
	 * Collects conditions in a list so they can be passed together to the varargs buscarPor.
	 */
	public ProducaoOrdem buscaOrdemProducaoOrigemDav(Long idDav) {

		final List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDav));
		// NAO_CONTIDO_EM with the two status ids leaves out orders that are concluded or
		// cancelled.
		condicoes.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, new Integer[] { StatusProducaoOrdem.CONCLUIDA.getId(), StatusProducaoOrdem.CANCELADA.getId() }));

		return buscarPor(condicoes.toArray(new Condicao[0]));
	}

	/**
	 * Returns a LinkedHashMap, so entries keep the row order set by the ordering clause. A
	 * repeated key replaces the earlier value but keeps its original position. When no row
	 * matches, the result is an empty map.
	 */
	public Map<String, String> buscaOrdensProducaoInputMobile(Long idOrdemApontada, String codigoBarrasUtilizado, boolean tabFinalizadas,int inicio, int qtdMax)
			throws UnicoMensagemUsuarioException {

		Map<String, String> ordensProducao = new LinkedHashMap<>();

		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
		// A null or zero id skips this block entirely. Otherwise one extra column is added, plus a
		// parenthesized OR that matches either that id or a null value. The parentheses keep the
		// OR from mixing with the conditions added later.
		if (!Util.longNullOuZero(idOrdemApontada)) {
			select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrdemApontada));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		// A null or empty code adds no filter; otherwise CONTEM matches rows whose column contains
		// the given text.
		if (!Util.stringNullOrEmpty(codigoBarrasUtilizado)) {
			select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.CONTEM, codigoBarrasUtilizado));
		}
		// Outside the finished tab, concluded and cancelled orders are excluded; inside it, every
		// status is kept.
		if (!tabFinalizadas) {
			select.add(new Condicao(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, new Integer[] { StatusProducaoOrdem.CONCLUIDA.getId(), StatusProducaoOrdem.CANCELADA.getId() }));
		}
		// A single ordering clause, with its flag set to false, fixes the row order that the map
		// keeps.
		select.add(new Ordem(TcItemServico.IiIIiiiiiiIiiI(""), false));
		// A limit is set only for positive qtdMax; zero or a negative value returns all rows and
		// also disables the offset below.
		if (qtdMax > 0) {
			select.setLimit(qtdMax);
		}
		// inicio is a page index, so the offset is counted in whole pages
		if (inicio > 0 && qtdMax > 0) {
			// For example, inicio 2 and qtdMax 20 give offset 40, skipping pages 0 and 1; inicio 0
			// starts at the first row.
			select.setOffset(inicio * qtdMax);
		}
		// Try-with-resources closes the Sql on every path. Throwable is caught, so errors as well
		// as exceptions reach the caller wrapped with t as the cause.
		try (Sql sql = new Sql(select)) {
			sql.executaQuery();
			while (sql.next()) {
				// The key is one column's string. The value is two other columns joined with a
				// fixed separator string in between.
				ordensProducao.put(sql.getString(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")), new StringBuilder()
						.append(sql.getString(TcItemServico.IiIIiiiiiiIiiI("")))
						.append(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""))
						.append(sql.getString(TcItemServico.IiIIiiiiiiIiiI("")))
						.toString());
			}
		} catch (Throwable t) {
			throw new UnicoMensagemUsuarioException(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), t);
		}
		return ordensProducao;
	}


	/**
	 * Runs the select built by getSqlApontamentosPorUsuario with the same arguments. It adds one
	 * DTO per row in result order and returns an empty list when nothing matches.
	 */
	public List<ProducaoOrdemApontamentoDTO> buscaApontamentosPorUsuario(LocalDateTime dataInicio, LocalDateTime dataFim, Usuario usuario, List<Long> idOrdens) 
			throws UnicoMensagemUsuarioException {
	
		List<ProducaoOrdemApontamentoDTO> logs = new ArrayList<>();
		try (Sql sql = new Sql(getSqlApontamentosPorUsuario(dataInicio, dataFim, usuario, idOrdens))) {
			sql.executaQuery();
			while (sql.next()) {
				ProducaoOrdemApontamentoDTO dto = new ProducaoOrdemApontamentoDTO();
				dto.setId(sql.getLong(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
				dto.setIdOrdemProducao(sql.getLong(TcItemServico.IiIIiiiiiiIiiI("")));
				dto.setCodigoOrdemProducao(sql.getString(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
				dto.setSequenciaOperacao(sql.getLong(TcItemServico.IiIIiiiiiiIiiI("")));
				dto.setIdProducaoOperacao(sql.getLong(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
				dto.setDataHora(sql.getDateTime(TcItemServico.IiIIiiiiiiIiiI("")));
				dto.setIdUsuario(sql.getLong(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
				dto.setNomeUsuario(sql.getString(TcItemServico.IiIIiiiiiiIiiI("")));
				// Looks up the unit of measure by the row's code through the UnidademedidaRN
				// singleton. When none is found, the DTO's decimal places stay at their default
				// and the rest of the row is still filled.
				Unidademedida un = UnidademedidaRN.getInstance().buscarPorCodigo(sql.getString(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
				if (un != null) {
					dto.setCasasDecimaisUnidade(un.getCasasdecimais());
				}
				dto.setQuantidade(sql.getBigDecimal(TcItemServico.IiIIiiiiiiIiiI("")));
				logs.add(dto);
			}
		} catch (Throwable t) {
			throw new UnicoMensagemUsuarioException(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), t);
		}
		return logs;
	}

	/**
	 * Returns the select without running it, so buscaApontamentosPorUsuario or another caller can
	 * execute it. Each filter is added only when its argument is present, so a null argument
	 * widens the result; with all arguments null or empty, every row of the table is selected.
	 */
	public USelect getSqlApontamentosPorUsuario(LocalDateTime dataInicio, LocalDateTime dataFim, Usuario usuario, List<Long> idOrdens) {

		USelect select = new USelect(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
		
		if (dataInicio != null) {
			// MAIOR_IGUAL_QUE makes the start inclusive. Passing the same instant as start and end
			// therefore keeps rows at exactly that instant.
			select.add(new Condicao(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
		}
		if (dataFim != null) {
			// MENOR_IGUAL_QUE makes the end inclusive.
			select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
		}
		if (usuario != null) {
			// Filters on usuario.getId(); a null usuario removes the user restriction rather than
			// matching nothing.
			select.add(new Condicao(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, usuario.getId()));
		}
		if (!Util.listNullOrEmpty(idOrdens)) {
			// The Referencia and the CONTIDO_EM condition are added together. A null or empty
			// idOrdens skips both, which applies no order restriction instead of an empty set.
			select.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI(""), ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
			// The list is copied into a Long array to serve as the CONTIDO_EM operand.
			select.add(new Condicao(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idOrdens.toArray(new Long[0])));
		}
		return select;
	}
}
