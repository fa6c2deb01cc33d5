package Sistema.Control;

import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.Model.AtributosVenda;
import Sistema.Model.FinalizadorTabelaFinanciamento;
import Sistema.Model.Financiamento;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.ReducaoZPdv;
import Sistema.RN.ComponenteKitUtil;
import Sistema.RN.Operacao.IncluiFreteOutrasDespesas;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.View.JanelaNumeroLote;
import Sistema.View.JanelaNumeroSerie;
import Sistema.View.JanelaProdutoFarmaceutico;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoEntregaOperacao;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;

import evdemex.pojo.Cliente;
import evdemex.pojo.DavPdv;
import evdemex.pojo.ItemDav;

public class VendaAcao implements Acao {

    private OperacaoContexto operacaoContexto;

    private ProdutoPdv produto;
    private boolean autoatendimento;

    final PdvControl pdvControl;
    private final Filial filial;


    final void descarregaDav(DavPdv davPdv) throws UnicoMensagemUsuarioException {
        validarDescargaDav(davPdv);

        for (final ItemDav ITEMDAV : davPdv.getItensDav()) {
            if (ITEMDAV.isCancelado()) {
                continue;
            }
            if (ITEMDAV.isProdutoComNumeroSerie() && Util.stringNullOrEmpty(ITEMDAV.getNumeroserie())) {
                final JanelaNumeroSerie serie = new JanelaNumeroSerie();
                serie.setValores(ITEMDAV.getProduto(), ITEMDAV.getDescricao());
                serie.setVisible(true);
                ITEMDAV.setNumeroserie(serie.getNumeroSerieInformado());
                if (Util.stringNullOrEmpty(ITEMDAV.getNumeroserie())) {
                    throw new UnicoMensagemUsuarioException(ReducaoZPdv.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + ITEMDAV.getProduto());
                }
            }

            ProdutoPdv produtoDav = ProdutoPdv.getProdutoPeloCodigo(ITEMDAV.getProduto());
            if (LoteCommonRN.getInstance().isLoteManual(this.filial, produtoDav) && Util.longNullOuZero(ITEMDAV.getIdLote())) {
                final JanelaNumeroLote lote = new JanelaNumeroLote();
                lote.setValores(ITEMDAV.getIdProduto(), ITEMDAV.getProduto(), ITEMDAV.getDescricao());
                lote.setVisible(true);
                if (lote.getLote() == null) {
                    throw new UnicoMensagemUsuarioException(ReducaoZPdv.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + ITEMDAV.getProduto());
                }
                ITEMDAV.setIdLote(lote.getLote().getId());
            }

            Lote lote;
            if (ITEMDAV.getProdutoEspecifico() == TipoProdutoEspecifico.FARMACEUTICO) {
                if ((lote = LoteRN.getInstance().buscarPorId(ITEMDAV.getIdLote())) == null || Util.stringNullOrEmpty(ITEMDAV.getCodigoAnvisa())) {

                    produtoDav.setLote(lote);
                    JanelaProdutoFarmaceutico janela = new JanelaProdutoFarmaceutico(produtoDav);
                    janela.setVisible(true);

                    ITEMDAV.setCodigoAnvisa(produtoDav.getCodigoAnvisa());
                    ITEMDAV.setMotivoIsencaoCodigoAnvisa(produtoDav.getMotivoIsencaoCodigoAnvisa());
                    ITEMDAV.setLote(produtoDav.getLote());

                    if (!janela.isOk()) {
                        throw new UnicoMensagemUsuarioException(ReducaoZPdv.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + ITEMDAV.getProduto());
                    }
                }
            }

        }

        if (!Util.stringNullOrEmpty(davPdv.getVendedor())) {
            this.operacaoContexto.setVendedorAtual(davPdv.getVendedor());
        }

        setClienteDav(davPdv);

        this.pdvControl.setAcaoAtual(this);

        this.pdvControl.getLog()
                .escreve(ReducaoZPdv.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + davPdv.getNumeroDav() +
                        ReducaoZPdv.IIiiIiiIIiIi("") + davPdv.getDataDav() + MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + davPdv.getTipoDav());

        boolean possuiRetirada = false;
        BigDecimal frete = BigDecimal.ZERO;
        BigDecimal outrasDespesas = BigDecimal.ZERO;
        Long pautaPreco = davPdv.getPautaPreco();
        int pularParaMes = 0;
        Operacao operacao = this.operacaoContexto.getOperacao();

        for (final ItemDav ITEMDAV : davPdv.getItensDav()) {

            if (ITEMDAV.isCancelado() && ITEMDAV.getQuantidade().compareTo(Util._9999) > 0) {
                ITEMDAV.setQuantidade(Util._9999);
                ITEMDAV.setDescontoitem(BigDecimal.ZERO);
                ITEMDAV.setDescontopromocao(BigDecimal.ZERO);
            }

            ProdutoPdv produto = ProdutoPdv.getProdutoPeloCodigo(ITEMDAV.getProduto());
            if (produto == null) {
                produto = new ProdutoPdv();
            }

            produto.setId(ITEMDAV.getIdProduto());
            produto.setCodigo(ITEMDAV.getProduto());
            produto.setVariacao(ITEMDAV.getVariacao());
            produto.setDescricao(ITEMDAV.getDescricao());
            produto.setCasasDecimaisPreco(ITEMDAV.getCasasDecimaisPreco());
            produto.setCasasDecimaisUnidade(ITEMDAV.getCasasDecimaisQuantidade());
            produto.setCodigoOriginal(Util.stringNullOrEmpty(ITEMDAV.getSinonimo()) ? ITEMDAV.getProduto() : ITEMDAV.getSinonimo());
            produto.setCritica("");
            produto.setCriticado(false);
            produto.setDescontoPromocao(ITEMDAV.getDescontopromocao());
            produto.setFornecedor(ITEMDAV.getFornecedor());
            produto.setHierarquia(ITEMDAV.getHierarquia());
            produto.setInativo(0);
            produto.setNumeroSerie(!ITEMDAV.getNumeroserie().isEmpty());
            produto.setObservacao("");
            produto.setPreco(ITEMDAV.getPrecounitario());
            produto.setPromocao(ITEMDAV.getPromocao());
            produto.setCstPisCofins(ITEMDAV.getCstPisCofins());
            produto.setAliquotaPis(ITEMDAV.getAliquotaPis());
            produto.setAliquotaCofins(ITEMDAV.getAliquotaCofins());
            produto.setPercentualReducaoPisCofins(ITEMDAV.getPercentualReducaoPisCofins());
            produto.setIat(ITEMDAV.getIat());
            produto.setIppt(ITEMDAV.getIppt());
            produto.setBrinde(ITEMDAV.isBrinde());
            produto.setCest(ITEMDAV.getCest());
            produto.setNcm(ITEMDAV.getNcm());
            produto.setIdCfopDefaultVendaNfce(ITEMDAV.getIdCfopDefaultVendaNfce());
            produto.setCodigoAnvisa(ITEMDAV.getCodigoAnvisa());


            if (ITEMDAV.getLote() != null) {
                produto.setLote(ITEMDAV.getLote());
            } else if (!Util.longNullOuZero(ITEMDAV.getIdLote())) {
                produto.setLote(LoteRN.getInstance().buscarPorId(ITEMDAV.getIdLote()));
            }

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM)) {
                pautaPreco = ITEMDAV.getPautaPreco();
            }

