/*
 * Reads and keeps each user's PreferenciaUsuario. A missing record is created on first read with
 * defaults from UnicoProperties, from property 31 of the session's filial and from
 * UsuarioCommonRN, and is then inserted. gravarIdVendedorDav keeps a vendedor linked to at most
 * the one given user: it first clears the link on every preference that holds it, then sets it on
 * the chosen user.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PreferenciaUsuarioCommonDAO;
import br.telnerio.commons.domain.pojo.PreferenciaUsuario;

import java.util.List;

public class PreferenciaUsuarioCommonRN extends AbstractRegraNegocio<PreferenciaUsuario, PreferenciaUsuarioCommonDAO> {

	public PreferenciaUsuarioCommonRN() {
		super(new PreferenciaUsuarioCommonDAO());
	}

	public PreferenciaUsuarioCommonRN(PreferenciaUsuarioCommonDAO dao) {
		super(dao);
	}
	
	/**
	 * Returns the stored preference, or a new one that has already been inserted and has its
	 * generated id set.
	 */
	public PreferenciaUsuario buscarPorIdUsuario(Sessao sessao,Long idUsuario) throws UnicoMensagemUsuarioException {
		PreferenciaUsuario preferenciaUsuario = getDao().buscarPorIdUsuario(idUsuario);
		
		if(preferenciaUsuario == null){
			preferenciaUsuario = new PreferenciaUsuario();
			preferenciaUsuario.setIdUsuario(idUsuario);
			final UnicoProperties properties = new UnicoProperties();
			preferenciaUsuario.setDelimitadorRelatorio(properties.getProperty("relatorio.delimitador"));
			preferenciaUsuario.setPathRetornoCobrancaEscritural(properties.getProperty("cobranca.escritural.path_retorno"));
			preferenciaUsuario.setTipoSaidaRelatorio(properties.getProperty("relatorio.saida"));
			// With no session, a null filial is passed for the property lookup.
			preferenciaUsuario.setPermiteAlterarPreco(PropriedadeRN.getInstance().
					getPropriedadeBoolean(sessao!=null?sessao.getFilial():null,31));
			
			preferenciaUsuario.setPermiteVisualizarPrecoOS(UsuarioCommonRN.getInstance().isPermiteVisualizarPrecoOrdemServico(idUsuario));
			
			// The id returned by incluir is copied back so the caller gets a row it can later
			// alter.
			Long id = incluir(preferenciaUsuario, sessao);
			preferenciaUsuario.setId(id);
		}
		
		return preferenciaUsuario;
	}
	
	public void salvaPreferenciasUsuario(Sessao sessao, PreferenciaUsuario preferencia) throws UnicoMensagemUsuarioException {
		/* 1 = alteração */
		gravar(1, preferencia, sessao);
	}
	
	/**
	 * A null idUsuario only clears the vendedor from all users.
	 */
	public void gravarIdVendedorDav(Sessao sessao,Long idUsuario,Long idVendedor) throws UnicoMensagemUsuarioException {
		List<PreferenciaUsuario> usuarios = getDao().buscarListaPorIdVendedorDav(idVendedor);
		if(!Util.listNullOrEmpty(usuarios)) {
			/* zerar todos */
			usuarios.forEach(u-> u.setIdVendedorDav(null));
			// The cleared list is saved with mode 1, an update, before any new link is set.
			gravarLista(1,usuarios,sessao);
		}
		
		if(idUsuario!=null) {
			/* associar apenas ao atual */
			PreferenciaUsuario usuario = getDao().buscarPorIdUsuario(idUsuario);
			// A preference must already exist for idUsuario. The raw DAO lookup is used here, not
			// buscarPorIdUsuario, so nothing is created and a null result would throw
			// NullPointerException.
			usuario.setIdVendedorDav(idVendedor);
			alterar(usuario,sessao);
		}
	}
	
	public void apagarIdUltimoModeloEtiquetaProduto(Long idUsuario) {
		getDao().apagarIdUltimoModeloEtiquetaProduto(idUsuario);
	}
	
	public static PreferenciaUsuarioCommonRN getInstance() {
		return br.telnerio.commons.domain.regranegocio.PoolRegraNegocio.getInstance()
				.getRegraNegocio(PreferenciaUsuarioCommonRN.class);
	}
}
