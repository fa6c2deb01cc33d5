/*
 * Turns product-group and product-family hierarchies into flat lists of REST entries for the
 * mobile side. Each child entry carries its parent's id and code so the client can rebuild the
 * tree. getListGrupos walks the groups through the recursive getGruposFilhos and always adds
 * descendants before their ancestor. getFamiliaProdutoREST goes one level down per input family
 * and adds price schedules only when the PAUTA_PRECO_CADASTRO feature is active.
 */
package br.telnerio.commons.modulo.r2d2rest.controller;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.regranegocio.FamiliaProdutoPautaPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.FamiliaProdutoREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.HierarquiaREST;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class HierarquiaController {

    public List<HierarquiaREST> getListGrupos(){
        List<HierarquiaREST> restList = new ArrayList<>();
        // Only groups flagged isEnviamobile are sent; the false and null arguments are passed to
        // the lookup as given.
        List<HierarquiaGrupoProduto> grupoProdutos = HierarquiaGrupoProdutoRN.getInstance().buscarListaHierarquia(false, null)
                .stream().filter(HierarquiaGrupoProduto::isEnviamobile).collect(Collectors.toList());
        for(HierarquiaGrupoProduto grupo: grupoProdutos){
            HierarquiaREST restGrupo = new HierarquiaREST();
            restGrupo.setIdRepresentada(grupo.getId());
            restGrupo.setCodigoRepresentada(grupo.getCodigo());
            restGrupo.setNome(grupo.getNome());
            restGrupo.setIcone(grupo.getIcone());
            // Descendants go into restList before the group itself, so a group G with child X and
            // grandchild Y yields [Y, X, G].
            this.getGruposFilhos(grupo, restList);
            // Top-level entries get an icon but no parent id or code.
            restList.add(restGrupo);
        }
        return restList;
    }

    /**
     * Adds every child of hierarquia to restList, recursing first into children that report
     * isTemFilhos, so each subtree is emitted bottom-up.
     */
    private void getGruposFilhos(Hierarquia hierarquia, List<HierarquiaREST> restList) {
        for(Hierarquia hierarquiaFilho:hierarquia.getFilhos()){
            HierarquiaREST restGrupo = new HierarquiaREST();
            if(hierarquiaFilho.isTemFilhos()){
                this.getGruposFilhos(hierarquiaFilho, restList);
            }
            restGrupo.setIdRepresentada(hierarquiaFilho.getId());
            restGrupo.setCodigoRepresentada(hierarquiaFilho.getCodigo());
            // The parent link always points at the node whose children are being walked; child
            // entries never get an icon.
            restGrupo.setIdPai(hierarquia.getId());
            restGrupo.setCodigoPai(hierarquia.getCodigo());
            restGrupo.setNome(hierarquiaFilho.getNome());
            restList.add(restGrupo);
        }

    }

    /**
     * A null or empty input returns an empty list. For each family the direct results of
     * buscarHierarquiasFilhas are added first and the family last, so input [A] with lookup result
     * {A, B, C} yields [B (parent A), C (parent A), A]. A family that is also in the input list
     * appears twice: once as its own entry and once as a child.
     */
    public List<FamiliaProdutoREST> getFamiliaProdutoREST(List<FamiliaProduto> hierarquias) {
        List<FamiliaProdutoREST> hierarquiasRest = new ArrayList<>();
        if (hierarquias != null && !hierarquias.isEmpty()) {
            for (FamiliaProduto hierarquia0 : hierarquias) {
                FamiliaProdutoREST hierarquiaREST0 = new FamiliaProdutoREST();
                hierarquiaREST0.setIdRepresentada(hierarquia0.getId());
                hierarquiaREST0.setCodigoRepresentada(hierarquia0.getCodigo());
                hierarquiaREST0.setNome(hierarquia0.getNome());
                hierarquiaREST0.setQuantidadePauta1(hierarquia0.getQuantidadePauta1());
                hierarquiaREST0.setQuantidadePauta2(hierarquia0.getQuantidadePauta2());
                hierarquiaREST0.setQuantidadePauta3(hierarquia0.getQuantidadePauta3());
                hierarquiaREST0.setQuantidadePauta4(hierarquia0.getQuantidadePauta4());

                // The feature flag is checked again for every entry, so price schedules are loaded
                // per family only while the feature is active.
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                    hierarquiaREST0.setPautaPrecos(FamiliaProdutoPautaPrecoRN.getInstance().buscarListaPorIdFamilia(hierarquia0.getId()));
                }

                Collection<FamiliaProduto> codigosFilhos = FamiliaProdutoRN.getInstance().buscarHierarquiasFilhas(hierarquia0.getCodigo());
                if (codigosFilhos != null && !codigosFilhos.isEmpty()) {
                    for (FamiliaProduto hierarquia1 : codigosFilhos) {
                        // The child lookup can return the family itself; skipping a matching id
                        // stops it from being listed as its own child.
                        if (hierarquia1.getId().equals(hierarquia0.getId())) {
                            continue;
                        }
                        FamiliaProdutoREST hierarquiaREST1 = new FamiliaProdutoREST();
                        hierarquiaREST1.setIdRepresentada(hierarquia1.getId());
                        hierarquiaREST1.setCodigoRepresentada(hierarquia1.getCodigo());
                        hierarquiaREST1.setIdPai(hierarquia0.getId());
                        hierarquiaREST1.setCodigoPai(hierarquia0.getCodigo());
                        hierarquiaREST1.setNome(hierarquia1.getNome());
                        hierarquiaREST1.setQuantidadePauta1(hierarquia1.getQuantidadePauta1());
                        hierarquiaREST1.setQuantidadePauta2(hierarquia1.getQuantidadePauta2());
                        hierarquiaREST1.setQuantidadePauta3(hierarquia1.getQuantidadePauta3());
                        hierarquiaREST1.setQuantidadePauta4(hierarquia1.getQuantidadePauta4());

                        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                            hierarquiaREST1.setPautaPrecos(FamiliaProdutoPautaPrecoRN.getInstance().buscarListaPorIdFamilia(hierarquia1.getId()));
                        }

                        hierarquiasRest.add(hierarquiaREST1);
                    }
                }

                hierarquiasRest.add(hierarquiaREST0);
            }
        }

        return hierarquiasRest;
    }
}
