package br.telnerio.commons.modulo.notafiscal.dao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalItemCommonDAO;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorDavItemUltimaVenda;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavItemUltimaVendaREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import evdemex.nfce.GeraDanfeNfce;

public class NotaFiscalItemDAO extends NotaFiscalItemCommonDAO {
	public List<MapResultSet> buscarItensParaAtivoImobilizado(
		TipoNotaFiscal tipoNota, TipoEmissaoNotaFiscal tipoEmissao,
		LocalDate dataInicial, LocalDate dataFinal, Long idEstabelecimento,
		Long idProduto, Long idUnidade, List<Long> idsExcluidos,
		Long idItemExcluido) {
		NotaFiscalItemDAO notaFiscalItemDAO = this;
		// Subconsulta correlacionada, usada como coluna da consulta principal
		USelect subSelect = new USelect(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""));
		subSelect.add(new ColunaSQL(Funcao.SUM, "", GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			new Object[0]));
		subSelect.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		subSelect.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""),
			Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		if (!Util.longNullOuZero(idItemExcluido)) {
			subSelect.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI("")));
			subSelect.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				Operador.DIFERENTE, idItemExcluido));
		}
		USelect select = new USelect(notaFiscalItemDAO.getTabela());
		select.add(new ColunaSQL(subSelect));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""),
			GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			TributacaoFederal.IiIIiiiiiiIiiI(""),
			new String[] { GeraDanfeNfce.IiIIiiiiiiIiiI("") }));
		if (tipoEmissao != null) {
			select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, tipoEmissao.getId()));
		}
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			Operador.IGUAL, tipoNota.getId()));
		select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""),
			Operador.CONTIDO_EM, new Integer[] { StatusNotaFiscal.NORMAL.getId(),
			StatusNotaFiscal.NFE_AUTORIZADA.getId() }));
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
			Operador.IGUAL, idUnidade));
		if (!Util.longNullOuZero(idProduto)) {
			select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, idProduto));
		}
		if (!Util.longNullOuZero(idEstabelecimento)) {
			select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, idEstabelecimento));
		}
		if (dataInicial != null) {
			select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""),
				Operador.MAIOR_IGUAL_QUE, dataInicial));
		}
		if (dataFinal != null) {
			select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				Operador.MENOR_IGUAL_QUE, dataFinal));
		}
		if (!Util.listNullOrEmpty(idsExcluidos)) {
			select.add(new Condicao("", Operador.NAO_CONTIDO_EM,
				idsExcluidos.toArray(new Long[0])));
		}
		select.add(new Ordem(TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(GeraDanfeNfce.IiIIiiiiiiIiiI("")));

		return notaFiscalItemDAO.transformarSqlParaListaMap(select);
	}

	public Collection<DavItemUltimaVendaREST> buscarListaPorIdNotaMobile(DavUltimaVendaREST idDav) {
		NotaFiscalItemDAO notaFiscalItemDAO = this;
		if (idDav == null) {
			return new ArrayList<>();
		}
		USelect select = new USelect(notaFiscalItemDAO.getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDav.getIdRepresentada()));
		select.add(new Ordem(TributacaoFederal.IiIIiiiiiiIiiI(""), true));
		return ConversorDavItemUltimaVenda.getNfItemRest(idDav, notaFiscalItemDAO.transformarSqlParaListaMap(select));

	}
	public USelect getSelectComboPorNotaFiscalC197(Long idNotaFiscal){
		
		USelect select = new USelect(getTabela());
		select.setDistinct(true);
		select.add(new ColunaSQL(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI(""), 
				GeraDanfeNfce.IiIIiiiiiiIiiI(""),
				new String[] { TributacaoFederal.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
		select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
				TipoKit.KIT_PAI.getId().intValue()));
		select.add(new Ordem(GeraDanfeNfce.IiIIiiiiiiIiiI("")));

		return select;
	}

	public List<NotaFiscalItem> buscarPorPedidoCompraItem(final Long idPedidoCompra) {
		NotaFiscalItemDAO notaFiscalItemDAO = this;
		return notaFiscalItemDAO.buscarLista(new Condicao[] {
			new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedidoCompra) });
	}
}
