package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcInfRps2Tecnos;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evdemex.servidor.evlarix.integracao.goomer.ServiceTokenGoomerURL;

/**
 * DAO da classe NotaFiscalItemLote.
 *
 */
public class NotaFiscalItemLoteCommonDAO extends AbstractDAO<NotaFiscalItemLote> {

	
	@Override
	protected NotaFiscalItemLote getObjeto(Sql sql) {
		NotaFiscalItemLote nline = super.getObjeto(sql);
		if(nline != null && !Util.longNullOuZero(nline.getIdLote())){
			Map<String, Object> dados = LoteCommonRN.getInstance().buscarValoresPorID(nline.getIdLote(), "", ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), "");
			if (dados != null && !dados.isEmpty()) {
				nline.setCodigoLote((String) dados.get(""));
				nline.setEmissao((LocalDate) dados.get(TcInfRps2Tecnos.IiIIiiiiiiIiiI("")));
				nline.setVencimento((LocalDate) dados.get(""));
			}
		}
		return nline;
	}

	/**
	 * Exclui por id nota fiscal item
	 * @param sessao Sessão
	 * @param idNotaFiscalItem id da nota fiscal item
	 */
	public void exluirPorIdNotaFiscalItem(Sessao sessao, Long idNotaFiscalItem) {
		super.excluir(sessao, new Condicao(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalItem));
		
	}

	/**
	 * Exclui por id
	 * @param sessao Sessão
	 * @param id id a ser excluído
	 */
	public void exluirPorId(Sessao sessao, Long id) {
		super.excluir(sessao, new Condicao("", Operador.IGUAL, id));
		
	}
	
	/**
	 * Retorna lista de NotaFiscalItemLote por id de NotaFiscalItem.
	 * 
	 * @param idNotaFiscalItem
	 * @return
	 */
	public List<NotaFiscalItemLote> buscarPorIdNotaFiscalItem(Long idNotaFiscalItem) {
		return super.buscarLista(new Condicao(TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalItem));
	}

	/**
	 * Retorna a lista de dados dos lotes vinculados a uma nota
	 * @param idNotaFiscal Chave da nota fiscal
	 * @return Lista MAp dos dados
	 */
	public List<MapResultSet> buscarDadosPorNotaFiscal(final Long idNotaFiscal) {
		
		USelect select = new USelect(this.getTabela());
		
		select.add(new ColunaSQL("", ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(TcInfRps2Tecnos.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")));
		
		select.add(new Condicao(TcInfRps2Tecnos.IiIIiiiiiiIiiI(""),Operador.IGUAL,idNotaFiscal));
		
		return super.transformarSqlParaListaMap(select);
	}

	/**
	 * Retorna uma lista de lotes filtrados por nota e item
	 * @param idNotaFiscal Id da nota
	 * @param idNotaFiscalItem Id do item da nota
	 * @return lista de lotes encontrados
	 */
	public List<NotaFiscalItemLote> buscarListaPorNotaFiscal(final Long idNotaFiscal, final Long idNotaFiscalItem) {
		
		USelect select = new USelect(this.getTabela());
		
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI("")));
		
		select.add(new Condicao(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
		select.add(new Condicao(TcInfRps2Tecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalItem));
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		
		List<Long> idCompacto = new ArrayList<>();
		while(sql.next()) {
			idCompacto.add(sql.getLong(""));
		}
		sql.close();
		if(! Util.listNullOrEmpty(idCompacto)) {
			List<NotaFiscalItemLote> lista = super.buscarLista(new Condicao("", Operador.CONTIDO_EM,  idCompacto.toArray(new Long[idCompacto.size()])));
			return lista;
		}
		return new ArrayList<>();
	}
	
}
