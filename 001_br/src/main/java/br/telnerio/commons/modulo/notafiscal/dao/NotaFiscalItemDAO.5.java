package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Escolha;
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
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evdemex.nfce.GeraDanfeNfce;

public class NotaFiscalItemDAO extends NotaFiscalItemCommonDAO {

	/**
	 * Builds the delivery and pickup query for invoice items, adding columns, references and filter conditions.
	 */
	public List<MapResultSet> buscarDadosEntregaRetirada(Long idEmpresa, Long idFilial, TipoRetiradaEntregaItem tipoRetiradaEntrega, LocalDate dataInicio, LocalDate dataFim, Long idCliente, Long[] idsProdutos, Long idDeposito, String textoBusca, Long idSituacao, String codigo, String nomeFiltro, List<Long> idsAnteriores, boolean conferenciaAtiva) {
		USelect select = new USelect( getTabela());
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( "", ""));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( "", ""));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( "", TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( "", TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( new Escolha( new Caso( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1), GeraDanfeNfce.IiIIiiiiiiIiiI("")), TributacaoFederal.IiIIiiiiiiIiiI("")), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( "", GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		Escolha escolha = new Escolha( new Caso( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), GeraDanfeNfce.IiIIiiiiiiIiiI("")), TributacaoFederal.IiIIiiiiiiIiiI(""));
		escolha.add( new Caso( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( escolha, GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")}));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")}));
		Escolha escolha1 = new Escolha( new Caso( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), TributacaoFederal.IiIIiiiiiiIiiI("")), GeraDanfeNfce.IiIIiiiiiiIiiI(""));
		escolha1.add( new Caso( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( escolha1, TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		Escolha escolha2 = new Escolha( new Caso( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), GeraDanfeNfce.IiIIiiiiiiIiiI("")), TributacaoFederal.IiIIiiiiiiIiiI(""));
		escolha2.add( new Caso( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( escolha2, GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")}));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")}));
		Escolha escolha3 = new Escolha( new Caso( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), TributacaoFederal.IiIIiiiiiiIiiI("")), GeraDanfeNfce.IiIIiiiiiiIiiI(""));
		escolha3.add( new Caso( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( escolha3, TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), new String[]{TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")}));
		Escolha escolha4 = new Escolha( new Caso( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), GeraDanfeNfce.IiIIiiiiiiIiiI("")), TributacaoFederal.IiIIiiiiiiIiiI(""));
		escolha4.add( new Caso( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( escolha4, GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( "", GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( "", GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		Escolha escolha5 = new Escolha( new Caso( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), TributacaoFederal.IiIIiiiiiiIiiI("")), GeraDanfeNfce.IiIIiiiiiiIiiI(""));
		escolha5.add( new Caso( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( escolha5, TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( "", TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( "", TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		Escolha escolha6 = new Escolha( new Caso( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), GeraDanfeNfce.IiIIiiiiiiIiiI("")), TributacaoFederal.IiIIiiiiiiIiiI(""));
		escolha6.add( new Caso( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( escolha6, GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		Escolha escolha7 = new Escolha( new Caso( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), TributacaoFederal.IiIIiiiiiiIiiI("")), GeraDanfeNfce.IiIIiiiiiiIiiI(""));
		escolha7.add( new Caso( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( escolha7, TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		Escolha escolha8 = new Escolha( new Caso( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), GeraDanfeNfce.IiIIiiiiiiIiiI("")), TributacaoFederal.IiIIiiiiiiIiiI(""));
		escolha8.add( new Caso( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( escolha8, GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		Escolha escolha9 = new Escolha( new Caso( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), GeraDanfeNfce.IiIIiiiiiiIiiI("")), TributacaoFederal.IiIIiiiiiiIiiI(""));
		escolha9.add( new Caso( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( escolha9, GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( "", TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( "", GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( "", GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		Escolha escolha10 = new Escolha( new Caso( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), TributacaoFederal.IiIIiiiiiiIiiI("")), GeraDanfeNfce.IiIIiiiiiiIiiI(""));
		escolha10.add( new Caso( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( escolha10, TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new ColunaSQL( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), new String[]{GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")}));
		select.add( new ColunaSQL( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
		select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("")));
		select.add( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL , TipoNotaFiscal.SAIDA.getId() ));
		select.add( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue() ));
		select.add( new Condicao( OperadorLogico.E ));
		select.add( new Condicao( Separador.ABRE_PARENTESIS ));
		select.add( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRetiradaEntrega.getId().intValue()));
		if (tipoRetiradaEntrega.equals(TipoRetiradaEntregaItem.ENTREGA)) {
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		}
		select.add( new Condicao( Separador.FECHA_PARENTESIS ));
		if (!Util.longNullOuZero(idFilial))
			select.add( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		List<StatusNotaFiscal> status = new ArrayList<>();
		status.add(StatusNotaFiscal.NORMAL);
		status.add(StatusNotaFiscal.NFE_AUTORIZADA);
		status.add(StatusNotaFiscal.NFE_EMITIDA_CONTINGENCIA);
		select.add( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, status ));
		if (!Util.longNullOuZero(idEmpresa))
			select.add( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		if (!Util.longNullOuZero(idCliente))
			select.add( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
		if (dataInicio != null)
			select.add( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
		if (dataFim != null)
			select.add( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
		if (!Util.arrayNullOrEmpty(idsProdutos)) {
			select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, idsProdutos));
		}
		if (!Util.longNullOuZero(idDeposito))
			select.add( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDeposito));
		if (!Util.stringNullOrEmpty(textoBusca))
			select.add( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTEM, textoBusca));
		if (!Util.longNullOuZero(idSituacao))
			select.add( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSituacao));
		if (!Util.stringNullOrEmpty(codigo))
			select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTEM, codigo));
		if( !Util.stringNullOrEmpty( nomeFiltro ) ) {
			USelect filtro = new USelect( GeraDanfeNfce.IiIIiiiiiiIiiI("") );
			filtro.add( new ColunaSQL( "" ) );
			filtro.add( new Referencia( "" ) );
			filtro.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI("") ) );
			filtro.add( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial ) );
			filtro.add(new Condicao("", Operador.IGUAL, nomeFiltro ) );

			Long idUsuario = new Sql(filtro).executaValorQuery(rs -> rs.getLong(""));

			List<Long> idsProdutosFiltro = null;
			if( !Util.longNullOuZero( idUsuario ) ) {
				USelect filtroProdutos = new USelect( TributacaoFederal.IiIIiiiiiiIiiI("") );
				filtroProdutos.add( new ColunaSQL( GeraDanfeNfce.IiIIiiiiiiIiiI("") ) );
				filtroProdutos.add( new Referencia( "" ) );
				filtroProdutos.add( new Referencia( TributacaoFederal.IiIIiiiiiiIiiI("") ) );
				filtroProdutos.add( new Condicao( "", Operador.IGUAL, 18 ));
				filtroProdutos.add( new Condicao( GeraDanfeNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario ) );
				idsProdutosFiltro = new Sql(filtroProdutos).executaQuery(rs -> rs.getLong(TributacaoFederal.IiIIiiiiiiIiiI("")));
			}
			if( Util.listNullOrEmpty( idsProdutosFiltro ) )
				return new ArrayList<>();
			if( idsAnteriores == null )
				idsAnteriores = new ArrayList<>();
			idsAnteriores.addAll( idsProdutosFiltro );
		}
		if(!Util.listNullOrEmpty(idsAnteriores)){
			select.add( new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsAnteriores.toArray(new Long[0])) );
		}
		if( FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA )
				&& PropriedadeRN.getInstance().getPropriedadeBoolean(idFilial, 1052)) {
			if(conferenciaAtiva) {
				select.add( new Referencia( GeraDanfeNfce.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI("") ) );
				select.add(new Condicao( TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusConferencia.CONFERIDO.getId(), StatusConferencia.CONFERIDO_COM_DIVERGENCIA.getId()));
			}
		}
		select.add(new Ordem( "" ));
		return transformarSqlParaListaMap( select );
	}
}
