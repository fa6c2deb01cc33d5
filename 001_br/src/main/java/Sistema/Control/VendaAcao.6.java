package Sistema.Control;

import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.Model.AtributosVenda;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.ReducaoZPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.ConferenciaPeso;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.TotalizadoresOperacao;
import Sistema.RN.Promocoes.PromocaoUtil;
import Sistema.View.JanelaGradePdvManager;
import Sistema.View.JanelaProdutoFarmaceutico;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoRodizio;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class VendaAcao implements Acao {

    final PdvControl pdvControl;
    private OperacaoContexto operacaoContexto;
    private TotalizadoresOperacao totalizadores;

    private final Filial filial;
    private int balancaEtiquetaTipo;
    private int balancaEtiquetaTamanhoCodigo;
    private boolean balancaDescondideraZerosEsquerda;
    private int balancaEtiquetaTamanhoValor;

    private boolean telaVendasHabilitada;
    private boolean bloqueiaVendaEstoqueNegativo;
    private String caracterIdentificacaoVendedor;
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
    private int idVariacaoAtual;
    private UsuarioPdv supervisorQuantidade;
    private boolean controleVasilhame;
    private boolean editouKit;
    private final ConferenciaPeso conferenciaPeso;
    private BigDecimal quantidadeConferencia;

    private void vendeProduto() {
        // NFC-e / SAT: limite de 400 itens por operação
        if (pdvControl.isNfceOuSat() && operacaoContexto != null && totalizadores.getNumItens() >= 400) {
            pdvControl.getPainelEntradaSaida().retomaLeituraComErro(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), true);
            zeraVariaveisTemporarias();
            return;
        }
        if (isEtiquetaBalancaPendente()) {
            // código completo da etiqueta, usado para extrair quantidade/valor
            String codigoEtiqueta = codigoProdutoAtual;
            if (Util.getCodigoBarrasValido(codigoEtiqueta)) {
                produto = ProdutoPdv.getProduto(codigoProdutoAtual, BigDecimal.ONE, false, pdvControl);
                if (produto == null) {
                    codigoProdutoAtual = codigoEtiqueta.substring(1, balancaEtiquetaTamanhoCodigo + 1);
                    if (balancaDescondideraZerosEsquerda) {
                        codigoProdutoAtual = Integer.toString(Util.string2int(codigoProdutoAtual));
                    }
                    produto = ProdutoPdv.getProduto(codigoProdutoAtual, BigDecimal.ONE, false, pdvControl);
                    if (produto == null) {
                        pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(ReducaoZPdv.IIiiIiiIIiIi("") + codigoProdutoAtual + MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""));
                        zeraVariaveisTemporarias();
                        return;
                    }
                    produto.setVendidoPelaEtiquetaBalanca(true);
                    produto.setFaltaQuantidade(false);
                    produto.setSelecionouEmbalagem(!produto.getEmbalagens().isEmpty());
                    if (balancaEtiquetaTipo == 0) {
                        quantidadeAtual = getQuantidadeEtiqueta(codigoEtiqueta, balancaEtiquetaTipo, balancaEtiquetaTamanhoValor, produto.getCasasDecimaisUnidade(), produto.getPrecoComDesconto());
                        quantidadeDefault = false;
                    } else {
                        BigDecimal valorEtiqueta = getValorEtiqueta(codigoEtiqueta, balancaEtiquetaTamanhoValor);
                        setaQuantidadePorPrecoTotal(PrecoTotalAcao.calcularQuantidadePorPrecoTotal(produto, valorEtiqueta));
                        produto.setVenderPeloPrecoTotal(true);
                    }
                }
            } else {
                produto = ProdutoPdv.getProduto(codigoProdutoAtual, quantidadeAtual, quantidadeDefault, pdvControl);
                if (produto == null) {
                    pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""));
                    zeraVariaveisTemporarias();
                    return;
                }
            }
        }
        if (!prefixoPrevendasUnico.isEmpty() && codigoProdutoAtual.toUpperCase().startsWith(prefixoPrevendasUnico)) {
            processaDav(1, codigoProdutoAtual.substring(prefixoPrevendasUnico.length()));
            return;
        }
        if (!prefixoPedidoUnico.isEmpty() && codigoProdutoAtual.toUpperCase().startsWith(prefixoPedidoUnico)) {
            processaDav(4, codigoProdutoAtual.substring(prefixoPedidoUnico.length()));
            return;
        }
        if (!prefixoOrdemServicoUnico.isEmpty() && codigoProdutoAtual.toUpperCase().startsWith(prefixoOrdemServicoUnico)) {
            processaDav(5, codigoProdutoAtual.substring(prefixoOrdemServicoUnico.length()));
            return;
        }
        if (!prefixoOrcamentoUnico.isEmpty() && codigoProdutoAtual.toUpperCase().startsWith(prefixoOrcamentoUnico)) {
            processaDav(2, codigoProdutoAtual.substring(prefixoOrcamentoUnico.length()));
            return;
        }
        if (!isResgateProdutoCartaoFidelidade()) {
            identificarConsumidorSeNecessario();
        }
        if (!telaVendasHabilitada) {
            habilitaTelaVendas();
        }

        if (produto == null) {
            if (!Util.longNullOuZero(idProdutoAtual)) {
                produto = ProdutoPdv.getObjetoValidado(ProdutoRN.getInstance().buscarPorId(idProdutoAtual), quantidadeAtual, quantidadeDefault, false, codigoProdutoAtual);
            } else {
                produto = ProdutoPdv.getProduto(codigoProdutoAtual, quantidadeAtual, quantidadeDefault, pdvControl);
            }
        }
        Map<Integer, Integer> mapVariacoes = null;
        if (produto == null) {
            pdvControl.getMonitoramento().produtoNaoCadastrado(codigoProdutoAtual);
            abrirGavetaComoAlerta();
            TecladoVirtualUnicoManager.getInstance().desabilitarTecladoVirtual();
            String texto = MetricasGourmetSelfCheckout.IIiiIiiIIiIi("").toUpperCase() + ReducaoZPdv.IIiiIiiIIiIi("") + codigoProdutoAtual;
            pdvControl.getPainelProdutoVendido().escreveNomeProduto(texto);
            pdvControl.getPainelEntradaSaida().retomaLeituraComErro(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), true);
            pdvControl.getPainelEntradaSaida().avisoSonoro();
            pdvControl.exibeMensagem(ReducaoZPdv.IIiiIiiIIiIi(""), texto + MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), false);
            pdvControl.getPainelProdutoVendido().escreveNomeProduto("");
            zeraVariaveisTemporarias();
            return;
        } else {
            criticarProdutoNaoMultiplicavel(produto);
        }
        if (idVariacaoAtual > 0) {
            Variacao variacao = getVariacao(produto.getId(), idVariacaoAtual);
            if (variacao == null) {
                pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(ReducaoZPdv.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
                zeraVariaveisTemporarias();
                return;
            } else {
                mapVariacoes = new HashMap<>();
                mapVariacoes.put(idVariacaoAtual, quantidadeAtual == null ? 0 : quantidadeAtual.intValue());
            }
        } else if (!Util.mapNullOrEmpty(produto.getVariacoes())) {
            idVariacaoAtual = Integer.class.cast(produto.getVariacoes().keySet().iterator().next());
        }
        if (pdvControl.getImpressoraFiscal().arredonda() != null
                && !produto.isTruncar()
                && !pdvControl.getImpressoraFiscal().arredonda()) {
            produto.setCriticado(true);
            produto.setCritica(ReducaoZPdv.IIiiIiiIIiIi(""));
        }
        if (!produto.isCriticado()) {
            BigDecimal valorComDesc;
            if (precoAlterado.compareTo(BigDecimal.ZERO) > 0) {
                valorComDesc = precoAlterado.multiply(quantidadeAtual).setScale(2, RoundingMode.FLOOR);
            } else {
                valorComDesc = produto.getPrecoComDesconto().multiply(quantidadeAtual).setScale(2, RoundingMode.FLOOR);
            }
            if (valorComDesc.compareTo(new BigDecimal(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""))) < 0 && !produto.isKitInteligente()) {
                produto.setCriticado(true);
                produto.setCritica(ReducaoZPdv.IIiiIiiIIiIi(""));
            }
        }

        if (pdvControl.isPdvEcf()) {
            if (!produto.isCriticado()) {
                if (produto.getTributacao().getTributacaoIcms().equalsIgnoreCase(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""))) {
                    produto.setCriticado(true);
                    produto.setCritica(ReducaoZPdv.IIiiIiiIIiIi(""));
                } else if (pdvControl.getImpressoraFiscal().getCodigoTotalizadorImposto(produto) == null) {
                    produto.setCriticado(true);
                    produto.setCritica(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + produto.getTributacao().getTributacaoIcms() + ReducaoZPdv.IIiiIiiIIiIi(""));
                }
            }
        }
        else if (!produto.isCriticado() && !produto.isKit() && produto.getTipoProduto().equals(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""))) {
            if (filial.isSimplesNacional()) {
                if (produto.getTributacao().getCstSN() == null) {
                    produto.setCriticado(true);
                    produto.setCritica(ReducaoZPdv.IIiiIiiIIiIi(""));
                }
            } else {
                if (produto.getTributacao().getCst() == CstICMS.TRIBUTADO_INTEGRALMENTE && produto.getTributacao().getAliquota().compareTo(BigDecimal.ZERO) == 0) {
                    produto.setCriticado(true);
                    produto.setCritica(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
                }
            }

        }

        if (!produto.isCriticado() && produto.getCasasDecimaisPreco() == 3
                && !pdvControl.getImpressoraFiscal().podeVenderCom3CasasPrecoUnitario()) {
            produto.setCriticado(true);
            produto.setCritica(ReducaoZPdv.IIiiIiiIIiIi(""));
        }
        if (!PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 157) && produto.getTipoProduto().equals(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) && !produto.getTipoVendaProduto().equals(ReducaoZPdv.IIiiIiiIIiIi("")) && !produto.getTipoVendaProduto().equals(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""))) {
            produto.setCriticado(true);
            produto.setCritica(ReducaoZPdv.IIiiIiiIIiIi(""));
        }

        if (!produto.isCriticado() && pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 1) {
            if (operacaoContexto.getTabelaFinanciamentoAtual() != null && !produto.getTabelaFinanciamento().equals(operacaoContexto.getTabelaFinanciamentoAtual())) {
                produto.setCriticado(true);
                produto.setCritica(ReducaoZPdv.IIiiIiiIIiIi(""));
            } else {
                operacaoContexto.setTabelaFinanciamentoAtual(produto.getTabelaFinanciamento());
            }
        }

        if (produto.isPodeSerBrinde() && pdvControl.getUsuario().isPermiteDarBrindes()) {
            produto.setBrinde(pdvControl.confirma(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + produto.getDescricao() + ReducaoZPdv.IIiiIiiIIiIi("")));
        }
        validarEstoqueProduto(produto);

        if (!produto.isCriticado() && !produto.isFaltaQuantidade() && isResgateProdutoCartaoFidelidade()) {
            if (produto.getCartaoFidelidadePontos() == 0) {
                produto.setCriticado(true);
                produto.setCritica(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
            } else {
                String msgRetorno = validaSaldoCartaoFidelidade(produto, quantidadeAtual, false);
                if (msgRetorno != null) {
                    produto.setCriticado(true);
                    produto.setCritica(msgRetorno);
                }
            }
        }
        ProdutoPdv.validarPrecoCustoComPrecoVenda(produto, pdvControl.getSessao(), precoAlterado);
        if (conferenciaPeso.precisaRepesar(produto, quantidadeConferencia)) {
            pdvControl.getLog().escreve(ReducaoZPdv.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
            pdvControl.getPainelVenda().escreveUltimoItem(produto.getDescricao());
            pdvControl.executaAcao(new QuantidadeAcao(this, produto));
            return;
        }
        BigDecimal novaQuantidade = conferenciaPeso.conferirRepesagem(produto, quantidadeAtual, quantidadeConferencia);
        if (!Util.bigDecimalNullOrZero(novaQuantidade)) {
            quantidadeAnterior = quantidadeAtual;
            quantidadeAtual = novaQuantidade;
            if (conferenciaPeso.getSupervisor() != null) {
                supervisorQuantidade = conferenciaPeso.getSupervisor();
            }
        }

        if (produto.getProdUnico() != null) {
            TipoProdutoRodizio tipoRodizio = produto.getProdUnico().getTipoRodizio();
            if (tipoRodizio == TipoProdutoRodizio.ITEM_RODIZIO) {
                produto.setCritica(ReducaoZPdv.IIiiIiiIIiIi(""));
                produto.setCriticado(true);
            }
        }

        if (produto.isCriticado()) {
            String msg = "";
            if (!Util.stringNullOrEmpty(produto.getCodigo()) && !Util.stringNullOrEmpty(produto.getDescricao())) {
                String codigo = produto.getCodigo();
                String descricao = Util.left(produto.getDescricao(), 25).trim();
                msg = MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + codigo + ReducaoZPdv.IIiiIiiIIiIi("") + descricao + MetricasGourmetSelfCheckout.IIiiIiiIIiIi("");
            }
            pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(produto.getCritica() + msg, ReducaoZPdv.IIiiIiiIIiIi(""));
            zeraVariaveisTemporarias();
            return;
        }

        if (produto.isVenderPeloPrecoTotal() && precoTotalDefault) {
            pdvControl.getPainelVenda().escreveUltimoItem(produto.getDescricao());
            pdvControl.executaAcao(new PrecoTotalAcao(this, produto));
            return;
        }

        if (produto.isAlteraPreco() && Util.bigDecimalNullOrZero(precoAlterado) && !produto.isVenderPeloPrecoTotal()) {
            if (pdvControl.getUsuario().isPermiteAlterarPreco()) {
                pdvControl.getPainelVenda().escreveUltimoItem(produto.getDescricao());
                pdvControl.executaAcao(new AlteraPrecoAcao(this, produto));
                return;
            }
        }

        if (produto.isFaltaQuantidade()) {
            pdvControl.getPainelVenda().escreveUltimoItem(produto.getDescricao());
            pdvControl.executaAcao(new QuantidadeAcao(this, produto));
            return;
        }

        if (faltaEmbalagem()) {
            pdvControl.executaAcao(new EmbalagemAcao(this, produto, quantidadeAtual));
            return;
        }

        if (produto.isNumeroSerie() && numeroSerieAtual.isEmpty()) {
            pdvControl.executaAcao(new NumeroSerieAcao(this, produto.getCodigo()));
            return;
        }

        if (produto.isPedeVendedor() && vendedorAtual.isEmpty() && !caracterIdentificacaoVendedor.isEmpty()) {
            pdvControl.executaAcao(new IdentificaVendedorAcao(this));
            return;
        }

        if (LoteCommonRN.getInstance().isLoteManual(filial, produto) && produto.getLote() == null) {
            pdvControl.executaAcao(new NumeroLoteAcao(this, produto));
            return;
        }

        if (controleVasilhame && !Util.longNullOuZero(produto.getIdVasilhame()) && produto.isFaltaVasilhame() && !operacaoContexto.isLancouVasilhame(produto.getIdVasilhame())) {
            pdvControl.executaAcao(new VasilhameAcao(this, produto));
            return;
        }

        if (faltaDadosProdutoFarmaceutico()) {
            JanelaProdutoFarmaceutico janelaProdutoFarmaceutico = new JanelaProdutoFarmaceutico(produto);
            janelaProdutoFarmaceutico.setVisible(true);
            if (!janelaProdutoFarmaceutico.isOk()) {
                pdvControl.getPainelEntradaSaida().leituraAlfanumerica(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), 20, true);
                zeraVariaveisTemporarias();
                return;
            }
        }

        String variacoes = "";
        if (isProdutoVariacaoEAtivo(produto.getId())) {

            if (!Util.mapNullOrEmpty(mapVariacoes)) {
                produto.setVariacoes(mapVariacoes);
            } else if (Util.mapNullOrEmpty(produto.getVariacoes())) {
                JanelaGradePdvManager tela = new JanelaGradePdvManager(produto, quantidadeAtual.intValue());
                tela.setVerificarEstoque(bloqueiaVendaEstoqueNegativo);
                tela.setVisible(true);
                if (!tela.isOk()) {
                    pdvControl.getPainelEntradaSaida().leituraAlfanumerica(ReducaoZPdv.IIiiIiiIIiIi(""), 20, true);
                    zeraVariaveisTemporarias();
                    return;
                }
                Map<String, Object> mapRetorno = new HashMap<>();
                mapRetorno.put(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), tela.getMapVariacoes());
                mapRetorno.put(ReducaoZPdv.IIiiIiiIIiIi(""), tela.getStringVariacoes());
                produto.setVariacoes((Map<Integer, Integer>) mapRetorno.get(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")));
            }
            variacoes = getVariacoes(produto.getVariacoes());

            if (bloqueiaVendaEstoqueNegativo && produto.isCriticado()) {
                pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(produto.getCritica(), ReducaoZPdv.IIiiIiiIIiIi(""));
                zeraVariaveisTemporarias();
                return;
            }

            produto.setPreco(produto.getPreco().add(produto.getDescontoPromocaoAbatido()));
            produto.setDescontoPromocaoAbatido(BigDecimal.ZERO);
            PromocaoUtil util = new PromocaoUtil();
            ProdutoPdv.atribuirPromocao(quantidadeAtual, produto, util.getPromocaoProduto(produto, 0));
        }

        if (pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 1) {
            if (produto.isKit() && !editouKit) {
                editouKit = true;
                if (pdvControl.confirma(ReducaoZPdv.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""), false)) {
                    if (LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.EDITAR_KIT, 1, MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) != null) {
                        pdvControl.executaAcao(new EditarKitAcao(this, produto));
                        return;
                    }
                }
            }
        }
        pdvControl.getPainelInfo().setaMensagem(ReducaoZPdv.IIiiIiiIIiIi(""));
        AtributosVenda atributos = getAtributosVenda(variacoes);
        zeraVariaveisTemporarias();
        vendeItem(atributos);
        ProdutoPdv produtoPdv = atributos.getProduto();
        BigDecimal qtd = atributos.getQuantidade();
        pdvControl.getPainelVenda().scroll();
        BigDecimal precoBruto = produtoPdv.getPrecoComDesconto();
        precoBruto = precoBruto.setScale(produtoPdv.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN);
        String linha = Util.padl(Util.left(produtoPdv.getDescricao(), 17), 17) +
                Util.padr(Util.formataNumero(qtd, 0) + produtoPdv.getUnidade(), 10) +
                Util.padr(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + Util.formataNumero(precoBruto, 0), 11);
        pdvControl.getPainelEntradaSaida().leituraAlfanumerica(ReducaoZPdv.IIiiIiiIIiIi(""), linha, 20, true);
        pdvControl.getPainelEntradaSaida().desabilitaPainelInterno();
        pdvControl.getPainelInfo().setaMensagem("");
    }
}
