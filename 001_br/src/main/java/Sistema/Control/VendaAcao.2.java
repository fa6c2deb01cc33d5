package Sistema.Control;

import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.Control.Selfcheckout.SelfCheckoutVendaAcao;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.ReducaoZPdv;
import Sistema.RN.EscreveConsumidor;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.IdentificaConsumidor;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.SubTotalizaVenda;
import Sistema.RN.Operacao.TotalizadoresOperacao;
import Sistema.View.JanelaAguardarVenda;
import Sistema.View.JanelaPromocoes;
import Sistema.evlarix.AgrupamentoEvlarixPdvAcao;
import Sistema.evlarix.OperacoesEvlarix;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusAguardarVenda;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;

import evlarix.pojo.ContaCliente;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;

import evdemex.pojo.Cliente;

public class VendaAcao implements Acao {

    final PdvControl pdvControl;
    private OperacaoContexto operacaoContexto;
    private TotalizadoresOperacao totalizadores;
    private int teclaIdentificacaoDescontoItem;
    boolean podeCancelar;
    private int teclaSubtotal;
    private int teclaQuantidade;
    private int teclaConsultaPreco;
    private int teclaCancelaItem;
    private int teclaItemRapido;
    private int teclaIdentificaVenda;
    private int teclaAberturaGaveta;
    private int teclaValorEconomizado;
    private int teclaAguardarVenda;
    private int teclaTotalizacaoVasilhame;
    private int teclaAlterarQuantidade;
    private String caracterMultiplicador;
    private String caracterPesquisaPorDescricao;
    private int teclaMensagemCupomFiscal;
    private FinalizadorPdv[] objetofinalizadorRapido;
    private BigDecimal quantidadeAtual;
    private String codigoProdutoAtual;
    private BigDecimal pontosCartao;
    private boolean voltandoSelecaoProduto;

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        if (pdvControl.isSelfCheckout()) {
            pdvControl.executaAcao(new SelfCheckoutVendaAcao());
            return;
        }

        if (precisaTravarComandaCatraca()) {
            pdvControl.executaAcao(new ComandaCatracaAcao(this));
            return;
        }
        pdvControl.getLog().escreve(ReducaoZPdv.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        pdvControl.setaAreaAuxiliar1Default();
        pdvControl.mostraPainelProdutoVendido(true);
        podeCancelar = true;
        if (quantidadeAtual.compareTo(BigDecimal.ZERO) == 0 || quantidadeAtual.compareTo(BigDecimal.ONE) == 0) {
            pdvControl.getPainelEntradaSaida().leituraAlfanumerica(ReducaoZPdv.IIiiIiiIIiIi(""), 20, true);
        } else {
            pdvControl.getPainelEntradaSaida().leituraAlfanumerica(
                    MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + Util.formataNumero(quantidadeAtual, Util.getMascaraQuantidade(
                            Util.getCasasDecimais(quantidadeAtual)), 0),
                    20, true);
        }
        habilitaTelaVendas();

        new EscreveConsumidor().escrever();
        if (operacaoContexto.isClienteIdentificado() && isResgateProdutoCartaoFidelidade()) {
            pontosCartao = operacaoContexto.getClienteIdentificado().getPontosAcumulados()
                    .subtract(operacaoContexto.getTotalizadores().getPontosResgatadosCartaoFidelidade());
            pdvControl.getPainelProdutoVendido().setSaldoPontos(pontosCartao);
        }
        if (!codigoProdutoAtual.isEmpty()) {
            //Se o usuário informou uma dav para importar.
            if (isDav(codigoProdutoAtual)) {
                vendeProduto();
                //Vemos se foi um código de barra.
            } else if (vendeCodigoDeBarra(codigoProdutoAtual)) {
                //vende por código de barras.

            } else if (!caracterPesquisaPorDescricao.isEmpty() && codigoProdutoAtual.contains(caracterPesquisaPorDescricao)) {
                //Antes de procurar o produto, verificamos se a pesquisa por descrição está ativa.
                pdvControl.executaAcao(new SelecaoProdutoAcao(this, codigoProdutoAtual.substring(1), null));
                codigoProdutoAtual = "";
            } else if (ProdutoPdv.isPesquisavel(codigoProdutoAtual) && pdvControl.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi("")) == 1) {
                //Ativamos a pesquisa por descrição se for texto
                pdvControl.executaAcao(new SelecaoProdutoAcao(this, codigoProdutoAtual, null));
                codigoProdutoAtual = "";
            } else {
                boolean pesquisaPorReferencia = pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 1;
                if (!caracterMultiplicador.isEmpty() && codigoProdutoAtual.startsWith(caracterMultiplicador)) {
                    //Verificamos se a o código do produto começa a leitura com quantidade.
                    extraiMultiplicador(codigoProdutoAtual);
                } else if (!caracterMultiplicador.isEmpty() && codigoProdutoAtual.contains(caracterMultiplicador)) {
                    //Verificamos se a o código do produto tem o caracter multiplicador, por isso ele irá conter como 2 * 0222
                    vendeProdutoComMultiplicador(codigoProdutoAtual);
                } else if (!voltandoSelecaoProduto
                        && pesquisaPorReferencia
                        && ProdutoRN.getInstance().getCountPorReferencia(codigoProdutoAtual) > 1) {
                    pdvControl.executaAcao(new SelecaoProdutoPorReferenciaAcao(this, codigoProdutoAtual));
                    codigoProdutoAtual = "";
                } else {
                    //Após todos os casos o próximo é usando o método padrão.
                    vendeProduto();
                }
            }

        }

