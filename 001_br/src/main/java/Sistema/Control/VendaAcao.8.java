package Sistema.Control;

import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.Model.ComponenteFichaTecnicaUtil;
import Sistema.Model.ComponenteKit;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.ReducaoZPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.EstoqueUtil;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.TotalizadoresOperacao;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumFormaBloqueioEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import javax.swing.SwingWorker;
import evdemex.pojo.DavPdv;
import evdemex.pojo.ItemDav;

public class VendaAcao implements Acao {

    private static final BigDecimal QUANTIDADE_DEMONSTRACAO = new BigDecimal(ReducaoZPdv.IIiiIiiIIiIi(""));
    final PdvControl pdvControl;
    private OperacaoContexto operacaoContexto;
    private TotalizadoresOperacao totalizadores;
    boolean podeCancelar;
    private int teclaFinanciamento;
    private String caracterMultiplicador;
    private String prefixoPrevendasUnico;
    private String prefixoPedidoUnico;
    private String prefixoOrcamentoUnico;
    private String prefixoOrdemServicoUnico;
    private ProdutoPdv produto;
    private boolean quantidadeDefault;
    private boolean precoTotalDefault;
    private BigDecimal quantidadeAtual;
    private BigDecimal quantidadeAnterior;
    private String codigoProdutoAtual;
    private Long idProdutoAtual;
    private String numeroSerieAtual;
    private String vendedorAtual;
    private BigDecimal precoAlterado;
    private UsuarioPdv supervisorPrecoMinimo;
    private BigDecimal precoMinimoVenda;
    private int idVariacaoAtual;
    private UsuarioPdv supervisorQuantidade;
    private boolean editouKit;
    private boolean voltandoSelecaoProduto;
    private BigDecimal quantidadeConferencia;

    /**
     * Cancela a venda atual. Se não houver cupom fiscal aberto, finaliza a operação e volta ao standby. Se houver cupom
     * fiscal aberto, executa a ação de cancelar venda.
     */
    private void cancelarVenda(boolean cancelar) {
        pdvControl.limpaVisor();
        zeraVariaveisTemporarias();

        if(!pdvControl.getImpressoraFiscal().isCupomFiscalAberto()) {
            pdvControl.finalizaOperacao();
            pdvControl.executaAcao(new StandbyAcao());
        } else {
            pdvControl.executaAcao(new CancelaVendaAcao(cancelar));
        }
    }

    private boolean isValorVendidoMaiorDoQueZero() {
        return (totalizadores.getValorTotalVenda().compareTo(BigDecimal.ZERO) > 0);
    }

    public void setaQuantidade(BigDecimal quantidade) {
        if((quantidade.compareTo(QUANTIDADE_DEMONSTRACAO) > 0) && pdvControl.isDemonstracao()) {
            quantidade = QUANTIDADE_DEMONSTRACAO;
        }
        quantidadeAtual = quantidade;
        quantidadeDefault = false;

        if(produto != null) {
            produto.setFaltaQuantidade(false);

            if(produto.getPromocaoValor() != null) {
                ProdutoPdv.atribuirPromocao(quantidade, produto, produto.getPromocaoValor());
            }
        }
    }

    public void setQuantidadeConferencia(BigDecimal quantidadeConferencia) {
        this.quantidadeConferencia = quantidadeConferencia;
    }

    /**
     * Seta quantidade a partir do preço total.
     */
    public void setaQuantidadePorPrecoTotal(BigDecimal valorTotal) {
        BigDecimal quantidade = valorTotal;
        setaQuantidade(quantidade);
        precoTotalDefault = false;
    }

    public void setaProduto(Long idProduto, String codigo) {
        idProdutoAtual = idProduto;
        codigoProdutoAtual = codigo;
        produto = null;
    }

    public void setaObjetoProduto(ProdutoPdv produtoObjeto) {
        idProdutoAtual = produtoObjeto.getId();
        codigoProdutoAtual = produtoObjeto.getCodigo();
        produto = produtoObjeto;
    }

