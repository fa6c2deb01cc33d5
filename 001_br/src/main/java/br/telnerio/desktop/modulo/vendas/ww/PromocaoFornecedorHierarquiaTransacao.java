/*
 * Window transaction for one product-group entry of a supplier promotion, bound to
 * PromocaoFornecedorHierarquiaView and PromocaoFornecedorHierarquiaRN. The promotion and supplier
 * ids given at construction are stamped on every object built for saving. They also scope the
 * duplicate check that runs before a save.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.PromocaoFornecedorHierarquia;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoFornecedorHierarquiaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.ShortCutUtil;

/**
 * Promocao Fornecedor Hierarquia Transacao.
 */
public class PromocaoFornecedorHierarquiaTransacao extends JanelaTransacao<PromocaoFornecedorHierarquiaView> {

	public static final long serialVersionUID = 1L;

	/**
	 * These are set only by the constructor.
	 */
	private Long idPromocao;
	private Long idFornecedor;

	public PromocaoFornecedorHierarquiaTransacao(String id, String desc, Long idPromocao, Long idFornecedor) {
		super(id, desc);
		this.idPromocao = idPromocao;
		this.idFornecedor = idFornecedor;
		setFormPanel(new PromocaoFornecedorHierarquiaView());
		setRegraNegocio(PromocaoFornecedorHierarquiaRN.getInstance());
	}

	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		// modo 0: inclusão; modo 1: alteração com troca de hierarquia
		Long idHierarquia = getFormPanel().getComboHierarquia().getValor();
		// Checked on inclusion, and on alteration only when the combo differs from the original
		// hierarchy. That way re-saving an entry that keeps hierarchy 5 is not matched against
		// itself.
		boolean validaHierarquia = getModo() == 0
				|| (getModo() == 1 && !getFormPanel().getObjetoOriginal().getIdHierarquia().equals(idHierarquia));
		// Any existing entry for this promotion and supplier with the same hierarchy id stops the
		// save with a user message, before super.verificaGravar runs.
		if (validaHierarquia && PromocaoFornecedorHierarquiaRN.getInstance().getDao()
				.buscarListaFornecedorHierarquiaPorIdPromocaoIdFornecedor(idPromocao, idFornecedor).stream()
				.anyMatch(existente -> existente.getIdHierarquia().equals(idHierarquia))) {
			throw new UnicoMensagemUsuarioException(ShortCutUtil.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
		}
		super.verificaGravar();
	}

	@Override
	public void setIdBinding(Object obj) throws UnicoMensagemUsuarioException {
		super.setIdBinding(obj);
		if (getModo() == 1) {
			// In mode 1 only, once the record is loaded, the value or percentage field is locked
			// according to the saved discount.
			getFormPanel().habilitarCamposPorValor();
		}
	}

	@Override
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		PromocaoFornecedorHierarquia fornecedorHierarquia = (PromocaoFornecedorHierarquia) super.getObjeto();
		fornecedorHierarquia.setIdPromocao(idPromocao);
		fornecedorHierarquia.setIdFornecedor(idFornecedor);
		Long id = getFormPanel().getComboHierarquia().getValor();
		// With no hierarchy chosen, the id and name stay as the base object left them. A lookup
		// that returns null leaves only the name unset.
		if (id != null) {
			fornecedorHierarquia.setIdHierarquia(id);
			Hierarquia hierarquia = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(id);
			if (hierarquia != null) {
				fornecedorHierarquia.setNomeHierarquia(hierarquia.getNome());
			}
		}
		return fornecedorHierarquia;
	}
}
