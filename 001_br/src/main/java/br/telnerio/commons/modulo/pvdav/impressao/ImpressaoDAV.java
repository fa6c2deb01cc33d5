/*
 * Defines a configurable print layout for DAV documents of a given TipoDocumentoDAV. The
 * constructor registers layout variables and subdivisions, choosing which to add from the document
 * type, active features and modules, the licence, filial properties and configured extra fields.
 * getUSelectCorpo and getUSelectItem build the header and item queries for one DAV id, and
 * trataValor reworks each variable's raw value by its Tratamento, using other columns of the
 * current row. inicializaCorpo is the only place that fills resumoPorUnidades, totalPesoBruto and
 * totalPesoLiquido, so it must run before those values are formatted or executaRelatorioDefault
 * passes them on. The imprimirKitPai flag, read once from a filial property, links the item query
 * to trataValor: when it is set, KIT_PAI rows are kept, KIT_COMPONENTE rows get a prefix, and some
 * of their totals print as zero.
 */
package br.telnerio.commons.modulo.pvdav.impressao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.impressao.ComandoImpressao;
import br.telnerio.commons.core.impressao.ImpressaoDocumentoConfigurado;
import br.telnerio.commons.core.impressao.TipoVariavel;
import br.telnerio.commons.core.impressao.Tratamento;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.scanntechcanaisvenda.WarehouseManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Constante;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.QuantidadeCampoExtra;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.regranegocio.ExtrasCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import java.math.BigDecimal;
import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import java.util.Arrays;
import java.util.List;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.VariavelLayout;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoExibicaoLoteVendas;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.CaixaEmailRN;
import br.telnerio.commons.domain.regranegocio.DavItemLoteCommonRN;
import br.telnerio.commons.domain.regranegocio.DavItemSerieCommonRN;
import br.telnerio.commons.domain.regranegocio.DescontoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ComplementoProdutoFilialRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import java.io.File;
import java.math.RoundingMode;
import java.util.Map;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import java.io.ByteArrayOutputStream;

/**
 * Per-document state lives in the five fields below. One instance therefore holds the totals of
 * the last DAV given to inicializaCorpo until the next call overwrites them.
 */
public class ImpressaoDAV extends ImpressaoDocumentoConfigurado {

	/**
	 * Sum over the DAV's rows of three multiplied columns, rebuilt from zero by each
	 * inicializaCorpo call; it stays null until the first call, and trataValor's PESO_BRUTO_TOTAL
	 * case then returns null.
	 */
	private BigDecimal totalPesoBruto;
	/**
	 * Filled the same way as totalPesoBruto in the same query loop, with its own three columns;
	 * PESO_LIQUIDO_TOTAL returns it as is.
	 */
	private BigDecimal totalPesoLiquido;
	/**
	 * Report file handed to Util.executaRelatorioEmPDF when the default report path runs; it is
	 * stored as given, with no check that it exists.
	 */
	private String arquivoDefault;
	/**
	 * Text built by inicializaCorpo with one entry per grouped unit row. It is an empty string
	 * when the DAV has no matching rows and null before the first call. trataValor's
	 * RESUMO_POR_UNIDADE case reads it, and executaRelatorioDefault passes it into the Jasper
	 * parameters.
	 */
	private String resumoPorUnidades;
	/**
	 * Filial property 387, read once in the constructor. It decides whether KIT_PAI rows stay in
	 * the item query and whether KIT_COMPONENTE rows get a prefix and zero gross totals in
	 * trataValor; a later change to the property does not reach an existing instance.
	 */
	private boolean imprimirKitPai;

