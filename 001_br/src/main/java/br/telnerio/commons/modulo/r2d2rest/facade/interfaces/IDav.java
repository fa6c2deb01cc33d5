/*
 * Contract for the DAV operations of the REST module: every operation but one takes the session
 * type, answers with a JAX-RS Response and may throw UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.modulo.r2d2rest.facade.interfaces;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;

import javax.ws.rs.core.Response;

public interface IDav {

	Response buscaImpostosVenda(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException;

	Response enviarDavPorEmail(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException;

	Response getRankingProdutos(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException;

	Response getRankingVendas(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException;

	Response getRelatorioVendas(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException;

	Response getUltimasVendasList(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException;

	Response putDAVList(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException;

	/**
	 * The only member that needs no session and yields a plain boolean instead of a Response.
	 */
	boolean validarHorarioAtendimento();

}
