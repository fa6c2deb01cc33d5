/*
 * Manages the items of a license package. It lists and deletes items by package id through the DAO
 * and saves a batch of items under one package. It also adds a validation rule that refuses
 * products whose license use is FATURAMENTO. gravarLista stamps the package id on each item before
 * handing it to the inherited gravar.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDPS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.PacoteLicencaItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoUsoLicenca;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.telnerio.dao.PacoteLicencaItemDAO;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.util.List;

import evlarix.unimobile.pojo.PautaPrecoRP;

public class PacoteLicencaItemRN extends AbstractRegraNegocio<PacoteLicencaItem, PacoteLicencaItemDAO>{

    public PacoteLicencaItemRN() {
        super(new PacoteLicencaItemDAO());
    }
    
    public static PacoteLicencaItemRN getInstance(){
        return PoolRegraNegocio.getInstance().getRegraNegocio(PacoteLicencaItemRN.class);
    }
    
    public List<PacoteLicencaItem> buscarPorIdPacote(Long idPacote){
        return getDao().buscarPorIdPacote(idPacote);
    }
    
    /**
     * Items are saved one at a time in list order, and an empty list does nothing. Any
     * idPacoteLicenca an item already carries is overwritten with idPacote. An exception on one
     * item stops the loop, so earlier items have already gone through gravar and later ones have
     * not.
     */
    public void gravarLista(Sessao sessao, List<PacoteLicencaItem> itens, Long idPacote) throws UnicoMensagemUsuarioException{
        for (PacoteLicencaItem item : itens) {
            item.setIdPacoteLicenca(idPacote);
            // The same action code, 0, is passed for every item, whether it is new or already
            // stored.
            int acao = 0;
            gravar(acao, item, sessao);
        }
    }
    
    @Override
    public void validarObjeto(int acao, PacoteLicencaItem objeto, Sessao sessao) throws UnicoMensagemUsuarioException {
        // Base validation runs first, so its errors are raised before the product check is
        // reached.
        super.validarObjeto(acao, objeto, sessao); 

        // produtos com uso de licença por faturamento não podem compor um pacote
        Produto produto = ProdutoRN.getInstance().buscarPorId(objeto.getIdProduto());
        // If no product is found for the id, the lookup returns null, the check is skipped, and
        // the item passes this rule.
        if(produto!= null && TipoUsoLicenca.FATURAMENTO == produto.getTipoUsoLicenca()){
            throw new UnicoMensagemUsuarioException(PautaPrecoRP.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI("") + produto.getNome() + PautaPrecoRP.IiIIiiiiiiIiiI(""));
        }
    }

    public void excluirPorIdPacote(Sessao sessao, Long idPacote){
        getDao().excluirPorIdPacote(sessao, idPacote);
    }
}
