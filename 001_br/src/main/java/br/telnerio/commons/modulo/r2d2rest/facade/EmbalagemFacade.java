/*
 * Serves the mobile client's packaging list as a JSON response. Packagings are loaded through
 * EmbalagemController, only those flagged for mobile and not inactive are kept, and each one is
 * copied into an EmbalagemREST. The copy is enriched with the code and decimal places of its unit
 * of measure, looked up through UnidademedidaRN. The resulting array is wrapped in an OK response
 * by RESTUtil, and any error is rethrown as a UnicoMensagemUsuarioException that carries the
 * original cause.
 */
package br.telnerio.commons.modulo.r2d2rest.facade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.util.ExtratorCodigoBarrasBoletoPdf;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoEnvioMagentoEcommerce;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.r2d2rest.controller.EmbalagemController;
import br.telnerio.commons.modulo.r2d2rest.pojo.EmbalagemREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;

import org.json.JSONArray;

public class EmbalagemFacade
        extends UnimobileFacade
{
    /**
     * Hands the session validity flag and the request to UnimobileFacade unchanged; the getters
     * used below, such as getEntidadeLog, come from that base class.
     */
    public EmbalagemFacade(boolean sessaoValida, RequestREST requestREST)
    {
        super(sessaoValida, requestREST);
    }

    public Response getEmbalagemList(TipoSessaoUnimobile tipoSessaoUnimobile)
            throws UnicoMensagemUsuarioException
    {
        try
        {
            // The log entry is written before any loading, so it is recorded even when the query
            // later fails.
            this.log(20000, PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI("") + getEntidadeLog(tipoSessaoUnimobile));

            List<Embalagem> embalagens = new EmbalagemController().getEmbalagemListMobile();
            // Starts as an empty array, so a null or empty controller result still produces an OK
            // response carrying [].
            JSONArray json = new JSONArray();
            if (embalagens != null && !(embalagens.isEmpty()))
            {
                // The filter keeps an item only when isEnviaMobile() is true and getInativo() is
                // exactly 0. For example, an item flagged for mobile with inativo 1 is dropped.
                // Because of this, the inativo value copied further down is always 0.
                json = JSONUtil.getJSONArray(
                        embalagens.stream()
                                .filter(embalagemFiltered -> embalagemFiltered.isEnviaMobile() &&  embalagemFiltered.getInativo() == 0)
                                .map(embalagem -> {
                                    // One buscarPorId call is made per kept packaging, so the cost
                                    // of the mapping grows with the size of the filtered list.
                                    Unidademedida unidademedidaId = UnidademedidaRN.getInstance()
                                            .buscarPorId(embalagem.getIdUnidadeMedida());
                                    EmbalagemREST emb = new EmbalagemREST();
                                    emb.setId(embalagem.getId());
                                    emb.setCodigo(embalagem.getCodigo());
                                    emb.setIdProduto(embalagem.getIdProduto());
                                    emb.setCodigoProduto(embalagem.getCodigoProduto());
                                    // When no unit is found, the unit code and decimal places stay
                                    // unset on the REST object, while every other field is still
                                    // copied.
                                    if (unidademedidaId != null) {
                                        emb.setCodigoUnidadeMedida(unidademedidaId.getCodigo());
                                        emb.setCasasDecimais(unidademedidaId.getCasasdecimais());
                                    }
                                    emb.setCodigoBarras(embalagem.getCodigoBarras());
                                    emb.setIdUnidadeMedida(embalagem.getIdUnidadeMedida());
                                    emb.setNomeUnidadeMedida(embalagem.getNomeUnidadeMedida());
                                    emb.setFatorConversao(embalagem.getFatorConversao());
                                    emb.setPreco(embalagem.getPreco());
                                    // Only the id of the packaging type is sent.
                                    // getTipoEmbalagem() is dereferenced directly, so a packaging
                                    // whose type is null throws here and ends up in the catch
                                    // below.
                                    emb.setTipoEmbalagem(embalagem.getTipoEmbalagem().getId());
                                    emb.setInativo(embalagem.getInativo());
                                    return emb;
                                })
                                .collect(Collectors.toList())
                );
            }
            return RESTUtil.buildResponse(Response.Status.OK, json);
        }
        catch (Throwable e)
        {
            // Catching Throwable also covers exceptions thrown inside the stream lambdas; each one
            // is wrapped with the original as its cause.
            throw new UnicoMensagemUsuarioException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI(""), e);
        }
    }
}
