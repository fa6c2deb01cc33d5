/*
 * Edits one product-family entry of a promotion whose id comes in through the constructor. Before
 * saving, verificaGravar rejects a family that the promotion already has. getObjeto copies the
 * promotion id and code, and the family code, into the object built from the form. In alteration
 * mode, setIdBinding leaves either the value field or the percentage field editable, depending on
 * the stored value.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.PromocaoFamilia;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoFamiliaRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.math.BigDecimal;

public class PromocaoFamiliaTransacao extends JanelaTransacao<PromocaoFamiliaView> {
	
	/**
	 * The owning promotion; it is used for the duplicate check and for both fields that getObjeto
	 * fills.
	 */
	private Long idPromocao;
	
	public PromocaoFamiliaTransacao(String transacao, String tipo, Long idPromocao) {
		super(transacao, tipo);
		this.idPromocao = idPromocao;
		setFormPanel(new PromocaoFamiliaView());
		setRegraNegocio(PromocaoFamiliaRN.getInstance());
	}

	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		// A familia so e verificada ao incluir ou quando foi trocada na alteracao
		if ((getModo() == 0 || (getModo() == 1
				&& !getFormPanel().getObjetoOriginal().getIdFamilia().equals(getFormPanel().getComboFamilia().getValor())))
				&& PromocaoFamiliaRN.getInstance().buscaPorPromocaoFamilia(idPromocao, getFormPanel().getComboFamilia().getValor()) != null) {
			// The exception is thrown before super.verificaGravar, so the base checks do not run
			// for a duplicate family.
			throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		}
		super.verificaGravar();
	}
      
	@Override
	public void setIdBinding(Object onid) throws UnicoMensagemUsuarioException {
		super.setIdBinding(onid);
		// 3&5 is 1, the alteration mode that verificaGravar also tests.
		if (getModo() == ((3&5))) {
			// A stored value above zero keeps the value field editable and locks the percentage
			// field (3&4 is 0); zero or below does the reverse. For example, a value of 10 enables
			// only the value field.
			if (getFormPanel().getTxtValor().getValor().compareTo(BigDecimal.ZERO) > 0) {
				getFormPanel().getTxtValor().setEnabled((3&5)!=0);
		        getFormPanel().getTxtPercentual().setEnabled((3&4)!=0);
			} else {
				getFormPanel().getTxtValor().setEnabled(false);
		        getFormPanel().getTxtPercentual().setEnabled((3&5)!=0);
			}
		}
	}	
	
	@Override
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		PromocaoFamilia temp = (PromocaoFamilia) super.getObjeto();
		temp.setIdPromocao(idPromocao);
		// The promotion code is looked up again by id on every call, not cached.
		temp.setCodigoPromocao(PromocaoRN.getInstance().buscarPorId(idPromocao).getCodigo());
		Long idFamilia = getFormPanel().getComboFamilia().getValor();
		// The family code is filled in only when the combo holds a nonzero, non-null id; otherwise
		// it is left as the base object has it.
		if (!Util.longNullOuZero(idFamilia)) {
			temp.setFamilia(FamiliaProdutoRN.getInstance().buscarPorId(idFamilia).getCodigo());
		}
		return temp;
	}
	
}
