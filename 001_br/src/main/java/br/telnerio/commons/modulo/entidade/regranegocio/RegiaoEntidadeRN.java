/*
 * Handles delivery regions: it wraps a region DAO, exposes its ordered list and "any region"
 * lookups, and decides whether a postal code or region name falls inside a region's address-range
 * text. Instances come from the shared business-rule pool through getInstance, and the constructor
 * hands a new DAO to the parent. buscaRegiaoEntrega loads the ordered list and keeps the regions
 * whose range text pertenceRegiao accepts for the given code and name.
 */
package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.RegiaoEntidade;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RegiaoEntidadeCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;
import br.telnerio.commons.modulo.entidade.dao.RegiaoEntidadeDAO;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import java.util.List;
import java.util.stream.Collectors;

public class RegiaoEntidadeRN extends RegiaoEntidadeCommonRN {

    public RegiaoEntidadeRN() {
        super(new RegiaoEntidadeDAO());
    }

    /**
     * Callers get whatever instance the pool holds for this class instead of constructing their
     * own.
     */
    public static RegiaoEntidadeRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(RegiaoEntidadeRN.class);
    }

    @Override
    public RegiaoEntidadeDAO getDao() {
        // The cast holds because the constructor gave the parent a RegiaoEntidadeDAO.
        return (RegiaoEntidadeDAO) super.getDao();
    }

    public List<RegiaoEntidade> buscarListaOrdenada() {
        return getDao().buscarListaOrdenada();
    }

    public List<RegiaoEntidade> buscaRegiaoEntrega(String vCep, String nomeRegiao) {
        // Filtering runs in memory after loading every region, so the result keeps the DAO's order
        // and its cost grows with the whole list.
        return getDao().buscarListaOrdenada().stream().filter(entidade -> pertenceRegiao(vCep, nomeRegiao, entidade.getFaixasEndereco())).collect(Collectors.toList());
    }

    public boolean pertenceRegiao(String vCep, String nomeRegiao, String faixasEndereco) {

        // Sem faixas definidas, a região atende qualquer endereço
        if (faixasEndereco == null || faixasEndereco.trim().length() == 0) {
            return true;
        }

        // The code keeps only its digits and goes through the same 8-place normalization as every
        // range bound and single code below, so all comparisons are between strings of the same
        // form.
        vCep = Util.zeroDireita(Util.apenasNumeros(vCep), 8);

        for (String lista : faixasEndereco.split(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))) {
            // Only the text before the first occurrence of this marker in each group is split into
            // items; groups without it are used whole.
            lista = (lista.indexOf(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")) > -1) ? lista.substring(0, lista.indexOf(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""))) : lista;
            for (String item : lista.split(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))) {
                if (item.indexOf(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")) > -1) {
                    // Faixa de CEPs: início e fim separados por um delimitador de três caracteres
                    String cepInicio = Util.zeroDireita(Util.apenasNumeros(item.substring(0, item.indexOf(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")))), 8);
                    String cepFim = Util.zeroDireita(Util.apenasNumeros(item.substring(item.indexOf(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")) + 3)), 8);
                    // The range is inclusive at both ends and compared as strings: with start
                    // 01000000 and end 01999999, code 01310100 matches because equal-length digit
                    // strings sort like numbers.
                    if (vCep.compareTo(cepInicio) >= 0 && vCep.compareTo(cepFim) <= 0) {
                        return true;
                    }
                } else if (item.trim().equals(nomeRegiao)) {
                    return true;
                } else if (Util.zeroDireita(Util.apenasNumeros(item), 8).equals(vCep)) {
                    return true;
                }
            }
        }

        // Reached only when no item in any group matched.
        return false;
    }

    public RegiaoEntidade buscarRegiaoQualquer() {
        return getDao().buscarRegiaoQualquer();
    }

}
