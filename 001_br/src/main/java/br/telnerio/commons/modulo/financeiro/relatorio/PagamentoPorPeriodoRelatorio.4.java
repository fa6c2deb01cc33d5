package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoUsoTipoDocumentoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PagamentoPorPeriodoRelatorio extends AbstractRelatorio {

	private final Map<Long, ArrayList<Long>> idsFinanceiroEvento = new HashMap<>();
	private final HashMap<Long, TipoDocumentoFinanceiro> cacheTipoDocumento = new HashMap<>();

	private List<RecebimentoAuxRelatorio> buscarPagamentosDocumentos(final List<Long> idsContaCorrente,
																   final List<Filial> filial, final LocalDate inicioBaixa, final LocalDate fimBaixa,
																   final List<Filial> filialEvento, final Long idFinanceiro, final Long idFinanceiroEvento,
																   final Entidade entidade, boolean agrupamentoPorDocumento) {

		USelect select1 = new USelect(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
		select1.setLimit(1);
		select1.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				new String[]{TcItemServico.IiIIiiiiiiIiiI("")}));
		select1.add(new Referencia(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
		select1.add(new Referencia(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
		select1.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
				TcItemServico.IiIIiiiiiiIiiI("")));
		if (!Util.listNullOrEmpty(idsContaCorrente)) {
			select1.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					idsContaCorrente.toArray(new Long[0]))
			);
		}
		USelect select = new USelect(TcItemServico.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "",
				new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""),
				new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""),
				new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL("", "", TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				new String[]{TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				new String[]{TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")}));
		select.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(select1));
		select.add(new Referencia(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				TcItemServico.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		if (inicioBaixa != null) {
			select.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, inicioBaixa));
		}
		if (fimBaixa != null) {
			select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, fimBaixa));
		}
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		select.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoEventoFinanceiro.NEGOCIACAO.getId().intValue()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		if (!Util.listNullOrEmpty(filial)) {
			select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					(AbstractPojo[]) filial.toArray(new Filial[0])));
		}
		if (!Util.listNullOrEmpty(filialEvento)) {
			select.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					(AbstractPojo[]) filialEvento.toArray(new Filial[0])));
		}
		if (!Util.longNullOuZero(idFinanceiro)) {
			select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro));
		}
		if (entidade != null) {
			select.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidade.getId()));
		}
		if (!Util.longNullOuZero(idFinanceiroEvento)) {
			select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiroEvento));
		}
		if (!Util.listNullOrEmpty(idsContaCorrente)) {
			select.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
			select.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		}

		Sql sql1 = new Sql(select);
		sql1.executaQuery();
		HashMap<Long, RecebimentoAuxRelatorio> mapa = new HashMap<>();
		List<RecebimentoAuxRelatorio> registros = new ArrayList<>();
		while (sql1.next()) {
			LocalDate dt = sql1.getDate(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
			if (dt == null) {
				continue;
			}
			// tem Financeiro entao adiciono sua lista para cria lista de meios pagamento
			ArrayList<Long> list;
			if ((list = this.idsFinanceiroEvento.get(sql1.getLong(TcItemServico.IiIIiiiiiiIiiI("")))) != null) {
				list.add(sql1.getLong(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
			} else {
				ArrayList<Long> newList = new ArrayList<>();
				newList.add(sql1.getLong(TcItemServico.IiIIiiiiiiIiiI("")));
				this.idsFinanceiroEvento.put(sql1.getLong(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")), newList);
			}
			RecebimentoAuxRelatorio aux = agrupamentoPorDocumento ? mapa.get(sql1.getLong(TcItemServico.IiIIiiiiiiIiiI(""))) : null;
			if (aux == null) {
				aux = new RecebimentoAuxRelatorio();
				aux.setCodigoEntidade(sql1.getString(""));
				aux.setDocumento(sql1.getString(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
				aux.setEmissao(sql1.getDate(TcItemServico.IiIIiiiiiiIiiI("")));
				aux.setFilial(sql1.getString(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
				String nomeEntidade = sql1.getString(TcItemServico.IiIIiiiiiiIiiI(""));
				if (nomeEntidade.length() > 25) {
					nomeEntidade = nomeEntidade.substring(0, 25);
				}
				aux.setNomeEntidade(nomeEntidade);
				aux.setCnpjCpf(sql1.getString(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
				aux.setTipo(sql1.getString(TcItemServico.IiIIiiiiiiIiiI("")));
				aux.setVencimento(sql1.getDate(""));
				aux.setValor(sql1.getBigDecimal(""));
				aux.setSaldo(sql1.getBigDecimal(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
				aux.setDataPagamento(dt);
				aux.setTipoOrigem(sql1.getInt(TcItemServico.IiIIiiiiiiIiiI("")));
				switch (aux.getTipoOrigem()) {
					case 1:
						aux.setModeloDocumentoFiscal("");
						break;
					case 0:
						aux.setModeloDocumentoFiscal("");
						break;
					case 2:
						aux.setModeloDocumentoFiscal(sql1.getString(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
						break;
					default:
						aux.setModeloDocumentoFiscal(TcItemServico.IiIIiiiiiiIiiI(""));
				}
				aux.setDescricaoContaCorrente(sql1.getString(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
				mapa.put(sql1.getLong(TcItemServico.IiIIiiiiiiIiiI("")), aux);
				registros.add(aux);
			}

			aux.setIdEvento(sql1.getLong(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
			aux.somaDesconto(sql1.getBigDecimal(TcItemServico.IiIIiiiiiiIiiI("")));
			aux.somaJurosMulta(sql1.getBigDecimal(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))
					.add(sql1.getBigDecimal(TcItemServico.IiIIiiiiiiIiiI(""))));
			aux.somaPago(sql1.getBigDecimal(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
			if (!TipoEventoFinanceiro.NEGOCIACAO.getId().equals(sql1.getInt(TcItemServico.IiIIiiiiiiIiiI("")))) {
				aux.somaSubstituido(sql1.getBigDecimal(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
			}
			if (dt.isAfter(aux.getDataPagamento()) && !agrupamentoPorDocumento) {
				aux.setDataPagamento(dt);
			}
			aux.setNomeUsuarioEvento(sql1.getString(TcItemServico.IiIIiiiiiiIiiI("")));
		}
		sql1.close();
		if (this.idsFinanceiroEvento.isEmpty()) {
			return new ArrayList<>(agrupamentoPorDocumento ? mapa.values() : registros);
		}

		USelect select2 = new USelect(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
		select2.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select2.add(new ColunaSQL("", ""));
		select2.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select2.add(new ColunaSQL("", TcItemServico.IiIIiiiiiiIiiI(""),
				new String[]{ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI("")}));
		select2.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select2.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				new String[]{TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")}));
		select2.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				TcItemServico.IiIIiiiiiiIiiI("")));
		select2.add(new ColunaSQL(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select2.add(new ColunaSQL(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				TcItemServico.IiIIiiiiiiIiiI("")));
		select2.add(new Referencia(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
				ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		select2.add(new Condicao(Separador.ABRE_PARENTESIS));
		select2.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		select2.add(new Condicao(OperadorLogico.OU));
		select2.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select2.add(new Condicao(Separador.FECHA_PARENTESIS));
		select2.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				this.idsFinanceiroEvento.keySet().toArray(new Long[0])));
		Sql sql2 = new Sql(select2);
		sql2.executaQuery();
		while (sql2.next()) {
			// se tem meios de pagamento ja adiciono no document agrupado
			if (agrupamentoPorDocumento) {
				for (Long aLong : this.idsFinanceiroEvento.get(sql2.getLong(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")))) {
					TipoDocumentoFinanceiro tipoDoc;
					MeioPagtoAuxRelatorio aux = new MeioPagtoAuxRelatorio();
					aux.setDescricaoTipoDocumento(sql2.getString(TcItemServico.IiIIiiiiiiIiiI("")));
					aux.setDescricaoContaCorrente(sql2.getString(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
					aux.setIdContaCorrente(sql2.getLong(TcItemServico.IiIIiiiiiiIiiI("")));
					aux.setIdTipoDocumento(sql2.getLong(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
					aux.setValorBaixa(sql2.getBigDecimal(""));
					aux.addNumeroCheque(this.extrairNumeroCheque(sql2.getString(TcItemServico.IiIIiiiiiiIiiI("")),
							sql2.getString(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))));
					RecebimentoAuxRelatorio aux2 = mapa.get(aLong);
					if ((tipoDoc = this.cacheTipoDocumento.get(aux.getIdTipoDocumento())) == null) {
						tipoDoc = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(aux.getIdTipoDocumento());
						this.cacheTipoDocumento.put(aux.getIdTipoDocumento(), tipoDoc);
					}
					if (aux2 != null) {
						if (TipoUsoTipoDocumentoFinanceiro.FORMA_PAGAMENTO_RECEBIMENTO.equals(tipoDoc.getAcao().getTipoUsoDefault()) ||
							TipoAcaoFinanceiro.CHEQUE.equals(tipoDoc.getAcao())) {
							aux2.addRegistrosMeiosPagamento(aux);
						}
					}
				}
			} else {
				List<RecebimentoAuxRelatorio> alvos = registros.stream()
						.filter(eve -> eve.getIdEvento().equals(sql2.getLong(TcItemServico.IiIIiiiiiiIiiI(""))))
						.collect(Collectors.toList());

				for (RecebimentoAuxRelatorio alvo : alvos) {
					MeioPagtoAuxRelatorio aux, aux1 = aux = new MeioPagtoAuxRelatorio();
					aux.setDescricaoTipoDocumento(sql2.getString(TcItemServico.IiIIiiiiiiIiiI("")));
					aux.setDescricaoContaCorrente(sql2.getString(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
					aux.setIdContaCorrente(sql2.getLong(TcItemServico.IiIIiiiiiiIiiI("")));
					aux.setIdTipoDocumento(sql2.getLong(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
					aux.setValorBaixa(sql2.getBigDecimal(""));
					aux1.addNumeroCheque(this.extrairNumeroCheque(sql2.getString(TcItemServico.IiIIiiiiiiIiiI("")),
							sql2.getString(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))));
					RecebimentoAuxRelatorio aux2 = alvo;
					TipoDocumentoFinanceiro tipoDoc;
					if ((tipoDoc = this.cacheTipoDocumento.get(aux.getIdTipoDocumento())) == null) {
						tipoDoc = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(aux.getIdTipoDocumento());
						this.cacheTipoDocumento.put(aux.getIdTipoDocumento(), tipoDoc);
					}
					if (aux2 != null) {
						if (TipoUsoTipoDocumentoFinanceiro.FORMA_PAGAMENTO_RECEBIMENTO.equals(tipoDoc.getAcao().getTipoUsoDefault()) ||
							TipoAcaoFinanceiro.CHEQUE.equals(tipoDoc.getAcao())) {
							aux2.addRegistrosMeiosPagamento(aux1);
						}
					}
				}
			}
		}

		Map<Long, List<RecebimentoAuxRelatorio>> auxMap;
		if (agrupamentoPorDocumento) {
			auxMap = mapa.values().stream().sorted(Comparator.comparing(RecebimentoAuxRelatorio::getSaldo))
					.collect(Collectors.groupingBy(RecebimentoAuxRelatorio::getIdEvento));
		} else {
			auxMap = registros.stream().sorted(Comparator.comparing(RecebimentoAuxRelatorio::getSaldo))
					.collect(Collectors.groupingBy(RecebimentoAuxRelatorio::getIdEvento));
		}

		// rateia os meios de pagamento do evento entre os documentos, proporcional ao valor de cada um
		for (List<RecebimentoAuxRelatorio> evento : auxMap.values()) {
			BigDecimal valorTotalEvento = evento.stream().map(RecebimentoAuxRelatorio::getValorTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
			BigDecimal valorTotalAjustado = valorTotalEvento;
			BigDecimal valorTotalMeios = evento.get(0).getRegistrosMeiosPagamento().stream().map(MeioPagtoAuxRelatorio::getValorBaixa).reduce(BigDecimal.ZERO, BigDecimal::add);
			valorTotalEvento = valorTotalEvento.compareTo(valorTotalMeios) < 0 ? valorTotalMeios : valorTotalEvento;
			if (Util.bigDecimalNullOrZero(valorTotalEvento)) {
				continue;
			}
			int i = 0;
			for (RecebimentoAuxRelatorio recebimento : evento) {
				BigDecimal component = recebimento.getValorTotal().divide(valorTotalEvento, 10, RoundingMode.HALF_EVEN);
				int t=0;
				for (MeioPagtoAuxRelatorio meio : recebimento.getRegistrosMeiosPagamento()) {
					BigDecimal novoValor = component.multiply(meio.getValorBaixa()).setScale(2, RoundingMode.HALF_EVEN);
					valorTotalAjustado = valorTotalAjustado.subtract(novoValor);
					if (i == (evento.size() - 1) && t == recebimento.getRegistrosMeiosPagamento().size()-1 && BigDecimal.ZERO.compareTo(valorTotalAjustado) < 0) {
						novoValor = novoValor.add(valorTotalAjustado);
					}
					t++;
					meio.setValorBaixa(novoValor);
				}
				i++;
			}
		}

		if (agrupamentoPorDocumento) {
			for (RecebimentoAuxRelatorio recebimento : mapa.values()) {
				if (!Util.listNullOrEmpty(recebimento.getRegistrosMeiosPagamento())) {
					HashMap<List<Long>, MeioPagtoAuxRelatorio> mapMeio = new HashMap<>();
					for (MeioPagtoAuxRelatorio meio : recebimento.getRegistrosMeiosPagamento()) {
						MeioPagtoAuxRelatorio meioAux;
						if ((meioAux = mapMeio.get(Arrays.asList(new Long[]{meio.getIdContaCorrente(), meio.getIdTipoDocumento()}))) == null) {
							mapMeio.put(Arrays.asList(new Long[]{meio.getIdContaCorrente(), meio.getIdTipoDocumento()}), meio);
						} else {
							meioAux.setValorBaixa(meioAux.getValorBaixa().add(meio.getValorBaixa()));
							meioAux.getNumerosCheque().addAll(meio.getNumerosCheque());
						}
						recebimento.addDescricaoContasCorrentes(meio.getDescricaoContaCorrente());
					}
					recebimento.setRegistrosMeiosPagamento(new ArrayList<>(mapMeio.values()));
				}
			}
		} else {
			for (RecebimentoAuxRelatorio recebimento : registros) {
				if (!Util.listNullOrEmpty(recebimento.getRegistrosMeiosPagamento())) {
					HashMap<List<Long>, MeioPagtoAuxRelatorio> mapMeio = new HashMap<>();
					for (MeioPagtoAuxRelatorio meio : recebimento.getRegistrosMeiosPagamento()) {
						MeioPagtoAuxRelatorio meioAux;
						if ((meioAux = mapMeio.get(Arrays.asList(new Long[]{meio.getIdContaCorrente(), meio.getIdTipoDocumento()}))) == null) {
							mapMeio.put(Arrays.asList(new Long[]{meio.getIdContaCorrente(), meio.getIdTipoDocumento()}), meio);
						} else {
							meioAux.setValorBaixa(meioAux.getValorBaixa().add(meio.getValorBaixa()));
							meioAux.getNumerosCheque().addAll(meio.getNumerosCheque());
						}
						recebimento.addDescricaoContasCorrentes(meio.getDescricaoContaCorrente());
					}
					recebimento.setRegistrosMeiosPagamento(new ArrayList<>(mapMeio.values()));
				}
			}
		}

		if (!Util.listNullOrEmpty(idsContaCorrente)) {
			if (agrupamentoPorDocumento) {
				mapa.values().forEach(recebimentoAuxRelatorio -> {
					recebimentoAuxRelatorio.setRegistrosMeiosPagamento(
							recebimentoAuxRelatorio.getRegistrosMeiosPagamento().stream()
									.filter(meio -> idsContaCorrente.contains(meio.getIdContaCorrente())).collect(Collectors.toList())
					);
				});
			} else {
				registros.forEach(recebimentoAuxRelatorio -> {
					recebimentoAuxRelatorio.setRegistrosMeiosPagamento(
							recebimentoAuxRelatorio.getRegistrosMeiosPagamento().stream()
									.filter(meio -> idsContaCorrente.contains(meio.getIdContaCorrente())).collect(Collectors.toList())
					);
				});
			}
		}

		return new ArrayList<>(agrupamentoPorDocumento ? mapa.values() : registros);
	}

}
