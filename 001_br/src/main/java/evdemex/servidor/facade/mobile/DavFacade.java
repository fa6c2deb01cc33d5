/*
 * Receives DAVs sent by a mobile client as a JSON array and either creates them on the server or
 * resends stored ones by email. putDAVList maps each array element to a DavREST plus its payment
 * list and skips any whose mobile code already matches a stored Dav. It hands the rest to
 * DavController and gathers the new ids, codes, warnings and errors into one ResponseDav.
 * enviarDavPorEmail first fills the shared Contexto with branch, user and user preferences, then
 * looks up each DAV by mobile code and emails it. Both methods read the body from getRequestREST
 * and turn UnicoMensagemUsuarioException or JSONException into a 500 response.
 */
package evdemex.servidor.facade.mobile;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.regranegocio.PreferenciaUsuarioCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model.FinalizadorMap;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.commons.modulo.r2d2rest.controller.DavController;
import br.telnerio.commons.modulo.r2d2rest.exceptions.R2D2RESTAvisoException;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.PagamentoREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseDav;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlarix.unimobile.pojo.ContainerDav;

import evdemex.pojo.RequestPDVREST;

public class DavFacade extends UnimobileFacade {

	public DavFacade(boolean autenticadoRest, RequestPDVREST requestRest) {
		super(autenticadoRest, requestRest);
	}

