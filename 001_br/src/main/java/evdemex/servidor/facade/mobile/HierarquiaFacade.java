/*
 * Serves product-group hierarchies to a mobile client. getHierarquiaList fetches the groups from
 * HierarquiaController, converts them straight to a JSON array and answers 200, and any Throwable
 * is logged and answered with 500. getHierarquiaREST builds a flat collection of HierarquiaREST
 * entries from represented hierarchies and their children, linking each child to its parent by id
 * and code.
 */
package evdemex.servidor.facade.mobile;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.r2d2rest.controller.HierarquiaController;
import br.telnerio.commons.modulo.r2d2rest.pojo.HierarquiaREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.ws.rs.core.Response;

import org.json.JSONArray;

import evdemex.pojo.RequestPDVREST;

public class HierarquiaFacade extends UnimobileFacade {

    public HierarquiaFacade(boolean verbose, RequestPDVREST requestREST) {
        super(verbose, requestREST);
    }

    public Response getHierarquiaList() {
        try {
            this.log(20000, new StringBuilder().insert(3 >> 2, ImpostoIcmsNFE.IiIIiiiiiiIiiI("")).append(this.getEntidadeLog()).toString());
            List listGrupos = new HierarquiaController().getListGrupos();
            JSONArray arrayJson = JSONUtil.getJSONArray(listGrupos);
            return RESTUtil.buildResponse(Response.Status.OK, arrayJson);
        } catch (Throwable e) {
            this.log(20000, e.getMessage());
            return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        }
    }

    /**
     * Null or empty input gives an empty collection. For each represented hierarchy, its children
     * are added first and its own entry last, so in the result a parent comes after its children.
     */
    private Collection<HierarquiaREST> getHierarquiaREST(List<HierarquiaGrupoProduto> hierarquiaRepresentadas) {
        Collection<HierarquiaREST> hierarquiaRests = new ArrayList<HierarquiaREST>();
        if (hierarquiaRepresentadas != null && !hierarquiaRepresentadas.isEmpty()) {
            Iterator iterator = hierarquiaRepresentadas.iterator();
            // iterator2 refers to the same iterator object, so hasNext and next move one shared
            // cursor.
            Iterator iterator2 = iterator;
            while (iterator2.hasNext()) {
                Hierarquia hierarquiaRepresentada = (Hierarquia) iterator.next();
                HierarquiaREST h = new HierarquiaREST();
                h.setIdRepresentada(hierarquiaRepresentada.getId());
                h.setCodigoRepresentada(hierarquiaRepresentada.getCodigo());
                h.setNome(hierarquiaRepresentada.getNome());
                // Children are looked up by the parent's code. Each child entry records the
                // parent's id and code, so the tree can be rebuilt from the flat list.
                Collection filhas = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(hierarquiaRepresentada.getCodigo());
                if (filhas != null && !filhas.isEmpty()) {
                    Iterator iterator3 = filhas.iterator();
                    Iterator iterator4 = iterator3;
                    while (iterator4.hasNext()) {
                        HierarquiaGrupoProduto filha = (HierarquiaGrupoProduto) iterator3.next();
                        // A child carrying the parent's own id is skipped, so the parent is not
                        // listed again as its own child.
                        if (filha.getId().equals(hierarquiaRepresentada.getId())) {
                            iterator4 = iterator3;
                            continue;
                        }
                        if (filha.getId().equals(605L)) {
                            this.log(20000, filha.nome);
                        }
                        HierarquiaREST hf = new HierarquiaREST();
                        iterator4 = iterator3;
                        hf.setIdRepresentada(filha.getId());
                        hf.setCodigoRepresentada(filha.getCodigo());
                        hf.setIdPai(hierarquiaRepresentada.getId());
                        hf.setCodigoPai(hierarquiaRepresentada.getCodigo());
                        hf.setNome(filha.getNome());
                        hierarquiaRests.add(hf);
                    }
                }
                // This method sets no parent id or code on the parent entry.
                hierarquiaRests.add(h);
            }
        }
        return hierarquiaRests;
    }
}
