/*
 * Edits one product entry of a promotion, either a gift or a regular item depending on the
 * TipoPromocaoProduto given, through PromocaoProdutoView and PromocaoProdutoRN. Before a save,
 * verificaGravar rejects an empty product or one already listed in the same promotion with the
 * same gift flag, and only then runs the inherited checks. getObjeto fills the record with the
 * promotion id and code, the chosen variations, the product code and the gift flag. setIdBinding
 * loads an existing record's variations and product data, and in mode 1 leaves only one of value
 * or percentage editable.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocaoProduto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoProdutoRN;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.math.BigDecimal;

public class PromocaoProdutoTransacao extends JanelaTransacao<PromocaoProdutoView> {
	
	public static final long serialVersionUID = -5289949614247623344L;
	
	/**
	 * Owning promotion; its id and code are copied into every saved record and used by the
	 * duplicate check.
	 */
	private Promocao promocao;
	/**
	 * Decides the gift flag written by getObjeto and whether the duplicate lookup searches gifts
	 * or regular items.
	 */
	private TipoPromocaoProduto tipoPromocao;

	public PromocaoProdutoTransacao(String id, String title, TipoPromocaoProduto tipoPromocao, Promocao promocao) {
		super(id, title);
		this.promocao = promocao;
		this.tipoPromocao = tipoPromocao;
		setFormPanel(new PromocaoProdutoView(promocao.getId(), tipoPromocao));
		setRegraNegocio(new PromocaoProdutoRN());
	}
	
	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		// A missing product is rejected first, so the duplicate check below can dereference the
		// product safely.
		if(getFormPanel().getTxtProduto().getValor() == null) {
			throw new UnicoMensagemUsuarioException(
					GeraDocumentacao.IIiiIiiiiIIii(""), 
					MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		}
		
		// Impede que o mesmo produto seja repetido na promoção
		if((getModo() == 0 || 
				(getModo() == 1 && !getFormPanel().getObjetoOriginal().getIdProduto().equals(getFormPanel().getTxtProduto().getValor().getId()))) &&
				PromocaoProdutoRN.getInstance().buscaPorProdutoPromocao(getFormPanel().getTxtProduto().getValor().getId(), promocao.getId(), tipoPromocao.equals(TipoPromocaoProduto.BRINDE)) != null) {
			// The error message depends on the type, so the user sees whether the repeat is a gift
			// or a regular item.
			String nomeTipo;
			if(tipoPromocao.equals(TipoPromocaoProduto.BRINDE)) {
				nomeTipo = GeraDocumentacao.IIiiIiiiiIIii("");
			} else {
				nomeTipo = MetaVendasPainelItemView.IIiiIiiiiIIii("");
			}
			throw new UnicoMensagemUsuarioException(
					GeraDocumentacao.IIiiIiiiiIIii(""), 
					nomeTipo);
		}
		// The inherited checks run only after both promotion-specific checks pass.
		super.verificaGravar();
	}
	
	@Override
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		PromocaoProduto modelGravar = (PromocaoProduto)super.getObjeto();
		modelGravar.setIdPromocao(promocao.getId());
		modelGravar.setVariacoes(getFormPanel().getVariacoes());
		modelGravar.setProduto(getFormPanel().getTxtProduto().getValor().getCodigo());
		modelGravar.setCodigo(promocao.getCodigo());
		
		// BRINDE is stored as SIM, and every other type as NAO.
		if(TipoPromocaoProduto.BRINDE.equals(tipoPromocao)) {
			modelGravar.setBrinde(EnumSimNao.SIM.getId());
		} else {
			modelGravar.setBrinde(EnumSimNao.NAO.getId());
		}
		return modelGravar;
	}

	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		super.setIdBinding(id);
		// When no record is found for the id, variations and product data are left as they are.
		PromocaoProduto objeto = (PromocaoProduto)buscarObjeto(id);
		if(objeto != null) {
			getFormPanel().setVariacoes(promocao.getId(), objeto.getIdProduto());
			if(getModo() != 0) {
				Produto produto = ProdutoRN.getInstance().buscarPorId(objeto.getIdProduto());
				getFormPanel().carregaDadosProduto(produto);
			}
		}
		
	    // A positive value keeps value editable and locks percentage; zero or negative does the
	    // opposite.
	    if (getModo() == 1) {
	    	if(getFormPanel().getTxtValor().getValor().compareTo(BigDecimal.ZERO) > 0) {
		    	getFormPanel().getTxtValor().setEnabled(true);
		    	getFormPanel().getTxtPercentual().setEnabled(false);
	    	} else {
		    	getFormPanel().getTxtValor().setEnabled(false);
		    	getFormPanel().getTxtPercentual().setEnabled(true);
	    	}
	    }
	}

}
