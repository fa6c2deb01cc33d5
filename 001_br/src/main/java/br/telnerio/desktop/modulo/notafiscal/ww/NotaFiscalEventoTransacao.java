/*
 * Edit form for an event of one fiscal note. It binds a NotaFiscalEventoView, built with the event
 * author and the note id, to NotaFiscalEventoRN. When an existing event is bound, eight item
 * tables are filled, each from its own rule class queried by the event id. When the object is
 * collected for saving, the note id and the current contents of those eight tables are attached to
 * it. The tables loaded in setIdBinding are therefore exactly what getObjeto writes back.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.AutorEvento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEvento;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoCredCombItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoCredPresItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoCreditoItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoFornNaoItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoImobilizItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoImpAlcZfItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoPercimFornItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoPerecimAdqItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class NotaFiscalEventoTransacao extends JanelaTransacao<NotaFiscalEventoView>{

    /**
     * The note the event belongs to. It is stamped on every object built in getObjeto.
     */
    private final Long idNotaFiscal;

    public NotaFiscalEventoTransacao(String nome, String descricao, Long idNotaFiscal, AutorEvento autorEvento) {
        super(nome, descricao);
        this.idNotaFiscal = idNotaFiscal;
        setFormPanel(new NotaFiscalEventoView(autorEvento, idNotaFiscal));
        setRegraNegocio(NotaFiscalEventoRN.getInstance());
    }

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        // The parent binding runs first so the form fields are loaded before the tables.
        super.setIdBinding(id);
        // In mode 0 the item tables are left untouched. In any other mode each table's data source
        // is replaced. The id must be a Long, otherwise the cast throws.
        if (getModo() != 0) {
            getFormPanel().getTableItensImpAlcZf().setFonteDados(NotaFiscalEventoImpAlcZfItemRN.getInstance().buscarListaPorIdNotaFiscalEvento((Long) id));
            getFormPanel().getTableItensPerecimento().setFonteDados(NotaFiscalEventoPercimFornItemRN.getInstance().buscarListaPorIdNotaFiscalEvento((Long) id));
            getFormPanel().getTableItensForncNaoRealizado().setFonteDados(NotaFiscalEventoFornNaoItemRN.getInstance().buscarListaPorIdNotaFiscalEvento((Long) id));
            getFormPanel().getTableItensCredPres().setFonteDados(NotaFiscalEventoCredPresItemRN.getInstance().buscarListaPorIdNotaFiscalEvento((Long) id));
            getFormPanel().getTableItensPercAdq().setFonteDados(NotaFiscalEventoPerecimAdqItemRN.getInstance().buscarListaPorIdNotaFiscalEvento((Long) id));
            getFormPanel().getTableItensImobiliz().setFonteDados(NotaFiscalEventoImobilizItemRN.getInstance().buscarListaPorIdNotaFiscalEvento((Long) id));
            getFormPanel().getTableItensCredComb().setFonteDados(NotaFiscalEventoCredCombItemRN.getInstance().buscarListaPorIdNotaFiscalEvento((Long) id));
            getFormPanel().getTableItensCredito().setFonteDados(NotaFiscalEventoCreditoItemRN.getInstance().buscarListaPorIdNotaFiscalEvento((Long) id));
        }
    }

    @Override
    protected NotaFiscalEvento getObjeto() throws UnicoMensagemUsuarioException {
        // The parent builds the event from the form fields. Setting the note id afterwards
        // overrides any value the form held.
        NotaFiscalEvento objeto = (NotaFiscalEvento) super.getObjeto();
        
        objeto.setIdNotaFiscal(idNotaFiscal);
        // Each item list is taken from its table as it stands at save time, including rows the
        // user added or removed.
        objeto.setItensImpAlcZf(getFormPanel().getTableItensImpAlcZf().getFonteDados());
        objeto.setItensPerecimento(getFormPanel().getTableItensPerecimento().getFonteDados());
        objeto.setItensForncNaoRealizado(getFormPanel().getTableItensForncNaoRealizado().getFonteDados());
        objeto.setItensCredPres(getFormPanel().getTableItensCredPres().getFonteDados());
        objeto.setItensPercAdq(getFormPanel().getTableItensPercAdq().getFonteDados());
        objeto.setItensImobiliz(getFormPanel().getTableItensImobiliz().getFonteDados());
        objeto.setItensCredComb(getFormPanel().getTableItensCredComb().getFonteDados());
        objeto.setItensCredito(getFormPanel().getTableItensCredito().getFonteDados());
        
        return objeto;
    }

}
