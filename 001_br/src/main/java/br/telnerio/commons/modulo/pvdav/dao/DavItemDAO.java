/*
 * Queries DAV item rows through the inherited table and list helpers. Each query is a USelect that
 * receives columns, references, conditions and groupings one call at a time, runs through Sql, is
 * read with next() and is then closed. Parentheses and logical operators are added as separate
 * Condicao entries, so the order of the add calls forms the filter and each ABRE_PARENTESIS needs
 * a matching FECHA_PARENTESIS. The large open-sales query changes its columns and filters with the
 * active modules (ModuloManager) and features (FuncionalidadeManager). For partial items it
 * replaces the summed quantity with the remaining balance from DavItemBaixaRN.
 */
package br.telnerio.commons.modulo.pvdav.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnterior;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.FuncaoUnico;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.DavItemCommonDAO;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.DavItemBaixaRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoItemRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.InformacaoDesconto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Relies on getTabela and buscarLista inherited from DavItemCommonDAO. It keeps no fields, so
 * every method builds its own query from scratch.
 */
public class DavItemDAO extends DavItemCommonDAO {

	/**
	 * Retorna os dados de um DavItem através do id do DAV e do produto
	 */
	public List<DavItem> buscarListaPorIdDavProduto(Long idDav, Long idProduto) {
		// Passes one ordering and two equality conditions, one for idDav and one for idProduto, to
		// buscarLista in a single call.
		return buscarLista(new Ordem(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")), new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDav), new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
	}

	/**
	 * Retorna uma lista de DavItem através do id do produto
	 */
	public List<DavItem> buscarListaPorIdProduto(Long idProduto) {
		// Passes a single equality condition on idProduto to buscarLista.
		return buscarLista(new Ordem(""), new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
	}

	/**
	 * Returns one map per grouped row of open sales for a product in company idEmpresa. Quantities
	 * are rounded to casasDecimais places with HALF_EVEN. pedidoFaturamento chooses which statuses
	 * and document types count. A non-null tipoVenda also admits ABERTO and narrows the sale type
	 * when expedition or the future or programmed sale features are on. Partial rows with no
	 * remaining balance are left out.
	 */
	public List<HashMap<String, Object>> buscaVendasEmAbertoPorProduto(Long idProduto, Long idLocalEstoque, Long idEmpresa, int casasDecimais, boolean pedidoFaturamento, TipoVenda tipoVenda) {
		List<HashMap<String, Object>> dados = new ArrayList<>();
		USelect select = new USelect(this.getTabela());
		// The quantity column is summed with the conversion factor applied, so the query must be
		// grouped, which the Agrupamento calls near the end do.
		select.add(new ColunaSQL(FuncaoUnico.SOMA_COM_FATOR_CONVERSAO, "", "", DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", ""));
		select.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ""));
		select.add(new ColunaSQL(InformacaoDesconto.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", InformacaoDesconto.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", InformacaoDesconto.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoDesconto.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")));
		// This column is added under the same module check that later reads it for partial rows,
		// so the select and the reading loop must change together.
		if (ModuloManager.getInstance().isAtivo(Modulo.DOCUMENTO_AUXILIAR_FATURAMENTO)) {
			select.add(new ColunaSQL(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
		}
		select.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		// Rows whose flag equals EnumSimNao.SIM are excluded.
		select.add(new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));

		// These three statuses always count; the branches below can only add to them.
		List<Object> statusList = new ArrayList<>();
		statusList.add(StatusDAV.FECHADO);
		statusList.add(StatusDAV.AGUARDANDO_PAGAMENTO);
		statusList.add(StatusDAV.AGUARDANDO_FATURAMENTO);

		List<Object> tiposDocumento = new ArrayList<>();
		// Example with the auxiliary billing module active and pedidoFaturamento false: statuses
		// FECHADO, AGUARDANDO_PAGAMENTO, AGUARDANDO_FATURAMENTO and PARCIAL, and types PREVENDA,
		// PEDIDO, DAV_OS and PEDIDO_FATURAMENTO. With pedidoFaturamento true, PARCIAL and ABERTO
		// are added and the only type is PEDIDO_FATURAMENTO.
		if (!pedidoFaturamento) {
			tiposDocumento.add(TipoDocumentoDAV.PREVENDA);
			tiposDocumento.add(TipoDocumentoDAV.PEDIDO);
			tiposDocumento.add(TipoDocumentoDAV.DAV_OS);
			if (ModuloManager.getInstance().isAtivo(Modulo.DOCUMENTO_AUXILIAR_FATURAMENTO)) {
				statusList.add(StatusDAV.PARCIAL);
				tiposDocumento.add(TipoDocumentoDAV.PEDIDO_FATURAMENTO);
			}
		} else {
			statusList.add(StatusDAV.PARCIAL);
			statusList.add(StatusDAV.ABERTO);
			tiposDocumento.add(TipoDocumentoDAV.PEDIDO_FATURAMENTO);
		}

		// If pedidoFaturamento is true, ABERTO is now in the list twice. A contained-in test gives
		// the same matches either way.
		if (tipoVenda != null) {
			statusList.add(StatusDAV.ABERTO);
		}

		// Builds status IN statusList AND (type IN tiposDocumento OR (one column equals the
		// VENDA_NFCE id AND (a field IS NULL OR equals 0))). The three closing parentheses close
		// the null-or-zero group, the NFC-e group and the outer group opened after the AND, in
		// that order.
		select.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, statusList));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tiposDocumento));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoDAV.VENDA_NFCE.getId().intValue()));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Referencia("", "", DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
		// The plain product equality is used only when the expedition module and both the future
		// delivery and programmed sale features are off.
		if (!ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO) && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_ENTREGA_FUTURA)
				&& !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_PROGRAMADA)) {
			select.add(new Condicao("", Operador.IGUAL, idProduto));
		} else {
			// Matches (product equals idProduto AND another field is 0 or null) OR a referenced
			// column equals idProduto, so an item can match through either path.
			select.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao("", Operador.IGUAL, idProduto));
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
			if (tipoVenda != null) {
				// For future delivery, the sale type must match AND (the document is
				// PEDIDO_FATURAMENTO OR a PREVENDA whose referenced date equals the current date
				// from DataHoraFactory).
				if (tipoVenda == TipoVenda.ENTREGA_FUTURA) {
					select.add(new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.IGUAL, (int) tipoVenda.getId()));
					select.add(new Condicao(OperadorLogico.E));
					select.add(new Condicao(Separador.ABRE_PARENTESIS));
					select.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoDAV.PEDIDO_FATURAMENTO.getId().intValue()));
					select.add(new Condicao(OperadorLogico.OU));
					select.add(new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoDAV.PREVENDA.getId().intValue()));
					select.add(new Referencia("", "", InformacaoDesconto.IiIIiiiiiiIiiI("")));
					select.add(new Condicao("", Operador.IGUAL, DataHoraFactory.getData()));
					select.add(new Condicao(Separador.FECHA_PARENTESIS));
				} else if (tipoVenda == TipoVenda.PROGRAMADA) {
					select.add(new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.IGUAL, (int) tipoVenda.getId()));
					select.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoDAV.PEDIDO_FATURAMENTO.getId().intValue()));
				}
			} else {
				// Without a tipoVenda, sales typed as future delivery or programmed are excluded,
				// and rows with no sale type still pass.
				select.add(new Condicao(OperadorLogico.E));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, new Integer[] { TipoVenda.ENTREGA_FUTURA.getId(), TipoVenda.PROGRAMADA.getId() }));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
			}
		}

		// With tax calculation on orders enabled, each row must satisfy (a field is 0 or null) OR
		// (a flag equals NAO or is null).
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO)) {
			select.add(new Referencia(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		// The stock location filter applies only when idLocalEstoque is neither null nor zero and
		// the LOCAL_ESTOQUE feature is on. Otherwise rows from every location are counted.
		if (!Util.longNullOuZero(idLocalEstoque) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
			select.add(new Referencia(InformacaoDesconto.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(OperadorLogico.E));
			// With expedition, a row passes if ((its location equals idLocalEstoque, is 0 or is
			// null) AND a second location field is 0 or null) OR the second field equals
			// idLocalEstoque.
			if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
				select.add(new Referencia(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocalEstoque));
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L));
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
				select.add(new Condicao(OperadorLogico.E));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L));
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocalEstoque));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
			} else {
				// Without expedition, rows with no location (0 or null) pass along with rows at
				// idLocalEstoque.
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L));
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocalEstoque));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
			}
		}

		// Groups by the non-summed columns so the sum at the top yields one total per group.
		select.add(new Agrupamento(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(""));
		select.add(new Agrupamento(InformacaoDesconto.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(InformacaoDesconto.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(""));
		select.add(new Agrupamento(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(InformacaoDesconto.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
		Sql sql = new Sql(select);
		sql.executaQuery();
		Long idProdutoReal = null;
		while (sql.next()) {
			HashMap<String, Object> linha = new HashMap<>();
			BigDecimal quantidade = BigDecimal.ZERO;
			// This value is compared below with the VENDA_NFCE document type id and passed to
			// getNomeMovimentacao as a document type id.
			int idStatusDAV = sql.getInt(InformacaoDesconto.IiIIiiiiiiIiiI(""));
			if (ModuloManager.getInstance().isAtivo(Modulo.DOCUMENTO_AUXILIAR_FATURAMENTO)) {
				// For PARCIAL rows, the summed quantity is replaced by the order item's remaining
				// balance, converted with that item's conversion factor. That costs one lookup per
				// partial row.
				if (sql.getInt(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")) == StatusDAV.PARCIAL.getId().intValue()) {
					PedidoItem pedidoItem = PedidoItemRN.getInstance().buscarPorId(sql.getLong(""));
					BigDecimal quantidadeNormal = DavItemBaixaRN.getInstance().buscaSaldoPorItemPedido(pedidoItem);
					quantidadeNormal = Util.calculaFatorConversaoQuantidade(quantidadeNormal, pedidoItem.getFatorConversao());
					// item parcial sem saldo restante não entra no resultado
					if (quantidadeNormal.compareTo(BigDecimal.ZERO) != 1) {
						continue;
					}

					quantidade = quantidadeNormal.setScale(casasDecimais, RoundingMode.HALF_EVEN);
				} else {
					// Non-partial rows keep the summed quantity from the query, for example 2.345
					// with casasDecimais 2 becomes 2.34 under HALF_EVEN.
					quantidade = (sql.getBigDecimal(""))
							.setScale(casasDecimais, RoundingMode.HALF_EVEN);
				}
			} else {
				quantidade = (sql.getBigDecimal("")).setScale(casasDecimais, RoundingMode.HALF_EVEN);
			}

			quantidade = quantidade.setScale(casasDecimais, RoundingMode.HALF_EVEN);
			linha.put("", quantidade);
			linha.put(InformacaoDesconto.IiIIiiiiiiIiiI(""), idStatusDAV);
			linha.put("", sql.getDate(""));
			linha.put(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), sql.getString(InformacaoDesconto.IiIIiiiiiiIiiI("")));
			linha.put(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), sql.getString(InformacaoDesconto.IiIIiiiiiiIiiI("")));
			// The stored sale type id is turned into its TipoVenda description through
			// EnumUtils.getPorId.
			linha.put(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), EnumUtils.getPorId(TipoVenda.class, sql.getInt(InformacaoDesconto.IiIIiiiiiiIiiI(""))).getDescricao());
			linha.put(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), sql.getString(InformacaoDesconto.IiIIiiiiiiIiiI("")));
			linha.put(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), sql.getLong(""));
			// NFC-e rows get a fixed label. Other rows get an id, a separator text and the
			// movement name joined together.
			if (idStatusDAV == TipoDocumentoDAV.VENDA_NFCE.getId().intValue()) {
				linha.put(InformacaoDesconto.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
			} else {
				linha.put(InformacaoDesconto.IiIIiiiiiiIiiI(""), sql.getLong(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")) + InformacaoDesconto.IiIIiiiiiiIiiI("") + this.getNomeMovimentacao(idStatusDAV));
			}

			dados.add(linha);
		}

		// The statement is closed only after the loop has read every row.
		sql.close();
		return dados;
	}

	/**
	 * Gives a name for the PREVENDA, PEDIDO, DAV_OS and PEDIDO_FATURAMENTO types. Every other type
	 * id, VENDA_NFCE included, falls through the empty default to the final return.
	 */
	private String getNomeMovimentacao(int idMovimentacao) {
		TipoDocumentoDAV tipoDocumento = EnumUtils.getPorId(TipoDocumentoDAV.class, idMovimentacao);
		switch (tipoDocumento) {
		case PREVENDA:
			return DocumentoTransporteAnterior.IiIIiiiiiiIiiI("");
		case PEDIDO:
			return InformacaoDesconto.IiIIiiiiiiIiiI("");
		case DAV_OS:
			return DocumentoTransporteAnterior.IiIIiiiiiiIiiI("");
		case PEDIDO_FATURAMENTO:
			return InformacaoDesconto.IiIIiiiiiiIiiI("");
		default:
		}

		return DocumentoTransporteAnterior.IiIIiiiiiiIiiI("");
	}
	
	/**
	 * Reads only the first matching row. It returns 0 rather than null when no row matches
	 * idReserva.
	 */
	public Long buscaPedidoPorIdReserva(Long idReserva) {
		Long idOrigem = 0l;
		USelect select = new USelect(this.getTabela());
		select.add(new ColunaSQL(InformacaoDesconto.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReserva));
		Sql sql =  new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			idOrigem = sql.getLong(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
		}
		sql.close();
		return idOrigem;
	}

	/**
	 * Loads the variation text of each item linked to idProdutoVariacaoPai, subject to a further
	 * DIFERENTE condition. It returns true at the first row whose text, parsed by
	 * VariacaoCommonRN.stringToMap, has a non-null value for chaveVariacao.
	 */
	public boolean verificarProdutoComVariacaoFoiVendido(Long idProdutoVariacaoPai, int chaveVariacao) {
		USelect select = new USelect(this.getTabela());
		select.add(new ColunaSQL(InformacaoDesconto.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProdutoVariacaoPai));
		select.add(new Referencia(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InformacaoDesconto.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
		Sql sql =  new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			if (VariacaoCommonRN.getInstance().stringToMap(sql.getString(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""))).get(chaveVariacao) != null) {
				// The early return skips the close after the loop, so the statement is closed here
				// before returning.
				sql.close();
				return true;
			}
		}
		sql.close();
		return false;
	}
}
