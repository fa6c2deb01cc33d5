package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GItemNaoFornecidoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AlteracaoCadastroCommonDAO;
import br.telnerio.commons.domain.pojo.AlteracaoCadastro;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.regranegocio.documentacao.GeraDocumentacaoPdf;

public class AlteracaoCadastroCommonRN extends AbstractRegraNegocio<AlteracaoCadastro, AlteracaoCadastroCommonDAO>{

	public AlteracaoCadastroCommonRN() {
		super(new AlteracaoCadastroCommonDAO());
	}
	
	public AlteracaoCadastroCommonRN(AlteracaoCadastroCommonDAO dao) {
		super(dao);
	}

	/**
	 * Registra a alteracao do registro pelo usuario ou falha se outro usuario ja o estiver alterando
	 * @param sessao
	 * @param idUsuario
	 * @param tabela
	 * @param idRegistro
	 * @throws UnicoMensagemUsuarioException
	 */
	public void verificarAlteracao(Sessao sessao, Long idUsuario, String tabela, Long idRegistro) throws UnicoMensagemUsuarioException{

		SemaforoCommonRN.getInstance().travarTabela(sessao, this.getTabela());

		AlteracaoCadastro alteracaoCadastro = this.getDao().buscarPorTabelaIdRegistro(tabela, idRegistro);

		if(alteracaoCadastro == null){
			AlteracaoCadastro alteracao = new AlteracaoCadastro();
			alteracao.setIdRegistro(idRegistro);
			alteracao.setIp(Util.getIpLocal());
			alteracao.setIdUsuario(idUsuario);
			alteracao.setTabela(tabela);
			this.incluir(alteracao, sessao);
			return;
		}
		else if(!alteracaoCadastro.getIdUsuario().equals(idUsuario)){
			Usuario usuario = UsuarioCommonRN.getInstance().buscarPorId(alteracaoCadastro.getIdUsuario());
			throw new UnicoMensagemUsuarioException(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("")+usuario.getNome()+GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")); 
		}
	}
	
	/**
	 * Libera a alteracao para o usuário
	 * @param sessao
	 * @param idUsuario
	 * @param tabela
	 * @param idRegistro
	 */
	public void liberarAlteracao(Sessao sessao, Long idUsuario, String tabela, Long idRegistro){
		this.getDao().liberarAlteracao(sessao, idUsuario, tabela, idRegistro);
	}
	
	/**
	 * Libera todas as alteracoes do usuário na tabela
	 * @param sessao
	 * @param idUsuario
	 * @param tabela
	 */
	public void liberarTodasAlteracoes(Sessao sessao, Long idUsuario, String tabela){
		this.getDao().liberarTodasAlteracoes(sessao, idUsuario, tabela);
	}

	public static AlteracaoCadastroCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(AlteracaoCadastroCommonRN.class);
	}


}
