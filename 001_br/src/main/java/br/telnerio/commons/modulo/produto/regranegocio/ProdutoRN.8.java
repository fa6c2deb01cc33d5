package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalVariacao;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalVariacaoRN;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ProdutoRN extends ProdutoCommonRN {

		// Walks the products sold in the invoices of a period and records each sold product and variation
		private void buscarProdutosVendidosPorNotaFiscal(Sessao sessao, HashMap<String, HashMap<String, Object>> mapaProdutos, LocalDate dataInicial, LocalDate dataFinal, List<String> codigos, Long idEmpresa, Long idLoja, Filial filial, Long idGrupo, boolean resumirAtivos, boolean agruparPorCodigo, boolean apenasEstoquePositivo, Long idOperacao, Long idDocumento, Long idConfiguracao) {
			Sql sql = new Sql(NotaFiscalItemRN.getInstance().buscarProdutosVendidos(dataInicial, dataFinal, codigos, idEmpresa, idLoja, filial, idGrupo, resumirAtivos, apenasEstoquePositivo, idOperacao, idDocumento, idConfiguracao));
			sql.executaQuery();
			while (sql.next()) {
				String nome = sql.getString(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
				
				Long idProduto = sql.getLong(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));

				String tonalidade = sql.getString(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
				
				String referencia = sql.getString(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""));

				List<Integer> variacoesVendidas = new ArrayList<Integer>();

				List<NotaFiscalVariacao> variacoes = NotaFiscalVariacaoRN.getInstance().buscarListaPorIdNotaFiscalItem(new Long[] { sql.getLong("") });

				if (variacoes.size() > 0) {
					Iterator i = variacoes.iterator();

					while (i.hasNext()) {
						NotaFiscalVariacao notaVariacao = (NotaFiscalVariacao)i.next();

						atualizaRegistroProdutoVendido(sessao, mapaProdutos, nome, notaVariacao.getVariacao(), notaVariacao.getQuantidade(), idProduto, tonalidade, referencia, sql.getBigDecimal(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")), sql.getBigDecimal(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));

						variacoesVendidas.add(notaVariacao.getVariacao());
					}

					/*-- verificar as variações que não foram vendidas
					* e registrá-las com quantidade zerada      --*/
					List<Variacao> variacoesProduto = null;

					if (!agruparPorCodigo && !Util.listNullOrEmpty(variacoesProduto = VariacaoRN.getInstance().buscarListaPorIdProdutoTipo(idProduto, TipoVariacao.TIPO_VARIACAO))) {
						for (Variacao variacao : variacoesProduto) {
							if (!variacoesVendidas.contains(variacao.getOrdem())) {
								atualizaRegistroProdutoVendido(sessao, mapaProdutos, nome, variacao.getOrdem(), BigDecimal.ZERO, idProduto, tonalidade, referencia, sql.getBigDecimal(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")), sql.getBigDecimal(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
							}
						}
					}
				}
				else {
					atualizaRegistroProdutoVendido(sessao, mapaProdutos, nome, 0, sql.getBigDecimal(""), idProduto, tonalidade, referencia, sql.getBigDecimal(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("")), sql.getBigDecimal(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("")));
				}
			}

			sql.close();
		}

}