            produto.setPauta(pautaPreco);
            String tabelaFinanciamento = davPdv.getTabelaFinanciamento();

            if (ITEMDAV.getTabelaFinanciamento() != null) {
                if (!ITEMDAV.getTabelaFinanciamento().isEmpty()) {
                    tabelaFinanciamento = ITEMDAV.getTabelaFinanciamento();
                }
                if (tabelaFinanciamento.isEmpty()) {
                    ProdutoPdv novoProdutoPdv = ProdutoPdv.getProduto(produto.getCodigo(), BigDecimal.ONE, null, this.pdvControl);
                    tabelaFinanciamento = novoProdutoPdv.getTabelaFinanciamento();

                }
            }

            produto.setTabelaFinanciamento(tabelaFinanciamento);
            pularParaMes = ITEMDAV.getPularParaMes();
            produto.setPularParaMes(pularParaMes);
            produto.setTipoProduto(ITEMDAV.getTipoProduto());
            produto.setTributacao(ITEMDAV.getTributacaoIcms());

            produto.setUnidade(ITEMDAV.getUnidade());
            produto.setFatorConversao(ITEMDAV.getFatorConversao());
            produto.setIdEmbalagem(ITEMDAV.getIdEmbalagem());
            produto.setDescricaoEmbalagem(ITEMDAV.getDescricaoEmbalagem());
            produto.setKit(ITEMDAV.isKit());
            produto.setKitPai(ITEMDAV.getKitpai());
            produto.setListaComponentesKit(ITEMDAV.isKit() ? new ComponenteKitUtil().getListComponentesKit(produto) : null);

