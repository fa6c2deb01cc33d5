/*
 * Builds a commission report per salesperson from three database queries, over fiscal note items,
 * fiscal coupon items and return items, and renders it as either a detailed listing or a
 * one-line-per-salesperson summary. getRelatorio assembles each USelect with its filters.
 * getDadosSQL (for notes and coupons) and getDadosDevolucao (for returns) then read the rows into
 * one shared map of Vendedor objects, which hold Documento objects, which hold Item lines. After
 * all three loads, getRelatorio spreads card fees across items, computes each item's commission
 * and accumulates the salesperson totals. Only then does it call a printer, which reads those
 * totals through UViewer and returns the Remessa; the lazily cached Vendedor getters depend on
 * this order.
 */
package br.telnerio.commons.modulo.comissao.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.DevolucaoTipoVenda;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoPagamentoPOS;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.financeiro.Comissao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ImagemEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declares no instance fields of its own, so each getRelatorio call works only on the map and
 * lists it creates locally. Vendedor, Documento and Item are private holders that exist only for
 * the length of one report run.
 */
public class ComissoesPorVendedorRelatorio extends AbstractRelatorio {
	
	/**
	 * These two values are passed to getDadosSQL as tipoVenda. They decide which result columns
	 * are read and whether NotaFiscalRN or OperacaoRN supplies the per-document cash/credit split
	 * and card fees.
	 */
	private static final int NOTA_FISCAL = 0;
	private static final int CUPOM_FISCAL = 1;
	
