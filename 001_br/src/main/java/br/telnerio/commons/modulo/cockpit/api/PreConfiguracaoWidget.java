/*
 * Seeds the cockpit with a fixed set of dashboard widgets, and later backfills missing codes on
 * widgets already stored. preConfigurar builds nine Widget objects one after another, each with a
 * category, chart type, period, refresh rate in hours and size, and hands each one to
 * WidgetRN.incluir with the session from Contexto. atualizar reads every stored widget through
 * WidgetRN and saves back only those that lack a code. Both methods need Contexto to already hold
 * a session, because every write passes it.
 */
package br.telnerio.commons.modulo.cockpit.api;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcFaixa;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.Visualizador;
import br.telnerio.commons.domain.pojo.Widget;
import br.telnerio.commons.domain.pojo.enuns.CategoriaWidget;
import br.telnerio.commons.domain.pojo.enuns.TipoGrafico;
import br.telnerio.commons.domain.pojo.enuns.TipoPeriodo;
import br.telnerio.commons.domain.pojo.enuns.TipoWidget;
import br.telnerio.commons.domain.pojo.enuns.UnidadeTempo;
import br.telnerio.commons.modulo.cadastros.regranegocio.WidgetRN;

import java.util.Collection;

/**
 * Holds no state of its own; both static entry points reach the WidgetRN and Contexto singletons
 * on each call.
 */
public class PreConfiguracaoWidget {

