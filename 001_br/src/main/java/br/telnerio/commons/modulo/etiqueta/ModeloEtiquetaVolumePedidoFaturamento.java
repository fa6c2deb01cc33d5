/*
 * Builds the rows that feed a volume label layout for billed orders. The constructor registers the
 * layout's default fields, and getFonteDados is the entry point that turns the labels held by the
 * base model into a list of maps, one map per printed row. For every label it fills a shared map
 * with branch, order, customer, delivery and carrier data. It then emits rows for each volume in
 * the label's volume range, either one plain row per volume or one row per grouped product within
 * the volume. The product grouping is done by buscaMapVariacoes, which parses an item's variation
 * string, and motaObj, which merges items into accumulator objects keyed by product, unit and
 * variation.
 */
package br.telnerio.commons.modulo.etiqueta;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampo;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.LayoutEtiqueta;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.regranegocio.PedidoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarAnuncios;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.awt.Image;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import evdemex.pojo.nfce.StatusTransmissaoNfce;

/**
 * Typed on EtiquetaVolumePedidoFaturamento, so getEtiquetas() yields labels that carry a branch,
 * an order, an optional customer and an optional carrier, plus delivery fields that getFonteDados
 * fills in.
 */
public class ModeloEtiquetaVolumePedidoFaturamento extends ModeloEtiquetaModel<EtiquetaVolumePedidoFaturamento> {

    public static final String IMPRIMIR_POR_VARIACAO = "";
    public static final String NAO_AGRUPAR = "";
    public static final String POR_ITEM = "";

    /**
     * Accumulator for one grouped product line on a volume. It is a non-static inner class, so
     * instances are created with this.new inside motaObj. Text fields are copied from the first
     * item that produces a given key, and quantidade grows with every later item that maps to the
     * same key.
     */
    class ObjProdutoEtiqueta {
        String codigo;
        String referencia;
        String nome;
        String nomeecf;
        String ean;
        String unidademedida;
        /**
         * Starts at zero and is replaced in motaObj by the packaging conversion factor, or left at
         * zero when the item has no packaging or the factor is null.
         */
        BigDecimal embalagem = BigDecimal.ZERO;
        String variacao;
        /**
         * Starts at BigDecimal.ZERO so that motaObj can add each item's quantity without a null
         * check on the first add.
         */
        BigDecimal quantidade = BigDecimal.ZERO;
    }

