/*
 * Copies the values of the Sql row at the current cursor position into package-visible fields when
 * constructed. As a side effect it fills two caller-owned maps keyed by idProduto with 13-slot
 * BigDecimal arrays parsed from text columns. The maps are shared across rows, so the order in
 * which rows are constructed decides which row's text ends up in the map.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;

class DadosItens {
    
    String agrupamento;
    String agrupamentoStr;
    Long idProduto;
    int decimaisUnidadeMedida;
    LocalDate data;
    String ano;
    BigDecimal embalagem;
    BigDecimal valor;
    BigDecimal quantidade;
    
    /**
     * Reads every column from the current row of sql, so it must be called while the cursor is on
     * a valid row. ano is derived from data through Util.formataDataHora with a format pattern.
     */
    public DadosItens(String idCampo, String descCampo, Sql sql, BigDecimal embalagem, Map<Long, BigDecimal[]> mapSaldoEstoque, Map<Long, BigDecimal[]> mapPrecosUnidade) {
        this.agrupamento = sql.getString(idCampo);
        this.agrupamentoStr = sql.getString(descCampo);
        this.idProduto = sql.getLong(ShippingItem.IiIIiiiiiiIiiI(""));
        this.decimaisUnidadeMedida = sql.getInt(RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
        this.data = sql.getDate(ShippingItem.IiIIiiiiiiIiiI(""));
        this.ano = Util.formataDataHora(data, RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
        this.embalagem = embalagem;
        this.valor = sql.getBigDecimal("");
        this.quantidade = sql.getBigDecimal("");

        this.carregaMapSaldoEstoque(sql.getString(ShippingItem.IiIIiiiiiiIiiI("")), mapSaldoEstoque);
        this.carregaMapPreco(sql.getString(RegistroD4PafEcf.IiIIiiiiiiIiiI("")), mapPrecosUnidade);
    }
    
    /**
     * Splits saldos into entries and splits each entry into a month index and an amount. Each
     * amount is stored at slot mes; for example, parts "3" and "1.5" set slot 3 to 1.5. Slot 0
     * becomes zero, and months absent from the text stay null. Parsing happens only when the map
     * has no array for this product, so the first non-empty row wins. Null or empty text puts an
     * all-zero array, replacing any array already stored. A month outside 0..12 throws
     * ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
     */
    private void carregaMapSaldoEstoque(String saldos, Map<Long, BigDecimal[]> mapSaldoEstoque) {
        BigDecimal[] saldoEstoque = new BigDecimal[13];
        if (!Util.stringNullOrEmpty(saldos)) {
            if (mapSaldoEstoque.get(idProduto) == null) {
                String[] itensEstoque = saldos.split("");
                saldoEstoque[0] = BigDecimal.ZERO;
                for (String es : itensEstoque) {
                    String[] saldo = es.split(ShippingItem.IiIIiiiiiiIiiI(""));
                    int mes = Integer.parseInt(saldo[0]);
                    BigDecimal qtdE = new BigDecimal(saldo[1]);
                    saldoEstoque[mes] = qtdE;
                }
                mapSaldoEstoque.put(idProduto, saldoEstoque);
            }
        } else {
            Arrays.fill(saldoEstoque, BigDecimal.ZERO);
            mapSaldoEstoque.put(idProduto, saldoEstoque);
        }
    }
    
    /**
     * Same algorithm as carregaMapSaldoEstoque, applied to the price text and mapPrecosUnidade. It
     * has the same rules: only the first non-empty row is parsed, empty text overwrites with
     * zeros, and months must fall in 0..12.
     */
    private void carregaMapPreco(String precos, Map<Long, BigDecimal[]> mapPrecosUnidade) {
        BigDecimal[] precoProduto = new BigDecimal[13];
        if (!Util.stringNullOrEmpty(precos)) {
            if (mapPrecosUnidade.get(idProduto) == null) {
                String[] itensPrecos = precos.split("");
                precoProduto[0] = BigDecimal.ZERO;
                for (String es : itensPrecos) {
                    String[] preco = es.split(RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
                    int mes = Integer.parseInt(preco[0]);
                    BigDecimal preco2 = new BigDecimal(preco[1]);
                    precoProduto[mes] = preco2;
                }
                mapPrecosUnidade.put(idProduto, precoProduto);
            }
        } else {
            Arrays.fill(precoProduto, BigDecimal.ZERO);
            mapPrecosUnidade.put(idProduto, precoProduto);
        }
    }
}
