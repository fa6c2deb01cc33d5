package br.telnerio.desktop.hierarquia.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.regranegocio.HierarquiaRN;
import br.telnerio.commons.domain.regranegocio.PlanoContasContaContabilCommonRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;

/**
 * Classe base para telas de manutenção de hierarquias.
 * @param <E> classe de negócio a qual a hierarquia pertence.
 */
public abstract class HierarquiaView <E extends Hierarquia> extends UnicoDialog {
	
	public static final long serialVersionUID = 1258726623664184220L;
	
	private UnicoTextField txtNome;	
	
	private HierarquiaRN hierarquiaRN;
	private E hierarquia;
	private E hierarquiaPai;
	
	public HierarquiaView(String title, HierarquiaRN hierarquiaRN) {
		super(title);
		this.hierarquiaRN = hierarquiaRN;
		setTitle(title);
		
	}

	/**
	 * Devolve um novo objeto de negócio.
	 * @return objeto de negócio.
	 */
	public abstract E getDummy();
	
	/**
	 * Recebe a hierarquia que será editada/incluída.
	 * @param hierarquiaPai Só é enviada quando um elemento filho está sendo incluído. 
	 * @param hierarquia a hierarquia que está sendo editada ou null quando uma hierarquia está sendo criada.
	 * @throws UnicoMensagemUsuarioException
	 */
	public void setObjeto(E hierarquiaPai, E hierarquia) throws UnicoMensagemUsuarioException {
		this.hierarquia = hierarquia = hierarquia == null ? getDummy() : hierarquia;
		this.hierarquiaPai = hierarquiaPai;
	}
	
	/**
	 * Grava a hierarquia.
	 * @throws UnicoMensagemUsuarioException 
	 */
	protected void gravar() throws UnicoMensagemUsuarioException { 
		if (getObjeto().getId() == null) {
			String codigo = getObjetoPai() == null ? hierarquiaRN.incrementaCodigo() : hierarquiaRN.incrementaCodigo(getObjetoPai().getCodigo());
			getObjeto().setCodigo(codigo);
			Long id = hierarquiaRN.incluir(getObjeto(), Contexto.getInstance().getSessao());
			getObjeto().setId(id);
		} else {
			hierarquiaRN.alterar(getObjeto(), Contexto.getInstance().getSessao());
		}
		if (getObjeto() instanceof HierarquiaPlanoContas && 
				(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_COM_CONTABILIDADE)
						|| FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SPED_CONTRIBUICOES_CONTA_CONTABIL)
						|| FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SPED_FISCAL_CONTA_CONTABIL)  )) {
			PlanoContasContaContabilCommonRN.getInstance().gravarContaContabilPlanoContas(
							Contexto.getInstance().getSessao(), 
							getObjeto().getId(), 
							Contexto.getInstance().getFilial().getIdEmpresa(),
							((HierarquiaPlanoContas)getObjeto()).getIdContaContabilIntegracao());			
		}		
	}

	/**
	 * Grava a hierarquia através da função {@link HierarquiaView#gravar()}
	 */
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		gravar();
	}

	/**
	 * Devolve a hierarquia defina com o {@link HierarquiaView#setObjeto(Hierarquia, Hierarquia)}
	 * @return hierarquia verificada ou recém criada
	 */
	public E getObjeto() {
		return hierarquia;
	}

	protected E getObjetoPai() {
		return hierarquiaPai;
	}

	protected HierarquiaRN getHierarquiaRN() {
		return hierarquiaRN;
	}
	
	protected UnicoTextField getTxtNome() {
		if (txtNome == null) {
			txtNome = new UnicoTextField(40, NfseManagerView.IIiiIiiiiIIii(""));
			txtNome.setObrigatorio(true);
		}
		return txtNome;
	}

}