            produto.setTipoRetiradaEntregaItem(ITEMDAV.getTipoRetiradaEntregaItem());
            produto.setIdFilialRetirada(ITEMDAV.getIdFilialRetirada());
            produto.setIdLocalEstoqueRetirada(ITEMDAV.getIdLocalEstoqueRetirada());
            produto.setCodigoBeneficioFiscal(ITEMDAV.getCodigoBenificioFiscal());
            produto.setIdBeneficioFiscal(ITEMDAV.getIdBeneficioFiscal());
            produto.setIdBeneficioFiscalCredPresu(ITEMDAV.getIdBeneficioFiscalCreditoPresumido());
            produto.setCodigoBeneficioFiscalCredPresu(ITEMDAV.getCodigoBenificioFiscalCreditoPresumido());


            // seta o CFOP do produto a partir dos dados do item
            Produto produtoCorp = new Produto();
            produtoCorp.setIppt(EnumUtils.getPorId(IPPT.class, ITEMDAV.getIppt()));
            produtoCorp.setTipo(EnumUtils.getPorId(TipoRegistroProduto.class, ITEMDAV.getTipoProduto()));
            produtoCorp.setIdCfopSaidaNfce(ITEMDAV.getIdCfopDefaultVendaNfce());
            ProdutoPdv.setarCfop(produto, produtoCorp, this.pdvControl);

            if (TipoRetiradaEntregaItem.ENTREGA.equals(ITEMDAV.getTipoRetiradaEntregaItem()) ||
                    TipoRetiradaEntregaItem.RETIRADA.equals(ITEMDAV.getTipoRetiradaEntregaItem())) {
                if (davPdv.getCliente() != null) {
                    operacao.setTipoEntrega(TipoEntregaOperacao.DAV);
                    operacao.setEntregaObservacao(davPdv.getEntregaObservacao());
                    if (this.operacaoContexto.isClienteIdentificado()) {
                        operacao.setIdRota(this.operacaoContexto.getClienteDav().getIdRota());
                    }
                }
            }

            if (!ITEMDAV.isKit()) {
                frete = frete.add(ITEMDAV.getFrete());
                outrasDespesas = outrasDespesas.add(ITEMDAV.getOutrasDespesas());
            }

            AtributosVenda atributosVenda = new AtributosVenda();
            atributosVenda.setProduto(produto);
            atributosVenda.setQuantidade(ITEMDAV.getQuantidade());
            atributosVenda.setNumeroSerie(ITEMDAV.getNumeroserie());
            atributosVenda.setVariacoes(ITEMDAV.getVariacoes());
            atributosVenda.setVendedor(this.operacaoContexto.getVendedorAtual());
            atributosVenda.setDav(davPdv);
            atributosVenda.setItemDav(ITEMDAV);
            vendeItem(atributosVenda);