    /**
     * Inserts the widgets in the order written, with one incluir call each. If a call throws
     * UnicoMensagemUsuarioException, the method stops there: the earlier widgets have already been
     * passed to incluir, and the later ones are never built. Running it again calls incluir for
     * all nine again, since nothing here checks for existing widgets.
     */
    public static void preConfigurar() throws UnicoMensagemUsuarioException {

        // All nine blocks share these locals, and not every block resets them, so a block that
        // reads one without assigning it first gets the value left by the previous block.
        Widget widget;
        int altura;
        int largura;
        int taxaAtualizacao;
        int diasHojePer;

        // Sales widget, 250 wide and 260 high, refreshed every 1 hour, with a period from the
        // start of the month and a day count of 0.
        widget = new Widget();
        altura             = 260;
        largura            = 250;
        taxaAtualizacao    = 1;
        diasHojePer        = 0;
        widget.setTitulo(TcFaixa.IiIIiiiiiiIiiI(""));
        widget.setCategoria(CategoriaWidget.VENDAS);
        widget.setTipo(TipoWidget.TICKET_MEDIO);
        widget.setTipoGrafico(TipoGrafico.LINHA);
        widget.setTipoPeriodo(TipoPeriodo.INICIO_DO_MES);
        widget.setDiasDoPeriodo(diasHojePer);
        // The cache flag follows diasHojePer. With diasHojePer at 0 this evaluates to false, and
        // it does so in every block here; a nonzero day count would turn caching on.
        widget.setUsaCache(diasHojePer!=0);
        widget.setHabilitado(true);
        widget.setTaxaAtualizacao(taxaAtualizacao);
        widget.setUnidadeTaxaAtualizacao(UnidadeTempo.HORAS);
        widget.setAtributosEspecificos(Visualizador.IiIIiiiiiiIiiI(""));
        widget.setLargura(largura);
        widget.setAltura(altura);
        // Each block creates a fresh Widget before this call, so incluir receives a distinct
        // object each time rather than one already inserted.
        WidgetRN.getInstance().incluir(widget, Contexto.getInstance().getSessao());

        // largura and diasHojePer still hold the first block's values here, but this block sets
        // width and day count with literals, so those leftovers are never read.
        widget = new Widget();
        altura             = 260;
        taxaAtualizacao    = 2;
        widget.setTitulo(TcFaixa.IiIIiiiiiiIiiI(""));
        widget.setCategoria(CategoriaWidget.FINANCEIRO);
        widget.setTipo(TipoWidget.INADIMPLENCIA);
        widget.setTipoGrafico(TipoGrafico.COLUNA);
        widget.setTipoPeriodo(TipoPeriodo.HOJE_MENOS_N_DIAS);
        // With HOJE_MENOS_N_DIAS, this count gives the number of days: 90 here, and 30 for the
        // ATRASADOS widget below.
        widget.setDiasDoPeriodo(90);
        widget.setUsaCache(false);
        widget.setHabilitado(true);
        widget.setTaxaAtualizacao(taxaAtualizacao);
        widget.setUnidadeTaxaAtualizacao(UnidadeTempo.HORAS);
        widget.setAtributosEspecificos("");
        widget.setLargura(250);
        widget.setAltura(altura);
        WidgetRN.getInstance().incluir(widget, Contexto.getInstance().getSessao());

        widget = new Widget();
        altura             = 260;
        largura            = 250;
        taxaAtualizacao    = 2;
        diasHojePer        = 0;
        widget.setTitulo(Visualizador.IiIIiiiiiiIiiI(""));
        widget.setCategoria(CategoriaWidget.VENDAS);
        widget.setTipo(TipoWidget.VENDAS_POR_HORARIO);
        widget.setTipoGrafico(TipoGrafico.COLUNA);
        widget.setTipoPeriodo(TipoPeriodo.INICIO_DO_ANO);
        widget.setDiasDoPeriodo(diasHojePer);
        widget.setUsaCache(diasHojePer!=0);
        widget.setHabilitado(true);
        widget.setTaxaAtualizacao(taxaAtualizacao);
        widget.setUnidadeTaxaAtualizacao(UnidadeTempo.HORAS);
        widget.setAtributosEspecificos("");
        widget.setLargura(largura);
        widget.setAltura(altura);
        WidgetRN.getInstance().incluir(widget, Contexto.getInstance().getSessao());

        widget = new Widget();
        altura             = 260;
        taxaAtualizacao    = 2;
        widget.setTitulo(TcFaixa.IiIIiiiiiiIiiI(""));
        widget.setCategoria(CategoriaWidget.FINANCEIRO);
        widget.setTipo(TipoWidget.ATRASADOS);
        widget.setTipoGrafico(TipoGrafico.COLUNA);
        widget.setTipoPeriodo(TipoPeriodo.HOJE_MENOS_N_DIAS);
        widget.setDiasDoPeriodo(30);
        widget.setUsaCache(false);
        widget.setHabilitado(true);
        widget.setTaxaAtualizacao(taxaAtualizacao);
        widget.setUnidadeTaxaAtualizacao(UnidadeTempo.HORAS);
        widget.setAtributosEspecificos("");
        widget.setLargura(250);
        widget.setAltura(altura);
        WidgetRN.getInstance().incluir(widget, Contexto.getInstance().getSessao());

        widget = new Widget();
        altura             = 260;
        largura            = 250;
        taxaAtualizacao    = 2;

        diasHojePer        = 0;
        widget.setTitulo(Visualizador.IiIIiiiiiiIiiI(""));
        widget.setCategoria(CategoriaWidget.FINANCEIRO);
        widget.setTipo(TipoWidget.CONTAS_PAGAR);
        widget.setTipoGrafico(TipoGrafico.COLUNA);
        widget.setTipoPeriodo(TipoPeriodo.INICIO_DO_MES);
        widget.setDiasDoPeriodo(diasHojePer);
        widget.setUsaCache(diasHojePer!=0);
        widget.setHabilitado(true);
        widget.setTaxaAtualizacao(taxaAtualizacao);
        widget.setUnidadeTaxaAtualizacao(UnidadeTempo.HORAS);
        widget.setAtributosEspecificos("");
        widget.setLargura(largura);
        widget.setAltura(altura);
        WidgetRN.getInstance().incluir(widget, Contexto.getInstance().getSessao());

        widget = new Widget();
        altura             = 260;
        largura            = 250;
        taxaAtualizacao    = 1;
        diasHojePer        = 0;
        widget.setTitulo(TcFaixa.IiIIiiiiiiIiiI(""));
        widget.setCategoria(CategoriaWidget.FINANCEIRO);
        widget.setTipo(TipoWidget.CONTAS_RECEBER);
        widget.setTipoGrafico(TipoGrafico.PIZZA);
        widget.setTipoPeriodo(TipoPeriodo.INICIO_DO_ANO);
        widget.setDiasDoPeriodo(diasHojePer);
        widget.setUsaCache(diasHojePer!=0);
        widget.setHabilitado(true);
        widget.setTaxaAtualizacao(taxaAtualizacao);
        widget.setUnidadeTaxaAtualizacao(UnidadeTempo.HORAS);
        widget.setAtributosEspecificos("");
        widget.setLargura(largura);
        widget.setAltura(altura);
        WidgetRN.getInstance().incluir(widget, Contexto.getInstance().getSessao());

        // This widget takes its specific attributes from TcFaixa.IiIIiiiiiiIiiI, as the first and
        // last blocks do with Visualizador.IiIIiiiiiiIiiI; every other block sets "".
        widget = new Widget();
        altura             = 260;
        largura            = 250;
        taxaAtualizacao    = 2;
        diasHojePer        = 0;
        widget.setTitulo(Visualizador.IiIIiiiiiiIiiI(""));
        widget.setCategoria(CategoriaWidget.VENDAS);
        widget.setTipo(TipoWidget.VENDAS);
        widget.setTipoGrafico(TipoGrafico.COLUNA);
        widget.setTipoPeriodo(TipoPeriodo.INICIO_DO_MES);
        widget.setDiasDoPeriodo(diasHojePer);
        widget.setUsaCache(diasHojePer!=0);
        widget.setHabilitado(true);
        widget.setTaxaAtualizacao(taxaAtualizacao);
        widget.setUnidadeTaxaAtualizacao(UnidadeTempo.HORAS);
        widget.setAtributosEspecificos(TcFaixa.IiIIiiiiiiIiiI(""));
        widget.setLargura(largura);
        widget.setAltura(altura);
        WidgetRN.getInstance().incluir(widget, Contexto.getInstance().getSessao());

        // diasHojePer is not reassigned in this block, but nothing here reads it: the cache flag
        // is a literal false and the day count a literal 365.
        widget = new Widget();
        altura             = 260;
        largura            = 250;
        taxaAtualizacao    = 1;

        widget.setTitulo(Visualizador.IiIIiiiiiiIiiI(""));
        widget.setCategoria(CategoriaWidget.FINANCEIRO);
        widget.setTipo(TipoWidget.FLUXO_CAIXA);
        widget.setTipoGrafico(TipoGrafico.COLUNA);
        widget.setTipoPeriodo(TipoPeriodo.HOJE_MAIS_N_DIAS);
        widget.setDiasDoPeriodo(365);
        widget.setUsaCache(false);
        widget.setHabilitado(true);
        widget.setTaxaAtualizacao(taxaAtualizacao);
        widget.setUnidadeTaxaAtualizacao(UnidadeTempo.HORAS);
        widget.setAtributosEspecificos("");
        widget.setLargura(largura);
        widget.setAltura(altura);
        WidgetRN.getInstance().incluir(widget, Contexto.getInstance().getSessao());

        // The only block with a different size. altura and largura still hold 260 and 250, yet the
        // literals 600 and 300 below are what get stored. It refreshes every 3 hours, the slowest
        // in the set, where the other blocks use 1 or 2.
        widget = new Widget();
        taxaAtualizacao    = 3;
        widget.setTitulo(TcFaixa.IiIIiiiiiiIiiI(""));
        widget.setCategoria(CategoriaWidget.VENDAS);
        widget.setTipo(TipoWidget.RANKING_PRODUTOS);
        widget.setTipoGrafico(TipoGrafico.COLUNA_HORIZONTAL);
        widget.setTipoPeriodo(TipoPeriodo.INICIO_DO_MES);
        widget.setDiasDoPeriodo(0);
        widget.setUsaCache(false);
        widget.setHabilitado(true);
        widget.setTaxaAtualizacao(taxaAtualizacao);
        widget.setUnidadeTaxaAtualizacao(UnidadeTempo.HORAS);
        widget.setAtributosEspecificos(Visualizador.IiIIiiiiiiIiiI(""));
        widget.setLargura(600);
        widget.setAltura(300);
        WidgetRN.getInstance().incluir(widget, Contexto.getInstance().getSessao());



    }

    /**
     * Gives a code to each stored widget that has none and leaves widgets that already have a code
     * unchanged.
     */
    public static void atualizar() throws UnicoMensagemUsuarioException {

        // Loads the full widget list once, so widgets stored after this call are not visited.
        Collection<Widget> listaWidgets = WidgetRN.getInstance().buscarLista();
        for (Widget widget : listaWidgets) {
            if(Util.stringNullOrEmpty(widget.getCodigo())) {
                // getCodigoUnico is called once per widget that lacks a code, with the current
                // session, so each such widget gets its own call rather than a shared value.
                widget.setCodigo(WidgetRN.getInstance().getCodigoUnico(Contexto.getInstance().getSessao()));
                // alterar saves the new code right away for each widget. An exception here stops
                // the loop, leaving the earlier widgets updated and the rest still without a code.
                WidgetRN.getInstance().alterar(widget, Contexto.getInstance().getSessao());
            }
        }

    }

}
