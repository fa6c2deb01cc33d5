/*
 * Defines the configurable print of production records: the constructor registers layout variables
 * in groups for the record body, its produced items and their inputs, each tied to a SQL column or
 * subselect and some to a Tratamento. getUSelectCorpo and getUSelectItem supply the body and item
 * queries, and trataValor converts status and quantity-type ids into enum values and fetches lot
 * codes and dates for the item variables. imprimirSubItens and its private helpers queue the input
 * rows, framed by separator lines, into the SUBITENS or RODAPE temporary list.
 * processaDadosParametros builds the same kind of data as maps from RegistroProducao objects
 * already loaded. executaRelatorioDefault instead renders one PDF per selected record and
 * concatenates them.
 */
package br.telnerio.commons.modulo.financeiro.impressao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.ComandoImpressao;
import br.telnerio.commons.core.impressao.ImpressaoDocumentoConfigurado;
import br.telnerio.commons.core.impressao.OndeIncluir;
import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.impressao.TipoVariavel;
import br.telnerio.commons.core.impressao.Tratamento;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilUrl;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.domain.pojo.AbstractItemLote;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.VariavelLayout;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusRegistroProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoQuantidadeProducao;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoInsumo;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItem;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItemLote;
import br.telnerio.commons.domain.pojo.producao.TipoSubstituicaoInsumo;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoInsumoRN;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.commons.modulo.producao.regranegocio.RegistroProducaoItemLoteRN;
import br.telnerio.commons.modulo.producao.relatorio.RegistroProducaoOperacaoRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evlarix.integracao.food99.json.Merchant;

/**
 * Specialises ImpressaoDocumentoConfigurado; the unchecked suppression covers
 * processaDadosParametros, where parameter and header maps hold raw lists that are cast to typed
 * lists.
 */
@SuppressWarnings("unchecked")
public class ImpressaoFichaProducao extends ImpressaoDocumentoConfigurado {

    /**
     * Cria uma nova Impressao de Ficha de Producao.
     *
     * @param sessao
     */
    public ImpressaoFichaProducao(Sessao sessao) {
        // After super, the groups are registered in a fixed order, each opening its own
        // subdivision: general, record, item, input, then one more subdivision and
        // adicionaTextosLivres with 50.
        super(sessao);
        // General variables come first so their subdivision precedes the record data.
        adicionaInfoGeral();
        adicionaInfoRegistroProducao();
        adicionaInfoRegistroProducaoItem();
        adicionaInfoRegistroProducaoInsumo();
        adicionaSubdivisao(Merchant.IiIIiiiiiiIiiI(""), true);
        adicionaTextosLivres(50);
    }

