/*
 * Asks for a directory and, when run, passes it to PlanilhaComercialRelatorio.gerarDesktop and
 * then shows an information message. The directory picker is built once, so the form and executar
 * share the same component.
 */
package br.telnerio.desktop.modulo.telnerio.relatorios;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.telnerio.relatorio.PlanilhaComercialRelatorio;
import br.telnerio.desktop.UnicoDiretorioComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ProcessoManager;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class PlanilhaComercialView extends JanelaRelatorio2 {

    private UnicoDiretorioComponente diretorioComponente;

    public PlanilhaComercialView() {
        super(null, LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), false);
    }

    /**
     * Created once with Tipo.DIRETORIO; later calls reuse the same instance.
     */
    private UnicoDiretorioComponente getDiretorioComponente() {
        if (diretorioComponente == null) {
            diretorioComponente = new UnicoDiretorioComponente(UnicoDiretorioComponente.Tipo.DIRETORIO, ProcessoManager.IIiiIiiiiIIii(""), false);
        }
        return diretorioComponente;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {

        if (Util.stringNullOrEmpty(getDiretorioComponente().getValor())) {
            throw new UnicoMensagemUsuarioException(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""));
        }

        PlanilhaComercialRelatorio comercialRelatorio = new PlanilhaComercialRelatorio();
        comercialRelatorio.gerarDesktop(getDiretorioComponente().getValor());

        MensagemSistema.showMensagemInformacao(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""));
        return null;
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        // Marks the directory picker as the default component before the form is built.
        setComponenteDefault(getDiretorioComponente());

        UnicoFormPanel formPanel = new UnicoFormPanel();

        // The form gets an empty title and holds only the directory input.
        UnicoForm form = new UnicoForm("");
        form.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""), getDiretorioComponente(), 70, true);

        formPanel.add(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), form, true);
        return formPanel;

    }

}
