package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.NotaFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class NotaFiscalDAO extends NotaFiscalCommonDAO {
	
	
	public Integer buscarMaiorNumeroNotaSerie(Long idFilial, Long idModelo) {
		try {
			USelect usql = new USelect(getTabela());
			usql.add(new ColunaSQL(Funcao.MAXSTR,ProdutoNFE.IiIIiiiiiiIiiI(""),InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
			usql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.IGUAL,idFilial));
			usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.IGUAL,idModelo));		
			Integer max = null;
			try (Sql sql = new Sql(usql)) {
				sql.executaQuery();
				if(sql.next() && sql.getObject(ProdutoNFE.IiIIiiiiiiIiiI("")) != null) {
					max = sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));			
				}			
			}
			return max;
		} catch (Throwable thrown) {
			// rethrows checked exceptions without declaring them
			throw rethrow$(thrown);
		}
	}
	
	public List<NotaFiscal> buscarListaPorFaixaNumeracaoFilialModelo(Long idFilial, Long idModelo, Integer numeroInicial, Integer numeroFinal) {
		USelect usql = new USelect(getTabela());
		usql.add(new ColunaSQL(""));
		usql.add(new Referencia(Funcao.STR2INT,ProdutoNFE.IiIIiiiiiiIiiI(""),InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.MAIOR_IGUAL_QUE,numeroInicial.intValue()));
		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.MENOR_IGUAL_QUE,numeroFinal.intValue()));
		usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.IGUAL,idFilial));
		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.IGUAL,idModelo));	
		usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.IGUAL,TipoEmissaoNotaFiscal.PROPRIA.getId()));//Retornar apenas se for propria emissao
		List<Long> listaId = new ArrayList<>();
		Sql sql = new Sql(usql);
		sql.executaQuery();
		while (sql.next()) {
			listaId.add(sql.getLong(""));
		}
		sql.close();
		if(listaId.size() > 0) {
			return buscarLista(new Condicao("",Operador.CONTIDO_EM,listaId.toArray(new Long[] {})));
		}
		return new ArrayList<>();
	}
	
	
	public BigDecimal buscaValorFaturadoPorEntidade(Long idEntidade) {
		BigDecimal valor = BigDecimal.ZERO;
		USelect usql = new USelect(getTabela());
		usql.add(new ColunaSQL(Funcao.SUM,InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),""));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""),InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""),InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""),InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""),InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),ProdutoNFE.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),ProdutoNFE.IiIIiiiiiiIiiI(""),InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI(""),InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),ProdutoNFE.IiIIiiiiiiIiiI("")));	
		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.IGUAL,""));
		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.IGUAL,1));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.IGUAL,1));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.CONTIDO_EM,StatusNotaFiscal.getListaFaturadas()));
		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.IGUAL,idEntidade));
		usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.IGUAL,0));
		Sql sql = new Sql(usql);
		sql.executaQuery();
		if (sql.next()) {
			valor = sql.getBigDecimal("");
		}
		sql.close();
		return valor ;
	}
	

	public LocalDate getUltimaDataCompraDoCliente(Long idCliente) {

		USelect usql = new USelect(getTabela());
		usql.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.IGUAL,idCliente));
		usql.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.IGUAL,TipoEmissaoNotaFiscal.PROPRIA.getId()));//Retornar apenas se for propria emissao
		usql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.IGUAL,TipoNotaFiscal.SAIDA.getId()));
		usql.add(new Ordem(ProdutoNFE.IiIIiiiiiiIiiI(""),true));
		
		Sql sql = new Sql(usql);
		sql.executaQuery();

		LocalDate data = null;
		if (sql.next()) {
			data = sql.getDate(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
		}

		sql.close();
		return data;
	}
	
	
	public String buscarNumerosNotaFiscalPorListaId(List<Long> listaNfs){
		USelect usql = new USelect(getTabela());
		usql.add(new ColunaSQL(ProdutoNFE.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(""));
		usql.add(new Condicao("",Operador.CONTIDO_EM,listaNfs.toArray(new Long[] {})));
				
		Sql sql = new Sql(usql);
		sql.executaQuery();
		StringBuilder sb = new StringBuilder(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
		while (sql.next()){
			if(!sb.toString().equals(ProdutoNFE.IiIIiiiiiiIiiI(""))) {
				sb.append(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
			}
			sb.append(sql.getInt(ProdutoNFE.IiIIiiiiiiIiiI("")));
		}
		
		sb.append(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
		sql.close();
		return sb.toString();
	}
	
	
	public String buscarNumerosNotaFiscalPorIdsItens(List<Long> idsItens){
		USelect usql = new USelect(ProdutoNFE.IiIIiiiiiiIiiI(""));
		usql.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),ProdutoNFE.IiIIiiiiiiIiiI(""),InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(""));
		usql.add(new Condicao("",Operador.CONTIDO_EM,idsItens.toArray(new Long[] {})));
		usql.setDistinct(true);
				
		Sql sql = new Sql(usql);
		sql.executaQuery();
		StringBuilder sb = new StringBuilder(ProdutoNFE.IiIIiiiiiiIiiI(""));
		while (sql.next()){
			if(!sb.toString().equals(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))) {
				sb.append(ProdutoNFE.IiIIiiiiiiIiiI(""));
			}
			sb.append(sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		}
		sb.append(ProdutoNFE.IiIIiiiiiiIiiI(""));
		sql.close();
		return sb.toString();
	}
	
	
	public List<NotaFiscal> buscarNfePorEmissao(LocalDate dataEmissaoInicial, LocalDate dataEmissaoFinal,Filial filial, Entidade entidade) {
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.MAIOR_IGUAL_QUE,dataEmissaoInicial) );
		condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.MENOR_IGUAL_QUE,dataEmissaoFinal) );
		condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.IGUAL,filial.getId()));
		condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.IGUAL,""));
		if(entidade != null) 
			condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.IGUAL,entidade.getId()));
		
		condicoes.add(new Condicao(OperadorLogico.E));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.IGUAL,StatusNotaFiscal.NFE_AUTORIZADA.getId().intValue()) );
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.IGUAL,StatusNotaFiscal.NFE_NEGADA.getId().intValue()));
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.IGUAL,StatusNotaFiscal.CANCELADA.getId().intValue()));
		condicoes.add(new Condicao(OperadorLogico.OU));
		condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
		condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()) );
		condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""),Operador.IS_NOT_NULL) );
		condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()) );
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		return buscarLista(condicoes.toArray(new Condicao[] {}));
		
	}
}
