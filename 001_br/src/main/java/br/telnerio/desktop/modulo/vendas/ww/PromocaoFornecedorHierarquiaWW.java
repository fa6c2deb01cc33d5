/*
 * Shows a work-with window of the rows that PromocaoFornecedorHierarquiaRN returns for one
 * promotion and one supplier, and opens a PromocaoFornecedorHierarquiaTransacao child to edit
 * them. The constructor checks both ids, builds a caption from the supplier found through
 * EntidadeRN, installs the grid and then builds the window. criaTransacaoFilha reuses the stored
 * ids and caption, so every child works on the same promotion and supplier.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoFornecedorHierarquiaRN;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.ShortCutUtil;

/**
 * Product groups of a supplier's promotion.
 */
public class PromocaoFornecedorHierarquiaWW extends JanelaTrabalharCom<PromocaoFornecedorHierarquiaRN> {

	public static final long serialVersionUID = 1L;

	private Long idPromocao;
	private Long idFornecedor;
	private String descricao;

	public PromocaoFornecedorHierarquiaWW(Long idPromocao, Long idFornecedor) throws UnicoMensagemUsuarioException {
		super(null, ShortCutUtil.IIiiIiiiiIIii(""));
		// A null or zero id in either argument stops construction with a user message, before any
		// lookup or grid is made.
		if (Util.longNullOuZero(idPromocao) || Util.longNullOuZero(idFornecedor)) {
			throw new UnicoMensagemUsuarioException(ShortCutUtil.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""));
		}
		this.idPromocao = idPromocao;
		this.idFornecedor = idFornecedor;
		Entidade fornecedor = EntidadeRN.getInstance().buscarPorId(idFornecedor);
		// The caption joins the supplier's code and name; when EntidadeRN finds no supplier it
		// stays empty rather than null.
		this.descricao = fornecedor != null ? fornecedor.getCodigo() + ShortCutUtil.IIiiIiiiiIIii("") + fornecedor.getNome() : "";
		// The grid controller is set from the same session and ids before montaJanela builds the
		// window around the table panel.
		this.getTablePanel().setGridControler(
				PromocaoFornecedorHierarquiaRN.getInstance().getGrid(Contexto.getInstance().getSessao(), idPromocao, idFornecedor));
		this.montaJanela();
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// The child gets this window's id and the same promotion and supplier ids, with the
		// supplier caption appended to its description.
		return new PromocaoFornecedorHierarquiaTransacao(getId(), ShortCutUtil.IIiiIiiiiIIii("") + descricao, idPromocao, idFornecedor);
	}
}
