/*
 * Edits one hierarchy link of a promotion, using PromocaoHierarquiaView as the form and
 * PromocaoHierarquiaRN as the rule. Before saving, it rejects a hierarchy that is already linked
 * to the same promotion. On loading a record for alteration, it enables either the value field or
 * the percentage field. When it builds the object to persist, it adds the promotion id, the
 * promotion code and the hierarchy code. The promotion id given to the constructor is the one
 * shared state used by all of these steps.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoHierarquia;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoHierarquiaRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.math.BigDecimal;

/**
 * Promocao Transacao.
 * 
 */
public class PromocaoHierarquiaTransacao extends JanelaTransacao<PromocaoHierarquiaView> {

	public static final long serialVersionUID = -1678608036104792659L;

	/**
	 * Id da promoção.
	 */
	private Long idPromocao;

	/**
	 * Construtor da classe.
	 * 
	 * @param id
	 *            Id da janela.
	 * @param desc
	 *            Descrição da janela.
	 * @param idPromocao
	 *            Id Promoção
	 */
	public PromocaoHierarquiaTransacao(String id, String desc, Long idPromocao) {
		super(id, desc);
		this.idPromocao = idPromocao;

		// The form and the rule are set in the constructor because every override below reads
		// getFormPanel() or the rule's data.
		setFormPanel(new PromocaoHierarquiaView());
		setRegraNegocio(new PromocaoHierarquiaRN());

	}

	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		// modo 0: inclusão; modo 1: alteração com troca de hierarquia
		boolean validaHierarquia = getModo() == 0
				|| (getModo() == 1
						&& !getFormPanel().getObjetoOriginal().getIdHierarquia().equals(getFormPanel().getComboHierarquia().getValor()));
		// The check runs on inclusion, or on alteration when the combo differs from the original
		// hierarchy. Editing a record from hierarchy 7 back to 7 skips the lookup, because it
		// would find the record itself. Changing 7 to 9 when 9 is already linked to this promotion
		// throws the user message, and super.verificaGravar is never reached.
		if (validaHierarquia
				&& PromocaoHierarquiaRN.getInstance().buscaPorHierarquiaPromocao(this.idPromocao,
						getFormPanel().getComboHierarquia().getValor()) != null) {
			throw new UnicoMensagemUsuarioException(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""));
		}
		super.verificaGravar();
	}

	@Override
	public void setIdBinding(Object obj) throws UnicoMensagemUsuarioException {
		// Super binds first, so the fields already hold the loaded record's amounts when they are
		// inspected.
		super.setIdBinding(obj);
		if (getModo() == 1) {
			// A positive stored value keeps the value field editable and locks the percentage
			// field. Zero or a negative value does the opposite, matching the rule the view's key
			// listener applies while typing.
			if (getFormPanel().getTxtValor().getValor().compareTo(BigDecimal.ZERO) > 0) {
				getFormPanel().getTxtValor().setEnabled(true);
				getFormPanel().getTxtPercentual().setEnabled(false);
			} else {
				getFormPanel().getTxtValor().setEnabled(false);
				getFormPanel().getTxtPercentual().setEnabled(true);
			}
		}
	}

	@Override
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		// The promotion id is always overwritten with this transaction's id, whatever the form
		// bound.
		PromocaoHierarquia like = (PromocaoHierarquia) super.getObjeto();
		like.setIdPromocao(idPromocao);

		final PromocaoRN promocaoRN = new PromocaoRN();
		final Promocao promocao = promocaoRN.buscarPorId(idPromocao);
		// The code is copied only when the promotion is found. Otherwise the object keeps whatever
		// code it had.
		if (promocao != null) {
			like.setCodigo(promocao.getCodigo());
		}

		final Long id = getFormPanel().getComboHierarquia().getValor();

		// If no hierarchy is selected, the object is returned without a hierarchy code.
		if (id == null) {
			return like;
		}

		final HierarquiaGrupoProdutoRN hieraquiaGrupoProdutoRN = HierarquiaGrupoProdutoRN.getInstance();
		final Hierarquia hierarquia = hieraquiaGrupoProdutoRN.buscarPorId(id);
		// The hierarchy code comes from looking up the combo's id in HierarquiaGrupoProdutoRN. An
		// id with no match leaves the code unset.
		if (hierarquia != null) {
			like.setHierarquia(hierarquia.getCodigo());
		}

		return like;
	}

}
