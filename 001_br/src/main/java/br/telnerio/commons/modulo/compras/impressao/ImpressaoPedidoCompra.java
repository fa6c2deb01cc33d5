/*
 * Declares a configurable print layout for a purchase order, plus the queries and value handling
 * behind it. The constructor declares body (CORPO) and per-item (ITEM) variables in a fixed order,
 * separated by subdivision calls. Some groups are added only when the tax feature, variation
 * control or a filial property is on. getUSelectCorpo and getUSelectItem build the header and item
 * queries from a document id, and trataValor reshapes single values according to the Tratamento
 * given to each variable. inicializaCorpo stores a grouped summary in resumoPorUnidades, which
 * trataValor returns for RESUMO_UNIDADES_MEDIDA, so it must run before that value is resolved.
 */
package br.telnerio.commons.modulo.compras.impressao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.ComandoImpressao;
import br.telnerio.commons.core.impressao.ImpressaoDocumentoConfigurado;
import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.impressao.TipoVariavel;
import br.telnerio.commons.core.impressao.Tratamento;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Constante;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.VariavelLayout;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.ExtrasCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProdutoREST;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Overrides the hooks of ImpressaoDocumentoConfigurado with purchase-order specifics: the variable
 * declarations, the supported print types, the two queries, value treatment and the per-unit
 * summary.
 */
public class ImpressaoPedidoCompra extends ImpressaoDocumentoConfigurado {

	/**
	 * Shared state between inicializaCorpo, which writes it, and trataValor, which reads it for
	 * RESUMO_UNIDADES_MEDIDA. It is null until inicializaCorpo first runs, and each later run
	 * replaces it, so it only reflects the last document whose body was initialised on this
	 * instance.
	 */
	private String resumoPorUnidades;

