/*
 * Edits asset species through an EspecieAtivoView and the EspecieAtivoRN rules. The selected
 * accounting account is stored on the species as its reduced code, not its id. On save, getObjeto
 * turns the combo's account id into that code. When an existing record is bound, setIdBinding
 * looks up the account by that code again and selects it. During inclusion, the species is also
 * tied to the branch's company.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.ativoimobilizado.EspecieAtivo;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.regranegocio.ContaContabilCommonRN;
import br.telnerio.commons.modulo.ativoimobilizado.regranegocio.EspecieAtivoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class EspecieAtivoTransacao extends JanelaTransacao<EspecieAtivoView> {

	public EspecieAtivoTransacao(String nome, String titulo) {
		super(nome, titulo);
		setFormPanel(new EspecieAtivoView());
		setRegraNegocio(EspecieAtivoRN.getInstance());
	}

	@Override
	protected EspecieAtivo getObjeto() throws UnicoMensagemUsuarioException {

		final EspecieAtivo objeto = (EspecieAtivo) super.getObjeto();

		// When the combo's id finds no account, an empty reduced code is saved.
		String codigoReduzido = "";
		ContaContabil cc = ContaContabilCommonRN.getInstance().buscarPorId(getFormPanel().getComboContaContabil().getValorLong());
		if (cc != null) {
			codigoReduzido = cc.getCodigoReduzido();
		}
		objeto.setCodigoReduzidoContaContabil(codigoReduzido);

		// modo 0: inclusao
		if (getModo() == 0)
			objeto.setIdEmpresa(Contexto.getInstance().getFilial().getIdEmpresa());

		return objeto;
	}

	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		super.setIdBinding(id);

		// Outside inclusion, the stored code is resolved using the current date and branch. If
		// nothing is found the combo is cleared, so a code that no longer matches shows no
		// account.
		if (getModo() != 0) {
			ContaContabil cc = ContaContabilCommonRN.getInstance().buscarContaPorCodigoReduzido(
					Contexto.getInstance().getSessao(), DataHoraFactory.getData(),
					((EspecieAtivoView) getFormPanel()).getObjetoOriginal().getCodigoReduzidoContaContabil(),
					Contexto.getInstance().getFilial());
			((EspecieAtivoView) getFormPanel()).getComboContaContabil().setValor(cc != null ? cc.getId() : null);
		}

	}

}
