/*
 * Links a product to an IBS/CBS tax classification, and optionally to a regular classification,
 * from one import row. Each check records an error for the file line and returns at the first
 * failure. The checks are, in order: missing product code, missing classification code, unknown
 * classification code, unknown regular code, and a product the model cannot find. When all checks
 * pass, the model supplies the product's link record for that classification, and the product and
 * classification ids are written into it.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaIbsCbs;
import br.telnerio.commons.domain.pojo.fiscal.ProdutoClassificacaoTributaria;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.commons.modulo.uniplusshop.googlemerchant.ItemFeed;

import unico.importacao.TabelaProdutoClassificacaoTributariaIbsCbs;

public class ProcessamentoLayoutProdutoClassificacaoIbsCbs extends ProcessamentoLayout<TabelaProdutoClassificacaoTributariaIbsCbs>{

    @Override
    public void processarLayout(Sessao sessao, TabelaProdutoClassificacaoTributariaIbsCbs layout, int linhaArquivo, boolean atualizar) throws UnicoImportacaoException {
        
        // Both required codes are checked before any lookup, so an incomplete row never reaches
        // the classification search.
        if(Util.stringNullOrEmpty(layout.getProduto())){
            addErro(linhaArquivo, ItemFeed.IiIIiiiiiiIiiI("")); 
            return;
        }
        
        if(Util.stringNullOrEmpty(layout.getCodigoIbsCbs())){
            addErro(linhaArquivo, CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")); 
            return;
        }
        
        ClassificacaoTributariaIbsCbs classificacaoTributaria = ClassificacaoTributariaIbsCbsRN.getInstance().buscarPorCodigo(layout.getCodigoIbsCbs());
        if (classificacaoTributaria == null) {
            addErro(linhaArquivo, ItemFeed.IiIIiiiiiiIiiI("") + layout.getCodigoIbsCbs() + CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")); 
            return;
        } 
        
        ClassificacaoTributariaIbsCbs classificacaoTributariaRegular = null;
        
        // The regular classification is optional: an empty column leaves it null, but a code that
        // is given must exist.
        if(!Util.stringNullOrEmpty(layout.getCodigoIbsCbsRegular())){
            classificacaoTributariaRegular = ClassificacaoTributariaIbsCbsRN.getInstance().buscarPorCodigo(layout.getCodigoIbsCbsRegular()); 
            if (classificacaoTributariaRegular == null) {
                addErro(linhaArquivo, ItemFeed.IiIIiiiiiiIiiI("") + layout.getCodigoIbsCbsRegular() + CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")); 
                return;
            }
        }
        
        // getIdProduto runs with the session before the product is read, and its return value is
        // not used here; getProduto then fetches the product by the row's code.
        this.getModel().getIdProduto(sessao, layout.getProduto());
        Produto produto = this.getModel().getProduto(layout.getProduto());
        if(produto == null){
            addErro(linhaArquivo, ItemFeed.IiIIiiiiiiIiiI("") + layout.getProduto() + CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
            return;
        }
        
        // Returns the record for this product and classification id; the check below decides from
        // its product id whether it is new.
        ProdutoClassificacaoTributaria prodClassifTribIbsCbs = this.getModel().getProdutoClassificacaoTributaria(produto, classificacaoTributaria.getId());
        
        // new record: link it to the product
        if(Util.longNullOuZero(prodClassifTribIbsCbs.getIdProduto())){
            prodClassifTribIbsCbs.setIdProduto(produto.getId());
            prodClassifTribIbsCbs.setCodigoProduto(produto.getCodigo());
        }
        
        prodClassifTribIbsCbs.setIdClassificacaoTributaria(classificacaoTributaria.getId());
        // Set on every row: an empty regular column writes null here, clearing any regular
        // classification the record already had.
        prodClassifTribIbsCbs.setIdClassificacaoTributacaoReg(classificacaoTributariaRegular != null ? classificacaoTributariaRegular.getId() : null);
        
    }
}
