/*
 * Returns the Embalagem records that are marked for mobile and active as a JSON array.
 * getEmbalagemList takes the list from EmbalagemController, filters it, and copies each kept
 * Embalagem into an EmbalagemREST. It adds the unit-of-measure code and decimal places from a
 * UnidademedidaRN lookup by id. A null list, an empty list and a list emptied by the filter all
 * give OK with an empty array, and UnicoMensagemUsuarioException gives 500.
 */
package evdemex.servidor.facade.mobile;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.r2d2rest.controller.EmbalagemController;
import br.telnerio.commons.modulo.r2d2rest.pojo.EmbalagemREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;
import br.telnerio.commons.modulo.uniplusgo.helper.ImpressaoOrientacaoBalcao;

import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;

import org.json.JSONArray;

import evdemex.pojo.RequestPDVREST;

public class EmbalagemFacade extends UnimobileFacade {
    public EmbalagemFacade(boolean autenticadoRest, RequestPDVREST requestRest) {
        super(autenticadoRest, requestRest);
    }
    
    public Response getEmbalagemList(){
        try {
            super.log(Integer.valueOf(20000), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("") + this.getEntidadeLog());

            EmbalagemController embalagemController = new EmbalagemController();
            List<Embalagem> embalagemList = embalagemController.getEmbalagemListMobile();

            JSONArray jsonEmbalagemArray = new JSONArray();
            // A null or empty list returns early with the empty array created above, so the
            // mapping below never sees null.
            if ((embalagemList != null) && !(embalagemList.isEmpty())) {
                // The filter keeps only records with isEnviaMobile true and getInativo() equal to
                // 0, so the inativo copied below is always 0. The unit lookup runs once for each
                // kept record.
                jsonEmbalagemArray = JSONUtil.getJSONArray(embalagemList.stream().filter(embalagemAtual -> embalagemAtual.isEnviaMobile() && (embalagemAtual.getInativo() == 0)).map(embalagemAtual -> {
                    Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(embalagemAtual.getIdUnidadeMedida());
                    EmbalagemREST embalagemREST = new EmbalagemREST();

                    embalagemREST.setId(embalagemAtual.getId());
                    embalagemREST.setCodigo(embalagemAtual.getCodigo());
                    embalagemREST.setIdProduto(embalagemAtual.getIdProduto());
                    embalagemREST.setCodigoProduto(embalagemAtual.getCodigoProduto());
                    // When no unit is found, the unit code and decimal places keep EmbalagemREST's
                    // defaults. The unit id and unit name are still copied from the Embalagem.
                    if (unidadeMedida != null) {
                        embalagemREST.setCodigoUnidadeMedida(unidadeMedida.getCodigo());
                        embalagemREST.setCasasDecimais(unidadeMedida.getCasasdecimais());
                    }
                    embalagemREST.setCodigoBarras(embalagemAtual.getCodigoBarras());
                    embalagemREST.setIdUnidadeMedida(embalagemAtual.getIdUnidadeMedida());
                    embalagemREST.setNomeUnidadeMedida(embalagemAtual.getNomeUnidadeMedida());
                    embalagemREST.setFatorConversao(embalagemAtual.getFatorConversao());
                    embalagemREST.setPreco(embalagemAtual.getPreco());
                    // Each kept Embalagem must have a tipoEmbalagem, because its id is read
                    // without a null check.
                    embalagemREST.setTipoEmbalagem(embalagemAtual.getTipoEmbalagem().getId());
                    embalagemREST.setInativo(embalagemAtual.getInativo());

                    return embalagemREST;
                }).collect(Collectors.toList()));
            }else {
                return RESTUtil.buildResponse(Response.Status.OK, jsonEmbalagemArray);
            }
            // This is also reached when the filter removed every record, which gives an empty
            // array.
            return RESTUtil.buildResponse(Response.Status.OK, jsonEmbalagemArray);
        }catch(UnicoMensagemUsuarioException e) {
            super.log(Integer.valueOf(20000), e.getMessage());
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        }
    }

}
