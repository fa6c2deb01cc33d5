package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.CabecalhoConsulta;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.OrdemServicoItemNumeroSerieCommonDAO;
import br.telnerio.commons.domain.pojo.OrdemServicoItemNumeroSerie;

import java.util.List;
import java.util.stream.Collectors;

import evlarix.integracao.food99.json.SponsorshipValue;

/**
 * Regra de negocio para OrdemServicoItemNumeroSerieCommon.
 */
public class OrdemServicoItemNumeroSerieCommonRN extends AbstractRegraNegocio<OrdemServicoItemNumeroSerie, OrdemServicoItemNumeroSerieCommonDAO> {

    public OrdemServicoItemNumeroSerieCommonRN() {
        super(new OrdemServicoItemNumeroSerieCommonDAO());
    }

    public OrdemServicoItemNumeroSerieCommonRN(OrdemServicoItemNumeroSerieCommonDAO dao) {
        super(dao);
    }

    /**
     * Busca os números de série pelo Id do item da ordem de serviço.
     *
     * @param idSubFicha id do item da ordem de serviço usado na consulta.
     * @return uma lista de números de série encontrados.
     */
    public List<OrdemServicoItemNumeroSerie> buscarListaPorIdOSItem(Long idSubFicha) {
        return getDao().buscarListaPorIdOSItem(idSubFicha);
    }

    /**
     * Exclui os números de série do item da ordem de serviço.
     *
     * @param sessao atual.
     * @param idSubFicha id do item da ordem de serviço.
     */
    public void excluirListaPorIdOSItem(Sessao sessao, Long idSubFicha) {
        getDao().excluirListaPorIdOSItem(sessao, idSubFicha);

    }

    /**
     * Grava uma lista de números de série do item da ordem de serviço.
     *
     * @param sessao atual.
     * @param idOrdemServicoItem id do item da ordem de serviço.
     * @param listaNumeroSerieDaOSItem lista a ser salva.
     */
    public void gravarListaPorIdOSItem(Sessao sessao, Long idOrdemServicoItem, List<OrdemServicoItemNumeroSerie> listaNumeroSerieDaOSItem) throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(listaNumeroSerieDaOSItem)) return;
        for (OrdemServicoItemNumeroSerie numeroSerie : listaNumeroSerieDaOSItem) {
            numeroSerie.setIdOrdemServicoItem(idOrdemServicoItem);
            this.incluir(numeroSerie, sessao);
        }

    }

    public String buscarNumerosSerieParaImpressao(Long idOSItem) {
        return getDao().buscarNumerosSerieParaImpressao(idOSItem);
    }

    public void verificarSeExisteOSComNumeroSerieEmAberto(Long idProduto, String numeroSerie) throws UnicoMensagemUsuarioException {
        List<String> ids = getDao().buscarOSPorNumeroSerieEmAberto(idProduto, numeroSerie);
        if (!Util.listNullOrEmpty(ids)) {
            throw new UnicoMensagemUsuarioException(CabecalhoConsulta.IiIIiiiiiiIiiI("")
                    , new StringBuilder().insert(0, SponsorshipValue.IiIIiiiiiiIiiI("")).append(numeroSerie).append(CabecalhoConsulta.IiIIiiiiiiIiiI("")).append(ids.stream().distinct().collect(Collectors.joining(SponsorshipValue.IiIIiiiiiiIiiI("")))).toString());

        }
    }

    public List<String> buscarOSPorNumeroSerieEmAberto(Long idProduto, String numeroSerie) {
        return getDao().buscarOSPorNumeroSerieEmAberto(idProduto, numeroSerie);
    }
    
    public List<OrdemServicoItemNumeroSerie> buscarIdProdutoNumeroSerie(Long idProduto, String numeroSerie) {
        return getDao().buscarIdProdutoNumeroSerie(idProduto, numeroSerie);
    }

    public List<String> buscarNumeroSerieEmAbertoPorIdProduto(Long idProduto) {
        return getDao().buscarNumeroSerieEmAbertoPorIdProduto(idProduto);
    }

    /**
     * Retorna uma instância de RegraNegocio para uso.
     *
     * @return uma instância de RegraNegocio.
     */
    public static OrdemServicoItemNumeroSerieCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(OrdemServicoItemNumeroSerieCommonRN.class);
    }

}