	/**
	 * The layout is settled once, here. The tax feature, variation control and filial property 37
	 * are read only during construction, so later changes to them do not add or remove variables
	 * on an instance that already exists.
	 */
	public ImpressaoPedidoCompra(Sessao sessao) {
		// The session goes only to the superclass; this class keeps no reference of its own.
		super(sessao);

		// First of eight subdivision calls in the constructor. Each run of adicionaVariavel calls
		// between two subdivision calls is declared in that stretch, so moving a declaration
		// across a subdivision call changes the group it is declared in.
		adicionaSubdivisao(ConversorProdutoREST.textoConversor(""), true);

		// Every declaration passes, in order: the variable kind, five text arguments, a ColunaSQL,
		// an optional Tratamento and three booleans. Most pass null as Tratamento, so trataValor
		// leaves their values as read.
		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "",
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				"", new ColunaSQL("", null), null, false,
				false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "",
				GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""),
				new ColunaSQL(ConversorProdutoREST.textoConversor(""), null, GnreLoteProcessado.textoGnre("")), null, false,
				false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "",
				"", GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""), new ColunaSQL(GnreLoteProcessado.textoGnre(""), null), null, false, false,
				true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "",
				"", GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""), new ColunaSQL(GnreLoteProcessado.textoGnre(""), null), null, false, false,
				true);
		// Tax-related body variables hinge on CALCULAR_IMPOSTOS_PEDIDO_COMPRA. When the feature is
		// active, five variables are declared in this branch; when it is not, the else branch
		// declares a single column-backed variable instead.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_COMPRA)) {
			adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "",
					GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
					GnreLoteProcessado.textoGnre(""),
					new ColunaSQL("", ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre("")), null, false,
					false, true);
			adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "",
					"",
					GnreLoteProcessado.textoGnre(""),
					ConversorProdutoREST.textoConversor(""), new ColunaSQL(GnreLoteProcessado.textoGnre(""), null), null,
					false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "",
					GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
					GnreLoteProcessado.textoGnre(""),
					new ColunaSQL(ConversorProdutoREST.textoConversor(""),
							GnreLoteProcessado.textoGnre("")),
					null, false,
					false, true);
			adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "",
					GnreLoteProcessado.textoGnre(""),
					ConversorProdutoREST.textoConversor(""),
					GnreLoteProcessado.textoGnre(""),
					new ColunaSQL(ConversorProdutoREST.textoConversor(""),
							GnreLoteProcessado.textoGnre("")),
					null, false,
					false, true);
			// No column is given here, so the value comes from trataValor's
			// TOTAL_BRUTO_DOCUMENTO_SEM_IMPOSTOS case: one column minus two others, for example
			// 1000 - 150 - 50 = 800. That case checks the tax feature again and leaves the value
			// untouched if it is off.
			adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "",
					"", GnreLoteProcessado.textoGnre(""),
					ConversorProdutoREST.textoConversor(""),
					null, Tratamento.TOTAL_BRUTO_DOCUMENTO_SEM_IMPOSTOS, false, false, true);
		} else {
			// The only variable of this group when the tax feature is off. It reads one plain
			// column and has no Tratamento, so trataValor passes its value through.
			adicionaVariavel(TipoVariavel.CORPO, "", "",
					"", GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
					new ColunaSQL(GnreLoteProcessado.textoGnre(""), null), null, false, false, true);
		}
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "", GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""),
				new ColunaSQL(ConversorProdutoREST.textoConversor(""), null), null, false, false, true);

		// Extra fields come from the Extras record found by table name. A null result skips the
		// whole loop, and the layout then simply has no extra variables.
		Extras extras = ExtrasCommonRN.getInstance().buscarPorNomeTabela(GnreLoteProcessado.textoGnre(""));
		if (extras != null) {
			// Slots 1 through 10 inclusive are probed. The property name and the column name both
			// end in the slot number, which ties each label to its column: slot 3 reads the
			// property whose name ends in 3 and binds it to the column whose name ends in 3.
			for (int i = 1; i <= 10; ++i) {
				// The cast requires each slot property to hold a String or null; any other type
				// would fail here with a ClassCastException.
				String strExtra = (String) BeanUtil.get(extras, ConversorProdutoREST.textoConversor("") + i);
				// A slot is declared only when its label is non-empty and does not contain a given
				// marker text. Empty or marked slots leave no variable behind, and the label
				// itself becomes the variable's first argument.
				if (!Util.stringNullOrEmpty(strExtra) && !strExtra.contains(GnreLoteProcessado.textoGnre(""))) {
					adicionaVariavel(TipoVariavel.CORPO, strExtra, "", ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
							ConversorProdutoREST.textoConversor("") + i, new ColunaSQL(GnreLoteProcessado.textoGnre("") + i), null, false, false, true);
				}
			}
		}

		adicionaSubdivisao(ConversorProdutoREST.textoConversor(""), true);

		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "", ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null, ConversorProdutoREST.textoConversor("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "", ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null, ConversorProdutoREST.textoConversor("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "", ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null, ConversorProdutoREST.textoConversor("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "", ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null, ConversorProdutoREST.textoConversor("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "", ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null, ConversorProdutoREST.textoConversor("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "", ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null,
						ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre("")),
				null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "",
				GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				new ColunaSQL("", null, ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "",
				GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				new ColunaSQL(ConversorProdutoREST.textoConversor(""), null, GnreLoteProcessado.textoGnre("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "",
				GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				new ColunaSQL(ConversorProdutoREST.textoConversor(""), null, GnreLoteProcessado.textoGnre("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "",
				GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				new ColunaSQL(ConversorProdutoREST.textoConversor(""), null, GnreLoteProcessado.textoGnre("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "",
				GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				new ColunaSQL(ConversorProdutoREST.textoConversor(""), null, GnreLoteProcessado.textoGnre("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "",
				GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				new ColunaSQL(ConversorProdutoREST.textoConversor(""), null, GnreLoteProcessado.textoGnre("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "",
				GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				new ColunaSQL(ConversorProdutoREST.textoConversor(""), null, GnreLoteProcessado.textoGnre("")), null, false, false, true);

		// Starts a new subdivision. The declarations that follow reuse the same shape, differing
		// only in the texts and columns they pass.
		adicionaSubdivisao(ConversorProdutoREST.textoConversor(""), true);

		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "",
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null, ConversorProdutoREST.textoConversor("")), null, false, false, true);
		// This is the only declaration in the constructor that passes true as the second boolean.
		// Its Tratamento, RAZAO_SOCIAL_CLIENTE, has no case in trataValor, so this class returns
		// its value unchanged.
		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "",
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null, ConversorProdutoREST.textoConversor("")),
				Tratamento.RAZAO_SOCIAL_CLIENTE, false, true, true);
		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "",
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null, ConversorProdutoREST.textoConversor("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "",
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null, ConversorProdutoREST.textoConversor("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "",
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null, ConversorProdutoREST.textoConversor("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "",
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null, ConversorProdutoREST.textoConversor("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "",
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null,
						ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre("")),
				null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""),
				"", GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""),
				new ColunaSQL("", null,
						ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre("")),
				null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "",
				GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""),
				new ColunaSQL(ConversorProdutoREST.textoConversor(""), null, GnreLoteProcessado.textoGnre("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "",
				GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""),
				new ColunaSQL(ConversorProdutoREST.textoConversor(""), null, GnreLoteProcessado.textoGnre("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "",
				GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""),
				new ColunaSQL(ConversorProdutoREST.textoConversor(""), null, GnreLoteProcessado.textoGnre("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "",
				GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""),
				new ColunaSQL(ConversorProdutoREST.textoConversor(""), null, GnreLoteProcessado.textoGnre("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "",
				GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""),
				new ColunaSQL(ConversorProdutoREST.textoConversor(""), null, GnreLoteProcessado.textoGnre("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "",
				GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""),
				new ColunaSQL(ConversorProdutoREST.textoConversor(""), null, GnreLoteProcessado.textoGnre("")), null, false, false, true);

		adicionaSubdivisao(ConversorProdutoREST.textoConversor(""), true);

		adicionaVariavel(TipoVariavel.CORPO,
				GnreLoteProcessado.textoGnre(""), "",
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre("")),
				null, false,
				false, true);
		adicionaVariavel(TipoVariavel.CORPO,
				ConversorProdutoREST.textoConversor(""), "",
				GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				new ColunaSQL(ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor("")),
				null, false,
				false, true);
		// The column is an Escolha expression: one result when the Condicao on a column holds, and
		// a fixed alternative otherwise. No Tratamento is set, so the selected result reaches the
		// layout as is.
		adicionaVariavel(TipoVariavel.CORPO,
				GnreLoteProcessado.textoGnre(""), "",
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(new Escolha(
						new Caso(
								new Condicao(GnreLoteProcessado.textoGnre(""), Operador.IGUAL, ""),
								ConversorProdutoREST.textoConversor("")),
						GnreLoteProcessado.textoGnre("")),
						ConversorProdutoREST.textoConversor("")),
				null, false,
				false, true);
		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "",
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null, ConversorProdutoREST.textoConversor("")),
				null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "",
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null, ConversorProdutoREST.textoConversor("")),
				null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "",
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null, ConversorProdutoREST.textoConversor("")),
				null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "",
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null, ConversorProdutoREST.textoConversor("")),
				null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "",
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null,
						ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre("")),
				null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "",
				GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				new ColunaSQL("", null,
						ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre("")),
				null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "", GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""), new ColunaSQL(ConversorProdutoREST.textoConversor(""), null, GnreLoteProcessado.textoGnre("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "", GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""), new ColunaSQL(ConversorProdutoREST.textoConversor(""), null, GnreLoteProcessado.textoGnre("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "", GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""), new ColunaSQL(ConversorProdutoREST.textoConversor(""), null, GnreLoteProcessado.textoGnre("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "", GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""), new ColunaSQL(ConversorProdutoREST.textoConversor(""), null, GnreLoteProcessado.textoGnre("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "", GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""), new ColunaSQL(ConversorProdutoREST.textoConversor(""), null, GnreLoteProcessado.textoGnre("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "", GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""), new ColunaSQL(ConversorProdutoREST.textoConversor(""), null, GnreLoteProcessado.textoGnre("")), null, false, false, true);

		adicionaSubdivisao(ConversorProdutoREST.textoConversor(""), true);

		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "", ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""), new ColunaSQL("", null, GnreLoteProcessado.textoGnre("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "", GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""), new ColunaSQL(ConversorProdutoREST.textoConversor(""), null, GnreLoteProcessado.textoGnre("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "", GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""), new ColunaSQL(ConversorProdutoREST.textoConversor(""), null, GnreLoteProcessado.textoGnre("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "", GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""), new ColunaSQL(ConversorProdutoREST.textoConversor(""), null, GnreLoteProcessado.textoGnre("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "", GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""), new ColunaSQL(ConversorProdutoREST.textoConversor(""), null, GnreLoteProcessado.textoGnre("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "", GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""), new ColunaSQL(ConversorProdutoREST.textoConversor(""), null, GnreLoteProcessado.textoGnre("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "", GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""),
				new ColunaSQL(ConversorProdutoREST.textoConversor(""), null,
						GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor("")),
				null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "", ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""),
				new ColunaSQL("", null,
						GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor("")),
				null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "", ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""), new ColunaSQL(GnreLoteProcessado.textoGnre(""), null, ConversorProdutoREST.textoConversor("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "", ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""), new ColunaSQL(GnreLoteProcessado.textoGnre(""), null, ConversorProdutoREST.textoConversor("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "", ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""), new ColunaSQL(GnreLoteProcessado.textoGnre(""), null, ConversorProdutoREST.textoConversor("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "", ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""), new ColunaSQL(GnreLoteProcessado.textoGnre(""), null, ConversorProdutoREST.textoConversor("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, GnreLoteProcessado.textoGnre(""), "", ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""), new ColunaSQL(GnreLoteProcessado.textoGnre(""), null), null, false, false, true);

		// TIPO_FRETE makes trataValor replace the value with the TipoFrete found by
		// EnumUtils.getPorId for an integer read from a column of the same row.
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "", GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""), new ColunaSQL(ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre("")), Tratamento.TIPO_FRETE, false, false,
				true);
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "", GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""),
				new ColunaSQL(ConversorProdutoREST.textoConversor(""), null), null, false, false,
				true);

		// Every declaration from here to the next subdivision call uses TipoVariavel.ITEM instead
		// of CORPO, and several of them carry a Tratamento handled in trataValor.
		adicionaSubdivisao(GnreLoteProcessado.textoGnre(""), true);

		adicionaVariavel(TipoVariavel.ITEM, ConversorProdutoREST.textoConversor(""), "", GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""),
				new ColunaSQL(ConversorProdutoREST.textoConversor(""), null), null, false, false,
				true);
		adicionaVariavel(TipoVariavel.ITEM, GnreLoteProcessado.textoGnre(""), "", ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				"", new ColunaSQL("", null, ConversorProdutoREST.textoConversor("")), null, false, false,
				true);
		adicionaVariavel(TipoVariavel.ITEM,
				GnreLoteProcessado.textoGnre(""), "", ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null, ConversorProdutoREST.textoConversor("")), null, false, false,
				true);
		adicionaVariavel(TipoVariavel.ITEM,
				GnreLoteProcessado.textoGnre(""), "", ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null, ConversorProdutoREST.textoConversor("")), null, false, false,
				true);
		// DESCRICAO_PRODUTO has no case in trataValor, so the description column passes through
		// unchanged.
		adicionaVariavel(TipoVariavel.ITEM,
				GnreLoteProcessado.textoGnre(""), "",
				ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null, ConversorProdutoREST.textoConversor("")),
				Tratamento.DESCRICAO_PRODUTO, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM,
				GnreLoteProcessado.textoGnre(""), "",
				ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null, ConversorProdutoREST.textoConversor("")), null, false, false,
				true);

		// Declared only when the system controls variations. With no column, the text comes from
		// trataValor's GRADE_VARIACAO case, which reads a variation string and a product id from
		// the same row.
		if (VariacaoRN.getInstance().isSistemaControlaVariacao()) {
			adicionaVariavel(TipoVariavel.ITEM,
					GnreLoteProcessado.textoGnre(""), "",
					ConversorProdutoREST.textoConversor(""),
					GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
					null, Tratamento.GRADE_VARIACAO, false,
					false, true);
		}

		// This is the only declaration whose second argument is not the literal empty string: it
		// is prefixed with the id of COMANDO_IMPRIMIR_IMG.
		adicionaVariavel(TipoVariavel.ITEM,
				GnreLoteProcessado.textoGnre(""),
				ComandoImpressao.COMANDO_IMPRIMIR_IMG.getId() + ConversorProdutoREST.textoConversor(""),
				"",
				GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null,
						ConversorProdutoREST.textoConversor("")),
				null, false,
				false, true);
		// UNIDADE_MEDIDA makes trataValor pass this text, together with a BigDecimal and an int
		// from the row, to Util.getUnidadeMedidaEmbalagem. The column must therefore yield a
		// String.
		adicionaVariavel(TipoVariavel.ITEM,
				GnreLoteProcessado.textoGnre(""), "",
				ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				new ColunaSQL("", null,
						GnreLoteProcessado.textoGnre("")),
				Tratamento.UNIDADE_MEDIDA, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM,
				ConversorProdutoREST.textoConversor(""), "",
				GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				new ColunaSQL(ConversorProdutoREST.textoConversor(""), null,
						GnreLoteProcessado.textoGnre("")),
				null, false,
				false, true);
		adicionaVariavel(TipoVariavel.ITEM,
				ConversorProdutoREST.textoConversor(""), "",
				GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""),
				new ColunaSQL("", null, ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre("")), null, false,
				false, true);
		// QUANTIDADE makes trataValor round this value to a scale read from a column of the same
		// row, falling back to 2 when that column is 0. The value must arrive as a BigDecimal.
		adicionaVariavel(TipoVariavel.ITEM,
				ConversorProdutoREST.textoConversor(""), "",
				GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""), "",
				new ColunaSQL("", null),
				Tratamento.QUANTIDADE, false, false, true);
		// PRECO makes trataValor round to a scale read from another column, with no fallback, so a
		// scale of 0 prints whole numbers.
		adicionaVariavel(TipoVariavel.ITEM,
				GnreLoteProcessado.textoGnre(""), "",
				ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null),
				Tratamento.PRECO, false, false, true);
		// A computed column, built with Formula as a product of two values rather than read from a
		// single stored column.
		adicionaVariavel(TipoVariavel.ITEM,
				ConversorProdutoREST.textoConversor(""), "",
				GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				new ColunaSQL(new Formula("").multiplicadoPor(ConversorProdutoREST.textoConversor("")),
						GnreLoteProcessado.textoGnre("")),
				null, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM,
				"", "",
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null),
				null, false, false, true);
		// Twelve item variables exist only while the tax feature is active. Layouts built with the
		// feature off have none of them.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_COMPRA)) {
			adicionaVariavel(TipoVariavel.ITEM,
					ConversorProdutoREST.textoConversor(""), "",
					GnreLoteProcessado.textoGnre(""),
					ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
					new ColunaSQL(ConversorProdutoREST.textoConversor(""), null),
					null, false, false,
					true);
			adicionaVariavel(TipoVariavel.ITEM,
					GnreLoteProcessado.textoGnre(""), "",
					ConversorProdutoREST.textoConversor(""),
					GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
					new ColunaSQL(GnreLoteProcessado.textoGnre(""), null),
					null, false, false,
					true);
			adicionaVariavel(TipoVariavel.ITEM,
					ConversorProdutoREST.textoConversor(""), "",
					GnreLoteProcessado.textoGnre(""),
					ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
					new ColunaSQL(ConversorProdutoREST.textoConversor(""), null),
					null, false, false,
					true);
			adicionaVariavel(TipoVariavel.ITEM,
					GnreLoteProcessado.textoGnre(""), "",
					ConversorProdutoREST.textoConversor(""),
					GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
					new ColunaSQL(GnreLoteProcessado.textoGnre(""), null),
					null, false,
					false, true);
			// This declaration and one later tax declaration are the only calls in the constructor
			// that pass true as the first boolean.
			adicionaVariavel(TipoVariavel.ITEM,
					ConversorProdutoREST.textoConversor(""), "",
					GnreLoteProcessado.textoGnre(""),
					ConversorProdutoREST.textoConversor(""),
					GnreLoteProcessado.textoGnre(""),
					new ColunaSQL(ConversorProdutoREST.textoConversor(""), null),
					null, true,
					false, true);

			adicionaVariavel(TipoVariavel.ITEM,
					GnreLoteProcessado.textoGnre(""), "",
					ConversorProdutoREST.textoConversor(""),
					GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
					new ColunaSQL(GnreLoteProcessado.textoGnre(""), null),
					null, false,
					false, true);
			adicionaVariavel(TipoVariavel.ITEM,
					ConversorProdutoREST.textoConversor(""), "",
					GnreLoteProcessado.textoGnre(""),
					ConversorProdutoREST.textoConversor(""),
					GnreLoteProcessado.textoGnre(""),
					new ColunaSQL(ConversorProdutoREST.textoConversor(""), null),
					null, false,
					false, true);

			adicionaVariavel(TipoVariavel.ITEM,
					GnreLoteProcessado.textoGnre(""), "",
					ConversorProdutoREST.textoConversor(""),
					GnreLoteProcessado.textoGnre(""),
					ConversorProdutoREST.textoConversor(""),
					new ColunaSQL(GnreLoteProcessado.textoGnre(""), null),
					null, true,
					false, true);

			adicionaVariavel(TipoVariavel.ITEM,
					ConversorProdutoREST.textoConversor(""), "",
					GnreLoteProcessado.textoGnre(""),
					ConversorProdutoREST.textoConversor(""),
					GnreLoteProcessado.textoGnre(""),
					new ColunaSQL(ConversorProdutoREST.textoConversor(""), null),
					null, false,
					false, true);
			adicionaVariavel(TipoVariavel.ITEM,
					GnreLoteProcessado.textoGnre(""), "",
					ConversorProdutoREST.textoConversor(""),
					GnreLoteProcessado.textoGnre(""),
					ConversorProdutoREST.textoConversor(""),
					new ColunaSQL(GnreLoteProcessado.textoGnre(""), null),
					null, false,
					false, true);

			adicionaVariavel(TipoVariavel.ITEM,
					ConversorProdutoREST.textoConversor(""), "",
					GnreLoteProcessado.textoGnre(""),
					ConversorProdutoREST.textoConversor(""),
					GnreLoteProcessado.textoGnre(""),
					new ColunaSQL(ConversorProdutoREST.textoConversor(""), null),
					null, false,
					false, true);
			adicionaVariavel(TipoVariavel.ITEM,
					GnreLoteProcessado.textoGnre(""), "",
					ConversorProdutoREST.textoConversor(""),
					GnreLoteProcessado.textoGnre(""),
					ConversorProdutoREST.textoConversor(""),
					new ColunaSQL("", GnreLoteProcessado.textoGnre(""),
							ConversorProdutoREST.textoConversor("")),
					null, false,
					false, true);
		}
		// Declared whatever the tax feature says. trataValor replaces the column value with a
		// difference of two columns only while the feature is active; otherwise the column value
		// stands.
		adicionaVariavel(TipoVariavel.ITEM,
				GnreLoteProcessado.textoGnre(""), "",
				ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""),
				new ColunaSQL(GnreLoteProcessado.textoGnre(""), null),
				Tratamento.TOTAL_LIQUIDO, false, false, true);
		// The Escolha yields one constant when a column equals 1 and the other constant for any
		// other value, null included, since only the single Caso is tested.
		adicionaVariavel(TipoVariavel.ITEM,
				ConversorProdutoREST.textoConversor(""), "",
				GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""),
				GnreLoteProcessado.textoGnre(""),
				new ColunaSQL(new Escolha(new Caso(
						new Condicao(ConversorProdutoREST.textoConversor(""), Operador.IGUAL, 1),
						new Constante("")),
						new Constante("")),
						GnreLoteProcessado.textoGnre("")),
				null, false, false, true);

		// Reads boolean property 37 of the current filial from Contexto. The extra item variable
		// is declared only when that property is true at construction time.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 37)) {
			adicionaVariavel(TipoVariavel.ITEM,
					ConversorProdutoREST.textoConversor(""), "", GnreLoteProcessado.textoGnre(""),
					ConversorProdutoREST.textoConversor(""),
					GnreLoteProcessado.textoGnre(""),
					new ColunaSQL(ConversorProdutoREST.textoConversor(""), null),
					null, false, false, true);
		}

		// Ends the item block; the declarations after it are body variables again.
		adicionaSubdivisao(GnreLoteProcessado.textoGnre(""), true);
		// No column is given: the value is whatever inicializaCorpo last stored in
		// resumoPorUnidades, so an instance whose body was never initialised yields null here.
		adicionaVariavel(TipoVariavel.CORPO, ConversorProdutoREST.textoConversor(""), "", GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				null, Tratamento.RESUMO_UNIDADES_MEDIDA, false, false, true);

		adicionaSubdivisao(ConversorProdutoREST.textoConversor(""), true);

		// Final step of the constructor, called after every subdivision and variable declaration,
		// with 70 passed as is.
		adicionaTextosLivres(70);
	}

	@Override
	public List<TipoImpressao> getListTiposImpressao() {
		// Arrays.asList returns a fixed-size list, so callers that try to add or remove print
		// types get an UnsupportedOperationException.
		return Arrays.asList(TipoImpressao.MATRICIAL, TipoImpressao.GRAFICO, TipoImpressao.IMPRESSORA_NAO_FISCAL, TipoImpressao.IREPORT_CONFIGURADO);
	}

	@Override
	public boolean isProdutos() {
		return true;
	}

	@Override
	public int getNumeroMinimoLinhasDocumento() {
		// Returns 0 for every document, whatever its number of items.
		return 0;
	}

	@Override
	public USelect getUSelectCorpo(Long... id) {
		// Only id[0] is read. Calling with no ids throws ArrayIndexOutOfBoundsException, and any
		// ids after the first are ignored.
		USelect sqlSuperior = new USelect(GnreLoteProcessado.textoGnre(""));
		// One plain column and three Referencia entries, each built from three texts. The header
		// query ends with a single equality filter.
		sqlSuperior.add(new ColunaSQL(""));
		sqlSuperior.add(new Referencia(ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor("")));
		sqlSuperior.add(new Referencia(GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre("")));
		sqlSuperior.add(new Referencia(ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor("")));
		sqlSuperior.add(new Condicao("", Operador.IGUAL, id[0]));

		return sqlSuperior;
	}

	@Override
	public USelect getUSelectItem(Long id) {
		// The query lists four Referencia entries and eight columns: four by name and four with
		// three arguments each. It filters on the given id with one equality Condicao.
		USelect sql = new USelect(GnreLoteProcessado.textoGnre(""));
		sql.add(new Referencia(ConversorProdutoREST.textoConversor("")));
		sql.add(new Referencia(GnreLoteProcessado.textoGnre("")));
		sql.add(new Referencia(ConversorProdutoREST.textoConversor("")));
		sql.add(new Referencia(GnreLoteProcessado.textoGnre("")));
		sql.add(new ColunaSQL(ConversorProdutoREST.textoConversor("")));
		sql.add(new ColunaSQL(GnreLoteProcessado.textoGnre("")));
		sql.add(new ColunaSQL(ConversorProdutoREST.textoConversor("")));
		sql.add(new ColunaSQL(GnreLoteProcessado.textoGnre("")));
		sql.add(new ColunaSQL(ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor("")));
		sql.add(new ColunaSQL(GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre("")));
		sql.add(new ColunaSQL(ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor("")));
		sql.add(new ColunaSQL(GnreLoteProcessado.textoGnre(""), ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre("")));
		sql.add(new Condicao(ConversorProdutoREST.textoConversor(""), Operador.IGUAL, id));
		// A single Ordem fixes the sequence in which item rows are returned, and so the order in
		// which items print.
		sql.add(new Ordem(GnreLoteProcessado.textoGnre("")));
		return sql;
	}

	@Override
	public Object trataValor(Sessao sessao,
			VariavelLayout var, Object pValor,
			Sql sql) {

		// Only the Tratamento values listed here change the value. Any other value, such as
		// RAZAO_SOCIAL_CLIENTE or DESCRICAO_PRODUTO, falls to default and pValor is returned as
		// received.
		switch (var.getTratamento()) {
		case QUANTIDADE:
			// The scale comes from a column of the current row. A value of 0 is treated as "not
			// set" and replaced by 2, so quantities always show at least two decimals in that
			// case.
			int mascara = sql.getInt(ConversorProdutoREST.textoConversor(""));
			if (mascara == 0) {
				mascara = 2;
			}
			// HALF_EVEN rounding at the chosen scale. For example, 12.3456 at scale 2 becomes
			// 12.35, while the tie 2.345 becomes 2.34 because the kept digit 4 is even.
			pValor = ((BigDecimal) pValor).setScale(mascara, RoundingMode.HALF_EVEN);
			break;
		case PRECO:
			// Unlike QUANTIDADE, a scale of 0 is used as is. At scale 0, 2.5 becomes 2 and 3.5
			// becomes 4 under HALF_EVEN; at scale 3, 9.87654 becomes 9.877.
			pValor = ((BigDecimal) pValor).setScale(sql.getInt(GnreLoteProcessado.textoGnre("")), RoundingMode.HALF_EVEN);
			break;
		case UNIDADE_MEDIDA:
			// The incoming text is handed to Util.getUnidadeMedidaEmbalagem along with a
			// BigDecimal and an int from the same row; whatever it returns replaces the value.
			pValor = Util.getUnidadeMedidaEmbalagem((String) pValor,
					sql.getBigDecimal(ConversorProdutoREST.textoConversor("")),
					sql.getInt(GnreLoteProcessado.textoGnre("")));
			break;
		case GRADE_VARIACAO:
			// The grade text is built here. pValor is ignored for this case, which fits the
			// variable being declared without a column.
			StringBuilder grade = new StringBuilder();
			// VariacaoRN.stringToMap turns a text column into a map from Integer keys to Integer
			// values. Each key is later used as the variation order, and each value is printed
			// after the variation's description.
			Map<Integer, Integer> mapVariacoes = VariacaoRN.getInstance()
					.stringToMap(sql.getString(ConversorProdutoREST.textoConversor("")));
			// One lookup per map entry, by product id, the TIPO_VARIACAO type id and the entry's
			// key, so the number of queries grows with the number of entries. Output follows the
			// map's iteration order.
			for (Map.Entry<Integer, Integer> entry : mapVariacoes.entrySet()) {
				Variacao v = VariacaoRN.getInstance()
						.buscarObjectoPorIdProdutoTipoOrdem(sql.getLong(GnreLoteProcessado.textoGnre("")),
								TipoVariacao.TIPO_VARIACAO.getId(), entry.getKey(), null, true);
				// An entry whose variation is not found is skipped silently, leaving no trace in
				// the printed grade.
				if (v != null) {
					// Each found entry adds the variation description, a separator, the entry's
					// value and a trailing text, so the entries are concatenated with no further
					// delimiter.
					grade.append(v.getDescricao() + ConversorProdutoREST.textoConversor("") + entry.getValue() + GnreLoteProcessado.textoGnre(""));
				}
			}
			// An empty map, or one where no variation is found, yields an empty string rather than
			// null.
			pValor = grade.toString();
			break;
		case TIPO_FRETE:
			// The printed value becomes the result of EnumUtils.getPorId for the integer column;
			// the incoming value is discarded.
			pValor = EnumUtils.getPorId(TipoFrete.class, sql.getInt(ConversorProdutoREST.textoConversor("")));
			break;
		case TOTAL_LIQUIDO:
			// The tax feature is checked again at print time. When it is active, the value becomes
			// one column minus another, for example 500 - 75 = 425; when it is inactive, the
			// column value is kept.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_COMPRA)) {
				pValor = sql.getBigDecimal(GnreLoteProcessado.textoGnre(""))
						.subtract(sql.getBigDecimal(ConversorProdutoREST.textoConversor("")));
			}
			break;
		case TOTAL_BRUTO_DOCUMENTO_SEM_IMPOSTOS:
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_COMPRA)) {
				// Two subtractions from a first column, for example 1000 - 150 - 50 = 800. When
				// the feature is off, pValor is returned untouched.
				pValor = sql.getBigDecimal(GnreLoteProcessado.textoGnre(""))
						.subtract(sql.getBigDecimal(ConversorProdutoREST.textoConversor("")))
						.subtract(sql.getBigDecimal(GnreLoteProcessado.textoGnre("")));
			}
			break;
		case RESUMO_UNIDADES_MEDIDA:
			// Returns the text prepared by inicializaCorpo. It is null if that method has not yet
			// run on this instance.
			pValor = resumoPorUnidades;
			break;
		default:
			break;
		}

		return pValor;
	}

	@Override
	public void inicializaCorpo(Layout layout, Sql sql) {
		// Builds a summary query with three grouped columns and one SUM. Each result row becomes
		// one entry of resumoPorUnidades.
		USelect sqlCorpo = new USelect(ConversorProdutoREST.textoConversor(""));
		sqlCorpo.add(new ColunaSQL("", GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor("")));
		sqlCorpo.add(new ColunaSQL("", "",
				GnreLoteProcessado.textoGnre("")));
		sqlCorpo.add(new ColunaSQL(ConversorProdutoREST.textoConversor(""), GnreLoteProcessado.textoGnre(""),
				ConversorProdutoREST.textoConversor("")));
		// The SUM aggregate is why the three Agrupamento entries below are needed: every
		// non-aggregated column must be grouped.
		sqlCorpo.add(new ColunaSQL(Funcao.SUM, "", GnreLoteProcessado.textoGnre(""), new Object[0]));
		sqlCorpo.add(new Referencia(ConversorProdutoREST.textoConversor("")));
		// The filter id is read from the current row of the Sql passed in, so that cursor must
		// already be positioned on the document's row.
		sqlCorpo.add(new Condicao(GnreLoteProcessado.textoGnre(""), Operador.IGUAL, sql.getLong("")));
		sqlCorpo.add(new Agrupamento(ConversorProdutoREST.textoConversor("")));
		sqlCorpo.add(new Agrupamento(""));
		sqlCorpo.add(new Agrupamento(GnreLoteProcessado.textoGnre("")));

		// A separate Sql is opened for the summary, so the caller's Sql and its current row are
		// left as they were.
		Sql sqlDados = new Sql(sqlCorpo);
		sqlDados.executaQuery();

		// Resetting to the empty string before the loop keeps one document's summary from carrying
		// over into the next. It also gives an empty string, not null, when no row comes back.
		resumoPorUnidades = "";
		while (sqlDados.next()) {
			// A separator goes between entries but not before the first, because the accumulated
			// text is still empty on the first row. Two rows give the first entry, the separator,
			// then the second entry.
			if (!resumoPorUnidades.isEmpty()) {
				resumoPorUnidades += ConversorProdutoREST.textoConversor("");
			}

			// Each entry is a text column, a fixed text and the summed quantity. The sum is read
			// with an integer from another column and formatted with the mask
			// Util.getMascaraQuantidade derives from a third column.
			resumoPorUnidades += sqlDados.getString("") +
					GnreLoteProcessado.textoGnre("") +
					Util.bigDecimal2String(sqlDados.getBigDecimal(ConversorProdutoREST.textoConversor(""),
							sqlDados.getInt(GnreLoteProcessado.textoGnre(""))),
							Util.getMascaraQuantidade(sqlDados.getInt(ConversorProdutoREST.textoConversor(""))));

		}
		// Closes the summary query's Sql once all rows have been read.
		sqlDados.close();
	}

	@Override
	public ByteArrayOutputStream executaRelatorioDefault(Sessao sessao,
			Sql sql, int qtdeVias, Layout layout)
			throws UnicoMensagemUsuarioException {
		return null;
	}

}