    public void setaNumeroSerie(String numeroSerie) {
        numeroSerieAtual = numeroSerie;
    }

    public void setaPrecoAlterado(BigDecimal preco) {
        precoAlterado = preco;
    }

    public void setaVendedorAtual(String vendedor) {
        vendedorAtual = vendedor;
    }

    public void setSupervisorPrecoMinimo(UsuarioPdv supervisorPrecoMinimo) {
        this.supervisorPrecoMinimo = supervisorPrecoMinimo;
    }

    public void setPrecoMinimoVenda(BigDecimal precoMinimoVenda) {
        this.precoMinimoVenda = precoMinimoVenda;
    }

    public void zeraVariaveisTemporarias() {
        setaProduto((long) BigDecimal.ZERO.intValue(), "");
        setaNumeroSerie("");
        setaVendedorAtual("");
        setaPrecoAlterado(BigDecimal.ZERO);
        this.idVariacaoAtual = BigDecimal.ZERO.intValue();
        quantidadeAtual = BigDecimal.ONE;
        quantidadeAnterior = BigDecimal.ZERO;
        quantidadeConferencia = BigDecimal.ZERO;
        quantidadeDefault = true;
        precoTotalDefault = true;
        produto = null;
        vendedorAtual = "";
        supervisorPrecoMinimo = null;
        precoMinimoVenda = BigDecimal.ZERO;
        editouKit = false;
        voltandoSelecaoProduto = false;
        supervisorQuantidade = null;
    }

