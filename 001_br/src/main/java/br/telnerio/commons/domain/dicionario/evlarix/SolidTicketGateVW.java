/*
 * Builds the view's SQL by chaining fixed text with the id of TipoPedidoEvlarix.COMANDA, the
 * occupied-ticket subquery from CatracaRN.getSqlComandasOcupadas and a formatted upper limit. The
 * hook executaQuandoCriar then grants select on the view by its name.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.CsrtDFe;
import br.telnerio.commons.core.sql.UniplusUserConsulta;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;
import br.telnerio.commons.modulo.pdv.regranegocio.CatracaRN;

/**
 * Esta visão traz as comandas que estao em uso no estabelecimento.
 */
public class SolidTicketGateVW extends Visao {

    /**
     * Equals 10000; the only place it is used is the String.format call in getSQL.
     */
    private final static int NUMERO_MAXIMO_COMANDA = 100 * 100;

    public SolidTicketGateVW() {
        super(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI(""));
    }

    @Override
    public String getSQL() {
        // Calling insert(0, …) on an empty builder acts like append, so each piece lands in the
        // order it is written.
        String tipoPedidoComandaOR = new StringBuilder().insert(0, TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")).append(TipoPedidoEvlarix.COMANDA.getId()).append(CsrtDFe.IiIIiiiiiiIiiI("")).toString();
        StringBuilder comandasEmUso = new StringBuilder().insert(0, TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")).append(tipoPedidoComandaOR).append(
                CsrtDFe.IiIIiiiiiiIiiI("")).append(CatracaRN.getSqlComandasOcupadas()
        ).append(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""));
        // The format string gets NUMERO_MAXIMO_COMANDA, 10000, as its only argument.
        comandasEmUso.append(String.format(CsrtDFe.IiIIiiiiiiIiiI(""), NUMERO_MAXIMO_COMANDA));

        return comandasEmUso.toString();
    }

    @Override
    public void executaQuandoCriar() {
        // Grants select on this view, using the name that getNome returns.
        UniplusUserConsulta.concederSelectNaView(getNome());
    }

}
