/*
 * Turns a code entered at the point-of-sale terminal into a pending product sale for a customer
 * account, then returns control to the TerminalContaCliente action given to the constructor.
 * executa routes the input: a product already chosen goes straight to launch, and a search prefix
 * or searchable text (when name search is on) opens SelecaoProdutoAcao. A multiplier entry stores
 * a quantity and asks for the code again, and anything else runs through a chain of product
 * lookups. Before launching, price, total-price or quantity sub-actions may run; they receive this
 * object, and its setters accept their results. Fields therefore persist between calls, and the
 * product view is built only once.
 */
package Sistema.evlarix;

import Sistema.Control.AbstractAcao;
import Sistema.Control.Acao;
import Sistema.Control.AlteraPrecoAcao;
import Sistema.Control.PdvControl;
import Sistema.Control.PrecoTotalAcao;
import Sistema.Control.QuantidadeAcao;
import Sistema.Control.SelecaoProdutoAcao;
import Sistema.Model.ProdutoPdv;
import Sistema.RN.InicioOperacao;
import Sistema.Tef.Destaxa.DestaxaResult;
import Sistema.Util.PdvConf.Controle.ValidacaoControle;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Tara;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.DisponibilidadeVendaRN;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import java.awt.Point;
import java.math.BigDecimal;

import evlarix.helper.balanca.EtiquetaBalanca;
import evlarix.helper.balanca.EtiquetaBalancaParams;
import evlarix.helper.balanca.LeitorEtiquetaBalanca;
import evlarix.pojo.ContaCliente;

/**
 * Holds both the fixed settings read at construction and the per-sale state that accumulates while
 * sub-actions run, so one instance serves one product entry.
 */
public class LancaProdutoEvlarixAcao extends AbstractAcao {
    private static final PdvControl PC = PdvControl.getPdvControl();
    private LeitorEtiquetaBalanca leitorEB;
    private TerminalContaCliente acaoRetorno;
    private String caracterPesquisaPorDescricao;
    private String caracterMultiplicador;
    private boolean pesquisaNomeVenda;
    private int formatoMultiplicador;
    private int quantidadeMaximaVendida;
    private boolean pesquisaProdutoPorReferencia;
    private boolean permiteVenderTodosOsTiposDeProduto;
    private ContaCliente conta;
    private String codigoProdutoDigitado;
    private Long idGrupoProduto;
    private Produto produtoSelecionado;
    private boolean abortarLancamento;
    private boolean combinacao;
    private ProdutoPdv produtoPdv;
    private BigDecimal quantidade;
    private Embalagem embalagemDoCodigoBarras;
    /**
     * Starts at zero because zero or null means no price was entered, and that is what lets the
     * price-change prompt fire.
     */
    private BigDecimal precoAlterado = BigDecimal.ZERO;
    private boolean quantidadeComMultiplicador;
    private boolean precoTotalCalculado;
    private EtiquetaBalanca etiquetaBalanca;

    /**
     * Reads every setting from the terminal configuration once, including filial property 157, and
     * builds the scale-label reader from the same configuration so label parsing matches the
     * terminal's setup.
     */
    public LancaProdutoEvlarixAcao(TerminalContaCliente acaoRetorno) {
        this.caracterPesquisaPorDescricao = PC.getConfiguracao().getString(ValidacaoControle.IIiiIiiIIiIi(""));
        this.caracterMultiplicador = PC.getConfiguracao().getString(DestaxaResult.IIiiIiiIIiIi(""));
        this.pesquisaNomeVenda = PC.getConfiguracao().getInt(ValidacaoControle.IIiiIiiIIiIi("")) == 1;
        this.formatoMultiplicador = PC.getPainelEntradaSaida().getFormatoMultiplicador();
        this.quantidadeMaximaVendida = PC.getConfiguracao().getInt(DestaxaResult.IIiiIiiIIiIi(""));
        this.pesquisaProdutoPorReferencia = PC.getConfiguracao().getInt(ValidacaoControle.IIiiIiiIIiIi("")) > 0;
        this.permiteVenderTodosOsTiposDeProduto = PropriedadeRN.getInstance().getPropriedadeBoolean(PC.getSessao().getFilial(), 157);
        EtiquetaBalancaParams param = new EtiquetaBalancaParams();
        param.tipo = PC.getConfiguracao().getInt(DestaxaResult.IIiiIiiIIiIi(""));
        param.digitoIdentificacao = PC.getConfiguracao().getString(ValidacaoControle.IIiiIiiIIiIi(""));
        param.tamanhoCodigo = PC.getConfiguracao().getInt(DestaxaResult.IIiiIiiIIiIi(""));
        param.descondideraZerosEsquerda = PC.getConfiguracao().getInt(ValidacaoControle.IIiiIiiIIiIi("")) == 1;
        param.tamanhoValor = PC.getConfiguracao().getInt(DestaxaResult.IIiiIiiIIiIi(""));
        // The label reader shares the reference-search flag, so both follow one configuration
        // value.
        param.pesquisaProdutoPorReferencia = this.pesquisaProdutoPorReferencia;
        this.leitorEB = new LeitorEtiquetaBalanca(param);
        this.acaoRetorno = acaoRetorno;
    }

