package Sistema.Control;

import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.Model.AtributosVenda;
import Sistema.Model.ComponenteKit;
import Sistema.Model.DetalheItem;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.ReducaoZPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.EstoqueUtil;
import Sistema.RN.Operacao.IdentificaConsumidor;
import Sistema.RN.Operacao.OperacaoContexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoDescontoPdv;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import evdemex.pojo.DavPdv;
import evdemex.pojo.ItemDav;

public class VendaAcao implements Acao {
    final PdvControl pdvControl;
    private OperacaoContexto operacaoContexto;
    boolean podeCancelar;
    private int balancaEtiquetaTipo;
    private String balancaEtiquetaDigitoIdentificacao;
    private boolean bloqueiaVendaEstoqueNegativo;
    private ProdutoPdv produto;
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
    private boolean digitado;
    private UsuarioPdv supervisorQuantidade;

    private AtributosVenda getAtributosVenda(String variacoes){
        String vendedor = this.operacaoContexto.getVendedorAtual();
        // vendedor informado na venda: o primeiro caractere e descartado
        if (this.vendedorAtual != null && this.vendedorAtual.length() > 1) {
            vendedor = this.vendedorAtual.substring(1);
        }
        final AtributosVenda atributosVenda = new AtributosVenda();
        atributosVenda.setDigitado(this.digitado);
        atributosVenda.setProduto(this.produto);
        atributosVenda.setNumeroSerie(this.numeroSerieAtual);
        atributosVenda.setVariacoes(variacoes);
        atributosVenda.setQuantidade(this.quantidadeAtual);
        atributosVenda.setQuantidadeAnterior(this.quantidadeAnterior);
        atributosVenda.setPrecoAlterado(this.precoAlterado);
        atributosVenda.setVendedor(vendedor);
        atributosVenda.setSupervisorPrecoMinimo(this.supervisorPrecoMinimo);
        atributosVenda.setPrecoMinimoVenda(this.precoMinimoVenda);
        atributosVenda.setSupervisorQuantidade(this.supervisorQuantidade);
        return atributosVenda;
    }

    public void validarEstoqueProduto(final ProdutoPdv produto) {
        this.validarEstoqueProduto(produto, this.quantidadeAtual, this.idVariacaoAtual);
    }

