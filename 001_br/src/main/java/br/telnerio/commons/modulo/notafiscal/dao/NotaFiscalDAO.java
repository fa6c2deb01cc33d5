package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import java.util.ArrayList;
import java.util.List;

public class NotaFiscalDAO extends NotaFiscalCommonDAO {
	
	// Counts the non-cancelled notes of a supplier with the given number, model and series
	public int getNumeroOcorrenciasNumeroNotaFiscalPorFornecedor(Long idFornecedor, String numeroNotaFiscal, String modelo, String serie) {
		int numOcorrencias = 0;
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusNotaFiscal.CANCELADA.getId().intValue()));
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, modelo));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
		select.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroNotaFiscal));

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next())
			numOcorrencias++;
		sql.close();
		return numOcorrencias;
	}

	public NotaFiscal buscarPorNumeroModeloIdFilial(String numero, String modelo, Long idFilial) {
		return buscarPor(new Condicao[] {
			new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, numero),
			new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, modelo),
			new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial)
		});
	}	
	
	public List<NotaFiscal> buscarListaPorIds(Long[] idsNotaFiscal) {
		return buscarLista(new Condicao[] {
			new Condicao("", Operador.CONTIDO_EM, idsNotaFiscal)
		});
	}
		
	public NotaFiscal buscarPorNumeroModeloIdFilialIdEntidade(String numero, String modelo, String serie, Long idFilial, Long idEntidade) {
		try {
			USelect select = new USelect(getTabela());
			select.add(new ColunaSQL(""));
			select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));			
			select.add(new Referencia(Funcao.STR2INT, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));			
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, Util.string2int(numero)));
			select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, modelo));
			select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));
			select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));	
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
			if (!Util.longNullOuZero(idEntidade)) {
				select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));	
				select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
			}
			Long idNotaFiscal = null;
			try (Sql sql = new Sql(select)) {
				sql.executaQuery();
				if (sql.next()) {
					idNotaFiscal = sql.getLong("");
				}
			}
			if (idNotaFiscal != null) {
				return buscarPorId(idNotaFiscal);			
			}
			return null;
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}
	
	public NotaFiscal buscarPorNumeroModeloSerieIdFilial(String numero, String modelo, String serie, Long idFilial, TipoNotaFiscal tipoNotaFiscal) {
		return buscarPor(new Condicao[] {
			new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, numero),
			new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, modelo),
			new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie),
			new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial),
			new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoNotaFiscal.getId())
		});
	}
	
	public NotaFiscal buscarNota(String numero, String modelo, String serie, Long idEntidade, Long idEntidade2) {
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, 
				new Integer[] {
					StatusNotaFiscal.NORMAL.getId(),
					StatusNotaFiscal.NFE_AUTORIZADA.getId(),
					StatusNotaFiscal.NFE_NEGADA.getId() }));
		
		if (!Util.stringNullOrEmpty(numero)) {
			condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL , numero));
		}
		if (!Util.stringNullOrEmpty(modelo)) {
			condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL , modelo));
		}
		if (!Util.stringNullOrEmpty(serie)) {
			condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL , serie));
		}
		if (!Util.longNullOuZero((idEntidade))) {
			condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL , idEntidade));
		}
		if (!Util.longNullOuZero((idEntidade2))) {
			condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL , idEntidade2));
		}
		return buscarPor(condicoes.toArray(new Condicao[condicoes.size()]));
	}
	
	public NotaFiscal buscarNota(String numero, String modelo, String serie, Long idEntidade2, TipoNotaFiscal tipoNotaFiscal, Long idEntidade) {
		List<NotaFiscal> listaNotasFiscais = buscarListaNota(numero, modelo, serie, idEntidade2, tipoNotaFiscal, idEntidade);
		if (!Util.listNullOrEmpty(listaNotasFiscais)) {
			return listaNotasFiscais.get(0);
		}
		return null;
	}

	public List<NotaFiscal> buscarListaNota(String numero, String modelo, String serie, Long idEntidade2, TipoNotaFiscal tipoNotaFiscal, Long idEntidade) {
		List<Long> idsNotasFiscais = new ArrayList<>();
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		if (!Util.stringNullOrEmpty(numero)) {
			select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));			
			select.add(new Referencia(Funcao.STR2INT, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI("")));			
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, Util.string2int(numero)));			
		}
		if (!Util.stringNullOrEmpty(modelo)) {
			select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, modelo));			
		}
		if (!Util.stringNullOrEmpty(serie)) {
			select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, serie));			
		}
		if (!Util.longNullOuZero(idEntidade2)) {
			select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade2));						
		}
		if (tipoNotaFiscal != null) {
			select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoNotaFiscal.getId()));									
		}
		if (!Util.longNullOuZero(idEntidade)) {
			select.add(new Referencia(ProdutoNFE.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));												
		}
		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			idsNotasFiscais.add(sql.getLong(""));
		}
		sql.close();
		if (!Util.listNullOrEmpty(idsNotasFiscais)) {
			return buscarLista(new Condicao[] {
					new Condicao("", Operador.CONTIDO_EM, idsNotasFiscais.toArray(new Long[idsNotasFiscais.size()]))
				});
		}
		return new ArrayList<>();
	}

	public List<NotaFiscal> buscarListaNota(String numero, String modelo, String serie, Long [] idsFilial, TipoNotaFiscal tipoNotaFiscal, Long idEntidade) {
		List<Condicao> condicoes = new ArrayList<>();
		if (!Util.stringNullOrEmpty(numero)) {
			condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL , numero));
		}
		if (!Util.stringNullOrEmpty(modelo)) {
			condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL , modelo));
		}
		if (!Util.stringNullOrEmpty(serie)) {
			condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL , serie));
		}
		if (!Util.arrayNullOrEmpty((idsFilial))) {
			condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM , idsFilial));
		}
		if (tipoNotaFiscal != null) {
			condicoes.add(new Condicao(ProdutoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL , tipoNotaFiscal.getId()));
		}
		if (!Util.longNullOuZero((idEntidade))) {
			condicoes.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL , idEntidade));
		}
		return buscarLista(condicoes.toArray(new Condicao[condicoes.size()]));
	}
}
