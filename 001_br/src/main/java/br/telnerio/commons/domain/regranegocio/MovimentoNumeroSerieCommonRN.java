/*
 * Records and queries serial-number movements keyed by an origin id and origin types, with storage
 * delegated to MovimentoNumeroSerieCommonDAO. movimentarListaNumeroSerie saves one movement per
 * serial and then asks ProdutoNumeroSerieCommonRN to update that serial for the same movement
 * type. cancelarMovimento flags an origin's movements as cancelled, while
 * excluirMovimentoPorIdOrigemTipoOrigem deletes them. The class also checks that the count of
 * serials given matches an item quantity, either directly or after dividing by a conversion
 * factor.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.MovimentoNumeroSerieCommonDAO;
import br.telnerio.commons.domain.pojo.MovimentoNumeroSerie;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.modulo.c3po.ecommerce.ECommerceWSClient;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

public class MovimentoNumeroSerieCommonRN extends AbstractRegraNegocio<MovimentoNumeroSerie, MovimentoNumeroSerieCommonDAO> {

    public MovimentoNumeroSerieCommonRN() {
        super(new MovimentoNumeroSerieCommonDAO());
    }

    public MovimentoNumeroSerieCommonRN(MovimentoNumeroSerieCommonDAO dao) {
        super(dao);
    }

    public void excluirMovimentoPorIdOrigemTipoOrigem(Sessao sessao, Long idOrigem, Integer... tiposOrigem) {
        getDao().excluirMovimentoPorIdOrigemTipoOrigem(sessao, idOrigem, tiposOrigem);
    }

    public void cancelarMovimento(Sessao sessao, Long idOrigem, Integer... tiposOrigem) throws UnicoMensagemUsuarioException {
        // Each movement found is flagged and saved separately with alterar, and null entries in
        // the DAO result are skipped.
        List<MovimentoNumeroSerie> movimentos = getDao().buscarPorIdOrigemTipoOrigem(idOrigem, tiposOrigem);
        for (MovimentoNumeroSerie item : movimentos) {
            if (item != null) {
                item.setCancelado(true);
                alterar(item, sessao);
            }
        }
    }

    public void movimentarListaNumeroSerie(Sessao sessao, Long idOrigem, int tipoOrigem, LocalDateTime data, TipoMovimento tipoMov, List<ProdutoNumeroSerie> lista) throws UnicoMensagemUsuarioException {
        // Each serial becomes a new movement saved with gravar using filter 0. An exception from
        // gravar or from the serial update ends the loop, and items before it have already been
        // handled.
        for (ProdutoNumeroSerie item : lista) {
            MovimentoNumeroSerie movimento = new MovimentoNumeroSerie();
            movimento.setIdOrigem(idOrigem);
            movimento.setData(data);
            movimento.setTipoOrigem(tipoOrigem);
            movimento.setNumeroserie(item.getNumeroserie());
            movimento.setIdProduto(item.getIdproduto());
            movimento.setTipoMovimento(tipoMov);
            gravar(0, movimento, sessao);

            // Alterar o status na tabela Númeroserie, conforme tipo
            ProdutoNumeroSerieCommonRN.getInstance().gravarNumeroSerie(sessao, item.getIdproduto(), item.getNumeroserie(), tipoMov);
        }
    }

    public List<ProdutoNumeroSerie> buscarPorIdOrigemTipoOrigem(Long idOrigem, Integer... tiposOrigem) {
        // Each movement is reduced to a ProdutoNumeroSerie holding only the product id and serial;
        // date, movement type and cancelled flag are dropped.
        return getDao().buscarPorIdOrigemTipoOrigem(idOrigem, tiposOrigem).stream().map(m -> new ProdutoNumeroSerie(m.getIdProduto(), m.getNumeroserie())).collect(Collectors.toList());
    }

    public MovimentoNumeroSerie buscaUltimoMovimentoDiferenteOrigem(Long idOrigem, String numeroSerie, Long idProduto, Integer[] tiposOrigem) {
        return getDao().buscaUltimoMovimentoDiferenteOrigem(idOrigem, numeroSerie, idProduto, tiposOrigem);
    }

    public List<MovimentoNumeroSerie> buscarPorIdProdutoNumeroSerie(Long idProduto, String numeroserie) {
        return getDao().buscarPorIdProdutoNumeroSerie(idProduto, numeroserie);
    }

    public void popularDataMovimento(Sessao sessao) throws UnicoMensagemUsuarioException {
        getDao().popularDataMovimento(sessao);
    }

    public void validaQuantidadeItemComNumerosInformados(Produto produto, BigDecimal quantidadeItem, BigDecimal conversaoProduto, List<ProdutoNumeroSerie> produtoNumeroSeries) throws UnicoMensagemUsuarioException {
        // Passes when the serial count equals either the quantity's integer part or the quantity
        // divided by the conversion, rounded half-even to a whole number. For example, quantity
        // 12, conversion 6 and 2 serials fails the first test but passes the second, since 12/6 =
        // 2. intValue truncates, so a quantity of 2.9 counts as 2. A zero conversion makes divide
        // throw ArithmeticException whenever the first test fails.
        if (quantidadeItem.intValue() != produtoNumeroSeries.size()
                && quantidadeItem.divide(conversaoProduto, 0, RoundingMode.HALF_EVEN).intValue() != produtoNumeroSeries.size())
            throw new UnicoMensagemUsuarioException(ECommerceWSClient.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("") + produtoNumeroSeries.size() + ECommerceWSClient.IiIIiiiiiiIiiI("") + quantidadeItem + InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")
                    + produto + ECommerceWSClient.IiIIiiiiiiIiiI(""));
    }

    /**
     * Returns the shared instance held by PoolRegraNegocio.
     */
    public static MovimentoNumeroSerieCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(MovimentoNumeroSerieCommonRN.class);
    }
}
