/*
 * Business rules for promotion variations. Both queries load the PromocaoVariacao rows for a
 * promotion and a product through the inherited buscarListPorPromocaoProduto. One checks whether
 * any given variation key appears among those rows, and the other renders the rows as a delimited
 * string carrying a value. The DAO is handed to the superclass once in the constructor, and getDao
 * casts it back to PromocaoVariacaoDAO.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PromocaoVariacao;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PromocaoVariacaoCommonRN;
import br.telnerio.commons.modulo.vendas.dao.PromocaoVariacaoDAO;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import evdemex.nfce.importacao.ImportadorXmlNfce;

public class PromocaoVariacaoRN extends PromocaoVariacaoCommonRN {

    public PromocaoVariacaoRN() {
        super (new PromocaoVariacaoDAO());
    }

    public static PromocaoVariacaoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PromocaoVariacaoRN.class);
    }

    /**
     * Returns true when any key of variacoes equals some row's getVariacao. The break leaves only
     * the inner loop, so later keys are still scanned, but the flag never goes back to false. Map
     * values are ignored, and an empty result gives false. For keys {3, 7} and rows with
     * variations 5 and 7, the result is true.
     */
    public boolean verificaPromocaoVariacao(Long idPromocao,
                                            Long idProduto,
                                            Map<Integer, Integer> variacoes){

        boolean recordFound = false;

        List<PromocaoVariacao> list = buscarListPorPromocaoProduto(idProduto, idPromocao);

        if (!Util.listNullOrEmpty(list)) {
            Iterator it = variacoes.keySet().iterator();
            while( it.hasNext() ) {
                Integer variacoesKey = (Integer) it.next();
                for (PromocaoVariacao promocaoVariacao : list) {
                    if(promocaoVariacao.getVariacao().equals(variacoesKey)) {
                        recordFound = true;
                        break;
                    }
                }
            }
        }


        return recordFound;
    }

    /**
     * Returns null when no rows are found. Otherwise each row adds its variation, a separator
     * string from ImportadorXmlNfce, the same valor and a trailing semicolon, so two rows give two
     * such segments with valor repeated in each.
     */
    public String getVariacoesString(Long idPromocao, Long idProduto, BigDecimal valor){

        String result = null;
        List<PromocaoVariacao> variacoes = buscarListPorPromocaoProduto(idPromocao, idProduto);

        if(!Util.listNullOrEmpty(variacoes)){
            StringBuilder retorno = new StringBuilder();

            for (Iterator iterator = variacoes.iterator(); iterator.hasNext();) {
                PromocaoVariacao promocaoVariacao = (PromocaoVariacao) iterator.next();
                retorno.append(promocaoVariacao.getVariacao());
                retorno.append(ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
                retorno.append(valor);
                retorno.append(";");
            }
            result = retorno.toString();
        }



        return result;
    }

    @Override
    public PromocaoVariacaoDAO getDao() {
        return (PromocaoVariacaoDAO) super.getDao();
    }
}
