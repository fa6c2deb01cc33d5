/*
 * Rebuilds the tax data of each item of an NFC-e sale request, persists the items and hands back
 * the products they use. The constructor does all the work: for each item it finds the product,
 * resets the ICMS or ISS fields from the tax rule, runs the tax calculation, picks the CFOP, saves
 * the item and adds its ICMS mono-phase values to running totals. At the end the totals and the
 * product map are stored on the request. `decodificar` is a standalone static helper that reverses
 * a character mask using a key taken from its caller.
 */
package br.telnerio.commons.modulo.pdv.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cest;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.fiscal.BeneficioFiscal;
import br.telnerio.commons.domain.regranegocio.BeneficioFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.CalculoImpostoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import evdemex.dto.doceletronico.DocumentoEletronicoRequest;
import evdemex.helper.CfopHelper;
import evdemex.helper.TributacaoHelper;
import evdemex.pojo.Tributacao;

public class ReconstroiItensXml {

    /**
     * Map com os produtos.
     */
    private  Map<String, Produto> mapProduto = new HashMap<>();

    /**
     * Variavel com a filial
     */
    private Filial filial;

    /**
     * The request must already carry the branch, the operation with its items and the CFOP set;
     * the consumer state may be null, and then the UF passed to CFOP selection is an empty string.
     */
    public ReconstroiItensXml(DocumentoEletronicoRequest requisicao, Sessao sessao) throws UnicoMensagemUsuarioException {
        this.filial = requisicao.getFilial();
        TributacaoHelper tributacaoHelper = new TributacaoHelper();
        CfopHelper cfopHelper = new CfopHelper();
        String uf = (requisicao.getConsumidorEstado() != null) ? requisicao.getConsumidorEstado().getCodigo() : "";
        CalculoImpostoOperacao calculoImpostoOperacao = new CalculoImpostoOperacao(sessao);

        BigDecimal qtdBaseIcmsMonoRetAnterior = BigDecimal.ZERO;
        BigDecimal qtdIcmsMonoRetAnterior = BigDecimal.ZERO;

        // Skips happen only after `getProduto`, so products of cancelled and kit-parent items
        // still end up in the map given to the request.
        for (Item item : requisicao.getOperacao().getItens()) {
            Produto produto = getProduto(item);
            if (produto == null) {
                continue;
            }

            if (item.isCancelado()) {
                continue;
            }

            if (item.getKit() == TipoKit.KIT_PAI) {
                continue;
            }

            // The rule is looked up for the NFC-e model with a fixed CFOP code. It must run before
            // `calcular`, because `reconstruirTributacao` resets the stored bases and values and
            // copies the rates that the calculation then works from.
            Tributacao tributacao = tributacaoHelper.getTributacao(this.filial, produto, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA, "5102");
            this.reconstruirTributacao(produto, tributacao,item);

            calculoImpostoOperacao.calcular(item);

            NaturezaOperacao cfop = cfopHelper.getCfop(sessao, produto, tributacao, uf,requisicao.getCfops());
            item.setCfop(Util.left(cfop.getCodigo(), 4));
            item.setIdCfop(cfop.getId());

            // The item is saved after the calculation and after CFOP selection, so the saved row
            // holds the recalculated values.
            ItemRN.getInstance().atualizarUnidadeTributavel(produto.getId(), produto.getProdutoEspecifico(), item);
            ItemRN.getInstance().alterar(item,sessao);

            // Totals are read after `calcular`, so they add the values the calculation produced
            // for each item that was not skipped.
            qtdBaseIcmsMonoRetAnterior = qtdBaseIcmsMonoRetAnterior.add(item.getBaseIcmsMonoRetAnterior());
            qtdIcmsMonoRetAnterior = qtdIcmsMonoRetAnterior.add(item.getValorIcmsMonoRetAnterior());

            // NCM and CEST codes are written onto the cached product, not the item, so the product
            // map handed to the request carries them.
            Ncm ncm = NcmRN.getInstance().buscarPorId(produto.getIdNcm());
            if (ncm != null) {
                produto.setNcm(ncm.getCodigo());
            }

            Cest cest = CestRN.getInstance().buscarPorId(produto.getIdCest());
            if (cest != null) {
                produto.setCest(cest.getCodigo());
            }
        }
        // Only the base total is rounded to two places with banker's rounding, e.g. 10.125 becomes
        // 10.12 and 10.135 becomes 10.14. The value total is stored unrounded.
        requisicao.getOperacao().setTotalQtdIcmsMonoRetAnterior(qtdBaseIcmsMonoRetAnterior.setScale(2, RoundingMode.HALF_EVEN));
        requisicao.getOperacao().setTotalIcmsMonoRetAnterior(qtdIcmsMonoRetAnterior);
        requisicao.setProdutos(mapProduto);
    }

    /**
     * The cache is read by the item's product code and written by the product's own code. When
     * those codes match, repeated items reuse the first lookup. A product that is not found is not
     * cached, so it is looked up again on every item that names it.
     */
    private Produto getProduto(Item item) {
        Produto produto = mapProduto.get(item.getProduto());
        if (produto == null) {
            produto = ProdutoRN.getInstance().buscarPorCodigo(item.getProduto());
            if (produto != null) {
                mapProduto.put(produto.getCodigo(), produto);
            }
        }
        return produto;
    }

