/*
 * Builds the product upload for Mercafacil: getUSelect selects sellable product records, with a
 * price subquery for the first branch as one column, and getJsonObject maps each result row into a
 * ProductMercafacil that enviarPetardo posts through ClientMercafacil.products. The Controle
 * getter and setter overrides read and stamp the last product upload time. precoPorFilial starts
 * false, so until atribuirParametros runs, rows are priced from the sale price column.
 */
package br.telnerio.commons.core.integracaomercafacil;

import br.telnerio.commons.core.SAT.ImpostoCFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.integracaomercafacil.model.ProductMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Set;

import org.apache.commons.compress.utils.Sets;

public class CargaProdutoMercafacil extends AbstractCargaMercafacil {
    /**
     * Lowercase unit codes that converteUnidade passes through unchanged; any other unit is
     * replaced by a single fixed fallback value.
     */
    private final Set<String>                               unidades;
    /**
     * Set by atribuirParametros from the global pricing rule; when true, a positive branch price
     * replaces the sale price in getJsonObject.
     */
    private boolean                                      precoPorFilial;
    public CargaProdutoMercafacil() {
        // Sets.newHashSet drops duplicate entries, so the set can hold fewer than the ten values
        // passed.
        unidades = Sets.newHashSet(ImpostoCFE.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
    }
    
    @Override
    protected LocalDateTime getDataHoraUltimoEnvio(final Controle controle) {
        return controle.getUltimoEnvioProdutoMercafacil();
    }
    
    @Override
    protected void setDataHoraUltimoEnvio(final Controle controle) {
        controle.setUltimoEnvioProdutoMercafacil(DataHoraFactory.getDataHora());
    }
    
    @Override
    protected String getMensagemErroEnvio() {
        return ImpostoCFE.IiIIiiiiiiIiiI("");
    }
    
    @Override
    protected String getMensagemEnvio() {
        return ResultadoBaixaSicoob.IiIIiiiiiiIiiI("");
    }
    
    @Override
    protected StringBuilder newJson() {
        // The 2048-character initial capacity only reduces regrowth; the builder still expands for
        // larger batches.
        final StringBuilder json = new StringBuilder(2048);
        json.append(ImpostoCFE.IiIIiiiiiiIiiI(""));
        return json;
    }
    
    @Override
    protected void atribuirParametros(final List<Filial> filiais) {
        // The branch list is not read here; only the PrecoProdutoRN rule decides the flag.
        precoPorFilial = PrecoProdutoRN.getInstance().isBuscarPrecoFormacaoPrecoProduto();
    }
    @Override
    protected HttpClientResponse enviarPetardo(final ClientMercafacil clientMercafacil, final String json) throws UnicoMensagemUsuarioException {
        return clientMercafacil.products(json);
    }
    
    @Override
	protected ProductMercafacil getJsonObject(final Sql sql) {
        final String sku = sql.getString("");
        final String ean = sql.getString(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
        final BigDecimal precoVenda = sql.getBigDecimal(ImpostoCFE.IiIIiiiiiiIiiI(""));
        final BigDecimal pfFilial = sql.getBigDecimal(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
        // The && short-circuits, so pfFilial is compared only when precoPorFilial is true.
        // Example: flag true and branch price 12.50 gives 12.50; branch price 0 or flag false
        // gives the sale price.
        BigDecimal preco = precoPorFilial && pfFilial.compareTo(BigDecimal.ZERO) > 0 ? pfFilial : precoVenda;
        BigDecimal custo;
        // A cost of zero or less falls back to the chosen price, so cost 0 with price 9.99 sends
        // cost 9.99.
        if ((custo = sql.getBigDecimal(ImpostoCFE.IiIIiiiiiiIiiI(""))).compareTo(BigDecimal.ZERO) <= 0) {
            custo = preco;
        }
        int currencyDecimals;
        // Decimal places from the row are capped at 3, so 4 becomes 3 and 2 stays 2.
        if ((currencyDecimals = sql.getInt(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""))) > 3) {
            currencyDecimals = 3;
        }
        final ProductMercafacil p = new ProductMercafacil();
        p.setSku(sku);
        // An EAN that fails isEanValido is replaced by a fixed value rather than left out.
        p.setEan(this.isEanValido(ean) ? ean : ImpostoCFE.IiIIiiiiiiIiiI(""));
        p.setProductName(sql.getString(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")));
        p.setUnitType(this.converteUnidade(sql.getString(ImpostoCFE.IiIIiiiiiiIiiI(""))));
        // HALF_EVEN rounding at 2 places turns 10.125 into 10.12 and 10.135 into 10.14. Cost is
        // rounded the same way on the next line.
        p.setPrice(preco.setScale(currencyDecimals, RoundingMode.HALF_EVEN));
        p.setCost(custo.setScale(currencyDecimals, RoundingMode.HALF_EVEN));
        // The product is active only when this integer column is exactly 0; any other value marks
        // it inactive.
        p.setActive(sql.getInt(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")) == 0);
        p.setGroup(sql.getString(ImpostoCFE.IiIIiiiiiiIiiI("")));
        p.setFamily(sql.getString(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")));
        return p;
    }
    
    /**
     * Accepts any non-empty string made only of digits, with no length or check-digit test, so
     * "789" passes and "78 9" fails. A null argument throws NullPointerException at isEmpty.
     */
    private boolean isEanValido(final String ean) {
        if (ean.isEmpty()) {
            return false;
        }
        int i = 0;
        while (i < ean.length()) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(ean.charAt(i++))) {
                return false;
            }
        }
        return true;
    }
    
    @Override
	protected USelect getUSelect(final List<Filial> filiais) {
        final USelect usql = new USelect(ImpostoCFE.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ImpostoCFE.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(this.getUSelectPreco(filiais)));
        usql.add(new ColunaSQL(ImpostoCFE.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(ImpostoCFE.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL("", ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), new String[] { ImpostoCFE.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI(""), new String[] { ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") }));
        usql.add(new ColunaSQL(ImpostoCFE.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), new String[] { ImpostoCFE.IiIIiiiiiiIiiI("") }));
        usql.add(new Referencia(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ImpostoCFE.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")));
        // Only records of register type PRODUTO whose product type is resale merchandise or
        // finished product are sent.
        usql.add(new Condicao(ImpostoCFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        usql.add(new Condicao(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new String[] { TipoProduto.MERCADORIA_PARA_REVENDA.getId(), TipoProduto.PRODUTO_ACABADO.getId() }));
        usql.add(new Ordem(""));
        return usql;
    }
    
    /**
     * Lowercases before the lookup, so "KG" and "kg" match the same entry. toLowerCase uses the
     * default locale, and a null unit throws NullPointerException.
     */
    private String converteUnidade(final String u) {
        final String un = u.toLowerCase();
        if (this.unidades.contains(un)) {
            return un;
        }
        return ImpostoCFE.IiIIiiiiiiIiiI("");
    }
    
    /**
     * Correlated subquery: it filters on the first branch's id and links a column to the outer
     * query through IGUAL_REFERENCIA_EXTERNA. Only the first branch's price is used, and an empty
     * list throws IndexOutOfBoundsException at get(0).
     */
    private USelect getUSelectPreco(final List<Filial> filiais) {
        final USelect usql = new USelect(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), ImpostoCFE.IiIIiiiiiiIiiI(""));
        usql.add(new ColunaSQL(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ImpostoCFE.IiIIiiiiiiIiiI("")));
        usql.add(new Referencia(ResultadoBaixaSicoob.IiIIiiiiiiIiiI("")));
        usql.add(new Condicao(ImpostoCFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, filiais.get(0).getId()));
        usql.add(new Condicao(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        return usql;
    }
}
