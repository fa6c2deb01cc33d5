/*
 * Handles the quantity entries of a product's technical sheet, keyed by product id. Reading
 * rescales each quantity to the decimal places of a given unit of measure, which it gets from
 * UnidademedidaRN. Writing replaces all of a product's entries in one pass, deleting them before
 * inserting the new list.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.QuantidadeFichaTecnicaCommonDAO;
import br.telnerio.commons.domain.pojo.producao.QuantidadeFichaTecnica;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.math.RoundingMode;
import java.util.List;

public class QuantidadeFichaTecnicaCommonRN extends AbstractRegraNegocio<QuantidadeFichaTecnica, QuantidadeFichaTecnicaCommonDAO> {

    public QuantidadeFichaTecnicaCommonRN() {
        super(new QuantidadeFichaTecnicaCommonDAO());
    }

    public QuantidadeFichaTecnicaCommonRN(QuantidadeFichaTecnicaCommonDAO dao) {
        super(dao);
    }

    public List<QuantidadeFichaTecnica> buscaListaPorIdProduto(Long idProduto, Long idUnidadeMedida) {
        List<QuantidadeFichaTecnica> fichaTecnicas = getDao().buscaListaPorIdProduto(idProduto);
        // The scale is looked up once and applied to every entry.
        int casasDecimais = UnidademedidaRN.getInstance().getCasasDecimais(idUnidadeMedida);
        for (QuantidadeFichaTecnica quantidade : fichaTecnicas) {
            // Rounding is HALF_EVEN: with 2 places, 1.005 becomes 1.00 and 1.015 becomes 1.02,
            // while a larger scale pads with zeros. The entries are changed in place on the
            // returned objects.
            quantidade.setQuantidade(quantidade.getQuantidade().setScale(casasDecimais, RoundingMode.HALF_EVEN));
        }
        return fichaTecnicas;
    }

    public void gravarLista(Sessao sessao, List<QuantidadeFichaTecnica> itens, Long idProduto) throws UnicoMensagemUsuarioException {
        // The delete runs before the loop, so a null itens list fails only after the product's old
        // entries are already gone.
        this.getDao().excluirPorIdProduto(sessao, idProduto);
        for (QuantidadeFichaTecnica item : itens) {
            // Each item is tied to idProduto whatever value it held before.
            item.setIdProduto(idProduto);
            this.incluir(item, sessao);
        }
    }

    public void excluirPorIdProduto(Sessao sessao, Long idProduto) {
        getDao().excluirPorIdProduto(sessao, idProduto);
    }

    public static QuantidadeFichaTecnicaCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(QuantidadeFichaTecnicaCommonRN.class);
    }
}