    public void setCodigoProdutoDigitado(String codigoProdutoDigitado) {
        this.codigoProdutoDigitado = codigoProdutoDigitado;
    }

    public void setIdGrupoProduto(Long idGrupoProduto) {
        this.idGrupoProduto = idGrupoProduto;
    }

    public void setConta(ContaCliente conta) {
        this.conta = conta;
    }

    public void setProdutoSelecionado(Produto produtoSelecionado) {
        this.produtoSelecionado = produtoSelecionado;
    }

    public void setCombinacao(boolean combinacao) {
        this.combinacao = combinacao;
    }

    public BigDecimal getQuantidade() {
        return this.quantidade;
    }

    public boolean isQuantidadeComMultiplicador() {
        return this.quantidadeComMultiplicador;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public void setPrecoAlterado(BigDecimal precoAlterado) {
        this.precoAlterado = precoAlterado;
    }

    /**
     * Only sets a flag; the next executa call returns to acaoRetorno without launching anything.
     */
    public void abortarLancamento() {
        this.abortarLancamento = true;
    }

    /**
     * setConta must have been called first, because the account's price list is applied on every
     * non-aborted run.
     */
    public void executa() throws UnicoMensagemUsuarioException {
        if (this.abortarLancamento) {
            PC.executaAcao(this.acaoRetorno);
        } else {
            try {
                InicioOperacao operacao;
                // When no operation is open, a price-inquiry operation is started so that the
                // operation context used next exists.
                if (PC.getOperacaoContexto() == null || PC.getOperacaoContexto().getOperacao() == null) {
                    operacao = new InicioOperacao();
                    operacao.iniciaNovaOperacao(TipoOperacao.CONSULTA_PRECO);
                }

                PC.getOperacaoContexto().setPautaPrecos(this.conta.getPauta());
                PC.restoreAreaDisplay();
                if (this.produtoSelecionado != null) {
                    this.lancaProdutoIterativo();
                } else if (!this.caracterPesquisaPorDescricao.isEmpty() && this.codigoProdutoDigitado.startsWith(this.caracterPesquisaPorDescricao)) {
                    PC.backupAreaDisplay();
                    PC.executaAcao(new SelecaoProdutoAcao(this, this.codigoProdutoDigitado.substring(1), null, this.idGrupoProduto));
                } else if (ProdutoPdv.isPesquisavel(this.codigoProdutoDigitado) && this.pesquisaNomeVenda) {
                    PC.backupAreaDisplay();
                    PC.executaAcao(new SelecaoProdutoAcao(this, this.codigoProdutoDigitado, null, this.idGrupoProduto));
                } else if (!this.caracterMultiplicador.isEmpty() && this.codigoProdutoDigitado.startsWith(this.caracterMultiplicador)) {
                    this.extraiMultiplicador(this.codigoProdutoDigitado);
                } else if (!this.caracterMultiplicador.isEmpty() && this.codigoProdutoDigitado.endsWith(this.caracterMultiplicador) && this.formatoMultiplicador == 1) {
                    this.extraiMultiplicador(this.codigoProdutoDigitado);
                } else {
                    this.buscaProduto();
                    this.lancaProdutoIterativo();
                }
            } catch (UnicoMensagemUsuarioException e) {
                PC.exibeMensagem(e);
                PC.executaAcao(this.acaoRetorno);
            }

        }
    }

    /**
     * Entry point for typed input: it stores the new code and re-runs executa, keeping any
     * quantity already stored by a multiplier entry.
     */
    public void trataEntradaDados(String codigoProdutoDigitado) throws UnicoMensagemUsuarioException {
        this.codigoProdutoDigitado = codigoProdutoDigitado;
        this.executa();
    }

    public void trataRequisicaoControle(int codigo) throws UnicoMensagemUsuarioException {
        switch(codigo) {
        // Code 27 returns to acaoRetorno; every other code is ignored because the default branch
        // is empty.
        case 27:
            PC.executaAcao(this.acaoRetorno);
        default:
        }
    }

    /**
     * Example with "*" as the multiplier character: "*3" takes the first branch and gives 3, while
     * "3*" with format 1 takes the second and also gives 3. Both branches store the same value in
     * both locals.
     */
    private void extraiMultiplicador(String entrada) throws UnicoMensagemUsuarioException {
        BigDecimal quantidade = BigDecimal.ZERO;
        BigDecimal quantidadeComMultiplicador = BigDecimal.ZERO;
        // Multiplicador como prefixo: descarta o primeiro caractere; como sufixo: descarta o último
        if (this.formatoMultiplicador == 0 || entrada.startsWith(this.caracterMultiplicador)) {
            quantidade = Util.string2BigDecimal(entrada.substring(1));
            quantidadeComMultiplicador = quantidade;
        } else {
            quantidadeComMultiplicador = Util.string2BigDecimal(Util.left(entrada, entrada.length() - 1));
            quantidade = quantidadeComMultiplicador;
        }

        // Rejects zero or negative amounts and anything above quantidadeMaximaVendida; with a
        // maximum of 10, "*12" fails and "*10" passes.
        if (quantidadeComMultiplicador.compareTo(BigDecimal.ZERO) <= 0 || quantidade.compareTo(new BigDecimal(this.quantidadeMaximaVendida)) > 0) {
            throw new UnicoMensagemUsuarioException(ValidacaoControle.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""));
        } else {
            // When this configuration value is 1, supervisor release for the quantity is requested
            // before it is accepted; the default when unset is 0.
            if (PC.getConfiguracao().getInt(ValidacaoControle.IIiiIiiIIiIi(""), 0) == 1) {
                SupervisorEvlarix.liberarQuantidade(this.conta, quantidadeComMultiplicador);
            }

            // The quantity is kept in the field and marked as coming from a multiplier, and the
            // panel then asks for another entry with the quantity shown.
            this.quantidade = quantidadeComMultiplicador;
            this.quantidadeComMultiplicador = true;
            PC.getPainelEntradaSaida().leituraAlfanumerica(new StringBuilder().insert(0, DestaxaResult.IIiiIiiIIiIi("")).append(Util.formataNumero(this.quantidade, Util.getMascaraQuantidade(Util.getCasasDecimais(this.quantidade)), 0)).toString(), 20, true);
        }
    }

