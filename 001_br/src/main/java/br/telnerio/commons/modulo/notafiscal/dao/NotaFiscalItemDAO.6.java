package br.telnerio.commons.modulo.notafiscal.dao;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalItemCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class NotaFiscalItemDAO extends NotaFiscalItemCommonDAO {

	public List<NotaFiscalItem> buscaItensPorIds(Long[] ids) {
        return buscarLista(new Condicao[] {
                new Condicao("", Operador.CONTIDO_EM, ids)
        });
	}

	public List<MapResultSet> buscarListaPorPeriodo(Long id) {
		USelect select = new USelect(this.getTabela());
		
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new ColunaSQL("", "", ""));
        select.add(new Referencia(""));
        select.add(new Referencia("", "", ""));
        select.add(new Referencia("", "", ""));
        select.add(new Referencia("", "", ""));
        select.add(new Referencia("", "", ""));
        select.add(new Referencia("", "", ""));
        select.add(new Referencia("", "", ""));
        select.add(new Condicao("", Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        select.add(new Condicao("", Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));
        select.add(new Condicao("", Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
        select.add(new Condicao("", Operador.IGUAL, TipoProduto.ATIVO_IMOBILIZADO.getId()));

		if (!Util.longNullOuZero(id)) {
			select.add(new Condicao("", Operador.IGUAL, id));
		}

		select.add(new Ordem(""));
		select.add(new Ordem(""));
		
		return transformarSqlParaListaMap(select);	
	}
	
	/**
	 * busca os 'itens de notas fiscais' de saída da data informada que tenham produtos que possuem ficha técnica
	 * @param sessao sessão com a filial
	 * @param dataVenda data das notas
	 * @return itens encontrados, ou lista vazia
	 */
	public List<NotaFiscalItem> buscarItensVendidosComFichaTecnica(Sessao sessao, LocalDate dataVenda) {
		USelect select = new USelect(this.getTabela());
		
		select.add(new ColunaSQL("", ""));
		select.add(new Referencia("", ""));
		select.add(new Referencia("", ""));
		select.add(new Referencia("", "", ""));
		select.add(new Referencia("", "", ""));
		select.add(new Referencia("", "", ""));
		select.add(new Referencia("", "", ""));
		select.add(new Referencia("", "", "", ""));
		select.add(new Referencia("", "", "", ""));			
		select.add(new Condicao("", Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
		select.add(new Condicao("", Operador.IGUAL, sessao.getFilial().getCodigo()));
		select.add(new Condicao("", Operador.IGUAL, dataVenda));
		select.add(new Condicao("", Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		
		{
			ArrayList<StatusNotaFiscal> statusNotasValidas = new ArrayList<>();
			statusNotasValidas.add(StatusNotaFiscal.NORMAL);
			statusNotasValidas.add(StatusNotaFiscal.NFE_AUTORIZADA);
			statusNotasValidas.add(StatusNotaFiscal.NFE_EMITIDA_CONTINGENCIA);
			select.add(new Condicao("", Operador.CONTIDO_EM, statusNotasValidas));
		}
		
		{
			USelect subSelect = new USelect("", "");
			subSelect.add(new ColunaSQL("", ""));
			subSelect.add(new Condicao("", Operador.IGUAL_REFERENCIA_EXTERNA, ""));
			select.add(new Referencia(subSelect, ""));
			select.add(new Condicao("", Operador.CONTIDO_EM, subSelect));
		}
	
		// filtra pelos produtos que possuem ficha técnica: basta um dos dois indicadores estar ativo
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao("", Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));		
		select.add(new Condicao(OperadorLogico.OU));		
		select.add(new Condicao("", Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));		
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		
		List<Long> idsItens = new ArrayList<>();		
		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			idsItens.add(sql.getLong(""));	
		} 
		sql.close(); 
				
		if (idsItens.size() > 0) {
			return this.buscarLista(new Condicao[] {
					new Condicao("", Operador.CONTIDO_EM, idsItens.toArray(new Long[0]))
			});	
		} else {
			return new ArrayList<>();
		}
	}

}
