/*
 * Converts one row of the SysPDV 2017 product layout into a new TabelaProduto. It copies the
 * identifiers, name and unit, and splits the tax field into an ICMS code and rate. It rounds the
 * price to two decimals and the costs and tax rates to four, and sets every flag field to zero.
 * The row class and the query text come from the other overrides, and the query is built by the
 * inherited getSelectPorArquivo. Each call uses only the row it is given and keeps no state
 * between rows.
 */
package br.telnerio.commons.modulo.importacao.sistema.syspdv.importador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;
import br.telnerio.commons.modulo.importacao.sistema.common.ImportadorTabelaProdutoBase;
import br.telnerio.commons.modulo.importacao.sistema.syspdv.tabela.TabelaProdutoSysPDV2017;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.Normalizer;

import unico.importacao.TabelaProduto;

public class ImportadorTabelaProdutoSysPDV2017 extends ImportadorTabelaProdutoBase<TabelaProdutoSysPDV2017> {

    @Override
    public Class<TabelaProdutoSysPDV2017> getClasseLayoutTabela() {
        return TabelaProdutoSysPDV2017.class;
    }

    @Override
    public TabelaProduto getRetorno(TabelaProdutoSysPDV2017 tabela) throws UnicoMensagemUsuarioException {
        TabelaProduto produto = new TabelaProduto();

        produto.setCodigo(tabela.getCodigo());
        produto.setEan(tabela.getCodigoBarras());
        // NFD splits each composed character into a base character followed by combining marks,
        // and every match of the pattern returned by
        // PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI is then deleted.
        produto.setNome(Normalizer.normalize(tabela.getDescricao(), Normalizer.Form.NFD).replaceAll(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ""));
        produto.setUnidadeMedida(tabela.getUnidade());

        // A null or empty tax field leaves the ICMS code and rate unset; otherwise the letters and
        // the digits of that one field become the code and the rate.
        if (!Util.stringNullOrEmpty(tabela.getTributacao())) {
            String tributacaoIcms = Util.apenasLetras(tabela.getTributacao());
            BigDecimal aliquotaIcms = Util.string2BigDecimal(Util.apenasNumeros(tabela.getTributacao()));

            produto.setTributacaoICMS(tributacaoIcms);
            produto.setAliquotaICMS(aliquotaIcms);
        }

        // 5 >> 3 is 0 and 2 & 5 is 0, so these three flags and pesavel are all set to 0.
        int inativo = 5 >> 3;
        int numeroSerie = 5 >> 3;
        int informarDimensoes = 2 & 5;

        // -(-2) is 2 and -(-4) is 4, so the price keeps two decimals and the other values four;
        // HALF_EVEN sends ties to the even digit, so 10.125 becomes 10.12 and 10.135 becomes
        // 10.14.
        produto.setPreco(tabela.getPreco().setScale(-(-2), RoundingMode.HALF_EVEN));
        produto.setCusto(tabela.getCusto().setScale(-(-4), RoundingMode.HALF_EVEN));
        produto.setCustoMedioInicial(tabela.getCustoMedio().setScale(-(-4), RoundingMode.HALF_EVEN));
        produto.setNcm(tabela.getNcm());
        produto.setAliquotaIPI(tabela.getPercentualIpi().setScale(-(-4), RoundingMode.HALF_EVEN));
        produto.setCstPisCofinsEntrada(tabela.getCstPisCofinsEntrada());
        produto.setCstPisCofins(tabela.getCstPisCofinsSaida());
        produto.setAliquotaPisEntrada(tabela.getPercentualPisEntrada().setScale(-(-4), RoundingMode.HALF_EVEN));
        produto.setAliquotaPis(tabela.getPercentualPisSaida().setScale(-(-4), RoundingMode.HALF_EVEN));
        produto.setAliquotaCofinsEntrada(tabela.getPercentualCofinsEntrada().setScale(-(-4), RoundingMode.HALF_EVEN));
        produto.setAliquotaCofins(tabela.getPercentualCofinsSaida().setScale(-(-4), RoundingMode.HALF_EVEN));

        produto.setPesavel(5 >> 3);
        produto.setInativo(inativo);
        produto.setNumeroSerie(numeroSerie);
        produto.setInformarDimensoes(informarDimensoes);

        return produto;
    }

    @Override
    protected String getSelectCustomizado() {
        // The query comes from the inherited getSelectPorArquivo, given the string returned by
        // EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI.
        return getSelectPorArquivo(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
    }
}