	/**
	 * Elements are handled in array order and the response is built only after the loop. A
	 * JSONException on any element discards the whole response, even though earlier elements were
	 * already passed to DavController.
	 */
	public Response putDAVList() {
		try {
			super.log(Integer.valueOf(20000),  FinalizadorMap.IiIIiiiiiiIiiI("") + this.getEntidadeLog());
			ResponseDav responseDav = new ResponseDav();
			// Both builders start empty, and the length checks further down rely on that. The
			// first message replaces the builder, and each later one is appended after a separator
			// string.
			StringBuilder finalMensagensAviso = new StringBuilder();
			StringBuilder finalMensagensErro = new StringBuilder();

			// Recupera a lista de DAVs
			JSONArray jsonDavList = new JSONArray(getRequestREST().getBody());

			for (int j = 0; j < jsonDavList.length(); j++) {
				JSONObject jsonDavAtual = jsonDavList.getJSONObject(j);
				DavREST davRestAtual = (DavREST) JSONUtil.getObject(jsonDavAtual.toString(), DavREST.class);

				// Pega o pagamento, se existir
				JSONArray jsonPagamentoList = jsonDavAtual.getJSONArray(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
				// getJSONArray from org.json throws JSONException when the key is missing or is
				// not an array, so every DAV element must carry its payment array. An empty array
				// leaves pagamentoRestList as the empty list created here.
				List<PagamentoREST> pagamentoRestList = new ArrayList<>();
				if ((jsonPagamentoList != null) && (jsonPagamentoList.length() > 0)) {
					pagamentoRestList = (List) JSONUtil.getObjectCollection(jsonPagamentoList, PagamentoREST.class);
					// Payments are reordered by due date with Util.compararObjetos before they are
					// passed on, so the order the client sent is not kept.
					pagamentoRestList.sort((p1, p2) -> Util.compararObjetos(p1.getDtVencimento(), p2.getDtVencimento()));
				}

				// The seller sent by the client is always replaced by the code of the entity
				// authenticated on this request.
				davRestAtual.setVendedor(this.getEntidade().getCodigo());

				Dav davExistente = null;
				// The short-circuit || means a blank mobile code skips the lookup and always
				// creates a new DAV. A non-blank code creates one only when buscarPorCodigoMobile
				// finds nothing; a match is skipped and leaves no entry in the response.
				if ((Util.stringNullOrEmpty(davRestAtual.getCodigoMobile()))
						|| ((davExistente = DavRN.getInstance().buscarPorCodigoMobile(davRestAtual.getCodigoMobile())) == null)) {

					ContainerDav container = new DavController().putDAVGerador(this.getSessao(), davRestAtual, pagamentoRestList, false);
					// davInfo is keyed by mobile code, and its value joins the new id and code
					// with a separator string. DAVs sent with the same or a blank mobile code
					// share a key, so each put replaces the previous value.
					responseDav.getDavInfo().put(davRestAtual.getCodigoMobile(),
							container.getIdDav() + FinalizadorMap.IiIIiiiiiiIiiI("") + container.getCodigoDav());
					// These single fields are overwritten on each creation, so after the loop they
					// describe only the last DAV created.
					responseDav.setIdDav(container.getIdDav());
					responseDav.setCodigoDav(container.getCodigoDav());

					List<Exception> exceptions = container.getExceptions();
					if (!(Util.listNullOrEmpty(exceptions))) {
						for (Exception excecao : exceptions) {
							// Only R2D2RESTAvisoException counts as a warning, and any other
							// exception is an error. In both cases the DAV stays recorded in
							// davInfo above.
							if (excecao instanceof R2D2RESTAvisoException) {
								if (finalMensagensAviso.length() == 0) {
									finalMensagensAviso = new StringBuilder(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("") + davRestAtual.getCodigo() + excecao.getMessage());
								} else {
									finalMensagensAviso.append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")).append(davRestAtual.getCodigo()).append(excecao.getMessage());
								}
							}else {
								// The mobile code is added once per error exception, so a DAV with
								// two errors appears twice in codigoErroList.
								responseDav.getCodigoErroList().add(davRestAtual.getCodigoMobile());
		
								if (finalMensagensErro.length() == 0) {
									finalMensagensErro = new StringBuilder(FinalizadorMap.IiIIiiiiiiIiiI("") + davRestAtual.getCodigo() + excecao.getMessage());
								} else {
									finalMensagensErro.append(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")).append(FinalizadorMap.IiIIiiiiiiIiiI("")).append(davRestAtual.getCodigo()).append(excecao.getMessage());
								}
							}
						}
					}
				}
			}
			// With no warnings or errors these are empty strings, not null.
			responseDav.setMensagemAvisos(finalMensagensAviso.toString());
			responseDav.setMensagemErros(finalMensagensErro.toString());

			super.log(Integer.valueOf(20000), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
			// The status is OK even when errors were collected, so the client must read
			// codigoErroList and mensagemErros to find the DAVs that failed.
			return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONObject(responseDav));
		} catch (UnicoMensagemUsuarioException e) {
			super.log(Integer.valueOf(20000), e.getMessage());
			return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
		} catch (JSONException e) {
			super.log(Integer.valueOf(20000), e.getMessage());
			return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
		}
	}

	public Response enviarDavPorEmail() {
		try {
			super.log(Integer.valueOf(20000),  FinalizadorMap.IiIIiiiiiiIiiI("") + this.getEntidadeLog());

            // Branch, user and the user's preferences go into the shared Contexto. The user must
            // be set before the preference step, because that step reads the user back from
            // Contexto rather than from this facade.
            Contexto.getInstance().setFilial(FilialRN.getInstance().buscarFilial());
            Contexto.getInstance().setUsuario(this.getUsuario());
            Contexto.getInstance().getUsuario().setPreferenciaUsuario(PreferenciaUsuarioCommonRN.getInstance().buscarPorIdUsuario(this.getSessao(), this.getUsuario().getId()));

			// Recupera a lista de DAVs
			JSONArray jsonDavArray = new JSONArray(getRequestREST().getBody());

			// Instancia o DavController
			DavController davController = new DavController();

			for (int j = 0; j < jsonDavArray.length(); j++) {
				JSONObject jsonDavAtualObj = jsonDavArray.getJSONObject(j);

				// getString throws JSONException when the key is missing, which gives a 500. The
				// check below catches an empty string.
				String codigoMobile = jsonDavAtualObj.getString(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
				// A blank code returns 412 at once. DAVs earlier in the array have then already
				// been emailed, and later ones are never tried.
				if ((codigoMobile == null) || (codigoMobile.equals("")) || (codigoMobile.isEmpty())) {
					super.log(Integer.valueOf(20000),  FinalizadorMap.IiIIiiiiiiIiiI(""));
					return RESTUtil.buildResponse(Response.Status.PRECONDITION_FAILED, RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
				}

				Dav davAtual = null;
				// An unknown mobile code also ends the loop with 412 and leaves the same partial
				// result.
				if ((davAtual = DavRN.getInstance().buscarPorCodigoMobile(codigoMobile)) != null) {
					davController.enviarDavPorEmail( this.getSessao(), davAtual);
					super.log(Integer.valueOf(20000),  FinalizadorMap.IiIIiiiiiiIiiI("") + davAtual.getCodigo());
					super.log(Integer.valueOf(20000),  RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("") + davAtual.getCodigoCliente() + davAtual.getNomeCliente());
				}else {
					return RESTUtil.buildResponse(Response.Status.PRECONDITION_FAILED, FinalizadorMap.IiIIiiiiiiIiiI(""));
				}
			}

			super.log(Integer.valueOf(20000), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
			// OK is reached only when every element was found and passed to enviarDavPorEmail.
			return RESTUtil.buildResponse(Response.Status.OK, FinalizadorMap.IiIIiiiiiiIiiI(""));
		} catch (UnicoMensagemUsuarioException e) {
			super.log(Integer.valueOf(20000), e.getMessage());
			return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
		} catch (JSONException e) {
			super.log(Integer.valueOf(20000), e.getMessage());
			return RESTUtil.buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
		}
	}

}
