/*
 * Saves the records the user chose to create during an XML invoice import, and spreads a
 * note-level exempted ICMS amount over the invoice items. processarCadastros goes through each
 * imported item's details in order and saves new products, services, CFOPs and fiscal operations
 * through their business-rule singletons. It stores each returned id on the detail, then makes a
 * second pass that copies ids into details set to associate with another item. It reads the sessao
 * field, so that field must be set before it runs. ratearDesoneracaoInvalida works on its own,
 * using ValidadorXMLEntrada2 checks and writing values into each item's IcmsDesoneradoNFE.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsDesoneradoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCfop;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanEmbalagem;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLOperacaoFiscal;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProduto;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLServico;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class GeradorXMLParaNotaFiscal2 extends AbstractRegraNegocioSimplificada {

    /**
     * Collects the id of every product that processarCadastros saves. Services, CFOPs and fiscal
     * operations are not added, and nothing here clears the list, so repeated calls keep
     * appending.
     */
    private final List<Long> idsProdutosNovosOuReativados = new ArrayList<>();
    private Sessao sessao;

    private void processarCadastros(List<ItemImportadoXML> itens) throws UnicoMensagemUsuarioException {
        // Read once before the loops. When the feature is active, a new product with no companies
        // is given every id from EmpresaRN.
        boolean produtoEmpresaAtiva = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA);
        List<Long> idEmpresasTodas = EmpresaRN.getInstance().getIdsEmpresas();

        for (ItemImportadoXML itemImportado : itens) {

            // Sorts the item's own list in place, so details are saved in getOrdem order and the
            // second pass also sees that order.
            itemImportado.getListaDetalhes().sort(Comparator.comparing(DetalheImportacaoXML::getOrdem));

            for (DetalheImportacaoXML detalheImportacao : itemImportado.getListaDetalhes()) {
                // Only CADASTRAR and CADASTRAR_COM_GRADE details are saved here. Details with
                // other actions keep their id until the second pass.
                if (detalheImportacao.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.CADASTRAR)
                        || detalheImportacao.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE)) {
                    Long id = null;

                    if (detalheImportacao instanceof DetalheImportacaoXMLProduto) {
                        // A product without a code gets a unique code from ProdutoRN before it is
                        // saved.
                        if (Util.stringNullOrEmpty(((DetalheImportacaoXMLProduto) detalheImportacao).getProdutoNovo().getCodigo())) {
                            ((DetalheImportacaoXMLProduto) detalheImportacao).getProdutoNovo().setCodigo(ProdutoRN.getInstance().getCodigoUnico(sessao));
                        }
                        // With no unit of measure set, the unit is taken from the first
                        // EAN/packaging detail of the same item, if that detail has a chosen unit.
                        // Otherwise the product is saved without a unit.
                        if (Util.longNullOuZero(((DetalheImportacaoXMLProduto) detalheImportacao).getProdutoNovo().getIdUnidadeMedida())) {
                            Optional<DetalheImportacaoXML> ean = itemImportado.getListaDetalhes().stream().filter(d -> d instanceof DetalheImportacaoXMLEanEmbalagem).findFirst();
                            if (ean.isPresent()) {
                                DetalheImportacaoXMLEanEmbalagem e = (DetalheImportacaoXMLEanEmbalagem) ean.get();
                                if (e.getUnidadeMedidaEscolhida() != null) {
                                    ((DetalheImportacaoXMLProduto) detalheImportacao).getProdutoNovo().setIdUnidadeMedida(e.getUnidadeMedidaEscolhida().getId());
                                }
                            }
                        }

                        Produto produtoNovo = ((DetalheImportacaoXMLProduto) detalheImportacao).getProdutoNovo();

                        // Only the grade action sets variacaoEan, using this item's variation.
                        if (detalheImportacao.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE)) {
                            produtoNovo.setVariacaoEan(this.getVariacaoItem(itemImportado));
                        }
                        // When price-adjustment scheduling is on for the session's branch, the new
                        // product is saved with precoAlterado false.
                        if (PropriedadeRN.getInstance().isProgramacaoReajustePreco(this.sessao.getFilial())) {
                            produtoNovo.setPrecoAlterado(false);
                        }
                        if (produtoEmpresaAtiva && Util.listNullOrEmpty(produtoNovo.getIdsEmpresa())) {
                            produtoNovo.setIdsEmpresa(idEmpresasTodas);
                        }
                        // The returned id goes both into idsProdutosNovosOuReativados and, below,
                        // onto the detail.
                        id = ProdutoRN.getInstance().gravar(0, produtoNovo, this.sessao);
                        this.idsProdutosNovosOuReativados.add(id);
                    } else if (detalheImportacao instanceof DetalheImportacaoXMLServico) {
                        id = ProdutoRN.getInstance().gravar(0, ((DetalheImportacaoXMLServico) detalheImportacao).getServicoNovo(), this.sessao);
                    } else if (detalheImportacao instanceof DetalheImportacaoXMLCfop) {
                        id = NaturezaOperacaoRN.getInstance().gravar(0, ((DetalheImportacaoXMLCfop) detalheImportacao).getCfopNova(), this.sessao);
                    } else if (detalheImportacao instanceof DetalheImportacaoXMLOperacaoFiscal) {
                        id = OperacaoFiscalRN.getInstance().gravar(0, ((DetalheImportacaoXMLOperacaoFiscal) detalheImportacao).getOperacaoFiscalNova(), this.sessao);
                    }
                    // A detail type that matches none of the four branches gets
                    // setIdAssociado(null).
                    detalheImportacao.setIdAssociado(id);
                }
            }
        }

        // Copia o id do detalhe de mesma classe do item associado
        for (ItemImportadoXML itemImportado : itens) {
            for (DetalheImportacaoXML detalheImportacao : itemImportado.getListaDetalhes()) {
                // Runs only after every item has been saved, so an associated item later in the
                // list already has its id. The match uses exact class equality, not instanceof,
                // and takes the first such detail. If no detail matches, the id is left unchanged.
                if (detalheImportacao.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ASSOCIAR)
                        && detalheImportacao.getItemAssociado() != null
                        && detalheImportacao.getItemAssociado().getListaDetalhes().stream().filter(d -> d.getClass().equals(detalheImportacao.getClass())).findFirst().isPresent()) {
                    detalheImportacao.setIdAssociado(detalheImportacao.getItemAssociado().getListaDetalhes().stream().filter(d -> d.getClass().equals(detalheImportacao.getClass())).findFirst().get().getIdAssociado());
                }
            }
        }
    }

    /**
     * Rateia o valor desonerado da nota entre os itens com ICMS desonerado quando ele
     * foi usado como desconto e não está informado nos itens
     */
    private void ratearDesoneracaoInvalida(NfeXML nfe) {
        // Amount exempted at note level, as computed by the validator.
        BigDecimal valorDesonerado = ValidadorXMLEntrada2.buscarValorDesoneradoNota(nfe);

        // Spreads the amount only when the note value is nonzero, it was used as a discount, and
        // the items' own exempted values sum to null or zero.
        if (!Util.bigDecimalNullOrZero(valorDesonerado)
                && ValidadorXMLEntrada2.valorDesonaradoFoiUsadoComoDesconto(nfe)
                && Util.bigDecimalNullOrZero(ValidadorXMLEntrada2.buscarValorDesoneradoItens(nfe))) {
            // Only items whose ICMS object is an IcmsDesoneradoNFE take part. Other items keep
            // their values.
            List<DetalheNFE> itensDesonerados = nfe.getInformacao().getItens().stream().filter(e -> e.getImposto() != null
                    && e.getImposto().getIcms() != null
                    && e.getImposto().getIcms().getiIcmsNFE() instanceof IcmsDesoneradoNFE).collect(Collectors.toList());

            // The sum of every participating item's base is the denominator for each share.
            BigDecimal totalRateio = itensDesonerados.stream().map(item -> item.getProduto().valorParaRateioDesoneracao())
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            // The running total of rounded shares, used later to find the rounding remainder.
            BigDecimal totalRateado = BigDecimal.ZERO;
            DetalheNFE itemMaiorRateio = null;

            for (DetalheNFE item : itensDesonerados) {
                // The share is divided at 30 decimals and only then rounded to cents with
                // HALF_EVEN. Example: 10.00 over three equal bases gives 3.33 each, so
                // totalRateado is 9.99.
                BigDecimal valor = item.getProduto().valorParaRateioDesoneracao()
                        .divide(totalRateio, 30, RoundingMode.HALF_EVEN)
                        .multiply(valorDesonerado).setScale(2, RoundingMode.HALF_EVEN);
                totalRateado = totalRateado.add(valor);
                ((IcmsDesoneradoNFE) item.getImposto().getIcms().getiIcmsNFE()).setValorIcmsDesonerado(valor);

                // The strict comparison keeps the first item when bases tie. In the
                // three-equal-bases example, the first item receives the missing 0.01 and ends at
                // 3.34.
                if (itemMaiorRateio == null
                        || item.getProduto().valorParaRateioDesoneracao().compareTo(itemMaiorRateio.getProduto().valorParaRateioDesoneracao()) > 0) {
                    itemMaiorRateio = item;
                }
            }

            // A diferença de arredondamento fica com o item de maior valor
            BigDecimal falta = valorDesonerado.subtract(totalRateado);
            // itemMaiorRateio is null only when no item qualified. In that case nothing is
            // written, even though falta equals the whole amount.
            if (itemMaiorRateio != null) {
                ((IcmsDesoneradoNFE) itemMaiorRateio.getImposto().getIcms().getiIcmsNFE()).setValorIcmsDesonerado(
                        ((IcmsDesoneradoNFE) itemMaiorRateio.getImposto().getIcms().getiIcmsNFE()).getValorIcmsDesonerado().add(falta)
                        );
            }
        }
    }
}
