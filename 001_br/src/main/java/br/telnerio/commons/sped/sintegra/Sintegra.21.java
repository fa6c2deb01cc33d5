package br.telnerio.commons.sped.sintegra;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsTributadoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FiltroInventarioValorizado;
import br.telnerio.commons.domain.pojo.InventarioValorizado;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.notafiscal.IcmsSTAnterior;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.InventarioValorizadoRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Classe que implementa a geracao de arquivo Sintegra.
 */
public class Sintegra extends AbstractRegraNegocioSimplificada {
	private LocalDate dataInicial;
	private Filial filial;
	private int totalTipo88STES;
	private List<TipoProduto> listaTipoProdutoRegistro88;
	private List<Sintegra88STITNF> lista88STITNFAnterior;

	/**
	 * Registros 88STES incluidos no arquivo, guardados para impressao
	 */
	private List<Sintegra88STES> lista88STESParaImpressao;

	/**
	 * buscar a guia de informacao do ICMS-ST com base no produto e data
	 * 
	 * @param produtoId o produto para busca das informacoes
	 * @param dataLimite a data maxima das informacoes
	 * @param filialParam a filial
	 * @param limite o id limite da guia atual
	 * @return a query com os dados
	 */
	private Sql buscarSqlIcmsSTDoProdutoEmEstoque(Long produtoId, LocalDate dataLimite, Filial filialParam, Long limite) {
		USelect select = new USelect(TcDadosServico1.IiIIiiiiiiIiiI(""));

		adicionarColunasSQLEntradaProdutosComST(select);
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataLimite));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, produtoId));
		if (!Util.longNullOuZero(limite)) {
			select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, limite));
		}
		List<Ordem> ordens = new ArrayList<>();
		ordens.add(new Ordem(TcDadosServico1.IiIIiiiiiiIiiI(""), Boolean.TRUE));
		ordens.add(new Ordem(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Boolean.TRUE));
		select.addAllOrdem(ordens);
		select.setLimit(1);
		Sql sql = new Sql(select);
		return sql;
	}

	/**
	 * registro 88STES. Informacoes de ICMS-ST. Formato:
	 * <ul>
	 * <li>Tipo do Registro: 6 caracteres;
	 * <li>CNPJ: 14 caracteres;
	 * <li>Data Inventario: ultimo dia do mes anterior ao da data inicial;
	 * <li>Codigo do produto: 60 caracteres;
	 * <li>Quantidade: 13 caracteres, com 3 decimais;
	 * <li>Valor do Icms ST: 12 caracteres, com 2 decimais;
	 * <li>Valor Icms proprio: 12 caracteres, com 2 decimais;
	 * <li>Brancos: 1 caractere.
	 * </ul>
	 * 
	 * @param arquivo o arquivo a receber os dados
	 * @param sessao a sessao
	 * @param filialSintegra a filial a receber o arquivo
	 * @throws UnicoMensagemUsuarioException em caso de erro
	 */
	private void registro88STES(ArquivoSintegra arquivo, Sessao sessao, Filial filialSintegra) throws UnicoMensagemUsuarioException {
		// Produtos que tiveram ICMS ST
		List<Long> listaProduto = buscarProdutosPara88STES();

		if (!Util.listNullOrEmpty(listaProduto)) {
			// Ultimo dia do mes anterior ao da data inicial
			LocalDate dataLimite = dataInicial.withDayOfMonth(1).minusDays(1L);

			List<InventarioValorizado> listaInventarioValorizado = InventarioValorizadoRN.getInstance().buscaListaDadosAgrupadoPorProduto(
					new FiltroInventarioValorizado(sessao.getFilial(), Arrays.asList(filialSintegra), dataLimite, 0,
							TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL.getIdInt(), listaProduto, Boolean.TRUE, Boolean.FALSE,
							listaTipoProdutoRegistro88, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE));

			for (InventarioValorizado itemInventario : listaInventarioValorizado) {
				Sintegra88STES registro88STES = new Sintegra88STES();
				registro88STES.setCnpj(filialSintegra.getCnpj());
				registro88STES.setCodigoProduto(itemInventario.getProdutoValorizado().getCodigo());
				registro88STES.setData(dataLimite);

				registro88STES.setQuantidade(itemInventario.getQuantidade());

				registro88STES.setNomeProduto(itemInventario.getProdutoValorizado().getDescricao());

				BigDecimal quantidadeRestante = itemInventario.getQuantidade();

				BigDecimal icmsSTTotal = BigDecimal.ZERO;
				BigDecimal icmsProprioTotal = BigDecimal.ZERO;

				// Enquanto a quantidade da entrada nao superar o saldo restante, use o valor total dessa entrada.
				// Caso contrario, rateie, conforme o saldo restante no estoque.
				Long id88 = null;
				boolean terminou = false;
				while (!terminou) {
					Sql sql = buscarSqlIcmsSTDoProdutoEmEstoque(itemInventario.getProdutoValorizado().getId(), dataLimite, filialSintegra, id88);
					sql.executaQuery();

					if (sql.next()) {
						id88 = sql.getLong(TcDadosServico1.IiIIiiiiiiIiiI(""));

						BigDecimal valorBaseSTDefitivo = sql.getBigDecimal("").multiply(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

						BigDecimal valorICMSSTDefinitivo = Util.bigDecimalNullOrZero(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")))
								? sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
								: sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""));
						BigDecimal valorICMSProprioDefinitivo = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));

						if (Util.bigDecimalNullOrZero(valorICMSProprioDefinitivo)) {
							// Buscar valor icms da NFE original
							ImpostoIcmsNFE imposto = buscarDadosIcmsNotaOriginal(sql);
							if (imposto == null) {
								String descricaoExcecao = CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") + sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""))
										+ CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") + itemInventario.getProdutoValorizado().getCodigo()
										+ TcDadosServico1.IiIIiiiiiiIiiI("");
								getExcecoes().add(new SintegraException(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
										TcDadosServico1.IiIIiiiiiiIiiI(""), descricaoExcecao));
							} else {
								if (imposto instanceof IcmsTributadoNFE) {
									IcmsTributadoNFE icmsTributadoNFE = (IcmsTributadoNFE) imposto;
									BigDecimal valorICMSOriginal = Util.getOrElse(icmsTributadoNFE.getValor(), BigDecimal.ZERO);
									valorICMSProprioDefinitivo = valorICMSOriginal;
								}
							}
						}

						// Caso o valorICMSST nao esteja preenchido, entao gerar a partir do ICMS ST anterior do item
						if (Util.bigDecimalNullOrZero(valorICMSSTDefinitivo)) {
							IcmsSTAnterior icmsSTAnterior = NotaFiscalItemCommonRN.getInstance().gerarIcmsSTAnterior(
									sql.getBytes(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), BigDecimal.ZERO, BigDecimal.ZERO);

							if (Util.bigDecimalNullOrZero(icmsSTAnterior.getValorIcmsSt())) {
								String descricaoExcecao = CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") + sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""))
										+ CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") + itemInventario.getProdutoValorizado().getCodigo()
										+ TcDadosServico1.IiIIiiiiiiIiiI("");
								getExcecoes().add(new SintegraException(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
										TcDadosServico1.IiIIiiiiiiIiiI(""), descricaoExcecao));
							} else {
								valorICMSSTDefinitivo = icmsSTAnterior.getValorIcmsSt();
							}
						}

						if (valorBaseSTDefitivo.compareTo(quantidadeRestante) == 0) {
							terminou = true;
							icmsSTTotal = icmsSTTotal.add(valorICMSSTDefinitivo);
							icmsProprioTotal = icmsProprioTotal.add(valorICMSProprioDefinitivo);
						} else if (valorBaseSTDefitivo.compareTo(quantidadeRestante) < 0) {
							icmsSTTotal = icmsSTTotal.add(valorICMSSTDefinitivo);
							icmsProprioTotal = icmsProprioTotal.add(valorICMSProprioDefinitivo);
						} else {
							terminou = true;

							// Calcular o rateio ICMS ST
							BigDecimal valorICMSSTItemRateado = valorICMSSTDefinitivo.divide(valorBaseSTDefitivo, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN)
									.multiply(quantidadeRestante).setScale(2, RoundingMode.HALF_EVEN);
							icmsSTTotal = icmsSTTotal.add(valorICMSSTItemRateado);

							// Calcular o rateio ICMS proprio
							BigDecimal valorICMSProprioRateado = valorICMSProprioDefinitivo.divide(valorBaseSTDefitivo, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN)
									.multiply(quantidadeRestante).setScale(2, RoundingMode.HALF_EVEN);
							icmsProprioTotal = icmsProprioTotal.add(valorICMSProprioRateado);
						}

						quantidadeRestante = quantidadeRestante.subtract(valorBaseSTDefitivo);

						lista88STITNFAnterior.add(montaRegistro88STITNF(sql, filialSintegra));
					} else {
						terminou = true;

						String descricaoExcecao = TcDadosServico1.IiIIiiiiiiIiiI("") + itemInventario.getProdutoValorizado().getCodigo()
								+ CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("");
						getExcecoes().add(new SintegraException(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
								CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), descricaoExcecao));
					}
					sql.close();
				}

				registro88STES.setValorIcmsST(icmsSTTotal);
				registro88STES.setValorIcmsProprio(icmsProprioTotal);

				incluiRegistro88STES(arquivo, registro88STES);
			}
		}
	}

	/**
	 * Fornece o metodo para inclusao do registro 88STES
	 * 
	 * @param arquivo o arquivo a receber o registro
	 * @param registro o registro a ser incluido
	 */
	private void incluiRegistro88STES(ArquivoSintegra arquivo, Sintegra88STES registro) {
		Sintegra88STES registro88STES = registro;

		arquivo.append(formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 6));
		arquivo.append(formatar(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(registro88STES.getCnpj()), 14));
		arquivo.append(formatar(registro88STES.getData()));
		arquivo.append(formatarSemLimparCaracter(registro88STES.getCodigoProduto(), 60));
		arquivo.append(formatar(registro88STES.getQuantidade().setScale(3, RoundingMode.HALF_EVEN), 13));
		arquivo.append(formatar(registro88STES.getValorIcmsST().setScale(2, RoundingMode.HALF_EVEN), 12));
		arquivo.append(formatar(registro88STES.getValorIcmsProprio().setScale(2, RoundingMode.HALF_EVEN), 12));
		arquivo.append(formatar("", 1));
		arquivo.append(Util.newLine());
		totalTipo88STES++;

		lista88STESParaImpressao.add(registro88STES);
	}

	/**
	 * Fornece a lista de produtos dos 88STES
	 * 
	 * @return a lista de produtos dos 88STES
	 */
	private List<Long> buscarProdutosPara88STES() {
		// Busca os produtos com tributacao de substituicao tributaria ou CST de ICMS ST
		String[] cstsST = CstICMS.getListaCstIcmsST();
		String[] csosnST = CstSNICMS.getListaCstIcmsST();

		USelect selectItem = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		selectItem.add(new ColunaSQL(""));
		selectItem.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		selectItem.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		selectItem.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		selectItem.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		selectItem.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		selectItem.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

		selectItem.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, TributacaoProduto.SUBSTITUICAO_TRIBUTARIA.getId()));

		if (filial.isSimplesNacional()) {
			selectItem.add(new Condicao(OperadorLogico.OU));
			selectItem.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, csosnST));
			selectItem.add(new Condicao(OperadorLogico.OU));
			selectItem.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, csosnST));
			selectItem.add(new Condicao(OperadorLogico.OU));
			selectItem.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, csosnST));
		} else {
			selectItem.add(new Condicao(OperadorLogico.OU));
			selectItem.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, cstsST));
			selectItem.add(new Condicao(OperadorLogico.OU));
			selectItem.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, cstsST));
		}

		Sql sqlItem = new Sql(selectItem);
		sqlItem.executaQuery();

		List<Long> listaProdutos = new ArrayList<>();

		while (sqlItem.next()) {
			listaProdutos.add(sqlItem.getLong(""));
		}

		sqlItem.close();

		return listaProdutos;
	}

}