    /**
     * Registers four CORPO variables, each built from a ColunaSQL that takes a String array as its
     * third argument; all use the same trailing flags false, false, true as the other variables of
     * this class.
     */
    private void adicionaInfoGeral() {
        adicionaSubdivisao(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), true);
        adicionaVariavel(TipoVariavel.CORPO, Merchant.IiIIiiiiiiIiiI(""), "", ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                new ColunaSQL("", Merchant.IiIIiiiiiiIiiI(""), new String[] {ClientMercafacilUrl.IiIIiiiiiiIiiI("")}),
                null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, Merchant.IiIIiiiiiiIiiI(""), "", ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                new ColunaSQL(Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                        new String[] {Merchant.IiIIiiiiiiIiiI("")}), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", Merchant.IiIIiiiiiiIiiI(""),
                ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""),
                new ColunaSQL("", ClientMercafacilUrl.IiIIiiiiiiIiiI(""), new String[] {Merchant.IiIIiiiiiiIiiI("")}),
                null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", Merchant.IiIIiiiiiiIiiI(""),
                ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""),
                        new String[] {ClientMercafacilUrl.IiIIiiiiiiIiiI("")}), null, false, false, true);
    }

    /**
     * Registers the CORPO variables of the production record itself; STATUS is the only Tratamento
     * in this group, and trataValor resolves it.
     */
    private void adicionaInfoRegistroProducao() {

        adicionaSubdivisao(Merchant.IiIIiiiiiiIiiI(""), true);
        adicionaVariavel(TipoVariavel.CORPO, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", Merchant.IiIIiiiiiiIiiI(""),
                ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "",
                new ColunaSQL("", null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, Merchant.IiIIiiiiiiIiiI(""), "", ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                new ColunaSQL(Merchant.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", "",
                Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                new ColunaSQL(Merchant.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", Merchant.IiIIiiiiiiIiiI(""),
                ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI("")), null, false, false,
                true);
        adicionaVariavel(TipoVariavel.CORPO, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", "",
                Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                new ColunaSQL(Merchant.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", Merchant.IiIIiiiiiiIiiI(""),
                ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI("")), null, false, false,
                true);
        // With Tratamento.STATUS, trataValor ignores the fetched value and returns the
        // StatusRegistroProducao whose id matches an integer column read from the query.
        adicionaVariavel(TipoVariavel.CORPO, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", Merchant.IiIIiiiiiiIiiI(""),
                ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), null), Tratamento.STATUS, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, Merchant.IiIIiiiiiiIiiI(""), "", ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                new ColunaSQL(Merchant.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", Merchant.IiIIiiiiiiIiiI(""),
                ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, Merchant.IiIIiiiiiiIiiI(""), "", ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                new ColunaSQL(Merchant.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", Merchant.IiIIiiiiiiIiiI(""),
                ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, Merchant.IiIIiiiiiiIiiI(""), "", ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                new ColunaSQL(Merchant.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", Merchant.IiIIiiiiiiIiiI(""),
                ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), null), null, false, false, true);
    }

    private void adicionaInfoRegistroProducaoItem() {
        // Correlated subselect: it sums one column of another table and, through
        // IGUAL_REFERENCIA_EXTERNA, compares its condition column with a column of the outer item
        // row, so each item gets its own total.
        USelect quantidadePerdaFicha = new USelect(Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        quantidadePerdaFicha.add(new ColunaSQL(Funcao.SUM, Merchant.IiIIiiiiiiIiiI(""),
                ClientMercafacilUrl.IiIIiiiiiiIiiI(""), new Object[0]));
        quantidadePerdaFicha.add(new Referencia(Merchant.IiIIiiiiiiIiiI("")));
        quantidadePerdaFicha.add(new Condicao(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA,
                Merchant.IiIIiiiiiiIiiI("")));

        // Item variables below are of type ITEM, so they belong to each item row rather than to
        // the record body.
        adicionaSubdivisao(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), true);

        adicionaVariavel(TipoVariavel.ITEM, Merchant.IiIIiiiiiiIiiI(""), "", ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                Merchant.IiIIiiiiiiIiiI(""), "",
                new ColunaSQL("", null, new String[] {ClientMercafacilUrl.IiIIiiiiiiIiiI("")}), null, false, false,
                true);

        adicionaVariavel(TipoVariavel.ITEM, Merchant.IiIIiiiiiiIiiI(""), "", ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                new ColunaSQL(Merchant.IiIIiiiiiiIiiI(""), null, new String[] {ClientMercafacilUrl.IiIIiiiiiiIiiI("")}),
                null, false, false, true);

        adicionaVariavel(TipoVariavel.ITEM, Merchant.IiIIiiiiiiIiiI(""), "", ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                new ColunaSQL(Merchant.IiIIiiiiiiIiiI(""), null, new String[] {ClientMercafacilUrl.IiIIiiiiiiIiiI("")}),
                null, false, false, true);

        adicionaVariavel(TipoVariavel.ITEM, Merchant.IiIIiiiiiiIiiI(""), "", ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                new ColunaSQL(Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                        new String[] {Merchant.IiIIiiiiiiIiiI("")}), null, false, false, true);

        adicionaVariavel(TipoVariavel.ITEM, "", "", ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                Merchant.IiIIiiiiiiIiiI(""), "", new ColunaSQL("", null), null, false, false, true);

        adicionaVariavel(TipoVariavel.ITEM, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", Merchant.IiIIiiiiiiIiiI(""),
                ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), null), null, false, false, true);

        adicionaVariavel(TipoVariavel.ITEM, Merchant.IiIIiiiiiiIiiI(""), "", ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                new ColunaSQL(Merchant.IiIIiiiiiiIiiI(""), null), null, false, false, true);

        adicionaVariavel(TipoVariavel.ITEM, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", Merchant.IiIIiiiiiiIiiI(""),
                ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), null), null, false, false, true);

        // The three INFO_LOTE variables do not print their column value: trataValor discards it,
        // loads the item's lots and chooses lot codes, emission date or expiry date by the
        // variable's codigo.
        adicionaVariavel(TipoVariavel.ITEM, Merchant.IiIIiiiiiiIiiI(""), "", ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                new ColunaSQL(Merchant.IiIIiiiiiiIiiI("")), Tratamento.INFO_LOTE, false, false, true);

        adicionaVariavel(TipoVariavel.ITEM, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", "",
                Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                new ColunaSQL(Merchant.IiIIiiiiiiIiiI(""), null), Tratamento.INFO_LOTE, false, false, true);

        adicionaVariavel(TipoVariavel.ITEM, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", "",
                Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                new ColunaSQL(Merchant.IiIIiiiiiiIiiI(""), null), Tratamento.INFO_LOTE, false, false, true);

        adicionaVariavel(TipoVariavel.ITEM, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", Merchant.IiIIiiiiiiIiiI(""),
                ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), null), null, false, false, true);

        adicionaVariavel(TipoVariavel.ITEM, Merchant.IiIIiiiiiiIiiI(""), "", ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                new ColunaSQL(Merchant.IiIIiiiiiiIiiI(""), null), null, false, false, true);

        // The only variable whose value comes from the quantidadePerdaFicha subselect built at the
        // start of this method.
        adicionaVariavel(TipoVariavel.ITEM, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", Merchant.IiIIiiiiiiIiiI(""),
                ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""),
                new ColunaSQL(quantidadePerdaFicha), null, false, false, true);

        // TIPO_QUANTIDADE_PRODUCAO makes trataValor return the TipoQuantidadeProducao whose id
        // matches an integer column of the row.
        adicionaVariavel(TipoVariavel.ITEM, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", Merchant.IiIIiiiiiiIiiI(""),
                ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), null), Tratamento.TIPO_QUANTIDADE_PRODUCAO,
                false, false, true);

    }

    /**
     * Registers the SUB_ITEM variables; imprimirSubItens takes the visible ones and
     * buscaInformacoesSubItens passes their ColunaSQL objects to the input query, so each column
     * declared here becomes a selected column there.
     */
    private void adicionaInfoRegistroProducaoInsumo() {

        adicionaSubdivisao(Merchant.IiIIiiiiiiIiiI(""), true);
        adicionaVariavel(TipoVariavel.SUB_ITEM, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", Merchant.IiIIiiiiiiIiiI(""),
                ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""),
                new ColunaSQL("", ClientMercafacilUrl.IiIIiiiiiiIiiI(""), new String[] {Merchant.IiIIiiiiiiIiiI("")}),
                null, false, false, true);

        adicionaVariavel(TipoVariavel.SUB_ITEM, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", Merchant.IiIIiiiiiiIiiI(""),
                ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""),
                        new String[] {ClientMercafacilUrl.IiIIiiiiiiIiiI("")}), null, false, false, true);

        adicionaVariavel(TipoVariavel.SUB_ITEM, Merchant.IiIIiiiiiiIiiI(""), "", ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                new ColunaSQL(Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                        new String[] {Merchant.IiIIiiiiiiIiiI("")}), null, false, false, true);

        adicionaVariavel(TipoVariavel.SUB_ITEM, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", Merchant.IiIIiiiiiiIiiI(""),
                ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), null), null, false, false, true);

        adicionaVariavel(TipoVariavel.SUB_ITEM, Merchant.IiIIiiiiiiIiiI(""), "", ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                new ColunaSQL(Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")), null, false, false,
                true);

        adicionaVariavel(TipoVariavel.SUB_ITEM, Merchant.IiIIiiiiiiIiiI(""), "", ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                new ColunaSQL("", Merchant.IiIIiiiiiiIiiI(""), new String[] {ClientMercafacilUrl.IiIIiiiiiiIiiI("")}),
                null, false, false, true);

        adicionaVariavel(TipoVariavel.SUB_ITEM, Merchant.IiIIiiiiiiIiiI(""), "", ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                new ColunaSQL(Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                        Merchant.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.SUB_ITEM, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", Merchant.IiIIiiiiiiIiiI(""),
                ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaVariavel(TipoVariavel.SUB_ITEM, Merchant.IiIIiiiiiiIiiI(""), "", ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                new ColunaSQL(Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                        Merchant.IiIIiiiiiiIiiI("")), null, false, false, true);

        // TIPO_SUBSTITUICAO_PRODUCAO is applied in escreveInformacaoSubItem, which maps the raw
        // value to a TipoSubstituicaoInsumo before writing it.
        adicionaVariavel(TipoVariavel.SUB_ITEM, ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "", Merchant.IiIIiiiiiiIiiI(""),
                ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""),
                new ColunaSQL(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), null), Tratamento.TIPO_SUBSTITUICAO_PRODUCAO,
                false, false, true);

    }

    /**
     * Renders each selected record with RegistroProducaoOperacaoRelatorio and returns all PDFs
     * concatenated in query order; fatorEscala and layout do not affect the output.
     */
    @Override
    public ByteArrayOutputStream executaRelatorioDefault(Sessao sessao, Sql consulta, int fatorEscala,
            Layout layout) throws UnicoMensagemUsuarioException {


        // Collects one PDF byte array per record, in the order the query returns the records.
        List<byte[]> listByte = new ArrayList<>();

        // The query must be executed before next is called; it is closed only after the loop.
        consulta.executaQuery();

        while (consulta.next()) {
            // Rows whose id is null or zero are skipped, so they add no pages.
            if (!Util.longNullOuZero(consulta.getLong(""))) {
                // Each record is loaded in full by id, so every row costs a separate lookup.
                RegistroProducao registro =
                        RegistroProducaoRN.getInstance().buscarPorId(consulta.getLong(""));
                RegistroProducaoOperacaoRelatorio operacao =
                        new RegistroProducaoOperacaoRelatorio();
                // Each record is rendered alone, as a singleton list, to PDF; the session is taken
                // from Contexto rather than from the sessao argument.
                Remessa remessa =
                        operacao.getRelatorio(Contexto.getInstance().getSessao(), SaidaRelatorio.PDF, null,
                                Collections.singletonList(registro), true, true, true);
                // Only the entry extracted as pdf from the remessa's malote is kept.
                listByte.add(remessa.getMalote().extrai("pdf"));
            }

        }

        consulta.close();

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // Merges the collected PDFs into out, preserving list order.
        Util.concatPDFs(listByte, out, false);

        // Copies the merged bytes into a new stream sized exactly to them and returns that stream.
        final ByteArrayOutputStream pdf = new ByteArrayOutputStream(out.toByteArray().length);
        final byte[] arquivo = out.toByteArray();
        pdf.write(arquivo, 0, arquivo.length);
        return pdf;

    }

    @Override
    public List<TipoImpressao> getListTiposImpressao() {
        // Only graphic output and the non-fiscal printer are offered for this document.
        return Arrays.asList(TipoImpressao.GRAFICO, TipoImpressao.IMPRESSORA_NAO_FISCAL);
    }

    @Override
    public boolean isProdutos() {
        return true;
    }

    @Override
    public int getNumeroMinimoLinhasDocumento() {
        return 0;
    }

    @Override
    public USelect getUSelectCorpo(Long... ids) {
        // Body query over a single table with one column, filtered by CONTIDO_EM over all given
        // ids, so several records can be selected in one query.
        USelect selectCorpo = new USelect(Merchant.IiIIiiiiiiIiiI(""));
        selectCorpo.add(new ColunaSQL(""));
        selectCorpo.add(new Condicao("", Operador.CONTIDO_EM, ids));
        return selectCorpo;
    }

    @Override
    public void inicializaCorpo(Layout layout, Sql sql) {
        // Nao tem necessidade inicializar
    }

    @Override
    public USelect getUSelectItem(Long idPrincipal) {
        // Item query for one record: two columns, a Referencia, and an IGUAL condition binding the
        // record id passed as idPrincipal.
        USelect colunasItem = new USelect(ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        colunasItem
                .add(new ColunaSQL("", Merchant.IiIIiiiiiiIiiI("")));
        colunasItem
                .add(new ColunaSQL(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI("")));
        colunasItem.add(new Referencia(ClientMercafacilUrl.IiIIiiiiiiIiiI("")));
        colunasItem.add(new Condicao(Merchant.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPrincipal));
        return colunasItem;
    }

    @Override
    public Object trataValor(Sessao sessao, VariavelLayout variavelLayout, Object valorAtual, Sql consulta) {
        // Tratamento values not listed in the switch return valorAtual unchanged; the listed cases
        // ignore valorAtual and read their own column from consulta.
        Object valorTratado = null;

        switch (variavelLayout.getTratamento()) {
            case STATUS:
                valorTratado = EnumUtils.getPorId(StatusRegistroProducao.class,
                        consulta.getInt(ClientMercafacilUrl.IiIIiiiiiiIiiI("")));
                break;

            case TIPO_QUANTIDADE_PRODUCAO:
                valorTratado = EnumUtils
                        .getPorId(TipoQuantidadeProducao.class, consulta.getInt(Merchant.IiIIiiiiiiIiiI("")));
                break;

            case INFO_LOTE:

                // Starts as an empty string, so an item without lots, or an INFO_LOTE variable
                // whose codigo matches no branch, prints nothing.
                valorTratado = "";
                // Lots are fetched per call, so each INFO_LOTE variable on each item row runs its
                // own lookup.
                List<RegistroProducaoItemLote> lotes =
                        RegistroProducaoItemLoteRN.getInstance()
                                .buscarListaRegistroProducaoItemLote(
                                        consulta.getLong(ClientMercafacilUrl.IiIIiiiiiiIiiI("")));

                // The first codigo branch joins every lot code with a separator, e.g. lots A and B
                // give A, separator, B; the other two branches each take a date from the first lot
                // only.
                if (!Util.listNullOrEmpty(lotes)) {
                    String codigo = variavelLayout.getCodigo();
                    if (codigo.equals(Merchant.IiIIiiiiiiIiiI(""))) {
                        valorTratado =
                                lotes.stream().map(AbstractItemLote::getCodigoLote)
                                        .collect(Collectors.joining(ClientMercafacilUrl.IiIIiiiiiiIiiI("")));

                    } else if (codigo.equals(ClientMercafacilUrl.IiIIiiiiiiIiiI(""))) {

                        LocalDate emissao = null;
                        // The loop breaks after its first pass, so only the first lot is read; if
                        // that lot has no emission date the result stays empty even when a later
                        // lot has one.
                        for (RegistroProducaoItemLote registroProducaoItemLote : lotes) {
                            if (registroProducaoItemLote.getEmissao() != null) {
                                emissao = registroProducaoItemLote.getEmissao();
                            }
                            break;
                        }
                        // The LocalDate object itself is returned, not a formatted string; without
                        // a date the result is an empty string.
                        valorTratado = emissao == null ? "" : emissao;

                    } else if (codigo.equals(Merchant.IiIIiiiiiiIiiI(""))) {

                        LocalDate vencimento = null;
                        // Same first-lot-only rule as the emission date: a later lot's expiry is
                        // never used.
                        for (RegistroProducaoItemLote registroProducaoItemLote : lotes) {
                            if (registroProducaoItemLote.getVencimento() != null) {
                                vencimento = registroProducaoItemLote.getVencimento();
                            }
                            break;
                        }
                        valorTratado = vencimento == null ? "" : vencimento;

                    }
                }
                break;
            default:
                // Other treatments keep the value already read from the column.
                valorTratado = valorAtual;
                break;
        }
        return valorTratado;
    }

    /**
     * Builds, for each parameter map, a header map that holds lists of row maps for records, items
     * and inputs, reading from RegistroProducao objects instead of running the layout queries.
     */
    @Override
    public List<HashMap<String, ?>> processaDadosParametros(List<Map<String, ?>> listaParametros) {

        List<HashMap<String, ?>> listaRetorno = new ArrayList<>();

        // Each parameter map yields one cabecalho map, added to the result in the same order.
        for (Map<String, ?> parametro : listaParametros) {

            HashMap<String, List> cabecalho = new HashMap<>();
            // Holds the last loaded filial; it is reused across records and later read by the item
            // and input loops, where it refers to the most recently looked-up filial, or is null
            // if none was loaded.
            Filial filial = null;

            // cabecalho is new and empty here, so getOrDefault returns a fresh list.
            List<HashMap<String, ?>> listaCorpo =
                    (List<HashMap<String, ?>>) cabecalho.getOrDefault(Merchant.IiIIiiiiiiIiiI(""),
                            new ArrayList<>());

            // The entry under this key is cast to a list of RegistroProducao; if it is absent, the
            // enhanced for loop throws NullPointerException.
            for (RegistroProducao registro : (List<RegistroProducao>) parametro
                    .get(ClientMercafacilUrl.IiIIiiiiiiIiiI(""))) {

                HashMap<String, Object> linhaCorpo = new HashMap<>();

                // filial

                if (!Util.longNullOuZero(registro.getIdFilial())
                        && (filial == null || !registro.getIdFilial().equals(filial.getId()))) {

                    // FilialRN is queried only when the record's filial id is non-zero and differs
                    // from the cached one; e.g. consecutive filial ids 3, 3, 5 cause two lookups.
                    filial = FilialRN.getInstance().buscarPorId(registro.getIdFilial());
                }

                // A record with no filial id still receives the code and name of the filial cached
                // from an earlier record.
                if (filial != null) {
                    linhaCorpo.put(Merchant.IiIIiiiiiiIiiI(""), filial.getCodigo());
                    linhaCorpo.put(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), filial.getNome());
                }

                // User values are looked up only for a non-zero user id; otherwise the user keys
                // are left absent from the row.
                if (!Util.longNullOuZero(registro.getIdUsuario())) {
                    Map<String, Object> mapUsuario =
                            UsuarioRN.getInstance().buscarValoresPorID(registro.getIdUsuario(), "",
                                    Merchant.IiIIiiiiiiIiiI(""));
                    linhaCorpo.put(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), mapUsuario.get(""));
                    linhaCorpo.put(Merchant.IiIIiiiiiiIiiI(""), mapUsuario.get(ClientMercafacilUrl.IiIIiiiiiiIiiI("")));
                }

                linhaCorpo.put("", registro.getCodigo());
                linhaCorpo.put(Merchant.IiIIiiiiiiIiiI(""), registro.getDescricao());
                // Both the date part and the full date-time are stored under separate keys; a null
                // date-time stores an empty string in both.
                linhaCorpo.put(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                        registro.getDataHora() == null ? "" : registro.getDataHora().toLocalDate());
                linhaCorpo.put(Merchant.IiIIiiiiiiIiiI(""),
                        registro.getDataHora() == null ? "" : registro.getDataHora());

                // Production date-time follows the same rule: date part and full value, each an
                // empty string when null.
                linhaCorpo.put(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                        registro.getDataHoraProducao() == null ? "" : registro.getDataHoraProducao().toLocalDate());
                linhaCorpo.put(Merchant.IiIIiiiiiiIiiI(""),
                        registro.getDataHoraProducao() == null ? "" : registro.getDataHoraProducao());

                // Stores the StatusRegistroProducao enum looked up by the status id, not the
                // status object held by the record.
                linhaCorpo.put(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), EnumUtils
                        .getPorId(StatusRegistroProducao.class, registro.getStatus().getId()));


                // The five extra fields are copied as they are, including nulls.
                linhaCorpo.put(Merchant.IiIIiiiiiiIiiI(""), registro.getExtra1());
                linhaCorpo.put(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), registro.getExtra2());
                linhaCorpo.put(Merchant.IiIIiiiiiiIiiI(""), registro.getExtra3());
                linhaCorpo.put(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), registro.getExtra4());
                linhaCorpo.put(Merchant.IiIIiiiiiiIiiI(""), registro.getExtra5());

                listaCorpo.add(linhaCorpo);
            }
            // Stores the record rows in cabecalho once every record of this parameter has been
            // processed.
            cabecalho.put(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), listaCorpo);

            // item

            listaCorpo = (List<HashMap<String, ?>>) cabecalho.getOrDefault(Merchant.IiIIiiiiiiIiiI(""),
                    new ArrayList<>());

            // Items are read from a separate list in the parameter map, not from the records
            // above, and each one adds one row to listaCorpo.
            for (RegistroProducaoItem item : (List<RegistroProducaoItem>) parametro
                    .get(ClientMercafacilUrl.IiIIiiiiiiIiiI(""))) {

                HashMap<String, Object> linhaCorpo = new HashMap<>();

                linhaCorpo.put(Merchant.IiIIiiiiiiIiiI(""), item.getIdRegistroProducao());
                linhaCorpo.put(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), item.getIdProduto());

                // Product values are read only for a non-zero product id; otherwise those keys,
                // including the loss percentage, are left absent.
                if (!Util.longNullOuZero(item.getIdProduto())) {

                    Map<String, Object> mapReducao = ProdutoRN.getInstance().buscarValoresPorID(item.getIdProduto(),
                            "", Merchant.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                            Merchant.IiIIiiiiiiIiiI(""));
                    linhaCorpo.put("", mapReducao.get(""));
                    linhaCorpo.put(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), mapReducao.get(Merchant.IiIIiiiiiiIiiI("")));
                    linhaCorpo.put(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), mapReducao.get(Merchant.IiIIiiiiiiIiiI("")));
                    linhaCorpo.put(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), mapReducao.get(Merchant.IiIIiiiiiiIiiI("")));

                    // The item's loss percentage is the sum of percentualPerda over every ficha
                    // técnica returned for the product, filtered by the cached filial id or 0L;
                    // e.g. fichas with 2 and 3.5 give 5.5, and none gives zero.
                    BigDecimal percentual = FichaTecnicaProdutoRN.getInstance().buscarListaPorIdProduto(
                            item.getIdProduto(),
                            filial != null ? filial.getId() : 0L, false,
                            ProducaoOrdemRN.getInstance().isOrdemProducao(filial)).stream()
                            .map(FichaTecnicaProduto::getPercentualPerda).reduce(BigDecimal.ZERO, BigDecimal::add);

                    linhaCorpo.put(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), percentual);
                }

                linhaCorpo.put("", item.getQuantidade());
                linhaCorpo.put(Merchant.IiIIiiiiiiIiiI(""), item.getQuantidadeFator());

                linhaCorpo.put(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), item.getQuantidadeEmbalagem());

                linhaCorpo.put(Merchant.IiIIiiiiiiIiiI(""), item.getRelacaoMistura());
                // Lot codes are joined with a separator; a null lot list stores an empty string.
                linhaCorpo.put(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), item.getLotes() != null ? item.getLotes().stream()
                        .map(AbstractItemLote::getCodigoLote).collect(Collectors.joining(Merchant.IiIIiiiiiiIiiI(""))) : "");

                // Emission and expiry come from the first lot only, because the loop breaks after
                // one pass; a null list stores empty strings for both.
                if (item.getLotes() != null) {

                    LocalDate emissao = null;
                    LocalDate vencimento = null;
                    for (RegistroProducaoItemLote registroProducaoItemLote : item.getLotes()) {
                        if (registroProducaoItemLote.getEmissao() != null) {
                            emissao = registroProducaoItemLote.getEmissao();
                        }
                        if (registroProducaoItemLote.getVencimento() != null) {
                            vencimento = registroProducaoItemLote.getVencimento();
                        }
                        break;
                    }
                    linhaCorpo.put(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), emissao != null ? emissao : "");
                    linhaCorpo.put(Merchant.IiIIiiiiiiIiiI(""), vencimento != null ? vencimento : "");

                } else {
                    linhaCorpo.put(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "");
                    linhaCorpo.put(Merchant.IiIIiiiiiiIiiI(""), "");
                }
                // Stores the first lot's expiry again; an empty lot list stores null here, while a
                // null list stores an empty string.
                linhaCorpo.put(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), item.getLotes() != null ? item.getLotes().stream()
                        .map(AbstractItemLote::getVencimento).findFirst().orElse(null) : "");
                linhaCorpo.put(Merchant.IiIIiiiiiiIiiI(""), item.getQuantidadeSolicitada());
                linhaCorpo.put(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), item.getQuantidadePadrao());
                // Stores the TipoQuantidadeProducao enum matching the item's quantity type id.
                linhaCorpo.put(Merchant.IiIIiiiiiiIiiI(""), EnumUtils.getPorId(TipoQuantidadeProducao.class,
                        item.getTipoQuantidade()));

                listaCorpo.add(linhaCorpo);

                // insumos

                List<HashMap<String, ?>> listInsumo =
                        (List<HashMap<String, ?>>) cabecalho.getOrDefault(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                                new ArrayList<>());

                // Input rows go into the list fetched from cabecalho (or a new one), and that list
                // is put back after this item's inputs are added.
                for (RegistroProducaoInsumo insumo : item.getListaInsumosProducao()) {

                    HashMap<String, Object> linhaInsumo = new HashMap<>();

                    linhaInsumo.put(Merchant.IiIIiiiiiiIiiI(""), insumo.getIdProdutoItem());
                    linhaInsumo.put(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), insumo.getIdRegistroProducao());
                    linhaInsumo.put(Merchant.IiIIiiiiiiIiiI(""), insumo.getIdProduto());

                    // Product values and the loss percentage are set only when the input has a
                    // non-zero product id.
                    if (!Util.longNullOuZero(insumo.getIdProduto())) {

                        Map<String, Object> mapReducaoInsumo = ProdutoRN.getInstance()
                                .buscarValoresPorID(insumo.getIdProduto(),
                                        "",
                                        ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                                        Merchant.IiIIiiiiiiIiiI(""));
                        linhaInsumo.put(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), mapReducaoInsumo.get(""));
                        linhaInsumo.put(Merchant.IiIIiiiiiiIiiI(""),
                                mapReducaoInsumo.get(ClientMercafacilUrl.IiIIiiiiiiIiiI("")));
                        linhaInsumo.put(Merchant.IiIIiiiiiiIiiI(""),
                                mapReducaoInsumo.get(ClientMercafacilUrl.IiIIiiiiiiIiiI("")));

                        // Among the fichas of the produced product, taken from getIdProdutoItem,
                        // the first whose product id equals this input's product supplies
                        // percentualPerda; with no match the value is zero, and unlike the item
                        // case nothing is summed.
                        BigDecimal percentual = FichaTecnicaProdutoRN.getInstance()
                                .buscarListaPorIdProduto(insumo.getIdProdutoItem(),
                                        filial != null ? filial.getId()
                                                : 0L,
                                        false, ProducaoOrdemRN.getInstance().isOrdemProducao(filial)).stream()
                                .filter(ficha -> ficha.getIdProduto().equals(insumo.getIdProduto()))
                                .map(FichaTecnicaProduto::getPercentualPerda).findFirst()
                                .orElse(BigDecimal.ZERO);

                        linhaInsumo.put(Merchant.IiIIiiiiiiIiiI(""), percentual);
                    }

                    linhaInsumo.put(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), insumo.getQuantidadeNecessaria());
                    linhaInsumo.put(Merchant.IiIIiiiiiiIiiI(""),
                            insumo.getIdProdutoSubstituido());

                    // Substitute product values are read only when a non-zero substitute id is
                    // present; the raw id is stored in either case.
                    if (!Util.longNullOuZero(insumo.getIdProdutoSubstituido())) {
                        Map<String, Object> mapReducaoSubstituido =
                                ProdutoRN.getInstance().buscarValoresPorID(insumo.getIdProdutoSubstituido(),
                                        "", ClientMercafacilUrl.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));

                        linhaInsumo.put(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                                mapReducaoSubstituido.get(""));
                        linhaInsumo.put(Merchant.IiIIiiiiiiIiiI(""),
                                mapReducaoSubstituido.get(ClientMercafacilUrl.IiIIiiiiiiIiiI("")));
                        linhaInsumo.put(Merchant.IiIIiiiiiiIiiI(""),
                                mapReducaoSubstituido.get(ClientMercafacilUrl.IiIIiiiiiiIiiI("")));
                    }

                    // The substituted quantity is stored whether or not a substitute product
                    // exists.
                    linhaInsumo.put(Merchant.IiIIiiiiiiIiiI(""), insumo.getQuantidadeSubstituida());

                    listInsumo.add(linhaInsumo);
                }

                cabecalho.put(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), listInsumo);

            }
            // The item list is stored once all items of this parameter have been processed.
            cabecalho.put(Merchant.IiIIiiiiiiIiiI(""), listaCorpo);

            listaRetorno.add(cabecalho);
        }
        return listaRetorno;
    }

    @Override
    public String getDescricaoRazaoFantasiaEmpresa(Filial filial, Layout layout) {
        // The base description is kept unless the override below applies.
        String empresaRazaoNome = super.getDescricaoRazaoFantasiaEmpresa(filial, layout);
        // The filial name replaces it only when the layout prints logo info and the first CORPO
        // variable with the given codigo sits at an X above zero.
        if (layout.isImprimirInfoLogo()) {
            List<VariavelLayout> listVariavel = layout.getListVariavelLayout().stream()
                    .filter(variavelLayout -> (variavelLayout.getTipoVariavel().compareTo(TipoVariavel.CORPO) == 0)
                            && (variavelLayout.getCodigo().compareTo(Merchant.IiIIiiiiiiIiiI("")) == 0))
                    .collect(Collectors.toList());
            if (!Util.listNullOrEmpty(listVariavel) && listVariavel.get(0).getX() > 0) {
                empresaRazaoNome = filial.getNome();
            }
        }
        return empresaRazaoNome;
    }

    /**
     * Metodo responsavel por escrever os subitens da impressao
     *
     * @param sessao       instacia da sessao
     * @param layout       layout de impressao
     * @param idItem       id itens
     * @param linha        linha atual
     * @param listaDados   lista contendo os valores
     * @param isImprimeRodape caso seja  itens para o rodape
     * @return proxima linha a ser impressa
     */
    @Override
    protected int imprimirSubItens(Sessao sessao, Layout layout, Long idItem, int linha,
            List<HashMap<String, ?>> listaDados, boolean isImprimeRodape) {

        // posY is the Y of the first visible SUB_ITEM variable in layout order, not the smallest
        // one; it is 0 when none is visible, and then nothing is queued and linha is returned
        // unchanged.
        int posY = (Integer) layout.getListVariavelLayout().stream()
                .filter(variavel -> variavel.isVisivel() && TipoVariavel.SUB_ITEM.equals(variavel.getTipoVariavel()))
                .map(VariavelLayout::getY).findFirst().orElse(0);
        if (!Util.intNullOuZero(posY)) {

            // Visible SUB_ITEM variables, sorted by Y, give the column order for both the headers
            // and the values.
            List<VariavelLayout> listaVariavel =
                    layout.getListVariavelLayout().stream()
                            .filter(variavel -> variavel.isVisivel()
                                    && TipoVariavel.SUB_ITEM.equals(variavel.getTipoVariavel()))
                            .sorted(Comparator.comparing(VariavelLayout::getY)).collect(Collectors.toList());

            // With a null or zero item id the caller's listaDados is printed as given; otherwise
            // the inputs are queried again for that item.
            List<HashMap<String, ?>> listaDadosSubitem = listaDados;

            if (!Util.longNullOuZero(idItem)) {
                listaDadosSubitem = this.buscaInformacoesSubItens(idItem, listaVariavel);
            }

            if (!Util.listNullOrEmpty(listaDadosSubitem) && !listaDadosSubitem.isEmpty()) {

                // Example: with linha 10 and 3 inputs, a separator and the headers are queued at
                // 10, a separator at 11, the inputs at 11, 12 and 13, a closing separator at 14,
                // and 15 is returned.
                int linhaInicial = linha;

                // The post-increment lets the headers share the first separator's line while the
                // second separator moves to the next line.
                this.imprimeLinhaParaSubItem(posY, linha++, layout, isImprimeRodape);

                this.escreveSubMenuSubItens(listaVariavel, linhaInicial, isImprimeRodape);

                this.imprimeLinhaParaSubItem(posY, linha, layout, isImprimeRodape);

                // The returned line is the one after the last input row, where the closing
                // separator is placed.
                linha = this.escreveInformacaoSubItem(listaDadosSubitem, listaVariavel, linha, isImprimeRodape);

                this.imprimeLinhaParaSubItem(posY, linha++, layout, isImprimeRodape);
            }
        }
        return linha;
    }

    /**
     * Metodo responsavel por buscar os subitens dinamicamente.
     *
     * @param idItem         id do item a ser buscado
     * @param listaVariaveis lista de variaves existentes no layout
     * @return lista com os valores retornados
     */
    @SuppressWarnings("Duplicates")
    private List<HashMap<String, ?>> buscaInformacoesSubItens(
            Long idItem,
            List<VariavelLayout> listaVariaveis) {

        // Columns follow the Y order of the variables passed in, so the query selects them in the
        // same order as they are printed.
        List<ColunaSQL> listaColuna =
                listaVariaveis.stream().map(VariavelLayout::getColunaSQL).collect(Collectors.toList());

        // Rows come back as maps keyed by alias, which escreveInformacaoSubItem reads through
        // getAlias.
        return RegistroProducaoInsumoRN.getInstance().buscarInsumosPorItem(idItem, listaColuna);
    }

    /**
     * Metodo responsavel em escrever a linha da delimitacao do subitem
     *
     * @param posY             posicao da linha a ser impressa
     * @param linha
     * @param layoutDocumento
     * @param isImprimeRodape
     */
    private void imprimeLinhaParaSubItem(int posY, int linha, Layout layoutDocumento, boolean isImprimeRodape) {

        // Builds a temporary ITEM variable carrying the COMANDO_IMPRIMIR_TRACO id; its mask is
        // what gets queued as the text.
        VariavelLayout variavelLayout =
                new VariavelLayout(TipoVariavel.ITEM, ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                        ComandoImpressao.COMANDO_IMPRIMIR_TRACO.getId(), "", "",
                        "", null, null, false, true, true, false);
        // The line spans to the layout's final separator column when that is positive, otherwise
        // to the column count of the compressed setting.
        variavelLayout.setX(layoutDocumento.getColunaFinalSeparadorItens() > 0 ? layoutDocumento.getColunaFinalSeparadorItens() : layoutDocumento.getComprimido().getColunas());
        variavelLayout.setY(posY);

        // Footer printing goes to the RODAPE list; otherwise the line joins the SUBITENS list,
        // always tagged as SUB_ITEM.
        if (isImprimeRodape) {
            this.incluiListaTemporaria(OndeIncluir.RODAPE, variavelLayout, variavelLayout.getMascara(), linha,
                    TipoVariavel.SUB_ITEM);
        } else {
            this.incluiListaTemporaria(OndeIncluir.SUBITENS, variavelLayout, variavelLayout.getMascara(), linha,
                    TipoVariavel.SUB_ITEM);
        }
    }

    /**
     * Metodo responsavel por escrever o menu do subitem
     *
     * @param listaVariavel   variaveis para a impressao
     * @param linha        linha atual
     * @param isImprimeRodape caso seja para o rodape
     */
    private void escreveSubMenuSubItens(List<VariavelLayout> listaVariavel, int linha,
            boolean isImprimeRodape) {

        for (VariavelLayout variavelLayout : listaVariavel) {
            // Virtual variables get no header, and a header whose text reduces to an empty string
            // is not queued.
            String texto = !variavelLayout.isVirtual() ? variavelLayout.getNome() : null;

            if (texto != null && !Util.all2Atring(texto).isEmpty()) {
                if (isImprimeRodape) {
                    this.incluiListaTemporaria(OndeIncluir.RODAPE, variavelLayout, texto, linha,
                            TipoVariavel.SUB_ITEM);
                } else {
                    this.incluiListaTemporaria(OndeIncluir.SUBITENS, variavelLayout, texto, linha,
                            TipoVariavel.SUB_ITEM);
                }
            }
        }
    }

    /**
     * Metodo responsavel por escrever a informacao da variavel para os itens
     *
     * @param listaDadosSubitem lista contendo os dados dos subitens.
     * @param listaVariavel     lista de variaveis do layout
     * @param linha             linha atual
     * @param isImprimeRodape   caso seja para o rodape
     */
    private int escreveInformacaoSubItem(List<HashMap<String, ?>> listaDadosSubitem,
            List<VariavelLayout> listaVariavel, int linha,
            boolean isImprimeRodape) {

        for (HashMap<String, ?> linhaDadosSubitem : listaDadosSubitem) {

            for (VariavelLayout variavelLayout : listaVariavel) {
                // Values are looked up by the variable's alias; virtual variables always yield
                // null and so print nothing.
                Object textoVariavel =
                        !variavelLayout.isVirtual() ? linhaDadosSubitem.get(variavelLayout.getAlias()) : null;

                // Only TIPO_SUBSTITUICAO_PRODUCAO is handled here: the raw value is replaced by
                // the matching TipoSubstituicaoInsumo.
                if (variavelLayout.getTratamento() != null && variavelLayout.getTratamento()
                        .equals(Tratamento.TIPO_SUBSTITUICAO_PRODUCAO)) {
                    textoVariavel = EnumUtils
                            .getPorId(TipoSubstituicaoInsumo.class, textoVariavel);
                }

                // Null values and values whose text is empty are skipped, leaving that column
                // blank on the line.
                if (textoVariavel != null && !Util.all2Atring(textoVariavel).isEmpty()) {
                    if (isImprimeRodape) {
                        this.incluiListaTemporaria(OndeIncluir.RODAPE, variavelLayout, textoVariavel, linha,
                                TipoVariavel.SUB_ITEM);
                    } else {
                        this.incluiListaTemporaria(OndeIncluir.SUBITENS, variavelLayout, textoVariavel, linha,
                                TipoVariavel.SUB_ITEM);
                    }
                }
            }
            // Each data row takes one line even if all its values were skipped, so n rows move
            // linha forward by n.
            linha++;
        }
        return linha;
    }


}
