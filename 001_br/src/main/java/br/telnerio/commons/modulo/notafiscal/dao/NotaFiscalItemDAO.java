package br.telnerio.commons.modulo.notafiscal.dao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalItemCommonDAO;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import evdemex.nfce.GeraDanfeNfce;

public class NotaFiscalItemDAO extends NotaFiscalItemCommonDAO {

	
	public List<Long> buscaListaItemZeradoNotaFiscalEntrada(Long idNotaFiscal){
		USelect strSelect = new USelect(this.getTabela());

		strSelect.add(new ColunaSQL(""));
		strSelect.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));

		strSelect.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		strSelect.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));

		strSelect.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, BigDecimal.ZERO));
		strSelect.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
		strSelect.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
		
		Sql sql = new Sql(strSelect);
		sql.executaQuery();
		List<Long> listaIdItem = new ArrayList<Long>();
		while (sql.next()) {
			listaIdItem.add(sql.getLong(""));
		}
		sql.close();
		
		return listaIdItem;
	}
	
	
	public List<Long> buscaProdutosCompradosPorPeriodo(List<Long> listaIdProduto, LocalDate dtInicial, LocalDate dtFinal, List<Long> listaIdRegistro){
		
		List<Long> listaIds = new ArrayList<>();
		
		USelect sql = new USelect(this.getTabela());
		sql.add(new ColunaSQL(""));
		sql.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI("")));
		
		// INICIO JOINS
		sql.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		// FINAL JOINS
		
		sql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.getListaFaturadas()));
		sql.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		sql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, Arrays.asList(FinalidadeEmissaoNfeCFOP.TRANSFERENCIA_CREDITO_ICMS, FinalidadeEmissaoNfeCFOP.CREDITO_ICMS)));
		sql.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
		
		if(dtInicial != null) {
			sql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dtInicial));
		}
		
		if(dtFinal != null) {
			sql.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dtFinal));
		}
		
		if(!Util.listNullOrEmpty(listaIdProduto)) {
			sql.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaIdProduto.toArray(new Long[0])));
		}
		
		if(!Util.listNullOrEmpty(listaIdRegistro)) {
			sql.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaIdRegistro.toArray(new Long[0])));
		}
		
		sql.add(new Ordem(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		sql.add(new Ordem(TributacaoFederal.IiIIiiiiiiIiiI("")));
		
		Sql sqlBuffer = new Sql(sql);
		sqlBuffer.executaQuery();
		while (sqlBuffer.next()) {
			listaIds.add(sqlBuffer.getLong(""));
		}
		sqlBuffer.close();
		
		return listaIds;
	}
}