    /**
     * Tries the lookups in a fixed order and stops trying as soon as one fills produtoSelecionado:
     * scale label, EAN, package barcode, reference (only when enabled), then product code. A label
     * hit also sets the weighed quantity.
     */
    private void buscaProduto() {
        this.etiquetaBalanca = this.leitorEB.lerEtiqueta(PC.getSessao(), this.codigoProdutoDigitado);
        if (this.etiquetaBalanca != null) {
            this.produtoSelecionado = this.etiquetaBalanca.produto;
            this.quantidade = this.etiquetaBalanca.quantidade;
        }

        if (this.produtoSelecionado == null) {
            this.produtoSelecionado = ProdutoRN.getInstance().buscarPorEan(this.codigoProdutoDigitado, false);
        }

        if (this.produtoSelecionado == null) {
            this.produtoSelecionado = ProdutoRN.getInstance().buscarPorCodigoBarrasEmbalagem(this.codigoProdutoDigitado);
            // The package is looked up by the same barcode so that the product view can carry the
            // package the code belongs to.
            this.embalagemDoCodigoBarras = EmbalagemRN.getInstance().buscarPorCodigoBarras(this.codigoProdutoDigitado);
        }

        if (this.produtoSelecionado == null && this.pesquisaProdutoPorReferencia) {
            this.produtoSelecionado = ProdutoRN.getInstance().buscarPorReferencia(this.codigoProdutoDigitado);
        }

        if (this.produtoSelecionado == null) {
            this.produtoSelecionado = ProdutoRN.getInstance().buscarPorCodigo(this.codigoProdutoDigitado);
        }

    }