	/**
	 * Registers every variable the layout can use for this document type. tipo must not be null,
	 * because its equals is called directly; filial is only concatenated into one value. The calls
	 * run in sequence, so subdivision markers and variables are registered in exactly this order,
	 * and moving a call across an adicionaSubdivisao changes which marker it follows. The set of
	 * variables depends on tipo, on FuncionalidadeManager features, ModuloManager modules, the
	 * licence, filial properties and the extras configuration at construction time.
	 */
	public ImpressaoDAV(Sessao sessao, String filial, String arquivoDefault, TipoDocumentoDAV tipo) {
		super(sessao);
		this.arquivoDefault = arquivoDefault;
		// A null session passes a null filial to the property lookup instead of failing, so the
		// constructor itself does not dereference the session here.
		imprimirKitPai = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao == null ? null : sessao.getFilial(),
				387);
		// First subdivision marker; the TEXTOLIVRE and header CORPO variables that follow are
		// registered after it.
		adicionaSubdivisao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true);
		// Only PEDIDO and ORCAMENTO documents get this free-text variable. It uses the
		// thirteen-argument overload, while most calls in this constructor pass eleven arguments.
		if (tipo.equals(TipoDocumentoDAV.PEDIDO) || tipo.equals(TipoDocumentoDAV.ORCAMENTO)) {
			adicionaVariavel(TipoVariavel.TEXTOLIVRE, WarehouseManager.IiIIiiiiiiIiiI(""),
					"", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					"", WarehouseManager.IiIIiiiiiiIiiI(""),
					null, null, false, false, true,
					true, true);
		}
		// The constructor's filial argument is appended to the fourth argument, so the registered
		// value differs from one filial to another.
		adicionaVariavel(TipoVariavel.TEXTOLIVRE, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + filial, "", WarehouseManager.IiIIiiiiiiIiiI(""),
				null, null, false, true, true);
		adicionaVariavel(TipoVariavel.TEXTOLIVRE, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), null, null, false, true, true);
		adicionaVariavel(TipoVariavel.TEXTOLIVRE, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), null, null, false, true, true);
		// Tratamento.CODIGO has no case in trataValor, so trataValor returns the value unchanged
		// for it; any other handling it gets is outside this class.
		adicionaVariavel(TipoVariavel.CORPO,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", new ColunaSQL("", null), Tratamento.CODIGO, false, true, true);
		// Skipped for DAV_OS documents. A later DAV_OS-only block adds six other column variables
		// to that layout.
		if (!tipo.equals(TipoDocumentoDAV.DAV_OS)) {
			adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
					new ColunaSQL("", EventoEncerrarMDFE.IiIIiiiiiiIiiI("")), null, false, false, true);
		}
		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""),
				"", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null,
						new String[] { EventoEncerrarMDFE.IiIIiiiiiiIiiI("") }),
				null, false, false, true);
		// PEDIDO only: same call shape as the previous variable, with different ColunaSQL
		// arguments.
		if (tipo.equals(TipoDocumentoDAV.PEDIDO)) {
			adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""),
					"", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null,
							new String[] { EventoEncerrarMDFE.IiIIiiiiiiIiiI("") }),
					null, false, false, true);
		}
		// Tratamento.PAUTA_PRECO is registered on the header, but trataValor handles only
		// PAUTA_PRECO_PRODUTO and PAUTA_PRECO_SERVICO, so this value passes through trataValor
		// unchanged.
		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), Tratamento.PAUTA_PRECO, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""),
				new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", "",
				WarehouseManager.IiIIiiiiiiIiiI(""), "", new ColunaSQL("", null), null, false, false, true);

		// PEDIDO and ORCAMENTO both get these two variables. The constant is on the left of equals
		// here, unlike the earlier checks, but those earlier calls already require a non-null
		// tipo.
		if (TipoDocumentoDAV.PEDIDO.equals(tipo) || TipoDocumentoDAV.ORCAMENTO.equals(tipo)) {
			adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					"", "", WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					"", WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
					new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI("")),
					null, false, false, true);
		}

		// ORCAMENTO only; PEDIDO does not get this variable even though it shares the pair above.
		if (tipo.equals(TipoDocumentoDAV.ORCAMENTO)) {
			adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					"", "", WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
					null, false, false, true);
		}

		// HORA_IMPRESSAO and DATA_IMPRESSAO pass a null ColunaSQL, so their values come from the
		// Tratamento alone; neither has a case in trataValor.
		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""),
				"", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				null, Tratamento.HORA_IMPRESSAO, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""),
				"", "", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				null, Tratamento.DATA_IMPRESSAO, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				"", "", WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		// The column is the correlated subquery from getColunaSQLQuantidadeTotalItens, so the
		// database computes the sum for each header row instead of Java.
		adicionaVariavel(TipoVariavel.CORPO,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				getColunaSQLQuantidadeTotalItens(), null, false, false, true);

		// TOTAL_BRUTO_DOCUMENTO, VALOR_PRODUTOS, PERCENTUAL_DESCONTO_SUBTOTAL and TOTAL_DESCONTOS
		// below are registered with a Tratamento and no column, and trataValor has no case for any
		// of them.
		adicionaVariavel(TipoVariavel.CORPO,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				null, Tratamento.TOTAL_BRUTO_DOCUMENTO, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				null, Tratamento.VALOR_PRODUTOS, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO,
				WarehouseManager.IiIIiiiiiiIiiI(""), "", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				null, Tratamento.PERCENTUAL_DESCONTO_SUBTOTAL, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO,
				WarehouseManager.IiIIiiiiiiIiiI(""), "", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				null, Tratamento.TOTAL_DESCONTOS, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO,
				WarehouseManager.IiIIiiiiiiIiiI(""), "", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""), "",
				new ColunaSQL("", null), null, false, false, true);

		// TOTAL_PESO_BRUTO_ITEM and TOTAL_PESO_LIQUIDO_ITEM are different Tratamento values from
		// PESO_BRUTO_TOTAL and PESO_LIQUIDO_TOTAL, which trataValor answers from the fields that
		// inicializaCorpo fills.
		adicionaVariavel(TipoVariavel.CORPO,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				null, Tratamento.TOTAL_PESO_BRUTO_ITEM, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				null, Tratamento.TOTAL_PESO_LIQUIDO_ITEM, false, false, true);

		// DAV_OS-only group of six column variables, registered alongside the ones every type
		// gets.
		if (tipo.equals(TipoDocumentoDAV.DAV_OS)) {
			adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
					WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					WarehouseManager.IiIIiiiiiiIiiI(""),
					new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
					WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					WarehouseManager.IiIIiiiiiiIiiI(""),
					new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
					WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					WarehouseManager.IiIIiiiiiiIiiI(""),
					new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		}
		// INFORMACOES_COMPLEMENTARES and, next, DOCUMENTOS_REFERENCIADOS have no case in
		// trataValor; DAVS_REFERENCIADOS, which does, is a separate Tratamento.
		adicionaVariavel(TipoVariavel.CORPO,
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), Tratamento.INFORMACOES_COMPLEMENTARES,
				false, false, true);

		adicionaVariavel(TipoVariavel.CORPO,
				WarehouseManager.IiIIiiiiiiIiiI(""), "", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				null, Tratamento.DOCUMENTOS_REFERENCIADOS, false, false, true);

		// The two stock-location variables exist only when Funcionalidade.LOCAL_ESTOQUE is active
		// at the moment the instance is built.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
			adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					new ColunaSQL("", null, WarehouseManager.IiIIiiiiiiIiiI("")), null, false, false,
					true);

			adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
					WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					WarehouseManager.IiIIiiiiiiIiiI(""),
					new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null,
							WarehouseManager.IiIIiiiiiiIiiI("")),
					null, false, false, true);
		}

		// extra fields configured for the budget or the order table
		if (tipo.in(new AbstractEnum[] { TipoDocumentoDAV.ORCAMENTO, TipoDocumentoDAV.PEDIDO })) {
			// The table name is a fixed prefix plus a suffix chosen by tipo; only ORCAMENTO and
			// PEDIDO reach this point because of the enclosing check.
			Extras extras = ExtrasCommonRN.getInstance().buscarPorNomeTabela(
					EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + (tipo.equals(TipoDocumentoDAV.ORCAMENTO)
							? WarehouseManager.IiIIiiiiiiIiiI("")
							: EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
			// When no extras are configured for that table, no extra-field variables are added,
			// and the code does not fail.
			if (extras != null) {
				// Slots are numbered 1 to 10 inclusive. The slot index is appended to the bean
				// property name, to the variable's fourth string and to the ColunaSQL name, so
				// slot 3 reads property prefix+3 and maps to column prefix+3.
				for (int i = 1; i <= 10; i++) {
					// The property is read by name through BeanUtil.get and cast to String, so the
					// Extras bean must expose one String property per slot.
					String nome = (String) BeanUtil.get(extras, WarehouseManager.IiIIiiiiiiIiiI("") + i);

					// Empty slots and names containing the marker text are skipped, so gaps are
					// allowed: with slots 1 and 3 named and slot 2 empty, two variables are added,
					// with indices 1 and 3.
					if (!Util.stringNullOrEmpty(nome) && !nome.contains(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))) {
						// The configured name goes in the position where other calls pass a fixed
						// label.
						adicionaVariavel(TipoVariavel.CORPO, nome, "", WarehouseManager.IiIIiiiiiiIiiI(""),
								EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI("") + i,
								new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + i), null, false, false, true);
					}
				}
			}
		}

		// Only with Modulo.R2D2REST active. The second argument is COMANDO_IMPRIMIR_IMG's id plus
		// a suffix, the same pattern the item image variable uses further down.
		if (ModuloManager.getInstance().isAtivo(Modulo.R2D2REST)) {
			adicionaVariavel(TipoVariavel.CORPO,
					WarehouseManager.IiIIiiiiiiIiiI(""),
					ComandoImpressao.COMANDO_IMPRIMIR_IMG.getId() + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					"", WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		}

		// New subdivision. In this group the next call and the ninth use the thirteen-argument
		// overload with the flag pattern false, true, false, true, false, where the others pass
		// false, false, true.
		adicionaSubdivisao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true);
		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, true, false, true, false);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, true, false, true, false);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		// Tratamento.EMAIL closes this group; it has no case in trataValor.
		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, Tratamento.EMAIL, false, false, true);

		// New subdivision with a set of column variables, followed by the person's extra-field
		// loop.
		adicionaSubdivisao(WarehouseManager.IiIIiiiiiiIiiI(""), true);
		adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""),
				new ColunaSQL("", null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")), null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		// RAZAO_SOCIAL_CLIENTE passes true as the middle flag, like DESCRICAO_PRODUTO, PRECO and
		// TOTAL_LIQUIDO among the item variables.
		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				Tratamento.RAZAO_SOCIAL_CLIENTE, false, true, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null,
						new String[] { EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI("") }),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""),
				new ColunaSQL("", null,
						new String[] { EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI("") }),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""),
				new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null,
						new String[] { WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("") }),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, true, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		// extra fields of the person
		Extras extras = ExtrasCommonRN.getInstance().buscarPorNomeTabela(WarehouseManager.IiIIiiiiiiIiiI(""));
		// One variable per person extra-field slot, from 1 to
		// QuantidadeCampoExtra.ENTIDADE.getQuantidade() inclusive. Unlike the budget/order loop
		// above, every slot is registered. getNomeCampoExtra supplies the name from the extras
		// found just before, and the lookup here has no null check.
		for (int i = 1; i <= QuantidadeCampoExtra.ENTIDADE.getQuantidade(); i++) {
			// The slot index is appended to the variable key and to two of the three ColunaSQL
			// parts, so slot i reads column prefix+i.
			adicionaVariavel(TipoVariavel.CORPO, super.getNomeCampoExtra(extras, i), "",
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + i,
					new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI("") + i, EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + i,
							WarehouseManager.IiIIiiiiiiIiiI("")),
					null, false, false, true);
		}

		// Subdivision with four plain column variables, registered for every document type.
		adicionaSubdivisao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true);
		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		// With SEGUNDO_COMISSIONADO active, a separate subdivision with four variables is added.
		// Otherwise neither the marker nor the variables exist, so layouts that refer to them find
		// nothing to bind.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SEGUNDO_COMISSIONADO)) {
			adicionaSubdivisao(WarehouseManager.IiIIiiiiiiIiiI(""), true);
			adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
					WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					WarehouseManager.IiIIiiiiiiIiiI(""),
					new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
					null, false, false, true);

			adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
					WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					WarehouseManager.IiIIiiiiiiIiiI(""),
					new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
					null, false, false, true);

			adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
					WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					WarehouseManager.IiIIiiiiiiIiiI(""),
					new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
					null, false, false, true);

			adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
					WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					WarehouseManager.IiIIiiiiiiIiiI(""),
					new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
					null, false, false, true);
		}

		// The transport, financial and following groups are never registered for DAV_OS documents,
		// whatever features are active.
		if (!tipo.equals(TipoDocumentoDAV.DAV_OS)) {
			// TRANSPORTADORA_DAV gates this group. trataValor's TOTAL_GERAL case checks the same
			// feature to decide whether to subtract freteLocal.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TRANSPORTADORA_DAV)) {
				adicionaSubdivisao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true);
				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL("", null, WarehouseManager.IiIIiiiiiiIiiI("")), null,
						false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL("", null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")), null,
						false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);

				// TIPO_FRETE: trataValor reads the row's int column and turns it into a TipoFrete
				// through EnumUtils.getPorId.
				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI("")),
						Tratamento.TIPO_FRETE, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			}

			// FINANCEIRO_DAV gates six more variables in their own subdivision.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_DAV)) {
				adicionaSubdivisao(WarehouseManager.IiIIiiiiiiIiiI(""), true);
				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			}

			// Excluded for ORCAMENTO as well as DAV_OS. Two subdivisions follow, whose first group
			// is built from three-part ColunaSQL arguments.
			if (!tipo.equals(TipoDocumentoDAV.ORCAMENTO)) {
				adicionaSubdivisao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true);
				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
								WarehouseManager.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
								EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
								WarehouseManager.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
								EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
								WarehouseManager.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
								EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				// This call and the next pass a String[] as the third ColunaSQL argument, and the
				// next one also uses an empty first name.
				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
								new String[] { WarehouseManager.IiIIiiiiiiIiiI(""),
										EventoEncerrarMDFE.IiIIiiiiiiIiiI("") }),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL("", WarehouseManager.IiIIiiiiiiIiiI(""),
								new String[] { EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
										WarehouseManager.IiIIiiiiiiIiiI("") }),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
								EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
								WarehouseManager.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				// Second subdivision of this non-ORCAMENTO block, with two-part columns except for
				// two calls that pass a third part.
				adicionaSubdivisao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true);
				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
						null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL("", null, WarehouseManager.IiIIiiiiiiIiiI("")), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);

				adicionaVariavel(TipoVariavel.CORPO, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			}
		}

		// From here the variables are TipoVariavel.ITEM, until the subdivision near the end goes
		// back to CORPO.
		adicionaSubdivisao(WarehouseManager.IiIIiiiiiiIiiI(""), true);
		adicionaVariavel(TipoVariavel.ITEM, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""),
				new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), null, false, false, true);

		// CODIGO_PRODUTO has no case in trataValor, so the value passes through it unchanged.
		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), "",
				new ColunaSQL("", null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				Tratamento.CODIGO_PRODUTO, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				Tratamento.DESCRICAO_PRODUTO, false, true, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		// NUMERO_SERIE and GRADE_VARIACAO pass tipo.equals(DAV_OS) as the tenth argument, so that
		// flag is true only for DAV_OS layouts; every other item variable fixes it.
		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, Tratamento.NUMERO_SERIE, false,
				tipo.equals(TipoDocumentoDAV.DAV_OS), true);

		// GRADE_VARIACAO is offered only when VariacaoRN reports that the system controls
		// variation.
		if (VariacaoRN.getInstance().isSistemaControlaVariacao()) {
			adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, Tratamento.GRADE_VARIACAO, false,
					tipo.equals(TipoDocumentoDAV.DAV_OS), true);
		}

		// Three variables share Tratamento.INFO_LOTE. In trataValor that case skips the lot lookup
		// whenever isVariavelPosicionada(INFO_LOTE) is true.
		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null,
				Tratamento.INFO_LOTE, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				null, Tratamento.INFO_LOTE, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				null, Tratamento.INFO_LOTE, false, false, true);

		// In trataValor, IMAGEM_PRODUTO replaces the value with image bytes taken from the column,
		// a web download or a local file; the label is prefixed with COMANDO_IMPRIMIR_IMG's id.
		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""),
				ComandoImpressao.COMANDO_IMPRIMIR_IMG.getId() + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				Tratamento.IMAGEM_PRODUTO, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, Tratamento.NCM, false, false, true);

		// The column is a CASE built from Escolha: when the tested column equals 1 the first
		// constant is printed, otherwise the second.
		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(new Escolha(new Caso(
						new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
						new Constante("")),
						new Constante("")),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		// Same pattern, but the test is greater than 0, so any positive value selects the first
		// constant, and 0 or a negative value selects the second.
		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(new Escolha(new Caso(
						new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0),
						new Constante("")),
						new Constante("")),
						EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL("", null, WarehouseManager.IiIIiiiiiiIiiI("")),
				Tratamento.UNIDADE_MEDIDA, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""),
				new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
				null, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				new ColunaSQL("", null), Tratamento.QUANTIDADE, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), Tratamento.QTD_PECA, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""),
				new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), Tratamento.PRECO, false, true, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null,
				Tratamento.PRECO_UNITARIO_LIQUIDO_SEM_IMPOSTOS, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null,
				Tratamento.TOTAL_BRUTO, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, "",
				"", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null), null, false, false, true);

		// TOTAL_LIQUIDO has no column and, like PRECO above, passes true as the middle flag.
		adicionaVariavel(TipoVariavel.ITEM, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""), null, Tratamento.TOTAL_LIQUIDO, false, true, true);

		// The per-item pauta price appears only when Funcionalidade.PAUTA_PRECO_ITEM is active,
		// checked through isPautaPrecoItem.
		if (isPautaPrecoItem()) {
			adicionaVariavel(TipoVariavel.ITEM, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
					WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					WarehouseManager.IiIIiiiiiiIiiI(""),
					new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null), Tratamento.PAUTA_PRECO_ITEM,
					false, false, true);
		}

		// ESTOQUE_PRODUTO takes precedence: when it is active, the column variable is added and
		// the filial-address variable is not, even if ESTOQUE_PRODUTO_FILIAL is also active.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO)) {
			adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
					null, false, false, true);
		} else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO_FILIAL)) {
			adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
					EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, Tratamento.ENDERECO_PRODUTO_FILIAL,
					false, false, true);
		}
		// PESO_BRUTO_ITEM and PESO_LIQUIDO_ITEM are per item; the document totals come from
		// inicializaCorpo.
		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				Tratamento.PESO_BRUTO_ITEM, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null, EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
				Tratamento.PESO_LIQUIDO_ITEM, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), null,
						new String[] { EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI("") }),
				null, false, false, true);

		// Needs both the EXPEDICAO module and a PEDIDO or PREVENDA document; an enterprise licence
		// adds one more variable inside this block.
		if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)
				&& (tipo.equals(TipoDocumentoDAV.PEDIDO) || tipo.equals(TipoDocumentoDAV.PREVENDA))) {
			adicionaVariavel(TipoVariavel.ITEM, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
					WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					WarehouseManager.IiIIiiiiiiIiiI(""),
					null, Tratamento.TIPO_RETIRADA_ENTREGA, false, false, true);

			if (LicencaManager.getInstance().isEnterprise()) {
				adicionaVariavel(TipoVariavel.ITEM, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
						WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
						WarehouseManager.IiIIiiiiiiIiiI(""),
						new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
						null, false, false, true);
			}

		}

		adicionaVariavel(TipoVariavel.ITEM, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
				WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				WarehouseManager.IiIIiiiiiiIiiI(""),
				new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null, WarehouseManager.IiIIiiiiiiIiiI("")),
				null, false, false, true);
		// Unlike the first property read in the constructor, this one takes the filial from
		// Contexto, not from the session argument.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 37)) {
			adicionaVariavel(TipoVariavel.ITEM, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "",
					WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					WarehouseManager.IiIIiiiiiiIiiI(""),
					new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), null),
					null, false, false, true);
		}

		// extra fields of the product
		for (int i = 1; i <= QuantidadeCampoExtra.PRODUTO.getQuantidade(); i++) {
			// One variable per product extra-field slot. Slot i becomes key prefix+i and column
			// prefix+i, without the name lookup the person loop uses.
			adicionaVariavel(TipoVariavel.ITEM,
					WarehouseManager.IiIIiiiiiiIiiI("") + i, "", EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
					WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + i,
					new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI("") + i, null,
							EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
					null, false, false, true);
		}

		// Ten free-text item variables, then a subdivision holding RESUMO_UNIDADES_MEDIDA, then a
		// last subdivision with fifty free-text variables.
		adicionaTextosLivresItem(WarehouseManager.IiIIiiiiiiIiiI(""), 10);
		adicionaSubdivisao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), true);
		adicionaVariavel(TipoVariavel.CORPO, WarehouseManager.IiIIiiiiiiIiiI(""), "",
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""),
				EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
				null, Tratamento.RESUMO_UNIDADES_MEDIDA, false, false, true);
		adicionaSubdivisao(WarehouseManager.IiIIiiiiiiIiiI(""), true);
		adicionaTextosLivres(50);
	}


	/**
	 * The five print types offered. Arrays.asList returns a fixed-size list, so callers cannot add
	 * to it.
	 */
	@Override
	public List<TipoImpressao> getListTiposImpressao() {
		return Arrays.asList(
            TipoImpressao.DEFAULT,
            TipoImpressao.MATRICIAL,
            TipoImpressao.GRAFICO,
            TipoImpressao.IMPRESSORA_NAO_FISCAL,
            TipoImpressao.IREPORT_CONFIGURADO
		);
	}

	@Override
	public boolean isProdutos() {
		return true;
	}

	@Override
	public int getNumeroMinimoLinhasDocumento() {
		return 33;
	}

	/**
	 * Builds the header query for one DAV. Only ids[0] is used, so calling with no ids throws
	 * ArrayIndexOutOfBoundsException. Five plain columns are followed by two correlated
	 * subqueries. Each sums a column over rows linked to the outer row and leaves out rows flagged
	 * 1 and KIT_PAI rows, so kit parents never count toward these sums, even when imprimirKitPai
	 * is set.
	 */
	@Override
	public USelect getUSelectCorpo(Long... ids) {
        USelect select = new USelect(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI("")));
        select.add(new Condicao("", Operador.IGUAL, ids[0]));
        
        USelect subqueryKit = new USelect(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""));
        subqueryKit.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        subqueryKit.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI("")));
        subqueryKit.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        // new Object[0] selects the varargs overload with no extra arguments.
        subqueryKit.add(new ColunaSQL(Funcao.SUM, WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), new Object[0]));
        // IGUAL_REFERENCIA_EXTERNA ties the inner row to the outer query's row, which makes this a
        // correlated subquery evaluated for each header row.
        subqueryKit.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        subqueryKit.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
        // The KIT_PAI id is unboxed with intValue so it is compared as a plain int, just as the
        // flag above is compared with 1.
        subqueryKit.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
        // The subquery is embedded as a column, so its sum arrives alongside the header columns in
        // the same row.
        select.add(new ColunaSQL(subqueryKit));
        
        // Built with exactly the same calls and filters as subqueryKit, including the KIT_PAI
        // exclusion.
        USelect subqueryItem = new USelect(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""));
        subqueryItem.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        subqueryItem.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI("")));
        subqueryItem.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        subqueryItem.add(new ColunaSQL(Funcao.SUM, WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), new Object[0]));
        subqueryItem.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        subqueryItem.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
        subqueryItem.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
        select.add(new ColunaSQL(subqueryItem));
	
		return select;

	}

	/**
	 * Item query for one DAV: many columns, some with table qualifiers or alias arrays, filtered
	 * to the DAV id and to rows whose flag is not 1.
	 */
	@Override
	public USelect getUSelectItem(Long id) {
	    USelect select = new USelect(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
	    select.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI("")));
	    select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
	    select.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI("")));
	    select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
	    select.add(new ColunaSQL("", WarehouseManager.IiIIiiiiiiIiiI("")));
	    select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
	    select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI("")));
	    select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
	    select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI("")));
	    select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
	    select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI("")));
	    select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
	    select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), new String[]{WarehouseManager.IiIIiiiiiiIiiI("")}));
	    select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), new String[]{WarehouseManager.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), new String[]{EventoEncerrarMDFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
        select.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
        
        // When imprimirKitPai is false, KIT_PAI rows are dropped, leaving components and ordinary
        // items. When it is true, parents stay in, and trataValor prefixes components and zeroes
        // their gross totals.
        if(!imprimirKitPai){
            select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
        }
        
        // A single ordering column, added after every condition, fixes the sequence of item lines.
        select.add(new Ordem(WarehouseManager.IiIIiiiiiiIiiI("")));

		return select;
	}


    /**
     * Reworks one variable's raw value by its Tratamento, reading extra columns from the current
     * row of sql. A Tratamento with no case here returns valor unchanged, and a null
     * getTratamento() makes the switch throw NullPointerException. Several cases cast valor to
     * BigDecimal, Long or String, so the column behind the variable must have that type or a
     * ClassCastException follows.
     */
    @Override
    public Object trataValor(Sessao sessao, VariavelLayout variavelLayout, Object valor, Sql sql) {
        Object novoValor = valor;
        switch (variavelLayout.getTratamento()) {
            case DECIMAIS_CUSTO:
                int decimaisCusto = sql.getInt(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                // Sem casas decimais configuradas, usa duas
                if (decimaisCusto == 0) {
                    decimaisCusto = 2;
                }
                // Rounding mode 6 is BigDecimal.ROUND_HALF_EVEN. Example: 1.23456 with 3 decimals
                // gives 1.235; with the column at 0, the fallback to 2 gives 1.23.
                novoValor = ((BigDecimal) valor).setScale(decimaisCusto, 6);
                break;
            // Same rounding as the custo case but with no zero fallback: with 0 decimals, 2.5
            // becomes 2 and 3.5 becomes 4 under HALF_EVEN.
            case DECIMAIS_VALOR:
                novoValor = ((BigDecimal) valor).setScale(sql.getInt(WarehouseManager.IiIIiiiiiiIiiI("")),
                        RoundingMode.HALF_EVEN);
                break;
            case DECIMAIS_QUANTIDADE:
                // valor must be a Long. It is widened to BigDecimal and scaled, so 5 with 3
                // decimals becomes 5.000.
                novoValor = new BigDecimal((Long) valor).setScale(sql.getInt(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
                        RoundingMode.HALF_EVEN);
                // A null or zero result falls back to another BigDecimal column, scaled by a
                // different decimals column, so a zero Long is replaced whenever the fallback has
                // a value.
                if (Util.bigDecimalNullOrZero((BigDecimal) novoValor)) {
                    novoValor = sql.getBigDecimal("").setScale(sql.getInt(WarehouseManager.IiIIiiiiiiIiiI("")),
                            RoundingMode.HALF_EVEN);
                }
                break;
            // Hands the unit text, a BigDecimal column and an int column of the row to
            // Util.getUnidadeMedidaEmbalagem.
            case UNIDADE_MEDIDA_PADRAO_EMBALAGEM:
                novoValor = Util.getUnidadeMedidaEmbalagem((String) valor,
                        sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
                        sql.getInt(WarehouseManager.IiIIiiiiiiIiiI("")));
                break;
            // Changes the value only when imprimirKitPai is set and the row's kit type equals
            // KIT_COMPONENTE. 3>>2 is 0, so the prefix goes at the start and valor follows it.
            case ADICIONAR_DIAMENTE_ITEM_COMPONENTE:
                if (imprimirKitPai && TipoKit.KIT_COMPONENTE.getId().equals(sql.getInt(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")))) {
                    novoValor = new StringBuilder().insert(3>>2, WarehouseManager.IiIIiiiiiiIiiI("")).append(valor).toString();
                }
                break;
            // Hands the lot text over to DavItemLoteCommonRN with the item id, the
            // TipoExibicaoLoteVendas property and the variable's code; 0x3ff7&0x43fa evaluates to
            // 1010.
            case INFO_LOTE_VENDA:
                novoValor = DavItemLoteCommonRN.getInstance().buscarDadoLoteParaImpressao(sql.getLong(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
                    (TipoExibicaoLoteVendas) PropriedadeRN.getInstance().getPropriedadeEnum(sessao.getFilial(), 0x3ff7&0x43fa),
                        variavelLayout.getCodigo());
                break;
            case INFO_LOTE:
                // Lot data is fetched only when isVariavelPosicionada(INFO_LOTE) is false.
                // 0x73fe&0xff3 also evaluates to 1010, the same property the INFO_LOTE_VENDA case
                // reads, and any text found is appended after a space.
                String infoLoteVendas = isVariavelPosicionada(Tratamento.INFO_LOTE)
                        ? ""
                        : DavItemLoteCommonRN
                                .getInstance()
                                .buscarDadosParaImpressao(sql.getLong(WarehouseManager.IiIIiiiiiiIiiI("")),
                                        (TipoExibicaoLoteVendas) PropriedadeRN.getInstance().getPropriedadeEnum(sessao.getFilial(), 0x73fe&0xff3));
                if (!Util.stringNullOrEmpty(infoLoteVendas)) {
                    novoValor = novoValor + " " + infoLoteVendas;
                }
                // The complement is added only when it is non-empty, the value is not null and the
                // variable's command does not contain the marker text.
                String complementoLote = sql.getString(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                if (!Util.stringNullOrEmpty(complementoLote) && novoValor != null && !variavelLayout.getComando().contains(WarehouseManager.IiIIiiiiiiIiiI(""))) {
                    int tamanho;
                    String valorTamanho;
                    // The width is cut out of the mask. With the marker present it is the text
                    // from index 1 (-(-1)) up to the marker; without it, the text from index 1
                    // (2^3 is 1) to the end.
                    if (variavelLayout.getMascara().contains(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))) {
                        valorTamanho = variavelLayout.getMascara().substring(-(-1), variavelLayout.getMascara().indexOf(WarehouseManager.IiIIiiiiiiIiiI("")));
                    } else {
                        valorTamanho = variavelLayout.getMascara().substring(2^3);
                    }
                    // Util.string2int turns the extracted text into the target width used for
                    // padding below.
                    tamanho = Util.string2int(valorTamanho);
                    
                    // Completa com espaços até o tamanho da máscara antes do complemento
                    if (novoValor.toString().length() <= tamanho && variavelLayout.getMascara().contains(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))) {
                        // Example: value "ABC" and width 6 give "ABC", a space, three padding
                        // spaces (6 - 3) and then the complement, so the complements start at the
                        // same column. Longer values, or masks without the marker, get a single
                        // space.
                        novoValor = novoValor + " " + Util.replicate(" ", tamanho - novoValor.toString().length()) + complementoLote;
                    } else {
                        novoValor = novoValor + " " + complementoLote;
                    }
                }
                BigDecimal qtdPorEmbalagem;
                // Packaging details are appended only when filial property 0x673f&0x19fe (318) is
                // true and the qtdPorEmbalagem column is positive. Because the assignment sits
                // inside the condition, that column is read only when the property holds.
                if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 0x673f&0x19fe)
                        && (qtdPorEmbalagem = sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI(""))).compareTo(BigDecimal.ZERO) > 0) {
                    BigDecimal pesoBrutoUnitario = sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                    BigDecimal pesoLiquidoUnitario = sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI(""));
                    BigDecimal quantidadeEmbalagem = sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                    // Each of the three parts is appended with its own separator and only when
                    // greater than zero; for example, a pesoLiquidoUnitario of 0 is omitted while
                    // pesoBrutoUnitario still prints.
                    if (quantidadeEmbalagem.compareTo(BigDecimal.ZERO) > 0) {
                        novoValor = novoValor + WarehouseManager.IiIIiiiiiiIiiI("") + quantidadeEmbalagem;
                    }
                    if (pesoBrutoUnitario.compareTo(BigDecimal.ZERO) > 0) {
                        novoValor = novoValor + EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + pesoBrutoUnitario;
                    }
                    if (pesoLiquidoUnitario.compareTo(BigDecimal.ZERO) > 0) {
                        novoValor = novoValor + WarehouseManager.IiIIiiiiiiIiiI("") + pesoLiquidoUnitario;
                    }
                }
                // Same component prefix as ADICIONAR_DIAMENTE_ITEM_COMPONENTE (3&4 is 0). It is
                // applied last, so it comes before the lot, complement and packaging text.
                if (imprimirKitPai && TipoKit.KIT_COMPONENTE.getId().equals(sql.getInt(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")))) {
                    novoValor = new StringBuilder().insert(3&4, WarehouseManager.IiIIiiiiiiIiiI("")).append(novoValor).toString();
                }
                break;
            // VariacaoRN.stringToMap turns the item's variation string into integer key/value
            // pairs. Each key is looked up as an order for the item's product, and each variation
            // found appends its description, a separator, the value and another separator.
            case DAV_ITEM_VARIACAO:
                StringBuilder descricaoVariacoes = new StringBuilder();
                for (Map.Entry<Integer, Integer> variacao : VariacaoRN.getInstance().stringToMap(sql.getString(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))).entrySet()) {
                    // The last argument, (4^5)!=0, is always true.
                    Variacao variacaoObj = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(sql.getLong(WarehouseManager.IiIIiiiiiiIiiI("")),
                            TipoVariacao.TIPO_VARIACAO.getId(), variacao.getKey(), null, (4^5)!=0);
                    // Keys with no matching Variacao are skipped, and an empty map gives an empty
                    // string.
                    if (variacaoObj != null) {
                        descricaoVariacoes.append(variacaoObj.getDescricao() + EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + variacao.getValue() + WarehouseManager.IiIIiiiiiiIiiI(""));
                    }
                }
                novoValor = descricaoVariacoes.toString();
                break;
            // custoTotal comes first from the row and valorTotal second; the result is valorTotal
            // divided by custoTotal.
            case DAVITEM_VALOR_MEDIO:
                BigDecimal custoTotal = sql.getBigDecimal("");
                BigDecimal valorTotal = sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                int decimaisVMC = sql.getInt(WarehouseManager.IiIIiiiiiiIiiI(""));
                // When custoTotal is zero the result is ZERO and no division happens. Otherwise
                // the division is at scale 10 (0x3b&0x4e) with HALF_EVEN, then rescaled with mode
                // 6 (0x3f&0x46), which is also HALF_EVEN. Example: 150 / 100 = 1.5000000000, shown
                // as 1.50 with 2 decimals.
                novoValor = custoTotal.compareTo(BigDecimal.ZERO)==0
                        ? BigDecimal.ZERO
                                : valorTotal.divide(custoTotal, 0x3b&0x4e, RoundingMode.HALF_EVEN).setScale(decimaisVMC, 0x3f&0x46);
                break;
            // The && binds before ?:, so a KIT_COMPONENTE row prints zero only when imprimirKitPai
            // is set. Otherwise three columns are read at scale 2 (-(-2), 1^3 and 5>>1 are all 2)
            // and summed, e.g. 10.00 + 1.50 + 0.25 = 11.75.
            case VALOR_TOTAL_BRUTO:
                novoValor = (sql.getInt(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")) == TipoKit.KIT_COMPONENTE.getId() && imprimirKitPai
                        ? BigDecimal.ZERO
                        : sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI(""), -(-2)).
                                add(sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 1^3)).
                                add(sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI(""), 5>>1)));
                break;
                
            case VALOR_TOTAL_BRUTO2:
                // Two zero cases, tested in order: a KIT_COMPONENTE row with imprimirKitPai set,
                // then any row whose other int column equals 1 (2^3 is 1). Otherwise two columns
                // at scale 2 are summed.
                novoValor = (sql.getInt(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")) == TipoKit.KIT_COMPONENTE.getId()
                        && imprimirKitPai
                        ? BigDecimal.ZERO
                        : sql.getInt(WarehouseManager.IiIIiiiiiiIiiI("")) == (2^3)
                                ? BigDecimal.ZERO
                                : sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), -(-2)).
                                        add(sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI(""), 1^3)));
                break;
            case DATA_HORA_ATUAL:
                novoValor = DataHoraFactory.getDataHora();
                break;
            case DATA_ATUAL:
                novoValor = DataHoraFactory.getData();
                break;
            // DavRN receives the DAV id column and returns the referenced DAVs.
            case DAVS_REFERENCIADOS:
                novoValor = DavRN.getInstance().getDavsReferenciados(sql.getLong(""));
                break;
            case ICMS_ST:
                novoValor = sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
                        .add(sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI("")));
                break;
            case DAV_NUMERO_COMPLETO:
                // valor must be the DAV code as a Long; DavRN formats it.
                novoValor = DavRN.getInstance().getCodigoDavFormatado((Long) valor);
                break;
            // Returns the text built by inicializaCorpo, which is null if that has not yet run on
            // this instance.
            case RESUMO_POR_UNIDADE:
                novoValor = resumoPorUnidades;
                break;
            // Ignores valor and the row: the e-mail comes from CaixaEmailRN for the Contexto user
            // and the session's filial.
            case USUARIO_PAI:
                novoValor = CaixaEmailRN.getInstance().getEmailPadrao(Contexto.getInstance().getUsuario(), sessao.getFilial());
                break;
            // The first column is printed unless it is empty, in which case the second column is
            // printed.
            case OBSERVACAO_CORPO_IMPRESSAO:
                novoValor = sql.getString(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).isEmpty()
                        ? sql.getString(WarehouseManager.IiIIiiiiiiIiiI(""))
                        : sql.getString(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                break;
            // Unlike TIPO_RETIRADA_ENTREGA_ITEM, the enum itself becomes the value, not its
            // description.
            case TIPO_FRETE:
                novoValor = EnumUtils.getPorId(TipoFrete.class, sql.getInt(WarehouseManager.IiIIiiiiiiIiiI("")));
                break;
            // Both pauta cases go through the inherited getDescricaoPautaPreco and differ only in
            // the column name passed.
            case PAUTA_PRECO_PRODUTO:
                novoValor = getDescricaoPautaPreco(sessao, sql, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                break;
            case PAUTA_PRECO_SERVICO:
                novoValor = getDescricaoPautaPreco(sessao, sql, WarehouseManager.IiIIiiiiiiIiiI(""));
                break;
            // The fallback column is used only when valor is null or empty; otherwise valor stays.
            case PRODUTO_DESCRICAO_COMPLEMENTAR:
                if (Util.stringNullOrEmpty((String) valor)) {
                    novoValor = sql.getString(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                }
                break;
            // freteLocal is subtracted only when TRANSPORTADORA_DAV is active. Example: 100 + 10 +
            // 5 with freteLocal 5 gives 110; with the feature off nothing is subtracted and the
            // result is 115.
            case TOTAL_GERAL:
                BigDecimal freteLocal = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TRANSPORTADORA_DAV)
                        ? sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI(""))
                        : BigDecimal.ZERO;
                novoValor = sql.getBigDecimal("").
                        add(sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))).
                                add(sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI(""))).
                                        subtract(freteLocal);
                break;
            // Sum of two BigDecimal columns of the row.
            case QTD_VALOR_DAVITEM:
                novoValor = sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).
                        add(sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI("")));
                break;
            // Maps the int column to TipoRetiradaEntregaItem. An unknown id prints an empty string
            // instead of null.
            case TIPO_RETIRADA_ENTREGA_ITEM:
                TipoRetiradaEntregaItem tipoRetiradaEntregaItem = EnumUtils
                        .getPorId(TipoRetiradaEntregaItem.class, sql.getInt(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
                novoValor = tipoRetiradaEntregaItem != null ? tipoRetiradaEntregaItem.getDescricao() : "";
                break;
            // valor is left unchanged when the negotiated discount is null or zero. Otherwise the
            // DAV's items are reloaded, getTotalBruto is summed over the eligible ones, and the
            // discount and that sum go to Util.percentual.
            case DESCONTO_VALOR_NEGOCIADO:
                BigDecimal descontoNegociado = sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI(""));
                if (!Util.bigDecimalNullOrZero(descontoNegociado)) {
                    BigDecimal totalDescontoSobreItens = BigDecimal.ZERO;
                    List<DavItem> itens = DavItemRN.getInstance().buscarListaPorIdDav(sql.getLong(""));
                    for (DavItem davItem : itens) {
                        // Cancelled items, items whose brinde is not 0, and KIT_COMPONENTE items
                        // never add to the base.
                        if (davItem.isCancelado() || davItem.getBrinde() != 0) {
                            continue;
                        }
                        if (TipoKit.KIT_COMPONENTE.getId().equals(davItem.getTipoKit())) {
                            continue;
                        }
                        // Only items that DescontoRN allows to be discounted and whose own
                        // desconto is exactly zero count. Example: items of 100 and 50 with no own
                        // discount and one of 30 with a discount give a base of 150.
                        if (DescontoRN.getInstance().isItemPermiteDesconto(sessao.getFilial(), davItem, null)) {
                            if (davItem.getDesconto().compareTo(BigDecimal.ZERO)==0) {
                                totalDescontoSobreItens = totalDescontoSobreItens.add(davItem.getTotalBruto());
                            }
                        }
                    }
                    // When no item qualifies, the base passed to Util.percentual is zero.
                    novoValor = Util.percentual(descontoNegociado, totalDescontoSobreItens);
                }
                break;
            // Serial numbers are fetched for the item id together with a second, string column.
            case NUMERO_SERIES_PRODUTO:
                novoValor = DavItemSerieCommonRN.getInstance().buscarNumerosSerieParaImpressao(sql.getLong(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")),
                        sql.getString(WarehouseManager.IiIIiiiiiiIiiI("")));
                break;
            // Product of three BigDecimal columns, e.g. 2 × 3 × 1.5 = 9.0; the product case below
            // multiplies the same way.
            case DAVITEM_REFERENCIA_SERVICO:
                novoValor = sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
                        .multiply(sql.getBigDecimal("")).multiply(sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI("")));
                break;
            case DAVITEM_REFERENCIA_PRODUTO:
                novoValor = sql.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).multiply(sql.getBigDecimal("")).multiply(sql.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI("")));
                break;
            // Both weight totals return the fields that inicializaCorpo fills, so they are null
            // until it has run.
            case PESO_BRUTO_TOTAL:
                novoValor = totalPesoBruto;
                break;
            case PESO_LIQUIDO_TOTAL:
                novoValor = totalPesoLiquido;
                break;
            // Looks up the stock configuration for the session's filial id and the row's product
            // column, and prints its endereco.
            case DAVITEM_ENDERECO_ESTOQUE:
                novoValor = ComplementoProdutoFilialRN.getInstance()
                        .buscarConfiguracaoEstoque(sessao.getIdFilial(), sql.getLong(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")))
                        .getEndereco();
                break;
            // Starts from the stored bytes. On the web, when getTrataImagemWeb() returns a
            // handler, the image is downloaded from the path column and replaces those bytes;
            // without a handler the stored bytes are kept.
            case IMAGEM_PRODUTO:
                byte[] bytesImagem = sql.getBytes(WarehouseManager.IiIIiiiiiiIiiI(""));
                if (UnicoSistema.isWeb()) {
                    String caminhoImagem = sql.getString(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                    try {
                        if (getTrataImagemWeb() != null) {
                            bytesImagem = getTrataImagemWeb().downloadImagem(caminhoImagem);
                        }
                    } catch (UnicoMensagemUsuarioException ex) {
                        // The user-message exception is rethrown as UnicoException with its
                        // original error code.
                        throw new UnicoException(ex.getCodigoErro(), ex);
                    }
                } else if (bytesImagem == null || bytesImagem.length == 0) {
                    // Outside the web, a missing or empty byte array falls back to a local file
                    // named by another path column. The file is read only when the path is
                    // non-empty and the file exists; otherwise the value stays null or empty.
                    String caminhoImagem = sql.getString(WarehouseManager.IiIIiiiiiiIiiI(""));
                    if (!Util.stringNullOrEmpty(caminhoImagem)) {
                        File fileImagem = new File(caminhoImagem);
                        if (fileImagem.exists()) {
                            try {
                                bytesImagem = Util.file2ByteArray(fileImagem);
                            } catch (UnicoMensagemUsuarioException ex) {
                                // A read failure becomes UnicoException with a fixed message
                                // instead of the original error code.
                                throw new UnicoException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), ex);
                            }
                        }
                    }
                }
                novoValor = bytesImagem;
                break;
            // Removes every \r, splits on \n and joins the lines again with \r\n between them.
            case TEXTO_DADOS_ADICIONAIS:
                String obsNota = sql.getString(WarehouseManager.IiIIiiiiiiIiiI(""));
                StringBuilder txtDadosAdiconais = new StringBuilder();
                String[] nota;
                if (!Util.stringNullOrEmpty(obsNota) && !Util.arrayNullOrEmpty((nota = obsNota.replaceAll("\r", "").split("\n")))) {
                    int tam = nota.length;
                    // i starts at 0 (3^3) and grows before each test, so after the last line i
                    // equals tam and no break follows. Example: "a\r\nb" gives lines a and b; i=1
                    // < 2 appends "a\r\n", then i=2 appends "b".
                    int i = 3^3;
                    // Junta as linhas com CRLF, sem quebra após a última
                    for (String linhaObs : nota) {
                        i++;
                        txtDadosAdiconais.append(linhaObs + (i < tam
                                ? "\r\n"
                                : ""));
                    }
                }
                // Null or empty input gives an empty string.
                novoValor = txtDadosAdiconais.toString();
                break;
        }
        return novoValor;
    }


	/**
	 * Computes per-document values from two queries keyed on the DAV id in sqlPrincipal:
	 * resumoPorUnidades from a grouped sum, and totalPesoBruto and totalPesoLiquido from a
	 * row-by-row sum of products. All three fields are reset here, so a call for another DAV
	 * replaces the earlier totals instead of adding to them.
	 */
	@Override
	public void inicializaCorpo(Layout lay, Sql sqlPrincipal) {

		Sql sqlTotalUnidades = null;
		Sql sqlTotalPeso = null;

		// Grouped query: one result row per combination of the three grouping columns, carrying a
		// SUM and the decimals columns used to format it.
		USelect select = new USelect(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		select.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", WarehouseManager.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Funcao.SUM, "", ""));

		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				sqlPrincipal.getLong("")));
		// Rows flagged 1 are left out, the same filter the item query applies; the weight query
		// below does the same.
		select.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));

		select.add(new Agrupamento(""));
		select.add(new Agrupamento(""));
		select.add(new Agrupamento(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));

		// The query is run and read to the end before the weight query is built, and each Sql is
		// closed after its loop.
		sqlTotalUnidades = new Sql(select);
		sqlTotalUnidades.executaQuery();

		// Reset before the loop so no text from an earlier DAV remains. It stays empty when the
		// query returns no rows.
		this.resumoPorUnidades = "";

		while (sqlTotalUnidades.next()) {

			// The separator goes only between entries, never before the first.
			if (!this.resumoPorUnidades.isEmpty()) {
				this.resumoPorUnidades = this.resumoPorUnidades + WarehouseManager.IiIIiiiiiiIiiI("");
			}

			this.resumoPorUnidades = this.resumoPorUnidades + sqlTotalUnidades.getString("") + EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
			// The sum is read at the scale from one decimals column and formatted with the mask
			// for another, so each unit keeps its own precision. Example: two grouped rows give
			// unit, label and formatted sum for the first, the separator, then the same for the
			// second.
			this.resumoPorUnidades = this.resumoPorUnidades
					+ Util.bigDecimal2String(sqlTotalUnidades.getBigDecimal("",
							sqlTotalUnidades.getInt(WarehouseManager.IiIIiiiiiiIiiI(""))), Util
							.getMascaraQuantidade(sqlTotalUnidades.getInt(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))));
		}

		sqlTotalUnidades.close();

		// Both weight totals restart at zero, so repeated calls do not accumulate.
		this.totalPesoBruto = BigDecimal.ZERO;
		this.totalPesoLiquido = BigDecimal.ZERO;

		// Weight query over the same DAV id with the same flag filter, returning the raw rows
		// without grouping.
		select = new USelect(WarehouseManager.IiIIiiiiiiIiiI(""));
		select.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				sqlPrincipal.getLong("")));
		select.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));

		sqlTotalPeso = new Sql(select);
		sqlTotalPeso.executaQuery();

		while (sqlTotalPeso.next()) {

			// Each row adds the product of three columns to each total, e.g. a row with 2, 3 and
			// 1.5 adds 9.0 to totalPesoBruto.
			this.totalPesoBruto = this.totalPesoBruto.add(sqlTotalPeso.getBigDecimal("")
					.multiply(sqlTotalPeso.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI("")))
					.multiply(sqlTotalPeso.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")))

			);

			this.totalPesoLiquido = this.totalPesoLiquido.add(sqlTotalPeso.getBigDecimal("")
					.multiply(sqlTotalPeso.getBigDecimal(WarehouseManager.IiIIiiiiiiIiiI("")))
					.multiply(sqlTotalPeso.getBigDecimal(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))));

		}

		sqlTotalPeso.close();
	}

	/**
	 * Default PDF path. It loads the DAV by the id in sqlPrincipal and merges DavRN's parameters,
	 * including resumoPorUnidades, into the inherited Jasper parameter map; putAll overwrites any
	 * keys already there. It then renders arquivoDefault with the item list, forwarding vezes
	 * unchanged.
	 */
	@Override
	public ByteArrayOutputStream executaRelatorioDefault(Sessao sessao, Sql sqlPrincipal, int vezes, Layout layout)
			throws UnicoMensagemUsuarioException {

		// The DAV is loaded again by id, so the report uses what DavRN returns, not the rows
		// already read into sqlPrincipal.
		Dav dav = DavRN.getInstance().buscarPorId(sqlPrincipal.getLong(""));

		super.getParametrosJasper().putAll(
				DavRN.getInstance().getParametrosImpressaoDav(sessao, dav, this.resumoPorUnidades));

		// Items come from DavRN as a raw List and are handed to the report as its data source.
		List itens = DavRN.getInstance().getItensDavParaImpressao(sessao, dav);

		return Util.executaRelatorioEmPDF(this.arquivoDefault, super.getParametrosJasper(), itens, vezes);
	}

	/**
	 * Correlated subquery that sums one column over rows tied to the outer row. Rows flagged 1 and
	 * KIT_PAI rows are left out, so a kit counts only through its components.
	 */
	private ColunaSQL getColunaSQLQuantidadeTotalItens() {
		USelect inner = new USelect(WarehouseManager.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
		inner.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI("")));
		inner.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		inner.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI("")));
		inner.add(new ColunaSQL(Funcao.SUM, "", EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));

		// IGUAL_REFERENCIA_EXTERNA with an empty value links the inner rows to the current row of
		// the outer query.
		inner.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		inner.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
		inner.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));

		return new ColunaSQL(inner);
	}

	/**
	 * Same shape and filters as getColunaSQLQuantidadeTotalItens, with different table roles and
	 * summed column.
	 */
	private ColunaSQL getColunaSQLTotalBrutoItens() {

		USelect inner = new USelect(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), WarehouseManager.IiIIiiiiiiIiiI(""));
		inner.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		inner.add(new Referencia(WarehouseManager.IiIIiiiiiiIiiI("")));
		inner.add(new Referencia(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
		inner.add(new ColunaSQL(Funcao.SUM, "", WarehouseManager.IiIIiiiiiiIiiI("")));

		inner.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
		inner.add(new Condicao(WarehouseManager.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
		inner.add(new Condicao(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));

		return new ColunaSQL(inner);
	}

	/**
	 * Reads the feature flag on every call; the constructor checks it once to decide whether to
	 * register the item pauta variable.
	 */
	private boolean isPautaPrecoItem() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM);
	}

	// Gives access to the inherited Jasper parameters, bypassing any override.
	private Map super$getParametrosJasper() {
		return super.getParametrosJasper();
	}
}