	/**
	 * Null dataInicio, dataFim, entidade or tipoRegistro simply leaves the matching filter out of
	 * every query. filiais must not be null, because toArray and Util.formataArrayCodigo are
	 * called on it. taxaCartao enables card-fee apportioning, detalhado picks the printer, and
	 * detalharValores and descontarAbatimentos choose which value columns getDadosSQL reads.
	 */
	public Remessa getRelatorio(Sessao sessao, LocalDate dataInicio, LocalDate dataFim, Entidade entidade, List<Filial> filiais, boolean taxaCartao, boolean detalhado,
								boolean detalharValores, boolean descontarAbatimentos, SaidaRelatorio saida, TipoRegistroProduto tipoRegistro) throws UnicoMensagemUsuarioException {
		// Keyed by salesperson id and shared by all three loaders. A salesperson who has notes,
		// coupons and returns ends up as one Vendedor whose vendas and devolucoes maps collect
		// documents from every source.
		Map<Long, Vendedor> vendedores    = new HashMap<>();
		
		
		// First query: items of fiscal notes, with column aliases that getDadosSQL later reads by
		// name. Adding or renaming a column here requires the matching getter call there.
		USelect selectVenda = new USelect(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
		selectVenda.add(new ColunaSQL("", ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), new String[] { TcDadosServicoTecnos.IiIIiiiiiiIiiI("") }));
		selectVenda.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), new String[] { ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") }));
		selectVenda.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), new String[] { TcDadosServicoTecnos.IiIIiiiiiiIiiI("") }));
		selectVenda.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), new String[] { ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") }));
		selectVenda.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), new String[] { TcDadosServicoTecnos.IiIIiiiiiiIiiI("") }));
		selectVenda.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), new String[] { ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") }));
		selectVenda.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), new String[] { TcDadosServicoTecnos.IiIIiiiiiiIiiI("") }));
		selectVenda.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectVenda.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), new String[] { ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") }));
		selectVenda.add(new ColunaSQL("", TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), new String[] { ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("") }));
		selectVenda.add(new ColunaSQL("", ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), new String[] { TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") }));
		selectVenda.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), new String[] { TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") }));
		selectVenda.add(new ColunaSQL("", TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), new String[] { ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("") }));
		selectVenda.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), new String[] { ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("") }));
		selectVenda.add(new ColunaSQL("", ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectVenda.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectVenda.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectVenda.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectVenda.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectVenda.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectVenda.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectVenda.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectVenda.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectVenda.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectVenda.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		// A computed column built from a Formula multiplied by another column, read by alias like
		// the plain columns.
		selectVenda.add(new ColunaSQL(new Formula("")
				.multiplicadoPor(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")),
				ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectVenda.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectVenda.add(new ColunaSQL("", TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), new String[] { ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("") }));
		selectVenda.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectVenda.add(new ColunaSQL(""));
		selectVenda.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectVenda.add(new Referencia(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectVenda.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectVenda.add(new Referencia(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectVenda.add(new Referencia(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectVenda.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectVenda.add(new Referencia(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectVenda.add(new Referencia(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		// Fixed restrictions for notes: the chosen branches, the three listed note statuses, items
		// that are either not kits or kit components, and outgoing notes only.
		selectVenda.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
		selectVenda.add(new Condicao(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId() }));
		selectVenda.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId() }));
		selectVenda.add(new Condicao(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		selectVenda.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), new String[] { TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") }));
		selectVenda.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), new String[] { TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") }));
		// The explicit open and close parentheses keep the OR between the two SIM flags inside one
		// group. Without them the OR would bind against all the preceding AND conditions and let
		// unrelated rows through.
		selectVenda.add(new Condicao(OperadorLogico.E));
		selectVenda.add(new Condicao(Separador.ABRE_PARENTESIS));
		selectVenda.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		selectVenda.add(new Condicao(OperadorLogico.OU));
		selectVenda.add( new Condicao(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		selectVenda.add(new Condicao(Separador.FECHA_PARENTESIS));
		
		// Each optional filter is appended only when its parameter is set. Dates are inclusive on
		// both ends (MAIOR_IGUAL_QUE and MENOR_IGUAL_QUE).
		if(tipoRegistro != null) {
			selectVenda.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRegistro.getId()));
		}
		
		if (dataInicio != null) {
			selectVenda.add(new Condicao(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
		}
		
		if (dataFim != null) {
			selectVenda.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
		}
		
		if (entidade != null) {
			selectVenda.add(new Condicao(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getId()));
		}

		// Loads note rows into the shared map first. Coupon and return rows are added to the same
		// Vendedor objects afterwards.
		getDadosSQL(sessao, NOTA_FISCAL, selectVenda, vendedores, detalharValores, descontarAbatimentos);
		
		// Second query: coupon items. It uses a different column set, which getDadosSQL handles
		// through its CUPOM_FISCAL branches.
		USelect selectCupom = new USelect(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
		selectCupom.add(new ColunaSQL("", ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectCupom.add(new ColunaSQL("", ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectCupom.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectCupom.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectCupom.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectCupom.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectCupom.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectCupom.add(new ColunaSQL("", TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectCupom.add(new ColunaSQL("", TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectCupom.add(new ColunaSQL("", ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectCupom.add(new ColunaSQL("", ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectCupom.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectCupom.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectCupom.add(new ColunaSQL("", TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectCupom.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectCupom.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectCupom.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectCupom.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectCupom.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectCupom.add(new ColunaSQL("", TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectCupom.add(new ColunaSQL("", TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), new String[] { ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("") }));
		selectCupom.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), new String[] { ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("") }));
		selectCupom.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectCupom.add(new ColunaSQL(""));
		selectCupom.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectCupom.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectCupom.add(new Referencia(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		// This join condition wraps its column in Coalesce, so rows where that column is null
		// still compare against the given fallback.
		selectCupom.add(new Referencia(new Coalesce(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectCupom.add(new Referencia(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectCupom.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectCupom.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectCupom.add(new Referencia("", "", TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectCupom.add(new Referencia("", "", ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectCupom.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectCupom.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		// Coupon restrictions: VENDA or VENDA_MANUAL operations, the NFC-e statuses from
		// StatusNfce.getStatusAutorizadasRelatorio, two flag columns equal to NAO, the same kit
		// types as notes, and branches matched by their codes as formatted by
		// Util.formataArrayCodigo rather than by Filial objects.
		selectCupom.add(new Condicao(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoOperacao.VENDA.getId(), TipoOperacao.VENDA_MANUAL.getId() }));
		selectCupom.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));
		selectCupom.add(new Condicao(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		selectCupom.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		selectCupom.add(new Condicao(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId() }));
		selectCupom.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));
		
		if(tipoRegistro != null) {
			selectCupom.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRegistro.getId()));
		}
		
		if (dataInicio != null) {
			selectCupom.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicio));
		}
		
		if (dataFim != null) {
			selectCupom.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFim));
		}
		
		// The coupon query filters the entity by entidade.getCodigo(), while the note and return
		// queries use entidade.getId().
		if (entidade != null) {
			selectCupom.add(new Condicao(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getCodigo()));
		}

		// Coupon rows go to the same map, so a salesperson's coupon documents land in the same
		// vendas map as that person's notes.
		getDadosSQL(sessao, CUPOM_FISCAL, selectCupom, vendedores, detalharValores, descontarAbatimentos);
	
		
		// Third query: returned items. Their commission is later counted as a debit instead of a
		// credit.
		USelect selectDevolucao = new USelect(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
		selectDevolucao.add(new ColunaSQL("", ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new ColunaSQL("", ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new ColunaSQL("", ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new ColunaSQL("", ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), new String[] { TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") }));
		selectDevolucao.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), new String[] { TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") }));
		selectDevolucao.add(new ColunaSQL("", TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new ColunaSQL("", TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new ColunaSQL("", ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), new String[] { TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") }));
		selectDevolucao.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), new String[] { TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") }));
		selectDevolucao.add(new ColunaSQL("", TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), new String[] { ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("") }));
		selectDevolucao.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new ColunaSQL(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), new String[] { ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("") }));
		selectDevolucao.add(new ColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new Referencia(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new Referencia(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new Referencia(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
		selectDevolucao.add(new Condicao(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
		// Kit types are passed here as varargs rather than as an Integer array, with the same two
		// values as in the other queries.
		selectDevolucao.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId()));	

		if (dataInicio != null) {
			selectDevolucao.add(new Condicao(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
		}
		
		if (dataFim != null) {
			selectDevolucao.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));
		}
		
		if (entidade != null) {
			selectDevolucao.add(new Condicao(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getId()));
		}
		
		if(tipoRegistro != null) {
			selectDevolucao.add(new Condicao(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoRegistro.getId()));
		}
	
		// Returns are loaded last. Only getDevolucao and addDevolucao are used for them, so a
		// salesperson found only in returns keeps a null vendas map.
		getDadosDevolucao(sessao, selectDevolucao, vendedores);
	
		// Aggregation pass. It must run after all three loaders, because item commissions and
		// salesperson totals are computed only here.
		List<Vendedor> listaVendedores = new ArrayList<>(vendedores.size());
		
		for (Vendedor vendedor : vendedores.values()) {
			listaVendedores.add(vendedor);
			
			if (vendedor.vendas != null) {
				for (Documento documento : vendedor.vendas.values()) {
					// Card fees are apportioned only when the caller asked for it, the document
					// carries a positive total card fee and its net value is positive. Otherwise
					// every item keeps a card fee of zero and its commission is computed on the
					// full net value.
					if (taxaCartao && documento.valorTaxaVendaCartao.compareTo(BigDecimal.ZERO) > 0 && documento.valorTotalLiquido.compareTo(BigDecimal.ZERO) > 0) {
						rateioTaxaCartaoItens(documento);
					}
	
					for (Item item : documento.itens) {
						// Commission uses the item's net value minus its apportioned card fee.
						// This is why rateioTaxaCartaoItens has to run before this loop for the
						// same document.
						item.valorComissao = calcularComissao(item.valorTotalLiquido, item.valorTaxaVendaCartao, item.taxaComissao);	
						vendedor.somarValorTotalTaxa(item.valorTaxaVendaCartao);
						vendedor.somarCreditoComissao(item.valorComissao);
						
						// Split items created in getDadosSQL carry their own aVista flag, so one
						// document can add to both the cash and the credit gross totals.
						if (item.aVista) {
							vendedor.somarValorVendaAVista(item.valorTotalBruto);
						} else {
							vendedor.somarValorVendaAPrazo(item.valorTotalBruto);
						}
						
						vendedor.somarValorAbatimentos(item.valorAbatimento);
						// valorVendaLiquida collects item net values before card fees.
						// getValorVendaLiquidaSemLiquidacao subtracts the card fees and returns
						// later.
						vendedor.somarValorVendaLiquida(item.valorTotalLiquido);
					}
				}
			}
			
			if (vendedor.devolucoes != null) {
				for (Documento documento : vendedor.devolucoes.values()) {
					// Returns ignore card fees. The commission is recomputed with a zero fee,
					// which overwrites the value getDadosDevolucao stored from the same inputs,
					// and is added as a debit against the salesperson.
					if (documento.itens != null) {
						for (Item item : documento.itens) {
							item.valorComissao = calcularComissao(item.valorTotalLiquido, BigDecimal.ZERO, item.taxaComissao);
							vendedor.somarDebitoComissao(item.valorComissao);
							vendedor.somarValorDevolucao(item.valorTotalLiquido);
						}
					}
				}
			}
		}
		
		// Both printers take the same list. They sort it differently and read the totals filled in
		// above.
		if (detalhado) {
			return imprimeRelatorioDetalhado(listaVendedores, saida, dataInicio, dataFim, filiais, entidade);
		} else {
			return imprimeRelatorioResumido(listaVendedores, saida, dataInicio, dataFim, filiais, entidade);
		}
	}

	/**
	 * Reads one sales query row by row. Each row is one item (or, when split, two items) attached
	 * to a Documento under its Vendedor. Salesperson and document headers are created on the first
	 * row that mentions them, and later rows of the same document reuse them. The commission rate
	 * of each row comes either from the row's reduction rate or from ComissaoRN.
	 */
	private void getDadosSQL(Sessao sessao, int tipoVenda, USelect select, Map<Long, Vendedor> vendedores, boolean detalharValores, boolean descontarAbatimentos) throws UnicoMensagemUsuarioException {
		Sql sql = new Sql(select);
		sql.executaQuery();

		while (sql.next() ) {
			Long idDocumento   = sql.getLong(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
			Long idVendedor    = sql.getLong((TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
			Long idComissao    = null;
			Long idPauta 	   = null;
			// Stays null for coupons, so coupon rows always take the ComissaoRN path below.
			BigDecimal taxaReducao = null;
			
			if (tipoVenda == NOTA_FISCAL) {
				taxaReducao = sql.getBigDecimal(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
			}
			
			// Rows with no salesperson id (null or zero) are skipped entirely, so their values
			// appear in no total.
			if (Util.longNullOuZero(idVendedor)) {
				continue;
			}
			
			// The code and name come from the first row seen for that id. Later rows, including
			// those from the other queries, do not change them.
			Vendedor vendedor = vendedores.get(idVendedor);
			
			if (vendedor == null) {
				vendedor         = new Vendedor();
				vendedor.codigo  = sql.getString(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
				vendedor.nome    = sql.getString(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
				vendedores.put(idVendedor, vendedor);
			}
			
			// Default price-list id. For notes with the PAUTA_PRECO_ITEM feature active, it is
			// replaced by a different column.
			idPauta = sql.getLong(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
			
			if (tipoVenda == NOTA_FISCAL && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM)) {
				idPauta = sql.getLong(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
			}
			
			// The document id is the key within the salesperson's vendas map. The RN lookups below
			// therefore run once per document, not once per item row.
			Documento documento = vendedor.getVenda(idDocumento);
			
			if (documento == null) {
				BigDecimal valorAVista = null;
				BigDecimal valorAPrazo = null;
 				String numeroNota = null;
 				BigDecimal valorTaxaVendaCartao = null;
 				BigDecimal valorTaxaVendaCartaoAVista = null;
 				BigDecimal valorTaxaVendaCartaoAPrazo = null;
 				
				// Notes read the cash and credit amounts directly from the row and ask
				// NotaFiscalRN for card fees: the total with null as payment type, plus separate
				// AVISTA and APRAZO amounts.
				if (tipoVenda == NOTA_FISCAL) {
					valorAPrazo   = sql.getBigDecimal(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
					valorAVista   = sql.getBigDecimal(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
					// The displayed number is the concatenation of two result columns.
					numeroNota    = new StringBuilder().insert(0, sql.getString(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))).append("").append(sql.getString(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""))).toString();
					valorTaxaVendaCartao = NotaFiscalRN.getInstance().getValorTaxaVendaComCartao(idDocumento, null);
					valorTaxaVendaCartaoAVista = NotaFiscalRN.getInstance().getValorTaxaVendaComCartao(idDocumento, TipoPagamentoPOS.AVISTA);
					valorTaxaVendaCartaoAPrazo = NotaFiscalRN.getInstance().getValorTaxaVendaComCartao(idDocumento, TipoPagamentoPOS.APRAZO);
				} else {
 					// Coupons pick between two pairs of number columns depending on whether an
 					// integer column equals 1.
 					if (sql.getInt(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")) == 1) {
	                    numeroNota = new StringBuilder().insert(0, sql.getString(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""))).append("").append(sql.getString(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))).toString();
				    } else {
					    numeroNota = new StringBuilder().insert(0, sql.getString(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""))).append("").append(sql.getString(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))).toString();
				    }
							
					// For coupons, the cash/credit split and the card fees come from OperacaoRN,
					// with the true/false argument selecting cash or credit. The session's branch
					// id is passed for the fees.
					valorAVista = OperacaoRN.getInstance().buscaValorDaVendaPorTipoAVistaAPrazo(idDocumento, true);
					valorAPrazo = OperacaoRN.getInstance().buscaValorDaVendaPorTipoAVistaAPrazo(idDocumento, false);
					valorTaxaVendaCartao = OperacaoRN.getInstance().getValorTaxaVendaComCartao(idDocumento, null, sessao.getIdFilial());
					valorTaxaVendaCartaoAVista = OperacaoRN.getInstance().getValorTaxaVendaComCartao(idDocumento, true, sessao.getIdFilial());
					valorTaxaVendaCartaoAPrazo = OperacaoRN.getInstance().getValorTaxaVendaComCartao(idDocumento, false, sessao.getIdFilial());
				}
				
				documento = new Documento();
				documento.numeroDocumento = numeroNota;
				documento.codigoFilial    = sql.getString(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
				documento.dataEmissao     = sql.getDate(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
				documento.nomeCliente     = sql.getString(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
				documento.idPromocao      = sql.getLong(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
				documento.valorAPrazo     = valorAPrazo;
				documento.valorAVista     = valorAVista;
				// Each flag is true only when its amount is strictly positive. A document with
				// both positive counts as mixed, which can trigger the item split below.
				documento.vendaAPrazo     = valorAPrazo.compareTo(BigDecimal.ZERO) > 0 ? Boolean.TRUE : Boolean.FALSE;
				documento.vendaAVista     = valorAVista.compareTo(BigDecimal.ZERO) > 0 ? Boolean.TRUE : Boolean.FALSE;
				documento.valorTaxaVendaCartao = valorTaxaVendaCartao;
				documento.valorTaxaVendaCartaoAVista = valorTaxaVendaCartaoAVista;
				documento.valorTaxaVendaCartaoAPrazo = valorTaxaVendaCartaoAPrazo;
				vendedor.addVenda(idDocumento,documento);
			}
			
			// Commission setup id for this row, passed to ComissaoRN together with the
			// salesperson, promotion and price-list ids.
			idComissao = sql.getLong(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
			Comissao comissao = null;
			
			// With no reduction rate (null or zero), the commission rules are looked up through
			// ComissaoRN. With a non-zero rate, that rate alone becomes the commission, in a bare
			// Comissao object.
			if (Util.bigDecimalNullOrZero(taxaReducao)) {
				BigDecimal quantidade  = sql.getBigDecimal("");
				BigDecimal valor       = sql.getBigDecimal(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
				// Line value is quantity times unit value, rounded to 2 places half-even. For
				// example, 3 × 19.99 gives 59.97.
				BigDecimal vendaTotal  = quantidade.multiply(valor).setScale(2, RoundingMode.HALF_EVEN);
				BigDecimal vendaLiquida = BigDecimal.ZERO;
				
				if (tipoVenda == CUPOM_FISCAL) {
					// For coupons, the deduction comes from Util.valorDesconto applied to the line
					// value with a rate column, plus another column. For notes, it is the sum of
					// two columns. Any other tipoVenda leaves it at zero.
					vendaLiquida = Util.valorDesconto(vendaTotal, sql.getBigDecimal(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")), 2).add(sql.getBigDecimal(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
				} else {
					if (tipoVenda == NOTA_FISCAL) {
						vendaLiquida = sql.getBigDecimal(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).add(sql.getBigDecimal(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
					}
				}
				
				// Line value minus that deduction. This value, the quantity and the
				// Util.percentual result are the inputs ComissaoRN receives to choose the rule.
				BigDecimal valorTotalLiquido = vendaTotal.subtract(vendaLiquida).setScale(2, RoundingMode.HALF_EVEN);
				BigDecimal valorGerenciavel = Util.percentual(vendaLiquida, vendaTotal);
				comissao = ComissaoRN.getInstance().getComissao(sessao.getFilial(), idVendedor, idComissao, documento.idPromocao, idPauta, quantidade, valorTotalLiquido, valorGerenciavel);
			} else {
				comissao = new Comissao();
				comissao.setComissao(taxaReducao);
			}
			
			// Venda com parte à vista e parte a prazo: o item é dividido proporcionalmente entre as duas formas
			if (documento.vendaAPrazo && documento.vendaAVista && comissao.isComissaoFaturamentoDiferenciadaAVistaAPrazo())  {
				// The item is split by the document's cash share. With cash 300.00 and credit
				// 700.00, the ratio is 300/1000 = 0.300000, so a gross of 50.00 gives 15.00 cash
				// and 35.00 credit, and a net of 45.00 gives 13.50 and 31.50.
				BigDecimal valorTotal      = documento.valorAPrazo.add(documento.valorAVista);
				BigDecimal valorTotalBruto = sql.getBigDecimal(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 2);
				BigDecimal totalLiquido    = sql.getBigDecimal(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), 2);
				
				// detalharValores reads a different pair of gross and net columns in place of the
				// defaults read just above.
				if (detalharValores) {
					valorTotalBruto = sql.getBigDecimal(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
					totalLiquido = sql.getBigDecimal(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
					
					// Only for notes: discount, total discount, charges, insurance and other
					// expenses are taken off the net value. Coupons ignore descontarAbatimentos.
					if (descontarAbatimentos && tipoVenda == NOTA_FISCAL) {
						BigDecimal valorDesconto = sql.getBigDecimal(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
						BigDecimal valorTotalDesconto = sql.getBigDecimal(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
						BigDecimal valorEncargo = sql.getBigDecimal(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
						BigDecimal valorSeguro = sql.getBigDecimal(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
						BigDecimal valorDespesa = sql.getBigDecimal(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
						
						totalLiquido = totalLiquido.subtract(valorDesconto).subtract(valorTotalDesconto).subtract(valorEncargo).subtract(valorSeguro).subtract(valorDespesa);
					}
				}
				
				// Despite the names, taxaVendaCartaoAVista and taxaVendaCartaoAPrazo hold the cash
				// and credit shares of the item's gross value, not a card fee. The ratio is kept
				// to 6 decimals before multiplying, and the product is rounded to 2.
				BigDecimal taxaVendaCartaoAVista = valorTotalBruto.multiply(documento.valorAVista.divide(valorTotal, 6, RoundingMode.HALF_EVEN)).setScale(2, RoundingMode.HALF_EVEN);
				BigDecimal totalLiquidoAVista    = totalLiquido.multiply(documento.valorAVista.divide(valorTotal, 6, RoundingMode.HALF_EVEN)).setScale(2, RoundingMode.HALF_EVEN);
				// The credit parts are taken as remainders instead of being multiplied separately.
				// Cash plus credit therefore always equals the original gross and net exactly,
				// with no rounding gap.
				BigDecimal taxaVendaCartaoAPrazo = valorTotalBruto.subtract(taxaVendaCartaoAVista);
				BigDecimal totalLiquidoAPrazo = totalLiquido.subtract(totalLiquidoAVista);
				
				Item item = new Item(sql.getString(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")), sql.getString(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")), sql.getString(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")), true);
				item.valorTotalBruto  = taxaVendaCartaoAVista;
				item.valorTotalLiquido = totalLiquidoAVista;
				// The write-down of each part is its gross minus its net, so 15.00 − 13.50 = 1.50
				// cash and 35.00 − 31.50 = 3.50 credit in the example above.
				item.valorAbatimento = (taxaVendaCartaoAVista.subtract(totalLiquidoAVista));
				// In this branch vendaAVista is true, so the cash part gets
				// getTaxaComissaoFaturamento(true) and the credit part below gets
				// getTaxaComissaoFaturamento(false).
				item.taxaComissao = comissao.getTaxaComissaoFaturamento(documento.vendaAVista);
				documento.itens.add(item);
				documento.somarValorTotalBruto(item.valorTotalBruto);
				documento.somarValorTotalLiquido(item.valorTotalLiquido);
				documento.somarValorAbatimentos(item.valorAbatimento);
				
				// The second Item repeats the product's code, name and type with aVista false.
				// Both rows therefore sort together in the detailed listing, and only the first
				// repeats the document columns.
				item = new Item(sql.getString(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")), sql.getString(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")), sql.getString(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")), false);
				item.valorTotalBruto  = taxaVendaCartaoAPrazo;
				item.valorTotalLiquido = totalLiquidoAPrazo;
				item.valorAbatimento = (taxaVendaCartaoAPrazo.subtract(totalLiquidoAPrazo));
				item.taxaComissao = comissao.getTaxaComissaoFaturamento(!documento.vendaAVista);
				documento.itens.add(item);
				documento.somarValorTotalBruto(item.valorTotalBruto);
				documento.somarValorTotalLiquido(item.valorTotalLiquido);
				documento.somarValorAbatimentos(item.valorAbatimento);
			} else {
				// Unsplit case: the whole item follows the document's cash flag. A mixed document
				// whose commission rule is not differentiated is counted entirely as cash.
				Item item = new Item(sql.getString(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")), sql.getString(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")), sql.getString(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")), documento.vendaAVista);
				
				if (detalharValores) {
					item.valorTotalBruto = sql.getBigDecimal(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
				    item.valorTotalLiquido = sql.getBigDecimal(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
				    
				    // Only in this path is valorAbatimento set, to the sum of the five deductions,
				    // and added to the document. In every other unsplit path it stays at its zero
				    // default.
				    if (descontarAbatimentos && tipoVenda == NOTA_FISCAL) {
						BigDecimal valorDesconto = sql.getBigDecimal(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
						BigDecimal valorTotalDesconto = sql.getBigDecimal(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
						BigDecimal valorEncargo = sql.getBigDecimal(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
						BigDecimal valorSeguro = sql.getBigDecimal(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
						BigDecimal valorDespesa = sql.getBigDecimal(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
						
						item.valorTotalLiquido = item.valorTotalLiquido.subtract(valorDesconto).subtract(valorTotalDesconto).subtract(valorEncargo).subtract(valorSeguro).subtract(valorDespesa);
				    	item.valorAbatimento = valorDesconto.add(valorTotalDesconto).add(valorEncargo).add(valorSeguro).add(valorDespesa);
				    	documento.somarValorAbatimentos(item.valorAbatimento);
				    }
				    
				} else {
				    // Without detailed values, the default gross and net columns are read and no
				    // write-down is recorded.
				    item.valorTotalBruto = sql.getBigDecimal((TcDadosServicoTecnos.IiIIiiiiiiIiiI("")), 2);
				    item.valorTotalLiquido = sql.getBigDecimal(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), 2);
				}
	
				// The rate depends on the document's cash flag and is looked up once per row from
				// the Comissao chosen above.
				item.taxaComissao = comissao.getTaxaComissaoFaturamento(documento.vendaAVista);
				documento.itens.add(item);
				documento.somarValorTotalBruto(item.valorTotalBruto);
				documento.somarValorTotalLiquido(item.valorTotalLiquido);
			}
		}
		
		sql.close();
	}

	/**
	 * Reads the return query into each salesperson's devolucoes map. Every row becomes one Item
	 * whose gross and net both equal the row's managed amount, and whose commission rate follows
	 * the original sale's cash or credit type.
	 */
	private void getDadosDevolucao(Sessao sessao, USelect select, Map<Long, Vendedor> vendedores) throws UnicoMensagemUsuarioException {
		Sql sql = new Sql(select);
		sql.executaQuery();
		
		while (sql.next() ) {
			Long idDocumento = sql.getLong(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
			Long idVendedor  = sql.getLong(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
			
			// As with sales, rows without a salesperson id are dropped.
			if (Util.longNullOuZero(idVendedor)) {
				continue;
			}
			
			Vendedor vendedor = vendedores.get(idVendedor);
			
			if (vendedor == null) {
				vendedor = new Vendedor();
				vendedor.codigo = sql.getString(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
				vendedor.nome   = sql.getString(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
				vendedores.put(idVendedor, vendedor);
			}
			
			// Returns are keyed by document id in a map separate from sales, so equal ids in sales
			// and returns never meet.
			Documento documento = vendedor.getDevolucao(idDocumento);
			
			if (documento == null) {
				documento                 = new Documento();
				documento.nomeCliente     = sql.getString(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
				documento.codigoFilial    = sql.getString(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
				documento.dataEmissao     = sql.getDate(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
				documento.numeroDocumento = sql.getString(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
				vendedor.addDevolucao(idDocumento,documento);
			}
			
			Long idcomissao = sql.getLong(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
			// DevolucaoTipoVenda is resolved from an integer column, and only AVISTA selects the
			// cash rate and the cash flag. Any other value, including an id with no match, counts
			// as credit.
			DevolucaoTipoVenda tipoVenda = EnumUtils.getPorId(DevolucaoTipoVenda.class, sql.getInt(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
			// Managed amount = one column minus another. It serves as gross, net and commission
			// base for the returned item.
			BigDecimal totalGerenciavel = sql.getBigDecimal(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")).subtract(sql.getBigDecimal(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
			// The price-list id defaults to 0 and is taken from a result column only when one of
			// the two guard columns is non-zero. The first guard wins, and PAUTA_PRECO_ITEM swaps
			// in a different column, as for notes.
			Long idPauta = 0L;
			
			if (!Util.longNullOuZero(sql.getLong(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")))) {
				idPauta =  sql.getLong(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
				
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM)) {
					idPauta =  sql.getLong(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
				}
			} else if (!Util.longNullOuZero(sql.getLong(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")))) {
				idPauta =  sql.getLong(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
			}
			
			// Uses the shorter ComissaoRN.getComissao overload with promotion 0L and without
			// quantity or values.
			Comissao taxaComissao = ComissaoRN.getInstance().getComissao(sessao.getFilial(), idVendedor, idcomissao, 0L, idPauta);
			BigDecimal taxaComissaoComissaoFaturamento = taxaComissao.getTaxaComissaoFaturamento(tipoVenda == DevolucaoTipoVenda.AVISTA);
			
			// Stored on the item here, but getRelatorio recomputes it from the same inputs before
			// it is summed.
			BigDecimal valorComissao = calcularComissao(totalGerenciavel, BigDecimal.ZERO, taxaComissaoComissaoFaturamento);
			
			Item item = new Item(sql.getString(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")), sql.getString(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")), sql.getString(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")), tipoVenda == DevolucaoTipoVenda.AVISTA);
			item.valorTotalBruto  = totalGerenciavel;
			item.valorTotalLiquido = totalGerenciavel;
			item.taxaComissao = taxaComissaoComissaoFaturamento;
			item.valorComissao =  valorComissao;
			
			documento.itens.add(item);
			// The document totals grow by the same amount for net and gross, since returns carry
			// no write-down.
			documento.somarValorTotalLiquido(totalGerenciavel);
			documento.somarValorTotalBruto(totalGerenciavel);
		}
		
		sql.close();
	}
	
	/**
	 * Detailed listing: one block per salesperson with that person's sales, then returns, item by
	 * item. There is a subtotal per block and per salesperson, and a grand total. The 14 column
	 * widths must match the 7 text columns plus 7 value columns written in imprimirItens.
	 */
	private Remessa imprimeRelatorioDetalhado(List<Vendedor> vendedores, SaidaRelatorio saida, LocalDate dataInicio, LocalDate dataFim, List<Filial> filiais, Entidade entidade) throws UnicoMensagemUsuarioException {
		
		// Salespeople are sorted by name here, unlike the summary, which sorts by sales volume.
		// The caller's list is sorted in place.
		vendedores.sort((v1, v2)-> Util.compararObjetos(v1.nome, v2.nome));
		
		UViewer uv = new UViewer(saida, TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), new int[] { 10, 5, 10, 10, 13, 28, 28, 10, 10, 10, 10, 10, 10, 10 });
		// Six-point font for the dense 14-column layout.
		uv.setFonte(new Font(1, 6,	0));
		uv.inicioRelatorio();
		// The filter header (branches, period, entity) comes before the column titles.
		imprimeFiltro(uv, dataInicio, dataFim, filiais, entidade);
		uv.inicioTitulo();
		uv.escreveTitulo(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), false);
		uv.escreveTitulo("", false);
		uv.escreveTitulo(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), false);
		uv.escreveTitulo(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), false);
		uv.escreveTitulo(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), false);
		uv.escreveTitulo(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), false);
		uv.escreveTitulo(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), false);
		uv.escreveTitulo(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), false);
		uv.escreveTitulo(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), true);
		uv.escreveTitulo(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), true);
		uv.escreveTitulo(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), true);
		uv.escreveTitulo(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), true);
		uv.escreveTitulo(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), true);
		uv.escreveTitulo(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), true);
		uv.fimTitulo();
		uv.saltaLinha();

		// Grand totals accumulated across salespeople for the final footer.
		BigDecimal valorVendaAVista   = BigDecimal.ZERO;
		BigDecimal valorVendaAPrazo   = BigDecimal.ZERO;
		BigDecimal valorVendaLiquida  = BigDecimal.ZERO;
		BigDecimal valorComissao      = BigDecimal.ZERO;
		BigDecimal valorDesconto      = BigDecimal.ZERO;
		BigDecimal valorTaxaCartao   = BigDecimal.ZERO;
		
		for (Vendedor vendedor : vendedores) {
			int total = 0;
			// The two calls return how many items they printed. A null map (no sales or no
			// returns) prints nothing and adds 0.
			total += imprimirItens(uv, TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), vendedor,vendedor.getVendasOrdenada());
			total += imprimirItens(uv, ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), vendedor,vendedor.getDevolucoesOrdenada());
			
			// The salesperson footer appears only when more than one item was printed in total,
			// since a single line already shows its own values.
			if (total > 1) {
				uv.saltaLinha();
				uv.inicioRodape();
				// Footer positions follow the item columns: 8 cash, 9 credit, 10 write-downs, 11
				// card fees, 12 net after fees and returns, 14 commission. Column 13, the
				// commission rate, gets no total.
				uv.escreveRodape(1, "");
				uv.escreveRodape(7, new StringBuilder().insert(0, TcDadosServicoTecnos.IiIIiiiiiiIiiI("")).append(vendedor.nome).toString());
				uv.escreveRodape(8, vendedor.valorVendaBrutaAVista);
				uv.escreveRodape(9, vendedor.valorVendaBrutaAPrazo);
				uv.escreveRodape(10, vendedor.valorAbatimentos);
				uv.escreveRodape(11, vendedor.valorTaxaTotal);
				// Here the net is the salesperson's net after card fees and returns, which differs
				// from the sum of item rows. Return items are listed with positive values in the
				// item columns.
				uv.escreveRodape(12, vendedor.getValorVendaLiquidaSemLiquidacao());
				uv.escreveRodape(14, vendedor.getValorComissao());
				uv.fimRodape();
			}
			
			uv.saltaLinha();
			valorVendaAPrazo  = valorVendaAPrazo.add(vendedor.valorVendaBrutaAPrazo);
			valorVendaAVista  = valorVendaAVista.add(vendedor.valorVendaBrutaAVista);
			valorVendaLiquida = valorVendaLiquida.add(vendedor.getValorVendaLiquidaSemLiquidacao());
			valorComissao     = valorComissao.add(vendedor.getValorComissao());
			valorTaxaCartao = valorTaxaCartao.add(vendedor.valorTaxaTotal);
			valorDesconto   = valorDesconto.add(vendedor.valorAbatimentos);
		}
		
		// Grand total footer using the same column positions as the salesperson footers.
		uv.inicioRodape();
		uv.escreveRodape(1, "");
		uv.escreveRodape(7, ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
		uv.escreveRodape(8, valorVendaAVista);
		uv.escreveRodape(9, valorVendaAPrazo);
		uv.escreveRodape(10, valorDesconto);
		uv.escreveRodape(11, valorTaxaCartao);
		uv.escreveRodape(12, valorVendaLiquida);
		uv.escreveRodape(14, valorComissao);
		uv.fimRodape();
		
		uv.fimRelatorio();
		return uv.getRemessa();
	}

	/**
	 * Summary: one row per salesperson with gross sales, card fees, returns, write-downs, net,
	 * commission credit, debit and balance, followed by a totals footer. The 10 column widths
	 * match the 10 values written per row.
	 */
	private Remessa imprimeRelatorioResumido(List<Vendedor> vendedores, SaidaRelatorio saida, LocalDate dataInicio, LocalDate dataFim, List<Filial> filiais, Entidade entidade) throws UnicoMensagemUsuarioException {
		
		// The lambda names its parameters in reverse order (v2, v1). The comparison therefore runs
		// from v1 to v2 and sorts by cash-plus-credit gross in descending order, with the largest
		// sellers first.
		vendedores.sort((v2, v1)-> Util.compararObjetos(v1.valorVendaBrutaAPrazo.add(v1.valorVendaBrutaAVista), v2.valorVendaBrutaAPrazo.add(v2.valorVendaBrutaAVista)));
		
		// The summary does not set the smaller font used by the detailed layout.
		UViewer uv = new UViewer(saida, TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), new int[] { 10, 30, 10, 10, 10, 10, 10, 10, 10, 10 });
		uv.inicioRelatorio();
		imprimeFiltro(uv, dataInicio, dataFim, filiais, entidade);
		uv.inicioTitulo();
		uv.escreveTitulo(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), false);
		uv.escreveTitulo(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), false);
		uv.escreveTitulo(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), true);
		uv.escreveTitulo(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), true);
		uv.escreveTitulo(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), true);
		uv.escreveTitulo(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), true);
		uv.escreveTitulo(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), true);
		uv.escreveTitulo(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), true);
		uv.escreveTitulo(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), true);
		uv.escreveTitulo(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), true);
		uv.fimTitulo();
		
		BigDecimal totalVendas     = BigDecimal.ZERO;
		BigDecimal totalTaxa       = BigDecimal.ZERO;
		BigDecimal totalDevolucoes = BigDecimal.ZERO;
		BigDecimal totalDesconto   = BigDecimal.ZERO;
		BigDecimal totalLiquido    = BigDecimal.ZERO;
		BigDecimal totalCredito    = BigDecimal.ZERO;
		BigDecimal totalDebito     = BigDecimal.ZERO;
		BigDecimal totalComissao   = BigDecimal.ZERO;
		
		for (Vendedor vendedor : vendedores) {
			uv.inicioLinha();
			uv.escreveColuna(vendedor.codigo);
			uv.escreveColuna(vendedor.nome);
			// Gross sales = credit gross + cash gross, the same sum used as the sort key.
			uv.escreveColuna(vendedor.valorVendaBrutaAPrazo.add(vendedor.valorVendaBrutaAVista));
			uv.escreveColuna(vendedor.valorTaxaTotal);
			uv.escreveColuna(vendedor.valorDevolucao);
			uv.escreveColuna(vendedor.valorAbatimentos);
			uv.escreveColuna(vendedor.getValorVendaLiquidaSemLiquidacao());
			// Credit is commission on sales, debit is commission on returns, and the last column
			// is their difference from getValorComissao.
			uv.escreveColuna(vendedor.creditoComissao);
			uv.escreveColuna(vendedor.debitoComissao);
			uv.escreveColuna(vendedor.getValorComissao());
			uv.fimLinha();
			totalVendas  = totalVendas.add(vendedor.valorVendaBrutaAPrazo.add(vendedor.valorVendaBrutaAVista));
			totalTaxa    = totalTaxa.add(vendedor.valorTaxaTotal);
			totalDevolucoes = totalDevolucoes.add(vendedor.valorDevolucao);
			totalDesconto  = totalDesconto.add(vendedor.valorAbatimentos);
			totalLiquido = totalLiquido.add(vendedor.getValorVendaLiquidaSemLiquidacao());
			totalCredito = totalCredito.add(vendedor.creditoComissao);
			totalDebito  = totalDebito.add(vendedor.debitoComissao);
			totalComissao = totalComissao.add(vendedor.getValorComissao());
		}
		
		// Footer positions 3 to 10 line up with the ten row columns after the code and name.
		uv.inicioRodape();
		uv.escreveRodape(1, "");
		uv.escreveRodape(2, ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
		uv.escreveRodape(3, totalVendas);
		uv.escreveRodape(4, totalTaxa);
		uv.escreveRodape(5, totalDevolucoes);
		uv.escreveRodape(6, totalDesconto);
		uv.escreveRodape(7, totalLiquido);
		uv.escreveRodape(8, totalCredito);
		uv.escreveRodape(9, totalDebito);
		uv.escreveRodape(10, totalComissao);
		uv.fimRodape();
		uv.fimRelatorio();
		
		return uv.getRemessa();
	}

	/**
	 * Prints a header line and every item of the given documents, then an optional subtotal. It
	 * returns the number of items printed so the caller can decide whether to add a salesperson
	 * footer. It returns 0 and prints nothing when the list is null.
	 */
	private int imprimirItens(UViewer uv, String tipoDocumento, Vendedor vendedor, List<Documento> documentos) {
		int total = 0;
		
		if (documentos != null) {
			uv.inicioLinha();
			uv.escreveTexto(new StringBuilder().append(TcDadosServicoTecnos.IiIIiiiiiiIiiI("")).append(vendedor.codigo).append("").append(vendedor.nome).append(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).append(tipoDocumento).toString());
			uv.fimLinha();
			
			BigDecimal valorAVista = BigDecimal.ZERO;
			BigDecimal valorAPrazo = BigDecimal.ZERO;
			BigDecimal valorDesconto = BigDecimal.ZERO;
			BigDecimal valorLiquido = BigDecimal.ZERO;
			BigDecimal valorVendaComCartao = BigDecimal.ZERO;
			BigDecimal valorComissao = BigDecimal.ZERO;
			
			// Documents arrive sorted by issue date from getVendasOrdenada or
			// getDevolucoesOrdenada.
			for (Documento documento : documentos) {
				total += documento.itens.size();
				// Reset per document, so the first item of each document always prints the
				// document columns.
				String codigoProduto = "";
				
				// getItensOrdenado sorts the document's list in place by product name, so split
				// cash and credit rows of one product sit next to each other.
				for (Item item : documento.getItensOrdenado()) {
					uv.inicioLinha();

					// The document and product columns are written only when the product code
					// changes. Consecutive rows of the same product, such as a split item, show
					// blanks there so the values read as one product.
					if (!codigoProduto.equals(item.codigoProduto)) {
						uv.escreveColuna(documento.dataEmissao);
						uv.escreveColuna(documento.codigoFilial);
						uv.escreveColuna(documento.numeroDocumento);
						uv.escreveColuna(item.tipoProduto);
						uv.escreveColuna(item.codigoProduto);
						uv.escreveColuna(item.nomeProduto);
						uv.escreveColuna(documento.nomeCliente);
						codigoProduto = item.codigoProduto;
					} else {
						uv.escreveColuna("");
						uv.escreveColuna("");
						uv.escreveColuna("");
						uv.escreveColuna("");
						uv.escreveColuna("");
						uv.escreveColuna("");
						uv.escreveColuna("");
					}
					
					// Gross goes to the cash or the credit column depending on the item's flag,
					// and the other column shows zero.
					uv.escreveColuna(item.aVista ? item.valorTotalBruto : BigDecimal.ZERO);
					uv.escreveColuna(item.aVista ? BigDecimal.ZERO :  item.valorTotalBruto);
					uv.escreveColuna(item.valorAbatimento);
					uv.escreveColuna(item.valorTaxaVendaCartao);
					// The net column is net value minus the apportioned card fee, which is the
					// same base calcularComissao uses.
					uv.escreveColuna(item.valorTotalLiquido.subtract(item.valorTaxaVendaCartao));
					uv.escreveColuna(item.taxaComissao);
					uv.escreveColuna(item.valorComissao);

					uv.fimLinha();
					
					if (item.aVista) {
						valorAVista = valorAVista.add(item.valorTotalBruto);
					} else {
						valorAPrazo = valorAPrazo.add(item.valorTotalBruto);
					}
					
					// Subtotals mirror the printed columns, so the block footer adds exactly what
					// was listed.
					valorLiquido     = valorLiquido.add(item.valorTotalLiquido).subtract(item.valorTaxaVendaCartao);
					valorDesconto    = valorDesconto.add(item.valorAbatimento);
					valorComissao    = valorComissao.add(item.valorComissao);
					valorVendaComCartao = valorVendaComCartao.add(item.valorTaxaVendaCartao);
				}
			}
			
			// As at the salesperson level, a block with a single item gets no subtotal.
			if (total > 1) {
				uv.saltaLinha();
				uv.inicioRodape();
				uv.escreveRodape(1, "");
				uv.escreveRodape(7, new StringBuilder().insert(0, TcDadosServicoTecnos.IiIIiiiiiiIiiI("")).append(tipoDocumento).append(" ").append(vendedor.nome).toString());
				uv.escreveRodape(8, valorAVista);
				uv.escreveRodape(9, valorAPrazo);
				uv.escreveRodape(10, valorDesconto);
				uv.escreveRodape(11,  valorVendaComCartao);
				uv.escreveRodape(12, valorLiquido);
				uv.escreveRodape(14, valorComissao);
				uv.fimRodape();
			}
		}
		return total;
	}
	
	/**
	 * Writes the report parameters: the branch list through the inherited helper, then the date
	 * period, and the entity's code and name only when an entity was given.
	 */
	private void imprimeFiltro(UViewer uv, LocalDate dataInicio, LocalDate dataFim, List<Filial> filiais, Entidade entidade) {
		imprimirParametroFilias(uv, filiais);
		uv.escreveParametro(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), getDataPeriodo(dataInicio, dataFim));
		if (entidade != null) {
			uv.escreveParametro(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, entidade.getCodigo()).append(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).append(entidade.getNome()).toString());
		}
	}
	
	/**
	 * Commission = (net value − card fee) × rate, divided by Util.CEM to 2 decimals, half-even. A
	 * zero or negative product returns zero, so write-downs or fees larger than the value never
	 * produce a negative commission.
	 */
	private BigDecimal calcularComissao(BigDecimal valorTotal, BigDecimal taxaVendaCartao, BigDecimal taxaComissao) {
		BigDecimal comissao = valorTotal.subtract(taxaVendaCartao).multiply(taxaComissao);
		
		if (comissao.compareTo(BigDecimal.ZERO) > 0) {
			return comissao.divide(Util.CEM, 2, RoundingMode.HALF_EVEN);
		}
		
		return BigDecimal.ZERO;
	}
	
	/**
	 * Splits the document's card fees between its items. Cash items share the cash fee in
	 * proportion to their gross, and credit items share the credit fee the same way. The total
	 * card fee is used only in the guard in getRelatorio.
	 */
	private void rateioTaxaCartaoItens(Documento documento) {
		List<Item> ItensAVista     = new ArrayList<>();
		List<Item> ItensAPrazo     = new ArrayList<>();
		BigDecimal valorTotalAvista = BigDecimal.ZERO;
		BigDecimal valorTotalAPrazo = BigDecimal.ZERO;
		
		// The gross totals per side are the denominators for each item's share.
		for (Item item : documento.itens) {
			if (item.aVista) {
				ItensAVista.add(item);
				valorTotalAvista = valorTotalAvista.add(item.valorTotalBruto);
			} else {
				ItensAPrazo.add(item);
				valorTotalAPrazo = valorTotalAPrazo.add(item.valorTotalBruto);
			}
		}
		
		efetuaRateioItens(ItensAVista, valorTotalAvista, documento.valorTaxaVendaCartaoAVista);
		efetuaRateioItens(ItensAPrazo, valorTotalAPrazo, documento.valorTaxaVendaCartaoAPrazo);
	}
	
	/**
	 * Assigns each item its share of valorTaxa by gross value. An empty list assigns nothing.
	 */
	private void efetuaRateioItens(List<Item> Itens, BigDecimal valorTotal, BigDecimal valorTaxa) {
		int cont        = 0;
		BigDecimal soma = BigDecimal.ZERO;
		
		for (Item item : Itens) {
			cont++;
			BigDecimal valorRateado;
			
			// O último item recebe o residual, para que a soma feche com o valor da taxa
			if (cont == Itens.size()) {
				valorRateado   = valorTaxa.subtract(soma);
			} else {
				// For example, a fee of 10.00 over three items of gross 1.00 each (total 3.00):
				// the first two get 10 × 0.333333 = 3.33 each, and the last gets 10.00 − 6.66 =
				// 3.34.
				valorRateado   = valorTaxa.multiply(item.valorTotalBruto.divide(valorTotal, 6, RoundingMode.HALF_EVEN)).setScale(2, RoundingMode.HALF_EVEN);
			}
			
			soma    = soma.add(valorRateado);
			item.valorTaxaVendaCartao = valorRateado;
		}
	}
	
	/**
	 * Accumulator for one salesperson: code and name from the first row seen, lazily created maps
	 * of sale and return documents, and running totals filled in by getRelatorio. Two derived
	 * values are cached by their getters on first call.
	 */
	private static class Vendedor {
		String codigo;
		String nome;
		BigDecimal valorVendaBrutaAPrazo  = BigDecimal.ZERO;
		BigDecimal valorVendaBrutaAVista  = BigDecimal.ZERO;
		BigDecimal valorAbatimentos       = BigDecimal.ZERO;
		BigDecimal valorVendaLiquida      = BigDecimal.ZERO;
		BigDecimal valorDevolucao         = BigDecimal.ZERO;
		BigDecimal valorTaxaTotal         = BigDecimal.ZERO;
		/**
		 * Cache for getValorVendaLiquidaSemLiquidacao; null until first requested.
		 */
		BigDecimal valorVendaLiquidaSemDevolucao = null;
		BigDecimal creditoComissao               = BigDecimal.ZERO;
		BigDecimal debitoComissao                = BigDecimal.ZERO;
		/**
		 * Cache for getValorComissao; null until first requested.
		 */
		BigDecimal valorComissao                 = null;
		
		/**
		 * Both maps are created on first use through getVendas and getDevolucoes. A map that was
		 * never touched stays null, and the loops in getRelatorio and imprimirItens check for
		 * that.
		 */
		Map<Long, Documento> vendas;
		Map<Long, Documento> devolucoes;
		
		Map<Long, Documento> getVendas() {
			if (vendas == null) {
				vendas = new HashMap<>();
			} 
			
			return vendas;
		}
		
		Map<Long, Documento> getDevolucoes() {
			if (devolucoes == null) {
				devolucoes = new HashMap<>();
			}
			return devolucoes;
		}
		
		Documento getVenda(Long idDocumento) {
			return getVendas().get(idDocumento);
		}
		
		Documento getDevolucao(Long idDocumento) {
			return getDevolucoes().get(idDocumento);
		}
		
		void addVenda(Long idDocumento, Documento documento) {
			getVendas().put(idDocumento,documento);
		}
		
		void addDevolucao(Long idDocumento, Documento documento) {
			getDevolucoes().put(idDocumento,documento);
		}
		
		/**
		 * Unlike getVenda, these getters read the fields directly. A never-used map yields a null
		 * list instead of an empty one.
		 */
		List<Documento> getVendasOrdenada() {
			return ordernarLista(vendas);
		}
		
		List<Documento> getDevolucoesOrdenada() {
			return ordernarLista(devolucoes);
		}
		
		/**
		 * Copies the documents into a new list sorted by issue date, leaving the map unchanged. It
		 * returns null for a null map.
		 */
		private List<Documento> ordernarLista(Map<Long, Documento> documentos) {
			List<Documento> lista = null;
			
			if (documentos != null) {
				lista = new ArrayList<>(documentos.values());
				lista.sort((d1,d2)-> Util.compararObjetos(d1.dataEmissao, d2.dataEmissao));
			}
			
			return lista;
		}
		
		void somarValorVendaAPrazo(BigDecimal valor) {
			valorVendaBrutaAPrazo = valorVendaBrutaAPrazo.add(valor);
		}
		
		void somarValorVendaAVista(BigDecimal valor) {
			valorVendaBrutaAVista = valorVendaBrutaAVista.add(valor);
		}
		
		void somarValorAbatimentos(BigDecimal valor) {
			valorAbatimentos = valorAbatimentos.add(valor);
		}
		
		void somarValorVendaLiquida(BigDecimal valor) {
			valorVendaLiquida = valorVendaLiquida.add(valor);
		}
		
		void somarValorDevolucao(BigDecimal valor) {
			valorDevolucao = valorDevolucao.add(valor);
		}
		
		void somarValorTotalTaxa(BigDecimal valor) {
			valorTaxaTotal = valorTaxaTotal.add(valor);
		}
		
		void somarCreditoComissao(BigDecimal valor) {
			creditoComissao = creditoComissao.add(valor);	
		}
		
		void somarDebitoComissao(BigDecimal valor) {
			debitoComissao = debitoComissao.add(valor);
		}
		
		/**
		 * Credit minus debit, computed on the first call and then frozen. Sums added after the
		 * first call are not reflected, so every somar call must happen before printing.
		 */
		BigDecimal getValorComissao() {
			if (valorComissao == null) {
				valorComissao = creditoComissao.subtract(debitoComissao);
			}
			
			return valorComissao;
		}
		
		/**
		 * Net sales minus card fees minus returns, cached on the first call like getValorComissao.
		 * With net 1000.00, fees 30.00 and returns 100.00, it gives 870.00.
		 */
		BigDecimal getValorVendaLiquidaSemLiquidacao() {
			if (valorVendaLiquidaSemDevolucao == null) {
				valorVendaLiquidaSemDevolucao = valorVendaLiquida.subtract(valorTaxaTotal).subtract(valorDevolucao);	
			}
			
			return valorVendaLiquidaSemDevolucao;
		}
	}
	
	/**
	 * One sale or return document of a salesperson with its header data, its item list and totals
	 * built up as items are added. The per-payment-type card fees are the amounts
	 * rateioTaxaCartaoItens spreads over the items.
	 */
	private static class Documento {
		String codigoFilial;
		String numeroDocumento;
		LocalDate dataEmissao;
		String nomeCliente;
		Long idPromocao;
		/**
		 * Set from the cash and credit amounts when the document is created. Both true marks a
		 * mixed payment, which is the condition for splitting items.
		 */
		boolean vendaAPrazo;
		boolean vendaAVista;
		BigDecimal valorAVista;
		BigDecimal valorAPrazo;
		BigDecimal valorTotalBruto  = BigDecimal.ZERO;
		BigDecimal valorAbatimentos = BigDecimal.ZERO;
		BigDecimal valorTotalLiquido = BigDecimal.ZERO;
		BigDecimal valorTaxaVendaCartao = BigDecimal.ZERO;
		BigDecimal valorTaxaVendaCartaoAVista = BigDecimal.ZERO;
		BigDecimal valorTaxaVendaCartaoAPrazo = BigDecimal.ZERO;
		
		/**
		 * Items are added in query order. Printing reorders this list by name in place.
		 */
		List<Item> itens = new ArrayList<>();
		
		List<Item> getItensOrdenado() {
			itens.sort((i1,i2)->Util.compararObjetos(i1.nomeProduto, i2.nomeProduto));
			return itens;
		}
		
		void somarValorAbatimentos(BigDecimal valor) {
			valorAbatimentos = valorAbatimentos.add(valor);
		}
		
		void somarValorTotalLiquido(BigDecimal valor) {
			valorTotalLiquido = valorTotalLiquido.add(valor);
		}
		
		void somarValorTotalBruto(BigDecimal valor) {
			valorTotalBruto = valorTotalBruto.add(valor);
		}
	}
	
	/**
	 * One printed line. It is either a whole item, or the cash or credit part of a split item, or
	 * a returned item, and carries the values and commission computed for it.
	 */
	private static class Item {
		String codigoProduto;
		String nomeProduto;
		String tipoProduto;
		boolean aVista;
		BigDecimal valorTotalBruto   = BigDecimal.ZERO;
		BigDecimal valorAbatimento   = BigDecimal.ZERO;
		BigDecimal valorTotalLiquido = BigDecimal.ZERO;
		BigDecimal valorTaxaVendaCartao = BigDecimal.ZERO;
		BigDecimal taxaComissao      = BigDecimal.ZERO;
		BigDecimal valorComissao     = BigDecimal.ZERO;
		
		public Item(String codigoProduto, String nomeProduto, String tipoProduto, boolean aVista) {
			this.codigoProduto = codigoProduto;
			this.nomeProduto   = nomeProduto;
			// The raw product type is resolved to a TipoRegistroProduto, and only its description
			// is kept. An unknown type leaves tipoProduto null, which prints as an empty cell.
			TipoRegistroProduto tipoRegistroProduto = EnumUtils.getPorId(TipoRegistroProduto.class, tipoProduto);
			this.tipoProduto = tipoRegistroProduto != null ? tipoRegistroProduto.getDescricao() : null;
			this.aVista = aVista;
		}
	}

}
