package Sistema.Control;

import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.Model.ComponenteFichaTecnica;
import Sistema.Model.ComponenteKit;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.ReducaoZPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.EstoqueUtil;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.ItemUtil;
import Sistema.RN.Operacao.OperacaoContexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.EnumFormaBloqueioEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class VendaAcao implements Acao {

	final PdvControl pdvControl;
 	private OperacaoContexto operacaoContexto;
	private boolean liberaBloqueioEstoqueSupervisor;    
	private int idVariacaoAtual;

	private UsuarioPdv supervisorQuantidade;
	private BigDecimal pontosCartao;

	private Long numeroContaParaFechar;
	private TipoPedidoEvlarix tipoContaParaFechar;

	@Override
	public void encerra() {
		pdvControl.getPainelVenda().exibirImagemDefault();
	}

	private void abrirGavetaComoAlerta() {
		final Integer tipoAlertaAbertura = pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));

		if (tipoAlertaAbertura == 1) {
			pdvControl.getImpressoraFiscal().abreGaveta();
		}
	}

    public String validaSaldoCartaoFidelidade(ProdutoPdv produtoSelecionado, BigDecimal quantidadeVendida, boolean devolucao) {
        if (operacaoContexto.getOperacao().getTipo() != TipoOperacao.RESGATE_CARTAO_FIDELIDADE) {
            return null;
        }

        if (this.pontosCartao == null) {
            return ReducaoZPdv.IIiiIiiIIiIi("");
        }

        BigDecimal quantidadePontos = new BigDecimal(produtoSelecionado.getCartaoFidelidadePontos()).multiply(quantidadeVendida);
        if (quantidadePontos.compareTo(this.pontosCartao) > 0) {
            quantidadePontos = quantidadePontos.subtract(this.pontosCartao);
            return MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + Util.formataNumero(quantidadePontos, 10).trim() + ReducaoZPdv.IIiiIiiIIiIi("");
        }

        if (devolucao) {
            this.pontosCartao = this.pontosCartao.add(quantidadePontos);
        } else {
            this.pontosCartao = this.pontosCartao.subtract(quantidadePontos);
        }
        return null;
    }

    private Variacao getVariacao(Long idProdutoPai, int idVariacao) {
        return VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(idProdutoPai, TipoVariacao.TIPO_VARIACAO.getId(), idVariacao, null, true);
    }

    private boolean isProdutoVariacaoEAtivo(Long codigo) {
        return VariacaoRN.getInstance().isVariacao(codigo) && VariacaoRN.getInstance().isVariacaoAtiva(codigo);
    }


	public static BigDecimal getValorEtiqueta(String codigoEtiqueta, int qtdCasasDecimais) {
		int inicioQuantidade = codigoEtiqueta.length() - qtdCasasDecimais - 1;
		int fimQuantidade = codigoEtiqueta.length() - 1;
		return Util.string2BigDecimal(codigoEtiqueta.substring(inicioQuantidade, fimQuantidade), qtdCasasDecimais, 2);
	}

	private BigDecimal getQuantidadeEtiqueta(String codigo, int fatorConversao, int qtdDigitos, int qtdDecimais, BigDecimal quantidadeFracionada) {
		final BigDecimal quantidadeMaxima = new BigDecimal(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
		int inicioQuantidade = codigo.length() - qtdDigitos - 1;
		int fimQuantidade = codigo.length() - 1;
		String sQuantidade = codigo.substring(inicioQuantidade, fimQuantidade);
		if (fatorConversao == 0) {
			BigDecimal bigDecimal = Util.string2BigDecimal(sQuantidade, qtdDigitos, qtdDecimais);
			if (bigDecimal.compareTo(quantidadeMaxima) > 0 && pdvControl.isDemonstracao()) {
				return quantidadeMaxima;
			}
			return bigDecimal;
		}
		BigDecimal qtdPedido = Util.string2BigDecimal(sQuantidade, qtdDigitos, 2);
		BigDecimal qtdPedidoIndice = qtdPedido.divide(quantidadeFracionada, qtdDecimais, RoundingMode.DOWN);
		BigDecimal indice = qtdPedidoIndice;
		BigDecimal indiceGravar = qtdPedidoIndice;
		BigDecimal[] incremento = {
				BigDecimal.ONE,
				new BigDecimal(ReducaoZPdv.IIiiIiiIIiIi("")),
				new BigDecimal(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")),
				new BigDecimal(ReducaoZPdv.IIiiIiiIIiIi("")) };
		// avança o índice até a quantidade calculada bater com a pedida; se passar, fica com o índice anterior
		BigDecimal quantidadeCalculada = indice.multiply(quantidadeFracionada).setScale(2, RoundingMode.DOWN);
		while (quantidadeCalculada.compareTo(qtdPedido) != 0) {
			if (quantidadeCalculada.compareTo(qtdPedido) > 0) {
				return indiceGravar;
			}
			indiceGravar = indice;
			indice = indice.add(incremento[qtdDecimais]);
			quantidadeCalculada = indice.multiply(quantidadeFracionada).setScale(2, RoundingMode.DOWN);
		}
		return indice;
	}

	 public void setIdVariacao(int idVariacaoAtual) {
	    this.idVariacaoAtual = idVariacaoAtual;
	}

	public void setSupervisorQuantidade(UsuarioPdv supervisorQuantidade) {
		this.supervisorQuantidade = supervisorQuantidade;
	}
	
    private void validarEstoqueProduto(ProdutoPdv produto, BigDecimal quantidadePedida, int idLocalEstoque, EnumFormaBloqueioEstoque formaBloqueioEstoque) {
        if (produto.isKit() && !Util.listNullOrEmpty(produto.getListaComponentesKit())) {
            for (ComponenteKit componenteKit : produto.getListaComponentesKit()) {
                BigDecimal quantidadeComponentes = componenteKit.getQuantidade().multiply(quantidadePedida);
                if (componenteKit.getProduto().isProdutoPaiFichaTecnica() && !Util.listNullOrEmpty(componenteKit.getProduto().getListaComponenteFichaTecnica())) {
                    BigDecimal quantidadeFichaTecnica = quantidadeComponentes.multiply(produto.getFatorConversao());
                    validarEstoqueInsumosFichaTecnica(componenteKit.getProduto().getListaComponenteFichaTecnica(), produto, somaQuantidadeJaLancada(produto, componenteKit.getProduto().getCodigo(), quantidadeFichaTecnica), formaBloqueioEstoque);
                } else {
                    EstoqueUtil.getInstance().criticaSaldoProduto(componenteKit.getProduto().getCodigo(), produto, 0, quantidadeComponentes, formaBloqueioEstoque);
                }
            }
        } else if (produto.isProdutoPaiFichaTecnica() && !Util.listNullOrEmpty(produto.getListaComponenteFichaTecnica())) {
            BigDecimal quantidadeFichaTecnica = quantidadePedida.multiply(produto.getFatorConversao());
            if (pdvControl.isRegistraProducaoVenda() && produto.getTipoGeracaoProducao() == TipoGeracaoProducao.VENDA_QUANDO_SEM_ESTOQUE) {
                BigDecimal saldo = EstoqueUtil.getInstance().getSaldo(produto.getCodigo(), produto, idLocalEstoque, quantidadeFichaTecnica, formaBloqueioEstoque);
                if (saldo != null && !produto.isCriticado()) {
                    BigDecimal quantidadeProducao = quantidadeFichaTecnica.subtract(saldo);
                    if (quantidadeProducao.compareTo(BigDecimal.ZERO) > 0) {
                        validarEstoqueInsumosFichaTecnica(produto.getListaComponenteFichaTecnica(), produto, quantidadeProducao, formaBloqueioEstoque);
                    }
                }
            } else if (pdvControl.isRegistraProducaoVenda() && produto.getTipoGeracaoProducao() == TipoGeracaoProducao.VENDA) {
                validarEstoqueInsumosFichaTecnica(produto.getListaComponenteFichaTecnica(), produto, somaQuantidadeJaLancada(produto, produto.getCodigo(), quantidadeFichaTecnica), formaBloqueioEstoque);
            } else {
                EstoqueUtil.getInstance().criticaSaldoProduto(produto.getCodigo(), produto, idLocalEstoque, quantidadePedida, formaBloqueioEstoque);
            }
        } else {
            EstoqueUtil.getInstance().criticaSaldoProduto(produto.getCodigo(), produto, idLocalEstoque, quantidadePedida, formaBloqueioEstoque);
        }
        
        if (produto.isCriticado() && liberaBloqueioEstoqueSupervisor) {
            UsuarioPdv supervisor = LoginUtil.supervisorOuAvisa(
                    TipoLiberacaoSupervisorPdv.SALDO_ESTOQUE_NEGATIVO,
                    1, MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""),
                    produto.getCritica());

            if (supervisor != null) {
                GravaSupervisorControlePdv.gravar(supervisor, null, null, TipoLiberacaoSupervisorPdv.SALDO_ESTOQUE_NEGATIVO);

                produto.setCritica(null);
                produto.setCriticado(false);
            }
        }
    }

    private static BigDecimal somaQuantidadeJaLancada(ProdutoPdv produtoPaiFichaTecnica, String codigoInsumo, BigDecimal quantidadePedida) {
        Long idLote = produtoPaiFichaTecnica.getLote() != null ? produtoPaiFichaTecnica.getLote().getId() : 0L;
        return quantidadePedida.add(ItemUtil.getInstance().getQuantidadeVendida(codigoInsumo, idLote, null));
    }

    private static void validarEstoqueInsumosFichaTecnica(List<ComponenteFichaTecnica> listaComponenteFichaTecnica, ProdutoPdv produtoPdv, BigDecimal quantidadePedida, EnumFormaBloqueioEstoque formaBloqueioEstoque) {
        if (Util.listNullOrEmpty(listaComponenteFichaTecnica)) {
            return;
        }
        for (ComponenteFichaTecnica componenteFichaTecnica : listaComponenteFichaTecnica) {
            BigDecimal quantidadeComponentes = componenteFichaTecnica.getQuantidade().multiply(quantidadePedida);
            if (componenteFichaTecnica.getProduto().isProdutoPaiFichaTecnica()  && !Util.listNullOrEmpty(componenteFichaTecnica.getProduto().getListaComponenteFichaTecnica())) {
                validarEstoqueInsumosFichaTecnica(componenteFichaTecnica.getProduto().getListaComponenteFichaTecnica(), produtoPdv, quantidadeComponentes, formaBloqueioEstoque);
            } else {
                BigDecimal saldoProduto = EstoqueUtil.getInstance().getSaldo(componenteFichaTecnica.getProduto().getCodigo(), produtoPdv, 0, quantidadeComponentes, formaBloqueioEstoque);
                if (saldoProduto != null && quantidadeComponentes.compareTo(saldoProduto) > 0) {
                    produtoPdv.critica(ReducaoZPdv.IIiiIiiIIiIi("") + componenteFichaTecnica.getProduto());
                }
            }
        }
    }

	public Long getNumeroContaParaFechar() {
		return numeroContaParaFechar;
	}

	public void setNumeroContaParaFechar(Long numeroContaParaFechar) {
		this.numeroContaParaFechar = numeroContaParaFechar;
	}

	public void setTipoContaParaFechar(TipoPedidoEvlarix tipoContaParaFechar) {
		this.tipoContaParaFechar = tipoContaParaFechar;
	}

	public TipoPedidoEvlarix getTipoContaParaFechar() {
		return tipoContaParaFechar;
	}

	private boolean voltandoSelecaoProduto;

	public void setVoltandoSelecaoProduto(boolean voltandoSelecaoProduto) {
		this.voltandoSelecaoProduto = voltandoSelecaoProduto;
	}

	public void setOperacaoContexto(OperacaoContexto operacaoContexto) {
		this.operacaoContexto = operacaoContexto;
	}
}
