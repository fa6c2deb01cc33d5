/*
 * Opens the HorarioAtendimento editor. The constructor asks the HorarioAtendimentoRN singleton for
 * the stored record and sets the window up to edit that record or to start without one.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.vendas.HorarioAtendimento;
import br.telnerio.commons.modulo.vendas.regranegocio.HorarioAtendimentoRN;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class HorarioAtendimentoTransacao extends JanelaTransacao<HorarioAtendimentoView> {
    public static final long serialVersionUID = 5203185486443434548L;

    public HorarioAtendimentoTransacao() throws UnicoMensagemUsuarioException {
        super(null, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
        setFormPanel(new HorarioAtendimentoView());
        setRegraNegocio(HorarioAtendimentoRN.getInstance());
        HorarioAtendimento horarioAtendimento = HorarioAtendimentoRN.getInstance().getHorarioAtendimento();
        // When a record is stored, the window goes to mode 1 and is bound to the record's id.
        // Otherwise 0x36 & 0x40 evaluates to 0 and the id binding is set to null.
        if (horarioAtendimento != null) {
            setModo(-(-1));
            setIdBinding(horarioAtendimento.getId());
        }
        else {
            setModo(0x36 & 0x40);
            setIdBinding(null);
        }
    }
}