    private void descontoItem() {
    	pdvControl.getLeitorCodigoBarrasSerial().setHabilitado(false);
        UsuarioPdv usuario = pdvControl.getUsuario();
        if (usuario.podeConcederDesconto() || pdvControl.isUnico()) {
            boolean desconto = pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), 0) == 1;
            pdvControl.executaAcao(new DescontoAcrescimoAcao(usuario, desconto));
        }
        else {
        	boolean desconto = pdvControl.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi(""), 0) == 1;
        	pdvControl.executaAcao(new AutorizaDescontoAcao(new DescontoAcrescimoAcao(null, desconto), this));
        }
    }

    private void processaDav(final int tipoDav, final String codigoDav) {
        if (operacaoContexto.getDav() != null) {
            pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""));
            zeraVariaveisTemporarias();
            habilitaTelaVendas();
            return;
        }

        pdvControl.limpaVisor();
        pdvControl.getPainelInfo().setaMensagem(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        podeCancelar = false;

        new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() throws Exception {
                return pdvControl.getClienteDAO().processaDav(tipoDav, codigoDav, operacaoContexto);
            }
            
            @Override
            protected void done() {
            	if(operacaoContexto.getVendedorAtual() != null) {
            		vendedorAtual = operacaoContexto.getVendedorAtual().getNome();
            		pdvControl.getPainelInfo().setTextoInfo2(null);
            	}
            	
            	pdvControl.getPainelInfo().setDestaqueNomeVendedor();
            	
                if (operacaoContexto.getError() != null) {
                    ErrorManager.handle(operacaoContexto.getError());
                }
                podeCancelar = true;

                try {
                    boolean davProcessado = get();

                    if (davProcessado) {
                        if (operacaoContexto.getDav().getOrigem().equals(DavPdv.ORIGEM_GOURMET)) {
                            DavPdv dav = operacaoContexto.getDav();
                            String praca = null;

                            if ((dav.getListaCondicaoPagamentoParcelas() != null) && !dav.getListaCondicaoPagamentoParcelas().isEmpty()) {
                                praca = dav.getListaCondicaoPagamentoParcelas().values().iterator().next().get(0).getPraca();
                            }

                            pdvControl.getPainelInfo().setaDadosCliente(dav.getNomeCliente(), dav.getCpfCnpjCliente(), praca);
                        }

                        if (operacaoContexto.getDav().getCreditoDisponivel() != null) {
                            pdvControl.getPainelInfo().setaLimiteCredito(operacaoContexto.getDav().getCreditoDisponivel());
                        }

                        pdvControl.getRepositorioOperacao().salvar(operacaoContexto.getOperacao());
                        pdvControl.getPainelListaItens().configuraCabecalho(operacaoContexto);
                        habilitaTelaVendas();
                    } else {
                        pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""));
                        zeraVariaveisTemporarias();
                        operacaoContexto.cancelar();
                    }
                    } catch(Exception erro) {
                        ErrorManager.handle(erro);
                    }
                }
            }.execute();
    }

    private boolean isFinanciamento(int tecla) {
        if (pdvControl.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi("")) == 1) {
            if (tecla == teclaFinanciamento) {
                return true;
            }
            return false;
        }
        return false;
    }

    private void vendeProdutoComMultiplicador(String codigo) {
        int idxMultiplicador = codigo.indexOf(caracterMultiplicador);
        String codigoProduto = codigo.substring(0, idxMultiplicador);
        Produto prod = ProdutoRN.getInstance().buscarPorCodigo(codigoProduto);
        BigDecimal quantidadeMultiplicador = Util.string2BigDecimalAceitaPonto(codigo.substring(idxMultiplicador + 1));
        if ((quantidadeMultiplicador).compareTo(BigDecimal.ZERO) > BigDecimal.ZERO.intValue()) {
        	boolean liberado = false;
        	
        	if(prod.isPesavel()) {
        		liberado = true;
        	} else if(pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), 0) == 1) {
        		if (LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.LIBERA_QUANTIDADE, (2 ^ 3), ReducaoZPdv.IIiiIiiIIiIi("")) != null) {
        			liberado = true;
        		}
        	} else {
        		liberado = true;
        	}
        	
            if (liberado) {
                setaQuantidade(quantidadeMultiplicador);
                setaProduto(prod.getId(), codigoProduto);
                vendeProduto();
            }
        } else {
            pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""));
        }
    }

    /**
     * Método responsável por efetuar a validação das tabelas de financiamento dos produtos do DAV.
     *
     * @param davAValidar
     *         - Objeto Dav a ser validado de acordo com os itens nele contidos
     *
     * @return String
     *         - Retorna String com crítica, quando há divergência, ou nulo para tabela de financiamento do DAV.
     */
    public String validaTabelaFinanciamentoDav(DavPdv davAValidar) {
        String criticaFinanciamento = null;
        if(pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 1) {
            String tabelaFinanciamentoDav = operacaoContexto.getTabelaFinanciamentoAtual();

            for(ItemDav item :  davAValidar.getItensDav()){
                if((tabelaFinanciamentoDav != null) && !item.getTabelaFinanciamento().equals(tabelaFinanciamentoDav)){
                	criticaFinanciamento = ReducaoZPdv.IIiiIiiIIiIi("");
                    continue;
                }
                if(item.isKit()) {
                	boolean atualizaTabela = true;
                    for (ComponenteKit componente : ProdutoPdv.getProduto(item.getProduto(), pdvControl).getListaComponentesKit()) {
                    	ComponenteKit kit = componente;
                    	ProdutoPdv produtoKit = kit.getProduto();
                        if((produtoKit.getTabelaFinanciamento() != null) && !produtoKit.getTabelaFinanciamento().equals(item.getTabelaFinanciamento())) {
                            criticaFinanciamento = MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + produtoKit.getCodigo() + ReducaoZPdv.IIiiIiiIIiIi("");
                            atualizaTabela = false;
                        }
                    }
                    if(atualizaTabela) {
                    	tabelaFinanciamentoDav = item.getTabelaFinanciamento();
                    }
                }
            }
            if(criticaFinanciamento == null) {
                operacaoContexto.setTabelaFinanciamentoAtual(tabelaFinanciamentoDav); 
            }
        }
        
        return criticaFinanciamento;
    }

    /**
     * Método responsável por efetuar a validação das quantidades dos produtos em estoque para a quantidade solicitada
     * no DAV.
     *
     * @param davAValidar
     *         - Objeto Dav a ser validado de acordo com os itens nele contidos
     *
     * @return String
     *         - Retorna String com crítica, quando há estoque insuficiente, ou nulo para estoque suficiente.
     */
	public String validaSaldoEstoqueDav(DavPdv davAValidar) {
		String criticaEstoque = null;
		ProdutoPdv produtoPdv = null;
		Map<String, ProdutoPdv> mapaProdutos = new HashMap<String, ProdutoPdv>();

		for (ItemDav item : davAValidar.getItensDav()) {
			if (!item.isKit() && !item.isCancelado()) {
			    produtoPdv = mapaProdutos.get(item.getProduto());

				if (produtoPdv == null) {
				    produtoPdv = new ProdutoPdv();
				    produtoPdv.setId(item.getIdProduto());
				    produtoPdv.setCodigo(item.getProduto());
					produtoPdv.setVariacao(item.getVariacao());
					produtoPdv.setKit(item.isKit());
					produtoPdv.setSaldoTemporario(BigDecimal.ZERO);
					produtoPdv.setTipoProduto(item.getTipoProduto());
					produtoPdv.setProdutoPaiFichaTecnica(FichaTecnicaProdutoRN.getInstance().produtoPossuiFichaTecnica(produtoPdv.getId()));
					produtoPdv.setListaComponenteFichaTecnica(ComponenteFichaTecnicaUtil.getIntance().getListComponenteFichaTecnica(produtoPdv));
					
					if(ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
						produtoPdv.setIdFilialRetirada(item.getIdFilialRetirada());
						produtoPdv.setIdLocalEstoqueRetirada(item.getIdLocalEstoqueRetirada());
					}
					
					produtoPdv.setTipoGeracaoProducao(item.getTipoGeracaoProducao());
					mapaProdutos.put(item.getProduto(), produtoPdv);
				}

				BigDecimal quantidade = item.getQuantidade();
				if(item.getFatorConversao().compareTo(BigDecimal.ZERO) > 0) {
					quantidade = quantidade.multiply(item.getFatorConversao());
				}
				
				produtoPdv.setSaldoTemporario(produtoPdv.getSaldoTemporario().add(quantidade));
			}
		}

		EnumFormaBloqueioEstoque formaBloqueioEstoque = null;
		Collection<ProdutoPdv> produtos = null;
		if (davAValidar.getTipoDav() == 2) {
			formaBloqueioEstoque = EstoqueUtil.getInstance().getFormaBloqueioEstoqueConfigurado();
			produtos = mapaProdutos.values();
		}
		else {
			formaBloqueioEstoque = EnumFormaBloqueioEstoque.POR_SALDO_ATUAL;
			produtos = mapaProdutos.values();
		}

		for (ProdutoPdv produto : produtos) {
		    if ((produto.getTipoProduto() != null) && produto.getTipoProduto().equals(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""))) {
		        validarEstoqueProduto(produto, produto.getSaldoTemporario(), produto.getVariacao(), formaBloqueioEstoque);

		        if (produto.getCritica() != null) {
		            criticaEstoque = produto.getCritica();
		            break;
		        }
		    }
		}

		return criticaEstoque;
	}

    private boolean isDav(String codigo) {
        return ((!prefixoPrevendasUnico.isEmpty() && codigo.toUpperCase().startsWith(prefixoPrevendasUnico)) || (!prefixoOrcamentoUnico.isEmpty()
                && codigo.toUpperCase().startsWith(prefixoOrcamentoUnico)) || (!prefixoPedidoUnico.isEmpty()
                && codigo.toUpperCase().startsWith(prefixoPedidoUnico)) || (!prefixoOrdemServicoUnico.isEmpty()
                && codigo.toUpperCase().startsWith(prefixoOrdemServicoUnico)));
    }

    public BigDecimal getQuantidadeAtual() {
        return this.quantidadeAtual;
    }

    private boolean isResgateProdutoCartaoFidelidade() {
        if (operacaoContexto.getOperacao().getTipo() == TipoOperacao.RESGATE_CARTAO_FIDELIDADE) {
            return true;
        } else {
            return false;
        }
    }
}