    /**
     * Registers the default fields for this layout, one addCampoPadrao call per field, after
     * passing the layout constant to the base constructor. Some calls use the two-argument
     * ModeloEtiquetaCampo constructor and the rest pass a third value and an integer, which ranges
     * from 0 to 6 across the calls.
     */
    public ModeloEtiquetaVolumePedidoFaturamento() {
        super(LayoutEtiqueta.VOLUME_PEDIDO_FATURAMENTO);
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "", 5));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "", 3));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "", 3));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "", 6));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 2));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 2));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo("", StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), "", 4));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 2));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 2));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")));
        // Every call from here to the end of the constructor passes 1 as the integer argument.
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 1));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 1));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 1));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 1));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 1));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 1));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 1));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 1));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 1));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 1));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 1));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 1));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 1));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 1));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 1));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 1));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 1));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 1));
        this.addCampoPadrao(new ModeloEtiquetaCampo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 1));
        this.addCampoPadrao(new ModeloEtiquetaCampo(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 1));
    }

    /**
     * Produces the data source in three nested levels: labels, then volumes of each label, then
     * optional product rows inside each volume. Each level copies the map of the level above with
     * new HashMap(...), so values added for one label, volume or product never leak into a sibling
     * row. The order of rows follows the iteration order of getEtiquetas(), then the volume
     * numbers in increasing order. Within a volume the product rows follow HashMap iteration
     * order, which Java does not define.
     */
    @Override
    public List<Map<String, Object>> getFonteDados(Sessao sessao, Map<String, Object> parametros) {
        // A null label list is rejected with UnicoException. An empty list passes this check and
        // yields an empty result.
        if (this.getEtiquetas() == null) {
            throw new UnicoException(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));
        } else {
            // The logo and the free-text field values are read once per call and shared by every
            // row built below. The same Image instance ends up in all maps.
            Image logo = this.getLogo(sessao);
            Map<String, Object> camposTextoLivre = this.getMapCamposTextoLivre();
            List<Map<String, Object>> listaFonteDados = new ArrayList();
            Iterator iteratorEtiquetas = this.getEtiquetas().iterator();

            while (iteratorEtiquetas.hasNext()) {
                EtiquetaVolumePedidoFaturamento etiqueta = (EtiquetaVolumePedidoFaturamento) iteratorEtiquetas.next();
                // Product accumulators keyed by the string built in motaObj. The map is created
                // once per label, before the volume loop, so entries added while building one
                // volume are still present when the next volume of the same label is built.
                Map<String, ObjProdutoEtiqueta> mapCampos = new HashMap();
                // Starts from a copy of the free-text fields, so label-specific values added next
                // can override them without changing camposTextoLivre for the other labels.
                Map<String, Object> mapEtiqueta = new HashMap(camposTextoLivre);
                // Reused for the branch, customer, delivery and carrier lookups. A city or state
                // value is added only when its lookup returns non-null, so an unknown id simply
                // leaves that key without a value from this label.
                Cidade cidade = null;
                Estado estado = null;
                this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), logo);
                // getFilial() is dereferenced with no null check, so every label must carry a
                // branch for this method to complete.
                this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiqueta.getFilial().getRazaoSocialCompleta());
                this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiqueta.getFilial().getInscricaoEstadual());
                this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiqueta.getFilial().getCnpj());
                this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiqueta.getFilial().getTelefone());
                this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiqueta.getFilial().getCep());
                this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiqueta.getFilial().getEndereco());
                this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiqueta.getFilial().getNumero());
                this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiqueta.getFilial().getComplemento());
                this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiqueta.getFilial().getBairro());
                if ((cidade = this.getCidade(etiqueta.getFilial().getIdCidade())) != null) {
                    this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), cidade.getNome());
                }

                if ((estado = this.getEstado(etiqueta.getFilial().getIdEstado())) != null) {
                    this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), estado.getCodigo());
                }

                // The order and its code are dereferenced directly, so a label without an order,
                // or an order without a code, ends in a NullPointerException here.
                this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiqueta.getPedido().getCodigo().toString());
                this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiqueta.getPedido().getData());
                // The delivery date-time is split into a date value and a time value. When the
                // order has no delivery date-time, both keys receive null instead.
                this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiqueta.getPedido().getEntrega() == null ? null : etiqueta.getPedido().getEntrega().toLocalDate());
                this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiqueta.getPedido().getEntrega() == null ? null : etiqueta.getPedido().getEntrega().toLocalTime());
                this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiqueta.getPedido().getPesoLiquidoTransportadora());
                this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiqueta.getPedido().getPesoBrutoTransportadora());
                // The lookup takes a list of order ids; here it is a single-element list holding
                // only this label's order id.
                this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), PedidoCommonRN.getInstance().buscarNumeroPedidoXPed(Arrays.asList(new Long[]{etiqueta.getPedido().getId()})));
                // Returns an empty string unless the invoice-number field is placed on the layout
                // and the order has an invoice whose number can be found; see
                // getNumeroNotaFiscalPedido.
                this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), this.getNumeroNotaFiscalPedido(etiqueta.getPedido()));
                // Customer, customer address and the whole delivery section live inside this
                // block. A label without a customer therefore gets no delivery fields, even when
                // the order itself has a delivery address.
                if (etiqueta.getCliente() != null) {
                    String razaoSocial;
                    // Only a legal person (JURIDICA) prints its company name. Any other
                    // TipoPessoa, including null, falls to the personal name.
                    if (etiqueta.getCliente().getTipoPessoa() == TipoPessoa.JURIDICA) {
                        razaoSocial = etiqueta.getCliente().getRazaoSocial();
                    } else {
                        razaoSocial = etiqueta.getCliente().getNome();
                    }

                    this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getCodigo());
                    this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), razaoSocial);
                    this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getInscricaoEstadual());
                    this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getCnpjCpf());
                    this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getTelefone());
                    this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getCelular());
                    // getEndereco() is dereferenced without a check, so a customer on a label must
                    // have an address object.
                    this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getEndereco().getCep());
                    this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getEndereco().getEndereco());
                    this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getEndereco().getNumero());
                    this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getEndereco().getComplemento());
                    this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiqueta.getCliente().getEndereco().getBairro());
                    if ((cidade = this.getCidade(etiqueta.getCliente().getEndereco().getIdCidade())) != null) {
                        this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), cidade.getNome());
                    }

                    if ((estado = this.getEstado(etiqueta.getCliente().getEndereco().getIdEstado())) != null) {
                        this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), estado.getCodigo());
                    }

                    // delivery data comes from the order when it has a delivery city, otherwise from the customer
                    if (Util.longNullOuZero(etiqueta.getPedido().getIdCidadeEntrega())) {
                        // This branch runs when the order's delivery city id is null or zero. The
                        // label's own delivery fields are overwritten from the customer's delivery
                        // contact and delivery address, both of which must be non-null. The label
                        // object passed in is changed by this call.
                        etiqueta.setNomeRazaoSocialEntrega(etiqueta.getCliente().getContatoEntrega().getNome());
                        etiqueta.setTelefoneEntrega(etiqueta.getCliente().getContatoEntrega().getTelefone());
                        etiqueta.setCelularEntrega(etiqueta.getCliente().getContatoEntrega().getCelular());
                        etiqueta.setEmailEntrega(etiqueta.getCliente().getContatoEntrega().getEmail());
                        etiqueta.setCepentrega(etiqueta.getCliente().getEnderecoEntrega().getCep());
                        etiqueta.setEnderecoEntrega(etiqueta.getCliente().getEnderecoEntrega().getEndereco());
                        etiqueta.setNumeroEnderecoEntrega(etiqueta.getCliente().getEnderecoEntrega().getNumero());
                        etiqueta.setComplementoEntrega(etiqueta.getCliente().getEnderecoEntrega().getComplemento());
                        etiqueta.setBairroEntrega(etiqueta.getCliente().getEnderecoEntrega().getBairro());
                        etiqueta.setIdCidadeEntrega(etiqueta.getCliente().getEnderecoEntrega().getIdCidade());
                        etiqueta.setIdEstadoEntrega(etiqueta.getCliente().getEnderecoEntrega().getIdEstado());
                    } else {
                        // The order has a delivery city, so all delivery fields, including the
                        // city and state ids used for the lookups below, are taken from the order.
                        etiqueta.setNomeRazaoSocialEntrega(etiqueta.getPedido().getNomeRazaoSocialEntrega());
                        etiqueta.setTelefoneEntrega(etiqueta.getPedido().getTelefoneEntrega());
                        etiqueta.setCelularEntrega(etiqueta.getPedido().getCelularEntrega());
                        etiqueta.setEmailEntrega(etiqueta.getPedido().getEmailEntrega());
                        etiqueta.setCepentrega(etiqueta.getPedido().getCepentrega());
                        etiqueta.setEnderecoEntrega(etiqueta.getPedido().getEnderecoEntrega());
                        etiqueta.setNumeroEnderecoEntrega(etiqueta.getPedido().getNumeroEnderecoEntrega());
                        etiqueta.setComplementoEntrega(etiqueta.getPedido().getComplementoEntrega());
                        etiqueta.setBairroEntrega(etiqueta.getPedido().getBairroEntrega());
                        etiqueta.setIdCidadeEntrega(etiqueta.getPedido().getIdCidadeEntrega());
                        etiqueta.setIdEstadoEntrega(etiqueta.getPedido().getIdEstadoEntrega());
                    }

                    // The values are read back from the label, so both branches above feed exactly
                    // the same set of keys.
                    this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiqueta.getNomeRazaoSocialEntrega());
                    this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiqueta.getTelefoneEntrega());
                    this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiqueta.getCelularEntrega());
                    this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiqueta.getEmailEntrega());
                    this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiqueta.getCepentrega());
                    this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiqueta.getEnderecoEntrega());
                    this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiqueta.getNumeroEnderecoEntrega());
                    this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiqueta.getComplementoEntrega());
                    this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiqueta.getBairroEntrega());
                    // The city and state looked up here come from the ids chosen by the branch
                    // above, not from the customer's main address.
                    if ((cidade = this.getCidade(etiqueta.getIdCidadeEntrega())) != null) {
                        this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), cidade.getNome());
                    }

                    if ((estado = this.getEstado(etiqueta.getIdEstadoEntrega())) != null) {
                        this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), estado.getCodigo());
                    }
                }

                // The carrier is optional. When it is present, its address object must be
                // non-null, because getEndereco() is dereferenced without a check.
                if (etiqueta.getTransportadora() != null) {
                    this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiqueta.getTransportadora().getCodigo());
                    this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiqueta.getTransportadora().getNome());
                    this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiqueta.getTransportadora().getRazaoSocial());
                    this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiqueta.getTransportadora().getInscricaoEstadual());
                    this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiqueta.getTransportadora().getCnpjCpf());
                    this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiqueta.getTransportadora().getTelefone());
                    this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiqueta.getTransportadora().getEndereco().getCep());
                    this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiqueta.getTransportadora().getEndereco().getEndereco());
                    this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiqueta.getTransportadora().getEndereco().getNumero());
                    this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiqueta.getTransportadora().getEndereco().getComplemento());
                    this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiqueta.getTransportadora().getEndereco().getBairro());
                    if ((cidade = this.getCidade(etiqueta.getTransportadora().getEndereco().getIdCidade())) != null) {
                        this.addDado(mapEtiqueta, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), cidade.getNome());
                    }

                    if ((estado = this.getEstado(etiqueta.getTransportadora().getEndereco().getIdEstado())) != null) {
                        this.addDado(mapEtiqueta, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), estado.getCodigo());
                    }
                }

                // one data row (or one per product) for each volume
                for (int i = etiqueta.getVolumeInicial(); i <= etiqueta.getQuantidadeVolume(); ++i) {
                    // The current volume number comes first, then the literal, then the total
                    // number of volumes.
                    String volume = i + "" + etiqueta.getQuantidadeVolume();
                    // Each volume gets its own copy of the label map so that the volume key
                    // differs per row while all other label data stays shared.
                    Map<String, Object> mapVolume = new HashMap(mapEtiqueta);
                    mapVolume.put(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), volume);
                    // When this flag is present in parametros and set to false, the volume row is
                    // emitted without product data and no items are fetched. A present value that
                    // is not a Boolean throws ClassCastException, and a null value throws
                    // NullPointerException on unboxing.
                    if (parametros.containsKey("") && !(Boolean) parametros.get("")) {
                        listaFonteDados.add(mapVolume);
                    } else {
                        // Items are fetched again for every volume of the label, always using the
                        // same order id.
                        List<PedidoItem> listaPedidoItem = PedidoItemRN.getInstance().buscarListaPorIdFaturamento(etiqueta.getPedido().getId());
                        // Suffix appended to the product part of the grouping key. When the flag
                        // checked below is set, it grows by one per item, so every item gets its
                        // own key. Otherwise it stays 0, and items with the same product, unit and
                        // variation merge: two items of 3 and 2 units become one row of 5.
                        int controlaQuantidade = 0;
                        HashMap mapVariacoes;
                        if (listaPedidoItem != null && !listaPedidoItem.isEmpty()) {
                            Iterator iteratorItens = listaPedidoItem.iterator();

                            while (iteratorItens.hasNext()) {
                                PedidoItem pedidoItem = (PedidoItem) iteratorItens.next();
                                // A fresh map is parsed for every item. When the item has
                                // variations and the flag is true, one motaObj call is made per
                                // variation code with that code's summed quantity. Otherwise the
                                // whole item quantity goes in once with an empty variation.
                                if (!Util.mapNullOrEmpty(mapVariacoes = this.buscaMapVariacoes(new HashMap(), pedidoItem.getVariacoes())) && parametros.containsKey("") && (Boolean) parametros.get("")) {
                                    Integer codigoVariacao;
                                    // The body reads the next code and the update clause then
                                    // calls motaObj with it, so each code is processed right after
                                    // it is read. The variation lookup must return a non-null
                                    // object for every code, and the Integer quantity is turned
                                    // into a BigDecimal.
                                    for (Iterator iteratorVariacoes = mapVariacoes.keySet().iterator(); iteratorVariacoes.hasNext(); this.motaObj(pedidoItem, VariacaoRN.getInstance().buscarVariacaoPorIdProdutoCodigo(pedidoItem.getIdProduto(), codigoVariacao).getDescricao(), new BigDecimal((Integer) mapVariacoes.get(codigoVariacao)), mapCampos, String.valueOf(pedidoItem.getProduto()) + controlaQuantidade)) {
                                        codigoVariacao = (Integer) iteratorVariacoes.next();
                                    }
                                } else {
                                    this.motaObj(pedidoItem, "", pedidoItem.getQuantidade(), mapCampos, String.valueOf(pedidoItem.getProduto()) + controlaQuantidade);
                                }

                                // The counter moves once per item, after all of that item's
                                // variations have been added, so variations of one item share the
                                // same suffix.
                                if (parametros.containsKey("") && (Boolean) parametros.get("")) {
                                    ++controlaQuantidade;
                                }
                            }
                        }

                        // No accumulated products, either because the order has no items or
                        // because none were added, still yields one plain row for the volume.
                        if (mapCampos.isEmpty()) {
                            listaFonteDados.add(mapVolume);
                        } else {
                            Iterator iteratorCampos = mapCampos.entrySet().iterator();

                            while (iteratorCampos.hasNext()) {
                                java.util.Map.Entry<String, ObjProdutoEtiqueta> entry = (java.util.Map.Entry) iteratorCampos.next();
                                ObjProdutoEtiqueta etiquetaTmp = (ObjProdutoEtiqueta) entry.getValue();
                                // Each product row is a copy of the volume map plus that product's
                                // fields, so a volume with three grouped products yields three
                                // rows that repeat the label and volume data.
                                Map<String, Object> mapProduto = new HashMap(mapVolume);
                                this.addDado(mapProduto, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiquetaTmp.codigo);
                                this.addDado(mapProduto, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiquetaTmp.referencia);
                                this.addDado(mapProduto, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiquetaTmp.nome);
                                this.addDado(mapProduto, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiquetaTmp.nomeecf);
                                this.addDado(mapProduto, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiquetaTmp.ean);
                                this.addDado(mapProduto, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiquetaTmp.unidademedida);
                                // Conversion factor of the packaging of the first item that
                                // created this entry, or zero.
                                this.addDado(mapProduto, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiquetaTmp.embalagem);
                                this.addDado(mapProduto, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), etiquetaTmp.quantidade);
                                this.addDado(mapProduto, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), etiquetaTmp.variacao);
                                listaFonteDados.add(mapProduto);
                            }
                        }
                    }
                }
            }

            return listaFonteDados;
        }
    }

    /**
     * Returns the invoice number of the order as text, or an empty string. It checks cheap
     * conditions first, so NotaFiscalRN is queried only when the field is placed on the layout and
     * the order points to an invoice.
     */
    private String getNumeroNotaFiscalPedido(Pedido pedido) {
        ModeloEtiquetaCampo cpos = null;
        if ((cpos = (ModeloEtiquetaCampo) this.getMapCampos().get(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""))) == null || Util.intNullOuZero(cpos.getLinha()) && Util.intNullOuZero(cpos.getColuna())) {
            return "";
        } else if (Util.longNullOuZero(pedido.getIdNotaFiscal())) {
            return "";
        } else {
            Object numeroNota = null;
            // Reads a single value of the invoice by id. A null result gives an empty string, and
            // any other value is printed through its toString().
            if ((numeroNota = NotaFiscalRN.getInstance().buscarValorPorID(pedido.getIdNotaFiscal(), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))) == null) {
                return "";
            } else {
                return numeroNota.toString();
            }
        }
    }

    /**
     * Parses an item's variation string into a map of variation code to quantity, adding into the
     * map it receives and returning that same map. Null or blank input returns the map unchanged.
     * For example, two parts that both carry code 3 with quantities 2 and 5 leave 3 mapped to 7. A
     * non-numeric code or quantity throws NumberFormatException, and a part with no second element
     * throws ArrayIndexOutOfBoundsException.
     */
    private HashMap<Integer, Integer> buscaMapVariacoes(HashMap<Integer, Integer> mapVariacoes, String variacoes) {
        if (variacoes != null && !variacoes.trim().equals("")) {
            String[] partes = variacoes.split("");
            int quantidadePartes = partes.length;

            // each part holds a variation code and a quantity; quantities of the same code are summed
            for (int indice = 0; indice < quantidadePartes; ++indice) {
                String str = partes[indice];
                // The code is the first element after splitting the part, and the quantity below
                // is the second element.
                Integer codVariacao = Integer.parseInt(str.split(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""))[0]);
                Integer qtde = Integer.parseInt(str.split(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))[1]);
                // A code seen for the first time starts from 0, so repeated codes accumulate
                // instead of replacing each other.
                mapVariacoes.put(codVariacao, (mapVariacoes.get(codVariacao) == null ? 0 : (Integer) mapVariacoes.get(codVariacao)) + qtde);
            }

            return mapVariacoes;
        } else {
            return mapVariacoes;
        }
    }

    /**
     * Merges one item, or one variation of an item, into mapCampos. The grouping key is the
     * product key passed in, with its counter suffix, followed by the unit of measure and the
     * variation text. On the first use of a key it creates the accumulator from product data, and
     * on every use it adds quantidadeItem. The argument named controlaQuantidade is that composite
     * product key string, not a number.
     */
    public void motaObj(PedidoItem pedidoItem, String variacao, BigDecimal quantidadeItem, Map<String, ObjProdutoEtiqueta> mapCampos, String controlaQuantidade) {
        // items are grouped by product key, unit of measure and variation
        String codigoCor = "" + controlaQuantidade + "" + pedidoItem.getUnidadeMedida();
        String chave = codigoCor + "" + variacao;
        // A hit means an earlier item or variation with the same key already exists, so only its
        // quantity changes below.
        ObjProdutoEtiqueta etiqueta = (ObjProdutoEtiqueta) mapCampos.get(chave);
        // The packaging is looked up on every call, but its value is read only when a new entry is
        // created.
        Embalagem DescoricaoEmbalagem = EmbalagemRN.getInstance().buscarPorId(pedidoItem.getIdEmbalagem());
        if (etiqueta == null) {
            etiqueta = this.new ObjProdutoEtiqueta();
            // The product must exist for the item's product id, since its fields are read without
            // a null check. Descriptive fields are taken only from the first item for a key, and
            // later items with the same key keep those values.
            Produto produto = ProdutoRN.getInstance().buscarPorId(pedidoItem.getIdProduto());
            etiqueta.codigo = produto.getCodigo();
            etiqueta.referencia = produto.getReferencia();
            etiqueta.nome = produto.getNome();
            etiqueta.nomeecf = produto.getNomeEcf();
            etiqueta.ean = produto.getEan();
            etiqueta.unidademedida = pedidoItem.getUnidadeMedida();
            // A missing packaging or a null conversion factor both give zero, so the row never
            // carries a null packaging value.
            etiqueta.embalagem = DescoricaoEmbalagem != null && DescoricaoEmbalagem.getFatorConversao() != null ? DescoricaoEmbalagem.getFatorConversao() : BigDecimal.ZERO;
            etiqueta.variacao = variacao;
            // Stored before the quantity is added, so the add below applies to new and existing
            // entries alike.
            mapCampos.put(chave, etiqueta);
        }

        // BigDecimal is immutable, so the sum must be assigned back. A null quantidadeItem throws
        // NullPointerException here.
        etiqueta.quantidade = etiqueta.quantidade.add(quantidadeItem);
    }
}
