package br.telnerio.desktop.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoCampoExtraCommonRN;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.List;

/**
 * Desktop do uso especial de Configurador de campos extras.
 * 
 */
public class ConfiguradorCamposExtraTransacao extends JanelaTransacao<ConfiguradorCamposExtraView> {
	/**
	 * Construtor.
	 * 
	 * @param idPrograma
	 */
	public ConfiguradorCamposExtraTransacao(int idPrograma) {
		super(null, ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
		this.idPrograma = idPrograma;
		this.setFormPanel(new ConfiguradorCamposExtraView(idPrograma)); // NOSONAR
	}

	@Override
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {

		List listaCampos = ((ConfiguradorCamposExtraView) this.getFormPanel()).getCampos();

		// Chama RN de gravação da lista de campos extras.
		ConfiguracaoCampoExtraCommonRN.getInstance().gravarLista(Contexto.getInstance().getSessao(), idPrograma,
				listaCampos);

	}

	/** O id do programa para o qual o configurador deve ser aberto. */
	private int idPrograma;

}
