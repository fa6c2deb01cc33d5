/*
 * Applies PIS/COFINS values to a batch of fiscal note items from a report window whose print
 * button is relabeled. The imprimir override reads the item list and five field values from
 * AjusteTabelasSpedPisCofinsView. It hands them to NotaFiscalItemCommonRN.alterarDadosPisCofins
 * inside a transaction, commits, then shows a message and clears the form.
 */
package br.telnerio.desktop.sped.contribuicoes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import java.util.List;

public class AjusteTabelasSpedPisCofinsTransacao extends JanelaRelatorio<AjusteTabelasSpedPisCofinsView> {

	public static final long serialVersionUID = -3176893759338719198L;

	public AjusteTabelasSpedPisCofinsTransacao() {
		// The third constructor argument is false, because 3 >> 2 is 0.
		super(null, SenhaMagicaDialog.IIiiIiiiiIIii(""),
				3 >> 2 != 0);
		this.setFormPanel(new AjusteTabelasSpedPisCofinsView());
		this.getBtnImprimir()
				.setText(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
	}

	@Override
	protected void imprimir() throws UnicoMensagemUsuarioException {
		List listaItens = this.getFormPanel().buscaItens();

		// The empty-list check runs before inicioTransacao, so an empty selection throws a user
		// message without opening a transaction.
		if (listaItens.size() == 0) {
			throw new UnicoMensagemUsuarioException(
					SenhaMagicaDialog.IIiiIiiiiIIii(""),
					ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
		}

		// The transaction is opened only after validation and is committed only if
		// alterarDadosPisCofins returns normally.
		ConnectionSql.inicioTransacao();

		NotaFiscalItemCommonRN
				.getInstance()
				.alterarDadosPisCofins(

						Contexto.getInstance().getSessao(),

						this.getFormPanel().getEditContribuicaoSocial()
								.getValor(),
						this.getFormPanel().getEditContribuicaoSocialCofins()
								.getValor(),
						this.getFormPanel().getEditReceitaSemContribuicao()
								.getValor(),
						(CstPisCofins) this.getFormPanel()
								.getComboCstPisCofins().getValor(),
						this.getFormPanel().getEditTipoCredito().getValor(),
						listaItens);

		// If alterarDadosPisCofins throws, this commit, the message and the clearing are all
		// skipped.
		ConnectionSql.commit();

		MensagemSistema.showMensagemAtencao(
				SenhaMagicaDialog.IIiiIiiiiIIii(""),
				ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));

		// The form is cleared only after a successful commit, so a failed run leaves the user's
		// inputs in place.
		this.getFormPanel().limparComponentes();
	}
}