    /**
     * Throws when no product was found or the product is not flagged for this kind of sale, and
     * checks sale availability against the current date and time.
     */
    private void lancaProdutoIterativo() throws UnicoMensagemUsuarioException {
        if (this.produtoSelecionado == null) {
            throw new UnicoMensagemUsuarioException(ValidacaoControle.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""));
        } else if (!this.produtoSelecionado.isVenderNoEvlarix()) {
            throw new UnicoMensagemUsuarioException(ValidacaoControle.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""));
        } else {
            DisponibilidadeVendaRN.getInstance().validarDisponibilidade(this.produtoSelecionado, DataHoraFactory.getDataHora());
            // The product view is built only on the first pass and reused when sub-actions bring
            // control back, so their edits are not lost.
            if (this.produtoPdv == null) {
                this.produtoPdv = ProdutoPdv.getProduto(this.codigoProdutoDigitado, this.produtoSelecionado, this.embalagemDoCodigoBarras);
            }

            Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorCodigo(this.produtoPdv.getUnidade());
            Acao acao = null;
            // Combination items skip every prompt; otherwise at most one prompt is chosen, in the
            // order price change, total price, quantity. Each prompt stops firing once its value
            // is stored.
            if (!this.combinacao) {
                if (precisaAlterarPreco(this.produtoPdv, this.precoAlterado)) {
                    acao = new AlteraPrecoAcao(this, this.produtoPdv);
                } else if (precisaVenderPeloPrecoTotal(this.produtoPdv, this.precoTotalCalculado)) {
                    acao = new PrecoTotalAcao(this, this.produtoPdv);
                } else if (precisaInformarQuantidade(this.produtoPdv, this.quantidade, unidadeMedida)) {
                    acao = new QuantidadeAcao(this, this.produtoPdv);
                }
            }

            // With nothing left to ask, all checks run and the product goes to acaoRetorno. Tare
            // is subtracted before the whole-unit check and before the quantity is copied, so both
            // use the net amount.
            if (acao == null) {
                ProdutoPdv.validarPrecoCustoComPrecoVenda(this.produtoPdv, PC.getSessao(), this.precoAlterado);
                this.validarProdutoPdv(this.produtoPdv);
                this.subtrairTara(this.produtoPdv);
                validarUnidadeInteira(this.quantidade, unidadeMedida);
                Embalagem embalagem = EmbalagemRN.getInstance().buscarPorId(this.produtoPdv.getIdEmbalagem());
                LancamentoProdutoEvlarix lancamento = new LancamentoProdutoEvlarix();
                lancamento.setCodigoDigitado(this.codigoProdutoDigitado);
                lancamento.setProduto(this.produtoSelecionado);
                lancamento.setProdutoPdv(this.produtoPdv);
                lancamento.setEmbalagem(embalagem);
                lancamento.setUnidadeMedida(unidadeMedida);
                lancamento.setPrecoAlterado(this.precoAlterado);
                lancamento.setQuantidade(this.quantidade);
                this.acaoRetorno.setProdutoPendenteVenda(lancamento);
                PC.executaAcao(this.acaoRetorno);
            } else {
                PC.executaAcao(acao);
                // The virtual keyboard is shown only for prompts, not when the sale is handed
                // back.
                if (PC.isTecladoVirtualHabilitado()) {
                    TecladoVirtualUnicoManager.getInstance().habilitarTecladoVirtual(false, false, false, new Point(100, 100), 40);
                }
            }

        }
    }

    /**
     * A null or zero quantity is skipped; otherwise the unit must be non-null. For whole-only
     * units, 2.5 leaves a remainder of 0.5 and is rejected, while 3.00 leaves 0.00 and passes.
     */
    public static void validarUnidadeInteira(BigDecimal quantidade, Unidademedida unidadeMedida) throws UnicoMensagemUsuarioException {
        if (!Util.bigDecimalNullOrZero(quantidade)) {
            if (unidadeMedida.isVendaInteiraGourmet()) {
                BigDecimal resto = quantidade.remainder(BigDecimal.ONE).abs();
                if (resto.compareTo(BigDecimal.ZERO) > 0) {
                    throw new UnicoMensagemUsuarioException(ValidacaoControle.IIiiIiiIIiIi(""), new StringBuilder().insert(0, DestaxaResult.IIiiIiiIIiIi("")).append(unidadeMedida.getCodigo()).append(ValidacaoControle.IIiiIiiIIiIi("")).toString());
                }
            }
        }
    }

    /**
     * Skipped for scale-label sales and when no quantity is set. Example: 1.250 with a fixed tare
     * whose minimum is 0.050 becomes 1.200, and a variable tare subtracts its maximum instead. A
     * result of zero or less is rejected.
     */
    private void subtrairTara(ProdutoPdv produtoPdv) throws UnicoMensagemUsuarioException {
        if (this.etiquetaBalanca == null) {
            if (!Util.bigDecimalNullOrZero(this.quantidade)) {
                Tara tara = produtoPdv.getTara();
                if (tara != null) {
                    BigDecimal valor;
                    if (tara.isVariavel()) {
                        valor = tara.getMaxima();
                    } else {
                        valor = tara.getMinima();
                    }

                    this.quantidade = this.quantidade.subtract(valor);
                    if (this.quantidade.compareTo(BigDecimal.ZERO) <= 0) {
                        String fmtQuantidade = Util.formataNumero(this.quantidade, Util.getMascaraQuantidade(Util.getCasasDecimais(this.quantidade)));
                        String msg = new StringBuilder().insert(0, DestaxaResult.IIiiIiiIIiIi("")).append(fmtQuantidade).append(ValidacaoControle.IIiiIiiIIiIi("")).append(produtoPdv.getUnidade()).append(DestaxaResult.IIiiIiiIIiIi("")).toString();
                        throw new UnicoMensagemUsuarioException(ValidacaoControle.IIiiIiiIIiIi(""), msg);
                    }
                }

            }
        }
    }

    private static boolean precisaVenderPeloPrecoTotal(ProdutoPdv produtoPdv, boolean precoTotalCalculado) {
        return produtoPdv.isVenderPeloPrecoTotal() && !precoTotalCalculado;
    }

    private static boolean precisaAlterarPreco(ProdutoPdv produtoPdv, BigDecimal precoAlterado) {
        // Asks for a price only when none is stored yet, the product allows price changes and the
        // current user has that permission.
        return Util.bigDecimalNullOrZero(precoAlterado) && produtoPdv.isAlteraPreco() && PC.getUsuario().isPermiteAlterarPreco();
    }

    /**
     * Asks for a quantity only when none is stored and the unit is not whole-only, and in addition
     * the product either uses 2 or 3 unit decimals or was scanned without a package while having
     * active sale packages. For example, 3 decimals qualifies but 4 does not.
     */
    private static boolean precisaInformarQuantidade(ProdutoPdv produtoPdv, BigDecimal quantidade, Unidademedida unidadeMedida) {
        boolean isUnidadeInteira = unidadeMedida != null ? unidadeMedida.isVendaInteiraGourmet() : false;
        boolean existeCasasDecimais = produtoPdv.getCasasDecimaisUnidade() > 1 && produtoPdv.getCasasDecimaisUnidade() < 4;
        boolean produtoTemEmbalagem = Util.longNullOuZero(produtoPdv.getIdEmbalagem()) && produtoPossuiEmbalagem(produtoPdv.getId());
        return Util.bigDecimalNullOrZero(quantidade) && (existeCasasDecimais || produtoTemEmbalagem) && !isUnidadeInteira;
    }

    private void validarProdutoPdv(ProdutoPdv produtoPdv) throws UnicoMensagemUsuarioException {
        // Unless filial property 157 allows every product type, a product of the configured type
        // whose sale type matches neither configured value is refused. A product with a critique
        // is refused with that critique as the message.
        if (!this.permiteVenderTodosOsTiposDeProduto && produtoPdv.getTipoProduto().equals(DestaxaResult.IIiiIiiIIiIi("")) && !produtoPdv.getTipoVendaProduto().equals(ValidacaoControle.IIiiIiiIIiIi("")) && !produtoPdv.getTipoVendaProduto().equals(DestaxaResult.IIiiIiiIIiIi(""))) {
            throw new UnicoMensagemUsuarioException(ValidacaoControle.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""));
        } else if (produtoPdv.isCriticado()) {
            throw new UnicoMensagemUsuarioException(ValidacaoControle.IIiiIiiIIiIi(""), produtoPdv.getCritica());
        }
    }

    private static boolean produtoPossuiEmbalagem(Long idProduto) {
        EmbalagemRN embalagemRN = EmbalagemRN.getInstance();
        // Only active packages of type VENDA or COMPRAVENDA count.
        return !Util.listNullOrEmpty(embalagemRN.buscarListaAtivaPorTipo(idProduto, true, new TipoEmbalagem[] { TipoEmbalagem.VENDA, TipoEmbalagem.COMPRAVENDA }));
    }

    /**
     * Also sets the flag that stops the total-price prompt from firing again when the launch is
     * retried.
     */
    public void setaQuantidadePorPrecoTotal(BigDecimal quantidade) {
        this.setQuantidade(quantidade);
        this.precoTotalCalculado = true;
    }
}
