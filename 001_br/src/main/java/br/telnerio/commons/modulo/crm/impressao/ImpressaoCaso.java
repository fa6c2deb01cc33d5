/*
 * Defines a configurable printed document whose constructor registers, in one fixed sequence, the
 * subdivisions and layout variables that the base ImpressaoDocumentoConfigurado works with, each
 * variable tied to a ColunaSQL. Body variables (TipoVariavel.CORPO) come first, including up to
 * five optional ones read from an Extras record. Item variables (TipoVariavel.ITEM) close the
 * list, and then a block of free texts is requested. The overridden hooks answer the base class
 * with three print types, a product flag of true, a minimum line count of zero, a body query
 * filtered by a set of ids and an item query filtered by one id. Values pass through trataValor
 * unchanged, and no body initialisation or default report is produced here.
 */
package br.telnerio.commons.modulo.crm.impressao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.ImpressaoDocumentoConfigurado;
import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.impressao.TipoVariavel;
import br.telnerio.commons.core.impressao.Tratamento;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.VariavelLayout;
import br.telnerio.commons.domain.regranegocio.ExtrasCommonRN;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Holds no fields of its own; all configuration is pushed into the base class through its
 * registration methods during construction. The resulting variable list depends only on the fixed
 * calls below and on the Extras record found when the constructor runs.
 */
public class ImpressaoCaso extends ImpressaoDocumentoConfigurado {

	/**
	 * super(sessao) must run first, as Java requires, before any adicionaSubdivisao or
	 * adicionaVariavel call. The calls below run once per instance, and the order written here is
	 * the order in which they reach the base class, so moving a call changes where it falls
	 * relative to the subdivisions.
	 */
	public ImpressaoCaso(Sessao sessao) {
		super(sessao);

		// 5 >> 2 is 1, and 1 != 0 is true, so this first subdivision gets the same true flag that
		// the later adicionaSubdivisao calls pass as a literal.
		adicionaSubdivisao(CompraCresceVendas.IiIIiiiiiiIiiI(""), 5 >> 2 != 0);

		// Each adicionaVariavel call passes the variable kind, five strings, a ColunaSQL, a
		// Tratamento (null here) and then the flags false, false, true. Almost every entry in this
		// constructor keeps that exact pattern, and the two that differ are noted where they
		// appear.
		adicionaVariavel(TipoVariavel.CORPO, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "",
				new ColunaSQL("", null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, CompraCresceVendas.IiIIiiiiiiIiiI(""), "", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
				new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, CompraCresceVendas.IiIIiiiiiiIiiI(""), "", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
				new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), null), null, false, false, true);

