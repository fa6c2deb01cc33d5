package br.telnerio.commons.modulo.contrato.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.DetServicosInfisc;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ContratoVendaNotaFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaNotaFiscal;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;

/**
 * Data Access Object da entidade ContratoVendaNotaFiscal
 */
public class ContratoVendaNotaFiscalDAO extends ContratoVendaNotaFiscalCommonDAO {

	/**
	 * Busca a lista de contrato nota fiscal para um contrato.
	 * 
	 * @param idContrato o id do contrato
	 * @return a {@linkplain List} de contrato nota fiscal
	 */
	public List<ContratoVendaNotaFiscal> buscaContratoNotaFiscal(Long idContrato) {
		return buscarLista(new Condicao(DetServicosInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContrato));
	}

	/**
	 * Busca o valor do contrato da nota fiscal.
	 * 
	 * @param idContrato o id do contrato
	 * @param idNotaFiscal o id da nota fiscal
	 * @return o valor do contrato, ou zero se nada for encontrado
	 */
	public BigDecimal buscaValorContratoNotaFiscal(Long idContrato, Long idNotaFiscal) {
		BigDecimal total = BigDecimal.ZERO;

		ContratoVendaNotaFiscal contratoNotaFiscal = buscarPor(//
				new Condicao(NfeXML.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContrato), //
				new Condicao(DetServicosInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal)//
		);

		if (contratoNotaFiscal != null) {
			total = contratoNotaFiscal.getValorContrato();
		}

		return total;
	}

	/**
	 * Método que busca o Contrato Nota Fiscal filtrando por mes e ano.
	 *
	 * @param data - {@link LocalDate}
	 * @param idContrato o id do contrato
	 * @return ContratoVendaNotaFiscal - {@link ContratoVendaNotaFiscal}
	 */
	public ContratoVendaNotaFiscal buscaContratoNotaFiscal(LocalDate data, Long idContrato) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ""));
		select.add(new Referencia("", ""));
		select.add(new Referencia(NfeXML.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(NfeXML.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Funcao.YEAR, NfeXML.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Funcao.MONTH, NfeXML.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(NfeXML.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContrato));
		select.add(new Condicao(DetServicosInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, data.getYear()));
		select.add(new Condicao(NfeXML.IiIIiiiiiiIiiI(""), Operador.IGUAL, data.getMonthValue()));

		Sql sql = new Sql(select);
		sql.executaQuery();
		
		Long id = null;
		if (sql.next()) {
			id = sql.getLong("");
		}
		sql.close();
		if (id != null) {
			return buscarPorId(id);
		}
		return null;
	}

	/**
	 * Busca o contrato nota fiscal pelo id de contrato de venda.
	 *
	 * @param idContrato o id do contrato de venda
	 * @return lista de ContratoVendaNotaFiscal - {@link List} de {@link ContratoVendaNotaFiscal}
	 */
	public List<ContratoVendaNotaFiscal> buscaContratoNotaFiscalPorContrato(Long idContrato) {
		return buscarLista(new Ordem(DetServicosInfisc.IiIIiiiiiiIiiI("")),
				new Condicao(NfeXML.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContrato));
	}

	/**
	 * Busca se o contrato possui vinculo com faturamento web
	 * 
	 * @param idContrato o id do contrato
	 * @return se existe o vinculo
	 */
	public boolean possuiFaturamentoWeb(Long idContrato) {
		String CNF = "";
		String IDF = DetServicosInfisc.IiIIiiiiiiIiiI("");
		String idConVen = NfeXML.IiIIiiiiiiIiiI("");
        
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(CNF));
		select.add(new Referencia(IDF));
		select.add(new Condicao(idConVen, Operador.IGUAL, idContrato));
		select.setLimit(1);

		Sql sql = new Sql(select);
		sql.executaQuery();
		boolean existe = sql.next();
		sql.close();

		return existe;
	}

	/**
	 * Busca a maior data de fatrumento web 
	 *  
	 * @param idContrato o id do contrato
	 * @return maior data de vinculo
	 */
	public LocalDate buscaMaiorDataParaFaturamentoContrato(Long idContrato) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Funcao.MAX, DetServicosInfisc.IiIIiiiiiiIiiI(""), ""));
		select.add(new Referencia(NfeXML.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(NfeXML.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContrato));

		Sql sql = new Sql(select);
		sql.executaQuery();
		LocalDate dataEnvioFaturamentoWeb = null;
		while (sql.next()) {
			dataEnvioFaturamentoWeb = sql.getDate("");
		}
		sql.close();

		return dataEnvioFaturamentoWeb;
	}

	/**
	 * Busca mapa de contrato id -> Maior data de fatrumento web gerada para ele
	 * <br><strong> IMPORTANTE:</strong> ou você passa o idContrato, ou uma lista de contratos
	 * para verificar.
	 *  
	 * @param idContrato
	 * @param idsContrato
	 * @return mapa do id do contrato para a maior data de faturamento web
	 */
	public HashMap<Long,LocalDate> buscaMapUltimoFaturamentoContratos(Long idContrato, List<Long> idsContrato) {
		HashMap<Long, LocalDate> map = new HashMap<Long, LocalDate>();
		
		ColunaSQL colunaId = new ColunaSQL(DetServicosInfisc.IiIIiiiiiiIiiI(""));
		ColunaSQL colunaMax = new ColunaSQL(Funcao.MAX, NfeXML.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""));
		colunaMax.setChavesEstrangeiras(new String[] { NfeXML.IiIIiiiiiiIiiI("") });
		
		USelect select = new USelect(getTabela());
		select.add(colunaId);
		select.add(colunaMax);

		if (!Util.longNullOuZero(idContrato)){
			select.add(new Referencia(DetServicosInfisc.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), new String[] { DetServicosInfisc.IiIIiiiiiiIiiI("") }));
			select.add(new Condicao(NfeXML.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContrato));
		}
		if (!Util.listNullOrEmpty(idsContrato)){
			select.add(new Condicao(DetServicosInfisc.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,  Util.lista2Array(Long.class,idsContrato )));
		}

		select.add(new Agrupamento(NfeXML.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			Long contrato = sql.getLong(DetServicosInfisc.IiIIiiiiiiIiiI(""));
			map.put(contrato, sql.getDate(NfeXML.IiIIiiiiiiIiiI("")));
		}
		sql.close();
		
		return map;
	}


}
