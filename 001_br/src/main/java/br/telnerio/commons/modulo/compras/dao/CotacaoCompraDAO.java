/*
 * Data access for purchase quotations (CotacaoCompra): it names the table, fills in the
 * payment-condition text when loading a row, builds the select for a combo list and supplies the
 * filters the inherited numbering uses. It also answers status checks and proposes the next code.
 * Its largest method finds the suppliers tied to a product in two steps: a union of ids from
 * invoice items and price-survey items, then a second query that reads supplier data for those
 * ids. The hand-built queries run through USelect and Sql, and each is closed after its rows are
 * read.
 */
package br.telnerio.commons.modulo.compras.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ProdutoFornecedor;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoCotacaoCompra;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.CondicaoPagamentoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.compras.regranegocio.TomadaPrecoItemRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class CotacaoCompraDAO extends AbstractDAO<CotacaoCompra> {

    /**
     * Varargs ids go straight into a CONTIDO_EM condition, so a caller may pass several ids or a
     * whole array.
     */
    public List<CotacaoCompra> buscaCotacoesPorIds(Long... idsCotacao) {
        return this.buscarLista(new Condicao("", Operador.CONTIDO_EM, idsCotacao));
    }

    @Override
    public String getTabela() {
        return TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("");
    }

    /**
     * Loads the row through the parent and returns a null result unchanged.
     */
    @Override
    protected CotacaoCompra getObjeto(Sql sql) {
        CotacaoCompra cotacaoCompra = super.getObjeto(sql);
        if (cotacaoCompra != null) {
            // Only when the payment-condition id is neither null nor zero does it look up one
            // value of that condition by id and store it as text.
            if (!Util.longNullOuZero(cotacaoCompra.getIdCondicaoPagamento())) {
                // The cast expects the looked-up value to be a String; any other type fails with
                // ClassCastException.
                String condicaoPagamento = (String) CondicaoPagamentoCommonRN.getInstance().buscarValorPorID(
                        cotacaoCompra.getIdCondicaoPagamento(),
                        AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
                cotacaoCompra.setCondicaoPagamento(condicaoPagamento);
            }
        }

        return cotacaoCompra;
    }

    /**
     * Builds the combo select without running it: ordered, with two joined references, and limited
     * to quotations of type DIRETA, whose id is compared as an int.
     */
    public USelect getSelectCotacaoCombo() {
        USelect select = new USelect(this.getTabela());

        select.add(new Ordem(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                TipoCotacaoCompra.DIRETA.getId().intValue()));

        return select;
    }

    @Override
    public List<Condicao> getCondicoesSequenciador(Sessao sessao) {
        List<Condicao> listCodicoes = new ArrayList<Condicao>();
        listCodicoes.add(new Condicao(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                sessao.getFilial().getId()));
        return listCodicoes;
    }

    @Override
    public List<Referencia> getReferenciasSequenciador() {
        List<Referencia> listaRef = new ArrayList<Referencia>();
        listaRef.add(new Referencia(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        return listaRef;
    }

	/**
	 * Returns supplier data for suppliers linked to idProduto through entry invoices or
	 * price-survey items. When idExcluido is not null or zero, it is left out of both searches,
	 * and a null filial turns off the branch and date filters.
	 */
	public List<ProdutoFornecedor> buscarListaFornecedorCotacaoPorProduto(Long idProduto, Filial filial, Long idExcluido) {
		List<ProdutoFornecedor> resultados = new ArrayList<>();

		List<Long> idsCotacao = new ArrayList<>();

		// First half of the union: invoice items of type ENTRADA for the product, grouped on one
		// column.
		USelect uSelect = new USelect(NotaFiscalItemRN.getInstance().getTabela());
		uSelect.add(new ColunaSQL(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""),
				AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
				TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
				TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")));

		uSelect.add(new Referencia(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
				TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""),
				AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));

		uSelect.add(new Condicao(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));

		if (!Util.longNullOuZero(idExcluido)) {
			Condicao condicao3 = new Condicao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
					Operador.DIFERENTE, idExcluido);
			uSelect.add(condicao3);
		}

		Condicao condicao4 = new Condicao(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto);
		uSelect.add(condicao4);

		uSelect.add(new Agrupamento(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));

		// Second half: price-survey items for the same product, with the same optional exclusion
		// and grouping, each select reading one column.
		USelect uSelectTomadaPreco = new USelect(TomadaPrecoItemRN.getInstance().getTabela());
		uSelectTomadaPreco.add(new ColunaSQL(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")));
		uSelectTomadaPreco.add(new Referencia(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
				TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")));

		uSelectTomadaPreco
				.add(new Condicao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		if (!Util.longNullOuZero(idExcluido)) {
			Condicao condicao = new Condicao(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, idExcluido);
			uSelectTomadaPreco.add(condicao);
		}

		uSelectTomadaPreco.add(new Agrupamento(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));

		// Branch filters are added to both selects together, so the two halves of the union are
		// restricted the same way.
		if (filial != null) {
			uSelect.add(new Referencia(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""),
					AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
					TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")));
			uSelect.add(new Condicao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					filial.getId()));

			uSelectTomadaPreco.add(new Referencia(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""),
					AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
					TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")));
			uSelectTomadaPreco.add(new Condicao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
					Operador.IGUAL, filial.getId()));

			// Property 960 of the branch gives a look-back in days, and zero or less means no date
			// limit. For example, a value of 30 keeps only rows dated on or after today minus 30
			// days, in both halves.
			int diasCotacaoCompra = PropriedadeRN.getInstance().getPropriedadeInt(filial, 960);
			if (diasCotacaoCompra > 0) {

				LocalDate dataMaisAntiga = DataHoraFactory.getData().minusDays(diasCotacaoCompra);

				uSelect.add(new Referencia(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""),
						AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
						TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")));
				uSelect.add(new Condicao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
						Operador.MAIOR_IGUAL_QUE, dataMaisAntiga));

				uSelectTomadaPreco.add(new Referencia(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""),
						AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
						TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")));
				uSelectTomadaPreco.add(new Condicao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
						Operador.MAIOR_IGUAL_QUE, dataMaisAntiga));
			}
		}
		// Attaches the price-survey select to the invoice select as a union, so one query returns
		// ids from both sources.
		uSelect.setUniao(uSelectTomadaPreco, false);

		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		// Each returned row adds one id to idsCotacao.
		while (sql.next()) {
			idsCotacao.add(sql.getLong(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")));
		}
		sql.close();

		// With no ids the second query is skipped and the empty list is returned.
		if (!Util.listNullOrEmpty(idsCotacao)) {
			// The second query reads supplier data from the entity table, joins two references
			// filtered to the NAO and SIM flags, and keeps only rows whose id is among those
			// collected.
			USelect uSelectCotacoes = new USelect(EntidadeRN.getInstance().getTabela());
			uSelectCotacoes.add(new ColunaSQL(""));

			uSelectCotacoes.add(new ColunaSQL(""));
			uSelectCotacoes.add(new ColunaSQL(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));

			uSelectCotacoes.add(new ColunaSQL("", TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""),
					AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));

			uSelectCotacoes.add(new Referencia(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")));
			uSelectCotacoes.add(new Condicao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
					Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			uSelectCotacoes.add(new Referencia(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")));
			uSelectCotacoes.add(new Condicao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
					Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

			// Copies the list into an array sized exactly to it, because the CONTIDO_EM condition
			// takes an array.
			Condicao condicao = new Condicao("", Operador.CONTIDO_EM, idsCotacao.toArray(new Long[idsCotacao.size()]));
			uSelectCotacoes.add(condicao);

			Sql sql2 = new Sql(uSelectCotacoes);
			sql2.executaQuery();
			while (sql2.next()) {
				// Builds one ProdutoFornecedor per row, filled with id, code, name and UF; other
				// fields stay unset.
				ProdutoFornecedor produtoFornecedor = new ProdutoFornecedor();
				produtoFornecedor.setIdFornecedor(sql2.getLong(""));
				produtoFornecedor.setCodigoFornecedor(sql2.getString(""));
				produtoFornecedor.setNomeFornecedor(sql2.getString(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("")));
				produtoFornecedor.setUf(sql2.getString(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
				resultados.add(produtoFornecedor);
			}
			sql2.close();
		}

		return resultados;
	}

    /**
     * True only when a quotation with this id exists in the given branch and is published; no
     * match gives false.
     */
    public boolean isCotacaoPublicada(Long idCotacao, Long filial) {
        Condicao condicao1 = new Condicao("", Operador.IGUAL, idCotacao);
        Condicao condicao2 = new Condicao(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial);

        CotacaoCompra dto = this.buscarPor(condicao1, condicao2);
        if (dto != null && dto.isPublicado()) {
            return true;
        }
        return false;
    }

    /**
     * Same pattern without the branch filter: true only when the quotation exists and its order
     * has been generated.
     */
    public boolean isPedidoCompraGerado(Long idCotacao) {
        Condicao condicao1 = new Condicao("", Operador.IGUAL, idCotacao);
        CotacaoCompra dto = this.buscarPor(condicao1);
        if (dto != null && dto.isPedidoGerado()) {
            return true;
        }
        return false;
    }

    /**
     * Reads one code from the table, ordered and limited to a single row, and returns it plus one
     * when it contains only digits. With no rows or a non-numeric code the result stays 1. For
     * example, a stored "41" yields 42, while "A41" yields 1.
     */
    public Long buscarProximoCodigoDisponivel() {
        Long codigoNovo = 1l;

        USelect uSelect = new USelect(this.getTabela());
        uSelect.add(new ColunaSQL("", ""));
        uSelect.add(new Ordem("", Boolean.TRUE));
        uSelect.setLimit(1);

        Sql sql = new Sql(uSelect);
        sql.executaQuery();

        String vlCodigoFornecedor = null;
        // Because of the limit of one row, this loop runs at most once.
        while (sql.next()) {
            vlCodigoFornecedor = sql.getString("");

            if (Util.isApenasNumeros(vlCodigoFornecedor))
                codigoNovo = Long.parseLong(vlCodigoFornecedor) + 1;
        }

        sql.close();

        return codigoNovo;
    }
}