            if (ITEMDAV.getTipoRetiradaEntregaItem() == TipoRetiradaEntregaItem.RETIRADA) {
                possuiRetirada = true;
            }
        }

        final Cliente DAVCLIENTE = new Cliente();
        DAVCLIENTE.setCodigo(davPdv.getGuia());
        DAVCLIENTE.setNome("");

        if (possuiRetirada) {
            this.operacaoContexto.setPossuiEntrega(EnumSimNao.NAO);
        }

        if (davPdv.getCliente() != null) {

            final boolean EMITIRNFE = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.EMISSAO_NFE_PDV) && (
                    davPdv.getCliente().getPessoaFisicaJurica() == 1
                            || (davPdv.getCliente().getPessoaFisicaJurica() == 0
                            && davPdv.getCliente().getTipoContribuinte() == TipoContribuinte.CONTRIBUINTE_ICMS));
            this.operacaoContexto.setEmitirNfe(EMITIRNFE);
        }

        if (!Util.longNullOuZero(davPdv.getIdOperacaoFiscal())) {
            this.operacaoContexto.setIdOperacaoFiscal(davPdv.getIdOperacaoFiscal());
        }
        this.operacaoContexto.setDav(davPdv);
        this.operacaoContexto.setPautaPrecos(pautaPreco);
        this.operacaoContexto.setGuia(DAVCLIENTE);
        operacao.setListaPresente(davPdv.getListaPresente());

        if (this.pdvControl.isNfce()) {
            operacao.setTipoFrete(davPdv.getTipoFrete());
            operacao.setIdTransportadora(davPdv.getIdTransportadora());
            operacao.setParceiroIntegracao(davPdv.getParceiroIntegracao());
            operacao.setCnpjRequisicaoExterna(davPdv.getCnpjRequisicaoExterna());
            operacao.setCodigoRequisicaoExterna(davPdv.getCodigoRequisicaoExterna());
            operacao.setUsuarioParceiroIntegracao(davPdv.getUsuarioRequisicaoExterna());

            new IncluiFreteOutrasDespesas().incluir(frete, outrasDespesas);
        } else {
            this.operacaoContexto.getTotalizadores().setValorFreteSubTotal(frete);
            this.operacaoContexto.getTotalizadores().setValorOutrasDespesasSubTotal(outrasDespesas);
        }

        LocalDate dataVencimentoCredito = davPdv.getDataPrimeiroVencimentoNegociado();

        if (dataVencimentoCredito != null && dataVencimentoCredito.isBefore(DataHoraFactory.getData())) {
            dataVencimentoCredito = null;
        }

        this.operacaoContexto.setDataPrimeiroVencimentoNegociado(dataVencimentoCredito);

        boolean finalizar = true;
        if (this.pdvControl.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi("")) == 1 && !autoatendimento) {
            this.pdvControl.getImpressoraFiscalUtil().esperaDescarregarFila();
            if (!davPdv.getPlano().isEmpty()) {
                final Financiamento financiamento = new Financiamento();
                financiamento.setTabelaFinanciamento(davPdv.getTabelaFinanciamento());
                financiamento.setNome("");
                financiamento.setRede("");
                financiamento.setValor(davPdv.getValor());
                financiamento.setValorMinimoParcela(BigDecimal.ZERO);
                financiamento.setPularParaMes(pularParaMes);
                financiamento.setPlano(davPdv.getPlano());
                financiamento.setParcelas(davPdv.getParcelas());
                financiamento.setEntrada(davPdv.getEntrada());
                financiamento.setEntradaVariavel(BigDecimal.ZERO);
                financiamento.setTipoTabela(0);
                financiamento.setPrestacao(davPdv.getPrestacao());
                financiamento.setTotal(davPdv.getTotal());
                financiamento.setValorCustoFinanciamentoTributado(BigDecimal.ZERO);
                financiamento.setValorCustoFinanciamentoNaoTributado(BigDecimal.ZERO);
                financiamento.setMotivoDesconto(davPdv.getMotivoDesconto());
                financiamento.setValorDesconto(davPdv.getValorDesconto());
                financiamento.setParcelaDefault(0);
                financiamento.setLinhaSelecionada(0);
                financiamento.setMotivoDesconto(0);
                financiamento.setValorDescontoFinalizador(BigDecimal.ZERO);
                financiamento.setListaFinalizadorTabelaFinanciamento(FinalizadorTabelaFinanciamento.getFinalizadoresTabelaFinanciamento(davPdv.getTabelaFinanciamento()));
                financiamento.setIndiceFinalizadorTabelaFinanciamento(0);
                financiamento.setDescontoSubtotal(BigDecimal.ZERO);
                financiamento.setMotivoDescontoSubtotal(0);
                financiamento.setUsuarioDescontoSubtotal(null);
                financiamento.setCondicaoPagamento(davPdv.getCondicaoPagamento());
                financiamento.setPrazosCondicaoPagamento(davPdv.getPrazosCondicaoPagamento());
                financiamento.setTaxa(davPdv.getTaxa());

                financiamento.setDiferenca(davPdv.getDiferenca());
                if (davPdv.getTotal().compareTo(BigDecimal.ZERO) > 0) {
                    financiamento.setTotal(davPdv.getTotal());
                } else {
                    financiamento.setTotal(davPdv.getValor());
                }
                finalizar = false;

                operacao.setDocumento(davPdv.getNumeroDav() + MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + Util.formataDataHora(davPdv.getDataDav(), ReducaoZPdv.IIiiIiiIIiIi("")));
                final ArrayList<Financiamento> FINANCIAMENTOS = new ArrayList<>();
                FINANCIAMENTOS.add(financiamento);

                subtotalizaVendaComTabelaFinanciamentoEspecifico(FINANCIAMENTOS, true);
            }
        }
        if (finalizar && davPdv.isVendaEntregaFutura()) {
            operacao.setDocumento(davPdv.getNumeroDav() + MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + Util.formataDataHora(davPdv.getDataDav(), ReducaoZPdv.IIiiIiiIIiIi("")));
            subtotalizaVendaComTabelaFinanciamentoEspecifico(null, false);
        }

        operacao.setIdLocalEstoque(davPdv.getIdLocalEstoque());
    }


}