        if (pdvControl.getPdv().isModoEvlarix()) {
            pdvControl.evlarixLayout();
        }

        if (getNumeroContaParaFechar() != null) {
            if (pdvControl.getOperacaoContexto().getOperacao().getHashContaCliente() == null) {
              ContaCliente contaCliente= ContaClienteRN.getInstance().buscarContaEmAberto(getNumeroContaParaFechar(), getTipoContaParaFechar(), pdvControl.getSessao().getIdFilial());
                OperacoesEvlarix.importarContaNaVendaPdv(contaCliente, ContaClienteItemRN.getInstance().buscarListaPorConta(contaCliente.getId()));
                operacaoContexto = pdvControl.getOperacaoContexto();
                totalizadores = operacaoContexto.getTotalizadores();
                habilitaTelaVendas();
                pdvControl.getPainelVenda().scroll();
                pdvControl.getPainelEntradaSaida().leituraAlfanumerica(ReducaoZPdv.IIiiIiiIIiIi(""), 20, true);
            } else {
                pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""));
                zeraVariaveisTemporarias();
                habilitaTelaVendas();
            }
            setNumeroContaParaFechar(null);
            setTipoContaParaFechar(null);
            identificarConsumidorSeNecessario();
        }
    }

    @Override
    public void trataRequisicaoFuncao(int tecla) throws UnicoMensagemUsuarioException {
        pdvControl.getImpressoraFiscalUtil().esperaDescarregarFila();
        if (tecla == teclaIdentificacaoDescontoItem) {
            if (totalizadores.getValorTotalVenda().compareTo(BigDecimal.ZERO) > 0) {
                descontoItem();
            }
        } else {
            pdvControl.getLeitorCodigoBarrasSerial().setHabilitado(false);
            if (tecla == teclaAberturaGaveta) {
                if (Util.stringNullOrEmpty(codigoProdutoAtual)) {
                    AbreGavetaAcao.executaAcao(this);
                } else {
                    pdvControl.exibeMensagem(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""));
                }
            } else if (tecla == teclaQuantidade) {
                final BigDecimal qtd = Util.string2BigDecimalAceitaPonto(pdvControl.getPainelEntradaSaida().getBufferTeclado());
                if (qtd.compareTo(BigDecimal.ZERO) > 0) {
                    boolean continuar = true;
                    if (pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), 0) == 1) {
                        if (LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.LIBERA_QUANTIDADE, 1, "", ReducaoZPdv.IIiiIiiIIiIi(""), 0) == null) {
                            continuar = false;
                        }
                    }
                    if (continuar) {
                        setaQuantidade(qtd);
                        pdvControl.executaAcao(this);
                    }
                } else {
                    pdvControl.executaAcao(new QuantidadeAcao(this, null));
                }
            } else if (tecla == teclaAlterarQuantidade) {
                pdvControl.executaAcao(new AlteraQuantidadeAcao(this));
            } else if (isFinanciamento(tecla)) {
                if (totalizadores.getValorTotalVenda().compareTo(BigDecimal.ZERO) > 0) {
                    subtotalizaFinanciamento();
                }
            } else if (tecla == teclaSubtotal) {
                if (totalizadores.getValorTotalVenda().compareTo(BigDecimal.ZERO) > 0) {
                    if (pdvControl.isNfce()) {
                        pdvControl.getNfceUtil().verificaNfceConfigurada();
                    }
                    new SubTotalizaVenda(this, null).subtotalizar(true);
                }
            } else if (tecla == teclaCancelaItem) {
                pdvControl.executaAcaoVerificaSupervisor(new CancelaItemDelegateAcao(this), this);
            } else if (tecla == teclaConsultaPreco) {
                pdvControl.executaAcaoVerificaSupervisor(new ConsultaPrecoAcao(this), this);
            } else if (tecla == teclaItemRapido) {
                if (pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 1) {
                    pdvControl.executaAcao(new CategoriaConsultaAcao(this));
                } else {
                    pdvControl.executaAcao(new SelecaoItemRapidoAcao(this));
                }
            } else if (tecla == teclaIdentificaVenda) {
                new IdentificaConsumidor().identificar(true, new VendaAcao("", true));
            } else if (tecla == teclaMensagemCupomFiscal) {
                mensagemCupomFiscal();
            } else if (tecla == teclaValorEconomizado) {
            	new JanelaPromocoes(operacaoContexto.getListaDescontosPromocoes());
            } else if(tecla == teclaAguardarVenda) {
            	aguardarVenda();
            } else if (tecla == teclaTotalizacaoVasilhame) {
                pdvControl.executaAcao(new TotalizacaoVasilhameAcao());
            } else if(tecla == 36) {
            	// tecla de mesa
            	pdvControl.executaAcao(new AgrupamentoEvlarixPdvAcao(TipoPedidoEvlarix.MESA, this, this));
            }else if (tecla == 35) {
            	// tecla de comanda
            	pdvControl.executaAcao(new AgrupamentoEvlarixPdvAcao(TipoPedidoEvlarix.COMANDA, this, this));
            } else if (tecla - 1 < objetofinalizadorRapido.length && objetofinalizadorRapido[tecla - 1] != null && totalizadores.getValorTotalVenda().compareTo(BigDecimal.ZERO) > 0) {
                boolean aceitaConsumidor = true;
                FinalizadorPdv finalizadorRapido = objetofinalizadorRapido[tecla - 1];
                Cliente consumidor = operacaoContexto.getClienteIdentificado();
                if (consumidor != null) {
                    if (!Util.collectionNullOrEmpty(consumidor.getFinalizadores())) {
                        aceitaConsumidor = consumidor.temFinalizador(finalizadorRapido.getCodigo());
                    }
                }
                if (aceitaConsumidor) {
                    new SubTotalizaVenda(this, finalizadorRapido.getTecla()).subtotalizar(true);
                } else {
                    pdvControl.exibeMensagem(ReducaoZPdv.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + finalizadorRapido.getNome() + ReducaoZPdv.IIiiIiiIIiIi(""));
                }
            }
        }
    }

    private void aguardarVenda() {
        if (!podeCancelar) return;
        if (isValorVendidoMaiorDoQueZero()) {
            Operacao operacao = operacaoContexto.getOperacao();
            String nomeConsumidor = operacao.getConsumidorNome();
            Cliente consumidor = operacaoContexto.getClienteIdentificado();
            if (consumidor != null && !Util.stringNullOrEmpty(consumidor.getNome()))
                nomeConsumidor = consumidor.getNome();
            boolean continuar = true;
            if (pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), 0) == 1) {
                if (LoginUtil.verificaGravaSupervisor(TipoLiberacaoSupervisorPdv.AGUARDAR_VENDA, operacao.getId()) == null)
                    continuar = false;
            }
            if (continuar) {
            	JanelaAguardarVenda janela = new JanelaAguardarVenda(nomeConsumidor);
            	if (janela.isConfirmado()) {
            		operacao.setConsumidorNome(janela.getNomeConsumidor());
            		operacao.setStatusAguardarVenda(StatusAguardarVenda.AGUARDANDO_RECUPERACAO);
            		cancelarVenda(false);
            	}
                
            }
        } else {
            pdvControl.exibeMensagem(ReducaoZPdv.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        }
    }
}
