/*
 * Work-with window for contract types. The constructor attaches TipoContratoRN, assembles the
 * window and sets its description column. Each child transaction it creates is a
 * TipoContratoTransacao carrying this window's id.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.modulo.contrato.regranegocio.TipoContratoRN;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import evdemex.view.ImplantarHashPafNfce;

public class TipoContratoWW extends JanelaTrabalharCom<TipoContratoRN> {

	public static final long serialVersionUID = 6646122948948255346L;

	public TipoContratoWW() {
		super(null, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));

		setRegraNegocio(TipoContratoRN.getInstance());

		montaJanela();

		setColunaDescricao(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new TipoContratoTransacao(getId(), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
	}

}