    public void validarEstoqueProduto(final ProdutoPdv produto, final BigDecimal quantidade, final int idVariacao) {
        if (!produto.isCriticado() && !produto.isFaltaQuantidade() && this.bloqueiaVendaEstoqueNegativo && produto.getTipoProduto().equals(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""))) {
            this.validarEstoqueProduto(produto, quantidade, idVariacao, EstoqueUtil.getInstance().getFormaBloqueioEstoqueConfigurado());
        }
    }

    private void criticarProdutoNaoMultiplicavel(final ProdutoPdv produto) {
        if (this.pdvControl.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi(""), 1) == 1) {
            return;
        }
        if (!produto.isPesavel() && !produto.isMultiplicavel() && this.quantidadeAtual.compareTo(BigDecimal.ONE) > 0) {
            produto.setCriticado(true);
            produto.setCritica(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        }
    }

    private boolean precisaTravarComandaCatraca() {
        return this.pdvControl.getConfiguracao().isHabilitado(ReducaoZPdv.IIiiIiiIIiIi("")) && this.operacaoContexto.getOperacao().getNumeroComanda() == null && this.operacaoContexto.getOperacao().getHashContaCliente() == null && this.getNumeroContaParaFechar() == null;
    }

    private void identificarConsumidorSeNecessario() {
        final boolean identificarPortal = this.pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 2;
        new IdentificaConsumidor().identificar(identificarPortal, new VendaAcao("", true));
    }

    private boolean faltaDadosProdutoFarmaceutico() {
        return this.produto.getTipoProdutoEspecifico() == TipoProdutoEspecifico.FARMACEUTICO && (this.produto.getLote() == null || Util.stringNullOrEmpty(this.produto.getCodigoAnvisa()));
    }

    private boolean isEtiquetaBalancaPendente() {
        if (this.produto == null && Util.longNullOuZero(this.idProdutoAtual) && this.balancaEtiquetaTipo > -1) {
            if (this.codigoProdutoAtual.startsWith(this.balancaEtiquetaDigitoIdentificacao) && this.codigoProdutoAtual.length() == 13) {
                return true;
            }
        }
        return false;
    }

    private boolean faltaEmbalagem() {
        return !this.produto.isSelecionouEmbalagem() && !this.produto.getEmbalagens().isEmpty() && Util.longNullOuZero(this.produto.getIdEmbalagem());
    }

    private String getVariacoes(final Map<Integer, Integer> map) {
        final StringBuilder cod = new StringBuilder(map.size() * 5);
        for (final Map.Entry<Integer, Integer> entry : map.entrySet()) {
            final Map.Entry<Integer, Integer> entry2 = entry;
            final Integer variacao = entry2.getValue();
            if (variacao != null) {
                cod.append(entry2.getKey().toString()).append(ReducaoZPdv.IIiiIiiIIiIi("")).append(variacao).append(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
            }
        }
        return cod.toString();
    }

    public void vendeItem(final AtributosVenda atributosVenda) {
        if (!atributosVenda.getProduto().isKit()) {
            int precoAlterado = 0;
            BigDecimal descontoItem = BigDecimal.ZERO;
            BigDecimal acrescimoItem = BigDecimal.ZERO;
            if (!Util.bigDecimalNullOrZero(atributosVenda.getPrecoAlterado())) {
                final BigDecimal variacaoPreco = atributosVenda.getProduto().getPreco().subtract(atributosVenda.getPrecoAlterado()).setScale(atributosVenda.getProduto().getCasasDecimaisPreco(), RoundingMode.HALF_EVEN);
                if (variacaoPreco.compareTo(BigDecimal.ZERO) != 0) {
                    precoAlterado = 1;
                    if (this.pdvControl.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi("")) == 1 && !this.pdvControl.isPdvEcf()) {
                        atributosVenda.getProduto().setPreco(atributosVenda.getPrecoAlterado());
                    }
                    else if (variacaoPreco.compareTo(BigDecimal.ZERO) > 0) {
                        descontoItem = variacaoPreco.multiply(atributosVenda.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);
                    }
                    else if (variacaoPreco.compareTo(BigDecimal.ZERO) < 0) {
                        if (this.pdvControl.getImpressoraFiscal().isTemFuncaoAcrescimoItem()) {
                            acrescimoItem = variacaoPreco.abs().multiply(atributosVenda.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);
                        }
                        else {
                            atributosVenda.getProduto().setPreco(atributosVenda.getPrecoAlterado());
                        }
                    }
                }
            }
            final DetalheItem detalhe = new DetalheItem();
            final Item item = this.getItemAtributosVenda(atributosVenda);
            item.setDescontoItem(descontoItem);
            item.setAcrescimoItem(acrescimoItem);
            item.setPrecoAlterado(precoAlterado != 0);
            item.setKit(TipoKit.SEM_KIT);
            detalhe.setItem(item);
            if (atributosVenda.getDav() != null) {
                this.setAtributosDav(detalhe, atributosVenda.getDav(), atributosVenda.getItemDav());
            }
            detalhe.setProduto(atributosVenda.getProduto());
            detalhe.setSupervisorQuantidade(atributosVenda.getSupervisorQuantidade());
            this.gravaImprimeItem(detalhe);
        }
        else {
            int precoAlterado2 = 0;
            if (atributosVenda.getPrecoAlterado().compareTo(BigDecimal.ZERO) > 0) {
                precoAlterado2 = 1;
                atributosVenda.getProduto().setPreco(atributosVenda.getPrecoAlterado());
            }
            final DetalheItem detalhe2 = new DetalheItem();
            final Item item2 = this.getItemAtributosVenda(atributosVenda);
            item2.setKit(TipoKit.KIT_PAI);
            item2.setPrecoAlterado(precoAlterado2 != 0);
            item2.setPrecoBruto(atributosVenda.getProduto().getPrecoComDesconto().multiply(atributosVenda.getQuantidade()));
            detalhe2.setItem(item2);
            detalhe2.setProduto(atributosVenda.getProduto());
            detalhe2.setSupervisorQuantidade(atributosVenda.getSupervisorQuantidade());
            this.gravaImprimeItem(detalhe2);
            // componentes do kit sao lancados um a um, exceto item de DAV no Unico
            if (!(atributosVenda.getItemDav() != null && this.pdvControl.isUnico() || Util.collectionNullOrEmpty(atributosVenda.getProduto().getListaComponentesKit()))) {
                final boolean comCompBuscarValoresFinanciamentoKit = this.pdvControl.getConfiguracao().getInt(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 1;
                for (final ComponenteKit componenteKit : atributosVenda.getProduto().getListaComponentesKit()) {
                    if (comCompBuscarValoresFinanciamentoKit) {
                        componenteKit.getProduto().setTabelaFinanciamento(atributosVenda.getProduto().getTabelaFinanciamento());
                    }
                    final Item item3 = new Item();
                    item3.setQuantidade(componenteKit.getQuantidade().multiply(atributosVenda.getQuantidade()));
                    item3.setDescontoItem(componenteKit.getDescontoPromocao().multiply(atributosVenda.getQuantidade()));
                    item3.setAcrescimoItem(componenteKit.getAcrescimoPromocao().multiply(atributosVenda.getQuantidade()));
                    item3.setKit(TipoKit.KIT_COMPONENTE);
                    item3.setVendedor(item2.getVendedor());
                    if (atributosVenda.getDav() != null) {
                        item3.setDataDav(atributosVenda.getDav().getDataDav());
                        item3.setTipoDav(atributosVenda.getDav().getTipoDav());
                        item3.setValorDav(atributosVenda.getDav().getValor());
                    }
                    final DetalheItem detalhe3 = new DetalheItem();
                    detalhe3.setItem(item3);
                    detalhe3.setProduto(componenteKit.getProduto());
                    detalhe3.setSupervisorQuantidade(atributosVenda.getSupervisorQuantidade());
                    this.gravaImprimeItem(detalhe3);
                }
            }
        }
    }

    private Item getItemAtributosVenda(final AtributosVenda atributosVenda) {
        final ProdutoPdv produto = atributosVenda.getProduto();
        final BigDecimal quantidade = (produto.getQuantidadePromocao().compareTo(BigDecimal.ZERO) > 0) ? produto.getQuantidadePromocao() : atributosVenda.getQuantidade();
        final BigDecimal descontoPromocao = Util.valorTotal(produto.getDescontoPromocao(), quantidade);
        final BigDecimal descontoPromocaoAbatido = Util.valorTotal(produto.getDescontoPromocaoAbatido(), quantidade);
        TipoDescontoPdv tipoDesconto = null;
        if (!Util.bigDecimalNullOrZero(descontoPromocao) || !Util.bigDecimalNullOrZero(descontoPromocaoAbatido)) {
            tipoDesconto = TipoDescontoPdv.PROMOCAO_VALOR;
        }
        final Item item = new Item();
        item.setQuantidade(atributosVenda.getQuantidade());
        item.setQuantidadeAnterior(atributosVenda.getQuantidadeAnterior());
        item.setNumeroSerie(atributosVenda.getNumeroSerie());
        item.setVendedor(atributosVenda.getVendedor());
        item.setVariacoes(atributosVenda.getVariacoes());
        item.setDigitado(atributosVenda.isDigitado());
        item.setBrinde(produto.isBrinde());
        item.setDescontoPromocao(descontoPromocao);
        item.setDescontoPromocaoAbatido(descontoPromocaoAbatido);
        item.setPercentualDescontoPromocao(produto.getPercentualPromocao());
        item.setPeloPrecoTotal(produto.isVenderPeloPrecoTotal());
        item.setTipoDesconto(tipoDesconto);
        item.setPrecoUnitarioComDesconto(produto.getDescontoPromocao().add(produto.getDescontoPromocaoAbatido()));
        if (atributosVenda.getSupervisorPrecoMinimo() != null) {
            item.setSupervisorPrecoMinimo(atributosVenda.getSupervisorPrecoMinimo().getCodigo());
            item.setPrecoMinimoVenda(atributosVenda.getPrecoMinimoVenda());
        }
        return item;
    }

    private void setAtributosDav(final DetalheItem detalhe, final DavPdv dav, final ItemDav itemDav) {
        final Item item = detalhe.getItem();
        item.setDataDav(dav.getDataDav());
        item.setNumeroDav(dav.getNumeroDav());
        item.setTipoDav(dav.getTipoDav());
        item.setValorDav(dav.getValor());
        item.setVendedor2(dav.getVendedor2());
        item.setItemDav(itemDav.getNumeroitem());
        item.setDescontoItem(itemDav.getDescontoitem());
        item.setAcrescimoItem(itemDav.getAcrescimoitem());
        item.setVariacoes(itemDav.getVariacoes());
        item.setMotivoDescontoItem(itemDav.getMotivodescontoitem());
        item.setBrinde(itemDav.isBrinde());
        item.setKit((TipoKit)(EnumUtils.getPorId(TipoKit.class, itemDav.getTipoKit())));
        if (this.pdvControl.isNfce())  {
            item.setFrete(itemDav.getFrete());
            item.setOutrasDespesas(itemDav.getOutrasDespesas());
        }
        detalhe.setInformacaoAdicional(itemDav.getInformacaoAdicional());
        detalhe.setCancelarAposImprimir(itemDav.isCancelado());
        if (!Util.stringNullOrEmpty(itemDav.getUsuariodescontoitem())) {
            final UsuarioPdv usuario = UsuarioPdv.getUsuarioPeloCodigo(itemDav.getUsuariodescontoitem(), 0, this.pdvControl);
            detalhe.setUsuarioDesconto(usuario);
            this.incluirLiberacaoItemDav(itemDav.getNumeroitem(), usuario);
        }
    }

    private void incluirLiberacaoItemDav(final int numeroItem, final UsuarioPdv usuario) {
        this.operacaoContexto.getLiberacoesItemDav().put(numeroItem, usuario);
    }

    public void gravaImprimeItem(final DetalheItem detalhe) {
        this.operacaoContexto.setUltimoItemLancado(detalhe);
        detalhe.getItem().setCodigoTotalizadorParcial(this.pdvControl.getImpressoraFiscalUtil().getCodigoTotalizadorParcial(detalhe.getProduto()));
        this.pdvControl.getImpressoraFiscalUtil().venderItemFilaImpressao(detalhe);
    }

    private void mensagemCupomFiscal() {
        this.pdvControl.executaAcao(new MensagemCupomFiscalAcao());
    }

    @Override
    public void trataRequisicaoControle(final int tecla) {
        this.pdvControl.getImpressoraFiscalUtil().esperaDescarregarFila();
        if (tecla == 27 && this.podeCancelar) {
            boolean cancelar = true;
            if (this.isValorVendidoMaiorDoQueZero()) {
                cancelar = this.pdvControl.confirma(ReducaoZPdv.IIiiIiiIIiIi(""), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""));
            }
            if (cancelar) {
                this.cancelarVenda(true);
            }
        }
        else if (tecla == 40) {
            this.pdvControl.getPainelVenda().moveCupomParaBaixo();
        }
        else if (tecla == 38) {
            this.pdvControl.getPainelVenda().moveCupomParaCima();
        }
    }

}
