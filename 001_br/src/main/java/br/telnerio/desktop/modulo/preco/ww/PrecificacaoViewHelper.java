/*
 * Fills a price-formation window from one purchase invoice item. Invoice totals (discount,
 * freight, ICMS-ST, FCP-ST, PIS/COFINS, differential ICMS, IPI) become per-unit values, mostly by
 * dividing by quantity times package size. Then either a previously adjusted sale price is
 * restored from the item, or the window computes its values from these costs. A separate lookup
 * finds the invoice number of the most recent average-cost stock movement so a warning can be
 * shown. The lazily created singleton holds no state of its own, and a static routine XOR-decodes
 * text keyed by its caller's method and class name.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoFormacaoPreco;
import br.telnerio.commons.domain.pojo.financeiro.Comissao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;

public class PrecificacaoViewHelper {

    /**
     * Created on the first call to getInstance and reused afterwards.
     */
    private static PrecificacaoViewHelper instance;

    public static PrecificacaoViewHelper getInstance() {
        if (instance == null) {
            instance = new PrecificacaoViewHelper();
        }
        return instance;
    }

    /**
     * Private so the only way to get an instance is through getInstance.
     */
    private PrecificacaoViewHelper() {

    }

    /**
     * Asks MovimentoEstoqueRN for the most recent average-cost movement for the invoice's branch,
     * emission date and reference id. The movement's original id is then resolved to note number
     * text through NotaFiscalRN, which takes a list of ids. Returns null when no movement is
     * found.
     */
    public String buscarNumeroNotaFiscalMovimentoMaisRecente(NotaFiscal notaFiscal, Long idReferencia) {
        MovimentoEstoque movimentoEstoque = MovimentoEstoqueRN.getInstance().buscaMovimentoNotaFiscalCustoMedioMaisRecente(notaFiscal.getIdFilial(), notaFiscal.getDataHoraEmissao(), idReferencia);
        if (movimentoEstoque != null) {
            return NotaFiscalRN.getInstance().buscarNumerosNotaFiscalPorListaId(Collections.singletonList(movimentoEstoque.getIdOriginal()));
        }
        return null;
    }

    public void verificarSeExisteMovimentoMaisRecente(NotaFiscal notaFiscal, Long idReferencia) {
        // A null or empty result shows nothing; any other number is embedded between decoded
        // message fragments in an attention popup.
        String numeroNotaFiscalMovimentoEstoque = buscarNumeroNotaFiscalMovimentoMaisRecente(notaFiscal, idReferencia);
        if (!Util.stringNullOrEmpty(numeroNotaFiscalMovimentoEstoque)) {
            MensagemSistema.showMensagemAtencao(WhatsAppEnvio.IIiiIiiiiIIii(""), "".concat(JanelaTransacaoImpressao.IIiiIiiiiIIii("")).concat(numeroNotaFiscalMovimentoEstoque).concat("".concat(WhatsAppEnvio.IIiiIiiiiIIii(""))));
        }
    }

    public void popularJanelaComporPrecoPorNotaFiscalItem(JanelaFormacaoPreco formacaoPreco,
            NotaFiscalItem notaItem,
            Produto produto,
            NaturezaOperacao natureza,
            boolean verificarCst1070)
            throws UnicoMensagemUsuarioException {

        // Unit purchase price is the package price divided by embalagem at the product's cost
        // decimals with half-even rounding, e.g. 12.00 over 6 gives 2.00. A zero embalagem makes
        // the divide throw ArithmeticException.
        BigDecimal valorUnitarioCompra = notaItem.getPrecoUnitario().divide(notaItem.getEmbalagem(), produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN);

        // The calculation-mode flag is turned on when the item carries its own mode, or the
        // product has one and per-branch pricing is off. It is never set to false here.
        if (notaItem.getModoCalculoPreco() != null || (produto.getModoCalculoPreco() != null && ( !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)))) {
            formacaoPreco.setModoCalculoPreco(true);
        }

        // A missing replication type on the item defaults to NENHUM.
        formacaoPreco.setTipoReplicacaoFormacaoPreco(notaItem.getReplicarFormacao() == null ? TipoReplicacaoFormacaoPreco.NENHUM : notaItem.getReplicarFormacao());
        formacaoPreco.setReplicarCusto(notaItem.isReplicarCusto());
        formacaoPreco.setCasasDecimaisPreco(produto.getCasasDecimais());
        formacaoPreco.setValorUltimaCompra(valorUnitarioCompra);


        // A null or zero quantity is replaced by one, so the per-unit divisions below never divide
        // by zero on quantity. Totals are then spread over a single package.
        BigDecimal quantidadeNota = Util.bigDecimalNullOrZero(notaItem.getQuantidade()) ? BigDecimal.ONE : notaItem.getQuantidade();

        // Discount sums the item discount, its share of the subtotal discount and incentivised
        // ICMS, then goes per unit. For example, 10.00 over quantity 5 and embalagem 2 gives 1.00.
        BigDecimal desconto = notaItem.getDesconto().add(notaItem.getDescontoSubtotal()).add(notaItem.getValorIcmsIncentivado());
        desconto = desconto.divide(quantidadeNota.multiply(notaItem.getEmbalagem()), produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN);

        formacaoPreco.setDesconto(desconto);


        // ICMS entry fields start enabled, and either of the two checks below can switch them off.
        // Neither check turns them back on.
        boolean mostrarIcmsNaFormacao = true;

        // Hidden when the caller asks for the CST check, branch property 209 is on and
        // NotaFiscalItemCommonRN reports isCST1070 for the item.
        if (verificarCst1070
                && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 209)
                && NotaFiscalItemCommonRN.getInstance().isCST1070(notaItem, Contexto.getInstance().getFilial())) {
            mostrarIcmsNaFormacao = false;
        }

        // For any branch not in Simples Nacional, ICMS stays visible only if branch property 177
        // is on.
        if (Contexto.getInstance().getFilial().getTipoEnquadramento() != TipoEnquadramentoFilial.SIMPLESNACIONAL && (!PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 177))) {
            mostrarIcmsNaFormacao = false;
        }


        // Freight, other expenses and insurance form one amount. It is divided per unit only when
        // positive, so zero passes through unchanged.
        BigDecimal frete = notaItem.getFrete().add(notaItem.getOutrasDespesas()).add(notaItem.getSeguro());

        if (frete.compareTo(BigDecimal.ZERO) > 0) {
            frete = frete.divide(quantidadeNota.multiply(notaItem.getEmbalagem()), produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN);
        }

        formacaoPreco.setFreteOutrasDespesas(frete);

        if (mostrarIcmsNaFormacao) {
            // The entry ICMS rate includes the internal poverty-fund rate added to it.
            formacaoPreco.setICMSEntrada(notaItem.getPercentualIcms().add(notaItem.getPercIcmsFundoPobrezaInterno()));
            formacaoPreco.setPercentualReducaoICMSEntrada(notaItem.getPercentualReducaoIcms());
            formacaoPreco.setPercentualDiferimentoICMSEntrada(notaItem.getPercentualIcmsDiferido());
        }


        // Commission is looked up for the current branch and product and applied only when the
        // billing rate is non-zero.
        Comissao comissao = ComissaoRN.getInstance().getComissao(Contexto.getInstance().getFilial(), null, produto.getId(), null, 0L, notaItem);
        if (!Util.bigDecimalNullOrZero(comissao.getTaxaComissaoFaturamento(true))) {
            formacaoPreco.setComissao(comissao.getTaxaComissaoFaturamento(true), false);
        }


        // ST fields are loaded only when there is no nature of operation or it does not generate
        // ST credit; otherwise they keep what the window already had.
        boolean gerarCreditoICMSST = natureza != null && natureza.isGerarCreditoIcmsST();

        if (!gerarCreditoICMSST) {
            // The ST base per unit is unit price minus unit discount plus unit freight, e.g. 2.00
            // - 0.20 + 0.10 = 1.90. The ST and FCP-ST percentages are their unit amounts measured
            // against this base by Util.percentual.
            BigDecimal baseCalculoST = valorUnitarioCompra.subtract(desconto).add(frete);
            BigDecimal valorIcmsSTNotaUnitario = notaItem.getIcmsSubstituicao().divide(quantidadeNota.multiply(notaItem.getEmbalagem()), produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN);
            formacaoPreco.setICMSST(valorIcmsSTNotaUnitario);
            formacaoPreco.setPercentualICMSST(Util.percentual(valorIcmsSTNotaUnitario, baseCalculoST));

            BigDecimal valorFcpStNotaUnitario = notaItem.getIcmsFundoPobrezaST().divide(quantidadeNota.multiply(notaItem.getEmbalagem()), produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN);
            formacaoPreco.setFcpST(valorFcpStNotaUnitario);
            formacaoPreco.setPercentualFcpST(Util.percentual(valorFcpStNotaUnitario, baseCalculoST));

        }




        // Per-unit freight from the transport document comes from NotaFiscalItemRN.
        BigDecimal freteUnitarioConhecimento = NotaFiscalItemRN.getInstance().getFreteUnitarioConhecimento(notaItem, produto);
        formacaoPreco.setValorFreteConhecimento(freteUnitarioConhecimento);

        // PIS/COFINS values are filled only when the window's panel enables them.
        boolean calcularValoresPisCofins = formacaoPreco.getPanelFormacaoPreco().isHabilitaPisCofins();

        if (calcularValoresPisCofins) {
            BigDecimal alpicotasPisCofins = notaItem.getAliquotaCofins().add(notaItem.getAliquotaPis());
            // Intermediate values use 10 decimals and are rounded to cost decimals only when
            // stored, so the percentage comes from unrounded figures. For example, base 100 with
            // rates 7.60 + 1.65, quantity 10 and embalagem 1 gives 0.925 per unit on a 10 base,
            // which is 9.25%. The PIS base serves both taxes.
            BigDecimal valorPisCofins = notaItem.getBasePis().multiply(alpicotasPisCofins.divide(Util.CEM, 10, RoundingMode.HALF_EVEN));
            valorPisCofins = valorPisCofins.divide(quantidadeNota.multiply(notaItem.getEmbalagem()), 10, RoundingMode.HALF_EVEN);
            BigDecimal baseCalculoPisCofins = notaItem.getBasePis().divide(quantidadeNota.multiply(notaItem.getEmbalagem()), 10, RoundingMode.HALF_EVEN);

            BigDecimal percentualPisCofins = Util.percentual(valorPisCofins, baseCalculoPisCofins);
            formacaoPreco.setValorPisCofinsEntrada(valorPisCofins.setScale(produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN));
            formacaoPreco.setBasePisCofinsEntradaPreco(baseCalculoPisCofins.setScale(produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN));
            formacaoPreco.setAliquotaPisCofinsEntradaPreco(percentualPisCofins);

        }


        // Both start at zero and stay zero when neither the entry differential value nor the
        // compose-price differential value is present.
        BigDecimal valorIcmsDifencial = BigDecimal.ZERO;
        BigDecimal percIcmsDifencial = BigDecimal.ZERO;

        if (!Util.bigDecimalNullOrZero(notaItem.getValorIcmsDiferencialEntrada())) {
            // An explicit entry differential value on the note takes priority, spread per unit and
            // paired with its own rate.
            valorIcmsDifencial = (notaItem.getValorIcmsDiferencialEntrada().divide(quantidadeNota.multiply(notaItem.getEmbalagem()), produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN));
            percIcmsDifencial = notaItem.getAliquotaIcmsDiferencialEntrada();

        } else {
            if (!Util.bigDecimalNullOrZero(notaItem.getIcmsDiferencialComporPreco())) {

                percIcmsDifencial = notaItem.getPercIcmsDiferencialComporPreco();

                // Otherwise the compose-price percentage is applied to the unit purchase price via
                // Util.valorDesconto at a fixed scale of two, not the product's cost decimals.
                valorIcmsDifencial = Util.valorDesconto(valorUnitarioCompra, percIcmsDifencial, 2);
            }
        }

        formacaoPreco.setDiferencialAliquotaIcmsEntrada(valorIcmsDifencial, percIcmsDifencial);

        // IPI fields are loaded only when there is no nature of operation or it does not generate
        // IPI credit.
        boolean gerarCreditoIpi = natureza != null && natureza.isGerarCreditoIPI();

        if (!gerarCreditoIpi) {

            // A missing IPI mode on the item defaults to ALIQUOTA.
            ModoCalculoIPI modoCalculoIPI = notaItem.getModoCalculoIPI() == null ? ModoCalculoIPI.ALIQUOTA : notaItem.getModoCalculoIPI();

            formacaoPreco.setModoCalculoIPI(modoCalculoIPI);

            if (modoCalculoIPI.equals(ModoCalculoIPI.ALIQUOTA)) {

                BigDecimal baseIpi = notaItem.getBaseIpi();


                // The base is divided by quantity, then by embalagem only when that is non-zero.
                // Each step rounds to cost decimals, and a zero base is passed on undivided.
                if (!Util.bigDecimalNullOrZero(notaItem.getBaseIpi())) {
                    baseIpi = baseIpi.divide(quantidadeNota, produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN);
                    if (!Util.bigDecimalNullOrZero(notaItem.getEmbalagem())) {
                        baseIpi = baseIpi.divide(notaItem.getEmbalagem(), produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN);
                    }
                }

                formacaoPreco.setValorbaseIpi(baseIpi);
                formacaoPreco.setIPI(notaItem.getPercentualIpi());
                // The IPI value is derived from the per-unit base and the item rate by
                // Util.valorDesconto.
                BigDecimal valorIPI = Util.valorDesconto(baseIpi, notaItem.getPercentualIpi(), produto.getCasasDecimaisPrecoCusto().intValue());
                formacaoPreco.setValorIPI(valorIPI);
            } else if (modoCalculoIPI.equals(ModoCalculoIPI.UNIDADE)) {
                formacaoPreco.setIPI(BigDecimal.ZERO);
                if (!Util.bigDecimalNullOrZero(notaItem.getPercentualIpi())) {

                    formacaoPreco.setValorIPI(notaItem.getPercentualIpi().divide(notaItem.getEmbalagem(), produto.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN));

                }
            }

        }


        // Vendor and both SPED launch values come per unit from NotaFiscalItemRN.
        BigDecimal vendor = NotaFiscalItemRN.getInstance().getVendorUnitarioConhecimento(notaItem, produto);
        formacaoPreco.setValorVendor(vendor);

        BigDecimal valorSpedUnitario = NotaFiscalItemRN.getInstance().getValorUnitarioLancamentoSped(notaItem, produto);
        formacaoPreco.setValorLancamentoSpedCusto(valorSpedUnitario);

        BigDecimal valorSpedDebitoUnitario = NotaFiscalItemRN.getInstance().getValorUnitarioLancamentoSpedDebito(notaItem, produto);
        formacaoPreco.setValorLancamentoSpedCustoDebito(valorSpedDebitoUnitario);

        // A zero adjusted sale price means nothing was saved, so the window computes from the
        // costs just loaded. Otherwise the saved pricing is restored first and then recalculated.
        if (notaItem.getPrecoVendaAjustado().compareTo(BigDecimal.ZERO) == 0) {
            formacaoPreco.calcularMostrarValoresPorTipoValor();
        } else {


            // Values are copied from the item getters exactly as paired here, including
            // getValorICMSSaida into the exit ICMS percentage.
            formacaoPreco.setPercentualICMSSaida(notaItem.getValorICMSSaida());

            // Recupera o percentual de custo indireto
            formacaoPreco.setCustoIndireto(notaItem.getCustoOperacional());

            formacaoPreco.setPercentualOutrosImpostosPreco(notaItem.getOutrosImpostosPreco());

            // Other tax and other cost values are restored only when FormacaoPrecoRN permits them
            // for the current session.
            if (FormacaoPrecoRN.getInstance().isPermiteOutrosImpostosCusto(Contexto.getInstance().getSessao())) {
                formacaoPreco.setPercentualOutrosImpostosCusto(notaItem.getOutrosImpostosCusto());
                formacaoPreco.setValorOutrosImpostosCusto(notaItem.getValorOutrosImpostosCusto());
            }

            if (FormacaoPrecoRN.getInstance().isPermiteOutrosValoresCusto(Contexto.getInstance().getSessao()))  {
                formacaoPreco.setValorOutrosValoresCusto(notaItem.getOutrosValoresCusto());
                formacaoPreco.setPercentualOutrosValoresCusto(notaItem.getPercentualOutrosValoresCusto());
            }

            // recupera o percentual de comissao utilizado no preco do item
            formacaoPreco.setComissao(notaItem.getComissaoPreco());


            formacaoPreco.setPercentualDespesasVariaveisVenda(notaItem.getPercentualIPISaida());
            formacaoPreco.setTipoValorCusto(notaItem.getTipoValorCustoFormacaoPrecoVenda());

            formacaoPreco.setPercentualLucroCalculado(notaItem.getLucroBruto());
            formacaoPreco.setPercentualLucroAjustado(notaItem.getPercentualLucroAjustado());
            formacaoPreco.setPercentualMarkupCalculado(notaItem.getPercentualMarkupCalculado());
            formacaoPreco.setPercentualMarkupAjustado(notaItem.getPercentualMarkupAjustado());


            // With the pauta feature active, the full list is built from the item's composition
            // pautas. Otherwise four fixed prices are set, and each quantity only when non-zero,
            // so the panel keeps its current quantity for empty ones.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                formacaoPreco.setPautas(FormacaoPrecoRN.getInstance().getListaPautaFormacaoPrecoItemNota(notaItem.getPautasComposicaoPreco()));
            } else {
                formacaoPreco.setPrecoVendaPauta1(notaItem.getPrecoVendaAjustadoPauta1());
                formacaoPreco.setPrecoVendaPauta2(notaItem.getPrecoVendaAjustadoPauta2());
                formacaoPreco.setPrecoVendaPauta3(notaItem.getPrecoVendaAjustadoPauta3());
                formacaoPreco.setPrecoVendaPauta4(notaItem.getPrecoVendaAjustadoPauta4());
                if (!Util.bigDecimalNullOrZero(notaItem.getQuantidadePauta1())) {
                    formacaoPreco.getPanelFormacaoPreco().setQuantidadePauta1(notaItem.getQuantidadePauta1());
                }
                if (!Util.bigDecimalNullOrZero(notaItem.getQuantidadePauta2())) {
                    formacaoPreco.getPanelFormacaoPreco().setQuantidadePauta2(notaItem.getQuantidadePauta2());
                }
                if (!Util.bigDecimalNullOrZero(notaItem.getQuantidadePauta3())) {
                    formacaoPreco.getPanelFormacaoPreco().setQuantidadePauta3(notaItem.getQuantidadePauta3());
                }
                if (!Util.bigDecimalNullOrZero(notaItem.getQuantidadePauta4())) {
                    formacaoPreco.getPanelFormacaoPreco().setQuantidadePauta4(notaItem.getQuantidadePauta4());
                }
            }
            // The sale price and markdown data are set before the recalculation. The minimum sale
            // percentage and scheduled date are set after it.
            formacaoPreco.setPrecoVenda(notaItem.getPrecoVendaAjustado());
            formacaoPreco.setIdMotivoRebaixa(notaItem.getIdMotivoRebaixa());
            formacaoPreco.setRebaixa(notaItem.getRebaixa());
            formacaoPreco.setObservacaoRebaixa(notaItem.getObservacaoRebaixa());
            formacaoPreco.calcularMostrarValoresPorTipoValor();
            formacaoPreco.setPercentualPrecoMinimoVenda(notaItem.getPercentualPrecoMinimoVenda());
            formacaoPreco.setDataProgramada(notaItem.getDataProgramacaoPreco());
        }
        // Both branches end here, passing the note id, the effective quantity (one when the item
        // had none) and the conversion factor.
        formacaoPreco.informarDetalhesItemNfe(notaItem.getIdnotafiscal(), quantidadeNota, notaItem.getFatorConversao());
    }

    /* Decodifica o texto usando como chave o nome do metodo e da classe que o chamou */
    public static String decodificarTexto(Object textoEntradaV) {
        // Frame 1 of a fresh LinkageError's stack is the caller, so the key is the calling method
        // name followed by its class name. Calling from another method or class changes the key
        // and the output.
        StackTraceElement informacoesEntrada = new LinkageError().getStackTrace()[1];
        String keys = new StringBuffer(informacoesEntrada.getMethodName()).append(informacoesEntrada.getClassName()).toString();

        int maiorPosicaoKeys = keys.length() - 1;

        // A non-String argument throws ClassCastException, and null throws NullPointerException at
        // length().
        String textoEntrada = (String) textoEntradaV;
        int tamanhoTextoEntrada = textoEntrada.length();

        char[] textoSaida = new char[tamanhoTextoEntrada];

        int chaveSegundoCaracter = 116;

        int chavePrimeiroCaracter = 56;

        // Key and text are both walked from the end. Each key character serves two text
        // characters, and the key wraps back to its last character once exhausted. With text
        // length 5 and key length 3, positions 4 and 3 use key[2], 2 and 1 use key[1], and 0 uses
        // key[0].
        int posicaoKeys = maiorPosicaoKeys;

        int posicaoTextoEntrada = tamanhoTextoEntrada - 1;

        // percorre o texto do fim para o inicio, de dois em dois caracteres por posicao da chave
        while (posicaoTextoEntrada >= 0) {

            // The first character of each pair, counted from the end, is XORed with the key
            // character and 56. The second uses 116. XOR is its own inverse, so the same routine
            // also produces the encoded form.
            textoSaida[posicaoTextoEntrada] = (char) (chavePrimeiroCaracter ^ (textoEntrada.charAt(posicaoTextoEntrada) ^ keys.charAt(posicaoKeys)));
            posicaoTextoEntrada--;

            // Odd-length text ends after the first character of a pair.
            if (posicaoTextoEntrada < 0) {
                break;
            }

            textoSaida[posicaoTextoEntrada] = (char) (chaveSegundoCaracter ^ (textoEntrada.charAt(posicaoTextoEntrada) ^ keys.charAt(posicaoKeys)));
            posicaoTextoEntrada--;

            // The key position moves only after both characters of a pair are done.
            posicaoKeys--;

            if (posicaoKeys < 0) {
                posicaoKeys = maiorPosicaoKeys;
            }
        }
        return new String(textoSaida);
    }

    /**
     * Returns its argument cast to String unchanged.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }
}