    /**
     * Items of product type get the ICMS family of fields, with bases and values zeroed and rates
     * taken from the rule. Every other type gets only the ISS fields. Both paths then refresh the
     * two fiscal-benefit references.
     */
    private void reconstruirTributacao(final Produto produto, final Tributacao tributacao, Item item) {
        if (TipoRegistroProduto.PRODUTO.equals(produto.getTipo())) {
            item.setCstIcms(tributacao.getCst());
            item.setCstSNIcms(tributacao.getCstSN());
            item.setTributacao(tributacao.getTributacaoIcms());
            item.setBaseIcms(BigDecimal.ZERO);
            item.setIcms(BigDecimal.ZERO);
            item.setPercentualIcms(tributacao.getAliquota());
            item.setAliquotaReducaoIcmsNfceSat(tributacao.getPercentualReducao());
            item.setBaseFcpInterno(BigDecimal.ZERO);
            item.setValorFcpInterno(BigDecimal.ZERO);
            item.setAliquotaFcpInterno(tributacao.getAliquotaFcp());
            item.setBaseIcmsEfetivo( BigDecimal.ZERO);
            item.setValorIcmsEfetivo( BigDecimal.ZERO);
            item.setAliquotaIcmsEfetivo( tributacao.getAliquotaEfetiva());
            item.setPercentualRedBaseIcmsEfetivo(tributacao.getPercentualReducaoEfetivo());

            // Valor ICMS Desonerado
            item.setBaseIcmsDesonerado(BigDecimal.ZERO);
            item.setValorIcmsDesonerado(BigDecimal.ZERO);
            item.setAliquotaIcmsDesonerado( tributacao.getAliquotaDesonerada());
            item.setMotivoDesoneracaoIcms( tributacao.getMotivoDesoneracao());
            item.setAliquotaIcmsMonoRetAnterior(tributacao.getAliquotaIcmsMonoRetAnterior());
            item.setBaseIcmsMonoRetAnterior(BigDecimal.ZERO);
            item.setValorIcmsMonoRetAnterior(BigDecimal.ZERO);
            item.setBaseIcmsPresumido(BigDecimal.ZERO);
            item.setValorIcmsPresumido(BigDecimal.ZERO);
            item.setAliquotaIcmsPresumido(tributacao.getAliquotaIcmsPresumido());
        } else {
            item.setBaseIss(BigDecimal.ZERO);
            item.setIss(BigDecimal.ZERO);
            item.setPercentualIss( tributacao.getAliquota());
        }

        // When no benefit applies, the id is set to null and the code to an empty string, so a
        // stale benefit from an earlier save is cleared.
        BeneficioFiscal beneficioFiscal = BeneficioFiscalRN.getInstance().buscarBeneficioOperacao(produto, this.filial.getId(), this.filial.getIdEstado());

        if (beneficioFiscal != null) {
            item.setIdBeneficioFiscal(beneficioFiscal.getId());
            item.setCodigoBeneficioFiscal(beneficioFiscal.getCodigo());
        } else {
            item.setIdBeneficioFiscal(null);
            item.setCodigoBeneficioFiscal("");
        }


        BeneficioFiscal beneficioFiscalCreditoPresumido = BeneficioFiscalRN.getInstance().buscarBeneficioCreditoPresumidoOperacao(produto, this.filial.getId(), this.filial.getIdEstado());

        if (beneficioFiscalCreditoPresumido != null) {
            item.setIdBeneficioFiscalCredPresu(beneficioFiscalCreditoPresumido.getId());
            item.setCodigoBeneficioFiscalCredPresu(beneficioFiscalCreditoPresumido.getCodigo());
        } else {
            item.setIdBeneficioFiscalCredPresu(null);
            item.setCodigoBeneficioFiscalCredPresu("");
        }
    }

    /**
     * Decodifica o texto com uma chave formada pelo nome do metodo e da classe
     * de quem chamou este metodo.
     */
    public static String decodificar(Object objeto) {
        String texto = (String) objeto;
        // Frame 1 of a fresh throwable's stack is the method that called this one, so the result
        // changes if the call is moved to another method or class.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        // Inserting at position 0 puts the method name before the class name; for a caller `m` in
        // class `a.B` the key is `ma.B`.
        String chave = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();
        int ultimaPosicaoChave = chave.length() - 1;

        char[] resultado = new char[texto.length()];

        // The text is walked from its last character backwards, two characters per key character,
        // while the key is also walked backwards and wraps to its end. With a text of 5 characters
        // and a key of 3, characters 4 and 3 use key character 2, characters 2 and 1 use key
        // character 1, and character 0 uses key character 0.
        int posicaoChave = ultimaPosicaoChave;
        int indice = texto.length() - 1;
        while (indice >= 0) {
            // The two characters of each pair are XORed with the key character and with a
            // different constant each.
            resultado[indice] = (char) (24 ^ (texto.charAt(indice) ^ chave.charAt(posicaoChave)));
            indice--;
            if (indice < 0) {
                break;
            }
            resultado[indice] = (char) (83 ^ (texto.charAt(indice) ^ chave.charAt(posicaoChave)));
            indice--;
            posicaoChave--;
            if (posicaoChave < 0) {
                posicaoChave = ultimaPosicaoChave;
            }
        }
        return new String(resultado);
    }
}
