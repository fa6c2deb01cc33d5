package Sistema.Control;

import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.Model.Financiamento;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.ReducaoZPdv;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.OperacaoUtil;
import Sistema.RN.Operacao.SubTotalizaVenda;
import Sistema.RN.ValidaDavPdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.MascaraCodigoBarras;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.util.List;
import evdemex.pojo.DavPdv;
import evdemex.pojo.ItemDav;

public class VendaAcao
        implements Acao {

    final PdvControl pdvControl;
    private final Filial filial;
    private boolean autoatendimento;
    private String caracterMultiplicador;
    private String caracterPesquisaPorDescricao;
    private int quantidadeMaximaVendida;
    private boolean bloqueiaVendaEstoqueNegativo;
    private String identificacaoBarrasProdutoVariacao;
    private String mascaraCodigoBarrasVariacao;
    private final int formatoMultiplicador;
    private ProdutoPdv produto;
    private BigDecimal quantidadeAtual;
    private int idVariacaoAtual;
    private boolean digitado;

    private void extraiMultiplicador(String entrada) {
        boolean liberado = true;
        int limiteQtd = pdvControl.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi(""), 0);
        if (limiteQtd == 1) {
            if (LoginUtil.executaLogin(
                    TipoLiberacaoSupervisorPdv.LIBERA_QUANTIDADE,
                    1, "", MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""),
                    0) == null) {
                liberado = false;
            }
        }
        if (liberado) {
            BigDecimal qtd;
            BigDecimal qtdFinal;
            if (formatoMultiplicador != 0 && !entrada.startsWith(caracterMultiplicador)) {
                qtdFinal = Util.string2BigDecimal(Util.left(entrada, entrada.length() - 1));
                qtd = qtdFinal;
            } else {
                qtdFinal = Util.string2BigDecimal(entrada.substring(1));
                qtd = qtdFinal;
            }
            if (qtdFinal.compareTo(BigDecimal.ZERO) > 0 && qtdFinal.compareTo(new BigDecimal(quantidadeMaximaVendida)) <= 0) {
                setaQuantidade(qtd);
                pdvControl.getPainelEntradaSaida().leituraAlfanumerica(ReducaoZPdv.IIiiIiiIIiIi("") + Util.formataNumero(quantidadeAtual, Util.getMascaraQuantidade(Util.getCasasDecimais(quantidadeAtual)), 0), 20, true);
            } else {
                pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""));
            }
        } else {
            pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""));
        }
    }

    public void subtotalizaVendaComTabelaFinanciamentoEspecifico(List<Financiamento> financiamentos, boolean exibirMensagens)
            throws UnicoMensagemUsuarioException {
        if (exibirMensagens) {
            pdvControl.executaAcao(new ResumoFinanciamentoAcao(financiamentos, true));
        } else {
            SubTotalizaVenda subTotalizaVenda = new SubTotalizaVenda(this, null);
            subTotalizaVenda.subtotalizar(true);
        }
    }

    private boolean vendeCodigoDeBarra(String codigoBarra) {
        boolean ret = false;
        if (!Util.stringNullOrEmpty(mascaraCodigoBarrasVariacao)) {
            final MascaraCodigoBarras mascaraCodigoBarras = new MascaraCodigoBarras(mascaraCodigoBarrasVariacao,
                    codigoBarra);
            if (mascaraCodigoBarras.getCodigoProduto() != null && !mascaraCodigoBarras.getCodigoProduto().isEmpty()) {
                final ProdutoPdv produtoPdv = ProdutoPdv.getProduto(mascaraCodigoBarras.getCodigoProduto(), BigDecimal.ONE,
                        false, pdvControl);
                if (produtoPdv != null) {
                    idVariacaoAtual = VariacaoRN.getInstance().getIdVariacao(produtoPdv.getId(), mascaraCodigoBarras);
                    if (idVariacaoAtual > 0) {
                        ret = true;
                        setaNumeroSerie("");
                        setaProduto(produtoPdv.getId(), mascaraCodigoBarras.getCodigoProduto());
                        vendeProduto();
                    }
                }
            }

        } else {
            if (codigoBarra != null && !identificacaoBarrasProdutoVariacao.isEmpty()
                    && codigoBarra.startsWith(identificacaoBarrasProdutoVariacao)
                    && (codigoBarra.length() == 12 || codigoBarra.length() == 13)) {
                ret = true;
                String codigoProduto = ProdutoPdv.getCodigoProdutoDoCodigoBarrasVariacao(codigoBarra);
                if (codigoProduto == null) {
                    pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(MetricasGourmetSelfCheckout.IIiiIiiIIiIi("") + codigoBarra,
                            ReducaoZPdv.IIiiIiiIIiIi(""));
                    zeraVariaveisTemporarias();
                } else {
                    idVariacaoAtual = Util.string2int(codigoBarra.substring(8, 12));
                    setaNumeroSerie("");
                    setaProduto(0L, codigoProduto);
                    vendeProduto();
                }

            }
        }
        return ret;
    }

    @Override
    public void trataEntradaDados(String entrada)
            throws UnicoMensagemUsuarioException {
        digitado = pdvControl.isDigitado();
        boolean pesquisaPorReferencia = (pdvControl.getConfiguracao().getInt(
                MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == 1);
        if (vendeCodigoDeBarra(entrada)) {
            return;
        }
        if (!caracterPesquisaPorDescricao.isEmpty()
                && entrada.startsWith(caracterPesquisaPorDescricao)) {
            pdvControl.executaAcao(new SelecaoProdutoAcao(this, entrada.substring(1), null));
            return;
        }
        if (ProdutoPdv.isPesquisavel(entrada)
                && (pdvControl.getConfiguracao().getInt(ReducaoZPdv.IIiiIiiIIiIi("")) == 1
                && !isDav(entrada))) {
            pdvControl.executaAcao(new SelecaoProdutoAcao(this, entrada, null));
            return;
        }
        if (!caracterMultiplicador.isEmpty() && entrada.startsWith(caracterMultiplicador)) {
            extraiMultiplicador(entrada);
        } else if (!caracterMultiplicador.isEmpty() && entrada.endsWith(caracterMultiplicador) && pdvControl.getPainelEntradaSaida().getFormatoMultiplicador() == 1) {
            extraiMultiplicador(entrada);
        } else if (!caracterMultiplicador.isEmpty() && entrada.contains(caracterMultiplicador)) {
            vendeProdutoComMultiplicador(entrada);
            return;
        } else if (pesquisaPorReferencia && ProdutoRN.getInstance().getCountPorReferencia(entrada) > 1) {
            pdvControl.executaAcao(new SelecaoProdutoPorReferenciaAcao(this, entrada));
            return;
        } else {
            setaProduto(0L, entrada);
            setaNumeroSerie("");
            vendeProduto();
        }
    }

    public void validarDescargaDav(DavPdv davPdv) throws UnicoMensagemUsuarioException {
        zeraVariaveisTemporarias();
        pdvControl.limpaVisor();
        if (davPdv == null) {
            throw new UnicoMensagemUsuarioException(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""));
        } else if (davPdv.isCriticado()) {
            throw new UnicoMensagemUsuarioException(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), davPdv.getCritica());
        }

        new ValidaDavPdv(davPdv).validar();
        String mensagemValidacao;
        if (bloqueiaVendaEstoqueNegativo && (mensagemValidacao = validaSaldoEstoqueDav(davPdv)) != null) {
            throw new UnicoMensagemUsuarioException(ReducaoZPdv.IIiiIiiIIiIi(""), mensagemValidacao);
        }

        if ((mensagemValidacao = validaTabelaFinanciamentoDav(davPdv)) != null) {
            throw new UnicoMensagemUsuarioException(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), mensagemValidacao);
        }

        if (autoatendimento) {
            validarDavAutoatendimento(davPdv);
        } else {
            boolean bloquearCarregamento = false;
            if (OperacaoUtil.getInstance().isDavUtilizado(davPdv)) {
                bloquearCarregamento = !pdvControl.confirma(ReducaoZPdv.IIiiIiiIIiIi(""),
                        MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), ReducaoZPdv.IIiiIiiIIiIi(""), false);
                if (!bloquearCarregamento) {
                    bloquearCarregamento = LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.LIBERAR_DOCUMENTO_UTILIZADO,
                            1, MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")) == null;
                }
            }
            if (bloquearCarregamento) {
                throw new UnicoMensagemUsuarioException(ReducaoZPdv.IIiiIiiIIiIi(""),
                        MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
            }
        }
    }

    public void descarregaDavAutoatendimento(DavPdv davPdv) throws UnicoMensagemUsuarioException {
        autoatendimento = true;
        descarregaDav(davPdv);
    }

    private void validarDavAutoatendimento(DavPdv davPdv) throws UnicoMensagemUsuarioException {
        if (davPdv.isVendaEntregaFutura()) {
            throw new UnicoMensagemUsuarioException(ReducaoZPdv.IIiiIiiIIiIi(""),
                    MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        }

        ItemDav itemDavInvalido = davPdv.getItensDav().stream()
                .filter(itemDav -> !itemDav.isCancelado())
                .filter(itemDav -> {
                    if (itemDav.isProdutoComNumeroSerie() && Util.stringNullOrEmpty(itemDav.getNumeroserie())) {
                        return true;
                    }
                    ProdutoPdv produtoPdv = ProdutoPdv.getProdutoPeloCodigo(itemDav.getProduto());
                    if (LoteCommonRN.getInstance().isLoteManual(filial, produtoPdv) && Util.longNullOuZero(itemDav.getIdLote())) {
                        return true;
                    }
                    if (itemDav.getProdutoEspecifico() == TipoProdutoEspecifico.FARMACEUTICO) {
                        return Util.longNullOuZero(itemDav.getIdLote()) || Util.stringNullOrEmpty(itemDav.getCodigoAnvisa());
                    }
                    return false;
                })
                .findFirst()
                .orElse(null);

        if (itemDavInvalido != null) {
            throw new UnicoMensagemUsuarioException(ReducaoZPdv.IIiiIiiIIiIi(""),
                    MetricasGourmetSelfCheckout.IIiiIiiIIiIi("")
                    + itemDavInvalido.getProduto()
                    + ReducaoZPdv.IIiiIiiIIiIi("") + itemDavInvalido.getDescricao() + MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
        }
    }
}
