/*
 * Builds JAX-RS responses and resolves the user, entidade and filial behind a device code.
 * getResponse serializes a Response built from the body under a root name and sends the JSON's
 * byte length in a header. getEntidadePorDispositivo chains several lookups: the device session,
 * the user, the entidade, a representative check, session validation, and then a scan for a
 * matching active session that also sets the filial on the shared Contexto. buildSession resolves
 * the user by device and the filial by id or matriz. Each failed lookup or check raises
 * UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.modulo.r2d2rest.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionConfirmRequest;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.SessaoUnimobile;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.domain.regranegocio.SessaoUnimobileRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.r2d2rest.controller.AutenticacaoController;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.log4j.Priority;
import org.json.JSONArray;
import org.json.JSONObject;

public class RESTUtil {

    public final static String UUID = "";
    public final static Integer LIMITE = 300;
    public final static String HEADER_CONTENT_LENGTH = "";
    public static String versaoServidor = "";

    public static Response buildResponse(Response.Status status, String headerKey, String headerValue, String response) {
        return getResponse(status, headerKey, headerValue, response);
    }

    /**
     * No header name is passed, so getResponse sends the length under HEADER_CONTENT_LENGTH.
     */
    public static Response buildResponse(Response.Status status, String response) {
        return getResponse(status, response, null, null);
    }

    /**
     * The JSON is turned into text with toString before wrapping, so a null argument throws here.
     */
    public static Response buildResponse(Response.Status status, JSONObject response) {
        return getResponse(status, response.toString(), null, null);
    }

    public static Response buildResponse(Response.Status status, JSONArray response) {
        return getResponse(status, response.toString(), null, null);
    }

    /**
     * Logs the throwable at ERROR with the message first, then returns that message as the body
     * with the given status.
     */
    public static Response buildResponse(Throwable throwable, Response.Status resposta, String message) {
        RESTLogger.getInstance().getLogger().log(Priority.ERROR, message, throwable);
        return getResponse(resposta, message, null, null);
    }

    /**
     * The entity is not the raw body but the Jackson serialization of a whole Response built from
     * status and body.toString(), wrapped in a root name.
     */
    public static Response getResponse(Response.Status status, Object body, String headerKey, String headerValue) {
        String tamanho;
        String json;
        try {
            json = new ObjectMapper().writer().withRootName(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""))
                    .writeValueAsString(Response.status(status).entity(body.toString()).build());
            // Counts encoded bytes, not characters, so a character that encodes to two bytes adds
            // 2 to the length.
            tamanho = String.valueOf(json.getBytes(TransactionConfirmRequest.IiIIiiiiiiIiiI("")).length);
        } catch (JsonProcessingException | UnsupportedEncodingException e) {
            return buildResponse(e, Response.Status.INTERNAL_SERVER_ERROR, e.getMessage());
        }

        // The length goes under the default header constant when no header name is given,
        // otherwise under the caller's header name.
        if (Util.stringNullOrEmpty(headerKey)) {
            return Response.status(status).header(HEADER_CONTENT_LENGTH, tamanho).entity(json).build();
        }
        return Response.status(status).header(headerKey, tamanho).entity(json).build();
    }

    /**
     * The user is resolved through the device's session record. A missing session and a missing
     * user each throw, so the result is never null.
     */
    public static Usuario getUsuarioPorDispositivo(String cdDispositivo) throws UnicoMensagemUsuarioException {
        SessaoUnimobile sessaoUnimobile = SessaoUnimobileRN.getInstance().buscarPorCdDispositivo(cdDispositivo);
        if (sessaoUnimobile == null) {
            throw new UnicoMensagemUsuarioException(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
                    TransactionConfirmRequest.IiIIiiiiiiIiiI(""));
        }

        Usuario usuario = UsuarioRN.getInstance().buscarPorId(sessaoUnimobile.getIdUsuario());
        if (usuario == null) {
            throw new UnicoMensagemUsuarioException(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
                    TransactionConfirmRequest.IiIIiiiiiiIiiI(""));
        }
        return usuario;
    }
    
    /**
     * Repeats the session and user lookup of getUsuarioPorDispositivo, then adds the checks below.
     * The entidade it returns has its local de trabalho set to the working filial's code.
     */
    public static Entidade getEntidadePorDispositivo(String cdDispositivo, TipoSessaoUnimobile tipoSessaoUnimobile) throws UnicoMensagemUsuarioException {
        
        SessaoUnimobile sessaoUnimobile = SessaoUnimobileRN.getInstance().buscarPorCdDispositivo(cdDispositivo);
        if (sessaoUnimobile == null) {
            throw new UnicoMensagemUsuarioException(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
                    TransactionConfirmRequest.IiIIiiiiiiIiiI(""));
        }

        Usuario usuario = UsuarioRN.getInstance().buscarPorId(sessaoUnimobile.getIdUsuario());
        if (usuario == null) {
            throw new UnicoMensagemUsuarioException(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
                    TransactionConfirmRequest.IiIIiiiiiiIiiI(""));
        }
        
        // A representante value of 0 marks a non-representative. For example, representante 0 with
        // a non-COMANDA type throws just below, while a COMANDA session skips this check.
        Entidade entidade = EntidadeRN.getInstance().buscarPorId(usuario.getIdEntidade());

        // Only representatives may proceed, except for COMANDA sessions
        if ((entidade == null || entidade.getRepresentante().intValue() == 0) && !tipoSessaoUnimobile.equals(TipoSessaoUnimobile.COMANDA)) {
            throw new UnicoMensagemUsuarioException(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
                    TransactionConfirmRequest.IiIIiiiiiiIiiI(""));
        }
        
        // Session validity is decided by AutenticacaoController, keyed on the user's codigo rather
        // than the id.
        if(!new AutenticacaoController().validaSessao(usuario.getCodigo(), cdDispositivo, tipoSessaoUnimobile)){
            throw new UnicoMensagemUsuarioException(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
                    TransactionConfirmRequest.IiIIiiiiiiIiiI(""));
        }
        
        // Scans every stored session in order and accepts the first one that is active and matches
        // both the device code and the user id.
        List<SessaoUnimobile> sessoesUnimobile = SessaoUnimobileRN.getInstance().buscarLista();

        for (SessaoUnimobile sessaoUnimobileRun : sessoesUnimobile) {
        	boolean ativa = sessaoUnimobileRun.isAtiva();
        	boolean dispMatch = sessaoUnimobileRun.getCdDispositivo().equals(cdDispositivo);
        	boolean usuMatch = sessaoUnimobileRun.getIdUsuario().equals(usuario.getId());
        	if(ativa && dispMatch && usuMatch) {				
        		Filial filial = null;
                
				// A null or zero working filial id means the matriz is used. The filial is stored
				// on the shared Contexto before the null check below.
				if (Util.longNullOuZero(usuario.getIdFilialTrabalho())) {
					filial = FilialRN.getInstance().buscaMatriz();
					Contexto.getInstance().setFilial(filial);
				} else {
					filial = FilialRN.getInstance().buscarPorId(usuario.getIdFilialTrabalho());
					Contexto.getInstance().setFilial(filial);
				}

				if (filial == null) {
					throw new UnicoMensagemUsuarioException(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
							TransactionConfirmRequest.IiIIiiiiiiIiiI(""));
				}
				
				// Sets the field on the entidade object that EntidadeRN returned, then returns
				// that same object.
				entidade.setLocalTrabalho(filial.getCodigo());
				
				return entidade;
			}
		}
		// Reached when the session list is empty or no session met all three conditions.
		throw new UnicoMensagemUsuarioException(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
				TransactionConfirmRequest.IiIIiiiiiiIiiI(""));		
	}

    /**
     * The user is looked up directly by device, without the session validity check. Only a null
     * idFilial selects the matriz; for example, idFilial 0 is looked up as an ordinary id.
     */
    public static Sessao buildSession(String cdDispositivo, Long idFilial) throws UnicoMensagemUsuarioException {

        Usuario usuario = UsuarioRN.getInstance().buscarPorDispositivo(cdDispositivo);
        if (usuario == null) {
            throw new UnicoMensagemUsuarioException(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
                    TransactionConfirmRequest.IiIIiiiiiiIiiI(""));
        }

        Filial filial = null;
        if (idFilial != null) {
            filial = FilialRN.getInstance().buscarPorId(idFilial);
        } else {
            filial = FilialRN.getInstance().buscaMatriz();
        }

        if (filial == null) {
            throw new UnicoMensagemUsuarioException(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
                    TransactionConfirmRequest.IiIIiiiiiiIiiI(""));
        }

        // Only the two ids are passed on to create the Sessao.
        return Sessao.createSessao(usuario.getId(), filial.getId());
    }
    
}
