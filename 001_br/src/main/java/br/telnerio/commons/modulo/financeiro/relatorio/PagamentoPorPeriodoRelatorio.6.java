package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class PagamentoPorPeriodoRelatorio extends AbstractRelatorio {

	private USelect subQueryContaCorrenteLancamento(List<Long> idLancaments) {
		USelect usql = new USelect(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				TcItemServico.IiIIiiiiiiIiiI(""));
		usql.add(new ColunaSQL(Funcao.COUNT, "", ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), new Object[0]));

		usql.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI(""),
				ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				TcItemServico.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
				TcItemServico.IiIIiiiiiiIiiI(""),
				ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));

		usql.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
		usql.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, TcItemServico.IiIIiiiiiiIiiI("")));
		usql.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idLancaments.toArray(new Long[0])));

		return usql;
	}

	private void montaPagamentoAuxRelatorioNotaFiscalAvista(Sql rs, String descricaoTipoDocumento,
			Long idTercoTipoDocumento, Long idTipoDocumento, List<RecebimentoAuxRelatorio> lista, List<Long> idLancamentos,
			HashMap<Long, RecebimentoAuxRelatorio> mapRcebimentos) {
		boolean nfAvista = (Util.longNullOuZero(idTercoTipoDocumento)) || (idTercoTipoDocumento.compareTo(idTipoDocumento) == 0);

		String descricao = Util.removeChar(Util.removerAcentos(descricaoTipoDocumento), ' ');
		String descricao2 = "";
		if (descricao.equalsIgnoreCase("")) {
			descricao2 = rs.getString(TcItemServico.IiIIiiiiiiIiiI(""));
		} else if (descricao.toUpperCase().compareTo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")) == 0) {
			descricao2 = rs.getString(TcItemServico.IiIIiiiiiiIiiI(""));
		}
		Long idContaCorrente = null;
		if (descricao.equalsIgnoreCase("")) {
			idContaCorrente = rs.getLong(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
		} else if (descricao.equalsIgnoreCase(TcItemServico.IiIIiiiiiiIiiI(""))) {
			idContaCorrente = rs.getLong(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
		}
		BigDecimal valor = rs.getBigDecimal(descricao);

		// With launches given, the document only counts when one of them matches
		if (nfAvista && !Util.listNullOrEmpty(idLancamentos)) {
			nfAvista = false;
			if ((descricao.toUpperCase().compareTo(TcItemServico.IiIIiiiiiiIiiI("")) == 0 || descricao.toUpperCase().compareTo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")) == 0) && idLancamentos.stream().anyMatch(l -> {
				if (l.compareTo(-1L) == 0) {
					return true;
				}
				return false;
			})) {
				nfAvista = true;

			} else if ((descricao.toUpperCase().compareTo("") == 0) && !Util.longNullOuZero(rs.getLong(TcItemServico.IiIIiiiiiiIiiI("")))
					&& idLancamentos.stream().anyMatch(l -> {

						if (l.compareTo(rs.getLong(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))) == 0) {
							return true;
						}
						return false;
					})) {
				nfAvista = true;

			} else if ((descricao.toUpperCase().compareTo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")) == 0) && !Util.longNullOuZero(rs.getLong(TcItemServico.IiIIiiiiiiIiiI("")))
					&& idLancamentos.stream().anyMatch(l -> {

						if (l.compareTo(rs.getLong(TcItemServico.IiIIiiiiiiIiiI(""))) == 0) {
							return true;
						}
						return false;
					})) {
				nfAvista = true;

			} else if (descricao.toUpperCase().compareTo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")) == 0) {
				// Ultima tentativa de obter a informação
				USelect usql = new USelect(TcItemServico.IiIIiiiiiiIiiI(""));
				usql.add(new ColunaSQL(Funcao.SUM, "", ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), new Object[0]));
				usql.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI(""),
						ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
				usql.add(new Referencia(TcItemServico.IiIIiiiiiiIiiI(""), ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
						TcItemServico.IiIIiiiiiiIiiI("")));
				usql.add(new Referencia(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), TcItemServico.IiIIiiiiiiIiiI(""),
						ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
				usql.add(new Condicao(TcItemServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
				usql.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, rs.getLong(TcItemServico.IiIIiiiiiiIiiI(""))));
				usql.add(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idLancamentos.toArray(new Long[0])));
				Sql sql = new Sql(usql);
				sql.executaQuery();
				if (sql.next()) {
					valor = sql.getBigDecimal(TcItemServico.IiIIiiiiiiIiiI(""));
				}
				if (!Util.bigDecimalNullOrZero(valor)) {
					nfAvista = true;
				}
				sql.close();
			}
		}

		if (nfAvista && !Util.bigDecimalNullOrZero(valor)) {
			RecebimentoAuxRelatorio recebimento = mapRcebimentos.get(rs.getLong(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
			if (recebimento == null) {
				recebimento = new RecebimentoAuxRelatorio();
				recebimento.setCodigoEntidade(rs.getString(TcItemServico.IiIIiiiiiiIiiI("")));
				recebimento.setDocumento(rs.getString(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")).concat("")
						.concat(rs.getString(TcItemServico.IiIIiiiiiiIiiI(""))));
				recebimento.setEmissao(rs.getDate(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
				recebimento.setFilial(rs.getString(TcItemServico.IiIIiiiiiiIiiI("")));
				String nmEntidade = rs.getString(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
				if (nmEntidade.length() > 25) {
					nmEntidade = nmEntidade.substring(0, 25);
				}
				recebimento.setNomeEntidade(nmEntidade);
				recebimento.setCnpjCpf(rs.getString(TcItemServico.IiIIiiiiiiIiiI("")));
				recebimento.setTipo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));

				recebimento.setVencimento(rs.getDate(TcItemServico.IiIIiiiiiiIiiI("")));
				recebimento.setSaldo(BigDecimal.ZERO);
				recebimento.setDataPagamento(rs.getDate(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")));
				recebimento.setTipoOrigem(2);

				recebimento.setModeloDocumentoFiscal(rs.getString(TcItemServico.IiIIiiiiiiIiiI("")));
				recebimento.setDescricaoPagamento(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
				recebimento.somaDesconto(BigDecimal.ZERO);
				recebimento.somaValor(rs.getBigDecimal(TcItemServico.IiIIiiiiiiIiiI("")).add(rs.getBigDecimal(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""))));
				recebimento.somaJurosMulta(BigDecimal.ZERO);

				lista.add(recebimento);
				mapRcebimentos.put(rs.getLong(TcItemServico.IiIIiiiiiiIiiI("")), recebimento);
			}

			MeioPagtoAuxRelatorio meioPagto = new MeioPagtoAuxRelatorio();
			if (!Util.longNullOuZero(idTipoDocumento)) {
				meioPagto.setIdTipoDocumento(idTipoDocumento);
			}
			if (!Util.longNullOuZero(idContaCorrente)) {
				meioPagto.setIdContaCorrente(idContaCorrente);
			}
			if (!Util.stringNullOrEmpty(descricao2)) {
				meioPagto.setDescricaoContaCorrente(descricao2);
				recebimento.addDescricaoContasCorrentes(descricao2);
			}
			meioPagto.setDescricaoTipoDocumento(descricaoTipoDocumento);
			meioPagto.setValorBaixa(valor);
			recebimento.somaPago(valor);
			recebimento.addRegistrosMeiosPagamento(meioPagto);
			if (recebimento.getRegistrosMeiosPagamento().size() > 1) {
				recebimento.setTipo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
			} else {
				recebimento.setTipo(meioPagto.getDescricaoTipoDocumento());
			}
		}
	}

}
