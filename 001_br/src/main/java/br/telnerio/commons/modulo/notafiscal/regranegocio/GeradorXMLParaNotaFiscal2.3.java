/*
 * Applies the update choices made for one item of an imported fiscal XML to an existing product
 * record. For each kind of detail attached to the item (NCM, CEST, scale, manufacturer CNPJ,
 * taxable EAN, origin, packaging, EAN, inactive flag), atualizarProduto takes the first detail of
 * that type and, when its chosen action is ATUALIZAR, copies the XML value onto the product. A
 * single flag records whether any field changed, so the product is saved at most once, at the end.
 * Ids of saved products marked as reactivated go into a list held by the instance, which keeps
 * growing across calls on the same generator. getVariacaoItem supplies the variation key used by
 * the multiple-barcode check.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCest;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCnpjFabricante;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEan;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanEmbalagem;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanTributavel;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEscala;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLNcm;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLOrigem;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProdutoInativo;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLVariacao;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.IndicadorEscalaRelevante;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * The suppressed warnings cover assigning the untyped Optional from each filtered stream to a
 * typed Optional without a cast.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class GeradorXMLParaNotaFiscal2 extends AbstractRegraNegocioSimplificada {

    /**
     * Lista de IDS de produtos novos ou reativados durante a importacao
     */
    private final List<Long> idsProdutosNovosOuReativados = new ArrayList<>();

    /**
     * Atualiza o produto conforme as acoes escolhidas nos detalhes da importacao:
     * ncm, cest, escala, cnpj do fabricante, ean tributavel, origem, embalagem,
     * ean e situacao de inativo
     *
     * @param sessao
     * @param itemImportado
     * @param produto
     * @param ncm
     * @param ean
     * @param cest
     * @param origem
     * @param escalaRelevante
     * @param cnpjFabricante
     * @param eanTributavel
     * @throws UnicoMensagemUsuarioException
     */
    protected void atualizarProduto(Sessao sessao, ItemImportadoXML itemImportado, Produto produto, String ncm, String ean, String cest, OrigemProduto origem, IndicadorEscalaRelevante escalaRelevante, String cnpjFabricante, String eanTributavel) throws UnicoMensagemUsuarioException {

        // Set by every branch that changes a product field. The product is persisted only if this
        // ends true. Packaging handling and the barcode check below do not set it.
        boolean alterarProduto = false;
        if (!Util.stringNullOrEmpty(ncm)) {
            // Only the first NCM detail in the item's list is considered, and later ones are
            // ignored. The same findFirst pattern repeats for every detail type below.
            Optional<DetalheImportacaoXMLNcm> dNcm = itemImportado.getListaDetalhes()
                    .stream()
                    .filter(f -> f instanceof DetalheImportacaoXMLNcm)
                    .findFirst();

            if (dNcm.isPresent()) {
                DetalheImportacaoXMLNcm det = dNcm.get();
                if (det.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
                    alterarProduto = true;
                    Ncm ncmObj = NcmRN.getInstance().buscarNcm(ncm, "");
                    // When no NCM with this code is registered, a new one of type PRODUTO is
                    // created. The id returned by incluir is stored on it so the product can
                    // reference the new record.
                    if (ncmObj == null) {
                        ncmObj = new Ncm();
                        ncmObj.setCodigo(ncm);
                        ncmObj.setTipo(TipoRegistroNcm.PRODUTO);
                        ncmObj.setId(NcmRN.getInstance().incluir(ncmObj, sessao));
                    }
                    produto.setIdNcm(ncmObj.getId());
                }
            }
        }

        if (!Util.stringNullOrEmpty(cest)) {
            Optional<DetalheImportacaoXMLCest> dCest = itemImportado.getListaDetalhes()
                    .stream()
                    .filter(f -> f instanceof DetalheImportacaoXMLCest)
                    .findFirst();

            if (dCest.isPresent()) {
                DetalheImportacaoXMLCest det = dCest.get();
                if (det.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
                    alterarProduto = true;
                    // The product receives the id of the CEST that CestRN returns for this code.
                    // The value is applied only when a CEST code came from the XML and the detail
                    // asks to update.
                    produto.setIdCest(CestRN.getInstance().buscarPorCodigoECadastra(sessao, cest).getId());
                }
            }
        }

        // The scale and manufacturer block is skipped only when the scale is NAO_RELEVANTE and no
        // CNPJ is given. For example, NAO_RELEVANTE with a CNPJ still enters. A null scale with an
        // empty CNPJ also enters but changes nothing, because both inner checks fail.
        if (!(IndicadorEscalaRelevante.NAO_RELEVANTE.equals(escalaRelevante) && Util.stringNullOrEmpty(cnpjFabricante))) {
            if (escalaRelevante != null) {
                Optional<DetalheImportacaoXMLEscala> dEscala = itemImportado.getListaDetalhes()
                        .stream()
                        .filter(f -> f instanceof DetalheImportacaoXMLEscala)
                        .findFirst();

                if (dEscala.isPresent()) {
                    DetalheImportacaoXMLEscala det = dEscala.get();
                    if (det.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
                        alterarProduto = true;
                        produto.setEscalaRelevante(escalaRelevante);
                    }
                }
            }

            if (!Util.stringNullOrEmpty(cnpjFabricante)) {
                Optional<DetalheImportacaoXMLCnpjFabricante> dCnpj = itemImportado.getListaDetalhes()
                        .stream()
                        .filter(f -> f instanceof DetalheImportacaoXMLCnpjFabricante)
                        .findFirst();

                if (dCnpj.isPresent()) {
                    DetalheImportacaoXMLCnpjFabricante det = dCnpj.get();
                    if (det.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
                        alterarProduto = true;
                        produto.setCnpjFabricante(cnpjFabricante);
                    }
                }
            }
        }

        // The taxable EAN is copied only when the XML provided one, so an empty value never clears
        // the stored field.
        if (!Util.stringNullOrEmpty(eanTributavel)) {
            Optional<DetalheImportacaoXMLEanTributavel> dEanTributavel = itemImportado.getListaDetalhes()
                    .stream()
                    .filter(f -> f instanceof DetalheImportacaoXMLEanTributavel)
                    .findFirst();

            if (dEanTributavel.isPresent()) {
                DetalheImportacaoXMLEanTributavel det = dEanTributavel.get();
                if (det.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
                    alterarProduto = true;
                    produto.setEanTributavel(eanTributavel);
                }
            }
        }


        // Origin is applied only when the XML supplied one and its detail asks to update.
        if (origem != null) {
            Optional<DetalheImportacaoXMLOrigem> dOrigem = itemImportado.getListaDetalhes()
                    .stream()
                    .filter(f -> f instanceof DetalheImportacaoXMLOrigem)
                    .findFirst();

            if (dOrigem.isPresent()) {
                DetalheImportacaoXMLOrigem det = dOrigem.get();
                if (det.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
                    alterarProduto = true;
                    produto.setOrigem(origem);
                }
            }
        }

        Optional<DetalheImportacaoXMLEanEmbalagem> dEmbalagem = itemImportado.getListaDetalhes()
                .stream()
                .filter(f -> f instanceof DetalheImportacaoXMLEanEmbalagem)
                .findFirst();

        // Packaging is handled whenever its detail marks utilizaEmbalagem, regardless of the
        // chosen action. It does not by itself cause the product to be saved by this method.
        if (dEmbalagem.isPresent() && dEmbalagem.get().isUtilizaEmbalagem() ) {
            incluirAlterarEmbalagem(sessao, ean, produto, dEmbalagem.get());
        }

        Optional<DetalheImportacaoXMLEan> dEan = itemImportado.getListaDetalhes()
                .stream()
                .filter(f -> f instanceof DetalheImportacaoXMLEan)
                .findFirst();

        // The main EAN is copied only on ATUALIZAR. The multiple-barcode check still runs whenever
        // an EAN detail exists and the feature is active, using the variation from
        // getVariacaoItem, which is 0 when there is none.
        if (dEan.isPresent()) {
            DetalheImportacaoXMLEan det = dEan.get();
            produto.setNaoAtualizarListaEan(true); // assim irah atualizar APENAS o principal
            if (det.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
                alterarProduto = true;
                produto.setEan(ean);
            }

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)) {
                ProdutoEanRN.getInstance().verificaProdutoEan(sessao, produto, ean, getVariacaoItem(itemImportado));
            }
        }

        Optional<DetalheImportacaoXMLProdutoInativo> dPInativo = itemImportado.getListaDetalhes()
                .stream()
                .filter(f -> f instanceof DetalheImportacaoXMLProdutoInativo)
                .findFirst();

        // produto inativo no cadastro: reativa
        if (dPInativo.isPresent()) {
            // Any inactive-product detail forces reactivation and a save without looking at a
            // chosen action.
            alterarProduto = true;
            produto.setInativo(false);
        }

        // A single alterar persists every field set above. Only saved products flagged as
        // reactivated are recorded in the shared id list.
        if (alterarProduto) {
            ProdutoRN.getInstance().alterar(produto, sessao);
            if (produto.isReativado()) {
                idsProdutosNovosOuReativados.add(produto.getId());
            }
        }
    }

    // Returns the variation key of the item's variation detail. Returns 0 when there is no such
    // detail, its new variation string is empty, or the parsed map does not have exactly one
    // entry.
    private int getVariacaoItem(ItemImportadoXML itemImportado) {
        int variacao = 0;

        /* Verifica se eh um registro que gerou variacao. Considera que
         * sempre serah de um unico item e nao de uma combinacao delas
         */
        Optional<DetalheImportacaoXMLVariacao> dVar = itemImportado.getListaDetalhes()
                .stream()
                .filter(f -> f instanceof DetalheImportacaoXMLVariacao)
                .findFirst();

        if (dVar.isPresent() && !Util.stringNullOrEmpty(dVar.get().getVariacaoNova())) {
            Map<Integer, String> mapVar = VariacaoRN.getInstance().stringToMap(dVar.get().getVariacaoNova());
            // Only a single-entry map yields a key. For example, {2="A"} gives 2, while a map with
            // two entries leaves the result at 0.
            if (mapVar.size() == 1) {
                // The loop runs exactly once here, so it simply reads the only key.
                for (Map.Entry<Integer, String> entry : mapVar.entrySet()) {
                    variacao = entry.getKey();
                }
            }
        }
        return variacao;
    }




}
