/*
 * Returns the current user's preferences as a JSON object. Before that it logs the entity's code
 * and name and validates the trial license for UNIMOB. Any failure, including one from the license
 * check, is rethrown wrapped in UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.modulo.r2d2rest.facade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Autorizadora;
import br.telnerio.commons.modulo.cadastros.regranegocio.LicencaRN;
import br.telnerio.commons.modulo.r2d2rest.controller.AutenticacaoController;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.UsuarioREST;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import javax.ws.rs.core.Response;

import evdemex.dto.blocox.BlocoXPendenteResponse;

public class PreferenciaFacade extends UnimobileFacade {

    public PreferenciaFacade(boolean gzipped, RequestREST requestREST) {
        super(gzipped, requestREST);
    }

    public Response getPreferenciaList(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {

        try {
            log(20000,Autorizadora.IiIIiiiiiiIiiI("")+getEntidade(tipoSessao).getCodigo()+""+getEntidade(tipoSessao).getNome());

            // The license check runs before any preference lookup. If it throws, no preferences
            // are read and the catch block wraps the error.
            LicencaRN.getInstance().validarLicencaDegustacao(ProdutoLicenca.UNIMOB);

            AutenticacaoController autenticacaoController = new AutenticacaoController();

            // Preferences come back as a UsuarioREST for the inherited current user and are
            // serialised whole into the response object.
            UsuarioREST usuarioREST = autenticacaoController.getPreferenciaList(getUsuario());

            return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONObject(usuarioREST));
        } catch (Throwable e) {
			throw new UnicoMensagemUsuarioException(BlocoXPendenteResponse.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""),e);
		}
    }
}
