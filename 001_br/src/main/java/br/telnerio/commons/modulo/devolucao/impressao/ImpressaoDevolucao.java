/*
 * Describes a printable document to the configured-document printing framework inherited from
 * ImpressaoDocumentoConfigurado and supplies the data it prints. The constructor registers, in a
 * fixed order, subdivisions with their body (CORPO) and item (ITEM) variables, each bound to a
 * ColunaSQL. getUSelectCorpo builds the query for one body record, and getUSelectItem builds the
 * query for the item rows of a document. trataValor then post-processes item values whose
 * variables carry a Tratamento, reading sibling columns of the same row through Sql. A single
 * flag, read from a branch property when the object is built, is shared by the item query and by
 * trataValor: it decides whether kit-parent rows are printed and whether kit-component rows are
 * prefixed.
 */
package br.telnerio.commons.modulo.devolucao.impressao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoFiscalEletronicoReferenciado;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.InutilizarInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.ComandoImpressao;
import br.telnerio.commons.core.impressao.ImpressaoDocumentoConfigurado;
import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.impressao.TipoVariavel;
import br.telnerio.commons.core.impressao.Tratamento;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.VariavelLayout;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ImpressaoDevolucao extends ImpressaoDocumentoConfigurado {
	/**
	 * Controls kit handling for the whole life of the instance. When false, getUSelectItem drops
	 * rows whose kit type is KIT_PAI, and trataValor never prefixes codes or descriptions. When
	 * true, parent rows stay in the result, and rows whose kit type is KIT_COMPONENTE get a prefix
	 * on their code and description. The initializer value is overwritten in the constructor, so
	 * it matters only before that assignment runs.
	 */
	private boolean imprimirKitPai = false;

	public ImpressaoDevolucao(Sessao sessao) {
		super(sessao);
		// Reads boolean property 387 of the session's branch once, before any layout registration.
		// A later change to that property is not seen by an existing instance, so a fresh
		// ImpressaoDevolucao is needed to pick it up.
		imprimirKitPai = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 387);

		// MAPEIO AS SUPAREAS
		adicionaSubdivisao(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), true);
		// The body variables in this first group pass null as Tratamento, so none of them matches
		// a case in trataValor. Three of them bind to a ColunaSQL with an empty first argument,
		// while the others name a column.
		adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), "", new ColunaSQL("", null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "", "", InutilizarInfisc.IiIIiiiiiiIiiI(""), "", new ColunaSQL("", null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, "", "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), "", new ColunaSQL("", null), null, false, false, true);
        // Body variables from here on fill five text arguments instead of four and bind to a named
        // ColunaSQL. The last three boolean arguments are false, false, true in every registration
        // of this constructor.
        adicionaVariavel(TipoVariavel.CORPO, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "", InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null), null, false, false, true);

		adicionaSubdivisao(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), true);
		// This group binds each variable to the three-argument ColunaSQL form: a name, null, and a
		// second name. None of these variables has a Tratamento either, so their values are
		// expected to reach the layout without changes from trataValor.
		adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), null, false, false, true);
		
		adicionaSubdivisao(InutilizarInfisc.IiIIiiiiiiIiiI(""), true);
		// In this group two registrations, the ones just below, use a four-argument ColunaSQL. Two
		// others pass an empty first name followed by two names, which sets them apart from the
		// two-name form used by the rest.
		adicionaVariavel(TipoVariavel.CORPO, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "", InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), null, InutilizarInfisc.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "", InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), null, InutilizarInfisc.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "", InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), null, InutilizarInfisc.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "", InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), null, InutilizarInfisc.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "", InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), null, InutilizarInfisc.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "", InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), null, InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL("", null, InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "", InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new ColunaSQL("", null, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "", InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), null, InutilizarInfisc.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "", InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), null, InutilizarInfisc.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "", InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), null, InutilizarInfisc.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "", InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), null, InutilizarInfisc.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "", InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), null, InutilizarInfisc.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "", InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), null, InutilizarInfisc.IiIIiiiiiiIiiI("")), null, false, false, true);
		
		
		adicionaSubdivisao(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), true);
		// Last group of body variables, all built the same way: five text arguments, a
		// three-argument ColunaSQL and a null Tratamento.
		adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), null, false, false, true);

		adicionaSubdivisao(InutilizarInfisc.IiIIiiiiiiIiiI(""), true);
		// Item variables start here and use TipoVariavel.ITEM. Five of them carry a Tratamento:
		// CODIGO_PRODUTO, DESCRICAO_PRODUTO, UNIDADE_MEDIDA, QUANTIDADE and PRECO. Those are
		// exactly the cases handled in trataValor, so changing or removing a Tratamento here turns
		// off that value's post-processing.
		adicionaVariavel(TipoVariavel.ITEM, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "", InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "", new ColunaSQL("", null, InutilizarInfisc.IiIIiiiiiiIiiI("")) , Tratamento.CODIGO_PRODUTO, false, false, true);
		// DESCRICAO_PRODUTO sends this value through the variation lookup in trataValor. That
		// lookup reads further columns of the same item row, so getUSelectItem must keep selecting
		// them.
		adicionaVariavel(TipoVariavel.ITEM, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "", InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), null, InutilizarInfisc.IiIIiiiiiiIiiI("")) , Tratamento.DESCRICAO_PRODUTO, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "", InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), null, InutilizarInfisc.IiIIiiiiiiIiiI("")) , null, false, false, true);
		// This is the only variable whose second argument begins with a print command id,
		// COMANDO_IMPRIMIR_IMG.getId(), concatenated with a string. Every other registration
		// passes an empty second argument.
		adicionaVariavel(TipoVariavel.ITEM, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), ComandoImpressao.COMANDO_IMPRIMIR_IMG.getId() + InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), null, InutilizarInfisc.IiIIiiiiiiIiiI("")) , null, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "", InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new ColunaSQL("", null, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")) , Tratamento.UNIDADE_MEDIDA, false, false, true);
		// The QUANTIDADE value is rescaled in trataValor to a precision read from another column
		// of the item row. The cast there requires the value bound here to arrive as a BigDecimal.
		adicionaVariavel(TipoVariavel.ITEM, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), "", new ColunaSQL("", null) , Tratamento.QUANTIDADE, false, false, true);
		// For PRECO, trataValor sets the scale from a column of the row and falls back to two
		// decimal places when that column reads zero. The value must arrive as a BigDecimal.
		adicionaVariavel(TipoVariavel.ITEM, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "", InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), null) , Tratamento.PRECO, false, false, true);
		// The bound column is a Formula that adds four terms through chained mais calls, with the
		// final argument given to ColunaSQL alongside it. The next variable sits beside it with an
		// empty first argument and a single column.
		adicionaVariavel(TipoVariavel.ITEM, InutilizarInfisc.IiIIiiiiiiIiiI(""), "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(new Formula(InutilizarInfisc.IiIIiiiiiiIiiI("")).mais(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")).mais(InutilizarInfisc.IiIIiiiiiiIiiI("")).mais(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), InutilizarInfisc.IiIIiiiiiiIiiI("")), null , false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, "", "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null) , null, false, false, true);
		// A second computed column, this one adding three terms, again followed by a variable with
		// an empty first argument bound to a single column.
		adicionaVariavel(TipoVariavel.ITEM, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "", InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new ColunaSQL(new Formula(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")).mais(InutilizarInfisc.IiIIiiiiiiIiiI("")).mais(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), InutilizarInfisc.IiIIiiiiiiIiiI("")), null , false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, "", "", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), null) , null, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), "", InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), null) , null, false, false, true);
		
		// Free-text slots for items are added after all item variables, and regular free-text
		// slots are added only after the last subdivision below. The integer passed is the count
		// argument of each base-class call.
		adicionaTextosLivresItem(InutilizarInfisc.IiIIiiiiiiIiiI(""), 10);

		
		adicionaSubdivisao(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), true);
		adicionaTextosLivres(50);
		
	}

	/**
	 * Only these four print types are offered. Arrays.asList returns a fixed-size list, so a
	 * caller that tries to add or remove entries gets UnsupportedOperationException.
	 */
	@Override
	public List<TipoImpressao> getListTiposImpressao() {
		return Arrays.asList(TipoImpressao.MATRICIAL, TipoImpressao.GRAFICO, TipoImpressao.IMPRESSORA_NAO_FISCAL, TipoImpressao.IREPORT_CONFIGURADO);
	}

	/**
	 * Returns true for every instance, with no dependence on the session or the kit flag.
	 */
	@Override
	public boolean isProdutos() {
		return true;
	}

	/**
	 * Returns zero for every instance, so this class sets no positive minimum line count for the
	 * document.
	 */
	@Override
	public int getNumeroMinimoLinhasDocumento() {
		return 0;
	}

	/**
	 * Builds the body query from one source plus one Referencia with an empty name, filtered by
	 * equality with the first id only. Any further ids are ignored. An empty array throws
	 * ArrayIndexOutOfBoundsException at the index access, and a null array throws
	 * NullPointerException.
	 */
	@Override
    public USelect getUSelectCorpo(Long... ids) {
	    USelect usql = new USelect(InutilizarInfisc.IiIIiiiiiiIiiI(""));
	    usql.add(new Referencia(""));
	    usql.add(new Condicao("", Operador.IGUAL, ids[0]));
        return usql;
    }

    /**
     * Builds the item query: three Referencia entries, three single-name columns, three three-name
     * columns, and an equality condition on the given document id. trataValor reads sibling values
     * from each resulting row, so dropping a column here can break a Tratamento case that depends
     * on it.
     */
    @Override
    public USelect getUSelectItem(Long idDocumento) {
	    USelect usql = new USelect(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""));
	    usql.add(new Referencia(InutilizarInfisc.IiIIiiiiiiIiiI("")));
	    usql.add(new Referencia(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")));
	    usql.add(new Referencia(InutilizarInfisc.IiIIiiiiiiIiiI("")));
	    usql.add(new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")));
	    usql.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI("")));
	    usql.add(new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")));
	    usql.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI("")));
	    usql.add(new ColunaSQL(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")));
	    usql.add(new ColunaSQL(InutilizarInfisc.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), InutilizarInfisc.IiIIiiiiiiIiiI("")));
	    usql.add(new Condicao(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumento));
        
	    // With the flag off, rows whose kit type equals the KIT_PAI id are excluded, leaving
	    // component and non-kit rows. With the flag on, no filter is added and parent rows appear
	    // together with their components. intValue passes the id as an int, the form in which
	    // trataValor also reads the kit type column.
	    if (!imprimirKitPai) {
	        usql.add(new Condicao(InutilizarInfisc.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
	    }
	    
        return usql;
    }

    /**
     * Called with the raw value of one variable and the current row. Cases that neither return nor
     * break fall through to the final return and give back result unchanged, as does every
     * Tratamento not listed. Each cast assumes the column type matches, and a mismatch throws
     * ClassCastException.
     */
    @Override
    public Object trataValor(Sessao sessao, VariavelLayout variavelLayout, Object result, Sql sql) {
        switch (variavelLayout.getTratamento()) {

            case PRECO:
                // Example: a precision column of 0 and a value of 12.345 produce scale 2 and
                // 12.34, because half-even keeps the even digit 4. A precision of 3 turns 1.5 into
                // 1.500.
                int numeroCasas = sql.getInt(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""));
                return ((BigDecimal) result).setScale(numeroCasas == 0 ? 2 : numeroCasas, BigDecimal.ROUND_HALF_EVEN);
    
            case QUANTIDADE:
                // Unlike PRECO, there is no fallback here: a precision of 0 rounds to whole units.
                // Under HALF_EVEN, 2.5 becomes 2 and 3.5 becomes 4.
                return ((BigDecimal) result).setScale(sql.getInt(InutilizarInfisc.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN);
            
            case UNIDADE_MEDIDA:
                // The unit text, a BigDecimal column and an int column from the same row are
                // passed to Util.getUnidadeMedidaEmbalagem, and its return value replaces the
                // unit.
                return Util.getUnidadeMedidaEmbalagem((String) result, sql.getBigDecimal(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")), sql.getInt(InutilizarInfisc.IiIIiiiiiiIiiI("")));
                
            case CODIGO_PRODUTO:
                // The code is prefixed only when both conditions hold: the flag is on and the
                // row's kit type equals the KIT_COMPONENTE id. The comparison boxes the int from
                // the row and uses equals.
                if (imprimirKitPai && TipoKit.KIT_COMPONENTE.getId().equals(sql.getInt(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")))) {
                    return InutilizarInfisc.IiIIiiiiiiIiiI("") + result;
                }
                // For non-component rows, or with the flag off, break leads to the final return of
                // the unprocessed code.
                break;
                
            case DESCRICAO_PRODUTO:
                // Reads the row's variation code and turns it into a map of key to value with
                // VariacaoRN.stringToMap. Entries are visited in the order that map gives.
                String codigoVaricao = sql.getString(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""));
                Map<Integer, Integer> variacoes = VariacaoRN.getInstance().stringToMap(codigoVaricao);
                StringBuilder auxiliar = new StringBuilder();
                for (Map.Entry<Integer, Integer> variacao : variacoes.entrySet()) {
                    Variacao variacaoBD = null;
                    // One lookup per map entry, by the row's product id, TIPO_VARIACAO and the
                    // entry key used as order. Entries with no matching Variacao are skipped
                    // without a trace, so the number of segments appended can be smaller than the
                    // map size.
                    if ((variacaoBD = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(sql.getLong(InutilizarInfisc.IiIIiiiiiiIiiI("")), TipoVariacao.TIPO_VARIACAO, variacao.getKey())) != null) {
                        // Each match appends the variation's description, a fixed separator
                        // string, the entry's value and a space. The text therefore ends with a
                        // space whenever at least one variation is found.
                        auxiliar.append(variacaoBD.getDescricao()).append(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")).append(variacao.getValue()).append(" ");
                    }
                }
                
                // A space and the collected text are always appended, even when nothing matched.
                // For example, Camisa with no variations becomes Camisa followed by two spaces,
                // and a null result becomes the literal text null. From here on the value is a
                // String.
                result = result + " " + auxiliar;
                // The same component rule as for the code, read again from the row: with the flag
                // on and a KIT_COMPONENTE row, a prefix goes before the full description including
                // the variations. Otherwise control reaches the final return with the extended
                // description.
                if (imprimirKitPai && TipoKit.KIT_COMPONENTE.getId().equals(sql.getInt(InutilizarInfisc.IiIIiiiiiiIiiI("")))) {
                    return DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("") + result;
                }
        }
        return result;
    }

    /**
     * Does nothing with the layout or the row, so no body-level state is prepared here before
     * printing.
     */
    @Override
    public void inicializaCorpo(Layout layout, Sql sql) {
		
	}

	@Override
	public ByteArrayOutputStream executaRelatorioDefault(Sessao sessao, Sql sql, int codigoModelo, Layout layout) throws UnicoMensagemUsuarioException {
		return null;
	}
}
