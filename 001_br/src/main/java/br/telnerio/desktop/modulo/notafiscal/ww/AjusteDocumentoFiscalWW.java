/*
 * A list window for AjusteDocumentoFiscal records, backed by the AjusteDocumentoFiscalRN instance;
 * creating a child transaction opens an AjusteDocumentoFiscalTransacao that receives this window's
 * id.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.modulo.notafiscal.regranegocio.AjusteDocumentoFiscalRN;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class AjusteDocumentoFiscalWW extends JanelaTrabalharCom<AjusteDocumentoFiscalRN> {

	public static final long serialVersionUID = -1661847089748661684L;

	public AjusteDocumentoFiscalWW() {
		super(null, LicencaDispositivoPdvConf.IIiiIiiiiIIii("")); //$NON-NLS-1$
		// The business rule is set before montaJanela builds the window, and the description
		// column is set after it.
		setRegraNegocio(AjusteDocumentoFiscalRN.getInstance());
		montaJanela();
		setColunaDescricao(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("")); //$NON-NLS-1$
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new AjusteDocumentoFiscalTransacao(getId(), LicencaDispositivoPdvConf.IIiiIiiiiIIii("")); //$NON-NLS-1$
	}

}
