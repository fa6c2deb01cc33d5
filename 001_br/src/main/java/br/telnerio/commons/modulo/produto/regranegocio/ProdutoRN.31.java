package br.telnerio.commons.modulo.produto.regranegocio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.Gtin;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ComponenteSaldoPreferencias;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.VariacaoDistribuida;
import br.telnerio.commons.domain.pojo.enuns.ApresentacaoSaldoEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoSaldoComponente;
import br.telnerio.commons.domain.pojo.enuns.TipoValidacaoSaldo;
import br.telnerio.commons.domain.pojo.uniplusgo.BaseProduto;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProdutoRN extends ProdutoCommonRN {

	/**
	 * Faz o arredondamento para zero. Ex.: calcula o valor do produto que deu
	 * em orcamento. parcelou entao este valor em X vezes. Quando este valor for
	 * decimal pode quebrar a venda no caixa pos, faz o arredondamento para o
	 * zero do decimal.
	 */
	public BigDecimal arrendondarCasaDecimalParaZero(BigDecimal num, int casaDecimais, boolean arredondarValorNormal) {
		if (casaDecimais != 2) {
			return num;
		}
		num = num.setScale(casaDecimais, RoundingMode.HALF_EVEN);
		if (!arredondarValorNormal) {
			// Isola a ultima casa decimal e a subtrai do valor
			BigDecimal numDeslocado = num.movePointRight(casaDecimais - 1);
			BigDecimal mult = numDeslocado.subtract(new BigDecimal(numDeslocado.intValue()));
			mult = mult.setScale(casaDecimais, RoundingMode.HALF_EVEN);
			int casaUnidade = mult.movePointRight(1).intValue();
			BigDecimal numSubtract = new BigDecimal(casaUnidade).movePointLeft(casaDecimais);
			return num.subtract(numSubtract);
		} else {
			int resultInteiro = num.setScale(casaDecimais, RoundingMode.HALF_EVEN).intValue();
			BigDecimal somar = new BigDecimal(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
			return (new BigDecimal(resultInteiro)).add(somar).setScale(casaDecimais, RoundingMode.HALF_EVEN);
		}

	}

	/**
	 * Busca o produto pelo codigo de barras gerado pela balanca ou pelo
	 * codigo do fabricante.
	 *
	 * @param codigoBarras
	 * @param filial
	 */
	public Produto buscaProdutoPorCodigoBarrasGerado(String codigoBarras, Filial filial) {
		// Gera a Pesquisa
		List<Condicao> lstPesquisa = new ArrayList<Condicao>();
		String codFabricante = "";
		int tamanhoDoCodigoPro = 0;

		if (codigoBarras != null) {
			// Obtem o tipo de identificacao de balanca
			String tipoIdentificacaoBalanca = String
					.valueOf(PropriedadeRN.getInstance().getPropriedadeInt(filial, 332));
			if (Util.stringNullOrEmpty(tipoIdentificacaoBalanca)) {
				tipoIdentificacaoBalanca = "2";
			}

			// Obtem o codigo do fabricante de codigos de barras
			codFabricante = PropriedadeRN.getInstance().getPropriedadeString(filial, 112);

			if (codigoBarras.length() == 13
					&& codigoBarras.substring(0, 1).equals(tipoIdentificacaoBalanca)) {
				// Obtem o tamanho do Codigo
				String tamanhoCodigo = String.valueOf(PropriedadeRN.getInstance().getPropriedadeInt(filial, 333));
				String usarCodigoExternoProduto = PropriedadeRN.getInstance().getPropriedadeBoolean(filial,
						335) ? "1" : "0";

				if (Util.stringNullOrEmpty(tamanhoCodigo)) {
					tamanhoCodigo = TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI("");
				}
				tamanhoDoCodigoPro = Util.string2Integer(tamanhoCodigo);
				// Verifica se o DV e valido
				String gtinDV = codigoBarras.substring(12, 13);
				String gtinDVCalculado = Gtin.geraGtinDV(codigoBarras.substring(0, 12));
				if (gtinDV.equals(gtinDVCalculado)) {
					String codigoBarra = codigoBarras.substring(1, 1 + tamanhoDoCodigoPro);
					if (usarCodigoExternoProduto.equalsIgnoreCase("1")) {
						codigoBarra = String.valueOf(Util.string2int(codigoBarra));
					}

					lstPesquisa.add(new Condicao(Separador.ABRE_PARENTESIS));
					lstPesquisa.add(new Condicao("codigo", Operador.IGUAL, codigoBarra));
					lstPesquisa.add(new Condicao(OperadorLogico.OU));
					lstPesquisa.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL,
							codigoBarra));
					lstPesquisa.add(new Condicao(Separador.FECHA_PARENTESIS));
				}
			} else if (codigoBarras.substring(0, 1).equals(codFabricante)
					&& codigoBarras.length() >= 12) {
				// Obtem o codigo gerado
				String codigoGerado = String.valueOf(Util.string2int(codigoBarras.substring(1, 8)));

				if (codigoGerado.equalsIgnoreCase("0")) {
					codigoGerado = codigoBarras.substring(1, 8)
							.replaceAll(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), "");
				}
				lstPesquisa.add(new Condicao(Separador.ABRE_PARENTESIS));
				lstPesquisa.add(new Condicao("codigo", Operador.IGUAL, codigoGerado));
				lstPesquisa.add(new Condicao(OperadorLogico.OU));
				lstPesquisa.add(new Condicao(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL,
						codigoGerado));
				lstPesquisa.add(new Condicao(Separador.FECHA_PARENTESIS));
			}

		}

		Produto produto = null;

		if (!Util.listNullOrEmpty(lstPesquisa)) {
			produto = getDao().buscarProdutoPorCondicao(lstPesquisa.toArray(new Condicao[0]));
			if (produto != null) {

				if (!Util.stringNullOrEmpty(codigoBarras)) {

					if (produto.isPossuiVariacao()) {
						String parteVariacao = codigoBarras.substring(8, 12);
						int tipoOrdem = Util.string2Integer(parteVariacao);

						VariacaoDistribuida variacaoDistribuida = VariacaoRN.getInstance()
								.buscarVariacaoDistribuidaPorIdProdutoTipoOrdem(produto.getId(), tipoOrdem, true);

						if (variacaoDistribuida != null) {
							produto.setVariacaoCodigoBarras(variacaoDistribuida);
						}
					} else {

						// Obtem o tipo de codigo de barras.
						String tipoCodigoBarras = String
								.valueOf(PropriedadeRN.getInstance().getPropriedadeInt(filial, 331));
						if (Util.stringNullOrEmpty(tipoCodigoBarras)) {
							tipoCodigoBarras = "1";
						}
						// Setar Peso/Preco produto.
						String tempPesoPreco = codigoBarras.substring(tamanhoDoCodigoPro + 1,
								(codigoBarras.length() - 1));
						if (tipoCodigoBarras.equals("1")) {
							BigDecimal peso = new BigDecimal(tempPesoPreco);
							produto.setPeso(peso);
						} else if (tipoCodigoBarras.equals("2")) {

							BigDecimal precoProduto = new BigDecimal(tempPesoPreco);
							produto.setPrecoUnitario(precoProduto);
						}
					}
				}
			}
		}

		return produto;
	}

	public void atualizaDataUltimoCustoPorEstorno(Long idProduto, Long idFilial, boolean flagAtualizaCusto,
			boolean flagAtualizarDataCusto, LocalDate dtUltimaCompra) {
		getDao().atualizaDataUltimoCustoPorEstorno(idProduto, idFilial, flagAtualizaCusto, flagAtualizarDataCusto,
				dtUltimaCompra);
	}

	public List<Long> buscaNaListaSomenteTipoProduto(List<Long> lstIdsProdutos) {

		return getDao().buscaNaListaSomenteTipoProduto(lstIdsProdutos);
	}

	/**
	 * Verifica as preferencias de saldo de componentes conforme a propriedade
	 * da filial e a preferencia do usuario.
	 */
	public ComponenteSaldoPreferencias verificaTipoSaldoComponente(Sessao sessao, boolean montarProducao) {

		ComponenteSaldoPreferencias componente = new ComponenteSaldoPreferencias();
		ApresentacaoSaldoEstoque tipoSaldoUsuario = sessao.getUsuario().getPreferenciaUsuario()
				.getApresentacaoSaldoEstoque();
		TipoSaldoComponente tipoSaldoComponente = (TipoSaldoComponente) PropriedadeRN.getInstance()
				.getPropriedadeEnum(sessao.getFilial(), montarProducao ? 1039 : 1035);

		// Caso a propriedade nao esteja definida, considera o saldo previsto.
		TipoSaldoComponente tipoSaldoIntermediario = TipoSaldoComponente.PREVISTO;
		if (tipoSaldoComponente != null) {
			tipoSaldoIntermediario = tipoSaldoComponente;
		}

		boolean tipoSaldoNenhum = ApresentacaoSaldoEstoque.NAO_APRESENTA.equals(tipoSaldoUsuario)
				|| TipoSaldoComponente.NENHUM.equals(tipoSaldoIntermediario);

		boolean tipoSaldoAmbos = TipoSaldoComponente.AMBOS.equals(tipoSaldoIntermediario);
		componente.setSaldoFiliais(!tipoSaldoNenhum && ApresentacaoSaldoEstoque.APRESENTA_POR_LOJA.equals(tipoSaldoUsuario)
				&& LicencaManager.getInstance().isEnterprise());
		componente.setAtual(!tipoSaldoNenhum && (tipoSaldoAmbos || TipoSaldoComponente.ATUAL.equals(tipoSaldoIntermediario)));
		componente.setPrevisto(
				!tipoSaldoNenhum && (tipoSaldoAmbos || TipoSaldoComponente.PREVISTO.equals(tipoSaldoIntermediario)));
		componente.setEstoqueTotal(!tipoSaldoNenhum && ApresentacaoSaldoEstoque.APRESENTA_DO_ESTOQUE_TOTAL.equals(tipoSaldoUsuario));

		return componente;
	}

	public ComponenteSaldoQuantidade buscaSaldoQuantidadeComponente(Sessao sessao, Long idFilial, Long idProduto,
																	Long idVariacao, Long idLocal, boolean montarProducao) throws UnicoMensagemUsuarioException {

		if (Util.longNullOuZero(idFilial)) {
			idFilial = sessao.getIdFilial();
		}

		ComponenteSaldoQuantidade componente = new ComponenteSaldoQuantidade();
		ComponenteSaldoPreferencias componenteTipoSaldo = verificaTipoSaldoComponente(sessao, montarProducao);

		if (componenteTipoSaldo.isEstoqueTotal()) {

			if (componenteTipoSaldo.isAtual()) {
				componente.setSaldoAtual(getInstance().getSaldoEstoque(null, null, 0, idProduto));
			}
			if (componenteTipoSaldo.isPrevisto()) {
				componente.setSaldoPrevisto(getInstance().getSaldoPrevistoEstoque((Long) null, null, idProduto, 0,
						null, (Long) null, null));
			}

		} else {

			if (componenteTipoSaldo.isAtual()) {
				if (!Util.longNullOuZero(idLocal)) {
					componente.setSaldoAtual(getInstance().getSaldoEstoque(idFilial, idLocal, 0, idProduto));
				} else {
					componente.setSaldoAtual(getInstance().getSaldoEstoque(sessao, idFilial, idProduto));
				}
			}
			if (componenteTipoSaldo.isPrevisto()) {
				if (!Util.longNullOuZero(idLocal)) {
					componente.setSaldoPrevisto(getInstance().getSaldoPrevistoEstoque(idFilial, idLocal, idProduto, 0,
							idVariacao, null));
				} else {
					componente.setSaldoPrevisto(getInstance().getSaldoPrevistoEstoque(sessao, idFilial, idProduto));
				}
			}

		}

		return componente;
	}

	public TipoValidacaoSaldo buscaTipoValidacaoSaldo(Long idFilial) {
		TipoValidacaoSaldo tipo = (TipoValidacaoSaldo) PropriedadeRN.getInstance().getPropriedadeEnum(idFilial,
				1040);
		if (tipo == null) {
			tipo = TipoValidacaoSaldo.PREVISTO;
		}
		return tipo;
	}

	public TipoValidacaoSaldo buscaTipoValidacaoSaldoOSPedidos(Long idFilial) {
		TipoValidacaoSaldo tipo = (TipoValidacaoSaldo) PropriedadeRN.getInstance().getPropriedadeEnum(idFilial,
				1041);
		if (tipo == null) {
			tipo = TipoValidacaoSaldo.PREVISTO;
		}
		return tipo;
	}

	public List<Produto> buscarListaProdutoPos(Sessao sessao) {
		return getDao().buscarListaProdutoPos(sessao);
	}

	public Long buscarNcmPorCodigoProduto(String codigo) {
		return getDao().buscarNcmPorCodigoProduto(codigo);
	}

	public BaseProduto carregarBaseProduto(BaseProduto baseProduto, Sessao sessao) {
		return carregarBaseProduto(baseProduto, ProdutoRN.getInstance().buscarPorId(baseProduto.getIdProduto()),
				sessao);
	}

	/**
	 * Carrega o preco do baseProduto, caso nao tenha produto vai retornar o
	 * mesmo baseProduto
	 */
	public BaseProduto carregarBaseProduto(BaseProduto baseProduto, Produto produto, Sessao sessao) {
		if (produto != null) {
			baseProduto.setProduto(produto);
			
			ProdutoPreco pPrecoUnitario;
			if ((pPrecoUnitario = getPreco(new ConsultaPrecoProduto(sessao.getFilial(), produto.getId(), null))) != null) {
				baseProduto.setPrecoProduto(pPrecoUnitario.getPrecoOuPromocao());
				baseProduto.setPrecoOriginal(pPrecoUnitario.getPreco());
				if (!Util.bigDecimalNullOrZero(pPrecoUnitario.getPrecoPromocao())) {
					baseProduto.setDescontoPromocao(pPrecoUnitario.getPreco().subtract(pPrecoUnitario.getPrecoPromocao()));
				}
			}
		}
		return baseProduto;
	}

	/**
	 * Faz a busca de produtos da empresa passada; sem a funcionalidade de
	 * produto por empresa ativa, a empresa nao e considerada.
	 */
	public List<Produto> buscarListaProdutoPorEmpresa(Map<String, String> filtros, String valorPesquisar, Long idEmpresa,
													  boolean flagDesativar) {

		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {
			idEmpresa = null;
		}
		return getDao().buscarListaProdutoPorEmpresa(filtros, valorPesquisar, idEmpresa, flagDesativar);
	}

	public void popularInformacaoExtraBalanca() throws UnicoMensagemUsuarioException {
		getDao().popularInformacaoExtraBalanca();

	}

}
