/*
 * Business rules for delivery methods per region, mostly delegated to FormaEntregaRegiaoDAO.
 * atualizarFormasPagamentoCorreios also migrates stored methods: every PAC or SEDEX entry becomes
 * the generic CORREIOS type and takes its service code from the shop configuration.
 */
package br.telnerio.commons.domain.regranegocio.b2c;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.b2c.FormaEntregaRegiaoDAO;
import br.telnerio.commons.domain.pojo.b2c.ConfiguracaoShop;
import br.telnerio.commons.domain.pojo.b2c.FormaEntregaRegiao;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoEntrega;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;
import java.util.Objects;

/**
 * Definição de regras de negocio da classe <b>FormaEntregaRegiao</b>.<br>
 * Obrigatório a extensão {@link AbstractRegraNegocio}<br>
 *
 * @see FormaEntregaRegiao
 * @see AbstractRegraNegocio
 *
 */
public class FormaEntregaRegiaoRN extends AbstractRegraNegocio<FormaEntregaRegiao, FormaEntregaRegiaoDAO> {

    public FormaEntregaRegiaoRN() {
        super(new FormaEntregaRegiaoDAO());
    }

    public static FormaEntregaRegiaoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(FormaEntregaRegiaoRN.class);
    }

    /**
     * Delegates wholly to the DAO, which may raise a user-facing exception.
     */
    public void verificarFormasEntregaPadrao(Sessao sessao) throws UnicoMensagemUsuarioException {
        getDao().verificarFormasEntregaPadrao(sessao);
    }

    public List<FormaEntregaRegiao> buscarPorRegiao(Long idRegiao) {
        return getDao().buscarPorRegiao(idRegiao);
    }

    /**
     * Entries of any other or null type are left untouched and not saved. A second run finds no
     * PAC or SEDEX entries left, so it changes nothing.
     */
    public void atualizarFormasPagamentoCorreios(Sessao sessao) throws UnicoMensagemUsuarioException {
        ConfiguracaoShop configuracaoShop = ConfiguracaoShopRN.getInstance().buscarConfiguracao();
        List<FormaEntregaRegiao> formasEntregaRegiao = buscarLista();
        for (FormaEntregaRegiao formaEntregaRegiao : formasEntregaRegiao) {
            //Altera os tipos SEDEX e PAC para CORREIOS, definindo o código de serviço correspondente
            if (Objects.nonNull(formaEntregaRegiao.getTipo()) && formaEntregaRegiao.getTipo().in(new AbstractEnum[]{TipoEntrega.CORREIOS_PAC, TipoEntrega.CORREIOS_SEDEX})) {
                // The old type must be read before setTipo overwrites it, since the PAC/SEDEX
                // choice below depends on it.
                TipoEntrega tipoAnterior = formaEntregaRegiao.getTipo();
                formaEntregaRegiao.setTipo(TipoEntrega.CORREIOS);
                // Without a shop configuration, the type still changes but the existing service
                // code is kept.
                if (Objects.nonNull(configuracaoShop)) {
                    if (tipoAnterior.equals(TipoEntrega.CORREIOS_PAC)) {
                        formaEntregaRegiao.setCodigoServico(configuracaoShop.getCodigoServicoPAC());
                    } else {
                        formaEntregaRegiao.setCodigoServico(configuracaoShop.getCodigoServicoSEDEX());
                    }
                }
                // Saves each converted entry as soon as it changes, one alterar call per entry.
                alterar(formaEntregaRegiao, sessao);
            }
        }
    }
}
