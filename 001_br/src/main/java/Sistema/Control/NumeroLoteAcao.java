/*
 * Reads a lot code for a product, looks the lot up for the current branch, attaches it to the
 * product and resumes the action that opened this screen. The lookup and its rules live in the
 * static getLote, so they can run without this screen. Any rule failure becomes a
 * UnicoMensagemUsuarioException whose message is shown while the read resumes. setaPdvControl must
 * be called before executa or any handler, because each of them uses pdvControl.
 */
package Sistema.Control;

import Sistema.Model.ProdutoPdv;
import Sistema.RN.CresceVendas.CancelaCompraCresceVendas;
import Sistema.RN.SangriaSuprimento.LancaSangriaSuprimento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;

import java.time.LocalDate;

public class NumeroLoteAcao implements Acao{

	/**
	 * Action resumed after a lot is accepted or ESC is pressed. The lot is stored on produto
	 * itself rather than passed to it.
	 */
	private Acao retorno;
	private ProdutoPdv produto;

	public NumeroLoteAcao(Acao acaoRetorno, ProdutoPdv p) {

		retorno = acaoRetorno;
		produto = p;
	}

	private PdvControl pdvControl;

	@Override
	public void setaPdvControl(PdvControl control) {

		pdvControl = control;
	}

	@Override
	public void executa() {

		pdvControl.getLog().escreve(CancelaCompraCresceVendas.IIiiIiiIIiIi(""), LancaSangriaSuprimento.IIiiIiiIIiIi("")); //$NON-NLS-1$ //$NON-NLS-2$
		pdvControl.getPainelMenu().iniciaMenu();
		pdvControl.getPainelMenu().habilitaESC(CancelaCompraCresceVendas.IIiiIiiIIiIi("")); //$NON-NLS-1$
		pdvControl.getPainelEntradaSaida().leituraAlfanumerica(LancaSangriaSuprimento.IIiiIiiIIiIi(""), 50); //$NON-NLS-1$
		pdvControl.desbloqueiaTeclado();

	}

	@Override
	public void trataRequisicaoFuncao(int controle) {

		// não faz nada
	}

	@Override
	public void trataEntradaDados(String entrada) {

		try {
			// On any failure the product keeps its previous lot and the alphanumeric read resumes,
			// showing the exception's message.
			Lote lote = getLote(entrada, produto.getId());
			produto.setLote(lote);
			pdvControl.executaAcao(retorno);
		}
		catch (UnicoMensagemUsuarioException e) {
			pdvControl.getPainelEntradaSaida().retomaLeituraComErroLiberacao(e.getMessage(), CancelaCompraCresceVendas.IIiiIiiIIiIi("")); //$NON-NLS-1$
		}
	}

	@Override
	public void trataRequisicaoControle(int controle) {

		switch (controle) {
			// ESC
			case 27:
				pdvControl.desbloqueiaTeclado();
				// ESC clears the product on a VendaAcao or CancelaItemAcao and resumes it. For any
				// other return type nothing is executed and this screen stays active.
				if (retorno instanceof VendaAcao) {
					((VendaAcao) retorno).setaProduto(0L, ""); //$NON-NLS-1$
					pdvControl.executaAcao(retorno);
				}
				if (retorno instanceof CancelaItemAcao) {
					((CancelaItemAcao) retorno).setaProduto(""); //$NON-NLS-1$
					pdvControl.executaAcao(retorno);
				}
				break;
		}
	}

	/**
	 * Checks run in a fixed order and each one throws: empty or null code, then no lot for this
	 * code, product and branch, then expiry.
	 */
	public static Lote getLote(String codigo, Long idProduto) throws UnicoMensagemUsuarioException {

		if (Util.stringNullOrEmpty(codigo)) {
			throw new UnicoMensagemUsuarioException(LancaSangriaSuprimento.IIiiIiiIIiIi(""), CancelaCompraCresceVendas.IIiiIiiIIiIi("")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		Filial filial = Contexto.getInstance().getFilial();
		Lote lote = LoteRN.getInstance().buscarLotePorCodigoIdProduto(codigo, idProduto, filial.getId());

		if (lote == null) {
			throw new UnicoMensagemUsuarioException(LancaSangriaSuprimento.IIiiIiiIIiIi(""), CancelaCompraCresceVendas.IIiiIiiIIiIi("")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// lote sem data de vencimento também é tratado como vencido
		boolean vencido = lote.getVencimento() == null
				|| lote.getVencimento().compareTo(DataHoraFactory.getData()) < 0;

		// Expired means the due date is before today, so a lot due today passes. Lots with no date
		// count as expired too. The check is skipped when the branch allows expired lots. Example:
		// a lot due yesterday in a branch with the flag off throws, and the message includes the
		// lot code and formatted date.
		if (!filial.isPermitirBaixarLoteVencido() && vencido) {
			throw new UnicoMensagemUsuarioException(LancaSangriaSuprimento.IIiiIiiIIiIi(""),
					CancelaCompraCresceVendas.IIiiIiiIIiIi("") + lote.getCodigo() + LancaSangriaSuprimento.IIiiIiiIIiIi("") //$NON-NLS-1$ //$NON-NLS-2$
							+ formataDataVencimento(lote.getVencimento()));
		}

		return lote;
	}

	private static String formataDataVencimento(LocalDate vencimento) {

		// A null date is possible here because undated lots count as expired, so a fixed message
		// replaces the formatted date.
		if (vencimento != null) {
			return Util.formataDataHora(vencimento, CancelaCompraCresceVendas.IIiiIiiIIiIi("")); //$NON-NLS-1$
		}
		return LancaSangriaSuprimento.IIiiIiiIIiIi(""); //$NON-NLS-1$
	}
}