		// These three ColunaSQL objects use the three-argument constructor with a one-element
		// String array. The entries just after them pass a single String as the third argument, so
		// keep the overload unchanged when editing a column.
		adicionaVariavel(TipoVariavel.CORPO, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null, new String[]{CompraCresceVendas.IiIIiiiiiiIiiI("")}), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null, new String[]{CompraCresceVendas.IiIIiiiiiiIiiI("")}), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null, new String[]{CompraCresceVendas.IiIIiiiiiiIiiI("")}), null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null, CompraCresceVendas.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null, CompraCresceVendas.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null, CompraCresceVendas.IiIIiiiiiiIiiI("")), null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, "", "", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
				new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), null, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")), null, false, false, true);

		// These entries go back to the two-argument ColunaSQL constructor, which receives only the
		// name string and null.
		adicionaVariavel(TipoVariavel.CORPO, CompraCresceVendas.IiIIiiiiiiIiiI(""), "", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
				new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, CompraCresceVendas.IiIIiiiiiiIiiI(""), "", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
				new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), null), null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null, CompraCresceVendas.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null, CompraCresceVendas.IiIIiiiiiiIiiI("")), null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, CompraCresceVendas.IiIIiiiiiiIiiI(""), "", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
				new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null), null, false, false, true);

		// campos extras
		Extras extras=null;
		// The Extras record is looked up once per construction. When the lookup returns null, the
		// whole block is skipped and the document gets no extra variables.
		if ((extras = ExtrasCommonRN.getInstance().buscarPorNomeTabela(CompraCresceVendas.IiIIiiiiiiIiiI("")))!=null) {
			// i runs from 1 to 5 inclusive, so at most five extra variables are added, one per
			// numbered property of the Extras record.
			for (int i = 1; i < 6; i++) {
				String campo="";
				// Reads the property whose name is the helper's string with i appended (for i = 3,
				// that string followed by "3") and casts it to String, so the property must hold a
				// String or null. A null or empty value, or one that contains the string from the
				// second helper call, skips only this index; the loop carries on with the next i.
				if(!Util.stringNullOrEmpty((campo=(String) BeanUtil.get(extras, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")+i))) && !campo.contains(CompraCresceVendas.IiIIiiiiiiIiiI(""))){
					// The property's value becomes the variable's first string argument. The same
					// index i is appended to the fifth string and to the column name, so index 3
					// pairs the third property with a column name ending in "3".
					adicionaVariavel(TipoVariavel.CORPO, campo, "", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")+i,
							new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI("")+i, null), null, false, false, true);
				}
			}
		}

		// The extra variables are registered before this call, so in registration order they sit
		// after the fixed body variables and ahead of this second subdivision.
		adicionaSubdivisao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), true);

		adicionaVariavel(TipoVariavel.CORPO, CompraCresceVendas.IiIIiiiiiiIiiI(""), "", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
				new ColunaSQL("", null, CompraCresceVendas.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null, CompraCresceVendas.IiIIiiiiiiIiiI("")), null, false, false, true);
		// Unlike its neighbours, this entry passes Tratamento.RAZAO_SOCIAL_CLIENTE instead of null
		// and sets the second boolean to true.
		adicionaVariavel(TipoVariavel.CORPO, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null, CompraCresceVendas.IiIIiiiiiiIiiI("")), Tratamento.RAZAO_SOCIAL_CLIENTE, false, true, true);
		adicionaVariavel(TipoVariavel.CORPO, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null, CompraCresceVendas.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null, CompraCresceVendas.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null, CompraCresceVendas.IiIIiiiiiiIiiI("")), null, false, false, true);

		// This ColunaSQL and the next one take a two-element String array as the third argument,
		// rather than one String or a one-element array.
		adicionaVariavel(TipoVariavel.CORPO, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null, new String[]{CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")}), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, CompraCresceVendas.IiIIiiiiiiIiiI(""), "", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
				new ColunaSQL("", null, new String[]{CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")}), null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, CompraCresceVendas.IiIIiiiiiiIiiI(""), "", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
				new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), null, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")), null, false, false, true);
		// Only the second boolean differs from the surrounding entries here, set to true, while
		// the Tratamento stays null.
		adicionaVariavel(TipoVariavel.CORPO, CompraCresceVendas.IiIIiiiiiiIiiI(""), "", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
				new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), null, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")), null, false, true, true);
		adicionaVariavel(TipoVariavel.CORPO, CompraCresceVendas.IiIIiiiiiiIiiI(""), "", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
				new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), null, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, CompraCresceVendas.IiIIiiiiiiIiiI(""), "", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
				new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), null, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, CompraCresceVendas.IiIIiiiiiiIiiI(""), "", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
				new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), null, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")), null, false, false, true);

		// Opens another subdivision with the literal true flag; the two CORPO variables and four
		// more that follow are registered after it.
		adicionaSubdivisao(CompraCresceVendas.IiIIiiiiiiIiiI(""), true);
		adicionaVariavel(TipoVariavel.CORPO, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null, CompraCresceVendas.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null, new String[]{CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")}), null, false, false, true);

		adicionaVariavel(TipoVariavel.CORPO, CompraCresceVendas.IiIIiiiiiiIiiI(""), "", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
				new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), null, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, CompraCresceVendas.IiIIiiiiiiIiiI(""), "", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
				new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), null, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, CompraCresceVendas.IiIIiiiiiiIiiI(""), "", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
				new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), null, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, CompraCresceVendas.IiIIiiiiiiIiiI(""), "", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
				new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), null, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")), null, false, false, true);

		// Another subdivision with only two CORPO variables registered after it before the next
		// subdivision call.
		adicionaSubdivisao(CompraCresceVendas.IiIIiiiiiiIiiI(""), true);
		adicionaVariavel(TipoVariavel.CORPO, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null, CompraCresceVendas.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null, new String[]{CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")}), null, false, false, true);

		// After this subdivision only ITEM variables are registered, up to the final subdivision
		// call at the end of the constructor.
		adicionaSubdivisao(CompraCresceVendas.IiIIiiiiiiIiiI(""), true);

		// From here on, every variable is TipoVariavel.ITEM, seven in all, while every variable
		// registered before this point is TipoVariavel.CORPO.
		adicionaVariavel(TipoVariavel.ITEM, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null), null, false, false,true);

		adicionaVariavel(TipoVariavel.ITEM, CompraCresceVendas.IiIIiiiiiiIiiI(""), "", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
				new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), null, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")), null, false, false,true);
		adicionaVariavel(TipoVariavel.ITEM, CompraCresceVendas.IiIIiiiiiiIiiI(""), "", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
				new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), null, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")), null, false, false,true);
		adicionaVariavel(TipoVariavel.ITEM, CompraCresceVendas.IiIIiiiiiiIiiI(""), "", VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
				new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), null), null, false, false,true);
		adicionaVariavel(TipoVariavel.ITEM, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null, CompraCresceVendas.IiIIiiiiiiIiiI("")), null, false, false,true);
		adicionaVariavel(TipoVariavel.ITEM, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null, CompraCresceVendas.IiIIiiiiiiIiiI("")), null, false, false,true);
		adicionaVariavel(TipoVariavel.ITEM, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), "", CompraCresceVendas.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), null), null, false, false,true);

		// The last subdivision; no variable is registered after it, only the free-text call.
		adicionaSubdivisao(CompraCresceVendas.IiIIiiiiiiIiiI(""), true);

		// 0x6f & 0x74 is 0x64, which is 100, so the free-text call receives 100. It runs after
		// every subdivision and variable has been registered.
		adicionaTextosLivres(0x6f & 0x74);
	}

	/**
	 * Arrays.asList wraps the array in a fixed-size list, so callers may read or set elements, but
	 * add or remove throws UnsupportedOperationException. A new list is built on every call.
	 */
	@Override
	public List<TipoImpressao> getListTiposImpressao() {
        return Arrays.asList(new TipoImpressao[]{
                TipoImpressao.MATRICIAL,
                TipoImpressao.GRAFICO,
                TipoImpressao.IREPORT_CONFIGURADO
        });
	}

	/**
	 * 3 >> 1 is 1, and 1 != 0 is true, so this method returns true on every call.
	 */
	@Override
	public boolean isProdutos() {
		return 3 >> 1 != 0;
	}

	/**
	 * 5 >> 3 shifts binary 101 right by three bits, which leaves 0, so this method returns 0.
	 */
	@Override
	public int getNumeroMinimoLinhasDocumento() {
		return 5 >> 3;
	}

	/**
	 * Builds a new USelect on each call, with one ColunaSQL and one CONTIDO_EM condition over the
	 * given ids. Called with no arguments, ids is an empty array, not null; a null array passed
	 * explicitly reaches the Condicao as null.
	 */
	@Override
	public USelect getUSelectCorpo(Long... ids) {
		USelect usql = new USelect(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
		usql.add(new ColunaSQL(""));
		usql.add(new Condicao("", Operador.CONTIDO_EM, ids));

		return usql;
	}

	/**
	 * Builds a new USelect on each call. Unlike the body query, it adds a Referencia and filters
	 * with IGUAL against a single id; a null id is handed to the Condicao as it is.
	 */
	@Override
	public USelect getUSelectItem(Long id) {
		USelect usql = new USelect(CompraCresceVendas.IiIIiiiiiiIiiI(""));
		usql.add(new Referencia(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
		usql.add(new Condicao(CompraCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));

		return usql;
	}

	/**
	 * Empty body: neither the layout nor the Sql row is read, and no state is prepared from them
	 * here.
	 */
	@Override
	public void inicializaCorpo(Layout layout, Sql sql) {
	}

    /**
     * Returns null without reading the session, result set, PDF type or layout, so this class
     * supplies no default report stream. The declared UnicoMensagemUsuarioException is never
     * thrown from this body.
     */
    @Override
    public ByteArrayOutputStream executaRelatorioDefault(Sessao sessao, Sql rs, int tipoPdf, Layout layout) throws UnicoMensagemUsuarioException {
        return null;
    }

    /**
     * Returns valor exactly as received and ignores the session, variable and Sql arguments.
     */
    @Override
    public Object trataValor(Sessao sessao, VariavelLayout variavel, Object valor, Sql sql) {
		return valor;
	}
}
