/*
 * Edit transaction for one supplier entry of a promotion: it binds a PromocaoFornecedorView to
 * PromocaoFornecedorRN and stamps the fixed promotion id on each object it saves. verificaGravar
 * runs its own checks before the inherited ones. setIdBinding, after the inherited binding,
 * reloads the supplier prompt in mode 1. getObjeto copies id, code and name of the chosen supplier
 * into the entry.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.PromocaoFornecedor;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoFornecedorRN;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.ShortCutUtil;

/**
 * Promocao Fornecedor Transacao.
 */
public class PromocaoFornecedorTransacao extends JanelaTransacao<PromocaoFornecedorView> {

	public static final long serialVersionUID = 1L;

	/**
	 * Given once at construction; never taken from the form.
	 */
	private Long idPromocao;

	public PromocaoFornecedorTransacao(String id, String desc, Long idPromocao) {
		super(id, desc);
		this.idPromocao = idPromocao;
		setFormPanel(new PromocaoFornecedorView());
		setRegraNegocio(PromocaoFornecedorRN.getInstance());
	}

	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		// modo 0: inclusão; modo 1: alteração com troca de fornecedor
		Long idFornecedor = getFormPanel().getTxtFornecedor().getValorLong();
		// A supplier is required in every mode; the check comes first so the comparisons below
		// never see null.
		if (idFornecedor == null) {
			throw new UnicoMensagemUsuarioException(ShortCutUtil.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
		}
		// Example: editing an entry whose supplier is 7 and keeping 7 skips the duplicate lookup,
		// which would otherwise find the entry itself; changing it to 8 runs the lookup for
		// promotion and supplier 8.
		boolean validaFornecedor = getModo() == 0
				|| (getModo() == 1 && !idFornecedor.equals(getFormPanel().getObjetoOriginal().getIdFornecedor()));
		if (validaFornecedor
				&& PromocaoFornecedorRN.getInstance().buscaPorPromocaoFornecedor(idPromocao, idFornecedor) != null) {
			throw new UnicoMensagemUsuarioException(ShortCutUtil.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
		}
		// Inherited validation only runs once the supplier checks have passed.
		super.verificaGravar();
	}

	@Override
	public void setIdBinding(Object obj) throws UnicoMensagemUsuarioException {
		// Called first so getObjetoOriginal already holds the loaded entry when the prompt is
		// filled from it.
		super.setIdBinding(obj);
		if (getModo() == 1) {
			getFormPanel().getTxtFornecedor().setValor(getFormPanel().getObjetoOriginal().getIdFornecedor());
			// The panel's field state is recomputed after the prompt value changes.
			getFormPanel().habilitarCamposPorValor();
		}
	}

	@Override
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		PromocaoFornecedor promocaoFornecedor = (PromocaoFornecedor) super.getObjeto();
		// The promotion id is always overwritten with the one this transaction was opened for.
		promocaoFornecedor.setIdPromocao(idPromocao);
		Entidade fornecedor = getFormPanel().getTxtFornecedor().getValor();
		// With an empty prompt the supplier id, code and name keep whatever super.getObjeto
		// produced.
		if (fornecedor != null) {
			promocaoFornecedor.setIdFornecedor(fornecedor.getId());
			promocaoFornecedor.setCodigoFornecedor(fornecedor.getCodigo());
			promocaoFornecedor.setNomeFornecedor(fornecedor.getNome());
		}
		return promocaoFornecedor;
	}
}
